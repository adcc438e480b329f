/*
 * Extends JTable with a DefaultTableModel built either from parallel per-column arrays or from the
 * cybTableColumn descriptors in columnMap, then sets widths, renderers and editors on the column
 * model and pads the data with copies of a base row. Resize events from the enclosing scroll pane
 * restart a 250 ms timer whose firing calls ResizeActionPerformed, which shares width among
 * stretchable columns and adds or drops trailing empty rows to fit the viewport. A key listener
 * installed by FocusCelle moves between editable cells and reformats numeric ones. Rows leave as
 * named parameters through getParams and arrive from XML through setParams. Setup needs the table
 * already inside a scroll pane's viewport.
 */
package torrelor.swing;

import java.util.logging.Logger;

import torrelor.array.cybArr;
import torrelor.string.cybStr;
import torrelor.utility.cybParamList;
import torrelor.utility.cybTableColumn;
import torrelor.xml.cybXML;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FocusTraversalPolicy;
import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;
import java.util.logging.Level;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.RowFilter;
import javax.swing.Timer;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The table is its own ComponentListener, registered on the enclosing scroll pane by SetTable, and
 * its own ActionListener, registered on the private resize timer; both paths end in
 * ResizeActionPerformed.
 */
public class cybTable extends JTable implements cybComponentsFunctions, ComponentListener, ActionListener {


    private static final long serialVersionUID = -8445202947862714646L;
    /**
     * Direction value for riga_move: the selected row trades places with the row above it.
     */
    public static final int SU = -1;
    /**
     * Direction value for riga_move: the selected row trades places with the row below it.
     */
    public static final int GIU = 1;
    public String ID;
    /**
     * Corner radius read when bord and errorBord are first built; setRadius rebuilds bord only, so
     * errorBord keeps the radius it had at construction.
     */
    public int radius = 6;
    public boolean enabledInNavigating = false;
    public boolean enabledInEditing = true;
    public boolean enabledInSearching = false;
    public boolean isRoundedBorded = true;
    public Color red = Color.RED;
    public Color light_red = Color.decode("#FFCCCC");
    /**
     * Background that setEnabled(false) applies to both the table and its scroll pane once the
     * superclass call has run.
     */
    public Color defaultBackground;
    public Color defaultForeground;
    /**
     * Placed on the scroll pane by SetBorder, which every model-building method calls, and on the
     * table itself by roundedBorded(true).
     */
    public Border bord = new RoundedBorder(radius);
    public Border errorBord = new RoundedBorder(radius, red);
    public cybTextField editor_component = new cybTextField();
    /**
     * The DefaultTableModel built by the latest ImpostaModel or ImpostaModelSpecial call;
     * ImpostaNrRighe adds rows to it and ImpostaSearch builds its sorter over it.
     */
    public DefaultTableModel model;
    /**
     * Click state for editCellAt: 1 means the next cell reached is armed and needs two clicks, 2
     * means the cell in rowSelection and columnSelection is armed and a further edit request on it
     * needs one click.
     */
    public int Selection = 1;
    public int rowSelection = -1;
    public int columnSelection = -1;
    /**
     * Set by ImpostaProcedure and exposed through getFakeDisabled; this class keeps it separate
     * from the Swing enabled flag.
     */
    public boolean FakeDisabled = false;
    public JPanel frame_result;
    public boolean AlternateColor = true;
    public boolean realNoSorter = false;
    /**
     * View column indices whose text keyPressed reformats when the user leaves the cell; parallel
     * to colonneNumberDecimal, whose entry i gives the decimal places for colonneNumber[i].
     */
    public int[] colonneNumber = null;
    public int[] colonneNumberDecimal;
    /**
     * The single key listener FocusCelle installed; it is kept so the next FocusCelle call can
     * remove it before adding a replacement, leaving one active listener.
     */
    private KeyListener focusCelleListener = null;
    public int[] columnsNoFocus = null; // Indici delle colonne che non possono andare in focus se sono attive in editing
    /**
     * Template row copied by aggiungiRiga and used for padding; SetTable(int,int) replaces it with
     * nroColonne empty strings.
     */
    public Object[] rigaBase = null;
    /**
     * Column count set by SetTable; isRowEmpty checks only this many cells and
     * ImpostaModelSpecialMap sizes its arrays with it.
     */
    public int nroColonne;
    /**
     * Minimum row count: eliminaRiga refills up to it, aggiungiRiga grows the table height only
     * past it, and ResizeActionPerformed pads rows only when it is above zero.
     */
    public int nroRighe;
    /**
     * Count returned by cybXML.riempi when one of the search constructors fills the table.
     */
    public int righeTrovate = 0;
    /**
     * A burst of resize events keeps restarting this 250 ms timer, so ResizeActionPerformed runs
     * once after the resizing stops; actionPerformed stops it first so the repeating timer fires
     * only once.
     */
    private Timer timer = new Timer(250, this);
    /**
     * Filled together with coloriColonneColorate by ImpostaColori as parallel arrays of column
     * index and colour.
     */
    public int[] indiciColonneColorate = null;
    public Color[] coloriColonneColorate = null;
    /**
     * Prefix of every parameter name built by getFormStringBase and getParams, and the XML tag
     * name setParams looks up.
     */
    public String formName = null;
    /**
     * Descriptors added by mapColumn. SetTable and the getMap methods index arrays of size
     * columnMap.size() by each pos, so the pos values must be distinct and run from 0 to size
     * minus 1.
     */
    public ArrayList<cybTableColumn> columnMap = new ArrayList();
    /**
     * When zero or more, rigaLibera returns this row instead of searching for an empty one.
     */
    public int rowEdit = -1;
    /**
     * Toolbar whose buttons setEnabled switches by component name; null until setToolBar is
     * called.
     */
    private JToolBar toolBar = null;
    private cybButton insertButton = null;
    /**
     * Filtering sorter created by ImpostaSearch; Filtra installs it with a filter and SvuotaFiltro
     * removes it. ResizeActionPerformed does nothing while it carries a filter.
     */
    public TableRowSorter<TableModel> sorter = null;
    /**
     * True when the os.name system property starts with "Mac"; editCellAt then selects the text of
     * a key-started edit instead of clearing it.
     */
    private boolean isMac = false;
    /**
     * Pixel height per row that the sizing code in this class multiplies by the row count; it is a
     * separate field from the value JTable's setRowHeight controls.
     */
    public int rowHeight = 16;
    // Listener che rende cliccabili solo le checkbox xche hanno tutte la stessa logica, quindi possiamo mettere che se clicchi uno hanno tutti lo stesso effetto
    private CheckHeaderMouseListenerHeaderCyb listenerCheckTesto = null;
    public boolean selezionaColonne = false;

    /**
     * View index of the column that takes up width changes while auto-resizing of the last column
     * is active; stays -1 until setAutoResizeLastColumn finds one.
     */
    private int lastColumn = -1;
    /**
     * Widths given to the seven-argument ImpostaModel; doLayout reads them as the width each
     * column asks for and ResizeActionPerformed sums them as the table's minimum width.
     */
    private int[] dimensioniDate = null;
    /**
     * Switched on by setAutoResizeLastColumn; doLayout, tryRersize and ResizeActionPerformed take
     * their column-sharing paths only when it is true.
     */
    private boolean isActiveAutoResizeLastColumn = false;

    /**
     * A maximum width of 20 marks an icon column and 0 marks a hidden one; the width loops in this
     * class fix both the minimum and maximum of such columns and leave them out of any stretching.
     */
    public static int DIMENSIONI_COLONNA_IMMAGINE = 20;
    public static int DIMENSIONI_COLONNA_NASCOSTA = 0;
    
    public int checkColumnTableEmpty=-1; // Da impostare a -1 per default, altrimenti si mette il numero progressivo della colonna che deve essere valorizzata la quale appartenente a table

    public boolean sortRicerca = false; // Gestisce il sort sulla table di ricerca

    /**
     * When true, ResizeActionPerformed ends by calling tryRersize to nudge the layout of the
     * columns.
     */
    public boolean tryRersize=false;
    
    /**
     * Set through the three-argument ImpostaNumer; when true, keyPressed clears a cell's stored
     * value as soon as a digit or backspace is typed into its text editor.
     */
    public boolean TableNumericHandler = false;
    
    /**
     * Scans from the rightmost column leftwards and stops at the first one whose maximum width is
     * neither 20, 0 nor equal to its preferred width. Example: maxima {100, MAX, 20} with
     * preferred {100, 150, 20} gives lastColumn 1. The loop runs only while lastColumn is -1, so
     * later calls keep the first choice.
     */
    public void setAutoResizeLastColumn() {
        TableColumnModel tcm = this.getColumnModel();
        for (int i = tcm.getColumnCount() - 1; i >= 0 && lastColumn == -1; i--) {
            TableColumn last = tcm.getColumn(i);
            if (last.getMaxWidth() != cybTable.DIMENSIONI_COLONNA_IMMAGINE
                    && last.getMaxWidth() != cybTable.DIMENSIONI_COLONNA_NASCOSTA
                    && last.getMaxWidth() != last.getPreferredWidth()) {
                lastColumn = i;
            }
        }
        isActiveAutoResizeLastColumn = true;
        // JTable's own distribution is switched off so that doLayout and ResizeActionPerformed
        // alone decide how width is shared.
        this.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    }

    public cybTable() {
        // An empty ID and no row sorter.
        this("");
    }

    public cybTable(String id) {
        this(id, null, null);
    }

    public cybTable(String id, int search[], Component editors[]) {
        // Delegates with sorter false, so realNoSorter is set and setModel installs no row sorter
        // for this table.
        this(id, null, null, false);
    }

    public cybTable(String id, int search[], Component editors[], boolean sorter) {
        ID = id;
        // usare getSelectionBackground() e getSelectionForeground() per rinominare i colori di selezione sulla table 
        setSelectionBackground(Color.decode("#e2e5ee"));
        setSelectionForeground(Color.black);
        setGridColor(new Color(204, 204, 204));
        setBackground(new Color(240, 240, 240));

        setFont(new java.awt.Font("DejaVu Serif", 0, 12));
        if (!sorter) {
            // setModel reads this flag each time a model is set and installs no sorter when it is
            // true.
            realNoSorter = true;
        }
        // Keeps JTable from making its own sorter, so the choice made in the overridden setModel
        // is the one in effect.
        setAutoCreateRowSorter(false);
        // With focus traversal keys disabled the table receives TAB and Shift+TAB as ordinary key
        // events, which the FocusCelle listener turns into cell navigation.
        setFocusTraversalKeysEnabled(false);
        // Column positions stay fixed, which the code relies on when it indexes
        // getColumnModel().getColumn(i) by model column position.
        getTableHeader().setReorderingAllowed(false);
        String nomeSistemaOperativo = System.getProperty("os.name");
        // An os.name value starting with "Mac" sets isMac; a value shorter than three characters
        // would make substring throw.
        if (nomeSistemaOperativo.substring(0, 3).equals("Mac")) {
            isMac = true;
        } else {
            isMac = false;
        }
    }

    /**
     * Builds a search-results table: it places itself in an always-scrolling pane inside a titled
     * panel, fills itself from the XML document through cybXML.riempi, and then makes that panel
     * the only tab of tab_main.
     */
    public cybTable(Document XMLSearch, JTabbedPane tab_main, boolean sorter) {
        this("", null, null, sorter);
        if (sorter) {
            // Set before the table is filled, so any setModel call from here on installs
            // cybTableRowSorterRicerca and ResizeActionPerformed stops before the row padding
            // step.
            sortRicerca = true;
        }
        setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);

        JPanel tab_search = new JPanel();
        frame_result = new JPanel();

        setBackground(Color.white);

        JScrollPane jScrollPane9 = new JScrollPane();
        jScrollPane9.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        jScrollPane9.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane9.setBorder(new RoundedBorder(6));
        // Puts the table in the viewport before filling, so GetScrollPane, reached by SetBorder
        // after every model change, finds the scroll pane.
        jScrollPane9.setViewportView(this);

        frame_result.setBorder(BorderFactory.createTitledBorder(null, "Risultati", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("DejaVu Serif", 0, 11), new java.awt.Color(192, 192, 192)));

        GroupLayout frame_resultLayout = new GroupLayout(frame_result);
        frame_result.setLayout(frame_resultLayout);
        frame_resultLayout.setHorizontalGroup(
                frame_resultLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(frame_resultLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane9, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                .addContainerGap())
        );
        frame_resultLayout.setVerticalGroup(
                frame_resultLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(frame_resultLayout.createSequentialGroup()
                .addComponent(jScrollPane9, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                .addContainerGap())
        );

        GroupLayout tab_searchLayout = new GroupLayout(tab_search);
        tab_search.setLayout(tab_searchLayout);
        tab_searchLayout.setHorizontalGroup(
                tab_searchLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(tab_searchLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(frame_result, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        tab_searchLayout.setVerticalGroup(
                tab_searchLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(tab_searchLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(frame_result, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        // riempi returns a count that is kept in righeTrovate.
        this.righeTrovate = cybXML.riempi(XMLSearch, this);

        // Reset GUI
        tab_main.removeAll();
        // tab_main was emptied just above, so it ends up holding only this search tab with the
        // results panel.
        tab_main.addTab("Ricerca", tab_search);
        tab_main.revalidate();
        tab_main.repaint();
        this.revalidate();
        this.repaint();
    }

    /**
     * Same layout as the previous search constructor, but automatic column resizing is off before
     * filling and setMinVal is passed on to cybXML.riempi.
     */
    public cybTable(Document XMLSearch, JTabbedPane tab_main, boolean sorter, boolean setMinVal) {
        this("", null, null, sorter);
        if (sorter) {
            sortRicerca = true;
        }
        setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);

        JPanel tab_search = new JPanel();
        frame_result = new JPanel();

        setBackground(Color.white);

        JScrollPane jScrollPane9 = new JScrollPane();
        jScrollPane9.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        jScrollPane9.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane9.setBorder(new RoundedBorder(6));
        jScrollPane9.setViewportView(this);

        frame_result.setBorder(BorderFactory.createTitledBorder(null, "Risultati", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("DejaVu Serif", 0, 11), new java.awt.Color(192, 192, 192)));

        GroupLayout frame_resultLayout = new GroupLayout(frame_result);
        frame_result.setLayout(frame_resultLayout);
        frame_resultLayout.setHorizontalGroup(
                frame_resultLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(frame_resultLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane9, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                .addContainerGap())
        );
        frame_resultLayout.setVerticalGroup(
                frame_resultLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(frame_resultLayout.createSequentialGroup()
                .addComponent(jScrollPane9, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                .addContainerGap())
        );

        GroupLayout tab_searchLayout = new GroupLayout(tab_search);
        tab_search.setLayout(tab_searchLayout);
        tab_searchLayout.setHorizontalGroup(
                tab_searchLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(tab_searchLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(frame_result, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        tab_searchLayout.setVerticalGroup(
                tab_searchLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(tab_searchLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(frame_result, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        // Set before filling, so columns keep the widths they are given instead of being squeezed
        // to the viewport.
        this.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        this.righeTrovate = cybXML.riempi(XMLSearch, this, setMinVal);
        

        // Reset GUI
        tab_main.removeAll();
        tab_main.addTab("Ricerca", tab_search);
        tab_main.revalidate();
        tab_main.repaint();
        this.revalidate();
        this.repaint();
    }

    /**
     * Same layout as the first search constructor, filled from an array of XML strings instead of
     * a parsed document.
     */
    public cybTable(String XMLSearch[], JTabbedPane tab_main, boolean sorter) {
        this("", null, null, sorter);
        if (sorter) {
            sortRicerca = true;
        }
        setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);

        JPanel tab_search = new JPanel();
        frame_result = new JPanel();

        setBackground(Color.white);

        JScrollPane jScrollPane9 = new JScrollPane();
        jScrollPane9.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        jScrollPane9.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane9.setBorder(new RoundedBorder(6));
        jScrollPane9.setViewportView(this);

        frame_result.setBorder(BorderFactory.createTitledBorder(null, "Risultati", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("DejaVu Serif", 0, 11), new java.awt.Color(192, 192, 192)));

        GroupLayout frame_resultLayout = new GroupLayout(frame_result);
        frame_result.setLayout(frame_resultLayout);
        frame_resultLayout.setHorizontalGroup(
                frame_resultLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(frame_resultLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane9, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                .addContainerGap())
        );
        frame_resultLayout.setVerticalGroup(
                frame_resultLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(frame_resultLayout.createSequentialGroup()
                .addComponent(jScrollPane9, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                .addContainerGap())
        );

        GroupLayout tab_searchLayout = new GroupLayout(tab_search);
        tab_search.setLayout(tab_searchLayout);
        tab_searchLayout.setHorizontalGroup(
                tab_searchLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(tab_searchLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(frame_result, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        tab_searchLayout.setVerticalGroup(
                tab_searchLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(tab_searchLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(frame_result, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        this.righeTrovate = cybXML.riempi(XMLSearch, this);

        // Reset GUI
        tab_main.removeAll();
        tab_main.addTab("Ricerca", tab_search);
        tab_main.revalidate();
        tab_main.repaint();
        this.revalidate();
        this.repaint();
    }

    public void SetTable() {

        // Fixed-width columns, no horizontal scrollbar handling.
        SetTable(false);
        
    }
    
    /**
     * Builds the model from columnMap: one row of empty strings, HTML-wrapped headers, per-column
     * editability, widths and alignment, plus background colours when any descriptor has one. With
     * hscrollbar true the columns stretch and the rightmost stretchable one absorbs width changes.
     */
    public void SetTable(boolean hscrollbar) {
        
        // Sets nroRighe to 1 and nroColonne to the map size, resets rigaBase to empty strings and
        // registers this table on its scroll pane, so the table must already sit in a viewport.
        SetTable(1, this.columnMap.size());

        Object obj[][] = new Object[nroRighe][nroColonne];
        // Every row slot refers to the one rigaBase array; DefaultTableModel copies each row into
        // its own Vector, so later cell edits stay per row.
        Arrays.fill(obj, rigaBase);
        Class[] types = new Class[nroColonne];
        java.util.Arrays.fill(types, Object.class);

        int colonne[] = new int[nroColonne];
        int dimensioni[] = new int[nroColonne];
        String align[] = new String[nroColonne];
        String[] headers = new String[nroColonne];
        String colori[] = new String[nroColonne];
        boolean canEdits[] = new boolean[nroColonne];
        boolean blockresize[] = new boolean[nroColonne];

        // colonna, header, canEdit, canResize
        boolean almeno1colore = false;
        // Each descriptor writes the slot at its own pos, so a pos outside 0 to size minus 1
        // throws ArrayIndexOutOfBoundsException.
        for (cybTableColumn c : columnMap) {
            colonne[c.pos] = c.pos;
            headers[c.pos] = cybTable.HeadText(c.header);
            canEdits[c.pos] = c.canEdit;
            blockresize[c.pos] = !c.canResize;
            dimensioni[c.pos] = c.size;
            align[c.pos] = c.align;
            // Only descriptors with a non-empty bgColor get an entry; colori keeps null for the
            // rest.
            if (!c.bgColor.isEmpty()) {
                colori[c.pos] = c.bgColor;
                almeno1colore = true;
            }
        }

        if (hscrollbar) {
            // Stretchable columns with the widths remembered in dimensioniDate; only widths 0 and
            // 20 get a fixed maximum, and setAutoResizeLastColumn then picks the column that
            // absorbs changes.
            this.ImpostaModel(obj, headers, types, canEdits, dimensioni, true, false);
            setAutoResizeLastColumn();
        } else {
            // Every column starts fixed at its width and columns whose descriptor allows resizing
            // get an unlimited maximum again.
            this.ImpostaModel(obj, headers, types, canEdits, dimensioni, blockresize);
        }
        this.ImpostaAlign(colonne, align);

        if (almeno1colore) {
            // ImpostaAlign above has just given every column a cybTableCellRenderer, which this
            // call needs because it casts each renderer to that type.
            this.ImpostaColonneColorateSempre(colori);
        }

    }

    public void SetTable(int nroRighe, int nroColonne) {
        SetTable(nroRighe, nroColonne, null);
        // The three-argument call set rigaBase to null; it is replaced here by nroColonne empty
        // strings.
        rigaBase = new Object[nroColonne];
        Arrays.fill(rigaBase, "");
    }

    public void SetTable(int nroRighe, int nroColonne, Object rigaBase[]) {
        this.nroRighe = nroRighe;
        this.nroColonne = nroColonne;
        this.rigaBase = rigaBase;
        // Each call registers this table again as a ComponentListener on the scroll pane; its
        // componentResized drives the resize timer.
        this.GetScrollPane().addComponentListener(this);
    }

     public void clearColumnMap() {
        columnMap.clear();
    }
    
    /**
     * Each overload appends one descriptor without checking pos; a repeated pos writes the same
     * slot twice in the arrays built from columnMap and leaves another slot empty.
     */
    public void mapColumn(int pos, String name, boolean saved, boolean visible) {
        columnMap.add(new cybTableColumn(pos, name, saved, visible));
    }

    public void mapColumn(int pos, String name, boolean saved, boolean visible, String align, int size, String header, boolean edit, boolean resize) {
        columnMap.add(new cybTableColumn(pos, name, saved, visible, align, size, header, edit, resize, ""));
    }
    
    public void mapColumn(int pos, String name, boolean saved, boolean visible, String align, int size, String header, boolean edit, boolean resize, String bgColor) {
        columnMap.add(new cybTableColumn(pos, name, saved, visible, align, size, header, edit, resize, bgColor));
    }

    public void mapColumn(int pos, String name, boolean saved) {
        columnMap.add(new cybTableColumn(pos, name, saved));
    }

    public void mapColumn(int pos, String name) {
        columnMap.add(new cybTableColumn(pos, name));
    }

    /**
     * Raw header text by position, without the HTML wrapping SetTable applies.
     */
    public String[] getMapHeaders() {
        String[] ret = new String[columnMap.size()];
        for (cybTableColumn c : columnMap) {
            ret[c.pos] = c.header;
        }
        return ret;
    }

    public int[] getMapSize() {
        int[] ret = new int[columnMap.size()];
        for (cybTableColumn c : columnMap) {
            ret[c.pos] = c.size;
        }
        return ret;
    }

    public String[] getMapAlign() {
        String[] ret = new String[columnMap.size()];
        for (cybTableColumn c : columnMap) {
            ret[c.pos] = c.align;
        }
        return ret;
    }

    public int[] getMapPosition() {
        int[] ret = new int[columnMap.size()];
        for (cybTableColumn c : columnMap) {
            ret[c.pos] = c.pos;
        }
        return ret;
    }

    /**
     * First descriptor whose name equals the given one, or null when none matches.
     */
    public cybTableColumn getPosFromName(String name) {
        for (cybTableColumn col : columnMap) {
            if (col.name.equals(name)) {
                return col;
            }
        }
        return null;
    }

    /**
     * First descriptor with the given position, or null when none matches.
     */
    public cybTableColumn getPosFromTable(int pos) {
        for (cybTableColumn col : columnMap) {
            if (col.pos == pos) {
                return col;
            }
        }
        return null;
    }

    public JScrollPane GetScrollPane() {
        // The table's parent is the viewport and the viewport's parent the scroll pane; outside a
        // scroll pane this cast or a null parent throws.
        return ((JScrollPane) getParent().getParent());
    }

    public void SetBorder() {
        this.GetScrollPane().setBorder(bord);
    }

    public void setID(String id) {
        ID = id;
    }

    public String getID() {
        return ID;
    }

    public void setRadius(int r) {
        // Only bord is rebuilt; the new radius shows once SetBorder or roundedBorded installs the
        // border again.
        radius = r;
        bord = new RoundedBorder(radius);
    }

    public int getRadius() {
        return radius;
    }

    public void roundedBorded(boolean b) {
        if (b) {
            this.setBorder(bord);
        } else {
            this.setBorder(null);
        }
        isRoundedBorded = b;
    }

    @Override
    public void setEnabled(boolean b) {
        // A running edit is stopped first, so the editor's value reaches the model before the
        // table changes state.
        if (isEditing()) {
            getCellEditor().stopCellEditing();
        }
        if (b) {
            // This background is overwritten after super.setEnabled: the final colour is white
            // when enabled and defaultBackground when disabled.
            this.setBackground(Color.WHITE);
        } else {
            this.setBackground(this.getParent().getBackground());
        }
        super.setEnabled(b);
        if (b) {
            this.setBackground(Color.white);
            this.GetScrollPane().setBackground(Color.white);
        } else {
            this.setBackground(defaultBackground);
            this.GetScrollPane().setBackground(defaultBackground);
        }
        // Toolbar buttons are matched by component name: move and delete follow the table and
        // insert button, undo is their inverse, and edit needs a selected row that isRowEmpty does
        // not report as empty.
        if (toolBar != null) {
            for (Component c : toolBar.getComponents()) {
                if (c instanceof JButton) {
                    if (c.getName().equals("but_su") || c.getName().equals("but_giu") || c.getName().equals("but_delete")) {
                        ((JButton) c).setEnabled(isEnabled() && insertButton.isEnabled());
                    } else if (c.getName().equals("but_undo")) {
                        ((JButton) c).setEnabled(!isEnabled() && insertButton.isEnabled());
                    } else if (c.getName().equals("but_edit")) {
                        ((JButton) c).setEnabled(this.getSelectedRow() > -1 && !this.isRowEmpty(this.getSelectedRow()));
                    }
                }
            }
        }
    }

    @Override
    public void setEnabledInNavigating(boolean b) {
        enabledInNavigating = b;
    }

    @Override
    public boolean getEnabledInNavigating() {
        return enabledInNavigating;
    }

    @Override
    public void setEnabledInEditing(boolean b) {
        enabledInEditing = b;
    }

    @Override
    public boolean getEnabledInEditing() {
        return enabledInEditing;
    }

    public void setFakeDisabled(boolean b) {
        FakeDisabled = b;
    }

    public boolean getFakeDisabled() {
        return FakeDisabled;
    }

    @Override
    public void setEnabledInSearching(boolean b) {
        enabledInSearching = b;
    }

    @Override
    public boolean getEnabledInSearching() {
        return enabledInSearching;
    }

    /**
     * The same editor instance serves every column.
     */
    public void setAllColumnsCellEditor(TableCellEditor cellEditor) {
        for (int i = 0; i < this.getColumnCount(); i++) {
            this.getColumnModel().getColumn(i).setCellEditor(cellEditor);
        }
    }

    /**
     * cellEditors needs at least one entry per column, matched by position.
     */
    public void setAllColumnsCellEditors(TableCellEditor[] cellEditors) {
        for (int i = 0; i < this.getColumnCount(); i++) {
            this.getColumnModel().getColumn(i).setCellEditor(cellEditors[i]);
        }
    }

    /**
     * Cells are blanked first, then rows are removed from the last to the first so that the
     * indices still to be removed do not shift. Any exception, such as one from an empty table, is
     * swallowed.
     */
    public void removeRows() {
        try {
            cleanTable();
            for (int i = this.getRowCount() - 1; i >= 0; i--) {
                removeRow(i);
            }
        } catch (Exception e) {
            // La table e' vuota!
        }
    }

    public void cleanTable() {
        try {
            // JTable.setValueAt writes through to the model without checking editability, so
            // read-only cells are blanked too.
            for (int i = 0; i < this.getRowCount(); i++) {
                for (int j = 0; j < this.getColumnCount(); j++) {
                    this.setValueAt("", i, j);
                }
            }
        } catch (Exception e) {
            // La tabbella è vuota
        }
    }

    @Override
    public void setErrors(boolean b) {
    }

    /**
     * The model reports the given class and editability per column; both arrays are kept by
     * reference, so changing canEdits later changes which cells are editable. setModel then picks
     * a row sorter and SetBorder needs the scroll pane.
     */
    public void ImpostaModel(Object obj[][], String colonne[], final Class[] type, final boolean canEdits[]) {
        model = new DefaultTableModel(obj, colonne) {
            Class[] types = type;
            boolean[] canEdit = canEdits;

            public Class getColumnClass(int columnIndex) {
                return types[columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit[columnIndex];
            }
        };
        this.setModel(model);
        this.SetBorder();
    }

    /**
     * Each column gets equal preferred, minimum and maximum width, which fixes it at that size;
     * dimensioni must not have more entries than there are columns.
     */
    public void ImpostaModel(Object obj[][], String colonne[], Class[] type, boolean canEdits[], int dimensioni[]) {
        ImpostaModel(obj, colonne, type, canEdits);
        for (int i = 0; i < dimensioni.length; i++) {
            this.getColumnModel().getColumn(i).setPreferredWidth(dimensioni[i]);
            this.getColumnModel().getColumn(i).setMinWidth(dimensioni[i]);
            this.getColumnModel().getColumn(i).setMaxWidth(dimensioni[i]);
        }
        // Installs a fresh navigation key listener in place of the previous one.
        FocusCelle(canEdits);
    }

    /**
     * Columns are fixed first, then every column whose flag is false gets an unlimited maximum
     * again. Example: widths {50, 80} with flags {true, false} leave column 0 fixed at 50 and
     * column 1 at least 80 wide.
     */
    public void ImpostaModel(Object obj[][], String colonne[], Class[] type, boolean canEdits[], int dimensioni[], boolean colonne_non_ridimensionabili[]) {
        ImpostaModel(obj, colonne, type, canEdits, dimensioni);
        for (int i = 0; i < colonne_non_ridimensionabili.length; i++) {
            if (colonne_non_ridimensionabili[i] != true) {
                this.getColumnModel().getColumn(i).setMaxWidth(Integer.MAX_VALUE);
            }
        }
    }

    /**
     * Rows listed in rowNoEdit are read-only in every column; other cells follow canEdit. JTable
     * passes model row indices here, so rowNoEdit holds model rows.
     */
    public void ImpostaModelSpecial(Vector obj, Vector colonne, final Class[] type, final boolean canEdits[], final int rowNoEdit[]) {
        model = new DefaultTableModel(obj, colonne) {
            Class[] types = type;
            boolean[] canEdit = canEdits;

            public Class getColumnClass(int columnIndex) {
                return types[columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                if (canEdit[columnIndex]) {
                    if (rowNoEdit != null) {
                        for (int i = 0; i < rowNoEdit.length; i++) {
                            if (rowIndex == rowNoEdit[i]) {
                                return false;
                            }
                        }
                        return true;
                    } else {
                        return true;
                    }
                } else {
                    return false;
                }
            }
        };
        this.setModel(model);
        this.SetBorder();
    }

    /**
     * Only the cell in column colonnaVoluta is locked for the rows in rowNoEdit; other columns of
     * those rows follow canEdit.
     */
    public void ImpostaModelSpecial(Vector obj, Vector colonne, final Class[] type, final boolean[] canEdits, final int[] rowNoEdit, final int colonnaVoluta) {
        model = new DefaultTableModel(obj, colonne) {
            Class[] types = type;
            boolean[] canEdit = canEdits;

            public Class getColumnClass(int columnIndex) {
                return types[columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                if (canEdit[columnIndex]) {
                    if (rowNoEdit != null) {
                        for (int i = 0; i < rowNoEdit.length; i++) {
                            if (rowIndex == rowNoEdit[i] && columnIndex == colonnaVoluta) {
                                return false;
                            }
                        }
                        return true;
                    } else {
                        return true;
                    }
                } else {
                    return false;
                }
            }
        };
        this.setModel(model);
        this.SetBorder();
    }

    /**
     * colonnaVoluta[j] is locked for each row listed in rowNoEdit[j], and -1 entries are skipped
     * as padding. Example: colonnaVoluta {2, 4} with rowNoEdit {{0, -1}, {3, 5}} locks cells
     * (0,2), (3,4) and (5,4). rowNoEdit needs one inner array per entry of colonnaVoluta.
     */
    public void ImpostaModelSpecial(Vector obj, Vector colonne, final Class[] type, final boolean[] canEdits, final int[][] rowNoEdit, final int[] colonnaVoluta) {
        model = new DefaultTableModel(obj, colonne) {
            Class[] types = type;
            boolean[] canEdit = canEdits;

            public Class getColumnClass(int columnIndex) {
                return types[columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                if (canEdit[columnIndex]) {
                    if (rowNoEdit != null) {
                        for (int j = 0; j < colonnaVoluta.length; j++) {
                            for (int i = 0; i < rowNoEdit[j].length; i++) {
                                if (rowNoEdit[j][i] != -1) {
                                    if (rowIndex == rowNoEdit[j][i] && columnIndex == colonnaVoluta[j]) {
                                        return false;
                                    }
                                }
                            }
                        }
                        return true;
                    } else {
                        return true;
                    }
                } else {
                    return false;
                }
            }
        };
        this.setModel(model);
        this.SetBorder();
    }

    /**
     * Array-based twin of the Vector version: rows in rowNoEdit are read-only in every column.
     */
    public void ImpostaModelSpecial(Object obj[][], String colonne[], final Class[] type, final boolean canEdits[], final int rowNoEdit[]) {
        model = new DefaultTableModel(obj, colonne) {
            Class[] types = type;
            boolean[] canEdit = canEdits;

            public Class getColumnClass(int columnIndex) {
                return types[columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                if (canEdit[columnIndex]) {
                    if (rowNoEdit != null) {
                        for (int i = 0; i < rowNoEdit.length; i++) {
                            if (rowIndex == rowNoEdit[i]) {
                                return false;
                            }
                        }
                        return true;
                    } else {
                        return true;
                    }
                } else {
                    return false;
                }
            }
        };
        this.setModel(model);
        this.SetBorder();
    }

    /**
     * Cells read-only and left aligned.
     */
    public void ImpostaModelQuick(int numroRighe, int numeroColonne, Object[] rigaBaseOrd, String[] colonneDesc, int dimensioni[], JScrollPane s) {
        boolean canEdits[] = new boolean[numeroColonne];
        Arrays.fill(canEdits, false);
        String align[] = new String[numeroColonne];
        Arrays.fill(align, "L");
        ImpostaModelQuick(numroRighe, numeroColonne, rigaBaseOrd, colonneDesc, dimensioni, s, canEdits, align);
    }

    /**
     * Cells read-only with the given alignments.
     */
    public void ImpostaModelQuick(int numroRighe, int numeroColonne, Object[] rigaBaseOrd, String[] colonneDesc, int dimensioni[], JScrollPane s, String align[]) {
        boolean canEdits[] = new boolean[numeroColonne];
        Arrays.fill(canEdits, false);
        ImpostaModelQuick(numroRighe, numeroColonne, rigaBaseOrd, colonneDesc, dimensioni, s, canEdits, align);
    }

    /**
     * Given editability, every column left aligned.
     */
    public void ImpostaModelQuick(int numroRighe, int numeroColonne, Object[] rigaBaseOrd, String[] colonneDesc, int dimensioni[], JScrollPane s, boolean canEdits[]) {
        String align[] = new String[numeroColonne];
        Arrays.fill(align, "L");
        ImpostaModelQuick(numroRighe, numeroColonne, rigaBaseOrd, colonneDesc, dimensioni, s, canEdits, align);
    }

    /**
     * Builds numeroRighe copies of rigaBaseOrd with Object columns, then sets widths, navigation,
     * alignment for every column and the border, and forces a vertical scrollbar on s when one is
     * given.
     */
    public void ImpostaModelQuick(int numeroRighe, int numeroColonne, Object[] rigaBaseOrd, String[] colonneDesc, int dimensioni[], JScrollPane s, boolean canEdits[], String align[]) {
        boolean autoresizeColumn = true;
        Object obj[][] = new Object[numeroRighe][numeroColonne];
        for (int i = 0; i < numeroRighe; i++) {
            // Each slot refers to the same array; the model copies it into a separate Vector per
            // row.
            obj[i] = rigaBaseOrd;
        }
        Class[] type = new Class[numeroColonne];
        java.util.Arrays.fill(type, Object.class);
        ImpostaModel(obj, colonneDesc, type, canEdits);

        for (int i = 0; i < dimensioni.length; i++) {
            this.getColumnModel().getColumn(i).setPreferredWidth(dimensioni[i]);
            this.getColumnModel().getColumn(i).setMinWidth(dimensioni[i]);
            // autoresizeColumn is true in this method, so only columns of width 0 or 20 get a
            // fixed maximum; the rest may grow past their width.
            if (autoresizeColumn == false) {
                this.getColumnModel().getColumn(i).setMaxWidth(dimensioni[i]);
            } else if (dimensioni[i] == 0 || dimensioni[i] == 20) {
                this.getColumnModel().getColumn(i).setMaxWidth(dimensioni[i]);
            }
        }
        FocusCelle(canEdits);
        int[] nrcol = new int[numeroColonne];
        for (int i = 0; i < numeroColonne; i++) {
            nrcol[i] = i;
        }
        this.ImpostaAlign(nrcol, align);
        this.SetBorder();
        if (s != null) {
            s.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        }
    }

    /**
     * With autoresizeColumn false every column is fixed at its width; with true only widths 0 and
     * 20 are fixed and the others keep that width as their minimum.
     */
    public void ImpostaModel(Object obj[][], String colonne[], Class[] type, boolean canEdits[], int dimensioni[], boolean autoresizeColumn) {
        ImpostaModel(obj, colonne, type, canEdits);
        for (int i = 0; i < dimensioni.length; i++) {
            this.getColumnModel().getColumn(i).setPreferredWidth(dimensioni[i]);
            this.getColumnModel().getColumn(i).setMinWidth(dimensioni[i]);
            if (autoresizeColumn == false) {
                this.getColumnModel().getColumn(i).setMaxWidth(dimensioni[i]);
            } else if (dimensioni[i] == 0 || dimensioni[i] == 20) {
                this.getColumnModel().getColumn(i).setMaxWidth(dimensioni[i]);
            }
        }
        FocusCelle(canEdits);
    }

    /**
     * Remembers the widths in dimensioniDate for doLayout and ResizeActionPerformed. Example:
     * widths {0, 20, 100, 150}, autoresize true, setMinValue false: columns 0 and 1 are fixed at 0
     * and 20, columns 2 and 3 get only preferred widths, and the table width becomes 270.
     */
    public void ImpostaModel(Object obj[][], String colonne[], Class[] type, boolean canEdits[], int dimensioni[], boolean autoresizeColumn, boolean setMinValue) {
        dimensioniDate = dimensioni;
        ImpostaModel(obj, colonne, type, canEdits);
        for (int i = 0; i < dimensioni.length; i++) {
            this.getColumnModel().getColumn(i).setPreferredWidth(dimensioni[i]);
            if (autoresizeColumn == false) {
                this.getColumnModel().getColumn(i).setMaxWidth(dimensioni[i]);
            } else if (dimensioni[i] == cybTable.DIMENSIONI_COLONNA_NASCOSTA || dimensioni[i] == cybTable.DIMENSIONI_COLONNA_IMMAGINE) {
                this.getColumnModel().getColumn(i).setMaxWidth(dimensioni[i]);
            }
            if (setMinValue) {
                this.getColumnModel().getColumn(i).setMinWidth(dimensioni[i]);
                if (dimensioni[i] == cybTable.DIMENSIONI_COLONNA_NASCOSTA || dimensioni[i] == cybTable.DIMENSIONI_COLONNA_IMMAGINE) {
                    this.getColumnModel().getColumn(i).setMaxWidth(dimensioni[i]);
                }
            } else {
                if (dimensioni[i] == cybTable.DIMENSIONI_COLONNA_NASCOSTA || dimensioni[i] == cybTable.DIMENSIONI_COLONNA_IMMAGINE) {
                    this.getColumnModel().getColumn(i).setMinWidth(dimensioni[i]);
                }
            }
        }
        FocusCelle(canEdits);
        

        int dimensione=0;
        // dimensioni needs one entry per column here, since the sum loops over getColumnCount.
        for(int i=0;i<this.getColumnCount();i++){
            dimensione=dimensione+dimensioni[i];
        }
        Dimension c=this.getSize();
        c.setSize(dimensione, this.getPreferredSize().getHeight());
        this.setSize(c);
            
    }
    
    /**
     * When a last column is active it is marked as the header's resizing column and widened then
     * narrowed by one pixel, leaving its width unchanged while doLayout sees a resizing column;
     * the mark stays set afterwards. Otherwise a plain layout runs.
     */
    public void tryRersize(){
        if (lastColumn != -1 && isActiveAutoResizeLastColumn) {
            TableColumn last = this.getColumnModel().getColumn(lastColumn);
            this.tableHeader.setResizingColumn(last);
            last.setWidth(last.getWidth() + 1);
            this.tableHeader.setResizingColumn(last);
            last.setWidth(last.getWidth() - 1);
        }else{
            this.doLayout();
        }
    }

    /**
     * Runs its own path only while the header reports a column being dragged and a last column is
     * active; otherwise JTable lays out as usual. delta is the table width minus the total column
     * width, so a positive value is spare space and a negative value is overflow.
     */
    public void doLayout() {
        if (this.tableHeader != null && this.tableHeader.getResizingColumn() != null && lastColumn != -1 && isActiveAutoResizeLastColumn) {
            TableColumnModel tcm = this.getColumnModel();
            int delta = this.getSize().width - tcm.getTotalColumnWidth();
            TableColumn last = tcm.getColumn(lastColumn);
            TableColumn newLast = null;

            // se ridimensiono colonne sopra a quella in focus: inizio
            int colonnaDaRidimensionare = -1;
            // Overflow with the last column already at its minimum: the search goes leftwards from
            // lastColumn to just right of the dragged column and takes the first column still
            // above its minimum to shrink instead.
            if (delta < 0) {
                if (last.getWidth() == last.getMinWidth() && colonnaDaRidimensionare == -1) {
                    colonnaDaRidimensionare = -1;
                    int colonnaPartenza = this.tableHeader.getColumnModel().getColumnIndex(this.tableHeader.getResizingColumn().getIdentifier());

                    for (int i = lastColumn; i > colonnaPartenza && colonnaDaRidimensionare == -1; i--) {
                        TableColumn colonna = this.tableHeader.getColumnModel().getColumn(i);
                        int spazio = colonna.getWidth();
                        int spazioMinimo = colonna.getMinWidth();
                        if (spazio > spazioMinimo) {
                            colonnaDaRidimensionare = i;
                        }
                    }

                    if (colonnaDaRidimensionare != -1) {
                        last = this.tableHeader.getColumnModel().getColumn(colonnaDaRidimensionare);
                    }
                }
            }
            // se ridimensiono colonne prima di quella in focus
            if (delta > 0) {
                colonnaDaRidimensionare = -1;
                int colonnaPartenza = this.tableHeader.getColumnModel().getColumnIndex(this.tableHeader.getResizingColumn().getIdentifier());

                for (int i = colonnaPartenza; i < lastColumn && colonnaDaRidimensionare == -1; i++) {
                    TableColumn colonna = this.tableHeader.getColumnModel().getColumn(i);
                    int spazio = colonna.getWidth();
                    int spazioRichiesto = dimensioniDate[i];

                    if (spazio < spazioRichiesto) {
                        colonnaDaRidimensionare = i;
                    }
                }
                if (colonnaDaRidimensionare != -1) {
                    last = this.tableHeader.getColumnModel().getColumn(colonnaDaRidimensionare);
                }
                TableColumn ultimaColonna = this.tableHeader.getColumnModel().getColumn(lastColumn);

                // When the last column has a bounded maximum and already sits at it, the space
                // goes to newLast, the first column leftwards from lastColumn that can still grow.
                if (ultimaColonna.getMaxWidth() != Integer.MAX_VALUE) {
                    if (ultimaColonna.getWidth() == ultimaColonna.getMaxWidth()) {
                        for (int i = lastColumn; i > colonnaPartenza && newLast == null; i--) {
                            TableColumn colonna = this.tableHeader.getColumnModel().getColumn(i);
                            if (colonna.getMaxWidth() > colonna.getWidth()) {
                                newLast = this.tableHeader.getColumnModel().getColumn(i);
                            }
                        }
                    }
                }
            }

            // When the chosen column is the dragged one, it gives up delta and lastColumn gains
            // it; the addition below restores the dragged column, so the spare space ends on
            // lastColumn.
            if (last.getIdentifier().equals(this.tableHeader.getResizingColumn().getIdentifier()) && delta > 0) {
                last.setWidth(last.getWidth() - delta);
                tcm.getColumn(lastColumn).setWidth(tcm.getColumn(lastColumn).getWidth() + delta);

            }
            if (newLast != null) {
                // The dragged column is set to the chosen column's width minus delta and newLast
                // takes the delta.
                this.tableHeader.getResizingColumn().setWidth(last.getWidth() - delta);
                newLast.setWidth(newLast.getWidth() + delta);
            } else {
                // Example: table width 500 and total column width 480 give delta 20, so the chosen
                // column grows by 20 pixels.
                last.setWidth(last.getWidth() + delta);
            }
            super.doLayout();
        } else {
            super.doLayout();
        }
    }

    /**
     * Rows in rownoEdit read-only, widths applied with the same rule as the six-argument
     * ImpostaModel.
     */
    public void ImpostaModelSpecial(Object obj[][], String colonne[], Class[] type, boolean canEdits[], int dimensioni[], boolean autoresizeColumn, int rownoEdit[]) {
        ImpostaModelSpecial(obj, colonne, type, canEdits, rownoEdit);
        for (int i = 0; i < dimensioni.length; i++) {
            this.getColumnModel().getColumn(i).setPreferredWidth(dimensioni[i]);
            this.getColumnModel().getColumn(i).setMinWidth(dimensioni[i]);
            if (autoresizeColumn == false) {
                this.getColumnModel().getColumn(i).setMaxWidth(dimensioni[i]);
            } else if (dimensioni[i] == 0 || dimensioni[i] == 20) {
                this.getColumnModel().getColumn(i).setMaxWidth(dimensioni[i]);
            }
        }
        FocusCelle(canEdits);
    }

    /**
     * Vector twin of the previous method.
     */
    public void ImpostaModelSpecial(Vector obj, Vector colonne, Class[] type, boolean canEdits[], int dimensioni[], boolean autoresizeColumn, int rownoEdit[]) {
        ImpostaModelSpecial(obj, colonne, type, canEdits, rownoEdit);
        for (int i = 0; i < dimensioni.length; i++) {
            this.getColumnModel().getColumn(i).setPreferredWidth(dimensioni[i]);
            this.getColumnModel().getColumn(i).setMinWidth(dimensioni[i]);
            if (autoresizeColumn == false) {
                this.getColumnModel().getColumn(i).setMaxWidth(dimensioni[i]);
            } else if (dimensioni[i] == 0 || dimensioni[i] == 20) {
                this.getColumnModel().getColumn(i).setMaxWidth(dimensioni[i]);
            }
        }
        FocusCelle(canEdits);
    }

    /**
     * Per-cell locking on one column; with setMinWidth false only width 0 and 20 columns get a
     * fixed minimum.
     */
    public void ImpostaModelSpecial(Vector obj, Vector colonne, Class[] type, boolean canEdits[], int dimensioni[], boolean autoresizeColumn, int rownoEdit[], int colonnaVoluta, boolean setMinWidth) {
        ImpostaModelSpecial(obj, colonne, type, canEdits, rownoEdit, colonnaVoluta);
        for (int i = 0; i < dimensioni.length; i++) {
            this.getColumnModel().getColumn(i).setPreferredWidth(dimensioni[i]);
            if (setMinWidth) {
                this.getColumnModel().getColumn(i).setMinWidth(dimensioni[i]);
            } else {
                if (dimensioni[i] == cybTable.DIMENSIONI_COLONNA_NASCOSTA || dimensioni[i] == cybTable.DIMENSIONI_COLONNA_IMMAGINE) {
                    this.getColumnModel().getColumn(i).setMinWidth(dimensioni[i]);
                }
            }
            if (autoresizeColumn == false) {
                this.getColumnModel().getColumn(i).setMaxWidth(dimensioni[i]);
            } else if (dimensioni[i] == 0 || dimensioni[i] == 20) {
                this.getColumnModel().getColumn(i).setMaxWidth(dimensioni[i]);
            }
        }
        FocusCelle(canEdits);
    }

    /**
     * Per-pair locking, with widths applied as in the previous method.
     */
    public void ImpostaModelSpecial(Vector obj, Vector colonne, Class[] type, boolean canEdits[], int dimensioni[], boolean autoresizeColumn, int[][] rownoEdit, int[] colonnaVoluta, boolean setMinWidth) {
        ImpostaModelSpecial(obj, colonne, type, canEdits, rownoEdit, colonnaVoluta);
        for (int i = 0; i < dimensioni.length; i++) {
            this.getColumnModel().getColumn(i).setPreferredWidth(dimensioni[i]);
            if (setMinWidth) {
                this.getColumnModel().getColumn(i).setMinWidth(dimensioni[i]);
            } else {
                if (dimensioni[i] == cybTable.DIMENSIONI_COLONNA_NASCOSTA || dimensioni[i] == cybTable.DIMENSIONI_COLONNA_IMMAGINE) {
                    this.getColumnModel().getColumn(i).setMinWidth(dimensioni[i]);
                }
            }
            if (autoresizeColumn == false) {
                this.getColumnModel().getColumn(i).setMaxWidth(dimensioni[i]);
            } else if (dimensioni[i] == 0 || dimensioni[i] == 20) {
                this.getColumnModel().getColumn(i).setMaxWidth(dimensioni[i]);
            }
        }
        FocusCelle(canEdits);
    }

    /**
     * Rebuilds the model from the current rows with v as the new header and the widths and
     * editability from columnMap; nroColonne from SetTable sizes the arrays and the current model
     * must be a DefaultTableModel.
     */
    public void ImpostaModelSpecialMap(Vector<String> v, int[] rowNoEdit) {
        Class[] types = new Class[nroColonne];
        java.util.Arrays.fill(types, Object.class);

        int colonne[] = new int[nroColonne];
        int dimensioni[] = new int[nroColonne];
        String align[] = new String[nroColonne];
        String[] headers = new String[nroColonne];
        boolean canEdits[] = new boolean[nroColonne];
        boolean blockresize[] = new boolean[nroColonne];
        // colonna, header, canEdit, canResize
        for (cybTableColumn c : columnMap) {
            colonne[c.pos] = c.pos;
            headers[c.pos] = c.header;
            canEdits[c.pos] = c.canEdit;
            blockresize[c.pos] = !c.canResize;
            dimensioni[c.pos] = c.size;
            align[c.pos] = c.align;
        }
        // The current data Vector is handed to the new model as it stands, so the rows carry over;
        // blockresize marks which columns stay fixed.
        this.ImpostaModelSpecial(((DefaultTableModel) this.getModel()).getDataVector(), v, types, canEdits, dimensioni, blockresize, rowNoEdit);
    }

    /**
     * Every column is fixed first, then each column whose maxWidth flag is false gets an unlimited
     * maximum again.
     */
    public void ImpostaModelSpecial(Vector obj, Vector colonne, Class[] type, boolean canEdits[], int dimensioni[], boolean maxWidth[], int rownoEdit[]) {
        ImpostaModelSpecial(obj, colonne, type, canEdits, rownoEdit);
        for (int i = 0; i < dimensioni.length; i++) {
            this.getColumnModel().getColumn(i).setPreferredWidth(dimensioni[i]);
            this.getColumnModel().getColumn(i).setMinWidth(dimensioni[i]);
            this.getColumnModel().getColumn(i).setMaxWidth(dimensioni[i]);
        }
        for (int i = 0; i < maxWidth.length; i++) {
            if (maxWidth[i] != true) {
                this.getColumnModel().getColumn(i).setMaxWidth(Integer.MAX_VALUE);
            }
        }
        FocusCelle(canEdits);
    }

    public void ImpostaModel(int NrRighe, String colonne[], Class[] type, boolean canEdits[], int dimensioni[]) {
        // The rows start as nulls, one column slot per width.
        Object obj[][] = new Object[NrRighe][dimensioni.length];
        ImpostaModel(obj, colonne, type, canEdits, dimensioni);
    }

    /**
     * A new renderer per listed column; align[i] applies to column colonne[i].
     */
    public void ImpostaAlign(int colonne[], String align[]) {
        for (int i = 0; i < colonne.length; i++) {
            this.getColumnModel().getColumn(colonne[i]).setCellRenderer(new cybTableCellRenderer(align[i]));
        }
    }

    public void ImpostaAlign(int colonne[], String align[], int rowDisable[]) {
        for (int i = 0; i < colonne.length; i++) {
            // rowDisable is handed to every renderer built here.
            this.getColumnModel().getColumn(colonne[i]).setCellRenderer(new cybTableCellRenderer(align[i], rowDisable));
        }
    }

    public void ImpostaColori(int colonne[], Color colori[]) {
        indiciColonneColorate = colonne;
        coloriColonneColorate = colori;
    }

    public void ImpostaNumer(int colonne[], int[] decimal) {
        this.ImpostaNumer(colonne, decimal, false);
    }
    
    /**
     * Columns stored here are reformatted by keyPressed with decimal[i] places for colonne[i]; the
     * flag turns on clearing a cell when typing starts in its text editor.
     */
    public void ImpostaNumer(int colonne[], int[] decimal, boolean table_numericHandler) {
        colonneNumber = colonne;
        colonneNumberDecimal = decimal;
        TableNumericHandler=table_numericHandler;
    }
    
    /**
     * Fixes every listed column at its width, counting from column 0.
     */
    public void ImpostaDimensioni(int dimensioni[]) {
        for (int i = 0; i < dimensioni.length; i++) {
            this.getColumnModel().getColumn(i).setPreferredWidth(dimensioni[i]);
            this.getColumnModel().getColumn(i).setMinWidth(dimensioni[i]);
            this.getColumnModel().getColumn(i).setMaxWidth(dimensioni[i]);
        }
    }

    public void ImpostaCheck(int colonne[], JCheckBox check) {
        this.ImpostaCheck(colonne, check, "");
    }

    /**
     * One check box serves as editor for every listed column, and each header shows a check image
     * with header value "true". One MouseListenerHeaderCyb is added per entry, each given the
     * whole array, and later calls add more.
     */
    public void ImpostaCheck(int colonne[], JCheckBox check, String path) {
        for (int i = 0; i < colonne.length; i++) {
            check.setBorder(null);
            check.setContentAreaFilled(false);
            check.setEnabled(true);
            this.getColumnModel().getColumn(colonne[i]).setCellEditor(new cybCellEditor(check));
            this.getColumnModel().getColumn(colonne[i]).setCellRenderer(new cybTableCellRenderer("L", true, "check_on", "check_off", path));

            TableColumn col = this.getColumnModel().getColumn(colonne[i]);
            col.setHeaderRenderer(new cybTableCellRenderer("L", true, "check_on", "check_off"));
            col.setHeaderValue("true");

            this.getTableHeader().addMouseListener(new MouseListenerHeaderCyb(this, colonne));
        }
    }

    /**
     * Each listed header becomes a cybFormLabel with the old header text stripped of HTML tags and
     * a check icon; for example "<html><b>Nome</b></html>" becomes "Nome".
     */
    public void DaSelezionare(int colonne[]) {
        for (int i = 0; i < colonne.length; i++) {
            TableColumn col = this.getColumnModel().getColumn(colonne[i]);
            
            TableCellRenderer renderer = new JComponentTableCellRenderer();
            String testo = this.getColumnModel().getColumn(colonne[i]).getHeaderValue().toString();
                      
            testo=testo.replaceAll("\\<.*?\\>","");
                      
            ImageIcon image = new ImageIcon("temp/icons/check_on.png");
            cybFormLabel lab = new cybFormLabel(testo, image, 2, true);
            
            col.setHeaderRenderer(renderer);
            col.setHeaderValue(lab);
            // The header listener is removed and added again on each pass, so one
            // CheckHeaderMouseListenerHeaderCyb remains, holding the full column array.
            if(this.listenerCheckTesto!=null){
                this.getTableHeader().removeMouseListener(this.listenerCheckTesto);
            }
            this.listenerCheckTesto=new CheckHeaderMouseListenerHeaderCyb(this, colonne);
            this.getTableHeader().addMouseListener(this.listenerCheckTesto);
        }
    }
    
    /**
     * Returns the header value itself as the painted component, so the value must be a Component
     * such as the labels set by DaSelezionare.
     */
    class JComponentTableCellRenderer implements TableCellRenderer {
        @Override
        public Component getTableCellRendererComponent(JTable table,
                Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            return (Component) value;
        }
    }
    
    /**
     * Texts of the label headers whose headerValue flag is true, in column order; headers that are
     * not cybFormLabel are skipped.
     */
    public ArrayList<String> NomeColonneSelezionate (){

        ArrayList<String> ret = new ArrayList();

            for(int i=0; i<this.getColumnCount(); i++){
                if(this.getColumnModel().getColumn(i).getHeaderValue() instanceof cybFormLabel){
                    if (((cybFormLabel)this.getColumnModel().getColumn(i).getHeaderValue()).headerValue) {
                        ret.add(((cybFormLabel)this.getColumnModel().getColumn(i).getHeaderValue()).getText());
                    }
                }
            }
        return ret;
        
    }
    
    
    /**
     * Same cell setup as ImpostaCheck, but no header mouse listener is added.
     */
    public void ImpostaCheck_righe(int colonne[], JCheckBox check) {
        for (int i = 0; i < colonne.length; i++) {
            check.setBorder(null);
            check.setContentAreaFilled(false);
            check.setEnabled(true);
            this.getColumnModel().getColumn(colonne[i]).setCellEditor(new cybCellEditor(check));
            this.getColumnModel().getColumn(colonne[i]).setCellRenderer(new cybTableCellRenderer("L", true, "check_on", "check_off"));

            TableColumn col = this.getColumnModel().getColumn(colonne[i]);
            col.setHeaderRenderer(new cybTableCellRenderer("L", true, "check_on", "check_off"));
            col.setHeaderValue("true");
        }
    }
    
    /**
     * Header renderer showing the named image, with header value "true".
     */
    public void ImpostaImageHeader(int colonne[], String image) {
        for (int i = 0; i < colonne.length; i++) {
            TableColumn col = this.getColumnModel().getColumn(colonne[i]);
            col.setHeaderRenderer(new cybTableCellRenderer("L", true, image));
            col.setHeaderValue("true");
        }
    }

    public void ImpostaCheck(int colonne[], JCheckBox check, boolean header, String align) {
        this.ImpostaCheck(colonne, check, header, align, false);
    }

    public void ImpostaCheck(int colonne[], JCheckBox check, boolean header, String align, boolean whiteforce) {
        this.ImpostaCheck(colonne, check, header, align, whiteforce, "");
    }

    /**
     * With whiteforce true the renderer receives the column array, otherwise null; the header
     * setup and its mouse listener are added only when header is true.
     */
    public void ImpostaCheck(int colonne[], JCheckBox check, boolean header, String align, boolean whiteforce, String path) {
        for (int i = 0; i < colonne.length; i++) {
            check.setBorder(null);
            check.setContentAreaFilled(false);
            check.setEnabled(true);
            this.getColumnModel().getColumn(colonne[i]).setCellEditor(new cybCellEditor(check));
            this.getColumnModel().getColumn(colonne[i]).setCellRenderer(new cybTableCellRenderer(align, true, "check_on", "check_off", whiteforce ? colonne : null, path));
            if (header) {
                TableColumn col = this.getColumnModel().getColumn(colonne[i]);
                col.setHeaderRenderer(new cybTableCellRenderer(align, true, "check_on", "check_off", path));
                col.setHeaderValue("true");

                this.getTableHeader().addMouseListener(new MouseListenerHeaderCyb(this, colonne));
            }
        }
    }

    public void ImpostaCheck(int colonne[]) {
        this.ImpostaCheck(colonne, "");
    }

    /**
     * One new check box shared by all listed columns.
     */
    public void ImpostaCheck(int colonne[], String path) {
        JCheckBox check = new JCheckBox();
        for (int i = 0; i < colonne.length; i++) {
            check.setBorder(null);
            check.setContentAreaFilled(false);
            check.setEnabled(true);
            this.getColumnModel().getColumn(colonne[i]).setCellEditor(new cybCellEditor(check));
            this.getColumnModel().getColumn(colonne[i]).setCellRenderer(new cybTableCellRenderer("L", true, "check_on", "check_off"));

            TableColumn col = this.getColumnModel().getColumn(colonne[i]);
            col.setHeaderRenderer(new cybTableCellRenderer("L", true, "check_on", "check_off"));
            col.setHeaderValue("true");

            this.getTableHeader().addMouseListener(new MouseListenerHeaderCyb(this, colonne));
        }
    }

    /**
     * Check box editor with radio images for the true and false states.
     */
    public void ImpostaRadio(int colonne[]) {
        JCheckBox check = new JCheckBox();
        for (int i = 0; i < colonne.length; i++) {
            check.setBorder(null);
            check.setContentAreaFilled(false);
            check.setEnabled(true);
            this.getColumnModel().getColumn(colonne[i]).setCellEditor(new cybCellEditor(check));
            this.getColumnModel().getColumn(colonne[i]).setCellRenderer(new cybTableCellRenderer("L", true, "radio_on_red", "radio_off"));
        }
    }

    /**
     * Check box editor with the given images for the true and false states, left aligned.
     */
    public void ImpostaImg(int colonne[], String checktrue, String checkfalse) {
        JCheckBox check = new JCheckBox();
        for (int i = 0; i < colonne.length; i++) {
            check.setBorder(null);
            check.setContentAreaFilled(false);
            check.setEnabled(true);
            this.getColumnModel().getColumn(colonne[i]).setCellEditor(new cybCellEditor(check));
            this.getColumnModel().getColumn(colonne[i]).setCellRenderer(new cybTableCellRenderer("L", true, checktrue, checkfalse));
        }
    }

    /**
     * As above with the given alignment.
     */
    public void ImpostaImg(int colonne[], String checktrue, String checkfalse, String align) {
        JCheckBox check = new JCheckBox();
        for (int i = 0; i < colonne.length; i++) {
            check.setBorder(null);
            check.setContentAreaFilled(false);
            check.setEnabled(true);
            this.getColumnModel().getColumn(colonne[i]).setCellEditor(new cybCellEditor(check));
            this.getColumnModel().getColumn(colonne[i]).setCellRenderer(new cybTableCellRenderer(align, true, checktrue, checkfalse));
        }
    }

    /**
     * icone[i] becomes the editor of column colonne[i], so the two arrays run in parallel.
     */
    public void ImpostaImgRicerca(int colonne[], JButton icone[], String checktrue, String checkfalse, String align) {
        for (int i = 0; i < colonne.length; i++) {
            icone[i].setBorder(null);
            icone[i].setContentAreaFilled(false);
            icone[i].setEnabled(true);
            this.getColumnModel().getColumn(colonne[i]).setCellEditor(new cybCellEditor(icone[i]));
            this.getColumnModel().getColumn(colonne[i]).setCellRenderer(new cybTableCellRenderer(align, true, checktrue, checkfalse));
        }
    }

    public void ImpostaRicerca(int colonne[], JButton icone[], String icon[]) {
        // The same icon is passed for both states and the check flag is false.
        this.ImpostaRicerca(colonne, icone, icon, icon, false, "");
    }
    public void ImpostaRicerca(int colonne[], JButton icone[], String iconOn[], String iconFF[]) {
        this.ImpostaRicerca(colonne, icone, iconOn, iconFF, false, "");
    }
    public void ImpostaRicerca(int colonne[], JButton icone[], String iconOn[], String iconFF[], String path) {
        this.ImpostaRicerca(colonne, icone, iconOn, iconFF, false, path);
    }    
    public void ImpostaRicerca(int colonne[], JButton icone[], String iconOn[], String iconFF[], boolean check) {
        this.ImpostaRicerca(colonne, icone, iconOn, iconFF, check, "");
    }
    /**
     * icone, iconOn and iconFF run in parallel with colonne.
     */
    public void ImpostaRicerca(int colonne[], JButton icone[], String iconOn[], String iconFF[], boolean check, String path) {
        for (int i = 0; i < colonne.length; i++) {
            icone[i].setBorder(null);
            icone[i].setContentAreaFilled(false);
            icone[i].setEnabled(true);
            this.getColumnModel().getColumn(colonne[i]).setCellEditor(new cybCellEditor(icone[i]));
            this.getColumnModel().getColumn(colonne[i]).setCellRenderer(new cybTableCellRenderer("L", check, iconOn[i], iconFF[i], path));
        }
    }

    @Override
    public void setModel(TableModel dataModel) {
        // Every setModel call, including those in aggiungiRiga and ImpostaNrRighe, picks the row
        // sorter again and so replaces a filtering sorter installed by Filtra.
        super.setModel(dataModel);

        // Search tables get cybTableRowSorterRicerca, tables built with sorter true get
        // cybTableRowSorter and the rest get none; with automatic sorter creation on, a non-search
        // table keeps what JTable made.
        if (!this.getAutoCreateRowSorter() && !sortRicerca) {
            if (!realNoSorter) {
                setRowSorter(new cybTableRowSorter(this));
            } else {
                setRowSorter(null);
            }
        }
        if (sortRicerca) {
            setRowSorter(new cybTableRowSorterRicerca(this));
        }
    }

    /**
     * Gives each listed column a panel editor holding a search text field and icona_search[i]; the
     * field is one instance shared by all panels. Example: a column with preferred width 120 gets
     * a field 95 pixels wide next to a 16 pixel icon.
     */
    public void ImpostaPanel(int colonne[], JButton icona_search[]) {
        cybTextField field_search = new cybTextField();
        field_search.setFocusableBackground(true);
        JPanel search_panel = null;
        for (int i = 0; i < colonne.length; i++) {
            icona_search[i].setBorder(null);
            icona_search[i].setContentAreaFilled(false);
            icona_search[i].setEnabled(true);

            search_panel = new JPanel();
            GroupLayout search_panelLayout = new GroupLayout(search_panel);
            search_panel.setLayout(search_panelLayout);
            search_panelLayout.setHorizontalGroup(
                    search_panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(search_panelLayout.createSequentialGroup()
                    .addComponent(field_search, GroupLayout.PREFERRED_SIZE, (this.getColumnModel().getColumn(colonne[i]).getPreferredWidth() - 25), GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(icona_search[i], GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap())
            );
            search_panelLayout.setVerticalGroup(
                    search_panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(search_panelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(field_search, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                    .addComponent(icona_search[i], GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE))
            );

            this.getColumnModel().getColumn(colonne[i]).setCellEditor(new cybCellEditor(search_panel));
        }
    }

    /**
     * obj[i] becomes the editor of column colonne[i]; an exception stops the loop at that entry
     * and is swallowed.
     */
    public void ImpostaComponenti(Object obj[], int[] colonne) {
        try {
            for (int i = 0; i < colonne.length; i++) {
                this.getColumnModel().getColumn(colonne[i]).setCellEditor(new cybCellEditor(obj[i]));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Marks the listed columns for white cells and sets FakeDisabled.
     */
    public void ImpostaProcedure(int colonne[]) {
        ImpostaColonneBianche(colonne);
        this.setFakeDisabled(true);
    }

    /**
     * Every column renderer must already be a cybTableCellRenderer, such as one set by
     * ImpostaAlign. Renderers belong to columns, so the row loop sets the same one again; with no
     * rows nothing changes.
     */
    public void ImpostaColonneBianche(int colonne[]) {
        for (int row = 0; row < this.getRowCount(); row++) {
            for (int col = 0; col < this.getColumnCount(); col++) {
                cybTableCellRenderer renderer = (cybTableCellRenderer) this.getCellRenderer(row, col);
                renderer.colonneBianche = colonne;
                this.getColumnModel().getColumn(col).setCellRenderer(renderer);
            }
        }
    }

    /**
     * Same pattern as ImpostaColonneBianche, storing per-column colour strings in the renderers.
     */
    public void ImpostaColonneColorateSempre(String[] colonne) {
        for (int row = 0; row < this.getRowCount(); row++) {
            for (int col = 0; col < this.getColumnCount(); col++) {
                cybTableCellRenderer renderer = (cybTableCellRenderer) this.getCellRenderer(row, col);
                renderer.colonneColorateSempre = colonne;
                this.getColumnModel().getColumn(col).setCellRenderer(renderer);
            }
        }
    }

    /**
     * Same pattern, storing which columns get coloured and which columns hold the colour.
     */
    public void ImpostaCelleColorate(int[] colonneDaColorare, int[] colonneConColore) {
        for (int row = 0; row < this.getRowCount(); row++) {
            for (int col = 0; col < this.getColumnCount(); col++) {
                cybTableCellRenderer renderer = (cybTableCellRenderer) this.getCellRenderer(row, col);
                renderer.colonneDaColorare = colonneDaColorare;
                renderer.colonneConColore = colonneConColore;
                this.getColumnModel().getColumn(col).setCellRenderer(renderer);
            }
        }
    }

    public void stopCellEditing() {
        if (isEditing()) {
            getCellEditor().stopCellEditing();
        }
    }

    /**
     * setEnabled(false) has already set defaultBackground; this then sets a fixed grey on the
     * table, the scroll pane and the viewport.
     */
    public void Disabilita() {
        this.setEnabled(false);
        this.setBackground(Color.decode("#F0F0F0"));
        ((JScrollPane) this.getParent().getParent()).setBackground(Color.decode("#F0F0F0"));
        this.getParent().setBackground(Color.decode("#F0F0F0"));
    }

    /**
     * As Disabilita, with white.
     */
    public void Abilita() {
        this.setEnabled(true);
        this.setBackground(Color.white);
        ((JScrollPane) this.getParent().getParent()).setBackground(Color.white);
        this.getParent().setBackground(Color.white);
    }

    /**
     * Registers the key listener of this table, in place of the one an earlier model set. It drives
     * TAB and RIGHT navigation between editable cells and formats numeric columns when the user
     * leaves them.
     */
    public void FocusCelle(boolean canEdits[]) {
        // Removing a null listener is a no-op in AWT, so the first call is fine.
        this.removeKeyListener(focusCelleListener);
        this.addKeyListener(focusCelleListener =
                new KeyListener() {
                    @Override
                    public void keyTyped(KeyEvent e) {
                    }

                    @Override
                    public void keyReleased(KeyEvent e) {
                        boolean cond=true;
                        try {
                            // Runs on release, after JTable's key bindings handled the press, so
                            // colonnaAttuale is already the column JTable moved to. Example:
                            // editable columns {1, 3}, columnsNoFocus {3}, current 2: columns 2 to
                            // 4 give no match, so the search moves to column 1 of the next row.
                            if ((e.getKeyCode() == KeyEvent.VK_RIGHT || e.getKeyCode() == KeyEvent.VK_TAB) && e.isShiftDown() == false) {
                                int colonnaAttuale = ((cybTable) e.getComponent()).getSelectedColumn();
                                if (colonnaAttuale != -1) {
                                    int j = 0;
                                    boolean ferma = false;
                                    
                                    // ferma locks in the first editable column, not listed in
                                    // columnsNoFocus, at or after the current one in the selected
                                    // row. The loop still visits every column, but later matches
                                    // are ignored.
                                    for (int i = colonnaAttuale; i <= ((cybTable) e.getComponent()).getColumnCount() - 1; i++) {
                                        cond=true;
                                        if(columnsNoFocus!=null){ 
                                            for(int kcolumnNoFocus=0; kcolumnNoFocus<columnsNoFocus.length; kcolumnNoFocus++){
                                                if(columnsNoFocus[kcolumnNoFocus]==i){
                                                    cond=false;
                                                    break;
                                                }
                                            }
                                        }
                                        if (((cybTable) e.getComponent()).isCellEditable(((cybTable) e.getComponent()).getSelectedRow(), i) && cond && ferma == false) {
                                            j = i;
                                            ferma = true;
                                        }
                                    }
                                    if (ferma == true) {
                                        ((cybTable) e.getComponent()).setColumnSelectionInterval(j, j);
                                        return;
                                    }
                                    // No eligible column remains in this row: when another row
                                    // follows, the first eligible column of that row is chosen.
                                    j = 0;
                                    ferma = false;
                                    if(((cybTable) e.getComponent()).getSelectedRow()+1!=((cybTable) e.getComponent()).getRowCount()){
                                        for (int i = 0; i <= ((cybTable) e.getComponent()).getColumnCount() - 1; i++) {
                                            cond=true;
                                            if(columnsNoFocus!=null){ 
                                                for(int kcolumnNoFocus=0; kcolumnNoFocus<columnsNoFocus.length; kcolumnNoFocus++){
                                                    if(columnsNoFocus[kcolumnNoFocus]==i){
                                                        cond=false;
                                                        break;
                                                    }
                                                }
                                            }
                                            if (((cybTable) e.getComponent()).isCellEditable(((cybTable) e.getComponent()).getSelectedRow() + 1, i) && cond && ferma == false) {
                                                j = i;
                                                ferma = true;
                                            }
                                        }
                                        if (ferma == true) {
                                            // The DOWN key goes through the platform input queue,
                                            // so the row moves after the column has been set here;
                                            // when the Robot cannot be created the catch below
                                            // ends the handler.
                                            Robot bot = new Robot();
                                            bot.keyPress(KeyEvent.VK_DOWN);
                                            bot.keyRelease(KeyEvent.VK_DOWN);
                                            ((cybTable) e.getComponent()).setColumnSelectionInterval(j, j);
                                        } else {
                                            ((cybTable) e.getComponent()).setColumnSelectionInterval(((cybTable) e.getComponent()).getColumnCount()-1,((cybTable) e.getComponent()).getColumnCount()-1);
                                        }
                                        return;
                                    } else {
                                        //Go to the next focusable component in TAB order
                                        Component toFocus = preNextFocusHelper();
                                        boolean bool=false;
                                        if(toFocus instanceof JPanel){
                                            if(((JPanel)toFocus).getComponent(0) instanceof JTextField){
                                                if("DATA".equals(((JTextField)((JPanel)toFocus).getComponent(0)).getName()) || "COMBO".equals(((JTextField)((JPanel)toFocus).getComponent(0)).getName())){
                                                    ((JTextField)((JPanel)toFocus).getComponent(0)).requestFocusInWindow();
                                                    bool=true;
                                                }
                                            }
                                        }
                                        if(toFocus instanceof cybTable && ((cybTable)toFocus).getRowCount()>0){
                                            ((cybTable)toFocus).setColumnSelectionInterval(0, 0);
                                            ((cybTable)toFocus).setRowSelectionInterval(0, 0);
                                        }
                                        if(bool==false){
                                            toFocus.requestFocusInWindow();
                                        }
                                        return;
                                    }
                                }
                                // With no selected column, row 0 is selected and then its first
                                // eligible column; k stays 0 when none qualifies.
                                if (((cybTable) e.getComponent()).getRowCount() == 0) return;
                                ((cybTable) e.getComponent()).setRowSelectionInterval(0, 0);

                                boolean ferma = false;
                                int k = 0;
                                for (int i = 0; i <= ((cybTable) e.getComponent()).getColumnCount() - 1; i++) {
                                    cond=true;
                                    if(columnsNoFocus!=null){ 
                                        for(int kcolumnNoFocus=0; kcolumnNoFocus<columnsNoFocus.length; kcolumnNoFocus++){
                                            if(columnsNoFocus[kcolumnNoFocus]==i){
                                                cond=false;
                                                break;
                                            }
                                        }
                                    }
                                    if (((cybTable) e.getComponent()).isCellEditable(((cybTable) e.getComponent()).getSelectedRow(), i) && cond && ferma == false) {

                                        k = i;
                                        ferma = true;
                                    }
                                }
                                ((cybTable) e.getComponent()).setColumnSelectionInterval(k, k);
                                return;
                            } else if ((e.getKeyCode() == KeyEvent.VK_RIGHT || e.getKeyCode() == KeyEvent.VK_TAB) && e.isShiftDown() == true) {
                                int colonnaAttuale = ((cybTable) e.getComponent()).getSelectedColumn();
                                if (colonnaAttuale != -1) {
                                    int j = 0;
                                    boolean ferma = false;
                                    for (int i = colonnaAttuale; i >= 0; i--) {
                                        cond=true;
                                        if(columnsNoFocus!=null){ 
                                            for(int kcolumnNoFocus=0; kcolumnNoFocus<columnsNoFocus.length; kcolumnNoFocus++){
                                                if(columnsNoFocus[kcolumnNoFocus]==i){
                                                    cond=false;
                                                    break;
                                                }
                                            }
                                        }
                                        if (((cybTable) e.getComponent()).isCellEditable(((cybTable) e.getComponent()).getSelectedRow(), i) && cond && ferma == false) {
                                            // JTable wraps Shift+TAB from the first cell to the
                                            // bottom-right one, so matches are refused on that
                                            // cell and the code below moves focus out of the table
                                            // backwards instead.
                                            if (colonnaAttuale != ((cybTable) e.getComponent()).getColumnCount() - 1 || ((cybTable) e.getComponent()).getSelectedRow() != ((cybTable) e.getComponent()).getRowCount() - 1) {
                                                j = i;
                                                ferma = true;
                                            }
                                        }
                                    }
                                    if (ferma == true) {
                                        ((cybTable) e.getComponent()).setColumnSelectionInterval(j, j);
                                        return;
                                    }
                                    if (colonnaAttuale == ((cybTable) e.getComponent()).getColumnCount() - 1 && ((cybTable) e.getComponent()).getSelectedRow() == ((cybTable) e.getComponent()).getRowCount() - 1) {
                                        boolean bool = false;
                                        //Go to the previous component in TAB order
                                        Component toFocus = transferFocusBackwardTAB();
                                        if(toFocus instanceof JPanel){
                                            if(((JPanel)toFocus).getComponent(0) instanceof JTextField){
                                                if("DATA".equals(((JTextField)((JPanel)toFocus).getComponent(0)).getName()) || "COMBO".equals(((JTextField)((JPanel)toFocus).getComponent(0)).getName())){
                                                    ((JTextField)((JPanel)toFocus).getComponent(0)).requestFocusInWindow();
                                                    bool=true;
                                                }
                                            }
                                        }
                                        if(bool==false){
                                            toFocus.requestFocusInWindow();
                                        }
                                        ((cybTable) e.getComponent()).setRowSelectionInterval(0, 0);
                                        return;
                                    }
                                    // No match to the left: the rightmost eligible column of the
                                    // previous row is chosen and a synthetic UP key moves the row.
                                    j = 0;
                                    ferma = false;
                                    for (int i = ((cybTable) e.getComponent()).getColumnCount() - 1; i >= 0; i--) {
                                        cond=true;
                                        if(columnsNoFocus!=null){ 
                                            for(int kcolumnNoFocus=0; kcolumnNoFocus<columnsNoFocus.length; kcolumnNoFocus++){
                                                if(columnsNoFocus[kcolumnNoFocus]==i){
                                                    cond=false;
                                                    break;
                                                }
                                            }
                                        }
                                        if (((cybTable) e.getComponent()).isCellEditable(((cybTable) e.getComponent()).getSelectedRow() - 1, i) && cond && ferma == false) {
                                            j = i;
                                            ferma = true;
                                        }
                                    }
                                    if (ferma == true) {
                                        Robot bot = new Robot();
                                        bot.keyPress(KeyEvent.VK_UP);
                                        bot.keyRelease(KeyEvent.VK_UP);
                                        ((cybTable) e.getComponent()).setColumnSelectionInterval(j, j);
                                    }
                                    return;
                                }
                            }
                        } catch (Exception ex) {
                        }
                    }

                    @Override
                    public void keyPressed(KeyEvent e) {
                        // Only when the selected cell's editor is a cybCellEditor holding a
                        // cybTextField with a table container and the field text differs from the
                        // stored value, a digit or backspace blanks the stored value.
                        if(TableNumericHandler){
                            int colon=((cybTable) e.getComponent()).getSelectedColumn();
                            int riga=((cybTable) e.getComponent()).getSelectedRow();
                            TableCellEditor celledit=((cybTable) e.getComponent()).getCellEditor(riga, colon);
                            if(celledit instanceof cybCellEditor){
                                Object editorComponent=((cybCellEditor)celledit).component;
                                if(editorComponent instanceof cybTextField){
                                    if(((cybTextField)editorComponent).getTableContainer()!=null){
                                        if(!((cybTable) e.getComponent()).getValueAt(riga, colon).toString().equals(((cybTextField)editorComponent).getText())){
                                            if(cybArr.in_array(new int[]{KeyEvent.VK_NUMPAD0, KeyEvent.VK_NUMPAD1, KeyEvent.VK_NUMPAD2, KeyEvent.VK_NUMPAD3, KeyEvent.VK_NUMPAD4, KeyEvent.VK_NUMPAD5, KeyEvent.VK_NUMPAD6, KeyEvent.VK_NUMPAD7, KeyEvent.VK_NUMPAD8, KeyEvent.VK_NUMPAD9,
                                                KeyEvent.VK_0, KeyEvent.VK_1, KeyEvent.VK_2, KeyEvent.VK_3, KeyEvent.VK_4, KeyEvent.VK_5, KeyEvent.VK_6, KeyEvent.VK_7, KeyEvent.VK_8, KeyEvent.VK_9,
                                                KeyEvent.VK_BACK_SPACE}, 
                                                e.getKeyCode())){
                                            ((cybTable) e.getComponent()).setValueAt("", riga, colon);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Any key pressed with Shift held asks for focus back on the table.
                        if (e.isShiftDown() == true) {
                            ((cybTable) e.getComponent()).requestFocusInWindow();
                        }

                        // Key listeners run before JTable's key bindings, so on a navigation key r
                        // and c are still the cell being left. Editing is stopped first so the
                        // typed text is in the model, then a non-empty value in an editable
                        // numeric column is reformatted.
                        if (colonneNumber != null) {
                            for (int i = 0; i < colonneNumber.length; i++) {
                                int r = ((cybTable) e.getComponent()).getSelectedRow();
                                int c = ((cybTable) e.getComponent()).getSelectedColumn();
                                if (c == colonneNumber[i] && cybArr.in_array(new int[]{KeyEvent.VK_TAB, KeyEvent.VK_UP, KeyEvent.VK_DOWN, KeyEvent.VK_LEFT, KeyEvent.VK_RIGHT, KeyEvent.VK_ESCAPE, KeyEvent.VK_ENTER}, e.getKeyCode())) {
                                    ((cybTable) e.getComponent()).stopCellEditing();
                                    if (((cybTable) e.getComponent()).isCellEditable(r, c) == true) {
                                        if (!((cybTable) e.getComponent()).getValueAt(r, colonneNumber[i]).toString().isEmpty()) {
                                            String valoreNuovo = "";
                                            String valoreTable = ((cybTable) e.getComponent()).getValueAt(r, c).toString();
                                            // Text that parses as a float is formatted with the
                                            // column's decimals, falling back to evalNum if
                                            // formatting throws NumberFormatException. Other text
                                            // goes through evalNum and then formatting, and any
                                            // failure there stores "0" formatted with the same
                                            // decimals.
                                            try {
                                                Float.parseFloat(valoreTable);
                                                try {
                                                    valoreNuovo = cybStr.formatNum(valoreTable, colonneNumberDecimal[i], true);
                                                } catch (NumberFormatException nfe) {
                                                     valoreNuovo = cybStr.evalNum(valoreTable);
                                                }
                                            } catch (NumberFormatException ey) {
                                                try {
                                                    valoreNuovo = cybStr.formatNum(cybStr.evalNum(valoreTable), colonneNumberDecimal[i], true);
                                                } catch (Exception ex) {
                                                    valoreNuovo = cybStr.formatNum("0", colonneNumberDecimal[i], true);
                                                }
                                            }
                                            ((cybTable) e.getComponent()).setValueAt(valoreNuovo, r, c);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
        );
    }

    /**
     * Climbs to the nearest focus cycle root that is showing, focusable and enabled, then returns
     * the component its policy places after this table, or the policy's default component; null
     * when no root is found. Focus itself is not moved.
     */
    public java.awt.Component preNextFocusHelper() {
        Container rootAncestor = getFocusCycleRootAncestor();
        Component comp = this;
        while (rootAncestor != null
                && (!rootAncestor.isShowing()
                || !rootAncestor.isFocusable()
                || !rootAncestor.isEnabled())) {
            comp = rootAncestor;
            rootAncestor = comp.getFocusCycleRootAncestor();
        }
        if (rootAncestor != null) {
            FocusTraversalPolicy policy = rootAncestor.getFocusTraversalPolicy();
            Component toFocus = policy.getComponentAfter(rootAncestor, comp);
            if (toFocus == null) {
                toFocus = policy.getDefaultComponent(rootAncestor);
            }
            return toFocus;
        }
        return null;
    }
    
    /**
     * Same climb as preNextFocusHelper, returning the component before this table; focus itself is
     * not moved.
     */
    public java.awt.Component transferFocusBackwardTAB() {
        Container rootAncestor = getFocusCycleRootAncestor();
        Component comp = this;
        while (rootAncestor != null
                && (!rootAncestor.isShowing()
                || !rootAncestor.isFocusable()
                || !rootAncestor.isEnabled())) {
            comp = rootAncestor;
            rootAncestor = comp.getFocusCycleRootAncestor();
        }
        if (rootAncestor != null) {
            FocusTraversalPolicy policy = rootAncestor.getFocusTraversalPolicy();
            Component toFocus = policy.getComponentBefore(rootAncestor, comp);
            if (toFocus == null) {
                toFocus = policy.getDefaultComponent(rootAncestor);
            }
            return toFocus;
        }
        return null;
    }

    //Crea un numero di righe uguale al nroRighe e con valori uguali a rigaBase
    public void ImpostaNrRighe() {
        if (nroRighe > 0 && rigaBase != null) {
            ImpostaNrRighe(nroRighe, rigaBase);
        }
    }

    /**
     * Blanks and removes every row, then adds righe copies of obj to model; each addition calls
     * setModel again, which reinstalls the row sorter. model must already be set by a
     * model-building method.
     */
    public void ImpostaNrRighe(int righe, Object obj[]) {
        this.cleanTable();
        this.removeRows();

        for (int i = 1; i <= righe; i++) {
            model.addRow(obj);
            this.setModel(model);
            this.revalidate();
            this.repaint();
        }
    }

    /**
     * Turns column 0 into a check box column.
     */
    public void ImpostaTabellaCheck() {
        JCheckBox check = new JCheckBox();
        check.setBorder(null);
        check.setContentAreaFilled(false);
        check.setEnabled(true);
        this.getColumnModel().getColumn(0).setCellEditor(new cybCellEditor(check));
        this.getColumnModel().getColumn(0).setCellRenderer(new cybTableCellRenderer("L", true, "check_on", "check_off"));

    }

    /**
     * Follows JTable's editCellAt steps, but first sets how many clicks a cybCellEditor needs
     * before its isCellEditable is asked: check boxes and buttons need one, other components two
     * on the first request for a cell and one on a repeat request for the same cell.
     */
    public boolean editCellAt(int row, int column, java.util.EventObject e) {
        // A running edit that refuses to stop blocks the new one.
        if (cellEditor != null && !cellEditor.stopCellEditing()) {
            return false;
        }

        if (row < 0 || row >= getRowCount()
                || column < 0 || column >= getColumnCount()) {
            return false;
        }

        if (!isCellEditable(row, column)) {
            return false;
        }

        TableCellEditor editor = this.getCellEditor(row, column);
        
        if (editor instanceof cybCellEditor) {
            Component comp = ((cybCellEditor) editor).getComponent();
            if (comp instanceof JCheckBox) {
                Selection = 1;
                ((cybCellEditor) editor).clickCountToStart = 1;
            } else if (comp instanceof JButton) {
                Selection = 1;
                ((cybCellEditor) editor).clickCountToStart = 1;
            } else if (Selection == 1) {
                Selection = 2;
                rowSelection = row;
                columnSelection = column;
                ((cybCellEditor) editor).clickCountToStart = 2;
            } else if (Selection == 2 && rowSelection == row && columnSelection == column) {
                Selection = 1;
                ((cybCellEditor) editor).clickCountToStart = 1;
            } else {
                Selection = 2;
                rowSelection = row;
                columnSelection = column;
            }
        }

        // Installs the editor component as JTable does: sized to the cell, added as a child, and
        // with this table listening for the end of editing.
        if (editor != null && editor.isCellEditable(e)) {
            editorComp = prepareEditor(editor, row, column);
            if (editorComp == null) {
                removeEditor();
                return false;
            }
            editorComp.setBounds(getCellRect(row, column, false));
            add(editorComp);
            editorComp.validate();
            editorComp.repaint();

            setCellEditor(editor);
            setEditingRow(row);
            setEditingColumn(column);
            editor.addCellEditorListener(this);

            // Panel editors pass focus to their first child; a text field started by a key is
            // cleared so the key replaces the content, or on Mac its text is selected instead. The
            // exact class test leaves out KeyEvent subclasses.
            if (editorComp instanceof JPanel) {
                ((JPanel) editorComp).getComponent(0).requestFocus();
                ((JPanel) editorComp).getComponent(0).requestFocusInWindow();
            } else if (editorComp instanceof JTextField && e != null && e.getClass() == KeyEvent.class) {
                if (!isMac) {
                    ((JTextField) editorComp).setText("");
                } else {
                    ((JTextField) editorComp).setSelectionStart(0);
                    ((JTextField) editorComp).setSelectionEnd(((JTextField) editorComp).getText().length());
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public void setWhite() {
    }

    /**
     * Same as aggiungiRiga, returning the new row's index.
     */
    public int NewActionPerformed() {
        return aggiungiRiga();
    }

    /**
     * Stops editing, appends a copy of rigaBase and calls setModel, which reinstalls the row
     * sorter. Once there are more rows than nroRighe the height grows by rowHeight. Example: with
     * nroRighe 10 the eleventh row adds 16 pixels. Returns the index of the last view row.
     */
    public int aggiungiRiga() {

        if (this.isEditing()) {
            this.getCellEditor().stopCellEditing();
        }

        DefaultTableModel model = (DefaultTableModel) this.getModel();
        model.addRow(rigaBase);
        this.setModel(model);
        this.revalidate();
        this.repaint();
        Dimension size = this.getSize();

        if (model.getRowCount() > nroRighe) {
            size.setSize(this.getSize().getWidth(), (int) this.getSize().getHeight() + rowHeight);
            this.setPreferredSize(size);
            this.setSize(size);

            this.repaint();
        }

        return this.getRowCount() - 1;
    }

    /**
     * Swaps the selected row's values with its neighbour cell by cell and moves the selection with
     * them; dir must be SU or GIU, and nothing moves past the first or last row. Example: row 3
     * with SU swaps rows 3 and 2 and selects row 2.
     */
    public void riga_move(int dir) {
        if (dir == -1 || dir == 1) {

            if (this.isEditing()) {
                this.getCellEditor().stopCellEditing();
            }

            int num = this.getSelectedRow();
            if (dir == -1) {
                if (num == 0) {
                    return;
                }
            } else {
                if (num == this.getRowCount() - 1) {
                    return;
                }
            }

            DefaultTableModel modelRighe = (DefaultTableModel) this.getModel();

            for (int i = 0; i <= modelRighe.getColumnCount() - 1; i++) {
                Object rigaBase = modelRighe.getValueAt(num, i);
                Object altraRiga = modelRighe.getValueAt(num + dir, i);
                modelRighe.setValueAt(rigaBase, num + dir, i);
                modelRighe.setValueAt(altraRiga, num, i);
                this.setRowSelectionInterval(num + dir, num + dir);
            }
        }
    }

    public void SuActionPerformed() {
        riga_move(SU);
    }

    public void GiuActionPerformed() {
        riga_move(GIU);
    }

    /**
     * A row is empty when each of its first nroColonne cells is "true", "false" or an empty
     * string; a cell that throws, such as a null value, also counts as empty. Example: {"",
     * "false", ""} is empty, {"", "x"} is not. With nroColonne 0 the result is false.
     */
    public boolean isRowEmpty(int rowIndex) {
        boolean empty = false;
        for (int i = 0; i < nroColonne; i++) {
            try {
                if (!(this.getValueAt(rowIndex, i).toString().equals("true") || this.getValueAt(rowIndex, i).toString().equals("false"))
                        && !this.getValueAt(rowIndex, i).toString().isEmpty() && !this.getValueAt(rowIndex, i).equals(null)) {
                    empty = false;
                    break;
                }
                empty = true;
            } catch (Exception e) {
                empty = true;
            }
        }
        return empty;
    }

    /**
     * Runs after resizing stops and from setParams and SvuotaFiltro; it returns at once while a
     * filter is active, so row padding does not mix with filtered rows.
     */
    public void ResizeActionPerformed(java.awt.event.ActionEvent e) {
        if (sorter != null && sorter.getRowFilter() != null) {
            return;
        }

        if (isActiveAutoResizeLastColumn) {
            JScrollPane scrolla = this.GetScrollPane();

            // Viewport width, the space the stretchable columns share.
            int scroldim = (scrolla.getViewport().getWidth()); // ridimensionata fino a dove finisce la table 

            int dimFinal = 0;
            int totColonneImg = 0;
            int dimColonneFisse = 0;
            // Columns fall into three groups: stretchable ones, whose preferred widths are summed
            // in dimFinal; icon columns with maximum 20, counted; and fixed ones whose maximum
            // equals their preferred width, summed.
            for (int i = 0; i < this.tableHeader.getColumnModel().getColumnCount(); i++) {
                TableColumn colonna = this.tableHeader.getColumnModel().getColumn(i);
                if (colonna.getMaxWidth() != cybTable.DIMENSIONI_COLONNA_NASCOSTA
                        && colonna.getMaxWidth() != cybTable.DIMENSIONI_COLONNA_IMMAGINE
                        && colonna.getMaxWidth() != colonna.getPreferredWidth()) {
                    dimFinal += colonna.getPreferredWidth();
                } else if (colonna.getMaxWidth() == cybTable.DIMENSIONI_COLONNA_IMMAGINE) {
                    totColonneImg++;
                } else if (colonna.getMaxWidth() == colonna.getPreferredWidth()) {
                    dimColonneFisse += colonna.getPreferredWidth();
                }
            }

            int totDimDate = 0;
            for (int i = 0; i < dimensioniDate.length; i++) {
                totDimDate += dimensioniDate[i];
            }

            // Available width is the larger of the viewport and the sum of dimensioniDate, less
            // icon and fixed columns. Example: viewport 600, widths {20, 100, 200, 80} with an
            // icon column and a fixed 80 leave 500 for columns 1 and 2.
            if (scroldim > totDimDate) {
                scroldim -= (totColonneImg * DIMENSIONI_COLONNA_IMMAGINE);
                scroldim -= dimColonneFisse;
            } else {
                scroldim = totDimDate;
                scroldim -= (totColonneImg * DIMENSIONI_COLONNA_IMMAGINE);
                scroldim -= dimColonneFisse;
            }
            int[] nuoveDim = new int[dimensioniDate.length];
            for (int i = 0; i < this.tableHeader.getColumnModel().getColumnCount(); i++) {
                TableColumn colonna = this.tableHeader.getColumnModel().getColumn(i);
                if (colonna.getMaxWidth() != cybTable.DIMENSIONI_COLONNA_NASCOSTA
                        && colonna.getMaxWidth() != cybTable.DIMENSIONI_COLONNA_IMMAGINE
                        && colonna.getMaxWidth() != colonna.getPreferredWidth()) {
                    // Each stretchable column gets a share of the available width in proportion to
                    // its preferred width, truncated. Example: 500 split by 100 and 200 of 300
                    // gives 166 and 333.
                    float rapporto = (float) colonna.getPreferredWidth() / dimFinal;
                    nuoveDim[i] = (int) (scroldim * rapporto);
                } else {
                    nuoveDim[i] = colonna.getPreferredWidth();
                }
            }

            int totNewDim=0;
            for (int i = 0; i < nuoveDim.length; i++) {
                totNewDim+=nuoveDim[i];
                this.getColumnModel().getColumn(i).setWidth(nuoveDim[i]);
            }
            
            Dimension c=this.getPreferredSize();
            c.setSize(totNewDim, this.getPreferredSize().getHeight());
            this.setSize(c);
            this.setPreferredSize(c);
            
            this.revalidate();
            this.repaint();
        }

        // Search tables stop here, so their row count is never padded.
        if (sortRicerca) {
            return;
        }

        // Row padding needs a base row and positive column and row counts.
        if (rigaBase == null) {
        } else if (nroColonne <= 0) {
        } else if (nroRighe <= 0) {
        } else {
            JScrollPane scroll = this.GetScrollPane();
            int hdis = scroll.getViewport().getHeight();

            int heff = this.getRowCount() * rowHeight;

            if (hdis > heff) {

                // Rows are added until their height reaches the viewport less 15 pixels. Example:
                // viewport 200 and rowHeight 16 grow 5 rows to 12, since 11 rows give 176 and 12
                // rows give 192.
                for (; heff < hdis - 15; heff = this.getRowCount() * rowHeight) {
                    NewActionPerformed();
                }
            } else {

                // Trailing rows are removed while the rows are taller than the viewport and the
                // last row is empty. Example: viewport 100 cuts 12 empty rows down to 6 (96
                // pixels).
                for (; hdis < heff && isRowEmpty(this.getRowCount() - 1); heff = this.getRowCount() * rowHeight) {
                    ((DefaultTableModel) this.getModel()).removeRow(this.getRowCount() - 1);

                }
            }

            Dimension dim = this.getPreferredSize();
            dim.setSize((int) this.getPreferredSize().getWidth(), rowHeight * this.getRowCount());
            this.setPreferredSize(dim);
            this.setSize(dim);

            this.revalidate();
            this.repaint();
        }
        if (tryRersize) {
            tryRersize();
        }
        
    }

    public void DeleteActionPerformed(java.awt.event.ActionEvent e) {
        eliminaRiga();
    }

    /**
     * Removes the selected row, then adds base rows until there are at least nroRighe again.
     */
    public void eliminaRiga() {
        if (this.isEditing()) {
            this.getCellEditor().stopCellEditing();
        }
        if (this.getSelectedRow() > -1) {
            this.removeRow(this.getSelectedRow());
            while(this.getRowCount()<nroRighe){
                this.aggiungiRiga();
            }
        }
    }

    public void removeRow() {
        this.removeRow(this.getSelectedRow());
    }

    /**
     * row is a view index, converted to the model before removal; an index out of range is ignored
     * and any failure during removal is swallowed.
     */
    public void removeRow(int row) {
        if (row > -1 && this.getRowCount() > row) {
            this.removeRowSelectionInterval(row, row);
            try {
                ((DefaultTableModel) this.getModel()).removeRow(convertRowIndexToModel(row));
            } catch (Exception e) {

            }
            this.revalidate();
            this.repaint();
        }
    }

    /**
     * Returns rowEdit when it is zero or more; otherwise the first row whose value in colonna is
     * empty, or a newly added row. Example: column values {"A", "", "B"} give 1.
     */
    public int rigaLibera(int colonna) {
        int rowInsert = -1000;
        if (rowEdit < 0) {
            for (int i = 0; i < this.getRowCount() && rowInsert < 0; i++) {
                if (this.getValueAt(i, colonna).toString().isEmpty()) {
                    rowInsert = i;
                    break;
                }
            }
            if (rowInsert < 0) {
                rowInsert = this.NewActionPerformed();
            }
        } else {
            rowInsert = rowEdit;
        }
        return rowInsert;
    }

    public void addRow(Node XMLNode, int row) {
        addRow((Element) XMLNode, row);
    }

    /**
     * Adds one row when row is past the end, so rows must arrive in order; then copies the text of
     * each child named after a descriptor into that descriptor's column, skipping descriptors with
     * an empty name.
     */
    public void addRow(Element XMLNode, int row) {
        if (row + 1 > this.getModel().getRowCount()) {
            this.NewActionPerformed();
        }
        for (cybTableColumn col : columnMap) {
            if (!col.name.isEmpty()) {
                this.setValueAt(cybXML.getTextContent(XMLNode, col.name), row, col.pos);
            }
        }
    }

    public String getFormString() {
        return getParams().toString();
    }

    public cybParamList getFormParams() {
        return getParams();
    }

    /**
     * Parameters for model row nr, one per saved column, named formName[nr+1][name]. Example:
     * formName "righe", nr 0, column "qta" gives "righe[1][qta]".
     */
    public cybParamList getFormRiga(int nr) {
        cybParamList riga = new cybParamList();
        String out = getFormStringBase(nr);
        for (cybTableColumn col : columnMap) {
            if (col.saved) {
                riga.addParam(out + "[" + col.name + "]", this.getModel().getValueAt(nr, col.pos).toString());
            }
        }
        return riga;
    }

    public String getFormStringBase(int nr) {
        // Row numbers in parameter names start at 1.
        return formName + "[" + String.valueOf(nr + 1) + "]";
    }

    /**
     * Called by the timer; stopping it first makes the repeating timer fire once per resize burst.
     */
    public void actionPerformed(ActionEvent e) {
        timer.stop();
        ResizeActionPerformed(e);
    }

    public void componentHidden(ComponentEvent event) {
    }

    public void componentMoved(ComponentEvent event) {
    }

    /**
     * Restarts the timer on each resize of the scroll pane once the table has a base row and
     * positive counts, so ResizeActionPerformed runs 250 ms after the last resize.
     */
    public void componentResized(ComponentEvent event) {
        if (timer.isRunning()) {
            timer.stop();
        }

        if (rigaBase == null) {
        } else if (nroColonne <= 0) {
        } else if (nroRighe <= 0) {
        } else {
            timer.start();
        }
    }

    public void componentShown(ComponentEvent event) {
    }

    //Restituisce testo in HTML per modificare direttamente la table in modo che il contenuto della colonna stia tutto in una riga
    public static String HeadText(String text) {
        // Example: "Qta" becomes "<html><font face='Dejavu Serif' size='3'>Qta</font></html>".
        return "<html><font face='Dejavu Serif' size='3'>".concat(text).concat("</font></html>");
    }

    @Override
    public String getFormText() {
        return null;
    }

    @Override
    public String getFormName() {
        return formName;
    }

    @Override
    public void setFormText(String text) {
    }

    /**
     * Collects every non-empty model row as parameters and adds formName_totrighe with the count
     * sent. Example: three rows with the middle one empty send rows numbered 1 and 3 and a total
     * of 2.
     */
    @Override
    public cybParamList getParams() {
        boolean send=true;
        cybParamList params = new cybParamList();
        int totrighe = 0;

        for (int i = 0; i < this.getModel().getRowCount(); i++) {
            // the emptiness checks read the row where the view shows it
            int riga = convertRowIndexToView(i);
            // A row hidden by a filter has view index -1, so reading it throws inside isRowEmpty,
            // the row counts as empty and is left out.
            if (!isRowEmpty(riga)) {
                send=true;
                // When checkColumnTableEmpty names a view column, a row whose value there is an
                // empty string is not sent.
                if(checkColumnTableEmpty!=-1){
                    if(this.getValueAt(riga, checkColumnTableEmpty).toString().equals("")){
                        send=false;
                    }
                }
                if(send){
                    // Names use the model index, so rows left out leave gaps in the numbering
                    // while totrighe counts only rows sent.
                    params.addAll(this.getFormRiga(i));
                    totrighe++;
                }   
            }
        }
        params.addParam(this.getFormName().concat("_totrighe"), totrighe);
        return params;
    }

    @Override
    public void setParams(Element xml) {
        try {
            // Prima di riempire una tabella e' stata svuotata
            SvuotaFiltro();
            removeRows();
            
            // Child nodes of the first element named formName become rows 0, 1, 2 in order; any
            // exception, including a missing element, is logged at WARNING with the form name.
            Node node = xml.getElementsByTagName(getFormName()).item(0);
            NodeList nodes = node.getChildNodes();
            if (nodes.getLength() > 0) {
                for (int i = 0; i < nodes.getLength(); i++) {
                    addRow(nodes.item(i), i);
                }
            }
        } catch (Exception ex) {
            Logger.getLogger(cybTable.class.getName()).log(Level.WARNING, getFormName(), ex);
        }
        // Runs even after a failure, padding the rows to the viewport.
        this.ResizeActionPerformed(null);
    }

    @Override
    public boolean isVeryEnable() {
        return isEnabled();
    }

    /**
     * Associa la toolbar a questa tabella per eventuale abilitazione/disabilitazione
     *
     * @param tb toolbar
     * @param ib pulsante nuovo da abilitare/disabilitare per gestione readOnly
     */
    public void setToolBar(JToolBar tb, cybButton ib) {
        // No edit column for the row mouse listener.
        setToolBar(tb, ib, -1);
    }

    public void setToolBar(JToolBar tb, cybButton ib, int columnedit) {
        toolBar = tb;
        insertButton = ib;
        // Each call adds another row mouse listener tied to the toolbar.
        addMouseListener(new MouseListenerRow(toolBar, columnedit));
    }

    
    /**
     * Enables all four buttons, then disables delete and edit when column pos of the selected row
     * holds an empty string, down on the last row and up on the first row.
     */
    public void EnabledSmallButton(cybToolBarButton edit_smallbut, cybToolBarButton  su_smallbut, cybToolBarButton  giu_smallbut, cybToolBarButton  delete_smallbut, int pos){
        su_smallbut.setEnabled(true);
        giu_smallbut.setEnabled(true);
        delete_smallbut.setEnabled(true);
        edit_smallbut.setEnabled(true);
        int rigaSelezionata = this.getSelectedRow();
        if(this.getValueAt(rigaSelezionata, pos).equals("")){
            delete_smallbut.setEnabled(false);
            edit_smallbut.setEnabled(false);
        }
        if(rigaSelezionata==this.getRowCount()-1){
            giu_smallbut.setEnabled(false);
        }
        if(rigaSelezionata==0){
            su_smallbut.setEnabled(false);
        }
    }
    
    /**
     * Gestione ricerca
     */
    // inizializza sorter per ricerca
    public void ImpostaSearch() {
        // Prepares a filtering sorter over model with every column unsortable and detaches the
        // current sorter; Filtra installs it only when a search runs. Must run before Filtra.
        sorter = new TableRowSorter<TableModel>(model);
        sorter.setRowFilter(null);
        this.setRowSorter(null);

        for (int j = 0; j < this.getColumnCount(); j++) {
            sorter.setSortable(j, false);
        }
    }

    // colonne definisce le colonne su cui effettuare la ricerca quando tuttecolonne e' false
    public void Filtra(String text, int colonne[], boolean tuttecolonne) {
        
        // Empty text clears the filter. Otherwise the match is a case-insensitive literal
        // substring, so "a.b" matches only that text.
        String searchintab=text;
        if (searchintab.length() != 0) {
            if (tuttecolonne == true) {
                int colonneOk[] = null;
                int total = 0;
                // Searching all columns uses only columns at least 21 pixels wide, leaving out
                // hidden and icon columns. Example: widths {0, 20, 120} search column 2 alone.
                for (int i = 0; i < this.getColumnCount(); i++) {
                    if (this.getTableHeader().getColumnModel().getColumn(i).getWidth() >= 21) {
                        total++;
                        int[] colApp = colonneOk;
                        colonneOk = new int[total];
                        if (colApp != null) {
                            for (int j = 0; j < colApp.length; j++) {
                                colonneOk[j] = colApp[j];
                            }
                        }
                        colonneOk[total - 1] = i;
                    }
                }
                String regex = "(?i)" + Pattern.quote(searchintab);
                
                sorter.setRowFilter(RowFilter.regexFilter(regex, colonneOk));
            } else {
                String regex = "(?i)" + Pattern.quote(searchintab);
                sorter.setRowFilter(RowFilter.regexFilter(regex, colonne));
            }
                // With the filter installed, the preferred height follows the rows still visible.
                this.setRowSorter(sorter);
                Dimension dim = this.getPreferredSize();
                dim.setSize((int) this.getPreferredSize().getWidth(), rowHeight * this.getRowCount());
                this.setPreferredSize(dim);
                this.setSize(dim);
                this.revalidate();
                this.repaint();
        } else {
            SvuotaFiltro();
        }
    }

    /**
     * Svuota il filtro
     */
    public void SvuotaFiltro() {
        // Does nothing until ImpostaSearch has created the sorter. With the filter gone,
        // ResizeActionPerformed no longer returns early and pads the rows again.
        if(this!=null && sorter!=null){
            sorter.setRowFilter(null);
            this.setRowSorter(null);
            Dimension dim = this.getPreferredSize();
            dim.setSize((int) this.getPreferredSize().getWidth(), rowHeight * this.getRowCount());
            this.setPreferredSize(dim);
            this.setSize(dim);
            this.revalidate();
            this.repaint();
            
            ResizeActionPerformed(null);
        }
    }

    public void ImpostaColonneCheckErrore(int colonneFlag[], int colonneFlagErrore[]) {
        // Stores both arrays as given in the fields declared below.
        colonneCheck = colonneFlag;
        colonneCheckErrore = colonneFlagErrore;
    }
    public int[] colonneCheck = null;
    public int[] colonneCheckErrore = null;
    
}
