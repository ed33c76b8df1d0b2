package com.teltetix.study.learning.ui.chats.model;

/**
 * Reply of addChatMessagesRestApi (send_message).
 */
public class SendChatMsgData {
    /** 1 means success. */
    private Integer status;
    /** Message from the server. */
    private String msg;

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
}
