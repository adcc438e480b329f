/*
 * A password field that carries an ID and form name for the cybComponentsFunctions form code,
 * tracks whether its text differs from the last value passed to setText, and switches among
 * normal, focused and error looks for background and border. The constructor registers the field
 * as its own key and focus listener and adds a document listener for the change flag. When asked,
 * it also rebinds TAB and shift TAB to actions built on preNextFocusHelper and
 * transferFocusBackwardTAB. Error state is shared by setErrors, setWhite and the focus handlers
 * through errore, with saved colours in defaultBackground, defaultForeground and
 * defaultBackground2. MaxLengthDocument caps inserted text when maxLength is set.
 */
package torrelor.swing;

import torrelor.string.cybStr;
import torrelor.utility.cybParamList;
import torrelor.xml.cybXML;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

import org.w3c.dom.Element;

public class cybPasswordField extends JPasswordField implements cybComponentsFunctions, KeyListener, FocusListener {

	private static final long serialVersionUID = 1L;
	private String ID;
	/**
	 * Baseline for isTextChanged; only setText updates it, so text rewritten by formatText or
	 * typed by the user is compared against it.
	 */
	private String oldText;
	private boolean enabledInNavigating = false;
	private boolean enabledInEditing = true;
	private boolean enabledInSearching = false;
	private boolean focusableBackground = true;
	private boolean focusableForeground = false;
	private boolean isRoundedBorded = true;
	/**
	 * True when the current text differs from oldText; the document listener and keyTyped
	 * recompute it, and setText resets it.
	 */
	private boolean isTextChanged = false;
	private boolean isNumeric = false;
	/**
	 * Background saved before a focused or error colour is applied; setInError, focusGained,
	 * setErrors and the table container methods share it, and null means nothing is saved.
	 */
	private Color defaultBackground = null;
	private Color defaultForeground = null;
	private Color focusedBackground = Color.decode("#FFFFE0");
	private Color focusedForeground = Color.BLACK;
	private Color light_red = Color.decode("#FFCCCC");
	private Color red = Color.RED;
	private int radius = 6;
	private Border bord = new RoundedBorder(radius);
	private Border errorBorder = new RoundedBorder(radius, red);
	/**
	 * Background saved by setErrors(true) and restored, then cleared, by setErrors(false).
	 */
	private Color defaultBackground2 = null;
	/**
	 * 1 while setErrors(true) is in effect, 0 otherwise; the focus handlers read it to choose
	 * which look to apply.
	 */
	private int errore = 0;
	public boolean notCellTable = true;
	/**
	 * Read only by focusLost in error state: when true, a non-empty field gets the normal look
	 * back.
	 */
	public boolean stato = true;

	/**
	 * MaxLengthDocument reads this at every insert, so a change affects later inserts but not text
	 * already present.
	 */
	private int maxLength = 0;

	public String formName = null;

	public cybPasswordField() {
		this("", "");
	}

	public cybPasswordField(String id) {
		this("", id);
	}

	public cybPasswordField(String text, String id) {

		this(text, id, true, false, true);
	}

	/**
	 * 
	 * Constructor
	 * 
	 * @param text initial text
	 * @param id id
	 * @param focus use default focusForward() &amp; focusBackward()?
	 * 
	 */
	public cybPasswordField(String text, String id, boolean focus) {
		this(text, id, true, false, focus);
	}

	/**
	 * 
	 * Constructor
	 * 
	 * @param text initial text
	 * @param id id
	 * @param fbg change background on focus?
	 * @param ffg change foreground on focus?
	 * @param focus use default focusForward() &amp; focusBackward()?
	 * 
	 */
	public cybPasswordField(String text, String id, boolean fbg, boolean ffg, boolean focus) {

		// setText records oldText and clears isTextChanged, so the initial text counts as
		// unchanged.
		setText(text);

		ID = id;

		focusableBackground = fbg;

		focusableForeground = ffg;

		setSize(19, 19);

		roundedBorded(true);

		addKeyListener(this);

		addFocusListener(this);

		// Turning off the built-in traversal keys lets TAB and shift TAB reach the key bindings
		// added below.
		setFocusTraversalKeysEnabled(false);

		setFont(new Font("DejaVu Serif", Font.PLAIN, 6));

		// Insert and remove events recompute isTextChanged against oldText; setText clears the
		// flag afterwards because its own replace fires these events.
		getDocument().addDocumentListener(new DocumentListener() {

			@Override
			public void removeUpdate(DocumentEvent e) {
				isTextChanged = !(new String(getPassword())).equals(oldText);
			}

			@Override
			public void insertUpdate(DocumentEvent e) {
				isTextChanged = !(new String(getPassword())).equals(oldText);
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
			}
		});

		if (focus) {

			// TAB action: if the next component is a JPanel whose first child is a text field
			// named DATA or COMBO, that text field gets focus; if it is a cybTable with at least
			// one row and column, cell (0,0) is selected and the table is then focused as in the
			// default case.
			AbstractAction nextFocusAction = new AbstractAction("Move Focus Forwards") {

				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(ActionEvent evt) {

					boolean bool = false;

					Component toFocus = preNextFocusHelper();
					if (toFocus instanceof JPanel && ((JPanel) toFocus).getComponent(0) instanceof JTextField
							&& ("DATA".equals(((JTextField) ((JPanel) toFocus).getComponent(0)).getName())
									|| "COMBO".equals(((JTextField) ((JPanel) toFocus).getComponent(0)).getName()))) {

						((JTextField) ((JPanel) toFocus).getComponent(0)).requestFocusInWindow();

						bool = true;

					}
					if (toFocus instanceof cybTable && ((cybTable) toFocus).getRowCount() > 0
							&& ((cybTable) toFocus).getColumnCount() > 0) {

						((cybTable) toFocus).setColumnSelectionInterval(0, 0);

						((cybTable) toFocus).setRowSelectionInterval(0, 0);

					}
					// Recomputes the next component instead of reusing toFocus, for every target
					// except a DATA or COMBO panel.
					if (!bool)
						preNextFocusHelper().requestFocusInWindow();
				}
			};

			// shift TAB action: a previous cybTable gets focus with its last row selected and, if
			// that row has an editable cell, its rightmost editable column selected; any other
			// target is reached by the standard transferFocusBackward on the event source.
			AbstractAction prevFocusAction = new AbstractAction("Move Focus Backwards") {

				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(ActionEvent evt) {

					Component toFocus = transferFocusBackwardTAB();

					if (toFocus instanceof cybTable) {

						((cybTable) toFocus).requestFocusInWindow();

						// 99 is never used as a column; j is applied only when ferma shows an
						// editable column was found.
						int j = 99;

						boolean ferma = false;

						// pick the last editable column of the last row
						for (int i = ((cybTable) toFocus).getColumnCount() - 1; i >= 0 && ((cybTable) toFocus).getRowCount() > 0; i--) {

							// ferma keeps j from being overwritten, so j holds the highest
							// editable index; with 4 columns where columns 1 and 2 are editable, j
							// ends as 2.
							if (((cybTable) toFocus).isCellEditable(((cybTable) toFocus).getRowCount() - 1, i)
									&& !ferma) {

								j = i;

								ferma = true;

							}
						}
						if (ferma) ((cybTable) toFocus).setColumnSelectionInterval(j, j);

						if (((cybTable) toFocus).getRowCount() > 0)
							((cybTable) toFocus).setRowSelectionInterval(((cybTable) toFocus).getRowCount() - 1,
									((cybTable) toFocus).getRowCount() - 1);

					} else
						((Component) evt.getSource()).transferFocusBackward();

				}
			};

			// WHEN_FOCUSED bindings act only while this field has focus; the action name is the
			// key that links the input map to the action map.
			getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke("TAB"), nextFocusAction.getValue(Action.NAME));
			getActionMap().put(nextFocusAction.getValue(Action.NAME), nextFocusAction);

			getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke("shift TAB"), prevFocusAction.getValue(Action.NAME));
			getActionMap().put(prevFocusAction.getValue(Action.NAME), prevFocusAction);

		}

	} // costruttore

	/**
	 * Finds the next component without moving focus: it climbs focus cycle roots until one is
	 * showing, focusable and enabled, asks that root's policy for the component after this field
	 * (or after the ancestor it climbed past), falls back to the policy default, and returns null
	 * when no such root exists.
	 */
	public Component preNextFocusHelper() {

		Container rootAncestor = getFocusCycleRootAncestor();
		Component comp = this;
		while (rootAncestor != null && !(rootAncestor.isShowing() && rootAncestor.isFocusable() && rootAncestor.isEnabled())) {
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
	 * Same lookup as preNextFocusHelper but backward through getComponentBefore; it only returns
	 * the target and does not move focus.
	 */
	public Component transferFocusBackwardTAB() {

		Container rootAncestor = getFocusCycleRootAncestor();
		Component comp = this;
		while (rootAncestor != null && !(rootAncestor.isShowing() && rootAncestor.isFocusable() && rootAncestor.isEnabled())) {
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


	/**
	 * 
	 * Set method for ID
	 * 	
	 * @param id ID
	 * 
	 */
	public void setID(String id) {

		ID = id;

	} // setID()

	/**
	 * 
	 * Get method for ID
	 * 
	 * @return ID
	 * 
	 */
	public String getID() {

		return ID;

	} // getID()

	/**
	 * Rebuilds the normal border and errorBorder with the new radius.
	 */
	public void setRadius(int r) {
		radius = r;
		bord = new RoundedBorder(radius);
		errorBorder = new RoundedBorder(radius, red);
		// Reapplies the current mode, so a rounded field shows the rebuilt border at once.
		roundedBorded(isRoundedBorded);
	} // setRadius()

	public int getRadius() {
		return radius;
	} // getRadius()

	/**
	 * true applies the rounded bord and false the look-and-feel PasswordField border; setInOK,
	 * setErrors and setRadius call it to restore the normal border for the current mode.
	 */
	public void roundedBorded(boolean b) {

		if (b) {
			setBorder(bord);
		} else {
			setBorder(UIManager.getBorder("PasswordField.border"));
		}

		isRoundedBorded = b;

	} // roundedBorded()

	/**
	 * Saves the current background for setInOK. A second call before setInOK keeps the background
	 * saved by the first.
	 */
	public void setInError() {

		if (defaultBackground == null) defaultBackground = getBackground();

		setBackground(light_red);
		if (isRoundedBorded) {
			setBorder(errorBorder);
		}
	} // setInError()

	/**
	 * Restores the background saved by setInError but leaves defaultBackground set, so a later
	 * setInError reuses it; if nothing was saved, the background becomes null.
	 */
	public void setInOK() {

		setBackground(defaultBackground);
		roundedBorded(isRoundedBorded);

	} // setInOK()

	@Override
	public void setEditable(boolean statoEdit) {

		super.setEditable(statoEdit);
		// Editable fields are painted white; read-only ones get defaultBackground back, which is
		// null unless a focus, error or table call saved one.
		if (statoEdit) {

			setBackground(Color.white);

		} else {

			setBackground(defaultBackground);
		}

	} // setEditable()

	@Override
	public void setEnabled(boolean statoEdit) {

		super.setEnabled(statoEdit);
		// Same colour rule as setEditable.
		if (statoEdit) {

			setBackground(Color.white);

		} else {

			setBackground(defaultBackground);
		}

	} // setEnabled()

	/**
	 * Applies or clears the error look; a focused field first hands focus to its parent.
	 */
	public void setErrors(boolean b) {
		if (hasFocus() && getParent() != null) {
			getParent().requestFocusInWindow();
			getParent().requestFocus();
		}
		// Focus requests take effect later, so the field usually still reports focus here, and its
		// saved focus colours are restored and cleared directly.
		if (hasFocus()) {
			super.setBackground(this.defaultBackground);
			super.setForeground(this.defaultForeground);
			this.defaultBackground = null;
			this.defaultForeground = null;
		}
		// Error: the pre-error background is saved once into defaultBackground2, the light red
		// look is applied, and errore is set to 1.
		if (b) {

			if (defaultBackground2 == null) {
				defaultBackground2 = getBackground();
			}

			setBackground(light_red);
			if (isRoundedBorded) {
				setBorder(errorBorder);
			}

			errore = 1;
			
		} else {
			
			// Clear: defaultBackground2 is restored if it was saved, but the super calls below run
			// afterwards, so the field ends with a null background and defaultBackground cleared.
			if (defaultBackground2 == null) {
				setBackground(getBackground());
			} else {
				setBackground(defaultBackground2);
			}
			
			defaultBackground2 = null;
			
			roundedBorded(isRoundedBorded);
			errore = 0;
			super.setBackground(this.defaultBackground);
			super.setForeground(this.defaultForeground);
			super.setBackground(null);
			this.defaultBackground = null;
		}

		// Focusability follows b: a field in error can take focus, and a cleared one cannot until
		// setWhite.
		setFocusable(b);
	}

	public void setEnabledInNavigating(boolean b) {
		enabledInNavigating = b;
	}

	public boolean getEnabledInNavigating() {
		return enabledInNavigating;
	}

	public void setEnabledInEditing(boolean b) {
		enabledInEditing = b;
	}

	public boolean getEnabledInEditing() {
		return enabledInEditing;
	}

	public void setEnabledInSearching(boolean b) {
		enabledInSearching = b;
	}

	public boolean getEnabledInSearching() {
		return enabledInSearching;
	}

	public void setFocusableBackground(boolean b) {
		focusableBackground = b;
	}

	public boolean getFocusableBackground() {
		return focusableBackground;
	}

	public void setBackgroundOnFocus(Color c) {
		focusedBackground = c;
	}

	public Color getBackgroundOnFocus() {
		return focusedBackground;
	}

	public void setFocusableForeground(boolean b) {
		focusableForeground = b;
	}

	public boolean getFocusableForeground() {
		return focusableForeground;
	}

	public void setForegroundOnFocus(Color c) {
		focusedForeground = c;
	}

	public Color getForegroundOnFocus() {
		return focusedForeground;
	}

	/**
	 * Numeric mode right-aligns the text and lets formatText reformat it on setText and on focus
	 * loss.
	 */
	public void setNumericHandler(boolean b) {

		isNumeric = b;

		if (b) {
			setHorizontalAlignment(JTextField.RIGHT);
		} else {
			setHorizontalAlignment(JTextField.LEFT);
		}

	} // setNumericHandler()

	public boolean isNumericHandler() {

		return isNumeric;

	} // isNumericHandler()

	public boolean isTextChanged() {

		return isTextChanged;

	} // isTextChanged()

	/**
	 * isTextChanged is cleared both before and after, because super.setText and formatText edit
	 * the document and fire the listener; oldText keeps the unformatted text, so later edits are
	 * compared with the raw value.
	 */
	public void setText(String text) {

		oldText = text;

		isTextChanged = false;

		super.setText(text);
		
		// With notCellTable false, the text is kept exactly as given.
		if (notCellTable) formatText();

		isTextChanged = false;

		setCaretPosition(0);

	} // setText()

	public void setnotCellTable(boolean b) {
		notCellTable = b;
	}

	public boolean getnotCellTable() {
		return notCellTable;
	}

	/**
	 * Numeric mode only. Text that parses as a float goes through cybStr.formatNum; if that throws
	 * NumberFormatException, setText of cybStr.evalNum is used, which also moves oldText and
	 * formats again. Other text, empty included, is evaluated and then formatted, and any failure
	 * leaves "0,00". super.setText does not move oldText, so a reformat on focus loss can set
	 * isTextChanged.
	 */
	public void formatText() {

		if (isNumericHandler()) {

			try {
				Float.parseFloat(new String(getPassword()));
				try {
					super.setText(cybStr.formatNum(new String(getPassword())));
				} catch (NumberFormatException nfe) {
					setText(cybStr.evalNum(new String(getPassword())));
				}
			} catch (NumberFormatException nfe) {
				try {
					super.setText(cybStr.formatNum(cybStr.evalNum(new String(getPassword()))));
				} catch (Exception e) {
					super.setText("0,00");
				}
			}

		}

	} // formatText()

	/**
	 * With escape true, each & becomes %26 and nothing else changes, e.g. "a&b" gives "a%26b".
	 */
	public String getText(boolean escape) {
		if(escape) return new String(getPassword()).replace("&", "%26");
		else return new String(getPassword());
	} // getText()

	public String getText() {
		return new String(getPassword());
	} // getText()

	/**
	 * Updates isTextChanged only while the field is enabled and editable.
	 */
	public void keyTyped(KeyEvent e) {

		if (isEnabled() && isEditable()) {

			isTextChanged = !(new String(getPassword())).equals(oldText);

		}

	} // keyTyped()

	public void keyPressed(KeyEvent e) {

	} // keyPressed()

	public void keyReleased(KeyEvent e) {

	} // keyReleased()

	/**
	 * In a table, focus goes to the parent and nothing else happens. A normal field selects all
	 * its text and, depending on focusableBackground and focusableForeground, saves its current
	 * colours and applies the focused ones. A field in error selects all and takes the focused
	 * background without saving anything.
	 */
	@Override
	public void focusGained(FocusEvent e) {

		// inside a table cell the focus goes back to the table
		if (TableContainer != null) {
			getParent().requestFocus();
			getParent().requestFocusInWindow();
			return;
		}

		if (!isEditable() || !isEnabled()) return;

		if (errore != 1) {

			if (isEditable() && isEnabled()) {

				setSelectionStart(0);
				setSelectionEnd(new String(getPassword()).length());

				if (focusableBackground) {
					// Saving only when null keeps the first colour across repeated focus events;
					// setErrors and removeTableContainer reset it.
					if (defaultBackground == null) {
						defaultBackground = this.getBackground();
					}

					this.setBackground(focusedBackground);

				}

				if (focusableForeground) {
					if (defaultForeground == null) {
						defaultForeground = this.getForeground();
					}

					this.setForeground(focusedForeground);

				}

			} // if(isEnabled)

		} else {

			if (isEditable() && isEnabled()) {

				setSelectionStart(0);
				setSelectionEnd(new String(getPassword()).length());

				setBackground(focusedBackground);

			}

		} // if(errore)

	} // focusGained()

	/**
	 * A field without an error is reformatted and given a white background and the rounded bord,
	 * whatever roundedBorded mode was set.
	 */
	public void focusLost(FocusEvent e) {

		if (TableContainer != null) return;
		
		if (!isEditable() || !isEnabled()) return;

		if (errore != 1) {

			formatText();

			setBackground(Color.white);
			setBorder(bord);

		} else {

			// In error state an empty field stays red; a non-empty one returns to white only when
			// stato is true.
			if (!(new String(getPassword()).equals(""))) {

				if (stato) {

					setBackground(Color.white);
					setBorder(bord);

				} else {

					setBackground(light_red);
					setBorder(errorBorder);

				}

			} else {

				setBackground(light_red);
				setBorder(errorBorder);
			}

		} // if(errore)
		
	} // focusLost()
	
	/**
	 * Leaves error state without touching defaultBackground2, and makes the field focusable again
	 * after setErrors(false).
	 */
	public void setWhite() {
		setBackground(Color.white);
		setBorder(bord);
		errore = 0;
		setFocusable(true);
	}

	/**
	 * When non-null, focusGained passes focus to the parent and focusLost does nothing.
	 */
	private cybTable TableContainer = null;

	/**
	 * Also makes the focused colour the saved default, so setEditable(false), setEnabled(false)
	 * and setInOK keep the focused background.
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

	/**
	 * JTextField's constructor takes its document from here, so the document created at
	 * construction enforces maxLength.
	 */
	@Override
	protected Document createDefaultModel() {
		return new MaxLengthDocument();
	}

	public void setMaxLenght(int maxLength) {
		this.maxLength = maxLength;
	}

	public int getMaxLenght() {
		return maxLength;
	}

	// truncates inserted text to maxLength (0 means no limit)
	class MaxLengthDocument extends PlainDocument {

		private static final long serialVersionUID = 1L;

		/**
		 * With a limit set, null text is ignored, nothing is added once the document is full, and
		 * longer text is cut to fit; e.g. maxLength 8, current length 5 and "abcdef" inserts
		 * "abc". A negative limit blocks all input, because every length is at least that value.
		 */
		@Override
		public void insertString(int offs, String text, AttributeSet attrs) throws BadLocationException {

			if (maxLength == 0)
				;
			else {

				if (text == null) {
					return;
				}

				if (getLength() >= maxLength) {
					return;
				}

				if (text.length() + getLength() > maxLength) {
					text = text.substring(0, maxLength - getLength());
				}

			}

			super.insertString(offs, text, attrs);
		}
	}

	/**
	 * Reports editability, not enabled state.
	 */
	public boolean isVeryEnable() {
		return isEditable();
	}

	@Override
	public String getFormName() {
		return this.formName;
	}
	
	@Override
	public String getFormText() {
		return getText();
	}
	
	/**
	 * Empty body, so setParams reads the XML value but leaves the field text unchanged.
	 */
	@Override
	public void setFormText(String text) {
	}

	/**
	 * Returns one entry mapping formName to the plain, unescaped password text.
	 */
	@Override
	public cybParamList getParams() {
		cybParamList params = new cybParamList();

		params.addParam(this.getFormName(), this.getFormText());

		return params;
	}
	
	@Override
	public void setParams(Element xml) {

		this.setFormText(cybXML.getTextContent(xml, this.getFormName()));
		
	}

}
