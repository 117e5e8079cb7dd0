/*
 * Serializable holder for the common envelope of a server reply: a numeric result code, a message,
 * error text, a total count for paged queries and the payload kept as raw text. It has only plain
 * getters, setters and a toString for logging, with no checks on any value.
 */
package com.drabefen.http.model;

import java.io.Serializable;

public class BaseResponse implements Serializable {

    /**
     * BaseHttpNet.handleResult reads this: 1 passes only result on, 0 passes the whole reply text,
     * and any other value is reported as an error with resMessage.
     */
    private int resCode;// 结果编号
    private int totalCount; // 总数（分页查询，表示总记录数）
    private String resMessage; // 结果提示信息
    private String errorInfo; // 错误信息
    /**
     * Filled with the string form of whatever JSON key the parser does not recognise, so it may
     * hold an object, an array or plain text.
     */
    private String result; // 查询结果

    public int getResCode() {
        return resCode;
    }

    public void setResCode(int resCode) {
        this.resCode = resCode;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public String getResMessage() {
        return resMessage;
    }

    public void setResMessage(String resMessage) {
        this.resMessage = resMessage;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "OnlineBaseResponse [resCode=" + resCode + ", totalCount="
                + totalCount + ", resMessage=" + resMessage + ", errorInfo="
                + errorInfo + ", result=" + result + "]";
    }

}
