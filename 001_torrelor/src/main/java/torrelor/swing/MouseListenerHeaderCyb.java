package torrelor.swing;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Utility che diventa mouseListener per un header di una colonna per selezionarla.
 * I valori della colonna possono essere true e false. Questi valori possono essere presenti
 * sempre all'interno della matrice caricata o peggio si possa aggiungere dinamicamente.
 */
class MouseListenerHeaderCyb implements MouseListener
{ 	
	
	/** 
	 * The cybTable. 
	 */
	public cybTable c;
	
	/**
	 * Le colonne.
	 */
	public int colonne[];

	/**
	 * Instantiates a new mouse listener header cyb.
	 *
	 * @param c the cybTable su cui si utilizza
	 * @param colonne the colonne state le colonne da impostare
	 */
	public MouseListenerHeaderCyb(cybTable c,int[] colonne)
	{	
		this.c=c;
		this.colonne=colonne;
	}
	
	/* (non-Javadoc)
	 * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseClicked(MouseEvent e) {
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
		// This acts on mouse release, not on click, and only while the table is enabled.
		if (c.isEnabled()) {
			//Verifica se la Colonna è compresa tra quelle che ho settato 
			Point p = e.getPoint();
			//conversion of the coords of the click
			TableColumnModel columnModel = c.getColumnModel();
			for (int j=0; j<colonne.length; j++) {							
				int index = columnModel.getColumnIndexAtX(p.x);
				if (index != -1) {
					if (index==colonne[j]) {
						//correct columns and right coord of the click							
						TableColumn col = c.getColumnModel().getColumn(colonne[j]);														
							// Only the string "true" counts as checked; any other header value is
							// treated as unchecked, so the first release sets "true".
							if (col.getHeaderValue().equals("true")){
								col.setHeaderValue("false");
								try {
									for (int i=0; i<c.getRowCount(); i++) {
										// Blank cells are skipped, so empty rows stay blank; cells
										// that are filled receive the strings "true" or "false".
										if (c.getValueAt(i, colonne[j]) != null && !c.getValueAt(i, colonne[j]).toString().isEmpty())
											c.setValueAt("false", i, colonne[j]);
									}
								} catch (Exception e1) {
									
								}								
							}else {
								col.setHeaderValue("true");
								try {
									for (int i=0; i<c.getRowCount(); i++) {
										if (c.getValueAt(i, colonne[j]) != null && !c.getValueAt(i, colonne[j]).toString().isEmpty())
											c.setValueAt("true", i, colonne[j]);
									}
								} catch (Exception e1) {
									
								}								
							}
					}
				}
			}
					
			
			// The header and table are refreshed so the new header text and cell values appear.
			c.getTableHeader().revalidate();
			c.getTableHeader().repaint();
			c.revalidate();
			c.repaint();

		}
	}
}
