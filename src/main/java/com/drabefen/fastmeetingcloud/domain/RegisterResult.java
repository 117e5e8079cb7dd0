/*
 * Registration answer, read through getters.
 */
package com.drabefen.fastmeetingcloud.domain;

/**
 * The meeting server's answer to a self-registration: resCode 1 on success, with the trial
 * product granted; -999 with the reason in errorInfo otherwise.
 */
public class RegisterResult {
    private int resCode;
    private String resMessage;
    private String productName;
    /**
     * Trial days and points default to 0 when the answer omits them, for example on failure.
     */
    private int tryDays;
    private int tryPoint;
    private ErrorInfo errorInfo;

    public int getResCode() {
        return resCode;
    }

    public String getResMessage() {
        return resMessage;
    }

    public String getProductName() {
        return productName;
    }

    public int getTryDays() {
        return tryDays;
    }

    public int getTryPoint() {
        return tryPoint;
    }

    public ErrorInfo getErrorInfo() {
        return errorInfo;
    }

    /**
     * Carries only the verification-code message; any other error key in the answer is not mapped.
     */
    public static class ErrorInfo {
        private String verifyCodeMsg;

        public String getVerifyCodeMsg() {
            return verifyCodeMsg;
        }
    }
}
