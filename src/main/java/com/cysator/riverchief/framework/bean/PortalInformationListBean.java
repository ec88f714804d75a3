/*
 * Holds one reply for a page of news. The top level carries the status fields code, msg and
 * success. Below them, a DataBean carries the page position and a list of RecordsBean items, each
 * with a title, cover, page link and publish time. The classes only store and return values: no
 * method validates, converts or orders anything, so every rule about the content is kept by
 * whoever fills and reads them.
 */
package com.cysator.riverchief.framework.bean;

import java.util.List;

/**
 * A page of news.
 */
public class PortalInformationListBean {

    /**
     * Primitive int, so it reads 0 when never set, and a 0 from the reply cannot be told apart
     * from a missing value.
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
         * current and pages are Strings here, so parse them before comparing or doing arithmetic:
         * compared as text, "10" sorts before "9", and "2" plus 1 would concatenate to "21".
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
         * Returns the stored list itself, not a copy, so a caller that adds or removes items
         * changes this bean; it is null until setRecords runs.
         */
        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        public static class RecordsBean {

            private String title;
            private String coverUrl;
            private String h5Url;
            private String publishTime;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getCoverUrl() {
                return coverUrl;
            }

            public void setCoverUrl(String coverUrl) {
                this.coverUrl = coverUrl;
            }

            public String getH5Url() {
                return h5Url;
            }

            public void setH5Url(String h5Url) {
                this.h5Url = h5Url;
            }

            public String getPublishTime() {
                return publishTime;
            }

            public void setPublishTime(String publishTime) {
                this.publishTime = publishTime;
            }
        }
    }
}
