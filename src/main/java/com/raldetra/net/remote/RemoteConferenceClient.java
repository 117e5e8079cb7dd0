/*
 * Implements the conference operations by calling RemoteConferenceApi in another process and
 * waiting for the reply on the MPBus. The constructor pipes each ResultStrHolder posted under
 * "video_conference" into resultRelay, which all requests share. Each request makes a random UUID
 * transId and combines two sources: a one-shot source that fires the remote call, and the relay
 * filtered to that id. The matching holder becomes a response, passes through BaseDataFunction or
 * an empty-token check, and only the first result is kept. The remote call is made on
 * subscription, not when the method is called.
 */
package com.raldetra.net.remote;

import android.os.IBinder;
import android.text.TextUtils;

import com.raldetra.IConferenceService;
import com.raldetra.exception.CustomErrorException;
import com.raldetra.model.ConferenceHelper;
import com.raldetra.model.UserStatuUpdateInfo;
import com.raldetra.net.ConferenceService2;
import com.raldetra.net.response.ConferenceResponse;
import com.raldetra.net.response.PingResponse;
import com.jakewharton.rxrelay2.PublishRelay;
import com.zallavo.libs.utils.GsonHolder;
import com.zallavo.netbase.http.BaseDataFunction;
import com.zallavo.netbase.http.response.BaseResponse;
import com.zallavo.sdk.KKSdk;
import com.zallavo.hermes.ServiceLocator;
import com.zallavo.sdk.interprocess.bradge.MPBus;
import com.zallavo.sdk.wrapper.http.ResultStrHolder;
import com.zallavo.sdk.wrapper.msg.model.KKIdUser;
import com.zallavo.util.ErrorConsumer;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.List;
import java.util.UUID;

public class RemoteConferenceClient implements ConferenceService2 {
    /**
     * Tag given to ErrorConsumer for failures on the MPBus subscription.
     */
    private static final String TAG = "ConferenceServiceImpl";


    /**
     * A PublishRelay holds no history, so a subscriber sees only holders posted after it
     * subscribed; a relay never terminates and never emits an error.
     */
    PublishRelay<ResultStrHolder> resultRelay = PublishRelay.create();

    public RemoteConferenceClient() {
        // An error on the MPBus stream goes to ErrorConsumer and ends this subscription, after
        // which the relay receives nothing more.
        MPBus.get().toObservable("video_conference", ResultStrHolder.class)
                .subscribe(resultRelay, new ErrorConsumer(TAG));
    }

    private RemoteConferenceApi getRemote() {
        // Looked up on every call rather than cached.
        return ServiceLocator.getService(RemoteConferenceApi.class);
    }


    @Override
    public Observable<PingResponse> ping(final String room_id) {
        // transId is captured by both sources, so subscribing twice to the returned Observable
        // repeats the remote ping with the same id. If no holder with this id ever arrives, the
        // Observable neither emits nor completes.
        final String transId = UUID.randomUUID().toString();
        // The first source waits for the reply with the matching transId and is subscribed first.
        // The second makes the remote call when subscribed and emits true. combineLatest pairs the two.
        return Observable.combineLatest(
                resultRelay.filter(new Predicate<ResultStrHolder>() {
                    @Override
                    public boolean test(ResultStrHolder resultSession) throws Exception {
                        // Holders for other requests flow through the same relay; only the one
                        // whose transId equals this call's id gets through.
                        return isSameTrans(resultSession);
                    }

                    public boolean isSameTrans(ResultStrHolder resultSession) throws Exception {
                        return TextUtils.equals(transId, resultSession.getTransId());
                    }
                }),
                Observable.just(room_id).map(new Function<String, Boolean>() {
                    @Override
                    public Boolean apply(String s) throws Exception {
                        // Runs on the subscribing thread, since no scheduler is applied here,
                        // unlike in HttpConferenceService.
                        getRemote().ping(transId, room_id);
                        return true;
                    }
                }), new BiFunction<ResultStrHolder, Boolean, PingResponse>() {
                    @Override
                    public PingResponse apply(ResultStrHolder resultStrHolder, Boolean aBoolean) throws Exception {
                        // combineLatest calls this for each matching holder once the remote source
                        // has emitted; the take(1) that follows keeps the first response and
                        // disposes the relay subscription.
                        return buildPingResponse(aBoolean, resultStrHolder);
                    }

                    public PingResponse buildPingResponse(Boolean aBoolean, ResultStrHolder resultStrHolder) throws Exception {
                        PingResponse pingResponse = null;
                        // An empty or null result string skips parsing; for example, a failed ping
                        // with no text yields a fresh PingResponse.
                        if (!TextUtils.isEmpty(resultStrHolder.getResult())) {
                            pingResponse = GsonHolder.GSON.fromJson(resultStrHolder.getResult(), PingResponse.class);
                        }
                        if (null == pingResponse) {// 返回失败结果是空
                            pingResponse = new PingResponse();
                        }
                        // room_id is set from the argument in every case, overwriting any value
                        // parsed from the reply.
                        pingResponse.setRoom_id(room_id);
                        return pingResponse;
                    }
                })
                .flatMap(new BaseDataFunction<PingResponse>())
                .take(1);
    }

    @Override
    public Observable<BaseResponse> performAction(final UserStatuUpdateInfo info) {
        // combineLatest subscribes in argument order, so the remote call below runs before the
        // filtered relay is subscribed; the reply has to reach the relay after that point to be
        // matched.
        final String transId = UUID.randomUUID().toString();
        return Observable.combineLatest(
                Observable.just("").map(new Function<String, Boolean>() {
                    @Override
                    public Boolean apply(String s) throws Exception {
                        getRemote().action(transId, info);
                        return true;
                    }
                }),
                resultRelay.filter(new Predicate<ResultStrHolder>() {
                    @Override
                    public boolean test(ResultStrHolder resultSession) throws Exception {
                        return isSameTrans(resultSession);
                    }

                    public boolean isSameTrans(ResultStrHolder resultSession) throws Exception {
                        return TextUtils.equals(transId, resultSession.getTransId());
                    }
                }), new BiFunction<Boolean, ResultStrHolder, BaseResponse>() {
                    @Override
                    public BaseResponse apply(Boolean aBoolean, ResultStrHolder resultStrHolder) throws Exception {
                        return toBaseResponse(aBoolean, resultStrHolder);
                    }

                    public BaseResponse toBaseResponse(Boolean aBoolean, ResultStrHolder resultStrHolder) throws Exception {
                        // Branches on isSuccess, not on an empty result. Success parses
                        // getResult() as a BaseResponse, and a parse exception goes to onError;
                        // failure gives an empty BaseResponse, which then goes on to
                        // BaseDataFunction.
                        if (resultStrHolder.isSuccess()) {// json 反序列化可能会出异常
                            return GsonHolder.GSON.fromJson(resultStrHolder.getResult(), BaseResponse.class);
                        } else {// 返回失败 需要兼容处理 返回空 data
                            return new BaseResponse();
                        }
                    }
                })
                .flatMap(new BaseDataFunction<BaseResponse>())
                .take(1);
    }


    @Override
    public Observable<ConferenceResponse> createConference(final boolean video, final long groupId, final java.util.List<KKIdUser> users,
                                                  final boolean force) {
        // Same transId pattern as the other requests, with the user list reduced to ids before it
        // is handed to the remote side.
        final String transId = UUID.randomUUID().toString();
        return Observable.combineLatest(
                Observable.just("").map(new Function<String, Boolean>() {
                    @Override
                    public Boolean apply(String s) throws Exception {
                        // toUidList turns the KKIdUser list into the ArrayList<Long> that the
                        // remote create takes.
                        getRemote().create(transId, video, groupId, force, ConferenceHelper.toUidList(users));
                        return true;
                    }
                }),
                resultRelay.filter(new Predicate<ResultStrHolder>() {
                    @Override
                    public boolean test(ResultStrHolder resultSession) throws Exception {
                        return isSameTrans(resultSession);
                    }

                    public boolean isSameTrans(ResultStrHolder resultSession) throws Exception {
                        if (TextUtils.equals(transId, resultSession.getTransId())) {
                            return true;
                        }
                        return false;
                    }
                }), new BiFunction<Boolean, ResultStrHolder, ConferenceResponse>() {
                    @Override
                    public ConferenceResponse apply(Boolean aBoolean, ResultStrHolder resultStrHolder) throws Exception {
                        return toConferenceResponse(aBoolean, resultStrHolder);
                    }

                    public ConferenceResponse toConferenceResponse(Boolean aBoolean, ResultStrHolder resultStrHolder) throws Exception {
                        // An empty result means no parsing; an empty ConferenceResponse goes on to
                        // BaseDataFunction, the same fallback invite uses.
                        if (!TextUtils.isEmpty(resultStrHolder.getResult())) {
                            return GsonHolder.GSON.fromJson(resultStrHolder.getResult(), ConferenceResponse.class);
                        }
                        return new ConferenceResponse();
                    }
                })
                .flatMap(new BaseDataFunction<ConferenceResponse>())
                .take(1);
    }


    @Override
    public Observable<ConferenceResponse> invite(final String room_id, final java.util.List<KKIdUser> users) {
        // Mirrors createConference, with the same ordering, filter and fallback to an empty
        // ConferenceResponse; only the remote call differs.
        final String transId = UUID.randomUUID().toString();
        return Observable.combineLatest(
                Observable.just("").map(new Function<String, Boolean>() {
                    @Override
                    public Boolean apply(String s) {
                        getRemote().invite(transId, room_id, ConferenceHelper.toUidList(users));
                        return true;
                    }
                }),

                resultRelay.filter(new Predicate<ResultStrHolder>() {
                    @Override
                    public boolean test(ResultStrHolder resultSession) throws Exception {
                        return isSameTrans(resultSession);
                    }

                    public boolean isSameTrans(ResultStrHolder resultSession) {
                        return TextUtils.equals(transId, resultSession.getTransId());
                    }
                }), new BiFunction<Boolean, ResultStrHolder, ConferenceResponse>() {
                    @Override
                    public ConferenceResponse apply(Boolean aBoolean, ResultStrHolder resultStrHolder) throws Exception {
                        return toConferenceResponse(aBoolean, resultStrHolder);
                    }

                    public ConferenceResponse toConferenceResponse(Boolean aBoolean, ResultStrHolder resultStrHolder) {
                        if (!TextUtils.isEmpty(resultStrHolder.getResult())) {
                            return GsonHolder.GSON.fromJson(resultStrHolder.getResult(), ConferenceResponse.class);
                        }
                        return new ConferenceResponse();
                    }
                })
                .flatMap(new BaseDataFunction<ConferenceResponse>())
                .take(1);
    }


    @Override
    public Observable<String> getToken(final String room_id, final String role, final String user) {
        // getToken differs from the other requests: the raw result string is the token, with no
        // JSON parsing and no BaseDataFunction.
        final String transId = UUID.randomUUID().toString();
        return Observable.combineLatest(
                Observable.just("").map(new Function<String, Boolean>() {
                    @Override
                    public Boolean apply(String s) {
                        getRemote().getToken(transId, room_id, role, user);
                        return true;
                    }
                }),
                resultRelay.filter(new Predicate<ResultStrHolder>() {
                    @Override
                    public boolean test(ResultStrHolder resultSession) throws Exception {
                        return isSameTrans(resultSession);
                    }

                    public boolean isSameTrans(ResultStrHolder resultSession) throws Exception {
                        return TextUtils.equals(transId, resultSession.getTransId());
                    }
                }), new BiFunction<Boolean, ResultStrHolder, String>() {
                    @Override
                    public String apply(Boolean aBoolean, ResultStrHolder resultStrHolder) throws Exception {
                        return toTokenString(aBoolean, resultStrHolder);
                    }

                    public String toTokenString(Boolean aBoolean, ResultStrHolder resultStrHolder) throws Exception {
                        // A null or empty result becomes "", which the next step turns into an
                        // error.
                        if (!TextUtils.isEmpty(resultStrHolder.getResult())) {
                            return resultStrHolder.getResult();
                        }
                        return "";
                    }
                })

                .flatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(String tokenResponse) throws Exception {
                                /*
                                    自定义异常处理
                                 */
                        if (TextUtils.isEmpty(tokenResponse)) {
                            // Example: a failed token request whose holder has no text yields "",
                            // and the subscriber receives a CustomErrorException with code 201
                            // instead of a token.
                            return Observable.error(new CustomErrorException(201, " getToken err"));
                        }
                        return Observable.just(tokenResponse);
                    }
                })
                .take(1);
    }

    /**
     * Gives the IConferenceService binder interface instead of the ServiceLocator route: each
     * IBinder from getBinderRx is wrapped with Stub.asInterface. The raw Function type makes the
     * map unchecked.
     */
    public Observable<IConferenceService> service() {
        return KKSdk.getInstance().getInterprocess().getBinderRx(IConferenceService.class)
                .map(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        return toService((IBinder) o);
                    }

                    public IConferenceService toService(IBinder iBinder) throws Exception {
                        // asInterface returns the local object when called in the same process,
                        // and a proxy otherwise.
                        return IConferenceService.Stub.asInterface(iBinder);
                    }
                });
    }

}
