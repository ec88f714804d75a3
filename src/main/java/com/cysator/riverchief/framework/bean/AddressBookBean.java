/*
 * Holds a status envelope around a list of top-level address book nodes. Each node is a DataBean
 * whose children list nests further DataBean nodes to any depth. The same class stands for
 * departments and employees, told apart only by the type String. Each node also carries open and
 * bgIndex for the screen's own use. Walking the tree means recursing through getChildren, which
 * may be null at any level.
 */
package com.cysator.riverchief.framework.bean;

import java.util.List;

/**
 * Address book tree: departments (type DEPT) with their children, and employees (type EMP).
 */
public class AddressBookBean {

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

    /**
     * A recursive node. A null children list must be tested before iterating, since only an empty
     * list can be looped over safely.
     */
    public static class DataBean {

        private String id;
        /**
         * A String, so matching it against a kind must use equals. A null type matches neither
         * kind.
         */
        private String type;
        private String name;
        /**
         * A boxed Integer that is null when absent, so it must be checked before unboxing.
         */
        private Integer count;
        private String avatar;
        private List<DataBean> children;
        /**
         * Expanded state kept by the screen, not part of the reply.
         */
        private boolean open;
        /**
         * Avatar background (0-4) picked by the screen, not part of the reply.
         */
        private int bgIndex;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Integer getCount() {
            return count;
        }

        public void setCount(Integer count) {
            this.count = count;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public List<DataBean> getChildren() {
            return children;
        }

        public void setChildren(List<DataBean> children) {
            this.children = children;
        }

        public boolean getOpen() {
            return open;
        }

        public void setOpen(boolean open) {
            this.open = open;
        }

        public int getBgIndex() {
            return bgIndex;
        }

        public void setBgIndex(int bgIndex) {
            this.bgIndex = bgIndex;
        }
    }
}
