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
     * A ticket, as TicketsItemListAdapter shows it in a row.
     */
    public static class InfoBean {
        /** Handed to ChatActivity as the "ticket_id" extra. */
        private String ticket_id;
        /** The reason (support subject) chosen when the ticket was created. */
        private String title;
        /** The ticket's first message. */
        private String msg;
        /** "Open" or "Closed". */
        private String status_text;
        /** yyyy-MM-dd HH:mm:ss */
        private String created_date;

        public String getTicket_id() {
            return ticket_id;
        }

        public void setTicket_id(String ticket_id) {
            this.ticket_id = ticket_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getStatus_text() {
            return status_text;
        }

        public void setStatus_text(String status_text) {
            this.status_text = status_text;
        }

        public String getCreated_date() {
            return created_date;
        }

        public void setCreated_date(String created_date) {
            this.created_date = created_date;
        }
    }
}
