/*
 * Callback interface: implementers receive each cybPickerEvent through cybPickerEventDatePicked.
 */
package torrelor.swing;

import java.util.EventListener;

public interface cybPickerEventListener extends EventListener {
	void cybPickerEventDatePicked(cybPickerEvent e);
}
