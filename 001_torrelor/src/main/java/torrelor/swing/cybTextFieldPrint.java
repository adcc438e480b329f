/*
 * A read-only, non-focusable text field with an etched border and a white background that
 * implements the same component interface as cybTextField, answering the radius, mode-flag and
 * error methods with no-ops or fixed values. It also stores link data (mask id, name, permissions,
 * class name, frame title and a cybFrame), which is only set and returned here. Form parameters
 * are read and written under formName.
 */
package torrelor.swing;

import torrelor.utility.cybParamList;
import torrelor.xml.cybXML;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

import org.w3c.dom.Element;

public class cybTextFieldPrint extends JTextField implements cybComponentsFunctions
{

	private static final long serialVersionUID = 1L;

	private String ID;
	
	public String idMascheraLink = "";
	public String nomeMascheraLink = "";
	public String permessiMascheraLink = "";
	public String jclassname = "";
	public String titleFrame = "";
	
	public boolean isLink = false;

	public cybFrame c = null;
	
	//costruttori
	public cybTextFieldPrint()
	{
		this("", "");
	}
	
	public cybTextFieldPrint(String ID)
	{
		this("", ID);
	}
	
	public cybTextFieldPrint(String text, String ID)
	{
		this(text, ID, true, false, true);
	}
	
	public cybTextFieldPrint(String text, String ID, boolean focus)
	{
		this(text, ID, true, false, focus);
	}

	/**
	 * Only text and ID are used. fbg, ffg and focus are ignored.
	 */
	public cybTextFieldPrint(String text, String ID, boolean fbg, boolean ffg, boolean focus)
	{
		
		this.ID = ID;
		setText(text);

		// Unlike cybTextField, none of the constructors install key bindings, focus handling or
		// change tracking.
		setSize(150, 21);

		setFocusTraversalKeysEnabled(false);
        setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
        
        this.setEditable(false);
        this.setBorder(new EtchedBorder());
        this.setBackground(Color.WHITE);
        // Read-only and non-focusable, so the user cannot edit the text.
        this.setFocusable(false);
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
     * Rounded borders are not supported; the radius is ignored and always reported as 0.
     */
    public void setRadius(int radius)
    { 
    }

    public int getRadius()
    { 
    	return 0;
    }
    
    public void setEnabledInNavigating(boolean b)
    {
    }
    
    public boolean getEnabledInNavigating()
    {
    	return false;
    }

    public void setEnabledInEditing(boolean b)
    {
    }
    
    public boolean getEnabledInEditing()
    {
    	return false;
    }
    
    public void setEnabledInSearching(boolean b)
    {
    }
    
    public boolean getEnabledInSearching()
    {
    	return false;
    }

	/**
	 * Errors are never shown; both setErrors and setWhite leave the look unchanged.
	 */
	@Override
	public void setErrors(boolean b) 
	{
	}

	@Override
	public void setWhite() 
	{
	}
	
	public void setIdMascheraLink(String idMaschera)
	{
		idMascheraLink = idMaschera;
	}
	
	public String getIdMascheraLink()
	{
		return idMascheraLink;
	}
	
	public void setNomeMascheraLink(String nameMaschera)
	{
		nomeMascheraLink = nameMaschera;
	}
	
	public String getNomeMascheraLink()
	{
		return nomeMascheraLink;
	}
	
	public void setPermessiMascheraLink(String permessiMaschera)
	{
		permessiMascheraLink = permessiMaschera;
	}
	
	public String getPermessiMascheraLink()
	{
		return permessiMascheraLink;
	}
	
	public void setMascheraStampa(cybFrame cyb)
	{
		c = cyb;
	}
	
	public cybFrame getMascheraStampa()
	{
		return c;
	}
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
		public boolean isVeryEnable() {
			// False unless setEditable(true) is called after construction.
			return this.isEditable();
		}
		
		@Override
		public cybParamList getParams() {
			// Uses plain JTextField text, so & is not escaped as it is in cybTextField.
			cybParamList p= new cybParamList();
			p.addParam(getFormName(), getFormText());
			return p;
		}

		@Override
		public void setParams(Element xml) {
			setFormText(cybXML.getTextContent(xml, getFormName()));
		}
	
		public void setJclassnameLink(String jclassname)
		{
			this.jclassname = jclassname;
		}
		
		public String getJclassnameLink()
		{
			return jclassname;
		}
			
		public void setTitleFrame(String titleframe)
		{
			titleFrame = titleframe;
		}
		
		public String getTitleFrame()
		{
			return titleFrame;
		}
}
