/*
 * Holds the parsed detail of one attempted exam: a status and message, a list of exam headers and
 * a list of per-question results. Each question row sets the student's answer beside the right
 * answer, with a text flag for whether it was right. Nothing is computed here; marks, dates and
 * durations stay as the text the reply carried.
 */
package com.teltetix.study.learning.ui.exams.model;

import java.util.List;

/**
 * Reply of getUserExamDetailRestApi (exam_details), read by ViewAnswerDetails and
 * ExamDetailActivity.
 */
public class GetExamDetailsData {
    /** 1 means success. */
    private Integer status;
    /** Message from the server. */
    private String msg;
    /**
     * Stays null when absent and may be empty, so reading an entry needs a check for both; the
     * getter returns this same list.
     */
    private List<InfoBean> info;
    /**
     * One row per question; like info, it stays null when the reply leaves it out.
     */
    private List<DetailsBean> details;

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

    public List<DetailsBean> getDetails() {
        return details;
    }

    public void setDetails(List<DetailsBean> details) {
        this.details = details;
    }

    public static class InfoBean {
        private String title;
        private String description;
        /**
         * Dates, durations and marks are all text, so any arithmetic or comparison on them first
         * needs a parse, which can fail on blank or non-numeric values.
         */
        private String exam_date;
        private String exam_duration;
        private String total_marks;
        private String passing_marks;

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

        public String getExam_date() {
            return exam_date;
        }

        public void setExam_date(String exam_date) {
            this.exam_date = exam_date;
        }

        public String getExam_duration() {
            return exam_duration;
        }

        public void setExam_duration(String exam_duration) {
            this.exam_duration = exam_duration;
        }

        public String getTotal_marks() {
            return total_marks;
        }

        public void setTotal_marks(String total_marks) {
            this.total_marks = total_marks;
        }

        public String getPassing_marks() {
            return passing_marks;
        }

        public void setPassing_marks(String passing_marks) {
            this.passing_marks = passing_marks;
        }
    }

    public static class DetailsBean {
        private String question;
        private String answer;
        private String right_answer;
        /** "0" means wrong. */
        private String is_right_answer;

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public String getRight_answer() {
            return right_answer;
        }

        public void setRight_answer(String right_answer) {
            this.right_answer = right_answer;
        }

        /**
         * The flag is a String, so a check against "0" must use string equality; a null flag
         * equals neither "0" nor any other value.
         */
        public String getIs_right_answer() {
            return is_right_answer;
        }

        public void setIs_right_answer(String is_right_answer) {
            this.is_right_answer = is_right_answer;
        }
    }
}
