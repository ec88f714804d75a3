/*
 * Holds a status envelope around one page of training activities. DataBean carries the page
 * position (current and pages) and a list of RecordsBean rows. A row can be a real record or a
 * placeholder flagged with empt, so a list built from records may contain rows with no activity
 * behind them. All types are plain mutable holders: getters return the last value set, and lists
 * are kept by reference.
 */
package com.cysator.riverchief.framework.bean;

import java.util.List;

/**
 * A page of training activities; screens also add empty placeholder rows (empt).
 */
public class ActivityPageListBean {

    /**
     * A primitive int, so it reads 0 when never set.
     */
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
         * Both are primitive ints, so they read 0 if never set. A loader that continues while
         * current < pages therefore stops at once on such a page, since 0 < 0 is false.
         */
        private int current;
        private int pages;
        /**
         * Null until set. The getter returns the stored list itself, so adding placeholder rows
         * through it changes this page's own list.
         */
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

        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        /**
         * A list row. Unlike ActivityBean.DataBean, it has an id and flat locationNames and
         * lecturerNames Strings instead of location objects, while still keeping a lecturerVos
         * list.
         */
        public static class RecordsBean {

            /**
             * Stays null on a row built with new RecordsBean() unless set, so any map or lookup
             * keyed on id must allow null.
             */
            private String id;
            private String name;
            private String description;
            private String coverUrl;
            private String startTime;
            private String endTime;
            private String status;
            private String applyStatus;
            private String signInStatus;
            /**
             * cancelApplyStatus and evaluate are primitive booleans, so a placeholder row reads
             * false for both unless they are set.
             */
            private boolean cancelApplyStatus;
            private boolean evaluate;
            /**
             * Each holds its names already joined into one String; nothing here splits or builds
             * them.
             */
            private String locationNames;
            private String lecturerNames;
            /**
             * The boxed counts are null on placeholder rows unless set, and unboxing them there
             * throws NullPointerException.
             */
            private Integer applyCount;
            private Float evaluateCount;
            /**
             * Marks a placeholder row added by the screens, not part of the reply.
             */
            private boolean empt;
            private List<LecturerVosBean> lecturerVos;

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

            public boolean isEvaluate() {
                return evaluate;
            }

            public void setEvaluate(boolean evaluate) {
                this.evaluate = evaluate;
            }

            public String getLocationNames() {
                return locationNames;
            }

            public void setLocationNames(String locationNames) {
                this.locationNames = locationNames;
            }

            public String getLecturerNames() {
                return lecturerNames;
            }

            public void setLecturerNames(String lecturerNames) {
                this.lecturerNames = lecturerNames;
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

            /**
             * Returns false unless setEmpt(true) was called, so any row is treated as real by
             * default.
             */
            public boolean isEmpt() {
                return empt;
            }

            public void setEmpt(boolean empt) {
                this.empt = empt;
            }

            public List<LecturerVosBean> getLecturerVos() {
                return lecturerVos;
            }

            public void setLecturerVos(List<LecturerVosBean> lecturerVos) {
                this.lecturerVos = lecturerVos;
            }

            /**
             * Same fields as ActivityBean's lecturer type but without levelName, so the two types
             * cannot be swapped for each other.
             */
            public static class LecturerVosBean {

                private String enName;
                private String gender;
                private String lecturerPicture;
                private String legalName;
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

                public String getWorkStatus() {
                    return workStatus;
                }

                public void setWorkStatus(String workStatus) {
                    this.workStatus = workStatus;
                }
            }
        }
    }
}
