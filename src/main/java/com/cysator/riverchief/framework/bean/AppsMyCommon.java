/*
 * Holds a reply with the user's common applications as a flat list, along with a code kept as
 * text, a message and a success flag. Each entry carries an id, a component id, a name, a code, a
 * logo, a sort number and a native-header string.
 */
package com.cysator.riverchief.framework.bean;

import java.util.List;

/**
 * The user's common applications in their order.
 */
public class AppsMyCommon {

    /**
     * Sent as a number or a string; callers read it with toInt().
     */
    private String code;
    private String msg;
    private boolean success;
    /**
     * Null until set; the list keeps whatever order the setter was given, since nothing here sorts
     * by the sort field.
     */
    private List<DataBean> data;

    /**
     * Returns the raw text, which may be null or non-numeric; no conversion happens here.
     */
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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String id;
        private String componentId;
        private String name;
        private String code;
        private String logo;
        /**
         * An int, so an absent sort reads 0 and ties with any entry whose sort is 0.
         */
        private int sort;
        private String useNativeHeader;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getComponentId() {
            return componentId;
        }

        public void setComponentId(String componentId) {
            this.componentId = componentId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public String getUseNativeHeader() {
            return useNativeHeader;
        }

        public void setUseNativeHeader(String useNativeHeader) {
            this.useNativeHeader = useNativeHeader;
        }
    }
}
