package Framework.parametri;

import Framework.cybFrameVuoto;

/** Not in the first commit: the smallest tab screen that fits Main.ApriTab("param_datasis"). */
public class ParamDataSistema extends cybFrameVuoto {
	private static final long serialVersionUID = 1L;

	public ParamDataSistema() {
		super("param_datasis", "Data di Sistema");
	}
}
