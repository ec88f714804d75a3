/*
 * Data holder for a course directory shaped as a tree. The outer object carries a code, a message,
 * a success flag and a list of top-level DataBean nodes. Each node may hold its own children list
 * of the same type, so nesting depth is limited only by the data. Besides content fields, each
 * node has two booleans, isClose and isSelect, that this class only stores and returns. All
 * accessors pass references through directly, with no copying or validation.
 */
package com.cysator.riverchief.framework.bean;

import java.util.List;

public class CourseDirectoryTreeBean {

    private int code;
    private String msg;
    private boolean success;
    /**
     * May be null until set; a caller walking the tree should check it before iterating.
     */
    private List<DataBean> data;


    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }
    /**
     * Recursive node type. Leaf nodes may have a null or an empty children list, so any traversal
     * has to handle both cases.
     */
    public static class DataBean {
        private String lessonType;
        private String viewTime;
        private String time;
        private String cover;
        private String fileCode;
        private String fileName;
        private String fileUrl;
        /**
         * Boxed, so a node without an id holds null. parentId is a primitive int that reads 0 when
         * unset, so the two fields show absence differently.
         */
        private Integer id;
        /**
         * A boolean prefixed with "is"; its accessors drop the prefix and are named isClose and
         * setClose.
         */
        private boolean isClose;
        /**
         * Explicitly set to false, the same as the Java default, so a new node starts unselected.
         */
        private boolean isSelect=false;
        private String name;
        private int parentId;
        private int studyId;

        private String studyStatus;
        private String type;
        /**
         * Primitive int defaulting to 0; this class never orders nodes or children by it.
         */
        private int sort; //排序
        private String typeCode;
        /**
         * Boxed, so null marks a node with no exercise id, unlike studyId, which is a primitive
         * and defaults to 0.
         */
        private Integer examExerciseId;
        private List<DataBean> children;

        public String getLessonType() {
            return lessonType;
        }

        public void setLessonType(String lessonType) {
            this.lessonType = lessonType;
        }

        public String getViewTime() {
            return viewTime;
        }

        public void setViewTime(String viewTime) {
            this.viewTime = viewTime;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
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

        public String getFileUrl() {
            return fileUrl;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public boolean isClose() {
            return isClose;
        }

        public void setClose(boolean close) {
            isClose = close;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getParentId() {
            return parentId;
        }

        public void setParentId(int parentId) {
            this.parentId = parentId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public String getTypeCode() {
            return typeCode;
        }

        public Integer getExamExerciseId() {
            return examExerciseId;
        }

        public void setExamExerciseId(Integer examExerciseId) {
            this.examExerciseId = examExerciseId;
        }

        public void setTypeCode(String typeCode) {
            this.typeCode = typeCode;
        }

        /**
         * Returns the live child list, so edits to it alter the tree in place.
         */
        public List<DataBean> getChildren() {
            return children;
        }

        public void setChildren(List<DataBean> children) {
            this.children = children;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public int getStudyId() {
            return studyId;
        }

        public void setStudyId(int studyId) {
            this.studyId = studyId;
        }

        public String getStudyStatus() {
            return studyStatus;
        }

        /**
         * Stores the status string unchanged; no fixed set of values is enforced.
         */
        public void setStudyStatus(String studyStatus) {
            this.studyStatus = studyStatus;
        }
    }
}
