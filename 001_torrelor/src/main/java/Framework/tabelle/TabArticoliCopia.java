package Framework.tabelle;

import Framework.Main;

import torrelor.check.cybMessage;
import torrelor.swing.RoundedBorder;
import torrelor.swing.cybFormLabel;
import torrelor.swing.cybPanel;
import torrelor.swing.cybTextField;
import torrelor.xml.cybXML;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Copies the article shown in TabArticoli under a new code. TabArticoli's copy button fills its
 * copyid (the id of the article shown) and copycod (its code) before opening this window; the
 * copy keeps price, type, cost and weight, and takes the code and description typed here.
 */
public class TabArticoliCopia extends JFrame implements ActionListener {
	private static final long serialVersionUID = 1L;
	private final int RADIUS = 6; // grado round bordi
	private TabArticoli frmArticoli;
	private Element articolo;
	private cybTextField text_articolo;
	private cybTextField text_descrizione;
	private cybPanel panel_copia;
	private JButton but_copia;
	private JButton but_annulla;

	public TabArticoliCopia() {
		// Copia is pressed in the selected tab: its Articoli screen, among any others open
		cybPanel scheda = (cybPanel) ((JScrollPane) Main.frmMenu.tab_main.getSelectedComponent()).getViewport().getComponent(0);
		frmArticoli = (TabArticoli) Main.RecuperaFase("anag_articoli", scheda.getID());
		initComponents();
		Document XMLArt = Main.ServerCall("tabelle/articoli", "RPC_azione=load&id=".concat(frmArticoli.copyid).concat("&delta=0"));
		articolo = (Element) XMLArt.getElementsByTagName("articolo").item(0);
		// As for a new article, the server proposes the code.
		Document XMLNew = Main.ServerCall("tabelle/articoli", "RPC_azione=newid");
		text_articolo.setText(XMLNew.getElementsByTagName("nuovoID").item(0).getTextContent());
		text_descrizione.setText(cybXML.getTextContent(articolo, "descrizione"));
	}

	private void initComponents() {
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Copia Articolo " + frmArticoli.copycod);
		setName("tab_articoli_copia");
		setIconImage(Main.RetrieveIcon("logo5", "gif").getImage());
		setResizable(false);
		text_articolo = new cybTextField();
		text_articolo.setID("1");
		text_articolo.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		text_articolo.setBorder(new RoundedBorder(RADIUS));
		text_descrizione = new cybTextField();
		text_descrizione.setID("2");
		text_descrizione.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		text_descrizione.setBorder(new RoundedBorder(RADIUS));
		panel_copia = new cybPanel();
		panel_copia.setTitleBorder("Nuovo articolo");
		panel_copia.setLayout(new GridLayout(0, 1, 0, 1));
		panel_copia.add(new cybFormLabel("Cod. Articolo"));
		panel_copia.add(text_articolo);
		panel_copia.add(new cybFormLabel("Descrizione"));
		panel_copia.add(text_descrizione);
		but_copia = new JButton("Copia");
		but_copia.addActionListener(this);
		but_annulla = new JButton("Annulla");
		but_annulla.addActionListener(this);
		cybPanel panel_bottoni = new cybPanel();
		panel_bottoni.setLayout(new FlowLayout(FlowLayout.RIGHT));
		panel_bottoni.add(but_copia);
		panel_bottoni.add(but_annulla);
		cybPanel PanelContainer = new cybPanel();
		PanelContainer.setLayout(new BorderLayout());
		PanelContainer.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
		PanelContainer.add(panel_copia, BorderLayout.CENTER);
		PanelContainer.add(panel_bottoni, BorderLayout.SOUTH);
		getContentPane().add(PanelContainer);
		PanelContainer.setPreferredSize(new Dimension(360, 160));
		pack();
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		if (evt.getSource() == but_annulla) {
			Main.ChiudiFase("tab_articoli_copia");
			return;
		}
		if (cybMessage.CFRCOPY(this, "l'articolo ".concat(frmArticoli.copycod)) != 0) return;
		panel_copia.setErrors(new String[] {"1", "2"}, false);
		// An empty id saves a new article, as TabArticoli does after New.
		Document XMLSave = Main.ServerCall("tabelle/articoli", "RPC_azione=save&id=&articolo=".concat(text_articolo.getText())
				.concat("&descrizione=").concat(text_descrizione.getText())
				.concat("&prezzo=").concat(cybXML.getTextContent(articolo, "prezzo"))
				.concat("&tipo=").concat(cybXML.getTextContent(articolo, "tipo"))
				.concat("&costo=").concat(cybXML.getTextContent(articolo, "costo"))
				.concat("&peso=").concat(cybXML.getTextContent(articolo, "peso")));
		if (XMLSave.getElementsByTagName("errori").item(0).getTextContent().trim().equals("")) {
			if (XMLSave.getElementsByTagName("stato").item(0).getTextContent().trim().equals("OK")) {
				cybMessage.MSGSAVEOK(this);
				// TabArticoli shows the copy, as after saving a new article.
				frmArticoli.getArticolo("", 0);
				Main.ChiudiFase("tab_articoli_copia");
			} else if (XMLSave.getElementsByTagName("stato").item(0).getTextContent().trim().equals("USED")) {
				cybMessage.MSGSAVEUSED(this, "Codice");
				text_articolo.setBorder(new RoundedBorder(RADIUS, Main.errorBorder));
				text_articolo.setBackground(Main.errorBg);
			}
		} else {
			// "errori" lists the ids of the fields in error (1 code, 2 description).
			panel_copia.setErrors(XMLSave.getElementsByTagName("errori").item(0).getTextContent().split(","), true);
			cybMessage.MSGERRORS(this, XMLSave.getElementsByTagName("testo").item(0).getTextContent().split(","));
		}
	}
}
