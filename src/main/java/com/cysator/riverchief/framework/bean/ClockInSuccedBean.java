/*
 * Holds a clock-in reply in plain fields: a code, msg and success envelope around a DataBean whose
 * one field carries the recorded time as text.
 */
package com.cysator.riverchief.framework.bean;

/**
 * Clock-in reply: the time recorded (epoch seconds).
 */
public class ClockInSuccedBean {

    /**
     * Sent as a number or a string; callers read it with toInt().
     */
    private String code;
    private String msg;
    private boolean success;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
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
         * Kept as a String, so any conversion of the epoch seconds to a number or date falls to
         * the reader, and null or non-numeric text must be handled there.
         */
        private String signTime;

        public String getSignTime() {
            return signTime;
        }

        public void setSignTime(String signTime) {
            this.signTime = signTime;
        }
    }
}
