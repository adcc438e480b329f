/*
 * Stand-in for the vendor's PHP server, written for this project from the client's calls.
 */
package standin;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.List;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.pdfbox.pdfwriter.compress.CompressParameters;

/**
 * A plain PDF made with PDFBox for the print jobs: a title, lines of text and tables whose header
 * comes again on every page. Helvetica; a character it cannot draw becomes "?". Saved without
 * object streams, so that the client's PDF reader (which prints the labels) reads it.
 */
final class Pdf {

    private static final float MARGINE = 36;
    private static final float CORPO = 9;

    private final PDDocument doc = new PDDocument();
    private final PDRectangle formato;
    private final PDType1Font normale = new PDType1Font(Standard14Fonts.FontName.HELVETICA);
    private final PDType1Font grassetto = new PDType1Font(Standard14Fonts.FontName.HELVETICA_BOLD);
    private float corpo = CORPO;
    private PDPageContentStream cs;
    private float y;

    Pdf(PDRectangle formato) {
        this.formato = formato;
    }

    /** A4, landscape: the lists. */
    static Pdf orizzontale() {
        return new Pdf(new PDRectangle(PDRectangle.A4.getHeight(), PDRectangle.A4.getWidth()));
    }

    /** A4, portrait: one record. */
    static Pdf verticale() {
        return new Pdf(PDRectangle.A4);
    }

    /** Font size of the lines that follow. */
    Pdf corpo(float c) {
        corpo = c;
        return this;
    }

    Pdf titolo(String t) {
        spazio(corpo + 12);
        scrivi(MARGINE, t, grassetto, corpo + 5);
        y -= 6;
        return this;
    }

    /** One line of text. */
    Pdf riga(String t) {
        spazio(corpo + 3);
        scrivi(MARGINE, t, normale, corpo);
        return this;
    }

    /**
     * A table: the header in bold, then one line per row, each cell cut to its column's width
     * (points). With no rows, "Nessun dato".
     */
    Pdf tabella(String[] colonne, float[] larghezze, List<String[]> righe) {
        y -= 4;
        intestazione(colonne, larghezze);
        for (String[] r : righe) {
            if (y - corpo - 3 < MARGINE) {
                pagina();
                intestazione(colonne, larghezze);
            }
            celle(r, larghezze, normale);
        }
        if (righe.isEmpty()) {
            riga("Nessun dato");
        }
        y -= 4;
        return this;
    }

    private void intestazione(String[] colonne, float[] larghezze) {
        spazio(2 * (corpo + 3));
        celle(colonne, larghezze, grassetto);
    }

    private void celle(String[] r, float[] larghezze, PDType1Font font) {
        y -= corpo + 3;
        float x = MARGINE;
        for (int i = 0; i < r.length && i < larghezze.length; i++) {
            testo(x, taglia(r[i] == null ? "" : r[i], font, corpo, larghezze[i] - 4), font, corpo);
            x += larghezze[i];
        }
    }

    void salva(Path f) throws IOException {
        try (PDDocument d = doc) {
            if (cs != null) {
                cs.close();
            }
            d.save(f.toFile(), CompressParameters.NO_COMPRESSION);
        }
    }

    /** Goes to a new page unless the next h points fit on this one. */
    private void spazio(float h) {
        if (cs == null || y - h < MARGINE) {
            pagina();
        }
    }

    private void pagina() {
        try {
            if (cs != null) {
                cs.close();
            }
            PDPage p = new PDPage(formato);
            doc.addPage(p);
            cs = new PDPageContentStream(doc, p);
            y = formato.getHeight() - MARGINE;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A line at x, cut at the right margin. */
    private void scrivi(float x, String t, PDType1Font font, float size) {
        y -= size + 3;
        testo(x, taglia(t, font, size, formato.getWidth() - MARGINE - x), font, size);
    }

    private void testo(float x, String t, PDType1Font font, float size) {
        try {
            cs.beginText();
            cs.setFont(font, size);
            cs.newLineAtOffset(x, y);
            cs.showText(t);
            cs.endText();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The text cut to the width (points) in the given size. */
    private static String taglia(String t, PDType1Font font, float size, float larghezza) {
        String s = disegnabile(t, font);
        try {
            while (!s.isEmpty() && font.getStringWidth(s) / 1000 * size > larghezza) {
                s = s.substring(0, s.length() - 1);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return s;
    }

    /** Characters the font cannot encode become "?"; tabs and line ends a space. */
    private static String disegnabile(String t, PDType1Font font) {
        StringBuilder b = new StringBuilder(t.length());
        for (char c : t.toCharArray()) {
            String s = Character.isWhitespace(c) ? " " : String.valueOf(c);
            try {
                font.encode(s);
            } catch (IOException | IllegalArgumentException e) {
                s = "?";
            }
            b.append(s);
        }
        return b.toString();
    }
}
