package Framework.parametri;

import Framework.cybFrameVuoto;

/** Not in the first commit: the smallest tab screen that fits Main.ApriTab("param_invio"). */
public class ParamEMail extends cybFrameVuoto {
	private static final long serialVersionUID = 1L;

	public ParamEMail() {
		super("param_invio", "Parametri Invio E-Mail");
	}
}
