/*
 * Declares the Retrofit endpoints that AppRequests calls, with paths relative to the base URL each
 * service is built on. Form-encoded methods send one field, params, holding a JSON string, and all
 * return RxJava Observables wrapping BaseData.
 */
package com.quaralia.app.api;

import com.quaralia.app.bean.UpdateBean;
import com.quaralia.core.rxjava.bean.BaseData;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * @说明 应用相关接口
 */

public interface AppService {
    @FormUrlEncoded
    @POST("checkuser")
    Observable<BaseData<JsonObject>> checkUser(@Field("params") String params);

    @FormUrlEncoded
    @POST("feedback")
    Observable<BaseData<JsonObject>> sendFeedback(@Field("params") String params);

    @FormUrlEncoded
    @POST("checkmobileversion")
    Observable<BaseData<JsonObject>> checkMobileVersion(@Field("params") String params);

    @FormUrlEncoded
    @POST("getmodulelist")
    Observable<BaseData<JsonObject>> getModuleList(@Field("params") String params);

    @FormUrlEncoded
    @POST("getappparams")
    Observable<BaseData<JsonObject>> getAppParams(@Field("params") String params);

    /**
     * Only the update check maps its payload to UpdateBean; the other calls keep a raw JsonObject.
     */
    @FormUrlEncoded
    @POST("checksoftwareupdate")
    Observable<BaseData<UpdateBean>> checkSoftwareUpdate(@Field("params") String params);

    @FormUrlEncoded
    @POST("addreliabledevice")
    Observable<BaseData<JsonObject>> addReliableDevice(@Field("params") String params);

    /**
     * uploadErrorLog is multipart instead: params is a body part, and the file part carries its
     * own form name.
     */
    @Multipart
    @POST("uploaderrorlog")
    Observable<BaseData<JsonObject>> uploadErrorLog(@Part("params") RequestBody params, @Part MultipartBody.Part file);
}
