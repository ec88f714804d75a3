package com.cysator.riverchief.framework.data;

/**
 * The event posted on the greenrobot EventBus between screens: an int code that says what
 * happened, and an optional payload (for example a HashMap of fields).
 */
public class EventCenter {

    private final int eventCode;
    private Object data;

    public EventCenter(int eventCode) {
        this(eventCode, null);
    }

    public EventCenter(int eventCode, Object data) {
        this.eventCode = eventCode;
        this.data = data;
    }

    public int getEventCode() {
        return eventCode;
    }

    /**
     * The payload as the type the receiver expects, e.g. {@code HashMap<String, Object> map =
     * event.getData();}; null when the event carries none.
     */
    @SuppressWarnings("unchecked")
    public <T> T getData() {
        return (T) data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
