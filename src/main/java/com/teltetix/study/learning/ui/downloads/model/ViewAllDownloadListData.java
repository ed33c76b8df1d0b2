/*
 * Holds one parsed reply listing downloadable documents: a status and message plus rows that pair
 * a document URL with its title, subject name and subject image. The class only stores values;
 * every accessor reads or writes its field directly.
 */
package com.teltetix.study.learning.ui.downloads.model;

import java.util.List;

/**
 * Reply of getDownloadMetaRestApi (view_all_download_list), read by ViewAllDownloadActivity and
 * its adapter.
 */
public class ViewAllDownloadListData {
    /** 1 means success. */
    private Integer status;
    /** Message from the server. */
    private String msg;
    /**
     * Stays null until set, so a reply without a list reads as null rather than empty; getInfo
     * returns this same list, not a copy.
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
     * All four fields are plain text, and each stays null when the reply leaves it out; document
     * holds the link to open.
     */
    public static class InfoBean {
        private String title;
        private String subject_name;
        private String subject_image;
        /** URL of a PDF or an image. */
        private String document;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubject_name() {
            return subject_name;
        }

        public void setSubject_name(String subject_name) {
            this.subject_name = subject_name;
        }

        public String getSubject_image() {
            return subject_image;
        }

        public void setSubject_image(String subject_image) {
            this.subject_image = subject_image;
        }

        public String getDocument() {
            return document;
        }

        public void setDocument(String document) {
            this.document = document;
        }
    }
}
