/*
 * Models a study-plan reply in three nested levels: the reply's code and message, the plan totals
 * in DataBean, and one page of items in ItemPageBean, whose list holds PlanItemListBean entries. A
 * caller walks getData, then getItemPage, then getPlanItemList. Nothing here fills a default, so
 * each level stays null until whatever builds the object sets it, and a caller checks each level
 * before going deeper.
 */
package com.zenvevio.lib.signal.bean.study;

import java.util.List;

/**
 * A child's study plan for one subject: totals, and one page of planned lessons.
 */
public class LessonPlanBean {
    private String code;
    private String message;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String teaName;
        private String sellerName;
        /**
         * planMins and usedMins are text, so a caller that compares or subtracts them parses them
         * first.
         */
        private String planMins;
        private String usedMins;
        /**
         * courseAt is a long, unlike the text minute totals, so it reads as 0 when unset rather
         * than null.
         */
        private long courseAt;
        private ItemPageBean itemPage;

        public String getTeaName() {
            return teaName;
        }

        public String getSellerName() {
            return sellerName;
        }

        public String getPlanMins() {
            return planMins;
        }

        public String getUsedMins() {
            return usedMins;
        }

        public long getCourseAt() {
            return courseAt;
        }

        public ItemPageBean getItemPage() {
            return itemPage;
        }

        public static class ItemPageBean {
            /**
             * pageNo and totalPage are ints that default to 0, so a reply without them reads as
             * page 0 of 0.
             */
            private int pageNo;
            private int totalPage;
            /**
             * This list is null, not empty, when unset, so a caller checks it before iterating.
             */
            private List<PlanItemListBean> planItemList;

            public int getPageNo() {
                return pageNo;
            }

            public int getTotalPage() {
                return totalPage;
            }

            public List<PlanItemListBean> getPlanItemList() {
                return planItemList;
            }

            public static class PlanItemListBean {
                private int planId;
                private String planContent;
                private String planDuration;
                private String planOutlines;

                public int getPlanId() {
                    return planId;
                }

                public String getPlanContent() {
                    return planContent;
                }

                public String getPlanDuration() {
                    return planDuration;
                }

                public String getPlanOutlines() {
                    return planOutlines;
                }
            }
        }
    }
}
