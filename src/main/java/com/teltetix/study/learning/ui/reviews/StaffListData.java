/*
 * Holds a status code, a message and a list of staff rows, with plain getters and setters. The row
 * type is Serializable with a fixed version id, so it can be sent between screens. All seven of
 * its fields are strings, the ids included.
 */
package com.teltetix.study.learning.ui.reviews;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of getStaffRestApi (staff_listing). InfoBean is also the element of
 * PapersListData.InfoBean.staffs and goes to ReviewActivity as the Serializable "data" extra.
 */
public class StaffListData {
    /** 1 means success. */
    private Integer status;
    /** Message from the server. */
    private String msg;
    /**
     * Null until set. getInfo returns this same list, so edits made by a caller show up here.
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
     * Its fields are all Strings, which keeps it Serializable. A field of a type that is not
     * Serializable would make passing it in an Intent fail at run time.
     */
    public static class InfoBean implements Serializable {
        /**
         * Fixed at 1, so an added field reads as null from data written before it existed.
         */
        private static final long serialVersionUID = 1L;

        /** The staff member's id, sent as staff_id. */
        private String user_id;
        private String name;
        private String image;
        private String paper;
        /**
         * The ids are strings, so compare them with equals; == compares references and can be
         * false for the same text.
         */
        private String subject_id;
        private String paper_id;
        private String class_id;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getPaper() {
            return paper;
        }

        public void setPaper(String paper) {
            this.paper = paper;
        }

        public String getSubject_id() {
            return subject_id;
        }

        public void setSubject_id(String subject_id) {
            this.subject_id = subject_id;
        }

        public String getPaper_id() {
            return paper_id;
        }

        public void setPaper_id(String paper_id) {
            this.paper_id = paper_id;
        }

        public String getClass_id() {
            return class_id;
        }

        public void setClass_id(String class_id) {
            this.class_id = class_id;
        }
    }
}
