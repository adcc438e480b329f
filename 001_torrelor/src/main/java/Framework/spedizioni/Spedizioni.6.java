package Framework.spedizioni;

import Framework.FrameServer;
import Framework.Main;

import torrelor.check.cybMessage;
import torrelor.date.cybCal;
import torrelor.http.cybServerEventListener;
import torrelor.string.cybMultiString;
import torrelor.string.cybStr;
import torrelor.swing.cybComboBox;
import torrelor.swing.cybDatePicker;
import torrelor.swing.cybFrame;
import torrelor.swing.cybPanel;
import torrelor.swing.cybTextField;
import torrelor.swing.cybTextPane;
import torrelor.swing.cybToolBar;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.Calendar;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.table.DefaultTableModel;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Spedizioni extends cybFrame implements cybServerEventListener, KeyListener
{

	private String	  		idstart	 	 	= "0";
	private String	  		cassegno	 	= "0";
	private String    		stato 			= "";
	
	private int	      		statusInfo		= 0;			/*
																0 = stato iniziale / finale
																1 = NUOVA SPEDIZIONE
																2 = CANCELLAZIONE SPEDIZIONE
																3 = MODIFICA SPEDIZIONE
														 		*/
		

	
	private int oldrow=-1;

	private Document load;

	private cybCal oggi=new cybCal();
	public FrameServer srv = new FrameServer(Main.sysconf.getServer_BaseUrl());

	private JButton but_printEti;
	private JButton but_printFatt;
	private JButton but_tracking;
	private JCheckBox check_confermata;
	private JCheckBox check_spedita;
	private cybComboBox combo_citta;
	private cybComboBox combo_contratto;
	private cybComboBox combo_nazione;
	private cybComboBox combo_oneri;
	private cybComboBox combo_provincia;
	private cybComboBox combo_regione;
	private cybComboBox combo_spedizioniere;
	private cybComboBox combo_tipoIncasso;
	private cybDatePicker date_spedizione;
	JLabel label_wait;

	private TablePacchi list_pacchi;
	private JTabbedPane panel_main;
	private cybPanel tab_destinatario;
	private cybPanel tab_dettagli;
	private cybTextField text_cliente;
	private cybTextField text_coddest;
	private cybTextField text_codsped;
	private cybTextField text_destinatario;
	private cybTextField text_incasso;
	private cybTextPane  text_indirizzo;
	private cybTextField text_pacchi;
	private cybTextField text_peso;
	public cybToolBar ToolBar;
	
	
	
	private void but_trackingActionPerformed() 
	{
		Main.startWaitCursor();
		// The TEST contract makes no server call: it fills the tracking form with three made-up
		// events built from this form's own fields.
		if(combo_contratto.getSelectedItemID().equals("TEST"))
		{
			cybMessage.MSGBASE(this, "Impossibile effetturare il Tracking sul server TEST. \nVerra' visualizzata una form di esempio.");
			Tracking frmTracking;
			// Closes any open tracking form before opening it again, so the rows appended below go
			// onto the form just opened.
			Main.ChiudiFase("sped_tracking");
			Main.ApriFase("sped_tracking");
			frmTracking = ((Tracking)Main.RecuperaFase("sped_tracking"));
			frmTracking.setTitle(frmTracking.getTitle().concat(" N.ro ").concat(text_codsped.getText()));
			frmTracking.idstart = idstart;
			frmTracking.text_codsped.setText(text_codsped.getText());
			frmTracking.text_data.setText(date_spedizione.getDateAsString());
			// The AWB shown here is the MD5 of the shipment code, used only as sample text.
			frmTracking.text_AWB.setText(cybStr.MD5(text_codsped.getText()));
			frmTracking.text_destinatario.setText(text_destinatario.getText());
			frmTracking.text_indirizzo.setText(text_indirizzo.getText());
			String stato_attuale = (check_spedita.isSelected()? "Consegnato/a" : "In transito");
			// Read before the date shifts below, so the current state carries today's date.
			String data = oggi.getDate().toString();
			String luogo = combo_citta.getText().concat(" (").concat(combo_nazione.getSelectedItemID()).concat(")");
			frmTracking.text_attuale.setText("<html>Stato attuale: <b>".concat(stato_attuale).concat("</b>").concat("<br/>Data e ora: <b>").concat(data).concat("</b><br/>Luogo: <b>").concat(luogo).concat("</b></html>"));
			String move1 = "";
			String move2 = "";
			String move3 = "";
			
			// This moves the shared oggi field back one day for each sample event. It is never
			// moved forward again, so each TEST run leaves it three days further back.
			oggi.add(Calendar.DAY_OF_MONTH, -1);
			move1 = "<html>Data: ".concat(oggi.getDate().toString()).concat("<br/>Stato: ").concat(stato_attuale).concat(" <br/>Luogo: ").concat(luogo).concat("</html>");
			oggi.add(Calendar.DAY_OF_MONTH, -1);
			move2 = "<html>Data: ".concat(oggi.getDate().toString())
					.concat("<br/>Stato: Spedizione presso la filiale ")
					.concat(combo_spedizioniere.getSelectedItemDescr()).concat(" di destinazione")
					.concat(" <br/>Luogo: ").concat(luogo).concat("</html>");
			oggi.add(Calendar.DAY_OF_MONTH, -1);
			// The oldest sample event gets an empty Luogo.
			move3 = "<html>Data: ".concat(oggi.getDate().toString())
					.concat("<br/>Stato: Dati su spedizione inviati a ")
					.concat(combo_spedizioniere.getSelectedItemDescr()).concat(" <br/>Luogo: ")
					.concat("</html>");
			
			DefaultTableModel mdl = ((DefaultTableModel)frmTracking.list_movimenti.getModel());
			mdl.addRow(new Object[] {move1});
			mdl.addRow(new Object[] {move2});
			mdl.addRow(new Object[] {move3});
			frmTracking.list_movimenti.setModel(mdl);
			// Height 70 leaves room for the three HTML lines each event row holds.
			frmTracking.list_movimenti.setRowHeight(70);
		}
		else
		{
			Document track;
			track = Main.ServerCall("spedizioni/spedizioni", "RPC_azione=track&codspedizione=".concat(text_codsped.getText().trim()).concat("&idSped=").concat(combo_spedizioniere.getSelectedItemID()));
			// An empty exception_error means success. The response must contain that element;
			// otherwise item(0) is null.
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
				Element ultimo = (Element)track.getElementsByTagName("ultimo").item(0);
				// Only this fragment opens the <html>. Each later fragment starts with </b> to
				// close the bold opened by the one before it.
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
				
				// Only the service-message fragment ends with </b></html>.
				if(!ultimo.getElementsByTagName("messaggio_servizio").item(0).getTextContent().isEmpty())
					frmTracking.text_attuale.setText(
							frmTracking.text_attuale.getText()
								.concat("</b><br/>Messaggio del Servizio: <b>")
								.concat(ultimo.getElementsByTagName("messaggio_servizio").item(0).getTextContent())
								.concat("</b></html>"));

				
				DefaultTableModel mdl = (DefaultTableModel)frmTracking.list_movimenti.getModel();
				String move = "";
				// An empty storico gives one "Storico non disponibile" row. The events are read by
				// tag name from the whole response.
				if(track.getElementsByTagName("storico").item(0).hasChildNodes())
				{
					NodeList storico = track.getElementsByTagName("evento");
					for(int i=0;i<storico.getLength();i++)
					{
						Element evento = (Element)storico.item(i);
						// Each event row lists only its non-empty fields, so rows can have one to
						// three lines.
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
				
				// The error comes either with code and message children or as plain text.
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



	private void but_deleteActionPerformed() {
		Main.Cursor(true);
		label_wait.setVisible(true);
		// A result of 0 means the user confirmed.
		int res = cybMessage.CFRDELETE(this, "la spedizione "+idstart+"?"); //conferma per cancellare la spedizione
		Element dati = (Element)load.getElementsByTagName("spedizione").item(0); //recupero i dati dal load
		// The state is read from the shipment loaded before the delete, not from the delete reply.
		stato=dati.getElementsByTagName("stato").item(0).getTextContent();
		
		if(res==0)
		{
			Document delete = Main.ServerCall("spedizioni/spedizioni", "RPC_azione=delete"
									 				.concat("&codsped=").concat(idstart));

			if(delete.getElementsByTagName("stato").item(0).getTextContent().equals("OK"))
			{
				// For state "I", the argument to GetSpedizione depends on whether the reply's prev
				// element is empty.
				if(stato.equals("I"))
				{
					Element efattura = (Element)delete.getElementsByTagName("prev").item(0);

					if(efattura.getTextContent().isEmpty())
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
				// When the server cannot find the record, deletion is retried with deletespecial.
				// If that reply's stato is not OK, nothing is reloaded and no message is shown.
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
					// This branch returns early, so it resets the wait label and the cursor
					// itself.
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
		
	@Override
	public void Annulla()
	{
		int res=0;
		
		// Moving focus away and stopping the cell editor commits any pending edit in list_pacchi
		// before the state changes.
		tab_destinatario.requestFocusInWindow();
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
						GetSpedizione(0);
			break;
			case 2: //provengo da un'eliminazione
						// Removing every tab and adding the two base tabs back leaves only
						// Destinatario and Spedizione.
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
	
	private void but_exitActionPerformed() {
		tab_destinatario.requestFocusInWindow();
		// Closing goes through a WINDOW_CLOSING event rather than a direct dispose, so the
		// window's closing listeners run.
		processWindowEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
	}


	public void close() {
		// The event's id is not read by formWindowClosing.
		formWindowClosing(new WindowEvent(this, 1));
	}
	
	private void formWindowClosing(WindowEvent evt) 
	{
		int res;
		tab_destinatario.requestFocusInWindow();
		if(list_pacchi.isEditing()) list_pacchi.getCellEditor().stopCellEditing();
	
		// In edit mode, reloading the shipment discards the unsaved changes before disposing.
		if(statusInfo==3) //se sono in modifica
		{
			GetSpedizione(0); //annullo le modifiche
			Main.ChiudiFase("sped_tracking");
			srv.removeServerEventListener(this);
			dispose();
		}
		// In new-entry mode the window closes only if the user confirms (res 0). Otherwise it
		// stays open.
		if(statusInfo==1) //se sino in nuovo inserimento
		{
			res = cybMessage.CFRUNDO(this); //chiedo conferma per chiudere
			if(res==0) //ok, chiudo tutto e ritorno alla main
			{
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

	
	private void check_confermataItemStateChanged(ItemEvent evt) {
		// Printing and tracking are available only for a confirmed shipment, both on the form and
		// on the toolbar.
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
	
	private void list_pacchiMousePressed(MouseEvent evt) {
		if(oldrow!=list_pacchi.getSelectedRow())oldrow=list_pacchi.getSelectedRow();
		
	}
	
	
	private void text_capFocusLost(FocusEvent evt) {
	}
	
	
	private void text_pacchiFocusLost(FocusEvent evt) 
	{
		this.check_pacchi();
		// Tab from the package count skips the weight field when that field is disabled.
		if(text_peso.isEnabled())	text_pacchi.setNextFocusableComponent(text_peso);
		else						text_pacchi.setNextFocusableComponent(combo_oneri);
	}
	
	private void text_pacchiKeyPressed(KeyEvent evt) 
	{
		if(evt.getKeyCode()==evt.VK_ENTER)
		{
			this.check_pacchi();
		}		
	}
	
	private void list_pacchiKeyPressed(KeyEvent evt) 
	{
		// A key typed on a selected cell that is not being edited clears that cell first.
		// Navigation keys and columns 0 and 5 are left alone.
		if(list_pacchi.getSelectedColumn()>-1&&list_pacchi.getSelectedRow()>-1&&!list_pacchi.isEditing()&&evt.getKeyCode()!=evt.VK_TAB&&evt.getKeyCode()!=evt.VK_UP&&evt.getKeyCode()!=evt.VK_DOWN&&evt.getKeyCode()!=evt.VK_LEFT&&evt.getKeyCode()!=evt.VK_RIGHT&&list_pacchi.getSelectedColumn()!=0&&list_pacchi.getSelectedColumn()!=5)
		{
			list_pacchi.setValueAt(null, list_pacchi.getSelectedRow(), list_pacchi.getSelectedColumn());
		}
	}
	
	private void text_indirizzoKeyPressed(KeyEvent evt) 
	{
		// Tab moves focus to the region combo instead of inserting a tab into the address.
		if(evt.getKeyCode()==evt.VK_TAB) 
		{
			this.combo_regione.requestFocusInWindow();
			evt.consume();
		}
	}
	
	private void text_codcliKeyTyped(KeyEvent evt) {
		// Changing the client code drops the client name already shown and reloads the price.
		text_cliente.setText(null);
		loadPrezzo(false);
		
	}
	
	private void text_destinatarioKeyTyped(KeyEvent evt) {
		// Editing any destination field clears text_coddest, so the destination code no longer
		// applies to the changed data.
		text_coddest.setText(null);
	}
	
	private void text_indirizzoKeyTyped(KeyEvent evt) {
		switch(text_indirizzo.getText().length())
		{
			// Typed input is blocked once the address reaches 71 characters.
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
	
	private void combo_nazioneItemStateChanged(ItemEvent evt) {

		Main.Cursor(true);
		text_coddest.setText(null);
		// list_pacchi can be null here, and weights are recalculated only while the nation combo
		// is enabled.
		if(combo_nazione.isEnabled()&&this.list_pacchi!=null) 
		{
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
				// The server says, per nation, whether cash on delivery is allowed ("1") and which
				// carrier to preselect.
				casse = Main.ServerCall("tabelle/nazioni", "RPC_azione=cassegno".concat("&nazione=").concat(combo_nazione.getSelectedItemID()));
				cassegno=casse.getElementsByTagName("cassegno").item(0).getTextContent();
				combo_spedizioniere.setSelectedItemID(casse.getElementsByTagName("idSped").item(0).getTextContent());
			}
			else cassegno="0";
				
			if(combo_nazione.getSelectedItem()!=null)
			{
				// Cash-on-delivery fields open only when the nation allows it and the carrier is
				// UPS. Otherwise they are cleared, disabled and have their errors reset.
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
			
		// A nation other than IT gets the single province "EE". The method returns here, so no
		// regions load and loadPrezzo is not called.
		if(!combo_nazione.getSelectedItemID().equals("IT")&&combo_nazione.isEnabled())
		{
			combo_provincia.addItem("EE", "Provincia Estera");
			combo_provincia.setSelectedIndex(0);
			Main.Cursor(false);
			return;
		}
		else
		{	
			// Regions are loaded only for IT. For other cases the combo stays empty after being
			// cleared above.
			if(combo_nazione.getSelectedItemID().equals("IT"))
			{
				regioni = Main.ServerCall("tabelle/regioni", "RPC_azione=fill");
				NLregioni = regioni.getElementsByTagName("regione");
				cybMultiString tmpregioni;
				for (int i = 0; i <NLregioni.getLength(); i++)
				{
					tmpregioni=new cybMultiString();
					for (int j = 0; j < NLregioni.item(i).getChildNodes().getLength(); j++) 
					{
						// Child nodes are matched by name, so whitespace nodes and unknown tags
						// are skipped.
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
}
