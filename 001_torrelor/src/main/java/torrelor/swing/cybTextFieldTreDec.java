package torrelor.swing;

/**
 * Numeric cybTextField with three decimals ("tre decimali"): text is formatted like "1.234,500".
 */
public class cybTextFieldTreDec extends cybTextField
{

	private static final long serialVersionUID = 1L;

	public cybTextFieldTreDec()
	{
		super();
		// cybTextField's constructor has run with two decimals; the field is still empty.
		floatPrecision = 3;
		setNumericHandler(true);
	}

}
