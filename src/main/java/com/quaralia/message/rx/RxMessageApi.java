/*
 * Pairs with RxMessageRequests, which builds the params JSON and calls these methods. Retrofit can
 * only create this interface when its service has an RxJava2 call adapter and a converter that can
 * produce BaseData<JsonObject>.
 */
package com.quaralia.message.rx;

import com.quaralia.core.rxjava.bean.BaseData;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Same endpoints as MessageApi, but each returns the Observable wrapper around BaseData<JsonObject>, so the
 * response is parsed into that shape rather than handed back as a raw body.
 */
public interface RxMessageApi {

    /**
     * Each call posts the form field params holding a JSON string to a path resolved against a
     * base URL that must end with a slash.
     */
    @FormUrlEncoded
    @POST("listfirstmessageeachtype_v7")
    Observable<BaseData<JsonObject>> listFirstMessageEachType(@Field("params") String params);

    @FormUrlEncoded
    @POST("listmessagebytype_v7")
    Observable<BaseData<JsonObject>> listMessagesByType(@Field("params") String params);

    @FormUrlEncoded
    @POST("setistop_v7")
    Observable<BaseData<JsonObject>> setIsTop(@Field("params") String params);

    @FormUrlEncoded
    @POST("setstatus_v7")
    Observable<BaseData<JsonObject>> setStatus(@Field("params") String params);

    /**
     * With Retrofit's RxJava adapter the returned Observable is cold: the POST is sent when it is
     * subscribed, and again for each further subscriber.
     */
    @FormUrlEncoded
    @POST("delmessage_v7")
    Observable<BaseData<JsonObject>> deleteMessages(@Field("params") String params);

    @FormUrlEncoded
    @POST("setisenable_v7")
    Observable<BaseData<JsonObject>> setIsEnable(@Field("params") String params);

    @FormUrlEncoded
    @POST("getisenable_v7")
    Observable<BaseData<JsonObject>> getIsEnable(@Field("params") String params);

    @FormUrlEncoded
    @POST("delmessagebytype_v7")
    Observable<BaseData<JsonObject>> deleteMessagesByType(@Field("params") String params);

    @FormUrlEncoded
    @POST("getstatus_v7")
    Observable<BaseData<JsonObject>> getStatus(@Field("params") String params);

    @FormUrlEncoded
    @POST("listallmessagetype_v7")
    Observable<BaseData<JsonObject>> listAllMessageTypes(@Field("params") String params);

    @FormUrlEncoded
    @POST("listallmessagebytype_v7")
    Observable<BaseData<JsonObject>> listAllMessagesByType(@Field("params") String params);

    @FormUrlEncoded
    @POST("updateallmessagebytype_v7")
    Observable<BaseData<JsonObject>> updateAllMessagesByType(@Field("params") String params);

    /**
     * Errors such as network failures or a body that cannot be converted arrive through onError
     * rather than as a thrown exception.
     */
    @FormUrlEncoded
    @POST("updateiosdevicenum_v7")
    Observable<BaseData<JsonObject>> updateIosDeviceNum(@Field("params") String params);
}
