package torrelor.swing;

import torrelor.utility.cybParamList;

import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * The Class cybSearchField.  Implementazione di un componente moderno per la ricerca dati 
 * 
 */
public class cybSearchField extends cybPanel implements MouseListener, FocusListener, KeyListener, cybComponentsFunctions {
	
	private static final long serialVersionUID = 1L;
	
	/** Campo descrittvo.  Se il campo rappresenta un codice, questo e' il campo che conterra' la descrizione che deriva dal trasferimento della risorsa */
	private java.awt.Component field_name = null;
	
	
	/** Testo di ricerca.  qui viene scritto quello che l'utente digita e/o il testo trasferito dalla form */
	public cybTextField text_ricerca;
	
	/** Toolbar  */
	private javax.swing.JToolBar toolBar;
	
	
	/** Bottone di ricerca singola.  Premendo questo bottone si apre la form dei risultati in modalita' ricerca singola */
	protected cybToolBarButton but_ricerca;
	
	/** Bottone di ricerca multipla.  Premendo questo bottone si apre la form dei risultati in modalita' multipla e nel resultset 
	 * c'e' anche il codice della risorsa */
	private cybToolBarButton but_ricercaGruppo;
	
	/** FastSearch.  Nel momento in cui l'utente preme il bottone invio dall'interno del testo ottiene un effetto identico alla pressione
	 * del bottone di ricerca */
	private boolean FastSearch = true;
	
	/** Link interni.  Impostare a true se il campo e' un link verso la risorsa selezionata. */
	public boolean linkInterni = false;
	public String linkFase = "";	
	
	/** Foreground link. */	
	public java.awt.Color ForegroundLink = java.awt.Color.decode("#002CDB");
	

	/** Search modulo *. Se SearchName='search' questo campo deve essere il modulo che contiene la form di ricerca, altrimenti 
	 * se SearchName='module' rappresenta il modulo a cui appartiene la form che si deve aprire */
	public String SearchModule = "";
	
	
	/** Search nome *. Identifica il nome del control che gestira' tale ricerca (deve essere univoco in tutto il modulo, pena malfunzionamento) */	
	public String SearchName = "";
	
	
	/** Chiave di ricerca *. E' la chiave della tabella di ricerca */
	public String SearchKey = "";
	
	
	/** Parametri di ricerca */
	public String SearchParams = "";
	
	/** Action di ricerca *. action da lanicare per la ricerca.  puo' essere 
	 * search -> apre la form di ricerca
	 * module -> apre la form indicata (SearchModule e SearchName)
	 * module <> tabella -> imposta la ricerca con vicini e lancia SearchModule@ F('case', SearchName)
	 * table -> attiva search con 'nomekey, descrizione, id del search */	
	public String SearchAction = "search";
	
	/** ID della ricerca *. Se rappresenta un campo di ricerca di un altra tabella, qui viene inserito l'ID corrispondente (valore 
	 * numerico intero) */
	public int SearchID = 0;
	
	/** Posizonamento ID risultato ricerca.  Qui viene impostata la posizione in cui si trova la campo 
	 * del resultset della ricerca se tale ricerca e' del tipo senza nome fisso. */
	public int ResultPosID = 0;
	
	/** Posizonamento COD risultato ricerca.  Qui viene impostata la posizione in cui si trova la campo 
	 * del resultset della ricerca se tale ricerca e' del tipo senza nome fisso. */	
	public int ResultPosCod = 0;
	
	/** Posizionamento DESC risultato ricerca.  Qui viene impostata la posizione in cui si trova la campo 
	 * del resultset della ricerca se tale ricerca e' del tipo senza nome fisso. */
	public int ResultPosDesc = 0;
	
	/** Nome campo ID ricerca.  Ovvero, il nome della colonna nel DataSet di dove si trovera' l'ID della risorsa selezionata. */
	public String ResultNameID = "id";
	
	/** Nome campo COD ricerca.  Ovvero, il nome della colonna nel DataSet di dove si trovera' il Codice della risorsa selezionata. */
	public String ResultNameCod = "cod";
	
	/** Nome campo DESC ricerca.  Ovvero, il nome della colonna nel DataSet di dove si trovera' la descrizione della risorsa selezionata. */
	public String ResultNameDesc = "desc";
	
	
	/** Data id.  contiene l'ID della risorsa selezionata */
	public String DataID = "";
	
	/** Data descrizione supplementare.  contiene il resto della descrizione letta dal DB 
	 * cioe' si divide in descrizione vera e propria, e quindi a destra il resto della descrizione (cod, desc, id)  */
	public String DataDescSupp = "";
	
	
	
	/** Nome della form */
	public String formName = null;
	
	private java.util.ArrayList<cybComponentsFunctions> parentFields = new java.util.ArrayList<cybComponentsFunctions>(0);	
	
	
	/** Instantiates a new cyb search field. */
	public cybSearchField() {
		// The default constructor builds the field without the group-search button.
		initComponents(false);
	}

	
	/** Instantiates a new cyb search field. 
	 * @param gruppo Se TRUE allora aggiunge anche il bottone di ricerca multiple
	 */
	public cybSearchField(boolean gruppo) {
		initComponents(gruppo);
	}	
	
	
	
	/** This method is called from within the constructor to initialize the form.
	 * @param gruppo Se TRUE allora aggiunge anche il bottone di ricerca multiple
	 */
	private void initComponents(boolean gruppo) {
		
		// Default widths suit a single 19-pixel button. With the group button the toolbar needs 38
		// = 2 × 19 pixels, and the panel grows from 123 to 150 pixels.
		int w = 123, wp = 19;		
		if (gruppo) { w = 150; wp = 38; } 
		
		// Height is fixed at 19 pixels, while the width of 32767 lets layouts that honour maximum
		// size stretch the field only horizontally.
		setMaximumSize   (new java.awt.Dimension( 32767, 19 ));
		setLayout(new java.awt.BorderLayout());
		setPreferredSize (new java.awt.Dimension( w, 19));
		
		
		
		toolBar = new javax.swing.JToolBar();		
		toolBar.setMinimumSize(new java.awt.Dimension(wp, 19));
		toolBar.setMaximumSize(new java.awt.Dimension(wp, 19));
		toolBar.setPreferredSize(new java.awt.Dimension(wp, 19));
		// Neither the toolbar nor its buttons take focus, so Tab moves from the text straight to
		// the next component.
		toolBar.setFocusable(false);
		toolBar.setFloatable(false);	
		
		
		
		but_ricerca = new cybToolBarButton();
		but_ricerca.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
		but_ricerca.setMargin(new java.awt.Insets(5, 14, 0, 14));
		but_ricerca.setIcon(new javax.swing.ImageIcon(cybSearchField.class.getResource("/torrelor/swing/search_15.png")));
		// mousePressed tells the two buttons apart by name, so "search" and "searchGruppo" must
		// stay different.
		but_ricerca.setName("search");
		but_ricerca.setFocusable(false);
		but_ricerca.setActiveInEditing(true);
		but_ricerca.setContentAreaFilled(false);
		but_ricerca.setBorderPainted(false);
		but_ricerca.setBorder(null);
		// Searches start from mousePressed, not from an action listener, so the buttons report
		// through the mouse listener.
		but_ricerca.addMouseListener(this);
		
		
		text_ricerca = new cybTextField();
		// mousePressed compares against this name to recognise the text field.
		text_ricerca.setName("SEARCH");
		text_ricerca.setFont(new java.awt.Font("DejaVu Serif", 0, 12));		
		text_ricerca.addFocusListener(this);
		text_ricerca.addKeyListener  (this);
		text_ricerca.addMouseListener(this);
		
		
		
		toolBar.add(but_ricerca);
		
		
		
		// The group button is always created, even when it is not shown. That lets the enable,
		// disable and focus methods use it without a null check.
		but_ricercaGruppo = new cybToolBarButton();
		but_ricercaGruppo.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
		but_ricercaGruppo.setMargin(new java.awt.Insets(5, 54, 0, 0));
		but_ricercaGruppo.setIcon(new javax.swing.ImageIcon(cybSearchField.class.getResource("/torrelor/swing/searchGruppo_15.png")));
		but_ricercaGruppo.setName("searchGruppo");
		but_ricercaGruppo.setFocusable(false);
		but_ricercaGruppo.setActiveInEditing(true);
		but_ricercaGruppo.setContentAreaFilled(false);
		but_ricercaGruppo.setBorderPainted(false);
		but_ricercaGruppo.setBorder(null);
		but_ricercaGruppo.addMouseListener(this);
		
		if (gruppo) toolBar.add(but_ricercaGruppo);
		
		
		add(text_ricerca, java.awt.BorderLayout.CENTER);
		add(toolBar, java.awt.BorderLayout.LINE_END );	
		
	}
	
	
	
	
	 /**
	 * Abilita Bottone 
	 * Permette di abilitare il bottone di ricerca
	 */
	public void AbilitaBottone() {	 
		 but_ricerca.setEnabled(true);	
		 but_ricercaGruppo.setEnabled(true);
	 }
	 
	 
	 
	 /**
	 * Disabilita Bottone 
	 * Permette di disabilitare il bottone di ricerca
	 */
	public void DisabilitaBottone() {	 
		 but_ricerca.setEnabled(false);	
		 but_ricercaGruppo.setEnabled(false);
	 }
	 
	 
	 
	 /**
	 * Nascondi Bottone 
	 * Permette di nascondere il bottone di ricerca.
	 * Solitamente lo  e' quando il campo di ricerca viene associato a una tabella.
	 */
	public void NascondiBottone() {	 
		 // Only the single-search button is hidden; the group button keeps its visibility.
		 but_ricerca.setVisible(false);	
	 }
	 
	 
	 
	 /**
	 * Mostra Bottone
	 * Permette di mostrare il bottone di ricerca.
	 * Solitamente lo  per i campi di ricerca abbinati a tabelle.
	 */
	public void MostraBottone() {	 
		 but_ricerca.setVisible(true);	
	 }
	 
	 
	 
	 
	 /**
	 * Impostafocus Bottone 
	 * Permette di abilitere e disabilitare il focus sul bottone di ricerca
	 * 
	 * @param   focus  booleano che in caso e' vero abilita il focus
	 */
	public void setFocusableBottone(boolean focus) {
		 but_ricerca.setFocusable(focus);
		 but_ricercaGruppo.setFocusable(focus);
	 }
	 
	 
	 
	 /**
	 * Recupera Focus Bottone 
	 * 
	 * @return  Valore booleano impostato per il focus sul bottone di ricerca
	 */
	public boolean getFocusableBottone() {
		 // This reflects only the single-search button, even though setFocusableBottone also
		 // changes the group button.
		 return but_ricerca.isFocusable();
	 }
	 
	 
	 
	 
	/**  
	* Imposta un valore di ID per il campo link, se editabile. 
	* @param ID valore dell''id che sara' assegnato al campo
	*/
	@Override
	public void setID(String ID) {
		text_ricerca.setID(ID);
	}
	
	
	
	/**
	 * Recepisce il valore dell''attributo ID che e'' stato assegnato al campo
	 * 
	 * @return    ID del link
	 */
	@Override
	public String getID() {
		return text_ricerca.getID();
	}
	
	
	/**
	 * Imposta se il campo rappresenta un link interno/esterno.
	 * 
	 * @param linkInterno pass TRUE/FALSE 
	 */
	public void setIsLink(Boolean linkInterno) {
		linkInterni = linkInterno;
	}
	
	
	/**
	 * Indica se il campo rende in risalto il link interno/esterno.
	 * 
	 * @return        TRUE se il campo e' un link
	 */
	public Boolean getIsLink() {
		return linkInterni;
	}
	
		
	
	/**
	 * The enabled state is kept as the text field's editability and read back by isEnabled. The
	 * panel's own enabled flag is not changed.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		text_ricerca.setEditable(enabled);
		but_ricerca.setEnabled(enabled);
		but_ricercaGruppo.setEnabled(enabled);
		text_ricerca.setFocusable(enabled);	
		
		
		// isEnabled reads the editability just set, so this branch follows the argument. When
		// disabled, a link turns the link colour; a non-link keeps its current colour.
		if (!isEnabled()) {
			if (getIsLink()) text_ricerca.setForeground(ForegroundLink); 
		} else {
			text_ricerca.setForeground(java.awt.Color.black); 
		}
		
	}
	
	
	/**  
	* Ritorna un booleano che dice se il campo e'' abilitato o meno 
	*          
	* @return    TRUE/FALSE
	*/
	@Override
	public boolean isEnabled() {
		return text_ricerca.isEditable();
	}
	
	
	
	/**  
	* Abilita/disabilita il campo in editing
	*/
	@Override
	public void setEnabledInEditing(boolean enabled) {		
		text_ricerca.setEnabledInEditing(enabled);
		
	}	
	
	
	/**  
	* Ritorna se il campo e' abilitato o meno nella modalita' Editing
	* @see #setEnabledInEditing
	*/
	@Override
	public boolean getEnabledInEditing() {
		return text_ricerca.getEnabledInEditing();		
	}
	
	
	
	/**  
	* Abilita/disabilita il campo in Navigating
	*/
	@Override
	public void setEnabledInNavigating(boolean enabled) {		
		text_ricerca.setEnabledInNavigating(enabled);
	}	
	
	
	
	/**  
	* Ritorna se il campo e' abilitato o meno nella modalita' Navigating
	* @see #setEnabledInNavigating
	*/
	@Override
	public boolean getEnabledInNavigating() {
		return text_ricerca.getEnabledInNavigating();		
	}

	
	
	/**  
	* Abilita/disabilita il campo in Searching
	*/
	@Override
	public void setEnabledInSearching(boolean enabled) {		
		text_ricerca.setEnabledInSearching(enabled);
		
	}
	
	
	/**  
	* Ritorna se il campo e'' abilitato o meno nella modalita'' Searching
	* @see #setEnabledInSearching
	*/
	@Override
	public boolean getEnabledInSearching() {
		return text_ricerca.getEnabledInSearching();
	}
	 
	 
	 
	 /**
	 * Imposta la FastSearch. Nel momento in cui l'utente preme il bottone invio dall'interno del testo ottiene un effetto identico alla pressione del bottone di ricerca 
	 * 
	 * @param   bool TRUE o FALSE a seconda che si voglia o meno che l'operazione di ricerca sia lanciata con invio
	 */
	public void setFastSearch(boolean bool) {
		FastSearch = bool;
	}
	
	
	
	/**
	 * Recepisce il valore di FastSearch impostato
	 * 
	 * @return        se TRUE, il valore della FastSearch e' attiva
	 */
	public boolean getFastSearch() {
		return FastSearch;
	}	
	 
	 
	 
	 
	 /**
	 * Imposta Testo
	 * Setta il testo del controllo di ricerca. Coincide al valore del codice della risorsa scelta.
	 */	 
	public void setText(String text) {
		text_ricerca.setText(text); 		
	}
	
	
	
	
	/**
	 * Recepisce Testo
	 * Ottiene il codice impostato per la risorsa scelta.
	 *
	 * @return        coincide al valore del codice della risorsa scelta
	 */	 
	public String getText(boolean escape) {
		// Every single quote is doubled whatever the escape flag, so O'Neil becomes O''Neil.
		return text_ricerca.getText(escape).replace("\'","\'\'"); 
	}
	
	
	
	/**
	 * Recepisce Testo
	 * 
	 * Ottiene il codice impostato per la risorsa scelta.
	 *
	 * @return        coincidente al valore del codice della risorsa scelta
	 */	 
	public String getText() {
		// The text defaults to escaped, while getDescrText() defaults to unescaped.
		return getText(true); 
	}
	
	
	
	
	@Override
	public void setFocusable(boolean stato) {
		 text_ricerca.setFocusable(stato);		
	}
	
	
	
	/**
	 * Metodo che mantiene il focus impostato a questo campo
	 * 
	 * @return        Uno stato booleano associato al focus del campo
	 */
	public boolean getFocusable() {
		return text_ricerca.isFocusable();		
	}	
	
	
	
	
	/**
	 * The description component is only ever a cybTextField or a cybTextPane. The description
	 * methods act only on those two types.
	 */
	public void setComponentDescr(cybTextField descr) { field_name = descr; }
	public void setComponentDescr(cybTextPane descr) { field_name = descr; }
	
	public java.awt.Component getComponentDescr() { return field_name; }
	
	
	
	public void setDescrText(String desc) {
		// Moving the caret to 0 keeps the start of a long description in view.
		if (field_name instanceof cybTextPane) { ((cybTextPane)field_name).setText(desc); ((cybTextPane)field_name).setCaretPosition(0); }
		if (field_name instanceof cybTextField) { ((cybTextField)field_name).setText(desc); ((cybTextField)field_name).setCaretPosition(0); }
	}
	
	public String getDescrText() { return getDescrText(false); }
	public String getDescrText(boolean escape) {
		if (field_name instanceof cybTextPane) return ((cybTextPane)field_name).getText(escape);
		if (field_name instanceof cybTextField) return ((cybTextField)field_name).getText(escape);
		// With no description component set, the description reads as an empty string.
		return "";
	}
	
	
	
	
	/** Imposta tutti i campi a vuoto */
	public void Wipe() {
		// Clears the code, the description, the selected ID and the extra description together.
		// Clear is an alias.
		setText(""); setDescrText("");
		DataID = "";				// ID del valore scelta dalla ricerca
		DataDescSupp = ""; 
	}
	public void Clear() { Wipe(); }
	
	
	
	/** Imposta testo e id del componente
	 * @param id ID del valore scelta dalla ricerca
	 * @param text Imposta il valore che dovra' visualizzare nella casellina
	 */
	public void Fill(String id, String text) {
		// The description and DataDescSupp are left as they were.
		setText(text); DataID = id;
	}
	
	
	/** Imposta testo, id e descrizione della risorsa
	 * @param id ID del valore scelta dalla ricerca
	 * @param text Imposta il valore che dovra' visualizzare nella casellina
	 * @param desc Imposta il valore che dovra' visualizzare nel componente collegato
	 */
	public void Fill(String id, String text, String desc) {
		Fill(id, text);
		setDescrText(desc);
	}
	
	
	/** Evento di ricerca */
	public void addSearchFieldEventListener(cybSearchFieldEventListener listener) { listenerList.add(cybSearchFieldEventListener.class,listener); }
    public void removeSearchFieldEventListener(cybSearchFieldEventListener listener) { listenerList.remove(cybSearchFieldEventListener.class,listener); }
    /**
     * getListenerList returns pairs of (class, listener), so the loop steps by 2 and the listener
     * sits at i+1. Listeners are called in the order they were added, and only the two-argument
     * cybSearchFieldEventSearch is invoked.
     */
    private void fireEventSearch(cybSearchFieldEvent evt, boolean pressBottom ) {
        Object[] listeners = listenerList.getListenerList();
        for (int i=0; i<listeners.length; i+=2) if (listeners[i]==cybSearchFieldEventListener.class) ((cybSearchFieldEventListener)listeners[i+1]).cybSearchFieldEventSearch(evt, pressBottom);
    } 
	
    private void fireEvenOnDblClickClear(cybSearchFieldEvent evt) {
        Object[] listeners = listenerList.getListenerList();
        for (int i=0; i<listeners.length; i+=2) if (listeners[i]==cybSearchFieldEventListener.class) ((cybSearchFieldEventListener)listeners[i+1]).cybSearchFieldEventOnDblClickClear(evt);
    }     
    
	private void fireEventSearchMaschera(cybSearchFieldEvent evt) {
		Object[] listeners = listenerList.getListenerList();
		for (int i=0; i<listeners.length; i+=2) if (listeners[i]==cybSearchFieldEventListener.class) ((cybSearchFieldEventListener)listeners[i+1]).cybSearchFieldEventMaschera(evt);
    }
	
	
	
	@Override
	public boolean requestFocusInWindow() {
		// Focus requests go to the text field, so focusing the panel puts the caret in the text.
		return (text_ricerca.requestFocusInWindow());
	}

	
	@Override
	public void requestFocus() {
		text_ricerca.requestFocus();
	}	
	
	
	
	@Override
	public void focusGained(java.awt.event.FocusEvent evt) {
		text_ricerca.requestFocus();
		text_ricerca.requestFocusInWindow();
	}
	
	@Override
    public void focusLost(java.awt.event.FocusEvent evt) {}
	
	
	/**
	 * Enter or Tab starts a search only if FastSearch is on, the text is not empty and the
	 * description is still empty. A value that already has its description is not searched again.
	 */
	@Override
    public void keyPressed(java.awt.event.KeyEvent evt) {
		if (!(evt.getSource() instanceof cybTextField)) return;
		cybTextField temp = (cybTextField)evt.getSource();
		// Only key events from this field's own text box are handled.
		if (!(temp.getID()==text_ricerca.getID())) return;	
		if (!((evt.getKeyChar()=='\n') || (evt.getKeyChar()=='\t'))) return;
		if (!FastSearch) return;
		if (text_ricerca.getText().equals("")) return;
		
		
		if (field_name != null) {
			if ((field_name instanceof cybTextField) && (!((cybTextField)field_name).getText().equals("")))   return;
			if ((field_name instanceof cybTextPane) && (!((cybTextPane)field_name).getText().equals("")))    return;
		}
		
		// pressBottom false tells listeners the search came from the keyboard.
		fireEventSearch(new cybSearchFieldEvent(this), false);
	}
	
	
	
	@Override
    public void keyReleased(java.awt.event.KeyEvent evt) {}
	
	
	

	/**
	 * Any typed character except Tab or Enter invalidates the earlier selection. The description,
	 * DataID and DataDescSupp are cleared so an old ID is not kept with an edited code.
	 */
	@Override
    public void keyTyped(java.awt.event.KeyEvent evt) {
		if (!(evt.getSource() instanceof cybTextField)) return;	
		cybTextField temp = (cybTextField)evt.getSource();
		if (!(temp.getID()==text_ricerca.getID())) return;
		if ((evt.getKeyChar()=='\t') || (evt.getKeyChar()=='\n')) return;
		
		if (text_ricerca.isEditable()) {
			if (field_name != null) {
				if (field_name instanceof cybTextField) ((cybTextField)field_name).setText("");
				if (field_name instanceof cybTextPane) ((cybTextPane)field_name).setText("");
			} 
			DataID = ""; DataDescSupp = "";		
		}
		
	}	
	
	
	
	@Override
	public void setRadius(int r) {
		text_ricerca.setRadius(r);
	}
	
	
	
	@Override
	public int getRadius() {
		return text_ricerca.getRadius();
	}
	
	
	
	@Override
	public void setErrors(boolean b) {
		text_ricerca.setErrors(b);

		// The colour is applied again after the text field's error styling, with the same rule as
		// setEnabled.
		if (!isEnabled()) {
			if (getIsLink()) text_ricerca.setForeground(ForegroundLink); 
		} else {
			text_ricerca.setForeground(java.awt.Color.black); 
		}
		
	}		
	
	
	
	@Override
	public void setWhite() {
		text_ricerca.setWhite();
		text_ricerca.setForeground(java.awt.Color.black); 
	}
	
	
	
	
	public void setFocusableBackground(boolean b) { text_ricerca.setFocusableBackground(b); }
	public boolean getFocusableBackground() { return text_ricerca.getFocusableBackground(); }
	public void setBackgroundOnFocus(java.awt.Color c) { text_ricerca.setBackgroundOnFocus(c); }
	public java.awt.Color getBackgroundOnFocus() { return text_ricerca.getBackgroundOnFocus(); }
	
	
	
	public void setFocusableForeground(boolean b) { text_ricerca.setFocusableForeground(b); }
	public boolean getFocusableForeground() { return text_ricerca.getFocusableForeground(); }
	public void setForegroundOnFocus(java.awt.Color c) { text_ricerca.setForegroundOnFocus(c); }
	public java.awt.Color getForegroundOnFocus() { return text_ricerca.getForegroundOnFocus(); }
    
	
	
	
    public void setSelectionStart(int select) { text_ricerca.setSelectionStart(select);  }
    public void setSelectionEnd(int select) { text_ricerca.setSelectionEnd(select);  }
    
    
	
	
	/**
	 * Key listeners added to the panel are attached to the text field, so they receive its
	 * keystrokes.
	 */
	@Override
	public void addKeyListener(KeyListener d) {
		text_ricerca.addKeyListener(d);
    }   
    
    
    
	@Override
	public void mouseClicked(MouseEvent e) {
		// A double-click on an enabled field clears the code, the ID, the extra description and
		// the description, then notifies listeners.
		if ((e.getSource() instanceof cybTextField) && (e.getClickCount()==2) && (isEnabled())) {
			setText(""); DataID = ""; DataDescSupp = "";
			if (field_name != null) {
				if (text_ricerca.isEditable()) {
					if (field_name instanceof cybTextField) ((cybTextField)field_name).setText("");		
					if (field_name instanceof cybTextPane) ((cybTextPane)field_name).setText("");
				}
			}
			fireEvenOnDblClickClear(new cybSearchFieldEvent(this));			
		}
		
		
	} 
	
	@Override
	public void mousePressed(MouseEvent evt) {
		// Only single presses count, so a double-click does not also start a search.
		if (evt.getClickCount() != 1) return;
		
		
		if (evt.getSource() instanceof cybToolBarButton) {
			cybToolBarButton tmp = (cybToolBarButton) evt.getSource();
			// Both buttons act only while the text is editable. The group button sends an event
			// with index 1, and pressBottom true tells listeners a button was pressed.
			if (tmp.getName().equals(but_ricerca.getName()) && (isEnabled())) { fireEventSearch(new cybSearchFieldEvent(this), true); return; }
			if (tmp.getName().equals(but_ricercaGruppo.getName()) && (isEnabled())) { fireEventSearch(new cybSearchFieldEvent(this, true, 1), true); return; }
		} 
		if (evt.getSource() instanceof cybTextField) {
			cybTextField tmp = (cybTextField) evt.getSource();
			if (tmp.getName().equals(text_ricerca.getName())) {
				// Pressing the text of a disabled link field asks listeners to open the linked
				// resource instead of searching.
				if ((!isEnabled()) && (getIsLink())) fireEventSearchMaschera(new cybSearchFieldEvent(this));
			}
		}
		
	}  
	
	@Override
	public void mouseReleased(MouseEvent e) { ; } 
	
	@Override
	public void mouseEntered(MouseEvent e) { 
		// The hand cursor appears only on a disabled link. mouseExited always restores the default
		// cursor.
		if (!isEnabled()) {
			if (getIsLink()) setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));		
		}
	} 
	
	@Override
	public void mouseExited(MouseEvent e) { 
		setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));		 
	}
	
	
	
	/**
	 * The value exchanged with the form is DataID, while setFormText changes only the visible
	 * code.
	 */
	@Override
	public String getFormText() { return DataID; }

	
	@Override
	public String getFormName() { return formName; }
	
	
	@Override
	public void setFormText(String text) { setText(text); }


	
	@Override
	public boolean isVeryEnable() { return isEnabled(); }


	
	/**
	 * formName must be set first, because concat on a null name throws NullPointerException. With
	 * formName "cliente", the keys are cliente (ID), cliente_text (code with doubled quotes) and
	 * cliente_desc.
	 */
	@Override
	public cybParamList getParams() {
		cybParamList params = new cybParamList();
		params.addParam(getFormName(), DataID);
		params.addParam(getFormName().concat("_text"), getText());
		params.addParam(getFormName().concat("_desc"), getDescrText());
		return params;
	}
	
	
	/**
	 * Imposta il campo con i dati trasferiti dal server
	 * 
	 * @param  xml  Il dato con cui impostare il componentre (recuperato dal dataset)
	 */
	@Override
	public void setParams(org.w3c.dom.Element xml) {
		
		// Reads back the same three keys that getParams writes.
		DataID = torrelor.xml.cybXML.getTextContent(xml, getFormName());
		
		setText(torrelor.xml.cybXML.getTextContent(xml, getFormName().concat("_text")));
		setDescrText(torrelor.xml.cybXML.getTextContent(xml, getFormName().concat("_desc")));
		
	}
	
	
	
	private void setResultPos(int resultposid, int resultposcod, int resultposdesc) {
		ResultPosID = resultposid;
		ResultPosCod = resultposcod;
		ResultPosDesc = resultposdesc;		
	}
	
	
	
	
	private void setResultName(String resultnameid, String resultnamecod, String resultnamedesc) {
		ResultNameID = resultnameid;
		ResultNameCod = resultnamecod;
		ResultNameDesc = resultnamedesc;
	}
	
	
	
	public void setSearch(int searchid, String searchmodule, String searchkey) {
		SearchID = searchid;
		SearchModule = searchmodule;	
		SearchKey = searchkey;
		
	}
	
	public void setSearch(int searchid, String searchmodule, String searchkey, int resultposid, int resultposcod, int resultposdesc) {
		setSearch(searchid, searchmodule, searchkey);
		setResultPos(resultposid, resultposcod, resultposdesc);
	}	
	
	
	public void setSearch(int searchid, String searchmodule, String searchkey, String resultnameid, String resultnamecod, String resultnamedesc) {
		setSearch(searchid, searchmodule, searchkey);
		setResultName(resultnameid, resultnamecod, resultnamedesc);
	}	
	
	
	
	/**
	 * Only this overload sets SearchName to "search"; the shorter ones leave it unchanged.
	 */
	public void setSearch(int searchid, String searchmodule, String searchkey, int resultposid, int resultposcod, int resultposdesc, String resultnameid, String resultnamecod, String resultnamedesc) {
		setSearch(searchid, searchmodule, searchkey);
		setResultPos(resultposid, resultposcod, resultposdesc);
		setResultName(resultnameid, resultnamecod, resultnamedesc);
		
		
		SearchName = "search";
	}	
	
	
	
	/**
	 * Only components implementing cybComponentsFunctions are accepted; anything else returns
	 * false. Adding the same parent twice makes its params appear twice.
	 */
	public boolean addParent(java.awt.Component parent) {
		if ((parent != null)&&(parent instanceof cybComponentsFunctions)) { parentFields.add((cybComponentsFunctions) parent); return true; }	
		return false;
	}
	
	
	
	/**
	 * Parent params are merged in the order the parents were added. With no parents the list comes
	 * back empty.
	 */
	public cybParamList getParentParams() {
		cybParamList params = new cybParamList();
		if (parentFields.size() > 0) {
			for (cybComponentsFunctions c : parentFields) params.addAll(c.getParams());
			return params;
		}
		
		return params;
	}

}
