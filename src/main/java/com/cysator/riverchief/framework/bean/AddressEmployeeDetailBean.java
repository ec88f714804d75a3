/*
 * Holds a status envelope around one DataBean with an employee's identity, place in the
 * organisation and contact fields. Every value is a String or a list of Strings, stored and read
 * back unchanged, so any formatting of names or numbers is left to the reader. The data stays null
 * until setData is called.
 */
package com.cysator.riverchief.framework.bean;

import java.util.List;

/**
 * One employee's contact and organisation details.
 */
public class AddressEmployeeDetailBean {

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
     * A flat record with no nested types, unlike the address book node.
     */
    public static class DataBean {

        /**
         * Every field is a String, so staffNo stays text and keeps leading zeros; for example, 007
         * is not turned into 7.
         */
        private String name;
        private String avatar;
        private String staffNo;
        private String area;
        private String positionLevelName;
        /**
         * deptName is a single String while deptNames is a list. Both are kept independently, and
         * nothing here keeps one consistent with the other.
         */
        private String deptName;
        /**
         * Null until set; the setter keeps the caller's list reference rather than a copy of its
         * contents.
         */
        private List<String> deptNames;
        private String postName;
        /**
         * The leader's id and name are a pair of Strings with no link enforced, so one may be null
         * while the other is set.
         */
        private String leaderId;
        private String leaderName;
        /**
         * Each contact field from here on is an independent nullable String, so a screen must
         * check each one before offering it.
         */
        private String workPhone;
        private String workEmail;
        private String mobileNo;
        private String qq;
        private String weChatNo;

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

        public String getStaffNo() {
            return staffNo;
        }

        public void setStaffNo(String staffNo) {
            this.staffNo = staffNo;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getPositionLevelName() {
            return positionLevelName;
        }

        public void setPositionLevelName(String positionLevelName) {
            this.positionLevelName = positionLevelName;
        }

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public List<String> getDeptNames() {
            return deptNames;
        }

        public void setDeptNames(List<String> deptNames) {
            this.deptNames = deptNames;
        }

        public String getPostName() {
            return postName;
        }

        public void setPostName(String postName) {
            this.postName = postName;
        }

        public String getLeaderId() {
            return leaderId;
        }

        public void setLeaderId(String leaderId) {
            this.leaderId = leaderId;
        }

        public String getLeaderName() {
            return leaderName;
        }

        public void setLeaderName(String leaderName) {
            this.leaderName = leaderName;
        }

        public String getWorkPhone() {
            return workPhone;
        }

        public void setWorkPhone(String workPhone) {
            this.workPhone = workPhone;
        }

        public String getWorkEmail() {
            return workEmail;
        }

        public void setWorkEmail(String workEmail) {
            this.workEmail = workEmail;
        }

        public String getMobileNo() {
            return mobileNo;
        }

        public void setMobileNo(String mobileNo) {
            this.mobileNo = mobileNo;
        }

        public String getQq() {
            return qq;
        }

        public void setQq(String qq) {
            this.qq = qq;
        }

        public String getWeChatNo() {
            return weChatNo;
        }

        public void setWeChatNo(String weChatNo) {
            this.weChatNo = weChatNo;
        }
    }
}
