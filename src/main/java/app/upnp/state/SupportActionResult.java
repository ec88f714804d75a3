package app.upnp.state;

import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.support.model.b_2;

import control.UpnpAction;

/**
 * ActionResult holding a b_2 value; the constructors mirror the parent's empty, failure and
 * success forms.
 */
public class SupportActionResult extends ActionResult<b_2> {

    public SupportActionResult(UpnpAction action) {
        super(action);
    }

    public SupportActionResult(UpnpAction action, UpnpResponse response, String message) {
        super(action, response, message);
    }

    public SupportActionResult(UpnpAction action, b_2 value) {
        super(action, value);
    }
}
