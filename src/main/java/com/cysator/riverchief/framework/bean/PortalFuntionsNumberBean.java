/*
 * Holds two counters in a DataBean behind the code, msg and success envelope, both kept as text.
 */
package com.cysator.riverchief.framework.bean;

/**
 * Approval counters: to-do items and unread copies.
 */
public class PortalFuntionsNumberBean {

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
         * A count kept as a String, so it needs Integer.parseInt before arithmetic. For example,
         * "3" and "2" add to 5 only after parsing; joined as text they give "32".
         */
        private String todoCount;
        private String ccUnReadCount;

        public String getTodoCount() {
            return todoCount;
        }

        public void setTodoCount(String todoCount) {
            this.todoCount = todoCount;
        }

        public String getCcUnReadCount() {
            return ccUnReadCount;
        }

        public void setCcUnReadCount(String ccUnReadCount) {
            this.ccUnReadCount = ccUnReadCount;
        }
    }
}
