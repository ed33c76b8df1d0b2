/*
 * Holds the parsed questions of one exam and doubles as the phone-side record of each attempt.
 * Every row mixes fields filled from the reply, such as the question text, four options, image,
 * type and marks, with fields the phone writes while the student works: the answer and the plate
 * state. Because rows are Serializable, that state travels with them when the list is handed to
 * another screen.
 */
package com.teltetix.study.learning.ui.exams.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of getExamQuestionsRestApi (questions_list). Each question travels in a Serializable
 * ArrayList to ExamQuestionFragment.
 */
public class GetQuestionsListData {
    /** 1 means success. */
    private Integer status;
    /** Message from the server. */
    private String msg;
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
         * Kept fixed so rows written into a Bundle read back with the same class; any new field
         * must also be Serializable.
         */
        private static final long serialVersionUID = 1L;

        private String id;
        private String question;
        private String option_1;
        private String option_2;
        private String option_3;
        private String option_4;
        /** "" for none; must not be null. */
        private String image;
        /** "0" is multiple choice, anything else a typed answer. */
        private String type;
        /** The student's answer, filled in on the phone. */
        private String myAnswer;
        /** Plate state on the phone: 0 not visited, 1 answered, 2 visited without answer. */
        private int status;
        private String answer;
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

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        /**
         * Compared as text, so the multiple-choice check is string equality with "0"; a null type
         * falls into the typed-answer case.
         */
        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Null until the phone stores an answer, unless the reply already carried one.
         */
        public String getMyAnswer() {
            return myAnswer;
        }

        public void setMyAnswer(String myAnswer) {
            this.myAnswer = myAnswer;
        }

        /**
         * This int status is per question and separate from the reply's Integer status; it starts
         * at 0, not visited, when the reply omits it.
         */
        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * answer and marks arrive as text, so marks needs parsing before it can be summed.
         */
        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public String getMarks() {
            return marks;
        }

        public void setMarks(String marks) {
            this.marks = marks;
        }
    }
}
