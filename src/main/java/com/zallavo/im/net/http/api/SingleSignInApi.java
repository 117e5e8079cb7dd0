/*
 * Two work-portal calls share WorkPortalService. getSingleSignIn asks v1/sso/sign_in for a single
 * sign-on result, and updateWorkPortalSort POSTs the visible and hidden app lists to
 * im/workportal/sort. Both run on io, pass through BaseDataFunction and deliver on the main
 * thread. They use different Retrofit instances, getApiRetrofit and getRetrofit, so each path
 * resolves against its own base URL.
 */
package com.zallavo.im.net.http.api;

import com.zallavo.im.net.http.response.workportal.SingleSignInResponse;
import com.zallavo.netbase.NetBaseInitializer;
import com.zallavo.netbase.http.BaseDataFunction;
import com.zallavo.netbase.http.response.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class SingleSignInApi {


    /**
     * 获取单点登录URL
     *
     * @param appid      appID
     */
    public static Observable<SingleSignInResponse> getSingleSignIn(long appid, String headAction) {
        try {
            // appid is sent as its decimal string and type is always "2". Retrofit omits a @Query
            // whose value is null, so a null headAction drops head_action from the URL.
            return NetBaseInitializer.getInstance().getApiRetrofit().create(WorkPortalService.class)
                    .getSingleSignIn(String.valueOf(appid), "2", headAction)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io()).flatMap(new BaseDataFunction())
                    .observeOn(AndroidSchedulers.mainThread());
        } catch (Throwable throwable) {
            return Observable.error(throwable);
        }

    }

    /**
     * 配置应用排序
     */
    public static Observable<BaseResponse> updateWorkPortalSort(List<String> visibleList, List<String> invisibleList) {
        // A JSONException, or any failure while creating the service, becomes an error emission
        // instead of a throw.
        try {
            JSONObject json = new JSONObject();
            // JSONArray keeps the list order, so card and hide hold their entries in the order the
            // caller passed them.
            json.put("card", new JSONArray(visibleList));//可见列表
            json.put("hide", new JSONArray(invisibleList));//隐藏列表

            RequestBody body = RequestBody.create(NetBaseInitializer.JSON, json.toString());

            return NetBaseInitializer.getInstance().getRetrofit().create(WorkPortalService.class).updateWorkPortalSort(body)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .flatMap(new BaseDataFunction())
                    .observeOn(AndroidSchedulers.mainThread());
        } catch (Throwable throwable) {
            return Observable.error(throwable);
        }

    }


    public interface WorkPortalService {
        @GET("v1/sso/sign_in")
        @Headers("Content-Type: application/json")
        Observable<SingleSignInResponse> getSingleSignIn(@Query("appid") String appid,
                                                                  @Query("type") String type,
                                                                  @Query("head_action") String headAction);

        @POST("im/workportal/sort")
        @Headers("Content-Type: application/json")
        Observable<BaseResponse> updateWorkPortalSort(@Body RequestBody requestBody);

    }
}
