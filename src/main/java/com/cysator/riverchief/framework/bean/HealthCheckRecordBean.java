/*
 * Holds one record of a user's health pass under a code, msg and success envelope. DataBean
 * carries fifteen String fields. They cover who the user is, which area and rule apply, the permit
 * result with its text and reason, how the check was made, and the health code and travel card
 * results with their statuses. Every field is text, flags included, so any test on hasRisk or a
 * status compares strings and must allow for null.
 */
package com.cysator.riverchief.framework.bean;

/**
 * The user's health pass: area, permit and the health code and travel card results.
 */
public class HealthCheckRecordBean {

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
         * areaId and area are separate strings, and nothing here keeps the name in step with the
         * id.
         */
        private String areaId;
        private String area;
        private String name;
        private String staffNo;
        private String deptName;
        /**
         * A status value as text. permitStatusText below holds its own display string, and the two
         * are set independently, so one can change without the other.
         */
        private String permitStatus;
        private String permitStatusText;
        private String permitStatusReason;
        /**
         * The rule id as text; nothing here links it to areaId.
         */
        private String ruleId;
        /**
         * How the check was made, as free text with no set of allowed values here.
         */
        private String checkMethod;
        /**
         * The result and status of each check are paired but independent fields, and setting one
         * never touches the other.
         */
        private String healthCodeResult;
        private String healthCodeStatus;
        private String travelCardResult;
        private String travelCardStatus;
        /**
         * Kept as a String rather than a boolean, so reading it means comparing text;
         * Boolean.parseBoolean would treat null, or any text but true, as false.
         */
        private String hasRisk;

        public String getAreaId() {
            return areaId;
        }

        public void setAreaId(String areaId) {
            this.areaId = areaId;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getStaffNo() {
            return staffNo;
        }

        public void setStaffNo(String staffNo) {
            this.staffNo = staffNo;
        }

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public String getPermitStatus() {
            return permitStatus;
        }

        public void setPermitStatus(String permitStatus) {
            this.permitStatus = permitStatus;
        }

        public String getPermitStatusText() {
            return permitStatusText;
        }

        public void setPermitStatusText(String permitStatusText) {
            this.permitStatusText = permitStatusText;
        }

        public String getPermitStatusReason() {
            return permitStatusReason;
        }

        public void setPermitStatusReason(String permitStatusReason) {
            this.permitStatusReason = permitStatusReason;
        }

        public String getRuleId() {
            return ruleId;
        }

        public void setRuleId(String ruleId) {
            this.ruleId = ruleId;
        }

        public String getCheckMethod() {
            return checkMethod;
        }

        public void setCheckMethod(String checkMethod) {
            this.checkMethod = checkMethod;
        }

        public String getHealthCodeResult() {
            return healthCodeResult;
        }

        public void setHealthCodeResult(String healthCodeResult) {
            this.healthCodeResult = healthCodeResult;
        }

        public String getHealthCodeStatus() {
            return healthCodeStatus;
        }

        public void setHealthCodeStatus(String healthCodeStatus) {
            this.healthCodeStatus = healthCodeStatus;
        }

        public String getTravelCardResult() {
            return travelCardResult;
        }

        public void setTravelCardResult(String travelCardResult) {
            this.travelCardResult = travelCardResult;
        }

        public String getTravelCardStatus() {
            return travelCardStatus;
        }

        public void setTravelCardStatus(String travelCardStatus) {
            this.travelCardStatus = travelCardStatus;
        }

        public String getHasRisk() {
            return hasRisk;
        }

        public void setHasRisk(String hasRisk) {
            this.hasRisk = hasRisk;
        }
    }
}
