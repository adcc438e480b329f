/*
 * Shows one destination record at a time from the server's anagrafiche/destinatari service and
 * lets the user browse, search, create, edit and delete these records. Every action builds an
 * RPC_azione query string, sends it through Main.ServerCall and reads the XML reply by tag name.
 * getDestinatario is the single loader: it fills the fields, records the shown id in idstart and
 * sets the toolbar buttons, and most actions end by calling it. The fields idstart, statusInfo,
 * search, fromnew and isLocked carry state between the toolbar handlers, the search-form callback
 * Get, and the undo and close paths. The nation, region, province and city combos fill each other
 * in a cascade of further server lookups.
 */
package Framework.anagrafiche;

import Framework.FrameServer;
import Framework.Main;

import torrelor.check.cybMessage;
import torrelor.check.cybNum;
import torrelor.disk.cybFile;
import torrelor.http.cybServerEvent;
import torrelor.http.cybServerEventListener;
import torrelor.http.cybServerItem;
import torrelor.string.cybMultiString;
import torrelor.swing.RoundedBorder;
import torrelor.swing.cybComboBox;
import torrelor.swing.cybFormLabel;
import torrelor.swing.cybFrame;
import torrelor.swing.cybPanel;
import torrelor.swing.cybStatusBar;
import torrelor.swing.cybTable;
import torrelor.swing.cybTextField;
import torrelor.swing.cybTextPane;
import torrelor.swing.cybToolBar;
import torrelor.swing.cybToolBarEvent;
import torrelor.swing.cybToolBarEventListener;
import torrelor.swing.progress;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Get and Annulla override inherited callbacks. Get takes the row picked in the search form that
 * Main.ApriFaseRicerca opens with this frame as target, and Annulla is also the last step of the
 * undo button. The cybServerEventListener methods receive events from the shared srv queue, and
 * only the queue-ended handler acts on them.
 */
public class AnagDestinatari extends cybFrame implements cybServerEventListener {
    private static final long serialVersionUID = 1L;

    /**
     * Corner radius for every RoundedBorder in the form, including the default borders restored by
     * defaultColor and the error border that save puts on the code field.
     */
    private final int RADIUS = 6;
    /**
     * Id of the destination on screen, sent as iddest by load, lock and unlock. It starts at "0"
     * for the first load. It is overwritten by each successful load with the returned iddest, by a
     * successful save with text_cod and by a pick in the destination search, so navigation deltas
     * are relative to the last record set here.
     */
    private String idstart = "0";
    /**
     * Set once in the constructor from the user's company type. When true, the client picker stays
     * hidden and disabled, pulisciCampi leaves the client fields alone, and launch filters by
     * idcliente instead of codcliente.
     */
    private boolean iscli = false; // è cliente?
    /**
     * Starts at 1 and is read by Annulla and formWindowClosing to choose their path;
     * but_searchActionPerformed and Annulla's case 3 set it to 2.
     */
    private int statusInfo = 1; // 0 =visualizza; 1=new; 2=search; 3=edit;
    /**
     * True when the last successful load returned a non-blank lock element. While it is set, edit
     * refuses to request a lock, and getDestinatario turns edit and delete off through
     * ButtonDestLocked.
     */
    private boolean isLocked = false;
    /**
     * Sent as the fromnew parameter on save: new sets it to 1 and edit sets it to 0, so the save
     * request tells which of the two opened the form.
     */
    private int fromnew = 0;
    /**
     * Set before a search form opens so that Get knows how to read the chosen row; Get resets it
     * to 0 after a valid pick.
     */
    private int search = 0; // 1 = ricerca destinatari; 2 = ricerca clienti

    /**
     * Gates cybServerEventQueueEnded. The handler acts only while this is true and clears it
     * first, so a later end of the shared queue does not repeat the reload and the message.
     */
    private boolean importdest = false;
    /**
     * Static, so one FrameServer built from Main.sysconf's base URL is shared by every instance of
     * this form. Each instance adds itself as a listener in the constructor and removes itself on
     * the close paths, and queue events reach every instance registered at that moment.
     */
    public static FrameServer srv = new FrameServer(Main.sysconf.getServer_BaseUrl());
    /**
     * Progress window owned by this frame, with range 0 to 100 and step 1; the queue-ended handler
     * sets its finish field to 1.
     */
    private progress pbar = new progress(this, "Importazione in corso", 0, 100, 1);
    private JLabel Nazione;
    private JButton Search_Clienti;
    private JButton but_exit;
    private JButton but_sfoglia;
    /**
     * Public; holds the client code sent as codcliente on save and on a non-client search. It is
     * filled from column 1 of a client search and from a load's idcliente element.
     */
    public cybTextField cliente_text;
    private cybComboBox combo_citta;
    private cybComboBox combo_nazione;
    private cybComboBox combo_provincia;
    private cybComboBox combo_regione;
    private cybPanel frame_cont;
    private cybPanel frame_details1;
    private cybPanel frame_ind;
    private cybPanel frame_int;
    private cybPanel frame_piede;
    private JLabel jLabel7;
    private JScrollPane jScrollPane4;
    private JScrollPane jScrollPane7;
    private JLabel lab_cap;
    private JLabel lab_city;
    private JLabel lab_cliente;
    private JLabel lab_codice;
    private JLabel lab_indirizzo;
    private JLabel lab_pi1;
    private JLabel lab_prov;
    private JLabel lab_reg;
    private JLabel label_logo;
    public cybPanel PanelMain;
    private JPanel panel_anteprima;
    private cybPanel panel_cliente;
    private JScrollPane panel_indirizzo;
    private cybPanel panel_logo;
    private cybPanel tab_anag;
    private cybPanel tab_inte;
    private JTabbedPane tab_main;
    private cybTextField text_cap;
    /**
     * Shows the chosen client's description, taken from idclientedesc on load or from column 2 of
     * a client search. attivaCampi does not make it editable.
     */
    private cybTextField text_cliente;
    /**
     * Hidden in the constructor. It holds the id of the destination shown: it is set by load and
     * replaced by the server's nuovoID on new, and save, launch and delete send it as iddest.
     */
    private cybTextField text_cod;
    private cybTextField text_fax1;
    /**
     * Hidden; holds the owning client id. Load, delete and a client user's launch send it as
     * idcliente, and save sends it as idcli. For client users the constructor seeds it with the
     * user's own company id.
     */
    private cybTextField text_idcliente;
    private cybTextPane text_indirizzo;
    private cybTextPane text_intestazione;
    private cybTextField text_mail;
    /**
     * Receives the absolute path picked in the file chooser; the preview is loaded from the same
     * path.
     */
    private cybTextField text_pathLogo;
    private cybTextField text_pi;
    private cybTextPane text_piede;
    private cybTextField text_ragsoc;
    private cybTextField text_referente;
    private cybTextField text_tel1;

    /**
     * Order matters here. The widgets must exist before any field is touched. The nation combo is
     * filled before the first load so that the loaded nation id can be selected. text_idcliente is
     * set before getDestinatario sends it as idcliente.
     */
    public AnagDestinatari() {
        initComponents();

        // Each new frame joins the shared srv listener list here; only the close paths in
        // formWindowClosing take it off again.
        srv.addServerEventListener(this);

        // Rimozione Campi Nascosti

        this.text_idcliente.setVisible(false);
        this.text_cod.setVisible(false);
        this.lab_codice.setVisible(false);

        // Se l'azienda è un CLIENTE ALLORA
        if (Main.sysUtente.getTipoAzienda().equals("cli")) {
            iscli = true;
        }

        // Caricamento Valori nelle combo Nazioni
        Document nazioni = Main.ServerCall("tabelle/nazioni", "RPC_azione=fill");
        // Each nazione element must have id and nome children, because item(0) is read without a
        // check; each pair becomes one combo entry keyed by id.
        NodeList NLnazioni = nazioni.getElementsByTagName("nazione");
        for (int i = 0; i < NLnazioni.getLength(); i++) {
            Element nazione = (Element) NLnazioni.item(i);
            combo_nazione.addItem(nazione.getElementsByTagName("id").item(0).getTextContent(), nazione.getElementsByTagName("nome").item(0).getTextContent());
        }

        // Se non è un cliente
        if (this.iscli == false) {
            this.panel_cliente.setVisible(true);
        }
        // altrimenti
        else {
            // A client user works only with its own company's destinations: the id is fixed to the
            // company id, the client code and description are blanked and the picker is hidden.
            // pulisciCampi skips these fields for client users, so the id survives the clear
            // below.
            this.text_idcliente.setText(String.valueOf(Main.sysUtente.getIdAzienda()));
            this.cliente_text.setText("");
            this.text_cliente.setText("");
            this.panel_cliente.setVisible(false);

        }

        // Pulizia campi
        pulisciCampi();
        // Disattivazione campi
        disattivaCampi();
        // Disattivazione bottoni di Print primo accesso
        ToolBar.getButton("but_print").setEnabledInNavigating(false);
        ToolBar.getButton("but_print").setActiveInNavigating(false);
        StatusBar.getComponent(1).setVisible(false);
        ButtonStateVis();

        // Ricezione Primo Destinatario
        getDestinatario(this.idstart, +999);
    }

    /**
     * Builds every widget, border, listener and GroupLayout, then hands the container, main panel,
     * toolbar and status bar to initForm and packs. Every field stays null until it is assigned
     * here, so the constructor runs this before anything else.
     */
    private void initComponents() {

        // The close button does nothing by itself; the listener below sends it to
        // formWindowClosing, which may keep the window open.
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        setTitle("Destinatari");
        setIconImage(Main.RetrieveIcon("logo5", "gif").getImage());
        setName("anag_destinatari");
        setResizable(false);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        PanelContainer = new cybPanel();
        PanelMain = new cybPanel();
        text_cod = new cybTextField();
        text_ragsoc = new cybTextField();
        // setID tags nine inputs: company name 1, client code 2, address 3, nation 4, phone 5,
        // region 6, province 7, city 8 and VAT number 10. The other inputs get no ID.
        text_ragsoc.setID("1");
        tab_main = new JTabbedPane();
        tab_anag = new cybPanel();
        frame_details1 = new cybPanel();
        text_pi = new cybTextField();
        text_pi.setID("10");
        lab_pi1 = new JLabel();
        frame_cont = new cybPanel();
        text_tel1 = new cybTextField();
        text_tel1.setID("5");
        text_fax1 = new cybTextField();
        text_mail = new cybTextField();
        text_mail.setFont(new java.awt.Font("DejaVu Serif", 0, 12));
        text_referente = new cybTextField();
        frame_ind = new cybPanel();
        lab_reg = new JLabel();
        lab_city = new JLabel();
        lab_prov = new JLabel();
        lab_cap = new JLabel();

        lab_indirizzo = new JLabel();
        text_cap = new cybTextField();
        panel_indirizzo = new JScrollPane();
        text_indirizzo = new cybTextPane();
        text_indirizzo.setID("3");
        Nazione = new JLabel();
        combo_nazione = new cybComboBox();
        combo_nazione.setID("4");
        combo_citta = new cybComboBox();
        combo_citta.setID("8");

        combo_regione = new cybComboBox();
        combo_regione.setID("6");
        combo_provincia = new cybComboBox();
        combo_provincia.setID("7");
        tab_inte = new cybPanel();
        frame_int = new cybPanel();
        jScrollPane7 = new JScrollPane();
        text_intestazione = new cybTextPane();
        frame_piede = new cybPanel();
        jScrollPane4 = new JScrollPane();
        text_piede = new cybTextPane();
        panel_logo = new cybPanel();
        but_sfoglia = new JButton();
        text_pathLogo = new cybTextField();
        panel_anteprima = new JPanel();
        label_logo = new JLabel();
        jLabel7 = new JLabel();
        lab_codice = new JLabel();
        panel_cliente = new cybPanel();
        lab_cliente = new JLabel();
        text_cliente = new cybTextField();


        cliente_text = new cybTextField();
        cliente_text.setID("2");
        Search_Clienti = new JButton();
        text_idcliente = new cybTextField();

        PanelMain.setBorder(BorderFactory.createEtchedBorder());

        text_cod.setEditable(false);
        text_cod.setFont(new java.awt.Font("DejaVu Serif", 0, 12));
        text_cod.setToolTipText("Codice Cliente autogenerato");
        text_cod.setBorder(new RoundedBorder(RADIUS));

        // Inputs start read-only; attivaCampi and disattivaCampi later switch editability for the
        // whole form at once.
        text_ragsoc.setEditable(false);
        text_ragsoc.setFont(new java.awt.Font("DejaVu Serif", 0, 12));
        text_ragsoc.setToolTipText("Inserisci la Ragione Sociale");
        text_ragsoc.setBorder(new RoundedBorder(RADIUS));

        tab_main.setFont(new java.awt.Font("DejaVu Serif", 0, 12));

        tab_anag.setName("anagrafica");
        tab_anag.setPreferredSize(new java.awt.Dimension(885, 683));
        tab_anag.setRequestFocusEnabled(false);

        // The titled borders in this form use font size 11 and grey 204,204,204, while the inputs
        // use size 12.
        frame_details1.setBorder(BorderFactory.createTitledBorder(null, "Dettagli", 0, 0, new java.awt.Font("DejaVu Serif", 0, 11), new java.awt.Color(204, 204, 204)));

        text_pi.setEditable(false);
        text_pi.setFont(new java.awt.Font("DejaVu Serif", 0, 12));
        text_pi.setToolTipText("Partita Iva");
        text_pi.setBorder(new RoundedBorder(RADIUS));

        lab_pi1.setFont(new java.awt.Font("DejaVu Serif", 0, 12));
        lab_pi1.setText("Partita IVA");
        lab_pi1.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));

        GroupLayout gl_frame_details1 = new GroupLayout(frame_details1);
        // The VAT field is 295 wide under an 80-wide label, with a gap of 6 on the left and 303 on
        // the right.
        gl_frame_details1.setHorizontalGroup(
                gl_frame_details1.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addGroup(GroupLayout.Alignment.LEADING,
                                gl_frame_details1.createSequentialGroup().addGap(6).addGroup(gl_frame_details1
                                                .createParallelGroup(GroupLayout.Alignment.LEADING, false).addComponent(text_pi, GroupLayout.PREFERRED_SIZE, 295,
                                                        GroupLayout.PREFERRED_SIZE)
                                                .addComponent(lab_pi1, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE))
                                        .addGap(303)));
        gl_frame_details1.setVerticalGroup(
                gl_frame_details1.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING,
                                gl_frame_details1.createSequentialGroup().addGap(6).addComponent(lab_pi1).addGap(1)
                                        .addComponent(text_pi, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addGap(0, 0, Short.MAX_VALUE)));
        frame_details1.setLayout(gl_frame_details1);

        frame_cont.setBorder(BorderFactory.createTitledBorder(null, "Contatti", 0, 0, new java.awt.Font("DejaVu Serif", 0, 11), new java.awt.Color(204, 204, 204)));

        text_tel1.setEditable(false);
        text_tel1.setFont(new java.awt.Font("DejaVu Serif", 0, 12));
        text_tel1.setToolTipText("Recapito telefonico (Obbligatorio)");
        text_tel1.setBorder(new RoundedBorder(RADIUS));

        text_fax1.setEditable(false);
        text_fax1.setFont(new java.awt.Font("DejaVu Serif", 0, 12));
        text_fax1.setToolTipText("FAX");
        text_fax1.setBorder(new RoundedBorder(RADIUS));

        text_mail.setBorder(new RoundedBorder(RADIUS));

        text_referente.setEditable(false);
        text_referente.setFont(new java.awt.Font("DejaVu Serif", 0, 12));
        text_referente.setToolTipText("Codice Fiscale");
        text_referente.setBorder(new RoundedBorder(RADIUS));
        // Pressing Tab in the contact-name field moves straight to the phone field.
        text_referente.setNextFocusableComponent(text_tel1);

        frame_ind.setBorder(BorderFactory.createTitledBorder(null, "Indirizzo", 0, 0, new java.awt.Font("DejaVu Serif", 0, 11), new java.awt.Color(204, 204, 204)));

        lab_reg.setFont(new java.awt.Font("DejaVu Serif", 0, 12));
        lab_reg.setHorizontalAlignment(SwingConstants.RIGHT);
        lab_reg.setText("Regione");
        lab_reg.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));

        lab_city.setFont(new java.awt.Font("DejaVu Serif", 0, 12));
        lab_city.setHorizontalAlignment(SwingConstants.RIGHT);
        lab_city.setText("Città");
        lab_city.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));

        lab_prov.setFont(new java.awt.Font("DejaVu Serif", 0, 12));
        lab_prov.setHorizontalAlignment(SwingConstants.RIGHT);
        lab_prov.setText("Provincia");
        lab_prov.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));

        lab_cap.setFont(new java.awt.Font("DejaVu Serif", 0, 12));
        lab_cap.setHorizontalAlignment(SwingConstants.LEFT);
        lab_cap.setText("CAP/ZIP Code");
        lab_cap.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));


        lab_indirizzo.setFont(new java.awt.Font("DejaVu Serif", 0, 12));
        lab_indirizzo.setHorizontalAlignment(SwingConstants.RIGHT);
        lab_indirizzo.setText("Indrizzo");
        lab_indirizzo.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));

        text_cap.setEditable(false);
        text_cap.setFont(new java.awt.Font("DejaVu Serif", 0, 12));
        text_cap.setToolTipText("Inserire il CAP");
        text_cap.setBorder(new RoundedBorder(RADIUS));
        // Checks the CAP when the field loses focus; see text_capFocusLost.
        text_cap.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                text_capFocusLost(evt);
            }
        });

        panel_indirizzo.setBorder(new RoundedBorder(RADIUS));

        text_indirizzo.setFont(new java.awt.Font("DejaVu Serif", 0, 12));
        text_indirizzo.setOpaque(false);
        // keyPressed redirects Tab, and keyTyped limits the length of the address text.
        text_indirizzo.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                text_indirizzoKeyPressed(evt);
            }

            public void keyTyped(KeyEvent evt) {
                text_indirizzoKeyTyped(evt);
            }
        });
        panel_indirizzo.setViewportView(text_indirizzo);

        Nazione.setFont(new java.awt.Font("DejaVu Serif", 0, 12));
        Nazione.setText("Nazione");
        Nazione.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));

        combo_nazione.setBorder(new RoundedBorder(RADIUS));
        combo_nazione.setSearchAsYouType(true);
        // A change of nation reloads the regions, and the listeners registered below then reload
        // provinces and cities in turn.
        combo_nazione.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                combo_nazioneItemStateChanged(evt);
            }
        });

        combo_citta.setBorder(new RoundedBorder(RADIUS));
        combo_citta.setSearchAsYouType(true);

        combo_regione.setBorder(new RoundedBorder(RADIUS));
        combo_regione.setSearchAsYouType(true);
        combo_regione.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                combo_regioneItemStateChanged(evt);
            }
        });

        combo_provincia.setBorder(new RoundedBorder(RADIUS));
        combo_provincia.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                combo_provinciaItemStateChanged(evt);
            }
        });

        // The details and address frames stack on the left in one column of shared width, and the
        // contacts frame sits to their right at 377 wide.
        GroupLayout gl_tab_anag = new GroupLayout(tab_anag);
        gl_tab_anag.setHorizontalGroup(gl_tab_anag.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(gl_tab_anag.createSequentialGroup().addGap(6)
                        .addGroup(gl_tab_anag
                                .createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                .addComponent(frame_details1, GroupLayout.Alignment.LEADING, 0, 0, Short.MAX_VALUE)
                                .addComponent(frame_ind, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(frame_cont, GroupLayout.PREFERRED_SIZE, 377, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(101, Short.MAX_VALUE))

        );
        // The contacts and address frames share the top row, with the address fixed at 218 high;
        // the details frame sits below at 72 high.
        gl_tab_anag.setVerticalGroup(gl_tab_anag.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(gl_tab_anag.createSequentialGroup().addGap(6)
                        .addGroup(gl_tab_anag.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(frame_cont, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(frame_ind, GroupLayout.PREFERRED_SIZE, 218, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(frame_details1, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE).addGap(89))

        );

        cybFormLabel_1 = new cybFormLabel();
        cybFormLabel_1.setText("Nome referente");
        cybFormLabel_2 = new cybFormLabel();
        cybFormLabel_2.setText("Telefono");
        cybFormLabel_3 = new cybFormLabel();
        cybFormLabel_3.setText("Fax");
        cybFormLabel_4 = new cybFormLabel();
        cybFormLabel_4.setText("e-mail");
        GroupLayout gl_frame_cont = new GroupLayout(frame_cont);
        // Contact labels and fields stack in one column indented by 6. The fields are 164 wide for
        // name and phone, 162 for fax and 348 for e-mail.
        gl_frame_cont.setHorizontalGroup(gl_frame_cont.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(gl_frame_cont.createSequentialGroup().addGroup(gl_frame_cont.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(gl_frame_cont.createSequentialGroup().addGap(6).addComponent(text_referente, GroupLayout.PREFERRED_SIZE, 164, GroupLayout.PREFERRED_SIZE)).addGroup(gl_frame_cont.createSequentialGroup().addGap(6).addComponent(text_tel1, GroupLayout.PREFERRED_SIZE, 164, GroupLayout.PREFERRED_SIZE)).addGroup(gl_frame_cont.createSequentialGroup().addGap(6).addComponent(cybFormLabel_3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addGroup(gl_frame_cont.createSequentialGroup().addGap(6).addComponent(text_mail, GroupLayout.PREFERRED_SIZE, 348, GroupLayout.PREFERRED_SIZE)).addGroup(gl_frame_cont.createSequentialGroup().addGap(6).addComponent(cybFormLabel_2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addGroup(gl_frame_cont.createSequentialGroup().addGap(6).addComponent(text_fax1, GroupLayout.PREFERRED_SIZE, 162, GroupLayout.PREFERRED_SIZE)).addGroup(gl_frame_cont.createSequentialGroup().addGap(6).addComponent(cybFormLabel_4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addGroup(gl_frame_cont.createSequentialGroup().addGap(6).addComponent(cybFormLabel_1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))).addContainerGap(11, Short.MAX_VALUE)));
        gl_frame_cont.setVerticalGroup(gl_frame_cont.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(gl_frame_cont.createSequentialGroup().addGap(6).addComponent(cybFormLabel_1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(1).addComponent(text_referente, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(cybFormLabel_2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(1).addComponent(text_tel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(cybFormLabel_3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(1).addComponent(text_fax1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(11).addComponent(cybFormLabel_4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(1).addComponent(text_mail, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)));
        frame_cont.setLayout(gl_frame_cont);

        tab_anag.setLayout(gl_tab_anag);

        tab_main.addTab("Anagrafica", null, tab_anag, "Dati anagrafici");

        frame_int.setBorder(BorderFactory.createTitledBorder(null, "Intestazione", 0, 0, new java.awt.Font("DejaVu Serif", 0, 11), new java.awt.Color(204, 204, 204)));

        jScrollPane7.setBorder(new RoundedBorder(RADIUS));

        text_intestazione.setFont(new java.awt.Font("DejaVu Serif", 0, 12));
        text_intestazione.setOpaque(false);
        // Tab in the header pane moves focus on to the footer pane.
        text_intestazione.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                text_intestazioneKeyPressed(evt);
            }
        });
        jScrollPane7.setViewportView(text_intestazione);

        GroupLayout gl_frame_int = new GroupLayout(frame_int);
        frame_int.setLayout(gl_frame_int);
        gl_frame_int.setHorizontalGroup(gl_frame_int.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(gl_frame_int.createSequentialGroup().addContainerGap().addComponent(jScrollPane7, GroupLayout.DEFAULT_SIZE, 328, Short.MAX_VALUE).addContainerGap()));
        gl_frame_int.setVerticalGroup(gl_frame_int.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(gl_frame_int.createSequentialGroup().addComponent(jScrollPane7, GroupLayout.DEFAULT_SIZE, 85, Short.MAX_VALUE).addContainerGap()));

        frame_piede.setBorder(BorderFactory.createTitledBorder(null, "Piede", 0, 0, new java.awt.Font("DejaVu Serif", 0, 11), new java.awt.Color(204, 204, 204)));

        jScrollPane4.setBorder(new RoundedBorder(RADIUS));

        text_piede.setFont(new java.awt.Font("DejaVu Serif", 0, 12));
        text_piede.setOpaque(false);
        // Tab in the footer pane moves focus on to the logo path field.
        text_piede.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                text_piedeKeyPressed(evt);
            }
        });
        jScrollPane4.setViewportView(text_piede);

        GroupLayout gl_frame_piede = new GroupLayout(frame_piede);
        frame_piede.setLayout(gl_frame_piede);
        gl_frame_piede.setHorizontalGroup(gl_frame_piede.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(gl_frame_piede.createSequentialGroup().addContainerGap().addComponent(jScrollPane4, GroupLayout.DEFAULT_SIZE, 328, Short.MAX_VALUE).addContainerGap()));
        gl_frame_piede.setVerticalGroup(gl_frame_piede.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(gl_frame_piede.createSequentialGroup().addComponent(jScrollPane4, GroupLayout.PREFERRED_SIZE, 82, GroupLayout.PREFERRED_SIZE).addContainerGap(16, Short.MAX_VALUE)));

        panel_logo.setBorder(BorderFactory.createTitledBorder(null, "Logo", 0, 0, new java.awt.Font("DejaVu Serif", 0, 11), new java.awt.Color(204, 204, 204)));

        but_sfoglia.setFont(new java.awt.Font("DejaVu Serif", 0, 12));
        but_sfoglia.setText("Sfoglia...");
        // Disabled until attivaCampi runs; its handler checks the enabled state again before
        // opening the chooser.
        but_sfoglia.setEnabled(false);
        but_sfoglia.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                but_sfogliaActionPerformed(evt);
            }
        });

        text_pathLogo.setEditable(false);
        text_pathLogo.setFont(new java.awt.Font("DejaVu Serif", 0, 12));
        text_pathLogo.setBorder(new RoundedBorder(RADIUS));

        panel_anteprima.setBorder(BorderFactory.createTitledBorder(null, "Logo Attuale", 0, 0, new java.awt.Font("DejaVu Serif", 0, 11), new java.awt.Color(204, 204, 204)));

        label_logo.setFont(new java.awt.Font("DejaVu Serif", 0, 12));
        label_logo.setHorizontalAlignment(SwingConstants.CENTER);

        jLabel7.setFont(new java.awt.Font("DejaVu Serif", 0, 10));
        jLabel7.setForeground(new java.awt.Color(156, 155, 155));
        // The hint matches the preview area laid out below, where label_logo is 435 wide and 145
        // tall.
        jLabel7.setText("Immagine 435x145");

        GroupLayout gl_panel_anteprima = new GroupLayout(panel_anteprima);
        panel_anteprima.setLayout(gl_panel_anteprima);
        gl_panel_anteprima.setHorizontalGroup(gl_panel_anteprima.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(label_logo, GroupLayout.DEFAULT_SIZE, 435, Short.MAX_VALUE).addGroup(
                GroupLayout.Alignment.TRAILING,
                gl_panel_anteprima.createSequentialGroup().addContainerGap().addComponent(jLabel7)));
        gl_panel_anteprima.setVerticalGroup(gl_panel_anteprima.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(gl_panel_anteprima.createSequentialGroup().addComponent(label_logo, GroupLayout.PREFERRED_SIZE, 145, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jLabel7)));

        GroupLayout gl_panel_logo = new GroupLayout(panel_logo);
        gl_panel_logo.setHorizontalGroup(gl_panel_logo.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(gl_panel_logo.createSequentialGroup().addContainerGap().addGroup(gl_panel_logo.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(gl_panel_logo.createSequentialGroup().addComponent(text_pathLogo, GroupLayout.PREFERRED_SIZE, 231, GroupLayout.PREFERRED_SIZE).addGap(25).addComponent(but_sfoglia)).addComponent(panel_anteprima, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()));
        gl_panel_logo.setVerticalGroup(gl_panel_logo.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(gl_panel_logo.createSequentialGroup().addGroup(gl_panel_logo.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(but_sfoglia).addComponent(text_pathLogo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(panel_anteprima, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()));
        panel_logo.setLayout(gl_panel_logo);

        GroupLayout gl_tab_inte = new GroupLayout(tab_inte);
        gl_tab_inte.setHorizontalGroup(gl_tab_inte.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(gl_tab_inte.createSequentialGroup().addGap(6)
                        .addGroup(gl_tab_inte.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                .addComponent(frame_piede, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(frame_int, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(panel_logo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap(234, Short.MAX_VALUE))

        );
        gl_tab_inte.setVerticalGroup(gl_tab_inte.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(gl_tab_inte.createSequentialGroup().addGap(6)
                        .addGroup(gl_tab_inte.createParallelGroup(GroupLayout.Alignment.LEADING, false).addComponent(panel_logo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addGroup(gl_tab_inte.createSequentialGroup().addComponent(frame_int, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(frame_piede, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                        .addContainerGap(111, Short.MAX_VALUE))

        );

        tab_inte.setLayout(gl_tab_inte);

        tab_main.addTab("Intestazione", tab_inte);

        lab_codice.setFont(new java.awt.Font("DejaVu Serif", 0, 12));
        lab_codice.setHorizontalAlignment(SwingConstants.RIGHT);
        lab_codice.setText("Codice:");
        lab_codice.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));

        panel_cliente.setName("Destinatari");

        lab_cliente.setFont(new java.awt.Font("DejaVu Serif", 0, 12));
        lab_cliente.setHorizontalAlignment(SwingConstants.RIGHT);
        lab_cliente.setText("Cliente:");
        lab_cliente.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));

        text_cliente.setEditable(false);
        text_cliente.setFont(new java.awt.Font("DejaVu Serif", 0, 12));
        text_cliente.setBorder(new RoundedBorder(RADIUS));

        cliente_text.setEditable(false);
        cliente_text.setFont(new java.awt.Font("DejaVu Serif", 0, 12));
        cliente_text.setHorizontalAlignment(SwingConstants.RIGHT);
        cliente_text.setBorder(new RoundedBorder(RADIUS));
        cliente_text.setDragEnabled(true);

        // Disabled here; attivaCampi enables it only for non-client users.
        Search_Clienti.setIcon(Main.RetrieveIcon("search_16"));
        Search_Clienti.setBorder(null);
        Search_Clienti.setBorderPainted(false);
        Search_Clienti.setContentAreaFilled(false);
        Search_Clienti.setEnabled(false);
        Search_Clienti.setFocusable(false);
        Search_Clienti.setHorizontalTextPosition(SwingConstants.CENTER);
        Search_Clienti.setMargin(new java.awt.Insets(2, 5, 2, 5));
        Search_Clienti.setPressedIcon(Main.RetrieveIcon("search_16"));
        Search_Clienti.setVerticalTextPosition(SwingConstants.BOTTOM);
        Search_Clienti.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                Search_ClientiActionPerformed(evt);
            }
        });

        text_idcliente.setEditable(false);
        text_idcliente.setFont(new java.awt.Font("DejaVu Serif", 0, 12));
        text_idcliente.setToolTipText("Codice Cliente autogenerato");
        text_idcliente.setBorder(new RoundedBorder(RADIUS));

        cybFormLabel = new cybFormLabel();
        cybFormLabel.setText("Ragione sociale");
        GroupLayout gl_PanelMain = new GroupLayout(PanelMain);
        // The top row holds the company name at 300 wide, the client panel at 513, then the hidden
        // id and code fields at 91 each. The tabs fill the full width underneath with a preferred
        // height of 420.
        gl_PanelMain.setHorizontalGroup(
                gl_PanelMain.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(gl_PanelMain.createSequentialGroup().addGroup(gl_PanelMain.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(gl_PanelMain.createSequentialGroup().addGap(6).addGroup(gl_PanelMain.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(text_ragsoc, GroupLayout.PREFERRED_SIZE, 300, GroupLayout.PREFERRED_SIZE).addComponent(cybFormLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addGap(25).addComponent(panel_cliente, GroupLayout.PREFERRED_SIZE, 513, GroupLayout.PREFERRED_SIZE).addGap(25).addGroup(gl_PanelMain.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(gl_PanelMain.createSequentialGroup().addComponent(text_idcliente, GroupLayout.PREFERRED_SIZE, 91, GroupLayout.PREFERRED_SIZE).addGap(18).addComponent(text_cod, GroupLayout.PREFERRED_SIZE, 91, GroupLayout.PREFERRED_SIZE)).addComponent(lab_codice))).addComponent(tab_main, GroupLayout.DEFAULT_SIZE, 1111, Short.MAX_VALUE)).addGap(0)));
        gl_PanelMain.setVerticalGroup(gl_PanelMain.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(gl_PanelMain.createSequentialGroup().addGroup(gl_PanelMain.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(gl_PanelMain.createSequentialGroup().addGap(6).addComponent(lab_codice).addGap(1).addGroup(gl_PanelMain.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(text_cod, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(text_idcliente, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))).addGroup(gl_PanelMain.createSequentialGroup().addGap(6).addGroup(gl_PanelMain.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(panel_cliente, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGroup(gl_PanelMain.createSequentialGroup().addComponent(cybFormLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(1).addComponent(text_ragsoc, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))).addGap(11).addComponent(tab_main, GroupLayout.PREFERRED_SIZE, 420, Short.MAX_VALUE)));

        GroupLayout gl_panel_cliente = new GroupLayout(panel_cliente);
        // The search button starts 101 from the left, just past the 100-wide client-code field.
        // The description field starts 2 after the wider of the two (101 plus 23 equals 124), that
        // is at 126.
        gl_panel_cliente.setHorizontalGroup(gl_panel_cliente.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(gl_panel_cliente.createSequentialGroup().addGroup(gl_panel_cliente.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(gl_panel_cliente.createSequentialGroup().addGap(101).addComponent(Search_Clienti, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)).addComponent(cliente_text, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)).addGap(2).addComponent(text_cliente, GroupLayout.DEFAULT_SIZE, 369, Short.MAX_VALUE)).addComponent(lab_cliente));
        gl_panel_cliente.setVerticalGroup(gl_panel_cliente.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(gl_panel_cliente.createSequentialGroup().addComponent(lab_cliente).addGap(1).addGroup(gl_panel_cliente.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(text_cliente, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGroup(gl_panel_cliente.createSequentialGroup().addGap(1).addComponent(Search_Clienti, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)).addComponent(cliente_text, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap()));
        panel_cliente.setLayout(gl_panel_cliente);

        PanelMain.setLayout(gl_PanelMain);

        but_exit = new JButton();
        but_exit.setIcon(Main.RetrieveIcon("LogOut_24x24"));
        but_exit.setToolTipText("Esci");
        but_exit.setBorderPainted(false);
        but_exit.setFocusable(false);
        but_exit.setHorizontalTextPosition(SwingConstants.CENTER);
        but_exit.setVerticalTextPosition(SwingConstants.BOTTOM);
        but_exit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                but_exitActionPerformed();
            }
        });

        ToolBar = new cybToolBar();
        // Each toolbar event calls the matching handler; the mail, import, button-pressed,
        // button-added and button-removed events are left empty here.
        ToolBar.addToolBarEventListener(new cybToolBarEventListener() {
            public void cybToolBarEventNew(cybToolBarEvent evt) {
                but_newActionPerformed();
            }

            public void cybToolBarEventEdit(cybToolBarEvent evt) {
                but_editActionPerformed();
            }

            public void cybToolBarEventSave(cybToolBarEvent evt) {
                but_saveActionPerformed();
            }

            public void cybToolBarEventPrint(cybToolBarEvent evt) {
                but_printActionPerformed();
            }

            public void cybToolBarEventSearch(cybToolBarEvent evt) {
                but_searchActionPerformed();
            }

            public void cybToolBarEventLaunch(cybToolBarEvent evt) {
                but_launchActionPerformed();
            }

            public void cybToolBarEventBegin(cybToolBarEvent evt) {
                but_beginActionPerformed();
            }

            public void cybToolBarEventPrev(cybToolBarEvent evt) {
                but_prevActionPerformed();
            }

            public void cybToolBarEventNext(cybToolBarEvent evt) {
                but_nextActionPerformed();
            }

            public void cybToolBarEventEnd(cybToolBarEvent evt) {
                but_endActionPerformed();
            }

            public void cybToolBarEventUndo(cybToolBarEvent evt) {
                but_undoActionPerformed();
            }

            public void cybToolBarEventDelete(cybToolBarEvent evt) {
                but_deleteActionPerformed();
            }

            public void cybToolBarEventExit(cybToolBarEvent evt) {
                but_exitActionPerformed();
            }

            public void cybToolBarEventButtonPressed(cybToolBarEvent evt) {
            }

            public void cybToolBarEventButtonAdded(cybToolBarEvent evt) {
            }

            public void cybToolBarEventButtonRemoved(cybToolBarEvent evt) {
            }

            public void cybToolBarEventMail(cybToolBarEvent evt) {
            }

            public void cybToolBarEventImport(cybToolBarEvent evt) {
            }
        });

        StatusBar = new cybStatusBar();

        GroupLayout groupLayout = new GroupLayout(getContentPane());
        groupLayout.setHorizontalGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(PanelContainer, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        // The content pane's preferred height is 557, and it grows with the frame.
        groupLayout.setVerticalGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(PanelContainer, GroupLayout.PREFERRED_SIZE, 557, Short.MAX_VALUE));
        getContentPane().setLayout(groupLayout);

        // The container takes the frame's name, anag_destinatari.
        PanelContainer.setName(getName()); // NOI18N

        text_intestazione.SetBorder();
        text_piede.SetBorder();
        // The three text panes start non-opaque, so the panel background shows through until
        // attivaCampi makes them opaque.
        text_indirizzo.SetBorder();

        text_indirizzo.setEditable(false);
        GroupLayout gl_frame_ind = new GroupLayout(frame_ind);
        gl_frame_ind.setHorizontalGroup(gl_frame_ind.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(gl_frame_ind.createSequentialGroup().addGap(6).addGroup(gl_frame_ind.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(lab_reg).addComponent(combo_regione, GroupLayout.PREFERRED_SIZE, 307, GroupLayout.PREFERRED_SIZE).addGroup(gl_frame_ind.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(gl_frame_ind.createSequentialGroup().addComponent(panel_indirizzo, GroupLayout.PREFERRED_SIZE, 307, GroupLayout.PREFERRED_SIZE).addGap(25).addGroup(gl_frame_ind.createParallelGroup(GroupLayout.Alignment.LEADING, false).addComponent(Nazione, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE).addComponent(combo_nazione, GroupLayout.PREFERRED_SIZE, 181, GroupLayout.PREFERRED_SIZE))).addGroup(gl_frame_ind.createSequentialGroup().addGroup(gl_frame_ind.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(combo_provincia, GroupLayout.PREFERRED_SIZE, 131, GroupLayout.PREFERRED_SIZE).addComponent(lab_prov)).addGap(25).addGroup(gl_frame_ind.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(lab_city).addComponent(combo_citta, GroupLayout.PREFERRED_SIZE, 151, GroupLayout.PREFERRED_SIZE)).addGap(25).addGroup(gl_frame_ind.createParallelGroup(GroupLayout.Alignment.LEADING, false).addComponent(lab_cap).addComponent(text_cap, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))).addGroup(gl_frame_ind.createSequentialGroup().addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(lab_indirizzo))).addContainerGap(-1, Short.MAX_VALUE)));
        gl_frame_ind.setVerticalGroup(gl_frame_ind.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(gl_frame_ind.createSequentialGroup().addGap(6).addGroup(gl_frame_ind.createParallelGroup(GroupLayout.Alignment.TRAILING).addGroup(gl_frame_ind.createSequentialGroup().addComponent(lab_indirizzo, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(panel_indirizzo, GroupLayout.PREFERRED_SIZE, 66, GroupLayout.PREFERRED_SIZE)).addGroup(gl_frame_ind.createSequentialGroup().addComponent(Nazione, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE).addGap(1).addComponent(combo_nazione, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))).addGap(11)
                .addComponent(lab_reg).addGap(1).addComponent(combo_regione, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(gl_frame_ind.createParallelGroup(GroupLayout.Alignment.TRAILING).addGroup(gl_frame_ind.createSequentialGroup().addComponent(lab_prov, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE).addGap(1).addComponent(combo_provincia, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addGroup(gl_frame_ind.createSequentialGroup().addGroup(gl_frame_ind.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lab_city, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE).addComponent(lab_cap)).addGap(1).addGroup(gl_frame_ind.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(combo_citta, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(text_cap, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))).addGap(2)));
        frame_ind.setLayout(gl_frame_ind);

        text_intestazione.setEditable(false);
        text_piede.setEditable(false);

        GroupLayout gl_PanelContainer = new GroupLayout(PanelContainer);
        // The toolbar sits on top and PanelMain below it with a preferred height of 487. The
        // status bar is at the bottom, offset 1 from the left.
        gl_PanelContainer.setHorizontalGroup(
                gl_PanelContainer.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(ToolBar, GroupLayout.DEFAULT_SIZE, 1115, Short.MAX_VALUE).addComponent(PanelMain, GroupLayout.DEFAULT_SIZE, 1115, Short.MAX_VALUE).addGroup(gl_PanelContainer.createSequentialGroup().addGap(1).addComponent(StatusBar, GroupLayout.DEFAULT_SIZE, 1114, Short.MAX_VALUE)));
        gl_PanelContainer.setVerticalGroup(
                gl_PanelContainer.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(gl_PanelContainer.createSequentialGroup().addComponent(ToolBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(6).addComponent(PanelMain, GroupLayout.PREFERRED_SIZE, 487, Short.MAX_VALUE).addGap(5).addComponent(StatusBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(0)));
        PanelContainer.setLayout(gl_PanelContainer);

        // initForm receives the four parts only after their layouts are set, and pack then sizes
        // the non-resizable frame from the preferred sizes.
        initForm(PanelContainer, PanelMain, ToolBar, StatusBar);

        pack();
    }

    /**
     * Opens a blank form for a new record. pulisciCampi empties text_cod, so the newid request has
     * to come after it; fetched earlier, the new id would be wiped. The id stays in text_cod, and
     * save sends it with fromnew=1.
     */
    private void but_newActionPerformed() {
        this.fromnew = 1;
        // Attivazione dei campi
        attivaCampi();
        // Pulizia dei campi
        pulisciCampi();
        // Attivazione buttons
        ButtonStateEdit();
        // The reply must carry a nuovoID element; its text becomes the code of the new record.
        Document XMLNew = Main.ServerCall("anagrafiche/destinatari", "RPC_azione=newid");
        this.text_cod.setText(XMLNew.getElementsByTagName("nuovoID").item(0).getTextContent());
        Main.RequestFocus(this.text_ragsoc);


    }

    /**
     * Reloads the current record first so that isLocked and every field reflect the server. It
     * then either reports the lock or requests one and opens the fields for editing with
     * fromnew=0.
     */
    private void but_editActionPerformed() {
        this.fromnew = 0;
        Main.Cursor(true);
        // A delta of 0 with idstart reads the same record again.
        getDestinatario(idstart, 0);


        // ATTENZIONE CONTROLLARE SE IL PROCESSO E' STATO APERTO
        if (this.isLocked) {
            // Se è bloccato
            cybMessage.LOCK(this, "Destinatario");
        } // Altrimenti se non è bloccato
        else {

            // Controlla se è aperto
            Document lock = Main.ServerCall("anagrafiche/destinatari", "RPC_azione=lock&iddest=".concat(this.idstart));
            // The lock request carries idstart. A lock element reading INUSE is handled like a
            // locked record; any other value shows the lock icon and opens the fields.
            if (lock.getElementsByTagName("lock").item(0).getTextContent().equals("INUSE")) {
                cybMessage.LOCK(this, "Destinatario");
            } // se non è aperto
            else {
                // Attivo icona lock
                StatusBar.setLockVisible(true);

                // Attivazione dei campi
                this.tab_anag.requestFocusInWindow();
                // Edit buttons are set first and the fields opened after, in the same order new
                // uses.
                ButtonStateEdit();
                attivaCampi();

            }


        }
        // Runs on every path, so the busy cursor set above is cleared even when the lock is
        // refused.
        Main.Cursor(false);
        Main.RequestFocus(this.text_ragsoc);
    }

    /**
     * Resets the error colours, sends every field in one save request and reads the reply. A blank
     * errori element means the request was accepted, and stato then chooses between success and a
     * duplicate code; a non-blank errori marks fields and lists the messages.
     */
    private void but_saveActionPerformed() {
        defaultColor();
        // An ampersand in the company name or in a place name is sent as %26 so it is not read as
        // a parameter separator (the text fields and panes send it so already).
        Document XMLSave = Main.ServerCall("anagrafiche/destinatari", "RPC_azione=save&iddest=".concat(text_cod.getText()).concat("&idcli=").concat(text_idcliente.getText()).concat("&codcliente=").concat(cliente_text.getText()).concat("&ragsoc=").concat(text_ragsoc.getText().replace("&", "%26")).concat("&indirizzo=").concat(text_indirizzo.getText()).concat("&cap=").concat(text_cap.getText()).concat("&citta=").concat(combo_citta.getText().replace("&", "%26")).concat("&prov=").concat(combo_provincia.getText().replace("&", "%26")).concat("&regione=").concat(combo_regione.getText().replace("&", "%26")).concat("&nazione=").concat(combo_nazione.getSelectedItemID()).concat("&tel1=").concat(text_tel1.getText()).concat("&fax=").concat(text_fax1.getText()).concat("&piva=").concat(text_pi.getText()).concat("&email=").concat(text_mail.getText()).concat("&refnome=").concat(text_referente.getText()).concat("&intestazione=").concat(text_intestazione.getText()).concat("&piede=").concat(text_piede.getText()).concat("&fromnew=").concat(String.valueOf(fromnew)));
        // errori, stato and testo are read with item(0), so the reply must carry each element that
        // its branch reaches.
        if (XMLSave.getElementsByTagName("errori").item(0).getTextContent().trim().equals("")) {
            if (XMLSave.getElementsByTagName("stato").item(0).getTextContent().trim().equals("OK")) {
                cybMessage.MSGSAVEOK(this);
                // The saved code becomes the current record before the reload, so the form shows
                // what was just stored.
                this.idstart = text_cod.getText();
                StatusBar.setLockVisible(false);
                ButtonStateVis();
                disattivaCampi();
                // Pulizia dei campi
                pulisciCampi();
                // Ricaricamento del destinatario salvato
                getDestinatario(idstart, 0);
            } else {
                // USED puts the error border and background on the code field; nothing else in the
                // form changes.
                if (XMLSave.getElementsByTagName("stato").item(0).getTextContent().trim().equals("USED")) {
                    cybMessage.MSGSAVEUSED(this, "Codice");
                    text_cod.setBorder(new RoundedBorder(RADIUS, Main.errorBorder));
                    text_cod.setBackground(Main.errorBg);
                }
            }
        } else {
            // errori is split on commas and passed to PanelMain.setErrors with true; for example,
            // "1,5" becomes the array {"1","5"}.
            PanelMain.setErrors(XMLSave.getElementsByTagName("errori").item(0).getTextContent().toString().split(","), true);

            // testo is split the same way and shown as one message list; the code does not pair
            // these messages with the entries of errori.
            String[] testi = XMLSave.getElementsByTagName("testo").item(0).getTextContent().toString().split(",");
            cybMessage.MSGERRORS(this, testi);
        }
    }

    /**
     * Shows a not-implemented notice and does nothing else.
     */
    private void but_printActionPerformed() {
        cybMessage.MSGNOTIMPLEMENTED(this);

    }

    /**
     * Switches to search mode. The fields are cleared and opened so they act as filters, the
     * search buttons are shown, and statusInfo becomes 2, which Annulla and formWindowClosing
     * read.
     */
    private void but_searchActionPerformed() {
        this.search = 1;
        // Pulizia.
        pulisciCampi();
        // ATTIVARE i CAMPI
        attivaCampi();
        // CAMBIARE BUTTONS
        ButtonStateSearch();
        // CAMBIARE lo status
        statusInfo = 2;
        Main.RequestFocus(this.text_ragsoc);
    }

    /**
     * Callback from the search form. With search 1, column 0 is read as a destination id and that
     * record is loaded; with search 2, columns 1 and 2 are read as client code and description. An
     * out-of-range row such as -1 leaves the fields and the search mode as they were.
     */
    @Override
    public void Get(cybTable modelSearch, int rowselect) {
        // modelSearch = rappresentazione del risultato di ricerca
        // rowselect= riga selezionata
        if (rowselect >= 0 && rowselect < modelSearch.getRowCount()) {
            if (this.search == 1) {
                this.idstart = modelSearch.getValueAt(rowselect, 0).toString();
                // RECUPERO DEL DESTINATARIO
                // Pulire i campi
                pulisciCampi();
                // The filter entries are cleared and the fields locked before the chosen record
                // loads.
                disattivaCampi();
                ButtonStateVis();
                ToolBar.buttonManager(0);
                getDestinatario(idstart, 0);
            }
            if (this.search == 2) {
                this.cliente_text.setText(modelSearch.getValueAt(rowselect, 1).toString());
                this.text_cliente.setText(modelSearch.getValueAt(rowselect, 2).toString());
            }
            // Reset only after a valid row, so an invalid pick keeps the pending search kind.
            this.search = 0;
        }
    }

    /**
     * Sends the filters typed in search mode. Client users filter by their own idcliente and other
     * users by the typed client code. City and nation are sent as the combos' selected IDs, and
     * the company name is sent as typed.
     */
    private void but_launchActionPerformed() {
        Document XMLSearch;
        if (this.iscli == true) {
            XMLSearch = Main.ServerCall("anagrafiche/destinatari", "RPC_azione=search&iddest=".concat(this.text_cod.getText()).concat("&ragsoc=").concat(text_ragsoc.getText()).concat("&citta=").concat(this.combo_citta.getSelectedItemID()).concat("&nazione=").concat(this.combo_nazione.getSelectedItemID()).concat("&idcliente=").concat(this.text_idcliente.getText()));
        } else {
            XMLSearch = Main.ServerCall("anagrafiche/destinatari", "RPC_azione=search&iddest=".concat(this.text_cod.getText()).concat("&ragsoc=").concat(text_ragsoc.getText()).concat("&citta=").concat(this.combo_citta.getSelectedItemID()).concat("&nazione=").concat(this.combo_nazione.getSelectedItemID()).concat("&codcliente=").concat(cliente_text.getText()));
        }
        // Marks the pick as a destination search so that Get loads the chosen id.
        this.search = 1;
        // Opens the search form with this frame as target; the chosen row comes back through Get.
        Main.ApriFaseRicerca("search_form", XMLSearch, this, "", "");
    }


    /**
     * The navigation buttons each send idstart with one of the inherited DELTA_ constants;
     * getDestinatario then moves idstart to the record the server returned.
     */
    private void but_beginActionPerformed() {
        getDestinatario(this.idstart, DELTA_PRIMO);
    }


    private void but_prevActionPerformed() {
        getDestinatario(this.idstart, DELTA_PRECEDENTE);

    }


    private void but_nextActionPerformed() {
        getDestinatario(this.idstart, DELTA_SUCCESSIVO);

    }


    private void but_endActionPerformed() {
        getDestinatario(this.idstart, DELTA_ULTIMO);

    }


    /**
     * Asks for confirmation and, on an answer of 0, sends the delete with the shown code and
     * client id. USED reports that the record cannot be removed. OK reloads from idstart with
     * delta -999 when the reply's prev element is empty and with -1 otherwise. Any other stato
     * leaves the form unchanged.
     */
    private void but_deleteActionPerformed() {
        int res = cybMessage.CFRDELETE(this, "il destinatario \"".concat(text_ragsoc.getText()).concat("\""));
        if (res == 0) {
            Document del = Main.ServerCall("anagrafiche/destinatari", "RPC_azione=delete&iddest=".concat(this.text_cod.getText()).concat("&idcliente=").concat(this.text_idcliente.getText()));
            if (del.getElementsByTagName("stato").item(0).getTextContent().equals("USED")) {
                cybMessage.MSGNODELETE(this, "destinatario");
            } else {
                if (del.getElementsByTagName("stato").item(0).getTextContent().equals("OK")) {
                    if (del.getElementsByTagName("prev").item(0).getTextContent().isEmpty()) {
                        getDestinatario(this.idstart, -999);
                    } else {
                        getDestinatario(this.idstart, -1);
                    }

                }

            }


        }
    }


    /**
     * Releases the server lock on idstart and hides the lock icon, then lets Annulla restore the
     * view for the current statusInfo.
     */
    private void but_undoActionPerformed() {
        Main.ServerCall("anagrafiche/destinatari", "RPC_azione=unlock&iddest=".concat(this.idstart));
        StatusBar.setLockVisible(false);
        Annulla();
    }

    /**
     * Case 0 does nothing. Case 1 asks before discarding. Case 2 rebuilds the two tabs and reloads
     * the current record in view mode, and case 3 rebuilds the tabs and returns to search mode.
     * Any other value reloads without asking.
     */
    @Override
    public void Annulla() {
        int res = 0;
        switch (statusInfo) {
            // Caso Visualizzazione
            case 0:
                break;
            // Caso Nuovo
            case 1:
                // Only an answer of 0 discards; every confirmation check in this class treats 0 as
                // yes.
                res = cybMessage.CFRUNDO(this);
                if (res == 0) {
                    defaultColor();
                    pulisciCampi();
                    disattivaCampi();
                    ButtonStateVis();
                    getDestinatario(this.idstart, 0);
                    this.tab_anag.requestFocusInWindow();
                }
                break;
            // Caso Ricerca
            case 2:
                // removeAll followed by two addTab calls puts the same two panels back in their
                // original order; revalidate and repaint make the change show.
                this.tab_main.removeAll();
                this.tab_main.addTab("Anagrafica", null, tab_anag, "Dati anagrafici");
                this.tab_main.addTab("Intestazione", null, tab_inte, "Intestazioni Azienda");
                this.tab_main.revalidate();
                this.tab_main.repaint();
                defaultColor();
                pulisciCampi();
                disattivaCampi();
                ButtonStateVis();
                getDestinatario(this.idstart, 0);
                break;
            // Caso EDIT
            case 3:
                this.tab_main.removeAll();
                this.tab_main.addTab("Anagrafica", null, tab_anag, "Dati anagrafici");
                this.tab_main.addTab("Intestazione", null, tab_inte, "Intestazioni Azienda");
                this.tab_main.revalidate();
                this.tab_main.repaint();
                // Goes back to filter entry rather than view mode and keeps whatever the fields
                // hold.
                ButtonStateSearch();
                statusInfo = 2;
                break;
            // Caso Default Visualizzazione
            default:
                defaultColor();
                pulisciCampi();
                disattivaCampi();
                ButtonStateVis();
                getDestinatario(this.idstart, 0);
                this.tab_anag.requestFocusInWindow();
                break;
        }
    }


    /**
     * Sends a WINDOW_CLOSING event to this frame, so the exit button takes the same path as the
     * title-bar close button.
     */
    private void but_exitActionPerformed() {
        processWindowEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
    }


    /**
     * The frame uses DO_NOTHING_ON_CLOSE, so this handler alone decides whether it closes. In
     * state 1, a declined confirmation keeps the window open. Every path that closes releases the
     * record's lock as Undo does, reloads the current record and detaches from the shared server,
     * so the disposed frame gets no more queue events.
     */
    private void formWindowClosing(WindowEvent evt) {
        // Caso Ricerca
        if (this.statusInfo == 2) {
            // Search mode closes without a confirmation dialog.
            Main.ServerCall("anagrafiche/destinatari", "RPC_azione=unlock&iddest=".concat(this.idstart));
            getDestinatario(this.idstart, 0);
            this.dispose();
            srv.removeServerEventListener(this);
        } else {
            // Caso generale
            if (this.statusInfo == 1) {
                // Any answer other than 0 returns without unlocking, so the frame stays open and
                // unchanged.
                int res = cybMessage.CFRUNDO(this);
                if (res == 0) {
                    Main.ServerCall("anagrafiche/destinatari", "RPC_azione=unlock&iddest=".concat(this.idstart));
                    getDestinatario(this.idstart, 0);
                    this.dispose();
                    srv.removeServerEventListener(this);
                }
            }// Caso Default Visualizzazione
            else {
                Main.ServerCall("anagrafiche/destinatari", "RPC_azione=unlock&iddest=".concat(this.idstart));
                getDestinatario(this.idstart, 0);
                this.dispose();
                srv.removeServerEventListener(this);
            }
        }
    }


    /**
     * A text pane would insert a tab character. Consuming the key leaves the text unchanged and
     * moves focus to the region combo instead.
     */
    private void text_indirizzoKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_TAB) {
            combo_regione.requestFocusInWindow();
            evt.consume();
        }
    }


    /**
     * Consumed for the same reason as in the address pane, with focus going to the footer.
     */
    private void text_intestazioneKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_TAB) {
            text_piede.requestFocus();
            evt.consume();
        }
    }


    private void text_piedeKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_TAB) {
            text_pathLogo.requestFocus();
            evt.consume();
        }
    }


    /**
     * Opens a file chooser limited by cybFile.ImageFilter. An approved file's absolute path goes
     * into text_pathLogo and is previewed as an ImageIcon in label_logo; cancelling leaves both
     * unchanged.
     */
    private void but_sfogliaActionPerformed(ActionEvent evt) {
        if (but_sfoglia.isEnabled() == true) {
            JFileChooser FC = new JFileChooser();
            FC.setFileFilter(cybFile.ImageFilter);
            // The dialog is modal with this frame as parent, so the code below runs only after the
            // user closes it.
            int res = FC.showOpenDialog(this);
            if (res == JFileChooser.APPROVE_OPTION) {
                String pathlogo = FC.getSelectedFile().getAbsolutePath();
                text_pathLogo.setText(pathlogo);
                label_logo.setIcon(new ImageIcon(pathlogo));
                panel_anteprima.revalidate();
                panel_anteprima.repaint();
            }
        }
    }


    /**
     * Drops a typed character once the text is already longer than 71 characters. At 71 characters
     * one more is accepted, giving 72, and at 72 the next one is consumed.
     */
    private void text_indirizzoKeyTyped(KeyEvent evt) {
        if (text_indirizzo.getText().length() > 71) {
            evt.consume();
        }
    }


    /**
     * Blanks the CAP when cybNum.checkINT rejects its text, so only text that the check accepts
     * stays in the field.
     */
    private void text_capFocusLost(FocusEvent evt) {
        if (cybNum.checkINT(text_cap.getText()) == false) {
            text_cap.setText(null);
        }
    }


    /**
     * Clears the regions and then branches on the selected nation ID. For any ID other than IT,
     * the province combo gets the entry EE "Provincia Estera", selected at once, and no region
     * lookup is made. For IT, each regione element in the reply becomes one entry with its id and
     * nome.
     */
    private void combo_nazioneItemStateChanged(ItemEvent evt) {
        combo_regione.removeAllItems();

        //Caso NON Italiana
        if (combo_nazione.getSelectedItemID().equals("IT") == false) {
            // Returning here skips the server call, so a foreign nation never loads regions.
            combo_provincia.addItem("EE", "Provincia Estera");
            combo_provincia.setSelectedIndex(0);
            return;
        }

        //Caso Italiana

        //Caricamento Regioni
        Document regioni = Main.ServerCall("tabelle/regioni", "RPC_azione=fill");
        NodeList NLregioni = regioni.getElementsByTagName("regione");
        for (int i = 0; i < NLregioni.getLength(); i++) {
            cybMultiString tmpregioni = new cybMultiString();
            // Children are matched by node name, so id and nome can come in any order; a missing
            // child leaves that part of the entry unassigned.
            for (int j = 0; j < NLregioni.item(i).getChildNodes().getLength(); j++) {
                if (NLregioni.item(i).getChildNodes().item(j).getNodeName().equals("id")) {
                    tmpregioni.ID = NLregioni.item(i).getChildNodes().item(j).getTextContent();
                }
                if (NLregioni.item(i).getChildNodes().item(j).getNodeName().equals("nome")) {
                    tmpregioni.Descr = NLregioni.item(i).getChildNodes().item(j).getTextContent();
                }
            }

            combo_regione.addItem(tmpregioni);
        }

        combo_regione.revalidate();
        combo_regione.repaint();


    }


    /**
     * Clears the provinces first, so a blank region leaves the province list empty instead of
     * stale. Otherwise it loads the provinces of the selected region id.
     */
    private void combo_regioneItemStateChanged(ItemEvent evt) {
        combo_provincia.removeAllItems();
        if (combo_regione.getSelectedItemID().equals("")) {
            return;
        }

        // idregione is the selected region's ID; each provincia element becomes an entry, read the
        // same way as the regions.
        Document province = Main.ServerCall("tabelle/province", "RPC_azione=fill&idregione=".concat(combo_regione.getSelectedItemID()));

        NodeList NLprovince = province.getElementsByTagName("provincia");
        for (int i = 0; i < NLprovince.getLength(); i++) {
            cybMultiString prov = new cybMultiString();
            for (int j = 0; j < NLprovince.item(i).getChildNodes().getLength(); j++) {
                if (NLprovince.item(i).getChildNodes().item(j).getNodeName().equals("id")) {
                    prov.ID = NLprovince.item(i).getChildNodes().item(j).getTextContent();
                }
                if (NLprovince.item(i).getChildNodes().item(j).getNodeName().equals("nome")) {
                    prov.Descr = NLprovince.item(i).getChildNodes().item(j).getTextContent();
                }
            }
            combo_provincia.addItem(prov);
        }
        combo_provincia.repaint();
        combo_provincia.revalidate();

    }


    /**
     * Same pattern one level down: it clears the cities, stops on a blank province id, and
     * otherwise loads the comune elements for idprovincia.
     */
    private void combo_provinciaItemStateChanged(ItemEvent evt) {
        combo_citta.removeAllItems();
        if (combo_provincia.getSelectedItemID().equals("")) {
            return;
        }

        Document comuni = Main.ServerCall("tabelle/comuni", "RPC_azione=fill&idprovincia=".concat(combo_provincia.getSelectedItemID()));

        NodeList NLcomuni = comuni.getElementsByTagName("comune");
        for (int i = 0; i < NLcomuni.getLength(); i++) {
            cybMultiString city = new cybMultiString();
            for (int j = 0; j < NLcomuni.item(i).getChildNodes().getLength(); j++) {
                if (NLcomuni.item(i).getChildNodes().item(j).getNodeName().equals("id")) {
                    city.ID = NLcomuni.item(i).getChildNodes().item(j).getTextContent();
                }
                if (NLcomuni.item(i).getChildNodes().item(j).getNodeName().equals("nome")) {
                    city.Descr = NLcomuni.item(i).getChildNodes().item(j).getTextContent();
                }
            }
            combo_citta.addItem(city);
        }

        combo_citta.revalidate();
        combo_citta.repaint();
    }


    /**
     * Starts a client search with the typed code as filter; setting search to 2 makes Get copy the
     * chosen code and description into the client fields.
     */
    private void Search_ClientiActionPerformed(ActionEvent evt) {
        this.search = 2;
        Document XMLSearch = Main.ServerCall("anagrafiche/destinatari", "RPC_azione=searchClienti&cliente=".concat(cliente_text.getText()));
        Main.ApriFaseRicerca("search_form", XMLSearch, this, "", "");
    }

    /**
     * Opens the form for input. The client picker opens only for non-client users, and the code
     * field stays read-only because its value comes from the server or from a load.
     */
    private void attivaCampi() {
        // Attivazione Campi
        if (this.iscli == false) {
            this.cliente_text.setEditable(true);
            this.Search_Clienti.setEnabled(true);
            this.cliente_text.setWhite();
        }
        this.text_cod.setEditable(false);
        this.text_ragsoc.setEditable(true);
        this.text_indirizzo.setEditable(true);
        // Text panes become opaque while editable so that their white background paints;
        // disattivaCampi turns this off again.
        this.text_indirizzo.setOpaque(true);
        this.text_indirizzo.revalidate();
        this.text_indirizzo.repaint();
        this.combo_regione.setEnabled(true);
        this.text_cap.setEditable(true);
        this.combo_provincia.setEnabled(true);
        this.combo_citta.setEnabled(true);
        this.combo_nazione.setEnabled(true);
        this.text_pi.setEditable(true);
        this.text_referente.setEditable(true);
        this.text_tel1.setEditable(true);
        this.text_fax1.setEditable(true);
        this.text_mail.setEditable(true);
        this.text_intestazione.setEditable(true);
        this.text_intestazione.setOpaque(true);
        this.text_piede.setEditable(true);
        this.text_piede.setOpaque(true);
        this.text_pathLogo.setEditable(true);
        this.but_sfoglia.setEnabled(true);

        // Colore dei campi
        this.text_cod.setWhite();
        // setWhite gives every input the input background, including the read-only code field.
        this.text_ragsoc.setWhite();
        this.text_indirizzo.setWhite();
        this.combo_regione.setWhite();
        this.text_cap.setWhite();
        this.combo_provincia.setWhite();
        this.combo_citta.setWhite();
        this.combo_nazione.setWhite();
        this.text_pi.setWhite();
        this.text_referente.setWhite();
        this.text_tel1.setWhite();
        this.text_fax1.setWhite();
        this.text_mail.setWhite();
        this.text_intestazione.setWhite();
        this.text_piede.setWhite();
        this.text_pathLogo.setWhite();
    }

    /**
     * Empties the inputs for a new record or a search. The client fields are cleared only for
     * non-client users; for client users they keep whatever they hold, such as the company id set
     * by the constructor.
     */
    private void pulisciCampi() {
        // Pulizia valori di default dei campi
        if (this.iscli == false) {
            this.cliente_text.setText("");
            this.text_idcliente.setText("");
            this.text_cliente.setText("");
        }

        // Pulizia Campi
        this.text_cod.setText(null);
        this.text_ragsoc.setText(null);
        this.text_indirizzo.setText(null);
        this.combo_regione.clearSelection();
        this.text_cap.setText(null);
        this.combo_provincia.clearSelection();
        this.combo_citta.clearSelection();
        this.combo_nazione.clearSelection();
        this.text_pi.setText(null);
        this.text_referente.setText(null);
        this.text_tel1.setText(null);
        this.text_fax1.setText(null);
        this.text_mail.setText(null);
        this.text_intestazione.setText(null);
        this.text_piede.setText(null);
        this.text_pathLogo.setText(null);
    }

    /**
     * Makes every input read-only, including the client picker for all user types, hides the text
     * panes' backgrounds and clears the error state of each field.
     */
    private void disattivaCampi() {
        this.cliente_text.setEditable(false);
        this.Search_Clienti.setEnabled(false);
        this.text_cliente.setEditable(false);
        this.text_cod.setEditable(false);
        this.text_ragsoc.setEditable(false);
        this.text_indirizzo.setEditable(false);
        this.text_indirizzo.setOpaque(false);
        this.combo_regione.setEnabled(false);
        this.text_cap.setEditable(false);
        this.combo_provincia.setEnabled(false);
        this.combo_citta.setEnabled(false);
        this.combo_nazione.setEnabled(false);
        this.text_pi.setEditable(false);
        this.text_referente.setEditable(false);
        this.text_tel1.setEditable(false);
        this.text_fax1.setEditable(false);
        this.text_mail.setEditable(false);
        this.text_intestazione.setEditable(false);
        this.text_intestazione.setOpaque(false);
        this.text_piede.setEditable(false);
        this.text_piede.setOpaque(false);
        this.text_pathLogo.setEditable(false);
        this.but_sfoglia.setEnabled(false);

        // The client fields' error state is cleared for both user types, even though attivaCampi
        // opens them only for non-client users.
        this.cliente_text.setErrors(false);
        this.text_cliente.setErrors(false);

        this.text_cod.setErrors(false);
        this.text_ragsoc.setErrors(false);
        this.text_indirizzo.setErrors(false);
        this.combo_regione.setErrors(false);
        this.text_cap.setErrors(false);
        this.combo_provincia.setErrors(false);
        this.combo_citta.setErrors(false);
        this.combo_nazione.setErrors(false);
        this.text_pi.setErrors(false);
        this.text_referente.setErrors(false);
        this.text_tel1.setErrors(false);
        this.text_fax1.setErrors(false);
        this.text_mail.setErrors(false);
        this.text_intestazione.setErrors(false);
        this.text_piede.setErrors(false);
        this.text_pathLogo.setErrors(false);


    }

    /**
     * The three wrappers pass 0, 2 and 1 to buttonManager; getDestinatario and Get also call
     * buttonManager(0) directly.
     */
    private void ButtonStateVis() {
        ToolBar.buttonManager(0);
    }

    private void ButtonStateSearch() {
        ToolBar.buttonManager(2);
    }

    private void ButtonStateEdit() {
        ToolBar.buttonManager(1);
    }

    /**
     * Restores the default border and background on the fields that can carry an error highlight.
     * text_mail's current background is the reference colour, and the client description takes the
     * panel's background instead.
     */
    private void defaultColor() {
        this.cliente_text.setBorder(new RoundedBorder(RADIUS, Main.defaultBorder));
        this.cliente_text.setBackground(this.text_mail.getBackground());
        this.text_cliente.setBorder(new RoundedBorder(RADIUS, Main.defaultBorder));
        this.text_cliente.setBackground(this.panel_cliente.getBackground());
        this.text_ragsoc.setBorder(new RoundedBorder(RADIUS, Main.defaultBorder));
        this.text_ragsoc.setBackground(this.text_mail.getBackground());
        this.panel_indirizzo.setBorder(new RoundedBorder(RADIUS, Main.defaultBorder));
        this.text_indirizzo.setBackground(this.text_mail.getBackground());
        this.text_cap.setBorder(new RoundedBorder(RADIUS, Main.defaultBorder));
        this.text_cap.setBackground(this.text_mail.getBackground());
        this.combo_provincia.setBorder(new RoundedBorder(RADIUS, Main.defaultBorder));
        this.combo_provincia.setBackground(this.text_mail.getBackground());
        this.combo_regione.setBorder(new RoundedBorder(RADIUS, Main.defaultBorder));
        this.combo_regione.setBackground(this.text_mail.getBackground());
        this.combo_citta.setBorder(new RoundedBorder(RADIUS, Main.defaultBorder));
        this.combo_citta.setBackground(this.text_mail.getBackground());
        this.combo_nazione.setBorder(new RoundedBorder(RADIUS, Main.defaultBorder));
        this.combo_nazione.setBackground(this.text_mail.getBackground());
        this.text_tel1.setBorder(new RoundedBorder(RADIUS, Main.defaultBorder));
        this.text_tel1.setBackground(this.text_mail.getBackground());
        this.text_pi.setBorder(new RoundedBorder(RADIUS, Main.defaultBorder));
        this.text_pi.setBackground(this.text_mail.getBackground());
    }

    /**
     * Button set for an empty result: only new and exit stay enabled, so a user with no records
     * can still create one.
     */
    public void ButtonNoDest() {
        ToolBar.getButton("but_new").setEnabled(true);
        ToolBar.getButton("but_edit").setEnabled(false);
        ToolBar.getButton("but_save").setEnabled(false);
        ToolBar.getButton("but_print").setEnabled(false);
        ToolBar.getButton("but_search").setEnabled(false);
        ToolBar.getButton("but_launch").setEnabled(false);
        ToolBar.getButton("but_begin").setEnabled(false);
        ToolBar.getButton("but_prev").setEnabled(false);
        ToolBar.getButton("but_next").setEnabled(false);
        ToolBar.getButton("but_end").setEnabled(false);
        ToolBar.getButton("but_delete").setEnabled(false);
        ToolBar.getButton("but_undo").setEnabled(false);
        ToolBar.getButton("but_exit").setEnabled(true);
    }

    /**
     * Disables every toolbar action, including new, and enables only the separate but_exit button.
     */
    public void ButtonNoCli() {
        ToolBar.getButton("but_new").setEnabled(false);
        ToolBar.getButton("but_edit").setEnabled(false);
        ToolBar.getButton("but_save").setEnabled(false);
        ToolBar.getButton("but_print").setEnabled(false);
        ToolBar.getButton("but_search").setEnabled(false);
        ToolBar.getButton("but_launch").setEnabled(false);
        ToolBar.getButton("but_begin").setEnabled(false);
        ToolBar.getButton("but_prev").setEnabled(false);
        ToolBar.getButton("but_next").setEnabled(false);
        ToolBar.getButton("but_end").setEnabled(false);
        ToolBar.getButton("but_delete").setEnabled(false);
        ToolBar.getButton("but_undo").setEnabled(false);
        but_exit.setEnabled(true);
    }


    /**
     * Called when the reply has no prev; begin and prev go off before the toolbar gets its own
     * notice.
     */
    private void NavButtonFirst() {
        ToolBar.getButton("but_prev").setEnabled(false);
        ToolBar.getButton("but_begin").setEnabled(false);
        ToolBar.NavButtonFirst();
    }

    private void NavButtonON() {
    }

    /**
     * Mirror of NavButtonFirst for an empty next.
     */
    private void NavButtonLast() {
        ToolBar.getButton("but_next").setEnabled(false);
        ToolBar.getButton("but_end").setEnabled(false);
        ToolBar.NavButtonLast();
    }

    /**
     * Leaves the view and navigation buttons alone: only edit and delete go off, and the lock icon
     * shows.
     */
    private void ButtonDestLocked() {
        ToolBar.getButton("but_edit").setEnabled(false);
        ToolBar.getButton("but_delete").setEnabled(false);
        StatusBar.setLockVisible(true);
    }


    /**
     * Central loader: sends idcliente, the reference id and the delta, then fills the form from
     * the reply. A blank errore fills every field from the destinatario element and updates
     * idstart and isLocked; a non-blank errore is handled as an empty result. The buttons are then
     * set in order: view set, lock, first or last position, and error. The reply must carry
     * errore, prev and next, because each call reads them with item(0).
     */
    private void getDestinatario(String id, int delta) {
        Document Destinatari = Main.ServerCall("anagrafiche/destinatari", "RPC_azione=load&idcliente=".concat(this.text_idcliente.getText()).concat("&iddest=").concat(id).concat("&delta=").concat(String.valueOf(delta)));
        if (Destinatari.getElementsByTagName("errore").item(0).getTextContent().trim().isEmpty()) {
            // Clears the error marks on all cyb components of PanelMain before the new values
            // arrive.
            PanelMain.setErrors(PanelMain.getAllCybComponents(), false);
            System.out.println(Arrays.toString(PanelMain.getAllCybComponents()));
            StatusBar.setLockVisible(false);

            // Disabilitare Buttons //
            PanelMain.svuotaCompenents();
            PanelMain.componentsManager(0);
            ToolBar.buttonManager(0);

            // Preleva gli elementi dentro il file

            Element ElemDest = (Element) Destinatari.getElementsByTagName("destinatario").item(0);
            text_cod.setText(ElemDest.getElementsByTagName("iddest").item(0).getTextContent());
            // idstart follows the returned record, not the requested one. For example, if a next
            // step from idstart 5 returns iddest 7, idstart becomes 7 and the following step
            // starts from 7.
            this.idstart = ElemDest.getElementsByTagName("iddest").item(0).getTextContent();
            cliente_text.setText(ElemDest.getElementsByTagName("idcliente").item(0).getTextContent().trim());
            text_cliente.setText(ElemDest.getElementsByTagName("idclientedesc").item(0).getTextContent().trim());
            // text_idcliente takes the record's idcli, so later delete and client-user launch
            // requests use the loaded record's client.
            text_idcliente.setText(ElemDest.getElementsByTagName("idcli").item(0).getTextContent().trim());
            text_ragsoc.setText(ElemDest.getElementsByTagName("ragsoc").item(0).getTextContent());
            text_indirizzo.setText(ElemDest.getElementsByTagName("indirizzo").item(0).getTextContent());
            text_cap.setText(ElemDest.getElementsByTagName("cap").item(0).getTextContent());
            // The nation is selected by ID among the entries the constructor loaded. Region,
            // province and city are set through setText with the names from the reply.
            combo_nazione.setSelectedItemID(ElemDest.getElementsByTagName("nazione").item(0).getTextContent());
            combo_regione.setText(ElemDest.getElementsByTagName("regione").item(0).getTextContent());
            combo_provincia.setText(ElemDest.getElementsByTagName("prov").item(0).getTextContent());
            combo_citta.setText(ElemDest.getElementsByTagName("citta").item(0).getTextContent());
            text_tel1.setText(ElemDest.getElementsByTagName("tel1").item(0).getTextContent());
            text_fax1.setText(ElemDest.getElementsByTagName("fax").item(0).getTextContent());
            text_pi.setText(ElemDest.getElementsByTagName("piva").item(0).getTextContent());
            text_mail.setText(ElemDest.getElementsByTagName("email").item(0).getTextContent());
            text_referente.setText(ElemDest.getElementsByTagName("refnome").item(0).getTextContent());
            text_intestazione.setText(ElemDest.getElementsByTagName("intestazione").item(0).getTextContent());
            text_piede.setText(ElemDest.getElementsByTagName("piede").item(0).getTextContent());

            // Fine Settaggio Campi //

            this.isLocked = !(ElemDest.getElementsByTagName("lock").item(0).getTextContent().trim().isEmpty());
            // Both branches end with the fields read-only, so a load leaves the form in view mode.
            disattivaCampi();

        }// Gestione del registro zero.
        else {

            // Empty result: only new and exit stay on, the form is cleared, and the client fields
            // are emptied for both user types, including text_idcliente.
            ButtonNoDest();
            pulisciCampi();
            disattivaCampi();
            // These three are cleared here explicitly because pulisciCampi skips them for client
            // users.
            this.cliente_text.setText("");
            this.text_cliente.setText("");
            this.text_idcliente.setText("");
            ToolBar.getButton("but_edit").setEnabled(false);
            ToolBar.getButton("but_delete").setEnabled(false);
        }
        NavButtonON();
        // Runs after both branches; the checks below then turn off whatever the current reply
        // rules out.
        ToolBar.buttonManager(0);
        // after the buttons of the view state, so that a record locked elsewhere keeps edit and
        // delete off
        if (this.isLocked) {
            ButtonDestLocked();
        }

        // An empty prev marks the first position; the text is trimmed before the comparison.
        if (Destinatari.getElementsByTagName("prev").item(0).getTextContent().trim().equals("")) {
            NavButtonFirst();
        }

        if (Destinatari.getElementsByTagName("next").item(0).getTextContent().trim().equals("")) {
            NavButtonLast();
        }

        // In caso di errore disattiva modifica e cancellazione
        if (!Destinatari.getElementsByTagName("errore").item(0).getTextContent().isEmpty()) {
            // Comes last so that a reply carrying an errore keeps edit and delete off, whatever
            // buttonManager(0) enabled.
            ToolBar.getButton("but_edit").setEnabled(false);
            ToolBar.getButton("but_delete").setEnabled(false);
        }


    }


    @Override
    public void cybServerEventCallStarted(cybServerEvent evt) {
    }


    @Override
    public void cybServerEventCallFinished(cybServerEvent evt) {
        if (evt.getSource() instanceof cybServerItem) {
            cybServerItem tmp = (cybServerItem) evt.getSource();
            if (tmp.getName().startsWith("ID:")) {

            }
        }
    }


    /**
     * Acts only after an import. It clears the flag, marks the progress window finished and
     * restores the cursor. It then reloads from id "0" with delta +999, as the constructor does,
     * and reports completion.
     */
    @Override
    public void cybServerEventQueueEnded(cybServerEvent evt) {
        if (importdest == true) {
            importdest = false;
            pbar.finish = 1;
            Main.Cursor(false);
            getDestinatario("0", +999);
            cybMessage.MSGBASE(this, "Importazione completata");
        }
    }


    @Override
    public void cybServerEventQueueElementAdded(cybServerEvent evt) {
    }


    @Override
    public void cybServerEventQueueElementRemoved(cybServerEvent evt) {
    }

    // Variables declaration do not modify
    public cybPanel PanelContainer;
    /**
     * Public fields created in initComponents. PanelContainer, PanelMain, ToolBar and StatusBar
     * are what initForm receives, and the cybFormLabel fields caption the company-name and contact
     * inputs.
     */
    public cybStatusBar StatusBar;
    public cybToolBar ToolBar;
    public cybFormLabel cybFormLabel;
    public cybFormLabel cybFormLabel_1;
    public cybFormLabel cybFormLabel_2;
    public cybFormLabel cybFormLabel_3;
    public cybFormLabel cybFormLabel_4;
    // End of variables declaration
}
