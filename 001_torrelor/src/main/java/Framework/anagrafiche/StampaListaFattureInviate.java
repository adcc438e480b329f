/*
 * Builds a window that asks the server to produce a PDF list of sent invoices, filtered by an
 * optional invoice-date range and an optional client. Print sends the filters to the server module
 * in percorso. If the server accepts the job, the window polls the session endpoint through srv's
 * queue and shows the reported phase and percentage in the status bar. When progress reaches 100
 * with no message, the queue-ended callback downloads the generated file named in the print
 * response and opens it. The play flag drives AbilitaMaschera and decides whether poll results are
 * handled; the toolbar search button is turned into a Stop button that ends the job.
 */
package Framework.anagrafiche;

import Framework.FrameServer;
import Framework.Main;

import torrelor.check.cybMessage;
import torrelor.disk.cybFile;
import torrelor.http.cybServerEvent;
import torrelor.http.cybServerEventListener;
import torrelor.http.cybServerItem;
import torrelor.swing.cybDatePicker;
import torrelor.swing.cybFormLabel;
import torrelor.swing.cybFrame;
import torrelor.swing.cybPanel;
import torrelor.swing.cybRadioButton;
import torrelor.swing.cybSearchField;
import torrelor.swing.cybSearchFieldEvent;
import torrelor.swing.cybSearchFieldEventListener;
import torrelor.swing.cybStatusBar;
import torrelor.swing.cybTable;
import torrelor.swing.cybTextField;
import torrelor.swing.cybToolBar;
import torrelor.swing.cybToolBarEvent;
import torrelor.swing.cybToolBarEventListener;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.WindowConstants;

import org.w3c.dom.Document;

public class StampaListaFattureInviate extends cybFrame implements cybServerEventListener, WindowListener, cybToolBarEventListener, ActionListener, cybSearchFieldEventListener {

	private static final long serialVersionUID = 1L;
	
	/**
	 * SearchID of the search field whose lookup popup is open; -1 when none is pending, and Get
	 * resets it to -1 after each popup result.
	 */
	public int search=-1;
	/**
	 * Private request queue for this window; its results come back through the cybServer*
	 * callbacks below, which is why the frame registers itself as listener.
	 */
	public FrameServer srv=new FrameServer(Main.sysconf.getServer_BaseUrl());
	public String Tipo="";
	/**
	 * Server module that receives both the print request and the stop request.
	 */
	public String percorso="fatturazione/stampa_fattinviate";
	public String param="";
	/**
	 * Latest session poll response, read for its phase, progress and message tags.
	 */
	public Document XmlCombo;
	/**
	 * Response to the print call; its "nome" tag later names the file to download, so any later
	 * assignment (EventStop) replaces it.
	 */
	public Document XMLPrint;
	/**
	 * True from an accepted print request until the job finishes, fails or is stopped;
	 * AbilitaMaschera and the poll handler both depend on it.
	 */
	private boolean play=false;
	/**
	 * Set only when a poll reports progress of at least 100 with an empty message;
	 * cybServerEventQueueEnded downloads the PDF only when it is true.
	 */
	private boolean finito=false;
	/**
	 * Search fields that Get scans to route a popup result to the field that opened it.
	 */
	private ArrayList<cybSearchField> CampiRicerca = new ArrayList<cybSearchField>(0);
	public cybPanel PanelMain;
	public cybStatusBar StatusBar;
	public cybToolBar ToolBar;
	private JTabbedPane tab_main;
	private cybPanel tab_filtri;
	private cybPanel azienda_panel;
	private cybPanel panel_date;
	public cybTextField azienda_text;
	public cybPanel PanelContainer;
	private cybSearchField cliente_search;
	private cybFormLabel cybFormLabel;
	private cybFormLabel azienda_label;
	public cybDatePicker date_da;
	public JLabel lblDaDataOrdine;
	public JLabel lblADataOrdine;
	public cybDatePicker date_a;
	public cybRadioButton rad_data_all;
	public cybRadioButton rad_data_sel;

	
	public StampaListaFattureInviate()
	{
		initComponents();
		
		//Impostazioni di default del form
		CampiRicerca.add(cliente_search);
		// Registers for the queue callbacks that carry the progress polls.
		this.srv.addServerEventListener(this);
		this.PanelMain.componentsManager(2);
				
		//Abilitazione toolBAr
		this.ToolBar.buttonManager(5);
		this.ToolBar.getButton("but_print").setVisible(true);
		

		// Imposto per lo STOP button
		this.ToolBar.getButton("but_search").setVisible(true);
		// The search button is reused as Stop: cybToolBarEventSearch calls EventStop instead of
		// searching.
		this.ToolBar.getButton("but_search").setIcon(Main.RetrieveIcon("stop_24"));
		this.ToolBar.getButton("but_search").setToolTipText("Stop");
		
		// Starts in the idle state: play is false, so filters and print are enabled, Stop is
		// disabled and the status bar is hidden.
		this.AbilitaMaschera(); 

		cliente_search.setEnabledInEditing(true);
		cliente_search.setEnabledInSearching(true);
		cliente_search.setEnabled(true);
		cliente_search.setFocusable(true);
		cliente_search.setWhite();
		
	}

	private void initComponents() {
		ToolBar = new cybToolBar();
		ToolBar.but_print.setEnabledInNavigating(true);
		PanelMain = new cybPanel();
		tab_main = new JTabbedPane();
		StatusBar = new cybStatusBar();

		// Closing is handled by windowClosing, so a running job can be stopped and the main menu
		// restored before dispose.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("Stampa fatture inviate");
		setIconImages(Main.imageList);
		setName("centrorip_stampaordinato");
		addWindowListener(this);
		PanelContainer = new cybPanel();
		
		PanelContainer.setName(getName());
		this.ToolBar.addToolBarEventListener(this);
		PanelMain.setBorder(BorderFactory.createEtchedBorder());
		tab_main.setFont(Main.AppDefaultFont);
		tab_filtri = new cybPanel();
		tab_main.addTab("Filtri", null, tab_filtri, null);
		azienda_panel = new cybPanel();
		azienda_panel.setBorder(Main.cybTitledBorder("Cliente"));
		panel_date = new cybPanel();
		panel_date.setBorder(Main.cybTitledBorder("Data fattura"));

		// Panel searches box
		date_da = new cybDatePicker();
		date_da.setEnabledInSearching(true);
		date_da.setEnabledInEditing(false);
		date_da.checkIfDateValid=false;
		date_da.setID("1");
		lblDaDataOrdine = new JLabel(" Da data fattura");
		lblDaDataOrdine.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		lblADataOrdine = new JLabel(" A data fattura");
		lblADataOrdine.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		date_a = new cybDatePicker();
		date_a.setEnabledInSearching(true);
		date_a.setEnabledInEditing(false);
		date_a.checkIfDateValid=false;
		date_a.setID("2");
		cliente_search = new cybSearchField();

		// impostazioni per la ricerca
		this.cliente_search.ResultPosDesc=2; 
		// Column positions in the search result table that Get reads: id from column 0, code from
		// column 1, description from column 2.
		this.cliente_search.ResultPosCod=1;
		this.cliente_search.ResultPosID=0;
		// Lookups go to the company module, keyed by code and narrowed by SearchParams; Cerca
		// appends both to the query.
		this.cliente_search.SearchModule="anagrafiche/azienda";
		this.cliente_search.SearchKey="codice";
		this.cliente_search.SearchParams="tipologiaAzienda=A";
		this.cliente_search.setEnabledInSearching(false);
		this.cliente_search.addSearchFieldEventListener(this);
		this.cliente_search.setID("4");
		// Any typed key except Tab clears the stored id, so edited text is never sent with the id
		// of a client chosen earlier; Fill sets a new id on the next lookup.
		this.cliente_search.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent arg0) {
				if (arg0.getKeyChar()!='\t'){
					cliente_search.DataID="";
				}
			}
		});
		azienda_label = new cybFormLabel();
		azienda_label.setText("Cliente");
		azienda_text = new cybTextField();
		azienda_text.setEditable(false);
		azienda_text.setEnabledInEditing(false);
		azienda_text.setID("104");
		// The looked-up description appears in this read-only field, and print sends its text as
		// cliente_desc.
		cliente_search.setComponentDescr(azienda_text);
		GroupLayout gl_azienda_panel = new GroupLayout(azienda_panel);
		gl_azienda_panel.setHorizontalGroup(
			gl_azienda_panel.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_azienda_panel.createSequentialGroup()
					.addGap(10)
					.addGroup(gl_azienda_panel.createParallelGroup(Alignment.LEADING)
						.addComponent(azienda_label, GroupLayout.PREFERRED_SIZE, 153, GroupLayout.PREFERRED_SIZE)
						.addGroup(gl_azienda_panel.createSequentialGroup()
							.addComponent(cliente_search, GroupLayout.PREFERRED_SIZE, 119, GroupLayout.PREFERRED_SIZE)
							.addGap(1)
							.addComponent(azienda_text, GroupLayout.PREFERRED_SIZE, 251, GroupLayout.PREFERRED_SIZE)))
					.addContainerGap(8, Short.MAX_VALUE))
		);
		gl_azienda_panel.setVerticalGroup(
			gl_azienda_panel.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_azienda_panel.createSequentialGroup()
					.addContainerGap()
					.addComponent(azienda_label, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
					.addGap(1)
					.addGroup(gl_azienda_panel.createParallelGroup(Alignment.TRAILING)
						.addComponent(cliente_search, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
						.addComponent(azienda_text, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
					.addContainerGap(17, Short.MAX_VALUE))
		);
		azienda_panel.setLayout(gl_azienda_panel);

		//Aggiungi il PanelContainer
		getContentPane().add(PanelContainer);
		GroupLayout gl_PanelContainer = new GroupLayout(PanelContainer);
		gl_PanelContainer.setHorizontalGroup(
			gl_PanelContainer.createParallelGroup(Alignment.LEADING)
				.addComponent(ToolBar, GroupLayout.PREFERRED_SIZE, 479, Short.MAX_VALUE)
				.addComponent(StatusBar, GroupLayout.PREFERRED_SIZE, 479, Short.MAX_VALUE)
				.addGroup(gl_PanelContainer.createSequentialGroup()
					.addGap(1)
					.addComponent(PanelMain, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		gl_PanelContainer.setVerticalGroup(
			gl_PanelContainer.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_PanelContainer.createSequentialGroup()
					.addComponent(ToolBar, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
					.addGap(5)
					.addComponent(PanelMain, GroupLayout.PREFERRED_SIZE, 560, Short.MAX_VALUE)
					.addGap(5)
					.addComponent(StatusBar, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
		);

		PanelContainer.setLayout(gl_PanelContainer  );

		GroupLayout groupLayout = new GroupLayout(getContentPane());
		groupLayout.setHorizontalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addComponent(PanelContainer, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		);
		groupLayout.setVerticalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addGap(1)
					.addComponent(PanelContainer, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		getContentPane().setLayout(  groupLayout);


		cybFormLabel = new cybFormLabel();
		cybFormLabel.setText("Azienda");


		this.rad_data_all = new cybRadioButton();
		this.rad_data_all.addActionListener(this);
		  // buttonGroup is a field initializer, and those run before the constructor body, so it
		  // already exists here; the group makes the two radio buttons exclusive.
		  buttonGroup.add(this.rad_data_all);
		this.rad_data_all.setText("Tutti");
		// "Tutti" starts selected, so the date pickers start disabled in AbilitaMaschera.
		this.rad_data_all.setSelected(true);
		this.rad_data_all.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		this.rad_data_all.setFocusable(false);
		this.rad_data_all.setEnabledInSearching(true);
		this.rad_data_all.setEnabledInEditing(false);
		this.rad_data_all.setID("10");
		
		this.rad_data_sel = new cybRadioButton();
		this.rad_data_sel.addActionListener(this);
		  buttonGroup.add(this.rad_data_sel);
		this.rad_data_sel.setText("Selezione");
		this.rad_data_sel.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		this.rad_data_sel.setFocusable(false);
		this.rad_data_sel.setEnabledInSearching(true);
		this.rad_data_sel.setEnabledInEditing(false);
		this.rad_data_sel.setID("11");
		
		GroupLayout gl_panel_date = new GroupLayout(panel_date);
		gl_panel_date.setHorizontalGroup(
		    gl_panel_date.createParallelGroup(Alignment.LEADING)
			.addGroup(gl_panel_date.createSequentialGroup()
		        .addGap(10)
		        .addGroup(gl_panel_date.createParallelGroup(Alignment.LEADING, false)
		            .addComponent(rad_data_sel, GroupLayout.PREFERRED_SIZE, 123, GroupLayout.PREFERRED_SIZE)
		            .addComponent(date_da, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
		            .addComponent(date_a, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
		            .addComponent(rad_data_all, GroupLayout.PREFERRED_SIZE, 123, GroupLayout.PREFERRED_SIZE)
		            .addComponent(lblADataOrdine, GroupLayout.DEFAULT_SIZE, 141, Short.MAX_VALUE)
		            .addComponent(lblDaDataOrdine, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		        .addGap(37))
		);
		gl_panel_date.setVerticalGroup(
		    gl_panel_date.createParallelGroup(Alignment.LEADING)
			.addGroup(gl_panel_date.createSequentialGroup()
		        .addContainerGap()
		        .addComponent(rad_data_all, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
		        .addGap(6)
		        .addComponent(rad_data_sel, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
		        .addGap(18)
		        .addComponent(lblDaDataOrdine)
		        .addGap(1)
		        .addComponent(date_da, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
		        .addGap(11)
		        .addComponent(lblADataOrdine)
		        .addGap(1)
		        .addComponent(date_a, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE))
		);

		panel_date.setLayout(gl_panel_date);
		GroupLayout gl_PanelMain = new GroupLayout(PanelMain);
		gl_PanelMain.setHorizontalGroup(
			gl_PanelMain.createParallelGroup(Alignment.LEADING)
				.addComponent(tab_main, GroupLayout.DEFAULT_SIZE, 474, Short.MAX_VALUE)
		);
		gl_PanelMain.setVerticalGroup(
			gl_PanelMain.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_PanelMain.createSequentialGroup()
					.addComponent(tab_main, GroupLayout.PREFERRED_SIZE, 557, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		PanelMain.setLayout(gl_PanelMain);
		GroupLayout gl_tab_filtri = new GroupLayout(tab_filtri);
		gl_tab_filtri.setHorizontalGroup(
			gl_tab_filtri.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_tab_filtri.createSequentialGroup()
		            .addGap(10)
			.addGroup(gl_tab_filtri.createParallelGroup(Alignment.TRAILING, false)
		                .addComponent(azienda_panel, GroupLayout.Alignment.LEADING, -1, -1, Short.MAX_VALUE)
		                .addComponent(panel_date, GroupLayout.Alignment.LEADING, -2, -1, -2)
		            ))
		);
		gl_tab_filtri.setVerticalGroup(
			gl_tab_filtri.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_tab_filtri.createSequentialGroup()
			.addGap(11)
		                .addComponent(panel_date, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
		                .addPreferredGap(ComponentPlacement.RELATED)
		                .addComponent(azienda_panel, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE)
		                .addGap(225))
		);
		tab_filtri.setLayout(gl_tab_filtri);
		
		initForm( PanelContainer , PanelMain, ToolBar, StatusBar );
		
		pack();
	}

	private void formWindowClosing(WindowEvent evt) {
		// A running job is stopped on the server before the window goes away.
		if (play) PreClose();
		// Removes this window from the application's window list and restores the main menu frame
		// before disposing.
		Main.lstWindows.removeElement(this);
		Main.frmMenu.setEnabled(true);
		Main.frmMenu.setFocusable(true);
		Main.frmMenu.setResizable(true);
		dispose();
	}
	
	/**
	 * Resolves a search field's text: button true opens the lookup popup, button false asks for a
	 * direct single match and fills the field at once.
	 */
	public void Cerca(cybSearchField caller,boolean button ) {
		Main.startWaitCursor();
		String diretto="";
		Document XMLSearch=null;
	
		//SU INVIO
		if(button==true) diretto=""; ; 
		// diretto=1 marks the direct lookup used when the popup is not requested.
		if(button==false) diretto="1"; 
		
		// Invio parametri delle chiamate
		XMLSearch=Main.ServerCall(caller.SearchModule, "RPC_azione=search&".concat(caller.SearchKey).concat("=").concat(caller.getText()).concat("&").concat(caller.SearchParams).concat("&righe=1").concat("&diretto=").concat(diretto));
		
		if (button==true)
		{
			 	// Remembers which field asked, so Get can route the popup's chosen row back to it.
			 	search=caller.SearchID;
			 	Main.ApriFaseRicerca("search_form",XMLSearch,this,"","");	
		} else {
		
				// An empty code in the reply leaves the field as typed; otherwise the first cod,
				// description and id are copied in.
				if (!XMLSearch.getElementsByTagName("cod").item(0).getTextContent().equals(""))
					{			
						if (caller==this.cliente_search){
							// For the client the fuller "descCompl" text is shown; other fields
							// would use "desc".
							DatiCampoRicerca(caller,XMLSearch.getElementsByTagName("cod").item(0).getTextContent(),XMLSearch.getElementsByTagName("descCompl").item(0).getTextContent(),XMLSearch.getElementsByTagName("id").item(0).getTextContent());
						} else {
							DatiCampoRicerca(caller,XMLSearch.getElementsByTagName("cod").item(0).getTextContent(),XMLSearch.getElementsByTagName("desc").item(0).getTextContent(),XMLSearch.getElementsByTagName("id").item(0).getTextContent());
						}
					}
			
			
		}
		Main.stopWaitCursor();
		
		
		
	}	
	
	
	/**
	 * Stores id, code and description in the field, returns focus to it, and scrolls the client
	 * description back to its start.
	 */
	public void DatiCampoRicerca(cybSearchField caller,String cod,String desc,String id)
	{
		caller.Fill(id, cod, desc);
		caller.requestFocusInWindow();
		if (caller==cliente_search) azienda_text.setCaretPosition(0);
	}
	
	
	@Override
	public void Get(cybTable modelSearch, int rowselect) {
		// Ignores row indexes outside the table (for example -1 when nothing was picked) and the
		// case where search is 2.
		if (rowselect>=0 && rowselect<modelSearch.getRowCount() && this.search!=2){
			for (cybSearchField c : CampiRicerca) {
				if (c.SearchID==this.search) {
					
					String id=modelSearch.getValueAt(rowselect, c.ResultPosID).toString();
					String cod=modelSearch.getValueAt(rowselect, c.ResultPosCod).toString();
					String desc=modelSearch.getValueAt(rowselect, c.ResultPosDesc).toString();
 					
					DatiCampoRicerca(c,cod,desc,id);
				}
			}
		}				
		// Reset whether or not a field matched, so a later popup result cannot reach a stale
		// field.
		this.search=-1;
	}
	
	@Override
	public void PreClose() {
		// Closing while a job runs goes through the same stop path as the Stop button.
		this.EventStop(null);
	}

	/**
	 * Ends the job locally (play false, controls re-enabled) and sends the stop action to the
	 * server; the reply replaces XMLPrint.
	 */
	private void EventStop(cybToolBarEvent evt) {
		play=false;
		AbilitaMaschera();
		XMLPrint = Main.ServerCall(percorso, "RPC_azione=stop");
		Main.stopWaitCursor();
		
		// Re-enables the main menu tabs that print disabled while the job ran.
		Main.frmMenu.tab_main.setEnabled(true);
	}
	
	
	/**
	 * Applies the play state to the controls: filters and print are usable only when idle, Stop
	 * only while running; the dates also need "Selezione" to be selected.
	 */
	public void AbilitaMaschera() {
		
		this.rad_data_all.setEnabled(!this.play);
		this.rad_data_sel.setEnabled(!this.play);
		
		this.date_da.setEnabled(!this.play && this.rad_data_sel.isSelected());
		this.date_a.setEnabled(!this.play && this.rad_data_sel.isSelected());

		this.ToolBar.getButton("but_print").setEnabled(!this.play);
		this.ToolBar.getButton("but_search").setEnabled(this.play);
		
		this.StatusBar.setVisible(this.play);
	
	}
	
	@Override
	public void cybServerEventCallStarted(cybServerEvent evt) {
	}
	
	@Override
	public void cybServerEventCallFinished(cybServerEvent evt) {
		if (evt.getSource() instanceof cybServerItem){
			cybServerItem tmp=(cybServerItem)evt.getSource();
			// Only the session poll item is handled; results arriving after play turns false are
			// ignored, so polling stops.
			if (tmp.getName().equals("check_sessione")){
				if (play){
					XmlCombo = tmp.Result;
					try {
						String phase=XmlCombo.getElementsByTagName("phase").item(0).getTextContent().trim();
						String progress=XmlCombo.getElementsByTagName("progress").item(0).getTextContent().trim();
						// Cleared on every poll, so finito reflects only the latest reply.
						finito=false;
						int prog=0;
						try{
							// Progress text that is not an integer counts as 0, which keeps
							// polling.
							prog=Integer.parseInt(progress);
						} catch(Exception e){
							prog=0;
						}
						StatusBar.setText(phase, prog);
						// E.g. progress "100" ends the job and "42" schedules another poll.
						if (prog>=100){
							// Fine
							String messaggio="";
							if ( XmlCombo.getElementsByTagName("message").item(0).getTextContent().trim().equals(""))
							{
								// Nessun errore: il PDF viene aperto a fine coda
								finito=true;
							}
							else 
							{
									// A non-empty message means the job failed: the job ends here
									// and finito stays false, so no file is downloaded.
									messaggio=XmlCombo.getElementsByTagName("message").item(0).getTextContent().trim();
									play=false;
									AbilitaMaschera();
									StatusBar.Nascondi();
							}
							// Print is re-enabled on both success and failure once progress
							// reaches 100.
							this.ToolBar.getButton("but_print").setEnabled(true);
							Main.stopWaitCursor();
							Main.frmMenu.tab_main.setEnabled(true);
							if (!messaggio.equals("")) cybMessage.MSGBASE(this,messaggio);
						} else {
							try{
								// Flushing before re-adding keeps exactly one poll pending; when
								// no poll is re-added the queue ends and cybServerEventQueueEnded
								// runs.
								srv.flushQueue();
								srv.addToQueue("check_sessione", "scripts/sessione", "RPC_NoSesUpdate=1");
								srv.StartQueue();
							}catch(Exception e){}
						}
						
					} catch(Exception e){
						// A reply missing an expected tag makes item(0) null and throws, and the
						// poll is simply retried.
						srv.flushQueue();
						srv.addToQueue("check_sessione", "scripts/sessione", "RPC_NoSesUpdate=1");
						srv.StartQueue();
					}
				}				
			}
		}
		
	}

	@Override
	public void cybServerEventQueueEnded(cybServerEvent evt) {
		// The queue ends after every final poll, but the file is fetched only on the success path.
		if (finito){
			// Finisco il processo
			play=false;
			AbilitaMaschera();
			StatusBar.Nascondi();
			
			// Preparo nome del file
			String full_local_path=Main.NomePDF("Stampa_Ordinato");
			// Server-side location is "temp/" plus the name from the print reply, e.g. nome
			// report.pdf gives temp/report.pdf.
			String full_server_path="temp/".concat(XMLPrint.getElementsByTagName("nome").item(0).getTextContent().trim());
			
			// Scarico e apro il PDF
			Main.ServerFile(full_local_path, full_server_path);
			cybFile.execFile(full_local_path);
			
			// Fermo il cursore
			Main.stopWaitCursor();
			Main.frmMenu.tab_main.setEnabled(true);
			
		}
	}

	@Override
	public void cybServerEventQueueElementAdded(cybServerEvent evt) {
		
	}

	@Override
	public void cybServerEventQueueElementRemoved(cybServerEvent evt) {
		
	}

	@Override
	public void windowClosing(WindowEvent evt) {
		formWindowClosing(evt);
	}

	@Override
	public void windowOpened(WindowEvent arg0) {
		// Focuses the end-date picker when the window opens.
		Main.RequestFocus(date_a);
	}

	@Override
	public void windowActivated(WindowEvent arg0) {
		
	}

	@Override
	public void windowClosed(WindowEvent arg0) {
		
	}

	@Override
	public void windowDeactivated(WindowEvent arg0) {
		
	}

	@Override
	public void windowDeiconified(WindowEvent arg0) {
		
	}

	@Override
	public void windowIconified(WindowEvent arg0) {
		
	}

	@Override
	public void cybToolBarEventNew(cybToolBarEvent evt) {
		
	}

	@Override
	public void cybToolBarEventEdit(cybToolBarEvent evt) {
		
	}

	@Override
	public void cybToolBarEventSave(cybToolBarEvent evt) {
		
	}

	@Override
	public void cybToolBarEventPrint(cybToolBarEvent evt) {
		Main.startWaitCursor();
		
		// Print stays disabled during the request so it cannot be sent twice.
		this.ToolBar.getButton("but_print").setEnabled(false);
		finito=false;
		
		// Filter values are sent as typed; with all fields empty this gives
		// "RPC_azione=print&dadata=&adata=&cliente_id=&cliente_cod=&cliente_desc=".
		String param = "RPC_azione=print"
				.concat("&dadata=").concat(date_da.getText())
				.concat("&adata=").concat(date_a.getText());

		param = param.concat("&cliente_id=").concat(cliente_search.DataID)
				 .concat("&cliente_cod=").concat(cliente_search.getText())
				 .concat("&cliente_desc=").concat(azienda_text.getText());
		
		XMLPrint = Main.ServerCall(percorso, param );
	
		// Any stato other than OK is a rejection: the window stays idle, print is re-enabled and
		// the errors are shown.
		if (XMLPrint.getElementsByTagName("stato").item(0).getTextContent().trim().equals("OK")==false){
			Main.stopWaitCursor();
			Main.frmMenu.tab_main.setEnabled(true);
			this.ToolBar.getButton("but_print").setEnabled(true);
			// The comma-separated "errori" list is passed to the panel to mark the fields in
			// error.
			this.PanelMain.setErrors(XMLPrint.getElementsByTagName("errori").item(0).getTextContent().toString().split(","), true);
			String[] testi=XMLPrint.getElementsByTagName("testo").item(0).getTextContent().toString().split(",");
			// A date marked in error is re-enabled so it can be corrected, even when "Tutti" had
			// disabled it.
			if (this.date_da.IsInError()) { this.date_da.setEnabled(true);  this.date_da.setError();  }
			if (this.date_a.IsInError()) { this.date_a.setEnabled(true);  this.date_a.setError();  }
			// E.g. testo "Data errata,Cliente mancante" produces "Errori riscontrati:" followed by
			// one line per entry.
			String msg = "Errori riscontrati:\n";
			for (String testo:testi) {
				msg =msg+ testo + "\n";
			}
			cybMessage.MSGBASE(this,msg);
		} else {
			Main.startWaitCursor();
			// play is set before AbilitaMaschera so the controls lock and Stop becomes usable.
			play=true;
			this.AbilitaMaschera();
			this.StatusBar.Mostra();
			Main.frmMenu.tab_main.setEnabled(false);
			
			// The first poll; each reply below 100 schedules the next one.
			srv.addToQueue("check_sessione", "scripts/sessione", "RPC_NoSesUpdate=1");
			srv.StartQueue();
		}
	}

	@Override
	public void cybToolBarEventSearch(cybToolBarEvent evt) {
		// The search button was relabelled Stop in the constructor, so it stops the job.
		this.EventStop(evt);
	}

	@Override
	public void cybToolBarEventLaunch(cybToolBarEvent evt) {
		
	}

	@Override
	public void cybToolBarEventBegin(cybToolBarEvent evt) {
		
	}

	@Override
	public void cybToolBarEventPrev(cybToolBarEvent evt) {
		
	}

	@Override
	public void cybToolBarEventNext(cybToolBarEvent evt) {
		
	}

	@Override
	public void cybToolBarEventEnd(cybToolBarEvent evt) {
		
	}

	@Override
	public void cybToolBarEventUndo(cybToolBarEvent evt) {
		
	}

	@Override
	public void cybToolBarEventDelete(cybToolBarEvent evt) {
		
	}

	@Override
	public void cybToolBarEventExit(cybToolBarEvent evt) {
		
		// Sends a closing event so Exit follows the same path as the window's close button.
		this.processWindowEvent(new WindowEvent(this,WindowEvent.WINDOW_CLOSING));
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
	public void cybSearchFieldEventSearch(cybSearchFieldEvent evt) {
		
	}

	@Override
	public void cybSearchFieldEventSearch(cybSearchFieldEvent evt,	boolean pressBottom) {
		
		if (evt.getSource() instanceof cybSearchField) {
			// The flag from the field says whether the lookup button was pressed (popup) or not
			// (direct match).
			this.Cerca((cybSearchField)evt.getSource(),pressBottom);
		}
		
	}

	@Override
	public void cybSearchFieldEventMaschera(cybSearchFieldEvent evt) {
		
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource()==this.rad_data_all )
		{
			// "Tutti" clears and locks both dates and removes their error marks, so a date-free
			// request is sent.
			this.date_da.setEnabled(false);
			this.date_a.setEnabled(false);
			this.date_da.setDateFromString("");
			this.date_a.setDateFromString("");
			this.date_da.setErrors(false);
			this.date_a.setErrors(false);
			this.date_da.setFocusable(false);
			this.date_a.setFocusable(false);
		}
		if (e.getSource()==this.rad_data_sel )
		{
			// "Selezione" unlocks both dates and resets their colour for input.
			this.date_da.setEnabled(true);
			this.date_a.setEnabled(true);
			this.date_da.setWhite();
			this.date_a.setWhite();
			this.date_da.setFocusable(true);
			this.date_a.setFocusable(true);
		}
	}
	
	private final ButtonGroup buttonGroup = new ButtonGroup();

	@Override
	public void cybSearchFieldEventOnDblClickClear(cybSearchFieldEvent evt) {
		
	}

	@Override
	public void cybToolBarEventMail(cybToolBarEvent evt) {
		
	}

	@Override
	public void cybToolBarEventImport(cybToolBarEvent evt) {
		
	}



}
