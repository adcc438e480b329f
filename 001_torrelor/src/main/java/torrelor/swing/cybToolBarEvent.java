/*
 * An event whose source is the toolbar button that raised it.
 */
package torrelor.swing;

import java.util.EventObject;

public class cybToolBarEvent extends EventObject
{

	private static final long serialVersionUID = 1L;

	public cybToolBarEvent(cybToolBarButton source)
	{
		super(source);
	}
}
