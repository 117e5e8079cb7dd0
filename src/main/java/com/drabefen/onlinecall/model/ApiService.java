/*
 * Declares the HTTP endpoints as a Retrofit interface. Each method's annotations give the verb and
 * path; @HeaderMap takes per-call headers built by the caller, @Field values go in a form-encoded
 * body, @Path fills a braced segment and @Query appends a query parameter. Paths that begin with a
 * slash resolve from the host root of the base URL, while the others are appended to the base
 * URL's own path. Calls return RxJava streams, so a request is made only when the stream is
 * subscribed.
 */
package com.drabefen.onlinecall.model;

import com.drabefen.http.model.BaseResponse;
import com.drabefen.onlinecall.a.RoomInfo2;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * BossApiClient gets an implementation through RetrofitManager.create with its base URL and
 * supplies every header; the interface holds no state.
 */
public interface ApiService {

    /**
     * Takes no headers and hands back the raw ResponseBody, leaving any parsing to the subscriber.
     */
    @GET("/onlineservice/api")
    Observable<ResponseBody> getOnlineService();

    /**
     * 创建会议室
     *
     * @param roomName     会议室名称
     * @param verifyMode   入会验证模式
     * @param maxUserCount 最大参会用户数
     * @param ifRoomPwd    是否需要会议密码
     * @param roomType     房间类型
     * @param hopeStartTime 开始时间
     * @param hopeEndTime  结束时间
     * @param userRight    用户权限
     */
    @FormUrlEncoded
    @POST("security/roomservice/create")
    Observable<RoomInfo2> createRoom(@HeaderMap Map<String, String> headers,
                            @Field("roomName") String roomName,
                            @Field("verifyMode") String verifyMode,
                            @Field("maxUserCount") int maxUserCount,
                            @Field("ifRoomPwd") String ifRoomPwd,
                            @Field("roomType") String roomType,
                            @Field("hopeStartTime") String hopeStartTime,
                            @Field("hopeEndTime") String hopeEndTime,
                            @Field("userRight") String userRight,
                            @Field("templateCode") String templateCode,
                            @Field("isTemporary") String isTemporary);

    /**
     * 删除会议室
     */
    @FormUrlEncoded
    @POST("/security/roomservice/delete")
    Observable<BaseResponse> deleteRoom(@HeaderMap Map<String, String> headers,
                                                      @Field("roomId") int roomId);

    /**
     * 发送短信验证码
     */
    @FormUrlEncoded
    @POST("/open/smsservice/getverifycode")
    Observable<BaseResponse> sendSmsCode(@HeaderMap Map<String, String> headers,
                                                      @Field("mobile") String mobile,
                                                      @Field("contentTemplate") String contentTemplate,
                                                      @Field("type") String type);

    /**
     * 绑定账号
     */
    @FormUrlEncoded
    @POST("/api/bind/{userId}")
    Observable<BaseResponse> bindAccount(@HeaderMap Map<String, String> headers,
                                                      @Path("userId") String userId,
                                                      @Field("bindingValue") String bindingValue,
                                                      @Field("bindingType") String bindingType,
                                                      @Field("thirdPartyToken") String thirdPartyToken);

    /**
     * 验证短信验证码
     */
    @FormUrlEncoded
    @POST("/open/users/{mobile}")
    Observable<BaseResponse> verifySmsCode(@HeaderMap Map<String, String> headers,
                                                        @Path("mobile") String mobile,
                                                        @Field("code") String code);


    /**
     * Unlike the other calls this one yields a Flowable rather than an Observable; the body comes
     * back unparsed, and roomId is a long here while deleteRoom takes an int.
     */
    @GET("security/room/invite/{roomId}")
    Flowable<ResponseBody> getInviteInfo(@HeaderMap Map<String, String> headers,
                                                       @Path("roomId") long roomId);

    @PUT("security/room/invite/{roomId}")
    Observable<ResponseBody> updateInviteRight(@HeaderMap Map<String, String> headers,
                                       @Path("roomId") long roomId,
                                       @Query("userRight") int userRight);

}
