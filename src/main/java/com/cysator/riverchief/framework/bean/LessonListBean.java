/*
 * Holds a list of lesson entries inside the same code, msg and success envelope as the other beans
 * here, each DataBean describing one lesson's file, cover and study progress. The list is kept by
 * reference: getData hands back the very list passed to setData, so changes made through either
 * side show in the bean.
 */
package com.cysator.riverchief.framework.bean;

import java.util.List;

/**
 * Lessons of a course or plan, with the user's study state of each.
 */
public class LessonListBean {

    private int code;
    private String msg;
    private boolean success;
    /**
     * Null until set. An empty list and a missing one differ, so any loop over getData() needs a
     * null check before it starts.
     */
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
         * A primitive int, so a lesson whose directory id was never set reads as 0, not null.
         */
        private int directoryId;
        private String name;
        private String type;
        private String fileUrl;
        private String fileCode;
        private String fileName;
        private String cover;
        /**
         * Kept as raw text. Nothing here limits it to a fixed set of values, so comparisons must
         * match the exact strings that were set.
         */
        private String studyStatus;
        /**
         * Integer rather than int, so it can be null when a lesson has no exam or exercise.
         * Unboxing a null into an int throws NullPointerException.
         */
        private Integer examExerciseId;
        /**
         * Plain text, not parsed into a time type, so any ordering or arithmetic needs the caller
         * to parse it first.
         */
        private String viewTime;

        public int getDirectoryId() {
            return directoryId;
        }

        public void setDirectoryId(int directoryId) {
            this.directoryId = directoryId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

        public String getFileCode() {
            return fileCode;
        }

        public void setFileCode(String fileCode) {
            this.fileCode = fileCode;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getStudyStatus() {
            return studyStatus;
        }

        public void setStudyStatus(String studyStatus) {
            this.studyStatus = studyStatus;
        }

        public Integer getExamExerciseId() {
            return examExerciseId;
        }

        public void setExamExerciseId(Integer examExerciseId) {
            this.examExerciseId = examExerciseId;
        }

        public String getViewTime() {
            return viewTime;
        }

        public void setViewTime(String viewTime) {
            this.viewTime = viewTime;
        }
    }
}
