/*
 * Gson-mapped response carrying a count together with the app name and app id it belongs to; the
 * accessor names keep the JSON keys' underscores.
 */
package com.zallavo.im.net.http.response;

import com.google.gson.annotations.SerializedName;
import com.zallavo.netbase.http.response.BaseResponse;

public class ReceiverNoAnswerCountResponse extends BaseResponse {


    @SerializedName("app_name")
    private String app_name;

    @SerializedName("app_id")
    private long app_id;

    @SerializedName("count")
    private int count;


    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }


    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public long getApp_id() {
        return app_id;
    }

    public void setApp_id(long app_id) {
        this.app_id = app_id;
    }
}
