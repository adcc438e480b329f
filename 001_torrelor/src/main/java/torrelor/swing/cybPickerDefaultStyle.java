/*
 * Returns fixed colours and fonts; the fonts and the blue are created once and shared by every
 * calendar using this style.
 */
package torrelor.swing;

import java.awt.Color;
import java.awt.Font;

/**
 * Default calendar style: DejaVu Serif, a blue title bar, holidays in red.
 */
public class cybPickerDefaultStyle implements cybPickerStyle {

    private static final Font FONT = new Font("DejaVu Serif", Font.PLAIN, 12);
    private static final Font TITLE_FONT = new Font("DejaVu Serif", Font.BOLD, 12);
    /**
     * Shared by getTitleBackground and getTodayBorder, so changing it recolours the title bar, the
     * week day names, the view's border and today's outline together.
     */
    private static final Color BLU = Color.decode("#115d8e");

    public Font getFont() {
        return FONT;
    }

    public Font getTitleFont() {
        return TITLE_FONT;
    }

    public Color getBackground() {
        return Color.WHITE;
    }

    public Color getForeground() {
        return Color.BLACK;
    }

    public Color getTitleBackground() {
        return BLU;
    }

    public Color getTitleForeground() {
        return Color.WHITE;
    }

    public Color getHolidayForeground() {
        return Color.RED;
    }

    public Color getSelectedBackground() {
        // Decoded again at each call, so each call returns a new Color.
        return Color.decode("#e2e5ee");
    }

    public Color getTodayBorder() {
        return BLU;
    }
}
