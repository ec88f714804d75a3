/*
 * Holds one reply for a page of the messages in a single conversation. The top level carries the
 * status fields (code, msg, success), then a DataBean with the total, the page position and a list
 * of RecordsBean messages. Each message carries ids, sender names, send time, title and body text,
 * plus one field the screen sets on its own. Nothing here computes or checks values; each getter
 * returns what its setter stored.
 */
package com.cysator.riverchief.framework.bean;

import java.util.List;

/**
 * A page of the messages of one conversation.
 */
public class PortalMainMessageListDetailBean {

    /**
     * Primitive int, so it reads 0 when the reply left it out.
     */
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
         * total is a String while current and pages are Integer, so the three need different
         * handling: parse total before arithmetic, and check current and pages for null first.
         */
        private String total;
        /**
         * Integer, so null when absent; unboxing it into an int, for example in current < pages,
         * throws NullPointerException when either side is null.
         */
        private Integer current;
        private Integer pages;
        private List<RecordsBean> records;

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public Integer getCurrent() {
            return current;
        }

        public void setCurrent(Integer current) {
            this.current = current;
        }

        public Integer getPages() {
            return pages;
        }

        public void setPages(Integer pages) {
            this.pages = pages;
        }

        /**
         * Hands out the stored list itself, so edits made through it, such as toggling showSelect
         * on one item, stay in this bean; null until setRecords runs.
         */
        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        public static class RecordsBean {

            /**
             * msgId, msgCode, flag and sendTime are all kept as Strings, so ordering messages by
             * sendTime or comparing ids is textual unless the caller parses them.
             */
            private String msgId;
            private String msgCode;
            private String flag;
            private String sendTime;
            private String fatherName;
            private String name;
            private String title;
            /**
             * Message body kept as a String. It shares its name with the outer data field of the
             * reply but holds text, not a DataBean.
             */
            private String data;
            private String avatar;
            /**
             * Highlight kept by the screen, not part of the reply.
             */
            private boolean showSelect;

            public String getMsgId() {
                return msgId;
            }

            public void setMsgId(String msgId) {
                this.msgId = msgId;
            }

            public String getMsgCode() {
                return msgCode;
            }

            public void setMsgCode(String msgCode) {
                this.msgCode = msgCode;
            }

            public String getFlag() {
                return flag;
            }

            public void setFlag(String flag) {
                this.flag = flag;
            }

            public String getSendTime() {
                return sendTime;
            }

            public void setSendTime(String sendTime) {
                this.sendTime = sendTime;
            }

            public String getFatherName() {
                return fatherName;
            }

            public void setFatherName(String fatherName) {
                this.fatherName = fatherName;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getData() {
                return data;
            }

            public void setData(String data) {
                this.data = data;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            /**
             * Returns false unless setShowSelect(true) has been called, since a boolean field
             * starts false, so every newly built message starts unhighlighted.
             */
            public boolean getShowSelect() {
                return showSelect;
            }

            public void setShowSelect(boolean showSelect) {
                this.showSelect = showSelect;
            }
        }
    }
}
