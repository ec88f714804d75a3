/*
 * Holds a reply listing one person's report rows. Each row has a name, a formatted value, a colour
 * string, an open flag and a list of detail entries, and each detail has a title, content, a
 * nullable handle flag and a date string. Rows hold no links to one another, so changing one row's
 * open flag affects no other row.
 */
package com.cysator.riverchief.framework.bean;

import java.util.List;

/**
 * One person's attendance report: a row per kind with its days.
 */
public class ClockInStaffReportBean {

    private int code;
    private String msg;
    private boolean success;
    /**
     * Null until set; the getter returns the stored list, so an open flag changed on one of its
     * rows is seen through every reference to it.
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

        private String name;
        private String valueFormat;
        /**
         * Held as text with no format check, so parsing it as a colour can fail on unexpected
         * values.
         */
        private String color;
        /**
         * Expanded state kept by the screen, not part of the reply.
         */
        private boolean open;
        /**
         * Null when never set, which differs from an empty list of details.
         */
        private List<DetailBean> details;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValueFormat() {
            return valueFormat;
        }

        public void setValueFormat(String valueFormat) {
            this.valueFormat = valueFormat;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        /**
         * Returns the stored primitive, which starts false, so every row begins closed until
         * setOpen(true) is called.
         */
        public boolean getOpen() {
            return open;
        }

        public void setOpen(boolean open) {
            this.open = open;
        }

        public List<DetailBean> getDetails() {
            return details;
        }

        public void setDetails(List<DetailBean> details) {
            this.details = details;
        }

        public static class DetailBean {

            private String title;
            private String content;
            /**
             * A Boolean, so it has three states: true, false and null when absent. Using it
             * directly in an if unboxes it and throws NullPointerException when it is null.
             */
            private Boolean handle;
            private String date;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public Boolean getHandle() {
                return handle;
            }

            public void setHandle(Boolean handle) {
                this.handle = handle;
            }

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }
        }
    }
}
