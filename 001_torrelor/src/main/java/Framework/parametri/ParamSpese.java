package Framework.parametri;

import Framework.cybFrameVuoto;

/** Not in the first commit: the smallest tab screen that fits Main.ApriTab("param_spese"). */
public class ParamSpese extends cybFrameVuoto {
	private static final long serialVersionUID = 1L;

	public ParamSpese() {
		super("param_spese", "Spese");
	}
}
