/*
 * Holds the detail of one course as read-only data in two parts. The first is the purchase
 * choices, whose SKUs each carry a hadBought count. The second is the course info shown in the
 * app: cover pics, sells text, a free flag, watch progress, intro, an exchange URL and the lesson
 * list. Each lesson carries its schedule times, status, id, share URL, a list of vod strings and
 * the chat room details held in EnterChatBean. There are only getters, so any object field may be
 * null when the source data leaves it out.
 */
package com.cyvozo.parents.am.parentscourse.bean;

import java.util.ArrayList;

public class CourseDetailBean {

    private PurchaseSkuChooseInfoBean purchaseSkuChooseInfo;
    private CommodityInfoForAppDtoBean commodityInfoForAppDto;

    public CommodityInfoForAppDtoBean getCommodityInfoForAppDto() {
        return commodityInfoForAppDto;
    }

    public PurchaseSkuChooseInfoBean getPurchaseSkuChooseInfo() {
        return purchaseSkuChooseInfo;
    }

    public static class PurchaseSkuChooseInfoBean {
        private ArrayList<SkusBean> skus;

        public ArrayList<SkusBean> getSkus() {
            return skus;
        }

        public static class SkusBean {

            private int hadBought;

            public int getHadBought() {
                return hadBought;
            }
        }
    }

    public static class CommodityInfoForAppDtoBean {

        private String pics;
        private String sells;
        private boolean free;
        /**
         * This is the same UpdateWatchHistroy type the list rows carry, so this course's progress
         * entries can be counted the way MyCourseAdapter counts them.
         */
        private UpdateWatchHistroy videoProgress;
        private String intro;
        private String exchangeUrl;
        private ArrayList<LessonsBean> lessons;

        public UpdateWatchHistroy getVideoProgress() {
            return videoProgress;
        }

        public String getExchangeUrl() {
            return exchangeUrl;
        }

        public String getPics() {
            return pics;
        }

        public String getSells() {
            return sells;
        }

        public String getIntro() {
            return intro;
        }

        public boolean isFree() {
            return free;
        }

        public ArrayList<LessonsBean> getLessons() {
            return lessons;
        }

        public static class LessonsBean {

            private String orderStr;
            private String lessonSubject;
            private long scheduleStartTime;
            private int status;
            /**
             * Declared with EnterChatBean, which is nested in the outer class rather than in
             * LessonsBean.
             */
            private EnterChatBean enterChatRoomInfoDto;
            private int lessonId;
            private long scheduleEndTime;
            private String shareUrl;
            private ArrayList<String> vods;

            public String getShareUrl() {
                return shareUrl;
            }

            public EnterChatBean getEnterChatRoomInfoDto() {
                return enterChatRoomInfoDto;
            }

            public String getOrderStr() {
                return orderStr;
            }

            public int getLessonId() {
                return lessonId;
            }

            public long getScheduleStartTime() {
                return scheduleStartTime;
            }

            public long getScheduleEndTime() {
                return scheduleEndTime;
            }

            public String getLessonSubject() {
                return lessonSubject;
            }

            public int getStatus() {
                return status;
            }

            public ArrayList<String> getVods() {
                return vods;
            }


        }

    }

    /**
     * Chat room entry data for a lesson, all kept as strings: a chat id, a token, a room address,
     * a second room id and an HTTP pull URL.
     */
    public static class EnterChatBean {

        private String chatId;
        private String chatToken;
        private String chatRoomAdd;
        private String newChatroomId;
        private String httpPullUrl;

        public String getChatId() {
            return chatId;
        }

        public String getChatToken() {
            return chatToken;
        }

        public String getNewChatroomId() {
            return newChatroomId;
        }

        public String getHttpPullUrl() {
            return httpPullUrl;
        }

        public String getChatRoomAdd() {
            return chatRoomAdd;
        }
    }
}
