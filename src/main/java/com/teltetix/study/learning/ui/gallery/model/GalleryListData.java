/*
 * Holds one parsed gallery reply: a status, a message and a list of albums, each with an id, a
 * title and a cover image URL. Accessors store and return fields as given, without copies or
 * checks.
 */
package com.teltetix.study.learning.ui.gallery.model;

import java.util.List;

/**
 * Reply of getGalleryRestApi (gallery_list), read by GalleryActivity and its adapters.
 */
public class GalleryListData {
    /** 1 means success. */
    private Integer status;
    /** Message from the server. */
    private String msg;
    /**
     * Stays null until set, so a reply without albums reads as null rather than empty.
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
     * Not Serializable, so a row cannot go into a Bundle or Intent as a whole; its String fields
     * can be passed one by one.
     */
    public static class InfoBean {
        private String gallery_id;
        private String title;
        private String image;

        public String getGallery_id() {
            return gallery_id;
        }

        public void setGallery_id(String gallery_id) {
            this.gallery_id = gallery_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
