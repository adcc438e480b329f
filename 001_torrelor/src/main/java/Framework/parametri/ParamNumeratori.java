package Framework.parametri;

import Framework.cybFrameVuoto;

/** Not in the first commit: the smallest tab screen that fits Main.ApriTab("param_fatture"). */
public class ParamNumeratori extends cybFrameVuoto {
	private static final long serialVersionUID = 1L;

	public ParamNumeratori() {
		super("param_fatture", "Numeratori Fatture");
	}
}
