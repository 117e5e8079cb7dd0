/*
 * Declares the raw Retrofit endpoints of the message service; each call posts a form-encoded body
 * whose single field params carries a JSON string, and hands back the unparsed ResponseBody for
 * the caller to read.
 */
package com.quaralia.message.request;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Paths are relative, so Retrofit resolves them against the base URL, which must end with a slash.
 */
public interface MessageApi {
    @FormUrlEncoded
    @POST("listfirstmessageeachtype_v7")
    Call<ResponseBody> listFirstMessageEachType(@Field("params") String params);

    @FormUrlEncoded
    @POST("listmessagebytype_v7")
    Call<ResponseBody> listMessagesByType(@Field("params") String params);

    @FormUrlEncoded
    @POST("setistop_v7")
    Call<ResponseBody> setIsTop(@Field("params") String params);

    @FormUrlEncoded
    @POST("setstatus_v7")
    Call<ResponseBody> setStatus(@Field("params") String params);

    /**
     * Deletes by an explicit list of message ids, whereas deleteMessagesByType removes by type id.
     */
    @FormUrlEncoded
    @POST("delmessage_v7")
    Call<ResponseBody> deleteMessages(@Field("params") String params);

    @FormUrlEncoded
    @POST("setisenable_v7")
    Call<ResponseBody> setIsEnable(@Field("params") String params);

    @FormUrlEncoded
    @POST("getisenable_v7")
    Call<ResponseBody> getIsEnable(@Field("params") String params);

    @FormUrlEncoded
    @POST("delmessagebytype_v7")
    Call<ResponseBody> deleteMessagesByType(@Field("params") String params);

    @FormUrlEncoded
    @POST("getstatus_v7")
    Call<ResponseBody> getStatus(@Field("params") String params);

    @FormUrlEncoded
    @POST("listallmessagetype_v7")
    Call<ResponseBody> listAllMessageTypes(@Field("params") String params);

    @FormUrlEncoded
    @POST("listallmessagebytype_v7")
    Call<ResponseBody> listAllMessagesByType(@Field("params") String params);

    @FormUrlEncoded
    @POST("updateallmessagebytype_v7")
    Call<ResponseBody> updateAllMessagesByType(@Field("params") String params);

    /**
     * Like every endpoint here, this only defines the request; nothing is sent until the returned
     * Call is executed or enqueued.
     */
    @FormUrlEncoded
    @POST("updateiosdevicenum_v7")
    Call<ResponseBody> updateIosDeviceNum(@Field("params") String params);
}
