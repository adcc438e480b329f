/*
 * Lists six label and value pairs from Main.sysUtente in a two-column grid inside a titled border.
 * The values are read once in the constructor, so a window left open does not follow a later login
 * or logout.
 */
package Framework;

import torrelor.swing.cybFormLabel;
import torrelor.swing.cybPanel;

import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.WindowConstants;

/**
 * Window showing the data of the logged-in user and company, as held in Main.sysUtente.
 */
public class MieiDati extends JFrame {
	private static final long serialVersionUID = 1L;
	private cybPanel panel_dati;

	public MieiDati() {
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("I miei dati");
		setName("miei_dati");
		setIconImages(Main.imageList);
		setResizable(false);
		panel_dati = new cybPanel();
		// Zero rows with two columns puts each aggiungiDato pair on its own row.
		panel_dati.setLayout(new GridLayout(0, 2, 12, 4));
		// The empty border is the outer margin around the titled one.
		panel_dati.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6),
				Main.cybTitledBorder("Utente")));
		aggiungiDato("Utente", Main.sysUtente.account);
		aggiungiDato("Tipo utente", Main.sysUtente.getTipoUtente());
		aggiungiDato("Codice azienda", Main.sysUtente.getCodAzienda());
		aggiungiDato("Azienda", Main.sysUtente.getRagSoc());
		aggiungiDato("Tipo azienda", Main.sysUtente.getTipoAzienda());
		aggiungiDato("Data sessione", Main.sysUtente.getDataSessione());
		getContentPane().add(panel_dati);
		pack();
	}

	/**
	 * panel_dati must already exist, which holds because the constructor creates it before the
	 * first call.
	 */
	private void aggiungiDato(String etichetta, String valore) {
		panel_dati.add(new cybFormLabel(etichetta));
		JLabel label = new JLabel(valore);
		label.setFont(Main.AppDefaultFont);
		panel_dati.add(label);
	}
}
