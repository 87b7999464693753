package com.cyvozo.parents.am.pointsmall.logistics.model;

import com.google.gson.annotations.SerializedName;

/**
 * Payload of getLogisticsInfo: the courier's name and the tracking result, whose list holds the
 * tracking events in the order the server sends them (newest first).
 */
public class LogisticsRealData {
    @SerializedName("expressName")
    private String expressName;
    @SerializedName("result")
    private Result result;

    public String getExpressName() {
        return expressName;
    }

    public Result getResult() {
        return result;
    }

    public static class Result {
        @SerializedName("number")
        private String number;
        @SerializedName("list")
        private java.util.List<List> list;

        public String getNumber() {
            return number;
        }

        public java.util.List<List> getList() {
            return list;
        }
    }

    /**
     * One tracking event: when it happened and what happened.
     */
    public static class List {
        @SerializedName("time")
        private String time;
        @SerializedName("status")
        private String status;

        public String getTime() {
            return time;
        }

        public String getStatus() {
            return status;
        }
    }
}
