/*
 * Holds a reply with a shift calendar list plus a code kept as text, a message and a success flag.
 * Each day entry carries the day, a time string, a shift name, shift text and an int status.
 */
package com.cysator.riverchief.framework.bean;

import java.util.List;

/**
 * Shift calendar: one entry per day.
 */
public class ClockCanlenderBean {

    /**
     * Sent as a number or a string; callers read it with toInt().
     */
    private String code;
    private String msg;
    private boolean success;
    /**
     * Null until set; there is one entry per list element and no check that days are unique or in
     * order.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String shiftDay;
        /**
         * Held as a string, so sorting or arithmetic needs it parsed to a number first, because
         * string order differs from numeric order once lengths differ: "99" sorts after "100".
         */
        private String unixTime;
        private String shiftName;
        private String shift;
        /**
         * A primitive, so an absent status reads 0.
         */
        private int status;

        public String getShiftDay() {
            return shiftDay;
        }

        public void setShiftDay(String shiftDay) {
            this.shiftDay = shiftDay;
        }

        public String getUnixTime() {
            return unixTime;
        }

        public void setUnixTime(String unixTime) {
            this.unixTime = unixTime;
        }

        public String getShiftName() {
            return shiftName;
        }

        public void setShiftName(String shiftName) {
            this.shiftName = shiftName;
        }

        public String getShift() {
            return shift;
        }

        public void setShift(String shift) {
            this.shift = shift;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
