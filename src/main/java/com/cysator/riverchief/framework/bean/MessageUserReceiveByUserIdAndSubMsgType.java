/*
 * Holds one receive-setting DataBean, made of an id and an app value, in the code, msg and success
 * envelope.
 */
package com.cysator.riverchief.framework.bean;

/**
 * The user's receive setting for a message type.
 */
public class MessageUserReceiveByUserIdAndSubMsgType {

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
         * Integer, not int, so a setting with no id stays null, and unboxing it then throws
         * NullPointerException.
         */
        private Integer id;
        /**
         * Plain text; no set of allowed values is enforced here.
         */
        private String app;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getApp() {
            return app;
        }

        public void setApp(String app) {
            this.app = app;
        }
    }
}
