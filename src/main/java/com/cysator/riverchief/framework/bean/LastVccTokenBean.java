/*
 * Wraps one nested DataBean in an envelope of an int code, a message and a success flag. Every
 * field is filled only through its setter, and until then it keeps Java's default of 0, false or
 * null.
 */
package com.cysator.riverchief.framework.bean;

/**
 * Last verification-code token sent to an address: exist tells whether there is one.
 */
public class LastVccTokenBean {

    private int code;
    private String msg;
    private boolean success;
    /**
     * Stays null until setData is called, so a caller reading getData().isExist() must check for
     * null first or it gets a NullPointerException.
     */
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
         * Key "exist"; callers read it as isExist.
         */
        private boolean exist;
        /**
         * Nothing in this class ties token to exist. Either can be set without the other, so a
         * true exist with a null token is possible, and so is the reverse.
         */
        private String token;

        public boolean isExist() {
            return exist;
        }

        public void setExist(boolean exist) {
            this.exist = exist;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
