/*
 * One entry of the CalloutList in CallOutResponse: Gson fills callOutType, tel and toUserId from
 * the CalloutType, Tel and ToUserId keys, and leaves 0 or null for any missing key.
 */
package com.drabefen.onlinecall.a;

import com.google.gson.annotations.SerializedName;

public class CallOutItem {
    @SerializedName("CalloutType")
    private int callOutType;

    @SerializedName("Tel")
    private String tel;

    @SerializedName("ToUserId")
    private int toUserId;

    public int getCallOutType() {
        return callOutType;
    }

    public void setCallOutType(int callOutType) {
        this.callOutType = callOutType;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public int getToUserId() {
        return toUserId;
    }

    public void setToUserId(int toUserId) {
        this.toUserId = toUserId;
    }
}
