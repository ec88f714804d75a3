/*
 * Holds a reply with a result code, a message, a success flag and a list of categories, each of
 * which has a name and its own list of approval forms. Data sits two levels down: getData() gives
 * the categories, and each category's getApprovals() gives its forms. Each form carries an id, a
 * name, an icon, an icon colour and a business code. Every field is plain state set through a
 * setter, with no checks, so setters may be called in any order.
 */
package com.cysator.riverchief.framework.bean;

import java.util.List;

/**
 * Approval forms the user may start, grouped by category.
 */
public class ApplyFunctionListBean {

    /**
     * Defaults to 0 when never set, so a missing code reads the same as a code of 0.
     */
    private int code;
    private String msg;
    private boolean success;
    /**
     * Null until setData is called; the getter returns this same list object, so a change made
     * through it is seen by every holder of this bean.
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

        private String name;
        /**
         * Null when never set, so code that walks the forms of a category must check it before
         * iterating.
         */
        private List<ApprovalsBean> approvals;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<ApprovalsBean> getApprovals() {
            return approvals;
        }

        public void setApprovals(List<ApprovalsBean> approvals) {
            this.approvals = approvals;
        }

        public static class ApprovalsBean {

            private String id;
            private String name;
            private String icon;
            private String iconColor;
            private String businessCode;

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

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getIconColor() {
                return iconColor;
            }

            public void setIconColor(String iconColor) {
                this.iconColor = iconColor;
            }

            public String getBusinessCode() {
                return businessCode;
            }

            public void setBusinessCode(String businessCode) {
                this.businessCode = businessCode;
            }
        }
    }
}
