/*
 * Sends conference requests straight to the server over HTTP, using the shared Retrofit instance
 * from NetBaseInitializer. Each public method builds a JSON body, or a query parameter for ping,
 * and creates a HttpConferenceApi proxy. It then passes the reply through BaseDataFunction and
 * subscribes on the io scheduler. Any exception thrown while building the request is returned as
 * Observable.error, so the failure reaches the subscriber's onError instead of being thrown at the
 * caller. The instance is created eagerly and holds no state.
 */
package com.raldetra.net.remote;

import com.raldetra.common.ConferenceConst;
import com.raldetra.model.ConferenceHelper;
import com.raldetra.model.UserStatuUpdateInfo;
import com.raldetra.net.ConferenceService2;
import com.raldetra.net.response.ConferenceResponse;
import com.raldetra.net.response.PingResponse;
import com.raldetra.net.response.TokenResponse;
import com.zallavo.libs.utils.GsonHolder;
import com.zallavo.netbase.NetBaseInitializer;
import com.zallavo.netbase.http.BaseDataFunction;
import com.zallavo.netbase.http.response.BaseResponse;
import com.zallavo.sdk.wrapper.msg.model.KKIdUser;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class HttpConferenceService implements ConferenceService2 {
    /**
     * Created when the class loads and never reassigned, so getInstance does not return null.
     */
    private static HttpConferenceService instance = new HttpConferenceService();

    public static HttpConferenceService getInstance() {
        return instance;
    }

    @Override
    public Observable<PingResponse> ping(String room_id) {
        // Nothing is sent until subscription, because the Retrofit observable is cold; subscribeOn
        // moves the network call to the io scheduler.
        try {
            return NetBaseInitializer.getInstance().getRetrofit().create(HttpConferenceApi.class).ping(room_id)
                    .flatMap(new BaseDataFunction<PingResponse>())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io());
        } catch (Throwable e) {
            return Observable.error(e);
        }
    }

    @Override
    public Observable<BaseResponse> performAction(UserStatuUpdateInfo info) {
        try {

            // The body is whatever info.toJson() produces, sent as-is with the
            // NetBaseInitializer.JSON media type.
            RequestBody body = RequestBody.create(NetBaseInitializer.JSON, info.toJson().toString());
            return NetBaseInitializer.getInstance().getRetrofit().create(HttpConferenceApi.class).performAction(body)
                    .flatMap(new BaseDataFunction<BaseResponse>())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io());
        } catch (Throwable e) {
            return Observable.error(e);
        }
    }

    @Override
    public Observable<ConferenceResponse> createConference(boolean video, long group_id, List<KKIdUser> users, boolean force) {
        try {
            JSONObject param = new JSONObject();
            // Every field is sent as a string except users. media is the state code for the video
            // flag, and group_id is its decimal form, e.g. 42 becomes "42".
            param.put("media", "" + ConferenceConst.booleanToStateCode(video));
            param.put("group_id", String.valueOf(group_id));
            // force goes through booleanToFlagAlt, not the state code used for media.
            param.put("force", String.valueOf(ConferenceConst.booleanToFlagAlt(force)));
            // Gson writes the id list as JSON text and JSONArray parses it back, so the ids sit in
            // a real array; for ids 1001 and 1002 the body holds "users":[1001,1002].
            param.put("users", new JSONArray(GsonHolder.GSON.toJson(ConferenceHelper.toUidList(users))));
            RequestBody body = RequestBody.create(NetBaseInitializer.JSON,param.toString());

            return NetBaseInitializer.getInstance().getRetrofit().create(HttpConferenceApi.class).createConference(body)
                    .flatMap(new BaseDataFunction<ConferenceResponse>())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io());
        } catch (Throwable e) {
            // A JSONException from put, or any failure creating the body or proxy, ends up here.
            return Observable.error(e);
        }
    }

    @Override
    public Observable<ConferenceResponse> invite(String room_id, List<KKIdUser> users) {
        try {
            JSONObject param = new JSONObject();
            // Unlike create, invite names a room rather than a group and sends no media or force
            // field.
            param.put("room_id", room_id);
            param.put("users", new JSONArray(GsonHolder.GSON.toJson(ConferenceHelper.toUidList(users))));
            RequestBody body = RequestBody.create(NetBaseInitializer.JSON, param.toString());

            return NetBaseInitializer.getInstance().getRetrofit().create(HttpConferenceApi.class).invite(body)
                    .flatMap(new BaseDataFunction<ConferenceResponse>())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io());
        } catch (Throwable e) {
            return Observable.error(e);
        }
    }

    @Override
    public Observable<String> getToken(String room_id, String role, String user) {
        try {
            JSONObject param = new JSONObject();
            param.put("role", role);
            param.put("user", user);
            param.put("room_id", room_id);
            RequestBody body = RequestBody.create(NetBaseInitializer.JSON, param.toString());

            return NetBaseInitializer.getInstance().getRetrofit().create(HttpConferenceApi.class).fetchToken(body)
                    .flatMap(new BaseDataFunction<TokenResponse>())
                    .map(new Function<TokenResponse, String>() {
                        @Override
                        public String apply(TokenResponse tokenResponse) throws Exception {
                            // Only the token string is emitted; if getToken returns null, the
                            // RxJava 2 map signals a NullPointerException to onError.
                            return tokenResponse.getToken();
                        }
                    })
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io());
        } catch (Throwable e) {
            return Observable.error(e);
        }
    }

    /**
     * Retrofit interface; each path is relative and is resolved against the base URL the shared
     * Retrofit instance was built with.
     */
    interface HttpConferenceApi {


        /**
         * 获取token
         *
         * @param body 请求参数
         */
        @Headers({"Content-Type: application/json"})
        @POST("im/conference/token")
        Observable<TokenResponse> fetchToken(@Body RequestBody body);


        /**
         * 发起会议
         *
         * @param body 参数: media, group_id, force, users
         *             media:会议类型
         *             force:是否强制取消其它正在进行中的会议
         */
        @Headers({"Content-Type: application/json"})
        @POST("im/conference/create")
        Observable<ConferenceResponse> createConference(@Body RequestBody body);

        /**
         * 向会议中加入人
         *
         * @param body 人列表
         */
        @Headers({"Content-Type: application/json"})
        @POST("im/conference/invite")
        Observable<ConferenceResponse> invite(@Body RequestBody body);


        /**
         * 进行心跳
         *
         * @param room_id
         */
        @GET("im/conference/ping")
        Observable<PingResponse> ping(@Query("room_id") String room_id);

        /**
         * 告诉对方自己的状态
         *
         * @param body
         */
        @Headers({"Content-Type: application/json"})
        @POST("im/conference/action")
        Observable<BaseResponse> performAction(@Body RequestBody body);
    }
}
