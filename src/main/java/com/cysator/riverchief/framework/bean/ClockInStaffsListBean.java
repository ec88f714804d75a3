/*
 * Holds a reply as plain mutable fields: a code, msg and success envelope wrapping a DataBean,
 * which carries a paging position and a list of staff records. Nothing is validated or computed,
 * and every getter returns the field as last set. Fields left unset keep Java defaults: null for
 * strings, lists and nested objects, 0 for ints and false for the boolean.
 */
package com.cysator.riverchief.framework.bean;

import java.util.List;

/**
 * A page of staff for one attendance kind.
 */
public class ClockInStaffsListBean {

    /**
     * The status number is held apart from success, so callers can check either one, and nothing
     * here ties the two together.
     */
    private int code;
    private String msg;
    private boolean success;
    /**
     * Null until setData is called, so readers must check it before reaching the records.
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
         * The paging position is two plain ints, and nothing checks that current stays within
         * 1..pages.
         */
        private int current;
        private int pages;
        /**
         * The list is stored and returned as the same reference, so changes made through
         * getRecords show up in this bean.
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

        /**
         * One staff entry whose text fields are optional strings and may each be null.
         */
        public static class RecordsBean {

            private String userId;
            private String username;
            private String picture;
            /**
             * Avatar background (0-4) picked by the screen, not part of the reply.
             */
            private int bgIndex;
            private String deptName;
            private String postName;
            private String content;

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getPicture() {
                return picture;
            }

            public void setPicture(String picture) {
                this.picture = picture;
            }

            /**
             * Reads 0 until setBgIndex is called, since an int field starts at 0.
             */
            public int getBgIndex() {
                return bgIndex;
            }

            public void setBgIndex(int bgIndex) {
                this.bgIndex = bgIndex;
            }

            public String getDeptName() {
                return deptName;
            }

            public void setDeptName(String deptName) {
                this.deptName = deptName;
            }

            public String getPostName() {
                return postName;
            }

            public void setPostName(String postName) {
                this.postName = postName;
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
