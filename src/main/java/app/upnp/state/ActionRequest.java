/*
 * Holds a UPnP action together with an optional response and message; the one-argument constructor
 * leaves the response and the message null.
 */
package app.upnp.state;

import org.fourthline.cling.model.message.UpnpResponse;

import control.UpnpAction;

public class ActionRequest implements ActionResponse<UpnpAction> {

    private UpnpAction invocation;
    private UpnpResponse response;
    private String message;

    public ActionRequest(UpnpAction invocation) {
        this.invocation = invocation;
    }

    public ActionRequest(UpnpAction invocation, UpnpResponse response, String message) {
        this.invocation = invocation;
        this.response = response;
        this.message = message;
    }
}
