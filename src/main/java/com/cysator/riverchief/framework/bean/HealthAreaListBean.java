/*
 * Wraps a list of areas, each an id and a name string, under a code, msg and success envelope.
 */
package com.cysator.riverchief.framework.bean;

import java.util.List;

/**
 * Areas with a health pass rule.
 */
public class HealthAreaListBean {

    private int code;
    private String msg;
    private boolean success;
    /**
     * Null when never set, so readers must handle both null and an empty list.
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

        /**
         * Both are plain strings, and nothing ties id to area or keeps ids unique.
         */
        private String id;
        private String area;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }
    }
}
