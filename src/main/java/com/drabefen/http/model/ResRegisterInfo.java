/*
 * Registration reply holding a code, a message and an untyped item. It has getters and toString
 * but no setters or constructor, so nothing in this class fills its fields.
 */
package com.drabefen.http.model;

import java.io.Serializable;

// 注册信息

public class ResRegisterInfo implements Serializable {

    private int resCode;
    private String resMessage;
    private Object item;

    public int getResCode() {
        return resCode;
    }


    public String getResMessage() {
        return resMessage;
    }


    public Object getItem() {
        return item;
    }


    @Override
    public String toString() {
        return "ResRegisterInfo [resCode=" + resCode + ", resMessage="
                + resMessage + ", item=" + item + "]";
    }

}
