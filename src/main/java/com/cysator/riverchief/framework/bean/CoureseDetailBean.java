/*
 * Plain data holder for a course's details. The outer object carries a status code, a message, a
 * success flag and one DataBean payload. That payload holds the course fields and a list of
 * LecturerVosBean entries. Nothing here computes or validates: every getter returns the stored
 * field and every setter overwrites it, so the objects are only as complete as whoever fills them.
 * No constructors are declared, so a new instance has code 0, success false and null references
 * until its setters run.
 */
package com.cysator.riverchief.framework.bean;

import java.util.List;

/**
 *  课程详情
 *
 */

public class CoureseDetailBean {

    /**
     * Primitive int, so a code that was never set reads as 0, and callers cannot tell 0 from
     * unset.
     */
    private int code;
    private DataBean data;
    private String msg;
    /**
     * A primitive boolean, read through isSuccess rather than a get-prefixed accessor; it is false
     * until set.
     */
    private boolean success;

    public int getCode() {
        return code;
    }

    /**
     * Returns the same DataBean instance that was stored, so changes made through it show up on
     * this object; it is null until setData is called.
     */
    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * A static nested class, so it can be created without an outer CoureseDetailBean instance.
     * Every numeric field in it is boxed, so each can be null, and unboxing a null one into an int
     * or float throws NullPointerException.
     */
    public static class DataBean {

        private String addStatus;
        /**
         * Float rather than float: null means no score was stored, which is distinct from 0.0.
         */
        private Float averageScore;
        private String changeType;
        private String courseCode;
        private String courseCoverUrl;
        private String courseIntroduction;
        private String courseName;
        private String id;
        private Integer incrementalLessonCount;
        /**
         * Holds the caller's list reference exactly as given; it may be null and is copied neither
         * on set nor on get.
         */
        private List<LecturerVosBean> lecturerVos;
        /**
         * Nothing ties this count to lessonCount, so a completed count larger than the total is
         * stored as it is.
         */
        private Integer lessonCompleteCount;
        private Integer lessonCount;
        private String status;
        private Integer studyCount;
        private String studyStatus;

        public String getAddStatus() {
            return addStatus;
        }

        public Float getAverageScore() {
            return averageScore;
        }

        public String getChangeType() {
            return changeType;
        }

        public String getCourseCode() {
            return courseCode;
        }

        public String getCourseCoverUrl() {
            return courseCoverUrl;
        }

        public String getCourseIntroduction() {
            return courseIntroduction;
        }

        public String getCourseName() {
            return courseName;
        }

        public String getId() {
            return id;
        }

        public Integer getIncrementalLessonCount() {
            return incrementalLessonCount;
        }

        /**
         * Returns the live list, so adding or removing lecturers through it changes this bean
         * directly.
         */
        public List<LecturerVosBean> getLecturerVos() {
            return lecturerVos;
        }

        public Integer getLessonCompleteCount() {
            return lessonCompleteCount;
        }

        public Integer getLessonCount() {
            return lessonCount;
        }

        public String getStatus() {
            return status;
        }

        public Integer getStudyCount() {
            return studyCount;
        }

        public String getStudyStatus() {
            return studyStatus;
        }

        public void setAddStatus(String addStatus) {
            this.addStatus = addStatus;
        }

        public void setAverageScore(Float averageScore) {
            this.averageScore = averageScore;
        }

        public void setChangeType(String changeType) {
            this.changeType = changeType;
        }

        public void setCourseCode(String courseCode) {
            this.courseCode = courseCode;
        }

        public void setCourseCoverUrl(String courseCoverUrl) {
            this.courseCoverUrl = courseCoverUrl;
        }

        public void setCourseIntroduction(String courseIntroduction) {
            this.courseIntroduction = courseIntroduction;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIncrementalLessonCount(Integer incrementalLessonCount) {
            this.incrementalLessonCount = incrementalLessonCount;
        }

        public void setLecturerVos(List<LecturerVosBean> lecturerVos) {
            // Aliases the argument: later changes the caller makes to that list are seen through
            // getLecturerVos.
            this.lecturerVos = lecturerVos;
        }

        public void setLessonCompleteCount(Integer lessonCompleteCount) {
            this.lessonCompleteCount = lessonCompleteCount;
        }

        public void setLessonCount(Integer lessonCount) {
            this.lessonCount = lessonCount;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setStudyCount(Integer studyCount) {
            this.studyCount = studyCount;
        }

        public void setStudyStatus(String studyStatus) {
            this.studyStatus = studyStatus;
        }

        /**
         * Static nested inside DataBean. All eight of its fields are Strings that default to null,
         * and none is checked or parsed here.
         */
        public static class LecturerVosBean {

            private String enName;
            private String gender;
            private String lecturerPicture;
            private String legalName;
            private String levelCode;
            private String levelName;
            private String type;
            private String workStatus;

            public String getEnName() {
                return enName;
            }

            public String getGender() {
                return gender;
            }

            public String getLecturerPicture() {
                return lecturerPicture;
            }

            public String getLegalName() {
                return legalName;
            }

            public String getLevelCode() {
                return levelCode;
            }

            public String getLevelName() {
                return levelName;
            }

            public String getType() {
                return type;
            }

            public String getWorkStatus() {
                return workStatus;
            }

            public void setEnName(String enName) {
                this.enName = enName;
            }

            public void setGender(String gender) {
                this.gender = gender;
            }

            public void setLecturerPicture(String lecturerPicture) {
                this.lecturerPicture = lecturerPicture;
            }

            public void setLegalName(String legalName) {
                this.legalName = legalName;
            }

            public void setLevelCode(String levelCode) {
                this.levelCode = levelCode;
            }

            public void setLevelName(String levelName) {
                this.levelName = levelName;
            }

            public void setType(String type) {
                this.type = type;
            }

            /**
             * Like every other setter in this file, it stores the value unchanged, null included.
             */
            public void setWorkStatus(String workStatus) {
                this.workStatus = workStatus;
            }
        }
    }
}
