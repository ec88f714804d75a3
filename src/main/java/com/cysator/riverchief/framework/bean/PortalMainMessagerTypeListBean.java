/*
 * Holds one reply describing a conversation's message modules. The top level carries the status
 * fields, then a single DataBean rather than a list. That DataBean has its own id and receive
 * value and a list of ChildConfigsBean children, each with an id, a name and its own receive
 * value. Parent and children each store receive separately, and nothing here keeps them
 * consistent, so changing one leaves the others as they were.
 */
package com.cysator.riverchief.framework.bean;

import java.util.List;

/**
 * A conversation's message modules and whether each is received.
 */
public class PortalMainMessagerTypeListBean {

    /**
     * Primitive int, so it reads 0 when never set.
     */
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

        private String id;
        /**
         * receive is a String, so compare it with equals(), since == on Strings compares
         * references.
         */
        private String receive;
        private List<ChildConfigsBean> childConfigs;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getReceive() {
            return receive;
        }

        public void setReceive(String receive) {
            this.receive = receive;
        }

        /**
         * Returns the stored list itself, so changes to a child's receive through it stay in this
         * bean; null until setChildConfigs runs.
         */
        public List<ChildConfigsBean> getChildConfigs() {
            return childConfigs;
        }

        public void setChildConfigs(List<ChildConfigsBean> childConfigs) {
            this.childConfigs = childConfigs;
        }

        public static class ChildConfigsBean {

            private String id;
            private String name;
            private String receive;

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

            public String getReceive() {
                return receive;
            }

            public void setReceive(String receive) {
                this.receive = receive;
            }
        }
    }
}
