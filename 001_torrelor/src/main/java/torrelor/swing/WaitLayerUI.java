package torrelor.swing;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.beans.PropertyChangeEvent;

import javax.swing.JComponent;
import javax.swing.JLayer;
import javax.swing.JPanel;
import javax.swing.Timer;
import javax.swing.plaf.LayerUI;

/**
 * Wait overlay for a panel wrapped in a JLayer: while running it greys the panel, turns a spinner
 * in the middle and writes the current phase and progress under it. Mouse input to the panel is
 * blocked until stop.
 */
public class WaitLayerUI extends LayerUI<JPanel> implements ActionListener {

	private static final long serialVersionUID = 1L;

	private volatile boolean inCorso = false;
	private Timer timer;
	private int angolo = 0;
	private String fase = "";
	private String progresso = "";
	private JLayer<? extends JPanel> layer;

	@SuppressWarnings("unchecked")
	@Override
	public void installUI(JComponent c) {
		super.installUI(c);
		layer = (JLayer<? extends JPanel>) c;
		// The layer's glass pane lies over the panel; shown while running, it takes the mouse
		// events the panel would get.
		MouseAdapter blocca = new MouseAdapter() {};
		layer.getGlassPane().addMouseListener(blocca);
		layer.getGlassPane().addMouseMotionListener(blocca);
		layer.getGlassPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}

	@Override
	public void uninstallUI(JComponent c) {
		super.uninstallUI(c);
		layer = null;
	}

	@Override
	public void paint(Graphics g, JComponent c) {
		super.paint(g, c);
		if (!inCorso) return;

		int w = c.getWidth();
		int h = c.getHeight();
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, .5f));
		g2.setPaint(Color.GRAY);
		g2.fillRect(0, 0, w, h);

		// Twelve spokes, each paler than the one before, turned by the timer.
		int s = Math.max(Math.min(w, h) / 12, 4);
		int cx = w / 2;
		int cy = h / 2;
		g2.setStroke(new BasicStroke(s / 3f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		g2.setPaint(Color.WHITE);
		g2.rotate(Math.toRadians(angolo), cx, cy);
		for (int i = 0; i < 12; i++) {
			g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (12 - i) / 12f));
			g2.drawLine(cx + s, cy, cx + s * 2, cy);
			g2.rotate(-Math.PI / 6, cx, cy);
		}
		g2.dispose();

		// Phase, then progress in percent, centred under the spinner.
		g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g2.setFont(new Font("DejaVu Serif", Font.BOLD, 14));
		g2.setColor(Color.WHITE);
		FontMetrics fm = g2.getFontMetrics();
		int y = cy + s * 2 + fm.getHeight() + 4;
		if (!fase.isEmpty()) {
			g2.drawString(fase, cx - fm.stringWidth(fase) / 2, y);
			y += fm.getHeight();
		}
		if (!progresso.isEmpty()) {
			String testo = progresso + "%";
			g2.drawString(testo, cx - fm.stringWidth(testo) / 2, y);
		}
		g2.dispose();
	}

	/**
	 * Timer tick: turns the spinner and asks the layer to repaint.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		if (inCorso) {
			angolo = (angolo + 30) % 360;
			firePropertyChange("tick", 0, 1);
		}
	}

	@Override
	public void applyPropertyChange(PropertyChangeEvent pce, JLayer<? extends JPanel> l) {
		if ("tick".equals(pce.getPropertyName())) {
			l.repaint();
		}
	}

	public void start() {
		if (inCorso) return;
		inCorso = true;
		angolo = 0;
		if (layer != null) layer.getGlassPane().setVisible(true);
		timer = new Timer(100, this);
		timer.start();
	}

	public void stop() {
		inCorso = false;
		if (timer != null) timer.stop();
		if (layer != null) {
			layer.getGlassPane().setVisible(false);
			layer.repaint();
		}
	}

	/**
	 * @param phase text of the current phase; null counts as empty
	 * @param progress progress in percent, shown followed by "%"; null or empty shows none
	 */
	public void setText(String phase, String progress) {
		fase = phase == null ? "" : phase;
		progresso = progress == null ? "" : progress;
		firePropertyChange("tick", 0, 1);
	}

	public void setText(String phase, int progress) {
		setText(phase, String.valueOf(progress));
	}

}
