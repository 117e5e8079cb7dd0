/*
 * Wraps two v1 jsapi GET endpoints: one fetches an auth code and one checks a JS API signature.
 * Both methods create AuthService2 from the getApiRetrofit instance, subscribe on the io scheduler
 * and pipe each response through BaseDataFunction.
 */
package com.zallavo.im.net.http.api;

import com.zallavo.im.net.http.response.webJs.AuthCodeResponse;
import com.zallavo.netbase.NetBaseInitializer;
import com.zallavo.netbase.http.BaseDataFunction;
import com.zallavo.netbase.http.response.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public class AuthApi2 {

    /**
     * Uses the v1 Retrofit instance; results stay on the io scheduler thread, with no observeOn.
     */
    public static Observable<AuthCodeResponse> getAuthCode() {
        // Unlike checkJsApiSign, this has no try/catch, so an exception while creating the service
        // reaches the caller as a throw, not as an error emission.
        return NetBaseInitializer.getInstance().getApiRetrofit().create(AuthService2.class).getAuthCode()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).flatMap(new BaseDataFunction());
    }

    public static Observable<BaseResponse> checkJsApiSign(long appid, String url, String sign, String nonceStr, long timestamp) {
        try {
            return NetBaseInitializer.getInstance().getApiRetrofit().create(AuthService2.class).checkJsApiSign(appid, url, sign, nonceStr, timestamp)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io()).flatMap(new BaseDataFunction());
        } catch (Throwable throwable) {
            return Observable.error(throwable);
        }

    }



    interface AuthService2 {


        /**
         * All five arguments go out as query parameters, the Java timestamp becomes the timeStamp
         * parameter, and no request body is sent.
         */
        @GET("v1/jsapi/check_sign")
        @Headers("Content-Type: application/json")
        Observable<BaseResponse> checkJsApiSign(@Query("appid") long appid, @Query("url") String url,
                                                         @Query("sign") String sign, @Query("nonceStr")
                                                                 String nonceStr, @Query("timeStamp") long timestamp);

        @GET("v1/jsapi/auth_code")
        @Headers("Content-Type: application/json")
        Observable<AuthCodeResponse> getAuthCode();

    }
}
