/*
 * Holds a two-level list of industries under a code, msg and success envelope. Each top DataBean
 * has an id, a name and a ChildrenBean list, and ChildrenBean has no children field, so the tree
 * stops at the second level. Lists are stored and returned as the same reference, and they are
 * null when unset.
 */
package com.cysator.riverchief.framework.bean;

import java.util.List;

/**
 * Industries, each with its sub-industries.
 */
public class IndustryListBean {

    private int code;
    private String msg;
    private boolean success;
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

        private String id;
        private String name;
        /**
         * The sub-industries; null when unset, so check before iterating.
         */
        private List<ChildrenBean> children;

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

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public void setChildren(List<ChildrenBean> children) {
            this.children = children;
        }

        /**
         * A leaf holding only id and name. It has the same shape as the leaf in
         * CourseDirectoryBean but is a separate type.
         */
        public static class ChildrenBean {

            private String id;
            private String name;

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
        }
    }
}
