/*
 * Holds a reply with a list of banners plus a code, a message and a success flag. Each banner
 * carries an image URL, a business type and id, and an activity id and info, all as strings.
 */
package com.cysator.riverchief.framework.bean;

import java.util.List;

/**
 * Study-center banners; the portal work bench also fills entries of its own (bannerUrl,
 * businessId).
 */
public class BannerListBean {

    private int code;
    private String msg;
    private boolean success;
    /**
     * Null when never set; the getter returns the stored list, so entries added by one holder show
     * up for every other holder.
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
         * Every field here is a nullable String, so an entry built by hand may set only some of
         * them and leave the rest null.
         */
        private String businessType;
        private String businessId;
        private String activityId;
        private String activityInfo;

        public String getBannerUrl() {
            return bannerUrl;
        }

        public void setBannerUrl(String bannerUrl) {
            this.bannerUrl = bannerUrl;
        }

        public String getBusinessType() {
            return businessType;
        }

        public void setBusinessType(String businessType) {
            this.businessType = businessType;
        }

        public String getBusinessId() {
            return businessId;
        }

        public void setBusinessId(String businessId) {
            this.businessId = businessId;
        }

        public String getActivityId() {
            return activityId;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public String getActivityInfo() {
            return activityInfo;
        }

        public void setActivityInfo(String activityInfo) {
            this.activityInfo = activityInfo;
        }
    }
}
