/*
 * Holds one search reply. The top level carries the status fields, and the DataBean's only content
 * is a list of AppMsgSearchResultsBean entries, one per conversation with matches. Each entry
 * pairs the conversation's details (ids, name, avatar, top) with total, the count of matching
 * messages. Unlike the paged lists, no current or pages fields sit here, and the classes only
 * store values.
 */
package com.cysator.riverchief.framework.bean;

import java.util.List;

/**
 * Conversations with messages matching a search, and how many match.
 */
public class PortalMessagerSearchMainListBean {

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
         * With no page fields beside it, this list is the whole result; it is returned as stored
         * and is null until set.
         */
        private List<AppMsgSearchResultsBean> appMsgSearchResults;

        public List<AppMsgSearchResultsBean> getAppMsgSearchResults() {
            return appMsgSearchResults;
        }

        public void setAppMsgSearchResults(List<AppMsgSearchResultsBean> appMsgSearchResults) {
            this.appMsgSearchResults = appMsgSearchResults;
        }

        public static class AppMsgSearchResultsBean {

            /**
             * appserviceId and conversationId are two separate Strings, both kept exactly as
             * given.
             */
            private String appserviceId;
            private String conversationId;
            private String name;
            private String avatar;
            private String top;
            /**
             * Primitive int, so an entry without a count reads 0, the same as an entry with zero
             * matches.
             */
            private int total;

            public String getAppserviceId() {
                return appserviceId;
            }

            public void setAppserviceId(String appserviceId) {
                this.appserviceId = appserviceId;
            }

            public String getConversationId() {
                return conversationId;
            }

            public void setConversationId(String conversationId) {
                this.conversationId = conversationId;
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

            public String getTop() {
                return top;
            }

            public void setTop(String top) {
                this.top = top;
            }

            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }
        }
    }
}
