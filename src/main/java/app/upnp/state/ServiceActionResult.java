package app.upnp.state;

import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.support.model.TransportInfo;

import control.UpnpAction;

/**
 * ActionResult holding a TransportInfo value; there is no action-only constructor here.
 */
public class ServiceActionResult extends ActionResult<TransportInfo> {

    public ServiceActionResult(UpnpAction action, TransportInfo value) {
        super(action, value);
    }

    public ServiceActionResult(UpnpAction action, UpnpResponse response, String message) {
        super(action, response, message);
    }
}
