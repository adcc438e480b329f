package torrelor.swing;

import java.awt.event.ActionEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;

/**
 * The Class cybSearchFieldTable.  Search field per effettuare ricerche su tabelle 
 * 
 */
public class cybSearchFieldTable extends cybSearchField implements MouseListener, FocusListener, KeyListener, cybComponentsFunctions, java.awt.event.ActionListener {
	
	private static final long serialVersionUID = 1L;
	
	/** Tabella sore opera la ricerca. */
	public cybTable tabella = null;
	
	
	/** Colonne in cui fare la ricerca */
	private int[] colonne; 	
	
	
	/** Tute le colonne della tabella. */
	private boolean tuttelecolonne = false;
	
	
 	/** Se true la tabella viene filtrata mentre si scrive. */
 	private boolean scrivo = true;	
	
	/** Instantiates a new cyb search field table.  */
	public cybSearchFieldTable() { this(null);	}
	
	
	/** Instantiates a new cyb search field table. 
	 * @param tabella tabella su cui lavorare
	 */
	public cybSearchFieldTable(cybTable tabella) { this(tabella, null);	}
	
	
	
	/** Instantiates a new cyb search field table.
	 * @param tabella tabella su cui lavorare
	 * @param colonne Colonne da prendere in esame nella ricerca.
	 */
	public cybSearchFieldTable(cybTable tabella, int[] colonne) { this(tabella, colonne, true); }
	
	
	
	/** Instantiates a new cyb search field table.
	 * @param tabella tabella su cui lavorare
	 * @param colonne Colonne da prendere in esame nella ricerca.
	 * @param scrivo1 se true filtra la tabella mentre si scrive
	 */
	public cybSearchFieldTable(cybTable tabella, int[] colonne, boolean scrivo1) { 
		// super() builds a field without the group button.
		super();		
		this.tabella = tabella;
		this.colonne = colonne;
		// A null column array means the search covers every column.
		if (this.colonne != null) {
			tuttelecolonne = false;
		} else this.tuttelecolonne = true;
		
		this.scrivo = scrivo1;
		
		// The field is editable only while navigating.
		setEnabledInEditing(false);
		setEnabledInNavigating(true);
		setEnabledInSearching(false);
		
		
		
		// Enter in the text and a click on the button both filter the table. This is in addition
		// to the inherited search event raised from mousePressed.
		this.text_ricerca.addActionListener(this);
		
		this.but_ricerca.addActionListener(this);
		
		if (this.tabella != null) this.tabella.ImpostaSearch();
		
	}	
	
	
	
	/* (non-Javadoc)
	 * @see cybSearchField#mouseClicked(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseClicked(java.awt.event.MouseEvent e) {
		super.mouseClicked(e);
		if ((e.getSource() instanceof cybTextField) && (e.getClickCount()==2) && (isEnabled())) {
			// The superclass has already emptied the text here. With live filtering, Cerca then
			// filters on the empty string; otherwise the filter is cleared.
			if (scrivo) { Cerca(); } else if ((!scrivo) && (getText().equals(""))) tabella.SvuotaFiltro();
		}
		
	} 
	
	
	
	/**
	 * These empty overrides turn off the inherited Enter/Tab search and the clearing of
	 * description and ID while typing.
	 */
	@Override
    public void keyPressed(java.awt.event.KeyEvent evt) {
	}
	
	
	@Override
    public void keyReleased(java.awt.event.KeyEvent evt) {
		// Live filtering runs after every key. Otherwise the filter is removed only once the text
		// is empty.
		if (scrivo) Cerca();
		else if ((!scrivo) && (getText().equals(""))) tabella.SvuotaFiltro();
	}
	
	@Override
    public void keyTyped(java.awt.event.KeyEvent evt) {
	}
	
	
	
	/** Cerca elemento. */
	public void Cerca() {
		// Without a table this does nothing. The filter text comes from getText, so single quotes
		// arrive doubled.
		if (this.tabella != null) {
			if (this.tabella.sorter != null) tabella.ImpostaSearch();
			this.tabella.Filtra(this.getText(), this.colonne, this.tuttelecolonne);
		}
	}

	
	@Override
    public void actionPerformed(ActionEvent e) {
		Cerca();		
	}	

}
