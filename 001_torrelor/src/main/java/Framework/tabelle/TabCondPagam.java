package Framework.tabelle;

import Framework.cybFrameVuoto;

/** Not in the first commit: the smallest tab screen that fits Main.ApriTab("anag_condpagam"). */
public class TabCondPagam extends cybFrameVuoto {
	private static final long serialVersionUID = 1L;

	public TabCondPagam() {
		super("anag_condpagam", "Condizioni di Pagamento");
	}
}
