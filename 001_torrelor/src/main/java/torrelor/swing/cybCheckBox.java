/*
 * A check box that maps its state to configurable text values for form data. getFormText gives the
 * checked or unchecked string, falling back to "1" or "0" when that string is empty. setFormText
 * ticks the box only when the incoming text matches the checked value. getParams and setParams use
 * formName as the key when the value is exchanged with a parameter list or an XML element, and the
 * box can also hold a reference to a linked descriptive component.
 */
package torrelor.swing;

import torrelor.utility.cybParamList;
import torrelor.xml.cybXML;

import javax.swing.JCheckBox;

import org.w3c.dom.Element;

public class cybCheckBox extends JCheckBox implements cybComponentsFunctions 
{
    private static final long serialVersionUID = 1L;
    private String ID;
    /**
     * Default per-state enabling: the box is editable only while editing and is off in the
     * navigating and search states.
     */
    private boolean enabledInNavigating = false;
    private boolean enabledInEditing = true;
    private boolean enabledInSearching = false;
	private String checked_value = "";
	private String unchecked_value = "";
	private java.awt.Component campo_collegato = null;
    /**
     * Public, with no setter in this class; it must be non-null before getParams is called,
     * because getParams calls concat on it.
     */
    public String formName = null;
    
	public cybCheckBox() 
	{
		this("");
	}

	public cybCheckBox(String IDFormDefaultValue) 
	{
        super();
        this.ID = IDFormDefaultValue;
		this.setFocusable(false);
		this.setFont(new java.awt.Font("DejaVu Serif", java.awt.Font.PLAIN , 12));
	}

	public void setID(String value)
	{
		this.ID = value;
	}

	public String getID() 
	{
		return this.ID;
	}
	

	public void setEnabledInNavigating(boolean enabledInNavigating) 
	{
		this.enabledInNavigating = enabledInNavigating;
	}

	public boolean getEnabledInNavigating() 
	{
		return this.enabledInNavigating;
	}

    public void setEnabledInEditing(boolean enabledInEditing) 
	{
		this.enabledInEditing = enabledInEditing;
	}

	public boolean getEnabledInEditing() 
	{
		return this.enabledInEditing;
	}

    public void setEnabledInSearching(boolean enabledInSearching) 
	{
		this.enabledInSearching = enabledInSearching;
	}

	public boolean getEnabledInSearching() 
	{
		return this.enabledInSearching;
	}

    public int getRadius()      {  return 0;   }
    public void setErrors(boolean value){}   
    public void setRadius(int n) {}
    public void setWhite(){}
    
	public void setCheckedValue(String v) 
	{
		this.checked_value = v;
	}
	
	public String getCheckedValue() 
	{
		return this.checked_value;
	}
	
	public void setUncheckedValue(String v) 
	{
		this.unchecked_value = v;
	}
	
	public String getUncheckedValue() 
	{
		return this.unchecked_value;
	}
	
	public void setValues(String checked, String unchecked) 
	{
		this.setCheckedValue(checked);
		this.setUncheckedValue(unchecked);
	}
	
	/**
	 * Unlike getFormText, this returns the stored string as it is, so an empty configured value
	 * yields "" rather than "1" or "0".
	 */
	public String getValue() 
	{
		return this.isSelected() ?  this.getCheckedValue() : this.getUncheckedValue();
	}
	
	public void setComponentDescr(java.awt.Component componente)
	{
		this.campo_collegato = componente;
	}
	
	public java.awt.Component getComponentDescr()
	{
		return this.campo_collegato;
	}
	
	public String getFormText() 
	{
		String ret = "";
		if (this.isSelected()) 
		{
			ret = this.getCheckedValue();
			if (ret.isEmpty()) {ret = "1";}
		}
		else 
		{
			ret = this.getUncheckedValue();
			if (ret.isEmpty()) {ret = "0";}
        }
        return ret;
	}

    public String getFormName()
    {
        return this.formName;
    }

	/**
	 * Example: with checked value "S", the text "S" ticks the box, while "1" or null clears it.
	 * With no checked value set, only "1" ticks it. The unchecked value is never consulted here.
	 */
	public void setFormText(String valore)
	{
		String okval = this.getCheckedValue();
		if (okval.isEmpty()) {okval = "1";}
		this.setSelected(okval.equals(valore));
	}

    public boolean isVeryEnable()
    {
        return this.isEnabled();
    }

    /**
     * Adds two entries: the form value under formName and the caption under formName plus "_text",
     * for example "flag" and "flag_text".
     */
    public cybParamList getParams()
    {
        cybParamList params = new cybParamList();
        params.addParam(this.getFormName(),this.getFormText());
        params.addParam(this.getFormName().concat("_text"), this.getText());
        return params;
    }

    public void setParams(Element param)
    {
        this.setFormText(cybXML.getTextContent(param, this.getFormName()));
    }
}
