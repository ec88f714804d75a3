/*
 * Holds a reply for the clock-in screen: a code kept as text, a message, a success flag and a data
 * object. The data object carries the group type as a nullable Integer with its name, the shift,
 * the existing clock records as strings, and four time strings for the workday and overtime
 * bounds, plus planned work and off-work times. It also carries the clock-in rules: a boolean for
 * clocking outside, a list of areas each given by latitude, longitude and radius, and a list of
 * Wi-Fi entries as strings. Nothing checks that the rules agree with one another.
 */
package com.cysator.riverchief.framework.bean;

import java.util.List;

/**
 * Clock-in screen data for one day: shift, times, clock records and the rules (areas, Wi-Fi,
 * outside).
 */
public class ClockInBaseInforBean {

    /**
     * Sent as a number or a string; callers read it with toInt().
     */
    private String code;
    private String msg;
    private boolean success;
    /**
     * Null until set, so screens reading the rules must check it first.
     */
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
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
         * An Integer, so an absent group type stays null, and unboxing it into an int throws
         * NullPointerException.
         */
        private Integer groupType;
        private String groupTypeName;
        private String shift;
        /**
         * Each record is a bare string. Null means the list was never set, which differs from an
         * empty list, so callers need a null check before size().
         */
        private List<String> records;
        /**
         * startTime and endTime, like the overtime pair below, are plain strings; the bean does
         * not check that a start comes before its end.
         */
        private String startTime;
        private String endTime;
        private String workTime;
        private String offWorkTime;
        private String startOvertime;
        private String endOvertime;
        /**
         * A primitive, so an absent value reads false, the same as an explicit refusal.
         */
        private boolean allowedOutsideClock;
        /**
         * Null when never set; each area stands alone, and overlapping or duplicate areas are kept
         * as given.
         */
        private List<AllowedAreaBean> allowedArea;
        /**
         * Wi-Fi entries are strings with no format check; null means never set, not an empty
         * allow-list.
         */
        private List<String> allowedWifi;

        public Integer getGroupType() {
            return groupType;
        }

        public void setGroupType(Integer groupType) {
            this.groupType = groupType;
        }

        public String getGroupTypeName() {
            return groupTypeName;
        }

        public void setGroupTypeName(String groupTypeName) {
            this.groupTypeName = groupTypeName;
        }

        public String getShift() {
            return shift;
        }

        public void setShift(String shift) {
            this.shift = shift;
        }

        public List<String> getRecords() {
            return records;
        }

        public void setRecords(List<String> records) {
            this.records = records;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getWorkTime() {
            return workTime;
        }

        public void setWorkTime(String workTime) {
            this.workTime = workTime;
        }

        public String getOffWorkTime() {
            return offWorkTime;
        }

        public void setOffWorkTime(String offWorkTime) {
            this.offWorkTime = offWorkTime;
        }

        public String getStartOvertime() {
            return startOvertime;
        }

        public void setStartOvertime(String startOvertime) {
            this.startOvertime = startOvertime;
        }

        public String getEndOvertime() {
            return endOvertime;
        }

        public void setEndOvertime(String endOvertime) {
            this.endOvertime = endOvertime;
        }

        public boolean getAllowedOutsideClock() {
            return allowedOutsideClock;
        }

        public void setAllowedOutsideClock(boolean allowedOutsideClock) {
            this.allowedOutsideClock = allowedOutsideClock;
        }

        public List<AllowedAreaBean> getAllowedArea() {
            return allowedArea;
        }

        public void setAllowedArea(List<AllowedAreaBean> allowedArea) {
            this.allowedArea = allowedArea;
        }

        public List<String> getAllowedWifi() {
            return allowedWifi;
        }

        public void setAllowedWifi(List<String> allowedWifi) {
            this.allowedWifi = allowedWifi;
        }

        public static class AllowedAreaBean {

            /**
             * Latitude, longitude and radius are held as text, so a distance check must parse them
             * to numbers first; the bean does no parsing or range check.
             */
            private String latitude;
            private String longitude;
            private String radius;

            public String getLatitude() {
                return latitude;
            }

            public void setLatitude(String latitude) {
                this.latitude = latitude;
            }

            public String getLongitude() {
                return longitude;
            }

            public void setLongitude(String longitude) {
                this.longitude = longitude;
            }

            public String getRadius() {
                return radius;
            }

            public void setRadius(String radius) {
                this.radius = radius;
            }
        }
    }
}
