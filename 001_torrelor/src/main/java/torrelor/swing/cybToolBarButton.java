/*
 * A borderless toolbar button that carries flags for the modes it is active in: navigating,
 * editing, searching and no item. Constructors take the three mode flags directly or read them
 * from a letter string. Most cybComponentsFunctions members do nothing or return fixed values, so
 * getParams yields a single entry with a null key and value.
 */
package torrelor.swing;

import torrelor.utility.cybParamList;
import torrelor.xml.cybXML;

import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JButton;

import org.w3c.dom.Element;

public class cybToolBarButton extends JButton implements cybComponentsFunctions
{
	private static final long		serialVersionUID	= 1L;

	private boolean	ActiveInNavigating	= false;
	private boolean	ActiveInEditing	    = false;
	private boolean	ActiveInSearching	= false;
	private boolean	ActiveNoItem	= false;
	
	
	public boolean ActiveOld=false;
	
	
	public cybToolBarButton()
	{
		this("");
	}

	public cybToolBarButton(String nome)
	{
		this(nome, false, false, false);
	}

	public cybToolBarButton(String nome, boolean n, boolean e, boolean s)
	{
		this(nome, n, e, s, null);
	}

	public cybToolBarButton(String nome, boolean n, boolean e, boolean s,ImageIcon icon)
	{
		this(nome,n,e,s,icon,"");
	}
	
	/**
	 * The name given to super is then replaced with empty text, so the button shows only its icon.
	 */
	public cybToolBarButton(String nome, boolean n, boolean e, boolean s,ImageIcon icon,String ID)
	{
		super(nome);
		setBorderPainted(false);
		setActiveInNavigating(n);
		setActiveInEditing(e);
		setActiveInSearching(s);
		setIcon(icon);
		setText("");
		setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
	}

	public cybToolBarButton(String nome, String modes)
	{
		this(nome, modes, null);
	}

	/**
	 * Mode letters are matched case-insensitively anywhere in the string: both "NE" and "en" turn
	 * on navigating and editing, and a missing letter leaves its flag false. Unlike the other
	 * constructor, this one sets the name as the component name and leaves the font unchanged.
	 */
	public cybToolBarButton(String nome, String modes, ImageIcon icon)
	{
		setBorderPainted(false);
		if (modes.toLowerCase().contains("n"))setActiveInNavigating(true);
		if (modes.toLowerCase().contains("e"))setActiveInEditing(true);
		if (modes.toLowerCase().contains("s"))setActiveInSearching(true);
		setIcon(icon);
		setText("");
		setName(nome);
	}

	public void setActiveInNavigating(boolean b)
	{
		ActiveInNavigating = b;
	}

	public boolean getActiveInNavigating()
	{
		return ActiveInNavigating;
	}

	public void setActiveInEditing(boolean b)
	{
		ActiveInEditing = b;
	}

	public boolean getActiveInEditing()
	{
		return ActiveInEditing;
	}

	public void setActiveInSearching(boolean b)
	{
		ActiveInSearching = b;
	}

	public boolean getActiveInSearching()
	{
		return ActiveInSearching;
	}
	
	public void setActiveNoItem(boolean b)
	{
		ActiveNoItem=b;
	}
	
	public boolean getActiveNoItem()
	{
		return ActiveNoItem; 
	}

	
	/**
	 * The identity, radius, mode and form members below do nothing or return fixed values. The
	 * button's modes are held in the Active flags instead.
	 */
	public void setID(String id)
	{
	}

	public String getID()
	{
		return null;
	}

	public void setRadius(int r)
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

	public void setErrors(boolean b)
	{}
	
	public void setWhite()
	{}
	
	public String getFormText()
	{
		return null;
	}

	public String getFormName()
	{
		return null;
	}

	public void setFormText(String text)
	{
		
	}
	
	public cybParamList getParams()
	{
		cybParamList params=new cybParamList();
		params.addParam(getFormName(),getFormText());
		return params;
	}
	
	public void setParams(Element xml)
	{
		this.setFormText(cybXML.getTextContent(xml,getFormName()));
	}
	
	/**
	 * Unlike cybTextPane, reports the enabled state rather than editability.
	 */
	public boolean isVeryEnable()
	{
		return isEnabled();
	}
	
	
}
