/*
 * Turns a Swing spinner into a form field that recolors itself when focused or in error, and takes
 * over TAB and shift TAB itself. The constructor picks the border, registers the spinner as its
 * own key and focus listener, and binds both keys to actions. Those actions ask the nearest usable
 * focus cycle root's traversal policy for the neighbouring component, with special handling for
 * tables and for panels holding a text field named "DATA" or "COMBO". The error flag set by
 * setErrors and the public stato decide the colors applied when focus is lost. Text moves in and
 * out through setText/getText, and through cybParamList and cybXML keyed by formName.
 */
package torrelor.swing;

import torrelor.utility.cybParamList;
import torrelor.xml.cybXML;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.AbstractAction;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.UIManager;
import javax.swing.border.Border;

import org.w3c.dom.Element;

public class cybSpinner extends JSpinner implements KeyListener, FocusListener ,cybComponentsFunctions {

	private static final long serialVersionUID = 2071744342486687922L;
	private String ID;
	/**
	 * The string last passed to setText; keyTyped compares the current value against it.
	 */
	private String oldText;
	private boolean enabledInNavigating = false;
	private boolean enabledInEditing = true;
	private boolean enabledInSearching = false;
	/**
	 * When true, gaining focus swaps in focusedBackground; focusableForeground does the same for
	 * focusedForeground.
	 */
	private boolean focusableBackground = true;
	private boolean focusableForeground = false;

	/**
	 * Remembers the last choice made in roundedBorded, so every path that restores the border puts
	 * back the matching normal border.
	 */
	private boolean isRoundedBorded = true;
	private boolean isTextChanged = false;
	/**
	 * Background captured on the first focus gain or setInError, and restored by setInOK and
	 * setErrors; null means nothing has been captured yet.
	 */
	private Color defaultBackground = null;
	private Color defaultForeground = null;
	private Color focusedBackground = Color.decode("#FFFFE0");
	private Color focusedForeground = Color.BLACK;
	private Color light_red = Color.decode("#FFCCCC");
	private Color red = Color.RED;
	private int radius = 6;
	/**
	 * Built from radius when the field is initialised; setRadius rebuilds both borders.
	 */
	private Border bord = new RoundedBorder(radius);
	private Border errorBorder = new RoundedBorder(radius, red);

	/**
	 * Background saved by the first setErrors(true) and cleared by setErrors(false).
	 */
	private Color defaultBackground2 = null;
	private int errore = 0;// 0 = falso; 1 = vero;
	
    /**
     * While the spinner is in error and its value is not "", focus loss paints the normal colors
     * only if this is true.
     */
    public boolean stato=true;
    /**
     * Key used by getParams and setParams.
     */
    public String formName=null;

	public cybSpinner() {
		// Delegates with focus background on and focus foreground off.
		this("", "");
	}

	public cybSpinner(String id) {
		this("", id);
	}

	public cybSpinner(String text, String id) {

		this(text, id, true, false);
	}

	public cybSpinner(String text, String id, boolean fbg, boolean ffg) {

		String nomeSistemaOperativo = System.getProperty("os.name");		

		// When os.name starts with "Mac", the look-and-feel spinner border is used; on any other
		// system the rounded border is used.
		if (nomeSistemaOperativo.substring(0,3).equals("Mac"))
		{			
			this.roundedBorded(false);
			
		}
		else
		{						
			this.roundedBorded(true);

		}
		
		ID = id;
		focusableBackground = fbg;
		focusableForeground = ffg;
		setSize(25, 19);
		addKeyListener(this);
		addFocusListener(this);

		// With traversal keys disabled, TAB and shift TAB are not consumed by the focus manager
		// and reach the input map bindings below.
		setFocusTraversalKeysEnabled(false);

		AbstractAction nextFocusAction = new AbstractAction(
				"Move Focus Forwards") {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent evt) {

				boolean bool = false;
				
				// The action resolves the target once here for inspection, then again below for
				// the focus request.
				Component toFocus = preNextFocusHelper();
				
				if (toFocus instanceof JPanel){
					if (((JPanel) toFocus).getComponent(0) instanceof JTextField){
						// A panel whose first child is a text field named "DATA" or "COMBO" gets
						// focus on that field, and the generic request below is skipped.
						if ("DATA".equals(((JTextField) ((JPanel) toFocus).getComponent(0)).getName()) || "COMBO".equals(((JTextField) ((JPanel) toFocus).getComponent(0)).getName())){
							((JTextField) ((JPanel) toFocus).getComponent(0)).requestFocusInWindow();
							bool = true;
						}
					}					
				}
				
				// A table with rows gets cell (0,0) selected; bool stays false, so the table
				// itself still receives focus below.
				if (toFocus instanceof cybTable && ((cybTable) toFocus).getRowCount() > 0){
					((cybTable) toFocus).setColumnSelectionInterval(0, 0);
					((cybTable) toFocus).setRowSelectionInterval(0, 0);
				}
								
				if (bool == false)
				{
					preNextFocusHelper().requestFocusInWindow();
				}
			}
		};

		AbstractAction prevFocusAction = new AbstractAction(
				"Move Focus Backwards") {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent evt) {
				Component toFocus = transferFocusBackwardTAB();
				if (toFocus instanceof cybTable) {
					toFocus.requestFocusInWindow();

					// attivo l'ultima colonna modificabile
					int j = 99;
					boolean ferma = false;
					// The row-count check in the loop condition skips the scan for an empty table.
					for (int i = ((cybTable) toFocus).getColumnCount() - 1; i >= 0 && ((cybTable) toFocus).getRowCount() > 0; i--) {
						if (((cybTable) toFocus).isCellEditable(
								((cybTable) toFocus).getRowCount() - 1, i)
								&& ferma == false) {
							j = i;
							ferma = true;
						}
					}
					if (ferma) {
						((cybTable) toFocus).setColumnSelectionInterval(j, j);
					}

					// attivo ultima riga
					if (((cybTable) toFocus).getRowCount() > 0) ((cybTable) toFocus).setRowSelectionInterval(
							((cybTable) toFocus).getRowCount() - 1,
							((cybTable) toFocus).getRowCount() - 1);

				} else {
					((Component) evt.getSource()).transferFocusBackward();
				}
			}
		};

		// Each action's name is the key that links the input map entry to the action map entry.
		getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke("TAB"),
				nextFocusAction.getValue(AbstractAction.NAME));
		getActionMap().put(nextFocusAction.getValue(AbstractAction.NAME),
				nextFocusAction);

		getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke("shift TAB"),
				prevFocusAction.getValue(AbstractAction.NAME));
		getActionMap().put(
				prevFocusAction.getValue(AbstractAction.NAME), prevFocusAction);
		
		// The spinner itself is kept out of focus; setErrors and setWhite repeat this.
		this.setFocusable(false);
		

	}

	/**
	 * Listeners go on the editor's current text field. Each call of setFocus adds another pair of
	 * listeners.
	 */
	public void setModel(SpinnerModel model){    // aggiungi focus gained e focus lost al text field dello spinner
	 super.setModel(model);
    setFocus();
	}
	
	public void setFocus (){
		// Requires the editor to be a DefaultEditor, otherwise the cast throws.
		JFormattedTextField tf = ((DefaultEditor)getEditor()).getTextField();
	    tf.addFocusListener(new FocusListener() {
	        public void focusLost(FocusEvent e) {
	             focusLostSpinner();
	        }
	        public void focusGained(FocusEvent e) {   	               
	             focusGainedSpinner();
	        }
	    });

	}
	
	/**
	 * Not in error: white background and normal border. In error: white only when the value is not
	 * "" and stato is true; otherwise light_red, plus errorBorder when the border is rounded.
	 */
	public void focusLostSpinner() {  //metodo focus lost del text field di spinner
		if (this.isEnabled()) {
			if (errore != 1) {
				setBackground(Color.white);
				roundedBorded(isRoundedBorded);

			} else {
				if (!this.getValue().equals("")) {
					if (stato){
						setBackground(Color.white);
						roundedBorded(isRoundedBorded);
					} else {
						this.setBackground(light_red);
						if (isRoundedBorded) {
							this.setBorder(errorBorder);
						}
					}
				} else {
					this.setBackground(light_red);
					if (isRoundedBorded) {
						this.setBorder(errorBorder);
					}
				}
			}			
			
		}

	}

	/**
	 * The default colors are captured only once, so repeated focus gains do not overwrite them
	 * with the focus colors. In error, only the focus background is applied.
	 */
	public void focusGainedSpinner() {  //metodo focus gained del text field di spinner
		if (this.isEnabled()) {
			if (errore != 1) {
				if (this.isEnabled()) {
					if (focusableBackground) {
						if (defaultBackground == null) {
							defaultBackground = getBackground();
						}
						setBackground(focusedBackground);
					}
					if (focusableForeground) {
						if (defaultForeground == null) {
							defaultForeground = getForeground();
						}
						setForeground(focusedForeground);
					}
				}
			} else {
				if (this.isEnabled()) {

					setBackground(focusedBackground);
				}
			}
		}

	}

	

	/**
	 * Climbs focus cycle roots until one is showing, focusable and enabled, moving comp up each
	 * time so the policy is asked about the nested root. Returns the policy's next component,
	 * falls back to its default component, and returns null when there is no such root.
	 */
	public Component preNextFocusHelper() {

		Container rootAncestor = getFocusCycleRootAncestor();
		Component comp = this;
		while (rootAncestor != null
				&& !(rootAncestor.isShowing() && rootAncestor.isFocusable() && rootAncestor
						.isEnabled())) {
			comp = rootAncestor;
			rootAncestor = comp.getFocusCycleRootAncestor();
		}
		if (rootAncestor != null) {
			FocusTraversalPolicy policy = rootAncestor
					.getFocusTraversalPolicy();
			Component toFocus = policy.getComponentAfter(rootAncestor, comp);
			if (toFocus == null) {
				toFocus = policy.getDefaultComponent(rootAncestor);
			}
			return toFocus;
		} else {
			return null;
		}
	}

	/**
	 * Same climb as preNextFocusHelper, but asks the policy for the component before.
	 */
	public Component transferFocusBackwardTAB() {

		Container rootAncestor = getFocusCycleRootAncestor();
		Component comp = this;
		while (rootAncestor != null
				&& !(rootAncestor.isShowing() && rootAncestor.isFocusable() && rootAncestor
						.isEnabled())) {
			comp = rootAncestor;
			rootAncestor = comp.getFocusCycleRootAncestor();
		}
		if (rootAncestor != null) {
			FocusTraversalPolicy policy = rootAncestor
					.getFocusTraversalPolicy();
			Component toFocus = policy.getComponentBefore(rootAncestor, comp);
			if (toFocus == null) {
				toFocus = policy.getDefaultComponent(rootAncestor);
			}
			return toFocus;
		} else {
			return null;
		}
	}

	public void setID(String id) {
		ID = id;
	}

	public String getID() {
		return ID;
	}

	/**
	 * Reapplying the border makes the new radius show at once; it also replaces an error border
	 * with the normal one.
	 */
	public void setRadius(int r) {
		radius = r;
		// Both the normal border and errorBorder follow the radius.
		bord = new RoundedBorder(radius);
		errorBorder = new RoundedBorder(radius, red);
		roundedBorded(isRoundedBorded);
	}

	public int getRadius() {
		return radius;
	}

	/**
	 * Passing false uses the look-and-feel "Spinner.border".
	 */
	public void roundedBorded(boolean b) {
		if (b) {
			setBorder(bord);
		} else {
			setBorder(UIManager.getBorder("Spinner.border"));
		}
		isRoundedBorded = b;
	}

	public void setInError() {
		// A second call before setInOK keeps the background saved by the first.
		if (defaultBackground == null) defaultBackground = getBackground();
		setBackground(light_red);
		// With a plain border, only the background color shows the error.
		if (isRoundedBorded) {
			setBorder(errorBorder);
		}
	}

	public void setInOK() {
		// If no background was ever captured this passes null, so the component inherits its
		// parent's background.
		setBackground(defaultBackground);
		roundedBorded(isRoundedBorded);
	}
	

	public void setErrors(boolean b) {

		// Focus is first pushed to the parent. The transfer is asynchronous, so the second
		// hasFocus check can still be true and then restores the saved focus colors.
		if (hasFocus() && this.getParent() != null) {
			this.getParent().requestFocusInWindow();
			this.getParent().requestFocus();
		}

		if (hasFocus()) {
			setBackground(defaultBackground);
			super.setForeground(defaultForeground);
			defaultBackground = null;
			defaultForeground = null;
		}

		if (b) {

			// Only the first of several consecutive true calls saves the pre-error background.
			if (defaultBackground2 == null) {
				defaultBackground2 = getBackground();
			}

			setBackground(light_red);
			if (isRoundedBorded) {
				setBorder(errorBorder);
			}
			errore = 1;
		} else {

			if (defaultBackground2 == null) {
				setBackground(getBackground());
			} else {
				setBackground(defaultBackground2);
			}

			defaultBackground2 = null;

			roundedBorded(isRoundedBorded);

			// The final setBackground(null) overrides the two earlier background assignments, so
			// the spinner ends up inheriting its parent's background.
			errore = 0;

			setBackground(defaultBackground);
			super.setForeground(defaultForeground);

			setBackground(null);
			defaultBackground = null;

		}

		this.setFocusable(false);

	}

	/**
	 * Enabling paints white and clears the error flag; disabling runs setErrors(false).
	 */
	public void setEnabled(boolean statoEdit) {
		super.setEnabled(statoEdit);
		if (statoEdit) {
			setWhite();
		} else {
			setErrors(false);
		}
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

	
	/**
	 * The editor's text field is painted too, since it covers most of the spinner; the editor must
	 * be a NumberEditor for the cast.
	 */
	public void setBackground(Color c) {
		((JSpinner.NumberEditor)this.getEditor()).getTextField().setBackground(c);
		super.setBackground(c);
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

	public boolean isTextChanged() {
		return isTextChanged;
	}

	
	/**
	 * Values are tried in order: the text itself (as a whole number under a number model), then
	 * 0, then null. oldText and the change flag are reset first, whichever value ends up set. If
	 * null is rejected too, that exception propagates.
	 */
	public void setText(String text) {
		oldText = text;
		isTextChanged = false;
		try {
			// Example under a number model: "12" sets 12, while "abc" or "" throws
			// NumberFormatException and falls back to 0.
			super.setValue(getModel() instanceof SpinnerNumberModel ? Integer.valueOf(text) : text);
		} catch (Exception e) {
			 try {
				 super.setValue(0);
			 }catch (Exception e2) { 
				 super.setValue(null);
			 }
		}
	}

	public String getText() {
		// A null value comes back as the string "null".
		return String.valueOf(super.getValue()) ;
	}

	public void keyTyped(KeyEvent e) {
		if (this.isEnabled()) {
			// The value object is compared with oldText using equals, and only while the spinner
			// is enabled.
			isTextChanged = !getValue().equals(oldText);
		}
		System.out.print("keyyy ");
	}

	public void keyPressed(KeyEvent e) {
		
	}

	public void keyReleased(KeyEvent e) {
		
	}

	/**
	 * Same logic as focusGainedSpinner, except that focus is also forwarded to the editor's text
	 * field before coloring.
	 */
	public void focusGained(FocusEvent e) {
		if (this.isEnabled()) {
			if (errore != 1) {
				if (this.isEnabled()) {
					if (focusableBackground) {
						if (defaultBackground == null) {
							defaultBackground = getBackground();
						}
						
						System.out.print("prova");
						((JSpinner.NumberEditor)this.getEditor()).getTextField().requestFocusInWindow();
						((JSpinner.NumberEditor)this.getEditor()).getTextField().requestFocus();
						setBackground(focusedBackground);
						
					}
					if (focusableForeground) {
						if (defaultForeground == null) {
							defaultForeground = getForeground();
						}
						setForeground(focusedForeground);
					}
				}
			} else {
				if (this.isEnabled()) {
					
					System.out.print("prova2");
					((JSpinner.NumberEditor)this.getEditor()).getTextField().requestFocusInWindow();
					((JSpinner.NumberEditor)this.getEditor()).getTextField().requestFocus();

					setBackground(focusedBackground);
											
				}
			}
		}

	}

	/**
	 * Same branching as focusLostSpinner.
	 */
	public void focusLost(FocusEvent e) {

		if (this.isEnabled()) {
			if (errore != 1) {
				
				setBackground(Color.white);
				roundedBorded(isRoundedBorded);

			} else {
				
				if (!this.getValue().equals("")) {
					
					if (stato){
						setBackground(Color.white);
						roundedBorded(isRoundedBorded);
					} else {
						this.setBackground(light_red);
						if (isRoundedBorded) {
							this.setBorder(errorBorder);
						}	
					}						
				} else {
					this.setBackground(light_red);
					if (isRoundedBorded) {
						this.setBorder(errorBorder);
					}
				}
			}
		}

	}

	/**
	 * Clears the error flag without touching the saved backgrounds.
	 */
	public void setWhite() {
		setBackground(Color.white);
		roundedBorded(isRoundedBorded);
		errore = 0;
		this.setFocusable(false);
	}


	/** Mantiene i metodi delle ex funzioni cybFormText **/


	@Override
	public String getFormText() {
		return this.getText();
	}


	@Override
	public String getFormName() {
		return this.formName;
	}


	@Override
	public void setFormText(String text) {
		this.setText(text);
	}


	@Override
	public boolean isVeryEnable() {
		return this.isEnabled();
	}
	

	/**
	 * Returns a single entry: formName mapped to the current text.
	 */
	public  cybParamList getParams() {
		cybParamList params = new cybParamList();

		params.addParam(this.getFormName(), this.getFormText());

		return params;
	}
	
	public void setParams(Element xml) {
		
		// The XML text goes through setText, so a non-integer falls back to 0.
		setFormText(cybXML.getTextContent(xml, getFormName()));

		
	}

}
