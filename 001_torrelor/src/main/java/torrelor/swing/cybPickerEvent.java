package torrelor.swing;

import java.util.Calendar;
import java.util.EventObject;

/**
 * Day picked in a cybCalendarView. The source is the picked date.
 */
public class cybPickerEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    public cybPickerEvent(Calendar source) {
        super(source);
    }
}
