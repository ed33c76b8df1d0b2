/*
 * Holds a units reply: status, msg and a list of InfoBean entries, one per unit. Each entry
 * carries the unit's id and the ids of its paper, subject and class, its name, an int perc,
 * completed and total counts as text, and a modified date. It has only getters and setters; no
 * field is checked or defaulted.
 */
package com.teltetix.study.learning.ui.classes.model;

import java.util.List;

/**
 * Reply of getUnitsRestApi (staff_units_list), read by ListingActivity and UnitsItemListAdapter.
 */
public class UnitListData {
    /** 1 means success. */
    private Integer status;
    /** Message from the server. */
    private String msg;
    /**
     * Null until set. getInfo returns this list itself.
     */
    private List<InfoBean> info;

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

    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    public static class InfoBean {
        /**
         * Each unit names its paper, subject and class. These are the same ids that
         * ChaptersListData.InfoBean carries alongside unit_id.
         */
        private String unit_id;
        private String paper_id;
        private String subject_id;
        private String class_id;
        private String name;
        /**
         * A primitive int: it reads 0 when never set, and any fraction is lost.
         */
        private int perc;
        /** Integer text. */
        private String completed;
        /** Integer text. */
        private String total_topic;
        private String modified_date;

        public String getUnit_id() {
            return unit_id;
        }

        public void setUnit_id(String unit_id) {
            this.unit_id = unit_id;
        }

        public String getPaper_id() {
            return paper_id;
        }

        public void setPaper_id(String paper_id) {
            this.paper_id = paper_id;
        }

        public String getSubject_id() {
            return subject_id;
        }

        public void setSubject_id(String subject_id) {
            this.subject_id = subject_id;
        }

        public String getClass_id() {
            return class_id;
        }

        public void setClass_id(String class_id) {
            this.class_id = class_id;
        }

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

        /**
         * A count kept as text. "5" of "8" must be parsed before any sum or comparison.
         */
        public String getCompleted() {
            return completed;
        }

        public void setCompleted(String completed) {
            this.completed = completed;
        }

        public String getTotal_topic() {
            return total_topic;
        }

        public void setTotal_topic(String total_topic) {
            this.total_topic = total_topic;
        }

        /**
         * Raw text; nothing here parses or formats it.
         */
        public String getModified_date() {
            return modified_date;
        }

        public void setModified_date(String modified_date) {
            this.modified_date = modified_date;
        }
    }
}
