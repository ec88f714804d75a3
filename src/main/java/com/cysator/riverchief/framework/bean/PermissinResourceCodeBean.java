/*
 * Holds a flat list of resource code strings in the code, msg and success envelope.
 */
package com.cysator.riverchief.framework.bean;

import java.util.List;

/**
 * Codes of the resources the user may use.
 */
public class PermissinResourceCodeBean {

    private int code;
    private String msg;
    private boolean success;
    /**
     * Null until set. A membership test such as data.contains(code) needs a null check first, and
     * it scans the list in linear time.
     */
    private List<String> data;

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

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
