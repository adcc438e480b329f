/*
 * Defines a JLabel with a fixed serif font and no focus, whose displayed text gets one leading
 * space unless it already starts with whitespace. Labels marked as headers skip that padding and
 * show trimmed text. The ID field is only stored and returned.
 */
package torrelor.swing;

import java.awt.Font;

import javax.swing.Icon;
import javax.swing.JLabel;

public class cybFormLabel extends JLabel {
	private static final long serialVersionUID = 1L;
	private static final Font font = new Font("DejaVu Serif", Font.PLAIN, 12);
	private String ID;
	public boolean headerValue=false;
	public boolean isHeader=false;

	public cybFormLabel() {
		this("", null, JLabel.LEFT);
	}

	public cybFormLabel(String text) {
		this(text, JLabel.LEFT);
	}

	public cybFormLabel(Icon image) {
		this(image, JLabel.LEFT);
	}

	public cybFormLabel(int horizontalAlignment) {
		this("", horizontalAlignment);
	}

	public cybFormLabel(Icon image, int horizontalAlignment) {
		this("", image, horizontalAlignment);
	}

	public cybFormLabel(String text, int horizontalAlignment) {
		this(text, null, horizontalAlignment);
	}

	public cybFormLabel(String text, Icon icon, int horizontalAlignment) {
		this(text, icon, horizontalAlignment, false);
	}

	/**
	 * The text must not be null, because it is trimmed here and measured in setText.
	 */
	public cybFormLabel(String text, Icon icon, int horizontalAlignment, boolean isheader) {
		super(text, icon, horizontalAlignment);
		this.setFont(cybFormLabel.font);
		this.isHeader = isheader;
		if(isheader) this.headerValue=true;
		this.setFocusable(false);
		// JLabel's constructor already called setText before isHeader was assigned, so calling it
		// again applies the header rule.
		this.setText(text.trim());
	}

	@Override
	public void setText(String text) {
		// For example, "Nome" becomes " Nome" and "" becomes " ", while a header label shows
		// "Nome".
		if(text.length()!=0) {
			if (!Character.isWhitespace(text.charAt(0)))
				super.setText(" ".concat(text));
			else
				super.setText(text);
		} else
			super.setText(" ".concat(text));
		if (this.isHeader)
			super.setText(text.trim());
	}

	public void setID(String id) {		
		this.ID = id;
	}

	public String getID() {		
		return this.ID;
	}

}
