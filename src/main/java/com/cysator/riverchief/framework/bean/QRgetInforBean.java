/*
 * Holds one reply for an invitation read from a QR code. The top level carries the status fields,
 * then a DataBean with the tenant's id, name, logo, industry, region and expiry, plus two invite
 * counters. Nothing here computes with the counters or compares them, so any limit check is left
 * to the caller.
 */
package com.cysator.riverchief.framework.bean;

/**
 * An invitation read from a QR code.
 */
public class QRgetInforBean {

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
         * tenantId is a String, so compare it with equals() rather than ==.
         */
        private String tenantId;
        private String tenantName;
        private String tenantLogo;
        private String industryName;
        private String region;
        /**
         * Expiry kept as text, so parse it before comparing it with a time.
         */
        private String expireDate;
        /**
         * Both counters are primitive ints and read 0 when absent, so a missing pair looks like 0
         * of 0. The remaining count is not stored: with a maximum of 50 and 48 used, a caller must
         * compute 50 - 48 = 2 itself.
         */
        private int inviteMaxCount;
        private int inviteCurrentCount;

        public String getTenantId() {
            return tenantId;
        }

        public void setTenantId(String tenantId) {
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

        public String getIndustryName() {
            return industryName;
        }

        public void setIndustryName(String industryName) {
            this.industryName = industryName;
        }

        public String getRegion() {
            return region;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public String getExpireDate() {
            return expireDate;
        }

        public void setExpireDate(String expireDate) {
            this.expireDate = expireDate;
        }

        public int getInviteMaxCount() {
            return inviteMaxCount;
        }

        public void setInviteMaxCount(int inviteMaxCount) {
            this.inviteMaxCount = inviteMaxCount;
        }

        public int getInviteCurrentCount() {
            return inviteCurrentCount;
        }

        public void setInviteCurrentCount(int inviteCurrentCount) {
            this.inviteCurrentCount = inviteCurrentCount;
        }
    }
}
