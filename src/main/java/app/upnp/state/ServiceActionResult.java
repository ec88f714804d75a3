package app.upnp.state;

import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.support.model.e_2;

import control.UpnpAction;

/**
 * ActionResult holding an e_2 value; there is no action-only constructor here.
 */
public class ServiceActionResult extends ActionResult<e_2> {

    public ServiceActionResult(UpnpAction action, e_2 value) {
        super(action, value);
    }

    public ServiceActionResult(UpnpAction action, UpnpResponse response, String message) {
        super(action, response, message);
    }
}
