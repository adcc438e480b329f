/*
 * Prints a PDF file through the Java print API. Each overload maps the file into memory read-only,
 * wraps it in a PDFFile, and hands a cybPDFPrintPage renderer to a Book that covers every page on
 * one borderless page format. The overloads differ only in where the job goes: the default printer
 * with no dialog, an optional dialog with a landscape flag, or a printer chosen by its name.
 * Printer and I/O errors are shown through cybMessage rather than thrown to the caller.
 */
package torrelor.pdf;

import com.sun.pdfview.PDFFile;

import torrelor.check.cybMessage;

import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;

/**
 * The Class cybPDFPrint.
 */
public class cybPDFPrint {
	
	/**
	 * Stampa il pdf sulla stampante predefinita, senza dialog di stampa.
	 *
	 * @param f il file da stampare
	 */
	public static void printPDF(File f)
	{
		try (FileInputStream fis = new FileInputStream( f )) {
		    FileChannel fc = fis.getChannel();		    
		    // Maps the whole file, from offset 0 to the channel size, so PDFFile reads the bytes
		    // straight from the mapped buffer.
		    ByteBuffer bb = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());			
		    PDFFile pdfFile = new PDFFile(bb);
		    cybPDFPrintPage pages = new cybPDFPrintPage(pdfFile);
			PrinterJob pjob = PrinterJob.getPrinterJob();
			PageFormat pf = PrinterJob.getPrinterJob().defaultPage();
			Paper Carta=new Paper();
			pf.setPaper(Carta);			
			// 595 by 842 points at 1/72 inch is A4 portrait. The imageable area is the full sheet,
			// so no margin is kept.
			Carta.setSize( 595.0, 842.0 );
			Carta.setImageableArea(0, 0, 595.0, 842.0);			
			// Applied again after sizing, so the format carries the A4 paper set just above.
			pf.setPaper(Carta);
			pjob.setJobName( f.getName() );
			Book book = new Book();
			// One Book entry covers all getNumPages() pages, and each of them uses the same
			// format.
			book.append(pages, pf, pdfFile.getNumPages());
			pjob.setPageable(book);
			pjob.print();
		} catch (PrinterException pe) {
			cybMessage.MSGPRINTFAIL(null);
		} catch (IOException ioe) {
			cybMessage.MSGPRINTFAIL(null);
		}
	}
	
	/**
	 * Prints the pdf.
	 *
	 * @param f il file da stampare
	 * @param showPrintDialog if set to true, viene visualizzato il dialog di stampa.
	 * @param Orientation L è l'orientamento orizzontale. P l'orientamento verticale.
	 */
	public static void printPDF(File f, boolean showPrintDialog, String Orientation)
	{
		try (FileInputStream fis = new FileInputStream( f )) {
		    FileChannel fc = fis.getChannel();		    
		    ByteBuffer bb = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());			
		    PDFFile pdfFile = new PDFFile(bb);
		    cybPDFPrintPage pages = new cybPDFPrintPage(pdfFile);
		    // Only the exact string "L" switches to landscape; any other value prints portrait. A
		    // null value throws NullPointerException, and neither catch handles it.
		    if (Orientation.equals("L"))
		    	pages.Orizzontale=true;
			PrinterJob pjob = PrinterJob.getPrinterJob();
			PageFormat pf = PrinterJob.getPrinterJob().defaultPage();
			Paper Carta=new Paper();
			pf.setPaper(Carta);			
			Carta.setSize( 595.0, 842.0 );
			Carta.setImageableArea(0, 0, 595.0, 842.0);			
			pf.setPaper(Carta);
			pjob.setJobName(f.getName());
			Book book = new Book();
			book.append(pages, pf, pdfFile.getNumPages());
			pjob.setPageable(book);
			// With no dialog the job prints at once. With the dialog it prints only if
			// printDialog() returns true, which it does not when the user cancels.
			boolean printMe=!showPrintDialog;
			if (showPrintDialog)
				printMe= pjob.printDialog();
			if (printMe)
				pjob.print();
		} catch (PrinterException pe) {
			cybMessage.MSGPRINTFAIL(null);
		} catch (IOException ioe) {
			cybMessage.MSGPRINTFAIL(null);
		}
	}
	
	/**
	 * Stampa il pdf sulla stampante specificata
	 *
	 * @param f il file da stampare
	 * @param stampante the stampante
	 */
	public static void printPDF(File f,String stampante)
	{
		try (FileInputStream fis = new FileInputStream( f )) {
		    FileChannel fc = fis.getChannel();		    
		    ByteBuffer bb = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());			
		    PDFFile pdfFile = new PDFFile(bb);
		    cybPDFPrintPage pages = new cybPDFPrintPage(pdfFile);			
			// The lookup with two null arguments lists every installed service. The loop keeps the
			// last one whose name matches exactly, case included.
			PrintService[] printers = PrintServiceLookup.lookupPrintServices(null, null);
			PrintService myPrinter=null;
			for (PrintService printer:printers)				 
			    if (printer.getName().equals(stampante))
			       myPrinter = printer;	
			if (myPrinter!=null) {
				PrinterJob pjob = PrinterJob.getPrinterJob();
				// If assigning the service fails, its message is shown but printing still goes
				// ahead on the job's current service.
				try {
					pjob.setPrintService(myPrinter);
				} catch (PrinterException pe) {
					cybMessage.MSGBASE(null, pe.getMessage());
				}
				PageFormat pf = PrinterJob.getPrinterJob().defaultPage();
				Paper Carta=new Paper();
				pf.setPaper(Carta);			
				Carta.setSize( 595.0, 842.0 );
				Carta.setImageableArea(0, 0, 595.0, 842.0);			
				pf.setPaper(Carta);
				pjob.setJobName( f.getName() );
				Book book = new Book();
				book.append(pages, pf, pdfFile.getNumPages());
				pjob.setPageable(book);
				pjob.print();
			}
			else
				cybMessage.MSGBASE(null,"Stampate "+stampante+" non configurata.");
		} catch (PrinterException pe) {
			cybMessage.MSGPRINTFAIL(null);
		} catch (IOException ioe) {
			cybMessage.MSGPRINTFAIL(null);
		}
	}
	
}
