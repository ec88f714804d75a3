/*
 * Wraps three monthly counts in a nested DataBean under a code, msg and success envelope, with no
 * logic beyond getters and setters.
 */
package com.cysator.riverchief.framework.bean;

/**
 * The user's counts for one month.
 */
public class ClockMyMonthStatistic {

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
         * The counts are Integer rather than int, so a count that was never set reads as null, not
         * 0, and unboxing one straight into an int, as in int n = getLateCount(), throws
         * NullPointerException when it is null.
         */
        private Integer lateCount;
        private Integer leaveEarlyCount;
        private Integer missingCardCount;

        public Integer getLateCount() {
            return lateCount;
        }

        public void setLateCount(Integer lateCount) {
            this.lateCount = lateCount;
        }

        public Integer getLeaveEarlyCount() {
            return leaveEarlyCount;
        }

        public void setLeaveEarlyCount(Integer leaveEarlyCount) {
            this.leaveEarlyCount = leaveEarlyCount;
        }

        public Integer getMissingCardCount() {
            return missingCardCount;
        }

        public void setMissingCardCount(Integer missingCardCount) {
            this.missingCardCount = missingCardCount;
        }
    }
}
