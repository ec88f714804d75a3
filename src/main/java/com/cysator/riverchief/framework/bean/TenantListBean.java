/*
 * Holds one response listing the tenants the user belongs to: a result code, a message, a success
 * flag and a list of DataBean entries, each holding only an id and a name. The setters store
 * values as given and the getters return them unchanged.
 */
package com.cysator.riverchief.framework.bean;

import java.util.List;

/**
 * Tenants the user belongs to.
 */
public class TenantListBean {

    private int code;
    private String msg;
    private boolean success;
    /**
     * It stays null until setData runs, and the list passed in is kept as the same object rather
     * than copied.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private Integer id;
        private String name;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
