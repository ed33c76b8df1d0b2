/*
 * Holds one parsed progress reply: a status and message, an average percentage, a list of
 * key/value progress rows and two per-subject percentage lists, one for offline and one for online
 * results. Both subject lists use the same row type, so a screen can render either with the same
 * code. Values are stored exactly as set.
 */
package com.teltetix.study.learning.ui.exams.model;

import java.util.ArrayList;

/**
 * Reply of getExamsProgressRestApi and getOfflineProgressRestApi, read by ProgressFragment and
 * OfflineProgressFragment.
 */
public class ProgressData {
    /** 1 means success. */
    private Integer status;
    /** Message from the server. */
    private String msg;
    /**
     * A primitive double, so an absent average reads as 0.0 rather than null.
     */
    private double avg_perc;
    /**
     * Each of the three lists stays null when the reply omits it, so readers check whichever list
     * they use.
     */
    private ArrayList<ProgressBean> progress;
    private ArrayList<SubjectProgressBean> offlineProgress;
    private ArrayList<SubjectProgressBean> onlineProgress;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public double getAvg_perc() {
        return avg_perc;
    }

    public void setAvg_perc(double avg_perc) {
        this.avg_perc = avg_perc;
    }

    public ArrayList<ProgressBean> getProgress() {
        return progress;
    }

    public void setProgress(ArrayList<ProgressBean> progress) {
        this.progress = progress;
    }

    public ArrayList<SubjectProgressBean> getOfflineProgress() {
        return offlineProgress;
    }

    public void setOfflineProgress(ArrayList<SubjectProgressBean> offlineProgress) {
        this.offlineProgress = offlineProgress;
    }

    public ArrayList<SubjectProgressBean> getOnlineProgress() {
        return onlineProgress;
    }

    public void setOnlineProgress(ArrayList<SubjectProgressBean> onlineProgress) {
        this.onlineProgress = onlineProgress;
    }

    /**
     * value is text and total an int; Integer.parseInt("7") gives 7, while blank or decimal text
     * such as "7.5" throws NumberFormatException.
     */
    public static class ProgressBean {
        private String key;
        /** Integer text; parsed with Integer.parseInt. */
        private String value;
        private int total;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }

    public static class SubjectProgressBean {
        private String name;
        /**
         * Whole-number percentage; absent reads as 0.
         */
        private int perc;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getPerc() {
            return perc;
        }

        public void setPerc(int perc) {
            this.perc = perc;
        }
    }
}
