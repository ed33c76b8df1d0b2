/*
 * Holds a chapters reply: status, msg and a list of InfoBean entries. Each entry carries the
 * chapter's own id, the ids of its unit, paper, subject and class, its name, a done flag and a
 * date. It has only getters and setters; no field is checked or defaulted.
 */
package com.teltetix.study.learning.ui.classes.model;

import java.util.List;

/**
 * Reply of getChaptersRestApi (staff_cheapters_list), read by ChaptersItemListAdapter.
 */
public class ChaptersListData {
    /** 1 means success. */
    private Integer status;
    /** Message from the server. */
    private String msg;
    /**
     * Null until set. getInfo returns this list itself, so changes made through it show here.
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
        /** Sent as chapter_id (with the ids below) when the chapter is marked done. */
        private String chapter_id;
        /**
         * The parent ids are text, like chapter_id.
         */
        private String unit_id;
        private String paper_id;
        private String subject_id;
        private String class_id;
        private String name;
        /** 1 when the chapter is done. */
        private Integer isChecked;
        /** At least three space-separated parts when isChecked is 1. */
        private String created_date;

        public String getChapter_id() {
            return chapter_id;
        }

        public void setChapter_id(String chapter_id) {
            this.chapter_id = chapter_id;
        }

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

        /**
         * Returns a boxed Integer that is null when never set; unboxing null to int throws.
         */
        public Integer getIsChecked() {
            return isChecked;
        }

        public void setIsChecked(Integer isChecked) {
            this.isChecked = isChecked;
        }

        /**
         * Returns the raw text. Its shape is promised only when isChecked is 1, so code that
         * splits it relies on checking isChecked first.
         */
        public String getCreated_date() {
            return created_date;
        }

        public void setCreated_date(String created_date) {
            this.created_date = created_date;
        }
    }
}
