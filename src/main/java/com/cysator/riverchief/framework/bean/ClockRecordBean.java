/*
 * Wraps a list of clock entries, not a single object, under a code, msg and success envelope. Each
 * DataBean holds the entry's time, text, source and status as strings, plus the two flags haveDeal
 * and work. The setters do no checking, so the same class serves both entries read from a reply
 * and entries filled in by hand.
 */
package com.cysator.riverchief.framework.bean;

import java.util.List;

/**
 * One day's clock records; the screens also build entries of their own.
 */
public class ClockRecordBean {

    private int code;
    private String msg;
    private boolean success;
    /**
     * A List rather than one DataBean. It is null when never set and is returned as the stored
     * reference, so edits through getData change this bean.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String signTime;
        private String content;
        private String source;
        /**
         * status and statusFormat are two independent strings, and nothing here derives one from
         * the other.
         */
        private String status;
        private String statusFormat;
        /**
         * Set by the screens on the entries they build from a day detail.
         */
        private boolean haveDeal;
        /**
         * True for a clock-in, false for a clock-out. Callers read it both as work and as isWork,
         * so both getters exist.
         */
        private boolean work;

        public String getSignTime() {
            return signTime;
        }

        public void setSignTime(String signTime) {
            this.signTime = signTime;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStatusFormat() {
            return statusFormat;
        }

        public void setStatusFormat(String statusFormat) {
            this.statusFormat = statusFormat;
        }

        /**
         * Reads false until setHaveDeal(true) is called, since a boolean field starts false.
         */
        public boolean getHaveDeal() {
            return haveDeal;
        }

        public void setHaveDeal(boolean haveDeal) {
            this.haveDeal = haveDeal;
        }

        public boolean isWork() {
            return work;
        }

        /**
         * Returns the same field as isWork, so changing one getter without the other would make
         * the two readings disagree.
         */
        public boolean getWork() {
            return work;
        }

        public void setWork(boolean work) {
            this.work = work;
        }
    }
}
