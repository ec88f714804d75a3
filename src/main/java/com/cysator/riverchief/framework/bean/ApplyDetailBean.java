/*
 * Holds a status envelope around one DataBean describing a request to join the tenant. It records
 * who applied, when, with what remark and status, and which department and post are involved. All
 * fields are plain Strings, stored and read back unchanged, and data stays null until setData is
 * called.
 */
package com.cysator.riverchief.framework.bean;

/**
 * One request to join the tenant.
 */
public class ApplyDetailBean {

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

    /**
     * A flat record in which each setter stores its argument with no checking.
     */
    public static class DataBean {

        private String empName;
        private String avatar;
        private String remark;
        /**
         * A String, so comparisons with expected states must use equals, and a null status matches
         * none of them.
         */
        private String status;
        /**
         * Kept as raw text that nothing here parses. Sorting requests by it sorts the Strings, not
         * the times; for example, "9:00" sorts after "10:00".
         */
        private String applyTime;
        /**
         * Each id and its name are separate Strings, and the same holds for postId and postName.
         * Nothing keeps them in step, so changing one leaves the other as it was.
         */
        private String deptId;
        private String deptName;
        private String postId;
        private String postName;

        public String getEmpName() {
            return empName;
        }

        public void setEmpName(String empName) {
            this.empName = empName;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getApplyTime() {
            return applyTime;
        }

        public void setApplyTime(String applyTime) {
            this.applyTime = applyTime;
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

        public String getPostId() {
            return postId;
        }

        public void setPostId(String postId) {
            this.postId = postId;
        }

        public String getPostName() {
            return postName;
        }

        public void setPostName(String postName) {
            this.postName = postName;
        }
    }
}
