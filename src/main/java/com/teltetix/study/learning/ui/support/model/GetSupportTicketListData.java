package com.teltetix.study.learning.ui.support.model;

import java.util.List;

/**
 * Reply of getSupportTicketsRestApi (get_ticket_list), read by TicketsList.
 */
public class GetSupportTicketListData {
    /** 1 means success. */
    private Integer status;
    /** Message from the server. */
    private String msg;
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
     * A ticket. No member is read by the existing code (its row adapter is not in the tree).
     */
    public static class InfoBean {
    }
}
