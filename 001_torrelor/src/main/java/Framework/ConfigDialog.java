/*
 * Lets the user edit the connection and printer settings held in Main.sysconf. The constructor
 * builds the form and copies the current values into it. Pressing Salva checks the port, writes
 * every field back into Main.sysconf and serializes it to Main.configFile. Annulla, or closing the
 * window, disposes the dialog without touching anything.
 */
package Framework;

import torrelor.check.cybMessage;
import torrelor.swing.cybFormLabel;
import torrelor.swing.cybPanel;
import torrelor.swing.cybTextField;
import torrelor.xml.cybXMLSerializer;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.WindowConstants;

/**
 * Modal dialog for the connection settings (server, port, folder, database) and the label
 * printer. Saving writes them to Main.configFile, which Main reads again when the dialog closes.
 */
public class ConfigDialog extends JDialog implements ActionListener {
	private static final long serialVersionUID = 1L;
	private cybTextField text_host;
	private cybTextField text_porta;
	private cybTextField text_cartella;
	private cybTextField text_database;
	private JComboBox<String> combo_stampante;
	private JButton but_salva;
	private JButton but_annulla;

	public ConfigDialog(Frame parent, boolean modal) {
		super(parent, modal);
		initComponents();
		text_host.setText(Main.sysconf.getServer_Host());
		text_porta.setText(String.valueOf(Main.sysconf.getServer_Port()));
		text_cartella.setText(Main.sysconf.getServer_Dir());
		// Only the first database of the array is shown and edited; the other entries are left as
		// they are when saving.
		text_database.setText(Main.sysconf.getDatabases()[0]);
		combo_stampante.setSelectedItem(Main.sysconf.getPrinter());
	}

	private void initComponents() {
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Impostazioni");
		setResizable(false);
		text_host = new cybTextField();
		text_porta = new cybTextField();
		text_cartella = new cybTextField();
		text_database = new cybTextField();
		// Any name can be typed; the list offers the printers installed here.
		combo_stampante = new JComboBox<String>();
		combo_stampante.setEditable(true);
		// The blank first entry lets the printer be left unset.
		combo_stampante.addItem("");
		for (PrintService printer : PrintServiceLookup.lookupPrintServices(null, null)) {
			combo_stampante.addItem(printer.getName());
		}
		cybPanel panel_campi = new cybPanel();
		panel_campi.setTitleBorder("Server");
		panel_campi.setLayout(new GridLayout(0, 2, 6, 4));
		panel_campi.add(new cybFormLabel("Server"));
		panel_campi.add(text_host);
		panel_campi.add(new cybFormLabel("Porta"));
		panel_campi.add(text_porta);
		panel_campi.add(new cybFormLabel("Cartella"));
		panel_campi.add(text_cartella);
		panel_campi.add(new cybFormLabel("Database"));
		panel_campi.add(text_database);
		panel_campi.add(new cybFormLabel("Stampante etichette"));
		panel_campi.add(combo_stampante);
		but_salva = new JButton("Salva");
		but_salva.addActionListener(this);
		but_annulla = new JButton("Annulla");
		but_annulla.addActionListener(this);
		cybPanel panel_bottoni = new cybPanel();
		panel_bottoni.setLayout(new FlowLayout(FlowLayout.RIGHT));
		panel_bottoni.add(but_salva);
		panel_bottoni.add(but_annulla);
		cybPanel panel_main = new cybPanel();
		panel_main.setLayout(new BorderLayout());
		panel_main.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
		panel_main.add(panel_campi, BorderLayout.CENTER);
		panel_main.add(panel_bottoni, BorderLayout.SOUTH);
		getContentPane().add(panel_main);
		// Pressing Enter in any field presses Salva.
		getRootPane().setDefaultButton(but_salva);
		pack();
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		if (evt.getSource() == but_salva) {
			// The port is parsed before any setter runs. A value such as "80a", or an empty field,
			// shows the message and returns with Main.sysconf unchanged and the dialog still open,
			// while " 8080 " is trimmed to 8080.
			int porta;
			try {
				porta = Integer.parseInt(text_porta.getText().trim());
			} catch (NumberFormatException ex) {
				cybMessage.MSGNOTVALID(this, "Porta");
				return;
			}
			// The array from getDatabases is changed at index 0 and set back, so every other entry
			// is kept.
			String[] db = Main.sysconf.getDatabases();
			db[0] = text_database.getText(false).trim();
			Main.sysconf.setDatabases(db);
			Main.sysconf.setServer_Host(text_host.getText(false).trim());
			Main.sysconf.setServer_Port(porta);
			Main.sysconf.setServer_Dir(text_cartella.getText(false).trim());
			// String.valueOf takes the text of the editable combo, whether it was picked from the
			// list or typed in.
			Main.sysconf.setPrinter(String.valueOf(combo_stampante.getSelectedItem()));
			// By this point Main.sysconf already holds the new values. If writing the file fails
			// they stay in memory, the error is logged, and the dialog stays open for another try.
			try {
				cybXMLSerializer.write(Main.sysconf, Main.configFile);
			} catch (Exception ex) {
				Main.cybLog.severe(ex.toString());
				cybMessage.MSGSAVEFAIL(this, "impostazioni");
				return;
			}
		}
		// Reached by Annulla and by a save that succeeded.
		dispose();
	}
}
