/*
 * Holds one response about the signed-in employee: a result code, a message and a success flag
 * around a single DataBean with the employee's name, gender, picture, department and post details.
 * Each field is a plain property set and read through its own setter and getter, with no checks or
 * derived values.
 */
package com.cysator.riverchief.framework.bean;

/**
 * The signed-in employee (org employee my_info).
 */
public class UserInforBean {

    /**
     * Until set, code reads 0, success false and data null.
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

        /**
         * Each field here is a String, deptId included, and each stays null until its setter runs.
         */
        private String name;
        private String gender;
        private String picture;
        private String deptId;
        private String deptName;
        /**
         * postName sits beside the Cn and En variants of the post name; all three are stored
         * separately, and nothing here picks one over the others.
         */
        private String postName;
        private String cnPostName;
        private String enPostName;
        /**
         * The position level has only Cn and En variants, with no plain field like postName, so a
         * caller that chooses by language must read one of the pair itself.
         */
        private String cnPositionLevelName;
        private String enPositionLevelName;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getDeptId() {
            return deptId;
        }

        public void setDeptId(String deptId) {
            this.deptId = deptId;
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

        public String getCnPostName() {
            return cnPostName;
        }

        public void setCnPostName(String cnPostName) {
            this.cnPostName = cnPostName;
        }

        public String getEnPostName() {
            return enPostName;
        }

        public void setEnPostName(String enPostName) {
            this.enPostName = enPostName;
        }

        public String getCnPositionLevelName() {
            return cnPositionLevelName;
        }

        public void setCnPositionLevelName(String cnPositionLevelName) {
            this.cnPositionLevelName = cnPositionLevelName;
        }

        public String getEnPositionLevelName() {
            return enPositionLevelName;
        }

        public void setEnPositionLevelName(String enPositionLevelName) {
            this.enPositionLevelName = enPositionLevelName;
        }
    }
}
