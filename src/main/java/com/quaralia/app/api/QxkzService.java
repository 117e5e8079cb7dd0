/*
 * Declares the single form post, getqxkz, carrying a JSON string in the params field.
 */
package com.quaralia.app.api;

import com.quaralia.core.rxjava.bean.BaseData;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface QxkzService {
    @FormUrlEncoded
    @POST("getqxkz")
    Observable<BaseData<JsonObject>> getQxkz(@Field("params") String params);
}
