/*
 * Fetches the app list from the im/session/applist endpoint as a JSON POST. getAppList builds the
 * body with the inherited toJsonBody and creates the Retrofit service. It runs the call on the io
 * scheduler, passes each response through BaseDataFunction and delivers results on the Android
 * main thread.
 */
package com.zallavo.im.net.http.api;

import com.zallavo.im.net.http.response.imsessionapp.AppListResponse;
import com.zallavo.netbase.NetBaseInitializer;
import com.zallavo.netbase.http.BaseDataFunction;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public class AppListApi extends JsonBodies {

    public static Observable<AppListResponse> getAppList() {
        // Any exception while building the body or creating the service is turned into an error
        // emission, so callers see it in onError rather than as a throw.
        try {
            RequestBody body = toJsonBody(null);

            return NetBaseInitializer.getInstance().getRetrofit().create(AppListService.class).postAppList(body)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io()).flatMap(new BaseDataFunction()).observeOn(AndroidSchedulers.mainThread());
        } catch (Throwable throwable) {
            return Observable.error(throwable);
        }

    }


    public interface AppListService {
        @POST("im/session/applist")
        @Headers("Content-Type: application/json")
        Observable<AppListResponse> postAppList(@Body RequestBody requestBody);
    }
}
