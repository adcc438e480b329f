/*
 * Builds a window that asks the server for a list of shipments, filtered by date range, CEE or
 * non-CEE type, nation and client, and then downloads and opens the resulting PDF. Pressing launch
 * posts the filters to the spedizioni/spedizioni script. An OK reply starts a polling loop: each
 * finished check_sessione call on srv is handled in cybServerEventCallFinished, which updates the
 * status bar and queues the next poll until progress reaches 100. The play and finito flags carry
 * the run state between these callbacks. When the queue ends with finito set,
 * cybServerEventQueueEnded fetches the file named in the launch reply. Stopping the run or closing
 * the window sends the stop action and restores the controls.
 */
package Framework.spedizioni;

import Framework.FrameServer;
import Framework.Main;

import torrelor.check.cybMessage;
import torrelor.disk.cybFile;
import torrelor.http.cybServerEvent;
import torrelor.http.cybServerEventListener;
import torrelor.http.cybServerItem;
import torrelor.swing.cybComboBox;
import torrelor.swing.cybDatePicker;
import torrelor.swing.cybFrame;
import torrelor.swing.cybLayerWait;
import torrelor.swing.cybPanel;
import torrelor.swing.cybRadioButton;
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
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Listens to its own FrameServer, so the poll replies and queue-end events for a running list come
 * back to this frame.
 */
public class FiltroSpedVistate extends cybFrame implements cybServerEventListener
{
    private static final long  serialVersionUID = 1L;
    /**
     * Reply to the client search; it is handed to the search form that
     * but_searchcliActionPerformed opens.
     */
    public Document            searchcli;
    public Document            search;
    /**
     * Nothing in this frame reads or writes this flag after it is initialised.
     */
    public boolean             getsearch        = false;
    /**
     * Server script that receives both the listaVist launch request and the stop request.
     */
    private String             percorso         = "spedizioni/spedizioni";
    /**
     * Carries only the check_sessione polling queue; the launch and stop requests go through
     * Main.ServerCall instead.
     */
    public FrameServer         srv              = new FrameServer(Main.sysconf.getServer_BaseUrl());
    /**
     * Holds the latest poll reply, from which phase, progress and message are read.
     */
    public Document            XmlCombo;
    /**
     * First holds the launch reply, whose file element names the PDF to download when the run
     * ends; EventStop replaces it with the stop reply.
     */
    public Document            XMLPrint;
    /**
     * True from an OK launch reply until the run completes, fails or is stopped; poll replies are
     * handled only while it is true.
     */
    private boolean            play             = false;
    /**
     * Becomes true only when a poll reports progress of 100 or more with an empty message;
     * cybServerEventQueueEnded downloads the PDF only in that case.
     */
    private boolean            finito           = false;
    private JButton            but_exit;
    private JButton            but_launch;
    private JButton            but_searchcli;
    private cybComboBox        combo_nazione;
    private cybDatePicker      date_end;
    private cybDatePicker      date_start;
    private JPanel             jPanel1;
    private JLabel             lblDaData;
    private JLabel             lblAData;
    private JLabel             lblRagioneSociale;
    private JLabel             lblNazione;
    private JToolBar           main_ToolBar;
    public cybTextField        text_cliente;

    /**
     * Hidden field that holds the client code, sent as codcliente; text_cliente shows the matching
     * company name.
     */
    public cybTextField        text_codice;
    private JToolBar           toolbar_cliente;

    public cybPanel            PanelContainer;

    /**
     * Builds the form, subscribes to the polling server, sets the launch button as "Genera Lista"
     * and the begin button as Stop, then loads the nation list. Stop stays disabled until a run
     * starts, because AbilitaMaschera ties it to play.
     */
    public FiltroSpedVistate()
    {
        initComponents();
        srv.addServerEventListener(this);

        ToolBar.buttonManager(5);

        ToolBar.getButton("but_launch").setVisible(true);
        ToolBar.getButton("but_launch").setEnabled(true);
        ToolBar.getButton("but_launch").setIcon(Main.RetrieveIcon("print_24"));
        ToolBar.getButton("but_launch").setToolTipText("Genera Lista");
        ToolBar.getButton("but_begin").setVisible(true);
        ToolBar.getButton("but_begin").setEnabled(true);
        ToolBar.getButton("but_begin").setIcon(Main.RetrieveIcon("stop_24"));
        ToolBar.getButton("but_begin").setToolTipText("Stop");
        // Enabled a moment earlier and then disabled, so Stop ends up greyed out while no run is
        // in progress.
        ToolBar.getButton("but_begin").setEnabled(false);

        this.setIconImage(Main.RetrieveIcon("logo5", "gif").getImage());

        // Riempio la combo delle nazioni
        Document nazioni = Main.ServerCall("tabelle/nazioni", "RPC_azione=fill");
        // Each nazione element adds one item, its id as key and its nome as label; if an element
        // lacked id or nome, item(0) would be null and the constructor would throw.
        NodeList nlnazioni = nazioni.getElementsByTagName("nazione");
        for (int i = 0; i < nlnazioni.getLength(); i++)
        {
            Element nazione = (Element) nlnazioni.item(i);
            combo_nazione.addItem(nazione.getElementsByTagName("id").item(0).getTextContent(), nazione.getElementsByTagName("nome").item(0).getTextContent());
        }
        combo_nazione.setSearchAsYouType(true);
        // Un utente cliente vede solo le proprie spedizioni
        if (Main.sysUtente.getTipoAzienda().equals("cli"))
        {
            text_codice.setText(Main.codAzienda);
            text_cliente.setText(Main.descAzienda);
            text_cliente.setEnabled(false);
            but_searchcli.setEnabled(false);
        }

        // The date pickers start disabled to match the preselected "Tutti" radio button; choosing
        // "Selezione" enables them.
        date_end.setEnabled(false);
        date_start.setEnabled(false);
        date_end.setErrors(false);
        date_start.setEnabled(false);
    }

    /**
     * Creates and lays out every control in GroupLayouts and wires the toolbar, radio buttons and
     * key listeners to the handlers below. The Ricerca tab stacks the date and type panels side by
     * side, then client, nation and customs value. The frame closes only through
     * formWindowClosing, because the default close action is turned off.
     */
    private void initComponents()
    {

        // With the default action off, the window stays open until formWindowClosing disposes it,
        // so a running job can be stopped first.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Lista Spedizioni Vistate");
        setName("sped_vistate");
        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter()
        {
            @Override
            public void windowClosing(final java.awt.event.WindowEvent evt)
            {
                formWindowClosing(evt);
            }
        });

        PanelContainer = new cybPanel();

        main_ToolBar = new JToolBar();
        main_ToolBar.setEnabled(false);
        main_ToolBar.setVisible(false);

        cybPanel_5 = new cybPanel();
        cybPanel_5.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
        this.ToolBar = new cybToolBar();
        // Only four toolbar events lead anywhere: exit, launch, search and begin, which the
        // constructor has turned into the Stop button. The other callbacks are left empty.
        this.ToolBar.addToolBarEventListener(new cybToolBarEventListener()
        {
            @Override
            public void cybToolBarEventButtonAdded(final cybToolBarEvent evt)
            {
            }

            @Override
            public void cybToolBarEventButtonPressed(final cybToolBarEvent evt)
            {
            }

            @Override
            public void cybToolBarEventButtonRemoved(final cybToolBarEvent evt)
            {
            }

            @Override
            public void cybToolBarEventDelete(final cybToolBarEvent evt)
            {
            }

            @Override
            public void cybToolBarEventEdit(final cybToolBarEvent evt)
            {
            }

            @Override
            public void cybToolBarEventEnd(final cybToolBarEvent evt)
            {
            }

            @Override
            public void cybToolBarEventExit(final cybToolBarEvent evt)
            {
                but_exitActionPerformed();
            }

            @Override
            public void cybToolBarEventLaunch(final cybToolBarEvent evt)
            {
                but_launchActionPerformed();
            }

            @Override
            public void cybToolBarEventMail(final cybToolBarEvent evt)
            {
            }

            @Override
            public void cybToolBarEventNew(final cybToolBarEvent evt)
            {
            }

            @Override
            public void cybToolBarEventNext(final cybToolBarEvent evt)
            {
            }

            @Override
            public void cybToolBarEventPrev(final cybToolBarEvent evt)
            {
            }

            @Override
            public void cybToolBarEventPrint(final cybToolBarEvent evt)
            {
            }

            @Override
            public void cybToolBarEventSave(final cybToolBarEvent evt)
            {
            }

            @Override
            public void cybToolBarEventSearch(final cybToolBarEvent evt)
            {
                but_searchcliActionPerformed();
            }

            @Override
            public void cybToolBarEventUndo(final cybToolBarEvent evt)
            {
            }

            @Override
            public void cybToolBarEventBegin(final cybToolBarEvent evt)
            {
                // The begin button carries the Stop icon, so this path cancels a running list.
                EventStop();
            }

            @Override
            public void cybToolBarEventImport(final cybToolBarEvent evt)
            {
            }

        });
        this.StatusBar = new cybStatusBar();

        final GroupLayout gl_PanelContainer = new GroupLayout(PanelContainer);
        gl_PanelContainer.setHorizontalGroup(gl_PanelContainer
                .createParallelGroup(Alignment.LEADING)
                .addGroup(gl_PanelContainer.createSequentialGroup().addComponent(this.main_ToolBar, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.UNRELATED).addComponent(this.ToolBar, GroupLayout.DEFAULT_SIZE, 551, Short.MAX_VALUE))
                .addComponent(cybPanel_5, GroupLayout.DEFAULT_SIZE, 591, Short.MAX_VALUE)
                .addComponent(this.StatusBar, GroupLayout.DEFAULT_SIZE, 591, Short.MAX_VALUE));
        gl_PanelContainer.setVerticalGroup(gl_PanelContainer.createParallelGroup(Alignment.LEADING).addGroup(
                gl_PanelContainer.createSequentialGroup()
                        .addGroup(gl_PanelContainer.createParallelGroup(Alignment.LEADING).addComponent(this.main_ToolBar, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE)
                                .addComponent(this.ToolBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.RELATED).addComponent(cybPanel_5, GroupLayout.DEFAULT_SIZE, 516, Short.MAX_VALUE).addGap(5)
                        .addComponent(this.StatusBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));

        // The single "Vistate" tab holds every filter panel and is the area that the wait layer
        // covers during a run.
        tabbedPane_1 = new JTabbedPane(JTabbedPane.TOP);

        cybPanel_4 = new cybPanel();
        cybPanel_4.setBorder(Main.cybTitledBorder("Ricerca"));
        tabbedPane_1.addTab("Vistate", null, cybPanel_4, null);

        this.cybPanel = new cybPanel();
        this.cybPanel.setBorder(Main.cybTitledBorder("Date"));
        this.date_start = new cybDatePicker();
        this.date_start.setBorder(Main.greybord);
        this.date_start.setEnabled(true);
        this.lblDaData = new JLabel();
        this.lblDaData.setFont(new Font("DejaVu Serif", 0, 12));
        this.lblDaData.setText(" Da Data");
        this.lblDaData.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));
        this.lblAData = new JLabel();
        this.lblAData.setFont(new Font("DejaVu Serif", 0, 12));
        this.lblAData.setText(" A Data");
        this.lblAData.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));
        this.date_end = new cybDatePicker();
        this.date_end.setBorder(Main.greybord);
        this.date_end.setEnabled(true);

        rad_tutti_date = new cybRadioButton();
        // "Tutti" clears and disables both dates and removes their error marks. Blank dates then
        // skip the range check and are sent as empty inizio and fine.
        rad_tutti_date.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(final ActionEvent e)
            {
                date_end.setText("");
                date_start.setText("");
                date_end.setEnabled(false);
                date_start.setEnabled(false);
                date_end.setErrors(false);
                date_start.setErrors(false);

            }
        });
        // The date radios share buttonGroup, so only one of "Tutti" and "Selezione" is active at a
        // time.
        buttonGroup.add(rad_tutti_date);
        rad_tutti_date.setSelected(true);
        rad_tutti_date.setText("Tutti");

        rad_sel_date = new cybRadioButton();
        // "Selezione" presets a five-day window ending today. For example, if today is the 10th,
        // the end date is the 10th and the start date is the 6th, which passes the
        // start-before-end check.
        rad_sel_date.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(final ActionEvent arg0)
            {
                Calendar oggi = Calendar.getInstance();
                date_end.setDateFromCal(oggi);
                // The same Calendar is shifted after the end date has been set from it, so the end
                // keeps today and only the start moves back four days.
                oggi.add(Calendar.DAY_OF_MONTH, -4);
                date_start.setDateFromCal(oggi);
                date_start.setEnabled(true);
                date_end.setEnabled(true);
                date_start.setWhite();
                date_end.setWhite();
            }
        });

        buttonGroup.add(rad_sel_date);
        rad_sel_date.setText("Selezione");
        final GroupLayout gl_cybPanel = new GroupLayout(cybPanel);
        gl_cybPanel.setHorizontalGroup(gl_cybPanel.createParallelGroup(Alignment.LEADING).addGroup(
                gl_cybPanel
                        .createSequentialGroup()
                        .addContainerGap()
                        .addGroup(
                                gl_cybPanel
                                        .createParallelGroup(Alignment.LEADING)
                                        .addGroup(
                                                gl_cybPanel
                                                        .createParallelGroup(Alignment.LEADING, false)
                                                        .addComponent(rad_tutti_date, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addComponent(date_start, GroupLayout.DEFAULT_SIZE, 146, Short.MAX_VALUE).addComponent(lblAData)
                                                        .addComponent(date_end, GroupLayout.DEFAULT_SIZE, 146, Short.MAX_VALUE))
                                        .addComponent(rad_sel_date, GroupLayout.PREFERRED_SIZE, 146, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(lblDaData, GroupLayout.PREFERRED_SIZE, 144, GroupLayout.PREFERRED_SIZE)).addContainerGap(31, Short.MAX_VALUE)));
        gl_cybPanel.setVerticalGroup(gl_cybPanel.createParallelGroup(Alignment.LEADING).addGroup(
                gl_cybPanel
                        .createSequentialGroup()
                        .addGap(11)
                        .addComponent(rad_tutti_date, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(rad_sel_date, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(18).addComponent(lblDaData).addGap(3)
                        .addComponent(this.date_start, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE).addGap(11).addComponent(this.lblAData).addGap(1)
                        .addComponent(this.date_end, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE).addGap(14)));
        this.cybPanel.setLayout(gl_cybPanel);

        cybPanel_2 = new cybPanel();
        cybPanel_2.setBorder(Main.cybTitledBorder("Tipologia"));

        // The type radios share buttonGroup_1 with "Tutte" preselected, so exactly one of T, C or
        // E is normally chosen at launch.
        rad_tutte = new cybRadioButton();
        buttonGroup_1.add(rad_tutte);
        rad_tutte.setSelected(true);
        rad_tutte.setText("Tutte");

        rad_cee = new cybRadioButton();
        buttonGroup_1.add(rad_cee);
        rad_cee.setText("CEE");

        rad_extracee = new cybRadioButton();
        buttonGroup_1.add(rad_extracee);
        rad_extracee.setText("EXTRA-CEE");
        final GroupLayout gl_cybPanel_2 = new GroupLayout(cybPanel_2);
        gl_cybPanel_2.setHorizontalGroup(gl_cybPanel_2.createParallelGroup(Alignment.LEADING).addGroup(
                gl_cybPanel_2
                        .createSequentialGroup()
                        .addContainerGap()
                        .addGroup(
                                gl_cybPanel_2.createParallelGroup(Alignment.LEADING)
                                        .addComponent(rad_tutte, GroupLayout.PREFERRED_SIZE, 126, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(rad_cee, GroupLayout.PREFERRED_SIZE, 126, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(rad_extracee, GroupLayout.PREFERRED_SIZE, 126, GroupLayout.PREFERRED_SIZE)).addContainerGap(54, Short.MAX_VALUE)));
        gl_cybPanel_2.setVerticalGroup(gl_cybPanel_2.createParallelGroup(Alignment.LEADING).addGroup(
                gl_cybPanel_2
                        .createSequentialGroup()
                        .addGap(11)
                        .addComponent(rad_tutte, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(6)
                        .addComponent(rad_cee, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(6)
                        .addComponent(rad_extracee, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap(75, Short.MAX_VALUE)));
        this.cybPanel_2.setLayout(gl_cybPanel_2);

        this.jPanel1 = new JPanel();
        this.lblRagioneSociale = new JLabel();
        this.text_cliente = new cybTextField();
        this.toolbar_cliente = new JToolBar();
        this.but_searchcli = new JButton();

        this.jPanel1.setBorder(BorderFactory.createTitledBorder(null, "Ricerca", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, new Color(204, 204, 204)));

        this.lblRagioneSociale.setFont(new Font("DejaVu Serif", 0, 12));
        this.lblRagioneSociale.setText(" Ragione Sociale");
        this.lblRagioneSociale.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));

        this.text_cliente.setFont(new Font("DejaVu Serif", 0, 12));
        this.text_cliente.setBorder(Main.greybord);
        // Typing a name clears the hidden code, so a stale code cannot be sent with a different
        // name.
        this.text_cliente.addKeyListener(new java.awt.event.KeyAdapter()
        {
            @Override
            public void keyTyped(final java.awt.event.KeyEvent evt)
            {
                text_clienteKeyTyped(evt);
            }
        });

        this.toolbar_cliente.setFloatable(false);
        this.toolbar_cliente.setRollover(true);

        this.but_searchcli.setFont(new Font("Tahoma", 0, 12));
        this.but_searchcli.setIcon(Main.RetrieveIcon("search_16"));
        this.but_searchcli.setToolTipText("Cerca cliente");
        this.but_searchcli.setBorderPainted(false);
        this.but_searchcli.setDefaultCapable(false);
        this.but_searchcli.setFocusable(false);
        this.but_searchcli.setHorizontalTextPosition(SwingConstants.CENTER);
        this.but_searchcli.setMaximumSize(new Dimension(22, 20));
        this.but_searchcli.setMinimumSize(new Dimension(22, 20));
        this.but_searchcli.setPreferredSize(new Dimension(22, 20));
        this.but_searchcli.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(final ActionEvent evt)
            {
                but_searchcliActionPerformed();
            }
        });

        // Invisible, so its key listener fires only if it gains focus; its text is set by Get, the
        // client-company branch of the constructor, or cleared by typing in the name field.
        this.text_codice = new cybTextField();
        this.text_codice.setVisible(false);
        this.text_codice.setFont(new Font("DejaVu Serif", 0, 12));
        this.text_codice.setBorder(Main.greybord);
        this.text_codice.addKeyListener(new java.awt.event.KeyAdapter()
        {
            @Override
            public void keyTyped(final java.awt.event.KeyEvent evt)
            {
                text_codiceKeyTyped(evt);
            }
        });

        this.toolbar_cliente.add(this.but_searchcli);

        final GroupLayout gl_jPanel1 = new GroupLayout(this.jPanel1);
        gl_jPanel1.setHorizontalGroup(gl_jPanel1.createParallelGroup(Alignment.LEADING).addGroup(
                gl_jPanel1.createSequentialGroup().addGroup(
                        gl_jPanel1
                                .createParallelGroup(Alignment.LEADING)
                                .addGroup(
                                        gl_jPanel1.createSequentialGroup()
                                                .addComponent(this.text_cliente, GroupLayout.PREFERRED_SIZE, 278, GroupLayout.PREFERRED_SIZE)
                                                .addGroup(
                                                        gl_jPanel1.createParallelGroup(Alignment.LEADING)
                                                                .addGroup(
                                                                        gl_jPanel1.createSequentialGroup().addGap(330)
                                                                                .addComponent(this.text_codice, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE))
                                                                .addGroup(
                                                                        gl_jPanel1.createSequentialGroup().addPreferredGap(ComponentPlacement.RELATED)
                                                                                .addComponent(this.toolbar_cliente, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))).addComponent(this.lblRagioneSociale, GroupLayout.PREFERRED_SIZE, 112, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        gl_jPanel1.setVerticalGroup(gl_jPanel1.createParallelGroup(Alignment.LEADING).addGroup(
                gl_jPanel1
                        .createSequentialGroup()
                        .addComponent(this.lblRagioneSociale)
                        .addGap(1)
                        .addGroup(
                                gl_jPanel1.createParallelGroup(Alignment.LEADING)
                                        .addGroup(
                                                gl_jPanel1.createSequentialGroup()
                                                        .addComponent(this.toolbar_cliente, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                                                        .addGap(13)
                                                        .addComponent(this.text_codice, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                        .addComponent(this.text_cliente, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        this.jPanel1.setLayout(gl_jPanel1);

        this.cybPanel_1 = new cybPanel();
        this.cybPanel_1.setBorder(Main.cybTitledBorder("Nazione"));

        this.combo_nazione = new cybComboBox();
        this.combo_nazione.addKeyListener(new java.awt.event.KeyAdapter()
        {
            @Override
            public void keyTyped(final KeyEvent arg0)
            {
                // When the nation text has been emptied and the key is not Delete, the selection
                // is cleared, so blank text means no nation is selected.
                if ((FiltroSpedVistate.this.combo_nazione.getText().equals("")) && (arg0.getKeyChar() != KeyEvent.VK_DELETE))
                    FiltroSpedVistate.this.combo_nazione.clearSelection();
            }
        });
        this.combo_nazione.setEnabled(true);
        this.combo_nazione.setBorder(Main.greybord);
        // The combo is set to select and show the id alongside the label;
        // but_launchActionPerformed sends both the id and the label.
        this.combo_nazione.setSelectID(true);
        this.combo_nazione.setViewID(true);
        this.lblNazione = new JLabel();
        this.lblNazione.setFont(new Font("DejaVu Serif", 0, 12));
        this.lblNazione.setText(" Nazione");
        this.lblNazione.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));

        final GroupLayout gl_cybPanel_1 = new GroupLayout(this.cybPanel_1);
        gl_cybPanel_1.setHorizontalGroup(gl_cybPanel_1.createParallelGroup(Alignment.LEADING).addGroup(
                gl_cybPanel_1
                        .createSequentialGroup()
                        .addGroup(
                                gl_cybPanel_1.createParallelGroup(Alignment.LEADING).addComponent(this.lblNazione)
                                        .addComponent(this.combo_nazione, GroupLayout.PREFERRED_SIZE, 278, GroupLayout.PREFERRED_SIZE)).addContainerGap(105, Short.MAX_VALUE)));
        gl_cybPanel_1.setVerticalGroup(gl_cybPanel_1.createParallelGroup(Alignment.LEADING).addGroup(
                gl_cybPanel_1.createSequentialGroup().addComponent(this.lblNazione, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE).addGap(1)
                        .addComponent(this.combo_nazione, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap()));
        this.cybPanel_1.setLayout(gl_cybPanel_1);

        cybPanel_3 = new cybPanel();
        cybPanel_3.setBorder(Main.cybTitledBorder("Valore doganale"));

        lblNewLabel = new JLabel("Valore doganale > ");
        lblNewLabel.setFont(new Font("DejaVu Serif", 0, 12));

        // Display only: it is read-only with a fixed text, and but_launchActionPerformed sends no
        // value from it.
        cybTextField = new cybTextField();
        cybTextField.setEditable(false);
        cybTextField.setEnabledInEditing(false);
        cybTextField.setText("20,00");

        lblNewLabel_1 = new JLabel("\u20AC");
        lblNewLabel_1.setFont(new Font("DejaVu Serif", 0, 12));
        final GroupLayout gl_cybPanel_3 = new GroupLayout(cybPanel_3);
        gl_cybPanel_3.setHorizontalGroup(gl_cybPanel_3.createParallelGroup(Alignment.LEADING).addGroup(
                gl_cybPanel_3.createSequentialGroup().addGap(8).addComponent(lblNewLabel).addGap(4)
                        .addComponent(cybTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(lblNewLabel_1).addGap(203)));
        gl_cybPanel_3.setVerticalGroup(gl_cybPanel_3.createParallelGroup(Alignment.LEADING).addGroup(
                gl_cybPanel_3.createSequentialGroup().addGap(11)
                        .addGroup(gl_cybPanel_3.createParallelGroup(Alignment.LEADING).addGroup(gl_cybPanel_3.createParallelGroup(Alignment.BASELINE).addComponent(cybTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(lblNewLabel_1)).addComponent(lblNewLabel))
                        .addContainerGap(8, Short.MAX_VALUE)));
        cybPanel_3.setLayout(gl_cybPanel_3);

        this.PanelContainer.setLayout(gl_PanelContainer);

        final GroupLayout groupLayout = new GroupLayout(this.getContentPane());
        groupLayout.setHorizontalGroup(groupLayout.createParallelGroup(Alignment.LEADING).addComponent(this.PanelContainer, GroupLayout.DEFAULT_SIZE, 591, Short.MAX_VALUE));
        groupLayout.setVerticalGroup(groupLayout.createParallelGroup(Alignment.LEADING).addComponent(this.PanelContainer, GroupLayout.DEFAULT_SIZE, 588, Short.MAX_VALUE));
        this.getContentPane().setLayout(groupLayout);

        this.PanelContainer.setName(this.getName());

        final GroupLayout gl_cybPanel_4 = new GroupLayout(cybPanel_4);
        gl_cybPanel_4.setHorizontalGroup(gl_cybPanel_4.createParallelGroup(Alignment.LEADING)
                .addGroup(
                        gl_cybPanel_4.createSequentialGroup().addGap(1).addComponent(this.cybPanel, GroupLayout.PREFERRED_SIZE, 197, GroupLayout.PREFERRED_SIZE).addGap(11)
                                .addComponent(cybPanel_2, GroupLayout.PREFERRED_SIZE, 196, GroupLayout.PREFERRED_SIZE))
                .addGroup(gl_cybPanel_4.createSequentialGroup().addGap(1).addComponent(this.jPanel1, GroupLayout.PREFERRED_SIZE, 404, GroupLayout.PREFERRED_SIZE))
                .addComponent(this.cybPanel_1, GroupLayout.PREFERRED_SIZE, 405, GroupLayout.PREFERRED_SIZE).addComponent(cybPanel_3, GroupLayout.PREFERRED_SIZE, 405, GroupLayout.PREFERRED_SIZE));
        gl_cybPanel_4.setVerticalGroup(gl_cybPanel_4.createParallelGroup(Alignment.LEADING).addGroup(
                gl_cybPanel_4
                        .createSequentialGroup()
                        .addGroup(
                                gl_cybPanel_4.createParallelGroup(Alignment.LEADING)
                                        .addComponent(this.cybPanel, GroupLayout.PREFERRED_SIZE, 204, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(this.cybPanel_2, GroupLayout.PREFERRED_SIZE, 204, GroupLayout.PREFERRED_SIZE)).addGap(11)
                        .addComponent(this.jPanel1, GroupLayout.PREFERRED_SIZE, 68, GroupLayout.PREFERRED_SIZE).addGap(11).addComponent(this.cybPanel_1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(11)
                        .addComponent(cybPanel_3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));
        cybPanel_4.setLayout(gl_cybPanel_4);

        final GroupLayout gl_cybPanel_5 = new GroupLayout(this.cybPanel_5);
        gl_cybPanel_5.setHorizontalGroup(gl_cybPanel_5.createParallelGroup(Alignment.LEADING).addComponent(tabbedPane_1, GroupLayout.DEFAULT_SIZE, 587, Short.MAX_VALUE));
        gl_cybPanel_5.setVerticalGroup(gl_cybPanel_5.createParallelGroup(Alignment.LEADING).addComponent(tabbedPane_1, GroupLayout.DEFAULT_SIZE, 512, Short.MAX_VALUE));
        this.cybPanel_5.setLayout(gl_cybPanel_5);

        this.PanelContainer.setName(this.getName());
        // The wait layer covers the Ricerca panel inside the tabbed pane; it is started on an OK
        // launch and stopped on completion, failure or Stop.
        this.LayerWaitUI = new cybLayerWait(tabbedPane_1, cybPanel_4);
        this.initForm(this.PanelContainer, this.cybPanel_5, this.ToolBar, this.StatusBar);

        this.pack();
    }

    /**
     * Searches clients by whatever code and name are currently entered; either may be blank. It
     * opens the shared search form with this frame as target, and Get below copies a chosen row
     * back.
     */
    private void but_searchcliActionPerformed()
    {
        Main.Cursor(true);
        // The name is concatenated into the query without escaping, so an & typed in the name
        // would split the parameter.
        this.searchcli = Main.ServerCall("anagrafiche/clienti", "RPC_azione=riempi&codcliente=".concat(this.text_codice.getText()).concat("&ragsoc=").concat(this.text_cliente.getText()));
        Main.ApriFaseRicerca("search_form", this.searchcli, this, "", "");
    }

    /**
     * Copies column 0 as the client code and column 1 as the company name from the chosen row. A
     * row index outside 0 to rowCount-1, such as -1 when nothing is selected, leaves both fields
     * unchanged.
     */
    @Override
    public void Get(final cybTable modelSearch, final int rowselect)
    {
        if ((rowselect >= 0) && (rowselect < modelSearch.getRowCount()))
        {
            this.text_codice.setText(modelSearch.getValueAt(rowselect, 0).toString());
            this.text_cliente.setText(modelSearch.getValueAt(rowselect, 1).toString());
        }
    }

    /**
     * Cancels a run: hides the wait layer, clears play so later poll replies are ignored, restores
     * the buttons, then tells the server to stop and re-enables the main menu tabs.
     */
    private void EventStop()
    {
        this.LayerWaitUI.stop();
        this.play = false;
        this.AbilitaMaschera();
        // The stop reply overwrites XMLPrint, which until now held the launch reply with the file
        // name.
        this.XMLPrint = Main.ServerCall(this.percorso, "RPC_azione=stop");
        Main.stopWaitCursor();
        Main.frmMenu.tab_main.setEnabled(true);
    }

    /**
     * Keeps the toolbar in step with play. Launch is enabled only when idle, Stop only while
     * running, and the status bar is visible only while running.
     */
    public void AbilitaMaschera()
    {
        ToolBar.getButton("but_launch").setEnabled(!play);
        ToolBar.getButton("but_begin").setEnabled(this.play);
        this.StatusBar.setVisible(this.play);
    }

    /**
     * Every close path ends here, including the exit button. A running job is stopped on the
     * server before the frame leaves Main.lstWindows, the main menu frame is made usable again and
     * the window is disposed.
     */
    private void formWindowClosing(final java.awt.event.WindowEvent evt)
    {
        if (this.play)
        {
            this.EventStop();
        }
        this.finito = false;
        Main.lstWindows.removeElement(this);
        Main.frmMenu.setEnabled(true);
        Main.frmMenu.setFocusable(true);
        Main.frmMenu.setResizable(true);
        this.dispose();
    }

    /**
     * Checks the date range, builds the listaVist request from all filters and posts it. An OK
     * reply switches to the running state and queues the first progress poll; otherwise the
     * server's field errors and messages are shown. It returns early, with the cursor reset, when
     * validation fails.
     */
    private void but_launchActionPerformed()
    {
        Main.Cursor(true);

        // Error colours from an earlier failed attempt are reset before the check, so only the
        // current problem stays marked.
        this.date_start.setBorder(Main.greybord);
        this.date_start.setBackground(Color.WHITE);
        this.date_end.setBorder(Main.greybord);
        this.date_end.setBackground(Color.WHITE);

        boolean check = true;
        String msg = "E' necessario inserire: \n";

        // The check applies only when both dates are filled, and the start must be strictly
        // earlier. For example, 6th to 10th passes, while 10th to 10th fails because compareTo
        // returns 0.
        if (check && !this.date_start.getDateAsString().equals("") && !this.date_end.getDateAsString().equals("") && this.date_start.getDateAsCal().compareTo(this.date_end.getDateAsCal()) >= 0)
        {
            check = false;
            msg += "- Una data inizio precedente alla data fine \n";
            this.date_start.setBorder(Main.redbord);
            this.date_start.setBackground(Main.errorBg);
            this.date_end.setBorder(Main.redbord);
            this.date_end.setBackground(Main.errorBg);
        }
        if (!check)
        {
            cybMessage.MSGBASE(this, msg);
            Main.Cursor(false);
            return;
        }

        // Maps the type radio to the tipo code: Tutte to T, CEE to C, EXTRA-CEE to E. It stays
        // empty only if none is selected.
        String tipologia = "";
        if (this.rad_tutte.isSelected())
            tipologia = "T";
        else if (this.rad_cee.isSelected())
            tipologia = "C";
        else if (this.rad_extracee.isSelected())
            tipologia = "E";

        Main.startWaitCursor();
        ToolBar.getButton("but_print").setEnabled(false);
        this.finito = false;
        // Dates are sent in the text form that getDateAsString returns, empty when unset, and the
        // client code may be empty for all clients.
        String param = "RPC_azione=listaVist&codcliente=".concat(this.text_codice.getText()).concat("&inizio=").concat(this.date_start.getDateAsString()).concat("&fine=")
                .concat(this.date_end.getDateAsString()).concat("&tipo=").concat(tipologia);
        // Only & in the nation label is escaped, because it would otherwise start a new parameter.
        // For example, "Trinidad & Tobago" is sent as "Trinidad %26 Tobago".
        param = param.concat("&nazione=").concat(this.combo_nazione.getSelectedItemID()).concat("&nazioneDesc=").concat(this.combo_nazione.getSelectedItemDescr().replace("&", "%26"));

        this.XMLPrint = Main.ServerCall(this.percorso, param);
        // Only a content element reading exactly OK after trimming starts the run.
        if (this.XMLPrint.getElementsByTagName("content").item(0).getTextContent().trim().equals("OK"))
        {
            this.LayerWaitUI.start();
            Main.startWaitCursor();
            this.play = true;
            this.AbilitaMaschera();
            StatusBar.Mostra();
            Main.frmMenu.tab_main.setEnabled(false);
            // The first poll goes out under the name check_sessione, which
            // cybServerEventCallFinished matches to recognise progress replies.
            srv.addToQueue("check_sessione", "scripts/sessione", "RPC_NoSesUpdate=1");
            srv.StartQueue();
        }
        else
        {
            Main.stopWaitCursor();
            Main.frmMenu.tab_main.setEnabled(true);
            ToolBar.getButton("but_print").setEnabled(true);
            // The errori element is a comma-separated list passed to PanelMain.setErrors to mark
            // fields, and testo is a comma-separated list of messages shown together.
            PanelMain.setErrors(this.XMLPrint.getElementsByTagName("errori").item(0).getTextContent().toString().split(","), true);
            final String testi[] = this.XMLPrint.getElementsByTagName("testo").item(0).getTextContent().toString().split(",");
            cybMessage.MSGERRORS(this, testi);
        }
        Main.Cursor(false);

    }

    /**
     * Exit raises a synthetic WINDOW_CLOSING event, so it runs the same stop-and-dispose logic as
     * the window's close box.
     */
    private void but_exitActionPerformed()
    {
        this.processWindowEvent(new java.awt.event.WindowEvent(this, WindowEvent.WINDOW_CLOSING));
    }

    /**
     * Typing in the code field clears the name, keeping the code and name from disagreeing.
     */
    private void text_codiceKeyTyped(final java.awt.event.KeyEvent evt)
    {
        this.text_cliente.setText(null);
    }

    private void text_clienteKeyTyped(final java.awt.event.KeyEvent evt)
    {
        this.text_codice.setText(null);
    }

    /**
     * Field initialisers run before the constructor body, so both button groups exist when
     * initComponents adds the radios to them.
     */
    private final javax.swing.ButtonGroup buttonGroup   = new javax.swing.ButtonGroup();
    public cybPanel                       cybPanel;
    public cybRadioButton                 rad_tutte;
    public cybRadioButton                 rad_cee;
    public cybRadioButton                 rad_extracee;
    private final javax.swing.ButtonGroup buttonGroup_1 = new javax.swing.ButtonGroup();
    public cybPanel                       cybPanel_1;

    public cybPanel                       cybPanel_2;
    public cybPanel                       cybPanel_3;

    public cybPanel                       cybPanel_4;
    public JTabbedPane                    tabbedPane;
    private JTabbedPane                   tabbedPane_1;
    public cybPanel                       cybPanel_5;
    public cybToolBar                     ToolBar;
    public cybStatusBar                   StatusBar;
    public cybRadioButton                 rad_tutti_date;
    public cybRadioButton                 rad_sel_date;
    public JLabel                         lblNewLabel;

    public cybTextField                   cybTextField;
    public JLabel                         lblNewLabel_1;

    @Override
    public void cybServerEventCallStarted(final cybServerEvent evt)
    {

    }

    /**
     * Drives the polling loop. Each finished check_sessione reply, handled only while play is
     * true, updates the status bar with phase and progress. Below 100 it queues the next poll; at
     * 100 or more it either sets finito for the download or ends the run and shows the server
     * message.
     */
    @Override
    public void cybServerEventCallFinished(final cybServerEvent evt)
    {
        if (evt.getSource() instanceof cybServerItem)
        {
            final cybServerItem tmp = (cybServerItem) evt.getSource();
            if (tmp.getName().equals("check_sessione") && this.play)
            {
                this.XmlCombo = tmp.Result;
                try
                {
                    // If phase, progress or message is missing, item(0) is null and the read
                    // throws, which lands in the outer catch and simply re-polls.
                    final String phase = this.XmlCombo.getElementsByTagName("phase").item(0).getTextContent().trim();
                    final String progress = this.XmlCombo.getElementsByTagName("progress").item(0).getTextContent().trim();
                    this.finito = false;
                    int prog = 0;
                    try
                    {
                        // The progress text must be a plain integer. For example, "45" gives 45,
                        // while "" or "45%" falls back to 0, and the loop keeps polling.
                        prog = Integer.parseInt(progress);
                    } catch (final Exception e)
                    {
                        prog = 0;
                    }
                    this.StatusBar.setText(phase, prog);
                    if (prog >= 100)
                    {
                        String msg = "";
                        // An empty message at 100 means success: finito lets
                        // cybServerEventQueueEnded fetch the PDF and keeps the run state until
                        // then. Any other message is an error that ends the run here.
                        if (this.XmlCombo.getElementsByTagName("message").item(0).getTextContent().trim().equals(""))
                        {
                            this.finito = true;
                        }
                        else
                        {
                            msg = this.XmlCombo.getElementsByTagName("message").item(0).getTextContent().trim();
                        }
                        ToolBar.getButton("but_print").setEnabled(true);
                        Main.stopWaitCursor();
                        Main.frmMenu.tab_main.setEnabled(true);
                        if (!this.finito)
                        {
                            this.LayerWaitUI.stop();
                            this.play = false;
                            this.AbilitaMaschera();
                            this.StatusBar.Nascondi();
                            cybMessage.MSGBASE(this, msg);
                        }
                    }
                    else
                    {
                        try
                        {
                            // The queue is flushed before the next poll is added, so only one
                            // check_sessione request is pending at a time.
                            this.srv.flushQueue();
                            this.srv.addToQueue("check_sessione", "scripts/sessione", "RPC_NoSesUpdate=1");
                            this.srv.StartQueue();
                        } catch (final Exception e)
                        {
                        }
                    }
                } catch (final Exception e)
                {
                    // A malformed reply does not end the run; the same single-poll re-queue is
                    // done and progress is asked for again.
                    this.srv.flushQueue();
                    this.srv.addToQueue("check_sessione", "scripts/sessione", "RPC_NoSesUpdate=1");
                    this.srv.StartQueue();
                }
            }
        }
    }

    /**
     * Acts only after a successful finish. It restores the idle state, then downloads temp/ plus
     * the file name from the launch reply into a local PDF path built by Main.NomePDF, and opens
     * it. When finito is false, for example between polls, nothing happens.
     */
    @Override
    public void cybServerEventQueueEnded(final cybServerEvent evt)
    {
        if (this.finito)
        {
            this.LayerWaitUI.stop();
            this.play = false;
            this.AbilitaMaschera();
            this.StatusBar.Nascondi();
            final String full_local_path = Main.NomePDF("Stampa_Spedizioni_Inviate");
            final String full_server_path = "temp/".concat(this.XMLPrint.getElementsByTagName("file").item(0).getTextContent().trim());
            Main.ServerFile(full_local_path, full_server_path);
            cybFile.execFile(full_local_path);
            Main.stopWaitCursor();
            Main.frmMenu.tab_main.setEnabled(true);
            Main.stopWaitCursor();
        }
    }

    @Override
    public void cybServerEventQueueElementAdded(final cybServerEvent evt)
    {

    }

    @Override
    public void cybServerEventQueueElementRemoved(final cybServerEvent evt)
    {

    }
}
