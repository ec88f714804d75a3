/*
 * Holds a team attendance report inside a code, msg and success envelope. DataBean carries a staff
 * count, the ids of staff with no attendance and one ReportDataBean per kind, each with its own
 * count and id list. No code here checks that the counts match the list sizes or that ids are
 * unique across kinds, so readers get the values exactly as set.
 */
package com.cysator.riverchief.framework.bean;

import java.util.List;

/**
 * Team report: count per kind with its staff ids, staff without attendance, staff count.
 */
public class ClockInTeamReportListBean {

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
         * An int count held apart from the id lists, so it need not equal their sizes.
         */
        private int staffs;
        private List<String> noAttendanceStaffs;
        private List<ReportDataBean> reportData;

        public int getStaffs() {
            return staffs;
        }

        public void setStaffs(int staffs) {
            this.staffs = staffs;
        }

        public List<String> getNoAttendanceStaffs() {
            return noAttendanceStaffs;
        }

        public void setNoAttendanceStaffs(List<String> noAttendanceStaffs) {
            this.noAttendanceStaffs = noAttendanceStaffs;
        }

        public List<ReportDataBean> getReportData() {
            return reportData;
        }

        public void setReportData(List<ReportDataBean> reportData) {
            this.reportData = reportData;
        }

        public static class ReportDataBean {

            /**
             * This code is a String, unlike the int code of the outer envelope.
             */
            private String code;
            private String title;
            /**
             * value and staffs are set separately: a row with value 3 may carry a staffs list of
             * any length, or null.
             */
            private int value;
            private List<String> staffs;

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getValue() {
                return value;
            }

            public void setValue(int value) {
                this.value = value;
            }

            public List<String> getStaffs() {
                return staffs;
            }

            public void setStaffs(List<String> staffs) {
                this.staffs = staffs;
            }
        }
    }
}
