/*
 * A Swing panel for bank details in which the user types an ABI-CAB code and an account number
 * (C/C), while the bank name, CIN, check digits (Controllo) and IBAN fields are read-only outputs.
 * When the C/C field loses focus, CalcolaIBAN splits the ABI-CAB, asks cybIban for the IBAN and
 * spreads its parts over the output fields. Caret and key listeners on the two input fields empty
 * the derived fields as soon as the input is incomplete or the ABI-CAB is retyped. Tab or Enter in
 * the ABI-CAB field, or the search toolbar button, sends a cybSearchFieldEvent to the listeners
 * registered through addSearchFieldEventListener. The mode setters pass their flag only to the two
 * input fields and switch the four output fields off in every mode.
 */
package torrelor.swing;

import torrelor.check.cybIban;
import torrelor.check.cybMessage;
import torrelor.utility.cybParamList;
import torrelor.xml.cybXML;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JToolBar;
import javax.swing.border.TitledBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

import org.w3c.dom.Element;

/**
 * The panel is itself the ActionListener, CaretListener and KeyListener for the children wired in
 * initComponents, so its handlers serve several sources at once.
 */
public class cybPanelBanca extends cybPanel implements cybComponentsFunctions,ActionListener, CaretListener,  KeyListener {

	private static final long serialVersionUID = 1L;

    private final Font BorderFont = new java.awt.Font("DejaVu Serif", Font.PLAIN, 11);
    private final Color BorderColor = new java.awt.Color(204, 204, 204);

	/**
	 * Set through setID, which also derives the IDs of the two input fields.
	 */
	private String ID;
	private boolean EnabledInNavigating = false;
	private boolean EnabledInEditing = true;
	private boolean EnabledInSearching = false;

	private cybFormLabel lbl_abicab;
	private cybFormLabel lbl_banca;
	private cybFormLabel lbl_cc;
	private cybFormLabel lbl_controllo;
	private JLabel lbl_cin;

	/**
	 * Read only once, by initComponents, to build the titled border; assigning it after
	 * construction does not change the border.
	 */
	public String title = "Banca";
	public cybTextField text_banca;
	public cybTextField text_cc;
	public cybTextField text_cin;
	public cybTextField text_controllo;
	public cybFormLabel lbl_iban;
	public cybTextField text_iban;
	public cybFormLabel cybFormLabel;
	public cybTextField cybTextField;
	public cybTextField text_abicab;
	public javax.swing.JToolBar toolBar;
	public cybToolBarButton but_ricerca;

	public cybPanelBanca() {
		this("");
	}

	public cybPanelBanca(String title) {
		super();
		// The title must be stored before initComponents runs, because the border is created there
		// from it.
		this.title  = title;
		initComponents();
	}

	private void initComponents() {
        // The panel itself takes no focus, so keyboard focus moves only among the editable
        // children.
        setFocusable(false);
        setPreferredSize(new java.awt.Dimension(455, 150));

        setBorder(BorderFactory.createTitledBorder(null, title, TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, BorderFont, BorderColor));


        lbl_abicab = new cybFormLabel();
        lbl_abicab.setBounds(16, 27, 101, 15);
        lbl_abicab.setText("ABI-CAB");

        text_banca = new cybTextField();
        text_banca.setFocusable(false);
        // Output fields are neither focusable nor editable; only code fills them.
        text_banca.setEnabledInEditing(false);
        text_banca.setBounds(155, 43, 284, 19);
        text_banca.setFont(new java.awt.Font("DejaVu Serif", Font.PLAIN, 12));
        text_banca.setText("");

        lbl_banca = new cybFormLabel();
        lbl_banca.setBounds(155, 27, 42, 15);
        lbl_banca.setText("Banca");

        lbl_cc = new cybFormLabel();
        lbl_cc.setBounds(16, 73, 26, 15);
        lbl_cc.setText("C/C");

        text_cc = new cybTextField();
        text_cc.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                // Leaving the C/C field is the only trigger for the automatic IBAN calculation.
                FocusLostCC();
            }
        });
        text_cc.setBounds(16, 89, 101, 19);
        text_cc.setText("");
        text_cc.setFont(new java.awt.Font("DejaVu Serif", Font.PLAIN, 12));
        // caretUpdate clears CIN, Controllo and IBAN whenever the C/C or ABI-CAB text is not at
        // full length.
        text_cc.addCaretListener(this);
        text_cc.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyTyped(java.awt.event.KeyEvent evt) {

                // Backspace on an emptied C/C clears the derived fields
                if ((short) evt.getKeyChar() == 8) {
                    if (getCC().isEmpty()) {
                        setCIN("");
                        setControllo("");
                        setIBAN("");
                    }
                }

            }
        });

        text_cin = new cybTextField();
        text_cin.setFocusable(false);
        text_cin.setEnabledInEditing(false);
        text_cin.setBounds(123, 89, 26, 19);
        text_cin.setFont(new java.awt.Font("DejaVu Serif", Font.PLAIN, 12));
        text_cin.setText("");

        text_controllo = new cybTextField();
        text_controllo.setFocusable(false);
        text_controllo.setEnabledInEditing(false);
        text_controllo.setBounds(155, 89, 61, 19);
        text_controllo.setFont(new java.awt.Font("DejaVu Serif", Font.PLAIN, 12));
        text_controllo.setText("");

        lbl_controllo = new cybFormLabel();
        lbl_controllo.setBounds(155, 73, 61, 15);
        lbl_controllo.setText("Controllo");

        lbl_cin = new JLabel("CIN");
        lbl_cin.setBounds(123, 73, 26, 15);
        lbl_cin.setFont(new java.awt.Font("DejaVu Serif", Font.PLAIN, 12));

        lbl_iban = new cybFormLabel();
        lbl_iban.setBounds(222, 73, 217, 15);
        lbl_iban.setText("IBAN");

        text_iban = new cybTextField();
        text_iban.setFocusable(false);
        text_iban.setEnabledInEditing(false);
        text_iban.setBounds(222, 89, 217, 19);
        text_iban.setText("");
        text_iban.setFont(new java.awt.Font("DejaVu Serif", Font.PLAIN, 12));

        // With a null layout every child is placed only by its setBounds call; a child added
        // without bounds gets zero size and stays invisible.
        setLayout(null);


        add(lbl_cc);
        add(text_cc);
        add(text_cin);
        add(lbl_cin);

        add(lbl_abicab);
        add(lbl_banca);
        add(text_banca);
        add(text_controllo);
        add(lbl_controllo);
        add(lbl_iban);
        add(text_iban);


        text_abicab = new cybTextField();
        text_abicab.setFont(new java.awt.Font("DejaVu Serif", Font.PLAIN, 12));
        text_abicab.setBounds(16, 43, 101, 19);
        text_abicab.addCaretListener(this);
        // The ABI-CAB field gets both the caret listener and this panel's keyTyped, which also
        // fires the search event.
        text_abicab.addKeyListener(this);

        add(text_abicab);


        toolBar = new javax.swing.JToolBar();
        toolBar.setFocusable(false);
        toolBar.setFloatable(false);
        // The 19x19 toolbar sits between the ABI-CAB and bank name fields and holds only the
        // search button.
        toolBar.setBounds(123, 43, 19, 19);

        add(toolBar);

        but_ricerca = new cybToolBarButton();
        but_ricerca.addActionListener(this);
        but_ricerca.setFocusable(false);
		but_ricerca.setActiveInEditing(true);
		// The button starts disabled and is turned on only by a call to AbilitaRicerca.
		but_ricerca.setEnabled(false);

		but_ricerca.setContentAreaFilled(false);
        but_ricerca.setBorderPainted(false);
        but_ricerca.setBorder(null);

        // ImageIcon loads this path as a file relative to the working directory; if the file is
        // absent, the button just shows no image and no exception is thrown.
        but_ricerca.setIcon(new javax.swing.ImageIcon("temp/icons/search_15.png"));
        but_ricerca.setMinimumSize(new java.awt.Dimension(15, 15));
        but_ricerca.setMaximumSize(new java.awt.Dimension(15, 15));
        but_ricerca.setPreferredSize(new java.awt.Dimension(15, 15));

        but_ricerca.setContentAreaFilled(false);
        but_ricerca.setBorderPainted(false);
        but_ricerca.setBorder(null);
        toolBar.add(but_ricerca);
	}

	// GESTIONE DA PARTE DELL'UTENTE DELL'ABILITAZIONE DELLE RICERCHE
	public void AbilitaRicerca(boolean enabled) {
		but_ricerca.setEnabled(enabled);
	}


	// <editor-fold defaultstate="collapsed" desc="Properties for cybComponentsFunctions Interface">
	@Override
	public void setID(String _ID) {
		ID = _ID;
		// Child IDs are the panel ID plus a suffix, for example "x" gives "xabicab" and "xcc"; a
		// null ID throws NullPointerException at concat.
		text_abicab.setID(_ID.concat("abicab"));
		text_cc.setID(_ID.concat("cc"));
	}

	@Override
	public String getID() {
		return ID;
	}

	@Override
	public void setRadius(int _radius) {}

	@Override
	public int getRadius() {
		// The panel has no radius: setRadius ignores its argument and this always returns -1.
		return -1;
	}

	@Override
	public void setEnabledInNavigating(boolean _EnabledInNavigating) {
		EnabledInNavigating = _EnabledInNavigating;

		text_abicab.setEnabledInNavigating(EnabledInNavigating);
		text_cc.setEnabledInNavigating(EnabledInNavigating);

		// The output fields stay disabled in navigation whatever the argument is; the same pattern
		// appears in the editing and searching setters.
		text_banca.setEnabledInNavigating(false);
		text_cin.setEnabledInNavigating(false);
		text_controllo.setEnabledInNavigating(false);
		text_iban.setEnabledInNavigating(false);
	}

	@Override
	public boolean getEnabledInNavigating() {
		return EnabledInNavigating;
	}

	@Override
	public void setEnabledInEditing(boolean _EnabledInEditing) {
		EnabledInEditing = _EnabledInEditing;

		text_abicab.setEnabledInEditing(EnabledInEditing);
		text_cc.setEnabledInEditing(EnabledInEditing);

		text_banca.setEnabledInEditing(false);
		text_cin.setEnabledInEditing(false);
		text_controllo.setEnabledInEditing(false);
		text_iban.setEnabledInEditing(false);

	}

	@Override
	public boolean getEnabledInEditing() {
		return EnabledInEditing;
	}

	@Override
	public void setEnabledInSearching(boolean _EnabledInSearching) {
		EnabledInSearching = _EnabledInSearching;

		text_abicab.setEnabledInSearching(EnabledInSearching);
		text_cc.setEnabledInSearching(EnabledInSearching);

		text_banca.setEnabledInSearching(false);
		text_cin.setEnabledInSearching(false);
		text_controllo.setEnabledInSearching(false);
		text_iban.setEnabledInSearching(false);
	}

	@Override
	public boolean getEnabledInSearching() {
		return EnabledInSearching;
	}

	@Override
	public void setWhite() {
		// Only the two input fields are reset or marked; the output fields keep their look.
		text_abicab.setWhite();
		text_cc.setWhite();
	}

	@Override
	public void setErrors(boolean ERRORI) {
		text_abicab.setErrors(ERRORI);
		text_cc.setErrors(ERRORI);
	}
	// </editor-fold>

	// PER POTER SVUOTARE IL CONTROLLO
	public void Svuota() {
		setABICAB("");
		setBanca("");
		setCC("");
		setControllo("");
		setCIN("");
		setIBAN("");
	}

	/* *****************
	*   ABI-CAB
	*  ****************** */
	public void setABICAB(String str) {
		text_abicab.setText(str);
	}

	public String getABICAB() {
		return text_abicab.getText();
	}

	/* *****************
	    BANCA
	   ****************** */
	public void setBanca(String str) {
		text_banca.setText(str);
	}

	public String getBanca() {
		return text_banca.getText();
	}

	/* *****************
	C/C
	   ****************** */
	public void setCC(String str) {
		text_cc.setText(str);
	}

	public String getCC() {
		return text_cc.getText();
	}

	/* *****************
	CIN
	   ****************** */
	public void setCIN(String str) {
		text_cin.setText(str);
	}

	public String getCIN() {
		return text_cin.getText();
	}

	/* *****************
	CONTROLLO IBAN
	   ****************** */
	public void setControllo(String str) {
		text_controllo.setText(str);
	}

	public String getControllo() {
		return text_controllo.getText();
	}

	/* *****************
	Codice IBAN
	   ****************** */
	public void setIBAN(String str) {
		text_iban.setText(str);
	}

	public String getIBAN() {
		return text_iban.getText();
	}

	public void CalcolaIBAN() {
		System.out.println("CalcolaIBAN");

		// Runs only with an 11-character ABI-CAB and a 12-character C/C, for example
		// "12345-67890". The ABI-CAB must also contain a '-'; without one the data counts as
		// incorrect.
		if (getABICAB().length() == 11 && getABICAB().indexOf("-") >= 0 && getCC().length() == 12) {
			String abicab = getABICAB();
			// For "12345-67890" the ABI is "12345" and the CAB is "67890"; the dash counts toward
			// the 11 characters, and trim drops any spaces next to it.
			String abi = abicab.substring(0, abicab.indexOf("-")).trim();
			String cab = abicab.substring(abicab.indexOf("-") + 1).trim();
			String cc = getCC();

			String iban = cybIban.CalcolaIBAN(abi, cab, cc);

			// Element 1 of the split IBAN goes to Controllo and element 2 to CIN; element 0 and
			// any later elements are not shown.
			String[] spezzato = cybIban.SpezzaIBAN(iban);
			setControllo(spezzato[1]);
			setCIN(spezzato[2]);
			setIBAN(iban);
		} else {
			// The error dialog appears only while the C/C field is editable, so a call in a
			// read-only mode fails silently.
			if (text_cc.isEditable()) {
				cybMessage.MSGBASE(this, "Calcolo IBAN non riuscito.<br>Dati non corretti.");
			}
		}
	}

	public boolean Check() {
		// An empty C/C counts as valid; a non-empty one must have exactly 12 characters, so "123"
		// gives false. The ABI-CAB is not checked here.
		if (getCC().length() > 0)
			if (getCC().length() != 12) return false;

		return true;
	}

	/* EVENTALE RICERCA DA ABI-CAB */
    /**
     * Registers EventListener to listen for SearchField events.
     * @param listener The SearchField EventListener.
     */
    public void addSearchFieldEventListener(cybSearchFieldEventListener listener) {
        // listenerList is the EventListenerList inherited from JComponent, so listeners are stored
        // by class next to any other listener types.
        listenerList.add(cybSearchFieldEventListener.class, listener);
    }

    /**
     * Unregisters EventListener listening for SearchField events.
     * @param listener The SearchField EventListener.
     */
    public void removeSearchFieldEventListener(cybSearchFieldEventListener listener) {
        listenerList.remove(cybSearchFieldEventListener.class, listener);
    }

    /**
     * Fire Event Search
     */
	private void fireEventSearch(cybSearchFieldEvent evt) {
		// Get listener list
		Object[] listeners = listenerList.getListenerList();

		// Process the listeners first to last, notifying those that are
		// interested in this event.
		for (int i = 0; i < listeners.length; i += 2) {
			// The array holds pairs of listener class and listener instance, which is why the loop
			// steps by 2 and casts the next slot.
			if (listeners[i] == cybSearchFieldEventListener.class) {
				((cybSearchFieldEventListener) listeners[i+1]).cybSearchFieldEventSearch(evt);
			}
		}
	}

	// <editor-fold defaultstate="collapsed" desc="Properties for ActionListener Interface">
	@Override
	public void actionPerformed(java.awt.event.ActionEvent evt) {
		// Only but_ricerca is registered with this listener; the event is built with true, unlike
		// the one-argument event fired from keyTyped on Tab or Enter.
		if (evt.getSource() instanceof cybToolBarButton)	{
			fireEventSearch(new cybSearchFieldEvent(new cybSearchField(), true));
			return;
		}
	}
	// </editor-fold>

	// <editor-fold defaultstate="collapsed" desc="Properties for CaretListener Interface">
	@Override
	public void caretUpdate(CaretEvent evt) {
		// Either field being short clears the derived values; for example, an ABI-CAB of
		// "12345-6789" (10 characters) empties CIN, Controllo and IBAN.
		if (getCC().length() != 12 || getABICAB().length() != 11) {
			setCIN("");
			setControllo("");
			setIBAN("");
		}
	}
	// </editor-fold>

	// <editor-fold defaultstate="collapsed" desc="Properties for KeyListeners Interface">
	@Override
	public void keyPressed(KeyEvent evt) {
	}

	@Override
	public void keyReleased(KeyEvent evt) {
	}

	@Override
	public void keyTyped(KeyEvent evt) {

		//  Se non ho inserito il TAB (e quindi ho modificato l'ABI-CAB) pulisco le varie caselle
		if (evt.getKeyChar() != KeyEvent.VK_TAB && evt.getKeyChar() != KeyEvent.VK_ENTER) {
			if (text_abicab.isEditable()) {
				setBanca("");
				setCIN("");
				setControllo("");
				setIBAN("");
			}
		}

		System.out.println("KeyTiped");
        // The search fires on Tab or Enter even when the field is not editable, because there is
        // no editable check on this branch.
        if (evt.getKeyChar() == KeyEvent.VK_TAB || evt.getKeyChar() == KeyEvent.VK_ENTER) {
			System.out.println("VK_TAB");
			fireEventSearch(new cybSearchFieldEvent(new cybSearchField()));
		}
	}
	// </editor-fold>

	@Override
	public String getFormText() {
		// getFormName also returns null, so getParams adds one parameter whose name and text are
		// both null.
		return null;
	}

	@Override
	public String getFormName() {
		return null;
	}

	@Override
	public void setFormText(String _text) {
	}

	@Override
	public boolean isVeryEnable() {
		// Only the panel's own enabled state counts; the children's state is not consulted.
		return isEnabled();
	}

	public void FocusLostCC() {
		// An empty C/C skips the calculation, so leaving the field blank never raises the "Dati
		// non corretti" dialog.
		if (text_cc.isEditable() && !getCC().isEmpty()) CalcolaIBAN();
	}
	
	@Override
	public cybParamList getParams() {
		cybParamList params = new cybParamList();
		params.addParam(getFormName(), getFormText());
		return params;
	}

	@Override
	public void setParams(Element xml) {
        // The XML lookup uses the null form name, and setFormText ignores whatever text comes
        // back.
        setFormText(cybXML.getTextContent(xml, this.getFormName()));
	}	

}
