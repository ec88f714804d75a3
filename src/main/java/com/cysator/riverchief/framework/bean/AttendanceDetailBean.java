/*
 * Holds a reply for one attendance confirmation: a code, a message, a success flag and a data
 * object that holds a status and a list of name/value rows. The rows sit two levels down and are
 * reached as getData().getData().
 */
package com.cysator.riverchief.framework.bean;

import java.util.List;

/**
 * One attendance confirmation: its status (1 = to confirm) and name/value rows.
 */
public class AttendanceDetailBean {

    private int code;
    private String msg;
    private boolean success;
    /**
     * Null until set; the inner list of the same name is a separate field on DataBean.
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
         * A primitive, so an absent status reads 0, which is distinct from 1.
         */
        private int status;
        private List<DataSonBean> data;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public List<DataSonBean> getData() {
            return data;
        }

        public void setData(List<DataSonBean> data) {
            this.data = data;
        }

        public static class DataSonBean {

            private String name;
            private String value;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
