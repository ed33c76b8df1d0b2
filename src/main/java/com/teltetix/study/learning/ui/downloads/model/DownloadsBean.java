/*
 * Serializable holder for a download entry: an id, an int image value and a title, with plain
 * getters and setters. The no-arg constructor leaves both ints at 0 and the title null.
 */
package com.teltetix.study.learning.ui.downloads.model;

import java.io.Serializable;

public class DownloadsBean implements Serializable {
    int intId, intImage;
    String strTitle;

    public DownloadsBean() {

    }

    public DownloadsBean(int intId, int intImage, String strTitle) {
        this.intId = intId;
        this.intImage = intImage;
        this.strTitle = strTitle;
    }

    public int getIntId() {
        return intId;
    }

    public void setIntId(int intId) {
        this.intId = intId;
    }

    public int getIntImage() {
        return intImage;
    }

    public void setIntImage(int intImage) {
        this.intImage = intImage;
    }

    public String getStrTitle() {
        return strTitle;
    }

    public void setStrTitle(String strTitle) {
        this.strTitle = strTitle;
    }
}
