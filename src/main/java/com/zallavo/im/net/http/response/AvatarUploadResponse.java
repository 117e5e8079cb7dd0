/*
 * Holds the result of the avatar change call: Gson fills fid and url from the response keys of the
 * same names, on top of whatever BaseResponse parses.
 */
package com.zallavo.im.net.http.response;

import com.google.gson.annotations.SerializedName;
import com.zallavo.netbase.http.response.BaseResponse;

/**
 * 修改头像接口返回数据
 */
public class AvatarUploadResponse extends BaseResponse {

    @SerializedName("fid")
    private String fid;
    @SerializedName("url")
    private String url;


    public String getFid() {
        return fid;
    }

    /**
     * Returns this so that setFid and setUrl calls can be chained.
     */
    public AvatarUploadResponse setFid(String fid) {
        this.fid = fid;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public AvatarUploadResponse setUrl(String url) {
        this.url = url;
        return this;
    }

    @Override
    public String toString() {
        return "AvatarUploadResponse{" +
                super.toString() +
                "fid='" + fid + '\'' +
                '}';
    }
}
