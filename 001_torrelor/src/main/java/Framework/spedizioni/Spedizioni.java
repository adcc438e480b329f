/*
 * Keeps one shipment record at a time on screen and lets the user create, edit, search, delete,
 * print and track it against a remote server that answers every call with XML. Construction builds
 * the widgets and queues five lookup requests; once all of them have called back, GetSpedizione
 * fills every field from the server and leaves the form in browse mode. Toolbar events and the
 * hidden JButtons reach the same handlers, and the mode kept in statusInfo decides which fields
 * are open and what Undo and closing do. Listeners chain the rest: a country or carrier choice
 * refetches dependent lists, and the single-package fields, the package table and the total weight
 * rewrite one another. Saving and pricing turn the whole form into one query string.
 */
package Framework.spedizioni;

import Framework.FrameServer;
import Framework.Main;
import Framework.anagrafiche.DefaultCellEditorPan;
import torrelor.check.cybMessage;
import torrelor.date.cybCal;
import torrelor.disk.cybFile;
import torrelor.http.cybServerEvent;
import torrelor.http.cybServerEventListener;
import torrelor.http.cybServerItem;
import torrelor.pdf.cybPDFPrint;
import torrelor.string.cybMultiString;
import torrelor.string.cybStr;
import torrelor.swing.RoundedBorder;
import torrelor.swing.cybComboBox;
import torrelor.swing.cybConstants;
import torrelor.swing.cybDatePicker;
import torrelor.swing.cybFormLabel;
import torrelor.swing.cybFrame;
import torrelor.swing.cybPanel;
import torrelor.swing.cybTable;
import torrelor.swing.cybTextField;
import torrelor.swing.cybTextPane;
import torrelor.swing.cybToolBar;
import torrelor.swing.cybToolBarButton;
import torrelor.swing.cybToolBarEvent;
import torrelor.swing.cybToolBarEventListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Calendar;
import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.table.DefaultTableModel;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Shipment form. The frame holds a toolbar, a header with the shipment code, customer, carrier,
 * contract, tracking and status boxes, a five-tab pane and a status bar. It is also a server event
 * listener, and it is itself the KeyListener of the pickup hour and minute fields.
 *
 * Records are fetched from the server one at a time relative to idstart. Lookup lists arrive
 * through the server events. The form creates, edits and saves a shipment, including the
 * packages table, the pickup and price sections, and the server calls that store the data.
 *
 * Region, province and city lists cascade from one another, and the contract, service, packaging
 * and collection-type lists are reloaded from the server per carrier. Cash on delivery is enabled
 * only for UPS towards a country whose cassegno flag is "1".
 *
 * The frame holds one record per screen. The field statusInfo tracks the mode: 0 browsing
 * (ButtonStateVis, ButtonNoSped), 1 editing (ButtonStateEdit), 2 searching (ButtonStateSearch).
 * The same number is passed to ToolBar.buttonManager, so the frame's buttons and the toolbar stay
 * in step.
 */
public class Spedizioni extends cybFrame implements cybServerEventListener, KeyListener
{
	// private variables
	//contiene l'id della spedizione attiva al momento, oppure dell'ultima spedizione caricata
	/**
	 * Id of the shipment on screen. It is set when a shipment is loaded (GetSpedizione, the
	 * constructor with a code, Get in shipment search), goes back to "0" when a load fails, and is
	 * used in the print file names.
	 */
	private String idstart = "0";
	//salvo il valore dell'incasso contrassegno in una variabile
	private String cassegno = "0";
	/**
	 * Corner radius passed to each RoundedBorder built in initComponents, so changing it reshapes
	 * all the rounded fields and combos together.
	 */
	private final int RADIUS = 6;
	//in stato ci trovo lo stato della spedizione
	private String stato = "";
	/**
	 * Holds the user's own company ID as text. It is set only when the logged-in company type is
	 * "cli", and threadedBuildForm uses it in a single direct call that fetches that client's code
	 * and name. Other users keep the empty string.
	 */
	private String idcliente = "";
	/**
	 * "1" after but_newActionPerformed, "0" after but_editActionPerformed and after each
	 * ButtonStateVis. It is sent unchanged as the fromnew parameter of the save request, which is
	 * how that request tells a newly entered record from an edited one.
	 */
	private String fromnew = "0";
	
	/**
	 * Carry the single-package weight, L, W, H and dim/weight values into the first table row when
	 * piu_pacchi switches to several packages. A value is stored only when its field does not read
	 * "0,00". The fields are never reset, so they keep their last value from one call to the next,
	 * and each call writes any non-null one into row 0.
	 */
	private String tmppeso = null;
	private String tmpl = null;
	private String tmpw = null;
	private String tmph = null;
	private String tmpdp = null;
	
	/**
	 * Mode of the form: 0 browsing (also when nothing could be loaded), 1 editing (new or edit), 2
	 * searching; see the class comment. It starts at 0.
	 *
	 * Read by the check_ritiro listener: only the value 1 lets the pickup fields be edited. A value
	 * of 1 enables the product combo and the recipient contract field. A value of 0 disables the
	 * product combo. Any other value leaves the product combo's enabled state untouched.
	 */
	private int statusInfo = 0;
	//spostamento passato al server per scegliere la spedizione da caricare
	private int delta = 999;
	//quante chiamate al server sono ancora in sospeso
	private int callcount = 0;
	/**
	 * Row index last selected with the mouse in the package table, recorded by
	 * list_pacchiMousePressed; it stays -1 until the first press.
	 */
	private int oldrow = -1;
	
	/**
	 * True when the logged-in company type is "cli". pulisciCampi then keeps the client code and
	 * name, and attivaCampi keeps text_cliente read-only, so such users always work under their
	 * own client.
	 */
	private boolean iscli = false;
	/**
	 * Starts true and turns false only for a "cli" company user whose user type is not "amm". When
	 * false, attivaCampi leaves the carrier combo disabled and does not enable the contract combo.
	 */
	private boolean isamm = true;
	/**
	 * Sent as savedest with the save request. but_saveActionPerformed resets it to false on each
	 * run and sets it true only when the recipient code is empty and the add-recipient prompt
	 * returns 0.
	 */
	private boolean dest_save = false;
	//questa variabile, se è settata a true, comporta il blocco della spedizione
	private boolean isLocked = false;

	/**
	 * XML answer of the last load in GetSpedizione. but_deleteActionPerformed reads the shipment
	 * status from its spedizione element, so a delete needs the last load to have succeeded.
	 */
	private Document load;
	/**
	 * Model of the packages table. Most methods that use it first reassign it from
	 * list_pacchi.getModel(), so they work on the model the table currently shows even after
	 * setModel calls.
	 */
	private DefaultTableModel list_pacchiModel = new DefaultTableModel();
	
	/**
	 * Single text field that serves as the cell editor for every column of the packages table
	 * through DefaultCellEditorPan. threadedBuildForm gives it a listener that selects all text on
	 * focus and writes "0,00" back when it is left empty.
	 */
	private final cybTextField editor_field = new cybTextField("", "", true, false, false);
	private static final long serialVersionUID = 1L;
	/**
	 * Calendar read as today's date. pulisciCampi copies it into the shipment date, and the sample
	 * tracking view moves it back and forward by days, so that view has to return it to where it
	 * started.
	 */
	private cybCal oggi = new cybCal();
	/**
	 * Request queue for the lookup lists. threadedBuildForm registers this frame as its listener
	 * before starting it, and every closing path in formWindowClosing removes the frame again
	 * before dispose.
	 */
	public FrameServer srv = new FrameServer(Main.sysconf.getServer_BaseUrl());
	
	/**
	 * Document-return charge taken from the "spesa" element of the restDoc lookup. GetSpedizione
	 * copies it into RestDoc_text when a loaded shipment has restDoc "1", so it still shows empty
	 * if that load happens before the lookup has answered.
	 */
	public String RestDoc = "";
	/**
	 * Set true by si_ritiro and false by no_ritiro, together with adding or removing the Ritiro
	 * tab; prezzo_attivo below does the same for the Prezzo tab through si_prezzo and no_prezzo.
	 */
	public boolean ritiro_attivo = false;
	public boolean prezzo_attivo = false;
	
	/**
	 * Model of prezzi_table, captured by SetTable right after the model is installed;
	 * NewActionPerformed appends rows to it.
	 */
	public DefaultTableModel modelDesc;
	/**
	 * Blank three-cell row (description, amount, row id) from which every price-table row is
	 * built, both the thirteen initial rows and each one appended later.
	 */
	public Object[] arraycolonne = { "", "", "" };
	/**
	 * Column indexes in the price table: description 0, amount 1, hidden row id 2. CaricaRighe
	 * writes the server's descPrez, impPrez and idRigaPrez values into these columns.
	 */
	public int PosDescr_prezzi = 0;
	public int PosImp_prezzi = 1;
	public int PosIdRiga_prezzi = 2;
	/**
	 * Base row count of the price table. Its height is 16 pixels per row, so 13 rows give 208
	 * pixels; NewActionPerformed adds 16 for each row beyond this count.
	 */
	public int NroRighe = 13;
	/**
	 * Carrier ID seen by the last combo_spedizioniereItemStateChanged. The four per-carrier lists
	 * are emptied and refetched only when a new ID differs from this one, so reselecting the same
	 * carrier keeps them as they are.
	 */
	public String IdSpedizioniereVecchio = "";
	/**
	 * Content type seen by the last combo_contenutoItemStateChanged. The product list is emptied,
	 * and for "P" refetched, only when the new type differs from this one.
	 */
	public String TipoContenutoVecchio = "";
	
	/**
	 * Tells Get which search produced the chosen row: 1 shipment search, 2 client search, 3
	 * recipient search. Each search sets it just before opening its result form, and it keeps that
	 * value afterwards.
	 */
	int search;
	
	private JLabel AziendaLabel;
	private JLabel Fax;
	private JLabel Nazione;
	private JCheckBox RestDoc_check;
	private cybTextField RestDoc_text;
	private JButton but_begin;
	private JButton but_delete;
	private JButton but_edit;
	private JButton but_end;
	private JButton but_exit;
	private JButton but_launch;
	private JButton but_new;
	private JButton but_next;
	private JButton but_prev;
	private JButton but_print;
	private JButton but_printEti;
	private JButton but_printFatt;
	private JButton but_save;
	private JButton but_search;
	private JButton but_searchcli;
	private JButton but_searchdest;
	private JButton but_tracking;
	private JButton but_undo;
	private JCheckBox check_confermata;
	private JCheckBox check_fatturata;
	private JCheckBox check_spedita;
	private cybComboBox combo_aspettocolli;
	private cybComboBox combo_citta;
	private cybComboBox combo_contenuto;
	private cybComboBox combo_contratto;
	private cybComboBox combo_imballaggio;
	private cybComboBox combo_nazione;
	private cybComboBox combo_oneri;
	private cybComboBox combo_prodotto;
	private cybComboBox combo_provincia;
	private cybComboBox combo_regione;
	private cybComboBox combo_servizio;
	private cybComboBox combo_spedizioniere;
	private cybComboBox combo_tipoIncasso;
	private cybComboBox combo_valuta;
	private JLabel cont_indirizzo;
	private cybDatePicker date_spedizione;
	private cybPanel frame_cont;
	private cybPanel frame_details;
	private cybPanel frame_details1;
	private cybPanel frame_ind;
	private cybPanel jPanel1;
	private cybPanel jPanel4;
	private JLabel lab_cap;
	private JLabel lab_cf1;
	private JLabel lab_city;
	private JLabel lab_destinatario;
	private JLabel lab_indirizzo;
	private JLabel lab_mail;
	private JLabel lab_pi1;
	private JLabel lab_prov;
	private JLabel lab_reg;
	private JLabel lab_tel;
	private JLabel label_1;
	private JLabel label_10;
	private JLabel label_11;
	private JLabel label_12;
	private JLabel label_13;
	private JLabel label_14;
	private JLabel label_15;
	private JLabel lblNumeroContratto;
	private JLabel label_17;
	private JLabel label_18;
	private JLabel label_19;
	private JLabel label_2;
	private JLabel label_20;
	private JLabel label_21;
	private JLabel label_22;
	private JLabel label_23;
	private JLabel label_24;
	private JLabel label_3;
	private JLabel label_4;
	private JLabel label_5;
	private JLabel label_6;
	private JLabel label_7;
	private JLabel label_8;
	private JLabel label_9;
	private JLabel label_cliente;
	private JLabel label_cliente1;
	private JLabel label_coddest;
	private JLabel label_codicesped;
	private JLabel label_codicesped1;
	JLabel label_lock;
	JLabel label_wait;
	private TablePacchi list_pacchi;
	private JToolBar main_ToolBar;
	private JScrollPane pane_pacchi;
	private JScrollPane panel_indirizzo;
	private cybPanel panel_listpacchi;
	private JTabbedPane panel_main;
	private cybPanel panel_pacchi;
	private JPanel statusPanel;
	private cybPanel tab_destinatario;
	private cybPanel tab_dettagli;
	private cybTextField text_AWB;
	private cybTextField text_aspettocolli;
	private cybTextField text_cap;
	private cybTextField text_cliente;
	private cybTextField text_codcli;
	private cybTextField text_coddest;
	private cybTextField text_codsped;
	private cybTextField text_contenuto;
	private cybTextField text_contrattodestinatario;
	private cybTextField text_destinatario;
	private cybTextField text_dichiarato;
	private cybTextField text_doganale;
	private cybTextField text_dp;
	private cybTextField text_fax;
	private cybTextField text_h;
	private cybTextField text_imballaggio;
	private cybTextField text_incasso;
	private cybTextPane text_indirizzo;
	private cybTextField text_l;
	private cybTextField text_mail;
	private cybTextField text_notereparto;
	private cybTextField text_oneri;
	private cybTextField text_pacchi;
	private cybTextField text_peso;
	private cybTextField text_pesotot;
	private cybTextField text_pi;
	private cybTextField text_prodotto;
	private cybTextField text_referente;
	private cybTextField text_riferimento;
	private cybTextField text_servizio;
	private cybTextField text_tel;
	private cybTextField text_valuta;
	private cybTextField text_w;
	private JToolBar toolbar_cliente;
	private JToolBar toolbar_destinatario;
	private cybTextField track_text;
	public cybPanel PanelContainer;
	public cybPanel panel_ritiro;
	public cybPanel panel_1;
	public JCheckBox check_ritiro;
	public JLabel lblDataRitiro;
	public cybDatePicker data_ritiro;
	public JLabel lblNewLabel;
	public JLabel lblDescrizione;
	public JScrollPane scrollPane;
	public cybTextPane text_libero;
	public cybPanel panel_prezzo;
	public cybPanel cybPanel_1;
	public cybTextField text_imponibile;
	public cybFormLabel cybFormLabel;
	public cybToolBarButton ricalcola_but;
	public JScrollPane scrollPane_1;
	public cybTable prezzi_table;
	public cybPanel PanelMain;
	public cybToolBar ToolBar;
	public cybToolBarButton but_printEtiNew;
	public cybToolBarButton but_printFattNew;
	public cybToolBarButton but_trackingNew;
	public cybPanel cybPanel;
	public JCheckBox ExtraMis_check;
	public cybTextField ExtraMis_text;
	public JCheckBox ExtraPes_check;
	public cybTextField ExtraPes_text;
	public cybTextField time_ritiro_ore;
	public cybFormLabel cybFormLabel_1;
	public cybTextField time_ritiro_minuti;
	
	
	/**
	 * Create the frame.
	 */
	public Spedizioni()
	{
		// The no-argument constructor opens the form on a default record. initComponents has to
		// run first, because every later call here reads or changes widgets it creates.
		initComponents();
		
		// The plain print button stays usable while browsing; the label, pro-forma and tracking
		// buttons follow check_confermata instead.
		ToolBar.getButton("but_print").setEnabledInNavigating(true);
		ToolBar.getButton("but_print").setActiveInNavigating(true);
		
		// initComponents adds the Ritiro and Prezzo tabs; they are taken out here and come back
		// through si_ritiro and si_prezzo only for records or profiles that use them.
		panel_main.remove(panel_ritiro);
		panel_main.remove(panel_prezzo);
		
		// Blank, locked fields and browse-mode buttons before any data arrives. SetTable builds
		// the price table model that CaricaRighe and NewActionPerformed later fill.
		pulisciCampi();
		disattivaCampi();
		ButtonStateVis();
		SetTable();
		// This first load runs before the queued lookups have filled the country, currency and
		// carrier combos. threadedBuildForm queues them, and once all five have answered
		// cybServerEventQueueEnded loads again with GetSpedizione(delta).
		GetSpedizione(999);
		// Replaces the button state the load above ended with: on the hidden JButtons only New and
		// Exit stay enabled, and statusInfo is 0.
		ButtonNoSped();
		
		// Wires the remaining listeners and starts the lookup queue whose end triggers the second
		// load.
		threadedBuildForm();
		
	}
	
	
	/**
	 * Opens the form on one given shipment code. Navigation, editing, search and delete start
	 * disabled, and only Exit is left on.
	 */
	public Spedizioni(final String codsped)
	{
		initComponents();
		
		// SetTable comes before threadedBuildForm so the price table model exists before the
		// queued load can call CaricaRighe.
		SetTable();
		
		threadedBuildForm();
		
		// cybServerEventQueueEnded reads idstart and delta when it calls GetSpedizione(delta).
		// Delta 0 is also what but_editActionPerformed and Get use to load the code held in
		// idstart.
		idstart = codsped;
		delta = 0;
		// Only the hidden JButtons are switched off here. GetSpedizione ends with ButtonStateVis
		// and NavButtonON, which enable several of them again once the queued load runs.
		but_new.setEnabled(false);
		but_edit.setEnabled(false);
		but_search.setEnabled(false);
		but_delete.setEnabled(false);
		but_save.setEnabled(false);
		but_launch.setEnabled(false);
		
		but_begin.setEnabled(false);
		but_next.setEnabled(false);
		but_prev.setEnabled(false);
		but_end.setEnabled(false);
		
		but_undo.setEnabled(false);
		but_exit.setEnabled(true);
		
	}
	
	
	/**
	 * Finishes construction. It wires the amount and cell editors, the package model listener and
	 * the server listener, queues the five lookup requests, fills the two fixed combos and, for
	 * client-company users, fixes the client fields. Apart from the client lookup, every server
	 * call it starts goes through the queue.
	 */
	private void threadedBuildForm()
	{
		// Every toolbar component starts disabled; the load triggered at queue end runs
		// ButtonStateVis, which passes mode 0 to ToolBar.buttonManager.
		for (final Component c : ToolBar.getComponents())
		{
			c.setEnabled(false);
		}
		
		// Selecting all text on focus lets a typed value replace the cell content instead of being
		// added to it.
		editor_field.addFocusListener(new FocusListener()
		{
			
			@Override
			public void focusGained(final FocusEvent e)
			{
				editor_field.setSelectionStart(0);
				editor_field.setSelectionEnd(editor_field.getText().length());
			}
			
			
			@Override
			public void focusLost(final FocusEvent e)
			{
				// An empty editor becomes "0,00" when focus leaves, so a cleared cell still holds
				// a number that evalNum and the save check can read.
				if (editor_field.getText().equals("") || (editor_field.getText() == null))
				{
					editor_field.setText("0,00");
				}
			}
		});
		
		editor_field.addKeyListener(new KeyListener()
		{
			
			@Override
			public void keyTyped(final KeyEvent e)
			{
			}
			
			
			@Override
			public void keyPressed(final KeyEvent e)
			{
				e.getKeyCode();
			}
			
			
			@Override
			public void keyReleased(final KeyEvent e)
			{
			}
		});
		
		editor_field.setHorizontalAlignment(SwingConstants.RIGHT);
		editor_field.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		
		// The declared and customs value fields get the same select-all and "0,00" default, so a
		// field emptied by the user goes to save and pricing as "0,00".
		text_dichiarato.addFocusListener(new FocusListener()
		{
			
			@Override
			public void focusGained(final FocusEvent e)
			{
				text_dichiarato.setSelectionStart(0);
				text_dichiarato.setSelectionEnd(text_dichiarato.getText().length());
			}
			
			
			@Override
			public void focusLost(final FocusEvent e)
			{
				if (text_dichiarato.getText().equals("") || (text_dichiarato.getText() == null))
				{
					text_dichiarato.setText("0,00");
				}
			}
		});
		text_doganale.addFocusListener(new FocusListener()
		{
			
			@Override
			public void focusGained(final FocusEvent e)
			{
				text_doganale.setSelectionStart(0);
				text_doganale.setSelectionEnd(text_doganale.getText().length());
			}
			
			
			@Override
			public void focusLost(final FocusEvent e)
			{
				if (text_doganale.getText().equals("") || (text_doganale.getText() == null))
				{
					text_doganale.setText("0,00");
				}
			}
		});
		
		
		// Every column gets its own DefaultCellEditorPan, but all of them wrap the same
		// editor_field, so the focus behaviour above applies to every package cell.
		for (int i = 0; i < list_pacchi.getColumnCount(); i++)
		{
			list_pacchi.getColumnModel().getColumn(i).setCellEditor(new DefaultCellEditorPan(editor_field));
		}
		// The model is re-read after the editors are set. TableModelListenerPacchi is given the
		// model, the table and text_pesotot when it is registered.
		list_pacchiModel = (DefaultTableModel) list_pacchi.getModel();
		
		
		list_pacchiModel.addTableModelListener(new TableModelListenerPacchi(list_pacchiModel, list_pacchi, text_pesotot));
		
		
		// The frame registers before StartQueue; otherwise callbacks that fill the combos and
		// count down callcount could arrive with no listener.
		srv.addServerEventListener(this);
		setIconImage(Main.RetrieveIcon("logo5", "gif").getImage());
		
		// Locks and clears before the data arrives. With text_pacchi locked, pulisciCampi writing
		// "1" runs check_pacchi and sets up the single-package layout.
		disattivaCampi();
		pulisciCampi();
		
		// Each request carries a name; cybServerEventCallFinished matches each result by it:
		// nazioni, valuta, aspbeni, restDoc and spedizioniere.
		final String fill = "RPC_azione=fill";
		srv.addToQueue("nazioni", "tabelle/nazioni", fill);
		srv.addToQueue("valuta", "tabelle/valuta", fill);
		srv.addToQueue("aspbeni", "spedizioni/aspbeni", fill);
		
		srv.addToQueue("restDoc", "spedizioni/spedizioni", "RPC_azione=fillSpese");
		srv.addToQueue("spedizioniere", "tabelle/contratti", "RPC_azione=fillSpedizioniere");
		// callcount must equal the number of queued requests and is set before StartQueue. Each
		// finished item lowers it, and the queue-end handler loads a shipment only once it is
		// below 1.
		callcount = 5;
		srv.StartQueue();
		
		/* inserisco direttamente le combo */
		combo_oneri.addItem("D", "Destinatario");
		// Duties payer codes D, M and T with their labels. combo_oneriItemStateChanged opens the
		// contract number field only for D and T in edit mode.
		combo_oneri.addItem("M", "Mittente");
		combo_oneri.addItem("T", "Terzi");
		
		// Content types P and D. combo_contenutoItemStateChanged loads the product list for P and
		// adds a single fixed product for D.
		combo_contenuto.addItem("P", "Prodotto");
		combo_contenuto.addItem("D", "Documento");
		
		// Client-company users are tied to their own client. The client is fetched once with a
		// direct call, its code and name are shown read-only, and the client search button is
		// hidden and disabled.
		if (Main.sysUtente.getTipoAzienda().equals("cli"))
		{
			iscli = true;
			idcliente = String.valueOf(Main.sysUtente.getIdAzienda());
			// Direct call outside the queue. The answer must contain a clienti element with
			// idcliente and nome children, or the cast and the reads below fail.
			final Document clienti = Main.ServerCall("anagrafiche/clienti", "RPC_azione=load&delta=0&idcli=".concat(idcliente));
			final Element cliente = (Element) clienti.getElementsByTagName("clienti").item(0);
			
			text_codcli.setText(cliente.getElementsByTagName("idcliente").item(0).getTextContent());
			text_cliente.setText(cliente.getElementsByTagName("nome").item(0).getTextContent());
			
			text_cliente.setEditable(false);
			text_cliente.setErrors(false);
			but_searchcli.setVisible(false);
			but_searchcli.setEnabled(false);
			
			/* permessi */
			if (!Main.sysUtente.getTipoUtente().equals("amm"))
			{
				// A non-"amm" user of a client company cannot change carrier or contract once
				// attivaCampi runs.
				isamm = false;
			}
			// The carrier and contract combos and their labels are hidden for every client-company
			// user, whatever the user type.
			label_23.setVisible(false);
			label_10.setVisible(false);
			combo_spedizioniere.setVisible(false);
			combo_contratto.setVisible(false);
		}
		
	}
	
	
	/*
	 * TABELLA PER DETTAGLIO COSTI PER INVOICE
	 */
	
	/*
	 * Imposta_Model
	 */
	public void SetTable()
	{
		// Thirteen rows, matching NroRighe, each built from the same blank template row.
		final Object[][] obj = { arraycolonne, arraycolonne, arraycolonne, arraycolonne, arraycolonne, arraycolonne, arraycolonne, arraycolonne, arraycolonne, arraycolonne, arraycolonne, arraycolonne, arraycolonne };
		// Headers are HTML so the font markup applies; the row-id column has an empty header.
		final String[] colonne = { "<html><font face='Dejavu Serif' size='3'>Descrizione</font></html>", "<html><font face='Dejavu Serif' size='3'>Imponibile</font></html>", "" };
		
		final Class[] types = { Object.class, Object.class, Object.class };
		
		// No price cell can be edited by the user; the server's answer fills the table through
		// CaricaRighe.
		final boolean[] canEdits = new boolean[] { false, false, false };
		
		
		// Widths 750 and 80 pixels for description and amount. The row-id column gets 0, so it
		// stays in the model but takes no visible space.
		int[] dimensioni = new int[3];
		
		
		dimensioni[0] = 750;
		
		
		dimensioni[1] = 80;
		
		
		dimensioni[2] = 0;
		
		
		prezzi_table.ImpostaModel(obj, colonne, types, canEdits, dimensioni, true);
		
		// nrcol ends as {0, 1, 2} because index 0 keeps the array default of 0. Paired with {L, R,
		// L}, the amount column is right-aligned and the other two left-aligned.
		int[] nrcol = new int[3];
		nrcol[1] = 1;
		nrcol[2] = 2;
		final String[] align = { "L", "R", "L" };
		prezzi_table.ImpostaAlign(nrcol, align);
		
		// modelDesc is taken after ImpostaModel, so it refers to the model just installed, which
		// NewActionPerformed later extends.
		modelDesc = (DefaultTableModel) prezzi_table.getModel();
		prezzi_table.repaint();
		
	}
	
	
	/**
	 * Reduces the package table to its first row and locks it with the panel's background colour.
	 * It is reached through no_pacchi when the package count is zero, negative or not a number.
	 */
	private void clean_pacchi()
	{
		list_pacchi.setEnabled(false);
		list_pacchi.setBackground(panel_pacchi.getBackground());
		list_pacchiModel = (DefaultTableModel) list_pacchi.getModel();
		
		// The row count is read once, and row 1 is then removed tmprow-1 times. With 4 rows, rows
		// 1 to 3 go and row 0 keeps its values.
		int tmprow = list_pacchiModel.getRowCount();
		
		for (int i = 1; i < tmprow; i++)
		{
			list_pacchiModel.removeRow(1);
		}
		list_pacchi.setModel(list_pacchiModel);
		
	}
	
	
	
	/**
	 * Makes sure the model has at least one row before the single-package field listeners write
	 * into row 0. GetSpedizione can empty the model, and DefaultTableModel.setValueAt on a missing
	 * row throws.
	 */
	private void checkNumRows()
	{
		list_pacchiModel = (DefaultTableModel) list_pacchi.getModel();
		
		if (list_pacchiModel.getRowCount() < 1)
		{
			list_pacchiModel.setRowCount(1);
		}
		
		list_pacchi.setModel(list_pacchiModel);
	}
	
	
	/**
	 * Decides which of weight, L, W, H and the package table the user may edit, from the packaging
	 * code, the carrier and the package count. combo_imballaggio.isEnabled() stands for edit mode
	 * here: attivaCampi enables it and disattivaCampi disables it, so in browse mode nothing
	 * becomes editable.
	 */
	private void attivaDimensioni()
	{
		// First branch: packaging is neither CPK nor UPK and the carrier differs from the code
		// named in this condition. Only a single package's weight is typed in a field; dimensions
		// stay locked and per-package data goes into the table.
		if (!combo_imballaggio.getSelectedItemID().equals("CPK") && !combo_imballaggio.getSelectedItemID().equals("UPK") && !combo_spedizioniere.getSelectedItemID().equals("DHL"))
		{
			try
			{
				// A count of exactly 1 opens the weight field in edit mode. Any other number, or
				// text that is not a number, locks it and clears its error mark.
				if (Integer.parseInt(text_pacchi.getText()) == 1)
				{
					text_peso.setEditable(combo_imballaggio.isEnabled());
					text_peso.setFocusable(combo_imballaggio.isEnabled());
				}
				else
				{
					text_peso.setEditable(false);
					text_peso.setFocusable(false);
					text_peso.setErrors(false);
				}
			}
			catch (final NumberFormatException nfe)
			{
				text_peso.setEditable(false);
				text_peso.setFocusable(false);
				text_peso.setErrors(false);
			}
			
			// Dimensions are locked whatever the count, because in this branch they are not typed
			// in the fields.
			text_l.setEditable(false);
			text_l.setFocusable(false);
			text_l.setErrors(false);
			text_w.setEditable(false);
			text_w.setFocusable(false);
			text_w.setErrors(false);
			text_h.setEditable(false);
			text_h.setFocusable(false);
			text_h.setErrors(false);
			
			// The table follows edit mode here even for a single package, so row 0 can also be
			// edited directly.
			list_pacchi.setEnabled(combo_imballaggio.isEnabled());
			
			if (combo_imballaggio.isEnabled())
			{
				list_pacchi.setBackground(Color.WHITE);
				list_pacchi.setWhite();
			}
			else
			{
				list_pacchi.setBackground(panel_listpacchi.getBackground());
				list_pacchi.setErrors(false);
			}
		}
		else if (Integer.parseInt(text_pacchi.getText()) == 1)
		{
			text_peso.setEditable(combo_imballaggio.isEnabled());
			text_peso.setFocusable(combo_imballaggio.isEnabled());
			text_l.setEditable(combo_imballaggio.isEnabled());
			text_l.setFocusable(combo_imballaggio.isEnabled());
			text_w.setEditable(combo_imballaggio.isEnabled());
			text_w.setFocusable(combo_imballaggio.isEnabled());
			text_h.setEditable(combo_imballaggio.isEnabled());
			text_h.setFocusable(combo_imballaggio.isEnabled());
			list_pacchi.setEnabled(false);
			
			if (combo_imballaggio.isEnabled())
			{
				list_pacchi.setBackground(Color.WHITE);
			}
			else
			{
				list_pacchi.setBackground(panel_listpacchi.getBackground());
			}
		}
		else
		{
			text_peso.setEditable(false);
			text_peso.setFocusable(false);
			
			text_peso.setErrors(false);
			text_l.setEditable(false);
			text_l.setFocusable(false);
			text_l.setErrors(false);
			text_w.setEditable(false);
			text_w.setFocusable(false);
			text_w.setErrors(false);
			text_h.setEditable(false);
			text_h.setFocusable(false);
			text_h.setErrors(false);
			
			list_pacchi.setEnabled(combo_imballaggio.isEnabled());
			
			if (combo_imballaggio.isEnabled())
			{
				list_pacchi.setBackground(Color.WHITE);
			}
			else
			{
				list_pacchi.setBackground(panel_listpacchi.getBackground());
			}
		}
		
	}
	
	
	/**
	 * Switches to the single-package layout. It copies row 0 into the weight, L, W and H fields,
	 * removes the Pacchi tab and recomputes which fields may be edited.
	 */
	private void un_pacco()
	{
		// Returns early only when the table has one row and is enabled. In browse mode the table
		// is disabled, so a load still refreshes the fields from row 0.
		if ((list_pacchi.getRowCount() == 1) && list_pacchi.isEnabled())
		{
			return;
		}
		
		// Each setText fires that field's document listener, which writes the value back into row
		// 0 and reruns calcoladimpeso; null cells are skipped, so those fields keep their old
		// text.
		if (list_pacchi.getValueAt(0, 1) != null)
		{
			text_peso.setText(list_pacchi.getValueAt(0, 1).toString());
		}
		
		if (list_pacchi.getValueAt(0, 2) != null)
		{
			text_l.setText(list_pacchi.getValueAt(0, 2).toString());
		}
		
		if (list_pacchi.getValueAt(0, 3) != null)
		{
			text_w.setText(list_pacchi.getValueAt(0, 3).toString());
		}
		
		if (list_pacchi.getValueAt(0, 4) != null)
		{
			text_h.setText(list_pacchi.getValueAt(0, 4).toString());
		}
		
		// JTabbedPane.remove ignores a component that is not in the pane, so calling this when the
		// Pacchi tab is already gone has no effect.
		panel_main.remove(panel_pacchi);
		
		attivaDimensioni();
	}
	
	
	

    /**
     * Switches to the multi-package layout. It resizes the table to the typed count, moves the
     * single-package values into row 0, shows the Pacchi tab and zeroes the single-package fields.
     */
    private void piu_pacchi() {
        // Nothing is done when the table already has the trimmed count of rows and is enabled. The
        // parses below do not trim, so a count with spaces throws there; check_pacchi catches that
        // and falls back to no_pacchi.
        if(list_pacchi.getRowCount()==Integer.parseInt(text_pacchi.getText().trim()) && list_pacchi.isEnabled()) return;
        list_pacchiModel=(DefaultTableModel)list_pacchi.getModel();
        
        // When growing, each new row is numbered from the current row count plus one. Going from 1
        // to 3 rows adds "2" and "3", each with weight "1,00" and zero dimensions.
        if(Integer.parseInt(text_pacchi.getText())>list_pacchiModel.getRowCount()) {
            int numrow=Integer.parseInt(text_pacchi.getText())-list_pacchiModel.getRowCount();
            for(int i=0;i<numrow;i++) list_pacchiModel.addRow(new Object[] { String.valueOf((list_pacchiModel.getRowCount()+1)),"1,00","0,00","0,00","0,00","" });
        } else if(Integer.parseInt(text_pacchi.getText())<list_pacchiModel.getRowCount()) {
            // When shrinking, rows are removed from the end, so the top rows keep their values;
            // going from 5 to 2 drops the last three.
            int numrow=list_pacchiModel.getRowCount()-Integer.parseInt(text_pacchi.getText());
            for(int i=0;i<numrow;i++) list_pacchiModel.removeRow(list_pacchiModel.getRowCount()-1);
        }
    
        // i valori del pacco singolo passano nella prima riga della tabella
        if(!text_peso.getText().equals("0,00")) tmppeso=text_peso.getText();
        // A field reading exactly "0,00" counts as unset, and the value saved earlier stays in
        // place.
        if(!text_l.getText().equals("0,00")) tmpl=text_l.getText();
        if(!text_w.getText().equals("0,00")) tmpw=text_w.getText();
        if(!text_h.getText().equals("0,00")) tmph=text_h.getText();
        if(!text_dp.getText().equals("0,00")) tmpdp=text_dp.getText();

        list_pacchi.setModel(list_pacchiModel);
        // Clearing and then writing "0" into the fields runs their document listeners, which push
        // those values into row 0. That is why the saved values are written back into row 0 only
        // after the fields have been reset.
        text_peso.setEditable(false);
        text_peso.setText(null);
        text_peso.setErrors(false);
        attivaDimensioni();
        
        // addTab with a component that is already in the pane moves it instead of adding a second
        // tab, so repeated calls leave one Pacchi tab.
        panel_main.addTab("Pacchi",panel_pacchi);

        text_peso.setText("0");
        text_l.setText("0");
        text_w.setText("0");
        text_h.setText("0");
        text_dp.setText("0");

        // Saved values overwrite what the field listeners just wrote into row 0; without a saved
        // dim/weight value the cell gets "0,00".
        if(tmppeso!=null) list_pacchi.setValueAt(tmppeso,0,1);
        if(tmpl!=null) list_pacchi.setValueAt(tmpl,0,2);
        if(tmpw!=null) list_pacchi.setValueAt(tmpw,0,3);
        if(tmph!=null) list_pacchi.setValueAt(tmph,0,4);
        if(tmpdp!=null) list_pacchi.setValueAt(tmpdp,0,5);
        else list_pacchi.setValueAt("0,00",0,5);
        
        // text_pacchi is editable only in edit mode, so this opens the table for per-package input
        // only while editing.
        if(text_pacchi.isEditable()) {
            list_pacchi.setEnabled(true);
            list_pacchi.setBackground(Color.WHITE);
            list_pacchi.setWhite();
        }
    }
    
    private void no_pacchi() {
        clean_pacchi();
    }
    
    /**
     * Chooses the package layout from the trimmed count in text_pacchi: 1 gives un_pacco, more
     * than 1 gives piu_pacchi, and 0, a negative number or non-numeric text gives no_pacchi. For
     * example " 3" parses as 3 and builds three table rows. It runs on focus loss, on Enter, and
     * on each text change while the field is locked.
     */
    private void check_pacchi() {
        try {
            if(Integer.parseInt(text_pacchi.getText().trim())==1) un_pacco();
            else if(Integer.parseInt(text_pacchi.getText().trim())>1) piu_pacchi();
            else no_pacchi();
        } catch(NumberFormatException nfe) { no_pacchi(); }
    }
    
    /**
     * Recomputes the single package's dimensional weight from the weight, L, W and H fields and
     * sets the total weight to the larger of real and dimensional weight. The document listeners
     * of those fields call it after each change.
     */
    private void calcoladimpeso() {
        // coefficiente del peso volumetrico, nazionale per le spedizioni in Italia
        int pv=Main.pesoVolume;
        if(combo_nazione.getSelectedItemID().equals("IT")) pv=Main.pesoVolume_naz;

        float p=0;
        float l=0;
        float w=0;
        float h=0;
        float dp=0;
        // Example: L 40, W 30 and H 20 with a divisor of 5000 give dp = 24000 / 5000 = 4.8, so a
        // real weight of 3 shows a total of 4.8 and a weight of 6 shows 6. If a field cannot be
        // parsed, the catch sets "0,00" and returns, but the finally block still compares whatever
        // p and dp hold, 0 for any not yet reached.
        try {
            p=Float.parseFloat(cybStr.evalNum(text_peso.getText()));
            l=Float.parseFloat(cybStr.evalNum(text_l.getText()));
            w=Float.parseFloat(cybStr.evalNum(text_w.getText()));
            h=Float.parseFloat(cybStr.evalNum(text_h.getText()));
            dp=l*w*h/pv;
            text_dp.setText(cybStr.formatNum(String.valueOf(dp)));
            // Row 0's dim/weight cell gets the raw float text, not the formatted text shown in
            // text_dp.
            list_pacchi.setValueAt(String.valueOf(dp),0,5);
        } catch(NumberFormatException nfe) { text_dp.setText("0,00");return; } finally {
        // il peso totale è il maggiore tra peso reale e peso volumetrico
        if(p>dp) text_pesotot.setText(cybStr.formatNum(String.valueOf(p)));
        else text_pesotot.setText(cybStr.formatNum(String.valueOf(dp)));
        
        // With a false argument loadPrezzo returns without doing anything, so only the Ricalcola
        // button actually asks the server for a price.
        loadPrezzo(false); }
    }
    
    /**
     * Turns the pickup section off for the current record: unchecks the box, clears date, time and
     * free text, and removes the Ritiro tab. When the box was checked, unchecking it also runs
     * check_ritiro's listener, which locks those fields.
     */
    private void no_ritiro() {
        ritiro_attivo=false;
        check_ritiro.setSelected(false);
        data_ritiro.clearDate();
        pulisciOraRitiro();
        text_libero.setText("");
        panel_main.remove(panel_ritiro);
    }
    
    /**
     * Shows the Ritiro tab and fills it from an element carrying flagritiro, dataritiro, oraritiro
     * and, optionally, testolibero. Both the client's default profile and a loaded shipment are
     * passed in here, so both must carry those tags.
     */
    private void si_ritiro(Element profilo) {
        ritiro_attivo=true;
        panel_main.add("Ritiro",panel_ritiro);
        
        // The box is set before the date and time because its listener, outside edit mode, clears
        // those fields; writing them afterwards keeps the values from the element visible.
        if(profilo.getElementsByTagName("flagritiro").item(0).getTextContent().equals("1")) check_ritiro.setSelected(true);
        else check_ritiro.setSelected(false);
        
        data_ritiro.setDateFromString(profilo.getElementsByTagName("dataritiro").item(0).getTextContent());
        
        // oraritiro is split on ":" by impostaOraRitiro, which leaves the fields alone for empty
        // text or text without a colon.
        impostaOraRitiro(profilo.getElementsByTagName("oraritiro").item(0).getTextContent());
        
        String libero="";
        // A missing testolibero element makes item(0) return null and getTextContent throw; the
        // catch prints a line and leaves the free text empty.
        try { libero=profilo.getElementsByTagName("testolibero").item(0).getTextContent(); } catch(NullPointerException npe) { System.out.println("npe!!!"); }
        text_libero.setText(libero);
    }
    
    private void no_prezzo() {
        prezzo_attivo=false;
        panel_main.remove(panel_prezzo);
    }
    
    /**
     * Adds the Prezzo tab; its rows come from CaricaRighe and its total from text_imponibile.
     */
    private void si_prezzo() {
        prezzo_attivo=true;
        panel_main.add("Prezzo",panel_prezzo);
    }

	/**
	 * Builds every widget and layout and connects each listener to its handler; nothing else may
	 * touch a field before it has run. It ends by handing the container, the main panel and the
	 * toolbar to initForm and packing the window.
	 */
	private void initComponents() {

		// The window does not close by itself: formWindowClosing decides, and it keeps the window
		// open when the user declines to drop a new shipment.
		this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		this.setTitle("Spedizioni");
		this.setName("sped_spedizioni");
		this.setResizable(false);
		this.addWindowListener(new java.awt.event.WindowAdapter() {
			@Override
			public void windowClosing(java.awt.event.WindowEvent evt) {
				formWindowClosing(evt);
			}
		});

		PanelContainer = new cybPanel();
		but_exit = new JButton();
		but_exit
				.setIcon(Main.RetrieveIcon("LogOut_24x24"));
		but_exit.setToolTipText("Esci");
		but_exit.setBorderPainted(false);
		but_exit.setFocusable(false);
		but_exit.setHorizontalTextPosition(SwingConstants.CENTER);
		but_exit.setVerticalTextPosition(SwingConstants.BOTTOM);
		but_exit.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				but_exitActionPerformed();
			}
		});
		// Alignment settings for the six package-table columns; each gets the type "R", the same
		// code the price table uses for its right-aligned amount column.
		int[] alignments = { 0, 1, 2, 3, 4, 5 };
		String[] currTypes = { "R", "R", "R", "R", "R", "R" };

		statusPanel = new JPanel();
		label_lock = new JLabel();
		AziendaLabel = new JLabel();
		label_wait = new JLabel();

		// label_lock starts with the wait icon; ButtonStateVis clears it and ButtonSpedLocked sets
		// the lock icon.
		label_lock.setHorizontalAlignment(SwingConstants.LEFT);
		label_lock.setIcon(Main.RetrieveIcon("attesa", "gif"));
		label_lock.setMaximumSize(new Dimension(16, 16));
		label_lock.setMinimumSize(new Dimension(16, 16));
		label_lock.setPreferredSize(new Dimension(16, 16));
		label_wait.setVisible(false);
		AziendaLabel.setMaximumSize(new Dimension(16, 16));
		AziendaLabel.setMinimumSize(new Dimension(16, 16));
		AziendaLabel.setPreferredSize(new Dimension(16, 16));

		label_wait.setHorizontalAlignment(SwingConstants.LEFT);
		label_wait.setIcon(Main.RetrieveIcon("attesa", "gif"));
		label_wait.setMaximumSize(new Dimension(16, 16));
		label_wait.setMinimumSize(new Dimension(16, 16));
		label_wait.setPreferredSize(new Dimension(16, 16));
		// label_wait stays hidden except while save, delete and the recipient search are running.
		label_wait.setVisible(false);

		GroupLayout gl_statusPanel = new GroupLayout(statusPanel);
		statusPanel.setLayout(gl_statusPanel);
		gl_statusPanel
				.setHorizontalGroup(gl_statusPanel
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								Alignment.TRAILING,
								gl_statusPanel
										.createSequentialGroup()
										.addContainerGap()
										.addComponent(AziendaLabel,
												GroupLayout.PREFERRED_SIZE, 199,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												ComponentPlacement.RELATED,
												673, Short.MAX_VALUE)
										.addComponent(label_wait,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.addGap(18)
										.addComponent(label_lock,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.addContainerGap()));
		gl_statusPanel
				.setVerticalGroup(gl_statusPanel
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								gl_statusPanel
										.createSequentialGroup()
										.addGroup(
												gl_statusPanel
														.createParallelGroup(
																Alignment.LEADING)
														.addComponent(
																AziendaLabel,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																label_lock,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																label_wait,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addContainerGap(
												GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)));

		javax.swing.GroupLayout mainLayout = new javax.swing.GroupLayout(
				getContentPane());
		mainLayout.setHorizontalGroup(mainLayout.createParallelGroup(
				javax.swing.GroupLayout.Alignment.LEADING).addComponent(
				PanelContainer, GroupLayout.DEFAULT_SIZE,
				GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		mainLayout.setVerticalGroup(mainLayout.createParallelGroup(
				javax.swing.GroupLayout.Alignment.LEADING).addComponent(
				PanelContainer, GroupLayout.DEFAULT_SIZE,
				GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		getContentPane().setLayout(mainLayout);

		PanelContainer.setName(this.getName());
		PanelMain = new cybPanel();
		PanelMain.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		ToolBar = new cybToolBar();
		// Each toolbar event goes to the same handler the matching hidden JButton calls, so both
		// paths behave alike. Button-pressed, added, removed, mail and import events are ignored.
		ToolBar.addToolBarEventListener(new cybToolBarEventListener() {
			@Override
			public void cybToolBarEventNew(cybToolBarEvent evt) {
				Spedizioni.this.but_newActionPerformed();
			}

			@Override
			public void cybToolBarEventEdit(cybToolBarEvent evt) {
				Spedizioni.this.but_editActionPerformed();
			}

			@Override
			public void cybToolBarEventSave(cybToolBarEvent evt) {
				Spedizioni.this.but_saveActionPerformed();
			}

			@Override
			public void cybToolBarEventPrint(cybToolBarEvent evt) {
				Spedizioni.this.but_printActionPerformed();
			}

			@Override
			public void cybToolBarEventSearch(cybToolBarEvent evt) {
				Spedizioni.this.but_searchActionPerformed();
			}

			@Override
			public void cybToolBarEventLaunch(cybToolBarEvent evt) {
				Spedizioni.this.but_launchActionPerformed();
			}

			@Override
			public void cybToolBarEventBegin(cybToolBarEvent evt) {
				Spedizioni.this.but_beginActionPerformed();
			}

			@Override
			public void cybToolBarEventPrev(cybToolBarEvent evt) {
				Spedizioni.this.but_prevActionPerformed();
			}

			@Override
			public void cybToolBarEventNext(cybToolBarEvent evt) {
				Spedizioni.this.but_nextActionPerformed();
			}

			@Override
			public void cybToolBarEventEnd(cybToolBarEvent evt) {
				Spedizioni.this.but_endActionPerformed();
			}

			@Override
			public void cybToolBarEventUndo(cybToolBarEvent evt) {
				Spedizioni.this.but_undoActionPerformed();
			}

			@Override
			public void cybToolBarEventDelete(cybToolBarEvent evt) {
				Spedizioni.this.but_deleteActionPerformed();
			}

			@Override
			public void cybToolBarEventExit(cybToolBarEvent evt) {
				Spedizioni.this.but_exitActionPerformed();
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
		// Three extra toolbar buttons go to positions 4, 5 and 13. Their names but_printEti,
		// but_printFatt and but_tracking are the keys ToolBar.getButton uses in
		// check_confermataItemStateChanged.
		but_printEtiNew = new cybToolBarButton();
		but_printEtiNew.setIcon(Main.RetrieveIcon(
				"printR_24"));
		but_printEtiNew.setToolTipText("Stampa Etichetta");
		but_printEtiNew.setActiveInNavigating(true);
		but_printEtiNew.setFocusable(false);
		but_printEtiNew.setHorizontalTextPosition(SwingConstants.CENTER);
		but_printEtiNew.setName("but_printEti");
		but_printEtiNew.setVerticalTextPosition(SwingConstants.BOTTOM);
		but_printEtiNew.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				but_printEtiActionPerformed();
			}
		});
		ToolBar.addButton(but_printEtiNew, 4);
		but_printFattNew = new cybToolBarButton();
		but_printFattNew
				.setIcon(Main.RetrieveIcon("printG_24"));
		but_printFattNew.setToolTipText("Stampa Fattura Pro-forma");
		but_printFattNew.setActiveInNavigating(true);
		but_printFattNew.setFocusable(false);
		but_printFattNew.setHorizontalTextPosition(SwingConstants.CENTER);
		but_printFattNew.setName("but_printFatt");
		but_printFattNew.setVerticalTextPosition(SwingConstants.BOTTOM);
		but_printFattNew.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				but_printFattActionPerformed();
			}
		});
		ToolBar.addButton(but_printFattNew, 5);

		but_trackingNew = new cybToolBarButton();
		but_trackingNew.setIcon(Main.RetrieveIcon(
				"tracking_24"));
		but_trackingNew.setToolTipText("Tracking Pacco");
		but_trackingNew.setActiveInNavigating(true);
		but_trackingNew.setFocusable(false);
		but_trackingNew.setHorizontalTextPosition(SwingConstants.CENTER);
		but_trackingNew.setVerticalTextPosition(SwingConstants.BOTTOM);
		but_trackingNew.setName("but_tracking");
		but_trackingNew.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				but_trackingActionPerformed();
			}
		});
		ToolBar.addButton(but_trackingNew, 13);

		GroupLayout gl_PanelContainer = new GroupLayout(PanelContainer);
		gl_PanelContainer.setHorizontalGroup(gl_PanelContainer.createParallelGroup(
				Alignment.LEADING).addComponent(statusPanel,
				GroupLayout.DEFAULT_SIZE, 1031, Short.MAX_VALUE).addComponent(
				ToolBar, GroupLayout.DEFAULT_SIZE, 1031, Short.MAX_VALUE)
				.addComponent(PanelMain, GroupLayout.DEFAULT_SIZE, 1031,
						Short.MAX_VALUE));
		gl_PanelContainer.setVerticalGroup(gl_PanelContainer.createParallelGroup(
				Alignment.LEADING).addGroup(
				gl_PanelContainer.createSequentialGroup().addComponent(ToolBar,
						GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
						GroupLayout.PREFERRED_SIZE).addGap(5).addComponent(
						PanelMain, GroupLayout.DEFAULT_SIZE,
						GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGap(5)
						.addComponent(statusPanel, GroupLayout.PREFERRED_SIZE,
								19, GroupLayout.PREFERRED_SIZE)));

		// Tabs are added in the order Destinatario, Spedizione, Pacchi, Ritiro, Prezzo. Pacchi,
		// Ritiro and Prezzo are later removed and added back as records need them, and Annulla
		// rebuilds only the first two.
		panel_main = new JTabbedPane();
		panel_main.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		tab_destinatario = new cybPanel();
		frame_details1 = new cybPanel();
		text_pi = new cybTextField();
		text_pi.setID("11");
		lab_pi1 = new JLabel();
		frame_cont = new cybPanel();
		lab_tel = new JLabel();
		text_tel = new cybTextField();
		text_tel.setID("12");
		Fax = new JLabel();
		text_fax = new cybTextField();
		lab_mail = new JLabel();
		text_mail = new cybTextField();
		lab_cf1 = new JLabel();
		text_referente = new cybTextField();
		frame_ind = new cybPanel();
		lab_reg = new JLabel();
		lab_city = new JLabel();
		lab_prov = new JLabel();
		lab_cap = new JLabel();
		lab_indirizzo = new JLabel();
		text_cap = new cybTextField();
		text_cap.setID("10");
		panel_indirizzo = new JScrollPane();
		text_indirizzo = new cybTextPane();
		text_indirizzo.setID("5");
		Nazione = new JLabel();
		combo_nazione = new cybComboBox();
		combo_nazione.setID("6");
		combo_citta = new cybComboBox();
		combo_citta.setID("9");
		combo_regione = new cybComboBox();
		combo_regione.setID("7");
		combo_provincia = new cybComboBox();
		combo_provincia.setID("8");
		cont_indirizzo = new JLabel();
		label_coddest = new JLabel();
		text_coddest = new cybTextField();
		text_destinatario = new cybTextField();
		text_destinatario.setID("4");
		lab_destinatario = new JLabel();
		toolbar_destinatario = new JToolBar();
		but_searchdest = new JButton();
		tab_dettagli = new cybPanel();
		frame_details = new cybPanel();
		label_1 = new JLabel();
		date_spedizione = new cybDatePicker();
		date_spedizione.setID("13");
		combo_servizio = new cybComboBox();
		combo_servizio.setID("14");
		label_2 = new JLabel();
		combo_imballaggio = new cybComboBox();
		combo_imballaggio.setID("16");
		label_3 = new JLabel();
		label_4 = new JLabel();
		combo_valuta = new cybComboBox();
		combo_valuta.setID("15");
		label_5 = new JLabel();
		label_6 = new JLabel();
		label_7 = new JLabel();
		label_8 = new JLabel();
		text_riferimento = new cybTextField();
		text_notereparto = new cybTextField();
		text_servizio = new cybTextField();
		text_imballaggio = new cybTextField();
		text_valuta = new cybTextField();
		text_doganale = new cybTextField();
		text_doganale.setID("22");
		text_dichiarato = new cybTextField();
		text_dichiarato.setID("24");
		jPanel1 = new cybPanel();
		label_9 = new JLabel();
		combo_oneri = new cybComboBox();
		combo_oneri.setID("18");
		text_oneri = new cybTextField();
		text_contrattodestinatario = new cybTextField();
		lblNumeroContratto = new JLabel();
		lblNumeroContratto.setHorizontalTextPosition(SwingConstants.LEFT);
		lblNumeroContratto.setHorizontalAlignment(SwingConstants.LEFT);
		text_pesotot = new cybTextField();
		text_pesotot.setID("23");
		label_15 = new JLabel();
		combo_tipoIncasso = new cybComboBox();
		combo_tipoIncasso.setID("20");
		label_24 = new JLabel();
		text_incasso = new cybTextField();
		text_incasso.setID("21");
		jPanel4 = new cybPanel();
		label_11 = new JLabel();
		combo_contenuto = new cybComboBox();
		combo_contenuto.setID("17");
		text_contenuto = new cybTextField();
		label_13 = new JLabel();
		combo_aspettocolli = new cybComboBox();
		text_aspettocolli = new cybTextField();
		label_12 = new JLabel();
		combo_prodotto = new cybComboBox();
		combo_prodotto.setID("25");
		text_prodotto = new cybTextField();
		text_pacchi = new cybTextField();
		text_pacchi.setID("19");
		label_14 = new JLabel();
		label_17 = new JLabel();
		text_peso = new cybTextField();
		text_l = new cybTextField();
		label_18 = new JLabel();
		label_19 = new JLabel();
		text_w = new cybTextField();
		text_h = new cybTextField();
		label_20 = new JLabel();
		text_dp = new cybTextField();
		label_21 = new JLabel();
		panel_pacchi = new cybPanel();
		panel_listpacchi = new cybPanel();
		pane_pacchi = new JScrollPane();
		list_pacchi = new TablePacchi();

		/* tab destinatario */
		tab_destinatario.setName("anagrafica");
		tab_destinatario.setPreferredSize(new java.awt.Dimension(885, 683));
		tab_destinatario.setRequestFocusEnabled(false);

		frame_details1
				.setBorder(BorderFactory
						.createTitledBorder(
								null,
								"Dettagli",
								TitledBorder.DEFAULT_JUSTIFICATION,
								TitledBorder.DEFAULT_POSITION,
								new Font("DejaVu Serif", Font.PLAIN, 11),
								new Color(204, 204, 204)));

		// Recipient fields start read-only with no error mark; attivaCampi opens them and
		// disattivaCampi closes them again.
		text_pi.setEditable(false);
		text_pi.setErrors(false);
		text_pi.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		text_pi.setToolTipText("Partita Iva");
		text_pi.setBorder(new RoundedBorder(RADIUS));
		// Typing in the VAT number clears the recipient code, as the other recipient key handlers
		// do.
		text_pi.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent evt) {
				text_piKeyTyped(evt);
			}
		});

		lab_pi1.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		lab_pi1.setText("Partita IVA");
		lab_pi1.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));
		GroupLayout gl_frame_details1 = new GroupLayout(frame_details1);
		frame_details1.setLayout(gl_frame_details1);
		gl_frame_details1
				.setHorizontalGroup(gl_frame_details1
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								gl_frame_details1
										.createSequentialGroup()
										.addGroup(
												gl_frame_details1
														.createParallelGroup(
																Alignment.LEADING)
														.addGroup(
																Alignment.TRAILING,
																gl_frame_details1
																		.createSequentialGroup()
																		.addComponent(
																				lab_pi1,
																				GroupLayout.PREFERRED_SIZE,
																				80,
																				GroupLayout.PREFERRED_SIZE)
																		.addGap(386))
														.addComponent(
																text_pi,
																GroupLayout.PREFERRED_SIZE,
																256,
																GroupLayout.PREFERRED_SIZE))
										.addContainerGap(36, Short.MAX_VALUE)));
		gl_frame_details1.setVerticalGroup(gl_frame_details1
				.createParallelGroup(Alignment.LEADING).addGroup(
						gl_frame_details1
								.createSequentialGroup()
								.addComponent(lab_pi1)
								.addGap(2)
								.addComponent(text_pi,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addContainerGap(GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE)));
		frame_cont
				.setBorder(BorderFactory
						.createTitledBorder(
								null,
								"Contatti",
								TitledBorder.DEFAULT_JUSTIFICATION,
								TitledBorder.DEFAULT_POSITION,
								new Font("DejaVu Serif", Font.PLAIN, 11),
								new Color(204, 204, 204)));

		lab_tel.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		lab_tel.setHorizontalAlignment(SwingConstants.RIGHT);
		lab_tel.setText("Telefono");
		lab_tel.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));

		text_tel.setEditable(false);
		text_tel.setErrors(false);
		text_tel.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		text_tel.setToolTipText("Recapito telefonico (Obbligatorio)");
		text_tel.setBorder(new RoundedBorder(RADIUS));

		Fax.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		Fax.setHorizontalAlignment(SwingConstants.RIGHT);
		Fax.setText("Fax");
		Fax.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));

		text_fax.setEditable(false);
		text_fax.setErrors(false);
		text_fax.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		text_fax.setToolTipText("FAX");
		text_fax.setBorder(new RoundedBorder(RADIUS));
		text_fax.setMaximumSize(new Dimension(344, 20));
		text_fax.setMinimumSize(new Dimension(344, 20));
		text_fax.setPreferredSize(new Dimension(344, 20));

		lab_mail.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		lab_mail.setHorizontalAlignment(SwingConstants.RIGHT);
		lab_mail.setText("e-Mail");
		lab_mail.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));

		text_mail.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		text_mail.setBorder(new RoundedBorder(RADIUS));

		lab_cf1.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		lab_cf1.setText("Nome Referente");
		lab_cf1.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));

		text_referente.setEditable(false);
		text_referente.setErrors(false);
		text_referente.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		text_referente.setToolTipText("Codice Fiscale");
		text_referente.setBorder(new RoundedBorder(RADIUS));

		GroupLayout gl_frame_cont = new GroupLayout(frame_cont);
		gl_frame_cont.setHorizontalGroup(gl_frame_cont.createParallelGroup(
				Alignment.LEADING).addGroup(
				gl_frame_cont
						.createSequentialGroup()
						.addGroup(
								gl_frame_cont
										.createParallelGroup(Alignment.LEADING)
										.addComponent(lab_cf1)
										.addGroup(
												gl_frame_cont
														.createSequentialGroup()
														.addGap(1)
														.addGroup(
																gl_frame_cont
																		.createParallelGroup(
																				Alignment.LEADING,
																				false)
																		.addComponent(
																				lab_tel)
																		.addComponent(
																				Fax)
																		.addComponent(
																				text_fax,
																				GroupLayout.PREFERRED_SIZE,
																				166,
																				GroupLayout.PREFERRED_SIZE)))
										.addGroup(
												gl_frame_cont
														.createParallelGroup(
																Alignment.TRAILING,
																false)
														.addComponent(
																text_tel,
																Alignment.LEADING)
														.addComponent(
																text_referente,
																Alignment.LEADING,
																GroupLayout.DEFAULT_SIZE,
																167,
																Short.MAX_VALUE))
										.addGroup(
												gl_frame_cont
														.createSequentialGroup()
														.addGap(1)
														.addGroup(
																gl_frame_cont
																		.createParallelGroup(
																				Alignment.LEADING,
																				false)
																		.addGroup(
																				gl_frame_cont
																						.createSequentialGroup()
																						.addGap(1)
																						.addComponent(
																								lab_mail))
																		.addComponent(
																				text_mail,
																				GroupLayout.PREFERRED_SIZE,
																				344,
																				GroupLayout.PREFERRED_SIZE))))
						.addGap(10)));
		gl_frame_cont.setVerticalGroup(gl_frame_cont
				.createParallelGroup(Alignment.LEADING).addGroup(
						gl_frame_cont
								.createSequentialGroup()
								.addComponent(lab_cf1)
								.addGap(1)
								.addComponent(text_referente,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addGap(11)
								.addComponent(lab_tel)
								.addGap(1)
								.addComponent(text_tel,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addGap(11)
								.addGroup(
										gl_frame_cont
												.createParallelGroup(
														Alignment.LEADING)
												.addGroup(
														gl_frame_cont
																.createSequentialGroup()
																.addGap(14)
																.addComponent(
																		text_fax,
																		GroupLayout.PREFERRED_SIZE,
																		20,
																		GroupLayout.PREFERRED_SIZE))
												.addComponent(Fax))
								.addGap(11)
								.addComponent(lab_mail,
										GroupLayout.PREFERRED_SIZE, 9,
										GroupLayout.PREFERRED_SIZE)
								.addGap(1)
								.addComponent(text_mail,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addContainerGap(GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE)));

		frame_cont.setLayout(gl_frame_cont);

		frame_ind
				.setBorder(BorderFactory
						.createTitledBorder(
								null,
								"Indirizzo",
								TitledBorder.DEFAULT_JUSTIFICATION,
								TitledBorder.DEFAULT_POSITION,
								new Font("DejaVu Serif", Font.PLAIN, 11),
								new Color(204, 204, 204)));

		lab_reg.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		lab_reg.setHorizontalAlignment(SwingConstants.RIGHT);
		lab_reg.setText("Regione");
		lab_reg.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));

		lab_city.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		lab_city.setHorizontalAlignment(SwingConstants.RIGHT);
		lab_city.setText("Città");
		lab_city.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));

		lab_prov.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		lab_prov.setHorizontalAlignment(SwingConstants.RIGHT);
		lab_prov.setText("Provincia / Stato");
		lab_prov.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));

		lab_cap.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		lab_cap.setHorizontalAlignment(SwingConstants.LEFT);
		lab_cap.setText("CAP/ZIP Code");
		lab_cap.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));

		lab_indirizzo.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		lab_indirizzo.setHorizontalAlignment(SwingConstants.RIGHT);
		lab_indirizzo.setText("Indrizzo");
		lab_indirizzo.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));

		text_cap.setEditable(false);
		text_cap.setErrors(false);
		text_cap.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		text_cap.setToolTipText("Inserire il CAP");
		text_cap.setBorder(new RoundedBorder(RADIUS));
		text_cap.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent evt) {
				text_capFocusLost(evt);
			}
		});

		panel_indirizzo.setBorder(new RoundedBorder(RADIUS));
		text_indirizzo.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		text_indirizzo.setOpaque(false);
		// Tab in the address pane moves focus on instead of inserting a tab character, and each
		// typed key passes through the length check in text_indirizzoKeyTyped.
		text_indirizzo.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent evt) {
				text_indirizzoKeyPressed(evt);
			}

			@Override
			public void keyTyped(KeyEvent evt) {
				text_indirizzoKeyTyped(evt);
			}
		});

		panel_indirizzo.setViewportView(text_indirizzo);

		Nazione.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		Nazione.setText("Nazione");
		Nazione.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));

		combo_nazione.setBorder(new RoundedBorder(RADIUS));
		combo_nazione.setSearchAsYouType(true);
		combo_nazione.setViewID(true);
		// Typing in the country combo clears the recipient code; a change of selection runs the
		// country cascade in combo_nazioneItemStateChanged.
		combo_nazione.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent evt) {
				combo_nazioneKeyTyped(evt);
			}
		});
		combo_nazione.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				combo_nazioneItemStateChanged(evt);
			}
		});

		combo_citta.setBorder(new RoundedBorder(RADIUS));
		combo_citta.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		combo_citta.setSearchAsYouType(true);
		// A city choice only detaches the form from the stored recipient; no further list depends
		// on it.
		combo_citta.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				combo_cittaItemStateChanged(evt);
			}
		});
		combo_citta.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent evt) {
				combo_cittaKeyTyped(evt);
			}
		});

		// The region and province combos drive the next level of the cascade: a region refills
		// provinces, a province refills cities.
		combo_regione.setBorder(new RoundedBorder(RADIUS));
		combo_regione.setSearchAsYouType(true);
		combo_regione.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent evt) {
				combo_regioneKeyTyped(evt);
			}
		});
		combo_regione.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				combo_regioneItemStateChanged(evt);
			}
		});
		combo_provincia.setBorder(new RoundedBorder(RADIUS));
		combo_provincia.setSearchAsYouType(true);
		combo_provincia.setViewID(true);
		combo_provincia.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent evt) {
				combo_provinciaKeyTyped(evt);
			}
		});
		combo_provincia.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				combo_provinciaItemStateChanged(evt);
			}
		});

		GroupLayout gl_frame_ind = new GroupLayout(frame_ind);
		gl_frame_ind
				.setHorizontalGroup(gl_frame_ind
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								gl_frame_ind
										.createSequentialGroup()
										.addGroup(
												gl_frame_ind
														.createParallelGroup(
																Alignment.LEADING)
														.addGroup(
																gl_frame_ind
																		.createSequentialGroup()
																		.addGroup(
																				gl_frame_ind
																						.createParallelGroup(
																								Alignment.LEADING)
																						.addGroup(
																								gl_frame_ind
																										.createSequentialGroup()
																										.addComponent(
																												lab_reg)
																										.addPreferredGap(
																												ComponentPlacement.RELATED,
																												242,
																												GroupLayout.PREFERRED_SIZE))
																						.addGroup(
																								gl_frame_ind
																										.createSequentialGroup()
																										.addGroup(
																												gl_frame_ind
																														.createParallelGroup(
																																Alignment.LEADING)
																														.addComponent(
																																combo_provincia,
																																GroupLayout.DEFAULT_SIZE,
																																176,
																																Short.MAX_VALUE)
																														.addComponent(
																																lab_prov))
																										.addPreferredGap(
																												ComponentPlacement.UNRELATED)
																										.addGroup(
																												gl_frame_ind
																														.createParallelGroup(
																																Alignment.LEADING)
																														.addComponent(
																																lab_city)
																														.addComponent(
																																combo_citta,
																																GroupLayout.PREFERRED_SIZE,
																																105,
																																GroupLayout.PREFERRED_SIZE)))
																						.addComponent(
																								combo_regione,
																								GroupLayout.DEFAULT_SIZE,
																								291,
																								Short.MAX_VALUE)
																						.addComponent(
																								panel_indirizzo,
																								GroupLayout.DEFAULT_SIZE,
																								291,
																								Short.MAX_VALUE))
																		.addGap(25)
																		.addComponent(
																				cont_indirizzo,
																				GroupLayout.PREFERRED_SIZE,
																				15,
																				GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(
																				ComponentPlacement.RELATED)
																		.addGroup(
																				gl_frame_ind
																						.createParallelGroup(
																								Alignment.TRAILING)
																						.addComponent(
																								text_cap,
																								GroupLayout.DEFAULT_SIZE,
																								182,
																								Short.MAX_VALUE)
																						.addComponent(
																								lab_cap,
																								Alignment.LEADING)
																						.addComponent(
																								Nazione,
																								Alignment.LEADING,
																								GroupLayout.PREFERRED_SIZE,
																								60,
																								GroupLayout.PREFERRED_SIZE)
																						.addComponent(
																								combo_nazione,
																								GroupLayout.DEFAULT_SIZE,
																								182,
																								Short.MAX_VALUE)))
														.addComponent(lab_indirizzo))
										.addContainerGap()));
		gl_frame_ind
				.setVerticalGroup(gl_frame_ind
						.createParallelGroup(Alignment.TRAILING)
						.addGroup(
								gl_frame_ind
										.createSequentialGroup()
										.addComponent(lab_indirizzo,
												GroupLayout.PREFERRED_SIZE, 14,
												GroupLayout.PREFERRED_SIZE)
										.addGap(1)
										.addGroup(
												gl_frame_ind
														.createParallelGroup(
																Alignment.TRAILING)
														.addGroup(
																gl_frame_ind
																		.createSequentialGroup()
																		.addComponent(
																				Nazione,
																				GroupLayout.PREFERRED_SIZE,
																				10,
																				GroupLayout.PREFERRED_SIZE)
																		.addGap(1)
																		.addComponent(
																				combo_nazione,
																				GroupLayout.PREFERRED_SIZE,
																				GroupLayout.DEFAULT_SIZE,
																				GroupLayout.PREFERRED_SIZE))
														.addComponent(
																cont_indirizzo,
																GroupLayout.PREFERRED_SIZE,
																15,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																panel_indirizzo,
																GroupLayout.PREFERRED_SIZE,
																66,
																GroupLayout.PREFERRED_SIZE))
										.addGap(11)
										.addComponent(lab_reg)
										.addGap(1)
										.addComponent(combo_regione,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.addGap(11)
										.addGroup(
												gl_frame_ind
														.createParallelGroup(
																Alignment.BASELINE)
														.addComponent(
																lab_city,
																GroupLayout.PREFERRED_SIZE,
																10,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(lab_cap)
														.addComponent(
																lab_prov,
																GroupLayout.PREFERRED_SIZE,
																10,
																GroupLayout.PREFERRED_SIZE))
										.addGap(1)
										.addGroup(
												gl_frame_ind
														.createParallelGroup(
																Alignment.LEADING)
														.addComponent(
																combo_citta,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																combo_provincia,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																text_cap,
																GroupLayout.PREFERRED_SIZE,
																20,
																GroupLayout.PREFERRED_SIZE))
										.addContainerGap(
												GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)));

		frame_ind.setLayout(gl_frame_ind);

		label_coddest.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		label_coddest.setHorizontalAlignment(SwingConstants.RIGHT);
		label_coddest.setText("Codice:");
		label_coddest.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));

		text_coddest.setEditable(false);
		text_coddest.setErrors(false);
		text_coddest.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		text_coddest.setToolTipText("");
		text_coddest.setBorder(new RoundedBorder(RADIUS));

		text_destinatario.setEditable(false);
		text_destinatario.setErrors(false);
		text_destinatario.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		text_destinatario.setToolTipText("");
		text_destinatario.setBorder(new RoundedBorder(RADIUS));
		// Typing a recipient name clears the recipient code, so save asks whether the recipient
		// should be stored.
		text_destinatario.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent evt) {
				text_destinatarioKeyTyped(evt);
			}
		});

		lab_destinatario.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		lab_destinatario.setHorizontalAlignment(SwingConstants.RIGHT);
		lab_destinatario.setText("Ragione Sociale:");
		lab_destinatario.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));

		toolbar_destinatario.setFloatable(false);
		toolbar_destinatario.setRollover(true);

		but_searchdest.setFont(new Font("Tahoma", Font.PLAIN, 12));
		but_searchdest.setIcon(Main.RetrieveIcon("search_16"));
		but_searchdest.setToolTipText("Cerca destinatario");
		but_searchdest.setBorderPainted(false);
		but_searchdest.setDefaultCapable(false);
		but_searchdest.setFocusable(false);
		but_searchdest.setHorizontalTextPosition(SwingConstants.CENTER);
		but_searchdest.setMaximumSize(new Dimension(22, 20));
		but_searchdest.setMinimumSize(new Dimension(22, 20));
		but_searchdest.setPreferredSize(new Dimension(22, 20));

		// The recipient search button stays disabled except in edit mode, where ButtonStateEdit
		// enables it.
		but_searchdest.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				but_searchdestActionPerformed(evt);
			}
		});
		toolbar_destinatario.add(but_searchdest);

		panel_main.addTab("Destinatario", null, tab_destinatario,
				"Dati anagrafici");

		GroupLayout gl_tab_destinatario = new GroupLayout(tab_destinatario);
		gl_tab_destinatario
				.setHorizontalGroup(gl_tab_destinatario
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								gl_tab_destinatario
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												gl_tab_destinatario
														.createParallelGroup(
																Alignment.LEADING)
														.addComponent(
																lab_destinatario)
														.addComponent(
																text_destinatario,
																GroupLayout.PREFERRED_SIZE,
																207,
																GroupLayout.PREFERRED_SIZE))
										.addGap(6)
										.addComponent(toolbar_destinatario,
												GroupLayout.PREFERRED_SIZE, 71,
												GroupLayout.PREFERRED_SIZE)
										.addGap(135)
										.addGroup(
												gl_tab_destinatario
														.createParallelGroup(
																Alignment.LEADING)
														.addComponent(
																label_coddest)
														.addComponent(
																text_coddest,
																GroupLayout.PREFERRED_SIZE,
																91,
																GroupLayout.PREFERRED_SIZE)))
						.addGroup(
								gl_tab_destinatario
										.createSequentialGroup()
										.addGap(10)
										.addGroup(
												gl_tab_destinatario
														.createParallelGroup(
																Alignment.TRAILING,
																false)
														.addComponent(
																frame_details1,
																Alignment.LEADING,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.DEFAULT_SIZE,
																Short.MAX_VALUE)
														.addComponent(frame_ind,
																Alignment.LEADING,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.DEFAULT_SIZE,
																Short.MAX_VALUE))
										.addGap(10)
										.addComponent(frame_cont,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)));
		gl_tab_destinatario
				.setVerticalGroup(gl_tab_destinatario
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								gl_tab_destinatario
										.createSequentialGroup()
										.addGap(11)
										.addGroup(
												gl_tab_destinatario
														.createParallelGroup(
																Alignment.LEADING)
														.addGroup(
																gl_tab_destinatario
																		.createSequentialGroup()
																		.addGap(4)
																		.addComponent(
																				lab_destinatario)
																		.addGap(1)
																		.addComponent(
																				text_destinatario,
																				GroupLayout.PREFERRED_SIZE,
																				GroupLayout.DEFAULT_SIZE,
																				GroupLayout.PREFERRED_SIZE))
														.addGroup(
																gl_tab_destinatario
																		.createSequentialGroup()
																		.addGap(16)
																		.addComponent(
																				toolbar_destinatario,
																				GroupLayout.PREFERRED_SIZE,
																				24,
																				GroupLayout.PREFERRED_SIZE))
														.addGroup(
																gl_tab_destinatario
																		.createSequentialGroup()
																		.addComponent(
																				label_coddest)
																		.addGap(6)
																		.addComponent(
																				text_coddest,
																				GroupLayout.PREFERRED_SIZE,
																				GroupLayout.DEFAULT_SIZE,
																				GroupLayout.PREFERRED_SIZE)))
										.addGap(6)
										.addGroup(
												gl_tab_destinatario
														.createParallelGroup(
																Alignment.LEADING)
														.addComponent(
																frame_ind,
																GroupLayout.PREFERRED_SIZE,
																216,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																frame_cont,
																GroupLayout.PREFERRED_SIZE,
																216,
																GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(
												ComponentPlacement.RELATED)
										.addComponent(frame_details1,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.addGap(133)));

		tab_destinatario.setLayout(gl_tab_destinatario);

		/*------------------------------  Tab spedizione ---------------------- */

		frame_details.setBorder(javax.swing.BorderFactory
				.createTitledBorder(
						null,
						"Dettagli",
						TitledBorder.DEFAULT_JUSTIFICATION,
						TitledBorder.DEFAULT_POSITION,
						new Font("DejaVu Serif", Font.PLAIN, 11),
						new Color(204, 204, 204)));

		label_1.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		label_1.setText("Data Spedizione");
		label_1.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));

		date_spedizione.setBorder(Main.greybord);

		combo_servizio.setBorder(Main.greybord);
		combo_servizio
				.setHorizontalAlignment(cybConstants.alignmentValues.RIGHT);
		combo_servizio.setSearchAsYouType(true);
		combo_servizio.setSelectDescr(false);
		combo_servizio.setSelectID(true);
		combo_servizio.setViewID(true);
		// The service handler shows the service description and calls loadPrezzo(false).
		combo_servizio.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				combo_servizioItemStateChanged(evt);
			}
		});

		label_2.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		label_2.setText("Servizio");
		label_2.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));

		combo_imballaggio.setBorder(Main.greybord);

		combo_imballaggio.setSearchAsYouType(true);
		combo_imballaggio.setSelectDescr(false);
		combo_imballaggio.setSelectID(true);
		combo_imballaggio.setViewID(true);
		// A packaging choice shows its description, may reset the dimensions and recomputes which
		// package fields are editable.
		combo_imballaggio.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				combo_imballaggioItemStateChanged(evt);
			}
		});
		label_3.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		label_3.setText("Imballaggio");
		label_3.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));

		label_4.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		label_4.setText("Valuta");
		label_4.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));

		combo_valuta.setBorder(Main.greybord);
		combo_valuta.setSearchAsYouType(true);
		combo_valuta.setSelectDescr(false);
		combo_valuta.setSelectID(true);
		combo_valuta.setViewID(true);
		combo_valuta.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				combo_valutaItemStateChanged(evt);
			}
		});

		label_5.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		label_5.setText("Valore Dichiarato");
		label_5.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));

		label_6.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		label_6.setText("Valore Doganale");
		label_6.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));

		label_7.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		label_7.setText("Riferimento Spedizione");
		label_7.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));

		label_8.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		label_8.setText("Note Reparto");
		label_8.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));

		text_riferimento.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		text_riferimento.setBorder(Main.greybord);

		text_notereparto.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		text_notereparto.setBorder(Main.greybord);

		text_servizio.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		text_servizio.setBorder(Main.greybord);

		text_imballaggio.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		text_imballaggio.setBorder(Main.greybord);

		text_valuta.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		text_valuta.setBorder(Main.greybord);

		// The declared and customs value fields start unfocusable; attivaCampi makes them
		// focusable and disattivaCampi removes focus again.
		text_doganale.setFocusable(false);
		text_doganale.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		text_doganale.setNumericHandler(true);

		text_dichiarato.setFocusable(false);
		text_dichiarato.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		text_dichiarato.setNumericHandler(true);

		jPanel1
				.setBorder(javax.swing.BorderFactory
						.createTitledBorder(
								null,
								"Pagamento",
								TitledBorder.DEFAULT_JUSTIFICATION,
								TitledBorder.DEFAULT_POSITION,
								new Font("DejaVu Serif", Font.PLAIN, 11),
								new Color(204, 204, 204)));

		label_9.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		label_9.setText(" Fatturazione oneri doganali");
		label_9.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));

		combo_oneri.setBorder(Main.greybord);
		combo_oneri.setSearchAsYouType(true);
		combo_oneri.setSelectDescr(false);
		combo_oneri.setSelectID(true);
		combo_oneri.setViewID(true);
		// The payer combo opens or closes the contract number field when the selection changes and
		// clears it on any key press.
		combo_oneri.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				combo_oneriItemStateChanged(evt);
			}
		});
		combo_oneri.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent evt) {
				combo_oneriKeyPressed(evt);
			}
		});

		text_oneri.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		text_oneri.setBorder(Main.greybord);

		text_contrattodestinatario
				.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		text_contrattodestinatario.setBorder(Main.greybord);

		lblNumeroContratto.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		lblNumeroContratto.setText("Numero Contratto");
		lblNumeroContratto.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));

		// The total weight is computed, never typed: attivaCampi and disattivaCampi both keep it
		// read-only.
		text_pesotot.setBorder(Main.greybord);
		text_pesotot.setNumericHandler(true);
		text_pesotot.setHorizontalAlignment(JTextField.RIGHT);
		text_pesotot.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));

		label_15.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		label_15.setText("Peso totale");
		label_15.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));

		combo_tipoIncasso.setBorder(new RoundedBorder(RADIUS));
		combo_tipoIncasso.setSearchAsYouType(true);
		combo_tipoIncasso.setSelectID(true);
		combo_tipoIncasso.setViewID(true);
		combo_tipoIncasso.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				combo_tipoIncassoItemStateChanged(evt);
			}
		});

		label_24.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		label_24.setText("Tipo Incasso");
		label_24.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));

		text_incasso.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		text_incasso.setNumericHandler(true);

		jPanel4
				.setBorder(javax.swing.BorderFactory
						.createTitledBorder(
								null,
								"Pacchi",
								TitledBorder.DEFAULT_JUSTIFICATION,
								TitledBorder.DEFAULT_POSITION,
								new Font("DejaVu Serif", Font.PLAIN, 11),
								new Color(204, 204, 204)));

		label_11.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		label_11.setText("Contenuto Spedizione");
		label_11.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));

		combo_contenuto.setBorder(new RoundedBorder(RADIUS));
		combo_contenuto.setSearchAsYouType(true);
		combo_contenuto.setSelectDescr(false);
		combo_contenuto.setSelectID(true);
		combo_contenuto.setViewID(true);
		combo_contenuto.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				combo_contenutoItemStateChanged(evt);
			}
		});

		text_contenuto.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		text_contenuto.setBorder(Main.greybord);

		label_13.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		label_13.setText("Aspetto Colli");
		label_13.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));

		combo_aspettocolli.setBorder(new RoundedBorder(RADIUS));
		combo_aspettocolli.setSearchAsYouType(true);
		combo_aspettocolli.setSelectDescr(false);
		combo_aspettocolli.setSelectID(true);
		combo_aspettocolli.setViewID(true);
		combo_aspettocolli.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				combo_aspettocolliItemStateChanged(evt);
			}
		});

		text_aspettocolli.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		text_aspettocolli.setBorder(Main.greybord);

		label_12.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		label_12.setText("Prodotto");
		label_12.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));

		combo_prodotto.setBorder(new RoundedBorder(RADIUS));
		combo_prodotto.setSearchAsYouType(true);
		combo_prodotto.setSelectDescr(false);
		combo_prodotto.setSelectID(true);
		combo_prodotto.setViewID(true);
		combo_prodotto.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				combo_prodottoItemStateChanged(evt);
			}
		});

		text_prodotto.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		text_prodotto.setBorder(Main.greybord);

		text_pacchi.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		text_pacchi.setHorizontalAlignment(JTextField.RIGHT);
		text_pacchi.setBorder(Main.greybord);
		// Count changes are applied at once only while the field is locked, which is when code
		// sets the count during a load or a clear. Typed changes wait for focus loss or Enter, so
		// a half-typed number does not rebuild the table.
		text_pacchi.getDocument().addDocumentListener(
				new javax.swing.event.DocumentListener() {

					@Override
					public void removeUpdate(DocumentEvent e) {
						if (!text_pacchi.isEditable())
							check_pacchi();
					}

					@Override
					public void insertUpdate(DocumentEvent e) {
						if (!text_pacchi.isEditable())
							check_pacchi();
					}

					@Override
					public void changedUpdate(DocumentEvent e) {
					}
				});
		// Leaving the count field applies the typed count and chooses where Tab goes next.
		text_pacchi.addFocusListener(new java.awt.event.FocusAdapter() {
			@Override
			public void focusLost(java.awt.event.FocusEvent evt) {
				text_pacchiFocusLost(evt);
			}
		});

		text_pacchi.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent evt) {
				text_pacchiKeyPressed(evt);
			}
		});

		label_14.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		label_14.setText("Numero Pacchi");
		label_14.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));

		label_17.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		label_17.setText("Peso");
		label_17.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));

		text_peso.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		text_peso.setNumericHandler(true);
		// A removal only recomputes. An insertion first makes sure row 0 exists, copies the whole
		// field text into column 1 and recomputes. A setText that replaces text fires both;
		// setText(null) fires only the removal, leaving row 0 unchanged.
		text_peso.getDocument().addDocumentListener(
				new javax.swing.event.DocumentListener() {

					@Override
					public void removeUpdate(DocumentEvent e) {
						calcoladimpeso();
					}

					@Override
					public void insertUpdate(DocumentEvent e) {
						checkNumRows();
						list_pacchi.setValueAt(text_peso.getText(), 0, 1);
						calcoladimpeso();

					}

					@Override
					public void changedUpdate(DocumentEvent e) {

					}
				});

		text_l.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		text_l.setNumericHandler(true);
		// Same pattern for length, written to column 2; width and height below use columns 3 and
		// 4.
		text_l.getDocument().addDocumentListener(
				new javax.swing.event.DocumentListener() {

					@Override
					public void removeUpdate(DocumentEvent e) {
						calcoladimpeso();
					}

					@Override
					public void insertUpdate(DocumentEvent e) {
						checkNumRows();
						list_pacchi.setValueAt(text_l.getText(), 0, 2);
						calcoladimpeso();
					}

					@Override
					public void changedUpdate(DocumentEvent e) {

					}
				});

		label_18.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		label_18.setText("L");
		label_18.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));

		label_19.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		label_19.setText("W");
		label_19.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));

		text_w.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		text_w.setNumericHandler(true);
		text_w.getDocument().addDocumentListener(
				new javax.swing.event.DocumentListener() {
					@Override
					public void removeUpdate(DocumentEvent e) {
						calcoladimpeso();

					}

					@Override
					public void insertUpdate(DocumentEvent e) {
						checkNumRows();
						list_pacchi.setValueAt(text_w.getText(), 0, 3);
						calcoladimpeso();
					}

					@Override
					public void changedUpdate(DocumentEvent e) {

					}
				});

		text_h.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		text_h.setNumericHandler(true);
		text_h.getDocument().addDocumentListener(
				new javax.swing.event.DocumentListener() {

					@Override
					public void removeUpdate(DocumentEvent e) {
						calcoladimpeso();

					}

					@Override
					public void insertUpdate(DocumentEvent e) {
						checkNumRows();
						list_pacchi.setValueAt(text_h.getText(), 0, 4);
						calcoladimpeso();

					}

					@Override
					public void changedUpdate(DocumentEvent e) {

					}
				});
		label_20.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		label_20.setText("H");
		label_20.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));

		// Dim/weight is output only: calcoladimpeso writes it and the field never takes focus.
		text_dp.setFocusable(false);
		text_dp.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		text_dp.setNumericHandler(true);

		label_21.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		label_21.setText("Dim/Peso");
		label_21.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));

		// The Spedizione tab stacks the details, packages and payment panels from top to bottom.
		panel_main.addTab("Spedizione", null, tab_dettagli, "Dati spedizione");

		GroupLayout gl_tab_dettagli = new GroupLayout(tab_dettagli);
		gl_tab_dettagli.setHorizontalGroup(gl_tab_dettagli.createParallelGroup(
				Alignment.LEADING).addGroup(
				gl_tab_dettagli
						.createSequentialGroup()
						.addGap(10)
						.addGroup(
								gl_tab_dettagli
										.createParallelGroup(Alignment.LEADING)
										.addComponent(jPanel4,
												Alignment.TRAILING,
												GroupLayout.DEFAULT_SIZE, 990,
												Short.MAX_VALUE)
										.addComponent(jPanel1,
												GroupLayout.DEFAULT_SIZE, 990,
												Short.MAX_VALUE)
										.addComponent(frame_details,
												GroupLayout.DEFAULT_SIZE, 990,
												Short.MAX_VALUE))
						.addContainerGap()));
		gl_tab_dettagli.setVerticalGroup(gl_tab_dettagli.createParallelGroup(
				Alignment.LEADING).addGroup(
				gl_tab_dettagli
						.createSequentialGroup()
						.addGap(11)
						.addComponent(frame_details,
								GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, 158,
								GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(jPanel1, GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE).addGap(23)));

		// Panel holding the document-return, extra-size and extra-weight options next to the
		// package fields.
		cybPanel = new cybPanel();

		GroupLayout gl_jPanel4 = new javax.swing.GroupLayout(jPanel4);
		jPanel4.setLayout(gl_jPanel4);
		gl_jPanel4.setHorizontalGroup(gl_jPanel4.createParallelGroup(
				Alignment.LEADING)
				.addGroup(
						gl_jPanel4.createSequentialGroup()
								.addGroup(
										gl_jPanel4
												.createParallelGroup(
														Alignment.LEADING)
												.addGroup(
														gl_jPanel4
																.createSequentialGroup()
																.addGroup(
																		gl_jPanel4
																				.createParallelGroup(
																						Alignment.LEADING)
																				.addGroup(
																						gl_jPanel4
																								.createSequentialGroup()
																								.addComponent(
																										combo_contenuto,
																										GroupLayout.PREFERRED_SIZE,
																										138,
																										GroupLayout.PREFERRED_SIZE)
																								.addGap(25)
																								.addComponent(
																										text_contenuto,
																										GroupLayout.PREFERRED_SIZE,
																										195,
																										GroupLayout.PREFERRED_SIZE))
																				.addComponent(
																						label_11))
																.addGap(25)
																.addGroup(
																		gl_jPanel4
																				.createParallelGroup(
																						Alignment.LEADING)
																				.addComponent(
																						label_12)
																				.addGroup(
																						gl_jPanel4
																								.createSequentialGroup()
																								.addComponent(
																										combo_prodotto,
																										GroupLayout.PREFERRED_SIZE,
																										99,
																										GroupLayout.PREFERRED_SIZE)
																								.addGap(25)
																								.addComponent(
																										text_prodotto,
																										GroupLayout.PREFERRED_SIZE,
																										263,
																										GroupLayout.PREFERRED_SIZE))))
												.addGroup(
														gl_jPanel4
																.createSequentialGroup()
																.addGroup(
																		gl_jPanel4
																				.createParallelGroup(
																						Alignment.LEADING)
																				.addGroup(
																						gl_jPanel4
																								.createSequentialGroup()
																								.addGroup(
																										gl_jPanel4
																												.createParallelGroup(
																														Alignment.LEADING)
																												.addComponent(
																														label_17)
																												.addComponent(
																														text_peso,
																														GroupLayout.PREFERRED_SIZE,
																														138,
																														GroupLayout.PREFERRED_SIZE))
																								.addGap(25)
																								.addGroup(
																										gl_jPanel4
																												.createParallelGroup(
																														Alignment.LEADING)
																												.addComponent(
																														label_18)
																												.addComponent(
																														text_l,
																														GroupLayout.PREFERRED_SIZE,
																														85,
																														GroupLayout.PREFERRED_SIZE))
																								.addGap(25)
																								.addGroup(
																										gl_jPanel4
																												.createParallelGroup(
																														Alignment.LEADING)
																												.addComponent(
																														label_19)
																												.addComponent(
																														text_w,
																														GroupLayout.PREFERRED_SIZE,
																														85,
																														GroupLayout.PREFERRED_SIZE))
																								.addGap(25)
																								.addGroup(
																										gl_jPanel4
																												.createParallelGroup(
																														Alignment.LEADING)
																												.addComponent(
																														label_20)
																												.addComponent(
																														text_h,
																														GroupLayout.PREFERRED_SIZE,
																														99,
																														GroupLayout.PREFERRED_SIZE))
																								.addGap(25)
																								.addGroup(
																										gl_jPanel4
																												.createParallelGroup(
																														Alignment.LEADING)
																												.addComponent(
																														label_21)
																												.addComponent(
																														text_dp,
																														GroupLayout.PREFERRED_SIZE,
																														99,
																														GroupLayout.PREFERRED_SIZE)))
																				.addGroup(
																						gl_jPanel4
																								.createSequentialGroup()
																								.addGroup(
																										gl_jPanel4
																												.createParallelGroup(
																														Alignment.LEADING)
																												.addGroup(
																														gl_jPanel4
																																.createSequentialGroup()
																																.addComponent(
																																		combo_aspettocolli,
																																		GroupLayout.PREFERRED_SIZE,
																																		138,
																																		GroupLayout.PREFERRED_SIZE)
																																.addGap(25)
																																.addComponent(
																																		text_aspettocolli,
																																		GroupLayout.PREFERRED_SIZE,
																																		195,
																																		GroupLayout.PREFERRED_SIZE))
																												.addGroup(
																														gl_jPanel4
																																.createSequentialGroup()
																																.addGap(2)
																																.addComponent(
																																		label_13)))
																								.addGap(25)
																								.addGroup(
																										gl_jPanel4
																												.createParallelGroup(
																														Alignment.LEADING)
																												.addComponent(
																														label_14)
																												.addComponent(
																														text_pacchi,
																														GroupLayout.PREFERRED_SIZE,
																														99,
																														GroupLayout.PREFERRED_SIZE))))
																.addPreferredGap(ComponentPlacement.RELATED)
																.addComponent(cybPanel,
																		GroupLayout.PREFERRED_SIZE, 319,
																		GroupLayout.PREFERRED_SIZE)))

								.addContainerGap(47, Short.MAX_VALUE)));

		gl_jPanel4.setVerticalGroup(gl_jPanel4.createParallelGroup(
				Alignment.LEADING).addGroup(
				gl_jPanel4
						.createSequentialGroup()
						.addGroup(
								gl_jPanel4
										.createParallelGroup(Alignment.BASELINE)
										.addComponent(label_11)
										.addComponent(label_12))
						.addGap(1)
						.addGroup(
								gl_jPanel4
										.createParallelGroup(Alignment.LEADING)
										.addComponent(combo_contenuto,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.addComponent(text_contenuto,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.addComponent(combo_prodotto,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.addComponent(text_prodotto,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE))
						.addGroup(
								gl_jPanel4
										.createParallelGroup(Alignment.LEADING)
										.addGroup(
												gl_jPanel4
														.createSequentialGroup()
														.addGroup(
																gl_jPanel4
																		.createParallelGroup(
																				Alignment.LEADING)
																		.addGroup(
																				gl_jPanel4
																						.createSequentialGroup()
																						.addGap(11)
																						.addComponent(
																								label_13))
																		.addGroup(
																				gl_jPanel4
																						.createSequentialGroup()
																						.addPreferredGap(
																								ComponentPlacement.UNRELATED)
																						.addComponent(
																								label_14)))
														.addGap(1)
														.addGroup(
																gl_jPanel4
																		.createParallelGroup(
																				Alignment.LEADING)
																		.addComponent(
																				combo_aspettocolli,
																				GroupLayout.PREFERRED_SIZE,
																				GroupLayout.DEFAULT_SIZE,
																				GroupLayout.PREFERRED_SIZE)
																		.addComponent(
																				text_aspettocolli,
																				GroupLayout.PREFERRED_SIZE,
																				GroupLayout.DEFAULT_SIZE,
																				GroupLayout.PREFERRED_SIZE)
																		.addComponent(
																				text_pacchi,
																				GroupLayout.PREFERRED_SIZE,
																				GroupLayout.DEFAULT_SIZE,
																				GroupLayout.PREFERRED_SIZE))
														.addGap(11)
														.addGroup(
																gl_jPanel4
																		.createParallelGroup(
																				Alignment.LEADING)
																		.addGroup(
																				gl_jPanel4
																						.createSequentialGroup()
																						.addComponent(
																								label_17)
																						.addGap(1)
																						.addComponent(
																								text_peso,
																								GroupLayout.PREFERRED_SIZE,
																								GroupLayout.DEFAULT_SIZE,
																								GroupLayout.PREFERRED_SIZE))
																		.addGroup(
																				gl_jPanel4
																						.createSequentialGroup()
																						.addComponent(
																								label_18)
																						.addGap(1)
																						.addComponent(
																								text_l,
																								GroupLayout.PREFERRED_SIZE,
																								GroupLayout.DEFAULT_SIZE,
																								GroupLayout.PREFERRED_SIZE))
																		.addGroup(
																				gl_jPanel4
																						.createSequentialGroup()
																						.addComponent(
																								label_19)
																						.addGap(1)
																						.addComponent(
																								text_w,
																								GroupLayout.PREFERRED_SIZE,
																								GroupLayout.DEFAULT_SIZE,
																								GroupLayout.PREFERRED_SIZE))
																		.addGroup(
																				gl_jPanel4
																						.createSequentialGroup()
																						.addComponent(
																								label_20)
																						.addGap(1)
																						.addComponent(
																								text_h,
																								GroupLayout.PREFERRED_SIZE,
																								GroupLayout.DEFAULT_SIZE,
																								GroupLayout.PREFERRED_SIZE))
																		.addGroup(
																				gl_jPanel4
																						.createSequentialGroup()
																						.addGap(2)
																						.addComponent(
																								label_21,
																								GroupLayout.PREFERRED_SIZE,
																								10,
																								GroupLayout.PREFERRED_SIZE))
																		.addGroup(
																				gl_jPanel4
																						.createSequentialGroup()
																						.addGap(14)
																						.addComponent(
																								text_dp,
																								GroupLayout.PREFERRED_SIZE,
																								GroupLayout.DEFAULT_SIZE,
																								GroupLayout.PREFERRED_SIZE))))
										.addGroup(
												gl_jPanel4
														.createSequentialGroup()
														.addGap(16)
														.addComponent(cybPanel,
																GroupLayout.PREFERRED_SIZE,
																83,
																GroupLayout.PREFERRED_SIZE)

												))

						.addGap(109)));

		RestDoc_check = new JCheckBox();
		RestDoc_check.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		RestDoc_check.setText("Restituzione Documenti Doganali");

		// The document-return charge field is read-only; GetSpedizione fills it from RestDoc when
		// the record has restDoc "1".
		RestDoc_text = new cybTextField();
		RestDoc_text.setEditable(false);
		RestDoc_text.setErrors(false);
		RestDoc_text.setHorizontalAlignment(JTextField.RIGHT);
		RestDoc_text.setEnabledInEditing(false);
		RestDoc_text.setFocusable(false);
		RestDoc_text.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));

		ExtraMis_check = new JCheckBox();
		ExtraMis_check.setText("Extra Misura");
		ExtraMis_check.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));

		// Extra-size and extra-weight amounts start read-only and unfocusable; attivaCampi opens
		// them only for users whose company type is not "cli".
		ExtraMis_text = new cybTextField();
		ExtraMis_text.setText("");
		ExtraMis_text.setHorizontalAlignment(JTextField.RIGHT);
		ExtraMis_text.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		ExtraMis_text.setFocusable(false);
		ExtraMis_text.setEnabledInEditing(false);
		ExtraMis_text.setEditable(false);
		ExtraMis_text.setErrors(false);
		ExtraMis_text.setNumericHandler(true);

		ExtraPes_check = new JCheckBox();
		ExtraPes_check.setText("Extra Peso");
		ExtraPes_check.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));

		ExtraPes_text = new cybTextField();
		ExtraPes_text.setText("");
		ExtraPes_text.setHorizontalAlignment(JTextField.RIGHT);
		ExtraPes_text.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		ExtraPes_text.setFocusable(false);
		ExtraPes_text.setEnabledInEditing(false);
		ExtraPes_text.setEditable(false);
		ExtraPes_text.setErrors(false);
		ExtraPes_text.setNumericHandler(true);

		GroupLayout gl_cybPanel = new GroupLayout(cybPanel);
		gl_cybPanel.setHorizontalGroup(gl_cybPanel
				.createParallelGroup(Alignment.LEADING).addGroup(
						gl_cybPanel.createSequentialGroup()
								.addGroup(gl_cybPanel
										.createParallelGroup(Alignment.LEADING)
										.addGroup(
												gl_cybPanel
														.createSequentialGroup()
														.addComponent(
																RestDoc_check)
														.addGap(6)
														.addComponent(
																RestDoc_text,
																GroupLayout.PREFERRED_SIZE,
																65,
																GroupLayout.PREFERRED_SIZE))
										.addGroup(
												gl_cybPanel
														.createSequentialGroup()
														.addComponent(
																ExtraMis_check,
																GroupLayout.PREFERRED_SIZE,
																238,
																GroupLayout.PREFERRED_SIZE)
														.addPreferredGap(
																ComponentPlacement.RELATED)
														.addComponent(
																ExtraMis_text,
																GroupLayout.PREFERRED_SIZE,
																65,
																GroupLayout.PREFERRED_SIZE))
										.addGroup(
												gl_cybPanel
														.createSequentialGroup()
														.addComponent(
																ExtraPes_check,
																GroupLayout.PREFERRED_SIZE,
																238,
																GroupLayout.PREFERRED_SIZE)
														.addPreferredGap(
																ComponentPlacement.RELATED)
														.addComponent(
																ExtraPes_text,
																GroupLayout.PREFERRED_SIZE,
																65,
																GroupLayout.PREFERRED_SIZE)))
								.addGap(85)));
		gl_cybPanel
				.setVerticalGroup(gl_cybPanel
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								gl_cybPanel
										.createSequentialGroup()
										.addGroup(
												gl_cybPanel
														.createParallelGroup(
																Alignment.LEADING)
														.addComponent(
																RestDoc_check)
														.addGroup(
																gl_cybPanel
																		.createSequentialGroup()
																		.addGap(2)
																		.addComponent(
																				RestDoc_text,
																				GroupLayout.PREFERRED_SIZE,
																				GroupLayout.DEFAULT_SIZE,
																				GroupLayout.PREFERRED_SIZE)))
										.addGap(5)
										.addGroup(
												gl_cybPanel
														.createParallelGroup(
																Alignment.BASELINE)
														.addComponent(
																ExtraMis_check)
														.addComponent(
																ExtraMis_text,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addGap(5)
										.addGroup(
												gl_cybPanel
														.createParallelGroup(
																Alignment.BASELINE)
														.addComponent(
																ExtraPes_check)
														.addComponent(
																ExtraPes_text,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addContainerGap(12,
												Short.MAX_VALUE)));
		cybPanel.setLayout(gl_cybPanel);

		GroupLayout gl_frame_details = new GroupLayout(frame_details);
		frame_details.setLayout(gl_frame_details);

		gl_frame_details
				.setHorizontalGroup(gl_frame_details
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								gl_frame_details
										.createSequentialGroup()
										.addGroup(
												gl_frame_details
														.createParallelGroup(
																Alignment.LEADING)
														.addGroup(
																gl_frame_details
																		.createSequentialGroup()
																		.addGroup(
																				gl_frame_details
																						.createParallelGroup(
																								Alignment.LEADING,
																								false)
																						.addComponent(
																								label_7)
																						.addComponent(
																								text_riferimento,
																								GroupLayout.DEFAULT_SIZE,
																								GroupLayout.DEFAULT_SIZE,
																								Short.MAX_VALUE)
																						.addGroup(
																								gl_frame_details
																										.createSequentialGroup()
																										.addGroup(
																												gl_frame_details
																														.createParallelGroup(
																																Alignment.LEADING)
																														.addGroup(
																																gl_frame_details
																																		.createSequentialGroup()
																																		.addComponent(
																																				combo_servizio,
																																				GroupLayout.PREFERRED_SIZE,
																																				110,
																																				GroupLayout.PREFERRED_SIZE)
																																		.addGap(25)
																																		.addComponent(
																																				text_servizio,
																																				GroupLayout.PREFERRED_SIZE,
																																				201,
																																				GroupLayout.PREFERRED_SIZE))
																														.addComponent(
																																label_2))
																										.addGap(25)
																										.addGroup(
																												gl_frame_details
																														.createParallelGroup(
																																Alignment.LEADING)
																														.addComponent(
																																label_3)
																														.addComponent(
																																combo_imballaggio,
																																GroupLayout.PREFERRED_SIZE,
																																96,
																																GroupLayout.PREFERRED_SIZE))))
																		.addGap(25)
																		.addGroup(
																				gl_frame_details
																						.createParallelGroup(
																								Alignment.LEADING)
																						.addComponent(
																								text_notereparto,
																								GroupLayout.PREFERRED_SIZE,
																								434,
																								GroupLayout.PREFERRED_SIZE)
																						.addComponent(
																								label_8)
																						.addGroup(
																								gl_frame_details
																										.createSequentialGroup()
																										.addComponent(
																												text_imballaggio,
																												GroupLayout.PREFERRED_SIZE,
																												267,
																												GroupLayout.PREFERRED_SIZE)
																										.addGap(25)
																										.addGroup(
																												gl_frame_details
																														.createParallelGroup(
																																Alignment.LEADING)
																														.addComponent(
																																label_6)
																														.addComponent(
																																text_doganale,
																																GroupLayout.PREFERRED_SIZE,
																																143,
																																GroupLayout.PREFERRED_SIZE)))))
														.addGroup(
																gl_frame_details
																		.createSequentialGroup()
																		.addGroup(
																				gl_frame_details
																						.createParallelGroup(
																								Alignment.LEADING)
																						.addGroup(
																								gl_frame_details
																										.createSequentialGroup()
																										.addComponent(
																												date_spedizione,
																												GroupLayout.PREFERRED_SIZE,
																												110,
																												GroupLayout.PREFERRED_SIZE)
																										.addGap(251)
																										.addComponent(
																												combo_valuta,
																												GroupLayout.PREFERRED_SIZE,
																												96,
																												GroupLayout.PREFERRED_SIZE)
																										.addGap(25)
																										.addComponent(
																												text_valuta,
																												GroupLayout.PREFERRED_SIZE,
																												267,
																												GroupLayout.PREFERRED_SIZE))
																						.addGroup(
																								gl_frame_details
																										.createSequentialGroup()
																										.addComponent(
																												label_1,
																												GroupLayout.PREFERRED_SIZE,
																												124,
																												GroupLayout.PREFERRED_SIZE)
																										.addGap(237)
																										.addComponent(
																												label_4)))
																		.addGap(25)
																		.addGroup(
																				gl_frame_details
																						.createParallelGroup(
																								Alignment.LEADING)
																						.addComponent(
																								label_5)
																						.addComponent(
																								text_dichiarato,
																								GroupLayout.PREFERRED_SIZE,
																								143,
																								GroupLayout.PREFERRED_SIZE))))
										.addContainerGap()));
		gl_frame_details
				.setVerticalGroup(gl_frame_details
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								gl_frame_details
										.createSequentialGroup()
										.addGroup(
												gl_frame_details
														.createParallelGroup(
																Alignment.LEADING)
														.addComponent(
																label_1,
																GroupLayout.PREFERRED_SIZE,
																14,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																label_4,
																GroupLayout.PREFERRED_SIZE,
																14,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																label_5,
																GroupLayout.PREFERRED_SIZE,
																14,
																GroupLayout.PREFERRED_SIZE))
										.addGap(1)
										.addGroup(
												gl_frame_details
														.createParallelGroup(
																Alignment.LEADING)
														.addComponent(
																date_spedizione,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																combo_valuta,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																text_valuta,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																text_dichiarato,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addGap(18)
										.addGroup(
												gl_frame_details
														.createParallelGroup(
																Alignment.LEADING)
														.addComponent(
																label_3,
																GroupLayout.PREFERRED_SIZE,
																14,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																label_6,
																GroupLayout.PREFERRED_SIZE,
																14,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																label_2,
																GroupLayout.PREFERRED_SIZE,
																14,
																GroupLayout.PREFERRED_SIZE))
										.addGap(1)
										.addGroup(
												gl_frame_details
														.createParallelGroup(
																Alignment.LEADING)
														.addComponent(
																combo_servizio,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																text_servizio,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																combo_imballaggio,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																text_imballaggio,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																text_doganale,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addGap(11)
										.addGroup(
												gl_frame_details
														.createParallelGroup(
																Alignment.LEADING)
														.addComponent(
																label_7,
																GroupLayout.PREFERRED_SIZE,
																14,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																label_8,
																GroupLayout.PREFERRED_SIZE,
																14,
																GroupLayout.PREFERRED_SIZE))
										.addGap(1)
										.addGroup(
												gl_frame_details
														.createParallelGroup(
																Alignment.BASELINE)
														.addComponent(
																text_riferimento,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																text_notereparto,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addContainerGap()));

		GroupLayout gl_jPanel1 = new GroupLayout(jPanel1);
		gl_jPanel1
				.setHorizontalGroup(gl_jPanel1
						.createParallelGroup(Alignment.LEADING)
						.addComponent(label_24)
						.addGroup(
								gl_jPanel1
										.createSequentialGroup()
										.addGroup(
												gl_jPanel1
														.createParallelGroup(
																Alignment.LEADING)
														.addGroup(
																gl_jPanel1
																		.createParallelGroup(
																				Alignment.LEADING,
																				false)
																		.addGroup(
																				gl_jPanel1
																						.createSequentialGroup()
																						.addComponent(
																								combo_oneri,
																								GroupLayout.PREFERRED_SIZE,
																								161,
																								GroupLayout.PREFERRED_SIZE)
																						.addGap(25)
																						.addComponent(
																								text_oneri,
																								GroupLayout.PREFERRED_SIZE,
																								195,
																								GroupLayout.PREFERRED_SIZE))
																		.addComponent(
																				combo_tipoIncasso,
																				GroupLayout.DEFAULT_SIZE,
																				GroupLayout.DEFAULT_SIZE,
																				Short.MAX_VALUE))
														.addComponent(label_9))
										.addGap(25)
										.addGroup(
												gl_jPanel1
														.createParallelGroup(
																Alignment.LEADING)
														.addComponent(
																text_incasso,
																GroupLayout.PREFERRED_SIZE,
																89,
																GroupLayout.PREFERRED_SIZE)
														.addGroup(
																gl_jPanel1
																		.createSequentialGroup()
																		.addGroup(
																				gl_jPanel1
																						.createParallelGroup(
																								Alignment.LEADING)
																						.addComponent(
																								text_contrattodestinatario,
																								GroupLayout.PREFERRED_SIZE,
																								195,
																								GroupLayout.PREFERRED_SIZE)
																						.addComponent(
																								lblNumeroContratto,
																								GroupLayout.PREFERRED_SIZE,
																								142,
																								GroupLayout.PREFERRED_SIZE))
																		.addGap(25)
																		.addGroup(
																				gl_jPanel1
																						.createParallelGroup(
																								Alignment.LEADING)
																						.addComponent(
																								label_15)
																						.addComponent(
																								text_pesotot,
																								GroupLayout.PREFERRED_SIZE,
																								96,
																								GroupLayout.PREFERRED_SIZE))))));

		gl_jPanel1
				.setVerticalGroup(gl_jPanel1
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								gl_jPanel1
										.createSequentialGroup()
										.addGroup(
												gl_jPanel1
														.createParallelGroup(
																Alignment.LEADING)
														.addGroup(
																gl_jPanel1
																		.createSequentialGroup()
																		.addGap(1)
																		.addComponent(
																				label_9,
																				GroupLayout.PREFERRED_SIZE,
																				14,
																				GroupLayout.PREFERRED_SIZE))
														.addGroup(
																gl_jPanel1
																		.createParallelGroup(
																				Alignment.BASELINE)
																		.addComponent(
																				lblNumeroContratto,
																				GroupLayout.PREFERRED_SIZE,
																				14,
																				GroupLayout.PREFERRED_SIZE)
																		.addComponent(
																				label_15)))
										.addGap(1)
										.addGroup(
												gl_jPanel1
														.createParallelGroup(
																Alignment.LEADING)
														.addComponent(
																combo_oneri,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																text_oneri,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																text_contrattodestinatario,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																text_pesotot,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addGap(11).addComponent(label_24)
										.addGap(1)
										.addGroup(
												gl_jPanel1
														.createParallelGroup(
																Alignment.LEADING)
														.addComponent(
																text_incasso,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																combo_tipoIncasso,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addContainerGap()));
		jPanel1.setLayout(gl_jPanel1);

		tab_dettagli.setLayout(gl_tab_dettagli);

		/* tab pacchi */
		panel_listpacchi
				.setBorder(BorderFactory
						.createTitledBorder(
								null,
								"Pacchi",
								TitledBorder.DEFAULT_JUSTIFICATION,
								TitledBorder.DEFAULT_POSITION,
								new Font("DejaVu Serif", Font.PLAIN, 11),
								new Color(204, 204, 204)));

		pane_pacchi.setBorder(Main.greybord);

		list_pacchi.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));

		// The table starts with one row numbered "1" and empty cells. Only weight, L, W and H in
		// columns 1 to 4 can be edited; the number and dim/weight columns are filled by code.
		list_pacchi
				.setModel(new javax.swing.table.DefaultTableModel(
						new Object[][] { { "1", null, null, null, null, null } },
						new String[] {
								"<html><font face=\"Dejavu Serif\" size=\"3\">N.ro</font></html>",
								"<html><font face=\"Dejavu Serif\" size=\"3\">Peso (Kg)</font></html>",
								"<html><font face=\"Dejavu Serif\" size=\"3\">L</font></html>",
								"<html><font face=\"Dejavu Serif\" size=\"3\">W</font></html>",
								"<html><font face=\"Dejavu Serif\" size=\"3\">H</font></html>",
								"<html><font face=\"Dejavu Serif\" size=\"3\">Dimensione/Peso</font></html>" }) {
					private static final long serialVersionUID = 1L;
					boolean[] canEdit = new boolean[] { false, true, true,
							true, true, false };

					@Override
					public boolean isCellEditable(int rowIndex, int columnIndex) {
						return canEdit[columnIndex];
					}
				});
		list_pacchi.setRequestFocusEnabled(false);
		list_pacchi.setSelectionForeground(new Color(0, 0, 0));
		// Key and mouse listeners: keys clear a cell before typing, and presses record the
		// selected row.
		list_pacchi.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent evt) {
				list_pacchiKeyPressed(evt);
			}
		});
		list_pacchi.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent evt) {
				list_pacchiMousePressed(evt);
			}
		});

		// The number column is fixed at 50 pixels.
		list_pacchi.getColumnModel().getColumn(0).setPreferredWidth(50);
		list_pacchi.getColumnModel().getColumn(0).setMaxWidth(50);
		list_pacchi.getColumnModel().getColumn(0).setMinWidth(50);
		list_pacchi.ImpostaAlign(alignments, currTypes);

		pane_pacchi.setViewportView(list_pacchi);

		GroupLayout gl_panel_listpacchi = new GroupLayout(panel_listpacchi);
		gl_panel_listpacchi
				.setHorizontalGroup(gl_panel_listpacchi
						.createParallelGroup(Alignment.TRAILING)
						.addGroup(
								gl_panel_listpacchi
										.createSequentialGroup()
										.addComponent(pane_pacchi,
												GroupLayout.PREFERRED_SIZE,
												688,
												GroupLayout.PREFERRED_SIZE)
										.addContainerGap(
												GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)));
		gl_panel_listpacchi.setVerticalGroup(gl_panel_listpacchi
				.createParallelGroup(Alignment.LEADING).addGroup(
						gl_panel_listpacchi
								.createSequentialGroup()
								.addComponent(pane_pacchi,
										GroupLayout.PREFERRED_SIZE, 149,
										GroupLayout.PREFERRED_SIZE)
								.addContainerGap(46, Short.MAX_VALUE)));
		panel_listpacchi.setLayout(gl_panel_listpacchi);

		GroupLayout gl_panel_pacchi = new GroupLayout(panel_pacchi);
		gl_panel_pacchi.setHorizontalGroup(gl_panel_pacchi.createParallelGroup(
				Alignment.LEADING).addGroup(
				gl_panel_pacchi
						.createSequentialGroup()
						.addContainerGap()
						.addComponent(panel_listpacchi,
								GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE)
						.addContainerGap(GroupLayout.DEFAULT_SIZE,
								Short.MAX_VALUE)));
		gl_panel_pacchi.setVerticalGroup(gl_panel_pacchi.createParallelGroup(
				Alignment.LEADING).addGroup(
				gl_panel_pacchi.createSequentialGroup().addContainerGap()
						.addComponent(panel_listpacchi,
								GroupLayout.PREFERRED_SIZE, 229,
								GroupLayout.PREFERRED_SIZE)
						.addContainerGap(233, Short.MAX_VALUE)));
		panel_pacchi.setLayout(gl_panel_pacchi);
		// The Ritiro and Prezzo tabs built next are removed again by the no-argument constructor
		// and by each load until a record needs them.
		panel_main.addTab("Pacchi", panel_pacchi);
		panel_ritiro = new cybPanel();
		panel_main.addTab("Ritiro", null, panel_ritiro, null);

		panel_1 = new cybPanel();
		panel_1.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));

		panel_1.setBorder(BorderFactory
				.createTitledBorder(
						null,
						"Ritiro",
						TitledBorder.DEFAULT_JUSTIFICATION,
						TitledBorder.DEFAULT_POSITION,
						new Font("DejaVu Serif", Font.PLAIN, 11),
						new Color(204, 204, 204)));
		GroupLayout gl_panel_ritiro = new GroupLayout(panel_ritiro);
		gl_panel_ritiro.setHorizontalGroup(gl_panel_ritiro.createParallelGroup(
				Alignment.LEADING).addGroup(
				gl_panel_ritiro.createSequentialGroup().addContainerGap()
						.addComponent(panel_1, GroupLayout.PREFERRED_SIZE, 425,
								GroupLayout.PREFERRED_SIZE).addContainerGap(
								575, Short.MAX_VALUE)));
		gl_panel_ritiro.setVerticalGroup(gl_panel_ritiro.createParallelGroup(
				Alignment.LEADING).addGroup(
				gl_panel_ritiro.createSequentialGroup().addContainerGap()
						.addComponent(panel_1, GroupLayout.PREFERRED_SIZE, 236,
								GroupLayout.PREFERRED_SIZE).addContainerGap(
								238, Short.MAX_VALUE)));

		// Starts checked. Its listener opens the pickup date, hour, minute and description only
		// when it is checked while statusInfo is 1; any other change locks, clears and unmarks
		// them. Changes made by code, such as setSelected in no_ritiro or at queue end, run the
		// same listener.
		check_ritiro = new JCheckBox("Ritiro Merce");
		check_ritiro.setSelected(true);
		check_ritiro.addItemListener(new java.awt.event.ItemListener() {

			@Override
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				// Opening the fields requires both a checked box and edit mode, so checking the
				// box while browsing still takes the clearing branch.
				if (check_ritiro.isSelected()
						&& statusInfo == 1) {
					data_ritiro.setEnabled(true);
					time_ritiro_ore.setEditable(true);
					time_ritiro_minuti.setEditable(true);
					text_libero.setEditable(true);
					text_libero.setEnabled(true);
					time_ritiro_ore.setWhite();
					time_ritiro_minuti.setWhite();
					text_libero.setWhite();
					text_libero.setWhite();
				} else {
					data_ritiro.setEnabled(false);
					data_ritiro.clearDate();
					data_ritiro.setErrors(false);
					time_ritiro_ore.setEditable(false);
					time_ritiro_minuti.setEditable(false);
					pulisciOraRitiro();

					time_ritiro_ore.setErrors(false);
					time_ritiro_minuti.setErrors(false);
					text_libero.setEditable(false);
					text_libero.setText("");
					text_libero.setEnabled(false);
					text_libero.setErrors(false);
				}
			}
		});
		check_ritiro.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));

		lblDataRitiro = new JLabel(" Data Ritiro");
		lblDataRitiro.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));

		data_ritiro = new cybDatePicker();

		lblNewLabel = new JLabel(" Ora Ritiro");
		lblNewLabel.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));

		lblDescrizione = new JLabel("Descrizione");
		lblDescrizione.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));

		scrollPane = new JScrollPane();
		scrollPane.setBorder(Main.greybord);
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

		text_libero = new cybTextPane();
		text_libero.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		scrollPane.setViewportView(text_libero);

		time_ritiro_ore = new cybTextField();
		time_ritiro_ore.setID("100");
		time_ritiro_ore.floatPrecision = 0;
		time_ritiro_ore.setEditable(false);
		// The frame itself is the key listener; keyReleased keeps the hour between 0 and 23.
		time_ritiro_ore.addKeyListener(this);
		time_ritiro_ore.setHorizontalAlignment(SwingConstants.CENTER);
		time_ritiro_ore.setErrors(false);

		cybFormLabel_1 = new cybFormLabel();
		cybFormLabel_1.setText(":");

		time_ritiro_minuti = new cybTextField();
		time_ritiro_minuti.setID("101");
		time_ritiro_minuti.floatPrecision = 0;
		time_ritiro_minuti.setEditable(false);
		time_ritiro_minuti.setErrors(false);
		// The same listener keeps the minutes between 0 and 59.
		time_ritiro_minuti.addKeyListener(this);
		time_ritiro_minuti.setHorizontalAlignment(SwingConstants.CENTER);

		GroupLayout gl_panel_1 = new GroupLayout(panel_1);
		gl_panel_1.setHorizontalGroup(gl_panel_1.createParallelGroup(
				Alignment.LEADING).addGroup(
				gl_panel_1.createSequentialGroup().addGap(10)
						.addGroup(gl_panel_1
								.createParallelGroup(Alignment.LEADING)
								.addComponent(scrollPane,
										GroupLayout.PREFERRED_SIZE, 373,
										GroupLayout.PREFERRED_SIZE)
								.addComponent(lblDescrizione)
								.addGroup(
										gl_panel_1
												.createSequentialGroup()
												.addComponent(check_ritiro)
												.addGap(43)
												.addGroup(
														gl_panel_1
																.createParallelGroup(
																		Alignment.LEADING)
																.addComponent(
																		data_ritiro,
																		GroupLayout.PREFERRED_SIZE,
																		111,
																		GroupLayout.PREFERRED_SIZE)
																.addComponent(
																		lblDataRitiro,
																		GroupLayout.PREFERRED_SIZE,
																		80,
																		GroupLayout.PREFERRED_SIZE))
												.addGap(25)
												.addGroup(
														gl_panel_1
																.createParallelGroup(
																		Alignment.LEADING)
																.addGroup(
																		gl_panel_1
																				.createSequentialGroup()
																				.addComponent(
																						time_ritiro_ore,
																						GroupLayout.PREFERRED_SIZE,
																						40,
																						GroupLayout.PREFERRED_SIZE)
																				.addGap(1)
																				.addComponent(
																						cybFormLabel_1,
																						GroupLayout.PREFERRED_SIZE,
																						13,
																						GroupLayout.PREFERRED_SIZE)
																				.addGap(1)
																				.addComponent(
																						time_ritiro_minuti,
																						GroupLayout.PREFERRED_SIZE,
																						40,
																						GroupLayout.PREFERRED_SIZE))
																.addComponent(
																		lblNewLabel,
																		GroupLayout.PREFERRED_SIZE,
																		83,
																		GroupLayout.PREFERRED_SIZE)))).addGap(
						26)));
		gl_panel_1
				.setVerticalGroup(gl_panel_1
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								gl_panel_1
										.createSequentialGroup()
										.addGap(9)
										.addGroup(
												gl_panel_1
														.createParallelGroup(
																Alignment.BASELINE)
														.addComponent(
																lblNewLabel)
														.addComponent(
																lblDataRitiro))
										.addGap(1)
										.addGroup(
												gl_panel_1
														.createParallelGroup(
																Alignment.TRAILING)
														.addGroup(
																gl_panel_1
																		.createParallelGroup(
																				Alignment.LEADING)
																		.addComponent(
																				check_ritiro,
																				GroupLayout.PREFERRED_SIZE,
																				19,
																				GroupLayout.PREFERRED_SIZE)
																		.addComponent(
																				data_ritiro,
																				GroupLayout.PREFERRED_SIZE,
																				19,
																				GroupLayout.PREFERRED_SIZE))
														.addGroup(
																gl_panel_1
																		.createParallelGroup(
																				Alignment.LEADING)
																		.addComponent(
																				time_ritiro_ore,
																				GroupLayout.PREFERRED_SIZE,
																				GroupLayout.DEFAULT_SIZE,
																				GroupLayout.PREFERRED_SIZE)
																		.addGroup(
																				gl_panel_1
																						.createSequentialGroup()
																						.addGap(2)
																						.addComponent(
																								cybFormLabel_1,
																								GroupLayout.PREFERRED_SIZE,
																								GroupLayout.DEFAULT_SIZE,
																								GroupLayout.PREFERRED_SIZE))
																		.addComponent(
																				time_ritiro_minuti,
																				GroupLayout.PREFERRED_SIZE,
																				GroupLayout.DEFAULT_SIZE,
																				GroupLayout.PREFERRED_SIZE)))

										.addGap(18)
										.addComponent(lblDescrizione)
										.addGap(1)
										.addComponent(scrollPane,
												GroupLayout.PREFERRED_SIZE, 114,
												GroupLayout.PREFERRED_SIZE)
										.addContainerGap(21, Short.MAX_VALUE)));
		panel_1.setLayout(gl_panel_1);
		panel_ritiro.setLayout(gl_panel_ritiro);

		panel_prezzo = new cybPanel();
		panel_main.addTab("Prezzo", null, panel_prezzo, null);

		cybPanel_1 = new cybPanel();
		cybPanel_1.setBorder(Main.cybTitledBorder("Prezzo Spedizione"));
		GroupLayout gl_panel_prezzo = new GroupLayout(panel_prezzo);
		gl_panel_prezzo.setHorizontalGroup(gl_panel_prezzo.createParallelGroup(
				Alignment.LEADING).addGroup(
				gl_panel_prezzo.createSequentialGroup().addContainerGap()
						.addComponent(cybPanel_1, GroupLayout.DEFAULT_SIZE,
								935, Short.MAX_VALUE).addContainerGap()));
		gl_panel_prezzo.setVerticalGroup(gl_panel_prezzo.createParallelGroup(
				Alignment.LEADING).addGroup(
				gl_panel_prezzo.createSequentialGroup().addContainerGap()
						.addComponent(cybPanel_1,
								GroupLayout.DEFAULT_SIZE, 471,
								Short.MAX_VALUE).addContainerGap()));

		text_imponibile = new cybTextField();
		text_imponibile.setEditable(false);
		text_imponibile.setErrors(false);
		text_imponibile.setEnabledInEditing(false);
		text_imponibile.setNumericHandler(true);

		cybFormLabel = new cybFormLabel();
		cybFormLabel.setText("Totale Imponibile");

		// Ricalcola is the only caller that passes true to loadPrezzo, so it is the only control
		// that sends a price request to the server.
		ricalcola_but = new cybToolBarButton();
		ricalcola_but.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		ricalcola_but.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(java.awt.event.MouseEvent evt) {
				loadPrezzo(true);
			}
		});
		ricalcola_but.setText("Ricalcola");
		ricalcola_but.setBorderPainted(true);

		scrollPane_1 = new JScrollPane();

		GroupLayout gl_cybPanel_1 = new GroupLayout(cybPanel_1);
		gl_cybPanel_1
				.setHorizontalGroup(gl_cybPanel_1
						.createParallelGroup(Alignment.TRAILING)
						.addGroup(
								gl_cybPanel_1
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												gl_cybPanel_1
														.createParallelGroup(
																Alignment.TRAILING)
														.addComponent(
																scrollPane_1,
																GroupLayout.DEFAULT_SIZE,
																911,
																Short.MAX_VALUE)
														.addComponent(
																ricalcola_but,
																GroupLayout.PREFERRED_SIZE,
																127,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																text_imponibile,
																GroupLayout.PREFERRED_SIZE,
																125,
																GroupLayout.PREFERRED_SIZE)
														.addGroup(
																gl_cybPanel_1
																		.createSequentialGroup()
																		.addComponent(
																				cybFormLabel,
																				GroupLayout.PREFERRED_SIZE,
																				GroupLayout.DEFAULT_SIZE,
																				GroupLayout.PREFERRED_SIZE)
																		.addGap(
																				14)))
										.addContainerGap()));
		gl_cybPanel_1.setVerticalGroup(gl_cybPanel_1.createParallelGroup(
				Alignment.LEADING).addGroup(
				gl_cybPanel_1
						.createSequentialGroup()
						.addContainerGap()
						.addComponent(ricalcola_but,
								GroupLayout.PREFERRED_SIZE, 20,
								GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(scrollPane_1,
								GroupLayout.PREFERRED_SIZE, 240,
								GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(ComponentPlacement.UNRELATED)
						.addComponent(cybFormLabel,
								GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE).addGap(1)
						.addComponent(text_imponibile,
								GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE)
						.addContainerGap(127, Short.MAX_VALUE)));

		// The price table is read-only, and setEnabledInEditing(false) is applied to it as to the
		// other computed fields.
		prezzi_table = new cybTable();
		prezzi_table.enabledInEditing = false;
		prezzi_table.setEnabledInEditing(false);
		scrollPane_1.setViewportView(prezzi_table);

		cybPanel_1.setLayout(gl_cybPanel_1);

		panel_prezzo.setLayout(gl_panel_prezzo);

		text_libero.SetBorder();
		text_indirizzo.SetBorder();
		text_indirizzo.setEditable(false);
		text_indirizzo.setErrors(false);
		text_libero.setEditable(false);
		text_libero.setErrors(false);
		label_codicesped = new JLabel();
		label_codicesped.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		label_codicesped.setText("Codice Spedizione");
		label_codicesped
				.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));

		text_codsped = new cybTextField();
		text_codsped.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		text_codsped.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
		text_codsped.setBorder(new RoundedBorder(RADIUS));

		label_cliente1 = new JLabel();
		label_cliente1.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		label_cliente1.setText("Ragione Sociale");
		label_cliente1.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));

		text_cliente = new cybTextField();
		text_cliente.setID("1");
		text_cliente.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		text_cliente.setBorder(Main.greybord);

		label_codicesped1 = new JLabel();
		label_codicesped1.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		label_codicesped1.setText("AWB");
		label_codicesped1.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));

		text_AWB = new cybTextField();
		text_AWB.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		text_AWB.setHorizontalAlignment(javax.swing.JTextField.LEFT);
		text_AWB.setBorder(new RoundedBorder(RADIUS));

		label_23 = new JLabel();
		label_23.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		label_23.setText("Spedizioniere");
		label_23.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));

		combo_spedizioniere = new cybComboBox();
		combo_spedizioniere.setID("2");
		combo_spedizioniere.setBorder(new RoundedBorder(RADIUS));
		combo_spedizioniere.setSearchAsYouType(true);
		combo_spedizioniere.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				combo_spedizioniereItemStateChanged(evt);
			}
		});
		combo_spedizioniere.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent evt) {
				combo_spedizioniereKeyTyped(evt);
			}
		});

		toolbar_cliente = new JToolBar();
		but_searchcli = new JButton();
		toolbar_cliente.setFloatable(false);
		toolbar_cliente.setRollover(true);

		but_searchcli.setFont(new Font("Tahoma", Font.PLAIN, 12));
		but_searchcli.setIcon(Main.RetrieveIcon(
				"search_16"));
		but_searchcli.setToolTipText("Cerca cliente");
		but_searchcli.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
		but_searchcli.setBorderPainted(false);
		but_searchcli.setDefaultCapable(false);
		but_searchcli.setFocusable(false);
		but_searchcli.setHorizontalTextPosition(SwingConstants.CENTER);
		but_searchcli.setMaximumSize(new java.awt.Dimension(22, 20));
		but_searchcli.setMinimumSize(new java.awt.Dimension(22, 20));
		but_searchcli.setPreferredSize(new java.awt.Dimension(22, 20));

		but_searchcli.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				but_searchcliActionPerformed(evt);
			}
		});

		toolbar_cliente.add(but_searchcli);
		but_searchcli.getAccessibleContext().setAccessibleDescription("");

		label_10 = new JLabel();
		label_10.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		label_10.setText("Contratto");
		label_10.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));

		combo_contratto = new cybComboBox();
		combo_contratto.setID("3");
		// The contract handler calls loadPrezzo(false) only while the combo is enabled.
		combo_contratto.addItemListener(new java.awt.event.ItemListener() {
			@Override
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				if (combo_contratto.isEnabled()) {
					loadPrezzo(false);
				}
			}
		});

		combo_contratto.setBorder(new RoundedBorder(RADIUS));
		combo_contratto.setSearchAsYouType(true);
		combo_contratto.setSelectID(true);
		combo_contratto.setViewID(true);

		label_22 = new JLabel();
		label_22.setVerticalTextPosition(SwingConstants.BOTTOM);
		label_22.setVerticalAlignment(SwingConstants.BOTTOM);
		label_22.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		label_22.setText("Tracking");
		label_22.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));

		track_text = new cybTextField();
		track_text.setEditable(false);
		track_text.setErrors(false);
		track_text.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		track_text.setHorizontalAlignment(javax.swing.JTextField.LEFT);
		track_text.setBorder(new RoundedBorder(RADIUS));

		text_codcli = new cybTextField();
		text_codcli.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		text_codcli.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
		text_codcli.setBorder(new RoundedBorder(RADIUS));
		// Typing a client code clears the shown client name, since it may no longer match the
		// code.
		text_codcli.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent evt) {
				text_codcliKeyTyped(evt);
			}
		});
		label_cliente = new JLabel();
		label_cliente.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		label_cliente.setText("Cliente");
		label_cliente.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));

		// Its listener enables the label print, pro-forma print and tracking buttons exactly when
		// it is checked; GetSpedizione sets it through ButtonSpedConfirmed and ButtonSpedSent.
		check_confermata = new JCheckBox();
		check_confermata.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		check_confermata.setText("Confermata");
		check_confermata.addItemListener(new java.awt.event.ItemListener() {
			@Override
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				check_confermataItemStateChanged(evt);
			}
		});

		check_fatturata = new JCheckBox();
		check_fatturata.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		check_fatturata.setText("Fatturata");
		check_fatturata.addItemListener(new java.awt.event.ItemListener() {
			@Override
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				check_fatturataItemStateChanged(evt);
			}
		});

		check_spedita = new JCheckBox();
		// Hidden on screen, but GetSpedizione still sets it and the sample tracking view reads it
		// to choose the status text.
		check_spedita.setVisible(false);
		check_spedita.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		check_spedita.setText("Spedita");
		check_spedita.addItemListener(new java.awt.event.ItemListener() {
			@Override
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				check_speditaItemStateChanged(evt);
			}
		});

		// This button bar is hidden and disabled, but its JButtons are still created: the
		// ButtonState methods and several handlers read and set their enabled flags. The visible
		// controls are on ToolBar.
		main_ToolBar = new javax.swing.JToolBar();
		main_ToolBar.setEnabled(false);
		main_ToolBar.setVisible(false);
		but_new = new JButton();
		but_edit = new JButton();
		but_save = new JButton();
		but_print = new JButton();
		but_printEti = new JButton();
		but_printFatt = new JButton();
		but_search = new JButton();
		but_launch = new JButton();
		but_begin = new JButton();
		but_prev = new JButton();
		but_next = new JButton();
		but_end = new JButton();
		but_tracking = new JButton();
		but_delete = new JButton();
		but_undo = new JButton();

		main_ToolBar.setBorder(null);
		main_ToolBar.setFloatable(false);
		main_ToolBar.setRollover(true);

		but_new.setFont(new Font("Tahoma", Font.PLAIN, 12));
		but_new.setIcon(Main.RetrieveIcon(
				"new_24"));
		but_new.setToolTipText("Nuovo");
		but_new.setBorderPainted(false);
		but_new.setFocusable(false);
		but_new.setHorizontalTextPosition(SwingConstants.CENTER);
		but_new.setVerticalTextPosition(SwingConstants.BOTTOM);
		but_new.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				but_newActionPerformed();
			}
		});
		main_ToolBar.add(but_new);

		but_edit.setFont(new Font("Tahoma", Font.PLAIN, 12));
		but_edit.setIcon(Main.RetrieveIcon(
				"mod_24"));
		but_edit.setToolTipText("Modifica");
		but_edit.setBorderPainted(false);
		but_edit.setFocusable(false);
		but_edit.setHorizontalTextPosition(SwingConstants.CENTER);
		but_edit.setVerticalTextPosition(SwingConstants.BOTTOM);
		but_edit.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				but_editActionPerformed();
			}
		});
		main_ToolBar.add(but_edit);

		but_save.setIcon(Main.RetrieveIcon(
				"save_24"));
		but_save.setToolTipText("Salva");
		but_save.setBorderPainted(false);
		but_save.setEnabled(false);
		but_save.setFocusable(false);
		but_save.setHorizontalTextPosition(SwingConstants.CENTER);
		but_save.setVerticalTextPosition(SwingConstants.BOTTOM);
		but_save.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				but_saveActionPerformed();
			}
		});
		main_ToolBar.add(but_save);

		but_print.setIcon(Main.RetrieveIcon(
				"print_24"));
		but_print.setToolTipText("Stampa Spedizione");
		but_print.setBorderPainted(false);
		but_print.setFocusable(false);
		but_print.setHorizontalTextPosition(SwingConstants.CENTER);
		but_print.setVerticalTextPosition(SwingConstants.BOTTOM);
		but_print.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				but_printActionPerformed();
			}
		});
		main_ToolBar.add(but_print);

		but_printEti.setIcon(Main.RetrieveIcon(
				"printR_24"));
		but_printEti.setToolTipText("Stampa Etichetta");
		but_printEti.setBorderPainted(false);
		but_printEti.setFocusable(false);
		but_printEti.setHorizontalTextPosition(SwingConstants.CENTER);
		but_printEti.setVerticalTextPosition(SwingConstants.BOTTOM);
		but_printEti.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				but_printEtiActionPerformed();
			}
		});
		main_ToolBar.add(but_printEti);

		but_search.setFont(new Font("Tahoma", Font.PLAIN, 12));
		but_search.setIcon(Main.RetrieveIcon(
				"search_24"));
		but_search.setToolTipText("Inizializza Ricerca");
		but_search.setBorderPainted(false);
		but_search.setFocusable(false);
		but_search.setHorizontalTextPosition(SwingConstants.CENTER);
		but_search.setVerticalTextPosition(SwingConstants.BOTTOM);
		but_search.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				but_searchActionPerformed();
			}
		});
		main_ToolBar.add(but_search);

		but_launch.setFont(new Font("Tahoma", Font.PLAIN, 12));
		but_launch.setIcon(Main.RetrieveIcon(
				"filtro_24"));
		but_launch.setToolTipText("Esegui Ricerca");
		but_launch.setBorderPainted(false);
		but_launch.setEnabled(false);
		but_launch.setFocusable(false);
		but_launch.setHorizontalTextPosition(SwingConstants.CENTER);
		but_launch.setVerticalTextPosition(SwingConstants.BOTTOM);
		but_launch.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				but_launchActionPerformed();
			}
		});
		main_ToolBar.add(but_launch);

		but_begin.setFont(new Font("Tahoma", Font.PLAIN, 12));
		but_begin.setIcon(Main.RetrieveIcon(
				"first_24"));
		but_begin.setToolTipText("Inizio");
		but_begin.setBorderPainted(false);
		but_begin.setFocusable(false);
		but_begin.setHorizontalTextPosition(SwingConstants.CENTER);
		but_begin.setVerticalTextPosition(SwingConstants.BOTTOM);
		but_begin.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				but_beginActionPerformed();
			}
		});
		main_ToolBar.add(but_begin);

		but_prev.setFont(new Font("Tahoma", Font.PLAIN, 12));
		but_prev.setIcon(Main.RetrieveIcon(
				"back_24"));
		but_prev.setToolTipText("Precedente");
		but_prev.setBorderPainted(false);
		but_prev.setFocusable(false);
		but_prev.setHorizontalTextPosition(SwingConstants.CENTER);
		but_prev.setVerticalTextPosition(SwingConstants.BOTTOM);
		but_prev.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				but_prevActionPerformed();
			}
		});
		main_ToolBar.add(but_prev);

		but_next.setFont(new Font("Tahoma", Font.PLAIN, 12));
		but_next.setIcon(Main.RetrieveIcon(
				"next_24"));
		but_next.setToolTipText("Successivo");
		but_next.setBorderPainted(false);
		but_next.setFocusable(false);
		but_next.setHorizontalTextPosition(SwingConstants.CENTER);
		but_next.setVerticalTextPosition(SwingConstants.BOTTOM);
		but_next.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				but_nextActionPerformed();
			}
		});
		main_ToolBar.add(but_next);

		but_end.setFont(new Font("Tahoma", Font.PLAIN, 12));
		but_end.setIcon(Main.RetrieveIcon(
				"last_24"));
		but_end.setToolTipText("Fine");
		but_end.setBorderPainted(false);
		but_end.setFocusable(false);
		but_end.setHorizontalTextPosition(SwingConstants.CENTER);
		but_end.setVerticalTextPosition(SwingConstants.BOTTOM);
		but_end.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				but_endActionPerformed();
			}
		});
		main_ToolBar.add(but_end);

		but_tracking.setIcon(Main.RetrieveIcon(
				"tracking_24"));
		but_tracking.setToolTipText("Tracking Pacco");
		but_tracking.setBorderPainted(false);
		but_tracking.setFocusable(false);
		but_tracking.setHorizontalTextPosition(SwingConstants.CENTER);
		but_tracking.setVerticalTextPosition(SwingConstants.BOTTOM);
		but_tracking.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				but_trackingActionPerformed();
			}
		});
		main_ToolBar.add(but_tracking);

		but_delete.setIcon(Main.RetrieveIcon(
				"trash_24"));
		but_delete.setToolTipText("Elimina Scheda");
		but_delete.setFocusable(false);
		but_delete.setBorderPainted(false);
		but_delete.setHorizontalTextPosition(SwingConstants.CENTER);
		but_delete.setVerticalTextPosition(SwingConstants.BOTTOM);
		but_delete.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				but_deleteActionPerformed();
			}
		});
		main_ToolBar.add(but_delete);

		but_undo.setFont(new Font("Tahoma", Font.PLAIN, 12));
		but_undo.setIcon(Main.RetrieveIcon(
				"esci_24"));
		but_undo.setToolTipText("Annulla Modifiche");
		but_undo.setBorderPainted(false);
		but_undo.setEnabled(false);
		but_undo.setFocusable(false);
		but_undo.setHorizontalTextPosition(SwingConstants.CENTER);
		but_undo.setVerticalTextPosition(SwingConstants.BOTTOM);
		but_undo.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				but_undoActionPerformed();
			}
		});
		main_ToolBar.add(but_undo);

		GroupLayout gl_PanelMain = new GroupLayout(PanelMain);
		gl_PanelMain
				.setHorizontalGroup(gl_PanelMain
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								gl_PanelMain
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												gl_PanelMain
														.createParallelGroup(
																Alignment.LEADING)
														.addComponent(
																text_codsped,
																GroupLayout.PREFERRED_SIZE,
																122,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																label_codicesped))
										.addGap(25)
										.addGroup(
												gl_PanelMain
														.createParallelGroup(
																Alignment.LEADING)
														.addComponent(
																label_cliente1)
														.addComponent(
																text_AWB,
																GroupLayout.PREFERRED_SIZE,
																214,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																label_codicesped1)
														.addComponent(
																text_cliente,
																GroupLayout.PREFERRED_SIZE,
																214,
																GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(
												ComponentPlacement.RELATED)
										.addComponent(toolbar_cliente,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.addGap(25)
										.addGroup(
												gl_PanelMain
														.createParallelGroup(
																Alignment.LEADING,
																false)
														.addComponent(label_22)
														.addGroup(
																gl_PanelMain
																		.createSequentialGroup()
																		.addGroup(
																				gl_PanelMain
																						.createParallelGroup(
																								Alignment.LEADING)
																						.addComponent(
																								combo_spedizioniere,
																								GroupLayout.PREFERRED_SIZE,
																								107,
																								GroupLayout.PREFERRED_SIZE)
																						.addComponent(
																								label_23))
																		.addGap(25)
																		.addGroup(
																				gl_PanelMain
																						.createParallelGroup(
																								Alignment.LEADING)
																						.addComponent(
																								label_10)
																						.addComponent(
																								combo_contratto,
																								GroupLayout.PREFERRED_SIZE,
																								133,
																								GroupLayout.PREFERRED_SIZE)))
														.addComponent(
																track_text,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.DEFAULT_SIZE,
																Short.MAX_VALUE))
										.addGap(25)
										.addGroup(
												gl_PanelMain
														.createParallelGroup(
																Alignment.LEADING)
														.addComponent(
																label_cliente)
														.addGroup(
																gl_PanelMain
																		.createSequentialGroup()
																		.addGroup(
																				gl_PanelMain
																						.createParallelGroup(
																								Alignment.LEADING)
																						.addComponent(
																								check_confermata)
																						.addComponent(
																								text_codcli,
																								GroupLayout.PREFERRED_SIZE,
																								46,
																								GroupLayout.PREFERRED_SIZE))
																		.addGap(25)
																		.addGroup(
																				gl_PanelMain
																						.createParallelGroup(
																								Alignment.LEADING)
																						.addComponent(
																								main_ToolBar,
																								GroupLayout.PREFERRED_SIZE,
																								95,
																								GroupLayout.PREFERRED_SIZE)
																						.addGroup(
																								gl_PanelMain
																										.createSequentialGroup()
																										.addComponent(
																												check_fatturata)
																										.addGap(25)
																										.addComponent(
																												check_spedita,
																												GroupLayout.PREFERRED_SIZE,
																												21,
																												GroupLayout.PREFERRED_SIZE)))))
										.addContainerGap(45, Short.MAX_VALUE))
						.addComponent(panel_main, GroupLayout.DEFAULT_SIZE,
								1027, Short.MAX_VALUE));
		gl_PanelMain
				.setVerticalGroup(gl_PanelMain
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								gl_PanelMain
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												gl_PanelMain
														.createParallelGroup(
																Alignment.BASELINE)
														.addComponent(
																label_codicesped)
														.addComponent(
																label_23)
														.addComponent(
																label_10,
																GroupLayout.PREFERRED_SIZE,
																14,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																label_cliente1))
										.addGap(1)
										.addGroup(
												gl_PanelMain
														.createParallelGroup(
																Alignment.TRAILING)
														.addGroup(
																gl_PanelMain
																		.createParallelGroup(
																				Alignment.BASELINE)
																		.addComponent(
																				text_codsped,
																				GroupLayout.PREFERRED_SIZE,
																				GroupLayout.DEFAULT_SIZE,
																				GroupLayout.PREFERRED_SIZE)
																		.addComponent(
																				text_cliente,
																				GroupLayout.PREFERRED_SIZE,
																				GroupLayout.DEFAULT_SIZE,
																				GroupLayout.PREFERRED_SIZE))
														.addGroup(
																gl_PanelMain
																		.createParallelGroup(
																				Alignment.LEADING)
																		.addComponent(
																				toolbar_cliente,
																				GroupLayout.PREFERRED_SIZE,
																				18,
																				GroupLayout.PREFERRED_SIZE)
																		.addComponent(
																				combo_spedizioniere,
																				GroupLayout.PREFERRED_SIZE,
																				19,
																				GroupLayout.PREFERRED_SIZE)
																		.addGroup(
																				gl_PanelMain
																						.createParallelGroup(
																								Alignment.TRAILING)
																						.addGroup(
																								gl_PanelMain
																										.createParallelGroup(
																												Alignment.BASELINE)
																										.addComponent(
																												check_confermata,
																												GroupLayout.PREFERRED_SIZE,
																												20,
																												GroupLayout.PREFERRED_SIZE)
																										.addComponent(
																												check_fatturata,
																												GroupLayout.PREFERRED_SIZE,
																												20,
																												GroupLayout.PREFERRED_SIZE)
																										.addComponent(
																												check_spedita,
																												GroupLayout.PREFERRED_SIZE,
																												16,
																												GroupLayout.PREFERRED_SIZE))
																						.addComponent(
																								combo_contratto,
																								GroupLayout.PREFERRED_SIZE,
																								19,
																								GroupLayout.PREFERRED_SIZE))))
										.addGap(11)
										.addGroup(
												gl_PanelMain
														.createParallelGroup(
																Alignment.LEADING)
														.addGroup(
																gl_PanelMain
																		.createParallelGroup(
																				Alignment.BASELINE)
																		.addComponent(
																				label_22)
																		.addComponent(
																				label_cliente))
														.addGroup(
																gl_PanelMain
																		.createSequentialGroup()
																		.addComponent(
																				label_codicesped1)
																		.addGap(1)
																		.addGroup(
																				gl_PanelMain
																						.createParallelGroup(
																								Alignment.LEADING)
																						.addComponent(
																								main_ToolBar,
																								GroupLayout.PREFERRED_SIZE,
																								38,
																								GroupLayout.PREFERRED_SIZE)
																						.addGroup(
																								gl_PanelMain
																										.createParallelGroup(
																												Alignment.BASELINE)
																										.addComponent(
																												text_AWB,
																												GroupLayout.PREFERRED_SIZE,
																												GroupLayout.DEFAULT_SIZE,
																												GroupLayout.PREFERRED_SIZE)
																										.addComponent(
																												track_text,
																												GroupLayout.PREFERRED_SIZE,
																												GroupLayout.DEFAULT_SIZE,
																												GroupLayout.PREFERRED_SIZE)
																										.addComponent(
																												text_codcli,
																												GroupLayout.PREFERRED_SIZE,
																												GroupLayout.DEFAULT_SIZE,
																												GroupLayout.PREFERRED_SIZE)))))
										.addPreferredGap(ComponentPlacement.RELATED)
										.addComponent(panel_main, GroupLayout.PREFERRED_SIZE, 523, Short.MAX_VALUE)));
		PanelMain.setLayout(gl_PanelMain);
		PanelContainer.setLayout(gl_PanelContainer);
		// The price table is disabled, so its cells cannot be selected or edited by the user.
		prezzi_table.setEnabled(false);
		initForm(PanelContainer, PanelMain, ToolBar);
		this.pack();
	}

    /**
     * Starts a new shipment: clears the form, enters edit mode, fetches the client's default
     * profile for the selected carrier and applies it.
     */
    private void but_newActionPerformed() {
        Main.Cursor(true);
        tab_destinatario.requestFocusInWindow();
        // fromnew "1" goes into the save request. stato is emptied so the previous record's status
        // is not sent with the new one.
        fromnew = "1";
        stato = "";
        statusInfo = 1;
        pulisciCampi();
        ButtonStateEdit();
        // The defaults call uses the client code and the carrier ID as they stand after
        // pulisciCampi. The answer must contain a profilo element with contratto, servizio,
        // aspetto, imballaggio, valuta, ritiromerce, visPrez and the pickup tags si_ritiro reads.
        Document predefiniti = Main.ServerCall("spedizioni/spedizioni", "RPC_azione=preferiti" + "&codcliente=" + text_codcli.getText().trim() + "&idSped=" + combo_spedizioniere.getSelectedItemID());
        Element profilo = (Element) predefiniti.getElementsByTagName("profilo").item(0);
        combo_contratto.setSelectedItemID(profilo.getElementsByTagName("contratto").item(0).getTextContent());
        combo_servizio.setSelectedItemID(profilo.getElementsByTagName("servizio").item(0).getTextContent());
        combo_aspettocolli.setSelectedItemID(profilo.getElementsByTagName("aspetto").item(0).getTextContent());
        combo_imballaggio.setSelectedItemID(profilo.getElementsByTagName("imballaggio").item(0).getTextContent());
        combo_valuta.setSelectedItemID(profilo.getElementsByTagName("valuta").item(0).getTextContent());

        // ritiromerce "1" shows the Ritiro tab filled from the profile, anything else removes it;
        // visPrez "1" shows the Prezzo tab in the same way.
        if (profilo.getElementsByTagName("ritiromerce").item(0).getTextContent().equals("1")) {
            si_ritiro(profilo);
        } else {
            no_ritiro();
        }
        if (profilo.getElementsByTagName("visPrez").item(0).getTextContent().equals("1")) {
            si_prezzo();
        } else {
            no_prezzo();
        }
        loadPrezzo(false);

        // pulisciCampi selected payer "D", so the label normally reads "Numero Contratto
        // Destinatario" here.
        if (combo_oneri.getSelectedItemID().equals("D")) {
            lblNumeroContratto.setText("Numero Contratto Destinatario");
        } else if (combo_oneri.getSelectedItemID().equals("T")) {
            lblNumeroContratto.setText("Numero Contratto Terzi");
        } else {
            lblNumeroContratto.setText("Numero Contratto");
        }
        // attivaCampi comes after the profile is applied, so the fields it opens, such as the
        // product combo for content "P", match the current selections.
        attivaCampi();
        // Code and AWB are skipped by Tab while a new record is being entered.
        text_codsped.setFocusable(false);
        text_AWB.setFocusable(false);
        panel_main.setSelectedIndex(0);
        Main.Cursor(false);
        Main.RequestFocus(text_cliente);
    }

    /**
     * Enters edit mode on the current shipment after reloading it and asking the server for a
     * lock. A locked or in-use shipment stays in browse mode and a message is shown.
     */
    private void but_editActionPerformed() {
        Main.Cursor(true);
        // Reloading with delta 0 makes isLocked reflect the server's current locked element
        // instead of an earlier load.
        GetSpedizione(0);
        if (isLocked) {
            cybMessage.LOCK(this, "Spedizione");
        } else {
            // Any lock answer other than INUSE counts as granted.
            Document lock = Main.ServerCall("spedizioni/spedizioni", "RPC_azione=lock&codsped=" + idstart);
            if (lock.getElementsByTagName("lock").item(0).getTextContent().equals("INUSE")) {
                cybMessage.LOCK(this, "Spedizione");
            } else {
                fromnew = "0";
                statusInfo = 1;
                ButtonStateEdit();
                attivaCampi();
                // During an edit the client cannot change: the name field is locked and the client
                // search is disabled.
                text_cliente.setEditable(false);
                text_cliente.setErrors(false);
                but_searchcli.setEnabled(false);
                text_codsped.setFocusable(false);
                text_AWB.setFocusable(false);

                // attivaCampi has just refreshed cassegno from the country table, so this check
                // sees the country's flag rather than the value GetSpedizione put in cassegno.
                if (combo_nazione.isEnabled()) {
                    if (combo_nazione.getSelectedItem() != null) {
                        if (cassegno.equals("1") && combo_spedizioniere.getSelectedItemID().equals("UPS")) {
                            combo_tipoIncasso.setEnabled(true);
                            text_incasso.setEditable(true);
                            combo_tipoIncasso.setWhite();
                            text_incasso.setWhite();
                        } else {
                            combo_tipoIncasso.setEnabled(false);
                            text_incasso.setEditable(false);
                            combo_tipoIncasso.setErrors(false);
                            text_incasso.setErrors(false);
                        }
                    } else {
                        combo_tipoIncasso.setEnabled(false);
                        text_incasso.setEditable(false);
                        combo_tipoIncasso.setErrors(false);
                        text_incasso.setErrors(false);
                    }
                }

            }
        }
        Main.RequestFocus(combo_spedizioniere);
        Main.Cursor(false);

    }

    /**
     * Checks the packages, builds one query string from every field and sends the save request. On
     * success it returns to browse mode and loads again; on server-reported errors it marks the
     * fields and stays in edit mode.
     */
    private void but_saveActionPerformed() {
        label_wait.setVisible(true);
        Main.Cursor(true);
        tab_destinatario.requestFocusInWindow();
        // An open cell editor is stopped first so its typed value reaches the model before the
        // checks and the query read it.
        if (list_pacchi.isEditing()) {
            list_pacchi.getCellEditor().stopCellEditing();
        }
        // cancoloDimPesoTable normalises the number format of every table cell and recomputes each
        // row's dim/weight and the total before they are read.
        cancoloDimPesoTable();
        dest_save = false;
        String h1;
        String v1;
        defaultColor();
        String msg = "E' necessario inserire: \n";
        boolean check = true;
        list_pacchiModel = (DefaultTableModel) list_pacchi.getModel();
        boolean h = true;
        boolean v = true;
        // For CPK or UPK packaging only the weight column is checked, and a "0,00" weight sets v
        // false. Otherwise columns 0 to 4 are checked and a "0,00" anywhere sets h false. The
        // flags reach the server as h and v, "si" when true and empty when false; the save is not
        // stopped here.
        if (combo_imballaggio.getSelectedItemID().equals("CPK") || combo_imballaggio.getSelectedItemID().equals("UPK")) {
            for (int i = 0; i < list_pacchiModel.getRowCount(); i++) {
                // Each checked cell must be non-null, since toString is called on it.
                if (list_pacchiModel.getValueAt(i, 1).toString().equals("0,00")) {
                    check = false;
                    v = false;
                    break;
                }
                if (check == false) {
                    break;
                }
            }
        } else {
            for (int i = 0; i < list_pacchiModel.getRowCount(); i++) {
                // The inner break leaves only the column loop; the check below then also ends the
                // row loop.
                for (int j = 0; j < list_pacchiModel.getColumnCount() - 1; j++) {
                    if (list_pacchiModel.getValueAt(i, j).toString().equals("0,00")) {
                        check = false;
                        h = false;
                        break;
                    }
                }
                if (check == false) {
                    break;
                }
            }
        }

        // For other packaging and carriers the dimensions are zeroed in every row after the check
        // above, so the server receives 0 for L, W and H.
        if (!combo_spedizioniere.getSelectedItemID().equals("DHL") && !combo_imballaggio.getSelectedItemID().equals("CPK") && !combo_imballaggio.getSelectedItemID().equals("UPK")) {
            for (int i = 0; i < list_pacchiModel.getRowCount(); i++) {
                list_pacchi.setValueAt("0,00", i, 2);
                list_pacchi.setValueAt("0,00", i, 3);
                list_pacchi.setValueAt("0,00", i, 4);
            }
        }
        String strpacchi = "";
        // Each row becomes a block of indexed parameters numbered from 1; row 0 begins
        // "&pacchi[1][num]=01&pacchi[1][peso]=" followed by evalNum of its weight cell.
        for (int i = 0; i < list_pacchiModel.getRowCount(); i++) {
            strpacchi = strpacchi + "&pacchi[".concat(String.valueOf(i + 1)).concat("][num]=").concat(String.format("%02d", i + 1))
                    .concat("&pacchi[").concat(String.valueOf(i + 1)).concat("][peso]=").concat(cybStr.evalNum(String.valueOf(list_pacchiModel.getValueAt(i, 1))))
                    .concat("&pacchi[").concat(String.valueOf(i + 1)).concat("][L]=").concat(cybStr.evalNum(String.valueOf(list_pacchiModel.getValueAt(i, 2))))
                    .concat("&pacchi[").concat(String.valueOf(i + 1)).concat("][W]=").concat(cybStr.evalNum(String.valueOf(list_pacchiModel.getValueAt(i, 3))))
                    .concat("&pacchi[").concat(String.valueOf(i + 1)).concat("][H]=").concat(cybStr.evalNum(String.valueOf(list_pacchiModel.getValueAt(i, 4))))
                    .concat("&pacchi[").concat(String.valueOf(i + 1)).concat("][DP]=").concat(cybStr.evalNum(String.valueOf(list_pacchiModel.getValueAt(i, 5))));
        }

        // ritirocliente is "1" exactly when panel_ritiro is currently one of panel_main's
        // components, that is after si_ritiro and before no_ritiro.
        String ritirocliente = "0";
        Component[] components = panel_main.getComponents();
        int length = components.length;
        for (Component component : components) {
            Component c = component;
            if (c.equals(panel_ritiro)) {
                ritirocliente = "1";
                break;
            }
        }

        if (h == true) {
            h1 = "si";
        } else {
            h1 = "";
        }
        if (v == true) {
            v1 = "si";
        } else {
            v1 = "";
        }

        // An empty recipient code means the recipient is not a stored one: the user is asked, and
        // an answer of 0 sets dest_save so the request carries savedest=true. With a code, or any
        // other answer, savedest=false.
        Boolean f = true;
        if (text_coddest.getText().equals("")) {
            if (cybMessage.CFRADD(this, "Destinatario") == 0) {
                f = true;
            } else {
                f = false;
            }
        } else {
            f = false;
        }
        if (f == true) {
            dest_save = true;
            // Only the recipient name and the free text have & replaced with %26; every other
            // value goes in as typed. The two branches send the same parameters and differ only in
            // dest_save.
            Document XMLSave = Main.ServerCall("spedizioni/spedizioni", "RPC_azione=save" + "&idcliente=" + text_codcli.getText()
                    + "&codsped=" + text_codsped.getText()
                    + "&contratto=" + combo_contratto.getSelectedItemID()
                    + "&idSped=" + combo_spedizioniere.getSelectedItemID()
                    + "&iddestinatario=" + text_coddest.getText()
                    + "&destragsoc=" + text_destinatario.getText().replace("&", "%26")
                    + "&destindirizzo=" + text_indirizzo.getText()
                    + "&destnazione=" + combo_nazione.getSelectedItemID()
                    + "&destregione=" + combo_regione.getText()
                    + "&destprov=" + combo_provincia.getText()
                    + "&destcitta=" + combo_citta.getText()
                    + "&destpiva=" + text_pi.getText()
                    + "&destcap=" + text_cap.getText()
                    + "&desttel=" + text_tel.getText()
                    + "&destfax=" + text_fax.getText()
                    + "&destrefnome=" + text_referente.getText()
                    + "&destemail=" + text_mail.getText()
                    + "&destcontratto=" + text_contrattodestinatario.getText()
                    + "&dataspedizione=" + date_spedizione.getDateAsString()
                    + "&servizio=" + combo_servizio.getSelectedItemID()
                    + "&imballaggio=" + combo_imballaggio.getSelectedItemID()
                    + "&valuta=" + combo_valuta.getSelectedItemID()
                    + "&valoredichiarato=" + cybStr.evalNum(text_dichiarato.getText())
                    + "&valoredoganale=" + cybStr.evalNum(text_doganale.getText())
                    + "&rifspedizione=" + text_riferimento.getText()
                    + "&notereparto=" + text_notereparto.getText()
                    + "&fattdogana=" + combo_oneri.getSelectedItemID()
                    + "&tipocontenuto=" + combo_contenuto.getSelectedItemID()
                    + "&prodotto=" + combo_prodotto.getSelectedItemID()
                    + "&aspbeni=" + combo_aspettocolli.getSelectedItemID()
                    + "&numpacchi=" + text_pacchi.getText()
                    + "&pesototale=" + cybStr.evalNum(text_pesotot.getText())
                    + "&restDoc=" + (RestDoc_check.isSelected() ? "1" : "")
                    + "&tipoIncasso=" + combo_tipoIncasso.getSelectedItemID()
                    + "&incasso=" + cybStr.evalNum(text_incasso.getText())
                    + "&stato=" + stato
                    + "&savedest=" + dest_save
                    + "&extraMis=" + (ExtraMis_check.isSelected() ? "1" : "")
                    + "&extraPeso=" + (ExtraPes_check.isSelected() ? "1" : "")
                    + "&extraMis_text=" + cybStr.evalNum(ExtraMis_text.getText())
                    + "&extraPeso_text=" + cybStr.evalNum(ExtraPes_text.getText())
                    + "&ritirocliente=" + ritirocliente
                    + "&flagritiro=" + (check_ritiro.isSelected() ? "1" : "0")
                    + "&dataritiro=" + data_ritiro.getDateAsString()
                    + "&oraritiro=" + getOraRitiro()
                    + "&testolibero=" + text_libero.getText().replace("&", "%26")
                    + "&fromnew=" + fromnew + strpacchi
                    + "&co=" + text_cliente.getText() + "&h=" + h1 + "&v=" + v1);
            // A non-empty "errori" is a comma-separated list of fields to highlight in PanelMain.
            // "testo" is a comma-separated list of messages, each added as its own line under the
            // "E' necessario inserire" header. The method then returns with the form still in edit
            // mode, the wait label and cursor off.
            if (!XMLSave.getElementsByTagName("errori").item(0).getTextContent().trim().equals("")) {
                PanelMain.setErrors(XMLSave.getElementsByTagName("errori").item(0).getTextContent().toString().split(","), true);
                String testo;
                String[] testi = XMLSave.getElementsByTagName("testo").item(0).getTextContent().toString().split(",");
                length = testi.length;
                String[] righe = testi;
                for (int i = 0; i < length; i++) {
                    testo = righe[i];
                    msg = msg + testo + "\n";
                }
                cybMessage.MSGBASE(this, msg);
                label_wait.setVisible(false);
                Main.Cursor(false);
                return;
            }
            // OK returns to browse mode, clears the fields and loads with delta 999 relative to
            // the current idstart.
            if (XMLSave.getElementsByTagName("stato").item(0).getTextContent().trim().equals("OK")) {
                cybMessage.MSGSAVEOK(this);
                ButtonStateVis();
                disattivaCampi();
                pulisciCampi();
                GetSpedizione(999);
            } else if (XMLSave.getElementsByTagName("stato").item(0).getTextContent().trim().equals("USED")) {
                cybMessage.MSGSAVEUSED(this, "Codice");
                text_codcli.setBorder(new RoundedBorder(RADIUS, Main.errorBorder));
                text_codcli.setBackground(Main.errorBg);
            }
        } else {
            Document XMLSave = Main.ServerCall("spedizioni/spedizioni", "RPC_azione=save" + "&idcliente=" + text_codcli.getText()
                    + "&codsped=" + text_codsped.getText()
                    + "&contratto=" + combo_contratto.getSelectedItemID()
                    + "&idSped=" + combo_spedizioniere.getSelectedItemID()
                    + "&iddestinatario=" + text_coddest.getText()
                    + "&destragsoc=" + text_destinatario.getText().replace("&", "%26")
                    + "&destindirizzo=" + text_indirizzo.getText()
                    + "&destnazione=" + combo_nazione.getSelectedItemID()
                    + "&destregione=" + combo_regione.getText()
                    + "&destprov=" + combo_provincia.getText()
                    + "&destcitta=" + combo_citta.getText()
                    + "&destpiva=" + text_pi.getText()
                    + "&destcap=" + text_cap.getText()
                    + "&desttel=" + text_tel.getText()
                    + "&destfax=" + text_fax.getText()
                    + "&destrefnome=" + text_referente.getText()
                    + "&destemail=" + text_mail.getText()
                    + "&destcontratto=" + text_contrattodestinatario.getText()
                    + "&dataspedizione=" + date_spedizione.getDateAsString()
                    + "&servizio=" + combo_servizio.getSelectedItemID()
                    + "&imballaggio=" + combo_imballaggio.getSelectedItemID()
                    + "&valuta=" + combo_valuta.getSelectedItemID()
                    + "&valoredichiarato=" + cybStr.evalNum(text_dichiarato.getText())
                    + "&valoredoganale=" + cybStr.evalNum(text_doganale.getText())
                    + "&rifspedizione=" + text_riferimento.getText()
                    + "&notereparto=" + text_notereparto.getText()
                    + "&fattdogana=" + combo_oneri.getSelectedItemID()
                    + "&tipocontenuto=" + combo_contenuto.getSelectedItemID()
                    + "&prodotto=" + combo_prodotto.getSelectedItemID()
                    + "&aspbeni=" + combo_aspettocolli.getSelectedItemID()
                    + "&numpacchi=" + text_pacchi.getText()
                    + "&pesototale=" + cybStr.evalNum(text_pesotot.getText())
                    + "&restDoc=" + (RestDoc_check.isSelected() ? "1" : "")
                    + "&tipoIncasso=" + combo_tipoIncasso.getSelectedItemID()
                    + "&incasso=" + cybStr.evalNum(text_incasso.getText())
                    + "&stato=" + stato
                    + "&savedest=" + dest_save
                    + "&extraMis=" + (ExtraMis_check.isSelected() ? "1" : "")
                    + "&extraPeso=" + (ExtraPes_check.isSelected() ? "1" : "")
                    + "&extraMis_text=" + cybStr.evalNum(ExtraMis_text.getText())
                    + "&extraPeso_text=" + cybStr.evalNum(ExtraPes_text.getText())
                    + "&ritirocliente=" + ritirocliente
                    + "&flagritiro=" + (check_ritiro.isSelected() ? "1" : "0")
                    + "&dataritiro=" + data_ritiro.getDateAsString()
                    + "&oraritiro=" + getOraRitiro()
                    + "&testolibero=" + text_libero.getText().replace("&", "%26")
                    + "&fromnew=" + fromnew + strpacchi
                    + "&co=" + text_cliente.getText() + "&h=" + h1 + "&v=" + v1);
            // The answer is handled as in the first branch: errors mark fields and return, OK
            // reloads, USED marks the client code.
            if (!XMLSave.getElementsByTagName("errori").item(0).getTextContent().trim().equals("")) {
                PanelMain.setErrors(XMLSave.getElementsByTagName("errori").item(0).getTextContent().toString().split(","), true);
                String testo;
                String[] testi = XMLSave.getElementsByTagName("testo").item(0).getTextContent().toString().split(",");
                length = testi.length;
                String[] righe = testi;
                for (int i = 0; i < length; i++) {
                    testo = righe[i];
                    msg = msg + testo + "\n";
                }
                cybMessage.MSGBASE(this, msg);
                label_wait.setVisible(false);
                Main.Cursor(false);
                return;
            }
            if (XMLSave.getElementsByTagName("stato").item(0).getTextContent().trim().equals("OK")) {
                cybMessage.MSGSAVEOK(this);
                ButtonStateVis();
                disattivaCampi();
                pulisciCampi();
                GetSpedizione(999);
            } else if (XMLSave.getElementsByTagName("stato").item(0).getTextContent().trim().equals("USED")) {
                cybMessage.MSGSAVEUSED(this, "Codice");
                text_codcli.setBorder(new RoundedBorder(RADIUS, Main.errorBorder));
                text_codcli.setBackground(Main.errorBg);
            }
        }
        // The wait label is hidden on every path that reaches this line; on the OK path
        // GetSpedizione has also reset the cursor.
        label_wait.setVisible(false);
    }

    /**
     * With esegui true and the save button enabled, which ButtonStateEdit sets, it asks the server
     * for a price based on the current form. When the answer has no error, the total is shown if
     * visPrez is "1" and the rows are loaded with CaricaRighe. With esegui false it does nothing.
     */
    private void loadPrezzo(boolean esegui)
    {
    if (esegui){
        String chiamata="";
        // Parameters follow the save request without pickup, document return and package rows, and
        // add awb; as in save, only the recipient name has & escaped.
        chiamata=chiamata.concat("&idcliente=").concat(text_codcli.getText());
        chiamata=chiamata.concat("&contratto=").concat(combo_contratto.getSelectedItemID());
        chiamata=chiamata.concat("&idSped=").concat(combo_spedizioniere.getSelectedItemID()).concat("&iddestinatario=").concat(text_coddest.getText());
        chiamata=chiamata.concat("&destragsoc=").concat(text_destinatario.getText().replace("&", "%26")).concat("&destindirizzo=").concat(text_indirizzo.getText());
        chiamata=chiamata.concat("&destnazione=").concat(combo_nazione.getSelectedItemID()).concat("&destregione=").concat(combo_regione.getText());
        chiamata=chiamata.concat("&destprov=").concat(combo_provincia.getText()).concat("&destcitta=").concat(combo_citta.getText());
        chiamata=chiamata.concat("&destpiva=").concat(text_pi.getText()).concat("&destcap=").concat(text_cap.getText()).concat("&desttel=").concat(text_tel.getText());
        chiamata=chiamata.concat("&destfax=").concat(text_fax.getText()).concat("&destrefnome=").concat(text_referente.getText());
        chiamata=chiamata.concat("&destemail=").concat(text_mail.getText()).concat("&destcontratto=").concat(text_contrattodestinatario.getText());
        chiamata=chiamata.concat("&dataspedizione=").concat(date_spedizione.getDateAsString()).concat("&servizio=").concat(combo_servizio.getSelectedItemID());
        chiamata=chiamata.concat("&imballaggio=").concat(combo_imballaggio.getSelectedItemID()).concat("&valuta=").concat(combo_valuta.getSelectedItemID());
        chiamata=chiamata.concat("&valoredichiarato=").concat(cybStr.evalNum(text_dichiarato.getText()));
        chiamata=chiamata.concat("&valoredoganale=").concat(cybStr.evalNum(text_doganale.getText())).concat("&rifspedizione=").concat(text_riferimento.getText());
        chiamata=chiamata.concat("&notereparto=").concat(text_notereparto.getText()).concat("&fattdogana=").concat(combo_oneri.getSelectedItemID());
        chiamata=chiamata.concat("&tipocontenuto=").concat(combo_contenuto.getSelectedItemID()).concat("&prodotto=").concat(combo_prodotto.getSelectedItemID());
        chiamata=chiamata.concat("&aspbeni=").concat(combo_aspettocolli.getSelectedItemID()).concat("&numpacchi=").concat(text_pacchi.getText());
        chiamata=chiamata.concat("&pesototale=").concat(cybStr.evalNum(text_pesotot.getText())).concat("&tipoIncasso=").concat(combo_tipoIncasso.getSelectedItemID());
        chiamata=chiamata.concat("&incasso=").concat(cybStr.evalNum(text_incasso.getText())).concat("&stato=").concat(stato);
        chiamata=chiamata.concat("&extraMis=").concat((ExtraMis_check.isSelected()?"1":""));
        chiamata=chiamata.concat("&extraPeso=").concat((ExtraPes_check.isSelected()?"1":""));
        chiamata=chiamata.concat("&extraMis_text=").concat(cybStr.evalNum(ExtraMis_text.getText()));
        chiamata=chiamata.concat("&extraPeso_text=").concat(cybStr.evalNum(ExtraPes_text.getText()));
        chiamata=chiamata.concat("&awb=").concat(text_AWB.getText());
	
	if (but_save.isEnabled()){
        Document loadPrezzo = Main.ServerCall("spedizioni/spedizioni","RPC_azione=loadPrezzo".concat(chiamata));
        // An empty errore element means success; the answer must then contain a spedizione element
        // and a righe element for CaricaRighe.
        if ((loadPrezzo.getElementsByTagName("errore").item(0).getTextContent()).isEmpty()){
            Element dati = (Element)loadPrezzo.getElementsByTagName("spedizione").item(0);
            if (dati.getElementsByTagName("visPrez").item(0).getTextContent().equals("1"))
                text_imponibile.setText((dati.getElementsByTagName("visPrez_imponibile").item(0).getTextContent()));
            CaricaRighe(loadPrezzo);
        }
    }}}

    /**
     * Refills prezzi_table from the righe element of an answer. It resets the table to NroRighe
     * blank rows and their height, then writes each line into the row given by its posizioneDoc.
     */
    private void CaricaRighe(Document XMLts)
    {
        prezzi_table.removeRows();
        prezzi_table.ImpostaNrRighe(NroRighe,arraycolonne);
        Dimension a = prezzi_table.getPreferredSize();
        a.setSize((int) prezzi_table.getPreferredSize().getWidth(), 16 * NroRighe);
        prezzi_table.setPreferredSize(a);
        prezzi_table.setSize(a);
        int posRiga=0;
        NodeList XMLList3 = XMLts.getElementsByTagName("righe");

        // Only child elements whose name starts with "id" are price lines. Whitespace text nodes
        // are named "#text" and are skipped; a child name shorter than two characters would make
        // substring throw.
        for (int i=0;i<XMLList3.item(0).getChildNodes().getLength();i++){
            if (XMLList3.item(0).getChildNodes().item(i).getNodeName().substring(0, 2).equals("id")){
                Element XMLNode = (Element)XMLList3.item(0).getChildNodes().item(i);
                // posizioneDoc is a 0-based row index. A position equal to the row count appends
                // one row, e.g. position 13 with 13 rows adds a 14th. A position two or more past
                // the end still adds only one row, and setValueAt then fails, so positions must
                // not skip.
                posRiga=Integer.parseInt(XMLNode.getElementsByTagName("posizioneDoc").item(0).getTextContent());
                if (posRiga+1>prezzi_table.getRowCount())
                    NewActionPerformed();
                prezzi_table.setValueAt(XMLNode.getElementsByTagName("descPrez").item(0).getTextContent(),posRiga,PosDescr_prezzi);
                prezzi_table.setValueAt(XMLNode.getElementsByTagName("impPrez").item(0).getTextContent(),posRiga,PosImp_prezzi);
                prezzi_table.setValueAt(XMLNode.getElementsByTagName("idRigaPrez").item(0).getTextContent(),posRiga,PosIdRiga_prezzi);
            }
        }
    }

    /**
     * Appends one blank row to the price table. From the 14th row on the table grows by 16 pixels
     * per row so the scroll pane can reach it, e.g. from 208 to 224 pixels.
     */
    public void NewActionPerformed (){
        // An open cell editor is stopped before the model changes under it.
        if (prezzi_table.isEditing()){
            prezzi_table.getCellEditor().stopCellEditing();
        }
        modelDesc.addRow(arraycolonne);
        prezzi_table.setModel(modelDesc);
        prezzi_table.revalidate();
        prezzi_table.repaint();
        Dimension a = prezzi_table.getSize();
        if (modelDesc.getRowCount()>NroRighe){
            a.setSize(prezzi_table.getPreferredSize().getWidth(), (int)(prezzi_table.getSize().getHeight())+16);
            prezzi_table.setPreferredSize(a);
            prezzi_table.setSize(a);
            prezzi_table.repaint();
        }
    }

    /**
     * Prints the shipment document: the server builds sped_<idstart>.pdf, which is downloaded into
     * the temp folder under AppPath and opened through cybFile.execFile.
     */
    private void but_printActionPerformed()
    {
        Main.Cursor(true);

        String nomeext= "sped_".concat(idstart).concat(".pdf");
        // The call's answer is not read; the download that follows expects the file under the same
        // name in the server's temp folder.
        Main.ServerCall("spedizioni/spedizioni","RPC_azione=print_sped&cod=".concat(idstart));
        Main.ServerFile(Main.AppPath()+"temp/"+nomeext,"temp/"+nomeext);
        File pdf=new File(Main.AppPath()+"temp/"+nomeext);
        try
        {
            cybFile.execFile(pdf.getCanonicalPath());
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        Main.Cursor(false);
    }

    /**
     * Asks the server to produce labels. For the TEST contract it prints one PDF per package;
     * otherwise it sends the ZPL file as raw bytes to the configured label printer.
     */
    private void but_printEtiActionPerformed()
    {
        Main.Cursor(true);

        Main.ServerCall("spedizioni/spedizioni","RPC_azione=print_eti&cod=".concat(idstart));

        if(combo_contratto.getSelectedItemID().equals("TEST")){
            int numpacchi=0;
            // A package count that is not a number is logged and taken as 0, so no label is
            // printed.
            try{ numpacchi=Integer.parseInt(text_pacchi.getText()); }
            catch(NumberFormatException nfe){ Main.cybLog.severe(nfe.toString()); numpacchi=0; }
            for(int i=1; i<=numpacchi; i++){
                // The file name is the first 12 characters of idstart plus a two-digit package
                // number, "03" for package 3. idstart needs at least 12 characters or substring
                // throws.
                String nomepacco = idstart.substring(0,12).concat(String.format("%02d",i));
                String nomeext= "label_".concat(nomepacco).concat(".pdf");
                Main.ServerFile(Main.AppPath()+"temp/"+nomeext,"temp/"+nomeext);
                File pdf=new File(Main.AppPath()+"temp/"+nomeext);
                cybPDFPrint.printPDF(pdf); // viene stampata l'etichetta
            }
        } else {
            String nomeext= "label_".concat(idstart).concat(".zpl");
            Main.ServerFile(Main.AppPath()+"temp/"+nomeext,"temp/"+nomeext);
            File zpl=new File(Main.AppPath()+"temp/"+nomeext);

            // When checkPrinters is false the not-configured message is shown. A configured name
            // that matches no installed print service prints nothing and shows no message.
            if (Main.checkPrinters()){
                PrintService[] printers = PrintServiceLookup.lookupPrintServices(null, null);
                PrintService myPrinter = null;
                for (PrintService printer: printers) {
                    // The printer name must match the configured name exactly; if several match,
                    // the last one found is used.
                    if(printer.getName().equals(Main.sysconf.getPrinter())){
                        myPrinter=printer;
                    }
                }
                if (myPrinter!=null){
                    String txtzpl="";
                    try (FileReader r = new FileReader(zpl))
                    {
                        // The file is read one character at a time into a string, turned into
                        // bytes with the default charset and sent with the AUTOSENSE flavour, so
                        // the printer gets the label commands as raw data.
                        int tmp=-1;
                        do{
                            tmp = r.read();
                            if (tmp!=-1)
                                txtzpl=txtzpl+(char)tmp;
                        } while (tmp!=-1);

                        byte[] b = txtzpl.getBytes();
                        DocPrintJob dpj = myPrinter.createPrintJob();
                        DocFlavor flavor = DocFlavor.BYTE_ARRAY.AUTOSENSE;
                        Doc doc = new SimpleDoc(b, flavor, null);
                        try
                        {
                            dpj.print(doc, null);
                        }
                        catch (PrintException pe)
                        {
                            cybMessage.MSGBASE(this,pe.getMessage());
                        }
                    }
                    catch (FileNotFoundException fnfe)
                    {
                        cybMessage.MSGBASE(this,"File non trovato.");
                    }
                    catch (IOException ioe)
                    {
                        cybMessage.MSGBASE(this,"Errore nella lettura del file.");
                    }
                }
            } else {
                cybMessage.MSGBASE(this,"Stampante etichette non configurata");
            }
        }
        Main.Cursor(false);
    }

    /**
     * Same flow as the shipment print, with the print_profo action and the file
     * prof_<idstart>.pdf.
     */
    private void but_printFattActionPerformed()
    {
        Main.Cursor(true);

        String nomeext= "prof_".concat(idstart).concat(".pdf");
        Main.ServerCall("spedizioni/spedizioni","RPC_azione=print_profo&cod=".concat(idstart));
        Main.ServerFile(Main.AppPath()+"temp/"+nomeext,"temp/"+nomeext);
        File pdf=new File(Main.AppPath()+"temp/"+nomeext);
        try
        {
            cybFile.execFile(pdf.getCanonicalPath());
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        Main.Cursor(false);
    }

    /**
     * Enters search mode: clears and locks the form, then opens only the five criteria that
     * but_launchActionPerformed reads, namely code, AWB, client, date and recipient.
     */
    private void but_searchActionPerformed()
    {
        //sta cercando una spedizione
        search=1;
        Main.Cursor(true);
        tab_destinatario.requestFocusInWindow();

        pulisciCampi();
        disattivaCampi();
        ButtonStateSearch();

        text_codsped.setEditable(true);
        text_AWB.setEditable(true);
        text_codsped.setFocusable(true);
        text_AWB.setFocusable(true);
        text_codsped.setWhite();
        text_AWB.setWhite();

        text_cliente.setEditable(true);
        text_cliente.setWhite();
        date_spedizione.setEnabled(true);
        date_spedizione.setEditable(true);
        // The date is cleared, so an empty date is sent unless the user picks one.
        date_spedizione.clearDate();
        date_spedizione.setWhite();
        text_destinatario.setEditable(true);
        text_destinatario.setWhite();

        // Client-company users search only under their own client name, which pulisciCampi kept.
        if (Main.sysUtente.getTipoAzienda().equals("cli")){
            text_cliente.setEditable(false);
            text_cliente.setErrors(false);
        }

        Main.RequestFocus(text_codsped);
        Main.Cursor(false);
    }

    /**
     * Receives the row picked in a search form and acts on search: 1 loads that shipment, 2 fills
     * the client code and name, 3 fills every recipient field. A row index outside the table is
     * ignored.
     */
    @Override
    public void Get(cybTable modelSearch,int rowselect)
    {
    if (rowselect >= 0 && rowselect < modelSearch.getRowCount()){
        if (search==1){
            // Column 0 holds the shipment code. The form is put back into browse mode before
            // GetSpedizione(0) loads that code.
            idstart = modelSearch.getValueAt(rowselect, 0).toString();
            pulisciCampi();
            disattivaCampi();
            ButtonStateVis();
            ToolBar.buttonManager(0);
            GetSpedizione (0);
        }

        // Client results: column 0 is the code, column 1 the company name.
        if (search==2){
            text_cliente.setText(modelSearch.getValueAt(rowselect, 1).toString());
            text_codcli.setText(modelSearch.getValueAt(rowselect, 0).toString());
        }

        if (search==3){
            // Recipient columns: 0 code, 1 name, 2 country, 3 city, 4 address, 5 postcode, 6
            // phone, 7 region, 8 province, 9 fax, 10 VAT, 11 contact name, 12 e-mail. The combos
            // receive text, not IDs.
            text_destinatario.setText(modelSearch.getValueAt(rowselect, 1).toString());
            combo_nazione.setText(modelSearch.getValueAt(rowselect, 2).toString());
            text_indirizzo.setText(modelSearch.getValueAt(rowselect, 4).toString());
            text_cap.setText(modelSearch.getValueAt(rowselect, 5).toString());
            text_tel.setText(modelSearch.getValueAt(rowselect, 6).toString());
            text_fax.setText(modelSearch.getValueAt(rowselect, 9).toString());
            text_pi.setText(modelSearch.getValueAt(rowselect, 10).toString());
            text_mail.setText(modelSearch.getValueAt(rowselect, 12).toString());
            text_referente.setText(modelSearch.getValueAt(rowselect, 11).toString());
            combo_regione.setText(modelSearch.getValueAt(rowselect, 7).toString());
            combo_provincia.setText(modelSearch.getValueAt(rowselect, 8).toString());
            combo_citta.setText(modelSearch.getValueAt(rowselect, 3).toString());
            // The recipient code is written last, so combo handlers that clear text_coddest cannot
            // erase it afterwards if the writes above run them.
            text_coddest.setText(modelSearch.getValueAt(rowselect, 0).toString());
        }
    }
    }

    /**
     * Runs the search with the five criteria and opens the result list with this frame as the
     * target; the chosen row comes back through Get with search still 1.
     */
    private void but_launchActionPerformed()
    {
        Document XMLSearch = Main.ServerCall("spedizioni/spedizioni","RPC_azione=search&spedizione=".concat(text_codsped.getText()).concat("&cliente=").concat(text_cliente.getText()).concat("&data=").concat(date_spedizione.getDateAsString()).concat("&track=").concat(text_AWB.getText()).concat("&dest=").concat(text_destinatario.getText()));
        Main.ApriFaseRicerca("search_form",XMLSearch,this,"","");
    }

    /**
     * The typed client name is sent both as codcliente and as ragsoc; search 2 sends the chosen
     * row to the client fields in Get.
     */
    private void but_searchcliActionPerformed(java.awt.event.ActionEvent evt) {
        Document XMLSearch = Main.ServerCall("anagrafiche/clienti","RPC_azione=riempi&codcliente=".concat(text_cliente.getText()).concat("&ragsoc=").concat(text_cliente.getText()));
        search=2;
        Main.ApriFaseRicerca("search_form",XMLSearch,this,"","");
    }

    /**
     * Looks up stored recipients for the chosen client. Without a client name it marks the field,
     * shows a message and stops.
     */
    private void but_searchdestActionPerformed(java.awt.event.ActionEvent evt) {
        Main.Cursor(true);
        tab_destinatario.requestFocusInWindow();
        label_wait.setVisible(true);
        defaultColor();

        if (text_cliente.getText().isEmpty()){
            text_cliente.setBorder(Main.redbord);
            text_cliente.setBackground(Main.errorBg);
            cybMessage.MSGBASE(this,"Scegliere un cliente");
            label_wait.setVisible(false);
            Main.Cursor(false);
            return;
        }

        // Search 3 filters by recipient code, recipient name and client code, and Get then fills
        // the recipient fields.
        search=3;
        Document XMLSearch = Main.ServerCall("anagrafiche/destinatari","RPC_azione=search&iddest=".concat(text_coddest.getText()).concat("&ragsoc=").concat(text_destinatario.getText()).concat("&codcliente=").concat(text_codcli.getText()));
        Main.ApriFaseRicerca("search_form",XMLSearch,this,"","");
    }

    /**
     * The four navigation buttons differ only in the delta constant they pass to GetSpedizione,
     * which sends it with idstart in the load request.
     */
    private void but_beginActionPerformed() {
        Main.Cursor(true);
        GetSpedizione(DELTA_PRIMO);
        Main.Cursor(false);
    }

    private void but_prevActionPerformed() {
        Main.Cursor(true);
        GetSpedizione(DELTA_PRECEDENTE);
        Main.Cursor(false);
    }

    private void but_nextActionPerformed() {
        Main.Cursor(true);
        GetSpedizione(DELTA_SUCCESSIVO);
        Main.Cursor(false);
    }

    private void but_endActionPerformed() {
        Main.Cursor(true);
        GetSpedizione(DELTA_ULTIMO);
        Main.Cursor(false);
    }

	/**
	 * Opens the tracking form for the current shipment: for the TEST contract a sample built
	 * locally, otherwise data from the server's track call. The sped_tracking form is closed and
	 * reopened each time, so it starts empty.
	 */
	private void but_trackingActionPerformed() 
	{
		Main.startWaitCursor();
		if(combo_contratto.getSelectedItemID().equals("TEST"))
		{
			cybMessage.MSGBASE(this, "Impossibile effetturare il Tracking sul server TEST. \nVerra' visualizzata una form di esempio.");
			Tracking frmTracking;
			Main.ChiudiFase("sped_tracking");
			Main.ApriFase("sped_tracking");
			frmTracking = ((Tracking)Main.RecuperaFase("sped_tracking"));
			frmTracking.setTitle(frmTracking.getTitle().concat(" N.ro ").concat(text_codsped.getText()));
			frmTracking.idstart = idstart;
			frmTracking.text_codsped.setText(text_codsped.getText());
			frmTracking.text_data.setText(date_spedizione.getDateAsString());
			// The sample AWB is the MD5 text of the shipment code, produced by cybStr.MD5.
			frmTracking.text_AWB.setText(cybStr.MD5(text_codsped.getText()));
			frmTracking.text_destinatario.setText(text_destinatario.getText());
			frmTracking.text_indirizzo.setText(text_indirizzo.getText());
			// The sample status follows the hidden check_spedita box: checked gives
			// "Consegnato/a", unchecked "In transito".
			String stato_attuale = (check_spedita.isSelected()? "Consegnato/a" : "In transito");
			String data = oggi.getDate().toString();
			String luogo = combo_citta.getText().concat(" (").concat(combo_nazione.getSelectedItemID()).concat(")");
			frmTracking.text_attuale.setText("<html>Stato attuale: <b>".concat(stato_attuale).concat("</b>").concat("<br/>Data e ora: <b>").concat(data).concat("</b><br/>Luogo: <b>").concat(luogo).concat("</b></html>"));
			String move1 = "";
			String move2 = "";
			String move3 = "";
			
			// This moves the shared oggi field back one day for each sample event. It is moved
			// forward again by three days once the sample events are built.
			oggi.add(Calendar.DAY_OF_MONTH, -1);
			move1 = "<html>Data: ".concat(oggi.getDate().toString()).concat("<br/>Stato: ").concat(stato_attuale).concat(" <br/>Luogo: ").concat(luogo).concat("</html>");
			oggi.add(Calendar.DAY_OF_MONTH, -1);
			move2 = "<html>Data: ".concat(oggi.getDate().toString())
					.concat("<br/>Stato: Spedizione presso la filiale ")
					.concat(combo_spedizioniere.getSelectedItemDescr()).concat(" di destinazione")
					.concat(" <br/>Luogo: ").concat(luogo).concat("</html>");
			oggi.add(Calendar.DAY_OF_MONTH, -1);
			move3 = "<html>Data: ".concat(oggi.getDate().toString())
					.concat("<br/>Stato: Dati su spedizione inviati a ")
					.concat(combo_spedizioniere.getSelectedItemDescr()).concat(" <br/>Luogo: ")
					.concat("</html>");
			oggi.add(Calendar.DAY_OF_MONTH, 3);
			
			DefaultTableModel mdl = ((DefaultTableModel)frmTracking.list_movimenti.getModel());
			mdl.addRow(new Object[] {move1});
			mdl.addRow(new Object[] {move2});
			mdl.addRow(new Object[] {move3});
			frmTracking.list_movimenti.setModel(mdl);
			frmTracking.list_movimenti.setRowHeight(70);
		}
		else
		{
			// Real tracking sends the trimmed shipment code and the carrier ID. An empty
			// exception_error element means the answer holds spedizione, ultimo and storico.
			Document track = Main.ServerCall("spedizioni/spedizioni", "RPC_azione=track&codspedizione=".concat(text_codsped.getText().trim()).concat("&idSped=").concat(combo_spedizioniere.getSelectedItemID()));
			if(track.getElementsByTagName("exception_error").item(0).getTextContent().isEmpty())
			{
				Tracking frmTracking;
				Main.ChiudiFase("sped_tracking");
				Main.ApriFase("sped_tracking");
				frmTracking = ((Tracking)Main.RecuperaFase("sped_tracking"));
				frmTracking.setTitle(frmTracking.getTitle().concat(" N.ro ").concat(text_codsped.getText()));
				Element sped = (Element)track.getElementsByTagName("spedizione").item(0);

				frmTracking.idstart = idstart;
				
				frmTracking.text_codsped.setText(sped.getElementsByTagName("numero").item(0).getTextContent());
				frmTracking.text_data.setText(sped.getElementsByTagName("data").item(0).getTextContent());
				frmTracking.text_AWB.setText(sped.getElementsByTagName("AWB").item(0).getTextContent());
				frmTracking.text_destinatario.setText(sped.getElementsByTagName("destinatario").item(0).getTextContent());
				frmTracking.text_indirizzo.setText(sped.getElementsByTagName("indirizzo").item(0).getTextContent());
				String loc = "";
				String loc2 = "";	
				// The current-status HTML is built from the optional parts of ultimo: status, then
				// "In carico a" with location and holder name joined by " - ", then date, place
				// and service message, each only when non-empty. With only a status S and a
				// location X it reads "<html>Stato attuale: <b>S</b><br/>In carico a: <b>X".
				Element ultimo = (Element)track.getElementsByTagName("ultimo").item(0);
				if(!ultimo.getElementsByTagName("stato_attuale").item(0).getTextContent().isEmpty())
					loc2 = "<html>Stato attuale: <b>".concat(ultimo.getElementsByTagName("stato_attuale").item(0).getTextContent());
				if(!ultimo.getElementsByTagName("incaricoLoc").item(0).getTextContent().isEmpty())
					loc += ultimo.getElementsByTagName("incaricoLoc").item(0).getTextContent();
				if(!ultimo.getElementsByTagName("incaricoName").item(0).getTextContent().isEmpty())
					loc += " - ".concat(ultimo.getElementsByTagName("incaricoName").item(0).getTextContent());
				if(!loc.equals(""))
					loc = "</b><br/>In carico a: <b>".concat(loc);
				frmTracking.text_attuale.setText(loc2.concat(loc));
				
				
				if(!ultimo.getElementsByTagName("data_ora").item(0).getTextContent().isEmpty())
					frmTracking.text_attuale.setText(frmTracking.text_attuale.getText().concat("</b><br/>Data e ora: <b>").concat(ultimo.getElementsByTagName("data_ora").item(0).getTextContent()));
				
				if(!ultimo.getElementsByTagName("luogo").item(0).getTextContent().isEmpty())
					frmTracking.text_attuale.setText(frmTracking.text_attuale.getText().concat("</b><br/>Luogo: <b>").concat(ultimo.getElementsByTagName("luogo").item(0).getTextContent()));
				
				if(!ultimo.getElementsByTagName("messaggio_servizio").item(0).getTextContent().isEmpty())
					frmTracking.text_attuale.setText(
							frmTracking.text_attuale.getText()
								.concat("</b><br/>Messaggio del Servizio: <b>")
								.concat(ultimo.getElementsByTagName("messaggio_servizio").item(0).getTextContent())
								.concat("</b></html>"));

				
				DefaultTableModel mdl = (DefaultTableModel)frmTracking.list_movimenti.getModel();
				String move = "";
				// Each evento becomes one HTML row listing its non-empty date, status and place;
				// an empty storico gives a single "Storico non disponibile" row.
				if(track.getElementsByTagName("storico").item(0).hasChildNodes())
				{
					NodeList storico = track.getElementsByTagName("evento");
					for(int i=0;i<storico.getLength();i++)
					{
						Element evento = (Element)storico.item(i);
						move = "<html>";
						if(!evento.getElementsByTagName("data").item(0).getTextContent().isEmpty())
						{
							move += "Data: ".concat(evento.getElementsByTagName("data").item(0).getTextContent()).concat("<br/>");
						}
						if(!evento.getElementsByTagName("stato").item(0).getTextContent().isEmpty())
						{
							move += "Stato: ".concat(evento.getElementsByTagName("stato").item(0).getTextContent()).concat("<br/>");
						}
						if(!evento.getElementsByTagName("luogo").item(0).getTextContent().isEmpty())
						{
							move += "Luogo: ".concat(evento.getElementsByTagName("luogo").item(0).getTextContent()).concat("<br/>");
						}
						mdl.addRow(new Object[] {move});
					}					
				}
				else
				{ 
					mdl.addRow(new Object[] {"Storico non disponibile"});
				}

				frmTracking.list_movimenti.setModel(mdl);
				frmTracking.list_movimenti.setRowHeight(70);
			}
			else
			{
				
				// A structured error is shown as "code : message"; otherwise the element's plain
				// text is shown.
				if(track.getElementsByTagName("exception_error").item(0).hasChildNodes())
				{
					Element error = (Element)track.getElementsByTagName("exception_error").item(0);
					cybMessage.MSGBASE(this, error.getElementsByTagName("code").item(0).getTextContent()
							.concat(" : ")
							.concat(error.getElementsByTagName("message").item(0).getTextContent()));
				}
				else
				{
					cybMessage.MSGBASE(this, track.getElementsByTagName("exception_error").item(0).getTextContent());
				}
	
			}
			
		}
		Main.stopWaitCursor();
	}



	/**
	 * Asks for confirmation and deletes the current shipment, then loads a record chosen from the
	 * old status and the delete answer's prev element.
	 */
	private void but_deleteActionPerformed() {
		Main.Cursor(true);
		label_wait.setVisible(true);
		int res = cybMessage.CFRDELETE(this, "la spedizione "+idstart+"?"); //conferma per cancellare la spedizione
		// The status is read from the last load before the confirmation is checked, so load must
		// hold a spedizione element; it is copied into stato.
		Element dati = (Element)load.getElementsByTagName("spedizione").item(0); //recupero i dati dal load
		stato=dati.getElementsByTagName("stato").item(0).getTextContent();
		
		if(res==0)
		{
			Document delete = Main.ServerCall("spedizioni/spedizioni", "RPC_azione=delete"
									 				.concat("&codsped=").concat(idstart));

			if(delete.getElementsByTagName("stato").item(0).getTextContent().equals("OK"))
			{
				// For status "I", an empty prev in the answer sends -999 to GetSpedizione and a
				// non-empty one sends -1; other statuses reload with delta 0.
				if(stato.equals("I"))
				{
					Element prev = (Element)delete.getElementsByTagName("prev").item(0);

					if(prev.getTextContent().isEmpty())
					{
						GetSpedizione(-999);
					}
					else
					{
						GetSpedizione(-1);
					}					
				}
				else
				{
					GetSpedizione(0);
				}
				
			}
			else							                                        // Non ha funzionato il delete
			{
				// A failure whose text contains "unable to retrieve record from database", in any
				// letter case, is retried with deletespecial. An OK answer reloads with delta 0;
				// any other answer leaves the form unchanged and shows no message.
				if(delete.getElementsByTagName("stato").item(0).getTextContent().toLowerCase().contains("unable to retrieve record from database"))
				{
																					// Provo a eliminare la prenotazione
					delete = Main.ServerCall("spedizioni/spedizioni", "RPC_azione=deletespecial"
			 												.concat("&codsped=").concat(idstart));
												
														
					if(delete.getElementsByTagName("stato").item(0).getTextContent().equals("OK"))
					{
						GetSpedizione(0);
					}
				}
				else
				{
					// Any other failure shows the server's text and returns before the common
					// cleanup below.
					cybMessage.MSGBASE(this,"Eliminazione non riuscita.\nErrore: ".concat(delete.getElementsByTagName("stato").item(0).getTextContent()));
					label_wait.setVisible(false);
					Main.Cursor(false);
					return;
				}
			    
			}
		}
		label_wait.setVisible(false);
		Main.Cursor(false);
	}

	private void but_undoActionPerformed() 
	{
		Annulla();
		
	}
		
	/**
	 * Leaves the current mode according to statusInfo. Case 1, new or edit, drops the input and
	 * reloads idstart in browse mode. Case 2, which ButtonStateSearch sets, rebuilds only the
	 * Destinatario and Spedizione tabs and reloads. Case 3 rebuilds those tabs and goes back to
	 * edit mode. Any other value shows a message and changes nothing.
	 */
	@Override
	public void Annulla()
	{
		int res=0;
		
		tab_destinatario.requestFocusInWindow();
		// An open cell edit is closed first so it does not stay open over the reloaded data.
		if(list_pacchi.isEditing())list_pacchi.getCellEditor().stopCellEditing();
		
		Main.Cursor(true);
		tab_destinatario.requestFocusInWindow();
		switch(statusInfo)
		{
			case 1: //provengo da una nuova scheda
						defaultColor();
						pulisciCampi();	
						disattivaCampi();
						ButtonStateVis();
						// Delta 0 reloads the record in idstart, which after a new shipment is
						// still the last one shown.
						GetSpedizione(0);
			break;
			case 2: //provengo da un'eliminazione
						// removeAll also drops Pacchi, Ritiro and Prezzo; GetSpedizione and
						// check_pacchi add back the ones the record needs.
						panel_main.removeAll();
						panel_main.addTab("Destinatario", null, tab_destinatario, null);
						panel_main.addTab("Spedizione", null, tab_dettagli, null);
						disattivaCampi();
						pulisciCampi();	
						ButtonStateVis();
						GetSpedizione(0);
						panel_main.revalidate();
						panel_main.repaint();

			break;
			case 3: //provengo da una modifica
						panel_main.removeAll();
						panel_main.addTab( "Destinatario", null, tab_destinatario, null);
						panel_main.addTab( "Spedizione", null, tab_dettagli, null);
						ButtonStateEdit();
						attivaCampi();
						panel_main.revalidate();
						panel_main.repaint();
			break;
			default:
			cybMessage.MSGBASE(this,"abc");
			break;
		}															
		Main.Cursor(false);
	}
	
	/**
	 * Sends the exit button through the normal window-closing event, so formWindowClosing decides
	 * whether the window may close.
	 */
	private void but_exitActionPerformed() {
		tab_destinatario.requestFocusInWindow();
		processWindowEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
	}


	/**
	 * Public way to close the form; formWindowClosing does not read the event, so the id given
	 * here has no effect.
	 */
	public void close() {
		formWindowClosing(new WindowEvent(this, 1));
	}
	
	/**
	 * Decides on closing from statusInfo. In mode 1 the user is asked and only an answer of 0
	 * closes; declining leaves the window open. Other modes close straight away. Closing removes
	 * this frame from the server listeners and closes the tracking form before dispose.
	 */
	private void formWindowClosing(WindowEvent evt) 
	{
		int res;
		tab_destinatario.requestFocusInWindow();
		if(list_pacchi.isEditing()) list_pacchi.getCellEditor().stopCellEditing();
	
		// In mode 3 the record is reloaded with delta 0 before the window is disposed.
		if(statusInfo==3) //se sono in modifica
		{
			GetSpedizione(0); //annullo le modifiche
			Main.ChiudiFase("sped_tracking");
			srv.removeServerEventListener(this);
			dispose();
		}
		if(statusInfo==1) //se sino in nuovo inserimento
		{
			res = cybMessage.CFRUNDO(this); //chiedo conferma per chiudere
			if(res==0) //ok, chiudo tutto e ritorno alla main
			{
				// Fields are locked and the record reloaded before the window closes.
				disattivaCampi();
				GetSpedizione(0);
				Main.ChiudiFase("sped_tracking");
				srv.removeServerEventListener(this);
				dispose();
			}
		}
		else //chiusura finestra normale
		{
			srv.removeServerEventListener(this);
			Main.ChiudiFase("sped_tracking");
			this.dispose();
		}
	}

	
	/**
	 * Enables label print, pro-forma print and tracking on both the JButtons and the toolbar
	 * exactly when check_confermata is checked. evt is not read, which lets GetSpedizione call it
	 * with null to bring the buttons in line after a load.
	 */
	private void check_confermataItemStateChanged(ItemEvent evt) {
		but_printEti.setEnabled(this.check_confermata.isSelected());
		but_printFatt.setEnabled(this.check_confermata.isSelected());
		but_tracking.setEnabled(this.check_confermata.isSelected());

		ToolBar.getButton("but_printEti").setEnabled(this.check_confermata.isSelected());
		ToolBar.getButton("but_printFatt").setEnabled(this.check_confermata.isSelected());
		ToolBar.getButton("but_tracking").setEnabled(this.check_confermata.isSelected());
		

	}

	private void check_speditaItemStateChanged(ItemEvent evt) {
	}
	
	private void check_fatturataItemStateChanged(ItemEvent evt) {
	}
	private void list_pacchiFocusLost(FocusEvent evt) { 
		if(list_pacchi.isEditing())list_pacchi.getCellEditor().stopCellEditing();
		
	}
	
	/**
	 * Records the row selected by a mouse press in oldrow.
	 */
	private void list_pacchiMousePressed(MouseEvent evt) {
		if(oldrow!=list_pacchi.getSelectedRow())oldrow=list_pacchi.getSelectedRow();
		
	}
	
	
	private void text_capFocusLost(FocusEvent evt) {
	}
	
	
	/**
	 * Leaving the count field applies the typed count, then sends Tab to the weight field when it
	 * is enabled or to the payer combo otherwise.
	 */
	private void text_pacchiFocusLost(FocusEvent evt) 
	{
		this.check_pacchi();
		if(text_peso.isEnabled())	text_pacchi.setNextFocusableComponent(text_peso);
		else						text_pacchi.setNextFocusableComponent(combo_oneri);
	}
	
	/**
	 * Enter applies the typed count without waiting for focus to leave the field.
	 */
	private void text_pacchiKeyPressed(KeyEvent evt) 
	{
		if(evt.getKeyCode()==evt.VK_ENTER)
		{
			this.check_pacchi();
		}		
	}
	
	/**
	 * When a key other than Tab or an arrow is pressed with a cell selected and no editor open,
	 * the selected cell is cleared, so the typed key starts a new value. Columns 0 and 5, which
	 * the user cannot edit, are left alone. Pressing 5 on a weight of "2,00" empties the cell
	 * first.
	 */
	private void list_pacchiKeyPressed(KeyEvent evt) 
	{
		if(list_pacchi.getSelectedColumn()>-1&&list_pacchi.getSelectedRow()>-1&&!list_pacchi.isEditing()&&evt.getKeyCode()!=evt.VK_TAB&&evt.getKeyCode()!=evt.VK_UP&&evt.getKeyCode()!=evt.VK_DOWN&&evt.getKeyCode()!=evt.VK_LEFT&&evt.getKeyCode()!=evt.VK_RIGHT&&list_pacchi.getSelectedColumn()!=0&&list_pacchi.getSelectedColumn()!=5)
		{
			list_pacchi.setValueAt(null, list_pacchi.getSelectedRow(), list_pacchi.getSelectedColumn());
		}
	}
	
	private void text_indirizzoKeyPressed(KeyEvent evt) 
	{
		if(evt.getKeyCode()==evt.VK_TAB) 
		{
			this.combo_regione.requestFocusInWindow();
			evt.consume();
		}
	}
	
	/**
	 * A changed client code makes the shown name unreliable, so the name is cleared.
	 */
	private void text_codcliKeyTyped(KeyEvent evt) {
		text_cliente.setText(null);
		loadPrezzo(false);
		
	}
	
	/**
	 * Editing any recipient detail clears text_coddest, detaching the form from the stored
	 * recipient; with an empty code, save asks whether to store the recipient.
	 */
	private void text_destinatarioKeyTyped(KeyEvent evt) {
		text_coddest.setText(null);
	}
	
	/**
	 * Typing is blocked when the address is exactly 71 characters long; the check is on that exact
	 * length, so text reaching a different length some other way is not stopped.
	 */
	private void text_indirizzoKeyTyped(KeyEvent evt) {
		switch(text_indirizzo.getText().length())
		{
			case 71:
			evt.consume();
			break;
		}
	}
	
	private void text_piKeyTyped(KeyEvent evt) {
		text_coddest.setText(null);
	}
	
	private void combo_nazioneKeyTyped(KeyEvent evt) {
		text_coddest.setText(null);
	}
	
	private void combo_regioneKeyTyped(KeyEvent evt) {
		text_coddest.setText(null);
	}
	
	private void combo_provinciaKeyTyped(KeyEvent evt) {
		text_coddest.setText(null);
	}
	
	private void combo_cittaKeyTyped(KeyEvent evt) {
		text_coddest.setText(null);
	}
	
	/**
	 * Handles a country change. It recomputes weights with the matching divisor and, in edit mode,
	 * fetches the country's cash-on-delivery flag and carrier and opens or clears the collection
	 * fields. It then fills the region list for "IT" or, in edit mode, offers only the foreign
	 * province "EE" for other countries.
	 */
	private void combo_nazioneItemStateChanged(ItemEvent evt) {

		Main.Cursor(true);
		text_coddest.setText(null);
		if(combo_nazione.isEnabled()&&this.list_pacchi!=null) 
		{
			// TablePacchi gets the country ID in its nazione field; totals are recomputed because
			// the divisor depends on whether the country is "IT".
			list_pacchi.nazione=combo_nazione.getSelectedItemID();
			this.calcolapesotot();
			this.calcoladimpeso();
			this.cancoloDimPesoTable();
		}
		Document regioni;
		Document casse;
		NodeList NLregioni;
		combo_regione.removeAllItems();
		if(combo_nazione.isEnabled())
		{
			if(combo_nazione.getSelectedItem()!=null)
			{
				// In edit mode the country table's answer gives both the cassegno flag and a
				// carrier ID. Selecting that carrier can run combo_spedizioniereItemStateChanged
				// and reset contract, service and packaging to the client's defaults.
				casse = Main.ServerCall("tabelle/nazioni", "RPC_azione=cassegno".concat("&nazione=").concat(combo_nazione.getSelectedItemID()));
				cassegno=casse.getElementsByTagName("cassegno").item(0).getTextContent();
				combo_spedizioniere.setSelectedItemID(casse.getElementsByTagName("idSped").item(0).getTextContent());
			}
			else cassegno="0";
				
			if(combo_nazione.getSelectedItem()!=null)
			{
				// Collection type and amount open only when the flag is "1" and the carrier code
				// equals the one named here. Otherwise both are cleared and locked; a flag of "1"
				// with another carrier still locks them.
				if(cassegno.equals("1")&&combo_spedizioniere.getSelectedItemID().equals("UPS"))
				{
					combo_tipoIncasso.setEnabled(true);					
					text_incasso.setEditable(true);
					combo_tipoIncasso.setWhite();
					text_incasso.setWhite();
				}
				else
				{
					combo_tipoIncasso.setEnabled(false);
					text_incasso.setEditable(false);
					text_incasso.setErrors(false);
					combo_tipoIncasso.clearSelection();
					text_incasso.setText("");
					combo_tipoIncasso.setErrors(false);
					text_incasso.setErrors(false);
				}
			}
			else 
			{
				combo_tipoIncasso.setEnabled(false);
				text_incasso.setEditable(false);
				text_incasso.setErrors(false);
				combo_tipoIncasso.clearSelection();
				text_incasso.setText("");
				combo_tipoIncasso.setErrors(false);
				text_incasso.setErrors(false);
			}
		}
			
		// A foreign country in edit mode gets the single province "EE" and returns, skipping the
		// region list and the price call. While the combo is disabled, as during a load, this
		// branch does not run.
		if(!combo_nazione.getSelectedItemID().equals("IT")&&combo_nazione.isEnabled())
		{
			combo_provincia.addItem("EE", "Provincia Estera");
			combo_provincia.setSelectedIndex(0);
			Main.Cursor(false);
			return;
		}
		else
		{	
			if(combo_nazione.getSelectedItemID().equals("IT"))
			{
				// For "IT" the regions are fetched on every selection, even in browse mode; each
				// region's id and nome children become the entry's ID and description.
				regioni = Main.ServerCall("tabelle/regioni", "RPC_azione=fill");
				NLregioni = regioni.getElementsByTagName("regione");
				cybMultiString tmpregioni;
				for (int i = 0; i <NLregioni.getLength(); i++)
				{
					tmpregioni=new cybMultiString();
					for (int j = 0; j < NLregioni.item(i).getChildNodes().getLength(); j++) 
					{
						if(NLregioni.item(i).getChildNodes().item(j).getNodeName().equals("id"))tmpregioni.ID=NLregioni.item(i).getChildNodes().item(j).getTextContent(); 
						if(NLregioni.item(i).getChildNodes().item(j).getNodeName().equals("nome"))tmpregioni.Descr=NLregioni.item(i).getChildNodes().item(j).getTextContent();				
					}
					combo_regione.addItem(tmpregioni);
				}
				combo_regione.revalidate();
				combo_regione.repaint();
			}
		}	

		if(combo_nazione.isEnabled())this.loadPrezzo(false);

		Main.Cursor(false);
	}

    /**
     * Refills the provinces for the selected region. An empty region ID only empties the list;
     * otherwise each province's id and nome become the entry's ID and description.
     */
    private void combo_regioneItemStateChanged(java.awt.event.ItemEvent evt) {
        Main.Cursor(true);
        text_coddest.setText(null);
        combo_provincia.removeAllItems();
        if(combo_regione.getSelectedItemID().equals("")) {Main.Cursor(false);return;}
        Document province=Main.ServerCall("tabelle/province","RPC_azione=fill&idregione=".concat(combo_regione.getSelectedItemID()));
        NodeList NLprovince=province.getElementsByTagName("provincia");
        for(int i=0;i<NLprovince.getLength();i++){
            cybMultiString prov=new cybMultiString();
            for(int j=0;j<NLprovince.item(i).getChildNodes().getLength();j++){
                if(NLprovince.item(i).getChildNodes().item(j).getNodeName().equals("id")) prov.ID=NLprovince.item(i).getChildNodes().item(j).getTextContent();
                if(NLprovince.item(i).getChildNodes().item(j).getNodeName().equals("nome")) prov.Descr=NLprovince.item(i).getChildNodes().item(j).getTextContent();
                }
            combo_provincia.addItem(prov);
            }
        combo_provincia.repaint();
        combo_provincia.revalidate();
        Main.Cursor(false);
    }

    /**
     * Refills the cities for the selected province. Unlike the region handler, an empty province
     * ID returns before the recipient code and the city list are touched, so the old cities stay.
     */
    private void combo_provinciaItemStateChanged(java.awt.event.ItemEvent evt) {
        Main.Cursor(true);
        if(combo_provincia.getSelectedItemID().equals("")) {Main.Cursor(false);return;}
        text_coddest.setText(null);
        combo_citta.removeAllItems();
        Document comuni=Main.ServerCall("tabelle/comuni","RPC_azione=fill&idprovincia=".concat(combo_provincia.getSelectedItemID()));
        NodeList NLcomuni=comuni.getElementsByTagName("comune");
        for(int i=0;i<NLcomuni.getLength();i++){
            cybMultiString city=new cybMultiString();
            for(int j=0;j<NLcomuni.item(i).getChildNodes().getLength();j++){
                if(NLcomuni.item(i).getChildNodes().item(j).getNodeName().equals("id")) city.ID=NLcomuni.item(i).getChildNodes().item(j).getTextContent();
                if(NLcomuni.item(i).getChildNodes().item(j).getNodeName().equals("nome")) city.Descr=NLcomuni.item(i).getChildNodes().item(j).getTextContent();
                }
            combo_citta.addItem(city);
            }
        combo_citta.revalidate();
        combo_citta.repaint();
        Main.Cursor(false);
    }

    private void combo_cittaItemStateChanged(java.awt.event.ItemEvent evt) {
        text_coddest.setText(null);
        
    }

    /**
     * Keeps the product combo in line with the content type. The list is rebuilt only when the
     * type changes. "P" loads products from the server and opens the combo in edit mode; "D" adds
     * and selects one fixed product and locks the combo; an empty type clears and locks it.
     */
    private void combo_contenutoItemStateChanged(java.awt.event.ItemEvent evt) {
        Main.Cursor(true);
        text_contenuto.setText(combo_contenuto.getSelectedItemDescr());
        combo_prodotto.clearSelection();
        if(!TipoContenutoVecchio.equals(combo_contenuto.getSelectedItemID())){
           combo_prodotto.removeAllItems();
           }
        if(combo_contenuto.getSelectedItemID().equals("P")){
            if(!TipoContenutoVecchio.equals(combo_contenuto.getSelectedItemID())){
                Document prodotti=Main.ServerCall("spedizioni/prodotti", "RPC_azione=fill");
                NodeList nlprodotti = prodotti.getElementsByTagName("prodotto");
                for(int i=0;i<nlprodotti.getLength();i++) {
                    Element prodotto=(Element)nlprodotti.item(i);
                    combo_prodotto.addItem(prodotto.getElementsByTagName("id").item(0).getTextContent(),prodotto.getElementsByTagName("descrizione").item(0).getTextContent());
                    }
                }
            combo_prodotto.clearSelection();
            if(statusInfo==1) combo_prodotto.setEnabled(true);
            else if(statusInfo==0) combo_prodotto.setEnabled(false);
            }
        if(combo_contenuto.getSelectedItemID().equals("D")){
            combo_prodotto.addItem("BSD","Business Document");
            combo_prodotto.setSelectedIndex(0);
            combo_prodotto.setEnabled(false);
        }
        if(combo_contenuto.getSelectedItemID().isEmpty()) {
            combo_prodotto.clearSelection();
            combo_prodotto.setEnabled(false);
        }
        // The type is stored last so the next call can tell whether it really changed.
        TipoContenutoVecchio=combo_contenuto.getSelectedItemID();
        if(combo_contenuto.isEnabled()) loadPrezzo(false);
        Main.Cursor(false);
    }

    private void combo_prodottoItemStateChanged(java.awt.event.ItemEvent evt) {
        text_prodotto.setText(combo_prodotto.getSelectedItemDescr());
    }

    private void combo_aspettocolliItemStateChanged(java.awt.event.ItemEvent evt) {
        text_aspettocolli.setText(combo_aspettocolli.getSelectedItemDescr());
    }

    private void combo_valutaItemStateChanged(java.awt.event.ItemEvent evt) {
        text_valuta.setText(combo_valuta.getSelectedItemDescr());
    }

    private void combo_servizioItemStateChanged(java.awt.event.ItemEvent evt) {
        text_servizio.setText(combo_servizio.getSelectedItemDescr());
        if(combo_servizio.isEnabled()) loadPrezzo(false);
    }

    /**
     * Dimensions are reset to "0,00" when the packaging is neither CPK nor UPK and the carrier
     * differs from the one named here, the same case in which attivaDimensioni locks them. Through
     * the field listeners the reset also reaches row 0.
     */
    private void combo_imballaggioItemStateChanged(java.awt.event.ItemEvent evt) {
        text_imballaggio.setText(combo_imballaggio.getSelectedItemDescr());
        if(!combo_spedizioniere.getSelectedItemID().equals("DHL")&&!combo_imballaggio.getSelectedItemID().equals("CPK")&&!combo_imballaggio.getSelectedItemID().equals("UPK")){
            text_l.setText("0,00");text_w.setText("0,00");text_h.setText("0,00");text_dp.setText("0,00");
        }
        attivaDimensioni();
    }

    /**
     * The recipient contract number opens only for payer D or T while statusInfo is 1; in any
     * other case it is cleared, locked and the label reset. Switching to M while editing empties
     * the number.
     */
    private void combo_oneriItemStateChanged(java.awt.event.ItemEvent evt) {
        text_oneri.setText(combo_oneri.getSelectedItemDescr());
        if(!(combo_oneri.getSelectedItemID().equals("D")||combo_oneri.getSelectedItemID().equals("T"))||statusInfo!=1){
            lblNumeroContratto.setText("Numero Contratto");
            text_contrattodestinatario.setEditable(false);text_contrattodestinatario.setOpaque(false);text_contrattodestinatario.setText(null);text_contrattodestinatario.setErrors(false);
        }else{
            text_contrattodestinatario.setEditable(true);text_contrattodestinatario.setOpaque(true);text_contrattodestinatario.setWhite();
            if(combo_oneri.getSelectedItemID().equals("D")) lblNumeroContratto.setText("Numero Contratto Destinatario");
            else lblNumeroContratto.setText("Numero Contratto Terzi");
            }
    }

    /**
     * Any key in the payer combo clears the description, the contract number and the label before
     * the new choice takes effect.
     */
    private void combo_oneriKeyPressed(java.awt.event.KeyEvent evt) {
        text_oneri.setText(null);text_contrattodestinatario.setText(null);lblNumeroContratto.setText("Numero Contratto");
    }

    /**
     * When the carrier ID changes, the contract, service, packaging and collection-type lists are
     * emptied and refetched for it; an empty ID stops after emptying. Then, for any non-empty
     * carrier, including an unchanged one, the client's defaults are applied and the collection
     * fields are re-checked in edit mode.
     */
    private void combo_spedizioniereItemStateChanged(java.awt.event.ItemEvent evt) {
        if(!IdSpedizioniereVecchio.equals(combo_spedizioniere.getSelectedItemID())){
            combo_contratto.removeAllItems();combo_servizio.removeAllItems();combo_imballaggio.removeAllItems();combo_tipoIncasso.removeAllItems();
            // An empty carrier is stored, so selecting empty again does not clear anything more,
            // and no default profile is requested.
            if(combo_spedizioniere.getSelectedItemID().equals("")) {IdSpedizioniereVecchio=combo_spedizioniere.getSelectedItemID();return;}
            Document Contratti=Main.ServerCall("tabelle/contratti","RPC_azione=fillSped&spedizioniere=".concat(combo_spedizioniere.getSelectedItemID()));
            NodeList NLContratti=Contratti.getElementsByTagName("contratto");
            for(int i=0;i<NLContratti.getLength();i++){
                cybMultiString contratto=new cybMultiString();
                for(int j=0;j<NLContratti.item(i).getChildNodes().getLength();j++){
                    // Contracts use codice as ID and numero as description; services and packaging
                    // use id and descrizione; collection types use codice and descrizione.
                    if(NLContratti.item(i).getChildNodes().item(j).getNodeName().equals("codice")) contratto.ID=NLContratti.item(i).getChildNodes().item(j).getTextContent();
                    if(NLContratti.item(i).getChildNodes().item(j).getNodeName().equals("numero")) contratto.Descr=NLContratti.item(i).getChildNodes().item(j).getTextContent();
                    }
                combo_contratto.addItem(contratto);
                }
            combo_contratto.revalidate();
            combo_contratto.repaint();
            Document Servizi=Main.ServerCall("spedizioni/servizi","RPC_azione=fillSped&spedizioniere=".concat(combo_spedizioniere.getSelectedItemID()));
            NodeList NLServizi=Servizi.getElementsByTagName("servizio");
            for(int i=0;i<NLServizi.getLength();i++){
                cybMultiString servizio=new cybMultiString();
                for(int j=0;j<NLServizi.item(i).getChildNodes().getLength();j++){
                    if(NLServizi.item(i).getChildNodes().item(j).getNodeName().equals("id")) servizio.ID=NLServizi.item(i).getChildNodes().item(j).getTextContent();
                    if(NLServizi.item(i).getChildNodes().item(j).getNodeName().equals("descrizione")) servizio.Descr=NLServizi.item(i).getChildNodes().item(j).getTextContent();
                    }
                combo_servizio.addItem(servizio);
                }
            combo_servizio.revalidate();
            combo_servizio.repaint();
            Document Imballaggi=Main.ServerCall("spedizioni/imballaggi","RPC_azione=fillSped&spedizioniere=".concat(combo_spedizioniere.getSelectedItemID()));
            NodeList NLImballaggi=Imballaggi.getElementsByTagName("imballaggio");
            for(int i=0;i<NLImballaggi.getLength();i++){
                cybMultiString imballaggio=new cybMultiString();
                for(int j=0;j<NLImballaggi.item(i).getChildNodes().getLength();j++){
                    if(NLImballaggi.item(i).getChildNodes().item(j).getNodeName().equals("id")) imballaggio.ID=NLImballaggi.item(i).getChildNodes().item(j).getTextContent();
                    if(NLImballaggi.item(i).getChildNodes().item(j).getNodeName().equals("descrizione")) imballaggio.Descr=NLImballaggi.item(i).getChildNodes().item(j).getTextContent();
                    }
                combo_imballaggio.addItem(imballaggio);
                }
            combo_imballaggio.revalidate();
            combo_imballaggio.repaint();
            Document tipoincasso=Main.ServerCall("tabelle/tipoincasso","RPC_azione=fill&spedizioniere=".concat(combo_spedizioniere.getSelectedItemID()));
            NodeList NLtipoincasso=tipoincasso.getElementsByTagName("tipo");
            for(int i=0;i<NLtipoincasso.getLength();i++){
                cybMultiString tipo=new cybMultiString();
                for(int j=0;j<NLtipoincasso.item(i).getChildNodes().getLength();j++){
                    if(NLtipoincasso.item(i).getChildNodes().item(j).getNodeName().equals("codice")) tipo.ID=NLtipoincasso.item(i).getChildNodes().item(j).getTextContent();
                    if(NLtipoincasso.item(i).getChildNodes().item(j).getNodeName().equals("descrizione")) tipo.Descr=NLtipoincasso.item(i).getChildNodes().item(j).getTextContent();
                    }
                combo_tipoIncasso.addItem(tipo);
                }
            combo_tipoIncasso.revalidate();
            combo_tipoIncasso.repaint();
            }
        // The defaults replace contract, service, parcel appearance, packaging and currency.
        // GetSpedizione sets its own values after the carrier, so loaded data takes precedence
        // over these defaults.
        Document predefiniti=Main.ServerCall("spedizioni/spedizioni", "RPC_azione=preferiti&codcliente=".concat(text_codcli.getText().trim()).concat("&idSped=").concat(combo_spedizioniere.getSelectedItemID()));
        Element profilo=(Element)predefiniti.getElementsByTagName("profilo").item(0);
        combo_contratto.setSelectedItemID(profilo.getElementsByTagName("contratto").item(0).getTextContent());
        combo_servizio.setSelectedItemID(profilo.getElementsByTagName("servizio").item(0).getTextContent());
        combo_aspettocolli.setSelectedItemID(profilo.getElementsByTagName("aspetto").item(0).getTextContent());
        combo_imballaggio.setSelectedItemID(profilo.getElementsByTagName("imballaggio").item(0).getTextContent());
        combo_valuta.setSelectedItemID(profilo.getElementsByTagName("valuta").item(0).getTextContent());
        if(combo_nazione.isEnabled()){
            if(combo_nazione.getSelectedItem()!=null){
               Document casse=Main.ServerCall("tabelle/nazioni","RPC_azione=cassegno".concat("&nazione=").concat(combo_nazione.getSelectedItemID()));
               cassegno=casse.getElementsByTagName("cassegno").item(0).getTextContent();
               }
            else cassegno="0";
            if(combo_nazione.getSelectedItem()!=null){
               // cash on delivery only with UPS towards countries that allow it
               if((cassegno.equals("1"))&&(combo_spedizioniere.getSelectedItemID().equals("UPS"))){
                   combo_tipoIncasso.setEnabled(true);text_incasso.setEditable(true);combo_tipoIncasso.setWhite();text_incasso.setWhite();
               }else{
                   combo_tipoIncasso.setEnabled(false);text_incasso.setEditable(false);combo_tipoIncasso.clearSelection();text_incasso.setText("");combo_tipoIncasso.setErrors(false);text_incasso.setErrors(false);
               }
            }else{
               combo_tipoIncasso.setEnabled(false);text_incasso.setEditable(false);combo_tipoIncasso.clearSelection();text_incasso.setText("");combo_tipoIncasso.setErrors(false);text_incasso.setErrors(false);
            }
        }
        // Stored after the defaults, so the next selection compares against this carrier.
        IdSpedizioniereVecchio=combo_spedizioniere.getSelectedItemID();
    }

    private void combo_tipoIncassoItemStateChanged(java.awt.event.ItemEvent evt) {
    }

    /**
     * Typing a carrier code empties and deselects the four dependent lists before the item handler
     * refills them.
     */
    private void combo_spedizioniereKeyTyped(java.awt.event.KeyEvent evt) {
        combo_contratto.removeAllItems();combo_servizio.removeAllItems();combo_imballaggio.removeAllItems();combo_tipoIncasso.removeAllItems();
        combo_contratto.clearSelection();combo_servizio.clearSelection();combo_imballaggio.clearSelection();combo_tipoIncasso.clearSelection();
    }


    /**
     * Opens the form for input in new and edit mode. Fields tied to user rights follow iscli,
     * isamm and the company type; the product combo opens only for content "P"; package fields
     * follow attivaDimensioni; and the collection fields follow a fresh cash-on-delivery lookup
     * for the selected country.
     */
    private void attivaCampi() {
        if(!Main.sysUtente.getTipoAzienda().equals("cli")){
           ExtraMis_check.setEnabled(true);ExtraPes_check.setEnabled(true);ExtraMis_text.setEditable(true);ExtraPes_text.setEditable(true);ExtraMis_text.setWhite();ExtraPes_text.setWhite();
        }
        ricalcola_but.setEnabled(true);
        ricalcola_but.setWhite();
        text_codcli.setWhite();
        if(!iscli){text_cliente.setEditable(true);text_cliente.setWhite();} else{text_cliente.setEditable(false);text_cliente.setErrors(false);}
        // Without isamm the carrier stays locked and the contract combo keeps the disabled state
        // disattivaCampi gave it.
        if(isamm){
            combo_spedizioniere.setEnabled(true);combo_contratto.setEnabled(true);
            combo_spedizioniere.setWhite();combo_contratto.setWhite();
        }else{combo_spedizioniere.setEnabled(false);combo_spedizioniere.setWhite();}
        text_coddest.setEditable(true);text_coddest.setWhite();text_destinatario.setEditable(true);text_destinatario.setWhite();text_indirizzo.setEditable(true);text_indirizzo.setEnabled(true);text_indirizzo.setOpaque(true);text_indirizzo.setWhite();
        combo_nazione.setEnabled(true);combo_nazione.setWhite();
        combo_regione.setEnabled(true);combo_regione.setWhite();
        combo_provincia.setEnabled(true);combo_provincia.setWhite();
        combo_citta.setEnabled(true);combo_citta.setWhite();
        text_cap.setEditable(true);text_cap.setWhite();
        text_referente.setEditable(true);text_referente.setWhite();
        text_tel.setEditable(true);text_tel.setWhite();
        text_fax.setEditable(true);text_fax.setWhite();
        text_mail.setEditable(true);text_mail.setWhite();
        text_pi.setEditable(true);text_pi.setWhite();
        date_spedizione.setEnabled(true);date_spedizione.setEditable(true);date_spedizione.setWhite();
        combo_valuta.setEnabled(true);combo_valuta.setWhite();
        combo_imballaggio.setEnabled(true);combo_imballaggio.setWhite();
        combo_servizio.setEnabled(true);combo_servizio.setWhite();
        text_dichiarato.setEditable(true);text_dichiarato.setFocusable(true);text_dichiarato.setWhite();
        text_doganale.setEditable(true);text_doganale.setFocusable(true);text_doganale.setWhite();
        text_riferimento.setEditable(true);text_riferimento.setWhite();
        text_notereparto.setEditable(true);text_notereparto.setWhite();
        text_pacchi.setEditable(true);text_pacchi.setWhite();text_pacchi.setText(text_pacchi.getText());
        // The total weight stays read-only because it is computed from the package data.
        text_pesotot.setEditable(false);text_pesotot.setErrors(false);
        combo_oneri.setEnabled(true);combo_oneri.setWhite();
        combo_contenuto.setEnabled(true);combo_contenuto.setWhite();
        if(combo_contenuto.getSelectedItemID().equals("P")){combo_prodotto.setEnabled(true);combo_prodotto.setErrors(false);}
        combo_aspettocolli.setEnabled(true);combo_aspettocolli.setErrors(false);
        // attivaDimensioni runs after combo_imballaggio has been enabled, since it takes that
        // combo's enabled state as the sign of edit mode.
        attivaDimensioni();
        // cassegno is overwritten with the country's flag; with no country selected it becomes "0"
        // and the collection fields stay locked.
        if(combo_nazione.getSelectedItem()!=null){
           Document casse=Main.ServerCall("tabelle/nazioni","RPC_azione=cassegno".concat("&nazione=").concat(combo_nazione.getSelectedItemID()));
           cassegno=casse.getElementsByTagName("cassegno").item(0).getTextContent();
           }
        else cassegno="0";
        if(combo_nazione.getSelectedItem()!=null){
           if((cassegno.equals("1"))&&(combo_spedizioniere.getSelectedItemID().equals("UPS"))){
               combo_tipoIncasso.setEnabled(true);text_incasso.setEditable(true);combo_tipoIncasso.setWhite();text_incasso.setWhite();
           }else{
               combo_tipoIncasso.setEnabled(false);text_incasso.setEditable(false);combo_tipoIncasso.setErrors(false);text_incasso.setErrors(false);
           }
        }else{
               combo_tipoIncasso.setEnabled(false);text_incasso.setEditable(false);combo_tipoIncasso.setErrors(false);text_incasso.setErrors(false);
        }
        // The pickup fields are opened here whether or not check_ritiro is checked.
        check_ritiro.setEnabled(true);
        data_ritiro.setEnabled(true);data_ritiro.setWhite();
        time_ritiro_ore.setEditable(true);time_ritiro_ore.setWhite();
        time_ritiro_minuti.setEditable(true);time_ritiro_minuti.setWhite();
        text_libero.setEnabled(true);text_libero.setEditable(true);text_libero.setWhite();
    }

    /**
     * Resets every field to blank-record defaults: one package of 1,00 with 1,00 dimensions,
     * declared and customs values 0,00, payer "D", today's date from oggi, and an empty price
     * table at 13-row height. Whether fields are locked or open is left as it was.
     */
    private void pulisciCampi() {
        this.text_codsped.setText(null);
        this.text_AWB.setText(null);
        this.check_confermata.setSelected(false);
        this.check_spedita.setSelected(false);
        this.check_fatturata.setSelected(false);

        // Client-company users keep their client code and name.
        if (!this.iscli) {
            this.text_codcli.setText(null);
            this.text_cliente.setText(null);
        }

        if (this.isamm == true) {
            this.combo_contratto.clearSelection();
        }

        this.combo_contratto.clearSelection();
        this.text_coddest.setText(null);
        this.text_destinatario.setText(null);
        this.text_indirizzo.setText(null);
        this.combo_nazione.clearSelection();
        this.combo_regione.clearSelection();
        this.combo_provincia.clearSelection();
        this.combo_citta.clearSelection();
        this.text_cap.setText(null);
        this.text_referente.setText(null);
        this.text_tel.setText(null);
        this.text_fax.setText(null);
        this.text_mail.setText(null);
        this.text_pi.setText(null);
        this.date_spedizione.setDateFromCal(this.oggi);
        this.combo_valuta.clearSelection();
        this.track_text.setText(null);
        this.combo_imballaggio.clearSelection();
        this.combo_servizio.clearSelection();
        this.text_dichiarato.setText("0,00");
        this.text_doganale.setText("0,00");
        this.text_riferimento.setText(null);
        this.text_notereparto.setText(null);
        // With text_pacchi locked, writing "1" runs check_pacchi and the single-package layout;
        // when the field is editable nothing is rebuilt until focus leaves it.
        this.text_pacchi.setText("1");
        this.text_pesotot.setText("1,00");
        // Each of these writes goes through the field's document listener into row 0 and reruns
        // calcoladimpeso.
        this.text_peso.setText("1,00");
        this.text_l.setText("1,00");
        this.text_w.setText("1,00");
        this.text_h.setText("1,00");
        this.text_dp.setText("1,00");
        this.RestDoc_check.setSelected(false);
        this.ExtraMis_check.setSelected(false);
        this.ExtraPes_check.setSelected(false);
        this.RestDoc_text.setText("");
        this.ExtraMis_text.setText("0,00");
        this.ExtraPes_text.setText("0,00");
        // Row 0's dim/weight is written directly because text_dp has no document listener.
        this.list_pacchi.setValueAt("0,00",0,5);
        // Selecting "D" runs combo_oneriItemStateChanged, which keeps the contract number locked
        // unless statusInfo is 1.
        this.combo_oneri.setSelectedItemID("D");
        this.combo_contenuto.clearSelection();
        this.combo_prodotto.clearSelection();
        this.combo_aspettocolli.clearSelection();
        this.combo_spedizioniere.clearSelection();
        this.combo_tipoIncasso.clearSelection();
        this.text_incasso.setText("");
        this.check_ritiro.setEnabled(false);
        this.data_ritiro.clearDate();
        this.text_libero.setText("");
        // The price table loses all rows and is sized to NroRighe rows of 16 pixels, the same
        // starting size CaricaRighe uses.
        this.prezzi_table.removeRows();
        
        Dimension a = prezzi_table.getPreferredSize();
        a.setSize((int) prezzi_table.getPreferredSize().getWidth(), 16 * NroRighe);
        prezzi_table.setPreferredSize(a);
        prezzi_table.setSize(a);
        this.text_imponibile.setText("");
    }

    /**
     * Locks every input and clears every error mark for browse mode. Code and AWB stay focusable
     * while locked, and the client code and recipient code fields and their labels are hidden.
     */
    private void disattivaCampi() {
        this.ricalcola_but.setEnabled(false);
        this.text_codsped.setEditable(false);
        this.text_AWB.setEditable(false);
        this.text_codsped.setFocusable(true);
        this.text_AWB.setFocusable(true);
        this.text_codcli.setEditable(false);
        this.text_codcli.setVisible(false);
        this.label_cliente.setVisible(false);
        this.text_cliente.setEditable(false);
        this.combo_contratto.setEnabled(false);
        this.check_confermata.setEnabled(false);
        this.check_spedita.setEnabled(false);
        this.check_fatturata.setEnabled(false);
        this.text_coddest.setVisible(false);
        this.label_coddest.setVisible(false);
        this.text_coddest.setEditable(false);
        this.text_destinatario.setEditable(false);
        this.text_indirizzo.setEditable(false);
        this.text_indirizzo.setEnabled(false);
        this.text_indirizzo.setOpaque(false);
        this.combo_nazione.setEnabled(false);
        this.combo_regione.setEnabled(false);
        this.combo_provincia.setEnabled(false);
        this.combo_citta.setEnabled(false);
        this.text_cap.setEditable(false);
        this.text_referente.setEditable(false);
        this.text_tel.setEditable(false);
        this.text_fax.setEditable(false);
        this.text_mail.setEditable(false);
        this.text_pi.setEditable(false);
        this.date_spedizione.setEnabled(false);
        this.date_spedizione.setEditable(false);
        this.combo_valuta.setEnabled(false);
        this.text_valuta.setEditable(false);
        this.combo_imballaggio.setEnabled(false);
        this.text_imballaggio.setEditable(false);
        this.combo_servizio.setEnabled(false);
        this.text_servizio.setEditable(false);
        this.text_dichiarato.setEditable(false);
        this.text_dichiarato.setFocusable(false);
        this.text_doganale.setEditable(false);
        this.text_doganale.setFocusable(false);
        this.text_riferimento.setEditable(false);
        this.text_notereparto.setEditable(false);
        this.combo_oneri.setEnabled(false);
        this.text_pacchi.setEditable(false);
        this.text_peso.setEditable(false);
        this.text_l.setEditable(false);
        this.text_w.setEditable(false);
        this.text_h.setEditable(false);
        this.text_dp.setEditable(false);
        this.RestDoc_check.setEnabled(false);
        this.ExtraMis_check.setEnabled(false);
        this.ExtraPes_check.setEnabled(false);
        this.ExtraMis_text.setEditable(false);
        this.ExtraPes_text.setEditable(false);
        this.text_pesotot.setEditable(false);
        this.text_pesotot.setOpaque(false);
        this.text_oneri.setEditable(false);
        this.text_contrattodestinatario.setEditable(false);
        this.text_contrattodestinatario.setOpaque(false);
        this.combo_contenuto.setEnabled(false);
        this.text_contenuto.setEditable(false);
        this.combo_prodotto.setEnabled(false);
        this.text_prodotto.setEditable(false);
        this.combo_aspettocolli.setEnabled(false);
        this.text_aspettocolli.setEditable(false);
        // With the table and combo_imballaggio disabled, a later attivaDimensioni treats the form
        // as not editing.
        this.list_pacchi.setEnabled(false);
        this.combo_spedizioniere.setEnabled(false);
        this.combo_tipoIncasso.setEnabled(false);
        this.text_incasso.setEditable(false);
        this.check_ritiro.setEnabled(false);
        this.data_ritiro.setEnabled(false);
        this.time_ritiro_ore.setEditable(false);
        this.time_ritiro_ore.setErrors(false);
        this.time_ritiro_minuti.setEditable(false);
        this.time_ritiro_minuti.setErrors(false);
        this.text_libero.setEnabled(false);
        this.text_libero.setEditable(false);
        this.ricalcola_but.setErrors(false);
        this.text_codsped.setErrors(false);
        this.text_AWB.setErrors(false);
        this.text_codcli.setErrors(false);
        this.text_cliente.setErrors(false);
        this.combo_contratto.setErrors(false);
        this.text_coddest.setErrors(false);
        this.text_destinatario.setErrors(false);
        this.text_indirizzo.setErrors(false);
        this.combo_nazione.setErrors(false);
        this.combo_regione.setErrors(false);
        this.combo_provincia.setErrors(false);
        this.combo_citta.setErrors(false);
        this.text_cap.setErrors(false);
        this.text_referente.setErrors(false);
        this.text_tel.setErrors(false);
        this.text_fax.setErrors(false);
        this.text_mail.setErrors(false);
        this.text_pi.setErrors(false);
        this.date_spedizione.setErrors(false);
        this.combo_valuta.setErrors(false);
        this.text_valuta.setErrors(false);
        this.combo_imballaggio.setErrors(false);
        this.text_imballaggio.setErrors(false);
        this.combo_servizio.setErrors(false);
        this.text_servizio.setErrors(false);
        this.text_dichiarato.setErrors(false);
        this.text_doganale.setErrors(false);
        this.text_riferimento.setErrors(false);
        this.text_notereparto.setErrors(false);
        this.combo_oneri.setErrors(false);
        this.text_pacchi.setErrors(false);
        this.text_peso.setErrors(false);
        this.text_l.setErrors(false);
        this.text_w.setErrors(false);
        this.text_h.setErrors(false);
        this.text_dp.setErrors(false);
        this.ExtraMis_text.setErrors(false);
        this.ExtraPes_text.setErrors(false);
        this.text_pesotot.setErrors(false);
        this.text_oneri.setErrors(false);
        this.text_contrattodestinatario.setErrors(false);
        this.combo_contenuto.setErrors(false);
        this.text_contenuto.setErrors(false);
        this.combo_prodotto.setErrors(false);
        this.text_prodotto.setErrors(false);
        this.combo_aspettocolli.setErrors(false);
        this.text_aspettocolli.setErrors(false);
        this.list_pacchi.setErrors(false);
        this.combo_spedizioniere.setErrors(false);
        this.combo_tipoIncasso.setErrors(false);
        this.text_incasso.setErrors(false);
        this.data_ritiro.setErrors(false);
        this.time_ritiro_ore.setErrors(false);
        this.time_ritiro_minuti.setErrors(false);
        this.text_libero.setErrors(false);
    }

    /**
     * Browse mode: statusInfo 0, fromnew "0", the JButtons set for browsing, the lock icon cleared
     * and mode 0 passed to ToolBar.buttonManager.
     */
    private void ButtonStateVis() {
        this.statusInfo = 0;
        this.fromnew = "0";
        this.but_new.setEnabled(true);
        this.but_edit.setEnabled(true);
        this.but_save.setEnabled(false);
        this.but_print.setEnabled(true);
        this.but_printEti.setEnabled(false);
        this.but_printFatt.setEnabled(false);
        this.but_search.setEnabled(true);
        this.but_launch.setEnabled(false);
        this.but_tracking.setEnabled(false);
        this.but_delete.setEnabled(true);
        this.but_undo.setEnabled(false);
        this.but_exit.setEnabled(true);
        this.but_searchcli.setEnabled(false);
        this.but_searchdest.setEnabled(false);
        this.label_lock.setIcon(null);

        this.ToolBar.buttonManager(0);
    }

    /**
     * Search mode: statusInfo 2; only Launch, Undo and Exit stay enabled on the JButtons, and mode
     * 2 goes to the toolbar.
     */
    private void ButtonStateSearch() {
        this.statusInfo = 2;
        this.but_new.setEnabled(false);
        this.but_edit.setEnabled(false);
        this.but_save.setEnabled(false);
        this.but_print.setEnabled(false);
        this.but_search.setEnabled(false);
        this.but_launch.setEnabled(true);
        this.but_begin.setEnabled(false);
        this.but_prev.setEnabled(false);
        this.but_next.setEnabled(false);
        this.but_end.setEnabled(false);
        this.but_delete.setEnabled(false);
        this.but_undo.setEnabled(true);
        this.but_exit.setEnabled(true);

        this.ToolBar.buttonManager(2);
    }

    /**
     * Edit mode: statusInfo 1, Save, Undo and both search buttons enabled, and mode 1 sent to the
     * toolbar. The enabled Save button is what lets loadPrezzo send its request.
     */
    private void ButtonStateEdit() {
        this.statusInfo = 1;
        this.but_new.setEnabled(false);
        this.but_edit.setEnabled(false);
        this.but_save.setEnabled(true);
        this.but_print.setEnabled(false);
        this.but_search.setEnabled(false);
        this.but_launch.setEnabled(false);
        this.but_begin.setEnabled(false);
        this.but_prev.setEnabled(false);
        this.but_next.setEnabled(false);
        this.but_end.setEnabled(false);
        this.but_delete.setEnabled(false);
        this.but_undo.setEnabled(true);
        this.but_exit.setEnabled(true);
        this.but_searchcli.setEnabled(true);
        this.but_searchdest.setEnabled(true);

        this.ToolBar.buttonManager(1);
    }

    /**
     * Used when nothing could be loaded: only New and Exit stay enabled on the JButtons and
     * statusInfo is 0. Unlike the other state methods it does not call ToolBar.buttonManager.
     */
    private void ButtonNoSped() {
        this.statusInfo = 0;
        this.but_new.setEnabled(true);
        this.but_edit.setEnabled(false);
        this.but_save.setEnabled(false);
        this.but_print.setEnabled(false);
        this.but_search.setEnabled(false);
        this.but_launch.setEnabled(false);
        this.but_begin.setEnabled(false);
        this.but_prev.setEnabled(false);
        this.but_next.setEnabled(false);
        this.but_end.setEnabled(false);
        this.but_delete.setEnabled(false);
        this.but_undo.setEnabled(false);
        this.but_exit.setEnabled(true);
        this.but_searchcli.setEnabled(false);
        this.but_searchdest.setEnabled(false);
    }

    /**
     * Status "C": edit is turned off on the JButton and on the toolbar, also for navigation, and
     * only Confermata is ticked.
     */
    private void ButtonSpedConfirmed() {
        this.but_edit.setEnabled(false);
        this.ToolBar.getButton("but_edit").setEnabled(false);
        this.ToolBar.getButton("but_edit").setActiveInNavigating(false);
        this.ToolBar.getButton("but_edit").setEnabledInNavigating(false);
        this.check_confermata.setSelected(true);
        this.check_spedita.setSelected(false);
        this.check_fatturata.setSelected(false);
    }

    /**
     * Sent records: edit and delete are turned off everywhere, and Confermata and Spedita are
     * ticked.
     */
    private void ButtonSpedSent() {
        this.ToolBar.getButton("but_edit").setEnabled(false);
        this.ToolBar.getButton("but_edit").setActiveInNavigating(false);
        this.ToolBar.getButton("but_edit").setEnabledInNavigating(false);
        this.ToolBar.getButton("but_delete").setEnabled(false);
        this.ToolBar.getButton("but_delete").setActiveInNavigating(false);
        this.ToolBar.getButton("but_delete").setEnabledInNavigating(false);
        this.but_edit.setEnabled(false);
        this.but_delete.setEnabled(false);
        this.check_confermata.setSelected(true);
        this.check_spedita.setSelected(true);
        this.check_fatturata.setSelected(false);
    }

    /**
     * Locked records: edit and delete off everywhere, and label_lock shows the lock icon.
     */
    private void ButtonSpedLocked() {
        this.ToolBar.getButton("but_edit").setEnabled(false);
        this.ToolBar.getButton("but_edit").setActiveInNavigating(false);
        this.ToolBar.getButton("but_edit").setEnabledInNavigating(false);
        this.ToolBar.getButton("but_delete").setEnabled(false);
        this.ToolBar.getButton("but_delete").setActiveInNavigating(false);
        this.ToolBar.getButton("but_delete").setEnabledInNavigating(false);
        this.but_edit.setEnabled(false);
        this.but_delete.setEnabled(false);
        this.label_lock.setIcon(Main.RetrieveIcon("lock"));
    }

    private void NavButtonON() {
        this.but_begin.setEnabled(true);
        this.but_prev.setEnabled(true);
        this.but_next.setEnabled(true);
        this.but_end.setEnabled(true);
    }

    /**
     * No previous record: begin and previous are turned off on the JButtons and the toolbar
     * applies its own first-record state.
     */
    private void NavButtonFirst() {
        this.but_begin.setEnabled(false);
        this.but_prev.setEnabled(false);
        this.ToolBar.NavButtonFirst();
    }

    private void NavButtonLast() {
        this.but_next.setEnabled(false);
        this.but_end.setEnabled(false);
        this.ToolBar.NavButtonLast();
    }

    /**
     * Clears error highlighting by giving the listed fields the grey border and text_codcli's
     * background. For non-client users text_cliente has just taken that background, so the white
     * test below in effect checks text_codcli; when it is white, the combos are set white too.
     */
    private void defaultColor() {
        if (!this.iscli) {
            this.text_cliente.setBorder(Main.greybord);
            this.text_cliente.setBackground(this.text_codcli.getBackground());
        }
        
        this.combo_contratto.setBorder(Main.greybord);
        this.combo_contratto.setBackground(this.text_codcli.getBackground());
        this.text_destinatario.setBorder(Main.greybord);
        this.text_destinatario.setBackground(this.text_codcli.getBackground());
        this.panel_indirizzo.setBorder(Main.greybord);
        this.text_indirizzo.setBackground(this.text_codcli.getBackground());
        this.combo_nazione.setBorder(Main.greybord);
        this.combo_nazione.setBackground(this.text_codcli.getBackground());
        if (this.text_cliente.getBackground().equals(Color.white)) {
            this.combo_nazione.setWhite();
            this.combo_contratto.setWhite();
            this.combo_citta.setWhite();
            this.combo_contenuto.setWhite();
            this.combo_prodotto.setWhite();
            this.combo_servizio.setWhite();
            this.combo_valuta.setWhite();
            this.combo_imballaggio.setWhite();
            this.combo_oneri.setWhite();
            this.combo_spedizioniere.setWhite();
            this.combo_tipoIncasso.setWhite();
        }
        this.combo_citta.setBorder(Main.greybord);
        this.combo_citta.setBackground(this.text_codcli.getBackground());
        this.text_cap.setBorder(Main.greybord);
        this.text_cap.setBackground(this.text_codcli.getBackground());
        this.text_pi.setBorder(Main.greybord);
        this.text_pi.setBackground(this.text_codcli.getBackground());
        this.text_tel.setBorder(Main.greybord);
        this.text_tel.setBackground(this.text_codcli.getBackground());
        this.date_spedizione.setBorder(Main.greybord);
        this.date_spedizione.setBackground(this.text_codcli.getBackground());
        this.text_doganale.setBorder(Main.greybord);
        this.text_doganale.setBackground(this.text_codcli.getBackground());
        this.text_dichiarato.setBorder(Main.greybord);
        this.text_dichiarato.setBackground(this.text_codcli.getBackground());
        this.text_pacchi.setBorder(Main.greybord);
        this.text_pacchi.setBackground(this.text_codcli.getBackground());
        this.text_pesotot.setBorder(Main.greybord);
        this.text_pesotot.setBackground(this.text_codcli.getBackground());
        this.text_contrattodestinatario.setBorder(Main.greybord);
        this.text_contrattodestinatario.setBackground(this.text_codcli.getBackground());
        this.combo_contenuto.setBorder(Main.greybord);
        this.combo_contenuto.setBackground(this.text_codcli.getBackground());
        this.combo_prodotto.setBorder(Main.greybord);
        this.combo_prodotto.setBackground(this.text_codcli.getBackground());
        this.combo_servizio.setBorder(Main.greybord);
        this.combo_servizio.setBackground(this.text_codcli.getBackground());
        this.combo_valuta.setBorder(Main.greybord);
        this.combo_valuta.setBackground(this.text_codcli.getBackground());
        this.combo_imballaggio.setBorder(Main.greybord);
        this.combo_imballaggio.setBackground(this.text_codcli.getBackground());
        this.combo_oneri.setBorder(Main.greybord);
        this.combo_oneri.setBackground(this.text_codcli.getBackground());
        this.combo_spedizioniere.setBorder(Main.greybord);
        this.combo_spedizioniere.setBackground(this.text_codcli.getBackground());
        this.combo_tipoIncasso.setBorder(Main.greybord);
        this.combo_tipoIncasso.setBackground(this.text_codcli.getBackground());
        this.text_incasso.setBorder(Main.greybord);
        this.text_incasso.setBackground(this.text_codcli.getBackground());
    }

    /**
     * Loads one shipment with the load action for idstart and delta and fills every field, tab,
     * table and state flag from the answer. On an error it blanks and locks the form and sets
     * idstart to "0". Either way it ends in browse mode, with navigation set from the answer's
     * prev and next elements.
     */
    private void GetSpedizione(int delta) {

        Main.Cursor(true);

        //carico la spedizione selezionata ( idstart )
        load = Main.ServerCall("spedizioni/spedizioni", "RPC_azione=load&codsped=".concat(idstart).concat("&delta=").concat(String.valueOf(delta)));
        // An empty errore means success; the answer then has a spedizione element with every tag
        // read below, and pacco elements for the packages.
        if (load.getElementsByTagName("errore").item(0).getTextContent().isEmpty()) {
            //provo a caricare dati e pacchi
            Element dati = (Element) load.getElementsByTagName("spedizione").item(0);
            text_codsped.setText(dati.getElementsByTagName("codice").item(0).getTextContent());
            text_AWB.setText(dati.getElementsByTagName("AWB").item(0).getTextContent());
            //carico il codice in idstart che mi servirà in seguito per il next e previous
            idstart = dati.getElementsByTagName("codice").item(0).getTextContent();
            //carico cliente
            text_codcli.setText(dati.getElementsByTagName("idcliente").item(0).getTextContent());
            //carico ragsocial
            text_cliente.setText(dati.getElementsByTagName("ragsoccli").item(0).getTextContent());
            //controllo il valore ritirocli
            check_ritiro.setSelected(false);
            // The pickup and price tabs are removed first and added back only when the record uses
            // them, so nothing from the previous record stays visible.
            no_ritiro();
            no_prezzo();

            if (dati.getElementsByTagName("ritirocli").item(0).getTextContent().equals("1")) {
                si_ritiro(dati);
            }
            //controllo visprez

            if (dati.getElementsByTagName("visPrez").item(0).getTextContent().equals("1")) {
                si_prezzo();
                text_imponibile.setText(dati.getElementsByTagName("visPrez_imponibile").item(0).getTextContent());
                // CaricaRighe reads the righe element of this same load answer.
                CaricaRighe(load);
            }
            // The carrier is set before contract, service and packaging. Its handler may empty and
            // refill those lists and apply the client's defaults, and the values set afterwards
            // then replace them.
            combo_spedizioniere.setSelectedItemID(dati.getElementsByTagName("idSped").item(0).getTextContent());
            combo_contratto.setSelectedItemID(dati.getElementsByTagName("contratto").item(0).getTextContent());
            text_destinatario.setText(dati.getElementsByTagName("destragsoc").item(0).getTextContent());
            text_indirizzo.setText(dati.getElementsByTagName("destindirizzo").item(0).getTextContent());
            // Region, province and city are written as text after the country, so any region-list
            // refill by the country handler happens before them.
            combo_nazione.setSelectedItemID(dati.getElementsByTagName("destnazione").item(0).getTextContent());
            //in cassegno ci scrivo l'importo del contrassegno
            cassegno = dati.getElementsByTagName("cassegno").item(0).getTextContent();
            combo_regione.setText((dati.getElementsByTagName("destregione").item(0).getTextContent()));
            //controllo provincia
            combo_provincia.setText(dati.getElementsByTagName("destprovincia").item(0).getTextContent());
            //controllo la citta
            combo_citta.setText(dati.getElementsByTagName("destcitta").item(0).getTextContent());
            //controllo il cap
            text_cap.setText(dati.getElementsByTagName("destcap").item(0).getTextContent());
            //controllo la partita iva
            text_pi.setText(dati.getElementsByTagName("destpiva").item(0).getTextContent());
            //controllo il numero telefonico del destinatario
            text_tel.setText(dati.getElementsByTagName("desttel").item(0).getTextContent());
            //controllo il  fax del destinatario
            text_fax.setText(dati.getElementsByTagName("destfax").item(0).getTextContent());
            //controllo il referente del destinatario
            text_referente.setText(dati.getElementsByTagName("destreferente").item(0).getTextContent());
            //controllo la mail del destinatario
            text_mail.setText(dati.getElementsByTagName("destmail").item(0).getTextContent());
            //controllo l'id del destinatario
            text_coddest.setText(dati.getElementsByTagName("iddestinatario").item(0).getTextContent());
            // Amounts go through cybStr.formatNum before display; service, packaging and currency
            // come after the carrier for the reason given above.
            date_spedizione.setDateFromString(dati.getElementsByTagName("datasped").item(0).getTextContent());
            combo_servizio.setSelectedItemID(dati.getElementsByTagName("servizio").item(0).getTextContent());
            combo_imballaggio.setSelectedItemID(dati.getElementsByTagName("imballaggio").item(0).getTextContent());
            combo_valuta.setSelectedItemID(dati.getElementsByTagName("valuta").item(0).getTextContent());
            text_dichiarato.setText(cybStr.formatNum(dati.getElementsByTagName("dichiarato").item(0).getTextContent()));
            //controllo l'importo della dichiarazione doganale
            text_doganale.setText(cybStr.formatNum(dati.getElementsByTagName("doganale").item(0).getTextContent()));
            //qui ci scrivo il numero riferimenti segnati dal cliente
            text_riferimento.setText(dati.getElementsByTagName("riferimenti").item(0).getTextContent());
            //qui ci scrivo le note reparto
            text_notereparto.setText(dati.getElementsByTagName("note").item(0).getTextContent());
            //numero pacchi della spedizione
            text_pacchi.setText(dati.getElementsByTagName("pacchi").item(0).getTextContent());
            //pesotot della spedizione
            text_pesotot.setText(cybStr.formatNum(dati.getElementsByTagName("pesotot").item(0).getTextContent()));
            //carico gli oneri doganali
            combo_oneri.setSelectedItemID(dati.getElementsByTagName("fattdogana").item(0).getTextContent());
            //controllo la tipologia di oggetto spedito
            combo_contenuto.setSelectedItemID(dati.getElementsByTagName("contenuto").item(0).getTextContent());
            //controllo la tipologia di prodotto spedito
            combo_prodotto.setSelectedItemID(dati.getElementsByTagName("prodotto").item(0).getTextContent());
            //controllo l'aspetto dei colli
            combo_aspettocolli.setSelectedItemID(dati.getElementsByTagName("aspetto").item(0).getTextContent());
            //controllo il tipo di incasso
            combo_tipoIncasso.setSelectedItemID(dati.getElementsByTagName("tipoIncasso").item(0).getTextContent());
            // The caret moves to the start of the collection type text.
            combo_tipoIncasso.setCaretPosition(0);
            //controllo il numero contratto
            text_contrattodestinatario.setText(dati.getElementsByTagName("destcontratto").item(0).getTextContent());
            //controllo l'importo del contrassegno
            text_incasso.setText(cybStr.formatNum(dati.getElementsByTagName("incasso").item(0).getTextContent()));
            //controllo se c'è il restituzione
            if (dati.getElementsByTagName("restDoc").item(0).getTextContent().equals("1")) {
                //scrivo anche le spese di restituzione
                RestDoc_check.setSelected(true);
                // restDoc "1" ticks the box and shows the charge from the restDoc lookup;
                // otherwise the charge is blank.
                RestDoc_text.setText(RestDoc);
            } else {
                RestDoc_check.setSelected(false);
                RestDoc_text.setText("");
            }

            //controllo costi extra e giustificativi degli stessi
            if (dati.getElementsByTagName("extraMis").item(0).getTextContent().equals("1")) {
                //ci sono extra per le misure
                ExtraMis_check.setSelected(true);
                ExtraMis_text.setText(dati.getElementsByTagName("extraMis_text").item(0).getTextContent());
            } else {
                //non ci sono extra per le misure
                ExtraMis_check.setSelected(false);
                ExtraMis_text.setText("");
            }
            //extra per il peso
            if (dati.getElementsByTagName("extraPeso").item(0).getTextContent().equals("1")) {
                ExtraPes_check.setSelected(true);
                ExtraPes_text.setText(dati.getElementsByTagName("extraPeso_text").item(0).getTextContent());
            } else {
                ExtraPes_check.setSelected(false);
                ExtraPes_text.setText("");
            }
            track_text.setText(dati.getElementsByTagName("track").item(0).getTextContent());

            stato = dati.getElementsByTagName("stato").item(0).getTextContent();

            if (combo_oneri.getSelectedItemID().equals("D")) {
                lblNumeroContratto.setText("Numero Contratto Destinatario");
            } else if (combo_oneri.getSelectedItemID().equals("T")) {
                lblNumeroContratto.setText("Numero Contratto Terzi");
            } else {
                lblNumeroContratto.setText("Numero Contratto");
            }
            //controllo se la spedizione è o meno bloccata
            isLocked = !dati.getElementsByTagName("locked").item(0).getTextContent().isEmpty();

            //cancella tutte le righe della tabella pacchi
            while (list_pacchiModel.getRowCount() > 0) {
                // Rows are removed from the end until the model is empty; the pacco elements are
                // then added back in order.
                list_pacchiModel.removeRow(list_pacchi.getRowCount() - 1);
            }
            //se c'è un solo pacco ne scrivo i dati anche nei campi
            boolean writepack = false;
            // When the record has exactly one package, the first pacco also fills the
            // single-package fields and recomputes. A package count that is not a number shows a
            // message and leaves the fields alone.
            try {
                //se la conversione avviene correttamente e c'è un pacco
                if (Integer.parseInt(dati.getElementsByTagName("pacchi").item(0).getTextContent()) == 1) {
                    writepack = true;
                }
            } catch (NumberFormatException nfe) {
                cybMessage.MSGBASE(this, "Numero Pacchi non valido");
            }
            //carico i pacchi in una nodelist che mi facilita la vita
            NodeList pacchi = load.getElementsByTagName("pacco");
            for (int i = 0; i < pacchi.getLength(); i++) {
                //L'elemento carica il singolo pacco
                Element pacco = (Element) pacchi.item(i);
                //aggiungo la riga al modello
                list_pacchiModel.addRow(new Object[]{pacco.getElementsByTagName("num").item(0).getTextContent(),
                            cybStr.formatNum(pacco.getElementsByTagName("peso").item(0).getTextContent()),
                            cybStr.formatNum(pacco.getElementsByTagName("L").item(0).getTextContent()),
                            cybStr.formatNum(pacco.getElementsByTagName("W").item(0).getTextContent()),
                            cybStr.formatNum(pacco.getElementsByTagName("H").item(0).getTextContent()),
                            cybStr.formatNum(pacco.getElementsByTagName("DP").item(0).getTextContent())});

                // The fields get the raw server numbers, while the table rows get the formatNum
                // output.
                if (writepack) {
                    text_peso.setText(pacco.getElementsByTagName("peso").item(0).getTextContent());
                    text_l.setText(pacco.getElementsByTagName("L").item(0).getTextContent());
                    text_w.setText(pacco.getElementsByTagName("W").item(0).getTextContent());
                    text_h.setText(pacco.getElementsByTagName("H").item(0).getTextContent());
                    text_dp.setText(pacco.getElementsByTagName("DP").item(0).getTextContent());
                    this.calcoladimpeso();
                    writepack = false;
                }
            }
            //infine carico il modello
            list_pacchi.setModel(list_pacchiModel);
            //bottoni
            ToolBar.getButton("but_edit").setEnabledInNavigating(true);
            ToolBar.getButton("but_edit").setActiveInNavigating(true);
            ToolBar.getButton("but_delete").setEnabledInNavigating(true);
            ToolBar.getButton("but_delete").setActiveInNavigating(true);
            check_confermata.setSelected(false);
            check_spedita.setSelected(false);
            check_fatturata.setSelected(false);
            // Status "C" is confirmed, and client-company users also lose delete as for a sent
            // record. Status "S" is sent. A non-empty fattura element adds the sent restrictions
            // and ticks Fatturata, and a locked record gets the lock restrictions.
            if (dati.getElementsByTagName("stato").item(0).getTextContent().equals("C")) {
                ButtonSpedConfirmed();
                if (Main.sysUtente.getTipoAzienda().equals("cli")) {
                    ButtonSpedSent();
                }
            } else if (dati.getElementsByTagName("stato").item(0).getTextContent().equals("S")) {
                ButtonSpedSent();
            }
            //check fatturata
            if (!dati.getElementsByTagName("fattura").item(0).getTextContent().trim().isEmpty()) {
                ButtonSpedSent();
                check_fatturata.setSelected(true);
            }

            if (isLocked) {
                ButtonSpedLocked();
            }

        } else {
            //spedizione nulla oppure altro errore
            ButtonNoSped();
            // Failure: the form is blanked and locked and idstart becomes "0", so the next load
            // request carries code "0".
            pulisciCampi();
            disattivaCampi();
            statusInfo = 0;
            idstart = "0";
            ToolBar.getButton("but_edit").setEnabled(false);
            ToolBar.getButton("but_delete").setEnabled(false);
        }

        // Common ending: browse mode, all navigation on, print buttons brought in line with
        // check_confermata, then first and last limits from an empty prev or next. An error answer
        // turns toolbar edit and delete off again after ButtonStateVis.
        ButtonStateVis();
        NavButtonON();
        check_confermataItemStateChanged(null);

        if (load.getElementsByTagName("prev").item(0).getTextContent().isEmpty()) {
            NavButtonFirst();
        }
        if (load.getElementsByTagName("next").item(0).getTextContent().isEmpty()) {
            NavButtonLast();
        }
        if (!load.getElementsByTagName("errore").item(0).getTextContent().isEmpty()) {
            ToolBar.getButton("but_edit").setEnabled(false);
            ToolBar.getButton("but_delete").setEnabled(false);
        }

        Main.Cursor(false);

    }

    /**
     * Each server call turns on the busy cursor when it starts.
     */
    @Override
    public void cybServerEventCallStarted(cybServerEvent evt) {
        Main.Cursor(true);
    }

    /**
     * Fills one lookup list per finished queue item, matched by the name given in
     * threadedBuildForm: countries, currencies, parcel appearances, the document-return charge and
     * carriers. callcount drops for every finished cybServerItem, whatever its name.
     */
    @Override
    public void cybServerEventCallFinished(cybServerEvent evt) {
        //quando finisce una chiamata carico i dati ricevuti
        if (evt.getSource() instanceof cybServerItem) {
            cybServerItem tmp = (cybServerItem) evt.getSource();
            if (tmp.getName().equals("nazioni")) {
                Document temp = tmp.Result;
                NodeList NLnazioni = temp.getElementsByTagName("nazione");
                for (int i = 0; i < NLnazioni.getLength(); i++) {
                    Element elnazioni = (Element) NLnazioni.item(i);
                    combo_nazione.addItem(elnazioni.getElementsByTagName("id").item(0).getTextContent(),
                            elnazioni.getElementsByTagName("nome").item(0).getTextContent());
                }
            }
            if (tmp.getName().equals("valuta")) {
                Document temp = tmp.Result;
                NodeList nlvalute = temp.getElementsByTagName("valuta");
                for (int i = 0; i < nlvalute.getLength(); i++) {
                    Element valuta = (Element) nlvalute.item(i);
                    combo_valuta.addItem(valuta.getElementsByTagName("id").item(0).getTextContent(),
                            valuta.getElementsByTagName("nome").item(0).getTextContent());
                }
            }
            if (tmp.getName().equals("aspbeni")) {
                Document temp = tmp.Result;
                NodeList nlcolli = temp.getElementsByTagName("aspetto");
                for (int i = 0; i < nlcolli.getLength(); i++) {
                    Element collo = (Element) nlcolli.item(i);
                    combo_aspettocolli.addItem(collo.getElementsByTagName("id").item(0).getTextContent(),
                            collo.getElementsByTagName("descrizione").item(0).getTextContent());
                }
            }
            if (tmp.getName().equals("restDoc")) {
                Document temp = tmp.Result;
                RestDoc = temp.getElementsByTagName("spesa").item(0).getTextContent();
            }

            if (tmp.getName().equals("spedizioniere")) {
                Document temp = tmp.Result;
                NodeList nlspedizionieri = temp.getElementsByTagName("spedizioniere");
                for (int i = 0; i < nlspedizionieri.getLength(); i++) {
                    Element spedizioniere = (Element) nlspedizionieri.item(i);
                    combo_spedizioniere.addItem(spedizioniere.getElementsByTagName("id").item(0).getTextContent(),
                            spedizioniere.getElementsByTagName("nome").item(0).getTextContent());
                }
            }
            callcount--;
        }

    }

    /**
     * Loads the shipment only once every queued call has reported. The pickup box is unchecked
     * first, so its listener locks and clears the pickup fields before the load.
     */
    @Override
    public void cybServerEventQueueEnded(cybServerEvent evt) {
        if (callcount < 1) {
            check_ritiro.setSelected(false);
            GetSpedizione(delta);
        }
    }

    @Override
    public void cybServerEventQueueElementAdded(cybServerEvent evt) {
    }

    @Override
    public void cybServerEventQueueElementRemoved(cybServerEvent evt) {
    }

    /**
     * Normalises and recomputes the package table while it is enabled: each non-null cell in
     * columns 1 to 4 is reformatted when needed, each row's dim/weight is recalculated and
     * calcolapesotot refreshes the total. A disabled table, as in browse mode, is left untouched.
     */
    public void cancoloDimPesoTable() {
        int pv = Main.pesoVolume;
        if (combo_nazione.getSelectedItemID().equals("IT")) {
            pv = Main.pesoVolume_naz;
        }

        for (int i = 1; i <= 4; i++) {
            for (int j = 0; j < list_pacchi.getRowCount(); j++) {
                //controllo se la tabella è editabile e la cella è valorizzata
                if (list_pacchi.isEnabled() && list_pacchi.getValueAt(j,i)!=null) {
                    try {
                        if (j >-1 && i >0) {
                            // A value is rewritten with formatNum when evalNum's result has no "."
                            // or its decimal part is not two digits long: results "2" and "2.5"
                            // are rewritten, "2.50" is not.
                            String tmp = cybStr.evalNum(list_pacchi.getValueAt(j, i).toString());
                            if (!tmp.contains(".")) {
                                list_pacchi.setValueAt(cybStr.formatNum(tmp), j, i);
                            } else {
                                if (tmp.substring(tmp.indexOf(".") + 1).length() != 2) {
                                    list_pacchi.setValueAt(cybStr.formatNum(tmp), j, i);
                                }
                            }
                        }


                        if (i != 5 && j >= 0) {
                            // The row's dim/weight is L × W × H / pv, worked out again for each of
                            // the four columns visited; 50 × 40 × 30 with a divisor of 6000 gives
                            // 10.
                            float l = Float.parseFloat(cybStr.evalNum(list_pacchi.getValueAt(j, 2).toString()));
                            float w = Float.parseFloat(cybStr.evalNum(list_pacchi.getValueAt(j, 3).toString()));
                            float h = Float.parseFloat(cybStr.evalNum(list_pacchi.getValueAt(j, 4).toString()));
                            float dp = l * w * h / pv;
                            list_pacchi.setValueAt(cybStr.formatNum(String.valueOf(dp)), j, 5);
                        }
                        if (i == 1 || i == 2 || i == 3 || i == 4) {
                            calcolapesotot();
                        }

                    } catch (NumberFormatException exc) {
                        // A cell that cannot be parsed shows a not-valid message, and the loops go
                        // on with the next cell.
                        cybMessage.MSGNOTVALID(null, "Valore");
                    }
                }
            }
        }
    }

    /**
     * Adds up, over all package rows, the larger of real weight and dim/weight, and writes the
     * total. With a divisor of 5000, a row of weight 2 and 40×30×20 counts 4.8 and a row of weight
     * 10 and 10×10×10 counts 10, for a total of 14.8.
     */
    private void calcolapesotot() {
        float p = 0;
        float l = 0;
        float w = 0;
        float h = 0;
        float dp = 0;
        //peso complessivo
        float ptot = 0;
        int pv = Main.pesoVolume;

        if (combo_nazione.getSelectedItemID().equals("IT")) {
            pv = Main.pesoVolume_naz;
        }

        for (int i = 0; i < list_pacchi.getRowCount(); i++) {
            try {
                p = Float.parseFloat(cybStr.evalNum(list_pacchi.getValueAt(i, 1).toString()));
                l = Float.parseFloat(cybStr.evalNum(list_pacchi.getValueAt(i, 2).toString()));
                w = Float.parseFloat(cybStr.evalNum(list_pacchi.getValueAt(i, 3).toString()));
                h = Float.parseFloat(cybStr.evalNum(list_pacchi.getValueAt(i, 4).toString()));
                dp = l * w * h / pv;
                ptot = ptot + (p > dp ? p : dp);
            } catch (Exception e) {
                ptot += 0;
            }
        }
        text_pesotot.setText(cybStr.formatNum(String.valueOf(ptot)));
        //aggiorno la tariffa con i nuovi pesi
        loadPrezzo(false);
    }

    /**
     * For "14:30" the fields get 14 and 30. Only the first two parts are used; a value such as
     * "14:" splits into one part, and reading ora[1] then throws.
     */
    private void impostaOraRitiro(String oraDaImpostare) {
        //Questo metodo serve per caricare l'ora scritta come parametro nei campi dell'ora di ritiro

        //se oraDaImpostare è "" ritorno alla funzione del chiamante
        if (oraDaImpostare.equals("")) {
            return;
        }

        if (oraDaImpostare.contains(":")) {
            String[] ora = oraDaImpostare.split(":");
            time_ritiro_ore.setText(ora[0].trim());
            time_ritiro_minuti.setText(ora[1].trim());

        }
    }

    /**
     * Builds "HH:MM" from the two fields with zero padding: hour 9 and minute 5 give "09:05". If
     * either field is not an integer, the result is "00:00".
     */
    private String getOraRitiro() {

        String ret = "";
        try {
            int appoggio = Integer.parseInt(time_ritiro_ore.getText().trim());
            ret = String.format("%02d", appoggio);
            ret = ret.concat(":");
            appoggio = Integer.parseInt(time_ritiro_minuti.getText().trim());
            ret = ret.concat(String.format("%02d", appoggio));
        } catch (NumberFormatException ex) {
            ret = "00:00";
        }

        return ret;
    }

    private void pulisciOraRitiro() {
        time_ritiro_ore.setText("");
        time_ritiro_minuti.setText("");
    }

    /**
     * keyTyped and keyPressed are required by KeyListener and do nothing; checking happens in
     * keyReleased.
     */
    @Override
    public void keyTyped(KeyEvent arg) {
    }

    @Override
    public void keyPressed(KeyEvent arg0) {
    }

    /**
     * Checks the pickup hour or minute after each key that produces a letter or digit; Backspace,
     * punctuation and keys without a character are skipped. Text that is not a number becomes
     * "00", as do hours outside 0 to 23 and minutes outside 0 to 59. Typing "25" in the hour field
     * leaves "00", while "7" in the minute field stays.
     */
    @Override
    public void keyReleased(KeyEvent arg) {

        String s = new String(new StringBuilder().append(arg.getKeyChar()).toString());
        s = s.replaceAll("[^A-Za-z0-9]", "");
        if (s.length() > 0) {
            cybTextField appoggio = (cybTextField) arg.getSource();
            int numero;
            try {
                numero = Integer.parseInt(appoggio.getText().trim());
            } catch (NumberFormatException ex) {
                appoggio.setText("00");
                return;
            }

            // The event source chooses the range: the hour field allows 0 to 23, any other source,
            // the minute field, 0 to 59.
            if (arg.getSource().equals(time_ritiro_ore)) {
                if (numero < 0 || numero > 23) {
                    appoggio.setText("00");
                    return;

                }
            } else {
                if (numero < 0 || numero > 59) {
                    appoggio.setText("00");
                    return;
                }
            }
        }
    }
}
