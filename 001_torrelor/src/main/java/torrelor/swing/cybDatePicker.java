package torrelor.swing;

import torrelor.check.cybMessage;
import torrelor.date.cybCal;
import torrelor.date.cybDate;
import torrelor.utility.cybParamList;
import torrelor.xml.cybXML;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FocusTraversalPolicy;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.Serializable;
import java.util.Calendar;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.border.Border;

import org.w3c.dom.Element;

/**
 * Date text field with a calendar icon. A press on either one opens or closes a cybCalendarView
 * popup. Date changes reach cybDatePickerEventListener instances through fireEventDateChanged.
 */
public class cybDatePicker extends JPanel implements Serializable, MouseListener, KeyListener, cybPickerEventListener, FocusListener, cybComponentsFunctions {
    private static final long serialVersionUID = -5871079506191961718L;
    /**
     * Holds value of property drawButton.
     */
    protected boolean drawButton = true;
    protected PopupFactory pfPop;
    protected Popup pPop;
    protected cybCalendarView cal_container;
    protected cybPickerStyle pickerStyle = new cybPickerDefaultStyle();
    protected boolean enabledInNavigating = false;
    protected boolean enabledInEditing = true;
    protected boolean enabledInSearching = false;
    public boolean checkIfDateValid = true;
    private String ID;
    private Color light_red = Color.decode("#FFCCCC");
    private Color red = Color.RED;
    private int radius = 6;
    /**
     * Decides the focusLost outcome when the error flag is set and the text is not empty: true
     * clears the error look, false keeps it.
     */
    public boolean stato = true;
    /**
     * On Mac, while this is true, focusLost neither closes the popup nor validates the date.
     * ClosePane clears it.
     */
    public boolean FalsoFocus = false;
    /**
     * Text at focus gain. focusLost fires a change only when the text differs from it.
     */
    private String datafocus = "";
    private boolean fireEventOnSetDate = false;
    private Color defaultBackground = null;
    private boolean focusableBackground = true;
    private boolean focusableForeground = false;
    private Color defaultBackground2 = null;
    /**
     * 1 after setErrors(true), 0 after setErrors(false) or setWhite. The focus handlers branch on
     * it.
     */
    private int errore = 0;
    private Color focusedBackground = Color.decode("#FFFFE0");
    private Color focusedForeground = Color.BLACK;
    private Color defaultForeground = null;
    private boolean isRoundedBorded = true;
    private Border bord = new RoundedBorder(radius);
    private Border errorBorder = new RoundedBorder(radius, red);
    private boolean isMac = false;
    public Component nextComponentFocus = null;
    public Component prevComponentFocus = null;
    private JLabel lblCal;
    private JTextField txtField;

    public cybDatePicker() {
        this("", true);

    }

    public cybDatePicker(String id, boolean focus) {
        initComponents();
        setPreferredSize(new Dimension(100, 19));
        setSize(getPreferredSize());
        ID = id;
        pfPop = new PopupFactory();
        cal_container = new cybCalendarView(this);
        txtField.setText("");
        lblCal.setVisible(drawButton);
        // With the icon shown, the text field leaves 20 pixels for it. At 100x19 the field gets
        // 80x19.
        if (drawButton) {
            txtField.setSize(getSize().width - 20, getSize().height);
        } else {
            txtField.setSize(getSize());
        }
        txtField.addMouseListener(this);
        lblCal.addMouseListener(this);
        txtField.addKeyListener(this);
        cal_container.addPickerEventListener(this);
        txtField.addFocusListener(this);
        this.setBorder(new RoundedBorder(radius));

        // With traversal keys enabled, the focus manager would consume TAB and shift TAB before
        // the input map bindings below see them. This runs even when focus is false, and then TAB
        // is not bound at all.
        setFocusTraversalKeysEnabled(false);
        txtField.setFocusTraversalKeysEnabled(false);

        txtField.setFont(new Font("DejaVu Serif", 0, 12));
        setFont(new Font("DejaVu Serif", 0, 12));

        /* set dei parametri per il corretto funzionamento del datepicker su MacOS  * */
        String nomeSistemaOperativo = System.getProperty("os.name");
        // Only an os.name starting with "Mac" sets isMac, which changes popup and focus-loss
        // handling.
        if (nomeSistemaOperativo.substring(0, 3).equals("Mac")) {
            isMac = true;
        } else {
            isMac = false;
        }
        /* fine set parametri diversi per MacOS * */

        if (focus) {
            /* override del tab nel datepicker * */
            AbstractAction nextFocusAction = new AbstractAction("Move Focus Forwards") {
                private static final long serialVersionUID = -2059575500880141101L;

                public void actionPerformed(ActionEvent evt) {
                    // The reference is the icon label, so this is the component after the whole
                    // picker in traversal order.
                    Component toFocus = preNextFocusHelper(lblCal);
                    boolean bool = false;
                    // A panel whose first child is a text field named DATA or COMBO gets focus on
                    // that field directly, not on the panel.
                    if (toFocus instanceof JPanel && ((JPanel) toFocus).getComponent(0) instanceof JTextField && ("DATA".equals(((JTextField) ((JPanel) toFocus).getComponent(0)).getName()) || "COMBO".equals(((JTextField) ((JPanel) toFocus).getComponent(0)).getName()))) {
                        ((JTextField) ((JPanel) toFocus).getComponent(0)).requestFocusInWindow();
                        bool = true;
                    }
                    // A table gets its first cell selected, but bool stays false. Focus therefore
                    // still moves below, through nextComponentFocus or normal traversal.
                    if (toFocus instanceof cybTable && ((cybTable) toFocus).getRowCount() > 0) {
                        ((cybTable) toFocus).setColumnSelectionInterval(0, 0);
                        ((cybTable) toFocus).setRowSelectionInterval(0, 0);
                    }
                    if (!bool) {
                        if (nextComponentFocus != null) {
                            nextComponentFocus.requestFocusInWindow();
                        } else {
                            lblCal.transferFocus();
                        }
                    }
                }
            };
            AbstractAction prevFocusAction = new AbstractAction("Move Focus Backwards") {
                private static final long serialVersionUID = 6456760311738166926L;

                public void actionPerformed(ActionEvent evt) {
                    // The popup is closed first so it does not stay on screen for another
                    // component.
                    ClosePane();
                    Component toFocus = transferFocusBackwardTAB(txtField.getParent());
                    if (toFocus instanceof cybTable) {
                        ((cybTable) toFocus).requestFocusInWindow();
                        int j = 99;
                        boolean ferma = false;
                        // Scans from the right, and ferma keeps the first hit. j therefore ends as
                        // the rightmost editable column of the last row. If no column is editable,
                        // the column selection is left as it was.
                        for (int i = ((cybTable) toFocus).getColumnCount() - 1; i >= 0 && ((cybTable) toFocus).getRowCount() > 0; i--) {
                            if (((cybTable) toFocus).isCellEditable(((cybTable) toFocus).getRowCount() - 1, i) && !ferma) {
                                j = i;
                                ferma = true;
                            }
                        }
                        if (ferma) {
                            ((cybTable) toFocus).setColumnSelectionInterval(j, j);
                        }
                        if (((cybTable) toFocus).getRowCount() > 0) {
                            ((cybTable) toFocus).setRowSelectionInterval(((cybTable) toFocus).getRowCount() - 1, ((cybTable) toFocus).getRowCount() - 1);
                        }
                    } else {

                        // An explicit prevComponentFocus takes precedence over the traversal
                        // policy.
                        if (prevComponentFocus != null) {
                            prevComponentFocus.requestFocus();
                            prevComponentFocus.requestFocusInWindow();
                        } else {
                            txtField.getParent().transferFocusBackward();
                        }
                    }

                }
            };
            // The action name is the key that links the input map entry to the action map entry.
            txtField.getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke("TAB"), nextFocusAction.getValue(Action.NAME));
            txtField.getActionMap().put(nextFocusAction.getValue(Action.NAME), nextFocusAction);

            txtField.getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke("shift TAB"), prevFocusAction.getValue(Action.NAME));
            txtField.getActionMap().put(prevFocusAction.getValue(Action.NAME), prevFocusAction);

            /* fine dell'override del tab * */
        }

    }

    /**
     * Walks up focus cycle roots until one is showing, focusable and enabled. It then asks that
     * root's policy for the component after prova, falling back to the policy's default component.
     * Returns null when no such root exists.
     */
    public Component preNextFocusHelper(Component prova){
    Component toFocus = null;
        Container root = getFocusCycleRootAncestor();
        Component comp = prova;
        while (root != null && !(root.isShowing() && root.isFocusable() && root.isEnabled())) {
            comp = root;
            root = comp.getFocusCycleRootAncestor();
        }
        if (root != null) {
            FocusTraversalPolicy policy = root.getFocusTraversalPolicy();
            Component nextFocus = policy.getComponentAfter(root, comp);
            if (nextFocus == null) {
                nextFocus = policy.getDefaultComponent(root);
            }
            toFocus = nextFocus;
        }
        return toFocus;
    }

    /**
     * Same walk as preNextFocusHelper, but asks for the component before c.
     */
    public Component transferFocusBackwardTAB(Component c) {
        Component toFocus = null;
        Container root = getFocusCycleRootAncestor();
        Component comp = c;
        while (root != null && !(root.isShowing() && root.isFocusable() && root.isEnabled())) {
            comp = root;
            root = comp.getFocusCycleRootAncestor();
        }
        if (root != null) {
            FocusTraversalPolicy policy = root.getFocusTraversalPolicy();
            Component nextFocus = policy.getComponentBefore(root, comp);
            if (nextFocus == null) {
                nextFocus = policy.getDefaultComponent(root);
            }
            toFocus = nextFocus;
        }
        return toFocus;
    }

    public void setNextComponentFocus(Component c) {
        nextComponentFocus = c;
    }

    public Component getNextComponentFocus() {
        return nextComponentFocus;
    }

    public void setPrevComponentFocus(Component c) {
        prevComponentFocus = c;
    }

    public Component getPrevComponentFocus() {
        return prevComponentFocus;
    }

    /**
     *
     * Setta la stringa identificativa del componente cybDatePicker
     * @param id
     * public void setID(String id)
     *
     */
    public void setID(String id) {
        ID = id;
    }

    /**
     *
     * Torna la String identificativa del componente cybDatePicker
     * @return
     * public String getID()
     * nB
     * Metodo per implementazione dell'interfaccia cybComponentsFunctions
     *
     */
    public String getID() {
        return ID;
    }

    /**
     *
     * Setta la validità del componente in esplora/navigazione
     * @param b
     * public void setEnabledInNavigating(boolean b)
     *
     */
    public void setEnabledInNavigating(boolean b) {
        enabledInNavigating = b;
    }

    /**
     *
     * Torna la validità del componente in esplora/navigazione
     * @return
     * public boolean getEnabledInNavigating()
     * nB
     * Metodo per implementazione dell'interfaccia cybComponentsFunctions
     *
     */
    public boolean getEnabledInNavigating() {
        return enabledInNavigating;
    }

    /**
     *
     * Setta la validità del componente in inserimento/editing
     * @param b
     * public void setEnabledInEditing(boolean b)
     *
     */
    public void setEnabledInEditing(boolean b) {
        enabledInEditing = b;
    }

    /**
     *
     * Torna la validità del componente in inserimento/editing
     * @return
     * public boolean getEnabledInEditing()
     * nB
     * Metodo per implementazione dell'interfaccia cybComponentsFunctions
     *
     */
    public boolean getEnabledInEditing() {
        return enabledInEditing;
    }

    /**
     *
     * Setta la validità del componente in ricerca/searching
     * @param b
     * public void setEnabledInSearching(boolean b)
     *
     */
    public void setEnabledInSearching(boolean b) {
        enabledInSearching = b;
    }

    /**
     *
     * Torna la validità del componente in ricerca/searching
     * @return
     * public boolean getEnabledInSearching()
     * nB
     * Metodo per implementazione dell'interfaccia cybComponentsFunctions
     *
     */
    public boolean getEnabledInSearching() {
        return enabledInSearching;
    }

    /**
     *
     * Setta il raggio di curvatura dei bordi del componente
     * @param r
     * public void setRadius(int r)
     * nB
     * Metodo per implementazione dell'interfaccia cybComponentsFunctions
     *
     */
    public void setRadius(int r) {
        radius = r;
        bord = new RoundedBorder(radius);
        errorBorder = new RoundedBorder(radius, red);
    }

    /**
     *
     * Torna il raggio di curvatura dei bordi del componente
     * @return
     * public int getRadius()
     * nB
     * Metodo per implementazione dell'interfaccia cybComponentsFunctions
     *
     */
    public int getRadius() {
        return radius;
    }
    
    /**
     * 
     * Setta il componente con i bordi rounded ovvero circolari
     * @param b 
     * public void roundedBorded(boolean b)
     * 
     */
    public void roundedBorded(boolean b) {
        if (b) {
            this.setBorder(bord);
        } else {
            this.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));
        }
        // Remembered so setErrors(false) can put back the chosen border style.
        isRoundedBorded = b;
    }

    /**
     * 
     * Setta (TRUE) o resetta (FALSE) in questo componente un'indicazione di errore
     * andando ad evidenziare i bordi in rosso e il background in un rosso meno intenso.
     * nB
     * Metodo per implementazione dell'interfaccia cybComponentsFunctions
     * 
     * 
     */
    public void setErrors(boolean b) {
        // If the picker itself holds focus, focus is first asked to move to its parent.
        if (hasFocus() && getParent() != null) {
            getParent().requestFocusInWindow();
            getParent().requestFocus();
        }
        // If it still has focus, the colors saved by focusGained are put back and cleared, so the
        // next focusGained saves fresh ones.
        if (hasFocus()) {
            txtField.setBackground(defaultBackground);
            txtField.setForeground(defaultForeground);
            defaultBackground = null;
            defaultForeground = null;
            lblCal.setIcon(new javax.swing.ImageIcon(getClass().getResource("/torrelor/swing/calendar_16.png")));
        }
        if (b) {
            // Saved only once, so a repeated setErrors(true) does not save light_red as the color
            // to restore.
            if (defaultBackground2 == null) {
                defaultBackground2 = txtField.getBackground();
            }
            txtField.setBackground(light_red);
            if (isRoundedBorded) {
                this.setBorder(errorBorder);
            }
            lblCal.setIcon(new javax.swing.ImageIcon(getClass().getResource("/torrelor/swing/calendar_16_error.png")));
            errore = 1;

        } else {
            // Without a saved color, the current background stays.
            if (defaultBackground2 == null) {
                txtField.setBackground(txtField.getBackground());
            } else {
                txtField.setBackground(defaultBackground2);
            }
            lblCal.setIcon(new javax.swing.ImageIcon(getClass().getResource("/torrelor/swing/calendar_16.png")));
            defaultBackground2 = null;
            roundedBorded(isRoundedBorded);
            errore = 0;
        }
        // This override reaches only the text field. The field stays focusable after
        // setErrors(true) and not after setErrors(false); setWhite makes it focusable again.
        setFocusable(b);
    }

    /**
     *
     * Torna TRUE se il bordo di questo componente è quello di errore
     * @return
     * public boolean IsInError()
     *
     */
    public boolean IsInError() {
        // True when the current border equals errorBorder, which setErrors(true) and setError
        // install. setInError installs a new RoundedBorder of its own.
        if (this.getBorder().equals(errorBorder)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     *
     * Setta in questo componente una indicazione di errore andando ad evidenziare i bordi
     * in rosso e il background in un rosso meno intenso.
     * NB
     * Vedi anche il metodo setInOK() per resettare questa indicazione
     *
     */
    public void setInError() {
        this.setBorder(new RoundedBorder(radius, red));
        // This is the same defaultBackground field that the focus handlers and setInOK use.
        if (defaultBackground == null) {
            defaultBackground = txtField.getBackground();
        }
        this.setBackground(light_red);
    }

    /**
     * 
     * Resetta questo componente dagli errori sui bordi e sul background
     * 
     * 
     */
    public void setInOK() {
        this.setBorder(new RoundedBorder(radius));
        this.setBackground(defaultBackground);
    }

    /**
     * Getter for property drawButton.
     * @return Value of property drawButton.
     *
     */
    public boolean getDrawButton() {
        return this.drawButton;
    }

    /**
     * Setter for property drawButton.
     * @param drawButton New value of property drawButton.
     *
     */
    public void setDrawButton(boolean drawButton) {
        this.drawButton = drawButton;
        lblCal.setVisible(drawButton);
    }

    /**
     * Setta lo stile utilizzato per la visualizzazione del calendario (colori, font)
     * @param style
     * 
     * 
     * public void setPickerStyle(cybPickerStyle style)
     *
     */
    public void setPickerStyle(cybPickerStyle style) {
        this.pickerStyle = style;
        this.cal_container.setPickerStyle(style);
    }

    /**
     * Torna lo stile utilizzato per la visualizzazione del calendario (colori, font)
     * @return
     * public cybPickerStyle getPickerStyle()
     *
     */
    public cybPickerStyle getPickerStyle() {
        return pickerStyle;
    }

    /**
     * Setta il colore di background del componente e di tutti gli oggetti contenuti
     * @param bg
     * public void setBackground(Color bg)
     *
     */
    public void setBackground(Color bg) {
        // The JPanel constructor can call this before txtField and lblCal exist, hence the null
        // checks.
        super.setBackground(bg);
        if (txtField != null) {
            txtField.setBackground(bg);
        }
        if (lblCal != null) {
            lblCal.setBackground(bg);
        }

    }

    /**
     * Setta la data impostata a stringa vuota
     *
     * public void clearDate()
     *
     */
    public void clearDate() {
        txtField.setText("");
        cal_container.selezionaData("");
        // Always fires, unlike the setDate methods, which fire only when fireEventOnSetDate is
        // set.
        fireEventDateChanged(new cybDatePickerEvent(this));

    }

    /**
     * Setta la data mediante una String
     * @param data
     * 
     * public void setDateFromString(String data)
     *
     */
    public void setDateFromString(String data) {
        // data must not be null. An empty string clears the date and always fires a change, even
        // when fireEventOnSetDate is false.
        if (data.isEmpty()) {
            clearDate();
        } else {
            cybCal cal = new cybCal(data);
            // The field shows cybCal.getDate() of the parsed value, not the raw input.
            txtField.setText(cal.getDate());
            if (getFireEventOnSetDate()) {
                fireEventDateChanged(new cybDatePickerEvent(this));
            }
        }

    }

    /**
     * Setta la data mediante un oggetto di tipo Calendar
     * @param data
     * public void setDateFromCal(Calendar data)
     *
     */
    public void setDateFromCal(Calendar data) {
        cybCal ndata = new cybCal();
        ndata.setTime(data.getTime());
        txtField.setText(ndata.getDate());
        if (getFireEventOnSetDate()) {
            fireEventDateChanged(new cybDatePickerEvent(this));
        }
    }

    /**
     * Torna la data attualmente impostata nella forma di String
     * @return
     * public String getDateAsString()
     *
     */
    public String getDateAsString() {
        if (txtField.getText().isEmpty()) {
            return "";
        } else {
            return txtField.getText();
        }
    }

    /**
     * Torna la data attualmente impostata nella forma di Calendar
     * public Calendar getDateAsCal()
     *
     * @return
     */
    public Calendar getDateAsCal() {
        // Null for an empty field. Otherwise the text is parsed again on every call.
        if (txtField.getText().isEmpty()) {
            return null;
        } else {
            return new cybCal(this.getDateAsString());
        }
    }

    /**
     * Setta l'allineamento del testo nella textfield
     *
     * @param alignment
     * public void setHorizontalAlignment(cybConstants.alignmentValues alignment)
     *
     */
    public void setHorizontalAlignment(cybConstants.alignmentValues alignment) {
        //se l'allineamento non cambia non faccio nulla
        int horizontalAlignment = txtField.getHorizontalAlignment();
        int horizNew = cybConstants.FromAlignToInt(alignment);
        if (horizNew == horizontalAlignment)
            return;
        txtField.setHorizontalAlignment(horizNew);
    }

    /**
     * getter per il parametro horizontalAlignment
     *
     * @return
     * public cybConstants.alignmentValues getHorizontalAlignment()
     *
     */
    public cybConstants.alignmentValues getHorizontalAlignment() {
        return cybConstants.FromIntToAlign(txtField.getHorizontalAlignment());
    }

    /**
     * Setta il componente enabled o meno
     * @param v
     * public void setEnabled(boolean v)
     *
     */
    public void setEnabled(boolean v) {
        // super.setEnabled is never called. isEnabled is derived from the text field being both
        // editable and opaque.
        txtField.setEditable(v);
        txtField.setOpaque(v);
        lblCal.setEnabled(v);
        lblCal.setOpaque(v);
        txtField.setFocusable(v);
        this.setOpaque(v);
    }

    /**
     * Torna una indicazione che dice se il componente è in lavoro (TRUE) o meno (FALSE)
     * @return
     * public boolean isEnabled()
     *
     */
    public boolean isEnabled() {
        // setEditable(false) alone therefore also makes this false, and OpenPane and the focus
        // handlers check it.
        if (txtField.isEditable() && txtField.isOpaque()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Setta il texfield editable o meno
     * @param v
     * public void setEditable(boolean v)
     *
     */
    public void setEditable(boolean v) {
        txtField.setEditable(v);
    }

    /**
     * Torna una indicazione che dice se il textfield è editable (TRUE) o meno (FALSE)
     * @return
     * public boolean isEditable()
     *
     */
    public boolean isEditable() {
        return txtField.isEditable();
    }

    private void initComponents() {
        this.txtField = new javax.swing.JTextField();
        this.lblCal = new javax.swing.JLabel();

        this.setBackground(new java.awt.Color(255, 255, 255));
        this.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));
        this.setMaximumSize(new java.awt.Dimension(32767, 22));
        this.setLayout(new java.awt.BorderLayout());

        txtField.setFont(new java.awt.Font("DejaVu Serif", 0, 12));
        txtField.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        // Placeholder only; the constructor replaces it with an empty string.
        txtField.setText("9999-99-99");
        txtField.setBorder(null);
        txtField.setMinimumSize(new java.awt.Dimension(64, 20));
        txtField.setPreferredSize(new java.awt.Dimension(64, 20));
        this.add(txtField, java.awt.BorderLayout.CENTER);
        // The TAB action looks for the name DATA to recognise another picker's text field.
        txtField.setName("DATA");

        lblCal.setIcon(new javax.swing.ImageIcon(getClass().getResource("/torrelor/swing/calendar_16.png"))); // NOI18N
        lblCal.setAlignmentX(1.0f);
        lblCal.setName("BUT_DATA");
        this.add(lblCal, java.awt.BorderLayout.LINE_END);

    }

    /**
     * Apre la finestra di aiuto per la scelta della data
     * public void OpenPane()
     *
     */
    public void OpenPane() {
        // ClosePane always leaves pPop null, so a new popup is built here each time at the
        // picker's current screen position.
        ClosePane();
        if (isEnabled()) {
            if (this.getParent() != null) {
                // While the popup is open, a press on the parent reaches mousePressed from another
                // source and closes it. ClosePane removes this listener.
                this.getParent().addMouseListener(this);
            }
            txtField.requestFocusInWindow();
            if (pPop == null) {
                // The popup sits under the picker and overlaps its bottom row by one pixel. At
                // screen y 200 with height 19, it opens at y 218.
                pPop = pfPop.getPopup(this, cal_container, this.getLocationOnScreen().x, this.getLocationOnScreen().y + this.getSize().height - 1);
            }
            pPop.show();
            cal_container.selezionaData(txtField.getText());
            cal_container.impostaData(txtField.getText());
            cal_container.recalculate();
        }
    }

    /**
     * Chiude la finestra di aiuto per la visualizzazione del calendario
     * public void ClosePane()
     * 
     */
    public void ClosePane() {
        if (pPop != null) {
            pPop.hide();
            pPop = null;
            FalsoFocus = false;
        }
        if (this.getParent() != null) {
            this.getParent().removeMouseListener(this);
            this.getParent().repaint();
        }
    }

    public void mouseClicked(MouseEvent e) {
    }

    /**
     * Metodo in override per la gestione dell'apertura del pannello con il calendario
     * @param e 
     * public void mousePressed(MouseEvent e) 
     * 
     */
    public void mousePressed(MouseEvent e) {
        Object source = e.getSource();
        // A press on the field or the icon toggles the popup. A press on any other listened-to
        // source closes it.
        if (source.equals(lblCal) || source.equals(txtField)) {
            if (pPop == null) {
                OpenPane();
            } else {
                ClosePane();
            }
            return;
        }
        ClosePane();
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    /**
     *
     * Implementazioni di eventuali personalizzazioni di tasti alla pressione
     * @param e public void keyTyped(KeyEvent e)
     *
     */
    public void keyTyped(KeyEvent e) {
    }

    /**
     *
     * Implementazioni di eventuali personalizzazioni di tasti alla pressione
     * @param e
     * public void keyPressed(KeyEvent e)
     *
     */
    public void keyPressed(KeyEvent e) {
    }

    /**
     * 
     * Al rilascio del tasto invio nel textfield notifica il cambio data
     * @param e 
     * public void keyReleased(KeyEvent e)
     * 
     */
    public void keyReleased(KeyEvent e) {
        Object source = e.getSource();
        if (source.equals(txtField)) { 
            // Key char 10 is Enter. A change fires even when the text has not changed.
            if (e.getKeyChar() == 10) {
                fireEventDateChanged(new cybDatePickerEvent(this));
            }
        }
    }

    /**
     *
     * Assegnamento data da calendarview cliccando su una data di questa
     * @param evt public void cybPickerEventDatePicked(cybPickerEvent evt)
     *
     */
    public void cybPickerEventDatePicked(cybPickerEvent evt) {
        // The event source is the picked Calendar; a null source is ignored.
        Calendar source = (Calendar) evt.getSource();
        if (source != null) {
            txtField.setText(cybDate.CALtoITA(source));
            // Fires regardless of fireEventOnSetDate.
            fireEventDateChanged(new cybDatePickerEvent(this));
            txtField.requestFocus();
            txtField.requestFocusInWindow();
            ClosePane();
        }
    }

    /**
     * 
     * Implementazioni da fare all'acquisizione del focus
     * @param e public void focusGained(FocusEvent e)
     * 
     */
    public void focusGained(FocusEvent e) {
        datafocus = txtField.getText();
        boolean selectOnFocus = true;
        // On Mac with the popup open, the text is not selected on focus.
        if (isMac && pPop != null) {
            selectOnFocus = false;
        }


        if (errore != 1) {
            if (isEditable() && isEnabled()) {
                if (selectOnFocus) {
                    txtField.setSelectionStart(0);
                    txtField.setSelectionEnd(txtField.getText().length());
                }
                if (focusableBackground) {
                    // Original colors are saved only while the slot is empty, so repeated focus
                    // gains never save the focus color itself.
                    if (defaultBackground == null) {
                        defaultBackground = txtField.getBackground();
                        lblCal.setIcon(new javax.swing.ImageIcon(getClass().getResource("/torrelor/swing/calendar_16_focus.png")));
                    }

                    txtField.setBackground(focusedBackground);
                }
                if (focusableForeground) {
                    if (defaultForeground == null) {
                        defaultForeground = txtField.getForeground();
                    }
                    txtField.setForeground(focusedForeground);
                }
                dateOld = txtField.getText();
            }
        } else {
            // With the error flag set, the background becomes the focus color and no original
            // color is saved.
            if (isEditable() && isEnabled()) {
                if (selectOnFocus) {
                    txtField.setSelectionStart(0);
                    txtField.setSelectionEnd(txtField.getText().length());
                }
                txtField.setBackground(focusedBackground);
                lblCal.setIcon(new javax.swing.ImageIcon(getClass().getResource("/torrelor/swing/calendar_16_focus.png")));
                dateOld = txtField.getText();
            }
        }
    }

    /**
     * Alla perdita del focus chiude il calendario, aggiorna l'indicazione di errore,
     * controlla la data e notifica l'eventuale cambio
     *
     * @param e public void focusLost(FocusEvent e)
     */
    public void focusLost(FocusEvent e) {
        // On Mac, a set FalsoFocus keeps the popup open and skips validation for this focus loss.
        if (!isMac) {
            ClosePane();
        } else {
            if (!FalsoFocus) {
                ClosePane();
            }
        }
        if (isEditable() && isEnabled()) {
            boolean selectOnFocus = true;
            if (isMac && pPop != null) {
                selectOnFocus = false;
            }
            if (selectOnFocus) {
                // Flag not set: the normal look is restored. Flag set with text: stato decides.
                // Flag set and text empty: the error look stays.
                if (errore != 1) {
                    resetError();
                } else if (!txtField.getText().equals("")) {
                    if (stato) {
                        resetError();
                    } else {
                        setError();
                    }
                } else {
                    setError();
                }
            }
        }
        if (!isMac) {
            // A change fires only for a valid date whose text differs from the focus-gain
            // snapshot.
            if (checkDate() && !datafocus.equals(txtField.getText())) {
                fireEventDateChanged(new cybDatePickerEvent(this));
            }
        } else {
            if (!FalsoFocus) {
                if (checkDate() && !datafocus.equals(txtField.getText())) {
                    fireEventDateChanged(new cybDatePickerEvent(this));
                }
            }
        }
        // Cleared so the next comparison uses the text saved by the next focusGained.
        datafocus = "";
    }

    /**
     * Returns false, marks the error and shows a message when an enabled picker holds an invalid
     * date. Otherwise returns true.
     */
    public boolean checkDate() {
        if (checkIfDateValid) {
            if (isEnabled() && !isDateValid()) {
                // While the message is up, checkIfDateValid is false, so a checkDate or
                // isDateValid reached meanwhile returns true without a second message. The flag is
                // restored before returning.
                checkIfDateValid = false;
                requestFocusInWindow();
                setError();
                cybMessage.MSGBASE(this, "Data non valida");
                requestFocusInWindow();
                setError();
                checkIfDateValid = true;
                return false;
            }
        }
        return true;
    }
    
    /**
     * Valid when empty, or when CALtoITA of the parsed date gives back exactly the typed text. Any
     * exception during parsing or formatting counts as invalid. Always true while checkIfDateValid
     * is false.
     */
    public boolean isDateValid() {
        if (checkIfDateValid) {
            if (!getDateAsString().equals("")) {
                try {
                    Calendar Cal = getDateAsCal();
                    String testoOK=cybDate.CALtoITA(Cal) ;
                    String testo=getDateAsString();
                    if(!testo.equals(testoOK)) {
                        throw new Exception();
                    }
                } catch (Exception ex) {
                    return false;
                }
            }
        }
        return true;
    }

    public void setError() {
        txtField.setBackground(light_red);
        this.setBorder(errorBorder);
        lblCal.setIcon(new javax.swing.ImageIcon(getClass().getResource("/torrelor/swing/calendar_16_error.png")));
    }

    public void resetError() {
        // Always white, not any saved background.
        txtField.setBackground(Color.white);
        this.setBorder(bord);
        lblCal.setIcon(new javax.swing.ImageIcon(getClass().getResource("/torrelor/swing/calendar_16.png")));
    }

    /**
     * Metodo per implementazione dell'interfaccia cybComponentsFunctions
     */
    public void setWhite() {
        resetError();
        errore = 0;
        this.setFocusable(true);
    }

    /**
     * These focus methods target the text field, so the panel itself does not take focus through
     * them.
     */
    public void setFocusable(boolean bool) {
        this.txtField.setFocusable(bool);
    }

    public boolean requestFocusInWindow() {
        return txtField.requestFocusInWindow();
    }

    public void requestFocus() {
        txtField.requestFocus();
    }
    private cybTable TableContainer = null;

    /**
     * The focus color becomes the default, so restoring colors keeps it while the picker is tied
     * to a table.
     */
    public void setTableContainer(cybTable table) {
        TableContainer = table;
        defaultBackground = focusedBackground;
        setBackground(focusedBackground);
    }

    public cybTable getTableContainer() {
        return TableContainer;
    }

    public void removeTableContainer() {
        TableContainer = null;
        defaultBackground = null;
        setBackground(null);
    }

    public void setSelectionStart(int i) {
        txtField.setSelectionStart(i);
    }

    public void setText(String data) {
        setDateFromString(data);
    }

    public String getText() {
        return getDateAsString();
    }

    /**
     * Torna il testo attuale nel componente cybDatePicker sotto forma di stringa
     *
     *
     * public String getFormText() { return getText(); }
     */
    public String getFormText() {
        return getText();
    }

    /**
     * 
     * Nome del componente cybDatePicker
     * 
     * 
     */
    public String formName = null;

    /**
     * Null unless formName is assigned. getParams and setParams use it as the key.
     */
    public String getFormName() {
        return formName;
    }

    /**
     * Setta il testo attuale nel componente cybDatePicker
     *
     *
     * public void setFormText(String text) { setText(text); }
     */
    public void setFormText(String text) {
        setText(text);
    }

    public cybParamList getParams() {
        cybParamList params = new cybParamList();
        params.addParam(getFormName(), getFormText());
        return params;
    }

    public void setParams(Element xml) {
        setFormText(cybXML.getTextContent(xml, getFormName()));
    }

    /**
     * 
     * Torna TRUE se il componente è abilitato
     * 
     * 
     */
    public boolean isVeryEnable() {
        return isEnabled();
    }
    /**
     * Text at the last focus gain on an editable, enabled picker.
     */
    public String dateOld = "";

    public void setFireEventOnSetDate(boolean fire) {
        fireEventOnSetDate = fire;
    }

    public boolean getFireEventOnSetDate() {
        return fireEventOnSetDate;
    }

    public void addDatePickerEventListener(cybDatePickerEventListener listener) {
        listenerList.add(cybDatePickerEventListener.class, listener);

    }

    public void removeDatePickerEventListener(cybDatePickerEventListener listener) {
        listenerList.remove(cybDatePickerEventListener.class, listener);

    }

    /**
     * EventListenerList stores pairs of listener class and listener, hence the step of 2.
     * Listeners are called first-registered first, on the calling thread.
     */
    private void fireEventDateChanged(cybDatePickerEvent evt) {
        Object[] listeners = listenerList.getListenerList();
        for (int i = 0; i < listeners.length; i += 2) {
            if (listeners[i] == cybDatePickerEventListener.class) {
                ((cybDatePickerEventListener) listeners[i + 1]).dateChanged(evt);
            }
        }
    }
}
