/*
 * Wraps two credit figures in a nested DataBean under a code, msg and success envelope, with no
 * logic beyond getters and setters.
 */
package com.cysator.riverchief.framework.bean;

/**
 * Credits: total and today's.
 */
public class CreditsToadayBean {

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
         * Both figures are Double objects, so either may be null when unset and must be checked
         * before unboxing or before arithmetic such as totalScore + todayScore.
         */
        private Double totalScore;
        private Double todayScore;

        public Double getTotalScore() {
            return totalScore;
        }

        public void setTotalScore(Double totalScore) {
            this.totalScore = totalScore;
        }

        public Double getTodayScore() {
            return todayScore;
        }

        public void setTodayScore(Double todayScore) {
            this.todayScore = todayScore;
        }
    }
}
