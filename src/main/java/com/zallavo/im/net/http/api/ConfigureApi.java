/*
 * Posts the access token, uid and cid to the user configure endpoint and emits the
 * ConfigureResponse after it passes through BaseDataFunction.
 */
package com.zallavo.im.net.http.api;

import com.google.gson.JsonObject;
import com.zallavo.im.net.http.response.ConfigureResponse;
import com.zallavo.netbase.NetBaseInitializer;
import com.zallavo.netbase.http.BaseDataFunction;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public class ConfigureApi {
    /**
     * uid and cid go out as JSON numbers and the token as a string. subscribeOn still governs the
     * whole chain even though it sits after flatMap, because subscribeOn acts on subscription
     * wherever it is placed. No observeOn is applied, so results do not arrive on the main thread
     * and UI callers need their own.
     */
    public static Observable<ConfigureResponse> fetchConfigure(String token, long uid, long cid) {
        RequestBody body = null;
        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("access_token", token);
            jsonObject.addProperty("uid", uid);
            jsonObject.addProperty("cid", cid);

            body = RequestBody.create(NetBaseInitializer.JSON, jsonObject.toString());
        } catch (Throwable e) {
            Observable.error(e);
        }
        return NetBaseInitializer.getInstance().getRetrofit()
                .create(ConfigureService.class)
                .postConfigure(body)
                .flatMap(new BaseDataFunction<>())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    interface ConfigureService {
        String CONFIGURE_URL = "im/user/configure";

        //查询个人配置
        @Headers("Content-Type: application/json")
        @POST(CONFIGURE_URL)
        Observable<ConfigureResponse> postConfigure(@Body RequestBody body);
    }
}
