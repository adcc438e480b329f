/*
 * Shows web page alert() text through cybMessage.MSGBASE and answers confirm() with true only when
 * cybMessage.CFRBASE returns 0.
 */
package Framework;

import torrelor.check.cybMessage;

import javafx.event.EventHandler;
import javafx.scene.web.WebEvent;
import javafx.util.Callback;

class cybAlertHandler implements EventHandler<WebEvent<String>>, Callback<String, Boolean> {

    public void handle(WebEvent<String> arg0) {
        cybMessage.MSGBASE(null, arg0.getData());
    }

public Boolean call(String arg0) {
        if (cybMessage.CFRBASE(null, arg0) == 0)
            return true;
        else
            return false;
    }
}
