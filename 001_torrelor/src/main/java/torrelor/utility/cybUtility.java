package torrelor.utility;

import torrelor.date.cybCal;
import torrelor.date.cybDate;
import torrelor.swing.cybComboBox;
import torrelor.swing.cybDatePicker;
import torrelor.swing.cybPanel;
import torrelor.swing.cybSearchField;
import torrelor.swing.cybTextField;
import torrelor.swing.cybTextFieldTreDec;
import torrelor.swing.cybTextPane;

import java.awt.Color;
import java.awt.Component;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Calendar;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Static helpers shared by the forms: conditional setters, loading components from XML, choosing
 * the holiday logo, focus handling and string conversions.
 */
public class cybUtility {
	
	/**
	 * Imposta il valore nel componente solo se il parametro di input flt non e' vuoto.
	 * @param comp
	 * @param flt
	 */
	public static void SetIfNotEmpty(cybTextField comp, String flt) {
		// An empty flt leaves the component as it is rather than clearing it, and a null flt
		// throws NullPointerException. The overloads below follow the same rule but test id for
		// the search field.
		if (!flt.isEmpty()) comp.setText(flt);}

	public static void SetIfNotEmpty(cybDatePicker comp, String flt) {
		if (!flt.isEmpty()) comp.setDateFromString(flt);}

	public static void SetIfNotEmpty(cybSearchField comp, String id, String text) {
		if (!id.isEmpty()) comp.Fill(id, text);}

	public static void SetIfNotEmpty(cybSearchField comp, String id, String text, String desc) {
		if (!id.isEmpty()) comp.Fill(id, text, desc);}
	

	/**
	 * Questa è la funzione utilizzata per caricare i dati da un file XML al componente.
	 * @param Obj Componenti grafici che richiedono il collegamento con l'XML
	 * @param ObjNomi string[] stringhe contenenti il nome tag del file XML collegato al componente grafico
	 * @param XMLElem Element contenente il tag letto dal file XML 
	 */
	public static void LoadComponent(Component[] Obj, String[] ObjNomi, Element XMLElem)  {
		// A length mismatch is only printed. The loop still runs over Obj, so ObjNomi must hold at
		// least as many names.
		if(Obj.length != ObjNomi.length) System.out.println("**ERRORE** errore passaggio dati alla funzione LoadComponent");
		for(int i=0; i<Obj.length; i++){
			Component cApp = Obj[i];
			try {
				// getElementsByTagName searches all descendants, so the first match in document
				// order is used at any depth. A missing tag makes item(0) null, and getTextContent
				// then throws.
				if(cApp instanceof cybTextField) ((cybTextField)cApp).setText(XMLElem.getElementsByTagName(ObjNomi[i]).item(0).getTextContent());
				else if(cApp instanceof cybTextPane) ((cybTextPane)cApp).setText(XMLElem.getElementsByTagName(ObjNomi[i]).item(0).getTextContent());
				else if(cApp instanceof cybDatePicker) ((cybDatePicker)cApp).setDateFromString(XMLElem.getElementsByTagName(ObjNomi[i]).item(0).getTextContent());
				else if(cApp instanceof cybComboBox) ((cybComboBox)cApp).setSelectedItemID(XMLElem.getElementsByTagName(ObjNomi[i]).item(0).getTextContent());
				else if(cApp instanceof cybSearchField) ((cybSearchField)cApp).setText(XMLElem.getElementsByTagName(ObjNomi[i]).item(0).getTextContent());
				else System.out.println("**WARNING** è stato passato un componente non previsto nella funzione LoadComponent index:"+i);				
			} catch (Exception e) {
				System.out.println("ATTENZIONE Elemento XML '"+ObjNomi[i]+"' non trovato. ");
				// This is rethrown as Error, so callers that catch Exception do not stop it.
				// Components before index i are already filled and the rest are not.
				throw new Error("**ATTENZIONE** Elemento XML '"+ObjNomi[i]+"' non trovato. - "+e.getMessage());
			}
		}
	}

	/**
	 * Questa è la funzione utilizzata per caricare i dati dall'XML al componente.
	 * @param Obj Componenti grafici che richiedono il collegamento con l'XML (per gli altri Load è Component, qui solo SearchField)
	 * @param ObjNomi string[] stringhe contenenti il nome tag del file XML collegato al componente grafico
	 * @param XMLElem Element contenente il tag letto dal file XML 
	 */
	public static void LoadComponentSearchId(cybSearchField[] Obj, String[] ObjNomi, Element XMLElem)  {
		if(Obj.length != ObjNomi.length) System.out.println("**ERRORE** errore passaggio dati alla funzione LoadComponentSearchId");
		for(int i=0; i<Obj.length; i++){
			cybSearchField cApp = Obj[i];
			// Only DataID is set, not the displayed text. Nothing catches here, so a missing tag
			// reaches the caller as NullPointerException.
			cApp.DataID = XMLElem.getElementsByTagName(ObjNomi[i]).item(0).getTextContent();
		}
	}
	
	/**
	 * Restituisce il nome del logo da usare per la festivita' corrispondente alla data (formato gg/mm/aaaa);
	 * se la data non cade in una festivita' restituisce il nome ricevuto.
	 */
	public static String NomeLogoFestivita(String dataIta, String NomeLogo){
		// The checks run in sequence and the last match wins. If Easter Monday falls on 25/04, the
		// Easter logo replaces the liberation one. A Carnival day on 13/02 or 14/02 replaces the
		// Valentine logo.
		String GiornoMese;
		try {
			// dataIta must be a zero-padded dd/mm/yyyy. A shorter string throws here, and the
			// catch returns NomeLogo unchanged.
			GiornoMese = dataIta.substring(0,5);//piglia da giorno a mese
			// i starts at 16, so String.valueOf always gives two digits and matches the padded
			// day.
			for (int i=16;i<=30;i++){
				if (GiornoMese.equals(String.valueOf(i).concat("/12"))) NomeLogo = "cyber_natale";//natale
			}
			if (GiornoMese.equals("31/12")) NomeLogo = "cyber_ultimo";//ultimo
			if (GiornoMese.equals("01/01")) NomeLogo = "cyber_capodanno";//capodanno
			if (GiornoMese.equals("06/01")) NomeLogo = "cyber_befana";//befana
			if (GiornoMese.equals("13/02")  || GiornoMese.equals("14/02")) NomeLogo = "cyber_valentino";//valentino
			if (GiornoMese.equals("25/04")) NomeLogo = "cyber_liberazione";//liberazione
			if (GiornoMese.equals("02/06")) NomeLogo = "cyber_repubblica";//repubblica
			// A non-numeric year throws here, after the fixed-date checks, so any logo they
			// already chose is the one returned.
			cybCal mart_ferragosto = new cybCal(Integer.parseInt(dataIta.substring(6)),8, 15);
			mart_ferragosto.add(Calendar.DATE, -5);//parte 5 giorni prima di ferragosto
			// This is the same object as mart_ferragosto, not a copy. The loop adds before it
			// compares, so starting from day 15 minus 5 the nine steps test days 11 to 19.
			cybCal giorniPrimaEstate = mart_ferragosto; 
			for (int i=1; i<=9; i++){			
				giorniPrimaEstate.add(Calendar.DATE, 1);//9 giorni a partire dall'11 agosto
				// The comparison is on strings, so it matches only when dataIta has exactly the
				// form CALtoITA produces.
				if (dataIta.equals(cybDate.CALtoITA(giorniPrimaEstate))) NomeLogo = "cyber_estate";//Estate
			}
			if (GiornoMese.equals("01/11")) NomeLogo = "cyber_santi";//Ognissanti
			//cerca carnevale e pasqua
			cybCal data = new cybCal(Integer.parseInt(dataIta.substring(6)), Integer.parseInt(dataIta.substring(3,5)), Integer.parseInt(dataIta.substring(0,2)));
			// Only getMonth values 3 and 4 reach this block. The Carnival check below runs for
			// every date.
			if (data.getMonth() > 2 && data.getMonth() < 5){//solo nei mesi di possibile Pasqua
				cybCal pasqua = data._findEasterDay();
				cybCal pasquetta = data._findEasterDay();
				pasquetta.add(Calendar.DATE, 1);
				if (dataIta.equals(cybDate.CALtoITA(pasqua)) || dataIta.equals(cybDate.CALtoITA(pasquetta))) NomeLogo = "cyber_pasqua";//Pasqua e Pasquetta
				// This starts one day after Easter because the loop subtracts before it compares.
				// It therefore tests Easter and the four days before it.
				cybCal giorniPrima = data._findEasterDay();
				giorniPrima.add(Calendar.DATE, 1);
				for (int i=1; i<=5; i++){//Pasqua e i 4 giorni precedenti
					giorniPrima.add(Calendar.DATE, -1);
					if (dataIta.equals(cybDate.CALtoITA(giorniPrima))) NomeLogo = "cyber_pasqua";//Pasqua
				}
			}
			// This is Easter minus 47 days. For example, Easter on 20/04 in a common year gives
			// 04/03.
			cybCal mart_grasso = data._findEasterDay();
			mart_grasso.add(Calendar.DATE, -47);//Martedì grasso
			if (dataIta.equals(cybDate.CALtoITA(mart_grasso))) NomeLogo = "cyber_carnevale";//Carnevale
			//Ora verifichiamo anche i giorni di Carnevale prima del martedi' grasso
			cybCal giorniPrima = mart_grasso;
			for (int i=1; i<=7; i++){
				giorniPrima.add(Calendar.DATE, -1);
				if (dataIta.equals(cybDate.CALtoITA(giorniPrima))) NomeLogo = "cyber_carnevale";//Carnevale
			}//7 giorni
		} catch (Exception e) {
			//in caso di errore si restituisce il logo ricevuto
		}
		return NomeLogo;
	}
	
	/**
	 * Cached result: 0 means not yet checked, 1 means in Eclipse and -1 means not, so the class
	 * path is read only once.
	 */
	private static int inEclipse = 0;
	public static boolean isNotRunningInEclipse(){
		if (inEclipse==0){ //eseguo l'operazione costosa solo al primo giro, successivamente salvo il risultato e lo rendo subito
			if(System.getProperty("java.class.path").contains("org.eclipse.equinox.launcher"))
				inEclipse=1;
			else
				inEclipse=-1;
		}
		if (inEclipse==-1) return true;//non sono in eclipse
		return false;
	}
	
	/**
	 * Restiuisce il document convertito in stringa!
	 * @param OutDoc Document da convertire a stringa
	 * @return String convertita da Document
	 * @throws TransformerFactoryConfigurationError 
	 * @throws TransformerException 
	 */
	public static String DocumentToString(Document OutDoc) throws TransformerFactoryConfigurationError, TransformerException{
		// No output properties are set, so formatting and the XML declaration follow the default
		// identity transform. A new factory is created on each call.
		DOMSource domSource = new DOMSource(OutDoc);
        Transformer transformer;
		transformer = TransformerFactory.newInstance().newTransformer();
        StringWriter sw = new StringWriter();
        StreamResult sr = new StreamResult(sw);
        transformer.transform(domSource, sr);
        return sw.toString();
	}
	
	/**
	 * Restituisce lo stack trace dell'eccezione convertito in stringa.
	 * @param e Throwable di cui ottenere lo stack trace
	 * @return String contenente lo stack trace
	 */
	public static String stackTraceToString(Throwable e) {
	    // The result includes the cause chain, as printStackTrace prints it.
	    StringWriter sw = new StringWriter();
	    PrintWriter pw = new PrintWriter(sw);
	    e.printStackTrace(pw);
	    return sw.toString();
	}

	/**
	 * Permette di dare direttamente il focus al componente utilizzando il requestFocus di sistema utilizzando soluzioni specifiche per ogni componente.
	 * @param c Componente a cui dare il focus.
	 */
	public static void RequestFocus(Component c){
		if(c != null){
			boolean trovato=false;
			try {
				//Prima di dare il focus al componente si cerca una Label nel pannello e la si rende temporaneamente focusabile per spostarci il focus
				if(c.getParent() instanceof cybPanel){
					cybPanel PanelMain = (cybPanel)c.getParent();
					Component comp;
					for(Component component : PanelMain.getComponents()) {
						comp=component;
						if(comp instanceof JLabel) {
						   boolean b = comp.isFocusable();
						   comp.setFocusable(true);
						   comp.requestFocusInWindow();
						   comp.requestFocus();
						   comp.setFocusable(b);
						   trovato=true;
						   break;
						}
					} 
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// trovato also stays false when the parent is not a cybPanel or has no JLabel, so this
			// line prints in those cases too, not only after an exception.
			if(!trovato) System.out.println("Trovata eccezione nella gestione del RequestFocus, controllare costruzione maschera. (Forse e' stato dato il FOCUS a un componente non gestito tipo JTabbedPane... boh chi lo sa!) (Chiedere a Marta)");
		}
		
		// This also runs for a null c, where every instanceof is false and nothing happens. The
		// combo box and date picker branches expect component 0 to be a JTextField, otherwise a
		// ClassCastException is thrown. The combo box gets no background colour. Nothing here
		// restores the yellow background.
		if (c instanceof cybTextField){
			((cybTextField)c).setSelectionStart(0);
			((cybTextField)c).setSelectionEnd(((cybTextField)c).getText().length());
			((cybTextField)c).requestFocusInWindow();
			((cybTextField)c).requestFocus();
			//evidenzia il campo con sfondo giallo chiaro
			((cybTextField)c).setBackground(Color.decode("#FFFFE0"));
		}else if(c instanceof cybTextFieldTreDec){	
			((cybTextFieldTreDec)c).setSelectionStart(0);
			((cybTextFieldTreDec)c).setSelectionEnd(((cybTextFieldTreDec)c).getText().length());
			((cybTextFieldTreDec)c).requestFocusInWindow();
			((cybTextFieldTreDec)c).requestFocus();
			//evidenzia il campo con sfondo giallo chiaro
			((cybTextFieldTreDec)c).setBackground(Color.decode("#FFFFE0"));
		}else if(c instanceof cybComboBox){
			((JTextField)((cybComboBox) c).getComponent(0)).setSelectionStart(0);
			((JTextField)((cybComboBox) c).getComponent(0)).setSelectionEnd(((JTextField)((cybComboBox) c).getComponent(0)).getText().length());
			((JTextField)((cybComboBox) c).getComponent(0)).requestFocusInWindow();
			((JTextField)((cybComboBox) c).getComponent(0)).requestFocus();
		}else if(c instanceof cybDatePicker){
			((JTextField)((cybDatePicker) c).getComponent(0)).setSelectionStart(0);
			((JTextField)((cybDatePicker) c).getComponent(0)).setSelectionEnd(((JTextField)((cybDatePicker) c).getComponent(0)).getText().length());
			((JTextField)((cybDatePicker) c).getComponent(0)).requestFocusInWindow();
			((JTextField)((cybDatePicker) c).getComponent(0)).requestFocus();
			//evidenzia il campo con sfondo giallo chiaro
			((JTextField)((cybDatePicker) c).getComponent(0)).setBackground(Color.decode("#FFFFE0"));
		}else if(c instanceof cybTextPane){
			((cybTextPane)c).setSelectionStart(0);
			((cybTextPane)c).setSelectionEnd(((cybTextPane)c).getText().length());
			((cybTextPane)c).requestFocusInWindow();
			((cybTextPane)c).requestFocus();
			//evidenzia il campo con sfondo giallo chiaro
			((cybTextPane)c).setBackground(Color.decode("#FFFFE0"));
		}else if(c instanceof cybSearchField){
			((cybSearchField)c).setSelectionStart(0);
			((cybSearchField)c).setSelectionEnd(((cybSearchField)c).getText().length());
			((cybSearchField)c).requestFocusInWindow();
			((cybSearchField)c).requestFocus();
			//evidenzia il campo con sfondo giallo chiaro
			((cybSearchField)c).text_ricerca.setBackground(Color.decode("#FFFFE0"));
		}
	}
}
