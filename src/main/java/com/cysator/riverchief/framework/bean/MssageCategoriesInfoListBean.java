/*
 * Holds a list of category DataBeans inside the code, msg and success envelope, each pairing
 * display fields with an unread count and the newest title and time. The list is handed back as
 * the same reference it was set with.
 */
package com.cysator.riverchief.framework.bean;

import java.util.List;

/**
 * Message categories with their unread count and newest title.
 */
public class MssageCategoriesInfoListBean {

    private int code;
    private String msg;
    private boolean success;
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

        /**
         * A raw type string. Nothing here ties it to the msgType of other beans, so any matching
         * is up to the caller.
         */
        private String type;
        private String name;
        private String icon;
        /**
         * A primitive int defaulting to 0, so a category with no count set reads as having none
         * unread. Summing these over the list gives a total, for example 2 + 0 + 5 = 7.
         */
        private int unread;
        private String newTitile;
        /**
         * Text rather than a time type, so it must be parsed before any comparison by time.
         */
        private String dateTime;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getUnread() {
            return unread;
        }

        public void setUnread(int unread) {
            this.unread = unread;
        }

        public String getNewTitile() {
            return newTitile;
        }

        public void setNewTitile(String newTitile) {
            this.newTitile = newTitile;
        }

        public String getDateTime() {
            return dateTime;
        }

        public void setDateTime(String dateTime) {
            this.dateTime = dateTime;
        }
    }
}
