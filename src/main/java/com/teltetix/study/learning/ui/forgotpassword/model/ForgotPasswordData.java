package com.teltetix.study.learning.ui.forgotpassword.model;

/**
 * Reply of forgotPasswordRestApi (staff_forgot_password, also used to resend the OTP).
 */
public class ForgotPasswordData {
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
