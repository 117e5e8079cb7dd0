/*
 * Builds a Retrofit client for the IM server on each call and returns the create-temporary-group
 * request as an Observable that does the HTTP work off the main thread and reports back on it.
 */
package com.quaralia.ccim.api;

import com.google.gson.JsonObject;
import com.quaralia.core.net.TokenHolder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The IM server's temporary-group call (at the configured ccim_baseurl): creates a group of the
 * given members. The reply has "status" {code, text} (code 1 is success) and "custom" {groupid}.
 */
public class ImGroupService {

    interface Api {
        @FormUrlEncoded
        @POST("createtempgroup")
        Observable<JsonObject> createTempGroup(@Field("groupname") String groupName,
                                               @Field("sequenceids") String sequenceIds);
    }

    public static Observable<JsonObject> createTempGroup(String baseUrl, String groupName, String sequenceIds) {
        // Retrofit needs a base URL that ends in "/", so one is added when missing; "host/im" and
        // "host/im/" give the same service.
        Api api = TokenHolder.createService(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/", Api.class);
        return api.createTempGroup(groupName, sequenceIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
