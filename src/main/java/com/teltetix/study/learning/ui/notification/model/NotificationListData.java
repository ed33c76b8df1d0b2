/*
 * Holds a status code, a message and a list of notification rows, each read and written through
 * plain getters and setters that do no checks. The setters store the reference they are given, so
 * a list passed to setInfo is shared, not copied. The nested row type writes its five strings into
 * a Parcel in a fixed order and reads them back in that same order. When a field is added or
 * moved, writeToParcel and the Parcel constructor must change together.
 */
package com.teltetix.study.learning.ui.notification.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Reply of getNotificationsRestApi (get_notification_list). The rows go to NotificationDetails as
 * a Parcelable ArrayList extra.
 */
public class NotificationListData {
    /** 1 means success. */
    private Integer status;
    /** Message from the server. */
    private String msg;
    /**
     * Null until set. getInfo returns this same list, so a caller that changes it changes this
     * object.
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
     * Every field is a String, and Parcel.writeString and readString carry null as well as text. A
     * null title therefore comes back as null after a round trip.
     */
    public static class InfoBean implements Parcelable {
        private String title;
        private String description;
        private String send_date;
        /** URL or ""; must not be null. */
        private String image;
        /** URL or ""; must not be null. */
        private String action;

        /** Used by Gson. */
        public InfoBean() {
        }

        /**
         * Reads in exactly the order writeToParcel writes: title, description, send_date, image,
         * action. All five are strings, so swapping two reads would still compile but would put
         * one field's text into another.
         */
        protected InfoBean(Parcel in) {
            title = in.readString();
            description = in.readString();
            send_date = in.readString();
            image = in.readString();
            action = in.readString();
        }

        /**
         * Android finds this field by its name when it rebuilds rows from a Parcel, so it must
         * stay public, static, final and named CREATOR.
         */
        public static final Creator<InfoBean> CREATOR = new Creator<InfoBean>() {
            @Override
            public InfoBean createFromParcel(Parcel in) {
                return new InfoBean(in);
            }

            @Override
            public InfoBean[] newArray(int size) {
                return new InfoBean[size];
            }
        };

        /**
         * Returns 0 because no field holds a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * This order is the layout that the Parcel constructor reads. The flags are not used,
         * since every field is a plain string.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(description);
            dest.writeString(send_date);
            dest.writeString(image);
            dest.writeString(action);
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getSend_date() {
            return send_date;
        }

        public void setSend_date(String send_date) {
            this.send_date = send_date;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }
    }
}
