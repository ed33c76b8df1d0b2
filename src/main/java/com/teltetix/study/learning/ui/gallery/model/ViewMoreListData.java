package com.teltetix.study.learning.ui.gallery.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of getGalleryMetaRestApi (view_more_gallery_list), read by ViewMoreActivity and
 * VideoPlayActivity.
 */
public class ViewMoreListData {
    /** 1 means success. */
    private Integer status;
    /** Message from the server. */
    private String msg;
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
     * Passed to the page fragment as the Serializable "mBean" argument.
     */
    public static class InfoBean implements Serializable {
        private static final long serialVersionUID = 1L;

        /** Photo URL, or a YouTube URL for video albums. */
        private String image;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
