/*
 * Holds a credit summary and one page of credit entries under a code, msg and success envelope.
 * DataBean carries two Double totals and a DetailPageBean, which holds the page position and a
 * list of RecordsBean entries. No sum is computed here: the totals are stored as set and need not
 * equal the scores of the listed records, which cover one page only.
 */
package com.cysator.riverchief.framework.bean;

import java.util.List;

/**
 * Credit totals and a page of credit records.
 */
public class CreditsRecordBean {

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
         * Double rather than double, so an unset total reads as null, and auto-unboxing it into a
         * double throws NullPointerException.
         */
        private Double totalScore;
        private Double currentMonthScore;
        /**
         * Paging sits one level deeper than in the flat list beans. Readers go from data to
         * detailPage to records, checking each for null.
         */
        private DetailPageBean detailPage;

        public Double getTotalScore() {
            return totalScore;
        }

        public void setTotalScore(Double totalScore) {
            this.totalScore = totalScore;
        }

        public Double getCurrentMonthScore() {
            return currentMonthScore;
        }

        public void setCurrentMonthScore(Double currentMonthScore) {
            this.currentMonthScore = currentMonthScore;
        }

        public DetailPageBean getDetailPage() {
            return detailPage;
        }

        public void setDetailPage(DetailPageBean detailPage) {
            this.detailPage = detailPage;
        }

        public static class DetailPageBean {

            /**
             * The page position as plain ints, with no range check between current and pages.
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

            public List<RecordsBean> getRecords() {
                return records;
            }

            public void setRecords(List<RecordsBean> records) {
                this.records = records;
            }

            public static class RecordsBean {

                private String typeName;
                private String businessName;
                /**
                 * A time kept as text; parsing it is left to the reader.
                 */
                private String createTime;
                /**
                 * Also a Double: a fractional score such as 0.5 keeps its fraction, and a missing
                 * one is null.
                 */
                private Double score;

                public String getTypeName() {
                    return typeName;
                }

                public void setTypeName(String typeName) {
                    this.typeName = typeName;
                }

                public String getBusinessName() {
                    return businessName;
                }

                public void setBusinessName(String businessName) {
                    this.businessName = businessName;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public Double getScore() {
                    return score;
                }

                public void setScore(Double score) {
                    this.score = score;
                }
            }
        }
    }
}
