/*
 * Builds a Swing filter window that asks the server for a print, using a carrier, a service of
 * that carrier and an optional date range. The Print button sends a play request with the filters
 * to the print_totaliservizi script. If the reply's stato is OK, the form is locked and a
 * FrameServer queue polls scripts/sessione for phase and progress. Each finished poll updates the
 * status bar and queues the next one until progress reaches 100. The queue-end callback then
 * downloads the file named in the play reply and opens it. The play and finito flags and the
 * XMLPrint reply are shared across these callbacks, and Stop and window closing send a stop
 * request and unregister the listener.
 */
package Framework.spedizioni;

import Framework.FrameServer;
import Framework.Main;

import torrelor.check.cybMessage;
import torrelor.http.cybServerEvent;
import torrelor.http.cybServerEventListener;
import torrelor.http.cybServerItem;
import torrelor.string.cybMultiString;
import torrelor.swing.cybComboBox;
import torrelor.swing.cybDatePicker;
import torrelor.swing.cybFormLabel;
import torrelor.swing.cybFrame;
import torrelor.swing.cybPanel;
import torrelor.swing.cybRadioButton;
import torrelor.swing.cybStatusBar;
import torrelor.swing.cybTable;
import torrelor.swing.cybToolBar;
import torrelor.swing.cybToolBarEvent;
import torrelor.swing.cybToolBarEventListener;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JTabbedPane;
import javax.swing.LayoutStyle.ComponentPlacement;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The frame is also a server event listener, so the polling queue of srv reports back to it; the
 * callbacks at the end drive the progress display and the final download.
 */
public class StampaTotaliServizio extends cybFrame implements cybServerEventListener
{
	private static final long serialVersionUID = 1L;
	public int search = 0;
	public FrameServer srv;
	/**
	 * Reply to the play request; its nome element is read when the queue ends to locate the file
	 * on the server, so it must stay set for the whole run.
	 */
	public Document XMLPrint;
	/**
	 * Set by cybServerEventCallFinished when a poll reports progress 100 with an empty message,
	 * and consumed and reset by cybServerEventQueueEnded, which downloads only while it is true.
	 */
	public boolean finito = false;
	/**
	 * Server script that receives both the play request with the filters and the stop request.
	 */
	public String percorso = "print/print_totaliservizi";
	/**
	 * Holds the last play query string built in ToolBarCybToolBarEventLaunch.
	 */
	public String param = "";
	public String idAzienda = "";
	public String idAziendaDB = "";
	public String idAziendaParent = "";
	public String idAziendaCons = "";
	public String idAziendaConsDB = "";
	/**
	 * True from Disabilita until Abilita or a stop; polling re-queues only while it is true, and
	 * closing the window sends a stop only when it is true.
	 */
	public boolean play = false;
	public Document searchcli;

	public cybPanel PanelMain;
	private cybStatusBar StatusBar;
	private cybToolBar ToolBar2;
	private JTabbedPane tab_main;
	private cybPanel tab_filtri;
	public cybPanel PanelContainer;
	private cybFormLabel cybFormLabel;
	private cybComboBox combo_spedizioniere;
	private cybComboBox combo_servizio;
	private cybDatePicker data_a;
	private cybDatePicker data_da;
	private cybFormLabel label_2;
	private cybFormLabel label_3;
	private cybFormLabel label_contratto;
	private cybFormLabel label_track;
	public cybRadioButton rad_data_all;
	public cybRadioButton rad_data_sel;


	public cybPanel cybPanel_2;
	public cybPanel cybPanel_3;
	public cybPanel cybPanel;
	public cybPanel cybPanel_1;
	public cybRadioButton rad_stato_all;
	public cybRadioButton rad_stato_fat;
	public cybRadioButton rad_stato_non;

	/**
	 * Widgets are built first because the server fill and the listener below need
	 * combo_spedizioniere and combo_servizio to exist.
	 */
	public StampaTotaliServizio()
	{
		setResizable(false);
		setVisible(false);
		initComponents();
		// Each spedizioniere element of the reply becomes one combo item built from its id and
		// nome children, which the loop expects to be present.
		Document temp = Main.ServerCall("tabelle/contratti","RPC_azione=fillSpedizioniere");
		NodeList nlspedizionieri = temp.getElementsByTagName("spedizioniere");
	    
		// Cleared first so the list holds only what this reply returns.
		combo_spedizioniere.removeAllItems();
		for (int i=0; i<nlspedizionieri.getLength(); i++)
		{
			Element spedizioniere = (Element)nlspedizionieri.item(i);
			
			combo_spedizioniere.addItem(
					spedizioniere.getElementsByTagName("id").item(0).getTextContent(),
					spedizioniere.getElementsByTagName("nome").item(0).getTextContent()
					);	
		}
		
		// Attached after the fill loop, so the items added above never reach it and the service
		// list is loaded only on later selection events; each event asks spedizioni/servizi for
		// the services of the selected carrier id, with no check of the kind of state change.
		combo_spedizioniere.addItemListener(new ItemListener(){
			public void itemStateChanged(ItemEvent e) {
				Document Servizi = Main.ServerCall("spedizioni/servizi", "RPC_azione=fillSped&spedizioniere=".concat(combo_spedizioniere.getSelectedItemID()));
				NodeList NLServizi = Servizi.getElementsByTagName("servizio");
				// I servizi mostrati sono solo quelli dello spedizioniere selezionato
				combo_servizio.removeAllItems();
				for (int i=0; i<NLServizi.getLength(); i++){
					// Children are matched by node name, so id and descrizione may come in any
					// order; a missing one leaves that field of the cybMultiString unset.
					cybMultiString servizio = new cybMultiString();
					for (int j=0; j<NLServizi.item(i).getChildNodes().getLength(); j++){
						if(NLServizi.item(i).getChildNodes().item(j).getNodeName().equals("id"))
							servizio.ID = NLServizi.item(i).getChildNodes().item(j).getTextContent();
						if(NLServizi.item(i).getChildNodes().item(j).getNodeName().equals("descrizione"))
							servizio.Descr = NLServizi.item(i).getChildNodes().item(j).getTextContent();
					}
					combo_servizio.addItem(servizio);
				}
				combo_servizio.revalidate();
				combo_servizio.repaint();
			}
		});
		
		
		// These run after initComponents, so they replace the ID display and selection set there:
		// the carrier combo shows and selects by description only.
		combo_spedizioniere.setViewID(false);
		combo_spedizioniere.setSelectID(false);
		combo_spedizioniere.setViewDescr(true);
		combo_spedizioniere.setSelectDescr(true);
		
		PanelMain.componentsManager(2);
		ToolBar2.buttonManager(5);
		ToolBar2.getButton("but_print").setVisible(true);
		ToolBar2.getButton("but_print").setEnabled(true);
		// The search button acts as Stop, because its toolbar event goes to
		// ToolBarCybToolBarEventStop; it starts disabled until a print is running.
		ToolBar2.getButton("but_search").setVisible(true);
		ToolBar2.getButton("but_search").setEnabled(false);
		ToolBar2.getButton("but_search").setIcon(Main.RetrieveIcon("stop_24"));
		ToolBar2.getButton("but_search").setToolTipText("Stop");
		// Starts on all dates, so both pickers are disabled, the same as after
		// cybRadioButtonActionPerformed.
		rad_data_all.setSelected(true);
		rad_data_sel.setSelected(false);
		data_a.setEnabled(false);
		data_da.setEnabled(false);
	}

	// <editor-fold defaultstate="collapsed" desc=" Generated Code ">
	private void initComponents()
	{
		ToolBar2 = new cybToolBar();
		ToolBar2.but_print.setEnabledInNavigating(true);
		PanelMain = new cybPanel();
		tab_main = new JTabbedPane();
		
		StatusBar = new cybStatusBar();
		// The title-bar close does nothing by itself; the listener below routes it to
		// formWindowClosing, which cleans up and disposes.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);

		setTitle("Stampa Fatturato Servizi");
		setIconImages(Main.imageList);
		setName("fatt_totserv");
		addWindowListener(new java.awt.event.WindowAdapter()
		{
			public void windowClosing(java.awt.event.WindowEvent evt)
			{
				formWindowClosing(evt);
			}

			public void windowOpened(WindowEvent arg0) {
			}
		});


		PanelContainer = new cybPanel();
		PanelContainer.setName(getName());

		// Only Print, Search and Exit are wired: Print launches the print, Search acts as Stop and
		// Exit goes through the window-closing path.
		ToolBar2.addToolBarEventListener(new cybToolBarEventListener()
		{
			public void cybToolBarEventNew(cybToolBarEvent evt)
			{
			}

			public void cybToolBarEventEdit(cybToolBarEvent evt)
			{
				
			}

			public void cybToolBarEventSave(cybToolBarEvent evt)
			{
			}

			public void cybToolBarEventPrint(cybToolBarEvent evt)
			{
				ToolBarCybToolBarEventLaunch(evt);
			}

			public void cybToolBarEventSearch(cybToolBarEvent evt)
			{
				ToolBarCybToolBarEventStop(evt);
			}

			public void cybToolBarEventLaunch(cybToolBarEvent evt)
			{
			}

			public void cybToolBarEventBegin(cybToolBarEvent evt)
			{
			}

			public void cybToolBarEventPrev(cybToolBarEvent evt)
			{
			}

			public void cybToolBarEventNext(cybToolBarEvent evt)
			{
			}

			public void cybToolBarEventEnd(cybToolBarEvent evt)
			{
			}

			public void cybToolBarEventUndo(cybToolBarEvent evt)
			{
			}

			public void cybToolBarEventDelete(cybToolBarEvent evt)
			{
			}

			public void cybToolBarEventExit(cybToolBarEvent evt)
			{
				ToolBarCybToolBarEventExit(evt);

			}

			public void cybToolBarEventButtonPressed(cybToolBarEvent evt)
			{
			}

			public void cybToolBarEventButtonAdded(cybToolBarEvent evt)
			{
			}

			public void cybToolBarEventButtonRemoved(cybToolBarEvent evt)
			{
			}

			public void cybToolBarEventMail(cybToolBarEvent evt){}
			
			public void cybToolBarEventImport(cybToolBarEvent evt) {}
		});

		
		PanelMain.setBorder(BorderFactory.createEtchedBorder());

		tab_main.setFont(new java.awt.Font("DejaVu Serif", 0, 12));

		tab_filtri = new cybPanel();
		tab_main.addTab("Filtri", null, tab_filtri, null);
		getContentPane().add(PanelContainer);

		cybFormLabel = new cybFormLabel();
		cybFormLabel.setText("Azienda");

		SetPanelMain(PanelMain);

		GroupLayout gl_PanelMain = new GroupLayout(PanelMain);
		gl_PanelMain.setHorizontalGroup(
			gl_PanelMain.createParallelGroup(Alignment.LEADING)
				.addComponent(tab_main, GroupLayout.DEFAULT_SIZE, 595, Short.MAX_VALUE)
		);
		gl_PanelMain.setVerticalGroup(
			gl_PanelMain.createParallelGroup(Alignment.LEADING)
				.addComponent(tab_main, GroupLayout.PREFERRED_SIZE, 426, Short.MAX_VALUE)
		);
		PanelMain.setLayout(gl_PanelMain);
		
		cybPanel_3 = new cybPanel();
		cybPanel_3.setBorder(Main.cybTitledBorder("Spedizioniere"));
		
		label_contratto = new cybFormLabel();
		label_contratto.setFont(new java.awt.Font("DejaVu Serif", 0, 12));
		label_contratto.setText("Spedizioniere");
		label_contratto.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));
		
		combo_spedizioniere = new cybComboBox();
		combo_spedizioniere.setEnabledInSearching(true);
		combo_spedizioniere.setEnabled(true);
		combo_spedizioniere.setBorder(Main.greybord);
		combo_spedizioniere.setSelectID(true);
		combo_spedizioniere.setViewID(true);
		
		cybPanel_2 = new cybPanel();
		cybPanel_2.setBorder(Main.cybTitledBorder("Data"));
		
		rad_data_all = new cybRadioButton();
		rad_data_all.setEnabledInSearching(true);
		group_data.add(rad_data_all);
		rad_data_all.setText("Tutti");
		rad_data_all.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				cybRadioButtonActionPerformed(evt);
			}
		});
		
		
		rad_data_sel = new cybRadioButton();
		rad_data_sel.setEnabledInSearching(true);
		group_data.add(rad_data_sel);
		rad_data_sel.setText("Selezione");
		rad_data_sel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				cybRadioButton_1ActionPerformed(evt);
			}
		});
		
		label_2 = new cybFormLabel();
		label_2.setFont(new java.awt.Font("DejaVu Serif", 0, 12));
		label_2.setText("Da Data");
		label_2.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));
		
		data_da = new cybDatePicker();
		data_da.setID("1");
		data_da.setBorder(Main.greybord);
		data_da.setEnabled(true);
		
		label_3 = new cybFormLabel();
		label_3.setFont(new java.awt.Font("DejaVu Serif", 0, 12));
		label_3.setText("A Data");
		label_3.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));
		
		data_a = new cybDatePicker();
		data_a.setID("1");
		data_a.setBorder(Main.greybord);
		data_a.setEnabled(true);
		
		cybPanel = new cybPanel();
		cybPanel.setVisible(false);
		cybPanel.setBorder(Main.cybTitledBorder("Stato"));
		
		cybPanel_1 = new cybPanel();
		cybPanel_1.setBorder(Main.cybTitledBorder("Servizio"));
		// The date and state panels sit side by side at 200 px each, and the carrier and service
		// panels are stacked below them at 80 px high.
		GroupLayout gl_tab_filtri = new GroupLayout(tab_filtri);
		gl_tab_filtri.setHorizontalGroup(
			gl_tab_filtri.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_tab_filtri.createSequentialGroup()
					.addGap(6)
					.addGroup(gl_tab_filtri.createParallelGroup(Alignment.TRAILING, false)
						.addComponent(cybPanel_1, Alignment.LEADING, 0, 0, Short.MAX_VALUE)
						.addComponent(cybPanel_3, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addGroup(Alignment.LEADING, gl_tab_filtri.createSequentialGroup()
							.addComponent(cybPanel_2, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
							.addGap(6)
							.addComponent(cybPanel, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)))
					.addContainerGap(178, Short.MAX_VALUE))
		);
		gl_tab_filtri.setVerticalGroup(
			gl_tab_filtri.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_tab_filtri.createSequentialGroup()
					.addGap(6)
					.addGroup(gl_tab_filtri.createParallelGroup(Alignment.LEADING)
						.addComponent(cybPanel_2, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
						.addComponent(cybPanel, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(cybPanel_3, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(cybPanel_1, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
					.addGap(37))
		);
		
		rad_stato_all = new cybRadioButton();
		rad_stato_all.setEnabledInSearching(true);
		group_stato.add(rad_stato_all);
		rad_stato_all.setSelected(true);
		rad_stato_all.setText("Tutti");
		
		rad_stato_fat = new cybRadioButton();
		rad_stato_fat.setEnabledInSearching(true);
		group_stato.add(rad_stato_fat);
		rad_stato_fat.setText("Fatturati");
		
		rad_stato_non = new cybRadioButton();
		rad_stato_non.setEnabledInSearching(true);
		group_stato.add(rad_stato_non);
		rad_stato_non.setText("Non Fatturati");
		
		GroupLayout gl_cybPanel = new GroupLayout(cybPanel);
		gl_cybPanel.setHorizontalGroup(
			gl_cybPanel.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_cybPanel.createSequentialGroup()
					.addContainerGap()
					.addGroup(gl_cybPanel.createParallelGroup(Alignment.LEADING)
						.addComponent(rad_stato_all, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
						.addComponent(rad_stato_fat, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
						.addComponent(rad_stato_non, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE))
					.addContainerGap(82, Short.MAX_VALUE))
		);
		gl_cybPanel.setVerticalGroup(
			gl_cybPanel.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_cybPanel.createSequentialGroup()
					.addContainerGap()
					.addComponent(rad_stato_all, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
					.addGap(6)
					.addComponent(rad_stato_fat, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
					.addGap(6)
					.addComponent(rad_stato_non, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(106, Short.MAX_VALUE))
		);
		cybPanel.setLayout(gl_cybPanel);
		GroupLayout gl_cybPanel_2 = new GroupLayout(cybPanel_2);
		gl_cybPanel_2.setHorizontalGroup(
			gl_cybPanel_2.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_cybPanel_2.createSequentialGroup()
					.addGap(6)
					.addGroup(gl_cybPanel_2.createParallelGroup(Alignment.LEADING)
						.addComponent(rad_data_all, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
						.addComponent(rad_data_sel, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
						.addComponent(data_da, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
						.addComponent(label_3, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
						.addComponent(data_a, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
						.addComponent(label_2, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
					.addContainerGap(38, Short.MAX_VALUE))
		);
		gl_cybPanel_2.setVerticalGroup(
			gl_cybPanel_2.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_cybPanel_2.createSequentialGroup()
					.addGap(6)
					.addComponent(rad_data_all, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
					.addGap(3)
					.addComponent(rad_data_sel, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
					.addGap(18)
					.addComponent(label_2, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
					.addGap(1)
					.addComponent(data_da, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
					.addGap(11)
					.addComponent(label_3, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
					.addGap(1)
					.addComponent(data_a, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE))
		);
		cybPanel_2.setLayout(gl_cybPanel_2);
		
		label_track = new cybFormLabel();
		label_track.setFont(new java.awt.Font("DejaVu Serif", 0, 12));
		label_track.setText("Servizio");
		label_track.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));
		
		combo_servizio = new cybComboBox();
		combo_servizio.setEnabledInSearching(true);
		combo_servizio.setEnabled(true);
		combo_servizio.setBorder(Main.greybord);
		GroupLayout gl_cybPanel_1 = new GroupLayout(cybPanel_1);
		gl_cybPanel_1.setHorizontalGroup(
			gl_cybPanel_1.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_cybPanel_1.createSequentialGroup()
					.addGap(6)
					.addGroup(gl_cybPanel_1.createParallelGroup(Alignment.LEADING)
						.addComponent(combo_servizio, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
						.addComponent(label_track, GroupLayout.PREFERRED_SIZE, 61, GroupLayout.PREFERRED_SIZE))
					.addContainerGap(197, Short.MAX_VALUE))
		);
		gl_cybPanel_1.setVerticalGroup(
			gl_cybPanel_1.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_cybPanel_1.createSequentialGroup()
					.addGap(6)
					.addComponent(label_track, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
					.addGap(1)
					.addComponent(combo_servizio, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(18, Short.MAX_VALUE))
		);
		cybPanel_1.setLayout(gl_cybPanel_1);
		GroupLayout gl_cybPanel_3 = new GroupLayout(cybPanel_3);
		gl_cybPanel_3.setHorizontalGroup(
			gl_cybPanel_3.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_cybPanel_3.createSequentialGroup()
					.addGap(6)
					.addGroup(gl_cybPanel_3.createParallelGroup(Alignment.LEADING)
						.addComponent(label_contratto, GroupLayout.PREFERRED_SIZE, 142, GroupLayout.PREFERRED_SIZE)
						.addComponent(combo_spedizioniere, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE))
					.addGap(190))
		);
		gl_cybPanel_3.setVerticalGroup(
			gl_cybPanel_3.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_cybPanel_3.createSequentialGroup()
					.addGap(6)
					.addComponent(label_contratto, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
					.addGap(1)
					.addComponent(combo_spedizioniere, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
		);
		cybPanel_3.setLayout(gl_cybPanel_3);
		tab_filtri.setLayout(gl_tab_filtri);

		// Hidden until a print starts; Launch shows it with Mostra and Abilita hides it again.
		StatusBar.Nascondi();

		// One FrameServer per window carries the session-polling queue; registering this frame
		// makes it receive the queue callbacks.
		srv = new FrameServer(Main.sysconf.getServer_BaseUrl());
		srv.addServerEventListener(this);

		StatusBar.label_message.setText("");
		StatusBar.addProgress(100);

		StatusBar.label_message.setText("");

		StatusBar.progress_bar.setVisible(false);

		GroupLayout groupLayout_temp = new GroupLayout(getContentPane());
		groupLayout_temp.setHorizontalGroup(
			groupLayout_temp.createParallelGroup(Alignment.LEADING)
				.addComponent(PanelContainer, GroupLayout.PREFERRED_SIZE, 600, GroupLayout.PREFERRED_SIZE)
		);
		groupLayout_temp.setVerticalGroup(
			groupLayout_temp.createParallelGroup(Alignment.LEADING)
				.addComponent(PanelContainer, GroupLayout.PREFERRED_SIZE, 500, GroupLayout.PREFERRED_SIZE)
		);
		GroupLayout gl_PanelContainer = new GroupLayout(PanelContainer);
		gl_PanelContainer.setHorizontalGroup(
			gl_PanelContainer.createParallelGroup(Alignment.LEADING)
				.addComponent(ToolBar2, GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE)
				.addGroup(gl_PanelContainer.createSequentialGroup()
					.addGap(1)
					.addComponent(StatusBar, GroupLayout.DEFAULT_SIZE, 599, Short.MAX_VALUE))
				.addGroup(gl_PanelContainer.createSequentialGroup()
					.addGap(1)
					.addComponent(PanelMain, GroupLayout.DEFAULT_SIZE, 599, Short.MAX_VALUE))
		);
		gl_PanelContainer.setVerticalGroup(
			gl_PanelContainer.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_PanelContainer.createSequentialGroup()
					.addComponent(ToolBar2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(PanelMain, GroupLayout.DEFAULT_SIZE, 430, Short.MAX_VALUE)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(StatusBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
		);
		PanelContainer.setLayout(gl_PanelContainer);
		
		
		getContentPane().setLayout(groupLayout_temp);
		

		SetToolbar(ToolBar2);

		// pack sizes the window from the preferred sizes above, giving PanelContainer a 600 by 500
		// area.
		pack();

	}// </editor-fold>
	/**
	 * Gestisce l'uscita dalla finestra
	 */
	private void formWindowClosing(WindowEvent evt)
	{
		// The stop request is sent only while a print runs, so closing an idle window makes no
		// server call.
		if(play)
			PreClose();
		// Removes this frame from the open-window list and gives focus and resizing back to the
		// main menu frame.
		Main.lstWindows.removeElement(this);
		Main.frmMenu.setEnabled(true);
		Main.frmMenu.setFocusable(true);
		Main.frmMenu.setResizable(true);

		dispose();
	}

	/**
	 * Same steps as ToolBarCybToolBarEventStop without re-enabling the form, since the window is
	 * disposed right after.
	 */
	public void PreClose()
	{
		Main.ServerCall(percorso, "RPC_azione=stop");
		play = false;
		srv.removeServerEventListener(this);
		Main.stopWaitCursor();
		Main.frmMenu.tab_main.setEnabled(true);
	}

	/**
	 * Gestisce la chiusura della finestra cliccando il tasto Esci della toolbar
	 */
	private void ToolBarCybToolBarEventExit(cybToolBarEvent evt)
	{
		// Reuses the window-closing path, so Exit and the title-bar close run the same cleanup in
		// formWindowClosing.
		processWindowEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
	}

	/**
	 * Returns the form to its idle state: Print on, Stop off, play cleared, status bar hidden and
	 * filters editable; the date pickers are enabled only when Selezione is chosen.
	 */
	public void Abilita()
	{
		ToolBar2.getButton("but_print").setEnabled(true);
		ToolBar2.getButton("but_search").setEnabled(false);
		play = false;
		StatusBar.Nascondi();
		rad_data_all.setEnabled(true);
		rad_data_sel.setEnabled(true);
		data_da.setEnabled(rad_data_sel.isSelected());
		data_a.setEnabled(rad_data_sel.isSelected());
		combo_spedizioniere.setEnabled(true);
		combo_servizio.setEnabled(true);
	}

	/**
	 * Puts the form into its running state so the filters cannot change mid-print; only Stop stays
	 * usable, and play becomes true, which lets polling continue.
	 */
	public void Disabilita()
	{
		ToolBar2.getButton("but_print").setEnabled(false);
		ToolBar2.getButton("but_search").setEnabled(true);
		play = true;
		rad_data_all.setEnabled(false);
		rad_data_sel.setEnabled(false);
		data_da.setEnabled(false);
		data_a.setEnabled(false);
		combo_spedizioniere.setEnabled(false);
		combo_servizio.setEnabled(false);
	}

	/**
	 * Tells the server to stop and clears play, so a poll already in flight hides the status bar
	 * instead of re-queuing; it then unregisters from srv before restoring the form.
	 */
	private void ToolBarCybToolBarEventStop(cybToolBarEvent evt){
		
		Main.ServerCall(percorso, "RPC_azione=stop");
		play = false;
		
		srv.removeServerEventListener(this);
		Main.stopWaitCursor();
		Main.frmMenu.tab_main.setEnabled(true);
		Abilita();
	}
	
	/**
	 * Avvia la stampa sul server e il controllo dell'avanzamento
	 */
	private void ToolBarCybToolBarEventLaunch(cybToolBarEvent evt)
	{
		// Registered again because a stop, an error message or a finished download removes this
		// listener.
		srv.addServerEventListener(this);
		Main.startWaitCursor();
		String msg = "E' necessario inserire: \n";
		// Cleared so a true value left from an earlier run cannot trigger a download before this
		// run reports 100.
		finito = false;

        String stato = "";
		String stato_name = rad_stato_all.getText();

		if(rad_stato_fat.isSelected()){
			stato = "1";
            stato = rad_stato_fat.getText();
		}else if(rad_stato_non.isSelected()){
			stato = "0";
            stato = rad_stato_non.getText();
		}

		// The query is RPC_azione=play followed by data_da, data_a, spedizioniere and its name,
		// servizio and its name, and stato and stato_name, each value appended as the widgets
		// return it.
		param = "RPC_azione=play";

        param = param.concat("&data_da=").concat(data_da.getDateAsString()).concat("&data_a=").concat(data_a.getDateAsString());
		param = param.concat("&spedizioniere=").concat(combo_spedizioniere.getSelectedItemID()).concat("&spedizioniere_name=").concat(combo_spedizioniere.getSelectedItemDescr());
		param = param.concat("&servizio=").concat(combo_servizio.getSelectedItemID()).concat("&servizio_name=").concat(combo_servizio.getSelectedItemDescr());
		param = param.concat("&stato=").concat(stato).concat("&stato_name=").concat(stato_name);

		XMLPrint = Main.ServerCall(percorso, "".concat(param));

		// Anything but a trimmed OK in stato is a rejection: the form is restored, the
		// comma-separated errori names are marked on PanelMain, and each comma-separated testo
		// part becomes one line of the message; testo "A,B" gives the header line, then A and B on
		// their own lines.
		if(!XMLPrint.getElementsByTagName("stato").item(0).getTextContent().trim().equals("OK")){
			Main.stopWaitCursor();
			Main.frmMenu.tab_main.setEnabled(true);
			Abilita();
			PanelMain.setErrors(XMLPrint.getElementsByTagName("errori").item(0).getTextContent().toString().split(","), true);

			for (String testo : XMLPrint.getElementsByTagName("testo").item(0).getTextContent().toString().split(","))
				msg = msg + testo + "\n";
			cybMessage.MSGBASE(this, msg);
			return;
		}

		// The form is locked and the status bar shown only after the server accepted the request.
		Disabilita();
		Main.startWaitCursor();
		StatusBar.Mostra();
		Main.frmMenu.tab_main.setEnabled(false);

		// First poll of the session script; its result arrives in cybServerEventCallFinished,
		// which schedules the polls that follow.
		srv.addToQueue("check_sessione", "scripts/sessione", "RPC_NoSesUpdate=1");
		srv.StartQueue();
	}

	public void Get(cybTable modelSearch, int rowselect)
	{
		if(rowselect >= 0)
		{
			modelSearch.getRowCount();
		}
	}
	/**
	 * Choosing Tutti clears both dates and their error marks, so no stale range goes out with the
	 * next print.
	 */
	private void cybRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {

		rad_data_all.setSelected(true);
		rad_data_sel.setSelected(false);
		data_a.setEnabled(false);
		data_da.setEnabled(false);

		data_a.setDateFromString("");
		data_da.setDateFromString("");

		data_a.setErrors(false);
		data_da.setErrors(false);
	}

	/**
	 * Choosing Selezione enables both pickers, and setWhite gives them their plain look again.
	 */
	private void cybRadioButton_1ActionPerformed(java.awt.event.ActionEvent evt) {

		rad_data_all.setSelected(false);
		rad_data_sel.setSelected(true);
		data_a.setEnabled(true);
		data_da.setEnabled(true);
		data_da.setWhite();
		data_a.setWhite();

	}
	/**
	 * These are initialized at their declaration, before the constructor body runs, so
	 * initComponents can add the radio buttons to them even though they are declared down here.
	 */
	private final ButtonGroup group_data = new ButtonGroup();
	private final ButtonGroup group_stato = new ButtonGroup();
public void cybServerEventCallStarted(cybServerEvent evt)
{
}

/**
 * Handles only items named check_sessione, whose result must carry phase and progress elements.
 * Progress is parsed as an integer, and unparsable text counts as 0, so polling goes on. For
 * example, progress "42" shows the phase with 42 and queues another poll while play is true.
 */
public void cybServerEventCallFinished(cybServerEvent evt)
{
		if (evt.getSource() instanceof cybServerItem)
		{
			cybServerItem tmp = (cybServerItem) evt.getSource();
			if (tmp.getName().equals("check_sessione"))
			{
				String phase = tmp.Result.getElementsByTagName("phase").item(0).getTextContent().trim();
				String progress = tmp.Result.getElementsByTagName("progress").item(0).getTextContent().trim();
				finito = false;
				int prog = 0;
				try
				{
					prog = Integer.parseInt(progress);
				}
				catch (Exception e)
				{
					prog = 0;
				}

				StatusBar.setText(phase, prog);

				// A progress of 100 ends polling either way, but only an empty message marks the
				// print as finished. For example, progress "100" with message "" downloads the
				// PDF; progress "100" with message "x" shows the message and re-enables the form.
				if( prog >= 100 )
				{
					if(tmp.Result.getElementsByTagName("message").item(0).getTextContent().trim().equals(""))
						finito = true;
					else
					{
						// With a message the run ends without a download: finito stays false, the
						// listener is removed and the message is shown to the user.
						srv.removeServerEventListener(this);
						Main.stopWaitCursor();
						Main.frmMenu.tab_main.setEnabled(true);
						cybMessage.MSGBASE(this, tmp.Result.getElementsByTagName("message").item(0).getTextContent().trim());
					}

					// Reached for both outcomes of progress 100, so the form is editable again
					// while the download in cybServerEventQueueEnded is still pending.
					Abilita();
				}
				else
				{
					// Interroga di nuovo la sessione finché la stampa non arriva al 100%
					try{
						if(play)
						{
							srv.flushQueue();
							srv.addToQueue("check_sessione", "scripts/sessione", "RPC_NoSesUpdate=1");
							srv.StartQueue();
						}
						else
							StatusBar.Nascondi();

					}catch(Exception e){}
				}
			}
		}
	}

public void cybServerEventQueueEnded(cybServerEvent evt)
{
		// Downloads only after a poll reported progress 100 with an empty message; every other
		// queue end, including those between polls, does nothing.
		if(finito == true){
			srv.removeServerEventListener(this);
			// Reset and unregistered first, so a later queue end cannot download the same file
			// again.
			finito = false;
			StatusBar.Nascondi();
			String full_local_path = Main.NomePDF("Stampa_Tracking");
			// The server file lives under temp/ with the name from the play reply; nome "x.pdf"
			// gives temp/x.pdf.
			String full_server_path = "temp/".concat(XMLPrint.getElementsByTagName("nome").item(0).getTextContent().trim());

			// Copied to the local path and then opened; the cursor and the main tab are restored
			// only after that.
			Main.ServerFile(full_local_path, full_server_path);
			Main.OpenFile(full_local_path);

			Main.stopWaitCursor();
			Main.frmMenu.tab_main.setEnabled(true);
		}
	}

public void cybServerEventQueueElementAdded(cybServerEvent evt)
{
}

public void cybServerEventQueueElementRemoved(cybServerEvent evt)
{
}


}
