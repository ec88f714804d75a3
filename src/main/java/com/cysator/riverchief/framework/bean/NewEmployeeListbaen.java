/*
 * Holds a page of employee join requests in the code, msg and success envelope, but unlike the
 * other beans here it keeps code, current and pages as Strings. Callers therefore convert those
 * before comparing or doing page arithmetic, and a missing value stays null instead of becoming 0.
 * Each RecordsBean joins the request fields with a bgIndex held beside them.
 */
package com.cysator.riverchief.framework.bean;

import java.util.List;

/**
 * A page of requests to join the tenant.
 */
public class NewEmployeeListbaen {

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
         * A String page number: "2" must become 2 before any arithmetic, and as text "10" sorts
         * before "9".
         */
        private String current;
        /**
         * Also text, so a null or non-numeric value makes Integer.parseInt throw
         * NumberFormatException.
         */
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

        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        public static class RecordsBean {

            /**
             * The id is text, so compare it with equals.
             */
            private String id;
            private String empName;
            private String tenantName;
            private String avatar;
            /**
             * Raw status text; nothing here limits its values.
             */
            private String status;
            /**
             * Avatar background (0-4) picked by the screen, not part of the reply.
             */
            private int bgIndex;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getEmpName() {
                return empName;
            }

            public void setEmpName(String empName) {
                this.empName = empName;
            }

            public String getTenantName() {
                return tenantName;
            }

            public void setTenantName(String tenantName) {
                this.tenantName = tenantName;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            /**
             * Returns 0 for any record whose index was never set, so all such records share the
             * first background.
             */
            public int getBgIndex() {
                return bgIndex;
            }

            public void setBgIndex(int bgIndex) {
                this.bgIndex = bgIndex;
            }
        }
    }
}
