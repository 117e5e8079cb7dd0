/*
 * Reports a screenshot to im/screenshot/upload. uploadScreenshot puts the three arguments into a
 * string map and turns it into a JSON body with the inherited toJsonBody. It then runs the call on
 * io, pipes it through BaseDataFunction and delivers on the main thread.
 */
package com.zallavo.im.net.http.api;

import com.zallavo.netbase.NetBaseInitializer;
import com.zallavo.netbase.http.BaseDataFunction;
import com.zallavo.netbase.http.response.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public class ScreenshotUploadApi extends JsonBodies {

    public static Observable<BaseResponse> uploadScreenshot(String fid, String imageName, long imgTime) {
        // Failures while building the body or the service are returned as an error emission rather
        // than thrown.
        try {
            Map<String, String> params = new HashMap<>();
            params.put("fid", fid);
            params.put("image_name", imageName);
            // The time is sent as a decimal string, not a number: an imgTime of 1234 becomes
            // "1234".
            params.put("image_time", String.valueOf(imgTime));

            RequestBody body = toJsonBody(params);
            return NetBaseInitializer.getInstance().getRetrofit().create(ScreenshotService.class).uploadScreenshot(body)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io()).flatMap(new BaseDataFunction())
                    .observeOn(AndroidSchedulers.mainThread());
        } catch (Throwable throwable) {
            return Observable.error(throwable);
        }

    }


    public interface ScreenshotService {
        @POST("im/screenshot/upload")
        @Headers("Content-Type: application/json")
        Observable<BaseResponse> uploadScreenshot(@Body RequestBody requestBody);
    }
}
