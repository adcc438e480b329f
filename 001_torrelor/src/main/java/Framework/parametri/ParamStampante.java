package Framework.parametri;

import Framework.cybFrameVuoto;

/** Not in the first commit: the smallest tab screen that fits Main.ApriTab("param_stampante"). */
public class ParamStampante extends cybFrameVuoto {
	private static final long serialVersionUID = 1L;

	public ParamStampante() {
		super("param_stampante", "Stampante");
	}
}
