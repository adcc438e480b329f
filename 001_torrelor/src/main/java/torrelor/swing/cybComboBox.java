package torrelor.swing;

import torrelor.string.cybMultiString;
import torrelor.utility.cybParamList;
import torrelor.xml.cybXML;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import org.w3c.dom.Element;

/****************************************************************************
* Combo box made of a text field and an arrow label, showing a popup list   *
* of cybMultiString items.                                                  *
*                                                                           *
* This component works with cybTable: when a cybTable container is set,     *
* item changes move the focus to the parent component.                      *
****************************************************************************/
public class cybComboBox extends javax.swing.JPanel implements
        java.io.Serializable, java.awt.event.KeyListener,
        java.awt.event.ActionListener, java.awt.event.MouseListener,
        java.awt.event.MouseMotionListener,
        java.awt.event.ComponentListener, java.awt.event.FocusListener,
        java.awt.ItemSelectable,
        cybComponentsFunctions {

    /**
     * The main data vector.
     */
    protected Vector<cybMultiString> ObjList;
    protected javax.swing.PopupFactory pfPop;
    public javax.swing.Popup pPop;
    public javax.swing.JList pList;
    protected javax.swing.JScrollPane pSPane; 
	private static final long serialVersionUID = 1L;        
    protected boolean searchAsYouType;
    protected boolean caseSensitiveSearch;
    protected boolean textChangedEventHandle = false;
    protected boolean focusHandlingExclusion = false;
    protected boolean evtActionFired = false;
    protected boolean enabledInNavigating = false;
    protected boolean enabledInEditing = true;
    protected boolean enabledInSearching = false;
    protected cybMultiString activeItem = null;
    private String ID;
    private Color light_red = Color.decode("#FFCCCC");
    private Color red = Color.RED;
    private int radius = 6;
    public cybTextField descField = null; // will be used to set the description

    /**
     * The default background color.
     */
    private Color defaultBackground = null;
    
    /**
     * Sets if this must change color on focus gained or not.
     */
    private boolean focusableBackground = true;
    
    /**
     * Sets if this must change color on focus gained or not.
     */
    private boolean focusableForeground = false;
    
    /**
     * In case the Errore is setted, we must leave the colour to this.
     */
    private Color defaultBackground2 = null;
    
    /**
     * If is setted, is in Errore mode (path= #FFCCCC).
     */
    private int errore = 0;
    
    /**
     * This color is used for text background on focus.
     */
    private Color focusedBackground = Color.decode("#FFFFE0");
    
    /**
     * This color is used for text foreground.
     */
    private Color focusedForeground = Color.BLACK;
    
    /**
     * The default Foreground color.
     */
    private Color defaultForeground = null;
    private boolean isRoundedBorded = true;
    private javax.swing.border.Border bord = new RoundedBorder(radius);
    private javax.swing.border.Border errorBorder = new RoundedBorder(radius, red);
    private boolean isMac = false;
    public String formName = null;
    public String toSave = "ID";

    /**
     * Funzione Costruttore.
     */
    public cybComboBox() {
        this("");
    }

    /**
     * Constructor.
     * @param id name of component.
     */
    public cybComboBox(String id) {
        this(id, true);
    }
    
    /**
     * Un Constructor più completo...
     */
    public cybComboBox(String id, boolean tabHandler) {

        initComponents();
        
        setFont(new java.awt.Font("DejaVu Serif", 0, 12));
		txtEditor.setFont(new java.awt.Font("DejaVu Serif", 0, 12));
        ID = id;
        caseSensitiveSearch = false;
        searchAsYouType = false;

        pfPop = new javax.swing.PopupFactory();
        pList = new javax.swing.JList();
        focusableBackground = true;

        pSPane = new JScrollPane(pList);

        pList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        pList.setCellRenderer(new torrelor.swing.ResizableListCellRenderer(-1));
        pSPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        pSPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        pSPane.setBorder(new RoundedBorder(radius));
        
        ObjList = new Vector<cybMultiString>(1, 1);
        ObjList.removeAllElements();
		
        txtEditor.addKeyListener(this);
        txtEditor.addMouseListener(this);
		txtEditor.addFocusListener(this);
		lblButton.addFocusListener(this); // Is used for component's focus handling
		pList.addFocusListener(this);      // Is used for component's focus handling
		addFocusListener(this);           // Is used for component's focus handling
        lblButton.addMouseListener(this);
        pList.addMouseListener(this);
        pList.addKeyListener(this);
        pList.addMouseMotionListener(this); // to allow the selection 
        addComponentListener(this);
		
        setBorder(new RoundedBorder(radius));
		
        // Focus traversal keys are turned off on the panel, editor and list, so TAB and shift-TAB
        // reach the key listeners and the input-map actions below instead of the focus manager.
        setFocusTraversalKeysEnabled(false);
        pList.setFocusTraversalKeysEnabled(false);
        txtEditor.setFocusTraversalKeysEnabled(false);
		
        // on the Mac, losing the focus must not close the popup
        String nomeSistemaOperativo = System.getProperty("os.name");
        if (nomeSistemaOperativo.substring(0,3).equals("Mac")) {
            isMac = true;
        }else{
            isMac = false;
        }
		
        if (tabHandler) {
		  // TAB moves to the component after lblButton, the last child, which means the next
		  // component outside the combo. If that component is a panel whose first child is a text
		  // field named "DATA" or "COMBO" (the name initComponents gives to a combo editor), the
		  // field itself gets the focus. A cybTable gets cell (0,0) selected and is then reached
		  // through transferFocus.
		  AbstractAction nextFocusAction = new AbstractAction("Move Focus Forwards") {
			private static final long serialVersionUID = 1L;
			@Override
			public void actionPerformed(ActionEvent evt) {
			  Component toFocus = preNextFocusHelper(lblButton);
			  boolean bool = false;
			  if ((toFocus instanceof JPanel) && ((((JPanel)toFocus).getComponent(0) instanceof JTextField) && (("DATA".equals(((JTextField)(((JPanel)toFocus).getComponent(0))).getName())) || ("COMBO".equals(((JTextField)(((JPanel)toFocus).getComponent(0))).getName())))))
			  {
				 ((JTextField)((JPanel)toFocus).getComponent(0)).requestFocusInWindow();
				 ((JTextField)((JPanel)toFocus).getComponent(0)).requestFocus();
				 bool = true;
			  }
			  if ((toFocus instanceof cybTable) && (((cybTable)toFocus).getRowCount() > 0))
			  {
				((cybTable)toFocus).setColumnSelectionInterval(0, 0);
                ((cybTable)toFocus).setRowSelectionInterval(0, 0);
			  }
			  if (!bool) // to pass to the next component
			  {
				 lblButton.transferFocus();
			  }
			}
		  };
		  // shift-TAB closes the popup and looks for the component before this panel.
		  AbstractAction prevFocusAction = new AbstractAction("Move Focus Backwards") {
			private static final long serialVersionUID = 1L;
			@Override
			public void actionPerformed(ActionEvent evt) {
			  ClosePane();
			  Component toFocus = transferFocusBackwardTAB(txtEditor.getParent());
			  if (toFocus instanceof cybTable)
			  {
			     ((cybTable)toFocus).requestFocusInWindow();
                 ((cybTable)toFocus).requestFocus();
				 int j = 99;
				 boolean ferma = false;
				 // seleziono l'ultima cella modificabile in basso a destra
				 for (int i = ((cybTable)toFocus).getColumnCount() - 1; i >= 0 && ((cybTable)toFocus).getRowCount() > 0; i--)
				 {
				     if (((cybTable)toFocus).isCellEditable(((cybTable)toFocus).getRowCount() - 1, i) && !ferma)
					 {
					     j = i;
					     ferma = true;
					 }
				 }
				 if (ferma)
				 {
				    ((cybTable)toFocus).setColumnSelectionInterval(j, j);
				 }
				 if (((cybTable)toFocus).getRowCount() > 0) ((cybTable)toFocus).setRowSelectionInterval(((cybTable)toFocus).getRowCount() - 1, ((cybTable)toFocus).getRowCount() - 1);
			  }
			  else
			  {
				 // When the previous component is not a cybTable, normal backward traversal from
				 // this panel is used.
				 txtEditor.getParent().transferFocusBackward(); 
			  }
            }
		  };
		  /***************************************************************************
          * 				Facciamo il TAB anche verso la lista di selezioni e la combo *
		  ****************************************************************************/
		  // Facciamo il tab in avanti
		  AbstractAction nextFocusActionList = new AbstractAction("Move Focus Forwards") {
			private static final long serialVersionUID = 1L;
			@Override
			public void actionPerformed(ActionEvent evt) {
			  Component toFocus = preNextFocusHelper(lblButton);
			  boolean bool = false;
			  if ((toFocus instanceof JPanel) && ((((JPanel)toFocus).getComponent(0) instanceof JTextField) && (("DATA".equals(((JTextField)(((JPanel)toFocus).getComponent(0))).getName())) || ("COMBO".equals(((JTextField)(((JPanel)toFocus).getComponent(0))).getName())))))
			  {
				 ((JTextField)((JPanel)toFocus).getComponent(0)).requestFocusInWindow();
				 ((JTextField)((JPanel)toFocus).getComponent(0)).requestFocus();
				 bool = true;
			  }
			  if ((toFocus instanceof cybTable) && (((cybTable)toFocus).getRowCount() > 0))
			  {
				((cybTable)toFocus).setColumnSelectionInterval(0, 0);
                ((cybTable)toFocus).setRowSelectionInterval(0, 0);
			  }
			  if (!bool) // to pass to the next component
			  {
				 lblButton.transferFocus();
			  }
			}
		  };
		  // Action names act as keys in the maps. Both forward actions are named "Move Focus
		  // Forwards" but live in different components' maps, so they do not clash.
		  txtEditor.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke("TAB"),      nextFocusAction.getValue(Action.NAME));
          txtEditor.getActionMap().put(nextFocusAction.getValue(Action.NAME),                               nextFocusAction);
          txtEditor.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke("shift TAB"), prevFocusAction.getValue(Action.NAME));
          txtEditor.getActionMap().put(prevFocusAction.getValue(Action.NAME),                               prevFocusAction);
		  // alle liste di selezioni: TAB in avanti
          pList.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke("TAB"),      nextFocusActionList.getValue(Action.NAME));
          pList.getActionMap().put(nextFocusActionList.getValue(Action.NAME),                               nextFocusActionList);
		}
    }
	
	// standard next focus analizer helper.
	// Returns the component after prova in its focus cycle (or the default
	// component of the cycle), or null if there is no focus cycle root.
    public Component preNextFocusHelper(Component prova)
    {
      // Walks up past focus cycle roots that are hidden, not focusable or disabled, and uses the
      // last such root as the reference component, the same way Component.transferFocus does.
      // Returns null when no usable root exists.
      Container rootAncestor = this.getFocusCycleRootAncestor();
      Component comp = prova;
      while ((rootAncestor != null) && ((!rootAncestor.isShowing()) || (!rootAncestor.isFocusable()) || (!rootAncestor.isEnabled())))
      {
        comp = rootAncestor;
        rootAncestor = comp.getFocusCycleRootAncestor();
      }
      if (rootAncestor != null)
      {
        FocusTraversalPolicy policy = rootAncestor.getFocusTraversalPolicy();
        Component toFocus = policy.getComponentAfter(rootAncestor, comp);
        // When nothing follows, for example at the end of the cycle, the policy's default
        // component is used.
        if (toFocus == null)
        {
          toFocus = policy.getDefaultComponent(rootAncestor);
        }
        return toFocus;
      }
      return null;
    }
	
	/**
	 * Mirror of preNextFocusHelper: returns the component before c, or the default component, or
	 * null when there is no usable root.
	 */
	public Component transferFocusBackwardTAB(Component c)
    {
      Container rootAncestor = this.getFocusCycleRootAncestor();
      Component comp = c;
      while ((rootAncestor != null) && ((!rootAncestor.isShowing()) || (!rootAncestor.isFocusable()) || (!rootAncestor.isEnabled())))
      {
        comp = rootAncestor;
        rootAncestor = comp.getFocusCycleRootAncestor();
      }
      if (rootAncestor != null)
      {
        FocusTraversalPolicy policy = rootAncestor.getFocusTraversalPolicy();
        Component toFocus = policy.getComponentBefore(rootAncestor, comp);
        if (toFocus == null)
        {
          toFocus = policy.getDefaultComponent(rootAncestor);
        }
        return toFocus;
      }
      return null;
    }
	
    /**
     * Set the unique ID of the component.
     * @param id the new ID you need.
     */
    public void setID(String id) {
        ID = id;
    }

    /**
     * Get the unique ID of the component.
     * @return the ID
     */
    public String getID() {
        return ID;
    }

    /**
     * If is true the component is enabled in Navigating environment.
     * @param b boolean, is true is enabled in NavigatingPanel.
     */
    public void setEnabledInNavigating(boolean b) {
        enabledInNavigating = b;
    }

    /**
     * If is true the component is enabled in Navigating environment.
     * @return boolean, if is true the object is enabled in NavigatingPanel.
     */
    public boolean getEnabledInNavigating() {
        return enabledInNavigating;
    }

    /**
     * If is true the component is enabled in Editing environment.
     * @param b boolean, if is true is enabled in EditingPanel.
     */
    public void setEnabledInEditing(boolean b) {
        enabledInEditing = b;
    }

    /**
     * If is true the component is enabled in Editing environment.
     * @return boolean, if is true the component is enabled in EditingPanel.
     */
    public boolean getEnabledInEditing() {
        return enabledInEditing;
    }

    /**
     * If is true the component is enabled in Searching environment.
     * @param b boolean, if is true is enabled in SearchPanel.
     */
    public void setEnabledInSearching(boolean b) {
        enabledInSearching = b;
    }

    /**
     * If is true the component is enabled in Searching environment.
     * @return boolean, if is true the object is enabled in SearchPanel.
     */
    public boolean getEnabledInSearching() {
        return enabledInSearching;
    }

    /**
     * Puts on the component a RoundRectBorder component set the default back color.
     */
    public void setInError() {
        setBorder(new RoundedBorder(radius, red));
        // Saves the editor background before turning it red, so setInOK can restore it.
        if (defaultBackground == null) defaultBackground = txtEditor.getBackground();
        setBackground(light_red);
    }

    /**
     * Puts on the component a RoundedBorder and sets the default back color.
     */
    public void setInOK() {
        setBorder(new RoundedBorder(radius));
        setBackground(defaultBackground);

    }

    /**
     * Sets the border's radius component.
     */
    public void setRadius(int r) {
        // bord and errorBorder are rebuilt with the new radius.
        radius = r;
        bord = new RoundedBorder(radius);
        errorBorder = new RoundedBorder(radius, red);
    }

    /**
     * Gets border radius.
     */
    public int getRadius() {
        return radius;
    }

    /**
     * Whether the component has a RoundedBorder.
     * @param b to passing if want a Rounded Border.
     */
    public void roundedBorded(boolean b) {
        if (b) {
            setBorder(bord);
        } else {
            setBorder(BorderFactory.createLineBorder(SystemColor.activeCaptionBorder));
        }
        isRoundedBorded = b;
    }
    
    // There are no safety controls, errorBorder and isRoundBorded has to be
    // setted before call this method
    // Sets the Errore color and It correspond to setFocusable
    public void setErrors(boolean b) {
        // hasFocus is asked of the panel, not of txtEditor. When the panel has focus, focus is
        // first handed to the parent.
        if (hasFocus())
        {
           if (getParent()!=null)
           {
             getParent().requestFocusInWindow();
             getParent().requestFocus();
           }
        }
		// Focus requests usually complete later, so the panel can still report focus here. In that
		// case the focus colours are undone by hand and the saved defaults are dropped, so the
		// next focusGained saves them again.
		if (hasFocus())
        {
          txtEditor.setBackground(defaultBackground);
          txtEditor.setForeground(defaultForeground);
          lblButton.setIcon(new ImageIcon(getClass().getResource("/torrelor/swing/comboarrow.png")));
          defaultBackground = null;
          defaultForeground = null;
        }
        if (b) {
            // The pre-error background is saved only the first time, so repeated setErrors(true)
            // calls do not save the error colour as the default.
            if (defaultBackground2==null) defaultBackground2=txtEditor.getBackground();
            txtEditor.setBackground(light_red);
            if (isRoundedBorded) setBorder(errorBorder);
            lblButton.setIcon(new ImageIcon(getClass().getResource("/torrelor/swing/comboarrow_error2.png")));
            errore=1;
        } else {
            if (defaultBackground2==null) txtEditor.setBackground(txtEditor.getBackground());
            else txtEditor.setBackground(defaultBackground2);
            lblButton.setIcon(new ImageIcon(getClass().getResource("/torrelor/swing/comboarrow.png")));
            defaultBackground2 = null;
            roundedBorded(isRoundedBorded);
            errore=0;
        }
        // Goes to the overridden setFocusable, so only the editor changes. setErrors(false) leaves
        // the editor non-focusable until setWhite or setFocusable(true) is called.
        setFocusable(b);
    }

    /**
     * Sets background to the text field.
     * @param b Boolean, indicadon bin changing background color
     */
    public void setFocusableBackground(boolean b) {
        focusableBackground = b;
    }

    /**
     * Gets if will be possible change color to text if it gets focus.
     * @return the boolean
     */
    public boolean getFocusableBackground() {
        return focusableBackground;
    }

    /**
     * Sets color background on focus, if is 'focus color back enabled'.
     * @param c the on focus color that you wish
     */
    public void setBackgroundOnFocus(java.awt.Color c) {
        focusedBackground = c;
    }

    /**
     * Gets color background on focus, if is 'focus color back enabled'.
     * @return the color that is set for background on focus
     */
    public java.awt.Color getBackgroundOnFocus() {
        return focusedBackground;
    }

    /**
     * Sets if you want to a foreground change when text is in focus.
     * @param b Boolean, indicadon changing foreground color.
     */
    public void setFocusableForeground(boolean b) {
        focusableForeground = b;
    }

    /**
     * Gets if will be possible change color to text if it gets focus.
     * @return the boolean
     */
    public boolean getFocusableForeground() {
        return focusableForeground;
    }

    /**
     * Sets foreground to the text field when it gets focus.
     * @param c Setted Color.
     */
    public void setForegroundOnFocus(java.awt.Color c) {
        focusedForeground = c;
    }

    /**
     * Gets foreground Color.
     * @return color that must set on text foreground
     */
    public java.awt.Color getForegroundOnFocus() {
        return focusedForeground;
    }

    /**
     * The Item must be added.
     * <BR>Add a new cybMultiString's object to Vector Object.
     * @param Item New object to add.
     */
    public void addItem(cybMultiString Item) {
        ObjList.add(Item);
        _buildList();
    }

    /**
     * Removing object into Object Vector.
     */
    public void removeItem(Object Item) {
        ObjList.removeElement(Item);
        _buildList();
    }

    /**
     * Removing object into Objects Vector.
     */
    public void removeItemAt(int Index) {
        ObjList.removeElementAt(Index);
        _buildList();
    }

    /**
     * Gets element at indexed position.Returns the item at the specified index, which is a Object element.
     * @param index Indicate the index of the element to return
     * @return item at index position
     */
    public Object getItemAt(int index) throws ArrayIndexOutOfBoundsException {
        return ObjList.get(index);
    }

    /**
     * Selects the Object item in list.
     * @param item the object and retrives the index
     */
    public void setSelectedItem(cybMultiString item) {
        int index = -1;
        // we have to verify that the Object exists in the Vector.
        for (int i = 0; i < ObjList.size(); i++) {
            // the item is in the vector, then store the index
            if (ObjList.get(i).equals(item)) {
                index = i;
                break;
            }
        }
        if (index < 0) {
            activeItem = null;
        }
        setSelectedIndex(index);
    }

    /**
     * Selects the object item with the given ID.
     * @param id String, is a ID identifier.
     */
    public void setSelectedItemID(String id) {
        cybMultiString tmp = new cybMultiString();
        //we have to verify that the Object exists in the Vector.
        for (int i = 0; i < ObjList.size(); i++) {
            tmp = ObjList.get(i);
            //Great, the object we need is in the vector, we store the index.
            if (tmp.ID.equals(id)) {
                setSelectedIndex(i);
                return;
            }
        }
        clearSelection();
    }

    /**
     * Selects the object item with the given descr.
     * @param descr String, this is the description.
     */
    public void setSelectedItemDescr(String descr) {
        cybMultiString tmp = new cybMultiString();

        //we have to verify that the Object exists into the object Vector.
        for (int i = 0; i < ObjList.size(); i++) {
            tmp = ObjList.get(i);
            //Great, we need this object that is in the vector, so we store the index.
            if (tmp.Descr.equals(descr)) {
                setSelectedIndex(i);
                return;
            }
        }
        clearSelection();
    }

    /**
     * Gets selected item.
     * @return cybMultiString that is selected.
     */
    public cybMultiString getSelectedItem() {
        return activeItem;
    }

    /**
     * Gets ID of selected item.
     * @return String, ID rapresentation of selected object.
     */
    public String getSelectedItemID() {
        // These getters return "" rather than null when nothing is selected, so the results can be
        // saved directly.
        return activeItem != null ? activeItem.ID : "";
    }

    /**
     * Gets String description of item selected.
     * @return String, the description.
     */
    public String getSelectedItemDescr() {
        return activeItem != null ? activeItem.Descr : "";
    }

    /**
     * Gets String Descrizione of item selected.
     * @return String, the descrizione.
     */
    public String getSelectedItemDescrizione() {
        return activeItem != null ? activeItem.Descrizione : "";
    }

    /**
     * Sets selected index.
     * @param index (int) index of element you wish.
     */
    public void setSelectedIndex(int index) throws IndexOutOfBoundsException {
        // Any negative index takes the else branch: the list selection and the text are cleared,
        // but activeItem is kept. clearSelection sets it to null afterwards.
        if (index <= ObjList.size()) {
            if (index > -1) {
                String msg = "";
                // The list is rebuilt with an empty pattern, so every item is shown and a pList
                // row index equals the ObjList index. After a filtered build, the same index could
                // point at another row.
                _buildList();
                pList.setSelectedIndex(index);
                activeItem = ObjList.get(index);
                /* text built from the selectID, selectDescr and selectSecondaDescr flags */
                if (getSelectID()) {
                    msg = ObjList.get(index).ID;
                }
                if (getSelectDescr()) {
                    if (getSelectID()) {
                        msg += " - ";
                    }
                    msg += ObjList.get(index).Descr;
                }
                if (getSelectSecondaDescr()) {
                    if (getSelectID() || getSelectDescr()) {
                        msg += " - ";
                    }
                    msg += ObjList.get(index).Descrizione;
                }
                txtEditor.setText(msg);
                // Puts the caret at 0 so the start of a long composed text stays visible.
                txtEditor.setCaretPosition(0);
            } else {
                pList.clearSelection();
                txtEditor.setText("");
            }
            // An event is fired for both branches. For a negative index the item is null.
            fireItemStateChangedEvent(new java.awt.event.ItemEvent(this, 1, (index > -1) ? ObjList.get(index) : null, java.awt.event.ItemEvent.SELECTED));
        } else {
            throw new IndexOutOfBoundsException();
        }
    }

    /**
     * Gets selected index.
     * @return number of selected index.
     */
    public int getSelectedIndex() {
        if (activeItem != null) {
            // indexOf also uses equals, so for equal duplicates it reports the first position.
            int index = ObjList.indexOf(activeItem);
            return (((index < ObjList.size()) && (index > -1)) ? index : -1);
        } else {
            return -1;
        }
    }

    /**
     * Removing all object into Object Vector.
     */
    public void removeAllItems() {
        removeAllItems(false);
    }

    /**
     * raises if is necessary the Close event.
     * @param evento if true the ClosedPane event is not fired.
     */
    public void removeAllItems(boolean evento) {
        // When we remove the all items we must close the popup if it's open
        ClosePane(evento);
        ObjList.removeAllElements();
        _buildList();
        clearSelection();
    }

    /**
     * Adds an item to the combo box as id - dex.The added combo box item is specified by the parameters.
     * This will have the same behaviors as adding an single item.<BR>
     * @param id Id of the item.
     * @param dex Description of the item.
     */
    public void addItem(String id, String dex) {
        cybMultiString item = new cybMultiString(id, dex);
        addItem(item);
    }

    /**
     * Adds an item to the combo box as id - dex - dex2.The added combo box item is specified by the parameters.
     * This will have the same behaviors as adding an single item.<BR>
     * @param id Id of the item.
     * @param dex Description of the item.
     * @param dex2 Description of rhe item no2.
     */
    public void addItem(String id, String dex, String dex2) {
        cybMultiString item = new cybMultiString(id, dex, dex2);
        addItem(item);
    }

    /**
     * Adds an item to the combo box as "" - str.The added combo box item is specified by the parameter.
     * This will have the same behaviors as adding an single item.
     * @param str Description of item.
     */
    public void addItem(String str) {
        cybMultiString item = new cybMultiString("", str);
        addItem(item);
    }

    /**
     * Checks if Object vector is empty.
     * @return returns true if Object vector is empty; otherwise returns false.
     */
    public boolean isEmpty() {
        return ObjList.isEmpty();
    }

    /**
     * Removes the combo box item as id - dex from the Object's list, which is specified by the parameter.
     * This will have the same behavior as removing an single object.
     * @param id identifier of item.
     * @param dex Description of item.
     */
    public void removeItem(String id, String dex) {
        // Unlike removeItem(Object), these two remove only the first match and leave the popup
        // list model as it is until the next _buildList.
        for (int i = 0; i < ObjList.size(); i++) {
            cybMultiString tmp =  ObjList.get(i);
            if (tmp.ID.equals(id) && tmp.Descr.equals(dex)) {
                ObjList.remove(i);
                break;
            }
        }
    }
	    
    /**
     * Removes the combo box item "" - str from the Object's list, which is specified by the parameter.
     * This will have the same behavior as removing an single object.
     * @param str Description to delete.
     */
    public void removeItem(String str) {
        for (int i = 0; i < ObjList.size(); i++) {
            cybMultiString tmp = ObjList.get(i);
            if (tmp.ID.equals("") && tmp.Descr.equals(str)) {
                ObjList.remove(i);
                break;
            }
        }
    }
	
	/**
     * Sets the alignment of text in the combo box...
     */
    
    public void setHorizontalAlignment(torrelor.swing.cybConstants.alignmentValues alignment) {
      int horizontalAlignment = txtEditor.getHorizontalAlignment();
      int horizNew = cybConstants.FromAlignToInt(alignment);
      // No change when the alignment is already set.
      if (horizNew == horizontalAlignment) return;
      txtEditor.setHorizontalAlignment(horizNew);
    }
	
	/**
     * Gets the alignment of text in the combo box...
     */
    
    public torrelor.swing.cybConstants.alignmentValues getHorizontalAlignment() {
      return cybConstants.FromIntToAlign(txtEditor.getHorizontalAlignment());
    }
    
    /**
     * Sets caret position.
     * @param i INT rapresent the index of position.
     */
    public void setCaretPosition(int i ) {
        txtEditor.setCaretPosition(i);
    }

    /**
     * Gets caret position.
     * @return int index of caret.
     */
	public int getCaretPosition() {
        return txtEditor.getCaretPosition();
    }

    /**
     * Build the list.
     */
    protected void _buildList() {
        _buildList("");
    }

    // selectID, viewID, vars.
    // For save we have the prop toSave...
    /* view vars */
    protected boolean viewID = false;
    protected boolean viewDescr = true;
    protected boolean viewSecondaDescr = false;

    /**
     * Vista get/set.<br>
     * The view is on.
     * @param v Boolean parameter.
     */
    public void setViewID(boolean v) {
        viewID = v;
    }

    /**
     * Gets the is view to ID item.
     * @return boolean.
     */
    public boolean getViewID() {
        return viewID;
    }

    /**
     * Vista get/set.<BR>
     * The view is on.
     * @param v Boolean parameter.
     */
    public void setViewDescr(boolean v) {
        viewDescr = v;
    }

    /**
     * Gets the is view to descr item.
     * @return boolean.
     */
    public boolean getViewDescr() {
        return viewDescr;
    }

    /**
     * Vista get/set.<BR>
     * The view is on.
     * @param v Boolean parameter.
     */
    public void setViewSecondaDescr(boolean v) {
        viewSecondaDescr = v;
    }

    /**
     * Gets the is view to Descrizione item.
     * @return boolean.
     */
    public boolean getViewSecondaDescr() {
        return viewSecondaDescr;
    }
    
    /**
     * Sets background color.
     * @param bg is the passing color.
     */
   @Override
    public void setBackground(java.awt.Color bg) {
        // JPanel's own constructor can call setBackground before txtEditor and lblButton exist, so
        // both are null-checked here; without the checks, construction would fail.
        super.setBackground(bg);
        if (txtEditor != null) {
            txtEditor.setBackground(bg);
        }
        if (lblButton != null) {
            lblButton.setBackground(bg);
        }
    }

    /**
     * Gets background color.
     * @return returns a Color object that represents the color...
     */
    @Override
    public java.awt.Color getBackground() {
        return super.getBackground();
    }

    /**
     * The buildList.
     * @param pattern string pattern to search.
     */
    protected void _buildList(String pattern) {
        java.awt.FontMetrics metrics = txtEditor.getFontMetrics(txtEditor.getFont());
        DefaultListModel temp = new DefaultListModel();
        int wi = 0;
        temp.removeAllElements();
        for (int i = 0; i < ObjList.size(); i++) {
            String vi = "";
            cybMultiString sel = ObjList.get(i);

            if (viewID) {
                vi += sel.ID;
            }
            if (viewDescr) {
                vi += (!vi.isEmpty()) ? " - " : "";
                vi += sel.Descr;
            }
            if (viewSecondaDescr) {
                vi += (!vi.isEmpty()) ? " - " : "";
                vi += sel.Descrizione;
            }
            // Row width is measured with the editor font plus 5 px. It is taken over all items,
            // including those the pattern filters out, so the width does not change while typing.
            wi = Math.max(wi, metrics.stringWidth(vi) + 5);
            if (searchAsYouType) {
                if (caseSensitiveSearch) {
                    // The pattern matches as a prefix of ID or Descr only; Descrizione is never
                    // searched. An empty pattern matches every item.
                    if (sel.ID.startsWith(pattern) || sel.Descr.startsWith(pattern)) {
                        temp.addElement(vi);
                    }
                } else {
                    // Case-insensitive mode lower-cases both sides before the prefix test.
                    if (sel.ID.toLowerCase().startsWith(pattern.toLowerCase()) || sel.Descr.toLowerCase().startsWith(pattern.toLowerCase())) {
                        temp.addElement(vi);
                    }
                }
            } else {
                temp.addElement(vi);
            }
        }
        pList.setModel(temp);
        pList.setName("CIAO");

        // up to 10 rows the pane fits the list, otherwise it shows 10 rows and scrolls
        wi = Math.max(wi, getSize().width);
        int numrighe = temp.getSize();
        if (numrighe <= 10) {
            // Up to 10 rows the pane height is rows * 16 + 4; for example, 3 rows give 52 px.
            // Above 10 rows it is fixed at 164 px (10 rows) and 20 px wider to leave room for the
            // vertical scroll bar.
            pSPane.setPreferredSize(new java.awt.Dimension(wi, (numrighe * 16 + 4)));
        } else {
            pSPane.setPreferredSize(new java.awt.Dimension((wi + 20), 164));
        }
        // A fixed cell width makes every row as wide as the widest text, and lets the list skip
        // measuring each cell.
        pList.setFixedCellWidth(wi);

        pList.revalidate();
        pList.repaint();
        pSPane.revalidate();
        pSPane.repaint();
    }

    /**
     * Sets the item list.
     * @param InList is a Vector that we have to set.
     */
    public void setObjList(Vector<cybMultiString> InList) {
        // Keeps the caller's vector itself and does not rebuild the list; it is shown at the next
        // _buildList, for example when the popup opens.
        ObjList = InList;
    }

    /**
     * Gets the item list.
     * @return Vector of list objects.
     */
    public Vector<cybMultiString> getObjList() {
        return ObjList;
    }

    /**
     * Sets the searchAsYouType.
     * @param s Boolean paramater.
     */
    public void setSearchAsYouType(boolean s) {
        searchAsYouType = s;
    }

    /**
     * Gets searchAsYouType.
     * @return boolean value if this is searching the string or not.
     */
    public boolean getSearchAsYouType() {
        return searchAsYouType;
    }

    /**
     * Sets the CaseSensitive.
     * @param c boolean parameter.
     */
    public void setCaseSensitive(boolean c) {
        caseSensitiveSearch = c;
    }

    /**
     * Gets caseSensitive.
     * @return boolean value.
     */
    public boolean getCaseSensitive() {
        return caseSensitiveSearch;
    }

    /**
     * Overlapping of super method, set to editable the component.
     * @param v boolean, if is true is enabled.
     */
    @Override
    public void setEnabled(boolean v) {
        // super.setEnabled is not called. Disabling makes the editor read-only and transparent and
        // closes the popup.
        txtEditor.setEditable(v);
        txtEditor.setOpaque(v);
        lblButton.setEnabled(v);
        lblButton.setOpaque(v);
        setOpaque(v);
        if (!v) {
            ClosePane();
        }
    }

    /**
     * Overlapping of super method,gets if element is enable.
     * @return boolean value, if is true is enabled.
     */
    @Override
    public boolean isEnabled() {
        // Enabled state is read from the editor's opacity, which setEnabled toggles, together with
        // txtEditor.isEnabled, which setEnabled never changes.
        return (txtEditor.isEnabled() && txtEditor.isOpaque());
    }

    /**
     * Sets the text editor in edibility or not.
     * <BR>Just as you would expect by definition, this method sets the component in editable or not.
     * @param v Boolean parameter.
     */
    public void setEditable(boolean v) {
        txtEditor.setEditable(v);
    }

    /**
     * Gets if Text editor is editable.
     * @return boolean value.
     */
    public boolean isEditable() {
        return txtEditor.isEditable();
    }

    /**
     * Sets the text in ComboBox.
     * @param text String, is the text that you wanna insert in text editor.
     */
    public void setText(String text) {
        // text must not be null. Non-empty text selects the first item whose Descr equals it. If
        // none matches, the selection is cleared and the raw text is put in the field.
        if (!text.equals("")) {
            this.setSelectedItemDescr(text);
            if (this.getSelectedIndex() < 0) {
                this.txtEditor.setText(text);
                this.txtEditor.setCaretPosition(0);
            }
        } else {
            txtEditor.setText("");
            // An empty text fires an item event with a null item and state 0, after the field is
            // emptied.
            fireItemStateChangedEvent(new java.awt.event.ItemEvent(this, 1, null, 0));
        }
    }

    /**
     * Gets the text that is written in combobox.
     * @return String, the text that you in combo box.
     */
    public String getText() {
        return txtEditor.getText();
    }

    /**
     * Clear the selection and selected texts.
     */
    public void clearSelection() {
        // The item event fired by setText still sees the previous activeItem, because it is
        // cleared only afterwards.
        setText("");
        activeItem = null;
    }
    
    /**
     * Builds the graphic elements of the component: a BorderLayout with the
     * text field in the center and the arrow label at the line end.
     */
    private void initComponents() {
        txtEditor = new JTextField();
        lblButton = new JLabel();

        setBorder(BorderFactory.createLineBorder(SystemColor.activeCaptionBorder));
        setMinimumSize(new java.awt.Dimension(80, 18));
        setLayout(new BorderLayout());
        txtEditor.setFont(new java.awt.Font("DejaVu Serif", 0, 12));
        txtEditor.setBorder(null);
        txtEditor.setName("COMBO");
        add(txtEditor, BorderLayout.CENTER);
        lblButton.setBackground(SystemColor.text);
        lblButton.setHorizontalAlignment(SwingConstants.TRAILING);
        lblButton.setIcon(new ImageIcon(getClass().getResource("/torrelor/swing/comboarrow.png")));
        lblButton.setAutoscrolls(true);
        lblButton.setOpaque(true);
        add(lblButton, BorderLayout.LINE_END);
    }
    
    // Opens the popup with the list filtered by the current text,
    // right under the ComboBox.
    public void OpenPane() {
        // Closes any previous popup first, without a "ClosedPane" event. This also removes the
        // parent mouse listener, so the listener added below is never registered twice.
        ClosePane(true);

        // Do not let it open up the panel if the field is not enabled!
        if (isEnabled()) {
            // clicks on the parent close the popup
            if (this.getParent() != null) {
                // getParent() returns the real parent, whose addMouseListener is not the override
                // in this class. Clicks on the parent then reach mousePressed and fall into its
                // last branch, which closes the popup.
                this.getParent().addMouseListener(this);
            }
            if (txtEditor.isEnabled()) {
                _buildList(txtEditor.getText());
                // A new Popup is requested after every close, because ClosePane hides the old one
                // and drops it. A hidden Popup is disposed and must not be shown again.
                if (pPop == null) {
                    // The popup is placed under the component at screen coordinates, one pixel up
                    // so it overlaps the bottom border. For example, with the component at y=100
                    // and height 20, the popup starts at y=119.
                    pPop = pfPop.getPopup(this, pSPane, getLocationOnScreen().x, (getLocationOnScreen().y + getSize().height - 1));
                }
                pPop.show();
                pList.revalidate();
                pList.repaint();
                pSPane.revalidate();
                pSPane.repaint();
            }
            // "OpenedPane" is fired whenever the component is enabled, even when the editor is
            // disabled and no popup was shown.
            fireActionPerformedEvent(new java.awt.event.ActionEvent(this, 1, "OpenedPane"));
        }
    }

    /**
     * Close pane.
     * @param fromEvent if true the ClosedPane event is not fired.
     */
    public void ClosePane(boolean fromEvent) {
        if (pPop != null) {
            pPop.hide();
            // Clearing pPop is what mousePressed tests to decide between opening and closing.
            pPop = null;
        }
        if (getParent() != null) {
            getParent().removeMouseListener(this);
            getParent().repaint();
        }
        // The boolean means "called from an event": true suppresses "ClosedPane".
        if (fromEvent == false) {
            fireActionPerformedEvent(new java.awt.event.ActionEvent(this, 1, "ClosedPane"));
        }
    }

    /**
     * Close pane.
     */
    public void ClosePane() {
        ClosePane(false);
    }

    /**
     * Fire action performed event.
     * @param evt actionEvent to fire.
     */
    private void fireActionPerformedEvent(java.awt.event.ActionEvent evt) {
        // Re-entrancy guard: an ActionEvent fired while listeners are still running for an earlier
        // one is dropped, not queued. For example, a listener that calls ClosePane while handling
        // "OpenedPane" produces no "ClosedPane" event.
        if (evtActionFired == false) {
            evtActionFired = true;
            Object[] listeners = this.listenerList.getListenerList();
            // listenerList stores pairs of (listener class, listener), so the loop steps by two
            // and calls the object in the odd slot.
            for (int i = 0; i < listeners.length; i += 2) {
                if (listeners[i] == java.awt.event.ActionListener.class) {
                    ((java.awt.event.ActionListener) listeners[i + 1]).actionPerformed(evt);
                }
            }
            evtActionFired = false;
        } else {
            return;
        }
    }
	
    /**
     * Fire item state changed event.
     * @param evt item event to fire.
     */
    private void fireItemStateChangedEvent(java.awt.event.ItemEvent evt) {
        int i;
        // descField is updated from activeItem before any ItemListener runs, so listeners already
        // see the new description in it.
        if (descField != null) {
            descField.setText(getSelectedItemDescr());
        }
        Object[] listeners = this.listenerList.getListenerList();
        // Same pair layout as in fireActionPerformedEvent. ItemListeners have no re-entrancy
        // guard, so a listener that changes the selection triggers a nested item event.
        for (i = 0; i < listeners.length; i += 2) {
            if (listeners[i] == java.awt.event.ItemListener.class) {
                ((java.awt.event.ItemListener) listeners[i + 1]).itemStateChanged(evt);
            }
        }
        //if the TableContainer field is setted, move the focus to the parent
        if (TableContainer != null) {
            // Assumes a parent exists whenever a table container is set.
            getParent().requestFocusInWindow();
            getParent().requestFocus();
        }

    }

    /**
     * Adds a KeyListener to the textbox.
     * @param lstn KeyListener to add at the textbox.
     */
    @Override
    public void addKeyListener(java.awt.event.KeyListener lstn) {
        // Listeners added to the combo go to the editor, so they receive its key, mouse and motion
        // events, not the panel's.
        txtEditor.addKeyListener(lstn);
    }

    /**
     * Adds a MouseListener to the textbox.
     * @param lstn MouseListener to add.
     */
    @Override
    public void addMouseListener(java.awt.event.MouseListener lstn) {
        txtEditor.addMouseListener(lstn);
    }

    /**
     * Adds a MouseMotionListener to the textbox.
     * @param lstn MouseMotionListener to add.
     */
    @Override
    public void addMouseMotionListener(java.awt.event.MouseMotionListener lstn) {
        txtEditor.addMouseMotionListener(lstn);
    }

    /**
     * Adds actionListener.
     * @param l ActionListener object.
     */
    public void addActionListener(java.awt.event.ActionListener l) {
        listenerList.add(java.awt.event.ActionListener.class, l);
    }

    /**
     * Removes action listener.
     * @param l ActionListener object to be removed
     */
    public void removeActionListener(java.awt.event.ActionListener l) {
        listenerList.remove(java.awt.event.ActionListener.class, l);
    }
    /**
     * These variables are used for define how the element will selected.
     */
    protected boolean selectID = false;
    protected boolean selectDescr = true;
    protected boolean selectSecondaDescr = false;
    
    /**
     * Sets the select par ID to exist.
     * @param v boolean if are flagged is raised
     */
    public void setSelectID(boolean v) {
        selectID = v;
    }

    /**
     * Gets the select par ID.
     * @return boolean value
     */
    public boolean getSelectID() {
        return selectID;
    }

    /**
     * Sets the select par descr to exist.
     * @param v parametro boolean if are flagged is raised
     */
    public void setSelectDescr(boolean v) {
        selectDescr = v;
    }

    /**
     * Gets the select par descr.
     * @return value boolean
     */
    public boolean getSelectDescr() {
        return selectDescr;
    }

    /**
     * Sets the select par secondDescr to exist.
     * @param v parameter boolean if are flagged is raised
     */
    public void setSelectSecondaDescr(boolean v) {
        selectSecondaDescr = v;
    }

    /**
     * Gets the select par secondDescr to exist.
     * @return boolean value
     */
    public boolean getSelectSecondaDescr() {
        return selectSecondaDescr;
    }

    /**
     * Finds the element whose list text (built from the view flags) equals descr.
     * @param descr descr to find
     * @return mixed string
     */
    public cybMultiString FindViewElement(String descr) {
        for (int i = 0; i < ObjList.size(); i++) {
            cybMultiString sel = ObjList.get(i);
            String tovis="";
            if (viewID) {
                tovis += sel.ID;
            }
            if (viewDescr) {
                tovis+=(!tovis.isEmpty()) ? " - " : "";
                tovis += sel.Descr;
            }
            if (viewSecondaDescr) {
                tovis+=(!tovis.isEmpty())?" - ":"";
                tovis += sel.Descrizione;
            }

            if (tovis.equals(descr)) {
                return sel;
            }
        }
        return null;
    }

    /**
     * Finds the element whose text (built from the select flags) equals descr.
     * @param descr descrizione to find
     * @return select elemento correlato.
     */
    public cybMultiString FindSelectedElement(String descr) {
        for (int i = 0; i < ObjList.size(); i++) {
            cybMultiString sel = ObjList.get(i);
            String tovis="";
            if (selectID) {
                tovis += sel.ID;
            }
            if (selectDescr) {
                tovis+=(!tovis.isEmpty())?" - ":"";
                tovis += sel.Descr;
            }
            if (selectSecondaDescr) {
                tovis+=(!tovis.isEmpty())?" - ":"";
                tovis += sel.Descrizione;
            }

            if (tovis.equals(descr)) {
                return sel;
            }
        }
        return null;
    // if there isn't, returns a null value.
    }

    /**
     * Take the selection.
     */
    protected void takeSelection() {
        // Nothing happens when no row is selected, for example after mouseExited cleared it.
        if (pList.getSelectedValue() == null) {
            return;
        }
        String tovis="";
        // List rows hold only display strings, so the item is found again by comparing its view
        // text. If two items have the same view text, the first one is always taken.
        activeItem=FindViewElement(pList.getSelectedValue().toString());
        if (selectID) {
            tovis += activeItem.ID;
        }
        if (selectDescr) {
            tovis+=(!tovis.isEmpty())?" - ":"";
            tovis += activeItem.Descr;
        }
        if (selectSecondaDescr) {
            tovis+=(!tovis.isEmpty())?" - ":"";
            tovis += activeItem.Descrizione;
        }
        
        txtEditor.setText(tovis);
        txtEditor.setCaretPosition(0);
        // The popup closes, firing "ClosedPane", before the item event is sent. The list selection
        // is cleared only after its value has been read.
        ClosePane();
        pList.clearSelection();

        // This is the triggering to the fire of event. A new
        // one variable, activeItem of type cybMultiString, will save the
        // last item selected. 
        fireItemStateChangedEvent(new java.awt.event.ItemEvent(this, 1, activeItem, java.awt.event.ItemEvent.SELECTED));
    }

    /**
     * All key event are handled here, inside the component.
     * <br> Before it will considered the one character typed,
     * after we will analyzing the KeyCode that was pressed.
     * @param e e thhe object source.
     */
    @Override
    public void keyTyped(java.awt.event.KeyEvent e) {
        //if something is written about descField, then string is cancelled in advance.
        if (descField != null && e.getKeyChar() != '\t') {
            // Any typed character except TAB empties the linked description field until an item is
            // taken again.
            descField.setText("");
        }
    }

    /**
     * All Key event are handled here, inside the component.
     * <br> Before it will considered the one character typed,
     * after we will analyzing the KeyCode that was pressed.
     * @param e e the object source
     */
    @Override
    public void keyPressed(java.awt.event.KeyEvent e) {
        Object source = e.getSource();
        if (source instanceof JList) {
            // TAB takes the selection only when a row is selected; otherwise it just moves on.
            if (e.getKeyCode() == java.awt.event.KeyEvent.VK_TAB && pList.getSelectedIndex() != -1) {
				takeSelection();
			}
            // Key char 10 is Enter: it takes the selected row and gives focus back to the editor.
            if (e.getKeyChar() == 10) {
				takeSelection();
				txtEditor.requestFocusInWindow();
				txtEditor.requestFocus();
			}
            if (e.getKeyCode() == java.awt.event.KeyEvent.VK_ESCAPE) {
                ClosePane();
                txtEditor.requestFocusInWindow();
				txtEditor.requestFocus();
            }
        }
        // we have focus on TextBox component
        if (source instanceof JTextField) {
            switch (e.getKeyCode()) {
                case java.awt.event.KeyEvent.VK_ESCAPE:
                    // we want close the pane and return to the elements
                    ClosePane();
                    txtEditor.requestFocusInWindow();
					txtEditor.requestFocus();
                    break;
                case java.awt.event.KeyEvent.VK_DOWN:
                    // Set before focus moves to the list, so focusLost on the editor does not
                    // close the popup that is being opened. focusGained resets it.
                    focusHandlingExclusion = true;
                    OpenPane();
                    pList.requestFocusInWindow();
                    pList.requestFocus();
                    // The first row is selected so Enter or TAB can take it at once.
                    pList.setSelectedIndex(0);
                    break;
                default:
                    if (searchAsYouType && isEditable()) {
                        // keyPressed arrives before the typed character is in the field. The flag
                        // defers filtering to keyReleased, when getText includes the character.
                        textChangedEventHandle = true;
                    }
            }
        }
    }

    /**
     * All Key event are handled here, inside the component.
     * <br> Before it will considered the one character typed,
     * after we will analyzing the KeyCode that was pressed.
     * @param e e the key object sorce.
     */
    @Override
    public void keyReleased(java.awt.event.KeyEvent e) {
        Object source = e.getSource();
        if (source instanceof JList && (e.getKeyCode() == java.awt.event.KeyEvent.VK_ESCAPE)) {
            ClosePane();
            txtEditor.requestFocusInWindow();
			txtEditor.requestFocus();
        }
        if (source instanceof JTextField) {
            if (e.getKeyCode() == java.awt.event.KeyEvent.VK_DOWN) {
            }

            // Opens the popup, filtered by the current text, once per key that was marked in
            // keyPressed.
            if (textChangedEventHandle) {
                if (this.searchAsYouType) {
                    OpenPane();
                    textChangedEventHandle = false;
                }
            }

            // Emptying the field by editing deselects the item, the same as double-clicking it.
            if (((JTextField) source).getText().equals("") && isEnabled()) {
                clearSelection();
            }

        }
    }

    /**
     * ActionPerformed event.
     * @param e ActionEvent object.
     */
    @Override
    public void actionPerformed(java.awt.event.ActionEvent e) {
    }

    /**
     * When the TextBox is clicked we will perform various checks.
     * @param e MouseEvent get the all mouse events of source.
     */
    @Override
    public void mouseClicked(java.awt.event.MouseEvent e) {
        //empty and if double click we will do the event.
        if (e.getSource() instanceof JTextField) {
            if (e.getClickCount() == 2 && isEnabled()) {
                clearSelection();
            }
        }
    }

    /**
     * When the mouse is pressed over this element, we will do all specific actions.
     * @param e MouseEvent get the all mouse events of source.
     */
    @Override
    public void mousePressed(java.awt.event.MouseEvent e) {
        Object source = e.getSource();
        //when the text's Popup menu is open and
        //we select an element, then click on it.
        if (source instanceof JList) {
            // A press on the list takes the hovered row, which mouseMoved has already selected.
            takeSelection();
        } else if (source instanceof JTextField) {
            //when we are searching the correct combo box element
            if (pPop == null) {
                OpenPane();
            } else {
                ClosePane();
            }
            // when we want modify the combo box element...            
        } else if (source instanceof JLabel) {
            //open the pane
            if (pPop == null) {
                OpenPane();
                // Set after OpenPane but before the list takes focus, so the focusLost that
                // follows keeps the popup open.
                focusHandlingExclusion = true;
                pList.requestFocusInWindow();
                pList.requestFocus();
            } else {
                ClosePane();
            }
            // The system clicks outside of the component, we will close the pane.
        } else {
            // Any other source is the parent registered in OpenPane: the click was outside the
            // combo, so the popup closes without a "ClosedPane" event.
            ClosePane(true);
        }
    }

    /**
     * Funzione of interface listener.
     * @param e MouseEvent.
     */
    @Override
    public void mouseReleased(java.awt.event.MouseEvent e) {
    }

    /**
     * Funzione of interface listener.
     */
    @Override
    public void mouseEntered(java.awt.event.MouseEvent e) {
    }

    /**
     * Once the mouse exits, clears the selection of the list.
     * @param e mouseEvent.
     */
    @Override
    public void mouseExited(java.awt.event.MouseEvent e) {
        // Registered on the editor, label and list, so leaving any of them clears the list
        // selection.
        pList.clearSelection();
    }

    /**
     * Funzione of interface listener.
     * @param e Mouse motion Event
     */
    @Override
    public void mouseDragged(java.awt.event.MouseEvent e) {
    }

    /**
     * Selects on pList the element under the mouse.
     * @param e Mouse Event Object
     */
    @Override
    public void mouseMoved(java.awt.event.MouseEvent e) {
        // Hover selection: the row under the mouse is selected, so a press, Enter or TAB takes
        // that row. locationToIndex gives -1 on an empty list, which clears the selection.
        pList.setSelectedIndex(pList.locationToIndex(e.getPoint()));
    }

    /**
     * Function of interface listerner.
     * @param e ComponentEvent
     */
    @Override
    public void componentResized(java.awt.event.ComponentEvent e) {
    }

    /**
     * Function of interface listerner.
     * @param e ComponentEvent
     */
    @Override
    public void componentMoved(java.awt.event.ComponentEvent e) {
    }

    /**
     * Function of interface listerner.
     * @param e ComponentEvent
     */
    @Override
    public void componentShown(java.awt.event.ComponentEvent e) {
    }

    /**
     * Function of interface listerner - clseComponent pane.
     * @param e ComponentEvent.
     */
    @Override
    public void componentHidden(java.awt.event.ComponentEvent e) {
        ClosePane();
    }

    /**
     * If this component has focus, selects all text into TextEditor.
     */
    @Override
    public void focusGained(java.awt.event.FocusEvent e) {
        if (focusHandlingExclusion) {
            focusHandlingExclusion = false;
        }
        
        // errore is 1 only between setErrors(true) and setErrors(false) or setWhite.
        if (errore != 1) {
            if (isEditable() && isEnabled()) {
                //select all the text
                txtEditor.setSelectionStart(0);
                txtEditor.setSelectionEnd(txtEditor.getText().length());
                //is possible to change background color
                if (focusableBackground) {
                    // The colour before focus is saved only while no value is stored, so a second
                    // focusGained does not save the focus colour as the default.
                    if (defaultBackground==null) defaultBackground = txtEditor.getBackground();
                    txtEditor.setBackground(focusedBackground);
                    lblButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/torrelor/swing/comboarrow_focus.png")));
                }
                //is possible to change foreground color
                if (focusableForeground) {
                    if (defaultForeground==null) defaultForeground = txtEditor.getForeground();
                    txtEditor.setForeground(focusedForeground);
                }

            }
        } else {
            // In error mode the focus colour is applied even when focusableBackground is false,
            // and the previous colour is not saved.
            if (isEditable() && isEnabled()) {
                txtEditor.setSelectionStart(0);
                txtEditor.setSelectionEnd(txtEditor.getText().length());
                txtEditor.setBackground(focusedBackground);
                lblButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/torrelor/swing/comboarrow_focus.png")));
            }
        }
    }

    /**
     * Function of interface listerner - loseFocus.
     * <br>If the focus lost, then closes the pane
     * and refresh the color of the Objects.
     */
    @Override
    public void focusLost(java.awt.event.FocusEvent e) {
        //always on loseFocus close the pane, but is not for MAC!
        if (!focusHandlingExclusion && !isMac) {
            // Closes without a "ClosedPane" event. The popup stays open when focus is moving into
            // the list on purpose, and always on a Mac.
            ClosePane(true);
        }
        if (isEditable() && isEnabled()) {
            if (errore != 1) {
                // On focus loss the background goes to white, not to the saved default colour.
                txtEditor.setBackground(java.awt.Color.white);
                setBorder(bord);
                lblButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/torrelor/swing/comboarrow.png")));
            } else {
                // In error mode, a non-empty field gets the normal look while errore stays 1; an
                // empty field gets the error look back.
                if (!txtEditor.getText().equals("")) {
                    txtEditor.setBackground(java.awt.Color.white);
                    setBorder(bord);
                    lblButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/torrelor/swing/comboarrow.png")));
                } else {
                    setBorder(errorBorder);
                    txtEditor.setBackground(light_red);
                lblButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/torrelor/swing/comboarrow_error2.png")));
                }
            }
            txtEditor.setCaretPosition(0);

        }
    }

    /** Gets the selectedItem into Objects vector and returns
     * @return Object array
     */
    @Override
    public Object[] getSelectedObjects() {
        // Always a one-element array; the element is null when nothing is selected.
        Object[] selecteds = new Object[1];
        selecteds[0] = getSelectedItem();
        return selecteds;
    }

    /** Removes an ItemListener to this combo box with the class.
     * @param l ItemListener to remove. */
    @Override
    public void removeItemListener(java.awt.event.ItemListener l) {
        listenerList.remove(java.awt.event.ItemListener.class, l);
    }

    /** Adds an ItemListener to this combo box with the class.
     * @param l ItemListener to add. */
    @Override
    public void addItemListener(java.awt.event.ItemListener l) {
       listenerList.add(java.awt.event.ItemListener.class, l);
    }

    /**
     * When valueChanged in Model Table of parent containers set the error color to white.
     */
    @Override
    public void setWhite() {
        txtEditor.setBackground(java.awt.Color.white);
        setBorder(bord);
        lblButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/torrelor/swing/comboarrow.png")));
        errore = 0;
        setFocusable(true);
    }

    /**
     * Set is focusable to component.
     * @param bool boolean
     */
    @Override
    public void setFocusable(boolean bool) {
        txtEditor.setFocusable(bool);
    }
    
    // When set, item changes move the focus to the parent component.
    // this field should be used only by the cybTable.
    private cybTable TableContainer = null;
	
    /**
     * Sets the cybTable that contains this combo box and uses the focus
     * background as default background.
     * @param table the containing table.
     */
    public void setTableContainer(cybTable table) {
        TableContainer = table;
        // Inside a table the focus colour becomes the default background, so the cell looks the
        // same with or without focus.
        defaultBackground = focusedBackground;
        this.setBackground(focusedBackground);
    }

    /**
     * Gets the Table Container.
     * @return The Table Container.
     */
    public cybTable getTableContainer() {
        return TableContainer;
    }

    /**
     * Remove the table Container.
     */
    public void removeTableContainer() {
        TableContainer = null;
        this.defaultBackground = null;
        // A null background makes the panel take its parent's colour.
        this.setBackground(null);
    }

    /**
     * Ask for to know if is present a element passing the
     * descr of this one.
     * @param descr Descr of object to the question.
     * @return boolean value.
     */
    public boolean isItemPresentDescr(String descr) {
        for (cybMultiString item : ObjList) {
            if (item.Descr.equals(descr)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Ask for to know if is present a element having that ID.
     * @param id the objects for identifier.
     * @return True is present
     */
    public boolean isItemPresentID(String id) {
        for (cybMultiString item : ObjList) {
            if (item.ID.equals(id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Questa function serve per sapere se un elemento è presente nella lista.
     * @param descr does the Descrizione element into the list.
     * @return True is present
     */
    public boolean isItemPresentDescrizione(String descr) {
        for (cybMultiString item : ObjList) {
            if (item.Descrizione.equals(descr)) {
                return true;
            }
        }
        return false;
    }

    /** Gets what this combo box should save:
     * "ID" for id, "DS" for Descr or "DL" for Descrizione.
     */
    public String getToSave() {
        return toSave;
    }

    /*
     * Sets what do you want saved in param: ID / DS / DL.
     * @param toSave toSave needed to set.
     */
    public void setToSave(String toSave) {
        this.toSave = toSave;
    }

    /**
     * Gets the form text of object.
     */
    @Override
    public String getFormText() {
        // Any value other than "DS" or "DL", including an unset one, saves the ID.
        if (toSave.equals("DS")) {
            return getSelectedItemDescr();
        } else if (toSave.equals("DL")) {
            return getSelectedItemDescrizione();
        } else {
            return getSelectedItemID();
        }
    }

    /**
     * Gets form name of object.
     */
    @Override
    public String getFormName() {
        return formName;
    }

    /**
     * Sets form text of object.
     * @param text Is the new text to set to the object.
     */
    @Override
    public void setFormText(String text) {
        // With no items the value cannot be matched, so it is shown as raw text.
        if (!isEmpty()) {
            if (toSave.equals("DS")) { setSelectedItemDescr(text); }
            if (toSave.equals("DL")) {
                int found = -1;
                for (int i = 0; i < ObjList.size(); i++) {
                    if (ObjList.get(i).Descrizione.equals(text)) { found = i; break; }
                }
                if (found > -1) { setSelectedIndex(found); } else { clearSelection(); }
            }
            if (toSave.equals("ID")) { setSelectedItemID(text); }

        } else {
            this.setText(text);
        }
    }

    /**
     * Get the item is very enable?
     */
    @Override
    public boolean isVeryEnable() {
        return isEnabled();
    }

    /**
     * Gets the parameter of this object.
     */
    @Override
    public cybParamList getParams() {
        cybParamList params  = new cybParamList();
        params.addParam(this.getFormName(),               this.getFormText());
        
        // formName must be set, since concat is called on it. Besides the saved value, the Descr
        // and Descrizione are always exported with the "_text" and "_desc" suffixes.
        params.addParam(this.getFormName().concat("_text"),       this.getSelectedItemDescr());
        params.addParam(this.getFormName().concat("_desc"),       this.getSelectedItemDescrizione());
        
        return params;
    }

    /**
     * Sets the parameter of this Object.
     * @param xml element that we will set .
     */
    @Override
    public void setParams(Element xml) {
            String text = cybXML.getTextContent(xml,this.getFormName());
            this.setFormText(text);

    }

    /** This method gets the count of all elements into ComboBox list.
     * @return int element's count.
     */
    public int getElementCount() {
        return this.ObjList.size();
    }

    // Variables declaration - do not modify                     
    private javax.swing.JLabel lblButton;
    private javax.swing.JTextField txtEditor;
    // End of variables declaration                   
}
