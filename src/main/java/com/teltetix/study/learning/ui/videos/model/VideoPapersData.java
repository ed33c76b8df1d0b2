/*
 * Holds one reply as a status, a message and a list of papers. Each paper has an id, a name, an
 * image value, a video count kept as text and its own list of VideoBean entries. Only the nested
 * paper type is Serializable, so a single paper can be written into an Intent extra and read back.
 * All fields are plain stored references with no checks.
 */
package com.teltetix.study.learning.ui.videos.model;

import com.teltetix.study.learning.ui.notification.model.VideoBean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of getVideosRestApi: papers with their videos. A paper goes to AllVideosActivity as the
 * Serializable "data" extra.
 */
public class VideoPapersData {
    /** 1 means success. */
    private Integer status;
    /** Message from the server. */
    private String msg;
    /**
     * The outer reply does not implement Serializable, so only individual papers, not this whole
     * list, can travel as Serializable extras.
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

    public static class InfoBean implements Serializable {
        /**
         * Fixed so that a paper written and read by this same class matches on read-back.
         * Serialization also needs the list held in videos, and every VideoBean in it, to be
         * serializable, or writing the extra fails.
         */
        private static final long serialVersionUID = 1L;

        /** Paper id; sent as video_id to getAllVideosRestApi. */
        private String id;
        private String paper_name;
        private String paper_image;
        /**
         * Kept as text and never compared with videos.size(), so the two can disagree.
         */
        private String total_videos;
        private List<VideoBean> videos;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPaper_name() {
            return paper_name;
        }

        public void setPaper_name(String paper_name) {
            this.paper_name = paper_name;
        }

        public String getPaper_image() {
            return paper_image;
        }

        public void setPaper_image(String paper_image) {
            this.paper_image = paper_image;
        }

        public String getTotal_videos() {
            return total_videos;
        }

        public void setTotal_videos(String total_videos) {
            this.total_videos = total_videos;
        }

        public List<VideoBean> getVideos() {
            return videos;
        }

        public void setVideos(List<VideoBean> videos) {
            this.videos = videos;
        }
    }
}
