/*
 * Stacks three centred labels, read from Main constants, in a single column and packs the window
 * to fit them; only the site label reacts to the mouse, passing Main.SitoCompany to
 * cybFile.execFile on each click.
 */
package Framework;

import torrelor.disk.cybFile;
import torrelor.swing.cybPanel;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

/**
 * Window with the program name, its version and the company site, which opens on a click.
 */
public class Info extends JFrame {
	private static final long serialVersionUID = 1L;

	public Info() {
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Info");
		setName("app_info");
		setIconImages(Main.imageList);
		setResizable(false);
		// Only the name label uses its own bold serif font; the other two share
		// Main.AppDefaultFont.
		JLabel lblNome = new JLabel(Main.NomeProgramma, SwingConstants.CENTER);
		lblNome.setFont(new Font("DejaVu Serif", Font.BOLD, 16));
		JLabel lblVersione = new JLabel("Versione " + Main.appVersion, SwingConstants.CENTER);
		lblVersione.setFont(Main.AppDefaultFont);
		JLabel lblSito = new JLabel(Main.SitoCompany, SwingConstants.CENTER);
		lblSito.setFont(Main.AppDefaultFont);
		lblSito.setForeground(Color.decode("#2e719c"));
		lblSito.setCursor(Main.clickCursor);
		// mouseClicked fires only when press and release happen in place, so a drag off the label
		// does not open the site.
		lblSito.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				cybFile.execFile(Main.SitoCompany);
			}
		});
		cybPanel panel_info = new cybPanel();
		// Zero rows with one column gives one row per label, 6 pixels apart.
		panel_info.setLayout(new GridLayout(0, 1, 0, 6));
		panel_info.setBorder(BorderFactory.createEmptyBorder(12, 24, 12, 24));
		panel_info.add(lblNome);
		panel_info.add(lblVersione);
		panel_info.add(lblSito);
		getContentPane().add(panel_info);
		pack();
	}
}
