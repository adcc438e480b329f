/*
 * A Swing window for browsing and maintaining language records (a code and a name) that a server
 * holds under the "tabelle/lingue" path. Each toolbar button maps to a handler that sends a query
 * string through Main.ServerCall and reads the XML reply. getLingue loads one record from a code
 * plus a delta and fills the fields. New, edit and search put the form into a mode kept in
 * statusInfo, and undo or window closing use that mode to decide whether to ask for confirmation.
 * idstart holds the code of the record on screen, so navigation, reload after save or delete, and
 * undo all start from it.
 */
package Framework.tabelle;

import Framework.Main;

import torrelor.check.cybMessage;
import torrelor.swing.RoundedBorder;
import torrelor.swing.cybFormLabel;
import torrelor.swing.cybFrame;
import torrelor.swing.cybPanel;
import torrelor.swing.cybStatusBar;
import torrelor.swing.cybTable;
import torrelor.swing.cybTextField;
import torrelor.swing.cybToolBar;
import torrelor.swing.cybToolBarEvent;
import torrelor.swing.cybToolBarEventListener;
import torrelor.xml.cybXML;

import java.awt.Font;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.border.EtchedBorder;
import javax.swing.table.DefaultTableModel;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class TabLingue extends cybFrame {
	// Declaration of variables
	private static final long serialVersionUID = 1L;
	/**
	 * Corner radius used for every RoundedBorder on the text fields, including the error and
	 * default borders set during save.
	 */
	private final int RADIUS = 6;
	/**
	 * Code of the record currently shown; getLingue overwrites it with each loaded code, so it
	 * must be set before any reload that should return to a given record.
	 */
	private String idstart = "0";
	/**
	 * Form mode: ButtonStateVis sets 0 (viewing), ButtonStateEdit sets 1 (new or edit), and search
	 * sets 2; Annulla and formWindowClosing branch on it.
	 */
	private int statusInfo = 0;
	/**
	 * Set to 1 by new and 0 by edit; it is sent to the server on save and decides in defaultColor
	 * whether the code field's error styling is reset.
	 */
	private int fromnew = 0;
	
	private cybPanel panel_lingue;
	private JTabbedPane panel_main;
	private cybTextField text_codice;
	/**
	 * Kept hidden after setup; defaultColor copies its background onto the other fields to restore
	 * their normal look.
	 */
	private cybTextField text_default;
	private cybTextField text_nome;
	
	
	
	public cybPanel PanelContainer;
	public cybToolBar ToolBar;
	public cybStatusBar StatusBar;
	public cybFormLabel cybFormLabel;
	public cybFormLabel cybFormLabel_1;

	
	// End Declare of variables
	public TabLingue() {		
		// Must run first, because every field and the toolbar used below are created there.
		initComponents();
		setIconImage(Main.RetrieveIcon("logo5", "gif").getImage());
		disattivaCampi();
    	// Also wipes the "Default Text" placeholder that initComponents put into text_default.
    	pulisciCampi();    	
    	//Non permetto la stampa della scheda con bottone Stampa
    	ToolBar.getButton("but_print").setEnabledInNavigating(false);
    	ToolBar.getButton("but_print").setActiveInNavigating(false);
    	ButtonStateVis();
    	StatusBar.progress_bar.setVisible(false);
		// Initial load sends code "0" with delta 999 to the server; the reply decides which record
		// appears.
		getLingue(idstart,999);
	}
	
	private void initComponents() {
		// 0 is DO_NOTHING_ON_CLOSE, so closing the window only runs formWindowClosing, which
		// decides whether to dispose.
		setDefaultCloseOperation(0);
		setTitle("Lingue");
		setName("anag_lingue");
		setResizable(false);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent evt) {
				formWindowClosing(evt);
			}
		});
			
		PanelContainer = new cybPanel();
		cybPanel PanelMain = new cybPanel();
		PanelMain.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		ToolBar = new cybToolBar();
		// Routes each toolbar event to its handler; mail, import and the button
		// added/pressed/removed events are received but do nothing.
		ToolBar.addToolBarEventListener(new cybToolBarEventListener() {

			@Override
			public void cybToolBarEventNew(cybToolBarEvent evt) {
				but_newActionPerformed();
			}

			@Override
			public void cybToolBarEventEdit(cybToolBarEvent evt) {
				but_editActionPerformed();
			}

			@Override
			public void cybToolBarEventSave(cybToolBarEvent evt) {
				but_saveActionPerformed();
			}

			@Override
			public void cybToolBarEventPrint(cybToolBarEvent evt) {
				but_printActionPerformed();
			}

			@Override
			public void cybToolBarEventSearch(cybToolBarEvent evt) {
				but_searchActionPerformed();
			}

			@Override
			public void cybToolBarEventLaunch(cybToolBarEvent evt) {
				but_launchActionPerformed();	
			}

			@Override
			public void cybToolBarEventBegin(cybToolBarEvent evt) {
				but_beginActionPerformed();	
			}
			@Override
			public void cybToolBarEventPrev(cybToolBarEvent evt) {
				but_prevActionPerformed();	
			}

			@Override
			public void cybToolBarEventNext(cybToolBarEvent evt) {
				but_nextActionPerformed();	
			}

			@Override
			public void cybToolBarEventEnd(cybToolBarEvent evt) {
				but_endActionPerformed();	
			}

			@Override
			public void cybToolBarEventUndo(cybToolBarEvent evt) {
				but_undoActionPerformed();
			}

			@Override
			public void cybToolBarEventDelete(cybToolBarEvent evt) {
				but_deleteActionPerformed();
			}

			@Override
			public void cybToolBarEventExit(cybToolBarEvent evt) {
				but_exitActionPerformed();	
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
		StatusBar = new cybStatusBar();
		// Stacks toolbar, main panel and status bar vertically with 5-pixel gaps; all three
		// stretch horizontally.
		GroupLayout gl_PanelContainer = new GroupLayout(PanelContainer);
		gl_PanelContainer.setHorizontalGroup(
			gl_PanelContainer.createParallelGroup(Alignment.LEADING)
				.addComponent(PanelMain, GroupLayout.DEFAULT_SIZE, 607, Short.MAX_VALUE)
				.addComponent(ToolBar, GroupLayout.DEFAULT_SIZE, 607, Short.MAX_VALUE)
				.addGroup(gl_PanelContainer.createSequentialGroup()
					.addComponent(StatusBar, GroupLayout.DEFAULT_SIZE, 607, Short.MAX_VALUE)
					.addGap(0))
		);
		gl_PanelContainer.setVerticalGroup(
			gl_PanelContainer.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_PanelContainer.createSequentialGroup()
					.addComponent(ToolBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addGap(5)
					.addComponent(PanelMain, GroupLayout.DEFAULT_SIZE, 310, Short.MAX_VALUE)
					.addGap(5)
					.addComponent(StatusBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
		);
		
		panel_main = new JTabbedPane();
		panel_main.setFocusable(false);
		panel_main.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		
		panel_lingue = new cybPanel();
		panel_lingue.setBorder(Main.cybTitledBorder("Lingua"));
		
		text_codice = new cybTextField();
		text_codice.setID("1");
		
		text_nome = new cybTextField();
		text_nome.setID("2");
		
		text_default = new cybTextField();
		text_codice.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		text_codice.setBorder(new RoundedBorder(RADIUS));
		
		text_nome.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		text_nome.setBorder(new RoundedBorder(RADIUS));
		text_default.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		text_default.setText("Default Text");
		text_default.setBorder(new RoundedBorder(RADIUS));
		
		cybFormLabel = new cybFormLabel();
		cybFormLabel.setText("Codice");
		
		cybFormLabel_1 = new cybFormLabel();
		cybFormLabel_1.setText("Nome");
		// Places the code and name fields side by side with their labels; text_default sits below
		// with zero width, so it takes no visible space.
		GroupLayout gl_panel_lingue = new GroupLayout(panel_lingue);
		gl_panel_lingue.setHorizontalGroup(
			gl_panel_lingue.createParallelGroup(Alignment.TRAILING)
				.addGroup(gl_panel_lingue.createSequentialGroup()
					.addGroup(gl_panel_lingue.createParallelGroup(Alignment.LEADING)
						.addGroup(gl_panel_lingue.createSequentialGroup()
							.addGap(296)
							.addComponent(text_default, GroupLayout.PREFERRED_SIZE, 0, GroupLayout.PREFERRED_SIZE))
						.addGroup(gl_panel_lingue.createSequentialGroup()
							.addGap(6)
							.addGroup(gl_panel_lingue.createParallelGroup(Alignment.LEADING, false)
								.addComponent(cybFormLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addComponent(text_codice, GroupLayout.DEFAULT_SIZE, 62, Short.MAX_VALUE))
							.addGap(25)
							.addGroup(gl_panel_lingue.createParallelGroup(Alignment.LEADING)
								.addComponent(cybFormLabel_1, GroupLayout.PREFERRED_SIZE, 94, GroupLayout.PREFERRED_SIZE)
								.addComponent(text_nome, GroupLayout.PREFERRED_SIZE, 212, GroupLayout.PREFERRED_SIZE))))
					.addContainerGap(226, Short.MAX_VALUE))
				.addGroup(gl_panel_lingue.createSequentialGroup()
					.addContainerGap(577, Short.MAX_VALUE))
		);
		gl_panel_lingue.setVerticalGroup(
			gl_panel_lingue.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_panel_lingue.createSequentialGroup()
					.addGap(6)
					.addGroup(gl_panel_lingue.createParallelGroup(Alignment.LEADING)
						.addGroup(gl_panel_lingue.createSequentialGroup()
							.addComponent(cybFormLabel_1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.addGap(1)
							.addComponent(text_nome, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addGroup(gl_panel_lingue.createSequentialGroup()
							.addComponent(cybFormLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.addGap(1)
							.addComponent(text_codice, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.addGap(97)
							.addComponent(text_default, GroupLayout.PREFERRED_SIZE, 0, GroupLayout.PREFERRED_SIZE)))
					.addPreferredGap(ComponentPlacement.RELATED, 99, Short.MAX_VALUE))
		);
		panel_lingue.setLayout(gl_panel_lingue);
		panel_main.addTab("Lingue", panel_lingue);
		GroupLayout gl_PanelMain = new GroupLayout(PanelMain);
		gl_PanelMain.setHorizontalGroup(
			gl_PanelMain.createParallelGroup(Alignment.LEADING)
				.addComponent(panel_main)
		);
		gl_PanelMain.setVerticalGroup(
			gl_PanelMain.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_PanelMain.createSequentialGroup()
					.addGap(1)
					.addComponent(panel_main, GroupLayout.DEFAULT_SIZE, 301, Short.MAX_VALUE))
		);
		PanelMain.setLayout(gl_PanelMain);
		PanelContainer.setLayout(gl_PanelContainer);
		GroupLayout groupLayout = new GroupLayout(getContentPane());
		groupLayout.setHorizontalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addComponent(PanelContainer, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		);
		groupLayout.setVerticalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addComponent(PanelContainer, GroupLayout.DEFAULT_SIZE, 389, Short.MAX_VALUE)
		);
		getContentPane().setLayout(groupLayout);
		
		PanelContainer.setName(getName());
		// Passes the container, main panel, toolbar and status bar to the cybFrame base before
		// pack sizes the window.
		initForm(PanelContainer, PanelMain, ToolBar, StatusBar);
		pack();
	}

	private void but_newActionPerformed() {
		// Fields are enabled before clearing so the user starts from an empty, editable form;
		// fromnew = 1 marks the save as an insert.
		attivaCampi();
		pulisciCampi();
		ButtonStateEdit();		
		fromnew = 1;
		Main.RequestFocus(text_codice);
	}

	private void but_editActionPerformed() {
		ButtonStateEdit();
		attivaCampi();
		// The code is the record key, so in edit mode only the name can change.
		text_codice.setEditable(false);		
		fromnew = 0;
		Main.RequestFocus(text_nome);
	}	

	private void but_saveActionPerformed() {    	
		// Clears any error styling left from a previous failed save before the new attempt.
		defaultColor();		
		String msg = "E' necessario inserire: \n"; 
    	Document XMLSave = Main.ServerCall("tabelle/lingue","RPC_azione=save" +
    													   "&codice=" + text_codice.getText() +
    													   "&nome=" + text_nome.getText() +
    													   "&fromnew=" + fromnew);
		// An empty "errori" element means the input was accepted; the "stato" element then tells
		// success ("OK") from a code that already exists ("USED").
		if (XMLSave.getElementsByTagName("errori").item(0).getTextContent().trim().equals("")) {
			if (XMLSave.getElementsByTagName("stato").item(0).getTextContent().trim().equals("OK")) {
				cybMessage.MSGSAVEOK(this);
				// The code is captured before pulisciCampi empties the field, so getLingue can
				// reload the record just saved with delta 0.
				idstart = text_codice.getText();
				ButtonStateVis();
				disattivaCampi();
				pulisciCampi();
				getLingue(idstart,0);				
			} else if (XMLSave.getElementsByTagName("stato").item(0).getTextContent().trim().equals("USED")) {
				cybMessage.MSGSAVEUSED(this, "Codice");
				// On "USED" the form stays in edit mode and only the code field is marked, so the
				// user can change it and save again.
				text_codice.setBorder(new RoundedBorder(RADIUS,Main.errorBorder));
				text_codice.setBackground(Main.errorBg);
			}
		} else {
				// "errori" and "testo" are comma-separated lists; the first marks fields on the
				// panel, the second builds the message. For testo "Codice,Nome" the message is "E'
				// necessario inserire: \nCodice\nNome\n".
				PanelMain.setErrors(XMLSave.getElementsByTagName("errori").item(0).getTextContent().toString().split(","),true);
				String[] testi = XMLSave.getElementsByTagName("testo").item(0).getTextContent().toString().split(",");
				for (String testo : testi)
					msg += testo + "\n";
				cybMessage.MSGBASE(this, msg);			
			}
	}

	private void but_printActionPerformed() {
		cybMessage.MSGNOTIMPLEMENTED(this);
	}

	private void but_searchActionPerformed() {
		pulisciCampi();
		attivaCampi();
		// ButtonStateSearch does not touch statusInfo, so mode 2 is set here afterwards; undo then
		// rebuilds the tab pane and reloads.
		ButtonStateSearch();    	
    	statusInfo = 2;//search
    	Main.RequestFocus(text_codice);
	}

	@Override
	public void Get(cybTable modelSearch, int rowselect) {
		if (rowselect >= 0 && rowselect < modelSearch.getRowCount()){
			idstart = modelSearch.getValueAt(rowselect, 0).toString();
	    	pulisciCampi();
	    	disattivaCampi();
	    	ButtonStateVis();
	    	ToolBar.buttonManager(0);
	    	getLingue(idstart,0);
		}		
	}

	private void but_launchActionPerformed() {
		// The code and name typed in search mode are sent as filters, and the reply opens the
		// results form with this frame as target, which later calls Get.
		Document XMLSearch = Main.ServerCall("tabelle/lingue", "RPC_azione=search"
																+ "&codice=" + text_codice.getText()
																+ "&nome=" + text_nome.getText() );
		
		Main.ApriFaseRicerca("search_form", XMLSearch, this, "", "");
	}	
	
	private void lst_resultMouseClicked(MouseEvent evt) {
	    JTable lst_result = (JTable)evt.getSource();
		if (lst_result.getSelectedRow() >= 0 && lst_result.getSelectedRow() < lst_result.getRowCount()){			
			idstart = lst_result.getModel().getValueAt(lst_result.getSelectedRow(), 0).toString();			
    		//Azzeramento e disattivazione controlli
			panel_main.removeAll();
	    	panel_main.addTab("Lingue",null, panel_lingue, null);
	    	pulisciCampi();
	    	disattivaCampi();
	    	ButtonStateVis();
	    	getLingue(idstart,0);
	        panel_main.revalidate();
	        panel_main.repaint();
			DefaultTableModel model = (DefaultTableModel) lst_result.getModel();
			for(int i = model.getRowCount()-1; i >=0 ; i--)
			         model.removeRow(i);	    	
		}		
    }

	private void but_beginActionPerformed() {
		// Navigation handlers pass the current code and an inherited delta constant; getLingue
		// then replaces idstart with the code the server returns.
		getLingue(idstart,DELTA_PRIMO);
	}
	
	private void but_prevActionPerformed() {		
		getLingue(idstart,DELTA_PRECEDENTE);
	}
	
	private void but_nextActionPerformed() {
		getLingue(idstart,DELTA_SUCCESSIVO);
	}
	
	private void but_endActionPerformed() {
		getLingue(idstart,DELTA_ULTIMO);		
	}
	
	private void but_deleteActionPerformed() {
		int res = cybMessage.CFRDELETE(this, "la lingua " + text_nome.getText()); 
		// A confirmation result of 0 proceeds with the delete; any other answer leaves the record
		// untouched.
		if (res == 0) {
			Document XMLDel = Main.ServerCall("tabelle/lingue", "RPC_azione=delete" +
															   "&codice=" + text_codice.getText());
			if (XMLDel.getElementsByTagName("stato").item(0).getTextContent().trim().equals("OK")) {
				// After a successful delete the reply's "prev" element chooses the reload: empty
				// sends delta -999, otherwise -1, both starting from the deleted code held in
				// idstart.
				if (XMLDel.getElementsByTagName("prev").item(0).getTextContent().isEmpty())
					getLingue(idstart,-999);
				else
					getLingue(idstart,-1);
			} else if (XMLDel.getElementsByTagName("stato").item(0).getTextContent().trim().equals("USED")) {
				// "USED" means the server refused the delete; the form keeps showing the record.
				cybMessage.MSGNODELETE(this, "Lingua");				
			}					
		}		
	}
	
	private void but_undoActionPerformed() {
		Annulla();
	}
	
	@Override
	public void Annulla(){
		int res = 0;		
		// Mode 0 has nothing to undo; mode 1 asks for confirmation before discarding edits; mode 2
		// leaves search without asking.
		switch (statusInfo) {	
			case 0: {break;}
			case 1: {
				res =cybMessage.CFRUNDO(this); 
				if (res== 0) {
	    			defaultColor();
					pulisciCampi();
					disattivaCampi();
					ButtonStateVis();
					// Reloads the record that was shown before editing began, since idstart is
					// only changed by loads, Get and a successful save.
					getLingue(idstart,0);
					panel_main.requestFocusInWindow(); 
					statusInfo = 0;
				}
				break;
			}
			case 2: {//search
		        // Rebuilding the pane with its single tab restores the normal layout;
		        // ButtonStateVis then resets statusInfo to 0.
		        panel_main.removeAll();
	            panel_main.addTab("Lingue", panel_lingue);
		        panel_main.revalidate();
		        panel_main.repaint();
				pulisciCampi();
				disattivaCampi();
				ButtonStateVis();
				getLingue(idstart,0);
				break;
			}
			default: {
				defaultColor();
				pulisciCampi();
				disattivaCampi();
				ButtonStateVis();
				getLingue(idstart,0);
				panel_main.requestFocusInWindow(); 
				statusInfo = 0;
				break;
			}
		}		 	
	}
	
	private void but_exitActionPerformed() {
		// Sends a closing event through the normal window-event path, so Exit gets the same
		// unsaved-changes check as the window's close button.
		processWindowEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
	}
	
	private void formWindowClosing(WindowEvent evt) {
		// Only while editing (mode 1) does closing ask for confirmation, and the window is
		// disposed only on answer 0; in every other mode it closes at once.
		if (statusInfo == 1) {
			int res = cybMessage.CFRUNDO(this); 
			if (res== 0) {
				pulisciCampi();				
				dispose();
			}
		} else {
			pulisciCampi();				
			dispose();			
		}
	}	
	private void attivaCampi() {			
		text_codice.setEditable(true);
		text_nome.setEditable(true);
		text_default.setEditable(true);		
	}
	
	private void pulisciCampi() {
		text_codice.setText(null);
		text_nome.setText(null);
		text_default.setText(null);
	}
	
	private void disattivaCampi() {			
		text_codice.setEditable(false);
		text_nome.setEditable(false);
		// Hiding text_default here keeps it out of view; attivaCampi makes it editable but never
		// visible again.
		text_default.setVisible(false);		
		text_default.setEditable(false);        	    	
	}

	 private void ButtonStateVis(){
	    	// Entering viewing mode always resets statusInfo to 0, and the delete button is made
	    	// inactive in editing, navigating and searching states.
	    	statusInfo = 0;
	    	ToolBar.buttonManager(0);
	    	ToolBar.getButton("but_delete").setActiveInEditing(false);
	    	ToolBar.getButton("but_delete").setActiveInNavigating(false);
	    	ToolBar.getButton("but_delete").setActiveInSearching(false);
	    }
	    
	    private void ButtonStateSearch(){	    	
	    	ToolBar.buttonManager(2);	    	
	    }
	    
	    private void ButtonStateEdit(){
			statusInfo = 1;
	    	ToolBar.buttonManager(1);	    	
	    }

	    private void defaultColor(){		    	
	    	// The code field is only styled back when the last edit came from New, since in edit
	    	// mode it is read-only and save never marks it.
	    	if(fromnew == 1){		   
				text_codice.setBorder(new RoundedBorder(RADIUS,Main.defaultBorder));
				text_codice.setBackground(text_default.getBackground());			
			}
	    	text_nome.setBorder(new RoundedBorder(RADIUS,Main.defaultBorder));
			text_nome.setBackground(text_default.getBackground());
	    }
	    
	    private void NavButtonON(){
	    }
	    
	    private void NavButtonFirst(){
	    	ToolBar.NavButtonFirst();
	    }
	    
	    private void NavButtonLast(){
	    	ToolBar.NavButtonLast();
	    }
	    
	    private void getLingue(String id,int delta){		    	
			// Every load clears field errors, the lock indicator and panel contents and puts the
			// toolbar back in viewing state before any data is shown.
			Document XMLts = Main.ServerCall("tabelle/lingue","RPC_azione=load" +
															  "&codice=" + id +
															  "&delta=" + delta);
			
			PanelMain.setErrors(PanelMain.getAllCybComponents(),false);	
			StatusBar.setLockVisible(false);
			PanelMain.svuotaCompenents();
			PanelMain.componentsManager(0);
			ToolBar.buttonManager(0);
			// With no "errore", the "lingua" element supplies the code and name, and idstart
			// follows the loaded code so later navigation starts from it.
			if (cybXML.getTextContent(XMLts, "errore").equals("")) {
				Element XMLBase = (Element)XMLts.getElementsByTagName("lingua").item(0);				
				text_codice.setText(XMLBase.getElementsByTagName("codice").item(0).getTextContent());	
				idstart = XMLBase.getElementsByTagName("codice").item(0).getTextContent();
				text_nome.setText(XMLBase.getElementsByTagName("nome").item(0).getTextContent());				
				NavButtonON();
				// An empty "prev" or "next" means there is no record before or after, so the
				// matching toolbar method adjusts the navigation buttons.
				if(XMLts.getElementsByTagName("prev").item(0).getTextContent().trim().equals(""))
					NavButtonFirst();
				if(XMLts.getElementsByTagName("next").item(0).getTextContent().trim().equals(""))
					NavButtonLast();
				} else {
					// When the server reports an error no record is shown, so editing and all
					// navigation buttons are disabled.
					ToolBar.getButton("but_edit").setEnabled(false);
					ToolBar.getButton("but_begin").setEnabled(false);
					ToolBar.getButton("but_prev").setEnabled(false);
					ToolBar.getButton("but_next").setEnabled(false);
					ToolBar.getButton("but_end").setEnabled(false);
					ToolBar.getButton("but_end").setEnabled(false);
				}
	    }

}
