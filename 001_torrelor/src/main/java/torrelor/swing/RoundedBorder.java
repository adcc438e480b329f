package torrelor.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;

import javax.swing.border.AbstractBorder;

/**
 * A 1 pixel line with rounded corners: light grey unless a colour is given (red marks errors).
 */
public class RoundedBorder extends AbstractBorder {

	private static final long serialVersionUID = 1L;

	/**
	 * Corner radius in pixels.
	 */
	private int radius;

	/**
	 * Line colour. It may be changed after construction, as Main does for the tooltip border.
	 */
	public Color borderColor = Color.LIGHT_GRAY;

	public RoundedBorder(int radius) {
		this.radius = radius;
	}

	public RoundedBorder(int radius, Color color) {
		this.radius = radius;
		this.borderColor = color;
	}

	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setColor(borderColor);
		g2.drawRoundRect(x, y, width - 1, height - 1, radius, radius);
		g2.dispose();
	}

	/**
	 * The sides leave room for the curve, so text does not touch the corners: radius 6 gives
	 * insets of 2 above and below and 4 at the sides.
	 */
	@Override
	public Insets getBorderInsets(Component c) {
		return getBorderInsets(c, new Insets(0, 0, 0, 0));
	}

	@Override
	public Insets getBorderInsets(Component c, Insets insets) {
		insets.top = insets.bottom = 2;
		insets.left = insets.right = radius / 2 + 1;
		return insets;
	}

}
