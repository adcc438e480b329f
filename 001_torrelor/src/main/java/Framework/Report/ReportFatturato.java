package Framework.Report;

import Framework.cybFrameVuoto;

/** Not in the first commit: the smallest tab screen that fits Main.ApriTab("report_fatturato"). */
public class ReportFatturato extends cybFrameVuoto {
	private static final long serialVersionUID = 1L;

	public ReportFatturato() {
		super("report_fatturato", "Report Fatturato");
	}
}
