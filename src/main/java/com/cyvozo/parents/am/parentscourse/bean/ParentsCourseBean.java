/*
 * Holds one page of the course list: a page count and the course items. Each item has a bought
 * count, name, cover pics, sells text, live start and end times, an id, a teacher name and watch
 * progress. ParentsCourseAdapter and MyCourseAdapter bind each DataBean to one row.
 */
package com.cyvozo.parents.am.parentscourse.bean;

import java.util.ArrayList;

public class ParentsCourseBean {

    private CommoditiespageBean commoditiespage;

    public CommoditiespageBean getCommoditiespage() {
        return commoditiespage;
    }

    public static class CommoditiespageBean {

        private int pageCount;
        private ArrayList<DataBean> data;

        public int getPageCount() {
            return pageCount;
        }

        public ArrayList<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            /**
             * ParentsCourseAdapter reads any value above zero as already bought and shows the
             * enrolled badge.
             */
            private int hadBought;
            private String commodityName;
            private String pics;
            private String sells;
            /**
             * The adapters pass both live times through TimeUtils.longToTime to build the course
             * date line.
             */
            private long liveBeginTime;
            private long liveEndTime;
            private String id;
            private String teacherName;
            private UpdateWatchHistroy videoProgress;

            public UpdateWatchHistroy getVideoProgress() {
                return videoProgress;
            }

            public int getHadBought() {
                return hadBought;
            }

            public String getId() {
                return id;
            }

            public String getCommodityName() {
                return commodityName;
            }

            public String getPics() {
                return pics;
            }

            public String getSells() {
                return sells;
            }

            public long getLiveBeginTime() {
                return liveBeginTime;
            }

            public long getLiveEndTime() {
                return liveEndTime;
            }

            public String getTeacherName() {
                return teacherName;
            }
        }
    }
}
