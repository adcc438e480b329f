/*
 * Implemented to receive dateChanged calls each time a cybDatePicker fires a date change.
 */
package torrelor.swing;

import java.util.EventListener;

public interface cybDatePickerEventListener extends EventListener {

    void dateChanged(cybDatePickerEvent evt);
}
