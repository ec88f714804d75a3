/*
 * Wraps one lesson-status DataBean in the code, msg and success envelope. Its two booleans default
 * to false, so a DataBean whose flags were never set reads as false for both addStatus and
 * completeStatus.
 */
package com.cysator.riverchief.framework.bean;

/**
 * Study state of one lesson: joined, completed, and its exam or exercise.
 */
public class LessonStudyStatusBean {

    private int code;
    private String msg;
    private boolean success;
    /**
     * Null until setData runs, so isAddStatus and isCompleteStatus can't be reached through
     * getData() before then without a NullPointerException.
     */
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

        private String id;
        private boolean addStatus;
        private boolean completeStatus;
        /**
         * Held as a String here, while LessonListBean keeps a field of the same name as an
         * Integer. Moving the value between the two needs a parse or a toString, plus a null
         * check.
         */
        private String examExerciseId;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public boolean isAddStatus() {
            return addStatus;
        }

        public void setAddStatus(boolean addStatus) {
            this.addStatus = addStatus;
        }

        public boolean isCompleteStatus() {
            return completeStatus;
        }

        public void setCompleteStatus(boolean completeStatus) {
            this.completeStatus = completeStatus;
        }

        public String getExamExerciseId() {
            return examExerciseId;
        }

        public void setExamExerciseId(String examExerciseId) {
            this.examExerciseId = examExerciseId;
        }
    }
}
