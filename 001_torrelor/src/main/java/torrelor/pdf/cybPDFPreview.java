package torrelor.pdf;

import com.sun.pdfview.PDFFile;
import com.sun.pdfview.PagePanel;

import torrelor.check.cybMessage;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JToolBar;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Window of the "pdf_preview" phase: the user chooses a PDF file and browses its pages one at a
 * time. Main finds the window again by its name, so the name must stay "pdf_preview".
 */
public class cybPDFPreview extends JFrame implements ActionListener {

	private static final long serialVersionUID = 1L;

	private PagePanel pnlPagina = new PagePanel();
	private JButton butApri = new JButton("Apri...");
	private JButton butPrecedente = new JButton("<");
	private JButton butSuccessiva = new JButton(">");
	private JLabel lblPagina = new JLabel(" ");

	private PDFFile pdfFile = null;
	private int pagina = 1;

	public cybPDFPreview() {
		setName("pdf_preview");
		setTitle("Anteprima PDF");
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

		JToolBar barra = new JToolBar();
		barra.setFloatable(false);
		barra.add(butApri);
		barra.addSeparator();
		barra.add(butPrecedente);
		barra.add(butSuccessiva);
		barra.addSeparator();
		barra.add(lblPagina);
		butApri.addActionListener(this);
		butPrecedente.addActionListener(this);
		butSuccessiva.addActionListener(this);

		pnlPagina.setPreferredSize(new Dimension(600, 800));
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(barra, BorderLayout.NORTH);
		getContentPane().add(pnlPagina, BorderLayout.CENTER);
		aggiornaPulsanti();
		pack();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == butApri) {
			JFileChooser scelta = new JFileChooser();
			scelta.setFileFilter(new FileNameExtensionFilter("Documenti PDF", "pdf"));
			if (scelta.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
				apriFile(scelta.getSelectedFile());
			}
		} else if (e.getSource() == butPrecedente) {
			mostraPagina(pagina - 1);
		} else if (e.getSource() == butSuccessiva) {
			mostraPagina(pagina + 1);
		}
	}

	/**
	 * Reads the whole file and shows its first page. A file that is not a readable PDF leaves the
	 * preview as it was and tells the user.
	 */
	private void apriFile(File f) {
		try {
			PDFFile letto = new PDFFile(ByteBuffer.wrap(Files.readAllBytes(f.toPath())));
			pdfFile = letto;
			setTitle("Anteprima PDF - " + f.getName());
			mostraPagina(1);
		} catch (IOException ex) {
			cybMessage.MSGBASE(this, "Impossibile aprire il file " + f.getName());
		}
	}

	private void mostraPagina(int n) {
		if (pdfFile == null || n < 1 || n > pdfFile.getNumPages()) return;
		pagina = n;
		pnlPagina.showPage(pdfFile.getPage(pagina));
		lblPagina.setText(" Pagina " + pagina + " di " + pdfFile.getNumPages());
		aggiornaPulsanti();
	}

	private void aggiornaPulsanti() {
		butPrecedente.setEnabled(pdfFile != null && pagina > 1);
		butSuccessiva.setEnabled(pdfFile != null && pagina < pdfFile.getNumPages());
	}

}
