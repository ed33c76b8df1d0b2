package com.teltetix.study.learning.ui.exams.model;

/**
 * Reply of addExamAnswerRestApi (submit_exam).
 */
public class SubmitExamData {
    /** 1 means success. */
    private Integer status;
    /** Message from the server. */
    private String msg;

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
}
