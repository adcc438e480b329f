/*
 * Carries the cybDatePicker whose date changed to its registered listeners; getSource returns that
 * picker.
 */
package torrelor.swing;

import java.util.EventObject;

public class cybDatePickerEvent extends EventObject {

    private static final long serialVersionUID = 1L;
    private int index = 0;

    public cybDatePickerEvent(cybDatePicker source) {
        super(source);
    }

    public int getIndex() {
        return index;
    }

}
