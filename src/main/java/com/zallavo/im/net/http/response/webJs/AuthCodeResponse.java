/*
 * Response body that adds one code string, read from the code key, to BaseResponse.
 */
package com.zallavo.im.net.http.response.webJs;

import com.google.gson.annotations.SerializedName;
import com.zallavo.netbase.http.response.BaseResponse;

/**
 * @desc 获取webJs的code响应体
 */
public class AuthCodeResponse extends BaseResponse {
    @SerializedName("code")
    private String code;

    public String getCode() {
        return code;
    }
}
