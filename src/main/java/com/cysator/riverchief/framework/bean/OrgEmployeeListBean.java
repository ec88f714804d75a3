/*
 * Holds employees grouped under labels: the envelope's data is a list of DataBean, each with a
 * group label and its own list of ListBean employees. Walking it takes two loops, an outer one
 * over groups and an inner one over each group's list. Either list can be null if it was never
 * set.
 */
package com.cysator.riverchief.framework.bean;

import java.util.List;

/**
 * Employees grouped by initial.
 */
public class OrgEmployeeListBean {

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

        /**
         * Label text for the group. Nothing here checks that labels are unique, so two DataBeans
         * may share one.
         */
        private String group;
        /**
         * Null until set. A group with an empty list and a group with none both yield no
         * employees, but only the null one throws when iterated.
         */
        private List<ListBean> list;

        public String getGroup() {
            return group;
        }

        public void setGroup(String group) {
            this.group = group;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String id;
            private String name;
            private String avatar;
            /**
             * deptName and postName are plain text, and each may be null independently of the
             * other.
             */
            private String deptName;
            private String postName;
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

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getDeptName() {
                return deptName;
            }

            public void setDeptName(String deptName) {
                this.deptName = deptName;
            }

            public String getPostName() {
                return postName;
            }

            public void setPostName(String postName) {
                this.postName = postName;
            }

            /**
             * Returns 0 unless it has been set, so unset entries all share the same background.
             */
            public int getBgIndex() {
                return bgIndex;
            }

            public void setBgIndex(int bgIndex) {
                this.bgIndex = bgIndex;
            }
        }
    }
}
