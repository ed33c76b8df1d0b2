/*
 * Holds a status code, a message, a boolean flag and a list of report rows, all set and read
 * through getters and setters that do no checks. Each row keeps every value as a string, marks and
 * rank included. Because of this, a row of column labels and a row of exam data can share one
 * type. Anything that compares or adds up marks must parse the strings first.
 */
package com.teltetix.study.learning.ui.results.model;

import java.util.ArrayList;

/**
 * Reply of getExamReportRestApi, read by ProgressFragment, OfflineProgressFragment and
 * ExamReportAdapter.
 */
public class ExamReportData {
    /** 1 means success. */
    private Integer status;
    /** Message from the server. */
    private String msg;
    /** true: the first column is "Subject", false: "Paper". */
    private boolean subject;
    /**
     * Null until set. getInfo returns this same ArrayList, so rows that a caller inserts or
     * removes show up in this object.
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
     * Named getSubject rather than isSubject. Because the field is a primitive boolean, it reads
     * false when never set.
     */
    public boolean getSubject() {
        return subject;
    }

    public void setSubject(boolean subject) {
        this.subject = subject;
    }

    public ArrayList<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<InfoBean> info) {
        this.info = info;
    }

    /**
     * One report row. Marks, rank and date are strings, so "45" and "9" sort as text unless they
     * are parsed first.
     */
    public static class InfoBean {
        private String id;
        private String name;
        private String exam_date;
        private String total_marks;
        private String marks_obtained;
        private String rank;

        /** Used by Gson. */
        public InfoBean() {
        }

        /**
         * Used for the header row: ("", "Subject" or "Paper", "Date", "Max. Marks", "Marks",
         * "Rank").
         */
        public InfoBean(
                String id,
                String name,
                String exam_date,
                String total_marks,
                String marks_obtained,
                String rank) {
            // Stores the arguments in the order they are declared. Swapping two arguments at a
            // call site still compiles, because all six are strings, but it puts a value under the
            // wrong column; for example, "Date" passed third lands in total_marks.
            this.id = id;
            this.name = name;
            this.exam_date = exam_date;
            this.total_marks = total_marks;
            this.marks_obtained = marks_obtained;
            this.rank = rank;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getExam_date() {
            return exam_date;
        }

        public void setExam_date(String exam_date) {
            this.exam_date = exam_date;
        }

        public String getTotal_marks() {
            return total_marks;
        }

        public void setTotal_marks(String total_marks) {
            this.total_marks = total_marks;
        }

        public String getMarks_obtained() {
            return marks_obtained;
        }

        public void setMarks_obtained(String marks_obtained) {
            this.marks_obtained = marks_obtained;
        }

        public String getRank() {
            return rank;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }
    }
}
