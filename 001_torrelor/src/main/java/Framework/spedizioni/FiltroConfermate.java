/*
 * A Swing window that collects a date range, a customer and, for confirmed shipments, a contract,
 * service and tracking state, then asks the server to build a shipment list and opens the
 * resulting PDF. Launch sends RPC_azione=lista to percorso. If the reply's content is OK, a wait
 * layer starts and a check_sessione call is queued on srv. Each finished call reads phase and
 * progress, updates the status bar and requeues itself until progress reaches 100. When the queue
 * ends with finito set, the file named in the launch reply is downloaded and opened. The shared
 * play flag drives the button states through AbilitaMaschera and decides whether closing the
 * window first sends a stop call.
 */
package Framework.spedizioni;

import Framework.FrameServer;
import Framework.Main;

import torrelor.check.cybMessage;
import torrelor.disk.cybFile;
import torrelor.http.cybServerEvent;
import torrelor.http.cybServerEventListener;
import torrelor.http.cybServerItem;
import torrelor.string.cybMultiString;
import torrelor.swing.cybComboBox;
import torrelor.swing.cybDatePicker;
import torrelor.swing.cybFormLabel;
import torrelor.swing.cybFrame;
import torrelor.swing.cybLayerWait;
import torrelor.swing.cybPanel;
import torrelor.swing.cybStatusBar;
import torrelor.swing.cybTable;
import torrelor.swing.cybTextField;
import torrelor.swing.cybToolBar;
import torrelor.swing.cybToolBarEvent;
import torrelor.swing.cybToolBarEventListener;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class FiltroConfermate extends cybFrame implements cybServerEventListener {

	private static final long serialVersionUID = 1L;
    /**
     * Reply of the customer search, handed to the search form opened by
     * but_searchcliActionPerformed.
     */
    public Document searchcli = null;
    public Document search = null;
    public boolean getsearch = false;
    /**
     * Fixed at construction: it controls whether the contract, service and state fields are shown
     * and filled, whether the contratto parameter is sent, and the confermate=true/false parameter
     * of the list request.
     */
    private boolean confermate;
    /**
     * Server path used by both the lista request and the stop request.
     */
    public String percorso = "spedizioni/spedizioni";
    /**
     * Queue-based server client used only for polling check_sessione; this frame registers itself
     * as its listener in the constructor.
     */
    public FrameServer srv = new FrameServer(Main.sysconf.getServer_BaseUrl());
    /**
     * Last progress reply received while polling; it is overwritten on every check_sessione
     * result.
     */
    public Document XmlCombo = null;
    /**
     * Holds the launch reply, whose file element cybServerEventQueueEnded reads to build the
     * server path; EventStop replaces it with the stop reply.
     */
    public Document XMLPrint = null;
    /**
     * True from a successful launch until stop, completion or a server-reported error; polling
     * results are ignored while it is false.
     */
    private boolean play = false;
    /**
     * Set true only when progress reaches 100 with an empty message; it is reset at each launch
     * and each progress reply, and it tells cybServerEventQueueEnded whether to download.
     */
    private boolean finito = false;
	private JButton but_searchcli;
	private cybComboBox combo_contratto;
	private cybComboBox combo_track;
	private cybDatePicker date_end;
	private cybDatePicker date_start;
	private cybPanel jPanel1;
	private JLabel label_2;
	private JLabel label_3;
	private JLabel label_4;
	private JLabel label_contratto;
	private JLabel label_track;
	private JToolBar main_ToolBar;
	public cybTextField text_cliente;
	/**
	 * Hidden field holding the customer code; it travels with text_cliente as the codcliente
	 * parameter.
	 */
	public cybTextField text_codice;
	private JToolBar toolbar_cliente;
	public cybPanel PanelContainer;
	public JTabbedPane tabbedPane;
	public cybPanel cybPanel;
	public cybPanel cybPanel_1;
	public cybPanel cybPanel_2;
	public cybPanel cybPanel_3;
	public cybToolBar ToolBar;
	public cybComboBox combo_servizio;
	public cybFormLabel label_servizio;
	public cybStatusBar StatusBar;
	
	/**
	 * Crea la finestra di filtro delle spedizioni
	 * @param confermate true se la lista riguarda le spedizioni confermate
	 */
	public FiltroConfermate(boolean confermate) {
		// Stored first because the visibility and combo-filling steps below read it.
		this.confermate = confermate;
		
		//Inizializzo componenti
		initComponents();
		
		//Aggiungo i listener
		srv.addServerEventListener(this);

		ToolBar.buttonManager(5);
		
		//Seleziono e rendo attivi i bottoni
		ToolBar.getButton("but_launch").setVisible(true);
		ToolBar.getButton("but_launch").setEnabled(true);
		ToolBar.getButton("but_launch").setIcon(Main.RetrieveIcon("print_24"));
		ToolBar.getButton("but_launch").setToolTipText("Genera Lista");

		ToolBar.getButton("but_begin").setVisible(true);
		ToolBar.getButton("but_begin").setEnabled(true);
		ToolBar.getButton("but_begin").setIcon(Main.RetrieveIcon("stop_24"));
		ToolBar.getButton("but_begin").setToolTipText("Stop");
		// Stop is configured but starts disabled; AbilitaMaschera later enables it only while play
		// is true.
		ToolBar.getButton("but_begin").setEnabled(false);

		setIconImage(Main.RetrieveIcon("logo5", "gif").getImage()); //Assegno l'icona
		
		//Gestisco il caso sia attivo o no il campo Contratto
		combo_contratto.setVisible(this.confermate);
		combo_servizio.setVisible(this.confermate);
		label_contratto.setVisible(this.confermate);
		label_servizio.setVisible(this.confermate);
		
		if (this.confermate) {
			// Each contratto element must have codice and numero children, otherwise item(0) is
			// null and getTextContent throws, aborting construction.
			Document contratti = Main.ServerCall("tabelle/contratti", "RPC_azione=fill");
			NodeList nlcontratti = contratti.getElementsByTagName("contratto");	
			for (int i = 0; i < nlcontratti.getLength(); i++) {
				Element elcontratti = (Element)nlcontratti.item(i);
				combo_contratto.addItem(elcontratti.getElementsByTagName("codice").item(0).getTextContent(),
						     		    elcontratti.getElementsByTagName("numero").item(0).getTextContent());
				
		 	}
		}
		
		//Gestisco il caso sia attivo o no il campo stato
		combo_track.setVisible(this.confermate) ;
		combo_track.setVisible(this.confermate) ;
		label_track.setVisible(this.confermate) ;

		//Riempio combo stato 
		if (this.confermate)
		{
			// Tracking states come from the same server path as the list, using
			// RPC_azione=fillTrack; each track needs stato and descrizione children.
			Document track = Main.ServerCall("spedizioni/spedizioni",  "RPC_azione=fillTrack");
			NodeList nltrack  = track.getElementsByTagName("track");
			for (int i = 0; i < nltrack.getLength(); i++)
			{
			Element eltrack = (Element)nltrack.item(i);
			combo_track.addItem( 	eltrack.getElementsByTagName("stato").item(0).getTextContent(), 
									eltrack.getElementsByTagName("descrizione").item(0).getTextContent() );
			}
		}
		
		combo_track.setSearchAsYouType(true); 
		
		//Inizializzo le date
		Calendar oggi = Calendar.getInstance();
		// Default range ends today and starts four days earlier, e.g. the 10th gives a start on
		// the 6th; Calendar.add rolls back across month boundaries, so the 2nd gives the 28th or
		// 29th or 30th or 31st of the previous month.
		date_end.setDateFromCal( oggi );
		oggi.add(Calendar.DAY_OF_MONTH, -4);
		date_start.setDateFromCal( oggi );

		// Customer-type companies cannot choose another customer: the code and name are fixed to
		// the company's own, and editing and search are disabled. The state combo keeps the
		// visibility set above.
		if  (  Main.sysUtente.getTipoAzienda().equals("cli")  )
		{
			combo_contratto.setVisible(false);
			combo_servizio.setVisible(false);
			label_contratto.setVisible(false);
			label_servizio.setVisible(false);
			
			text_codice.setText( Main.codAzienda);
			text_cliente.setText( Main.descAzienda);
			text_cliente.setEnabled(false);
			but_searchcli.setEnabled(false);
		}
		
		// Hidden until a run starts; AbilitaMaschera shows it only while play is true.
		StatusBar.setVisible(false);
	}	

	//Inizializza i componenti
	@SuppressWarnings("serial")
	private void initComponents() {
		
		// Closing does nothing by default, so all cleanup, including stopping a running job,
		// happens in formWindowClosing via the listener below.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("Lista Confermate");
		setName("sped_confermate");
		setResizable(false);	
		addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent evt) {
				formWindowClosing(evt);
			}
		});

		PanelContainer = new cybPanel();
		main_ToolBar = new JToolBar();
		main_ToolBar.setEnabled(false);
		main_ToolBar.setVisible(false);
		cybPanel_3 = new cybPanel();
		cybPanel_3.setBorder(
				new EtchedBorder(EtchedBorder.LOWERED, null, null));
		ToolBar = new cybToolBar();
		// Only Search, Launch, Begin (used as Stop) and Exit are wired; the remaining toolbar
		// events are ignored.
		ToolBar.addToolBarEventListener(new cybToolBarEventListener() {
			public void cybToolBarEventNew(cybToolBarEvent evt) {}
			public void cybToolBarEventEdit(cybToolBarEvent evt) {}
			public void cybToolBarEventSave(cybToolBarEvent evt) {}
			public void cybToolBarEventPrint(cybToolBarEvent evt) {}
			public void cybToolBarEventSearch(cybToolBarEvent evt) { but_searchcliActionPerformed(); }
			public void cybToolBarEventLaunch(cybToolBarEvent evt) { but_launchActionPerformed(); }
			public void cybToolBarEventBegin(cybToolBarEvent evt) { EventStop(); }
			public void cybToolBarEventPrev(cybToolBarEvent evt) {}
			public void cybToolBarEventNext(cybToolBarEvent evt) {}
			public void cybToolBarEventEnd(cybToolBarEvent evt) {}
			public void cybToolBarEventUndo(cybToolBarEvent evt) {}
			public void cybToolBarEventDelete(cybToolBarEvent evt) {}
			public void cybToolBarEventExit(cybToolBarEvent evt) { but_exitActionPerformed(); }
			public void cybToolBarEventButtonPressed(cybToolBarEvent evt) {}
			public void cybToolBarEventButtonAdded(cybToolBarEvent evt) {}
			public void cybToolBarEventButtonRemoved(cybToolBarEvent evt) {}
			public void cybToolBarEventMail(cybToolBarEvent evt) {}
			public void cybToolBarEventImport(cybToolBarEvent evt) {}
		});
		tabbedPane = new JTabbedPane(JTabbedPane.TOP);
		StatusBar = new cybStatusBar();
		jPanel1 = new cybPanel();
		tabbedPane.addTab("Confermate", null, jPanel1, null);
		jPanel1.setBorder(
				BorderFactory.createTitledBorder(
						null, "Ricerca", TitledBorder.DEFAULT_JUSTIFICATION,
						TitledBorder.DEFAULT_POSITION, null,
						new Color(204, 204, 204)));
		cybPanel = new cybPanel();
		cybPanel.setBorder(Main.cybTitledBorder("Data"));
		cybPanel_1 = new cybPanel();
		cybPanel_1.setBorder(Main.cybTitledBorder("Ragione Sociale"));
		cybPanel_2 = new cybPanel();
		cybPanel_2.setBorder(Main.cybTitledBorder("Dati"));
		GroupLayout gl_jPanel1 = new GroupLayout(jPanel1);
		gl_jPanel1.setHorizontalGroup(
			gl_jPanel1.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_jPanel1.createSequentialGroup()
					.addContainerGap()
					.addGroup(gl_jPanel1.createParallelGroup(Alignment.LEADING)
						.addComponent(cybPanel_2, GroupLayout.PREFERRED_SIZE, 411, GroupLayout.PREFERRED_SIZE)
						.addGroup(gl_jPanel1.createParallelGroup(Alignment.TRAILING, false)
							.addComponent(cybPanel_1, Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 411, GroupLayout.PREFERRED_SIZE)
							.addComponent(cybPanel, GroupLayout.PREFERRED_SIZE, 411, GroupLayout.PREFERRED_SIZE)))
					.addContainerGap(143, Short.MAX_VALUE))
		);
		gl_jPanel1.setVerticalGroup(
			gl_jPanel1.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_jPanel1.createSequentialGroup()
					.addComponent(cybPanel, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE)
					.addGap(11)
					.addComponent(cybPanel_1, GroupLayout.PREFERRED_SIZE, 73, GroupLayout.PREFERRED_SIZE)
					.addGap(11)
					.addComponent(cybPanel_2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(80, Short.MAX_VALUE))
		);
		label_contratto  = new JLabel();
		label_contratto.setFont(new Font("DejaVu Serif", 0, 12));
		label_contratto.setText("Contratto");
		label_contratto.setBorder(
				BorderFactory.createEmptyBorder(0, 2, 0, 0));
		combo_contratto  = new cybComboBox();
		combo_contratto.setEnabled(true);
		combo_contratto.setBorder(Main.greybord);
		combo_contratto.setSelectID(true);
		combo_contratto.setViewID(true);
		combo_contratto.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				// Services are reloaded for the newly selected contract only while the combo is
				// enabled.
				if (combo_contratto.isEnabled()) {
					ChangeServizi();
				}
			}
		});
		label_track  = new JLabel();
		label_track.setFont(new Font("DejaVu Serif", 0, 12));
		label_track.setText("Stato");
		label_track.setBorder(
				BorderFactory.createEmptyBorder(0, 2, 0, 0));
		combo_track  = new cybComboBox();
		combo_track.setEnabled(true);
		combo_track.setBorder(Main.greybord);
		combo_track.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				combo_trackItemStateChanged(evt);
			}
		});
		combo_track.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent evt) {
				combo_trackKeyTyped(evt);
			}
		});
		label_4  = new JLabel();
		label_4.setFont(new Font("DejaVu Serif", 0, 12));
		label_4.setText("Ragione Sociale");
		label_4.setBorder(
				BorderFactory.createEmptyBorder(0, 2, 0, 0));
		text_cliente = new cybTextField();
		text_cliente.setFont(new Font("DejaVu Serif", 0, 12));
		text_cliente.setBorder(Main.greybord);
		text_cliente.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent evt) {
				text_clienteKeyTyped(evt);
			}
		});
		toolbar_cliente = new JToolBar();
		but_searchcli = new JButton();
		toolbar_cliente.setFloatable(false);
		toolbar_cliente.setRollover(true);
		but_searchcli.setFont(new Font("Tahoma", 0, 12));
		but_searchcli.setIcon(Main.RetrieveIcon("search_16"));
		but_searchcli.setToolTipText("Cerca cliente");
		but_searchcli.setBorderPainted(false);
		but_searchcli.setDefaultCapable(false);
		but_searchcli.setFocusable(false);
		but_searchcli.setHorizontalTextPosition(0);
		but_searchcli.setMaximumSize(new Dimension(22, 20));
		but_searchcli.setMinimumSize(new Dimension(22, 20));
		but_searchcli.setPreferredSize(new Dimension(22, 20));
		but_searchcli.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				but_searchcliActionPerformed();
			}
		});
		toolbar_cliente.add(but_searchcli);
		text_codice  = new cybTextField();
		text_codice.setVisible(false);
		text_codice.setFont(new Font("DejaVu Serif", 0, 12));
		text_codice.setBorder(Main.greybord);
		// Typing a code clears the name, and the matching listener on text_cliente clears the
		// code, so the two never describe different customers.
		text_codice.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent evt) {
				text_codiceKeyTyped(evt);
			}
		});
		GroupLayout gl_cybPanel_1 = new GroupLayout(cybPanel_1);
		gl_cybPanel_1.setHorizontalGroup(
			gl_cybPanel_1.createParallelGroup(Alignment.LEADING)
				.addComponent(label_4)
				.addGroup(gl_cybPanel_1.createSequentialGroup()
					.addComponent(text_cliente, GroupLayout.PREFERRED_SIZE, 278, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(toolbar_cliente, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
					.addGap(32)
					.addComponent(text_codice, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE))
		);
		gl_cybPanel_1.setVerticalGroup(
			gl_cybPanel_1.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_cybPanel_1.createSequentialGroup()
					.addGap(6)
					.addComponent(label_4)
					.addGroup(gl_cybPanel_1.createParallelGroup(Alignment.LEADING)
						.addGroup(gl_cybPanel_1.createSequentialGroup()
							.addGap(1)
							.addComponent(text_cliente, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addComponent(toolbar_cliente, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
						.addComponent(text_codice, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
		);
		cybPanel_1.setLayout(gl_cybPanel_1);
		label_2  = new JLabel();
		label_2.setFont(new Font("DejaVu Serif", 0, 12));
		label_2.setText("Da Data");
		label_2.setBorder(
				BorderFactory.createEmptyBorder(0, 2, 0, 0));
		label_3  = new JLabel();
		label_3.setFont(new Font("DejaVu Serif", 0, 12));
		label_3.setText("A Data");
		label_3.setBorder(
				BorderFactory.createEmptyBorder(0, 2, 0, 0));
		date_end = new cybDatePicker();
		date_end.setBorder(Main.greybord);
		date_end.setEnabled(true);
		date_start = new cybDatePicker();
		date_start.setBorder(Main.greybord);
		date_start.setEnabled(true);
		GroupLayout gl_cybPanel = new GroupLayout(cybPanel);
		gl_cybPanel.setHorizontalGroup(
			gl_cybPanel.createParallelGroup(Alignment.TRAILING)
				.addGroup(Alignment.LEADING, gl_cybPanel.createSequentialGroup()
					.addGroup(gl_cybPanel.createParallelGroup(Alignment.LEADING)
						.addComponent(date_start, GroupLayout.PREFERRED_SIZE, 146, GroupLayout.PREFERRED_SIZE)
						.addComponent(label_2))
					.addGap(25)
					.addGroup(gl_cybPanel.createParallelGroup(Alignment.LEADING)
						.addComponent(label_3)
						.addComponent(date_end, GroupLayout.PREFERRED_SIZE, 146, GroupLayout.PREFERRED_SIZE))
					.addContainerGap(82, Short.MAX_VALUE))
		);
		gl_cybPanel.setVerticalGroup(
			gl_cybPanel.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_cybPanel.createSequentialGroup()
					.addGap(6)
					.addGroup(gl_cybPanel.createParallelGroup(Alignment.BASELINE)
						.addComponent(label_2)
						.addComponent(label_3))
					.addGap(1)
					.addGroup(gl_cybPanel.createParallelGroup(Alignment.TRAILING)
						.addComponent(date_start, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
						.addComponent(date_end, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE))
					.addGap(15))
		);
		cybPanel.setLayout(gl_cybPanel);
		jPanel1.setLayout(gl_jPanel1);
		GroupLayout groupLayout = new GroupLayout(getContentPane());
		groupLayout.setHorizontalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addComponent(PanelContainer, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		);
		groupLayout.setVerticalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addComponent(PanelContainer, GroupLayout.PREFERRED_SIZE, 482, Short.MAX_VALUE)
		);
		getContentPane().setLayout(groupLayout);
		combo_servizio  = new cybComboBox();
		combo_servizio.setEnabled(true);
		combo_servizio.setBorder(Main.greybord);
		combo_servizio.setSelectID(false);
		combo_servizio.setViewID(false);
		combo_servizio.setSelectDescr(true);
		combo_servizio.setViewDescr(true);
		label_servizio = new cybFormLabel();
		label_servizio.setText("Servizio");
		GroupLayout gl_cybPanel_2 = new GroupLayout(cybPanel_2);
		gl_cybPanel_2.setHorizontalGroup(
			gl_cybPanel_2.createParallelGroup(Alignment.LEADING)
				.addGroup(Alignment.TRAILING, gl_cybPanel_2.createSequentialGroup()
					.addGroup(gl_cybPanel_2.createParallelGroup(Alignment.TRAILING)
						.addComponent(combo_servizio, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 318, Short.MAX_VALUE)
						.addComponent(label_contratto, Alignment.LEADING)
						.addComponent(combo_contratto, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 318, Short.MAX_VALUE)
						.addComponent(label_track, Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 61, GroupLayout.PREFERRED_SIZE)
						.addComponent(combo_track, Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 141, GroupLayout.PREFERRED_SIZE)
						.addComponent(label_servizio, Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE))
					.addGap(81))
		);
		gl_cybPanel_2.setVerticalGroup(
			gl_cybPanel_2.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_cybPanel_2.createSequentialGroup()
					.addGap(6)
					.addComponent(label_contratto)
					.addGap(1)
					.addComponent(combo_contratto, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addGap(11)
					.addComponent(label_servizio, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addGap(1)
					.addComponent(combo_servizio, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addGap(11)
					.addComponent(label_track, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
					.addGap(1)
					.addComponent(combo_track, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addGap(16))
		);
		cybPanel_2.setLayout(gl_cybPanel_2);
		GroupLayout gl_cybPanel_3 = new GroupLayout(cybPanel_3);
		gl_cybPanel_3.setHorizontalGroup(
			gl_cybPanel_3.createParallelGroup(Alignment.LEADING)
				.addComponent(StatusBar, GroupLayout.DEFAULT_SIZE, 605, Short.MAX_VALUE)
				.addComponent(tabbedPane, GroupLayout.DEFAULT_SIZE, 605, Short.MAX_VALUE)
		);
		gl_cybPanel_3.setVerticalGroup(
			gl_cybPanel_3.createParallelGroup(Alignment.LEADING)
				.addGroup(Alignment.TRAILING, gl_cybPanel_3.createSequentialGroup()
					.addComponent(tabbedPane, GroupLayout.PREFERRED_SIZE, 402, Short.MAX_VALUE)
					.addGap(5)
					.addComponent(StatusBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
		);
		cybPanel_3.setLayout(gl_cybPanel_3);
		GroupLayout gl_PanelContainer = new GroupLayout(PanelContainer);
		gl_PanelContainer.setHorizontalGroup(
			gl_PanelContainer.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_PanelContainer.createSequentialGroup()
					.addComponent(main_ToolBar, GroupLayout.PREFERRED_SIZE, 69, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(ToolBar, GroupLayout.DEFAULT_SIZE, 534, Short.MAX_VALUE))
				.addComponent(cybPanel_3, GroupLayout.DEFAULT_SIZE, 609, Short.MAX_VALUE)
		);
		gl_PanelContainer.setVerticalGroup(
			gl_PanelContainer.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_PanelContainer.createSequentialGroup()
					.addGroup(gl_PanelContainer.createParallelGroup(Alignment.LEADING)
						.addComponent(main_ToolBar, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE)
						.addComponent(ToolBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(cybPanel_3, GroupLayout.DEFAULT_SIZE, 438, Short.MAX_VALUE))
		);
		PanelContainer.setLayout(gl_PanelContainer);
		
		// Gives the container the frame name set earlier, sped_confermate.
		PanelContainer.setName(getName());
		
		// Wait layer over the tab and search panel; it is started on a successful launch and
		// stopped on stop, completion or error.
		LayerWaitUI = new cybLayerWait(tabbedPane, jPanel1);
		
		initForm(PanelContainer, cybPanel, ToolBar, StatusBar);
		
		// Sizes the non-resizable window to the preferred sizes of the layouts above.
		pack();
		
	}
	
	/**
	 * Rebuilds the service list for the selected contract: it sends fillServ with the contract id,
	 * and for each servizio element it builds a cybMultiString from its id and descrizione
	 * children.
	 */
	public void ChangeServizi() 
	{
		// Cleared first so services of a previously chosen contract do not pile up.
		combo_servizio.removeAllItems();
		
		Document Servizi = Main.ServerCall("spedizioni/servizi", "RPC_azione=fillServ&contratto=".concat(combo_contratto.getSelectedItemID()));
		NodeList NLServizi = Servizi.getElementsByTagName("servizio");
		for ( int i = 0; i<NLServizi.getLength(); i++)
		{
			cybMultiString servizio = new cybMultiString();
			// Children are matched by name, so their order does not matter and text nodes between
			// them are skipped; a missing child leaves that field unset.
			for (int j=0; j < NLServizi.item(i).getChildNodes().getLength(); j++) 
			{
				if (NLServizi.item(i).getChildNodes().item(j).getNodeName().equals("id")) 		{ servizio.ID    = NLServizi.item(i).getChildNodes().item(j).getTextContent(); }
				if (NLServizi.item(i).getChildNodes().item(j).getNodeName().equals("descrizione")) 	{ servizio.Descr = NLServizi.item(i).getChildNodes().item(j).getTextContent(); }
			}
			combo_servizio.addItem(servizio);	
		}
		
		combo_servizio.revalidate();
		combo_servizio.repaint();
	}
	
	/**
	 * EventStop()
	 * Blocca la stampa
	 */
	private void EventStop(){
		
		// The order matters: play goes false before AbilitaMaschera so Launch is re-enabled and
		// Stop disabled, and any progress reply still arriving is then dropped by
		// cybServerEventCallFinished.
		LayerWaitUI.stop();
		play = false;
		AbilitaMaschera();
		
		//Chiamo stop
		XMLPrint = Main.ServerCall(percorso, "RPC_azione=stop");
		Main.stopWaitCursor();
		Main.frmMenu.tab_main.setEnabled(true);
		
	}

	private void but_searchcliActionPerformed() {
		Main.Cursor(true);
		// Searches customers by both the code and the partial name; the cursor set busy here is
		// not reset in this method.
		searchcli = Main.ServerCall("anagrafiche/clienti", "RPC_azione=riempi&codcliente=".concat(text_codice.getText()).concat("&ragsoc=").concat(text_cliente.getText()));
		Main.ApriFaseRicerca("search_form", searchcli, this, "", "");
	}
	
	/**
	 * Get
	 * Prelevo dati dalla tabella di ricerca
	 */
	public void Get( cybTable modelSearch, int rowselect )
	{		
		// Rows outside the table, such as -1 for no selection, are ignored; column 0 gives the
		// code and column 1 the name.
		if (rowselect >= 0 && rowselect < modelSearch.getRowCount())
		{
			text_codice.setText(modelSearch.getValueAt(rowselect, 0).toString());
			text_cliente.setText(modelSearch.getValueAt(rowselect, 1).toString());
		}
	}

	private void but_launchActionPerformed() {
		Main.Cursor(true);
		
		//Controllo date
		date_start.setBorder(Main.greybord);
		date_start.setBackground(Color.WHITE);
		date_end.setBorder(Main.greybord);
		date_end.setBackground(Color.WHITE);
		
		String msg;
		msg = "E' necessario inserire: \n";
		boolean check = true;
		
		// Every check appends to msg, so all problems are reported together in one message.
		if (date_start.getDateAsCal() == null){
			check = false;
			msg += "- La data inizio \n";
			date_start.setBorder(Main.redbord); //Evidenzia il bordo in caso di errore
			date_start.setBackground(Main.errorBg);
		}
		
		if (date_end.getDateAsCal() == null){
			check = false;
			msg += "- La data fine \n";
			date_end.setBorder(Main.redbord); //Evidenzia il bordo in caso di errore
			date_end.setBackground(Main.errorBg);
		}
		
		// Runs only when both dates are present, because check is still true only if neither was
		// null. The start must be strictly before the end, so the 10th to the 10th is rejected
		// since compareTo returns 0.
		if (check && ( date_start.getDateAsCal().compareTo(date_end.getDateAsCal()) >= 0 ) ) {
			check = false;
			msg += "- Una data inizio precedente alla data fine \n";
			date_start.setBorder(Main.redbord); 
			date_start.setBackground(Main.errorBg);
			
			date_end.setBorder(Main.redbord); //Evidenzia il bordo in caso di errore
			date_end.setBackground(Main.errorBg);
		}

		// Validation failure restores the cursor and sends nothing to the server.
		if (!check)
		{
			//Errore in compilazione
			cybMessage.MSGBASE(this, msg);
			Main.Cursor(false);
			return;
		}
		
		//Chiamo server
		Main.startWaitCursor();

		// Print is disabled for the run and re-enabled on completion or error.
		ToolBar.getButton("but_print").setEnabled(false);
		finito = false;
		
		// Builds, for example,
		// RPC_azione=lista&codcliente=C1&inizio=...&fine=...&track=S&contratto=K&confermate=true;
		// contratto is added only for confirmed lists.
		String param =  "RPC_azione=lista";
			   param = param.concat("&codcliente=").concat(text_codice.getText()); 
			   param = param.concat("&inizio=").concat(date_start.getDateAsString());
			   param = param.concat("&fine=").concat(date_end.getDateAsString());   
			   param = param.concat("&track=").concat(combo_track.getSelectedItemID());  
			   
		if (confermate){
			param = param.concat("&contratto=").concat(combo_contratto.getSelectedItemID()); 
		}
		
		param = param.concat("&confermate=").concat(String.valueOf(confermate).toLowerCase());
		XMLPrint = Main.ServerCall(percorso, param);
		
		// The reply must contain a content element; only OK starts the run and the polling.
		if (XMLPrint.getElementsByTagName("content").item(0).getTextContent().trim().equals("OK")) 
		{
			//Tutto ok
			LayerWaitUI.start();
			Main.startWaitCursor();
			play = true;
			
			//Abilito e disabilito i bottoni
			AbilitaMaschera();
						
			//Apro la status bar
			StatusBar.Mostra();
			
			//Disabilito il menu principale
			Main.frmMenu.tab_main.setEnabled(false);
			
			//Partenza controllo progresso
			srv.addToQueue("check_sessione", "scripts/sessione", "RPC_NoSesUpdate=1");
			srv.StartQueue();
		} 
		else 
		{
			//C'e' un errore
			Main.stopWaitCursor();
			Main.frmMenu.tab_main.setEnabled(true);
			ToolBar.getButton("but_print").setEnabled(true);
			// The errori and testo elements are comma-separated lists, split into field errors and
			// message lines.
			PanelMain.setErrors(XMLPrint.getElementsByTagName("errori").item(0).getTextContent().toString().split(","), true);
  		    
			//Creo il messaggio di errore
  		    String[] testi = XMLPrint.getElementsByTagName("testo").item(0).getTextContent().toString().split(",");
  		    cybMessage.MSGERRORS(this, testi);
		}	
	}

	private void but_exitActionPerformed() {
		// Exit is routed through WINDOW_CLOSING so the toolbar button and the window close box
		// share formWindowClosing.
		processWindowEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
	}
	
	private void formWindowClosing(java.awt.event.WindowEvent evt) {
		// A running job is stopped on the server before the window is removed from the list and
		// disposed.
		if (play) EventStop();
		Main.lstWindows.removeElement(this);
		Main.frmMenu.setEnabled(true);
		Main.frmMenu.setFocusable(true);
		Main.frmMenu.setResizable(true);
		this.dispose();
	}

	private void text_codiceKeyTyped(KeyEvent evt) {
		text_cliente.setText(null);
	}

	private void text_clienteKeyTyped(KeyEvent evt) {		
		text_codice.setText(null);
	}

	private void combo_trackItemStateChanged(ItemEvent evt) {
		//Seleziono lo Stato
		if (combo_track.getSelectedItem() != null )
		{
		    // Runs only when a state is selected, moving the customer field's caret back to its
		    // start.
		    text_cliente.setCaretPosition(0);
		}
	}

	private void combo_trackKeyTyped(KeyEvent evt) {

	}
	
    //Eventi server
	public void cybServerEventCallStarted(cybServerEvent evt) {}
	public void cybServerEventCallFinished(cybServerEvent evt) 
	{
		//Ricevo i parametri del server e li elaboro... (check_sessione per stampa)
		if( evt.getSource() instanceof cybServerItem ) 
		{
			cybServerItem serverItem = (cybServerItem)evt.getSource();

			// Only check_sessione replies are handled, and only while play is true, so replies
			// arriving after a stop or error are dropped.
			if (serverItem.getName().equals("check_sessione"))
			{
				if (play)
				{
					int prog = 0;
					
					XmlCombo = serverItem.Result;

					try 
					{
						// A missing phase or progress element throws, and the outer catch requeues
						// the poll.
						String phase = XmlCombo.getElementsByTagName("phase").item(0).getTextContent().trim();
						String progress = XmlCombo.getElementsByTagName("progress").item(0).getTextContent().trim();
						
						finito = false;
						
						// Non-numeric progress counts as 0, so polling continues.
						try { prog = Integer.parseInt(progress); } 
						catch (Exception e) {prog = 0;}
						
						StatusBar.setText(phase, prog);
						
						// At 100 or more no new poll is queued; finito then tells
						// cybServerEventQueueEnded whether the run succeeded.
						if (prog >= 100) 
						{
							// An empty message means success. A non-empty message ends the run
							// here with finito still false, so no download follows.
							if (XmlCombo.getElementsByTagName("message").item(0).getTextContent().trim().equals("")) 
							{
								finito = true;
							} 
							else 
							{
								String message = XmlCombo.getElementsByTagName("message").item(0).getTextContent().trim();
								//C'e' un errore
								LayerWaitUI.stop();
								play = false;
								AbilitaMaschera();
								StatusBar.Nascondi();
								cybMessage.MSGBASE(this, message);
							}
							
						    // Done either way: print, the cursor and the main tab are restored.
						    ToolBar.getButton("but_print").setEnabled(true);
							Main.stopWaitCursor();
							Main.frmMenu.tab_main.setEnabled(true);
						} 
						else 
						{
							try 
							{
								// The queue is flushed before the next entry is added so only one
								// check_sessione call is pending at a time.
								srv.flushQueue();
								srv.addToQueue("check_sessione", "scripts/sessione", "RPC_NoSesUpdate=1");
								srv.StartQueue();
							} 
							catch (Exception e) { }
						}
					} 
					catch (Exception e) 
					{
						// A malformed reply also schedules another poll instead of ending the run.
						srv.flushQueue();
						srv.addToQueue("check_sessione", "scripts/sessione", "RPC_NoSesUpdate=1");
						srv.StartQueue();
					}

				}
			}
		}
	}
	public void cybServerEventQueueEnded(cybServerEvent evt) 
	{
		// Acts only after a successful completion; stop and error paths leave finito false and
		// return without doing anything.
		if (finito)
		{
			LayerWaitUI.stop();
			play = false;
			AbilitaMaschera();
			StatusBar.Nascondi();
			
			//Scarico il file
			String full_local_path  = Main.NomePDF("Stampa_Spedizioni_Confermate");
			// The server file name comes from the launch reply kept in XMLPrint and is placed
			// under temp/; it is downloaded to the local PDF path and then opened.
			String full_server_path = "temp/".concat(XMLPrint.getElementsByTagName("file").item(0).getTextContent().trim());
			Main.ServerFile(full_local_path, full_server_path);
					
			//Apro il PDF
			cybFile.execFile(full_local_path);
			Main.stopWaitCursor();
			Main.frmMenu.tab_main.setEnabled(true);

			Main.stopWaitCursor();
		}		
	}

	public void cybServerEventQueueElementAdded(cybServerEvent evt) {}
	public void cybServerEventQueueElementRemoved(cybServerEvent evt) {} 
    
	//Controllo l'abilitazione dei tasti in funzione dello stato della stampa
    public void AbilitaMaschera()
    {    
    	// Launch and Stop are always in opposite states, and the status bar is visible only while
    	// a run is in progress.
    	ToolBar.getButton("but_launch").setEnabled(!play);
    	ToolBar.getButton("but_begin").setEnabled(play);
    	StatusBar.setVisible(play);
    }
}
