package torrelor.swing;

import java.awt.Font;

/**
 * Label of a menu entry. It is a cyblabel, so the forms treat it as one of their components.
 */
public class cybMenuLabel extends cyblabel
{

	private static final long serialVersionUID = 1L;

	public cybMenuLabel()
	{
		this("");
	}

	public cybMenuLabel(String text)
	{
		super();
		setText(text);
		setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
	}

}
