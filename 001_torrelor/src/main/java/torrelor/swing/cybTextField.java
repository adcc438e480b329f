/*
 * A text field that remembers the text last passed to setText, highlights itself while focused,
 * and can show an error state with a light-red background and a red rounded border. Numeric mode
 * right-aligns the text and reformats it through cybStr, and the document model caps its length.
 * Focus events drive most of the state: focusGained saves the current colours and applies the
 * focus colours, and focusLost formats, validates and then restores either the normal look or the
 * error look. When a cybTable is set as its container, the field works as a cell editor instead,
 * and it writes its text back to the cell that was selected when it gained focus. TAB and shift
 * TAB are rebound to actions that use nextComponentFocus and prevComponentFocus, or the focus
 * traversal policy.
 */
package torrelor.swing;

import torrelor.check.cybMessage;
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

public class cybTextField extends JTextField implements KeyListener, FocusListener, cybComponentsFunctions
{

	private static final long serialVersionUID = 1L;

	/**
	 * Identifier returned by getID; set by the constructor or by setID.
	 */
	private String ID; //id componente
	/**
	 * Baseline for change tracking, set by setText to the text as passed, before any numeric
	 * formatting; keyTyped compares the raw text against it.
	 */
	private String oldText; //testo prima della modifica

	//indica se il componente è attivo nelle operazioni
	private boolean enabledInNavigating = false; //visualizzazione o inserimento
	private boolean enabledInEditing = true; //modifica
	private boolean enabledInSearching = false; //ricerca
	
	//colori degli oggetti
	private boolean focusableBackground = true; //permette il focus sul background; di default è TRUE
	private boolean focusableForeground = false; //permette il focus sul foreground; di default è FALSE
	
	/**
	 * Chooses between the rounded border bord and the look-and-feel border; roundedBorded keeps
	 * this in step with the border actually set.
	 */
	private boolean isRoundedBorded = true;	
	private boolean isTextChanged = false;
	
	private boolean isNumeric = false;
	
	/**
	 * Set true by every document change, setEnabled, setWhite and setErrors(false), and false by
	 * setErrors(true), so in error state focusLost can tell whether the text was edited after the
	 * error was flagged.
	 */
	private boolean erroreModificato=true;
	
	/**
	 * Number of decimals passed to cybStr.formatNum when numeric text is formatted.
	 */
	public int floatPrecision = 2;

	//vecchi colori dell'oggetto quando non è in focus
	private Color defaultBackground = null;
	private Color defaultForeground = null;
	
	//nuovi colori quando l'oggetto è in focus
	private Color focusedBackground = Color.decode("#FFFFE0");
	//#FFFFE0 = light-yellow
	private Color focusedForeground = Color.BLACK;

	private Color light_red = Color.decode("#FFCCCC");
	private Color red = Color.RED;
	
	private int radius = 6; //raggio bordo
	/**
	 * Both borders are rebuilt by setRadius, so a changed radius applies to the normal look and
	 * the error look.
	 */
	private Border bord = new RoundedBorder(radius); //oggetto normale
	private Border errorBorder = new RoundedBorder(radius, red); //oggetto in errore

	/**
	 * Background saved by setErrors(true) and put back by setErrors(false).
	 */
	private Color defaultBackground2 = null;
	/**
	 * 1 while setErrors(true) is in effect, 0 after setErrors(false) or setWhite; both focus
	 * handlers branch on it.
	 */
	private int errore=0;
	
	/**
	 * When false, setText skips formatting.
	 */
	public boolean notCellTable = true;
	
	/**
	 * Read by focusLost in error state when the text was edited: true clears the error look, false
	 * keeps it.
	 */
	public boolean stato = true; //true ammetto l'errore, false no
	
	/**
	 * Read by MaxLengthDocument on each insert.
	 */
	private int maxLength = 0; //se maggiore di 0 ha una lunghezza massima
	
	/**
	 * When false, isValueValid reports valid and checkValue does nothing; checkValue clears it
	 * while its message is shown.
	 */
	public boolean checkIfNumericValid = true;
	
	//costruttori
	public cybTextField()
	{
		this("", "");
	}
	
	public cybTextField(String ID)
	{
		this("", ID);
	}
	
	public cybTextField(String text, String ID)
	{
		// Defaults are a focus background and no focus foreground, and the TAB bindings are
		// installed.
		this(text, ID, true, false, true);
	}
	
	public cybTextField(String text, String ID, boolean focus)
	{
		this(text, ID, true, false, focus);
	}

	public cybTextField(String text, String ID, boolean fbg, boolean ffg, boolean focus)
	{
		
		// Runs the overridden setText, so this text becomes the change baseline; isNumeric is
		// still false here, so no numeric formatting happens.
		setText(text);

		this.ID = ID;

		focusableBackground = fbg;
		focusableForeground = ffg;

		setSize(19, 19);

		roundedBorded(true);

		addKeyListener(this);
		addFocusListener(this);
		// With traversal keys disabled, TAB and shift TAB are not consumed by the focus manager
		// and can reach the key bindings installed below.
		this.setFocusTraversalKeysEnabled(false);
        this.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
        
        // Any edit marks erroreModificato, which lets focusLost clear an error only after the user
        // has changed the text.
        this.getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void insertUpdate(DocumentEvent e) {
            	erroreModificato = true;
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
            	erroreModificato = true;
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
            	erroreModificato = true;
            }


        });
        
        //Abilita la funzione focusTraversal anche nei figli dei componenti come cybTable
  		if(focus){
		  // TAB asks the traversal policy for the next component; a JPanel whose first child is a
		  // JTextField named DATA or COMBO gets that child focused, a cybTable with rows gets cell
		  // 0,0 selected, and in every other case focus goes to nextComponentFocus or to the
		  // policy's next component.
		  Action nextFocusAction = new AbstractAction("Move Focus Forwards")
		  {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent evt) 
		    {
			    boolean bool = false;
			    
			    Component toFocus=preNextFocusHelper();
			    
			    if(((toFocus instanceof JPanel) && (((JPanel)toFocus).getComponent(0) instanceof JTextField) && (("DATA".equals(((JTextField)((JPanel)toFocus).getComponent(0)).getName())) || ("COMBO".equals(((JTextField)((JPanel)toFocus).getComponent(0)).getName())))))
			    	{
			    		((JTextField)((JPanel)toFocus).getComponent(0)).requestFocusInWindow();
			    		bool = true;
			    	}

			    // Only the selection is set here; bool stays false, so focus is still moved by the
			    // block below.
			    if (toFocus instanceof cybTable && ((cybTable)toFocus).getRowCount()>0)
			    {
			    	((cybTable)toFocus).setColumnSelectionInterval(0, 0);
			    	((cybTable)toFocus).setRowSelectionInterval(0, 0);
			    }
			    
			    if (!bool)
			    {
			        if (nextComponentFocus!=null)
			        {
			        	nextComponentFocus.requestFocusInWindow();
			        }
			        else
			        {
			        	// Looks up the same next component again, because nextComponentFocus was
			        	// null.
			        	Component comp = preNextFocusHelper();
				        if (comp!=null)
				        {
				        	comp.requestFocusInWindow();
				        }
			        }
			    }
		    }
		  };

		  // Shift TAB: if the previous component is a cybTable, it focuses that table and selects
		  // its last row; otherwise it uses prevComponentFocus or the standard backward transfer.
		  Action prevFocusAction = new AbstractAction("Move Focus Backwards")
		  {

			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent evt)
		    {
		    	 Component toFocus=transferFocusBackwardTAB();
		    	 
		    	 if (toFocus instanceof cybTable)
				    {
					  ((cybTable)toFocus).requestFocusInWindow();

					  // The loop walks the columns from right to left, and ferma keeps the first
					  // editable hit, so j is the rightmost editable column of the last row; with
					  // 4 columns where only 1 and 2 are editable, j becomes 2. For an empty table
					  // the loop does not run and no column is selected.
					  int j=99;
					  boolean ferma=false;
					  for (int i=((cybTable)toFocus).getColumnCount()-1;i>=0 && ((cybTable)toFocus).getRowCount()>0;i--)
					  {
						  if ((((cybTable)toFocus).isCellEditable(((cybTable)toFocus).getRowCount()-1,i)) && !ferma)
						  {
							  j=i;
							  ferma=true;
						  }
					  }
					 
					  if (ferma)
					  {
						  ((cybTable) toFocus).setColumnSelectionInterval(j, j);
					  }
					  if (((cybTable)toFocus).getRowCount()>0) ((cybTable) toFocus).setRowSelectionInterval(((cybTable)toFocus).getRowCount()-1, ((cybTable)toFocus).getRowCount()-1);
					  // Returns early, so prevComponentFocus is not used when the previous
					  // component is a table.
					  return;
				    }

			    if (prevComponentFocus!=null)
			    {
			    	prevComponentFocus.requestFocus();
			    	prevComponentFocus.requestFocusInWindow();
			    }
			    else
			    {
			      ((Component)evt.getSource()).transferFocusBackward(); 
			    }
	        }   

		  };
	
		  getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke("TAB"), nextFocusAction.getValue(Action.NAME));
		  getActionMap().put(nextFocusAction.getValue(Action.NAME), nextFocusAction);
		
		  getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke("shift TAB"), prevFocusAction.getValue(Action.NAME));
		  getActionMap().put(prevFocusAction.getValue(Action.NAME), prevFocusAction);
		  
  		}
	}

    /**
     * Climbs past focus cycle roots that are hidden, unfocusable or disabled, using each one as
     * the new anchor, and then asks the first usable root's policy for the component after the
     * anchor, falling back to its default component. It only reports that component and does not
     * move focus; it returns null if no usable root exists.
     */
    public Component preNextFocusHelper()
    {
      Container root = getFocusCycleRootAncestor();
      Component comp = this;
      
      for (; root != null && (!root.isShowing() || !root.isFocusable() || !root.isEnabled()); root = comp.getFocusCycleRootAncestor()) 
      {
        comp = root;
      }
      if (root != null) {

       
        FocusTraversalPolicy policy = root.getFocusTraversalPolicy();
        Component nextFocus = policy.getComponentAfter(root, comp);
        if (nextFocus == null) {
          nextFocus = policy.getDefaultComponent(root);
        }
        return nextFocus;
      
      }
      
      return null;
    }
    
    /**
     * Mirror of preNextFocusHelper that asks the policy for the component before the anchor.
     */
    public Component transferFocusBackwardTAB()
    {
      
      Container root = getFocusCycleRootAncestor();
      Component comp = this;
      
      for (; root != null && (!root.isShowing() || 
        !root.isFocusable() || !root.isEnabled()); root = comp.getFocusCycleRootAncestor()) {
        comp = root;
      }
      if (root != null) {
        FocusTraversalPolicy policy = root.getFocusTraversalPolicy();
        Component previousFocus = policy.getComponentBefore(
          root, comp);
        if (previousFocus == null) {
          previousFocus = policy.getDefaultComponent(root);
        }
        
        return previousFocus;
      }
    
      return null;
    }
	
	@Override
    public void setID(String id)
	{
		this.ID = id;
	}

	@Override
    public String getID()
	{
		return ID;
	}
	
    /**
     * Rebuilds the normal border and errorBorder with the new radius.
     */
    public void setRadius(int radius)
    { 
    	this.radius = radius;
    	bord = new RoundedBorder(this.radius);
    	errorBorder = new RoundedBorder(this.radius, red);
    	
    	// Reapplies the current border mode so the new radius becomes visible at once.
    	roundedBorded(isRoundedBorded);
    }

    public int getRadius()
    { 
    	return radius;
    }
    
    /**
     * Replaces whatever border is set, including an error border.
     */
    public void roundedBorded(boolean rB)
    {
    	if(rB) setBorder(bord);
    	else setBorder(UIManager.getBorder("TextField.border"));
    	
    	isRoundedBorded = rB;
    }

    /**
     * Saves the current background so setInOK can restore it. A second call in a row keeps the
     * background saved by the first.
     */
    public void setInError()
    {
    	if (defaultBackground == null) defaultBackground = getBackground();
    	setBackground(light_red);
    	
    	if(isRoundedBorded)	setBorder(errorBorder);
    }

    /**
     * Sets the background to null if nothing was saved by setInError or focusGained.
     */
    public void setInOK()
    {
    	setBackground(defaultBackground);
    	roundedBorded(isRoundedBorded);
    }
    
    /**
     * Editable fields are forced white; read-only ones get defaultBackground back, which may be
     * null.
     */
    public void setEditable(boolean statoEdit)
    {
    	super.setEditable(statoEdit);
    	
    	if(statoEdit) setBackground(Color.white);
    	else setBackground(defaultBackground);
    }

    /**
     * Besides switching colours like setEditable, this marks the text as modified for the error
     * logic.
     */
    public void setEnabled(boolean statoEdit)
    {
    	erroreModificato=true;
    	super.setEnabled(statoEdit);
    	
    	if(statoEdit)
    	{
    		setBackground(Color.white);
    	}
    	else
    	{
    		setBackground(defaultBackground);
    	}
    }
    
	/**
	 * Moves focus to the parent first, then puts back any colours saved on focus. true saves the
	 * background once, shows the error look and sets errore to 1; false restores the saved
	 * background and border and sets errore to 0. Finally the field's focusability is set to b, so
	 * a cleared field stays unfocusable until setWhite.
	 */
	@Override
	public void setErrors(boolean b) {
		
		if(hasFocus() && getParent()!=null)
		{
			getParent().requestFocusInWindow();
			getParent().requestFocus();

		}
		
		if(hasFocus())
		{
			super.setBackground(defaultBackground);
	    	super.setForeground(defaultForeground);
			defaultBackground=null;
			defaultForeground=null;
		}
		
		if(b)
		{
			erroreModificato=false;
			if(defaultBackground2==null) defaultBackground2=getBackground();
			setBackground(light_red);
	    	if(isRoundedBorded)	setBorder(errorBorder);

	    	errore=1;
		}
		else
		{
	    	
			erroreModificato=true;
	    	// If nothing was saved, the current background is set again.
	    	if(defaultBackground2==null) setBackground(getBackground());
	    	else setBackground(defaultBackground2);
	    	defaultBackground2=null;
	    	roundedBorded(isRoundedBorded);
	    	
	    	errore=0;
	    	
	    	super.setBackground(defaultBackground);
	    	super.setForeground(defaultForeground);
			// The final null background overrides the colour set by the two restores above.
			super.setBackground(null);
	    	defaultBackground=null;
		}

		this.setFocusable(b);
	}
    
    public void setEnabledInNavigating(boolean b)
    {
    	enabledInNavigating = b;
    }
    
    public boolean getEnabledInNavigating()
    {
    	return enabledInNavigating;
    }

    public void setEnabledInEditing(boolean b)
    {
    	enabledInEditing = b;
    }
    
    public boolean getEnabledInEditing()
    {
    	return enabledInEditing;
    }
    
    public void setEnabledInSearching(boolean b)
    {
    	enabledInSearching = b;
    }
    
    public boolean getEnabledInSearching()
    {
    	return enabledInSearching;
    }
    
    public void setFocusableBackground(boolean b)
	{
		focusableBackground = b;
	}
	
	public boolean getFocusableBackground()
	{
		return focusableBackground;
	}
	
	public void setBackgroundOnFocus(Color c)
	{
		focusedBackground = c;
	}
	
	public Color getBackgroundOnFocus()
	{
		return focusedBackground;
	}

	public void setFocusableForeground(boolean b)
	{
		focusableForeground = b;
	}
	
	public boolean getFocusableForeground()
	{
		return focusableForeground;
	}
	
	public void setForegroundOnFocus(Color c)
	{
		focusedForeground = c;
	}
	
	public Color getForegroundOnFocus()
	{
		return focusedForeground;
	}

	//Numerico
	public void setNumericHandler(boolean b)
	{
		// Numbers are right-aligned; turning numeric mode off goes back to left alignment.
		isNumeric = b;
		if(b) setHorizontalAlignment(RIGHT);
		else setHorizontalAlignment(LEFT);
	}
	
	public boolean isNumericHandler()
	{
		return isNumeric;
	}
	
	public boolean isTextChanged()
	{
		return isTextChanged;
	}
	
	
	
	//testo
	public void setText(String text)
	{
		oldText = text;
		isTextChanged = false;
		super.setText(text);
		
		if(notCellTable)
			formatText();
		
		this.setCaretPosition(0);
	}
	
	public void setnotCellTable(boolean b)
	{
		notCellTable = b;
	}
	
	public boolean getnotCellTable()
	{
		return notCellTable;
	}
	

	
	public void formatText()
	{

		 if (isNumericHandler()) formatValue();
	}
	
	
	/**
	 * Text that already parses as a float is formatted directly. If formatNum rejects it, the
	 * result of evalNum goes through the full setText, which also resets the baseline. Text that
	 * does not parse is evaluated by evalNum and then formatted, and any failure there yields a
	 * formatted "0". The other paths use super.setText, so the baseline is kept.
	 */
	public void formatValue()
	{

		try
		{
			Float.parseFloat(this.getText());
			
			try
			{
				super.setText(cybStr.formatNum(getText(), floatPrecision, true));
			}
			catch(NumberFormatException nfe) 
			{
				setText(cybStr.evalNum(getText()));
			}
 		}
 		catch(NumberFormatException e)
 		{
 			try
			{
				super.setText(cybStr.formatNum(cybStr.evalNum(this.getText()), floatPrecision, true));
			}
			catch(Exception nfe)
			{
	 			super.setText(cybStr.formatNum("0", floatPrecision, true));
			}
 		}
	}
	
	/**
	 * Numeric fields always return raw text; other fields replace each & with %26 when escaping,
	 * so "A&B" becomes "A%26B".
	 */
	public String getText(boolean escapeText)
	{
		if (isNumericHandler()) return super.getText();
		
		if (escapeText) return super.getText().replace("&","%26");
		
		return super.getText();
	}
	
	public String getText()
	{
		
		// Escaping is the default, so callers that need the literal text use getText(false).
		return getText(true);
		
	}
	
	/**
	 * Runs the text through evalNum and then parseInt; a NumberFormatException yields 0.
	 */
	public int getInt()
	{
		int numero = 0;
 		String number = this.getText();
 		try
		{
 			numero = Integer.parseInt(cybStr.evalNum(number));
 		}
 		catch(NumberFormatException nfe)
 		{
 			numero = 0;
 		}
 		return numero;
	}

	public float getFloat()
	{
		float numero = 0;
 		String number = this.getText();
 		try
		{
 			numero = Float.parseFloat(cybStr.evalNum(number));
 		}
 		catch(NumberFormatException nfe)
 		{
 			numero = 0;
 		}
 		return numero;
	}

	@Override
	public void keyTyped(KeyEvent e)
	{
		// Only editable, enabled fields track changes, and they compare raw, unescaped text
		// against the baseline.
		if(this.isEnabled() && this.isEditable()) isTextChanged = !getText(false).equals(oldText);
	}

	@Override
	public void keyPressed(KeyEvent e)
	{
	}

	@Override
	public void keyReleased(KeyEvent e)
	{
	}

	/**
	 * In table mode it records the table's selected cell as the write-back target for focusLost.
	 * Otherwise an editable, enabled field selects all its text; when not in error it saves its
	 * colours once and applies the focus colours, and in error it applies the focus background
	 * without saving anything.
	 */
	@Override
	public void focusGained(FocusEvent e)
	{
		if (TableContainer!=null)
		{
			TableContainer_riga=TableContainer.getSelectedRow();
			TableContainer_colonna=TableContainer.getSelectedColumn();
			if (!getText().isEmpty())
			{
			 setSelectionStart(0);
			 setSelectionEnd(getText().length());
			}
		}
		else
		{
		if(errore!=1)
		{
			if(this.isEditable() && this.isEnabled())
			{
				setSelectionStart(0);
				setSelectionEnd(getText().length());
				if (focusableBackground)
				{
					if(defaultBackground==null) defaultBackground = getBackground();
					setBackground(focusedBackground);
				}
			
				if (focusableForeground)
				{
					if(defaultForeground==null) defaultForeground = getForeground();
					setForeground(focusedForeground);
				}
			}
		}
		else
		{
			if(this.isEditable() && this.isEnabled())
			{
				setSelectionStart(0);
				setSelectionEnd(getText().length());
				
				
					setBackground(focusedBackground);
			}

			
		}
		}
	}
	
	/**
	 * Valid when checking is off, the field is not numeric or the text is empty; otherwise the
	 * text must parse as a float, either as it is or after evalNum.
	 */
	public boolean isValueValid()
	{
		if(checkIfNumericValid)
		{
			if(isNumeric && !getText().equals(""))
			{
				try
				{
					Float.parseFloat(getText());
		 		}
		 		catch(NumberFormatException e)
		 		{
		 			
		 			try
					{
						Float.parseFloat(cybStr.evalNum(getText()));
			 		}
			 		catch(Exception ex)
			 		{
			 			return false;
			 		}
	 		}
			}
		}
		return true;
	}

	public boolean checkValue()
	{
		if ((checkIfNumericValid && isEditable()))
		{
			boolean res=isValueValid();
			if (res==false)
			{
				// The check is turned off while focus moves and the message shows, so any
				// focusLost this triggers neither reformats nor runs checkValue again.
				checkIfNumericValid=false;

				this.requestFocusInWindow();
				this.setError();
				cybMessage.MSGBASE(this, "Numero non valido");
				this.requestFocusInWindow();
				// A focusLost run during the message resets the field to white, so the error look
				// is applied again here.
				this.setError();
				checkIfNumericValid=true;
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Outside a table, an editable, enabled field is formatted if valid and reset to the normal
	 * look. In error state it is cleared only when the text is non-empty, edited since the error
	 * and stato is true; otherwise the error look is reapplied. checkValue then runs.
	 */
	@Override
	public void focusLost(FocusEvent e)
	{
		if (TableContainer==null)
		{
			if(this.isEditable() && this.isEnabled())
			{
				if(errore!=1)
				{
					// text that is no number stays as typed, for checkValue below to report it (and
					// while its message shows, when the check is off)
					if(checkIfNumericValid && isValueValid()) formatText();
					resetError();
				}
				else
				{
					if(!getText().equals("") && erroreModificato)
					{
						if (stato)
						{
							if(checkIfNumericValid && isValueValid()) formatText();
						resetError();
						}
						else
						{
							setError();
						}
					}
					else
					{
						setError();
					}
				}
			}
			
			// Runs even for disabled fields; checkValue itself skips read-only ones.
			checkValue();
		}
		else
		{
			if (TableContainer.isEditing())
			{
				TableContainer.getCellEditor().stopCellEditing();
			}
			// formatValue is called directly rather than formatText, so in table mode numeric
			// formatting applies even when isNumeric is false; empty text is left unformatted only
			// when notFormatOnFocusLostTable is true.
			if((!this.getText().equals("")) || (!notFormatOnFocusLostTable))
			{
			 this.formatValue();
			}
			 // Writes the raw text to the cell recorded by focusGained, then clears the target.
			 TableContainer.setValueAt(this.getText(false),TableContainer_riga, TableContainer_colonna);
			 TableContainer_riga=-1;
			 TableContainer_colonna=-1;
		}
	}
	
	/**
	 * Sets the rounded border directly, not through roundedBorded, and neither errore nor
	 * defaultBackground is changed. Clearing defaultForeground lets the next focusGained save a
	 * fresh colour.
	 */
	public void resetError()
	{
		setBackground(Color.white);
		setBorder(bord);
		if(defaultForeground!=null)
		{
			setForeground(defaultForeground);
			defaultForeground=null;
		}
	}
	
	/**
	 * Leaves errore untouched, so the normal branch of focusLost can undo this look.
	 */
	public void setError()
	{
		setBackground(light_red);
		setBorder(errorBorder);
	}
	
	/**
	 * Full reset: this also restores the focusability that setErrors(false) removes.
	 */
	@Override
	public void setWhite()
	{
		erroreModificato=true;
		setBackground(Color.white);
		setBorder(bord);
		errore=0;
		this.setFocusable(true);
	}
	
	//gestione tabella
	//Variabili di controllo
	private cybTable TableContainer = null;
	
	/** Imposta la tabella che contiene il text field
	 * 
	 * @param Table
	 */
	public void setTableContainer(cybTable Table)
	{
		TableContainer = Table;
		// Saving the focus colour as the default keeps restores from changing the editor's colour.
		defaultBackground = focusedBackground;
		setBackground(focusedBackground);
	}
	
	public cybTable getTableContainer()
	{
		return TableContainer;
	}
	
	public void removeTableContainer()
	{
		TableContainer = null;
		defaultBackground = null;
		setBackground(null);
	}

	 
	 /**
	  * Called by the JTextField constructor, so every instance starts with a MaxLengthDocument.
	  */
	 @Override
	protected Document createDefaultModel() {
	        return new MaxLengthDocument();
	    }
	  
	 /**
	  * A maxLength of 0 means no limit and every insert passes through unchanged. With a limit,
	  * null text is dropped, a full document rejects the insert and longer text is cut to fit:
	  * with a limit of 5 and 3 chars present, pasting "abcd" inserts "ab".
	  */
	 class MaxLengthDocument extends PlainDocument {
			private static final long serialVersionUID = 1L;

			public void insertString(int offs, String text, AttributeSet attrs)
				throws BadLocationException
			{
		            if (maxLength!=0)
	                {
	                    if (text==null) {
	                        return;
	                    }
	                    // if he is already full, dont let him do anything.
	                    if ((getLength()>=maxLength)) {
	                        return;
	                    }
		
	                    // If the inserted text exceeds the remaining room,
	                    // keep only the part that fits.
	                    if ((text.length() + getLength()) > maxLength) {
	                        text = text.substring(0,maxLength - getLength());
	                    }
	                }
	            
	            super.insertString( offs, text, attrs );
	        }
	  }  
	
	 	/**
	 	 * A new limit applies only to later inserts; existing text is not trimmed.
	 	 */
	 	public void setMaxLenght(int maxLength)
	 	{
	 		this.maxLength = maxLength;
	 	}
	 	
	 	public int getMaxLenght()
	 	{
	 		return this.maxLength;
	 	}

	 	/**
	 	 * When set, TAB moves focus here instead of following the policy, except in the DATA or
	 	 * COMBO panel case.
	 	 */
	 	public Component nextComponentFocus = null;
	 	
	 	/**
	 	 * When set, shift TAB focuses this unless the previous component is a cybTable.
	 	 */
	 	public Component prevComponentFocus = null;
	 	
	 	public void setNextComponentFocus(Component c)
	 	{

	 		nextComponentFocus = c;
	 	}
	 	
	 	public Component getNextComponentFocus()
	 	{
	 		return nextComponentFocus;
	 	}
	 	
public void setPrevComponentFocus(Component c)
{
	prevComponentFocus = c;

}
	 	
	 	public Component getPrevComponentFocus()
	 	{
	 		return prevComponentFocus;
	 	}
		/**
		 * Key used by getParams and setParams; it is null until assigned.
		 */
		public String formName = null;
	
		@Override
		public String getFormText() {
			
			return getText();
		}

		@Override
		public String getFormName() {
			return formName;
		}

		@Override
		public void setFormText(String text) {
			setText(text);
		}

		@Override
		public cybParamList getParams() {
			cybParamList p=new cybParamList();
				// getFormText goes through getText, so a non-numeric value has & escaped as %26.
				p.addParam(getFormName(), getFormText());
			return p;
		}

		@Override
		public void setParams(Element xml) {
			// Goes through setText, so the loaded value becomes the new baseline and is formatted.
			setFormText(cybXML.getTextContent(xml, getFormName()));
		}
		
		@Override
		public boolean isVeryEnable() {
			return this.isEditable();
		}
		
		private Component field_name=null;
		public void setComponentDescr(cybTextField descr)
		{
			field_name=descr;
		}
		public void setComponentDescr(cybTextPane descr)
		{
			field_name=descr;
		}
		
		public Component getComponentDescr()
		{
			return field_name;
		}
		
		/**
		 * Cell captured by focusGained in table mode; -1 means no write-back is pending.
		 */
		public int TableContainer_riga=-1;
		public int TableContainer_colonna=-1;
		
		/**
		 * When true, empty text in table mode is written to the cell without formatting.
		 */
		public boolean notFormatOnFocusLostTable=false;
}
