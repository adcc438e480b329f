/*
 * A radio button that stands for one value of a form field: it reports that value only when
 * selected, selects itself when given text equal to it, and exports or imports that state through
 * cybParamList and XML under formName. The radius, error and white-look calls required by
 * cybComponentsFunctions have no effect, and the button is not focusable.
 */
package torrelor.swing;

import torrelor.utility.cybParamList;
import torrelor.xml.cybXML;

import java.awt.Font;

import javax.swing.JRadioButton;

import org.w3c.dom.Element;

public class cybRadioButton extends JRadioButton implements cybComponentsFunctions {

	private static final long serialVersionUID = 1L;
	private String ID;
	/**
	 * Compared by setFormText; with the empty default, only an empty string selects the button.
	 */
	private String value = "";
	private boolean enabledInNavigating = false;
	private boolean enabledInEditing = true;
	private boolean enabledInSearching = false;

	public String formName = null;

	private int radius = 6;

	public cybRadioButton() {
		this("");
	} // costruttore

	/**
	 * 
	 * Constructor
	 *
	 * @param id              id
	 * 
	 */
	public cybRadioButton(String id) {

		ID = id;

		setFocusable(false);

		setFont(new Font("DejaVu Serif", Font.PLAIN, 12));

	} // costruttore

	/**
	 * 
	 * Set method for ID
	 * 	
	 * @param id ID
	 * 
	 */
	@Override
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
	@Override
	public String getID() {

		return ID;

	} // getID()

	@Override
	public void setEnabledInNavigating(boolean b) {
		enabledInNavigating = b;
	}

	@Override
	public boolean getEnabledInNavigating() {
		return enabledInNavigating;
	}

	@Override
	public void setEnabledInEditing(boolean b) {
		enabledInEditing = b;
	}

	@Override
	public boolean getEnabledInEditing() {
		return enabledInEditing;
	}

	@Override
	public void setEnabledInSearching(boolean b) {
		enabledInSearching = b;
	}

	@Override
	public boolean getEnabledInSearching() {
		return enabledInSearching;
	}

	@Override
	public void setRadius(int r) {
	} // setRadius()

	@Override
	public int getRadius() {
		// Constant 6, since setRadius ignores its argument.
		return radius;
	} // getRadius()

	@Override
	public void setErrors(boolean b) {
	}

	@Override
	public void setWhite() {
	}
	
	public void setValue(String text) {
		value = text;
	}

	public String getValue() {
		return value;
	}
	
	@Override
	public String getFormText() {
		// Returns null when unselected, so a group can collect only the chosen button's value.
		if (this.isSelected()) return this.getValue();
		else return null;
	}

	@Override
	public String getFormName() {
		return this.formName;
	}

	@Override
	public void setFormText(String text) {
		// Selects on an exact match with value and deselects on anything else, null included.
		this.setSelected(this.getValue().equals(text));
	}

	@Override
	public boolean isVeryEnable() {
		return this.isEnabled();
	}

	public cybParamList getParams() {
		cybParamList params = new cybParamList();

		// An unselected button adds nothing; a selected one adds formName with its value and
		// formName_text with its label, e.g. formName sex, value M and label Male give sex=M and
		// sex_text=Male.
		if(this.isSelected()) {
			params.addParam(this.getFormName(), this.getFormText());
			params.addParam(this.getFormName().concat("_text"), this.getText());
		}
		return params;
	}

	@Override
	public void setParams(Element xml) {

		// Reads the XML text under formName and selects the button only when that text equals
		// value.
		this.setFormText(cybXML.getTextContent(xml, this.formName));
		
	}
}
