/*
 * Holds static helpers for Swing forms. One centres a frame on the primary screen. The others pick
 * out this package's cyb components, either one at a time or by walking a container tree
 * depth-first.
 */
package torrelor.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.util.ArrayList;

import javax.swing.JFrame;

public class cybForms {
	// Metodo per centrare la finestra maschera
	public static void CenterWindow(JFrame frmMaschera) {
		// Ottieni le dimensioni dello schermo
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();

		// Determina la X e Y della finestra
		int w = frmMaschera.getSize().width;
		int h = frmMaschera.getSize().height;
		// The origin is the screen size minus the window size, halved. A 1920x1080 screen and an
		// 800x600 window give (560, 240); a window larger than the screen gets negative
		// coordinates.
		int x = (dim.width - w) / 2;
		int y = (dim.height - h) / 2;

		// Sposta la finestra
		frmMaschera.setLocation(x, y);
	}

	/**
	 * instanceof also matches subclasses of the listed types. Any other component, or null,
	 * returns false.
	 */
	public static boolean isCybComponent(Component c) {
		if (c instanceof cybTextField) return true;
		if (c instanceof cybPasswordField) return true;
		if (c instanceof cybTextPane) return true;
		if (c instanceof cybTable) return true;
		if (c instanceof cybDatePicker) return true;
		if (c instanceof cybComboBox) return true;
		if (c instanceof cybMenuLabel) return true;
		if (c instanceof cybPanel) return true;
		if (c instanceof cybPanelBanca) return true;
		if (c instanceof cybStatusBar) return true;
		if (c instanceof cybToolBar) return true;
		if (c instanceof cybToolBarButton) return true;
		if (c instanceof cybCheckBox) return true;
		if (c instanceof cybRadioButton) return true;
		if (c instanceof cybSearchField) return true;
		if (c instanceof cybTextFieldTreDec) return true;
		if (c instanceof cybButton) return true;
		if (c instanceof cybMultiField) return true;
		if (c instanceof cybSearchFieldTable) return true;
		if (c instanceof cyblabel) return true;
		return false;
	}

	/**
	 * Each component is added before its descendants. A matching container such as cybPanel is
	 * both added and searched, so nested cyb components are also collected.
	 */
	public static ArrayList<Component> getCybComponentsRecursive(Container p) {
		ArrayList<Component> res = new ArrayList<Component>();
		for (Component c : p.getComponents()) {
			if (isCybComponent(c)) res.add(c);
			if (c instanceof Container)
				res.addAll(getCybComponentsRecursive((Container) c));
		}
		return res;
	}
}
