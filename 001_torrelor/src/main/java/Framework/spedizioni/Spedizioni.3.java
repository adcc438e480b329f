package Framework.spedizioni;
import Framework.Main;
import torrelor.http.cybServerEventListener;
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
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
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

/**
 * Shipment form. The frame holds a toolbar, a header with the shipment code, customer, carrier,
 * contract, tracking and status boxes, a five-tab pane and a status bar. It is also a server event
 * listener, and it is itself the KeyListener of the pickup hour and minute fields.
 */
public class Spedizioni extends cybFrame implements cybServerEventListener,
		KeyListener {

	/**
	 * Creates and lays out every component, wires the listeners, then hands the three top panels
	 * to initForm and packs the frame. A listener that could fire during construction must be
	 * attached only after every field it uses has been assigned.
	 */
	private void initComponents() {

		// Closing from the window does nothing by itself. The windowClosing listener below routes
		// it to formWindowClosing, so DISPOSE or EXIT here would bypass that method.
		this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		this.setTitle("Spedizioni");
		this.setName("sped_spedizioni");
		// The user cannot resize the frame, so the size pack() computes at the end of this method
		// is the window's size. The preferred sizes in the layouts below are therefore the ones
		// that count.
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
		// One entry per column of list_pacchi's six-column model; both arrays go to ImpostaAlign
		// once the model is set. Adding or removing a column means changing both arrays to match.
		int[] alignments = { 0, 1, 2, 3, 4, 5 };
		String[] currTypes = { "R", "R", "R", "R", "R", "R" };

		statusPanel = new JPanel();
		label_lock = new JLabel();
		AziendaLabel = new JLabel();
		label_wait = new JLabel();

		label_lock.setHorizontalAlignment(SwingConstants.LEFT);
		label_lock.setIcon(Main.RetrieveIcon("attesa", "gif"));
		label_lock.setMaximumSize(new Dimension(16, 16));
		label_lock.setMinimumSize(new Dimension(16, 16));
		label_lock.setPreferredSize(new Dimension(16, 16));
		label_wait.setVisible(false);
		// These 16-pixel sizes count only vertically. The status layout below gives AziendaLabel a
		// fixed width of 199, not its own minimum or maximum.
		AziendaLabel.setMaximumSize(new Dimension(16, 16));
		AziendaLabel.setMinimumSize(new Dimension(16, 16));
		AziendaLabel.setPreferredSize(new Dimension(16, 16));

		label_wait.setHorizontalAlignment(SwingConstants.LEFT);
		label_wait.setIcon(Main.RetrieveIcon("attesa", "gif"));
		label_wait.setMaximumSize(new Dimension(16, 16));
		label_wait.setMinimumSize(new Dimension(16, 16));
		label_wait.setPreferredSize(new Dimension(16, 16));
		label_wait.setVisible(false);

		// Left to right: AziendaLabel at a fixed 199 pixels, then a gap of at least 673 that can
		// grow without limit, keeping the two icons on the right edge. After it come label_wait,
		// 18 pixels, and label_lock.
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

		// The container carries the frame's own name, "sped_spedizioni".
		PanelContainer.setName(this.getName());
		PanelMain = new cybPanel();
		PanelMain.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		ToolBar = new cybToolBar();
		// Toolbar events call the same handlers as the matching buttons of the hidden
		// main_ToolBar, so both paths run identical code. Button pressed, added and removed
		// events, mail and import are ignored here.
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
		// The three extra ToolBar buttons call the same handlers as the hidden JButtons of
		// main_ToolBar. Their names ("but_printEti", "but_printFatt", "but_tracking") match the
		// hidden buttons' fields, not these variables.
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
		// All three rows stretch to the container's width, 1031 pixels preferred.
		gl_PanelContainer.setHorizontalGroup(gl_PanelContainer.createParallelGroup(
				Alignment.LEADING).addComponent(statusPanel,
				GroupLayout.DEFAULT_SIZE, 1031, Short.MAX_VALUE).addComponent(
				ToolBar, GroupLayout.DEFAULT_SIZE, 1031, Short.MAX_VALUE)
				.addComponent(PanelMain, GroupLayout.DEFAULT_SIZE, 1031,
						Short.MAX_VALUE));
		// Top to bottom: ToolBar at its preferred height, 5 pixels, PanelMain taking all spare
		// height, 5 pixels, then the status bar fixed at 19 pixels.
		gl_PanelContainer.setVerticalGroup(gl_PanelContainer.createParallelGroup(
				Alignment.LEADING).addGroup(
				gl_PanelContainer.createSequentialGroup().addComponent(ToolBar,
						GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
						GroupLayout.PREFERRED_SIZE).addGap(5).addComponent(
						PanelMain, GroupLayout.DEFAULT_SIZE,
						GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGap(5)
						.addComponent(statusPanel, GroupLayout.PREFERRED_SIZE,
								19, GroupLayout.PREFERRED_SIZE)));

		panel_main = new JTabbedPane();
		panel_main.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		tab_destinatario = new cybPanel();
		frame_details1 = new cybPanel();
		text_pi = new cybTextField();
		// No two fields on this form are given the same ID. The IDs used cover 1 to 25, plus 100
		// and 101 on the pickup time fields, and several fields get none.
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
		// A preferred size set on the panel overrides what its GroupLayout would compute, so this
		// tab asks for 885 by 683 whatever its content.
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

		text_pi.setEditable(false);
		text_pi.setErrors(false);
		text_pi.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		text_pi.setToolTipText("Partita Iva");
		text_pi.setBorder(new RoundedBorder(6));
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
		text_tel.setBorder(new RoundedBorder(6));

		Fax.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		Fax.setHorizontalAlignment(SwingConstants.RIGHT);
		Fax.setText("Fax");
		Fax.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));

		text_fax.setEditable(false);
		text_fax.setErrors(false);
		text_fax.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		text_fax.setToolTipText("FAX");
		text_fax.setBorder(new RoundedBorder(6));
		text_fax.setMaximumSize(new Dimension(344, 20));
		text_fax.setMinimumSize(new Dimension(344, 20));
		text_fax.setPreferredSize(new Dimension(344, 20));

		lab_mail.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		lab_mail.setHorizontalAlignment(SwingConstants.RIGHT);
		lab_mail.setText("e-Mail");
		lab_mail.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));

		text_mail.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		text_mail.setBorder(new RoundedBorder(6));

		lab_cf1.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		lab_cf1.setText("Nome Referente");
		lab_cf1.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));

		text_referente.setEditable(false);
		text_referente.setErrors(false);
		text_referente.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		text_referente.setToolTipText("Codice Fiscale");
		text_referente.setBorder(new RoundedBorder(6));

		GroupLayout gl_frame_cont = new GroupLayout(frame_cont);
		// text_tel and text_referente share a non-resizable parallel group, so text_referente,
		// with an unbounded maximum, stretches to the group width and both fields line up.
		// text_fax is pinned by the layout at 166 by 20, so its own 344-pixel sizes set above are
		// not used here. text_mail is fixed at 344.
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
		text_cap.setBorder(new RoundedBorder(6));
		text_cap.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent evt) {
				text_capFocusLost(evt);
			}
		});

		panel_indirizzo.setBorder(new RoundedBorder(6));
		text_indirizzo.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		text_indirizzo.setOpaque(false);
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

		combo_nazione.setBorder(new RoundedBorder(6));
		combo_nazione.setSearchAsYouType(true);
		combo_nazione.setViewID(true);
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

		combo_citta.setBorder(new RoundedBorder(6));
		combo_citta.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		combo_citta.setSearchAsYouType(true);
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

		combo_regione.setBorder(new RoundedBorder(6));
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
		combo_provincia.setBorder(new RoundedBorder(6));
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
		// combo_regione and the address pane start at 291 pixels and absorb extra width, as do
		// text_cap and combo_nazione from 182. The address pane is fixed at 66 pixels high.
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
		text_coddest.setBorder(new RoundedBorder(6));

		text_destinatario.setEditable(false);
		text_destinatario.setErrors(false);
		text_destinatario.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		text_destinatario.setToolTipText("");
		text_destinatario.setBorder(new RoundedBorder(6));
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

		but_searchdest.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				but_searchdestActionPerformed(evt);
			}
		});
		toolbar_destinatario.add(but_searchdest);

		// Tabs are indexed in the order they are added: Destinatario 0, Spedizione 1, Pacchi 2,
		// Ritiro 3, Prezzo 4. Any code that selects a tab by index depends on this order.
		panel_main.addTab("Destinatario", null, tab_destinatario,
				"Dati anagrafici");

		GroupLayout gl_tab_destinatario = new GroupLayout(tab_destinatario);
		// frame_details1 and frame_ind share a non-resizable parallel group, so both take the
		// wider of the two widths. frame_cont sits 10 pixels to their right at its preferred
		// width.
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
		// frame_ind and frame_cont are both fixed at 216 pixels high and start on the same line;
		// frame_details1 follows below at its preferred height.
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

		// The field is not focusable, so the user can neither tab into it nor type in it;
		// text_dichiarato, text_dp and the extra-charge fields below are set the same way.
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

		text_pesotot.setBorder(Main.greybord);
		text_pesotot.setNumericHandler(true);
		text_pesotot.setHorizontalAlignment(JTextField.RIGHT);
		text_pesotot.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));

		label_15.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		label_15.setText("Peso totale");
		label_15.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));

		combo_tipoIncasso.setBorder(new RoundedBorder(6));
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

		combo_contenuto.setBorder(new RoundedBorder(6));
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

		combo_aspettocolli.setBorder(new RoundedBorder(6));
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

		combo_prodotto.setBorder(new RoundedBorder(6));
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
		// This reacts only while text_pacchi is read-only, when its text can change only by code.
		// While the field is editable, typed values go through the focus-lost and key-pressed
		// listeners below instead.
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

					// For a plain text field this fires only on attribute changes, never on text
					// edits, so there is nothing to check here.
					@Override
					public void changedUpdate(DocumentEvent e) {
					}
				});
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
		// Each of the four size fields writes only into the first row of list_pacchi: weight to
		// column 1, L to 2, W to 3, H to 4. Only insertUpdate writes the text into the table; both
		// insertions and removals recalculate. These listeners hang on the field's current
		// Document, so replacing it with setDocument would drop them.
		text_peso.getDocument().addDocumentListener(
				new javax.swing.event.DocumentListener() {

					@Override
					public void removeUpdate(DocumentEvent e) {
						calcoladimpeso();
					}

					@Override
					public void insertUpdate(DocumentEvent e) {
						// The model starts with one row, and setValueAt on row 0 throws if that
						// row does not exist. checkNumRows is called before the write. Swing also
						// forbids changing a document from inside its own notification, so nothing
						// called here may write to text_peso, text_l, text_w or text_h.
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
		text_l.getDocument().addDocumentListener(
				new javax.swing.event.DocumentListener() {

					@Override
					public void removeUpdate(DocumentEvent e) {
						calcoladimpeso();
					}

					@Override
					public void insertUpdate(DocumentEvent e) {
						// Same pattern as the weight field, writing L into column 2.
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
						// Same pattern as the weight field, writing W into column 3.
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
						// Same pattern as the weight field, writing H into column 4.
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

		text_dp.setFocusable(false);
		text_dp.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		text_dp.setNumericHandler(true);

		label_21.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		label_21.setText("Dim/Peso");
		label_21.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));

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
		// jPanel4 is fixed at 158 pixels high between the details frame and the payment frame,
		// both at their preferred heights.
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

		// The field has the same name as its type; Java reads the left side as the field and new
		// cybPanel() as the class.
		cybPanel = new cybPanel();

		GroupLayout gl_jPanel4 = new javax.swing.GroupLayout(jPanel4);
		jPanel4.setLayout(gl_jPanel4);
		// The package fields form a grid. combo_contenuto 138 + 25 + text_contenuto 195 + 25 and
		// the same widths for aspetto colli both end at 383, where combo_prodotto and text_pacchi
		// (99 each) start. The size row reaches the same column: text_peso 138, text_l 85 and
		// text_w 85 with 25-pixel gaps put text_h (99) at 383. The next 25-pixel step puts text_dp
		// and text_prodotto at 507.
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
		// The Extra Misura and Extra Peso boxes are fixed at 238 pixels, so their 65-pixel fields
		// line up with each other. RestDoc_text instead follows its box's own width plus 6.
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

		// The two rows line up by arithmetic. In the first row, date 110 + gap 251 puts
		// combo_valuta at 361. In the second, combo_servizio 110 + 25 + text_servizio 201 + 25
		// also puts combo_imballaggio at 361, and label_1 124 + 237 does the same for label_4.
		// Then 361 + 96 + 25 = 482 starts both text_valuta and text_imballaggio (267 each). 482 +
		// 267 + 25 = 774 starts both text_dichiarato and text_doganale (143 each). Changing any of
		// these numbers shifts one row against the other.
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
		// combo_oneri 161 + 25 + text_oneri 195 spans 381 pixels. combo_tipoIncasso sits in the
		// same non-resizable group with an unbounded maximum, so it stretches to that same 381.
		// The second column then starts at 381 + 25 = 406 for both text_contrattodestinatario and
		// text_incasso.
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

		// The table starts with one row numbered "1" and empty cells. Only weight and the three
		// sizes (columns 1 to 4) are editable; N.ro and Dimensione/Peso are not. The headers use
		// HTML only to set their font.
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
					// The anonymous model subclass is serializable like DefaultTableModel, hence
					// the version ID.
					private static final long serialVersionUID = 1L;
					boolean[] canEdit = new boolean[] { false, true, true,
							true, true, false };

					@Override
					public boolean isCellEditable(int rowIndex, int columnIndex) {
						// canEdit has exactly six entries, so asking about a column past index 5
						// would throw here. The array must grow with the column list.
						return canEdit[columnIndex];
					}
				});
		// A mouse click does not request focus for the table, but keyboard focus traversal can
		// still reach it.
		list_pacchi.setRequestFocusEnabled(false);
		list_pacchi.setSelectionForeground(new Color(0, 0, 0));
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

		// Setting minimum, maximum and preferred to 50 pins the N.ro column. When columns are
		// created from the model, as JTable does by default, setModel rebuilds the column model,
		// so these settings have to come after it.
		list_pacchi.getColumnModel().getColumn(0).setPreferredWidth(50);
		list_pacchi.getColumnModel().getColumn(0).setMaxWidth(50);
		list_pacchi.getColumnModel().getColumn(0).setMinWidth(50);
		// Per-column alignment from the two six-entry arrays built at the top of this method. It
		// has to follow setModel, since the columns it addresses are the ones that call creates.
		list_pacchi.ImpostaAlign(alignments, currTypes);

		pane_pacchi.setViewportView(list_pacchi);

		GroupLayout gl_panel_listpacchi = new GroupLayout(panel_listpacchi);
		// The package table's view is fixed at 688 by 149 inside a frame fixed at 229 high.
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
		// The pickup panel is fixed at 425 by 236 in the top-left corner of the tab.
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

		check_ritiro = new JCheckBox("Ritiro Merce");
		// The box is selected before its listener is attached, so this call fires no item event.
		// That matters because the listener uses data_ritiro, the time fields and text_libero, and
		// none of them exist yet at this point.
		check_ritiro.setSelected(true);
		check_ritiro.addItemListener(new java.awt.event.ItemListener() {

			@Override
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				// The pickup fields become editable only when the box is checked and statusInfo is
				// 1. statusInfo starts at 0, so until something sets it to 1 every toggle takes
				// the clearing branch.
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
					// Unchecking the box, or any toggle while statusInfo is not 1, empties the
					// pickup date, the hour and minute fields and the description, and resets
					// their error marks. The values are lost, not just hidden.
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
		// The description pane never shows a horizontal scroll bar.
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

		text_libero = new cybTextPane();
		text_libero.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		scrollPane.setViewportView(text_libero);

		time_ritiro_ore = new cybTextField();
		time_ritiro_ore.setID("100");
		time_ritiro_ore.floatPrecision = 0;
		time_ritiro_ore.setEditable(false);
		// Key events of both time fields reach this frame's own KeyListener methods rather than an
		// adapter, so one set of methods serves hours and minutes.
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
		time_ritiro_minuti.addKeyListener(this);
		time_ritiro_minuti.setHorizontalAlignment(SwingConstants.CENTER);

		GroupLayout gl_panel_1 = new GroupLayout(panel_1);
		// The pickup row runs: check box, 43 pixels, date at 111, 25 pixels, then hour 40, ":" 13
		// and minute 40 with 1-pixel gaps between them, 95 pixels for the time.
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

		ricalcola_but = new cybToolBarButton();
		ricalcola_but.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		// This is bound to mouse press, not to an action listener. It runs as soon as the button
		// is pressed, before release, and cannot be triggered from the keyboard. It passes true,
		// while the contract combo passes false.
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
		text_codsped.setBorder(new RoundedBorder(6));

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
		text_AWB.setBorder(new RoundedBorder(6));

		label_23 = new JLabel();
		label_23.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		label_23.setText("Spedizioniere");
		label_23.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));

		combo_spedizioniere = new cybComboBox();
		combo_spedizioniere.setID("2");
		combo_spedizioniere.setBorder(new RoundedBorder(6));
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
		combo_contratto.addItemListener(new java.awt.event.ItemListener() {
			@Override
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				// Prices reload on a contract change only while the combo is enabled. Filling or
				// changing it while it is disabled therefore does not call loadPrezzo. As with
				// JComboBox, one change can deliver a DESELECTED and a SELECTED event, and this
				// listener does not look at the state, so loadPrezzo can run once for each.
				if (combo_contratto.isEnabled()) {
					loadPrezzo(false);
				}
			}
		});

		combo_contratto.setBorder(new RoundedBorder(6));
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
		track_text.setBorder(new RoundedBorder(6));

		text_codcli = new cybTextField();
		text_codcli.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		text_codcli.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
		text_codcli.setBorder(new RoundedBorder(6));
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
		// Hidden from the start. GroupLayout by default leaves invisible components out, so it
		// takes no room.
		check_spedita.setVisible(false);
		check_spedita.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		check_spedita.setText("Spedita");
		check_spedita.addItemListener(new java.awt.event.ItemListener() {
			@Override
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				check_speditaItemStateChanged(evt);
			}
		});

		// This toolbar is hidden and disabled; the visible one is ToolBar, whose events call the
		// same handlers as these buttons. Disabling a container does not disable its children, so
		// each button keeps its own enabled state.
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
		// Save starts disabled, as do launch and undo below; new, edit, search and the navigation
		// buttons start enabled.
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
		// The header is one row of fixed columns, with panel_main spanning the full width below it
		// (1027 preferred). track_text shares a non-resizable group with combo_spedizioniere 107 +
		// 25 + combo_contratto 133, so it stretches to 265 pixels.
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
		// panel_main has minimum and preferred height 523 and may grow from there; the header rows
		// above it keep their own heights.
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
		// A disabled table takes no mouse selection or editing, so the price rows are
		// display-only.
		prezzi_table.setEnabled(false);
		// initForm runs only once every component and layout above exists. pack() comes after it,
		// so any size change initForm makes is included in the frame's final size.
		initForm(PanelContainer, PanelMain, ToolBar);
		this.pack();
	}

	/**
	 * Read by the check_ritiro listener: only the value 1 lets the pickup fields be edited. It
	 * starts at 0.
	 */
	private int statusInfo = 0;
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
	/**
	 * These two are package-private, unlike the other fields, so classes in Framework.spedizioni
	 * can reach the lock and wait icons directly.
	 */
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
	/**
	 * These fields are public, so code outside this class can reach the container and the pickup
	 * tab's components.
	 */
	public cybPanel PanelContainer;
	public cybPanel panel_ritiro;
	public cybPanel panel_1;
	public JCheckBox check_ritiro;
	public JLabel lblDataRitiro;
	public cybDatePicker data_ritiro;
	public JLabel lblNewLabel;
	public JLabel lblDescrizione;
	public cybTextPane text_libero;

}
