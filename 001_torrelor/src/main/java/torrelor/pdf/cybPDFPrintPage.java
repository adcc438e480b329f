package torrelor.pdf;

import com.sun.pdfview.PDFFile;
import com.sun.pdfview.PDFPage;
import com.sun.pdfview.PDFRenderer;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

/**
 * Printable over a PDF document: print page i draws page i+1 of the PDF, scaled to fit the
 * imageable area of the sheet with its proportions kept.
 */
public class cybPDFPrintPage implements Printable {

	private PDFFile pdfFile;

	/**
	 * Set for a landscape document: its pages are turned a quarter anticlockwise so that they fill
	 * the portrait sheet.
	 */
	public boolean Orizzontale = false;

	public cybPDFPrintPage(PDFFile pdfFile) {
		this.pdfFile = pdfFile;
	}

	@Override
	public int print(Graphics g, PageFormat format, int index) throws PrinterException {
		int pagina = index + 1;
		if (pagina < 1 || pagina > pdfFile.getNumPages()) {
			return NO_SUCH_PAGE;
		}
		Graphics2D g2 = (Graphics2D) g;
		PDFPage page = pdfFile.getPage(pagina);

		double larghezza = format.getImageableWidth();
		double altezza = format.getImageableHeight();
		if (Orizzontale) {
			// Origin at the bottom left of the area, x running up the sheet: the drawing area is
			// then altezza wide and larghezza high.
			g2.translate(format.getImageableX(), format.getImageableY() + altezza);
			g2.rotate(-Math.PI / 2);
			double tmp = larghezza;
			larghezza = altezza;
			altezza = tmp;
		} else {
			g2.translate(format.getImageableX(), format.getImageableY());
		}

		double scala = Math.min(larghezza / page.getWidth(), altezza / page.getHeight());
		Rectangle area = new Rectangle(0, 0, (int) (page.getWidth() * scala), (int) (page.getHeight() * scala));
		PDFRenderer renderer = new PDFRenderer(page, g2, area, null, null);
		try {
			page.waitForFinish();
			renderer.run();
		} catch (InterruptedException e) {
			throw new PrinterException("Stampa interrotta");
		}
		return PAGE_EXISTS;
	}

}
