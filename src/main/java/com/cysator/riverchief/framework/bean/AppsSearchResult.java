/*
 * Holds a search reply: a code kept as text, a message, a success flag and a flat list of matching
 * applications. Each match has the same eight fields as an application in the grouped listing: id,
 * name, code, logo, component id, two string flags and a common-list boolean. The two are separate
 * types, though, so a value of one cannot be passed where the other is expected without copying
 * its fields across.
 */
package com.cysator.riverchief.framework.bean;

import java.util.List;

/**
 * Applications whose name matches a search.
 */
public class AppsSearchResult {

    /**
     * Sent as a number or a string; callers read it with toInt().
     */
    private String code;
    private String msg;
    private boolean success;
    /**
     * Null when never set, which is a different state from an empty list of matches; callers must
     * check for null before calling size().
     */
    private List<DataBean> data;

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
        private String name;
        private String code;
        private String logo;
        private String componentId;
        /**
         * Held as a string rather than a boolean, like allowScreenshot below, so null, an empty
         * string and any other text are all possible values.
         */
        private String useNativeHeader;
        private String allowScreenshot;
        /**
         * A primitive, so an absent value reads false.
         */
        private boolean commonlyUsed;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public String getComponentId() {
            return componentId;
        }

        public void setComponentId(String componentId) {
            this.componentId = componentId;
        }

        public String getUseNativeHeader() {
            return useNativeHeader;
        }

        public void setUseNativeHeader(String useNativeHeader) {
            this.useNativeHeader = useNativeHeader;
        }

        public String getAllowScreenshot() {
            return allowScreenshot;
        }

        public void setAllowScreenshot(String allowScreenshot) {
            this.allowScreenshot = allowScreenshot;
        }

        public boolean getCommonlyUsed() {
            return commonlyUsed;
        }

        public void setCommonlyUsed(boolean commonlyUsed) {
            this.commonlyUsed = commonlyUsed;
        }
    }
}
