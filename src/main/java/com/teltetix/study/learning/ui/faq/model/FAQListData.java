/*
 * Holds one parsed FAQ reply: a status, a message and a list of question and answer pairs, with
 * each answer kept as HTML text. Fields are only stored and returned.
 */
package com.teltetix.study.learning.ui.faq.model;

import java.util.List;

/**
 * Reply of getFaqRestApi (faq_list), read by FaQScreen and FAQListAdapter.
 */
public class FAQListData {
    /** 1 means success. */
    private Integer status;
    /** Message from the server. */
    private String msg;
    /**
     * Null when absent; getInfo returns this list itself, so edits made through it change this
     * object.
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
     * Neither field is checked, and the HTML in description is stored untouched, with no parsing
     * here.
     */
    public static class InfoBean {
        /** The question. */
        private String name;
        /** The answer, as HTML. */
        private String description;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
