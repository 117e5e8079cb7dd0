/*
 * Client calls for the forced-call feature: creating a call, answering it, repeating it, and
 * querying or resetting sender and receiver lists and counts. Every public method builds a JSON
 * body on the calling thread and creates CallService from the API Retrofit instance. It then
 * subscribes on the io scheduler, unwraps the reply through BaseDataFunction and delivers results
 * on the Android main thread. A throwable raised before the Observable is returned, such as a JSON
 * or validation error, is handed back as Observable.error rather than thrown. ForceCallRequest is
 * the builder that validates and serializes the create request.
 */
package com.zallavo.im.net.http.api;

import com.zallavo.im.net.http.response.ForceCallCreateRespone;
import com.zallavo.im.net.http.response.ReceiverLastCallResponse;
import com.zallavo.im.net.http.response.ReceiverNoAnswerCountResponse;
import com.zallavo.im.net.http.response.SenderCallListResponse;
import com.zallavo.netbase.NetBaseInitializer;
import com.zallavo.netbase.http.BaseDataFunction;
import com.zallavo.netbase.http.response.BaseResponse;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.wrapper.msg.model.KKIdUser;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 强制通话相关接口
 */
public class ForceCallMsgApi{

    public static final int CALL_MSG_TYPE = 11000002;
    public static final int CALL_STATUS_ON = 1;
    public static final int CALL_STATUS_OFF = 0;
    public static final int CALL_FLAG_NONE = 0;
    public static final int CALL_FLAG_SMS = 1;
    public static final int CALL_FLAG_ALL = 2;
    /**
     * The default flag is the SMS flag, so it equals 1, and changing CALL_FLAG_SMS changes the
     * default too.
     */
    public static final int CALL_FLAG_DEFAULT = CALL_FLAG_SMS;

    /**
     * 创建强制通话消息
     * @param request 强制通话请求参数
     */
    public static Observable<ForceCallCreateRespone> createForceCall(ForceCallRequest request) {
        try {
            // Built before any network setup, so an IllegalArgumentException from check() shows up
            // as Observable.error with no request sent.
            RequestBody body = request.toRequestBody();
            // Schedulers.io moves the request off the caller's thread, and flatMap with
            // BaseDataFunction unwraps the reply. observeOn then delivers results on the main
            // thread, so subscribers may touch UI.
            return NetBaseInitializer.getInstance().getApiRetrofit().create(CallService.class).createCall(body)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .flatMap(new BaseDataFunction())
                    .observeOn(AndroidSchedulers.mainThread());
        } catch (Throwable throwable) {
            // This covers JSONException, the IllegalArgumentException from check() and a null
            // request, as well as Retrofit setup failures, so callers get an Observable on every
            // path.
            return Observable.error(throwable);
        }
    }

    /**
     * 收到强制通话后 主动设置应答
     */
    public static Observable<BaseResponse> callResponse(String callId, EAcceptStatus status, String content, long senderUid) {
        try {
            // A null status makes ordinal() throw, and the catch below turns that into
            // Observable.error.
            RequestBody body = buildCallResponseBody(callId,status,content,senderUid);
            return NetBaseInitializer.getInstance().getApiRetrofit().create(CallService.class).postCallResponse(body)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .flatMap(new BaseDataFunction())
                    .observeOn(AndroidSchedulers.mainThread());
        } catch (Throwable throwable) {
            return Observable.error(throwable);
        }
    }

    /**
     * fuid carries the sender's uid as decimal text; for example 1001 becomes "1001".
     */
    private static RequestBody buildCallResponseBody(String callId, EAcceptStatus status, String content, long senderUid) throws Throwable{
        JSONObject json = new JSONObject();
        json.put("call_id", callId);
        // The status goes out as its ordinal in text: UNKNOW "0", ACCEPT "1", NOT_ACCEPT "2", LOSE
        // "3". Reordering EAcceptStatus therefore changes what is sent.
        json.put("status", "" + status.ordinal());
        // With org.json, a null content removes the key instead of writing null, so the body then
        // has no content field.
        json.put("content", content);
        json.put("fuid", String.valueOf(senderUid));
        String toJson = json.toString();
        return RequestBody.create(NetBaseInitializer.JSON, toJson);
    }

    /**
     * Declaration order is part of the wire format, because buildCallResponseBody sends ordinal()
     * values.
     */
    public enum EAcceptStatus {
        UNKNOW,   //未知
        ACCEPT,    //接受
        NOT_ACCEPT,    //拒绝
        LOSE;    //未接,超时
    }

    /**
     * 发送者强制重复询问消息
     * @param msgUniqueId  强制通话消息ID
     * @param status       状态
     * @param smsNotice    是否发短信
     */
    public static Observable<BaseResponse> repeatCall(String msgUniqueId,boolean status, boolean smsNotice) {
        try {
            RequestBody body = buildRepeatBody(msgUniqueId, status, smsNotice);
            return NetBaseInitializer.getInstance().getApiRetrofit().create(CallService.class).postRepeatCall(body)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .flatMap(new BaseDataFunction())
                    .observeOn(AndroidSchedulers.mainThread());
        } catch (Throwable throwable) {
            return Observable.error(throwable);
        }
    }

    private static RequestBody buildRepeatBody(String callMsgId, boolean status, boolean smsNotice) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("call_id", callMsgId);
        // Both booleans are sent as "1" or "0" strings. For example, status true and smsNotice
        // false give sms_notice "0" and status "1".
        json.put("sms_notice", String.valueOf(smsNotice?1:0));
        json.put("status", ""+(status?1:0));
        String toJson = json.toString();
        return RequestBody.create(NetBaseInitializer.JSON, toJson);
    }

    /**
     * 发送者 查询应答者列表
     * @param callP2PId 强制通话消息ID
     */
    public static Observable<SenderCallListResponse> senderCallAnswerStatusList(String callP2PId) {
        try {
            RequestBody body = buildSenderListBody(callP2PId);
            return NetBaseInitializer.getInstance().getApiRetrofit().create(CallService.class).postSenderList(body)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .flatMap(new BaseDataFunction())
                    .observeOn(AndroidSchedulers.mainThread());
        } catch (Throwable throwable) {
            return Observable.error(throwable);
        }
    }

    private static RequestBody buildSenderListBody(String callMsgId) throws Throwable{
        JSONObject json = new JSONObject();
        // The sender list query carries only call_id.
        json.put("call_id", callMsgId);
        String toJson = json.toString();
        return RequestBody.create(NetBaseInitializer.JSON, toJson);
    }

    /**
     * 接收者 查询强制通话未接消息数量
     */
    public static Observable<ReceiverNoAnswerCountResponse> receiverNoAnswerTotalNum(){
        try {
            RequestBody body =buildNoAnswerBody();
            return NetBaseInitializer.getInstance().getApiRetrofit().create(CallService.class).postNoAnswerCount(body)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .flatMap(new BaseDataFunction())
                    .observeOn(AndroidSchedulers.mainThread());
        } catch (Throwable throwable) {
            return Observable.error(throwable);
        }
    }

    /**
     * Produces the empty JSON object "{}", the same body that buildEmptyBody returns.
     */
    private static RequestBody buildNoAnswerBody() throws JSONException {
        JSONObject json = new JSONObject();
        String toJson = json.toString();
        return RequestBody.create(NetBaseInitializer.JSON, toJson);
    }

    /**
     * 接收者 查询上次离线强制通话列表
     */
    public static Observable<ReceiverLastCallResponse> offlineLastCall() {
        try {
            RequestBody body = buildEmptyBody();
            return NetBaseInitializer.getInstance().getApiRetrofit().create(CallService.class).postOfflineList(body)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .flatMap(new BaseDataFunction())
                    .observeOn(AndroidSchedulers.mainThread());
        } catch (Throwable throwable) {
            return Observable.error(throwable);
        }
    }

    /**
     * 接收者 重置未接强制通话的数量
     */
    public static Observable<BaseResponse> resetUnReadNum(){
        try {
            RequestBody body =buildEmptyBody();
            return NetBaseInitializer.getInstance().getApiRetrofit().create(CallService.class).postResetUnread(body)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .flatMap(new BaseDataFunction())
                    .observeOn(AndroidSchedulers.mainThread());
        } catch (Throwable throwable) {
            return Observable.error(throwable);
        }
    }


    /**
     * Shared by offlineLastCall and resetUnReadNum. Those endpoints are POSTs with no parameters,
     * so they get "{}" as the JSON body.
     */
    private static RequestBody buildEmptyBody() throws JSONException {
        JSONObject json = new JSONObject();
        String toJson = json.toString();
        return RequestBody.create(NetBaseInitializer.JSON, toJson);
    }

    /**
     * Each method posts a JSON body to a path relative to the API Retrofit base URL, and the
     * Headers annotation marks every body as application/json.
     */
    public interface CallService {
        @Headers("Content-Type: application/json")
        @POST("call/response")
        Observable<BaseResponse> postCallResponse(@Body RequestBody body);

        @Headers("Content-Type: application/json")
        @POST("call/repeat")
        Observable<BaseResponse> postRepeatCall(@Body RequestBody body);

        @Headers("Content-Type: application/json")
        @POST("call/list")
        Observable<SenderCallListResponse> postSenderList(@Body RequestBody body);

        @Headers("Content-Type: application/json")
        @POST("call/list/missed")
        Observable<ReceiverNoAnswerCountResponse> postNoAnswerCount(@Body RequestBody body);

        @Headers("Content-Type: application/json")
        @POST("call/list/offline")
        Observable<ReceiverLastCallResponse> postOfflineList(@Body RequestBody body);

        /**
         * Declared with ReceiverLastCallResponse while resetUnReadNum returns Observable<BaseResponse>; the
         * two types must stay compatible through BaseDataFunction.
         */
        @Headers("Content-Type: application/json")
        @POST("call/notify/reset")
        Observable<ReceiverLastCallResponse> postResetUnread(@Body RequestBody body);

        @Headers("Content-Type: application/json")
        @POST("call/create")
        Observable<ForceCallCreateRespone> createCall(@Body RequestBody body);
    }

    /**
     * Fluent builder for the create request. Setters return this so calls chain, check() enforces
     * the required fields, and toRequestBody serializes through toJson.
     */
    public static class ForceCallRequest {

        private String content;
        private EConvType convType;
        private long targetId;
        private List<KKIdUser> toUsers;

        public ForceCallRequest setToUser(KKIdUser toUser) {
            this.toUser = toUser;
            return this;
        }

        private KKIdUser toUser;

        public ForceCallRequest setContent(String content) {
            this.content = content;
            return this;
        }

        public ForceCallRequest setConvType(EConvType convType) {
            this.convType = convType;
            return this;
        }

        public ForceCallRequest setTargetId(long targetId) {
            this.targetId = targetId;
            return this;
        }

        /**
         * Creates the list on first use, so recipients can be added one at a time with or without
         * setToUsers.
         */
        public ForceCallRequest addToUser(KKIdUser toUser) {
            if (toUsers == null) {
                toUsers = new ArrayList<>();
            }
            this.toUsers.add(toUser);
            return this;
        }

        public ForceCallRequest setSmsNotice(boolean isSmsNotice) {
            this.smsNotice = isSmsNotice;
            return this;
        }

        /**
         * Keeps the given list itself, so a later addToUser appends to that same list; passing
         * null clears the recipients.
         */
        public ForceCallRequest setToUsers(List<KKIdUser> toUsers) {
            this.toUsers = toUsers;
            return this;
        }

        private boolean smsNotice;

        private JSONObject toJson() throws JSONException {
            JSONObject json = new JSONObject();
            json.put("content", content);
            json.put("sms_notice", String.valueOf(smsNotice?1:0));
            JSONObject convJson = new JSONObject();
            // The conversation type and target id go out as text, with the type as its ordinal.
            // For example, ordinal 1 and targetId 42 give {"type":"1","targeted":"42"}.
            convJson.put("type", "" + convType.ordinal());
            convJson.put("targeted", "" + targetId);
            json.put("conversation", convJson);
            // to_users is left out when there are no recipients, though toRequestBody has already
            // rejected that case in check().
            if (toUsers != null && !toUsers.isEmpty()) {
                JSONArray toUsersArray = new JSONArray();
                for (KKIdUser u : toUsers) {
                    JSONObject uJson = new JSONObject();
                    // Each recipient becomes an object with cid and uid as strings, in list order.
                    uJson.put("cid", "" + u.getCid());
                    uJson.put("uid", "" + u.getUid());
                    toUsersArray.put(uJson);
                }
                json.put("to_users", toUsersArray);
            }
            return json;
        }

        public RequestBody toRequestBody() throws JSONException {
            // Validation runs before toJson, so a missing convType is reported as
            // IllegalArgumentException rather than as a NullPointerException from ordinal().
            check();
            JSONObject json = toJson();
            String toJson = json.toString();
            return RequestBody.create(NetBaseInitializer.JSON, toJson);
        }

        /**
         * The checks run in order and stop at the first failure, whose message names that field.
         * targetId must be positive, so 0 and negative ids fail.
         */
        private void check() {
            if (content == null) {
                fail(" content is  null");
            }
            if (convType == null) {
                fail(" conType is null ");
            }
            if (targetId <= 0) {
                fail(" targetId is null ");
            }
            if (toUsers == null || toUsers.isEmpty()) {
                fail(" toUsers is Empty ");
            }
        }

        /**
         * Every failed check surfaces through this single throw, which the catch in
         * createForceCall converts to Observable.error.
         */
        private void fail(String message) {
            throw new IllegalArgumentException(message);
        }
    }
}
