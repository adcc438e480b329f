package testsupport;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;

import Framework.Main;
import torrelor.swing.cybDatePicker;
import torrelor.swing.cybFrame;
import torrelor.swing.cybToolBar;

/**
 * The screens of the print and list jobs, as a user drives them: opened from the menu tree,
 * toolbar buttons pressed, and the file the job leaves in the client's temp/ read back.
 */
public final class Stampe {

    /** A shipment code or an invoice number. */
    private static final Pattern CODICE = Pattern.compile("\\b(\\d{12}|\\d{4}/\\d{4})\\b");

    private Stampe() {
    }

    /** Opens the phase from its leaf of the menu tree (logged in as admin) and gives its window. */
    public static <T extends cybFrame> T apri(String fase) throws Exception {
        App.accedi("admin", "admin");
        Files.createDirectories(temp(""));
        int finestre = Main.lstWindows.size();
        App.menu(fase);
        App.edt(() -> { });
        if (Main.lstWindows.size() <= finestre) fail(fase + " not opened");
        @SuppressWarnings("unchecked")
        T f = (T) Main.lstWindows.lastElement();
        return f;
    }

    /** Closes the screen's tab as its close button does. */
    public static void chiudi(cybFrame f) throws Exception {
        // some screens declare their own PanelContainer
        Component pannello = (Component) f.getClass().getField("PanelContainer").get(f);
        SwingUtilities.invokeAndWait(() -> {
            for (int i = 1; i < Main.frmMenu.tab_main.getTabCount(); i++) {
                if (SwingUtilities.isDescendingFrom(pannello, Main.frmMenu.tab_main.getComponentAt(i))) {
                    Main.frmMenu.tab_main.ChiudiTab(i);
                    return;
                }
            }
        });
    }

    /** Presses a button of the screen's toolbar without waiting: what it does may show a message. */
    public static void premi(cybFrame schermo, String bottone) {
        cybToolBar barra = schermo.ToolBar;
        SwingUtilities.invokeLater(() -> barra.getButton(bottone).doClick());
    }

    /** Types the dates (dd/MM/yyyy, "" for none) into the two pickers. */
    public static void date(cybDatePicker da, String inizio, cybDatePicker a, String fine) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            da.setDateFromString(inizio);
            a.setDateFromString(fine);
        });
    }

    /** A file in the client's temp/, removed so that the job under test must make it again. */
    public static Path nuovo(String nome) throws Exception {
        Path f = temp(nome);
        Files.deleteIfExists(f);
        return f;
    }

    public static Path temp(String nome) {
        return Paths.get(Main.AppPath(), "temp", nome);
    }

    /** Waits for the file the job fetches, and gives the text of the PDF. */
    public static String pdf(Path f) throws Exception {
        for (int i = 0; i < 150; i++) {
            if (Files.exists(f)) {
                try (PDDocument d = Loader.loadPDF(f.toFile())) {
                    return new PDFTextStripper().getText(d);
                } catch (Exception e) {
                    // still being written
                }
            }
            Thread.sleep(100);
        }
        return fail("no file " + f);
    }

    /** The shipment codes and invoice numbers in the text, in order. */
    public static List<String> codici(String testo) {
        List<String> l = new ArrayList<>();
        Matcher m = CODICE.matcher(testo);
        while (m.find()) {
            l.add(m.group(1));
        }
        return l;
    }

    /** Waits for the save dialog and answers it with the file. */
    public static void salvaCome(Path f) throws Exception {
        for (int i = 0; i < 150; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponent(0) instanceof JFileChooser) {
                    JFileChooser fc = (JFileChooser) ((JDialog) w).getContentPane().getComponent(0);
                    SwingUtilities.invokeAndWait(() -> {
                        fc.setSelectedFile(f.toFile());
                        fc.approveSelection();
                    });
                    return;
                }
            }
            Thread.sleep(100);
        }
        fail("no save dialog");
    }
}
