/*
 * Requests a CorpAdResponse by posting an empty JSON object to the corp ad endpoint, and passes
 * the reply through BaseDataFunction with subscription on the io scheduler.
 */
package com.zallavo.im.net.http.api;

import com.zallavo.im.net.http.response.advertising.CorpAdResponse;
import com.zallavo.netbase.NetBaseInitializer;
import com.zallavo.netbase.http.BaseDataFunction;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public class CorpAdApi {
    /**
     * The body is always the two characters {}. With no observeOn here, the result is not moved to
     * the main thread, so callers that touch views must switch threads themselves.
     */
    public static Observable<CorpAdResponse> fetchCorpAd() {
        try {
            JSONObject jsonObject = new JSONObject();
            RequestBody body = RequestBody.create(NetBaseInitializer.JSON, jsonObject.toString());

            return NetBaseInitializer.getInstance().getRetrofit()
					.create(CorpAdService.class)
					.postGetCorpAd(body)
					.subscribeOn(io.reactivex.schedulers.Schedulers.io())
					.flatMap(new BaseDataFunction<>());
        } catch (Throwable e) {
            return Observable.error(e);
        }
    }

    interface CorpAdService {
        String CORP_AD_URL = "corpconfig/getcorpad";

        @Headers("Content-Type: application/json")
        @POST(CORP_AD_URL)
        Observable<CorpAdResponse> postGetCorpAd(@Body RequestBody body);
    }
}
