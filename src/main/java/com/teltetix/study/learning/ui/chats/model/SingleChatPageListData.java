/*
 * Holds one page of chat messages: status and msg, the number of pages, and a list of InfoBean
 * messages, each with a sender id, text and creation time, all as strings. It has only getters and
 * setters; nothing checks, parses or defaults a field.
 */
package com.teltetix.study.learning.ui.chats.model;

import java.util.List;

/**
 * Reply of getChatMessagesRestApi (get_chat_msg_list): one page of a ticket's messages, newest
 * first.
 */
public class SingleChatPageListData {
    /** 1 means success. */
    private Integer status;
    /** Message from the server. */
    private String msg;
    /**
     * A primitive int, so it reads 0 when never set, whereas the boxed status stays null.
     */
    private int total_page;
    /**
     * Null until set; no empty list is created here, and getInfo returns this same list object.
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

    public int getTotal_page() {
        return total_page;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    public static class InfoBean {
        /**
         * All three message fields are kept as text; nothing here parses the id or the date.
         */
        private String sender_id;
        private String message;
        private String created_date;

        public String getSender_id() {
            return sender_id;
        }

        public void setSender_id(String sender_id) {
            this.sender_id = sender_id;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getCreated_date() {
            return created_date;
        }

        public void setCreated_date(String created_date) {
            this.created_date = created_date;
        }
    }
}
