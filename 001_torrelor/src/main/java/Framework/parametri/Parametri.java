package Framework.parametri;

import Framework.cybFrameVuoto;

/** Not in the first commit: the smallest tab screen that fits Main.ApriTab("param_iva"). */
public class Parametri extends cybFrameVuoto {
	private static final long serialVersionUID = 1L;

	public Parametri() {
		super("param_iva", "Parametri");
	}
}
