/*
 * Provides a Swing panel that serves two roles: it holds form components, and it builds a paged
 * print layout. On the form side, most methods walk the child tree. They descend into nested
 * cybPanel instances, scroll-pane viewports, tabbed panes and JLayer wrappers to find, list, clear
 * or serialize components, and to switch their editable, enabled and focusable flags for a state
 * number. On the print side, CreaStrutturaStampa must run first: it places the logo, the title, a
 * main print panel, a filter panel and a totals panel at the coordinates held in the public layout
 * fields. CreaStampa then finds that main panel with getComponentAt(xPanelMain, yPanelMain) and
 * fills it from an XML document. FillBordiStampa can then pad the rows left empty with blank
 * bordered cells.
 */
package torrelor.swing;

import torrelor.img.cybImage;
import torrelor.string.cybStr;
import torrelor.utility.cybParamList;
import torrelor.xml.cybXML;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JLayer;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.JViewport;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class cybPanel extends JPanel {

	private static final long serialVersionUID 		= 1L;
	
	/**
	 * Identifier returned by getID. Lookups compare it only on leaf components, never on the panel
	 * itself.
	 */
	private String ID;
	
	private Collection cybComponents = new ArrayList();
	
	/**
	 * Top-left corner of the main print panel. CreaStrutturaStampa, CreaTitoli, CreaStampa and
	 * FillBordiStampa all use it, the last three to find that panel again through getComponentAt.
	 */
	public int xPanelMain = 19;
	public int yPanelMain = 125;
	
	/**
	 * Size of the main print panel. A portrait call to CreaStrutturaStampa overwrites both values.
	 */
	public int widthPanelMain = 1120;
	public int heightPanelMain = 620;
	
	/**
	 * Position of the page-number label. CreaStrutturaStampa computes it and CreaStampa reads it.
	 * With the defaults it is x = 19+1120-100 = 1039 and y = 620+125+30+10 = 785.
	 */
	public int xPagina = 0;
	public int yPagina = 0;
	
	/**
	 * Bounds of the filter panel that AggiungiFiltro fills. The lblLogo label also uses
	 * yPanelFiltri as its top edge.
	 */
	public int xPanelFiltri = 870;
	public int yPanelFiltri = 22;
	
	public int widthPanelFiltri = 275;
	public int heightPanelFiltri = 90;
	
	/**
	 * Height of the totals strip placed directly under the main print panel.
	 */
	public int heightTotale = 30;
	
	/**
	 * Height in pixels of every header row, data row and padding row. Row k of data sits at y =
	 * (k+1)*AltezzaRighe, below the header.
	 */
	public int AltezzaRighe = 20;
	
	/**
	 * Row window size. CreaStampa draws document rows numRecord through numRecord+maxRighe
	 * inclusive. FillBordiStampa pads up to index maxRighe.
	 */
	public int maxRighe = 30;
	
	/**
	 * Index of the first document row that CreaStampa draws. totRecords is filled from the
	 * document's totRecord element.
	 */
	public int numRecord = 0;
	public int totRecords = 0;
	
	/**
	 * Page shown in the "Pagina N di M" label. CreaStampa reads it but never changes it, so the
	 * caller must set it before printing. PagineTotali and PagineTotaliDisp are parsed from the
	 * document and fall back to 0.
	 */
	public int PaginaAttuale = 0;
	public int PagineTotali = 0;
	public int PagineTotaliDisp = 0;
	
	/**
	 * Footer labels. CreaStampa removes and recreates them on every call that reaches its footer
	 * step.
	 */
	private JLabel lblPagina;
	private JLabel lblElaborato;
	
	/**
	 * Filter and totals panels. CreaStrutturaStampa creates them, and AggiungiFiltro and
	 * AggiungiTotale need them to exist.
	 */
	private cybPanel PanelFiltri = null;
	private cybPanel PanelTotale = null;
	/**
	 * Text colour given to link cells whose permissions attribute is not empty.
	 */
	public Color ForegroundLink = Color.decode("#002CDB");
	
	/**
	 * Set by CreaStrutturaStampa. When true, CreaStampa draws the closing bottom edge only at the
	 * window positions, leaving room for the padding rows of FillBordiStampa.
	 */
	public boolean fillborder = false;
	
	/**
	 * Column border specs and widths from the last head section that CreaStampa read. CreaTitoli
	 * reads bordiColonne, and a caller can pass both to FillBordiStampa.
	 */
	public String[] bordiColonne;
	public int[] dimensioniColonne;
	
	/**
	 * Background that componentsManager and forcecomponentsManager apply to a text pane and its
	 * viewport and scroll pane when the pane is not active.
	 */
	private Color defaultBackground = null;
	
	/**
	 * Creates a panel with an empty ID.
	 */
	public cybPanel(){
		this("");
	}
	
	public cybPanel(String id){
		ID = id;
	}
	
	public void setID(String id) {
		ID = id;
	}
	
	public String getID() {
		return ID;
	}
	
	/**
	 * An empty title leaves the current border unchanged. Otherwise a titled border with no line
	 * border, an 11-point DejaVu Serif font and the given colour replaces it.
	 */
	public void setTitleBorder(String title){
		if (!title.equals("")) {
			setBorder( BorderFactory.createTitledBorder ( null , title , TitledBorder.DEFAULT_JUSTIFICATION , TitledBorder.DEFAULT_POSITION , new Font ( "DejaVu Serif" , Font.PLAIN , 11 ) , new Color ( 204 , 204 , 204 ) ) );	
		}
	}
	
	/**
	 * Same as setTitleBorder, but wraps the title in a rounded 1-pixel line border of the same
	 * colour as the text.
	 */
	public void setTitleBorderBlu(String title){
		if (!title.equals("")) {
			LineBorder border =  new LineBorder(Color.decode("#2e719c"), 1, true);
			setBorder( BorderFactory.createTitledBorder ( border , title , TitledBorder.DEFAULT_JUSTIFICATION , TitledBorder.DEFAULT_POSITION , new Font ( "DejaVu Serif" , Font.PLAIN , 11 ) , Color.decode("#2e719c") ) );	
		}
	}
	
	/**
	 * Looks only at direct children, with no descent into panels, scroll panes or tabs. It keeps
	 * those that cybForms.isCybComponent accepts.
	 */
	public ArrayList getCybComponents(){
		ArrayList<Component> res = new ArrayList<Component>();
		for (Component c : getComponents()) {
			if ( cybForms.isCybComponent(c) )
				res.add(c);
		}
		return res;
	}
	
	/**
	 * Depth-first search that returns the first component whose ID equals id, or null. Components
	 * recognised by cybForms.isCybComponent are either recursed into (panels and cybPanelBanca) or
	 * compared by ID. Other children are searched only if they are scroll panes, whose viewport
	 * children are compared but not recursed, or tabbed panes. In a tabbed pane, cybPanel tabs are
	 * recursed and JLayer-wrapped tabs are looked through one level.
	 */
	public Component getCybComponent(String id){
		Component tmp = null;
		for (Component c : getComponents()) {		
			if ( cybForms.isCybComponent(c) ){
				// cybSearchField is excluded from recursion so it is matched as a single field by
				// its own ID.
				if( c instanceof cybPanel && !(c instanceof cybSearchField) ){
					tmp = ((cybPanel)c).getCybComponent(id);
					if( tmp != null ) return tmp;	
				} else if( c instanceof cybPanelBanca){
					tmp = ((cybPanelBanca) c).getCybComponent(id);
					if( tmp != null ) return tmp;
				}else {
					// The null check on getID lets components without an ID be skipped instead of
					// failing the equals call.
					if(((cybComponentsFunctions)c).getID()!=null && ((cybComponentsFunctions)c).getID().equals(id))
						return c;
				}
			} else {
				if( c instanceof JScrollPane ){
					for (Component view : ((JScrollPane)c).getComponents()) {
						if( view instanceof JViewport ){
							for (Component inner : ((JViewport)view).getComponents()) {
								if( cybForms.isCybComponent(inner) && ((cybComponentsFunctions)inner).getID()!=null && ((cybComponentsFunctions)inner).getID().equals(id) ){
									return inner;
								}
							}
						}
					}
				} else if( c instanceof JTabbedPane ){
					// Tab contents are iterated through getComponents of the tabbed pane, so a
					// component matches the same way whichever tab is selected.
					for (Component x : ((JTabbedPane)c).getComponents()) {
						if( x instanceof cybPanel ){
							tmp = ((cybPanel)x).getCybComponent(id);
							if( tmp != null ) return tmp;		
						}else if(x instanceof JLayer){
							for(Component in_layer : ((JLayer)x).getComponents()){
								if(in_layer instanceof cybPanel){
									tmp = ((cybPanel)in_layer	).getCybComponent(id);
									if( tmp != null ) return tmp;		
								}else if(in_layer instanceof cybComponentsFunctions && ((cybComponentsFunctions)in_layer).getID()!=null && ((cybComponentsFunctions)in_layer).getID().equals(id)){
									return in_layer;
								}
							}
							
						}
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * Clears the error mark on every component in the flattened list of getComponentsList whose ID
	 * is not empty.
	 */
	public void resetErrors(){
		for (cybComponentsFunctions c : getComponentsList()) {
			if( !c.getID().isEmpty() ){
				c.setErrors(false);
			}
		}
	}
	
	/**
	 * Each id is resolved with getCybComponent, so the same descent and first-match rule apply.
	 * The flag is set only when the result is a recognised cyb component.
	 */
	public void setErrors( String[] ids , boolean error ){
		for ( String id : ids ) {
			Component c = getCybComponent(id);
			if(cybForms.isCybComponent(c))
				((cybComponentsFunctions)c).setErrors(error);
		}
	}
	
	/**
	 * Calls setWhite on every listed component with a non-empty ID.
	 */
	public void setAllWhite(){
		for (cybComponentsFunctions c : getComponentsList()) {
			if( !c.getID().isEmpty() ){
				c.setWhite();
			}
		}
	}
	
	public void setWhite(String[] ids){
		for ( String id : ids ) {
			Component c = getCybComponent(id);
			if(cybForms.isCybComponent(c))
				((cybComponentsFunctions)c).setWhite();
		}
	}
	
	/**
	 * Shorthand that returns every ID regardless of state flags.
	 */
	public String[] getAllCybComponents(){
		return getAllCybComponents(-1);
	}
	
	/**
	 * Builds a comma-joined list of IDs and splits it. For example, IDs "a" and "b" give "a,b" and
	 * then ["a","b"]. State 0, 1 or 2 keeps only components enabled for navigation, editing or
	 * searching; any other value keeps all. IDs must not contain commas, because they would be
	 * split apart.
	 */
	public String[] getAllCybComponents(int stato){
		String comparray = "";
		for (cybComponentsFunctions comp : getComponentsList()) {
			if (comp.getID() != null && !comp.getID().isEmpty()) {
				boolean enabled = true;
			    switch (stato) {
			      case 0: enabled = comp.getEnabledInNavigating(); break;
			      case 1:  enabled = comp.getEnabledInEditing(); break;
			      case 2:  enabled = comp.getEnabledInSearching(); break;
			      default: enabled = true; break;
			    }
			    if (enabled) {
			        // The separator goes in only once the list is non-empty, so the string has no
			        // leading or trailing comma.
			        if (!comparray.isEmpty()) { comparray += ","; }
			        comparray = comparray.concat(comp.getID());
			      }
			}
		}
		return comparray.split(",");
	}
	
	/**
	 * Same joining scheme as getAllCybComponents, but filters on isVeryEnable instead of a state.
	 */
	public String[] getAllCybComponentEnabled(){
		String comparray = "";
		for (cybComponentsFunctions comp : getComponentsList()) {
			if (comp.getID() != null && !comp.getID().isEmpty()) {
				boolean enabled = comp.isVeryEnable();
			    
			    if (enabled) {
			        if (!comparray.isEmpty()) { comparray += ","; }
			        comparray = comparray.concat(comp.getID());
			      }
			}
		}
		return comparray.split(",");
	}
	
	/**
	 * Picks the showing component that is highest on screen, and leftmost among those at that
	 * height. It makes three passes: count the showing components, gather their screen
	 * coordinates, then find the component at the chosen point. For example, with points (50,10),
	 * (20,10) and (5,30), the sorted top row is y = 10 and the smallest x there is 20.
	 */
	public Component getFirstCybComponentEnabled(){
		
		String[] components = getAllCybComponentEnabled();
		int k = 0;
		for (String s : components) {
			Component c = getCybComponent(s);
			if (c.isShowing()) { 
				k++;
			}
		}
		
		// One row of [x, y] per showing component. The array is sized by the first pass so the
		// second pass fills it exactly.
		int[][] xy = new int[k][2];
		int index = 0;
		for (String s : components) {
			Component c = getCybComponent(s);
			if (c.isShowing()) {
				xy[index][0] = c.getLocationOnScreen().x;
				xy[index][1] = c.getLocationOnScreen().y;
				index++;
			}
		}
		// Sorting by y alone puts every component of the top row at the front of the array.
		Arrays.sort(xy, new Comparator<int[]>() {
		    @Override
		    public int compare(int[] o1, int[] o2) {
		        return Integer.compare(o1[1], o2[1]);
		    }
		});
		int y = xy[0][1];
		int x = -1;
		// Scans only the leading entries with the top y, keeping the smallest x. The break stops
		// at the first lower row.
		for (int i = 0; i < xy.length; i++) {
			if (xy[i][1] == y) { 
				if (x == -1) { x = xy[i][0]; }
				else if (xy[i][0] < x) {
					x = xy[i][0];
				}
			}
			else { break; }
		}
		System.out.println("PRESCELTI x:"+x+" - y:"+y+" - ");
		// Returns the first component in ID order at exactly the chosen point. Later components at
		// the same point are never reached.
		for (String s : components) {
			Component c = getCybComponent(s);
			if (c.isShowing()) {
				if (c.getLocationOnScreen().x == x && c.getLocationOnScreen().y == y) { 
					System.out.println("name comp "+c.getName());
					return c;
				}
			}
		}
		return null;
	}
	
	/**
	 * Collects listed components with a non-empty ID that are enabled for searching.
	 */
	public ArrayList<cybComponentsFunctions> getAllSearchComponents() {
		ArrayList<cybComponentsFunctions> complist = new ArrayList<cybComponentsFunctions>();
		for (cybComponentsFunctions comp : getComponentsList()) {
			if (!comp.getID().isEmpty() && comp.getEnabledInSearching()) {
				complist.add(comp);
			}
		}
		return complist;
	}
	
	/**
	 * Turns each search component into a parameter through cybParamList.addParam.
	 */
	public cybParamList getSearchParams() {
		cybParamList params = new cybParamList();
		for (cybComponentsFunctions comp : getAllSearchComponents()) {
			params.addParam(comp);
		}
		return params;
	}
	
	/**
	 * Applies a state and also clears the fields that are enabled for searching when the state is
	 * 2.
	 */
	public void componentsManager(int stato) {
		componentsManager(stato, true);
	}
	
	/**
	 * The state number selects which flag each component reads: getEnabledInNavigating for 0,
	 * getEnabledInEditing for 1 and getEnabledInSearching for 2. State 3 only closes combo popups.
	 * Nested panels and tabs receive the same state and svuota flag.
	 */
	public void componentsManager(int stato, boolean svuota) {
		/*
		 * attivo o disattivo (contrario) i componenti del panel, secondo lo stato in input
		 * (0 navigazione, 1 modifica, 2 ricerca, 3 chiude i popup delle combo)
		 */
		for (Component c : getComponents()) {		
			// A scroll pane is replaced by the table, text pane or multi field in its viewport.
			// The type branches below then see the real control instead of the wrapper. If several
			// match, the last one wins.
			if( c instanceof JScrollPane ){
				for (Component view : ((JScrollPane)c).getComponents()) {
					if( view instanceof JViewport ){
						for (Component inner : ((JViewport)view).getComponents()) {
							if( 	inner instanceof cybTable || 
									inner instanceof cybTextPane || 
									inner instanceof cybMultiField ){
								c = inner;
							}
						}
					}
				}
			}
			
			// Tabs are made non-focusable and each cybPanel tab gets the same call. Tabs wrapped
			// in JLayer are not reached here.
			if( c instanceof JTabbedPane ){
				((JTabbedPane)c).setFocusable(false);
				for (Component x : ((JTabbedPane)c).getComponents()) {
					if( x instanceof cybPanel ){
						((cybPanel)x).componentsManager(stato , svuota);
					}
				}
			}
			
			/*
			 * Click manager
			 */
			if( c instanceof JToolBar){
				// Only a toolbar named "componentsManager" has its cybButtons switched. Any
				// exception while reading the name or the buttons is swallowed and the toolbar is
				// skipped.
				try{
					if(c.getName().equals("componentsManager")){
						for(Component x : ((JToolBar)c).getComponents()){
							if(x instanceof cybButton){
								// c ends as the toolbar's last button. The cybButton branch
								// further down then applies the same state to that button once
								// more.
								c = x;
								if(c instanceof cybButton){
									switch(stato){
										case 0: c.setEnabled(((cybButton) c).getEnabledInNavigating()); break;
					 			      	case 1: c.setEnabled(((cybButton) c).getEnabledInEditing()); break;
					 			      	case 2: c.setEnabled(((cybButton) c).getEnabledInSearching()); break;
									}
								}
							}
						}
					}
				} catch(Exception e){
					//Non ci sono componenti da disabilitare oppure non è un cybToolBar
				}
			}
			
			// Nested panels are recursed, except search fields, which are handled below as single
			// controls.
			if( c instanceof cybPanel && !(c instanceof cybSearchField) && !(c instanceof cybSearchFieldTable) ) {
				((cybPanel)c).setFocusable(false);
				((cybPanel)c).componentsManager(stato , svuota);
			} else if( cybForms.isCybComponent(c) ){
				// Pattern shared by the text-like fields. In state 0, editability follows the
				// navigation flag but focus stays on, so read-only values can still be selected.
				// In states 1 and 2, focus follows the same flag as editability. Only in state 2,
				// and only when svuota is set, is a searchable field emptied.
				if (c instanceof cybTextField) {
					switch(stato){
			 			case 0: ((cybTextField) c).setEditable(((cybTextField) c).getEnabledInNavigating()); ((cybTextField) c).setFocusable(true); break;
			 			case 1: ((cybTextField) c).setEditable(((cybTextField) c).getEnabledInEditing()); ((cybTextField) c).setFocusable(((cybTextField) c).getEnabledInEditing()); break;
			 			case 2: ((cybTextField) c).setEditable(((cybTextField) c).getEnabledInSearching()); ((cybTextField) c).setFocusable(((cybTextField) c).getEnabledInSearching()); if (((cybTextField) c).getEnabledInSearching() && svuota) { ((cybTextField) c).setText(null); } break;
					}
				} else if (c instanceof cybPasswordField) {
					switch(stato){
						case 0: ((cybPasswordField) c).setEditable(((cybPasswordField) c).getEnabledInNavigating()); ((cybPasswordField) c).setFocusable(true); break;
			 			case 1: ((cybPasswordField) c).setEditable(((cybPasswordField) c).getEnabledInEditing()); ((cybPasswordField) c).setFocusable(((cybPasswordField) c).getEnabledInEditing()); break;
			 			case 2: ((cybPasswordField) c).setEditable(((cybPasswordField) c).getEnabledInSearching()); ((cybPasswordField) c).setFocusable(((cybPasswordField) c).getEnabledInSearching()); if (((cybPasswordField) c).getEnabledInSearching() && svuota) { ((cybPasswordField) c).setText(null); } break;
					}
				} else if (c instanceof cybTextFieldTreDec) {
					switch(stato){
						case 0: ((cybTextFieldTreDec) c).setEditable(((cybTextFieldTreDec) c).getEnabledInNavigating()); ((cybTextFieldTreDec) c).setFocusable(true); break;
			 			case 1: ((cybTextFieldTreDec) c).setEditable(((cybTextFieldTreDec) c).getEnabledInEditing()); ((cybTextFieldTreDec) c).setFocusable(((cybTextFieldTreDec) c).getEnabledInEditing()); break;
			 			case 2: ((cybTextFieldTreDec) c).setEditable(((cybTextFieldTreDec) c).getEnabledInSearching()); ((cybTextFieldTreDec) c).setFocusable(((cybTextFieldTreDec) c).getEnabledInSearching()); if (((cybTextFieldTreDec) c).getEnabledInSearching() && svuota) { ((cybTextFieldTreDec) c).setText(null); } break;
					}
				} else if (c instanceof cybSearchField) {
					switch(stato){
			 			case 0: ((cybSearchField) c).setEnabled(((cybSearchField) c).getEnabledInNavigating()); ((cybSearchField) c).setFocusable(true); break;
			 			case 1: ((cybSearchField) c).setEnabled(((cybSearchField) c).getEnabledInEditing()); ((cybSearchField) c).setFocusable(((cybSearchField) c).getEnabledInEditing()); break;
			 			// Clearing a search field also resets DataID to an empty string, so no
			 			// previously chosen record stays attached to the blank text.
			 			case 2: ((cybSearchField) c).setEnabled(((cybSearchField) c).getEnabledInSearching()); ((cybSearchField) c).setFocusable(((cybSearchField) c).getEnabledInSearching()); if (((cybSearchField) c).getEnabledInSearching() && svuota) { ((cybSearchField) c).setText(null); ((cybSearchField) c).DataID = ""; } break;
					}
				} else if (c instanceof cybSearchFieldTable) {
					switch(stato){
			 			case 0: ((cybSearchFieldTable) c).setEnabled(((cybSearchFieldTable) c).getEnabledInNavigating()); ((cybSearchFieldTable) c).setFocusable(true); break;
			 			case 1: ((cybSearchFieldTable) c).setEnabled(((cybSearchFieldTable) c).getEnabledInEditing()); ((cybSearchFieldTable) c).setFocusable(((cybSearchFieldTable) c).getEnabledInEditing()); break;
			 			case 2: ((cybSearchFieldTable) c).setEnabled(((cybSearchFieldTable) c).getEnabledInSearching()); ((cybSearchFieldTable) c).setFocusable(((cybSearchFieldTable) c).getEnabledInSearching()); if (((cybSearchFieldTable) c).getEnabledInSearching() && svuota) { ((cybSearchFieldTable) c).setText(null); } break;
					}
				} else if (c instanceof cybSpinner) {
					switch(stato){
			 			case 0: ((cybSpinner) c).setEnabled(((cybSpinner) c).getEnabledInNavigating()); ((cybSpinner) c).setFocusable(true); break;
			 			case 1: ((cybSpinner) c).setEnabled(((cybSpinner) c).getEnabledInEditing()); ((cybSpinner) c).setFocusable(((cybSpinner) c).getEnabledInEditing()); break;
			 			// The spinner is emptied with an empty string, where the text fields use
			 			// null.
			 			case 2: ((cybSpinner) c).setEnabled(((cybSpinner) c).getEnabledInSearching()); ((cybSpinner) c).setFocusable(((cybSpinner) c).getEnabledInSearching()); if (((cybSpinner) c).getEnabledInSearching() && svuota) { ((cybSpinner) c).setText(""); } break;
					}
				} else if (c instanceof cybTextPane) {
					switch(stato){
						// Text panes also switch opacity. They colour themselves, their viewport
						// and the enclosing scroll pane white when active or defaultBackground
						// when not. The two getParent calls assume the pane sits in a JViewport
						// inside a JScrollPane, as the unwrapping step above finds it.
						case 0: ((cybTextPane) c).setEditable(((cybTextPane) c).getEnabledInNavigating()); ((cybTextPane) c).setOpaque(((cybTextPane) c).getEnabledInNavigating()); ((cybTextPane) c).setFocusable(true); if (((cybTextPane) c).getEnabledInNavigating()) { ((cybTextPane) c).setBackground(Color.white); ((JScrollPane)((cybTextPane) c).getParent().getParent()).setBackground(Color.white); ((cybTextPane) c).getParent().setBackground(Color.white); } else { ((cybTextPane) c).setBackground(defaultBackground); ((JScrollPane)((cybTextPane) c).getParent().getParent()).setBackground(defaultBackground); ((cybTextPane) c).getParent().setBackground(defaultBackground); } break;
			 			case 1: ((cybTextPane) c).setEditable(((cybTextPane) c).getEnabledInEditing()); ((cybTextPane) c).setOpaque(((cybTextPane) c).getEnabledInEditing()); ((cybTextPane) c).setFocusable(((cybTextPane) c).getEnabledInEditing()); if (((cybTextPane) c).getEnabledInEditing()) { ((cybTextPane) c).setBackground(Color.white); ((JScrollPane)((cybTextPane) c).getParent().getParent()).setBackground(Color.white); ((cybTextPane) c).getParent().setBackground(Color.white); } else { ((cybTextPane) c).setBackground(defaultBackground); ((JScrollPane)((cybTextPane) c).getParent().getParent()).setBackground(defaultBackground); ((cybTextPane) c).getParent().setBackground(defaultBackground); } break;
			 			case 2: ((cybTextPane) c).setEditable(((cybTextPane) c).getEnabledInSearching()); ((cybTextPane) c).setOpaque(((cybTextPane) c).getEnabledInSearching()); ((cybTextPane) c).setFocusable(((cybTextPane) c).getEnabledInSearching()); if (((cybTextPane) c).getEnabledInSearching() && svuota) { ((cybTextPane) c).setText(null); } if (((cybTextPane) c).getEnabledInSearching()) { ((cybTextPane) c).setBackground(Color.white); ((JScrollPane)((cybTextPane) c).getParent().getParent()).setBackground(Color.white); ((cybTextPane) c).getParent().setBackground(Color.white); } else { ((cybTextPane) c).setBackground(defaultBackground); ((JScrollPane)((cybTextPane) c).getParent().getParent()).setBackground(defaultBackground); ((cybTextPane) c).getParent().setBackground(defaultBackground); } break;
					}
				} else if (c instanceof cybTable) {
					switch(stato){
			 			// stopCellEditing runs first so an open cell editor is closed before the
			 			// table is disabled. A table marked getFakeDisabled keeps the #F0F0F0
			 			// background even when enabled. State 1 always allows row selection. State
			 			// 0 and state 2 decide row selection from the navigation flag, while state
			 			// 2 takes enabled and focus from the searching flag.
			 			case 0: ((cybTable) c).stopCellEditing(); ((cybTable) c).setEnabled(((cybTable) c).getEnabledInNavigating()); if (((cybTable) c).getEnabledInNavigating()) {((cybTable) c).setRowSelectionAllowed(true) ;} else {((cybTable) c).setRowSelectionAllowed(false) ;} if (((cybTable) c).getEnabledInNavigating()) { if (((cybTable) c).getFakeDisabled()) { ((cybTable) c).setBackground(Color.decode("#F0F0F0")); ((JScrollPane)((cybTable) c).getParent().getParent()).setBackground(Color.decode("#F0F0F0")); ((cybTable) c).getParent().setBackground(Color.decode("#F0F0F0")); } else { ((cybTable) c).setBackground(Color.white); ((JScrollPane)((cybTable) c).getParent().getParent()).setBackground(Color.white); ((cybTable) c).getParent().setBackground(Color.white); }  } else { ((cybTable) c).setBackground(Color.decode("#F0F0F0")); ((JScrollPane)((cybTable) c).getParent().getParent()).setBackground(Color.decode("#F0F0F0")); ((cybTable) c).getParent().setBackground(Color.decode("#F0F0F0")); } break;
			 			case 1: ((cybTable) c).stopCellEditing(); ((cybTable) c).setEnabled(((cybTable) c).getEnabledInEditing()); ((cybTable) c).setFocusable(((cybTable) c).getEnabledInEditing()); ((cybTable) c).setRowSelectionAllowed(true); if (((cybTable) c).getEnabledInEditing()) { if (((cybTable) c).getFakeDisabled()) { ((cybTable) c).setBackground(Color.decode("#F0F0F0")); ((JScrollPane)((cybTable) c).getParent().getParent()).setBackground(Color.decode("#F0F0F0")); ((cybTable) c).getParent().setBackground(Color.decode("#F0F0F0")); } else { ((cybTable) c).setBackground(Color.white); ((JScrollPane)((cybTable) c).getParent().getParent()).setBackground(Color.white); ((cybTable) c).getParent().setBackground(Color.white); } } else { ((cybTable) c).setBackground(Color.decode("#F0F0F0")); ((JScrollPane)((cybTable) c).getParent().getParent()).setBackground(Color.decode("#F0F0F0")); ((cybTable) c).getParent().setBackground(Color.decode("#F0F0F0")); } break;
			 			case 2: ((cybTable) c).stopCellEditing(); ((cybTable) c).setEnabled(((cybTable) c).getEnabledInSearching()); ((cybTable) c).setFocusable(((cybTable) c).getEnabledInSearching()); if (((cybTable) c).getEnabledInNavigating()) {((cybTable) c).setRowSelectionAllowed(true) ;} else {((cybTable) c).setRowSelectionAllowed(false) ;} if (((cybTable) c).getEnabledInSearching()) { if (((cybTable) c).getFakeDisabled()) { ((cybTable) c).setBackground(Color.decode("#F0F0F0")); ((JScrollPane)((cybTable) c).getParent().getParent()).setBackground(Color.decode("#F0F0F0")); ((cybTable) c).getParent().setBackground(Color.decode("#F0F0F0")); } else { ((cybTable) c).setBackground(Color.white); ((JScrollPane)((cybTable) c).getParent().getParent()).setBackground(Color.white); ((cybTable) c).getParent().setBackground(Color.white); } } else { ((cybTable) c).setBackground(Color.decode("#F0F0F0")); ((JScrollPane)((cybTable) c).getParent().getParent()).setBackground(Color.decode("#F0F0F0")); ((cybTable) c).getParent().setBackground(Color.decode("#F0F0F0")); } break;
					}
				} else if (c instanceof cybDatePicker) {
					switch(stato){
			 			// Date pickers have enabled, editable, opaque and focusable set together.
			 			// In state 2 with svuota, setDateFromString("") is used to empty them.
			 			case 0: ((cybDatePicker) c).setEnabled(((cybDatePicker) c).getEnabledInNavigating()); ((cybDatePicker) c).setEditable(((cybDatePicker) c).getEnabledInNavigating()); ((cybDatePicker) c).setOpaque(((cybDatePicker) c).getEnabledInNavigating()); ((cybDatePicker) c).setFocusable(true); break;
			 			case 1: ((cybDatePicker) c).setEnabled(((cybDatePicker) c).getEnabledInEditing()); ((cybDatePicker) c).setEditable(((cybDatePicker) c).getEnabledInEditing()); ((cybDatePicker) c).setOpaque(((cybDatePicker) c).getEnabledInEditing()); ((cybDatePicker) c).setFocusable(((cybDatePicker) c).getEnabledInEditing()); break;
			 			case 2: ((cybDatePicker) c).setEnabled(((cybDatePicker) c).getEnabledInSearching()); ((cybDatePicker) c).setEditable(((cybDatePicker) c).getEnabledInSearching()); ((cybDatePicker) c).setOpaque(((cybDatePicker) c).getEnabledInSearching()); ((cybDatePicker) c).setFocusable(((cybDatePicker) c).getEnabledInSearching()); if (((cybDatePicker) c).getEnabledInSearching() && svuota) { ((cybDatePicker) c).setDateFromString(""); } break;
					}
				} else if (c instanceof cybComboBox) {
					switch(stato){
			 			case 0: ((cybComboBox) c).setEnabled(((cybComboBox) c).getEnabledInNavigating()); ((cybComboBox) c).setFocusable(true); break;
			 			case 1: ((cybComboBox) c).setEnabled(((cybComboBox) c).getEnabledInEditing()); ((cybComboBox) c).setFocusable(((cybComboBox) c).getEnabledInEditing()); break;
			 			case 2: ((cybComboBox) c).setEnabled(((cybComboBox) c).getEnabledInSearching()); ((cybComboBox) c).setFocusable(((cybComboBox) c).getEnabledInSearching()); if (((cybComboBox) c).getEnabledInSearching() && svuota) { ((cybComboBox) c).clearSelection(); } break;
			 			// State 3 is handled only for combo boxes. Every other type ignores it.
			 			case 3: ((cybComboBox) c).ClosePane(); break;
					}
				} else if (c instanceof cybCheckBox ) {
					switch(stato){
			 			case 0: ((cybCheckBox) c).setEnabled(((cybCheckBox) c).getEnabledInNavigating()); break;
			 			case 1: ((cybCheckBox) c).setEnabled(((cybCheckBox) c).getEnabledInEditing()); break;
			 			// Check boxes and radio buttons are emptied by unselecting them. Only
			 			// their enabled flag is switched, never focus.
			 			case 2: ((cybCheckBox) c).setEnabled(((cybCheckBox) c).getEnabledInSearching()); if (((cybCheckBox) c).getEnabledInSearching() && svuota) { ((cybCheckBox) c).setSelected(false); } break;
					}
				} else if (c instanceof cybRadioButton ) {
					switch(stato){
			 			case 0: ((cybRadioButton) c).setEnabled(((cybRadioButton) c).getEnabledInNavigating()); break;
			 			case 1: ((cybRadioButton) c).setEnabled(((cybRadioButton) c).getEnabledInEditing()); break;
			 			case 2: ((cybRadioButton) c).setEnabled(((cybRadioButton) c).getEnabledInSearching()); if (((cybRadioButton) c).getEnabledInSearching() && svuota) { ((cybRadioButton) c).setSelected(false); } break;
					}
				} else if (c instanceof cybPanelBanca ){
					// The bank panel's six text fields are switched one by one with their own
					// flags. In state 2, setABICAB(null) is called for each searchable subfield
					// whether or not svuota is set.
					cybPanelBanca tmp = (cybPanelBanca)c;
					switch(stato) {
						case 0: 
							tmp.text_abicab.setEditable(tmp.text_abicab.getEnabledInNavigating()); tmp.text_abicab.setFocusable(true); 
							tmp.text_banca.setEditable(tmp.text_banca.getEnabledInNavigating());	tmp.text_banca.setFocusable(true); 
							tmp.text_cc.setEditable(tmp.text_cc.getEnabledInNavigating()); 	tmp.text_cc.setFocusable(true); 
							tmp.text_cin.setEditable(tmp.text_cin.getEnabledInNavigating()); 	tmp.text_cin.setFocusable(true); 
							tmp.text_controllo.setEditable(tmp.text_controllo.getEnabledInNavigating()); 	tmp.text_controllo.setFocusable(true); 
							tmp.text_iban.setEditable(tmp.text_iban.getEnabledInNavigating()); 	tmp.text_iban.setFocusable(true);
							break;
						case 1: 
							tmp.text_abicab.setEditable(tmp.text_abicab.getEnabledInEditing()); tmp.text_abicab.setFocusable(tmp.text_abicab.getEnabledInEditing()); 
							tmp.text_banca.setEditable(tmp.text_banca.getEnabledInEditing());	tmp.text_banca.setFocusable(tmp.text_banca.getEnabledInEditing()); 
							tmp.text_cc.setEditable(tmp.text_cc.getEnabledInEditing()); 	tmp.text_cc.setFocusable(tmp.text_cc.getEnabledInEditing()); 
							tmp.text_cin.setEditable(tmp.text_cin.getEnabledInEditing()); 	tmp.text_cin.setFocusable(tmp.text_cin.getEnabledInEditing());
							tmp.text_controllo.setEditable(tmp.text_controllo.getEnabledInEditing());	tmp.text_controllo.setFocusable(tmp.text_controllo.getEnabledInEditing()); 
							tmp.text_iban.setEditable(tmp.text_iban.getEnabledInEditing());	tmp.text_iban.setFocusable(tmp.text_iban.getEnabledInEditing());
							break;
						case 2: 
							tmp.text_abicab.setEditable(tmp.text_abicab.getEnabledInSearching()); tmp.text_abicab.setFocusable(tmp.text_abicab.getEnabledInSearching()); if(tmp.text_abicab.getEnabledInSearching()) {tmp.setABICAB(null);}
							tmp.text_banca.setEditable(tmp.text_banca.getEnabledInSearching());	tmp.text_banca.setFocusable(tmp.text_banca.getEnabledInSearching()); if(tmp.text_banca.getEnabledInSearching()) {tmp.setABICAB(null);}
							tmp.text_cc.setEditable(tmp.text_cc.getEnabledInSearching());	tmp.text_cc.setFocusable(tmp.text_cc.getEnabledInSearching()); if(tmp.text_cc.getEnabledInSearching()) {tmp.setABICAB(null);}
							tmp.text_cin.setEditable(tmp.text_cin.getEnabledInSearching());	tmp.text_cin.setFocusable(tmp.text_cin.getEnabledInSearching()); if(tmp.text_cin.getEnabledInSearching()) {tmp.setABICAB(null);}
							tmp.text_controllo.setEditable(tmp.text_controllo.getEnabledInSearching());	tmp.text_controllo.setFocusable(tmp.text_controllo.getEnabledInSearching()); if(tmp.text_controllo.getEnabledInSearching()) {tmp.setABICAB(null);}
							tmp.text_iban.setEditable(tmp.text_iban.getEnabledInSearching());	tmp.text_iban.setFocusable(tmp.text_iban.getEnabledInSearching()); if(tmp.text_iban.getEnabledInSearching()) {tmp.setABICAB(null);}
							break;
					}
				} else if (c instanceof cybButton ){
					switch(stato){
			 			case 0: c.setEnabled(((cybButton) c).getEnabledInNavigating()); break;
			 			case 1: c.setEnabled(((cybButton) c).getEnabledInEditing()); break;
			 			case 2: c.setEnabled(((cybButton) c).getEnabledInSearching()); break;
					}
				} else if (c instanceof cybMultiField ){
					System.out.println("ok");
					switch(stato){
			 			case 0: c.setEnabled(((cybMultiField) c).getEnabledInNavigating()); break;
			 			case 1: c.setEnabled(((cybMultiField) c).getEnabledInEditing()); break;
			 			case 2: c.setEnabled(((cybMultiField) c).getEnabledInSearching()); break;
					}
				} else if (c instanceof cyblabel ){
					switch(stato){
						case 0: ((cyblabel) c).setEnabled(((cyblabel) c).getEnabledInNavigating()); break;
						case 1: ((cyblabel) c).setEnabled(((cyblabel) c).getEnabledInEditing()); break;
						case 2: ((cyblabel) c).setEnabled(((cyblabel) c).getEnabledInSearching()); break;
					}
				}
			}
		}
	}
	
	/**
	 * Empties every value control, descending into tabs and nested panels like componentsManager
	 * does. It does not change editability. Scroll panes are unwrapped only to tables and text
	 * panes here.
	 */
	public void svuotaCompenents(){
		
		for( Component c : getComponents() ){
			if( c instanceof JScrollPane ){
				for (Component view : ((JScrollPane)c).getComponents()) {
					if( view instanceof JViewport ){
						for (Component inner : ((JViewport)view).getComponents()) {
							if( 	inner instanceof cybTable || 
								 	inner instanceof cybTextPane ){
								c = inner;
							}
						}
					}
				}
			}
			
			if( c instanceof JTabbedPane ){
				for (Component x : ((JTabbedPane)c).getComponents()) {
					if( x instanceof cybPanel ){
						((cybPanel)x).svuotaCompenents();
					}
				}
			}
			
			// Search fields are tested before the cybPanel branch. If they are also panels, they
			// are cleared as fields rather than recursed into.
			if(c instanceof cybSearchFieldTable){
				((cybSearchFieldTable) c).setText(null);
				((cybSearchFieldTable) c).tabella.SvuotaFiltro();
			}else if(c instanceof cybSearchField){
				((cybSearchField) c).setText(null);
				((cybSearchField) c).DataID = "";
			}else if(c instanceof cybPanel){
				((cybPanel)c).svuotaCompenents();
			}else if(cybForms.isCybComponent(c)){
				if (c instanceof cybTextField) {
					((cybTextField) c).setText(null);
				} else if (c instanceof cybPasswordField) {
					((cybPasswordField) c).setText(null);
				} else if (c instanceof cybTextFieldTreDec) {
					((cybTextFieldTreDec) c).setText(null);
				} else if (c instanceof cybSearchField) {
					((cybSearchField) c).setText(null);
					((cybSearchField) c).DataID = "";
				} else if (c instanceof cybSearchFieldTable) {
					((cybSearchFieldTable) c).setText(null);
					((cybSearchFieldTable) c).tabella.SvuotaFiltro();
				} else if (c instanceof cybSpinner) {
					((cybSpinner) c).setText("");
				} else if (c instanceof cybTextPane) {
					((cybTextPane) c).setText(null);
				} else if (c instanceof cybTable) {
					((cybTable) c).cleanTable();
				} else if (c instanceof cybDatePicker) {
					((cybDatePicker) c).setDateFromString("");
				} else if (c instanceof cybComboBox) {
					((cybComboBox) c).clearSelection();
				} else if (c instanceof cybCheckBox) {
					((cybCheckBox) c).setSelected(false);
				} else if (c instanceof cybRadioButton) {
					((cybRadioButton) c).setSelected(false);
				} else if (c instanceof cybPanelBanca){
					((cybPanelBanca)c).Svuota();
				}
			}
		}
	}
	
	/**
	 * Returns the IDs of all recognised components, each followed by a comma. For example, "a" and
	 * "b" give "a,b,". Tabs and nested panels are included in the order they are met. A null ID
	 * makes concat throw, and the swallowed exception leaves that component out.
	 */
	public String ID2String(){
		String str = "";
		for (Component c : getComponents()) {
			if( c instanceof JScrollPane ){
				for (Component view : ((JScrollPane)c).getComponents()) {
					if( view instanceof JViewport ){
						for (Component inner : ((JViewport)view).getComponents()) {
							if( 	inner instanceof cybTable || 
								 	inner instanceof cybTextPane ){
								c = inner;
							}
						}
					}
				}
			}
			
			if( c instanceof JTabbedPane ){
				for (Component x : ((JTabbedPane)c).getComponents()) {
					if( x instanceof cybPanel ){
						str = str.concat(((cybPanel)x).ID2String());
					}
				}
			}
			if( c instanceof cybPanel){
				str = str.concat(((cybPanel)c).ID2String());
			}else if( cybForms.isCybComponent(c)){
				try{
					str = str.concat(((cybComponentsFunctions)c).getID()).concat(",");
				} catch(Exception e){
				}
			}
		}
		return str;
	}
	
	/**
	 * String.split drops trailing empty strings, so "a,b," becomes ["a","b"].
	 */
	public String[] ID2Array(){
		return ID2String().split(",");
	}
	
	/**
	 * Resolves every collected ID again through getCybComponent and calls setWhite on it.
	 */
	public void WhitePanel(){
		setWhite( ID2Array() );
	}
	
	/**
	 * Produces name[id]=ID&name[val]=VALUE& pairs for each recognised component. For example, name
	 * "nome", ID "N1" and text "Ro" give "nome[id]=N1&nome[val]=Ro&". The whole string then goes
	 * through cybStr.NotEndAssert with "&". Values are appended as they are, without escaping.
	 */
	public String Serialize(){
		String str = "";
		for (Component c : getComponents()) {
			if( c instanceof JScrollPane ){
				for (Component view : ((JScrollPane)c).getComponents()) {
					if( view instanceof JViewport ){
						for (Component inner : ((JViewport)view).getComponents()) {
							if( 	inner instanceof cybTable || 
								 	inner instanceof cybTextPane ){
								c = inner;
							}
						}
					}
				}
			}
		
			if( c instanceof JTabbedPane ){
				for (Component x : ((JTabbedPane)c).getComponents()) {
					if( x instanceof cybPanel ){
						str = str.concat(((cybPanel)x).Serialize());
					}
				}
			}
			if( c instanceof cybPanel){
				str = str.concat(((cybPanel)c).Serialize());
			}else if( cybForms.isCybComponent(c) ){
				try{
					String n = c.getName();
					String id = ((cybComponentsFunctions)c).getID();
					str = str.concat(n).concat("[id]=").concat(id).concat("&");
					str = str.concat(n).concat("[val]=");
					// Only these types contribute a value. Any other recognised type is written
					// with an empty value. Check boxes and radio buttons write "1" or "0".
					if (c instanceof cybTextField) { str = str.concat(((cybTextField)c).getText()); }
					if (c instanceof cybTextPane) { str = str.concat(((cybTextPane)c).getText()); }
					if (c instanceof cybPasswordField) { str = str.concat(((cybPasswordField)c).getText()); }
					if (c instanceof cybSpinner) {str = str.concat(((cybSpinner)c).getText());}
					if (c instanceof cybDatePicker) {str = str.concat(((cybDatePicker)c).getDateAsString());}
					if (c instanceof cybComboBox) {str = str.concat(((cybComboBox)c).getSelectedItemID());}
					if (c instanceof cybCheckBox) {str = str.concat(((cybCheckBox)c).isSelected()?"1":"0");}
					if (c instanceof cybRadioButton) {str = str.concat(((cybRadioButton)c).isSelected()?"1":"0");}
					
					str = str.concat("&");
				} catch(Exception e){
				}
			}
		}
		return cybStr.NotEndAssert(str, "&");
	}
	
	/**
	 * Removes children from the last index down, so each removal leaves the lower indices
	 * unchanged.
	 */
	public void RimuoviComponentiInterni(){
		if (this != null) {		
			for (int i = (this.getComponentCount() - 1); i >= 0; i--) {
				this.remove(i);
			}
		}	
	} 
	
	/**
	 * Defaults the page orientation to "L", keeping the landscape layout values.
	 */
	public void CreaStrutturaStampa(ImageIcon icona, String Titolo, boolean fill, Boolean scalaImg){
		CreaStrutturaStampa(icona, Titolo, fill, scalaImg, "L");
	}
	
	/**
	 * @param orientamentoPagina "L"=landscape o "P"=Portrait
	 */
	public void CreaStrutturaStampa(ImageIcon icona, String Titolo, boolean fill, Boolean scalaImg, String orientamentoPagina){
		
		// fillborder is stored here and read later by CreaStampa. Building the structure therefore
		// also fixes how the bottom borders are drawn.
		fillborder = fill;
		
		JLabel lblLogo = new JLabel();
		Icon icon;
		
		// When scaling is requested, the image is fitted into the 260×100 slot of the logo label.
		if(scalaImg)
			icon = cybImage.Scala(icona.getImage(), 260, 100);
		else
			icon = icona;
		
		lblLogo.setIcon(icon);
		lblLogo.setBounds(22, yPanelFiltri, 260, 100);
		lblLogo.setHorizontalAlignment(JLabel.LEFT);
		
		JLabel lblTitolo = new JLabel(Titolo);
		int lblTitolo_width = 520;
		int lblTitolo_x = 310;
		
		// Portrait writes new values into the public layout fields. A later call with "L" does not
		// restore the landscape values.
		if(orientamentoPagina.equals("P")){
			lblTitolo_width = 255;
			lblTitolo_x = 280;
			widthPanelFiltri = 185;
			maxRighe = 49;
			heightPanelMain = 1000;
			widthPanelMain = 760;
			xPanelFiltri = 583;
		}
		
		lblTitolo.setBounds(lblTitolo_x, 35, lblTitolo_width, 40);
		lblTitolo.setHorizontalAlignment(JLabel.CENTER);
		lblTitolo.setFont(new Font("DejaVu Serif", Font.BOLD, 21));
		
		//Rimuovo la struttura solo se esiste
		if( PanelFiltri != null ){
			for (int i = (PanelFiltri.getComponentCount() - 1); i >= 0; i--) {
				PanelFiltri.remove(i);
			}
		}
		if( PanelTotale != null ){
			for (int i = (PanelTotale.getComponentCount() - 1); i >= 0; i--) {
				PanelTotale.remove(i);
			}
		}
		
		PanelFiltri = new cybPanel();
		PanelFiltri.setBounds(xPanelFiltri, yPanelFiltri, widthPanelFiltri, heightPanelFiltri);
		PanelFiltri.setBackground(Color.WHITE);
		PanelFiltri.setLayout(null);
		PanelFiltri.setFocusable(false);
		
		PanelTotale = new cybPanel();
		// The totals strip is placed right under the print panel. With the defaults its y is
		// 125+620 = 745.
		PanelTotale.setBounds(xPanelMain, yPanelMain+heightPanelMain, widthPanelMain, heightTotale);
		PanelTotale.setBackground(Color.WHITE);
		PanelTotale.setLayout(null);
		PanelTotale.setFocusable(false);
		
		cybPanel PanelStampa = new cybPanel();
		PanelStampa.setBounds(xPanelMain, yPanelMain, widthPanelMain, heightPanelMain);
		PanelStampa.setBackground(Color.WHITE);
		PanelStampa.setLayout(null);
		PanelStampa.setBorder(new LineBorder(new Color(0, 0, 0), 1));
		
		// Footer row position. In portrait it is x = 19+760-100 = 679 and y = 1000+125+30+10 =
		// 1165.
		int x = xPanelMain+widthPanelMain-100;
		int y = heightPanelMain+yPanelMain+heightTotale+10;
		
		xPagina = x;
		yPagina = y;
		
		setBackground(Color.WHITE);
		setLayout(null);
		
		add(lblLogo);
		add(lblTitolo);
		// The main print panel is added as a child. Later calls find it again with getComponentAt
		// at its top-left corner.
		add(PanelStampa);
		add(PanelFiltri);
		add(PanelTotale);
		
		// The final GroupLayout has only gap groups. They give a preferred size of
		// widthPanelMain+60 by heightPanelMain+160, which is 1180×780 with the defaults.
		GroupLayout gl_PanelMain = new GroupLayout(this);
		gl_PanelMain.setHorizontalGroup(gl_PanelMain.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, widthPanelMain+60, Short.MAX_VALUE));
		gl_PanelMain.setVerticalGroup(gl_PanelMain.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, heightPanelMain+160, Short.MAX_VALUE));
		setLayout(gl_PanelMain);
		
	}
	
	/**
	 * Adds a 10-point label to the filter panel, so CreaStrutturaStampa must have run first. Any
	 * align other than "C", "L" or "R" keeps the label's default alignment.
	 */
	public void AggiungiFiltro(int xFiltro, int yFiltro, int widthFiltro, int heightFiltro, String testo, String align){
		
		JLabel lblFiltro = new JLabel();
		
		lblFiltro.setText(testo);
		lblFiltro.setBounds(xFiltro, yFiltro, widthFiltro, heightFiltro);
		if(align.equals("C")) lblFiltro.setHorizontalAlignment(JLabel.CENTER);
		if(align.equals("L")) lblFiltro.setHorizontalAlignment(JLabel.LEFT);
		if(align.equals("R")) lblFiltro.setHorizontalAlignment(JLabel.RIGHT);
		lblFiltro.setFont(new Font("DejaVu Serif", Font.PLAIN, 10));
		
		PanelFiltri.add(lblFiltro);
	}
	
	/**
	 * Defaults to a 1-pixel border in #000000, 12-point DejaVu Serif plain text and a #FFFFFF
	 * background.
	 */
	public void AggiungiTotale(int xFiltro, int yFiltro, int widthFiltro, int heightFiltro, String testo, String align){
		AggiungiTotale(xFiltro, yFiltro, widthFiltro, heightFiltro, testo, align, 1, "#000000", "DejaVu Serif", "", "12", "#FFFFFF");
	}
	
	/**
	 * Adds an opaque label to the totals panel, so CreaStrutturaStampa must have run first.
	 * fontStyle "B" means bold, "I" italic, and anything else plain. fontSize must parse as an
	 * integer. Both colours go through Color.decode, so they must be in a form it accepts.
	 */
	public void AggiungiTotale(int xFiltro, int yFiltro, int widthFiltro, int heightFiltro, String testo, String align, int sizeBord, String colorBord, String fontFace, String fontStyle, String fontSize, String sfondo){
		
		JLabel lblTotale = new JLabel();
		
		lblTotale.setText(testo);
		lblTotale.setBounds(xFiltro, yFiltro, widthFiltro, heightFiltro);
		
		if(align.equals("C")) lblTotale.setHorizontalAlignment(JLabel.CENTER);
		if(align.equals("L")) lblTotale.setHorizontalAlignment(JLabel.LEFT);
		if(align.equals("R")) lblTotale.setHorizontalAlignment(JLabel.RIGHT);
		
		int style = Font.PLAIN;
		if(fontStyle.equals("B"))
			style = Font.BOLD;
		else if(fontStyle.equals("I"))
			style = Font.ITALIC;
		
		lblTotale.setFont( new Font(fontFace, style, Integer.parseInt(fontSize) ) );
		lblTotale.setBackground(Color.decode(sfondo));
		lblTotale.setOpaque(true);
		lblTotale.setBorder(new LineBorder(Color.decode(colorBord), sizeBord));
		
		PanelTotale.add(lblTotale);
	}
	
	/**
	 * Empties the filter and totals panels but keeps them, so new entries can be added to the same
	 * panels.
	 */
	private void SvuotaFiltriAndTotali(){
		if(PanelFiltri != null){
			for (int i = (PanelFiltri.getComponentCount() - 1); i >= 0; i--) {
				PanelFiltri.remove(i);
			}
		}
		if(PanelTotale != null){
			for (int i = (PanelTotale.getComponentCount() - 1); i >= 0; i--) {
				PanelTotale.remove(i);
			}
		}
	}

	/**
	 * Lays header labels from left to right inside the main print panel. For example, widths 100
	 * and 200 put labels at x = 0 and x = 100. bordiColonne and titoli must have at least as many
	 * entries as dimensioni. Each border spec is prefixed with "T".
	 */
	private void CreaTitoli(int[] dimensioni, String[] titoli){
		
		cybPanel panel = (cybPanel)getComponentAt(xPanelMain, yPanelMain);
		
		int x = 0;
		int y = 0;
		for(int j = 0; j < dimensioni.length; j++){ //crea le intestazioni delle colonne
			JLabel lblTitolo = new JLabel(titoli[j]);
			lblTitolo.setBounds(x, y, dimensioni[j], AltezzaRighe);
			lblTitolo.setHorizontalAlignment(JLabel.CENTER);
			lblTitolo.setFont(new Font("DejaVu Serif", Font.BOLD, 14));
			lblTitolo.setBackground(Color.decode("#E0DDDD"));
			lblTitolo.setOpaque(true);
			lblTitolo.setBorder(new BorderLeftRight(new Color(0, 0, 0), 1, "T"+bordiColonne[j]));
			x += dimensioni[j];
			panel.add(lblTitolo);
		}
		
	}
	
	/**
	 * Defaults to rebuilding the page content.
	 */
	public int CreaStampa(Document doc, cybFrame c) {
		return CreaStampa(doc, c, true);
	}
	
	/**
	 * With aggiorna true, it clears the print panel, filters and totals, reads the column setup
	 * from head, draws headers, then draws the rows in the window. With aggiorna false, all of
	 * that is skipped and only the footer labels and totals are refreshed from doc. It returns the
	 * number of data rows drawn.
	 */
	public int CreaStampa(Document doc, cybFrame c, boolean aggiorna) {
		
		cybPanel panel = (cybPanel)getComponentAt(xPanelMain, yPanelMain);
		int righe = 0;
		
		if(aggiorna){
		  for (int i = (panel.getComponentCount() - 1); i >= 0; i--) {
		    panel.remove(i);
		  }
		  SvuotaFiltriAndTotali();
		  // A null document just leaves the print panel empty and returns 0 before any XML is
		  // read.
		  if (doc == null) {
		    panel.repaint();
		    panel.revalidate();
			return 0;
		  }
			
		  // Each head child gives one column. Its id attribute is the column index, so children
		  // may come in any order, but the ids must cover 0 to n-1. size is the width in pixels,
		  // and the other attributes are kept per column as strings.
		  NodeList XMLHead = doc.getElementsByTagName("head");
		  int[] dimensioni = new int[XMLHead.item(0).getChildNodes().getLength()];
		  String[] align = new String[XMLHead.item(0).getChildNodes().getLength()];
		  String[] maxDim = new String[XMLHead.item(0).getChildNodes().getLength()];
		  String[] titoli = new String[XMLHead.item(0).getChildNodes().getLength()];
		  String[] bordi = new String[XMLHead.item(0).getChildNodes().getLength()];
		  String[] link = new String[XMLHead.item(0).getChildNodes().getLength()];
		  String[] bottom = new String[XMLHead.item(0).getChildNodes().getLength()];
		  for (int i = 0; i < XMLHead.item(0).getChildNodes().getLength(); i++) {
		    int index = Integer.valueOf(cybXML.ReadAttribute(XMLHead.item(0).getChildNodes().item(i), "id"));
		    titoli[index] = XMLHead.item(0).getChildNodes().item(i).getTextContent();
		    dimensioni[index] = Integer.valueOf(cybXML.ReadAttribute(XMLHead.item(0).getChildNodes().item(i), "size"));
		    align[index] = cybXML.ReadAttribute(XMLHead.item(0).getChildNodes().item(i), "align");
		    bordi[index] = cybXML.ReadAttribute(XMLHead.item(0).getChildNodes().item(i), "bordi");
		    link[index] = cybXML.ReadAttribute(XMLHead.item(0).getChildNodes().item(i), "link");
		    bottom[index] = cybXML.ReadAttribute(XMLHead.item(0).getChildNodes().item(i), "bottom");
		    if(cybXML.ReadAttribute(XMLHead.item(0).getChildNodes().item(i), "maxDim").equals("true")) {
		    	maxDim[index] = "true";
		    }else {
		    	maxDim[index] = "false";
		    }
		  }
		  // Kept in fields so CreaTitoli and a later FillBordiStampa call can reuse the column
		  // setup.
		  dimensioniColonne = dimensioni;
		  bordiColonne = bordi;
		  CreaTitoli(dimensioni, titoli);
		  // "NORESULT" and "TOMUCH" in the return element stop after the headers and return 0. The
		  // footer labels and totRecords keep their previous values.
		  if (doc.getElementsByTagName("return").item(0).getTextContent().equals("NORESULT")) {
		    panel.repaint();
		    panel.revalidate();
		    return 0;
		  } 
		  if (doc.getElementsByTagName("return").item(0).getTextContent().equals("TOMUCH")) {
		    panel.repaint();
		    panel.revalidate();
		    return 0;
		  } 
		  
		  cybTextFieldPrint campo = null;
		  cybButtonPrint campo_but = null;
		  
		  int x = 0;
		  int y = AltezzaRighe;
		  
		  NodeList XMLRow = doc.getElementsByTagName("row");
		  // The window is inclusive at both ends, so it can draw maxRighe+1 rows. For example,
		  // numRecord 30 and maxRighe 30 give rows 30 to 60, which is 31 rows.
		  for (int i = 0; i < XMLRow.getLength(); i++) {
		    if (i >= numRecord && i <= numRecord + maxRighe) {		    	
		      
		      // j counts every child node of the row, not only label elements. Column settings are
		      // therefore chosen by child position, while x advances only for label cells.
		      for (int j = 0; j < XMLRow.item(i).getChildNodes().getLength(); j++) {
		    	  
		        if (XMLRow.item(i).getChildNodes().item(j).getNodeName().equals("label")) {
		        
		          String idConn = "";
		          String percorsoNomeFile = "";
		          String nomeLink = "";
		          String Mode = "";
		          String Icona = "";
		          String idDoc = "";
		          String nameTable = "";
		          String tooltipIcon = "";
		          String idMaschera = "";
		          String nameMaschera = "";
		          String permessiMaschera = "";
		          String jclassname = "";
		          String titleFrame =  "";
		          
		          String fontName = "DejaVu Serif";
		          String fontSize = "12";
		          String fontStyle = "";
		          String sfondo = "#FFFFFF";
		          String ali = align[j];
		          String bor = bordi[j];
		          
		          // For link columns, the mask attributes are read. A missing attribute makes
		          // getNamedItem return null, and the caught exception leaves the value empty.
		          if(link[j].equals("1")){
			          try{
			        	  idMaschera = XMLRow.item(i).getChildNodes().item(j).getAttributes().getNamedItem("idMask").getTextContent();
			          } catch(Exception e){
			        	  idMaschera = "";
			          }
			          try{
			        	  nameMaschera = XMLRow.item(i).getChildNodes().item(j).getAttributes().getNamedItem("nameMask").getTextContent();
			          } catch(Exception e){
			        	  nameMaschera = "";
			          }
			          try{
			        	  permessiMaschera = XMLRow.item(i).getChildNodes().item(j).getAttributes().getNamedItem("permMask").getTextContent();
			          } catch(Exception e){
			        	  permessiMaschera = "";
			          } 
			          try{
			        	  jclassname = XMLRow.item(i).getChildNodes().item(j).getAttributes().getNamedItem("jclassname").getTextContent();
			          } catch(Exception e){
			        	  jclassname = "";
			          } 
			          try{
			        	  titleFrame = XMLRow.item(i).getChildNodes().item(j).getAttributes().getNamedItem("titleFrame").getTextContent();
			          } catch(Exception e){
			        	  titleFrame = "";
			          } 
		          }
		        	  
		          // Button columns read the file, link, mode, icon and document attributes, using
		          // the same empty default for anything missing.
		          if (bottom[j].equals("1")) {
		            
		            try{
			          idConn = XMLRow.item(i).getChildNodes().item(j).getAttributes().getNamedItem("idConn").getTextContent();
					} catch(Exception e){
					  idConn = "";
					}
		            
		            try{
		              percorsoNomeFile = XMLRow.item(i).getChildNodes().item(j).getAttributes().getNamedItem("percorso").getTextContent();
		            } catch(Exception e){
		              percorsoNomeFile = "";
		            }
		            try{
		              nomeLink = XMLRow.item(i).getChildNodes().item(j).getAttributes().getNamedItem("link").getTextContent();
		            } catch(Exception e){
		              nomeLink = "";
		            }
		            try{
		              Mode = XMLRow.item(i).getChildNodes().item(j).getAttributes().getNamedItem("tipologia").getTextContent();
		            } catch(Exception e){
		              Mode = "";
		            }
		            try{
		              Icona = XMLRow.item(i).getChildNodes().item(j).getAttributes().getNamedItem("icona").getTextContent();
		            } catch(Exception e) {
		              Icona = "";
		            }
		            try{
		              idDoc = XMLRow.item(i).getChildNodes().item(j).getAttributes().getNamedItem("idDoc").getTextContent();
		            } catch(Exception e){
		              idDoc = "";
		            }
		            try{
		              nameTable = XMLRow.item(i).getChildNodes().item(j).getAttributes().getNamedItem("nameTable").getTextContent();
		            } catch(Exception e){
		              nameTable = "";
		            }
		          }
		          
		          try{
		            tooltipIcon = XMLRow.item(i).getChildNodes().item(j).getAttributes().getNamedItem("tooltip").getTextContent();
		          } catch(Exception e) {
		            tooltipIcon = "";
		          }
		          
		          /**
		           * Prendo alcuni parametri di personalizzazione della riga
		           */	          
		          try{
		        	  // Cell-level attributes override the column defaults when present. Otherwise
		        	  // the values set above stay.
		        	  fontName = XMLRow.item(i).getChildNodes().item(j).getAttributes().getNamedItem("fontName").getTextContent();
			      }catch(Exception e){
			    		  
			      }
		          
		          try{
		        	  fontStyle = XMLRow.item(i).getChildNodes().item(j).getAttributes().getNamedItem("fontStyle").getTextContent();
		          }catch(Exception e){
		        	  
		          }
		          
		          try{
		        	  fontSize = XMLRow.item(i).getChildNodes().item(j).getAttributes().getNamedItem("fontSize").getTextContent();
		          }catch(Exception e){
		        	  
		          }
		          
		          try{
		        	  sfondo = XMLRow.item(i).getChildNodes().item(j).getAttributes().getNamedItem("sfondo").getTextContent();
		          }catch(Exception e){
		        	  
		          }
		          
		          try{
		        	  ali = XMLRow.item(i).getChildNodes().item(j).getAttributes().getNamedItem("align").getTextContent();
		          }catch(Exception e){
		        	  
		          }
		          
		          try{
		        	  bor = XMLRow.item(i).getChildNodes().item(j).getAttributes().getNamedItem("bordi").getTextContent();
		          }catch(Exception e){
		        	  
		          }

		          if (!bottom[j].equals("1")) {
		            
		            campo = new cybTextFieldPrint();
		             		        
		            campo.setIdMascheraLink(idMaschera);
		            campo.setNomeMascheraLink(nameMaschera);
		            campo.setPermessiMascheraLink(permessiMaschera);
		            campo.setJclassnameLink(jclassname);
		            campo.setTitleFrame(titleFrame);
		            campo.setMascheraStampa(c);
		            
		            if (!tooltipIcon.equals(""))
		              campo.setToolTipText(tooltipIcon);
		            
		            // Spaces pad the text away from the borders. Putting the caret at 0 shows the
		            // start of long text instead of its end.
		            campo.setText(" " + XMLRow.item(i).getChildNodes().item(j).getTextContent() + " ");
		            campo.setCaretPosition(0);
		           
		            campo.setBounds(x, y, dimensioni[j], AltezzaRighe);
		            
		            if(ali.equals("L"))
		            	campo.setHorizontalAlignment(JLabel.LEFT);
		            else if(ali.equals("R"))
		            	campo.setHorizontalAlignment(JLabel.RIGHT);
		            else if(ali.equals("C"))
		            	campo.setHorizontalAlignment(JLabel.CENTER);
		            else
		            	campo.setHorizontalAlignment(JLabel.LEFT);
		            
		            // Same style codes as AggiungiTotale. fontSize from the cell attribute must be
		            // an integer string.
		            int style = Font.PLAIN;
		    		if(fontStyle.equals("B"))
		    			style = Font.BOLD;
		    		else if(fontStyle.equals("I"))
		    			style = Font.ITALIC;
		            
		            campo.setFont(new Font(fontName, style, Integer.parseInt(fontSize)));
		            campo.setBackground(Color.decode(sfondo));
		            		            	
		            // The bottom edge is added to the cell's border spec only when the row is the
		            // last in the document, or is at index numRecord+maxRighe-1, and the spec has no B
		            // yet. With fillborder set, FillBordiStampa adds padding rows below, so the
		            // edge is added here only at row maxRighe-1 or numRecord+maxRighe-1.
		            if((i == XMLRow.getLength()-1 || i == numRecord+maxRighe-1) && bor.indexOf("B") == -1){
		            	if(!fillborder){
		            		bor += "B";
		            	}else{
		            		if((maxRighe-1) == i || i == numRecord+maxRighe-1){
		            			bor += "B";
		            		}
		            	}
			            campo.setBorder(new BorderLeftRight(new Color(0, 0, 0), 1, bor));
		            }else{
		            	campo.setBorder(new BorderLeftRight(new Color(0, 0, 0), 1, bor));
		            }
		            if (link[j].equals("1")){
		        	  
		              // Only cells with a non-empty permissions value look like links and get
		              // isLink. The listener below is attached to every cell of a link column but
		              // does nothing for the others.
		              if( !permessiMaschera.equals("") ){
		                campo.setForeground(ForegroundLink);
		                campo.isLink = true;
		            	campo.setCursor(new Cursor(java.awt.Cursor.HAND_CURSOR));
		              }
		              
		              campo.addMouseListener(new MouseListener() {
						
						@Override
						public void mouseReleased(MouseEvent e) {
							
						}
						
						@Override
						public void mousePressed(MouseEvent e) {
							// This local c is the clicked cell, which hides the frame parameter.
							// The frame is fetched back from the cell through getMascheraStampa.
							cybTextFieldPrint c = (cybTextFieldPrint)e.getSource(); 
							if(c.isLink && !c.getPermessiMascheraLink().equals("")) {
								cybFrame cyb = c.getMascheraStampa();
								// An empty class name opens the tab with the three mask values.
								// Otherwise the class name and frame title are passed as well.
								if(c.getJclassnameLink().equals("")){
									cyb.ApriTab(c.getNomeMascheraLink(), c.getPermessiMascheraLink(), c.getIdMascheraLink());
								}else{
									cyb.ApriTab(c.getNomeMascheraLink(), c.getPermessiMascheraLink(), c.getIdMascheraLink(), c.getJclassnameLink(), c.getTitleFrame());
								}
							}
						}
						
						@Override
						public void mouseExited(MouseEvent e) {
							
						}
						
						@Override
						public void mouseEntered(MouseEvent e) {
							
						}
						
						@Override
						public void mouseClicked(MouseEvent e) {
							
						}
					});
		              
		            }
		            
		          } else {
		            
		            campo_but = new cybButtonPrint();
		            campo_but.setNomeFile(percorsoNomeFile);
		            campo_but.setNomeLink(nomeLink);
		            campo_but.setConnessione(idConn);
		            campo_but.setMascheraStampa(c);
		            campo_but.setMode(Mode);
		            campo_but.setIDDoc(idDoc);
		            campo_but.setNameTable(nameTable);
		            // A save-mode button with no file path cannot act, so it is disabled.
		            if (percorsoNomeFile.equals("") && Mode.equals("S"))
		              campo_but.setEnabled(false); 
		            if (!Icona.equals("")) {
		              
		              campo_but.setText("");
		              // The icon path is relative, so ImageIcon resolves it against the process
		              // working directory.
		              campo_but.setIcon(new ImageIcon("temp/icons/" + Icona));
		              campo_but.setBorderPainted(true);
		              campo_but.setContentAreaFilled(false);
		              campo_but.setToolTipText(tooltipIcon);
		            } else {
		              campo_but.setText(XMLRow.item(i).getChildNodes().item(j).getTextContent());
		              campo_but.setBorderPainted(true);
		              campo_but.setContentAreaFilled(false);
		            } 
		            
		            campo_but.setBounds(x, y, dimensioni[j], AltezzaRighe);
		            
		            if(ali.equals("L"))
		            	campo_but.setHorizontalAlignment(JLabel.LEFT);
		            else if(ali.equals("R"))
		            	campo_but.setHorizontalAlignment(JLabel.RIGHT);
		            else if(ali.equals("C"))
		            	campo_but.setHorizontalAlignment(JLabel.CENTER);
		            else
		            	campo_but.setHorizontalAlignment(JLabel.LEFT);
		            
		            int style = Font.PLAIN;
		    		if(fontStyle.equals("B"))
		    			style = Font.BOLD;
		    		else if(fontStyle.equals("I"))
		    			style = Font.ITALIC;
		            
		            campo_but.setFont(new Font(fontName, style, Integer.parseInt(fontSize)));
		            
		            // Same bottom-edge rule as for text cells. All three branches still set a
		            // border built from the current spec.
		            if((i == XMLRow.getLength()-1 || i == numRecord+maxRighe-1) && bor.indexOf("B") == -1){
		            	if(!fillborder){
		            		bor += "B";
			            	campo_but.setBorder(new BorderLeftRight(new Color(0, 0, 0), 1, bor));
		            	}else{
		            		if((maxRighe-1) == i || i == numRecord+maxRighe-1){
		            			bor += "B";
			            		campo_but.setBorder(new BorderLeftRight(new Color(0, 0, 0), 1, bor));
		            		}else{
		            			campo_but.setBorder(new BorderLeftRight(new Color(0, 0, 0), 1, bor));
		            		}
		            	}
		            }else{
		            	campo_but.setBorder(new BorderLeftRight(new Color(0, 0, 0), 1, bor));
		            }
		            campo_but.setCursor(new Cursor(java.awt.Cursor.HAND_CURSOR));
		            
		            campo_but.addMouseListener(new MouseListener() {
						
						@Override
						public void mouseReleased(MouseEvent e) {
							
						}
						
						@Override
						public void mousePressed(MouseEvent e) {
							
							cybButtonPrint c = (cybButtonPrint)e.getSource(); 
							// A press acts only when the button has a file path or a link. Mode
							// "S" saves and "O" opens, and both pass "L" for a link or "D" for a
							// file path. Any other mode goes to PresBottom, which is also reached
							// only when a file or link is present.
							if(!c.getNomeFile().equals("") || !c.getNomeLink().equals("")) {
								cybFrame cyb = c.getMascheraStampa();
								if( c.getMode().equals("S") ){
									//Salva
									if( c.getNomeFile().equals("") ){
										cyb.SalvaFile(c.getNomeLink(), c.getConnessione(), "L");
									} else {
										cyb.SalvaFile(c.getNomeFile(), c.getConnessione(), "D");
									}
								} else if( c.getMode().equals("O") ){
									//Apri
									if( c.getNomeFile().equals("") ){
										cyb.ApriFile(c.getNomeLink(), c.getConnessione(), "L");
									} else {
										cyb.ApriFile(c.getNomeFile(), c.getConnessione(), "D");
									}
								} else {
									//Campi
									cyb.PresBottom(c.getIDDoc(), c.getNameTable(), c.getMode());
								}
							}
						}
						
						@Override
						public void mouseExited(MouseEvent e) {
							
						}
						
						@Override
						public void mouseEntered(MouseEvent e) {
							
						}
						
						@Override
						public void mouseClicked(MouseEvent e) {
							
						}
					});
		          } 
		          
		          // x advances by the column width only for label cells. The cell goes to the
		          // panel as a button or a text field depending on the column's bottom flag.
		          x += dimensioni[j];
		          if (bottom[j].equals("1")) { panel.add(campo_but); }
		          else { panel.add(campo); }
		        } 
		      } 
		      
		      // After each drawn row, x returns to the left edge and y moves down one row height.
		      // righe counts only rows inside the window.
		      x = 0;
		      y += AltezzaRighe;
		      righe++;
		    } 
		  } 
		}  
		  
		  // totPagine must be present. totPagineDisp is optional and defaults to the same text,
		  // and elaborato is optional and defaults to empty. Values that do not parse as numbers
		  // leave the page counts at 0.
		  String pagineTot = doc.getElementsByTagName("totPagine").item(0).getTextContent();
		  String pagineTotDisp = pagineTot;
		  
		  if( doc.getElementsByTagName("totPagineDisp").getLength() > 0 )
			  pagineTotDisp = doc.getElementsByTagName("totPagineDisp").item(0).getTextContent();
		  
		  String elaborato_il = "";
		  
		  try{
			  elaborato_il = doc.getElementsByTagName("elaborato").item(0).getTextContent();
		  }catch(Exception f){
			  elaborato_il = "";
		  }
		  		  
		  try{
			  PagineTotali = Integer.parseInt(pagineTot);
		  }catch(Exception f){
			  PagineTotali  = 0;
		  }
		  try{
			  PagineTotaliDisp = Integer.parseInt(pagineTotDisp);
		  }catch(Exception f){
			  PagineTotaliDisp  = 0;
		  }
		  
		  // On the first call the labels are still null. Any exception from remove is swallowed so
		  // the new labels can still be added.
		  try{
			  remove(lblPagina);
		  }catch(Exception f){}
		  
		  try{
			  remove(lblElaborato);
		  }catch(Exception f){}
		  
		  lblPagina = new JLabel();
		  // The label shows the caller-set PaginaAttuale and the raw totPagine text, not the
		  // parsed number.
		  lblPagina.setText("Pagina " + PaginaAttuale + " di " + pagineTot);
		  
		  lblPagina.setBounds(xPagina, yPagina,100,20);
		  lblPagina.setHorizontalAlignment(JLabel.RIGHT);
		  
		  lblPagina.setFont(new Font("DejaVu Serif", Font.PLAIN, 9));
		  add(lblPagina);
		
		  lblElaborato = new JLabel();
		  lblElaborato.setText("Elaborato il " + elaborato_il);
		  
		  lblElaborato.setBounds(xPanelMain, yPagina,200,20);
		  lblElaborato.setHorizontalAlignment(JLabel.LEFT);
		  
		  lblElaborato.setFont(new Font("DejaVu Serif", Font.PLAIN, 9));
		  add(lblElaborato);
		
		  // totRecord must be present and numeric, because this parse is not guarded.
		  totRecords = Integer.parseInt(doc.getElementsByTagName("totRecord").item(0).getTextContent());
		  
		  panel.repaint();
		  panel.revalidate();
		  
		  repaint();
		  revalidate();
		  
		  return righe;
	}
	
	/**
	 * Adds empty bordered cells from row righe up to maxRighe inclusive, below the drawn data. For
	 * example, righe 10 and maxRighe 30 add 21 rows starting at y = 10*20+20 = 220. Only the row
	 * at index maxRighe-1 gets "B" added to its border spec. dimensioni must have at least
	 * bordi.length entries.
	 */
	public void FillBordiStampa(int righe, String[] bordi, int[] dimensioni) {
		
		cybPanel panel = (cybPanel)getComponentAt(xPanelMain, yPanelMain);
		
		int x = 0;
		int y = righe*AltezzaRighe+AltezzaRighe;
		
			for(int i = righe; i <= maxRighe; i++){
			for(int j = 0; j < bordi.length; j++){
					cybTextFieldPrint prova = new cybTextFieldPrint();
		            
		            prova.setText("");
		            prova.setBounds(x, y, dimensioni[j], AltezzaRighe);
		            prova.setHorizontalAlignment(JLabel.LEFT);
		            prova.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		            prova.setBackground(Color.WHITE);
		            if(i == maxRighe-1){
		            	prova.setBorder(new BorderLeftRight(new Color(0, 0, 0), 1, bordi[j].concat("B")));
		            }else{
		            	prova.setBorder(new BorderLeftRight(new Color(0, 0, 0), 1, bordi[j]));
		            }
		            
		            x += dimensioni[j];
		            panel.add(prova);
			  }
				x = 0;
				y += AltezzaRighe;
		  }
			panel.repaint();
			panel.revalidate();
			
			repaint();
	}
	
	/**
	 * Returns the form params as a string.
	 */
	public String getFormString() {
		// The string form is whatever the toString of cybParamList produces.
		return getFormParams().toString();
	}
	
	/**
	 * Collects the params of every component that has a form name.
	 */
	public cybParamList getFormParams() {
		// Works on the flattened list from getComponentsList, so components inside tabs, layers
		// and scroll panes are included. A null or empty form name leaves a component out.
		cybParamList out = new cybParamList();
	    for (cybComponentsFunctions component : getComponentsList()) {
	      if (component.getFormName() != null && !component.getFormName().isEmpty()) {
	        out.addAll(component.getParams());
	      }
	    }
	    return out;
	}
	
	/**
	 * Flattens the panel into a depth-first list of cybComponentsFunctions. Every matching child
	 * in a viewport is included, and tabs are searched through cybPanel and JLayer. Nested panels
	 * contribute their contents rather than themselves, while search fields are kept as single
	 * entries. Any tabbed pane met along the way is made non-focusable.
	 */
	public ArrayList<cybComponentsFunctions> getComponentsList() {
	    ArrayList<cybComponentsFunctions> out = new ArrayList<cybComponentsFunctions>();
	    for (Component c : getComponents()) {
	      if( c instanceof JScrollPane ){
				for (Component view : ((JScrollPane)c).getComponents()) {
					if( view instanceof JViewport ){
						for (Component inner : ((JViewport)view).getComponents()) {
							if( inner instanceof cybComponentsFunctions){
								out.add((cybComponentsFunctions)inner);
							}
								
						}
					}
				}
			}
			if( c instanceof JTabbedPane ){
				((JTabbedPane)c).setFocusable(false);
				for (Component x : ((JTabbedPane)c).getComponents()) {
					if( x instanceof cybPanel ){
						out.addAll(((cybPanel)x).getComponentsList());		
					}else if(x instanceof JLayer){
						for(Component in_layer : ((JLayer)x).getComponents()){
							if(in_layer instanceof cybPanel){
								out.addAll(((cybPanel)in_layer).getComponentsList());
							}else if(in_layer instanceof cybComponentsFunctions){
								out.add(((cybComponentsFunctions)in_layer));
							}
						}
						
					}
				}
			}
	      
			if( c instanceof cybPanel && !(c instanceof cybSearchField) && !(c instanceof cybSearchFieldTable) ) {
				out.addAll( ((cybPanel)c).getComponentsList() );
			} else if( c instanceof cybComponentsFunctions){
				out.add( (cybComponentsFunctions) c );
			}
	    } 
	    
	    return out;
	
	}
	
	/**
	 * Returns the first listed component whose form name equals name, or null when none does.
	 * Components without a form name are never matched.
	 */
	public cybComponentsFunctions getField(String name) {
	    for (Iterator localIterator = getComponentsList().iterator(); localIterator.hasNext();) {
		     cybComponentsFunctions c = (cybComponentsFunctions) localIterator.next();
		 if ((c.getFormName() != null) && (!c.getFormName().isEmpty()) && (c.getFormName().equals(name))) {
	        return c;
	      }
	    }
	    return null;
	}
	
	/**
	 * Passes the document's root element to the Element overload.
	 */
	public void setComponentsFromXML(Document XMLts) {
		Element temp = XMLts.getDocumentElement();
		setComponentsFromXML(temp);
	}  
	
	/**
	 * Every component with a form name receives the same whole element. Each one reads its own
	 * values from it through setParams.
	 */
	public void setComponentsFromXML(Element XMLts) {
		for (cybComponentsFunctions component : getComponentsList()) {
			if ((component.getFormName() != null) && (!component.getFormName().isEmpty())) {
				component.setParams(XMLts);
			}
		}
	}
	
	/**
	 * OCCHIO A QUESTO FORZA TRACOTANTE, DA PENSARCI PRIMA DI USARLA
	 * 
	 * Versione di componentsManager() che in navigazione disabilita tutti i componenti
	 * 
	 * @param stato
	 * @param svuota
	 */
	public void forcecomponentsManager(int stato, boolean svuota) {
		
		// Handles only states 0 and 1. In state 0, it disables or makes read-only every component
		// regardless of its flags and clears error marks. In state 1, it applies the editing flags
		// and calls setWhite on components enabled for editing. The svuota clearing runs after the
		// switch whatever the state. It applies to text, password, three-decimal and search
		// fields, text panes, date pickers, combos, check boxes and the bank panel.
		for (Component c : getComponents()) {		
			if( c instanceof JScrollPane ){
				for (Component view : ((JScrollPane)c).getComponents()) {
					if( view instanceof JViewport ){
						for (Component inner : ((JViewport)view).getComponents()) {
							if( 	inner instanceof cybTable || 
								 	inner instanceof cybTextPane ){
								c = inner;
							}
						}
					}
				}
			}
		
			if( c instanceof JTabbedPane ){
				((JTabbedPane)c).setFocusable(false);
				for (Component x : ((JTabbedPane)c).getComponents()) {
					if( x instanceof cybPanel ){
						((cybPanel)x).forcecomponentsManager(stato , svuota);
					}
				}
			}
			
			// As in componentsManager, nested panels are recursed but search fields are treated as
			// single controls. Toolbars get no special handling here.
			if( c instanceof cybPanel && !(c instanceof cybSearchField) && !(c instanceof cybSearchFieldTable) ) {
				((cybPanel)c).setFocusable(false);
				((cybPanel)c).forcecomponentsManager(stato , svuota);
			} else if( cybForms.isCybComponent(c) ){
				if (c instanceof cybTextField) {
					switch(stato){
			 			case 0: ((cybTextField) c).setEditable(false); ((cybTextField) c).setErrors(false); ((cybTextField) c).setFocusable(true); break;
			 			case 1: ((cybTextField) c).setEditable(((cybTextField) c).getEnabledInEditing()); ((cybTextField) c).setFocusable(((cybTextField) c).getEnabledInEditing()); if(((cybTextField) c).getEnabledInEditing()) {((cybTextField) c).setWhite();}break;
					}
					if(svuota){
						((cybTextField) c).setText("");
					}
				} else if (c instanceof cybPasswordField) {
					switch(stato){
			 			case 0: ((cybPasswordField) c).setEditable(false); ((cybPasswordField) c).setFocusable(true);   ((cybPasswordField) c).setErrors(false); break;
			 			case 1: ((cybPasswordField) c).setEditable(((cybPasswordField) c).getEnabledInEditing()); ((cybPasswordField) c).setFocusable(((cybPasswordField) c).getEnabledInEditing()); if(((cybPasswordField) c).getEnabledInEditing()) {((cybPasswordField) c).setWhite();} break;
					}
					if(svuota){
						((cybPasswordField) c).setText("");
					}
				} else if (c instanceof cybTextFieldTreDec) {
					switch(stato){
			 			case 0: ((cybTextFieldTreDec) c).setEditable(false); ((cybTextFieldTreDec) c).setFocusable(true); ((cybTextFieldTreDec) c).setErrors(false); break;
			 			case 1: ((cybTextFieldTreDec) c).setEditable(((cybTextFieldTreDec) c).getEnabledInEditing()); ((cybTextFieldTreDec) c).setFocusable(((cybTextFieldTreDec) c).getEnabledInEditing()); if(((cybTextFieldTreDec) c).getEnabledInEditing()) {((cybTextFieldTreDec) c).setWhite();} break;
					}
					if(svuota){
						((cybTextFieldTreDec) c).setText("");
					}
				} else if (c instanceof cybSearchField) {
					switch(stato){
			 			case 0: ((cybSearchField) c).setEnabled(false); ((cybSearchField) c).setFocusable(true); ((cybSearchField) c).setErrors(false); break;
			 			case 1: ((cybSearchField) c).setEnabled(((cybSearchField) c).getEnabledInEditing()); ((cybSearchField) c).setFocusable(((cybSearchField) c).getEnabledInEditing()); if(((cybSearchField) c).getEnabledInEditing()) {((cybSearchField) c).setWhite();} break;
					}
					if(svuota){
						((cybSearchField) c).Wipe();
					}
				} else if (c instanceof cybSearchFieldTable) {
					switch(stato){
			 			case 0: ((cybSearchFieldTable) c).setEnabled(false); ((cybSearchFieldTable) c).setFocusable(true); ((cybSearchFieldTable) c).setErrors(false); break;
			 			case 1: ((cybSearchFieldTable) c).setEnabled(((cybSearchFieldTable) c).getEnabledInEditing()); ((cybSearchFieldTable) c).setFocusable(((cybSearchFieldTable) c).getEnabledInEditing()); if(((cybSearchFieldTable) c).getEnabledInEditing()) {((cybSearchFieldTable) c).setWhite();} break;
					}
					if(svuota){
						((cybSearchFieldTable) c).Wipe();
					}
				} else if (c instanceof cybSpinner) {
					switch(stato){
			 			case 0: ((cybSpinner) c).setEnabled(false); ((cybSpinner) c).setFocusable(true); ((cybSpinner) c).setErrors(false);break;
			 			case 1: ((cybSpinner) c).setEnabled(((cybSpinner) c).getEnabledInEditing()); ((cybSpinner) c).setFocusable(((cybSpinner) c).getEnabledInEditing()); break;
					}
				} else if (c instanceof cybTextPane) {
					switch(stato){
					// Text panes in state 0 go non-opaque and take defaultBackground on
					// themselves, their viewport and their scroll pane. This relies on the same
					// viewport-inside-scroll-pane nesting as componentsManager.
					case 0: ((cybTextPane) c).setEditable(false); ((cybTextPane) c).setOpaque(false); ((cybTextPane) c).setFocusable(true); ((cybTextPane) c).setBackground(defaultBackground); ((JScrollPane)((cybTextPane) c).getParent().getParent()).setBackground(defaultBackground); ((cybTextPane) c).getParent().setBackground(defaultBackground); ((cybTextPane) c).setErrors(false); break;
			 			case 1: ((cybTextPane) c).setEditable(((cybTextPane) c).getEnabledInEditing()); ((cybTextPane) c).setOpaque(((cybTextPane) c).getEnabledInEditing()); ((cybTextPane) c).setFocusable(((cybTextPane) c).getEnabledInEditing()); if (((cybTextPane) c).getEnabledInEditing()) { ((cybTextPane) c).setBackground(Color.white); ((JScrollPane)((cybTextPane) c).getParent().getParent()).setBackground(Color.white); ((cybTextPane) c).getParent().setBackground(Color.white); ((cybTextPane) c).setWhite();} else { ((cybTextPane) c).setBackground(defaultBackground); ((JScrollPane)((cybTextPane) c).getParent().getParent()).setBackground(defaultBackground); ((cybTextPane) c).getParent().setBackground(defaultBackground); ((cybTextPane) c).setErrors(false); } break;
					}
					if(svuota){
						((cybTextPane) c).setText("");
					}
				} else if (c instanceof cybTable) {
					switch(stato){
			 			// In state 0 the table always gets the #F0F0F0 background and no row
			 			// selection. In state 1 it is white only when it is enabled for editing
			 			// and not fake-disabled.
			 			case 0: ((cybTable) c).stopCellEditing(); ((cybTable) c).setEnabled(false); ((cybTable) c).setRowSelectionAllowed(false); ((cybTable) c).setBackground(Color.decode("#F0F0F0")); ((JScrollPane)((cybTable) c).getParent().getParent()).setBackground(Color.decode("#F0F0F0")); ((cybTable) c).getParent().setBackground(Color.decode("#F0F0F0")); break;
			 			case 1: ((cybTable) c).stopCellEditing(); ((cybTable) c).setEnabled(((cybTable) c).getEnabledInEditing()); ((cybTable) c).setFocusable(((cybTable) c).getEnabledInEditing()); ((cybTable) c).setRowSelectionAllowed(((cybTable) c).getEnabledInEditing()); if (!((cybTable) c).getFakeDisabled() && ((cybTable) c).getEnabledInEditing()) {((cybTable) c).setBackground(Color.white); ((JScrollPane)((cybTable) c).getParent().getParent()).setBackground(Color.white); ((cybTable) c).getParent().setBackground(Color.white); } else { ((cybTable) c).setBackground(Color.decode("#F0F0F0")); ((JScrollPane)((cybTable) c).getParent().getParent()).setBackground(Color.decode("#F0F0F0")); ((cybTable) c).getParent().setBackground(Color.decode("#F0F0F0")); } break;
					}
				} else if (c instanceof cybDatePicker) {
					switch(stato){
			 			case 0: ((cybDatePicker) c).setEnabled(false); ((cybDatePicker) c).setEditable(false); ((cybDatePicker) c).setOpaque(false); ((cybDatePicker) c).setFocusable(true); ((cybDatePicker) c).setErrors(false); break;
			 			case 1: ((cybDatePicker) c).setEnabled(((cybDatePicker) c).getEnabledInEditing()); ((cybDatePicker) c).setEditable(((cybDatePicker) c).getEnabledInEditing()); ((cybDatePicker) c).setOpaque(((cybDatePicker) c).getEnabledInEditing()); ((cybDatePicker) c).setFocusable(((cybDatePicker) c).getEnabledInEditing()); if(((cybDatePicker) c).getEnabledInEditing()) {((cybDatePicker) c).setWhite();} break;
					}
					// Date pickers are emptied with setText("") here, where svuotaCompenents uses
					// setDateFromString("").
					if(svuota){
						((cybDatePicker) c).setText("");
					}
				} else if (c instanceof cybComboBox) {
					switch(stato){
			 			case 0: ((cybComboBox) c).setEnabled(false); ((cybComboBox) c).setFocusable(true); ((cybComboBox) c).setErrors(false); break;
			 			case 1: ((cybComboBox) c).setEnabled(((cybComboBox) c).getEnabledInEditing()); ((cybComboBox) c).setFocusable(((cybComboBox) c).getEnabledInEditing()); if(((cybComboBox) c).getEnabledInEditing()) {((cybComboBox) c).setWhite();} break;
					}
					if(svuota){
						((cybComboBox) c).clearSelection();
					}
				} else if (c instanceof cybCheckBox ) {
					switch(stato){
			 			case 0: ((cybCheckBox) c).setEnabled(false); break;
			 			case 1: ((cybCheckBox) c).setEnabled(((cybCheckBox) c).getEnabledInEditing()); break;
					}
					if(svuota){
						((cybCheckBox) c).setSelected(false);
					}
				} else if (c instanceof cybRadioButton ) {
					// Radio buttons are only enabled or disabled here. svuota does not unselect
					// them.
					switch(stato){
			 			case 0: ((cybRadioButton) c).setEnabled(false); break;
			 			case 1: ((cybRadioButton) c).setEnabled(((cybRadioButton) c).getEnabledInEditing()); break;
					}
				} else if (c instanceof cybPanelBanca ){
					cybPanelBanca tmp = (cybPanelBanca)c;
					switch(stato) {
						case 0: 
							tmp.text_abicab.setEditable(false); tmp.text_abicab.setFocusable(true); 
							tmp.text_banca.setEditable(false);	tmp.text_banca.setFocusable(true); 
							tmp.text_cc.setEditable(false); 	tmp.text_cc.setFocusable(true); 
							tmp.text_cin.setEditable(false); 	tmp.text_cin.setFocusable(true); 
							tmp.text_controllo.setEditable(false); 	tmp.text_controllo.setFocusable(true); 
							tmp.text_iban.setEditable(false); 	tmp.text_iban.setFocusable(true);
							break;
						case 1: 
							tmp.text_abicab.setEditable(tmp.text_abicab.getEnabledInEditing()); tmp.text_abicab.setFocusable(tmp.text_abicab.getEnabledInEditing()); 
							tmp.text_banca.setEditable(tmp.text_banca.getEnabledInEditing());	tmp.text_banca.setFocusable(tmp.text_banca.getEnabledInEditing()); 
							tmp.text_cc.setEditable(tmp.text_cc.getEnabledInEditing()); 	tmp.text_cc.setFocusable(tmp.text_cc.getEnabledInEditing()); 
							tmp.text_cin.setEditable(tmp.text_cin.getEnabledInEditing()); 	tmp.text_cin.setFocusable(tmp.text_cin.getEnabledInEditing());
							tmp.text_controllo.setEditable(tmp.text_controllo.getEnabledInEditing());	tmp.text_controllo.setFocusable(tmp.text_controllo.getEnabledInEditing()); 
							tmp.text_iban.setEditable(tmp.text_iban.getEnabledInEditing());	tmp.text_iban.setFocusable(tmp.text_iban.getEnabledInEditing());
							break;
					}
					// Svuota empties all six bank subfields at once, after their flags have been
					// set.
					if(svuota){
						tmp.Svuota();
					}
				} else if (c instanceof cybButton ){
					// Buttons and labels have no svuota step. Only their enabled flag changes.
					switch(stato){
			 			case 0: c.setEnabled(false); break;
			 			case 1: c.setEnabled(((cybButton) c).getEnabledInEditing()); break;
					}
				} else if (c instanceof cyblabel ){
					switch(stato){
						case 0: ((cyblabel) c).setEnabled(false); break;
						case 1: ((cyblabel) c).setEnabled(((cyblabel) c).getEnabledInEditing()); break;
					}
				}
			}
		}
	}
}
