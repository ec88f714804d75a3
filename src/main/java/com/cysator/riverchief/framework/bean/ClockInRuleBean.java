/*
 * Holds a reply whose data object carries three pieces of rule text, for attendance machines,
 * clock areas and clock Wi-Fi, beside the usual code, message and success flag.
 */
package com.cysator.riverchief.framework.bean;

/**
 * Clock-in requirements as text: machines, areas, Wi-Fi.
 */
public class ClockInRuleBean {

    /**
     * An int here, unlike the text codes on several other replies, so it reads 0 when absent and
     * can be compared directly.
     */
    private int code;
    private String msg;
    private boolean success;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Each of the three strings stays null when absent, so display code must handle null for
         * each one on its own.
         */
        private String attendanceMachine;
        private String clockArea;
        private String clockWifi;

        public String getAttendanceMachine() {
            return attendanceMachine;
        }

        public void setAttendanceMachine(String attendanceMachine) {
            this.attendanceMachine = attendanceMachine;
        }

        public String getClockArea() {
            return clockArea;
        }

        public void setClockArea(String clockArea) {
            this.clockArea = clockArea;
        }

        public String getClockWifi() {
            return clockWifi;
        }

        public void setClockWifi(String clockWifi) {
            this.clockWifi = clockWifi;
        }
    }
}
