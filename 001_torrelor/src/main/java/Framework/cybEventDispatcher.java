/*
 * Wraps a JavaFX node's dispatcher to consume secondary mouse button events and F5 key events,
 * then hands every event on to the wrapped dispatcher.
 */
package Framework;

import javafx.event.Event;
import javafx.event.EventDispatchChain;
import javafx.event.EventDispatcher;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

class cybEventDispatcher implements EventDispatcher
{
    private EventDispatcher originalDispatcher;
    
    public cybEventDispatcher(EventDispatcher originalDispatcher)
    {
        this.originalDispatcher = originalDispatcher;
    }
    
    
    @Override
    public Event dispatchEvent(Event event, EventDispatchChain tail)
    {
        if (event instanceof MouseEvent)
        {
        	MouseEvent mouseEvent = (MouseEvent)event;
            if (MouseButton.SECONDARY == mouseEvent.getButton())
            {
                mouseEvent.consume();
            }
        }
        else if (event instanceof KeyEvent)
        {
        	KeyEvent keyEvent = (KeyEvent)event;
        	if (keyEvent.getCode() == KeyCode.F5) keyEvent.consume();
        }
        // Every event, consumed or not, still goes through the dispatcher the node had before it
        // was wrapped.
        return originalDispatcher.dispatchEvent(event, tail);
    }
    
    
}
