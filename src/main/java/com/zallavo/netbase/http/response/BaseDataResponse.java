/*
 * Gson fills data with the type the Retrofit call declares for T; data stays null when the answer
 * lacks it.
 */
package com.zallavo.netbase.http.response;

import com.google.gson.annotations.SerializedName;

/**
 * An answer whose payload stands under "data".
 */
public class BaseDataResponse<T> extends BaseResponse {
    @SerializedName("data")
    private T data;

    public T getData() {
        return data;
    }
}
