/*
 * Shows and edits one article record at a time (code, description, price, type, cost, weight) in a
 * Swing window, backed by the server path "tabelle/articoli". Each toolbar event goes to a handler
 * that sends an "RPC_azione" query through Main.ServerCall and reads the returned XML Document.
 * The handlers then refresh the fields and toolbar state. statusInfo holds the window mode (0
 * viewing, 1 editing, 2 searching); the ButtonState methods and the search handler set it, and
 * Annulla and window closing read it. idstart holds the id of the record on screen and is the
 * anchor every navigation, reload and lock request starts from.
 */
package Framework.tabelle;

import static javax.swing.GroupLayout.DEFAULT_SIZE;
import static javax.swing.GroupLayout.PREFERRED_SIZE;

import Framework.Main;

import torrelor.check.cybMessage;
import torrelor.string.cybStr;
import torrelor.swing.RoundedBorder;
import torrelor.swing.cybComboBox;
import torrelor.swing.cybFormLabel;
import torrelor.swing.cybFrame;
import torrelor.swing.cybPanel;
import torrelor.swing.cybStatusBar;
import torrelor.swing.cybTable;
import torrelor.swing.cybTextField;
import torrelor.swing.cybToolBar;
import torrelor.swing.cybToolBarButton;
import torrelor.swing.cybToolBarEvent;
import torrelor.swing.cybToolBarEventListener;

import java.awt.Font;
import java.awt.event.WindowEvent;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class TabArticoli extends cybFrame {

	private static final long serialVersionUID = 1L;
	/**
	 * Corner radius for every RoundedBorder on the form, including the error border that save puts
	 * on the code field.
	 */
	private final int RADIUS = 6; // grado round bordi
	/**
	 * Overwritten by getArticolo with the id of each record it loads, so after the first load it
	 * always names the record being shown.
	 */
	private String idstart = "0"; // "0" è fittizio per il caricamento iniziale
	/**
	 * Only ButtonStateEdit sets 1 and ButtonStateVis resets to 0; the search handler sets 2 itself
	 * because ButtonStateSearch leaves it unchanged.
	 */
	private int statusInfo = 0; // 0 = visualizzazione, 1=variazione 2 = ricerca
	
	public boolean checktype = false; // true = inserimento, false = modifica
	/**
	 * Set from the "lock" element of each loaded record, where non-empty text means locked; edit
	 * refuses to start while it is true.
	 */
	public boolean isLocked = false;
	/**
	 * copyid and copycod are filled by the copy handler just before the "tab_articoli_copia" phase
	 * is opened.
	 */
	public String copyid = "";
	public String copycod = "";
	
	private JButton but_exit;
	private cybComboBox combo_tipo;
	private JLabel lblId;
	private JLabel labelDescrizione;
	private JLabel labelTipo;
	private JLabel labelArticolo;
	private JLabel labelPrezzo;
	private JPanel panel_generale;
	private JTabbedPane tab_main;
	private cybTextField text_ID;
	private cybTextField text_articolo;
	public cybTextField text_costo;
	public cybTextField text_descrizione;
	public cybTextField text_peso;
	public cybTextField text_prezzo;
	public cybPanel PanelContainer;
	public cybPanel PanelMain;
	public cybToolBar ToolBar;
	public cybToolBarButton but_copia;
	public cybStatusBar StatusBar;
	public cybPanel cybPanel;
	public cybFormLabel cybFormLabel;
	public cybFormLabel cybFormLabel_1;
	
	/**
	 * initComponents must run first, because every statement after it uses components it creates.
	 */
	public TabArticoli() {
		initComponents();
		// combo
		combo_tipo.addItem("P", "Prodotto");
		combo_tipo.addItem("D", "Documento");
		combo_tipo.setSelectedItemID("P");


		// icona finestra
		this.setIconImage(Main.RetrieveIcon("logo5", "gif").getImage());
		// The ID field stays hidden, but its text is still sent as the id on save and delete.
		text_ID.setVisible(false);
		lblId.setVisible(false);
		disattivaCampi();
		pulisciCampi();
		// Keeps the print button inactive and disabled while browsing.
		ToolBar.getButton("but_print").setActiveInNavigating(false);
		ToolBar.getButton("but_print").setEnabledInNavigating(false);
		// siamo in navigazione
		ButtonStateVis(); // gestito all'interno

		StatusBar.progress_bar.setVisible(false);

		// Initial load with the placeholder id and delta 999; whatever record the server returns
		// sets idstart for later navigation.
		getArticolo(idstart, 999);
	}

	private void initComponents() {
		// Closing is left to formWindowClosing, which may ask for confirmation and disposes the
		// window itself.
		this.setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		this.setTitle("Anagrafica Articoli");
		this.setName("anag_articoli"); // NOI0Text
		this.setResizable(false);
		this.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent evt) {
				formWindowClosing(evt);
			}
		});
		PanelContainer = new cybPanel();
		but_exit = new javax.swing.JButton();
		but_exit.setIcon(Main.RetrieveIcon("LogOut_24x24"));
		but_exit.setToolTipText("Esci");
		but_exit.setBorderPainted(false);
		but_exit.setFocusable(false);
		but_exit.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
		but_exit.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
		// Exit from this button and from the toolbar both end in but_exitActionPerformed, so they
		// share the closing confirmation.
		but_exit.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				but_exitActionPerformed();
			}
		});
		javax.swing.GroupLayout cybJFrameLayout = new javax.swing.GroupLayout(getContentPane());
		cybJFrameLayout.setHorizontalGroup(cybJFrameLayout.createParallelGroup(Alignment.LEADING).addComponent(PanelContainer, DEFAULT_SIZE, DEFAULT_SIZE, Short.MAX_VALUE));
		cybJFrameLayout.setVerticalGroup(cybJFrameLayout.createParallelGroup(Alignment.LEADING).addComponent(PanelContainer, DEFAULT_SIZE, 428, Short.MAX_VALUE));
		PanelMain = new cybPanel();
		PanelMain.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		ToolBar = new cybToolBar();
		// Maps each toolbar event to its handler.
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
			
			// Pressed, added, removed, mail and import events are ignored by this form.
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
		but_copia = new cybToolBarButton();
		but_copia.setIcon(Main.RetrieveIcon("Copy_24"));
		but_copia.setToolTipText("Copia");
		// Marked active in navigation, so copying is offered while browsing records.
		but_copia.setActiveInNavigating(true);
		but_copia.setFocusable(false);
		but_copia.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
		but_copia.setName("but_copia"); // NOI0Text
		but_copia.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
		but_copia.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				but_copiaActionPerformed();
			}
		});
		// Inserts the copy button into the toolbar at index 5, beside the standard buttons.
		ToolBar.addButton(but_copia, 5);
		
		
		labelArticolo = new javax.swing.JLabel();
		labelArticolo.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		labelArticolo.setText("Cod. Articolo"); // NOI0Text
		labelArticolo.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 2, 0, 0));
		text_articolo = new cybTextField();
		text_articolo.setID("1");
		text_articolo.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		text_articolo.setBorder(new RoundedBorder(RADIUS));
		text_descrizione = new cybTextField();
		text_descrizione.setID("2");
		text_descrizione.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		text_descrizione.setBorder(new RoundedBorder(RADIUS));
		labelDescrizione = new javax.swing.JLabel();
		labelDescrizione.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		labelDescrizione.setText("Descrizione"); // NOI0Text
		labelDescrizione.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 2, 0, 0));
		text_prezzo = new cybTextField();
		text_prezzo.setID("3");
		text_prezzo.setBorder(new RoundedBorder(RADIUS));
		// Price, cost and weight are numeric fields: their text goes through cybStr.evalNum before
		// saving and cybStr.formatNum after loading.
		text_prezzo.setNumericHandler(true);
		text_prezzo.setHorizontalAlignment(SwingConstants.RIGHT);
		text_prezzo.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		labelPrezzo = new JLabel();
		labelPrezzo.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		labelPrezzo.setText("Prezzo"); // NOI0Text
		labelPrezzo.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 2, 0, 0));
		labelTipo = new JLabel();
		labelTipo.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		labelTipo.setText("Tipo"); // NOI0Text
		labelTipo.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 2, 0, 0));
		combo_tipo = new cybComboBox();
		combo_tipo.setID("5");		
		text_ID = new cybTextField();
		text_ID.setID("6");		
		text_ID.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		text_ID.setBorder(new RoundedBorder(RADIUS));
		lblId = new JLabel();
		lblId.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		lblId.setText(" ID"); // NOI0Text
		lblId.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 2, 0, 0));
		tab_main = new javax.swing.JTabbedPane();
		tab_main.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		panel_generale = new cybPanel();
		cybPanel = new cybPanel();
		cybPanel.setTitleBorder("Dati"); // NOI0Text
		text_peso = new cybTextField();
		text_peso.setID("8");
		text_peso.setBorder(new RoundedBorder(RADIUS));
		text_peso.setNumericHandler(true);
		text_peso.setHorizontalAlignment(SwingConstants.RIGHT);
		text_peso.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		text_costo = new cybTextField();
		text_costo.setID("7");
		text_costo.setBorder(new RoundedBorder(RADIUS));
		text_costo.setNumericHandler(true);
		text_costo.setHorizontalAlignment(SwingConstants.RIGHT);
		text_costo.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		cybFormLabel = new cybFormLabel();
		cybFormLabel.setText("Costo"); // NOI0Text
		cybFormLabel_1 = new cybFormLabel();
		cybFormLabel_1.setText("Peso"); // NOI0Text
		final GroupLayout gl_cybPanel = new GroupLayout(cybPanel);
		// Cost and weight sit side by side in the "Dati" panel, each with its label stacked above
		// its field.
		gl_cybPanel.setHorizontalGroup(
			gl_cybPanel.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_cybPanel.createSequentialGroup()
					.addGap(6)
					.addGroup(gl_cybPanel.createParallelGroup(Alignment.LEADING)
						.addComponent(text_costo, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
						.addComponent(cybFormLabel, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE))
					.addGap(25)
					.addGroup(gl_cybPanel.createParallelGroup(Alignment.LEADING)
						.addComponent(cybFormLabel_1, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE)
						.addComponent(text_peso, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE))
					.addContainerGap(365, Short.MAX_VALUE))
		);
		gl_cybPanel.setVerticalGroup(
			gl_cybPanel.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_cybPanel.createSequentialGroup()
					.addGap(6)
					.addGroup(gl_cybPanel.createParallelGroup(Alignment.BASELINE)
						.addComponent(cybFormLabel, GroupLayout.PREFERRED_SIZE, DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(cybFormLabel_1, GroupLayout.PREFERRED_SIZE, DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addGap(1)
					.addGroup(gl_cybPanel.createParallelGroup(Alignment.LEADING)
						.addComponent(text_costo, GroupLayout.PREFERRED_SIZE, DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(text_peso, GroupLayout.PREFERRED_SIZE, DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addContainerGap(102, Short.MAX_VALUE))
		);
		cybPanel.setLayout(gl_cybPanel);
		// Annulla rebuilds the tabs with this same title and panel when leaving search mode.
		tab_main.addTab("Articoli", panel_generale);
		final GroupLayout gl_panel_generale = new GroupLayout(panel_generale);
		gl_panel_generale.setHorizontalGroup(
			gl_panel_generale.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_panel_generale.createSequentialGroup()
					.addGap(6)
					.addComponent(cybPanel, DEFAULT_SIZE, 552, Short.MAX_VALUE)
					.addGap(6))
		);
		gl_panel_generale.setVerticalGroup(
			gl_panel_generale.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_panel_generale.createSequentialGroup()
					.addGap(6)
					.addComponent(cybPanel, DEFAULT_SIZE, 219, Short.MAX_VALUE)
					.addGap(6))
		);
		panel_generale.setLayout(gl_panel_generale);
		final GroupLayout gl_PanelMain = new GroupLayout(PanelMain);
		// Header row lays out code, description, price, then type and ID, labels on one baseline
		// row above their fields, with the tabbed pane below.
		gl_PanelMain.setHorizontalGroup(
			gl_PanelMain.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_PanelMain.createSequentialGroup()
					.addGap(6)
					.addGroup(gl_PanelMain.createParallelGroup(Alignment.LEADING)
						.addComponent(text_articolo, GroupLayout.PREFERRED_SIZE, 83, GroupLayout.PREFERRED_SIZE)
						.addComponent(labelArticolo))
					.addGap(25)
					.addGroup(gl_PanelMain.createParallelGroup(Alignment.LEADING)
						.addComponent(text_descrizione, GroupLayout.PREFERRED_SIZE, 275, GroupLayout.PREFERRED_SIZE)
						.addComponent(labelDescrizione))
					.addGap(25)
					.addGroup(gl_PanelMain.createParallelGroup(Alignment.LEADING)
						.addComponent(text_prezzo, GroupLayout.PREFERRED_SIZE, 69, GroupLayout.PREFERRED_SIZE)
						.addComponent(labelPrezzo))
					.addGap(25)
					.addGroup(gl_PanelMain.createParallelGroup(Alignment.LEADING)
						.addGroup(gl_PanelMain.createSequentialGroup()
							.addComponent(labelTipo)
							.addPreferredGap(ComponentPlacement.RELATED, 115, Short.MAX_VALUE)
							.addComponent(lblId)
							.addGap(102))
						.addGroup(gl_PanelMain.createSequentialGroup()
							.addComponent(combo_tipo, GroupLayout.PREFERRED_SIZE, 124, GroupLayout.PREFERRED_SIZE)
							.addGap(25)
							.addComponent(text_ID, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
							.addContainerGap(36, Short.MAX_VALUE)))
					)
				.addComponent(tab_main, DEFAULT_SIZE, 777, Short.MAX_VALUE)
		);
		gl_PanelMain.setVerticalGroup(
			gl_PanelMain.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_PanelMain.createSequentialGroup()
					.addGap(6)
					.addGroup(gl_PanelMain.createParallelGroup(Alignment.BASELINE)
						.addComponent(labelArticolo)
						.addComponent(labelDescrizione)
						.addComponent(labelPrezzo)
						.addComponent(labelTipo)
						.addComponent(lblId, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE))
					.addGap(1)
					.addGroup(gl_PanelMain.createParallelGroup(Alignment.LEADING)
						.addComponent(combo_tipo, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE)
						.addGroup(gl_PanelMain.createParallelGroup(Alignment.BASELINE)
							.addComponent(text_articolo, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE)
							.addComponent(text_descrizione, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE)
							.addComponent(text_prezzo, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE))
						.addComponent(text_ID, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE))
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addComponent(tab_main, DEFAULT_SIZE, 311, Short.MAX_VALUE))
		);
		PanelMain.setLayout(gl_PanelMain);
		getContentPane().setLayout(cybJFrameLayout);
		StatusBar = new cybStatusBar();
		GroupLayout PanelContainerLayout = new GroupLayout(PanelContainer);
		// Toolbar, main panel and status bar are stacked top to bottom and stretch to the
		// container width.
		PanelContainerLayout.setHorizontalGroup(PanelContainerLayout.createParallelGroup(Alignment.LEADING).addComponent(PanelMain, Alignment.TRAILING, DEFAULT_SIZE, 781, Short.MAX_VALUE).addComponent(ToolBar, DEFAULT_SIZE, 781, Short.MAX_VALUE)
				.addGroup(PanelContainerLayout.createSequentialGroup().addComponent(StatusBar, PREFERRED_SIZE, 780, Short.MAX_VALUE).addGap(1)));
		PanelContainerLayout.setVerticalGroup(PanelContainerLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(PanelContainerLayout.createSequentialGroup().addComponent(ToolBar, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE).addGap(1).addComponent(PanelMain, DEFAULT_SIZE, 363, Short.MAX_VALUE).addGap(5).addComponent(StatusBar, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE)));
		PanelContainer.setLayout(PanelContainerLayout);
		PanelContainer.setName(getName()); // NOI18N
		// Called once all layouts are set, then pack sizes the frame to their preferred sizes.
		initForm(PanelContainer, PanelMain, ToolBar, StatusBar);
		pack();
	}

	/**
	 * Starts an insert: opens and clears the fields, switches to edit state, then asks the server
	 * for a new code.
	 */
	private void but_newActionPerformed() {
		checktype = true; // operazione di inserimento
		attivaCampi();
		pulisciCampi();
		ButtonStateEdit();
		// Runs after pulisciCampi, otherwise the new code put in the code field would be wiped;
		// text_ID stays empty, so save sends an empty id.
		Document XMLNew = Main.ServerCall("tabelle/articoli", "RPC_azione=newid");
		text_articolo.setText(XMLNew.getElementsByTagName("nuovoID").item(0).getTextContent());
		Main.RequestFocus(text_articolo);
	}

	/**
	 * Checks the lock twice: first the isLocked flag from the last load, then a server "lock"
	 * request on idstart, where the reply "INUSE" refuses editing.
	 */
	private void but_editActionPerformed() {
		if (isLocked) {
			cybMessage.LOCK(this,"Articolo");			
		} else {
			Document lock = Main.ServerCall("tabelle/articoli", "RPC_azione=lock&id=".concat(idstart));
			if (lock.getElementsByTagName("lock").item(0).getTextContent().equals("INUSE")) {
				cybMessage.LOCK(this, "Articolo");
			} else {
				checktype = false; // operazione di modifica
				attivaCampi();
				ButtonStateEdit();
				// In modification the code field is read-only, so the key of the record cannot
				// change.
				text_articolo.setEditable(false);
				text_articolo.setErrors(false);
				StatusBar.setLockVisible(true);
			}
		}
		// Runs on every branch, including when editing was refused.
		Main.RequestFocus(text_descrizione);
	}

	private void but_saveActionPerformed() {
		defaultColor();
		// Builds the query by string concatenation; numeric fields pass through evalNum, and the
		// type is sent as the combo item ID.
		Document XMLSave = Main.ServerCall("tabelle/articoli","RPC_azione=save&id=".concat(text_ID.getText()).concat("&articolo=")
				.concat(text_articolo.getText()).concat("&descrizione=").concat(text_descrizione.getText())
				.concat("&prezzo=").concat(cybStr.evalNum(text_prezzo.getText())).concat("&tipo=")
				.concat(combo_tipo.getSelectedItemID()).concat("&costo=").concat(cybStr.evalNum(text_costo.getText()))
				.concat("&peso=").concat(cybStr.evalNum(text_peso.getText())));

		// An empty "errori" element means validation passed; only then is "stato" read, and a
		// state other than OK or USED leaves the form unchanged.
		if (XMLSave.getElementsByTagName("errori").item(0).getTextContent().trim().equals("")) { // compilati tutti i
																									// campi, fare il
																									// salvataggio
			if (XMLSave.getElementsByTagName("stato").item(0).getTextContent().trim().equals("OK")) { // salvataggio
																										// riuscito
				cybMessage.MSGSAVEOK(this);
				idstart = text_ID.getText();
				StatusBar.setLockVisible(false);
				PanelMain.setErrors(PanelMain.getAllCybComponentEnabled(), false);
				ButtonStateVis();
				disattivaCampi();
				pulisciCampi();
				// Reloads idstart with delta 0, as undo and search selection do, so the fields
				// show what the server now holds.
				getArticolo(idstart, 0);
			} else if (XMLSave.getElementsByTagName("stato").item(0).getTextContent().trim().equals("USED")) {
				cybMessage.MSGSAVEUSED(this, "Codice");
				// On USED the code field alone gets the error border and background.
				text_articolo.setBorder(new RoundedBorder(RADIUS, Main.errorBorder));
				text_articolo.setBackground(Main.errorBg);
			}
		} else { // ci sono errori nei campi compilati
			// "errori" and "testo" are comma-separated lists, e.g. "1,3" marks two components; a
			// message containing a comma is split into two entries.
			PanelMain.setErrors(
					XMLSave
					.getElementsByTagName("errori").item(0).getTextContent().toString().split(","),true);
			String[] testi = XMLSave.getElementsByTagName("testo").item(0).getTextContent().toString().split(",");
			cybMessage.MSGERRORS(this,testi);
		}

	}

	private void but_printActionPerformed() {
		cybMessage.MSGNOTIMPLEMENTED(this);
		// TODO implementa
		// todo stampa
	}

	/**
	 * Search mode: clears the form and opens only ID, code and description for typing criteria.
	 */
	private void but_searchActionPerformed() {
		pulisciCampi();
		ButtonStateSearch();
		text_ID.setEditable(true);
		text_articolo.setEditable(true);
		text_descrizione.setEditable(true);
		text_ID.setWhite();
		text_articolo.setWhite();
		text_descrizione.setWhite();
		Main.RequestFocus(text_ID);
		// Set after ButtonStateSearch because that method does not change statusInfo.
		statusInfo = 2; // siamo in ricerca
		Main.RequestFocus(text_ID);
	}

	@Override
	public void Get(cybTable modelSearch, int rowselect) {
		// Rows outside the model, such as -1 when nothing is selected, are ignored.
		if (rowselect >= 0 && rowselect < modelSearch.getRowCount()) {
			// Column 0 of the result model holds the record id.
			idstart = modelSearch.getValueAt(rowselect, 0).toString();// in
																		// realtà
																		// id_nel
																		// modelstable

			pulisciCampi();
			disattivaCampi();
			// siamo in navigazione
			ButtonStateVis();
			ToolBar.buttonManager(0);
			getArticolo(idstart, 0); // load ajax
		}//
	}

	private void but_launchActionPerformed() {
		// Only code and description are sent as filters; the typed ID is not part of the query.
		Document XMLSearch=Main.ServerCall("tabelle/articoli","RPC_azione=search&art=".concat(text_articolo.getText())
				.concat("&descrizione=").concat(text_descrizione.getText()));

		// The search form receives this window, so its choice can come back through Get.
		Main.ApriFaseRicerca("search_form", XMLSearch, this,"","");
	}

	private void but_beginActionPerformed() {
		// Each navigation button passes a DELTA constant from the superclass with idstart as
		// anchor; getArticolo updates idstart, so repeated presses keep stepping.
		getArticolo(idstart, DELTA_PRIMO);
	}//

	private void but_prevActionPerformed() {
		getArticolo(idstart, DELTA_PRECEDENTE);
	}//

	private void but_nextActionPerformed() {
		getArticolo(idstart, DELTA_SUCCESSIVO);
	}//

	private void but_endActionPerformed() {
		getArticolo(idstart, DELTA_ULTIMO);
	}//

	private void but_deleteActionPerformed() {
		int res = cybMessage.CFRDELETE(this,"l'articolo ".concat(text_descrizione.getText()));
		// A confirmation result of 0 means the user accepted the delete.
		if (res == 0) {
			// se è 0 si deve eseguire azione delete
			Document XMLDel = Main.ServerCall("tabelle/articoli","RPC_azione=delete&id=".concat(text_ID.getText()).concat("&idcliente=").concat(String.valueOf(Main.sysUtente.getIdUtente())));
			if (XMLDel.getElementsByTagName("stato").item(0).getTextContent().equals("USED")) {
				cybMessage.MSGNODELETE(this,"Articolo");
				return;
			} else {
				// An empty "prev" in the reply selects delta -999, otherwise -1, both from the
				// deleted id in idstart.
				if (XMLDel.getElementsByTagName("prev").item(0).getTextContent().isEmpty()) {
					getArticolo(idstart, -999);
				} else {
					getArticolo(idstart, -1);
				}
			}
		}
	}
	
	private void but_undoActionPerformed() {
		Annulla();
	}
	
	@Override
	public void Annulla(){
		// Behaviour depends on the current mode: viewing does nothing, editing asks first, search
		// and any other value reset without asking.
		int res = 0;
		switch(statusInfo){
			case 0:
				break;
			// A result of 0 is a yes; any other answer keeps the edit open.
			case 1:	res = cybMessage.CFRUNDO(this); // 0 = yes
				if (res == 0){
				    PanelMain.setWhite(PanelMain.getAllCybComponentEnabled());
					PanelMain.setErrors(PanelMain.getAllCybComponentEnabled(),false);
					StatusBar.setLockVisible(false); // locked off
					defaultColor();
					pulisciCampi();
					disattivaCampi();
					ButtonStateVis();
					getArticolo(idstart,0);
					panel_generale.requestFocusInWindow();

					statusInfo = 0;
				}
				break;
			// Removes every tab and re-adds only panel_generale, so any other tab added to
			// tab_main is dropped.
			case 2: tab_main.removeAll();
					tab_main.addTab("Articoli", panel_generale);
					tab_main.revalidate();
					tab_main.repaint();
					pulisciCampi();
					disattivaCampi();
					// ButtonStateVis also resets statusInfo to 0 here.
					ButtonStateVis();
					getArticolo(idstart,0);
					break;
			default:defaultColor();
					pulisciCampi();
					disattivaCampi();
					ButtonStateVis();
					getArticolo(idstart,0);
					Main.RequestFocus(panel_generale);
					statusInfo = 0;
					break;
		}
	}
	
	private void but_exitActionPerformed() {
		// Feeds a synthetic WINDOW_CLOSING event to the window's listeners, so exit follows the
		// same path as the title-bar close.
		this.processWindowEvent(new WindowEvent(this,WindowEvent.WINDOW_CLOSING));
	}

	// ///////////
	//azioni ////
	// ///////////

	private void formWindowClosing(java.awt.event.WindowEvent evt) {
		System.out.print("closing");
		System.out.println(statusInfo);
		// While editing, closing needs confirmation; declining leaves the window open and in edit
		// mode.
		if (statusInfo == 1) { // è in variazione
			int res = cybMessage.CFRUNDO(this); // 0 = yes
			if (res == 0) {
				pulisciCampi();
				// Closes the copy phase together with this window.
				Main.ChiudiFase("tab_articoli_copia");
				getArticolo(idstart, 0);
				dispose();
			}
		} else {
			pulisciCampi();
			Main.ChiudiFase("tab_articoli_copia");
			getArticolo(idstart, 0);
			dispose();
		}
	}

	private void but_copiaActionPerformed() {
		// Closes any copy phase already open before preparing a new one.
		Main.ChiudiFase("tab_articoli_copia");
		Document XMLNew = Main.ServerCall("tabelle/articoli", "RPC_azione=newid");
		copyid = XMLNew.getElementsByTagName("nuovoID").item(0).getTextContent();
		checktype = true; // operazione di inserimento
		copycod = text_articolo.getText();
		copyid = text_ID.getText();
		// Opened last, after checktype, copyid and copycod are set.
		Main.ApriFase("tab_articoli_copia");
	}//

	// //////////////////////////////////////
	//gestione pulsanti - bottoni barra
	//tutto qui eccetto il navigatore
	// //////////////////////////////////////
	//
	// gestione bottoni
	// questa classe non necessita particonlarità
	private void attivaCampi() {
		// The hidden ID field is left read-only; everything else becomes editable with a white
		// background.
		text_articolo.setEditable(true);
		text_descrizione.setEditable(true);
		text_prezzo.setEditable(true);
		combo_tipo.setEnabled(true);	
		text_costo.setEditable(true);
		text_peso.setEditable(true);
		text_articolo.setWhite();
		text_descrizione.setWhite();
		text_prezzo.setWhite();
		combo_tipo.setWhite();
		text_costo.setWhite();
		text_peso.setWhite();
	}

	private void pulisciCampi() {
		// Clears the ID as well, and resets the type to "P" rather than leaving it empty.
		text_ID.setText(null);
		text_articolo.setText(null);
		text_descrizione.setText(null);
		text_prezzo.setText(null);
		combo_tipo.setSelectedItemID("P");
		text_costo.setText(null);		
		text_peso.setText(null);
	}

	private void disattivaCampi() {
		// Besides locking every field, clears any error marking left from a failed save.
		text_ID.setEditable(false);
		text_articolo.setEditable(false);
		text_descrizione.setEditable(false);
		text_prezzo.setEditable(false);
		combo_tipo.setEnabled(false);
		text_costo.setEditable(false);
		text_peso.setEditable(false);
		text_ID.setErrors(false);
		text_articolo.setErrors(false);
		text_descrizione.setErrors(false);
		text_prezzo.setErrors(false);
		combo_tipo.setErrors(false);
		text_costo.setErrors(false);
		text_peso.setErrors(false);
	}

	private void ButtonStateVis() {
		// Every return to browsing goes through here, which is what resets the mode to viewing.
		statusInfo = 0; // azzero
		but_exit.setEnabled(true);
		ToolBar.buttonManager(0);
	}//

	// bloccati tutti i bottoni tranne annulla che cmq richiede conferma,
	// rest solo save
	private void ButtonStateSearch() {
		but_exit.setEnabled(true);
		ToolBar.buttonManager(2);
	}//

	private void ButtonStateEdit() {
		statusInfo = 1;
		but_exit.setEnabled(true);
		ToolBar.buttonManager(1);
	}//

	
	
	private void defaultColor() {

	}

	public void NavButtonON() {

	}
	public void NavButtonFirst() {
		// Called by getArticolo when the server reports no previous record.
		ToolBar.NavButtonFirst(); // se non ci sono bottoni tutto disattivato
	}//
	public void NavButtonLast() {
		ToolBar.NavButtonLast(); // se non ci sono bottoni tutto disattivato
	}

	//////////////////////////////////////
	//NUOVO OGGETTO LOCKED
	//con solo un campo non sbloccabile è un casino..
	//usato allora un componente della toolbar statusBAR
	/////////////////////////////////////

	private void ButtonArtLocked() {
		// The status bar lock icon marks a locked record; edit shows it too, and a successful save
		// or an accepted undo hides it.
		StatusBar.setLockVisible(true);
	}//

	// ///////////////////
	//funzioni ajax ////
	// ///////////////////

	// get dei dati dell'articolo a partire da id e spostamento delta
	public void getArticolo(String id, int delta) {
		// Each call sends the anchor id and delta; e.g. idstart "12" with the next delta returning
		// id "15" sets idstart to "15" for the next press.
		Document XMLArt = Main.ServerCall("tabelle/articoli","RPC_azione=load&id=".concat(id).concat("&delta=").concat(String.valueOf(delta)));
		// No "articolo" element means no record: the fields are cleared and made read-only.
		if (XMLArt.getElementsByTagName("articolo").getLength() > 0) { // 0 non esiste
			// qui caricare campi con il set
			Element ElemArt = (Element) XMLArt.getElementsByTagName("articolo").item(0);
			text_ID.setText(ElemArt.getElementsByTagName("id").item(0).getTextContent());
			idstart = ElemArt.getElementsByTagName("id").item(0).getTextContent();
			text_articolo.setText(ElemArt.getElementsByTagName("codice").item(0).getTextContent());
			text_descrizione.setText(ElemArt.getElementsByTagName("descrizione").item(0).getTextContent());
			text_prezzo.setText(cybStr.formatNum(ElemArt.getElementsByTagName("prezzo").item(0).getTextContent()));
			text_costo.setText(cybStr.formatNum(ElemArt.getElementsByTagName("costo").item(0).getTextContent()));
			text_peso.setText(cybStr.formatNum(ElemArt.getElementsByTagName("peso").item(0).getTextContent()));
			combo_tipo.setSelectedItemID(ElemArt.getElementsByTagName("tipo").item(0).getTextContent());
			// Any non-empty lock text marks the record as locked.
			isLocked = !ElemArt.getElementsByTagName("lock").item(0).getTextContent().isEmpty();
			if (isLocked){
				ButtonArtLocked();
			}
		} else { // non ci sono record
			but_exit.setEnabled(true);
			//mettere i campi definiti non editabili
			//lasciare area editor senza dati
			disattivaCampi();
			pulisciCampi();
		}
		// Runs before the prev/next checks so those can then narrow the navigation buttons; a
		// single record triggers both.
		ToolBar.buttonManager(0);
		if (XMLArt.getElementsByTagName("prev").item(0).getTextContent().equals("")) {
			NavButtonFirst();
		}
		if (XMLArt.getElementsByTagName("next").item(0).getTextContent().equals("")) {
			NavButtonLast();
		}

	}
}
