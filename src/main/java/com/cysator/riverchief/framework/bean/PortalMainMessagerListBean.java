/*
 * Holds one reply for a page of conversations. The top level carries the status fields, then a
 * DataBean with the page position and a list of RecordsBean entries. Each entry nests an
 * AppMsgBean holding the latest message's text and send time. Reading that message takes two
 * steps, getAppMsg() and then getData() or getSendTime(), and either step may return null when the
 * value is absent. The classes only store values.
 */
package com.cysator.riverchief.framework.bean;

import java.util.List;

/**
 * A page of conversations, each with its last message.
 */
public class PortalMainMessagerListBean {

    /**
     * Sent as a number or a string; callers read it with toInt().
     */
    private String code;
    private String msg;
    private boolean success;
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
         * current and pages are Strings, so parse them before comparing: as text, "10" sorts
         * before "9".
         */
        private String current;
        private String pages;
        private List<RecordsBean> records;

        public String getCurrent() {
            return current;
        }

        public void setCurrent(String current) {
            this.current = current;
        }

        public String getPages() {
            return pages;
        }

        public void setPages(String pages) {
            this.pages = pages;
        }

        /**
         * Returns the stored list itself, not a copy; it is null until setRecords runs.
         */
        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        public static class RecordsBean {

            /**
             * id and peerId are two separate fields, and nothing here ties one to the other.
             */
            private String id;
            private String peerId;
            private String name;
            private String avatar;
            /**
             * Integer, so null when absent; assigning it to an int or writing unread > 0 throws
             * NullPointerException, so check for null first.
             */
            private Integer unread;
            /**
             * top is kept as a String, and its values are not checked here.
             */
            private String top;
            private AppMsgBean appMsg;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getPeerId() {
                return peerId;
            }

            public void setPeerId(String peerId) {
                this.peerId = peerId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public Integer getUnread() {
                return unread;
            }

            public void setUnread(Integer unread) {
                this.unread = unread;
            }

            public String getTop() {
                return top;
            }

            public void setTop(String top) {
                this.top = top;
            }

            /**
             * Null when no last message was set, so check it before calling getData() or
             * getSendTime() on the result.
             */
            public AppMsgBean getAppMsg() {
                return appMsg;
            }

            public void setAppMsg(AppMsgBean appMsg) {
                this.appMsg = appMsg;
            }

            public static class AppMsgBean {

                private String data;
                /**
                 * Send time kept as text, so sorting conversations by it is textual unless the
                 * caller parses it.
                 */
                private String sendTime;

                public String getData() {
                    return data;
                }

                public void setData(String data) {
                    this.data = data;
                }

                public String getSendTime() {
                    return sendTime;
                }

                public void setSendTime(String sendTime) {
                    this.sendTime = sendTime;
                }
            }
        }
    }
}
