package com.cysator.riverchief.framework.data;

/**
 * The kinds of change a screen can be told about through the BaseView hooks
 * (onUpdateEvent / onSaveEvent).
 */
public class BusEvent {

    /** What was updated. */
    public enum UpdateType {
        LIST,
        DETAIL,
        USER,
        SETTING
    }

    /** What was saved. */
    public enum SaveType {
        LIST,
        DETAIL,
        USER,
        SETTING
    }
}
