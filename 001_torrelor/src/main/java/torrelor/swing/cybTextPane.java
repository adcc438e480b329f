/*
 * A text pane for form entry that handles its own Tab navigation, focus colouring and error look.
 * The constructor wires key, focus and document listeners. Tab and Shift+Tab move focus using the
 * traversal policy of the nearest usable focus cycle root, with special cases for a cybTable or
 * for a panel holding a named text field. Many methods reach the enclosing JScrollPane as
 * getParent().getParent(), so the pane must sit in a scroll pane's viewport before they run. The
 * fields errore and erroreModificato, set by setErrors and by edits, decide which colours and
 * border focusLost restores.
 */
package torrelor.swing;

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
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.w3c.dom.Element;

public class cybTextPane extends JTextPane implements KeyListener, FocusListener,cybComponentsFunctions
{

	private static final long serialVersionUID = 1L;

	private String	ID;

	/**
	 * Mode flags that this class only stores and returns through its getters.
	 */
	private boolean	enabledInNavigating	= false;
	private boolean	enabledInEditing	= true;
	private boolean	enabledInSearching	= false;

	/**
	 * When true, focusGained applies focusedBackground after saving the current colour in
	 * defaultBackground, which setInOK and setErrors later put back.
	 */
	private boolean	focusableBackground	= true;
	private Color	defaultBackground	= null;
	private Color	focusedBackground	= Color.decode("#FFFFE0");

	private boolean	focusableForeground	= false;
	private Color	focusedForeground	= Color.BLACK;
	private Color	defaultForeground;

	/**
	 * Whether the rounded bord goes on the enclosing scroll pane. roundedBorded updates this flag,
	 * and several methods test it before setting a border.
	 */
	private boolean			isRoundedBorded	= true;
	private int				radius			= 6;
	private Border			bord			= new RoundedBorder(radius);
	
	/**
	 * oldText is the baseline recorded by setText. keyReleased recomputes isTextChanged against
	 * it.
	 */
	private boolean			isTextChanged	= false;
	private String			oldText;
	
	private boolean			catchTAB		= false;

	// error state handling
	private boolean erroreModificato=true;
	private Color light_red=Color.decode("#FFCCCC");
	private Color red=Color.RED;
	/**
	 * Background saved by setErrors(true) the first time it turns the pane red, so repeated calls
	 * keep the colour from before the error.
	 */
	private Color defaultBackground2=null;
	private Border errorBorder=new RoundedBorder(radius,red);
	/**
	 * 1 after setErrors(true), 0 after setErrors(false) or setWhite. focusGained and focusLost
	 * choose their branch on this value.
	 */
	private int errore=0;

	/**
	 * Public switches. With setBackground false, every background change applies BackgroundFixed
	 * instead. With setBorder false, border updates clear the scroll pane border. setSelectTest
	 * controls select-all on focus.
	 */
	public boolean setBackground=true;
	public boolean setBorder=true;
	public Color BackgroundFixed=null;
	public boolean setSelectTest=true;
	/**
	 * Key under which getParams stores the text and from which setParams reads it.
	 */
	public String formName=null;

	
	/**
	 * Each shorter constructor fills in defaults: empty ID and text, focus background on, focus
	 * foreground off.
	 */
	public cybTextPane()
	{
		this("");
	}

	public cybTextPane(String id)
	{
		this(id,"");
	}

	public cybTextPane(String id,String text)
	{
		this(id,text,true,false);
	}

	public cybTextPane(String id,String text,boolean fbg,boolean ffg)
	{
		ID = id;
		// setText also records oldText, so the initial text counts as unchanged.
		setText(text);

		focusableBackground = fbg;
		focusableForeground = ffg;

		addKeyListener(this);
		addFocusListener(this);

		// Turning off the default traversal keys lets Tab and Shift+Tab reach the key listener and
		// the input map below, instead of moving focus automatically.
		setFocusTraversalKeysEnabled(false);

		setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		
		
	    // Any edit, including attribute changes, marks the error as modified. This lets focusLost
	    // clear the red state once the user has typed into a non-empty field.
	    getDocument().addDocumentListener(new DocumentListener(){
            public void insertUpdate(DocumentEvent e) {erroreModificato=true;}
            public void removeUpdate(DocumentEvent e) {erroreModificato=true;}
            public void changedUpdate(DocumentEvent e) {erroreModificato=true;}
            
        });
		
		
		AbstractAction moveFocusForward = new AbstractAction("Move Focus Forwards")
		{
			public void actionPerformed(ActionEvent evt) 
			{		
				}
		};

	

		// Shift+Tab handler: finds the nearest usable focus cycle root and the component before
		// the event source, then decides where focus lands.
		AbstractAction moveFocusBack = new AbstractAction("Move Focus Backwards")
		{
			public void actionPerformed(ActionEvent evt) 
			{
				Container root = cybTextPane.this.getFocusCycleRootAncestor();
				Component oldComp = (Component)evt.getSource();
				// Climbs past roots that are hidden, unfocusable or disabled. root ends as null if
				// no ancestor qualifies.
				while (root!=null && (!root.isShowing() || !root.isFocusable() || !root.isEnabled()))
				{
					oldComp = root;
					root = oldComp.getFocusCycleRootAncestor();
				}
				if (root != null)
				{
					FocusTraversalPolicy policy = root.getFocusTraversalPolicy();
					Component nextComp = policy.getComponentBefore(root,(Component)evt.getSource());
					
					// A label named BUT_DATA is skipped by passing focus one more step back from
					// it.
					if (nextComp instanceof JLabel && "BUT_DATA".equals(nextComp.getName()))
					{
						nextComp.transferFocusBackward();
						return;
					}
					
					if (nextComp instanceof cybTable)
					{
						// select the first editable column (from the right) of the last row
						((cybTable)nextComp).requestFocusInWindow();
						// Scans columns from the right and keeps the first one that is editable in
						// the last row. For example, with 4 columns where only columns 1 and 2 are
						// editable, c becomes 2. With no rows the loop does not run and b stays
						// false.
						int c=99;
						boolean b=false;
						for(int i=((cybTable)nextComp).getColumnCount()-1;i>=0 && ((cybTable)nextComp).getRowCount()>0;i--)
						{
							if (((cybTable)nextComp).isCellEditable(((cybTable)nextComp).getRowCount()-1,i))
								if (!b)
								{
									c=i;
									b=true;
								}
									
						}
						if (b)((cybTable)nextComp).setColumnSelectionInterval(c,c);
						// Selects the last row, so arriving from behind lands on the rightmost
						// editable cell of the bottom row.
						if (((cybTable)nextComp).getRowCount()>0) ((cybTable)nextComp).setRowSelectionInterval(((cybTable)nextComp).getRowCount()-1,((cybTable)nextComp).getRowCount()-1);
						return;
					}
					
				}
				// Otherwise focus goes to the component before this pane, as found by
				// transferFocusBackwardTAB.
				transferFocusBackwardTAB().requestFocusInWindow();
			}
		};
	

		// Binds Shift+Tab to moveFocusBack by its action name. The input map and the action map
		// must use the same key for the binding to resolve.
		getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke("shift TAB"),moveFocusBack.getValue("Name"));
		getActionMap().put(moveFocusBack.getValue(javax.swing.Action.NAME), moveFocusBack);

		setFocusTraversalKeysEnabled(false);
		

		this.addKeyListener(new KeyAdapter()
		{
			@Override
			public void keyPressed(KeyEvent e)
			{
				// On Tab, focus goes to the inner text field of a panel whose first child is a
				// JTextField named DATA or COMBO; otherwise it goes to the next component. If the
				// target is a cybTable with rows, its first cell is selected first.
				if (e.getKeyChar()=='\t')
				{
					boolean bool=false;
										
					Component nextComp = preNextFocusHelper();
		
					if (nextComp instanceof javax.swing.JPanel && ((JPanel)nextComp).getComponent(0) instanceof javax.swing.JTextField && 
							("DATA".equals(((javax.swing.JTextField)((JPanel)nextComp).getComponent(0)).getName()) || "COMBO".equals(((javax.swing.JTextField)((JPanel)nextComp).getComponent(0)).getName())))
						{
						((JTextField)((JPanel)nextComp).getComponent(0)).requestFocusInWindow();bool=true;
						}

					if (nextComp instanceof cybTable && ((cybTable)nextComp).getRowCount()>0)
					{
						((cybTable)nextComp).setColumnSelectionInterval(0, 0);
						((cybTable)nextComp).setRowSelectionInterval(0, 0);
						
					}
					if (!bool)preNextFocusHelper().requestFocusInWindow();
					
					if (!e.isShiftDown())e.consume();
					
					}
			}
		});
		
	}

	/**
	 * Returns the component after this pane in the policy of the nearest showing, focusable and
	 * enabled focus cycle root. Falls back to the policy's default component when nothing comes
	 * after, and returns null when no such root exists.
	 */
	public Component preNextFocusHelper()
	{
		Container root = getFocusCycleRootAncestor();
		Component comp = cybTextPane.this;
		while (root != null	&& (!root.isShowing() || !root.isFocusable() || !root.isEnabled()))
		{
			comp = root;
			root = comp.getFocusCycleRootAncestor();
		}
		if (root != null)
		{
			FocusTraversalPolicy policy = root.getFocusTraversalPolicy();
			Component nextComp = policy.getComponentAfter(root, comp);
			return (nextComp == null)?policy.getDefaultComponent(root):nextComp;
		}
		return null;
	}

	/**
	 * Mirror of preNextFocusHelper that asks the policy for the component before this pane, with
	 * the same default and null fallbacks.
	 */
	public Component transferFocusBackwardTAB()
	{
		Container root = getFocusCycleRootAncestor();
		Component comp = cybTextPane.this;
		while (root != null	&& (!root.isShowing() || !root.isFocusable() || !root.isEnabled()))
		{
			comp = root;
			root = comp.getFocusCycleRootAncestor();
		}
		if (root != null)
		{
			FocusTraversalPolicy policy = root.getFocusTraversalPolicy();
			Component nextComp = policy.getComponentBefore(root, comp);
			return (nextComp == null)?policy.getDefaultComponent(root):nextComp;
		}
		return null;
	}

	/**
	 * Applies bord, or no border, to the scroll pane. getParent() is the viewport and its parent
	 * is the scroll pane, so a pane placed outside a scroll pane fails the cast.
	 */
	public void SetBorder()
	{
		if (setBorder)
			((javax.swing.JScrollPane)getParent().getParent()).setBorder(bord);
		else
			((javax.swing.JScrollPane)getParent().getParent()).setBorder(null);
	}
	
	public void setID(String id)
	{
		ID = id;
	}

	public String getID()
	{
		return ID;
	}

	/**
	 * Rebuilds the normal border and errorBorder with the new radius.
	 */
	public void setRadius(int r)
	{
		radius = r;
		bord = new RoundedBorder(radius);
		errorBorder = new RoundedBorder(radius,red);
		// Calling roundedBorded here puts the rebuilt bord on the scroll pane at once.
		roundedBorded(isRoundedBorded);
	}

	public int getRadius()
	{
		return radius;
	}

	/**
	 * true puts bord on the scroll pane; false puts this pane's own border there. Either way,
	 * setBorder false clears the border. The flag is stored last, after the scroll pane lookup.
	 */
	public void roundedBorded(boolean b)
	{
		if (b)
			if (setBorder)
				((javax.swing.JScrollPane)getParent().getParent()).setBorder(bord);
			else
				((javax.swing.JScrollPane)getParent().getParent()).setBorder(null);
		else
			if (setBorder)
				((javax.swing.JScrollPane)getParent().getParent()).setBorder(super.getBorder());
			else
				((javax.swing.JScrollPane)getParent().getParent()).setBorder(null);

		isRoundedBorded = b;
	}
	
	/**
	 * Saves the background from before the error once, then sets the red tint and errorBorder on
	 * this pane itself. setErrors, by contrast, borders the scroll pane.
	 */
	public void setInError()
	{
		if (defaultBackground == null) defaultBackground=getBackground();
		setBackground(light_red);
		if (isRoundedBorded)if (setBorder) setBorder(errorBorder);else setBorder(null);
	}

	/**
	 * Every background change in this class passes through here, so with setBackground false the
	 * pane keeps BackgroundFixed whatever colour is requested.
	 */
	public void setBackground(Color b)
	{
		if (setBackground) super.setBackground(b);
		else super.setBackground(BackgroundFixed);
	}
	
	/**
	 * Restores the background saved by setInError or focusGained, and reapplies the normal border.
	 */
	public void setInOK()
	{
		setBackground(defaultBackground);
		roundedBorded(isRoundedBorded);
	}

	/**
	 * If the pane has focus, focus is first handed to its parent. If the pane still has focus
	 * after that, the saved focus colours are put back and cleared.
	 */
	public void setErrors(boolean b)
	{
		if (hasFocus())
		{
			if (getParent() !=null)
			{	
				this.getParent().requestFocusInWindow();
				this.getParent().requestFocus();
			}
		}
		
		if (hasFocus())
		{
			super.setBackground(defaultBackground);
			super.setForeground(defaultForeground);
			defaultBackground=null;
			defaultForeground=null;
		}
		
		// true turns the pane red with errorBorder on the scroll pane. It sets erroreModificato to
		// false and errore to 1, so focusLost keeps the error until the text is edited.
		if (b)
		{
			if (defaultBackground2==null) defaultBackground2=getBackground();
			setBackground(light_red);
			erroreModificato=false;
			if (isRoundedBorded)if (setBorder)((javax.swing.JScrollPane)getParent().getParent()).setBorder(errorBorder);else ((javax.swing.JScrollPane)getParent().getParent()).setBorder(null);
			errore=1;
		}
		else
		{
			
			// false clears the error state and sets the background to null, so the pane takes its
			// parent's background, then reapplies the normal border.
			erroreModificato=true;
			if (defaultBackground2==null)
				super.setBackground(getBackground());
			else
				super.setBackground(defaultBackground2);
			
			defaultBackground2=null;
			super.setBackground(null);
			
			roundedBorded(isRoundedBorded);
			errore=0;
		}
			
		// An errored pane is made focusable and a cleared one unfocusable. setWhite makes the pane
		// focusable again.
		setFocusable(b);
		
	}
	
	/**
	 * true whitens the pane, viewport and scroll pane and clears errors through setWhite. false
	 * nulls those backgrounds, clears errors, and makes the pane read-only and transparent.
	 */
	public void setEnabled(boolean b)
	{
		erroreModificato=true;
		
		if (b) 
			{
				setBackground(Color.white);
				((JScrollPane)this.getParent().getParent()).setBackground(Color.white);
				this.getParent().setBackground(Color.white);
				setWhite();
				setEditable(true);
				setOpaque(true);
			}
		else 
			{
				setBackground(null);
				((JScrollPane)this.getParent().getParent()).setBackground(null);
				this.getParent().setBackground(null);
				setErrors(false);
				setEditable(false);
				setOpaque(false);
			}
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

	public void setCatchTAB(boolean b)
	{
		catchTAB=b;
	}
	public boolean getCatchTAB()
	{
		return catchTAB;
	}

	public boolean isTextChanged()
	{
		return isTextChanged;
	}

	/**
	 * Recording oldText and clearing isTextChanged makes any text set by code the new baseline.
	 */
	public void setText(String text)
	{
		oldText = text;
		isTextChanged=false;
		super.setText(text);
	}
	
	/**
	 * true returns the escaped form from getText(); false returns the raw document text.
	 */
	public String getText(boolean escape)
	{
		if (escape)
			return getText().replace("&", "%26");
		else
			return super.getText();
	}
	
	/**
	 * Each & becomes %26, so "A&B" reads as "A%26B". Use getText(false) for the raw text.
	 */
	public String getText()
	{
		return super.getText().replace("&", "%26");
	}

	public void keyTyped(KeyEvent e){}

	public void keyPressed(KeyEvent e){}
	
	/**
	 * Compares the text as typed, once the key has reached it, against the text from the last
	 * setText.
	 */
	public void keyReleased(KeyEvent e)
	{
		// The check runs only while the pane is enabled and editable. It compares the raw text, so
		// the escaping in getText does not count as a change.
		if (isEnabled() && isEditable())
			isTextChanged = !(getText(false).equals(oldText));
	}

	/**
	 * Outside an error, on an editable pane, selects all text if setSelectTest is on and applies
	 * the focus colours after saving the current ones. In error, it selects the text and applies
	 * focusedBackground without saving anything.
	 */
	public void focusGained(FocusEvent e)
	{
		if (errore!=1)
		{	
			if (isEditable() && isEnabled())
			{
				if (setSelectTest)
				{
					setSelectionStart(0);
					setSelectionEnd(getText().length());
				}
				if (focusableBackground)
				{
					if (defaultBackground == null)defaultBackground = getBackground();
					setBackground(focusedBackground);
				}
					
				if (focusableForeground)
				{
					if (defaultForeground == null)defaultForeground = getForeground();
					setForeground(focusedForeground);
				}
	
				
			}
		}
		else
		{
			if (isEditable() && isEnabled())
			{
				if (setSelectTest)
				{
					setSelectionStart(0);
					setSelectionEnd(getText().length());
				}
				setBackground(focusedBackground);
			}
			
		}
			
	}

	/**
	 * Outside an error, restores white and the normal border. In error, the red state stays while
	 * the text is empty or unedited since setErrors(true); for example, typing "x" sets
	 * erroreModificato, so leaving the field turns it white with bord.
	 */
	public void focusLost(FocusEvent e)
	{
		if (isEditable() && isEnabled())
		{
			if (errore!=1)
			{	
				setBackground(Color.white);
				if (isRoundedBorded)
					if (setBorder)
						((javax.swing.JScrollPane)getParent().getParent()).setBorder(bord);
					else
						((javax.swing.JScrollPane)getParent().getParent()).setBorder(null);
			}
			else
			{
				if (!getText().equals("") && erroreModificato)
				{
					setBackground(Color.white);
					if (setBorder)
						((javax.swing.JScrollPane)getParent().getParent()).setBorder(bord);
					else
						((javax.swing.JScrollPane)getParent().getParent()).setBorder(null);
				}
				else
				{
					setBackground(light_red);
					if (setBorder)
						((javax.swing.JScrollPane)getParent().getParent()).setBorder(errorBorder);
					else
						((javax.swing.JScrollPane)getParent().getParent()).setBorder(null);
				}
					
			}
			
		}
			
	}
	
	
	/**
	 * Clears any error look: white background, the normal border if rounded, errore set to 0, and
	 * focusable again.
	 */
	public void setWhite()
	{
		erroreModificato=true;
		setBackground(Color.white);
		if (isRoundedBorded) if (setBorder)((javax.swing.JScrollPane)getParent().getParent()).setBorder(bord);else ((javax.swing.JScrollPane)getParent().getParent()).setBorder(null);
		errore=0;
		
		setFocusable(true);
	}
	
	
	/**
	 * Same colouring as setEnabled, without touching errors or editability.
	 */
	public void setColor(boolean enable)
	{
		if (enable) 
		{
			setBackground(Color.white);
			((JScrollPane)this.getParent().getParent()).setBackground(Color.white);
			this.getParent().setBackground(Color.white);
		}
		else 
		{
			setBackground(null);
			((JScrollPane)this.getParent().getParent()).setBackground(null);
			this.getParent().setBackground(null);
		}
			
	}

	public void clearText()
	{
		setText("");
	}

	/**
	 * Appends to the raw text. Because this goes through setText, oldText is reset, so appended
	 * text does not count as a change.
	 */
	public void addText(String text)
	{
		String old = getText(false);
		setText(old.concat(text));
	}

	public void addLine(String text)
	{
		addText(text.concat("\n"));
	}
	
	public String getFormText() 
	{
		return getText();
	}
	
	public String getFormName()
	{
		return formName;
	}

	
	
	public	void setFormText(String text)
	{
		setText(text);
	}
	
	/**
	 * Returns one entry keyed by formName, holding the escaped text.
	 */
	public cybParamList getParams()
	{
		cybParamList params=new cybParamList();
		params.addParam(getFormName(),getFormText());
		return params;
	}
	
	/**
	 * Reads the child text named by formName through cybXML, then puts the caret at the start so
	 * the view begins at the top.
	 */
	public void setParams(Element xml)
	{
		this.setFormText(cybXML.getTextContent(xml,getFormName()));
		setCaretPosition(0); 
	}
	
	/**
	 * Reports editability, which setEnabled toggles in this class.
	 */
	public boolean isVeryEnable()
	{
		return isEditable();
	}
	
	
	
}
