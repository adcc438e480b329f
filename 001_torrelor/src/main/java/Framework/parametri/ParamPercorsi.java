package Framework.parametri;

import Framework.cybFrameVuoto;

/** Not in the first commit: the smallest tab screen that fits Main.ApriTab("param_percorsi"). */
public class ParamPercorsi extends cybFrameVuoto {
	private static final long serialVersionUID = 1L;

	public ParamPercorsi() {
		super("param_percorsi", "Percorsi");
	}
}
