package app.upnp.state;

import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.support.model.PositionInfo;

import control.UpnpAction;

/**
 * ActionResult holding a PositionInfo value; the constructors mirror the parent's empty, failure and
 * success forms.
 */
public class SupportActionResult extends ActionResult<PositionInfo> {

    public SupportActionResult(UpnpAction action) {
        super(action);
    }

    public SupportActionResult(UpnpAction action, UpnpResponse response, String message) {
        super(action, response, message);
    }

    public SupportActionResult(UpnpAction action, PositionInfo value) {
        super(action, value);
    }
}
