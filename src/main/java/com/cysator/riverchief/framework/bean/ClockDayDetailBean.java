/*
 * Holds a reply describing one day: a code kept as text, a message, a success flag and a data
 * object. The data object pairs the planned shift, with its work and off-work times, against what
 * was recorded. For clock-in and for clock-out it holds a matching set of five strings: time,
 * status, status text, content and source. The two sets mirror each other field for field, so a
 * field added to one side has no counterpart on the other until it is added there too.
 */
package com.cysator.riverchief.framework.bean;

/**
 * One day's shift and clock-in/out results; times are epoch seconds as strings.
 */
public class ClockDayDetailBean {

    /**
     * Sent as a number or a string; callers read it with toInt().
     */
    private String code;
    private String msg;
    private boolean success;
    /**
     * Null until set, so any read of the day's fields needs a null check on getData() first.
     */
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
         * An Integer rather than an int, so an absent type stays null instead of reading 0.
         * Unboxing it, as in a switch or a comparison with an int literal, throws
         * NullPointerException when it is null.
         */
        private Integer type;
        private String shift;
        /**
         * Planned times. The real* fields below hold the recorded ones, and each is a String that
         * stays null when absent.
         */
        private String workTime;
        private String offWorkTime;
        private String realWorkTime;
        /**
         * The clock-in status is kept both raw and as display text in realWorkStatusFormat;
         * nothing here derives one from the other, so each must be set on its own.
         */
        private String realWorkStatus;
        private String realWorkStatusFormat;
        /**
         * Content and source are free strings; the bean puts no limit on their length or values.
         */
        private String realWorkContent;
        private String realWorkSource;
        /**
         * Clock-out side, mirroring the five clock-in fields above one for one.
         */
        private String realOffWorkTime;
        private String realOffWorkStatus;
        /**
         * As on the clock-in side, the raw status and its formatted text are independent fields
         * with no link between them.
         */
        private String realOffWorkStatusFormat;
        private String realOffWorkContent;
        private String realOffWorkSource;

        public Integer getType() {
            return type;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public String getShift() {
            return shift;
        }

        public void setShift(String shift) {
            this.shift = shift;
        }

        public String getWorkTime() {
            return workTime;
        }

        public void setWorkTime(String workTime) {
            this.workTime = workTime;
        }

        public String getOffWorkTime() {
            return offWorkTime;
        }

        public void setOffWorkTime(String offWorkTime) {
            this.offWorkTime = offWorkTime;
        }

        public String getRealWorkTime() {
            return realWorkTime;
        }

        public void setRealWorkTime(String realWorkTime) {
            this.realWorkTime = realWorkTime;
        }

        public String getRealWorkStatus() {
            return realWorkStatus;
        }

        public void setRealWorkStatus(String realWorkStatus) {
            this.realWorkStatus = realWorkStatus;
        }

        public String getRealWorkStatusFormat() {
            return realWorkStatusFormat;
        }

        public void setRealWorkStatusFormat(String realWorkStatusFormat) {
            this.realWorkStatusFormat = realWorkStatusFormat;
        }

        public String getRealWorkContent() {
            return realWorkContent;
        }

        public void setRealWorkContent(String realWorkContent) {
            this.realWorkContent = realWorkContent;
        }

        public String getRealWorkSource() {
            return realWorkSource;
        }

        public void setRealWorkSource(String realWorkSource) {
            this.realWorkSource = realWorkSource;
        }

        public String getRealOffWorkTime() {
            return realOffWorkTime;
        }

        public void setRealOffWorkTime(String realOffWorkTime) {
            this.realOffWorkTime = realOffWorkTime;
        }

        public String getRealOffWorkStatus() {
            return realOffWorkStatus;
        }

        public void setRealOffWorkStatus(String realOffWorkStatus) {
            this.realOffWorkStatus = realOffWorkStatus;
        }

        public String getRealOffWorkStatusFormat() {
            return realOffWorkStatusFormat;
        }

        public void setRealOffWorkStatusFormat(String realOffWorkStatusFormat) {
            this.realOffWorkStatusFormat = realOffWorkStatusFormat;
        }

        public String getRealOffWorkContent() {
            return realOffWorkContent;
        }

        public void setRealOffWorkContent(String realOffWorkContent) {
            this.realOffWorkContent = realOffWorkContent;
        }

        public String getRealOffWorkSource() {
            return realOffWorkSource;
        }

        public void setRealOffWorkSource(String realOffWorkSource) {
            this.realOffWorkSource = realOffWorkSource;
        }
    }
}
