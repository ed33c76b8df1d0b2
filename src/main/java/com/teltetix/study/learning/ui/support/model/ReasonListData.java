/*
 * Holds a status code, a message and a list of id-and-title pairs, each set and read through plain
 * accessors that do no checks.
 */
package com.teltetix.study.learning.ui.support.model;

import java.util.ArrayList;

/**
 * Reply of getSupportSubjectsRestApi (get_reason_list): the reasons offered in SupportFeedback's
 * spinner.
 */
public class ReasonListData {
    /** 1 means success. */
    private Integer status;
    /** Message from the server. */
    private String msg;
    /**
     * Null until set. getInfo returns this same ArrayList, so a caller that adds or removes
     * entries changes this object's data.
     */
    private ArrayList<InfoBean> info;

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

    public ArrayList<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<InfoBean> info) {
        this.info = info;
    }

    /**
     * Neither field is checked, so an entry with a null title stays in the list as given.
     */
    public static class InfoBean {
        private String id;
        private String title;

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
    }
}
