/*
 * Holds a status envelope around a list of department nodes, forming a tree. Each node has an id,
 * a name and a children list of the same type. Unlike AddressBookBean.DataBean it has no type,
 * count or avatar, so nodes differ only by id and name. Next to open, it keeps a selected flag for
 * the screen.
 */
package com.cysator.riverchief.framework.bean;

import java.util.List;

/**
 * Department tree found by a search; open and selected are kept by the screens.
 */
public class AddressOrgListBean {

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
         * Null at leaf nodes unless set, so any walk through the tree must test children for null
         * before recursing.
         */
        private List<DataBean> children;
        /**
         * Expanded state kept by the screen, not part of the reply.
         */
        private boolean open;
        /**
         * Selection kept by the screen, not part of the reply.
         */
        private boolean selected;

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

        /**
         * Each node keeps its own flag, so nothing here stops several nodes from being selected at
         * once; a single choice has to be enforced by whoever sets it.
         */
        public boolean getSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
