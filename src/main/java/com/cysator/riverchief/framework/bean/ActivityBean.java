/*
 * Holds a status envelope (code, msg, success) around one DataBean that describes a training
 * activity. The DataBean carries nested lists of lecturers, locations and attachments. Every type
 * here is a mutable holder of private fields with plain getters and setters. Nothing is checked or
 * derived, so each getter returns exactly the last value set, or the field's default when nothing
 * was set. The nested classes are static, so each can be created and filled on its own without an
 * outer instance.
 */
package com.cysator.riverchief.framework.bean;

import java.util.List;

/**
 * One training activity's detail, with the user's apply, sign-in, exam and questionnaire state.
 */
public class ActivityBean {

    /**
     * A primitive int, so an unset code reads as 0 and cannot be told apart from an explicit 0.
     */
    private int code;
    /**
     * Stored as given and may be null; nothing here falls back to a default text.
     */
    private String msg;
    /**
     * A primitive boolean that defaults to false, so a holder whose envelope was never filled
     * reads as unsuccessful.
     */
    private boolean success;
    /**
     * Null until setData is called, so readers must check getData for null before reaching any
     * nested field.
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

    /**
     * The activity record itself, in which each setter stores the reference it receives.
     */
    public static class DataBean {

        private String name;
        private String description;
        private String coverUrl;
        /**
         * status, applyStatus and signInStatus are Strings, so comparing them with expected states
         * must use equals rather than ==, and a null value matches none of them.
         */
        private String status;
        private String applyStatus;
        private String signInStatus;
        /**
         * The only state field held as a primitive boolean, so it defaults to false, while the
         * String states stay null when unset.
         */
        private boolean cancelApplyStatus;
        private String categoryName;
        /**
         * Start and end are kept as raw text. Nothing here parses or orders them, so any check
         * that startTime comes before endTime is left to the reader.
         */
        private String startTime;
        private String endTime;
        private String zoomId;
        /**
         * The counts and ids below are boxed, so each is null when absent. Unboxing one in that
         * case, as in int n = getApplyCount(), throws NullPointerException.
         */
        private Integer applyCount;
        /**
         * A Float rather than an integer, so it can carry a fractional value such as 4.5.
         */
        private Float evaluateCount;
        private String examType;
        /**
         * The paper id and the answer id are separate nullable values; one can be set while the
         * other stays null, and nothing here ties them together.
         */
        private Integer examPaperId;
        private Integer examPaperAnswerId;
        private String questionnaireType;
        /**
         * The questionnaire id and its answer id follow the same rule as the exam pair above: each
         * is independently nullable.
         */
        private Integer questionnaireId;
        private Integer questionnaireAnswerId;
        /**
         * All three lists stay null until set. The setter keeps the caller's list reference, so
         * later changes to that list show through the getter.
         */
        private List<LecturerVosBean> lecturerVos;
        private List<LocationsBean> locations;
        private List<AttachmentVo> attachmentVos;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getApplyStatus() {
            return applyStatus;
        }

        public void setApplyStatus(String applyStatus) {
            this.applyStatus = applyStatus;
        }

        public String getSignInStatus() {
            return signInStatus;
        }

        public void setSignInStatus(String signInStatus) {
            this.signInStatus = signInStatus;
        }

        public boolean isCancelApplyStatus() {
            return cancelApplyStatus;
        }

        public void setCancelApplyStatus(boolean cancelApplyStatus) {
            this.cancelApplyStatus = cancelApplyStatus;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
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

        public String getZoomId() {
            return zoomId;
        }

        public void setZoomId(String zoomId) {
            this.zoomId = zoomId;
        }

        public Integer getApplyCount() {
            return applyCount;
        }

        public void setApplyCount(Integer applyCount) {
            this.applyCount = applyCount;
        }

        public Float getEvaluateCount() {
            return evaluateCount;
        }

        public void setEvaluateCount(Float evaluateCount) {
            this.evaluateCount = evaluateCount;
        }

        public String getExamType() {
            return examType;
        }

        public void setExamType(String examType) {
            this.examType = examType;
        }

        public Integer getExamPaperId() {
            return examPaperId;
        }

        public void setExamPaperId(Integer examPaperId) {
            this.examPaperId = examPaperId;
        }

        public Integer getExamPaperAnswerId() {
            return examPaperAnswerId;
        }

        public void setExamPaperAnswerId(Integer examPaperAnswerId) {
            this.examPaperAnswerId = examPaperAnswerId;
        }

        public String getQuestionnaireType() {
            return questionnaireType;
        }

        public void setQuestionnaireType(String questionnaireType) {
            this.questionnaireType = questionnaireType;
        }

        public Integer getQuestionnaireId() {
            return questionnaireId;
        }

        public void setQuestionnaireId(Integer questionnaireId) {
            this.questionnaireId = questionnaireId;
        }

        public Integer getQuestionnaireAnswerId() {
            return questionnaireAnswerId;
        }

        public void setQuestionnaireAnswerId(Integer questionnaireAnswerId) {
            this.questionnaireAnswerId = questionnaireAnswerId;
        }

        public List<LecturerVosBean> getLecturerVos() {
            return lecturerVos;
        }

        public void setLecturerVos(List<LecturerVosBean> lecturerVos) {
            this.lecturerVos = lecturerVos;
        }

        public List<LocationsBean> getLocations() {
            return locations;
        }

        public void setLocations(List<LocationsBean> locations) {
            this.locations = locations;
        }

        public List<AttachmentVo> getAttachmentVos() {
            return attachmentVos;
        }

        public void setAttachmentVos(List<AttachmentVo> attachmentVos) {
            this.attachmentVos = attachmentVos;
        }

        /**
         * A lecturer entry that holds levelName, which ActivityPageListBean's lecturer type lacks.
         * Being separate classes, a list of one cannot be assigned where the other is expected.
         */
        public static class LecturerVosBean {

            private String enName;
            private String gender;
            private String lecturerPicture;
            private String legalName;
            private String levelName;
            private String workStatus;

            public String getEnName() {
                return enName;
            }

            public void setEnName(String enName) {
                this.enName = enName;
            }

            public String getGender() {
                return gender;
            }

            public void setGender(String gender) {
                this.gender = gender;
            }

            public String getLecturerPicture() {
                return lecturerPicture;
            }

            public void setLecturerPicture(String lecturerPicture) {
                this.lecturerPicture = lecturerPicture;
            }

            public String getLegalName() {
                return legalName;
            }

            public void setLegalName(String legalName) {
                this.legalName = legalName;
            }

            public String getLevelName() {
                return levelName;
            }

            public void setLevelName(String levelName) {
                this.levelName = levelName;
            }

            public String getWorkStatus() {
                return workStatus;
            }

            public void setWorkStatus(String workStatus) {
                this.workStatus = workStatus;
            }
        }

        /**
         * Holds only a name, so code that joins location names for display must handle a null list
         * as well as null names inside it.
         */
        public static class LocationsBean {

            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * An attachment entry whose url and createTime are plain Strings with no parsing, so a
         * malformed value surfaces only where it is used.
         */
        public static class AttachmentVo {

            private String code;
            private String fileName;
            private String createTime;
            private String url;

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getFileName() {
                return fileName;
            }

            public void setFileName(String fileName) {
                this.fileName = fileName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
