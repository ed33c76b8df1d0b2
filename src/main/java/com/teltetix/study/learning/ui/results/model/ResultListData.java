/*
 * Holds a status code, a message and a list of exam rows, with getters and setters that do no
 * checks. Each row is Serializable with a fixed version id, so it can be put into an Intent and
 * read back as the same class. All ten of its fields are strings, dates, durations, marks and
 * status included.
 */
package com.teltetix.study.learning.ui.results.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of getOnlineExamsRestApi. A row (or one built from an exam row) goes to the result screens
 * as the Serializable "mData" extra.
 */
public class ResultListData {
    /** 1 means success. */
    private Integer status;
    /** Message from the server. */
    private String msg;
    /**
     * Null until set. getInfo returns this same list, not a copy.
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

    /**
     * Serializable only because all its fields are Strings. A field of a type that is not
     * Serializable would make writing a row throw NotSerializableException at run time.
     */
    public static class InfoBean implements Serializable {
        /**
         * Fixed at 1, so data written before a field is added still reads back, with the new field
         * left null.
         */
        private static final long serialVersionUID = 1L;

        private String id;
        private String title;
        private String description;
        private String exam_date;
        private String exam_duration;
        private String total_marks;
        /**
         * Both marks fields are strings, so a pass check must parse them both first.
         */
        private String passing_marks;
        private String subject_name;
        private String image;
        /** "0" means the result is pending. */
        private String status;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getExam_date() {
            return exam_date;
        }

        public void setExam_date(String exam_date) {
            this.exam_date = exam_date;
        }

        public String getExam_duration() {
            return exam_duration;
        }

        public void setExam_duration(String exam_duration) {
            this.exam_duration = exam_duration;
        }

        public String getTotal_marks() {
            return total_marks;
        }

        public void setTotal_marks(String total_marks) {
            this.total_marks = total_marks;
        }

        public String getPassing_marks() {
            return passing_marks;
        }

        public void setPassing_marks(String passing_marks) {
            this.passing_marks = passing_marks;
        }

        public String getSubject_name() {
            return subject_name;
        }

        public void setSubject_name(String subject_name) {
            this.subject_name = subject_name;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        /**
         * This is a String, unlike the outer Integer status. Test it with "0".equals(...) rather
         * than with ==.
         */
        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
