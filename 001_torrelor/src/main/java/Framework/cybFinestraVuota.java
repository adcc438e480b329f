package Framework;

import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

/**
 * Window holding only its phase name and its title, packed so that Main.ApriFase finds it: the
 * smallest frame that fits ApriFase, for the windows the first commit does not hold.
 */
public class cybFinestraVuota extends JFrame {
	private static final long serialVersionUID = 1L;

	public cybFinestraVuota(String fase, String titolo) {
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setTitle(titolo);
		setName(fase);
		setIconImages(Main.imageList);
		getContentPane().setPreferredSize(new Dimension(400, 200));
		pack();
	}
}
