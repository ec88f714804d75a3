/*
 * Holds a list of banner DataBeans, each an image URL and a link, in the code, msg and success
 * envelope.
 */
package com.cysator.riverchief.framework.bean;

import java.util.List;

/**
 * Work bench banners.
 */
public class PortalBannerListBean {

    private int code;
    private String msg;
    private boolean success;
    /**
     * The same list reference goes in and comes out, and it is null until set. getData returns the
     * banners in the order they were set.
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

        private String bannerUrl;
        /**
         * May be null or empty, since nothing here requires a banner to have a link. A click
         * handler must check it first.
         */
        private String href;

        public String getBannerUrl() {
            return bannerUrl;
        }

        public void setBannerUrl(String bannerUrl) {
            this.bannerUrl = bannerUrl;
        }

        public String getHref() {
            return href;
        }

        public void setHref(String href) {
            this.href = href;
        }
    }
}
