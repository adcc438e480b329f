package torrelor.swing;

import torrelor.utility.cybParamList;
import torrelor.xml.cybXML;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JButton;
import javax.swing.border.Border;

import org.w3c.dom.Element;

/**
 * The Class cybButton.
 */
public class cybButton extends JButton implements cybComponentsFunctions {
	
	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 1L;
	
	/** The enabled in navigating. */
	private boolean EnabledInNavigating=true;
	
	/** The enabled in editing. */
	private boolean EnabledInEditing=true;
	
	/** The enabled in searching. */
	private boolean EnabledInSearching=false;
	
	/** The radius. */
	public int radius=6;
	 
	/**
	 * The Constructor.
	 */
	public cybButton() {
		// Every button starts with this font and a preferred size of 110 x 19.
		setFont(new Font("Dejavu Serif", Font.PLAIN, 12));	 	      
		setPreferredSize(new Dimension(110, 19));			
		// The size is copied from the preferred size so the button shows even where no layout
		// manager sizes it.
		setSize(this.getPreferredSize());
	}
	
	/**
	 * The Constructor.
	 *
	 * @param roundedBorder il roundedBorder attivo non include 
	 * ogni altro border customizzato.
	 */
	public cybButton(boolean roundedBorder) {
		// The border is rounded only when the argument is true.
		this();
		if (roundedBorder) setRoundedBorder();
	}

	/* (non-Javadoc)
	 * @see cybComponentsFunctions#setEnabledInNavigating(boolean)
	 */
	@Override
	public void setEnabledInNavigating(boolean b) {
		this.EnabledInNavigating=b;		
	}

	/* (non-Javadoc)
	 * @see cybComponentsFunctions#getEnabledInNavigating()
	 */
	@Override
	public boolean getEnabledInNavigating() {		
		return this.EnabledInNavigating;
	}

	/* (non-Javadoc)
	 * @see cybComponentsFunctions#setEnabledInEditing(boolean)
	 */
	@Override
	public void setEnabledInEditing(boolean b) {
		this.EnabledInEditing=b;		
	}

	/* (non-Javadoc)
	 * @see cybComponentsFunctions#getEnabledInEditing()
	 */
	@Override
	public boolean getEnabledInEditing() {
		return this.EnabledInEditing;	
	}

	/* (non-Javadoc)
	 * @see cybComponentsFunctions#setEnabledInSearching(boolean)
	 */
	@Override
	public void setEnabledInSearching(boolean b) {
		this.EnabledInSearching=b;
	}

	/* (non-Javadoc)
	 * @see cybComponentsFunctions#getEnabledInSearching()
	 */
	@Override
	public boolean getEnabledInSearching() {
		return 	this.EnabledInSearching;	
	}

	/* (non-Javadoc)
	 * @see cybComponentsFunctions#getID()
	 */
	@Override
	public String getID() {	
		// The button has no id; setID ignores its argument.
		return "";
	}

	/* (non-Javadoc)
	 * @see cybComponentsFunctions#setID(java.lang.String)
	 */
	@Override
	public void setID(String id) {
	}

	/* (non-Javadoc)
	 * @see cybComponentsFunctions#setRadius(int)
	 */
	@Override
	public void setRadius(int r) {
	}

	/* (non-Javadoc)
	 * @see cybComponentsFunctions#getRadius()
	 */
	@Override
	public int getRadius() {
		// Always 0 and setRadius does nothing; the rounded border reads the public radius field
		// instead, 6 by default.
		return 0;
	}

	/* (non-Javadoc)
	 * @see cybComponentsFunctions#setErrors(boolean)
	 */
	@Override
	public void setErrors(boolean b) {
	}

	/* (non-Javadoc)
	 * @see cybComponentsFunctions#setWhite()
	 */
	@Override
	public void setWhite() {
	}

	/* (non-Javadoc)
	 * @see cybComponentsFunctions#getFormText()
	 */
	@Override
	public String getFormText() {
		// The button carries no form text or form name, so both getters return null.
		return null;
	}

	/* (non-Javadoc)
	 * @see cybComponentsFunctions#getFormName()
	 */
	@Override
	public String getFormName() {		
		return null;
	}

	/* (non-Javadoc)
	 * @see cybComponentsFunctions#setFormText(java.lang.String)
	 */
	@Override
	public void setFormText(String text) {
	}

	/* (non-Javadoc)
	 * @see cybComponentsFunctions#getParams()
	 */
	@Override
	public cybParamList getParams() {
		return null;
	}

	/* (non-Javadoc)
	 * @see cybComponentsFunctions#setParams(org.w3c.dom.Element)
	 */
	@Override
	public void setParams(Element xml) {
		// The form name is null and setFormText does nothing, so the XML value that is read never
		// reaches the button.
		setFormText(cybXML.getTextContent(xml, this.getFormName()));
	}

	/* (non-Javadoc)
	 * @see cybComponentsFunctions#isVeryEnable()
	 */
	@Override
	public boolean isVeryEnable() {		
		// Enabled state alone decides it, with no extra condition.
		return this.isEnabled();
	}
	
    /**
     * Imposta il rounded border.
     */
    public void setRoundedBorder() {
		// The radius is read only when the border is built; changing radius later needs another
		// call to this method.
		Border rd=new RoundedBorder(this.radius);
		setBorder(rd);
	}
    
}
