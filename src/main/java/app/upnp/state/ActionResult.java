/*
 * Holds the outcome of a UPnP action: the action plus either a typed value on success or a
 * response and message on failure. getValue returns null for the failure form and for the
 * action-only form.
 */
package app.upnp.state;

import org.fourthline.cling.model.message.UpnpResponse;

import control.UpnpAction;

public class ActionResult<T> implements ActionResponse<T> {

    protected UpnpAction action;
    protected UpnpResponse response;
    protected String message;
    protected T value;

    public T getValue() {
        return value;
    }

    public ActionResult(UpnpAction action) {
        this.action = action;
    }

    public ActionResult(UpnpAction action, UpnpResponse response, String message) {
        this.action = action;
        this.response = response;
        this.message = message;
    }

    public ActionResult(UpnpAction action, T value) {
        this.action = action;
        this.value = value;
    }
}
