/*
 * Holds a status code, a message, a list of answered questions, a list of exam takers and one
 * summary of the attempt, each reached by a plain getter and setter. Only the answer row type is
 * Serializable, so of the three nested types only it can go into an Intent as a Serializable
 * extra. Marks, positions, counts and times are all kept as strings. Readers must parse them, and
 * "" has its own meaning in the marks and position fields.
 */
package com.teltetix.study.learning.ui.results.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of getOnlineExamResultRestApi and getOfflineResultDetailRestApi (offline_exams).
 */
public class OnlineResultDetailData {
    /** 1 means success. */
    private Integer status;
    /** Message from the server. */
    private String msg;
    /**
     * Null until set, so code that loops over the answers should check for null first.
     */
    private ArrayList<InfoBean> answers;
    /**
     * Null until set. The rows stay in the order they were given.
     */
    private ArrayList<ExamStudentsBean> students;
    /**
     * A single summary object, not a list. It is null until set.
     */
    private ExamInfoBean examInfo;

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

    public ArrayList<InfoBean> getAnswers() {
        return answers;
    }

    public void setAnswers(ArrayList<InfoBean> answers) {
        this.answers = answers;
    }

    public ArrayList<ExamStudentsBean> getStudents() {
        return students;
    }

    public void setStudents(ArrayList<ExamStudentsBean> students) {
        this.students = students;
    }

    public ExamInfoBean getExamInfo() {
        return examInfo;
    }

    public void setExamInfo(ExamInfoBean examInfo) {
        this.examInfo = examInfo;
    }

    /**
     * One answered question; the list goes to AnswerSheetActivity as a Serializable extra.
     */
    public static class InfoBean implements Serializable {
        /**
         * Serialization checks this id when it reads an object back. Because the id is fixed, a
         * field added later reads as null from older data instead of failing.
         */
        private static final long serialVersionUID = 1L;

        private String id;
        private String question;
        private String option_1;
        private String option_2;
        private String option_3;
        private String option_4;
        /**
         * The correct choice and the student's choice are both stored as given. No method here
         * compares them.
         */
        private String answer;
        private String myAnswer;
        /**
         * Kept as a string, so summing marks across answers needs parsing.
         */
        private String marks;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public String getOption_1() {
            return option_1;
        }

        public void setOption_1(String option_1) {
            this.option_1 = option_1;
        }

        public String getOption_2() {
            return option_2;
        }

        public void setOption_2(String option_2) {
            this.option_2 = option_2;
        }

        public String getOption_3() {
            return option_3;
        }

        public void setOption_3(String option_3) {
            this.option_3 = option_3;
        }

        public String getOption_4() {
            return option_4;
        }

        public void setOption_4(String option_4) {
            this.option_4 = option_4;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public String getMyAnswer() {
            return myAnswer;
        }

        public void setMyAnswer(String myAnswer) {
            this.myAnswer = myAnswer;
        }

        public String getMarks() {
            return marks;
        }

        public void setMarks(String marks) {
            this.marks = marks;
        }
    }

    /**
     * One student who took the exam, shown by ExamStudentsAdapter.
     */
    public static class ExamStudentsBean {
        /**
         * Not Serializable, unlike the answer rows, so it cannot be passed as a Serializable
         * extra.
         */
        private String name;
        private String image;
        /** "" means absent. */
        private String marks_obtained;
        private String total_marks;
        /** Rank; "" for an absent student. */
        private String position;
        /** 1 for the logged-in student's own row. */
        private int is_me;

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

        /**
         * An absent student's "" fails a number parse, so check for it before converting.
         */
        public String getMarks_obtained() {
            return marks_obtained;
        }

        public void setMarks_obtained(String marks_obtained) {
            this.marks_obtained = marks_obtained;
        }

        public String getTotal_marks() {
            return total_marks;
        }

        public void setTotal_marks(String total_marks) {
            this.total_marks = total_marks;
        }

        /**
         * The same rule holds here: "" cannot be parsed as a rank, so test for it before sorting
         * by number.
         */
        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        /**
         * The field is a primitive int, so a row without it reads 0, the same as any other
         * student's row.
         */
        public int getIs_me() {
            return is_me;
        }

        public void setIs_me(int is_me) {
            this.is_me = is_me;
        }
    }

    /**
     * Summary of one attempt. It has no id and no student fields.
     */
    public static class ExamInfoBean {
        private String subject_name;
        private String total_marks;
        private String total_questions;
        /** Minutes; callers call toFloat() on it. */
        private String spent_time;
        /** "" means absent. */
        private String marks_obtained;
        private String position;
        private String exam_duration;

        public String getSubject_name() {
            return subject_name;
        }

        public void setSubject_name(String subject_name) {
            this.subject_name = subject_name;
        }

        public String getTotal_marks() {
            return total_marks;
        }

        public void setTotal_marks(String total_marks) {
            this.total_marks = total_marks;
        }

        public String getTotal_questions() {
            return total_questions;
        }

        public void setTotal_questions(String total_questions) {
            this.total_questions = total_questions;
        }

        /**
         * Returned as stored. Parsing null or "" as a float throws, so a reader that converts this
         * value should guard first.
         */
        public String getSpent_time() {
            return spent_time;
        }

        public void setSpent_time(String spent_time) {
            this.spent_time = spent_time;
        }

        /**
         * Integer.parseInt("") throws NumberFormatException, so check for the absent case before
         * parsing.
         */
        public String getMarks_obtained() {
            return marks_obtained;
        }

        public void setMarks_obtained(String marks_obtained) {
            this.marks_obtained = marks_obtained;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getExam_duration() {
            return exam_duration;
        }

        public void setExam_duration(String exam_duration) {
            this.exam_duration = exam_duration;
        }
    }
}
