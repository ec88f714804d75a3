/*
 * Holds one reply for the tenant's invitation QR code. The top level carries the status fields,
 * then a DataBean with the invitation's id, the tenant's name and logo, department and post names,
 * and the expiry. The classes only store and return what is set.
 */
package com.cysator.riverchief.framework.bean;

/**
 * The tenant's invitation QR code.
 */
public class QRcreatInforBean {

    /**
     * Primitive int, so it reads 0 when never set.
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
         * Every DataBean field is a String and is null until set, so check each one before display
         * or comparison.
         */
        private String id;
        private String tenantName;
        private String tenantLogo;
        private String deptName;
        private String postName;
        /**
         * expireDate is kept as text, so checking expiry needs parsing; compared as text, the
         * order depends on the format the reply uses.
         */
        private String expireDate;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public String getPostName() {
            return postName;
        }

        public void setPostName(String postName) {
            this.postName = postName;
        }

        public String getExpireDate() {
            return expireDate;
        }

        public void setExpireDate(String expireDate) {
            this.expireDate = expireDate;
        }
    }
}
