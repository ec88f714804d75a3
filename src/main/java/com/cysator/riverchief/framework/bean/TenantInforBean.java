/*
 * Holds one response about the current user's tenant: a result code, a message and a success flag
 * around a single DataBean with the tenant's id, name, logo, phone number and email. Values go in
 * only through the setters and come out unchanged through the getters, and nothing here checks or
 * derives them.
 */
package com.cysator.riverchief.framework.bean;

/**
 * Current user's tenant (uc current_info).
 */
public class TenantInforBean {

    /**
     * Until set, code reads 0, success false and data null, so a caller should check success or
     * data before reading the tenant.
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
         * This is an Integer rather than an int, so it stays null when no id was set.
         */
        private Integer tenantId;
        private String tenantName;
        private String tenantLogo;
        private String phoneNumber;
        private String email;

        public Integer getTenantId() {
            return tenantId;
        }

        public void setTenantId(Integer tenantId) {
            this.tenantId = tenantId;
        }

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

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }
    }
}
