/*
 * Shows the results of a search, given as an XML document, in a cybTable inside a resizable
 * window, and hands a chosen row back to the calling cybFrame. The constructor runs init, which
 * builds the layout and hides every toolbar button. It then records the mode string and the
 * sorting flag and calls imposta, which rebuilds the table and sets the status text. A double
 * click outside the "procedura" mode, or the print button, looks up the caller frame through Main,
 * closes this window with Funzione and calls that frame's Get with the table. Closing by window
 * event goes through the WINDOW_CLOSING listener, which disposes the frame.
 */
package Framework;

import torrelor.swing.cybFrame;
import torrelor.swing.cybPanel;
import torrelor.swing.cybStatusBar;
import torrelor.swing.cybTable;
import torrelor.swing.cybToolBarEvent;
import torrelor.swing.cybToolBarFull;
import torrelor.swing.cybToolBarFullEventListener;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;

import org.w3c.dom.Document;

///////////////////////////
//Elementi per la ricerca//
///////////////////////////
public class Ricerca extends JFrame {
	private static final long serialVersionUID = -6490556547539650616L;
	private Container contentPane;
	public cybToolBarFull ToolBar;
	private cybStatusBar StatusBar;
	private cybPanel PanelMain;
	private JTabbedPane tab_main;

	private cybPanel tab_search;
	/**
	 * The search result document. imposta reads this field's head and more elements for the status
	 * text, whatever document is passed to imposta itself.
	 */
	public Document XMLSearch;
	/**
	 * The calling frame. Its name is the key used to look up the frame that receives the chosen
	 * row.
	 */
	public cybFrame Frame;
	/**
	 * Mode string. "procedura" turns the second-to-last column into checkboxes, turns off
	 * double-click selection and shows the print button. Any other non-empty value shows the new
	 * button. It must be non-null before imposta runs, because imposta and the table callbacks
	 * call equals on it.
	 */
	public String NewFrame;
	public String idComponent;
	public cybTable lst_result;
	/**
	 * Passed to the cybTable constructor, so it must hold its final value before imposta builds
	 * the table.
	 */
	public boolean sorter=true;
	/**
	 * The constructor sets this to the same frame as Frame.
	 */
	public cybFrame frameProvenienza=null;


	/**
	 * newMaschera and ordinamento must be non-null: equals is called on the first, and the second
	 * is unboxed into sorter. An empty mode leaves every toolbar button hidden.
	 */
	public Ricerca(Document XML, cybFrame maschera, String newMaschera, String idComponent, Boolean ordinamento) {
		this.frameProvenienza = maschera;
		this.init(XML, maschera);
		if (!newMaschera.equals("")) {
			// idComponent is checked only in the "procedura" branch; "email" swaps the print
			// button's icon for the mail icon.
			if (newMaschera.equals("procedura")) {
				this.ToolBar.getButton("but_print").setVisible(true);
				if (idComponent.equals("email"))this.ToolBar.getButton("but_print").setIcon(Main.RetrieveIcon("mail_24"));
			} else {
				this.ToolBar.getButton("but_new").setVisible(true);
			}
			// Re-applies buttonManager(0) after a button was made visible, since init made its own
			// call while all buttons were hidden.
			this.ToolBar.buttonManager(0);
		}

		// These assignments must come before imposta, whose table and listeners read NewFrame and
		// sorter.
		this.NewFrame = newMaschera;
		this.idComponent = idComponent;
		this.sorter = ordinamento;
		this.imposta(XMLSearch);
	}
	
	/**
	 * Sets the size limits, builds the components, centers the frame, stores the document and
	 * caller, then hides all fifteen named toolbar buttons so the constructor can show only what
	 * its mode needs.
	 */
	public void init(Document XML, cybFrame maschera) {
		this.setResizable(true);
		this.setSize(new Dimension(1000, 547));
		this.setPreferredSize(new Dimension(795, 547));
		this.setMinimumSize(new Dimension(785, 547));
		this.initComponents();
		// Centers using the size left by pack in initComponents, not the 1000 width set above. For
		// example, a 795x547 frame on a 1920x1080 screen lands at x=562, y=266 after integer
		// division.
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		int w = this.getSize().width;
		int h = this.getSize().height;
		int x = (dim.width - w) / 2;
		int y = (dim.height - h) / 2;
		this.setLocation(x, y);
		this.XMLSearch = XML;
		this.Frame=maschera;
		this.ToolBar.getButton("but_new").setVisible(false);
		this.ToolBar.getButton("but_edit").setVisible(false);
		this.ToolBar.getButton("but_save").setVisible(false);
		this.ToolBar.getButton("but_print").setVisible(false);
		this.ToolBar.getButton("but_search").setVisible(false);
		this.ToolBar.getButton("but_launch").setVisible(false);
		this.ToolBar.getButton("but_begin").setVisible(false);
		this.ToolBar.getButton("but_prev").setVisible(false);
		this.ToolBar.getButton("but_next").setVisible(false);
		this.ToolBar.getButton("but_end").setVisible(false);
		this.ToolBar.getButton("but_delete").setVisible(false);
		this.ToolBar.getButton("but_undo").setVisible(false);
		this.ToolBar.getButton("but_import").setVisible(false);
		this.ToolBar.getButton("but_copy").setVisible(false);
		this.ToolBar.getButton("but_mail").setVisible(false);
		this.ToolBar.buttonManager(0);
		// Hides the status bar's child component at index 1.
		this.StatusBar.getComponent(1).setVisible(false);
	}

	/**
	 * Rebuilds the result table from xml on each call. It clears the status text and every tab of
	 * tab_main, creates lst_result, adds the checkbox column and double-click handling, widens the
	 * table to fit its columns, then writes the status message.
	 */
	public void imposta(Document xml) {
		this.StatusBar.label_message.setText("");
		this.tab_main.removeAll();
		this.lst_result= new cybTable(xml,this.tab_main,this.sorter,false) {
			private static final long serialVersionUID = -8909241192548619226L;
			// In "procedura" mode only the second-to-last column is editable. With 6 columns, for
			// example, only index 4 accepts edits, and that is the same column turned into
			// checkboxes below.
			public boolean isCellEditable(int rowIndex, int colIndex) {
				if (NewFrame.equals("procedura")) {
					if (colIndex==getColumnCount()-2) {
						return true;
					}else{
						return false;
					}
				} else {
					return false;
				}
			}
		};
		if (this.NewFrame.equals("procedura")) {
			// The checkbox column is set only when the table has rows. On Mac Main.AppPath() is
			// passed; otherwise an empty string is passed.
			if (lst_result.getRowCount() !=0) {
				int col2[]={this.lst_result.getColumnCount()-2};
				JCheckBox check = new JCheckBox();
				lst_result.ImpostaCheck(col2,check,Main.isMac ? Main.AppPath() : "");
			}
		}
		this.lst_result.addMouseListener(new MouseListener(){
			public void mouseClicked(MouseEvent arg0) {
				// A double click opens the row only outside "procedura" mode. The target frame is
				// fetched before Funzione disposes this window. It receives the table and the
				// selected row index, which JTable reports as -1 when no row is selected.
				if (arg0.getClickCount()==2 && !NewFrame.equals("procedura")) {
					cybFrame formCP = (cybFrame)(Main.RecuperaFaseEsistente(Frame.getName()));
					Funzione();
					formCP.Get(lst_result,lst_result.getSelectedRow());
				}
			}
			public void mouseEntered(MouseEvent arg0) {}
			public void mouseExited(MouseEvent arg0) {}
			public void mousePressed(MouseEvent arg0) {}
			public void mouseReleased(MouseEvent arg0) {}
		});
		// Sums the current widths of all columns so the table's preferred width spans them;
		// columns 120, 200 and 80 wide, for example, give 400. The height stays at the table's own
		// preferred height.
		int dimensione=0;
		for (int i=0;i<this.lst_result.getColumnCount();i++) {
			dimensione = dimensione + this.lst_result.getColumnModel().getColumn(i).getWidth();
		}
		Dimension c = lst_result.getSize();
		c.setSize(dimensione,this.lst_result.getPreferredSize().getHeight());
		this.lst_result.setPreferredSize(c);
		this.lst_result.setSize(c);
		this.lst_result.repaint();
		this.tab_main.revalidate();
		this.tab_main.repaint();
		// NodeList.item(0) returns null when the element is absent. A document without head or
		// more therefore ends in the caught NullPointerException and leaves the message empty, so
		// it falls through to the row count below.
		try {
			// Head text "NORESULT" gives the no-results message. Otherwise, non-empty more text
			// gives the message that only the first 500 results are shown.
			if (!XMLSearch.getElementsByTagName("head").item(0).getTextContent().equals("NORESULT")) {
				if (!XMLSearch.getElementsByTagName("more").item(0).getTextContent().equals("")) {
					this.StatusBar.label_message.setText("Troppi risultati trovati. Sono stati visualizzati i primi 500.");
				}else{
					this.StatusBar.label_message.setText("");
				}
			}else{
				this.StatusBar.label_message.setText("Nessun Risultato trovato");
			}
		} catch (NullPointerException e) { }
		// An empty message, from a normal result or from the caught exception, is replaced by the
		// count in lst_result.righeTrovate.
		if (StatusBar.label_message.getText().equals(""))this.StatusBar.label_message.setText("Righe trovate: "+lst_result.righeTrovate);
	}
	
	/**
	 * Sends WINDOW_CLOSING through processWindowEvent so the registered listener runs
	 * formWindowClosing, then calls dispose directly as well.
	 */
	public void Funzione() {
		processWindowEvent(new WindowEvent(this,WindowEvent.WINDOW_CLOSING));
		this.dispose();
	}

	/**
	 * Builds the toolbar, the status bar and the tabbed main panel and lays them out with
	 * GroupLayout. It runs from init before the centering step and ends with pack, which sets the
	 * frame size used there.
	 */
	private void initComponents() {
		// HeadTable Main

		this.setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		this.setName("search_form"); // NOI18N
		this.setTitle("Ricerca");
		this.setBounds(100, 100, 784, 548);
		this.setIconImages(Main.imageList);
		
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				formWindowClosing(evt);
			}
		});
		// Contenitori
		contentPane = new Container();
		this.setContentPane(contentPane);

		{ // HeadToolBar Search
			ToolBar = new cybToolBarFull();
			// Marks but_new as active in both the searching and the editing toolbar states.
			ToolBar.but_new.setActiveInSearching(true);
			ToolBar.but_new.setActiveInEditing(true);
			ToolBar.setSize(new Dimension(500, 38));
			// Each toolbar event is forwarded to the matching private handler below. Button
			// pressed, added and removed events, and mail, import and copy events, are ignored
			// here.
			ToolBar.addToolBarEventListener(new cybToolBarFullEventListener() {
				public void cybToolBarEventNew(cybToolBarEvent evt) {
					ToolBarCybToolBarEventNew(evt);
				}

				public void cybToolBarEventEdit(cybToolBarEvent evt) {
					ToolBarCybToolBarEventEdit(evt);
				}

				public void cybToolBarEventSave(cybToolBarEvent evt) {
					ToolBarCybToolBarEventSave(evt);
				}

				public void cybToolBarEventPrint(cybToolBarEvent evt) {
					ToolBarCybToolBarEventPrint(evt);
				}

				public void cybToolBarEventSearch(cybToolBarEvent evt) {
					ToolBarCybToolBarEventSearch(evt);
				}

				public void cybToolBarEventLaunch(cybToolBarEvent evt) {
					ToolBarCybToolBarEventLaunch(evt);
				}

				public void cybToolBarEventBegin(cybToolBarEvent evt) {
					ToolBarCybToolBarEventBegin(evt);
				}

				public void cybToolBarEventPrev(cybToolBarEvent evt) {
					ToolBarCybToolBarEventPrev(evt);
				}

				public void cybToolBarEventNext(cybToolBarEvent evt) {
					ToolBarCybToolBarEventNext(evt);
				}

				public void cybToolBarEventEnd(cybToolBarEvent evt) {
					ToolBarCybToolBarEventEnd(evt);
				}

				public void cybToolBarEventUndo(cybToolBarEvent evt) {
					ToolBarCybToolBarEventUndo(evt);
				}

				public void cybToolBarEventDelete(cybToolBarEvent evt) {
					ToolBarCybToolBarEventDelete(evt);
				}

				public void cybToolBarEventExit(cybToolBarEvent evt) {
					ToolBarCybToolBarEventExit(evt);
				}

				public void cybToolBarEventButtonPressed(cybToolBarEvent evt) {
				}

				public void cybToolBarEventButtonAdded(cybToolBarEvent evt) {
					
				}

				public void cybToolBarEventButtonRemoved(cybToolBarEvent evt) {
					
				}

				public void cybToolBarEventMail(cybToolBarEvent evt) { }

				public void cybToolBarEventImport(cybToolBarEvent evt) { }

				public void cybToolBarEventCopy(cybToolBarEvent evt) { }
			});
		}
		{ // HeadStatusBar Search
			StatusBar = new cybStatusBar();
			StatusBar.setSize(new Dimension(571, 20));
		}

		{ // Panel Main
			PanelMain = new cybPanel();
			{
				//Panel TabbedPane
				tab_main = new JTabbedPane(JTabbedPane.TOP);
				tab_main.setFont(new Font("DejaVu Serif", 0, 12));

				// Placeholder tab. imposta removes every tab of tab_main, this one included,
				// before building the result table.
				tab_search = new cybPanel();
				tab_search.setFont(new Font("DejaVu Serif", 0, 12));
				tab_main.addTab("Ricerca", null, tab_search, null);
				GroupLayout gl_tab_search = new GroupLayout(tab_search);
				gl_tab_search
						.setHorizontalGroup(gl_tab_search
								.createParallelGroup(Alignment.LEADING)
								.addGap(0, 563, Short.MAX_VALUE));
				gl_tab_search.setVerticalGroup(gl_tab_search
						.createParallelGroup(Alignment.LEADING).addGap(0, 276,
								Short.MAX_VALUE));
				tab_search.setLayout(gl_tab_search);
			}
			// Vertically the order is toolbar, a 1px gap, PanelMain taking all extra height, a 3px
			// gap, then a status bar fixed at 21px. Horizontally the toolbar and the status bar
			// span the width, and PanelMain is followed by a 1px gap.
			GroupLayout gl_contentPane = new GroupLayout(contentPane);
			gl_contentPane.setHorizontalGroup(gl_contentPane
					.createParallelGroup(Alignment.LEADING)
					.addComponent(ToolBar, GroupLayout.DEFAULT_SIZE, 794,
							Short.MAX_VALUE)
					.addComponent(StatusBar, GroupLayout.DEFAULT_SIZE, 794,
							Short.MAX_VALUE)
					.addGroup(
							gl_contentPane.createSequentialGroup().addGap(0)
									.addComponent(PanelMain,
											GroupLayout.DEFAULT_SIZE,
											GroupLayout.DEFAULT_SIZE,
											Short.MAX_VALUE).addGap(1)));
			gl_contentPane.setVerticalGroup(gl_contentPane
					.createParallelGroup(Alignment.LEADING)
					.addGroup(
							gl_contentPane
									.createSequentialGroup()
									.addComponent(ToolBar,
											GroupLayout.PREFERRED_SIZE,
											GroupLayout.DEFAULT_SIZE,
											GroupLayout.PREFERRED_SIZE).addGap(
											1)
									.addComponent(PanelMain,
											GroupLayout.DEFAULT_SIZE,
											GroupLayout.DEFAULT_SIZE,
											Short.MAX_VALUE)
									.addGap(3)
									.addComponent(StatusBar,
											GroupLayout.PREFERRED_SIZE, 21,
											GroupLayout.PREFERRED_SIZE)));
			GroupLayout gl_PanelMain = new GroupLayout(PanelMain);
			gl_PanelMain
					.setHorizontalGroup(gl_PanelMain
							.createParallelGroup(Alignment.LEADING)
							.addGroup(
									gl_PanelMain
											.createSequentialGroup()
											.addComponent(
													tab_main,
													GroupLayout.DEFAULT_SIZE,
													774, Short.MAX_VALUE)
											.addGap(1)));
			gl_PanelMain.setVerticalGroup(gl_PanelMain.createParallelGroup(
					Alignment.LEADING).addComponent(tab_main,
					GroupLayout.DEFAULT_SIZE, 445, Short.MAX_VALUE));
			PanelMain.setLayout(gl_PanelMain);
			contentPane.setLayout(gl_contentPane);
		}
		this.pack();
	}

	private void ToolBarCybToolBarEventNew(cybToolBarEvent evt) {
	}

	/**
	 * The print button is shown only in "procedura" mode. This handler finds the caller frame by
	 * name through Main.RecuperaFase, closes this window, then passes the table to Get with row
	 * argument 1.
	 */
	private void ToolBarCybToolBarEventPrint(cybToolBarEvent evt) {
		cybFrame formCP = (cybFrame)(Main.RecuperaFase(this.Frame.getName()));
		Funzione();
		formCP.Get(this.lst_result,1);
		
	}

	/**
	 * Registers per in Main.lstWindows, shows and focuses it, then centers it using its size at
	 * that point, with the same arithmetic as init.
	 */
	public void Posizionamento(cybFrame per) {
		Main.lstWindows.addElement(per);
		per.setVisible(true);
		per.requestFocus();
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		int w = per.getSize().width;
		int h = per.getSize().height;
		int x = (dim.width - w) / 2;
		int y = (dim.height - h) / 2;
		per.setLocation(x, y);
	}

	private void formWindowClosing(WindowEvent evt) {
		this.dispose();
	}

	private void ToolBarCybToolBarEventEdit(cybToolBarEvent evt) {
	}

	private void ToolBarCybToolBarEventUndo(cybToolBarEvent evt) {
	}

	private void ToolBarCybToolBarEventSearch(cybToolBarEvent evt) {
		// Search empties PanelMain's components and switches both PanelMain and the toolbar to
		// state 2.
		this.PanelMain.svuotaCompenents();
		this.PanelMain.componentsManager(2);
		this.ToolBar.buttonManager(2);
	}

	private void ToolBarCybToolBarEventSave(cybToolBarEvent evt) {
	}

	private void ToolBarCybToolBarEventPrev(cybToolBarEvent evt) {
	}

	private void ToolBarCybToolBarEventNext(cybToolBarEvent evt) {
	}

	private void ToolBarCybToolBarEventEnd(cybToolBarEvent evt) {
	}

	/**
	 * Exit raises WINDOW_CLOSING, which reaches formWindowClosing through the listener registered
	 * in initComponents.
	 */
	private void ToolBarCybToolBarEventExit(cybToolBarEvent evt) {
		this.processWindowEvent(new WindowEvent(this,WindowEvent.WINDOW_CLOSING));
	}

	private void ToolBarCybToolBarEventLaunch(cybToolBarEvent evt) {
	}

	private void ToolBarCybToolBarEventBegin(cybToolBarEvent evt) {
	}

	private void ToolBarCybToolBarEventDelete(cybToolBarEvent evt) {
	}
}
