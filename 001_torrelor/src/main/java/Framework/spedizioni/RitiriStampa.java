/*
 * Builds a fixed-size window where the user picks a shuttle and a date range, asks the server to
 * produce a pickups PDF, then downloads and opens it. The constructor sets the icon, calls
 * initComponents to build the layout and toolbar, sets up two toolbar buttons, and fills the
 * shuttle combo from the server's navette list. The New and Launch toolbar events both run
 * but_launchActionPerformed, which reads the combo and both date pickers at that moment. Exit and
 * the window's close button both end in dispose().
 */
package Framework.spedizioni;

import Framework.Main;

import torrelor.check.cybMessage;
import torrelor.swing.cybComboBox;
import torrelor.swing.cybDatePicker;
import torrelor.swing.cybFrame;
import torrelor.swing.cybPanel;
import torrelor.swing.cybToolBar;
import torrelor.swing.cybToolBarEvent;
import torrelor.swing.cybToolBarEventListener;

import java.awt.Font;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle.ComponentPlacement;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class RitiriStampa extends cybFrame {
	
	private static final long serialVersionUID = 1L;
	
	//Codice cliente
	public String codcliente="";
	//Variabile che consente la ricerca
	public boolean getsearch=false;
	
	private JButton but_exit;
	private JButton but_launch;
	private JToolBar main_ToolBar;
	public cybPanel PanelContainer;
	public JTabbedPane tabbedPane;
	public JPanel panel;
	public JPanel panel_1;
	public JLabel lblNavetta;
	public cybComboBox combo_navetta;
	public JLabel lblDaData;
	public cybDatePicker data_da;
	public cybDatePicker data_a;
	public JLabel lblAData;
	public cybToolBar ToolBar;

	//costruttore
	public RitiriStampa() {
		//SET ICONA
		this.setIconImage(Main.RetrieveIcon("logo5", "gif").getImage());
		//Inizializzazione componenti
		initComponents();
		//Toolbar
		ToolBar.buttonManager(5);
		//Configurazione prima icona (vid.)
		ToolBar.getButton("but_new").setVisible(true);
		// but_new becomes the print button, with the "Genera Lista" tooltip and a print icon; the
		// listener set up in initComponents sends its New event to but_launchActionPerformed.
		ToolBar.getButton("but_new").setEnabled(true);
		ToolBar.getButton("but_new").setIcon(Main.RetrieveIcon("print_24"));
		ToolBar.getButton("but_new").setToolTipText("Genera Lista");
		//Configurazione seconda icona (vid.)
		ToolBar.getButton("but_edit").setVisible(true);
		ToolBar.getButton("but_edit").setEnabled(true);
		ToolBar.getButton("but_edit").setIcon(Main.RetrieveIcon("stop_24"));
		ToolBar.getButton("but_edit").setToolTipText("Stop");
		// This last call overrides the setEnabled(true) above, so the Stop button starts out
		// visible but disabled.
		ToolBar.getButton("but_edit").setEnabled(false);
		//Aggiungi elenco navette
		Document temp=Main.ServerCall("tabelle/navette", "RPC_azione=fill");
		NodeList nlnavy = temp.getElementsByTagName("navetta");
		for (int i = 0; i < nlnavy.getLength(); i++) {
			Element navy = (Element) nlnavy.item(i);
			// Takes the first codice and the first descrizione child of each navetta and passes
			// them to addItem in that order; a navetta without either tag makes item(0) return
			// null, and the NullPointerException ends the constructor.
			combo_navetta.addItem(navy.getElementsByTagName("codice").item(0).getTextContent(), navy.getElementsByTagName("descrizione").item(0).getTextContent());
		}
	}

	//Inizializzazione componenti
	private void initComponents() {
		
		// Because the default close does nothing, closing the window works only through the
		// windowClosing listener below, which calls formWindowClosing and so dispose().
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		setTitle("Stampa Ritiri");
		// PanelContainer later copies this name, "print_ritiri".
		setName("print_ritiri");
		setResizable(false);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent evt) {
				formWindowClosing(evt);
			}
		});
		
		PanelContainer = new cybPanel();
		
		tabbedPane = new JTabbedPane(JTabbedPane.TOP);
		tabbedPane.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
	
		//TOOLBAR
		ToolBar = new cybToolBar();
		// Only the New (the "Genera Lista" button), Launch and Exit events act; all others are ignored.
		ToolBar.addToolBarEventListener(new cybToolBarEventListener() {
			
			@Override
			public void cybToolBarEventUndo(cybToolBarEvent evt) {				
			}
			
			@Override
			public void cybToolBarEventSearch(cybToolBarEvent evt) {				
			}
						
			@Override
			public void cybToolBarEventPrev(cybToolBarEvent evt) {
			}
			
			@Override
			public void cybToolBarEventPrint(cybToolBarEvent evt) {
			}
			
			@Override
			public void cybToolBarEventNext(cybToolBarEvent evt) {
			}
			
			@Override
			public void cybToolBarEventNew(cybToolBarEvent evt) {
				but_launchActionPerformed();
			}
			
			@Override
			public void cybToolBarEventLaunch(cybToolBarEvent evt) {
				but_launchActionPerformed();
			}
			
			@Override
			public void cybToolBarEventExit(cybToolBarEvent evt) {
				but_exitActionPerformed();
			}
			
			@Override
			public void cybToolBarEventEnd(cybToolBarEvent evt) {
			}
			
			@Override
			public void cybToolBarEventEdit(cybToolBarEvent evt) {
			}
			
			@Override
			public void cybToolBarEventDelete(cybToolBarEvent evt) {				
			}
			
			@Override
			public void cybToolBarEventBegin(cybToolBarEvent evt) {
			}

			@Override
			public void cybToolBarEventSave(cybToolBarEvent evt) {
			}

			@Override
			public void cybToolBarEventButtonPressed(cybToolBarEvent evt) {
			}

			@Override
			public void cybToolBarEventButtonAdded(cybToolBarEvent evt) {
			}

			@Override
			public void cybToolBarEventButtonRemoved(cybToolBarEvent evt) {
			}


			@Override
			public void cybToolBarEventMail(cybToolBarEvent evt) {
			}

			@Override
			public void cybToolBarEventImport(cybToolBarEvent evt) {
			}
		});

		//KIT layout
		GroupLayout gl_PanelContainer = new GroupLayout(PanelContainer);
		gl_PanelContainer.setHorizontalGroup(
			gl_PanelContainer.createParallelGroup(Alignment.TRAILING)
				.addGroup(Alignment.LEADING, gl_PanelContainer.createSequentialGroup()
					.addComponent(ToolBar, GroupLayout.PREFERRED_SIZE, 317, GroupLayout.PREFERRED_SIZE)
					.addContainerGap())
				.addComponent(tabbedPane)
		);
		gl_PanelContainer.setVerticalGroup(
			gl_PanelContainer.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_PanelContainer.createSequentialGroup()
					.addComponent(ToolBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(tabbedPane, GroupLayout.DEFAULT_SIZE, 263, Short.MAX_VALUE))
		);
		
		panel = new JPanel();
		// The single "Filtro" tab holds the Ritiro panel, which contains all of the filter fields.
		tabbedPane.addTab("Filtro", null, panel, null);
		
		//PANNELLO RITIRO
		panel_1 = new JPanel();
		panel_1.setBorder(Main.cybTitledBorder("Ritiro"));
		
		GroupLayout gl_panel = new GroupLayout(panel);
		gl_panel.setHorizontalGroup(
			gl_panel.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_panel.createSequentialGroup()
					.addContainerGap()
					.addComponent(panel_1, GroupLayout.PREFERRED_SIZE, 387, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		gl_panel.setVerticalGroup(
			gl_panel.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_panel.createSequentialGroup()
					.addContainerGap()
					.addComponent(panel_1, GroupLayout.PREFERRED_SIZE, 194, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		
		//NAVY
		lblNavetta = new JLabel(" Navetta");
		lblNavetta.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		
		combo_navetta = new cybComboBox();
		combo_navetta.setEnabled(true);
					
		//DATA DA
		lblDaData = new JLabel(" Da Data");
		lblDaData.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
					
		data_da = new cybDatePicker();
		data_da.setEnabled(true);
			
		//DATA A
		data_a = new cybDatePicker();
		data_a.setEnabled(true);
					
		lblAData = new JLabel(" A Data");
		lblAData.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
					
		main_ToolBar = new JToolBar();
		main_ToolBar.setEnabled(false);
		// The hidden toolbar still keeps its slot in the panel_1 layout, 18 pixels wide and 38
		// pixels tall.
		main_ToolBar.setVisible(false);
					
		GroupLayout gl_panel_1 = new GroupLayout(panel_1);
		gl_panel_1.setHorizontalGroup(
			gl_panel_1.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_panel_1.createSequentialGroup()
					.addContainerGap()
					.addGroup(gl_panel_1.createParallelGroup(Alignment.LEADING, false)
						.addComponent(lblNavetta)
						.addGroup(gl_panel_1.createSequentialGroup()
							.addGroup(gl_panel_1.createParallelGroup(Alignment.LEADING)
								.addComponent(data_da, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
								.addComponent(lblDaData))
							.addGap(18)
							.addGroup(gl_panel_1.createParallelGroup(Alignment.LEADING)
								.addComponent(lblAData)
								.addComponent(data_a, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)))
						.addComponent(combo_navetta, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
					.addPreferredGap(ComponentPlacement.RELATED, 76, Short.MAX_VALUE)
					.addComponent(main_ToolBar, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
					.addGap(33))
		);
		gl_panel_1.setVerticalGroup(
			gl_panel_1.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_panel_1.createSequentialGroup()
					.addContainerGap()
					.addComponent(lblNavetta)
					.addGap(1)
					.addGroup(gl_panel_1.createParallelGroup(Alignment.LEADING)
						.addComponent(main_ToolBar, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE)
						.addGroup(gl_panel_1.createSequentialGroup()
							.addComponent(combo_navetta, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
							.addGap(18)
							.addGroup(gl_panel_1.createParallelGroup(Alignment.BASELINE)
								.addComponent(lblDaData)
								.addComponent(lblAData))
							.addGap(1)
							.addGroup(gl_panel_1.createParallelGroup(Alignment.LEADING)
								.addComponent(data_da, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
								.addComponent(data_a, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE))))
					.addContainerGap(65, Short.MAX_VALUE))
		);
			
		// Each GroupLayout is set only after both of its groups are built, and each is set on the
		// same panel it was created for.
		panel_1.setLayout(gl_panel_1);
		panel.setLayout(gl_panel);
		PanelContainer.setLayout(gl_PanelContainer);

		GroupLayout groupLayout = new GroupLayout(getContentPane());
		groupLayout.setHorizontalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addComponent(PanelContainer, GroupLayout.PREFERRED_SIZE, 412, Short.MAX_VALUE)
		);
		groupLayout.setVerticalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addComponent(PanelContainer, GroupLayout.PREFERRED_SIZE, 307, Short.MAX_VALUE)
		);
		getContentPane().setLayout(groupLayout);
		
		// Copies the frame name set above, so the container carries "print_ritiri" before
		// SetToolbar receives the toolbar.
		PanelContainer.setName(getName());
		SetToolbar(ToolBar);
		// Since the frame is not resizable, pack() fixes its size from the preferred sizes given
		// in the layouts.
		pack();
		
	}

	//Chiusura finestra
	private void formWindowClosing(WindowEvent evt) {
		// Only disposes the frame; the event argument is never read, which is why the Exit path
		// can pass null.
		dispose();
	}

	/**
	 * Sets the busy cursor and sends RPC_azione=print with the combo's selected ID and both dates
	 * as strings, for example "RPC_azione=print&navetta=X&data_da=D1&data_a=D2". When the first
	 * stato element reads "OK", it downloads temp/ritiri_<session id>_<user id>.pdf (session "abc"
	 * and user 7 give temp/ritiri_abc_7.pdf) to the local name from Main.NomePDF("Ritiri") and
	 * opens it. It then sets the normal cursor again.
	 */
	private void but_launchActionPerformed() {
		//Cursore occupato
		Main.Cursor(true);
		//Preparo la richiesta al server
		Document stampa = Main.ServerCall("spedizioni/ritiristampa", "RPC_azione=print"
			.concat("&navetta=").concat(combo_navetta.getSelectedItemID())
			.concat("&data_da=").concat(data_da.getDateAsString())
			.concat("&data_a=").concat(data_a.getDateAsString())
		);
		//Verifico la risposta del server
		if (stampa.getElementsByTagName("stato").item(0).getTextContent().equals("OK")) {
			//Nome del PDF
			String full_local_path = Main.NomePDF("Ritiri");
			//Path completo del PDF sul server
			String full_server_path = "temp/ritiri_".concat(Main.sysUtente.getIdSessione()).concat("_").concat(String.valueOf(Main.sysUtente.getIdUtente())).concat(".pdf");
			//Richiedo il PDF
			Main.ServerFile(full_local_path, full_server_path);
			//Apro il PDF
			Main.OpenFile(full_local_path);
		} else {
			// Any stato other than "OK" is shown to the user as the message text itself.
			cybMessage.MSGBASE(this, stampa.getElementsByTagName("stato").item(0).getTextContent());
		}
		//Cursore normale
		Main.Cursor(false);
	}
	//ESCI
	private void but_exitActionPerformed() {
		// Exit uses the same path as closing the window, so both routes end in dispose().
		formWindowClosing(null);
	}
}
