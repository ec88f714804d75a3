/*
 * Holds one reply about the account's sign-in settings. The top level carries the status fields,
 * with code kept as a String, then a DataBean with three booleans and the values that go with
 * them. phoneIsSet sits beside phone and phoneAreaCode, and emailIsSet beside email. Nothing here
 * keeps a flag and its value in step.
 */
package com.cysator.riverchief.framework.bean;

/**
 * Account's sign-in data (uc current_auth_info): password, phone and email set or not.
 */
public class RegisterInforBean {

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
         * Primitive booleans read false when absent, so a missing flag cannot be told apart from
         * an explicit false.
         */
        private boolean initPwd;
        private boolean phoneIsSet;
        /**
         * phone and phoneAreaCode are stored apart and never joined here; either may be null on
         * its own.
         */
        private String phone;
        private String phoneAreaCode;
        private boolean emailIsSet;
        private String email;

        public boolean getInitPwd() {
            return initPwd;
        }

        public void setInitPwd(boolean initPwd) {
            this.initPwd = initPwd;
        }

        public boolean getPhoneIsSet() {
            return phoneIsSet;
        }

        public void setPhoneIsSet(boolean phoneIsSet) {
            this.phoneIsSet = phoneIsSet;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getPhoneAreaCode() {
            return phoneAreaCode;
        }

        public void setPhoneAreaCode(String phoneAreaCode) {
            this.phoneAreaCode = phoneAreaCode;
        }

        public boolean getEmailIsSet() {
            return emailIsSet;
        }

        public void setEmailIsSet(boolean emailIsSet) {
            this.emailIsSet = emailIsSet;
        }

        /**
         * Null when absent, whatever emailIsSet holds, since the two are set independently.
         */
        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }
    }
}
