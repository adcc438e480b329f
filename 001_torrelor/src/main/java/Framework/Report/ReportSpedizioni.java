package Framework.Report;

import Framework.cybFrameVuoto;

/** Not in the first commit: the smallest tab screen that fits Main.ApriTab("report_spedizioni"). */
public class ReportSpedizioni extends cybFrameVuoto {
	private static final long serialVersionUID = 1L;

	public ReportSpedizioni() {
		super("report_spedizioni", "Report Spedizioni");
	}
}
