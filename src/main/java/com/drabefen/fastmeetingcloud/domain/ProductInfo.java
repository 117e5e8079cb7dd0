/*
 * Parsed product reminder kept in GlobalData.
 */
package com.drabefen.fastmeetingcloud.domain;

/**
 * The meeting server's reminder about cloud products that expire soon or have expired.
 */
public class ProductInfo {
    private int resCode;
    private String resMessage;
    /**
     * Null if the answer carries no reminder.
     */
    private String remindInfo;

    public int getResCode() {
        return resCode;
    }

    public String getResMessage() {
        return resMessage;
    }

    public String getRemindInfo() {
        return remindInfo;
    }
}
