/*
 * Holds a page of the user's join requests. The envelope's DataBean gives the current page, the
 * page count and RecordsBean items, each naming a tenant, its logo and the request status. Page
 * numbers are ints, so paging arithmetic works directly, while status is text and needs string
 * comparison.
 */
package com.cysator.riverchief.framework.bean;

import java.util.List;

/**
 * A page of the user's requests to join tenants.
 */
public class MyApplyCompanyListBean {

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
         * An int that defaults to 0 when never set, which can't be told apart from an explicit 0.
         */
        private int current;
        private int pages;
        /**
         * The same list reference goes in and comes out. It is null until setRecords, so count or
         * iterate it only after a null check.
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

            private String tenantName;
            private String tenantLogo;
            /**
             * Status as raw text, with no fixed values enforced here. Compare with equals,
             * constant first, so a null status doesn't throw.
             */
            private String status;

            public String getTenantName() {
                return tenantName;
            }

            public void setTenantName(String tenantName) {
                this.tenantName = tenantName;
            }

            public String getTenantLogo() {
                return tenantLogo;
            }

            public void setTenantLogo(String tenantLogo) {
                this.tenantLogo = tenantLogo;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }
    }
}
