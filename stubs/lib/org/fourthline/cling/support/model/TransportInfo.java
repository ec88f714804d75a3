// Stand-in for Cling UPnP (org.fourthline.cling.support.model): a renderer's transport state, as
// AVTransport's GetTransportInfo reports it.
package org.fourthline.cling.support.model;

public class TransportInfo {
    private final TransportState currentTransportState;
    private final String currentSpeed;

    public TransportInfo() {
        this(TransportState.NO_MEDIA_PRESENT);
    }

    public TransportInfo(TransportState currentTransportState) {
        this.currentTransportState = currentTransportState;
        this.currentSpeed = "1";
    }

    public TransportState getCurrentTransportState() {
        return currentTransportState;
    }

    public String getCurrentSpeed() {
        return currentSpeed;
    }
}
