package torrelor.swing;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.SwingConstants;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Utility che diventa mouseListener per un header di una colonna per selezionarla.
 */
class CheckHeaderMouseListenerHeaderCyb implements MouseListener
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
	 * Instantiates a new Mouse Listener Header di cyb.
	 *
	 * @param c the cybTable su cui si utilizza
	 * @param colonne the colonne state le colonne da impostare
	 */
	public CheckHeaderMouseListenerHeaderCyb(cybTable c,int[] colonne)
	{	
		this.c=c;
		this.colonne=colonne;
	}
	
	/* (non-Javadoc)
	 * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseClicked(MouseEvent e) {
		// A disabled table ignores header clicks and leaves every check mark unchanged.
		if (c.isEnabled()) {
			//Verifica se la Colonna è compresa tra quelle che ho settato 
			//Cycle on columns...
			Point p = e.getPoint();
			//conversion of the coords of the click
			TableColumnModel columnModel = c.getColumnModel();
			// Holds positions j within colonne, not table column indices, for each column that is
			// checked after this click.
			ArrayList<Integer> AppoggioColonne=new ArrayList<Integer>();
			// Set on every click, before any header is toggled.
			c.selezionaColonne=true;
			for (int j=0; j<colonne.length; j++) {							
				// Returns the view column under the click, or -1 when the click is past the last
				// column.
				int index = columnModel.getColumnIndexAtX(p.x);
				// When the click misses every column, no header is toggled and the columns
				// already checked are still collected.
				{
					if (index != -1 && index==colonne[j]) {
						//correct columns and right coord of the click							
						TableColumn col = c.getColumnModel().getColumn(colonne[j]);														
						// The header value must be a cybFormLabel; its headerValue flag holds the
						// check state.
						if (((cybFormLabel) col.getHeaderValue()).headerValue) {
							//Colonna da deselezionare
							String testo=((cybFormLabel) col.getHeaderValue()).getText();
							// The icon path is relative to the working directory; a missing file
							// gives an empty icon rather than an exception.
							ImageIcon image = new ImageIcon("temp/icons/check_off.png");
							cybFormLabel lab=new cybFormLabel(testo, image,SwingConstants.LEFT,true);
							// A new label replaces the header so that the icon and the flag change
							// together.
							lab.headerValue=false;
							col.setHeaderValue(lab);												
						}else {
							String testo=((cybFormLabel) col.getHeaderValue()).getText();
							ImageIcon image = new ImageIcon("temp/icons/check_on.png");							
							cybFormLabel lab=new cybFormLabel(testo, image,SwingConstants.LEFT,true);							
							// The clicked column is now checked, so its position is collected.
							lab.headerValue=true;
							col.setHeaderValue(lab);									
							//Ho selezionato il nuovo campo della tabella
							AppoggioColonne.add(j);
						}							
					}else {
						TableColumn col = c.getColumnModel().getColumn(colonne[j]);
						if (((cybFormLabel) col.getHeaderValue()).headerValue) {
							//Colonne già selezionate
							AppoggioColonne.add(j);
						}
					}
				}									
			}
			// Example: with colonne {2,5,7} and columns 2 and 7 checked, the array is {0,2}.
			int[] colonneBianche=new int[AppoggioColonne.size()];
			for (int i=0; i<AppoggioColonne.size(); i++)
				colonneBianche[i]=AppoggioColonne.get(i);
			c.ImpostaProcedure(colonneBianche);				
			// The header is refreshed so the new label and icon are shown.
			c.getTableHeader().revalidate();
			c.getTableHeader().repaint();
			c.revalidate();
			c.repaint();

		}	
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
	}
}
