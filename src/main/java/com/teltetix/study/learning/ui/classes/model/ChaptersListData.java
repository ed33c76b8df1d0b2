package com.teltetix.study.learning.ui.classes.model;

import java.util.List;

/**
 * Reply of getChaptersRestApi (staff_cheapters_list), read by ChaptersItemListAdapter.
 */
public class ChaptersListData {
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

    public static class InfoBean {
        private String name;
        /** 1 when the chapter is done. */
        private Integer isChecked;
        /** At least three space-separated parts when isChecked is 1. */
        private String created_date;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Integer getIsChecked() {
            return isChecked;
        }

        public void setIsChecked(Integer isChecked) {
            this.isChecked = isChecked;
        }

        public String getCreated_date() {
            return created_date;
        }

        public void setCreated_date(String created_date) {
            this.created_date = created_date;
        }
    }
}
