/*
 * The contract every cyb form component meets: an ID, enabling per form state, error and blank
 * display, the form value as text under a form name, and exchange of that value through a
 * cybParamList or an XML element.
 */
package torrelor.swing;

import torrelor.utility.cybParamList;

public interface cybComponentsFunctions
{
	public void setID(String value);
	public String getID();
	public void setRadius(int n);
	public int getRadius();
		
	public void setEnabledInNavigating(boolean enabledInNavigating); 
	public boolean getEnabledInNavigating(); 
	public void setEnabledInEditing(boolean enabledInEditing); 
	public boolean getEnabledInEditing(); 
	public void setEnabledInSearching(boolean enabledInSearching); 
	public boolean getEnabledInSearching(); 
	
	public void setErrors(boolean value);
	public void setWhite();

	public String getFormText(); 
    public void setFormText(String valore);
    public String getFormName();
    /**
     * java.awt.Component already provides this and isVisible, so Swing subclasses meet them
     * without extra code.
     */
    public void setVisible(boolean v);
    public boolean isVisible();

    public boolean isVeryEnable();
    public cybParamList getParams();
    public void setParams(org.w3c.dom.Element param);
	
}
