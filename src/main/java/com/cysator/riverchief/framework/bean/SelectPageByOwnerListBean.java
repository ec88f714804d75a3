/*
 * Holds one reply for a page of the user's own courses. The top level carries the status fields,
 * then a DataBean with an int page position and a list of RecordsBean courses. Each course carries
 * descriptive fields, progress (completeRate and the last lesson's name and id), an evaluation
 * flag, and two boxed numbers, studyCount and scorce. Boxed fields can be null, while primitives
 * fall back to 0 or false, so readers must handle the two kinds differently.
 */
package com.cysator.riverchief.framework.bean;

import java.util.List;

/**
 * A page of the user's own courses with progress.
 */
public class SelectPageByOwnerListBean {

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
         * Primitive ints, so both read 0 when absent.
         */
        private int current;
        private int pages;
        private List<RecordsBean> records;

        public int getCurrent() {
            return current;
        }

        public void setCurrent(int current) {
            this.current = current;
        }

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        /**
         * Returns the stored list itself, not a copy; null until setRecords runs.
         */
        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        public static class RecordsBean {

            private String id;
            private String name;
            /**
             * type is kept as a String, and its values are not checked here.
             */
            private String type;
            private String courseCoverUrl;
            private String introduction;
            /**
             * completeRate is a String, so turning it into a number, for a progress bar for
             * example, needs parsing, and its format is not checked here.
             */
            private String completeRate;
            private String lastLessonName;
            /**
             * Long, so null when no last lesson is set. Compare ids with equals(), not ==:
             * Long.valueOf caches only -128 to 127, so two separate Long objects holding 1000 can
             * differ under ==.
             */
            private Long lastLessonId;
            /**
             * Primitive boolean, so it reads false when absent.
             */
            private boolean evaluationFlag;
            /**
             * Boxed, so null when absent; unboxing it into an int throws NullPointerException, so
             * check for null first.
             */
            private Integer studyCount;
            /**
             * Float, nullable like studyCount, so guard against null before unboxing or formatting
             * it.
             */
            private Float scorce;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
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

            public String getCourseCoverUrl() {
                return courseCoverUrl;
            }

            public void setCourseCoverUrl(String courseCoverUrl) {
                this.courseCoverUrl = courseCoverUrl;
            }

            public String getIntroduction() {
                return introduction;
            }

            public void setIntroduction(String introduction) {
                this.introduction = introduction;
            }

            public String getCompleteRate() {
                return completeRate;
            }

            public void setCompleteRate(String completeRate) {
                this.completeRate = completeRate;
            }

            public String getLastLessonName() {
                return lastLessonName;
            }

            public void setLastLessonName(String lastLessonName) {
                this.lastLessonName = lastLessonName;
            }

            public Long getLastLessonId() {
                return lastLessonId;
            }

            public void setLastLessonId(Long lastLessonId) {
                this.lastLessonId = lastLessonId;
            }

            public boolean isEvaluationFlag() {
                return evaluationFlag;
            }

            public void setEvaluationFlag(boolean evaluationFlag) {
                this.evaluationFlag = evaluationFlag;
            }

            public Integer getStudyCount() {
                return studyCount;
            }

            public void setStudyCount(Integer studyCount) {
                this.studyCount = studyCount;
            }

            public Float getScorce() {
                return scorce;
            }

            public void setScorce(Float scorce) {
                this.scorce = scorce;
            }
        }
    }
}
