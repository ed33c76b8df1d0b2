package com.teltetix.study.learning.ui.notification.model;

import java.io.Serializable;

/**
 * One video (YouTube URL). Used by the video screens; passed as the Serializable "data" extra and
 * as Gson JSON in "mList".
 */
public class VideoBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String title;
    private String video;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
