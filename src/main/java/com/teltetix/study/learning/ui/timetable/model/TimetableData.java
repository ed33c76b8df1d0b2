/*
 * Holds one timetable reply as plain data: an integer status, a server message and a list of
 * InfoBean rows, each carrying eleven text values such as times, ids and names. Both classes only
 * store and return what they are given. Nothing here parses times, turns ids into numbers or
 * checks that a row's fields agree. An InfoBean can be built empty and filled one field at a time,
 * or filled all at once through its eleven-argument constructor.
 */
package com.teltetix.study.learning.ui.timetable.model;

import java.util.ArrayList;

/**
 * Reply of getTimeTableRestApi (getTimetable), read by WebViewActivity and TimetableAdapter.
 */
public class TimetableData {
    /** 1 means success. */
    private Integer status;
    /** Message from the server. */
    private String msg;
    /**
     * No initializer and no constructor sets this, so it stays null until setInfo runs or a reader
     * fills it. A reply that carries no list therefore reaches callers as null, not as an empty
     * list.
     */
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

    /**
     * Returns the stored list itself, not a copy, so rows a caller adds or removes also change
     * this reply.
     */
    public ArrayList<InfoBean> getInfo() {
        return info;
    }

    /**
     * Keeps the caller's list by reference, so later changes the caller makes to that list show up
     * here.
     */
    public void setInfo(ArrayList<InfoBean> info) {
        this.info = info;
    }

    public static class InfoBean {
        /**
         * The field names use snake_case, and the accessors repeat it. A name-based JSON reader
         * such as Gson, with no annotations, matches keys against these names, so renaming a field
         * changes which key fills it.
         */
        private String id;
        /**
         * Every value, ids and times included, is held as a String. Any ordering by start_time is
         * therefore by text, not by clock time; for example "9:00" sorts after "10:00".
         */
        private String start_time;
        private String end_time;
        private String staff_id;
        private String paper_id;
        private String class_id;
        private String lecture_num;
        private String staff_name;
        private String paper_name;
        private String class_name;
        private String institute_id;

        /** Used by Gson. */
        public InfoBean() {
        }

        /**
         * All eleven values in this order. WebViewActivity builds its header row with it:
         * start_time "Time", lecture_num "Lecture", staff_name "Staff Name", paper_name "Paper",
         * class_name "Class".
         */
        public InfoBean(
                String id,
                String start_time,
                String end_time,
                String staff_id,
                String paper_id,
                String class_id,
                String lecture_num,
                String staff_name,
                String paper_name,
                String class_name,
                String institute_id) {
            // Each argument is stored as given, with no null check or trimming. Because all eleven
            // parameters are Strings, passing them in the wrong order compiles and silently swaps
            // fields.
            this.id = id;
            this.start_time = start_time;
            this.end_time = end_time;
            this.staff_id = staff_id;
            this.paper_id = paper_id;
            this.class_id = class_id;
            this.lecture_num = lecture_num;
            this.staff_name = staff_name;
            this.paper_name = paper_name;
            this.class_name = class_name;
            this.institute_id = institute_id;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getStaff_id() {
            return staff_id;
        }

        public void setStaff_id(String staff_id) {
            this.staff_id = staff_id;
        }

        public String getPaper_id() {
            return paper_id;
        }

        public void setPaper_id(String paper_id) {
            this.paper_id = paper_id;
        }

        public String getClass_id() {
            return class_id;
        }

        public void setClass_id(String class_id) {
            this.class_id = class_id;
        }

        public String getLecture_num() {
            return lecture_num;
        }

        public void setLecture_num(String lecture_num) {
            this.lecture_num = lecture_num;
        }

        public String getStaff_name() {
            return staff_name;
        }

        public void setStaff_name(String staff_name) {
            this.staff_name = staff_name;
        }

        public String getPaper_name() {
            return paper_name;
        }

        public void setPaper_name(String paper_name) {
            this.paper_name = paper_name;
        }

        public String getClass_name() {
            return class_name;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        public String getInstitute_id() {
            return institute_id;
        }

        public void setInstitute_id(String institute_id) {
            this.institute_id = institute_id;
        }
    }
}
