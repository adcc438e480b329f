package torrelor.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;

/**
 * Straight border drawn only on the sides named in lati: "T" top, "B" bottom, "L" left, "R"
 * right. For example "TLR" leaves the bottom open. Used for the cells of the printable grids.
 */
public class BorderLeftRight implements Border {

	private Color colore;
	private int spessore;
	private String lati;

	public BorderLeftRight(Color colore, int spessore, String lati) {
		this.colore = colore;
		this.spessore = spessore;
		this.lati = lati;
	}

	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		g.setColor(colore);
		if (lati.indexOf("T") != -1) g.fillRect(x, y, width, spessore);
		if (lati.indexOf("B") != -1) g.fillRect(x, y + height - spessore, width, spessore);
		if (lati.indexOf("L") != -1) g.fillRect(x, y, spessore, height);
		if (lati.indexOf("R") != -1) g.fillRect(x + width - spessore, y, spessore, height);
	}

	@Override
	public Insets getBorderInsets(Component c) {
		return new Insets(lati.indexOf("T") != -1 ? spessore : 0, lati.indexOf("L") != -1 ? spessore : 0,
				lati.indexOf("B") != -1 ? spessore : 0, lati.indexOf("R") != -1 ? spessore : 0);
	}

	@Override
	public boolean isBorderOpaque() {
		return true;
	}

}
