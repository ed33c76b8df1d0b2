/*
 * Holds one parsed download-list reply: a status and message plus a list of rows, each carrying an
 * id, a title and a creation date as text. Getters and setters read and write the fields directly,
 * with no copying or checking.
 */
package com.teltetix.study.learning.ui.downloads.model;

import java.util.List;

/**
 * Reply of getDownloadsRestApi (download_list), read by ListFragment and DownloadItemListAdapter.
 */
public class DownloadListData {
    /** 1 means success. */
    private Integer status;
    /** Message from the server. */
    private String msg;
    /**
     * Stays null until set, so a reply without a list reads as null rather than empty; the getter
     * hands back this same list object, so changes made through it show up here.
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
        private String id;
        private String title;
        private String created_date;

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

        public String getCreated_date() {
            return created_date;
        }

        public void setCreated_date(String created_date) {
            this.created_date = created_date;
        }
    }
}
