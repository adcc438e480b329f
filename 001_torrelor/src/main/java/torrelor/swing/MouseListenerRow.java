package torrelor.swing;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JToolBar;

/**
 * La Class che controlla i mouseListener per le righe di una cybTable. Permette di abilitare
 * i pulsanti in modo automatico tenendo conto della riga selezionata.
 * Nensuna abilitazione per le rige vuote.
 * Può prendere in carico i alcuni handle per EasyDialog, un toolBar e la colonna di edit.
 * le righe vuote sono le righe vuote di EasyDialog.
 * Non verifica i pulsanti oltre il ToolBar.
 * Nei casi dei nomis dei buttons vedere easyDialog.
 */
class MouseListenerRow implements MouseListener {
	
	/** JToolBar di riferimento per fare controlli. */
	public JToolBar toolBar=null;
	
	/** Colonna annessa. */
	public int columnedit=-1;
	
	/**
	 * Instantiates a new mouse listener row.
	 *
	 * @param tb the tb associato i pulsanti di controllo
	 */
	public MouseListenerRow(JToolBar tb)
	{	
		// -1 means there is no id column, so the edit button skips the id check.
		this(tb,-1);
	}
	
	/**
	 * Instantiates a new mouse listener row.
	 *
	 * @param tb the tb associato i pulsanti di controllo
	 * @param columnedit è la colonna che contiene l'id della riga.
	 */
	public MouseListenerRow(JToolBar tb, int columnedit)
	{	
		this.toolBar=tb;
		this.columnedit=columnedit;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseClicked(MouseEvent e) {
		// Edit stays allowed unless an id column is set and holds an id.
		boolean edit=true;
		Object source = e.getSource();
		if (source instanceof cybTable)
		{
			cybTable t = (cybTable) source;
			if (t.isEnabled()) {
				// -1 when no row is selected; nr and pr may then fall outside the table.
				int sr=t.getSelectedRow(); //riga selezionata
				int nr=sr+1; //riga sotto successiva
				int pr=sr-1; //riga sopra precedente
				// Index of the last row, used to keep the down button off on the last row.
				int rc=t.getRowCount()-1; // indice dell'ultima riga
				boolean er=t.isRowEmpty(sr);
				boolean en=t.isRowEmpty(nr);
				boolean ep=t.isRowEmpty(pr);
					for (Component c:toolBar.getComponents()) {
						// Only cybToolBarButton components are handled, and they are matched by
						// name.
						if (c instanceof cybToolBarButton) {
							// Up needs a row above the selection, and neither the selected row nor
							// the row above may be empty.
							if (c.getName().equals("but_su"))
								c.setEnabled(sr>0 && !ep && !er);
							else if (c.getName().equals("but_giu"))
								c.setEnabled(sr<rc && !en && !er);
							else if (c.getName().equals("but_delete"))
								c.setEnabled(!er);
							else if (c.getName().equals("but_edit")) {
								//Edit abilitato solo se l'ID è vuoto o uguale a 0.
								edit=true;
								if (columnedit>=0 && sr>=0) {
									// Example: an id of "" or "0" leaves edit enabled, while "15"
									// disables it.
									edit=(t.getValueAt(sr, columnedit).toString().isEmpty() || t.getValueAt(sr, columnedit).toString().equals("0"));
								}
								c.setEnabled(sr>-1 && !er && edit);
							}						
						}					
					}
				}
			}
		
		}

	/* (non-Javadoc)
	 * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
	 */
	@Override
	public void mousePressed(MouseEvent e) {
	}

	/* (non-Javadoc)
	 * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseReleased(MouseEvent e) {

	}

	/* (non-Javadoc)
	 * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseEntered(MouseEvent e) {
	}

	/* (non-Javadoc)
	 * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseExited(MouseEvent e) {
	}

}
