package com.zallavo.im.webSdk;

import com.jakewharton.rxrelay2.BehaviorRelay;
import com.jakewharton.rxrelay2.PublishRelay;
import com.zallavo.b.CacheDatabase;
import com.zallavo.im.net.http.api.ForceCallMsgApi;
import com.zallavo.im.net.http.response.ReceiverLastCallResponse;
import com.zallavo.im.net.http.response.ReceiverNoAnswerCountResponse;
import com.zallavo.im.net.http.response.SenderCallListResponse;
import com.zallavo.im.presenter.forcecall.ForceCallUtils;
import com.zallavo.im.webSdk.model.CallCount;
import com.zallavo.im.webSdk.model.CallMsgContent;
import com.zallavo.libs.utils.Logger;
import com.zallavo.netbase.http.response.BaseResponse;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.function.model.FunctionInfo;
import com.zallavo.sdk.wrapper.msg.KKMessageHolder;
import com.zallavo.sdk.wrapper.msg.MsgService;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;
import com.zallavo.sdk.wrapper.outExt.ExtService;

import pelravel.user.entity.KeyValue;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一直响/强制应答 提醒
 *
 */
@SuppressWarnings("ALL")
public class ForceCallManager extends ExtService {

    private static ForceCallManager instance = new ForceCallManager();

    public static ForceCallManager getInstance() {
        return instance;
    }

    public static final String TAG = "ForceCallManager";
    public static final int PROTOCOL_EVENT_FORCE_CALL_RESPONS = 1; //响应强提醒事件
    public static final int CALL_TEXT_MAX_LEN = 60;
    public static final String RECEIVER_COUNT_STATUS_KEY = "count_status";
    /**
     * A call reaches only the subscribers present when it arrives. The BehaviorRelay below replays
     * its latest count to each new subscriber.
     */
    private PublishRelay<CallMsgContent> callRelay = PublishRelay.create();
    private BehaviorRelay<CallCount> callCoutChangeRelay = BehaviorRelay.create();

    /**
     * Starts true. It is replaced by the stored value when the count loads, set true on every
     * incoming call and set false on logout.
     */
    private boolean showReceiverCount = true;

    /**
     * One observer instance serves every last-call request. It ignores the disposable, so no
     * request is ever cancelled.
     */
    Observer lastCallAction = new Observer() {
        @Override
        public void onSubscribe(Disposable disposable) {

        }

        @Override
        public void onNext(Object response) {
            handleLastCall((ReceiverLastCallResponse) response);
        }

        public void handleLastCall(ReceiverLastCallResponse response) {
            if (response.getData() == null) return;
            CallMsgContent convert = ForceCallUtils.toCallRecord(response);
            if (convert == null) return;

            Logger.logInfo(TAG, " lastCallAction =" + convert.toString());
            notifyCall(convert);
        }

        @Override
        public void onError(Throwable e) {
            Logger.errorWithStack("lastCall Action fail", e);
        }

        @Override
        public void onComplete() {

        }
    };

    Consumer<ReceiverNoAnswerCountResponse> countAction = new Consumer<ReceiverNoAnswerCountResponse>() {
        @Override
        public void accept(ReceiverNoAnswerCountResponse receiverNoAnswerCountResponse) throws Exception {
            handleCount(receiverNoAnswerCountResponse);
        }

        public void handleCount(ReceiverNoAnswerCountResponse response) {
            CallCount callCount = new CallCount();
            callCount.setAppId(response.getApp_id());
            callCount.setAppName(response.getApp_name());
            callCount.setTotalCount(response.getCount());
            Logger.logError(TAG, " countAction=" + callCount.toString() + "  showReceiverCount=" + showReceiverCount);
            // enabled follows the flag as it stands now, which loadReceiverTotalCount has just
            // refreshed from storage.
            callCount.setEnabled(showReceiverCount);
            callCoutChangeRelay.accept(callCount);
        }
    };

    @Override
    public void onLoadData() {

    }

    @Override
    public void bindMPEvent() {
        // The empty error handler keeps RxJava from raising OnErrorNotImplementedException. After
        // an error, no further messages reach msgAction.
        KKClient.getService(MsgService.class).msgCome().subscribe(msgAction, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });
    }


    @Override
    public void onLoginOver(boolean isLoginSucc) {
        // The last call is fetched after one second, while the count loads at once. delay emits on
        // RxJava's computation scheduler, so here lastCallAction runs off the main thread.
        offlineLastCall().delay(1000, TimeUnit.MILLISECONDS).subscribe(lastCallAction);
        loadReceiverTotalCount();
    }

    @Override
    public void onTransMsg(FunctionInfo info) {
        // Only online pushes with protocol 1005 and event 1 are handled. Missing or malformed JSON
        // fields end in the printed JSONException. The resulting call carries only its id and the
        // flagged mark.
        if (!info.isbOnLine()) return;
        if (info.getProtocol() != 1005) return;
        try {
            JSONObject jsonObject = new JSONObject(info.getContent());
            int event = jsonObject.getInt("event");
            if (event != PROTOCOL_EVENT_FORCE_CALL_RESPONS) return; //非响应强提醒事件
            String callId = jsonObject.getString("callId");
            CallMsgContent p = new CallMsgContent();
            p.setCallId(callId);
            p.setFlagged(true);
            notifyCall(p);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**     receive a call msg    */
    private void notifyCall(CallMsgContent callMsg) {
        // Any incoming call turns the count back on and persists that before subscribers see the
        // call.
        setReceiverCountStatus(true);
        callRelay.accept(callMsg);
    }


    public Observable<BaseResponse> callResponse(String callId, ForceCallMsgApi.EAcceptStatus acceptStatus, String text, long appId) {
        // The filter always passes. It only reloads the unanswered count for each response that
        // arrives.
        return ForceCallMsgApi.callResponse(callId, acceptStatus, text, appId).filter(new Predicate() {
            @Override
            public boolean test(Object o) throws Exception {
                return reloadAndPass((BaseResponse) o);
            }

            public boolean reloadAndPass(BaseResponse response) {
                loadReceiverTotalCount();
                return true;
            }
        });
    }

    /**
     * 获取新的强提醒消息
     */
    public Flowable<CallMsgContent> observerNewCall() {
        // BUFFER keeps every call until the subscriber takes it.
        return callRelay.toFlowable(BackpressureStrategy.BUFFER).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * CALL COUNT
     */
    public Flowable<CallCount> observerCallCountChange() {
        // Every emission, the replayed one included, is restamped with the current flag, which
        // changes the shared CallCount object itself. LATEST keeps only the newest count for a
        // slow subscriber.
        return callCoutChangeRelay.filter(new Predicate() {
            @Override
            public boolean test(Object o) throws Exception {
                return applyShowStatus((CallCount) o);
            }


            public boolean applyShowStatus(CallCount callCount) {
                callCount.setEnabled(showReceiverCount);
                return true;
            }
        }).toFlowable(BackpressureStrategy.LATEST).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取批量回复状态
     */
    public Observable<SenderCallListResponse> senderCallAnswerStatusList(String callId) {
        return ForceCallMsgApi.senderCallAnswerStatusList(callId);
    }

    public void loadLastCall() {
        offlineLastCall().observeOn(AndroidSchedulers.mainThread()).subscribe(lastCallAction);
    }

    public Observable<ReceiverLastCallResponse> offlineLastCall() {
        return ForceCallMsgApi.offlineLastCall();
    }

    public Observable<ReceiverNoAnswerCountResponse> receiverNoAnswerTotalNum() {
        return ForceCallMsgApi.receiverNoAnswerTotalNum();
    }

    public void loadReceiverTotalCount() {
        // The stored flag is read inside filter, ahead of observeOn. The database read therefore
        // runs on the response's thread, and countAction then sees the loaded value.
        receiverNoAnswerTotalNum().filter(new Predicate() {
            @Override
            public boolean test(Object o) throws Exception {
                return loadStatusAndPass((ReceiverNoAnswerCountResponse) o);
            }

            public boolean loadStatusAndPass(ReceiverNoAnswerCountResponse response) {
                loadShowReceiverCountStatus();
                return true;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(countAction, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Logger.errorWithStack("loadReceiverTotalCount fail", throwable);
            }
        });
    }

    public void setReceiverCountStatus(boolean show) {
        showReceiverCount = show;
        // The cached count is changed in place and re-emitted so subscribers see the new state.
        // With no count yet, only the flag changes and is stored.
        CallCount callCount = callCoutChangeRelay.getValue();
        if (callCount != null) {
            callCount.setEnabled(showReceiverCount);
            callCoutChangeRelay.accept(callCount);
        }
        try {
            // persist the status in the background
            Observable.just(show).observeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) throws Exception {
                    // Stored as "true" or "false" and read back with Boolean.parseBoolean.
                    KeyValue keyValue = new KeyValue(RECEIVER_COUNT_STATUS_KEY, String.valueOf(aBoolean));
                    CacheDatabase.getInstance().getKeyValueDao().getKeyValueDao().insertOrReplace(keyValue);

                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    throwable.printStackTrace();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the current flag when nothing is stored, and ignores any failure. Stored text other
     * than "true" (ignoring case) reads as false.
     */
    private void loadShowReceiverCountStatus() {
        try {
            KeyValue unique = CacheDatabase.getInstance().getKeyValueDao().getKeyValueDao().load(RECEIVER_COUNT_STATUS_KEY);
            if (unique != null) {
                showReceiverCount = Boolean.parseBoolean(unique.getValue());
            }
        } catch (Exception e) {


        }
    }

    /**     receive new msg     */
    Consumer<KKMessageHolder> msgAction = new Consumer<KKMessageHolder>() {
        @Override
        public void accept(KKMessageHolder kkMessageHolder) throws Exception {
            handleMessage(kkMessageHolder);
        }

        public void handleMessage(KKMessageHolder holder) {
            switch (holder.getMask()) {
                // Mask 1 is handled only when its first message isUpdateJson, and then it takes
                // the mask 0 path. Only the first message is examined, and only calls that list
                // this user as a receiver go on.
                case 1:
                    if (holder.getMessageList().isEmpty()) return;
                    if (!holder.getMessageList().get(0).isUpdateJson()) return;
                    // falls through
                case 0:
                    if (holder.getMessageList().isEmpty()) return;

                    IMMessage subMsg = holder.getMessageList().get(0);
                    CallMsgContent p = ForceCallUtils.parseForceCallInfo(subMsg);
                    if (p == null) return;
                    if (!p.hasReceiver(subMsg.getMsg().getSelfUid())) return;
                    notifyCall(p);
                    break;
                default:
                    break;
            }
        }
    };



    public Observable<BaseResponse> repeatCall(String callId, boolean isVoip , boolean isForce) {
        return ForceCallMsgApi.repeatCall(callId, isVoip, isForce);
    }

    public Observable<BaseResponse> resetUnReadNum() {
        return ForceCallMsgApi.resetUnReadNum();
    }

    @Override
    public void onLogout() {
        // The flag is not persisted here, so the next count load restores the stored value. The
        // empty CallCount is replayed to later subscribers.
        showReceiverCount = false;
        callCoutChangeRelay.accept(new CallCount());
    }
}
