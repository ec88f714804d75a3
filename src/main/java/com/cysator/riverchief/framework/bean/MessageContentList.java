/*
 * Holds one page of message records. The envelope's DataBean carries the current page number, the
 * page count and a list of RecordsBean items, so one object gives both the records and where they
 * sit among the pages. Every record field, flags and times included, is a String, so any numeric
 * or date use needs parsing first.
 */
package com.cysator.riverchief.framework.bean;

import java.util.List;

/**
 * A page of training messages; unReadFlag "1" means unread.
 */
public class MessageContentList {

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
         * Primitive ints default to 0, so a DataBean whose paging fields were never set shows
         * current 0 and pages 0 rather than null.
         */
        private int current;
        private int pages;
        /**
         * Returned by reference from getRecords, so appending records from a later page to that
         * list changes this bean too.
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

            private String msgId;
            private String subMsgName;
            private String msgSubtype;
            /**
             * Free text held as given. Nothing here parses it, so its shape is up to whoever reads
             * it.
             */
            private String params;
            /**
             * A String, not a time type, so sorting by it follows text order. That matches time
             * order only if every value has the same fixed layout.
             */
            private String createTime;
            private String titile;
            private String msgContent;
            /**
             * Because the flag is a String, test it with "1".equals(flag), which also copes with
             * null, rather than with flag.equals("1").
             */
            private String unReadFlag;

            public String getMsgId() {
                return msgId;
            }

            public void setMsgId(String msgId) {
                this.msgId = msgId;
            }

            public String getSubMsgName() {
                return subMsgName;
            }

            public void setSubMsgName(String subMsgName) {
                this.subMsgName = subMsgName;
            }

            public String getMsgSubtype() {
                return msgSubtype;
            }

            public void setMsgSubtype(String msgSubtype) {
                this.msgSubtype = msgSubtype;
            }

            public String getParams() {
                return params;
            }

            public void setParams(String params) {
                this.params = params;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getTitile() {
                return titile;
            }

            public void setTitile(String titile) {
                this.titile = titile;
            }

            public String getMsgContent() {
                return msgContent;
            }

            public void setMsgContent(String msgContent) {
                this.msgContent = msgContent;
            }

            public String getUnReadFlag() {
                return unReadFlag;
            }

            public void setUnReadFlag(String unReadFlag) {
                this.unReadFlag = unReadFlag;
            }
        }
    }
}
