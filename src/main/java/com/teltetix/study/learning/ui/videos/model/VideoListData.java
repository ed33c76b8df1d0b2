/*
 * Holds one reply as a status code, a server message and a list of VideoBean entries. Its setters
 * and getters only store and hand back the same references, and no field has a default, so an
 * absent list stays null.
 */
package com.teltetix.study.learning.ui.videos.model;

import com.teltetix.study.learning.ui.notification.model.VideoBean;

import java.util.List;

/**
 * Reply of getAllVideosRestApi: the videos of one paper.
 */
public class VideoListData {
    /** 1 means success. */
    private Integer status;
    /** Message from the server. */
    private String msg;
    private List<VideoBean> info;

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

    public List<VideoBean> getInfo() {
        return info;
    }

    public void setInfo(List<VideoBean> info) {
        this.info = info;
    }
}
