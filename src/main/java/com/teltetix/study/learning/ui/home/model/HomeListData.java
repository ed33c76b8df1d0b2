/*
 * Holds the parsed home-screen reply: a status and message, a birthday text, and three sections
 * (announcements, banners and subjects), each paired with its own integer flag. Each section is a
 * plain list of small rows; subjects carry an id, name, image, modified date, completed and total
 * topic counts as text, and a percentage. Nothing is derived here; the flags and lists are stored
 * side by side and never checked against each other.
 */
package com.teltetix.study.learning.ui.home.model;

import java.util.List;

/**
 * Reply of getHomeDataRestApi (staff_home_list), read by HomeFragment. SubjectsBean also travels
 * as Gson JSON to SyllabusActivity.
 */
public class HomeListData {
    /** 1 means success. */
    private Integer status;
    /** Message from the server. */
    private String msg;
    /** Always a string; "" means no wish. */
    private String birthday_wish;
    /**
     * A primitive int, so a reply without this flag reads as 0; the list below is a separate field
     * and may be null whatever the flag says.
     */
    private int isAnnouncements;
    private List<AnnouncementsBean> announcements;
    private int isBanners;
    private List<BannersBean> banners;
    /**
     * Boxed Integer, unlike the two int flags, so a missing isSubjects stays null instead of 0,
     * and unboxing it, as in a comparison with an int, throws NullPointerException.
     */
    private Integer isSubjects;
    private List<SubjectsBean> subjects;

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

    public String getBirthday_wish() {
        return birthday_wish;
    }

    public void setBirthday_wish(String birthday_wish) {
        this.birthday_wish = birthday_wish;
    }

    public int getIsAnnouncements() {
        return isAnnouncements;
    }

    public void setIsAnnouncements(int isAnnouncements) {
        this.isAnnouncements = isAnnouncements;
    }

    public List<AnnouncementsBean> getAnnouncements() {
        return announcements;
    }

    public void setAnnouncements(List<AnnouncementsBean> announcements) {
        this.announcements = announcements;
    }

    public int getIsBanners() {
        return isBanners;
    }

    public void setIsBanners(int isBanners) {
        this.isBanners = isBanners;
    }

    public List<BannersBean> getBanners() {
        return banners;
    }

    public void setBanners(List<BannersBean> banners) {
        this.banners = banners;
    }

    public Integer getIsSubjects() {
        return isSubjects;
    }

    public void setIsSubjects(Integer isSubjects) {
        this.isSubjects = isSubjects;
    }

    public List<SubjectsBean> getSubjects() {
        return subjects;
    }

    public void setSubjects(List<SubjectsBean> subjects) {
        this.subjects = subjects;
    }

    public static class AnnouncementsBean {
        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public static class BannersBean {
        private String image;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }

    /**
     * Gson writes and reads every non-transient field by its name, so renaming a field here
     * changes the JSON key used in the hand-off; both ends share this class, so they stay in step.
     */
    public static class SubjectsBean {
        private String subject_id;
        private String name;
        private String image;
        private String modified_date;
        /** Integer text; callers call toInt() on it. */
        private String completed;
        /** Integer text; callers call toInt() on it. */
        private String total_topic;
        private int perc;

        public String getSubject_id() {
            return subject_id;
        }

        public void setSubject_id(String subject_id) {
            this.subject_id = subject_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getModified_date() {
            return modified_date;
        }

        public void setModified_date(String modified_date) {
            this.modified_date = modified_date;
        }

        /**
         * Holds text such as "3"; with total_topic "10", toInt() gives 3 and 10, while blank text
         * makes toInt() throw NumberFormatException.
         */
        public String getCompleted() {
            return completed;
        }

        public void setCompleted(String completed) {
            this.completed = completed;
        }

        public String getTotal_topic() {
            return total_topic;
        }

        public void setTotal_topic(String total_topic) {
            this.total_topic = total_topic;
        }

        /**
         * Whole-number percentage, 0 when absent; it is stored as received, not computed from
         * completed and total_topic.
         */
        public int getPerc() {
            return perc;
        }

        public void setPerc(int perc) {
            this.perc = perc;
        }
    }
}
