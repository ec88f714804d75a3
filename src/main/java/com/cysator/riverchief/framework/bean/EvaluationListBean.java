/*
 * Holds one page of evaluations under a code, msg and success envelope. DataBean gives the page
 * position, a total count and the list of RecordsBean entries for this page. Each entry holds the
 * author's name, picture URL, gender, an anonymousUrl flag, a time, an int score and text. Nothing
 * here filters or counts records, so total is taken as sent and need not match the list size.
 */
package com.cysator.riverchief.framework.bean;

import java.util.List;

/**
 * A page of evaluations of a course or activity.
 */
public class EvaluationListBean {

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

        private int current;
        private int pages;
        /**
         * The count is held apart from records, so it need not equal records.size(); for example,
         * total can be 35 while one page holds ten records.
         */
        private int total;
        /**
         * Returned as the stored reference, and null when never set.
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

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        public static class RecordsBean {

            private String createFullName;
            private String createPictureUrl;
            /**
             * Kept as a String, with no fixed set of values enforced here.
             */
            private String gender;
            /**
             * Reads false when never set. Nothing here changes the name or picture fields based on
             * it, so any use of it is left to the reader.
             */
            private boolean anonymousUrl;
            private String createTime;
            /**
             * An int, so a fractional score cannot be held, and an unset score reads 0 rather than
             * null.
             */
            private int score;
            private String content;

            public String getCreateFullName() {
                return createFullName;
            }

            public void setCreateFullName(String createFullName) {
                this.createFullName = createFullName;
            }

            public String getCreatePictureUrl() {
                return createPictureUrl;
            }

            public void setCreatePictureUrl(String createPictureUrl) {
                this.createPictureUrl = createPictureUrl;
            }

            public String getGender() {
                return gender;
            }

            public void setGender(String gender) {
                this.gender = gender;
            }

            public boolean isAnonymousUrl() {
                return anonymousUrl;
            }

            public void setAnonymousUrl(boolean anonymousUrl) {
                this.anonymousUrl = anonymousUrl;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public int getScore() {
                return score;
            }

            public void setScore(int score) {
                this.score = score;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }
}
