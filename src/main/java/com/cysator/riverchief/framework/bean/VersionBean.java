/*
 * Data holder for an app version check result. The outer object has a code, a message, a success
 * flag and one DataBean holding the app code, store and package URLs, the current version, a
 * status and a terminal. Every field is boxed or a String, so each starts null, and the accessors
 * store and return values unchanged.
 */
package com.cysator.riverchief.framework.bean;

public class VersionBean {

    private Integer code;
    private DataBean data;
    private String msg;
    /**
     * A Boolean wrapper, so its getter is getSuccess and may return null; testing it directly in
     * an if throws NullPointerException when unset.
     */
    private Boolean success;

    public Integer getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public static class DataBean {

        private String appCode;
        private String appStoreUrl;
        /**
         * Kept as a String, so any comparison with another version must parse it, which this class
         * does not do.
         */
        private String currentVersion;
        private String packageFileUrl;
        /**
         * Boxed Integer; null means no status was stored.
         */
        private Integer status;
        private String terminal;

        public String getAppCode() {
            return appCode;
        }

        public String getAppStoreUrl() {
            return appStoreUrl;
        }

        public String getCurrentVersion() {
            return currentVersion;
        }

        public String getPackageFileUrl() {
            return packageFileUrl;
        }

        public Integer getStatus() {
            return status;
        }

        public String getTerminal() {
            return terminal;
        }

        public void setAppCode(String appCode) {
            this.appCode = appCode;
        }

        public void setAppStoreUrl(String appStoreUrl) {
            this.appStoreUrl = appStoreUrl;
        }

        public void setCurrentVersion(String currentVersion) {
            this.currentVersion = currentVersion;
        }

        public void setPackageFileUrl(String packageFileUrl) {
            this.packageFileUrl = packageFileUrl;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public void setTerminal(String terminal) {
            this.terminal = terminal;
        }
    }
}
