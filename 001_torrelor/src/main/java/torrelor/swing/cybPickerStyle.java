package torrelor.swing;

import java.awt.Color;
import java.awt.Font;

/**
 * Colours and fonts of the calendar shown by cybDatePicker.
 */
public interface cybPickerStyle {

    /**
     * Font of the days and of the week day names.
     */
    Font getFont();

    /**
     * Font of the month and year title.
     */
    Font getTitleFont();

    Color getBackground();

    Color getForeground();

    /**
     * Background and text of the title bar and of the week day names.
     */
    Color getTitleBackground();

    Color getTitleForeground();

    /**
     * Text of Sundays and holidays.
     */
    Color getHolidayForeground();

    /**
     * Background of the chosen day.
     */
    Color getSelectedBackground();

    /**
     * Outline of today.
     */
    Color getTodayBorder();
}
