/*
 * Holds a reply for one page of attendance confirmations: a code, a message, a success flag and a
 * single data object. The data object carries the current page number, the page count and the
 * records on that page. Each record has a detail id, a name, a date string, a numeric status and
 * that status as text. Nothing here relates current to pages or checks the record count against
 * them.
 */
package com.cysator.riverchief.framework.bean;

import java.util.List;

/**
 * A page of monthly attendance confirmations.
 */
public class AttendanceConfirmationListBean {

    private int code;
    private String msg;
    private boolean success;
    /**
     * A single object, not a list, and null until set, so calling getData().getRecords() before
     * data is set throws NullPointerException.
     */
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
         * Both paging ints default to 0 when absent, so an unset page reads as page 0 of 0.
         */
        private int current;
        private int pages;
        /**
         * Null when never set; the getter hands back the stored list itself.
         */
        private List<RecordsBean> records;

        public int getCurrent() {
            return current;
        }

        public void setCurrent(int current) {
            this.current = current;
        }

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        public static class RecordsBean {

            private String detailId;
            private String confirmationName;
            private String date;
            /**
             * status holds the raw number and statusFormat its text; they are set separately, so
             * nothing here keeps the two in step.
             */
            private int status;
            private String statusFormat;

            public String getDetailId() {
                return detailId;
            }

            public void setDetailId(String detailId) {
                this.detailId = detailId;
            }

            public String getConfirmationName() {
                return confirmationName;
            }

            public void setConfirmationName(String confirmationName) {
                this.confirmationName = confirmationName;
            }

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getStatusFormat() {
                return statusFormat;
            }

            public void setStatusFormat(String statusFormat) {
                this.statusFormat = statusFormat;
            }
        }
    }
}
