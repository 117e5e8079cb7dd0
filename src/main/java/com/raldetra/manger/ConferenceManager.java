/*
 * Runs one conference session per process through a single shared instance. It joins server REST
 * calls (create, invite, status updates, ping, token) with a WebRTC conference client that
 * publishes the local camera and microphone and subscribes to remote or mixed streams.
 * createConference or startSecondaryMode sets the active flag and starts a one-second poll, and
 * each tick runs checkConferenceStatus in a fixed order: create request, RTC join, audio route,
 * ping, remote stream sync, publish and subscribe, then pending status retries. Results reach
 * callers through three relays and the per-uid StreamHolder map. Errors go through dispatchError,
 * which ends the conference, and stopConference stops polling and releases media on an io thread.
 */
package com.raldetra.manger;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;

import com.raldetra.ConferenceCreateRequest;
import com.raldetra.common.ConferenceConst;
import com.raldetra.common.NoopSubscriber;
import com.raldetra.common.RequestError;
import com.raldetra.exception.CustomErrorException;
import com.raldetra.exception.IcsErrorException;
import com.raldetra.model.ConferenceConfig;
import com.raldetra.model.ConferenceHelper;
import com.raldetra.model.ConferenceStatusHolder;
import com.raldetra.model.ConferenceUpdate;
import com.raldetra.model.KKConferenceInfo;
import com.raldetra.model.Participant2;
import com.raldetra.model.StreamHolder;
import com.raldetra.model.UserStatuUpdateInfo;
import com.raldetra.net.ConferenceService2;
import com.raldetra.net.ConferenceServiceProvider;
import com.raldetra.net.response.ConferenceResponse;
import com.raldetra.net.response.PingResponse;
import com.raldetra.ui.ConferenceUIManager;
import com.google.gson.annotations.SerializedName;
import com.intel.webrtc.base.ActionCallback;
import com.intel.webrtc.base.ContextInitialization;
import com.intel.webrtc.base.IcsError;
import com.intel.webrtc.base.IcsVideoCapturer;
import com.intel.webrtc.base.LocalStream;
import com.intel.webrtc.base.MediaCodecs;
import com.intel.webrtc.base.MediaConstraints;
import com.intel.webrtc.base.Stream;
import com.intel.webrtc.base.VideoEncodingParameters;
import com.intel.webrtc.conference.ConferenceClient;
import com.intel.webrtc.conference.ConferenceClientConfiguration;
import com.intel.webrtc.conference.ConferenceInfo;
import com.intel.webrtc.conference.Participant;
import com.intel.webrtc.conference.Publication;
import com.intel.webrtc.conference.PublishOptions;
import com.intel.webrtc.conference.RemoteMixedStream;
import com.intel.webrtc.conference.RemoteStream;
import com.intel.webrtc.conference.Subscription;
import com.jakewharton.rxrelay2.BehaviorRelay;
import com.jakewharton.rxrelay2.PublishRelay;
import com.zallavo.hermes.ServiceLocator;
import com.zallavo.kkbizbase.KkBizCache;
import com.zallavo.kkbizbase.adapter.bindData.DataBinder;
import com.zallavo.libs.manager.MainHandler;
import com.zallavo.libs.utils.AppContext;
import com.zallavo.libs.utils.ConnectUtil;
import com.zallavo.libs.utils.DeviceUtils;
import com.zallavo.libs.utils.GsonHolder;
import com.zallavo.libs.utils.Logger;
import com.zallavo.netbase.NetBaseInitializer;
import com.zallavo.netbase.UserSession;
import com.zallavo.netbase.http.response.BaseResponse;
import com.zallavo.sdk.wrapper.function.model.FunctionInfo;
import com.zallavo.sdk.wrapper.msg.model.KKIdUser;
import com.zallavo.util.ErrorConsumer;
import com.zallavo.util.ICoreRingService;
import com.zallavo.view.util.MediaUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.webrtc.EglBase;

/**
 * 会议管理器
 * <p>
 * <p>
 * 邀请：
 * 创建：直接创建就算邀请了
 * 呼叫成员，被呼叫
 * <p>
 * <p>
 * 加入：
 * 自己进入会议，设置进入会议，拒接电话，挂断电话
 */
public class ConferenceManager {

    private static final String TAG = "ConferenceManager";

    /**
     * Cache key for the room the user last hung up or left. Each new room overwrites the single
     * stored value, so loadHangUpFilter can restore only the most recent room.
     */
    private static final String HANG_UP_FILTER_KEY = "hangUpFilter";
    /**
     * View name that findMixedStream requires of a RemoteMixedStream; mixed streams with any other
     * view are never subscribed.
     */
    private static final String COMMON_VIEW_NAME = "common";
    /**
     * Created eagerly; getInstance returns this object, and its constructor registers the
     * DataBinder converter for StreamHolder.
     */
    public static volatile ConferenceManager INSTANCE = new ConferenceManager();
    /**
     * Shared EGL context for WebRTC rendering and hardware codecs, created once by getEglBase
     * together with the ContextInitialization setup.
     */
    EglBase eglBase;
    /**
     * Built once by prepareLocalMedia and reused by every publish; it stays set after the
     * conference ends.
     */
    PublishOptions publishOptions;
    /**
     * Volatile because getClient and releaseClient check it outside the class lock. releaseClient
     * nulls it, so the next getClient builds a new client.
     */
    private volatile ConferenceClient client;
    /**
     * Held only so releaseResourcesAsync can stop the last publication.
     */
    private Publication publication;
    private LocalStream localStream;
    private IcsVideoCapturer videoCapturer;
    /**
     * Subscriber of the poll interval; while it is non-null and not disposed, polling is running
     * and startPolling does nothing.
     */
    private ConferencePollObserver pollObserver;
    /**
     * Status retry currently scheduled on the main handler. The StatusRetryTask constructor
     * assigns it; a successful run or an exceeded retry window clears it.
     */
    private volatile StatusRetryTask retryTask;
    /**
     * Keeps the latest conference info, so getConferenceInfo can read it synchronously and each
     * new subscriber gets it at once; dispatchUpdate changes that same object in place.
     */
    private BehaviorRelay<KKConferenceInfo> conferenceInfoRelay = BehaviorRelay.create();
    /**
     * Publish relay: only subscribers present when dispatchUpdate runs see an update, because
     * nothing is replayed.
     */
    private PublishRelay<ConferenceUpdate> conferenceUpdateRelay = PublishRelay.create();
    private PublishRelay<StreamHolder> streamRelay = PublishRelay.create();
    /**
     * One holder per uid. Uid 0 is the mixed stream and the session uid is the local stream.
     * getStreamState creates holders on demand, and only stopAllStreams clears the map.
     */
    private Map<Long, StreamHolder> streamsByUid = new ConcurrentHashMap<>();
    /**
     * Rooms the user hung up or left. isRoomAllowed checks it, so pushes and repeated hang-ups for
     * those rooms are dropped.
     */
    private Set<String> hangUpFilterSet = Collections.synchronizedSet(new HashSet<String>());
    /**
     * streamLock guards holder creation and local media objects. subscribeLock makes a holder's
     * check-and-set of WebRTC REQUESTING atomic, requestLock does the same for createState, and
     * pendingLock guards PendingUpdateTask.pendingInfo.
     */
    private final Object streamLock = new Object();
    private final Object subscribeLock = new Object();
    private final Object requestLock = new Object();
    private final Object pendingLock = new Object();
    private MediaUtil mediaUtil;
    /**
     * 1 多人会议
     * 2 2人会议
     */
    private int conferenceMode = 1;
    /**
     * Tracks two separate steps, the REST create request and the WebRTC join, plus the last error
     * and the retry timer that checkConferenceStatus compares against 60000 ms.
     */
    private ConferenceStatusHolder createState = new ConferenceStatusHolder();
    /**
     * State of the keep-alive ping: request status, last error and the retry timer that
     * syncPingState compares against 120000 ms.
     */
    private ConferenceStatusHolder pingState = new ConferenceStatusHolder();
    private ConferenceConfig settings;
    /**
     * Time of the last checkConferenceStatus run; a fast (polled) check is skipped when less than
     * CHECK_THROTTLE_MS has passed since then.
     */
    private long lastCheckTime;
    /**
     * Time the last ping was sent, not when it succeeded; after a successful ping the next waits
     * PING_INTERVAL_MS from this time.
     */
    private long lastPingTime;
    /**
     * Holds at most one status update to resend; checkConferenceStatus runs it on every tick after
     * the RTC join succeeds.
     */
    private PendingUpdateTask pendingUpdate = new PendingUpdateTask();
    ConferenceClientListener clientListener = new ConferenceClientListener();
    /**
     * Volatile because the poll thread, io threads and the main thread read it. startConference
     * and startFromCreateRequest set it, and stopConference clears it.
     */
    private volatile boolean conferenceActive = false;
    private ConferenceService2 conferenceApi;
    /**
     * Starts with the speaker off and both timers at the current time, so the first fast check and
     * the first ping interval count from construction.
     */
    public ConferenceManager() {
        this.mediaUtil = MediaUtil.create(MediaUtil.PlayMode.SpeakerOff, MediaUtil.MediaType.conference);
        this.settings = ConferenceConfig.getInstance();
        this.lastCheckTime = System.currentTimeMillis();
        this.lastPingTime = System.currentTimeMillis();
        this.conferenceApi = ConferenceServiceProvider.getService();
        // The participant tiles bind their stream holder by uid (ConferenceHolder).
        DataBinder.register(StreamHolder.class, new DataBinder.Converter() {
            @Override
            public Object convert(Object uid) {
                // Converts a binding key into the holder for that uid through getStreamState,
                // which creates a holder when none exists, so a tile never binds to null; a key
                // that is not a Long throws ClassCastException.
                return getStreamState((Long) uid);
            }
        });
    }

    private static final int DEFAULT_ZERO = 0;
    /**
     * Both the poll period and the minimum gap between fast checks in checkConferenceStatus.
     */
    private static final long CHECK_THROTTLE_MS = 1000L;
    /**
     * Minimum gap between successful pings in syncPingState.
     */
    private static final long PING_INTERVAL_MS = 30 * 1000L;
    /**
     * Delay before a StatusRetryTask resends a failed status update.
     */
    private static final long RETRY_DELAY_MS = 5 * 1000L;

    public static ConferenceManager getInstance() {
        return INSTANCE;
    }

    /**
     * Reposts the update every RETRY_DELAY_MS while its retry time is within 120000 ms. For
     * example, a failure every 5 s gives about 24 retries before the window closes; after that
     * retryTask is cleared and nothing more is posted.
     */
    private void scheduleStatusRetry(UserStatuUpdateInfo info) {
        if (!info.getRetryTimeStatusInfo().isRetryTimeExceeded(120000L)) {
            MainHandler.getInstance().postDelayed(new StatusRetryTask(info), RETRY_DELAY_MS);
        } else {
            retryTask = null;
        }
    }


    /**
     * 会议信息
     *
     * @return
     */
    public KKConferenceInfo getConferenceInfo() {
        // Null until pushConferenceInfo has run once.
        return conferenceInfoRelay.getValue();
    }

    public Observable<KKConferenceInfo> conferenceInfoObservable() {
        return conferenceInfoRelay;
    }
    public Observable<ConferenceUpdate> conferenceUpdateObservable() {
        return conferenceUpdateRelay;
    }

    /**
     * The active flag decides first; without it the last known info counts only when its status is
     * 1, it is not ended, and self is in the meeting, so a stopped session can still report true
     * from a stale info.
     */
    public boolean isInConference() {
        if (conferenceActive) {
            return true;
        }
        KKConferenceInfo info = getConferenceInfo();
        if (info == null) {
            return false;
        }
        if (info.getStatus() != 1) {
            return false;
        }
        if (info.isEnd()) {
            return false;
        }
        return info.isSelfInMeeting();
    }

    public boolean isConferenceActive() {
        return conferenceActive;
    }

    /**
     * 服务端断开后，重置内部状态
     */
    @SuppressLint("CheckResult")
    private void resetAllStates() {
        // Only acts while a conference is active, so a disconnect that arrives after
        // stopConference changes nothing.
        if (!conferenceActive) {
            return;
        }
        // Runs on an io thread because releaseClient calls client.leave; any exception inside is
        // passed to the empty error consumer and dropped.
        Observable.just("")
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String obj) throws Exception {
                        releaseClient();
                        synchronized (requestLock) {
                            // Join status back to NONE so syncCreateState on a later tick requests
                            // a new token and joins again with a fresh client.
                            createState.setWebRtcStatus(ConferenceConst.WebRtcStatus.NONE);
                        }
                        synchronized (streamLock) {
                            for (StreamHolder state : streamsByUid.values()) {
                                // The local holder keeps its LocalStream, but its report status
                                // goes to NONE so the new stream id is reported after it is
                                // published again. Remote holders drop the RemoteStream of the
                                // closed client, and every holder's WebRTC status goes to NONE so
                                // publishing and subscribing can start again.
                                if (state.hasLocalStream()) {
                                    state.setRequestStatus(ConferenceConst.WebSrvRequestStatus.NONE);
                                } else {
                                    state.setRemoteStream(null);
                                }
                                state.setWebRtcStatus(ConferenceConst.WebRtcStatus.NONE);
                            }
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });

    }

    /**
     * Detaches the rendered stream of each holder, the local one if present and otherwise the
     * remote one, from its views; subscriptions and the map stay as they are.
     */
    @SuppressLint("CheckResult")
    public void detachAllStreams() {
        synchronized (streamLock) {
            for (StreamHolder holder : streamsByUid.values()) {
                Stream stream;
                if (holder.hasLocalStream()) {
                    stream = holder.getLocalStream();
                } else {
                    stream = holder.getRemoteStream();
                }
                if (stream != null) {
                    stream.detach();
                }
            }
        }
    }

    /**
     * Stops each stored subscription, then empties the map, so later getSelfState and
     * getMixedState calls create fresh holders with default status.
     */
    protected void stopAllStreams() {
        synchronized (streamLock) {
            for (StreamHolder state : streamsByUid.values()) {
                if (state.getSubscription() != null) {
                    state.getSubscription().stop();
                }
            }
            streamsByUid.clear();
        }
    }


    /**
     * 我是否已下线
     *
     * @return
     */
    public boolean isSelfOffline() {

        // Reports false when no info is held.
        KKConferenceInfo info = getConferenceInfo();
        if (info == null) {
            return false;
        }
        return info.isSelfOffline();
    }
    // ================================挂断会话过滤===================================================

    /**
     * 我个人发出了挂断
     *
     * @param roomId
     */
    private void addHangUpFilter(String roomId) {
        // Empty ids are ignored and ids already in the set skip the cache write; a new id also
        // replaces the single cached value.
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        if (hangUpFilterSet.contains(roomId)) {
            return;
        }
        hangUpFilterSet.add(roomId);
        KkBizCache.saveStringValue(HANG_UP_FILTER_KEY, roomId);
    }

    /**
     * 加载
     */
    private void loadHangUpFilter() {
        // Restores only the one room id saved under HANG_UP_FILTER_KEY into the in-memory set.
        String roomId = KkBizCache.getStringValue(HANG_UP_FILTER_KEY);
        hangUpFilterSet.add(roomId);
    }

    /**
     * true 允许 其他不允许
     * 会话的过滤
     * 会话是否允许
     *
     * @param roomId
     * @return
     */
    private boolean isRoomAllowed(String roomId) {
        // In normal mode an empty id is always allowed; otherwise the id is allowed unless it was
        // added to the filter. For example, in mode 2 an empty id is allowed only while the set
        // does not contain it.
        if (TextUtils.isEmpty(roomId) && isNormalMode()) {
            return true;
        }
        return !hangUpFilterSet.contains(roomId);
    }

    /**
     * 移除
     *
     * @param roomId
     */
    private void removeHangUpFilter(String roomId) {
        hangUpFilterSet.remove(roomId);
    }


    /**
     * 通知后台保持与会者正常连接
     *
     * @param roomId
     */
    private Observable<PingResponse> pingRoom(final String roomId) {
        // Marks REQUESTING when the observable is built, before anything subscribes; success sets
        // SUCCESSFUL, and the request status here is what syncPingState uses to choose between
        // waiting 30 s and pinging on every tick.
        pingState.setRequestStatus(ConferenceConst.WebSrvRequestStatus.REQUESTING);
        return conferenceApi.ping(roomId)
                .map(new Function<PingResponse, PingResponse>() {
                    @Override
                    public PingResponse apply(PingResponse entity) throws Exception {
                        pingState.setRequestStatus(ConferenceConst.WebSrvRequestStatus.SUCCESSFUL);
                        return entity;
                    }
                }).doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        pingState.setRequestStatus(ConferenceConst.WebSrvRequestStatus.FAIL);
                        // Failures for the current room record the error on pingState, and only a
                        // refused error is dispatched, which ends the conference. Other failures
                        // are left for the 120 s retry window, and a reply for a room no longer
                        // current resets the status to NONE.
                        if (TextUtils.equals(getRoomId(), roomId)) {
                            RequestError error = new RequestError(throwable);

                            /**
                             * 其他有错误，不通知
                             */
                            error.markSucceeded();
                            error.markEventSyncing();
                            pingState.setError(error);
                            if (error.isRefused()) {
                                dispatchError(error);
                            }
                        } else {
                            pingState.setRequestStatus(ConferenceConst.WebSrvRequestStatus.NONE);
                        }

                    }
                });
    }

    /**
     * 更新状态
     * <p>
     *
     * @param info
     */
    private Observable<BaseResponse> updateStatus(final UserStatuUpdateInfo info) {
        // Sends with full tracking: request status on the info, dispatch on success, and retry
        // handling on failure.
        return sendStatusUpdate(info, false);
    }

    /**
     * 通知后台更新状态
     * <p>
     *
     * @param info
     */
    private Observable<BaseResponse> sendStatusUpdate(final UserStatuUpdateInfo info, final boolean noRetry) {
        // With noRetry true the request is sent without touching the info's status, dispatching
        // anything or queueing a retry.
        if (!noRetry) {
            applyStatusResult(info, ConferenceConst.WebSrvRequestStatus.REQUESTING, null);
        }
        return conferenceApi.performAction(info).map(new Function<BaseResponse, BaseResponse>() {
            @Override
            public BaseResponse apply(BaseResponse entity) throws Exception {
                if (noRetry) {
                    return entity;
                }
                applyStatusResult(info, ConferenceConst.WebSrvRequestStatus.SUCCESSFUL, null);
                /**
                 * 在普通模式下
                 * 如果已经设置了状态，用户还设置状态，去掉这个错误情况，不弹出提示
                 * 新的会话
                 */
                if (!isNormalMode() || TextUtils.equals(getRoomId(), info.getRoom_id())) {
                    ConferenceUpdate update = ConferenceUpdate.create(info.getRoom_id()).setStatusInfo(info);
                    dispatchUpdate(update);
                }

                return entity;
            }
        }).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (noRetry) {
                    return;
                }
                // The error is recorded and then still passed downstream, because doOnError does
                // not consume it.
                RequestError error = new RequestError(throwable);
                applyStatusResult(info, ConferenceConst.WebSrvRequestStatus.FAIL, error);
            }
        });
    }

    /**
     * Applies a status result in a fixed order: set the info's status; end the conference on a
     * refused or offline error; mirror stream-id reports onto the self holder; schedule a delayed
     * retry; queue a pending retry.
     */
    private void applyStatusResult(final UserStatuUpdateInfo info, ConferenceConst.WebSrvRequestStatus status, RequestError error) {
        info.setRequestStatus(status);

        /**
         * 其他的错误，就不需要通知了
         */
        if (error != null && (error.isRefused() || error.isOffline())) {
            // A refused or offline error ends the conference only when it is for the current room
            // and the conference is active. In every case the method returns here, so such errors
            // are never retried.
            if (TextUtils.equals(getRoomId(), info.getRoom_id()) && conferenceActive) {
                error.markSucceeded();
                error.markEventUpdate();
                dispatchError(error);
            }
            return;
        }
        // Stream-id reports drive the self holder's request status, which syncSubscriptions reads
        // to decide whether to report the id again.
        if (info.isUpdateStreamId()) {
            getSelfState().setRequestStatus(status);
        }

        /**
         * 2人模式下，上报流ID的状态更新失败且为离线错误时，直接报错
         */
        if (info.isUpdateStatus() && info.isUpdateStreamId() && info.getStatus() == 2 && conferenceMode == 2) {
            if (null != error && status.equals(ConferenceConst.WebSrvRequestStatus.FAIL)) {
                if (error.isOffline()) {
                    error.markSucceeded();
                    dispatchError(error);
                    return;
                }
            }
        }


        /**
         * 状态5、6的更新失败时，延迟重试
         */
        if ((info.isUpdateStatus() && info.getStatus() == 6 || info.getStatus() == 5) && status == ConferenceConst.WebSrvRequestStatus.FAIL) {
            scheduleStatusRetry(info);
        }

        /**
         * 需要重试，则加入待重试
         */
        if (info.needRetry()) {
            // needRetry is decided by the info itself; queueUpdate keeps at most one pending info
            // and only for the current room.
            pendingUpdate.queueUpdate(info);
        }
    }

    /**
     * Mode 1 is the multi-person conference and mode 2 the two-person one, as set by
     * createConference and startSecondaryMode.
     */
    private boolean isNormalMode() {
        return conferenceMode == 1;
    }

    /**
     * 会议创建者
     *
     * @return
     */
    public boolean isSelfCreator() {
        KKConferenceInfo info = getConferenceInfo();
        if (info == null) {
            return false;
        }
        return info.isSelfCreate();
    }

    /**
     * 创建会议（多人模式）
     */
    public void createConference() {
        // Mode 1 makes checkConferenceStatus require a successful create before joining. The
        // create is also sent at once rather than on the first tick; if a tick fires while it is
        // in flight, requestLock makes that second request fail fast with code 301.
        conferenceMode = 1;
        startConference();
        requestConferenceCreate().subscribe(new NoopSubscriber<ConferenceResponse>());
    }

    /**
     * Builds the request from the current info's group id and invite list, passing the audio
     * setting as the first argument and true for forceCreate.
     */
    private Observable<ConferenceResponse> requestConferenceCreate() {
        ConferenceCreateRequest request = ConferenceCreateRequest.from(getConferenceInfo());
        return requestCreateRoom(settings.isAudio(), request.getGroupId(), request.getInviteUsers(), true);
    }

    /**
     * 离开会议
     * 只更新本地状态，不通知后台，直接释放资源
     */
    public void leaveConference() {

        // The room is filtered first so later pushes for it are ignored. The status-4 update only
        // changes local state and listeners, and no status is sent to the server before
        // stopConference releases everything.
        addHangUpFilter(getRoomId());

        final UserStatuUpdateInfo info = UserStatuUpdateInfo.newInstance(UserSession.getSelfUid(), getRoomId()).setStatus(4);
        dispatchUpdate(ConferenceUpdate.create(getRoomId()).setStatusInfo(info));
        ConferenceNotice.updateNotice(getConferenceInfo(), false);
        stopConference();
    }

    /**
     * 用于2人模式，直接启动会话
     */
    public void startSecondaryMode() {
        // Mode 2 skips the REST create step, so the first poll tick goes straight to the RTC join.
        this.conferenceMode = 2;
        startConference();
    }

    /**
     * Requires a held conference info, since the room id is read from it directly. Sends status 2
     * for self, and any failure is dispatched, which ends the conference.
     */
    private Observable<BaseResponse> setOfflineStatus() {
        final KKConferenceInfo info = getConferenceInfo();
        return updateStatus(UserStatuUpdateInfo.newInstance(UserSession.getSelfUid(), info.getRoom_id()).setStatus(2))
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        RequestError error = new RequestError(throwable);
                        error.markSucceeded();
                        dispatchError(error);
                    }
                });
    }

    /**
     * 自己主动挂断
     */
    public void hangUp() {
        hangUp(true);
    }

    /**
     * 自己主动挂断
     */
    public void hangUp(boolean notice) {
        // Filtered rooms are skipped, so repeated hang-ups send status 5 once. The filter is added
        // before the local update and notice, the server is told last, and the conference itself
        // is not stopped here.
        if (!isRoomAllowed(getRoomId())) {
            return;
        }
        KKConferenceInfo info = getConferenceInfo();
        final UserStatuUpdateInfo statusUpdateInfo = UserStatuUpdateInfo.newInstance(UserSession.getSelfUid(), info.getRoom_id()).setStatus(5);
        addHangUpFilter(getRoomId());
        dispatchUpdate(ConferenceUpdate.create(statusUpdateInfo.getRoom_id()).setStatusInfo(statusUpdateInfo));
        if (notice) {
            ConferenceNotice.updateNotice(info, false);
        }
        updateStatus(statusUpdateInfo).subscribe(new NoopSubscriber<BaseResponse>());
    }


    public void endConference() {
        endConference(true);
    }

    /**
     * Does nothing when no conference is active; otherwise it reports the hang-up status locally,
     * optionally updates the notice, tells the server when a room id exists, and always stops the
     * conference.
     */
    public void endConference(boolean notice) {
        if (!conferenceActive) {
            return;
        }
        KKConferenceInfo info = getConferenceInfo();
        String roomId = getRoomId();

        /**
         * 2人会议情况下，接听了，可能视频通话中。
         * 如果[非多人会议]时，[我已连接]的情况下，挂断则发出挂断状态
         *
         */
        Participant2 self = info.self();
        // Status 5 is used only in two-person mode while self is connecting; otherwise 6. For
        // example, mode 2 with self connecting sends 5; mode 1, or a null self, sends 6.
        int state = 5;
        if (self == null || !self.isConnecting() || isNormalMode()) {
            state = 6;
        }
        final UserStatuUpdateInfo statusInfo = UserStatuUpdateInfo.newInstance(UserSession.getSelfUid(), roomId).setStatus(state);
        dispatchUpdate(ConferenceUpdate.create(roomId).setStatusInfo(statusInfo));

        // Checked before addHangUpFilter below, since once the room is filtered isRoomAllowed
        // would return false and the notice would be skipped.
        if (notice && (TextUtils.isEmpty(roomId) || isRoomAllowed(roomId))) {
            ConferenceNotice.updateNotice(info, false);
        }

        // The server update needs a room id; stopConference runs in every case.
        if (!TextUtils.isEmpty(roomId)) {
            addHangUpFilter(roomId);
            updateStatus(statusInfo).subscribe(new NoopSubscriber<BaseResponse>());
        }
        stopConference();
    }

    /**
     * 创建会议
     */
    private Observable<ConferenceResponse> requestCreateRoom(final boolean allowEmpty, final long uid, final List<KKIdUser> userIds, final boolean forceCreate) {

        // The check-and-set under requestLock lets only one create run at a time; a second call
        // gets an immediate 301 error without a network request. The self entry is removed from
        // the caller's list in place before sending.
        synchronized (requestLock) {
            if (createState.getRequestStatus() == ConferenceConst.WebSrvRequestStatus.REQUESTING) {
                return Observable.error(new CustomErrorException(301, " create 正在请求中"));
            }
            createState.setRequestStatus(ConferenceConst.WebSrvRequestStatus.REQUESTING);
        }
        Logger.e(TAG, " create  REQUESTING");
        userIds.remove(new KKIdUser(UserSession.getSelfUid(), 0));
        return conferenceApi.createConference(allowEmpty, uid, userIds, forceCreate)
                .map(new Function<ConferenceResponse, ConferenceResponse>() {
                    @Override
                    public ConferenceResponse apply(ConferenceResponse entity) throws Exception {
                        // If the conference was stopped while the request was in flight, the new
                        // room is told status 6 and filtered, so it is closed on the server and
                        // its pushes are ignored. Otherwise create is marked successful and the
                        // server's info is merged and dispatched.
                        KKConferenceInfo info = entity.getDatas();
                        getConferenceInfo().setNormal();
                        if (!conferenceActive) {
                            UserStatuUpdateInfo statusInfo = UserStatuUpdateInfo.newInstance(UserSession.getSelfUid(), info.getRoom_id()).setStatus(6);
                            updateStatus(statusInfo).subscribe(new NoopSubscriber<BaseResponse>());
                            addHangUpFilter(info.getRoom_id());
                        } else {
                            createState.setRequestStatus(ConferenceConst.WebSrvRequestStatus.SUCCESSFUL);
                            Logger.e(TAG, " create  SUCCESSFUL");
                            ConferenceUpdate update = ConferenceUpdate.create(info.getRoom_id()).setConferenceInfo(info);
                            dispatchUpdate(update);
                        }
                        return entity;
                    }
                }).doOnError(new Consumer<Throwable>() {
                    @Override
                    @SuppressLint("CheckResult")
                    public void accept(Throwable throwable) throws Exception {
                        // The error is stored on createState before it is classified. A timeout
                        // returns without setting FAIL or dispatching, and an HTTP error only sets
                        // FAIL so the poll may resend the create. Any other error is dispatched
                        // and ends the conference; a busy error also marks the info failed and
                        // updates the notice.
                        createState.setException(throwable);
                        RequestError error = createState.getError();
                        error.markFailed();
                        error.markEventPending();
                        if (error.isTimeout()) {
                            return;
                        }
                        if (error.isHttpErr()) {
                            createState.setRequestStatus(ConferenceConst.WebSrvRequestStatus.FAIL);
                            Logger.e(TAG, " create fail errCode=" + createState.getError() + " errMsg" + throwable.getMessage());
                            return;
                        }
                        /**
                         * 会议繁忙
                         */
                        if (error.isBusy()) {
                            markCreateFailed();
                            ConferenceNotice.updateNotice(getConferenceInfo(), false);
                        }
                        dispatchError(error);

                    }
                });
    }

    /**
     * Applies fixed local and server status values to the held info and refreshes its timestamps
     * and per-user status; nothing happens when no info is held.
     */
    private void markCreateFailed() {
        KKConferenceInfo info = getConferenceInfo();
        if (info == null) {
            return;
        }
        info.setLocalStatus(104);
        info.setStatus(10004304);
        info.checkStatusUpdateTime();
        info.checkUserStatus();
    }

    /**
     * 邀请成员加入当前会议
     */
    public Observable<ConferenceResponse> inviteUsers(final List<KKIdUser> userIds) {
        // Invites to whatever room is current; getRoomId gives an empty id when no info is held.
        return inviteUsersToRoom(getRoomId(), userIds);
    }

    /**
     * 邀请成员加入指定会议
     */
    private Observable<ConferenceResponse> inviteUsersToRoom(String roomId, final List<KKIdUser> userIds) {
        // Removes the self entry from the caller's list in place. A reply without info or users is
        // returned unchanged; otherwise user status times are refreshed and the user list is
        // dispatched for the reply's room. Errors pass through unchanged.
        userIds.remove(new KKIdUser(UserSession.getSelfUid(), DEFAULT_ZERO));
        return conferenceApi.invite(roomId, userIds)
                .map(new Function<ConferenceResponse, ConferenceResponse>() {
                    @Override
                    public ConferenceResponse apply(ConferenceResponse entity) throws Exception {
                        KKConferenceInfo info = entity.getDatas();

                        if (info == null || info.getUsers() == null) {
                            return entity;
                        }
                        /**
                         * 每个用户更新状态时间
                         */
                        info.checkUserStatus();
                        List<Participant2> participants = info.getUsers();
                        ConferenceUpdate update = ConferenceUpdate.create(info.getRoom_id()).setUsers(participants);
                        dispatchUpdate(update);
                        return entity;
                    }
                }).doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    /**
     * 获取会议token
     */
    private Observable<String> requestRoomPresenter(String roomId, String type, String name) {
        // Token fetch used by joinRtcRoom; the type and name identify the caller's role in the
        // room.
        return conferenceApi.getToken(roomId, type, name);
    }


    /**
     * 登出操作和数据加载操作
     */
    public void onLogout() {
        // Ends an active conference without updating the notice, and stops the ring in every case.
        if (conferenceActive) {
            endConference(false);
        }
        ConferenceRing.stopRing();
    }

    public void onLoadData() {
        // Restores the last hung-up room, then stops the in-call ring; a failing service lookup or
        // stop call is ignored.
        loadHangUpFilter();
        try {
            ServiceLocator.getService(ICoreRingService.class).stopIncallRing(true);
        } catch (Exception e) {
        }
    }

    public void onTransMsg(FunctionInfo functionInfo) {
        // Only online messages with protocol 1100 are handled. The content is parsed into
        // ConferenceEventWrapper; events 11001 and 11002 are acted on, anything else is ignored,
        // and any parse or handling exception is swallowed.
        if (functionInfo.getProtocol() != 1100) {
            return;
        }
        if (!functionInfo.isbOnLine()) {
            return;
        }
        try {
            Logger.e(TAG, " onTransMsg  =" + functionInfo.getContent());
            ConferenceEventWrapper event = GsonHolder.gson.fromJson(functionInfo.getContent(), ConferenceEventWrapper.class);
            KKConferenceInfo info = event.datas;
            if (info == null) {
                return;
            }
            if (event.event == 11001) {
                // An invitation is ignored while a conference is active or when self is the
                // inviter.
                if (conferenceActive) {
                    return;
                }
                /**
                 * 自己是邀请人，不走推送
                 */
                if (info.isSelfInviter()) {
                    return;
                }
                // During a phone call the invitation is still pushed as the current info before
                // hangUp, because hangUp reads the room from getConferenceInfo; hangUp then sends
                // status 5 and filters the room.
                if (DeviceUtils.isInCall(AppContext.context)) {
                    info.setLocalStatus(21);
                    ConferenceNotice.updateNotice(info, true);
                    pushConferenceInfo(info);
                    ConferenceManager.this.hangUp();
                } else {
                    /**
                     * 如果允许
                     * 直接push
                     */
                    if (isRoomAllowed(info.getRoom_id())) {
                        // Only rooms not yet filtered replace the current info, ring and open the
                        // accept screen.
                        pushConferenceInfo(info);
                        ConferenceRing.playCallRing(true, true);
                        ConferenceUIManager.openAcceptConference(AppContext.context);
                    }
                }

            } else if (event.event == 11002) {
                // Updates apply only to the room currently held. After merging, leaveIfIdle may
                // stop the conference if the new state no longer keeps self in it.
                if (!isRoomAllowed(info.getRoom_id())) {
                    return;
                }
                KKConferenceInfo conferenceInfo = getConferenceInfo();
                if (conferenceInfo == null || TextUtils.isEmpty(conferenceInfo.getRoom_id())) {
                    return;
                }
                if (!TextUtils.equals(conferenceInfo.getRoom_id(), info.getRoom_id())) {
                    return;
                }
                dispatchUpdate(ConferenceUpdate.create(info.getRoom_id()).setConferenceInfo(info));
                ConferenceNotice.updateNotice(info, true);
                leaveIfIdle();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Idempotent while a poll is running. The first tick comes after 200 ms and the rest every
     * 1000 ms on an io thread, each calling checkConferenceStatus in fast mode.
     */
    private void startPolling() {
        if (pollObserver == null || pollObserver.isDisposed()) {
            pollObserver = new ConferencePollObserver();
            Observable.interval(200L, CHECK_THROTTLE_MS, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .subscribe(pollObserver);
        }
    }

    /**
     * Disposing ends the interval; the field is nulled so the next startPolling builds a new
     * observer.
     */
    private void stopPolling() {
        if (pollObserver != null && !pollObserver.isDisposed()) {
            pollObserver.dispose();
        }
        pollObserver = null;
    }

    /**
     * Null is ignored, so the current settings stay in place.
     */
    public void setSettings(ConferenceConfig settings) {
        if (settings == null) {
            return;
        }
        this.settings = settings;
    }

    /**
     * Created once under the class lock; ContextInitialization runs in the same block, so WebRTC
     * is initialized with this EGL context before any client is built.
     */
    public EglBase getEglBase() {
        if (eglBase == null) {
            synchronized (ConferenceManager.class) {
                if (eglBase == null) {
                    eglBase = EglBase.create();
                    ContextInitialization
                            .create()
                            .setApplicationContext(AppContext.context)
                            .setCodecHardwareAccelerationEnabled(true)
                            .setVideoHardwareAccelerationOptions(eglBase.getEglBaseContext(), eglBase.getEglBaseContext())
                            .initialize();
                }
            }
        }
        return eglBase;
    }

    /**
     * Called only from getClient under the class lock. getEglBase runs first so the WebRTC context
     * is initialized before the client exists; the listener is attached right after construction.
     */
    private void initClient() {
        if (client != null) {
            return;
        }
        getEglBase();
        ConferenceSecurity.init();
        ConferenceClientConfiguration configuration = ConferenceClientConfiguration
                .builder()
                .setHostnameVerifier(ConferenceSecurity.hostnameVerifier)
                .setSSLContext(ConferenceSecurity.sslContext)
                .build();
        client = new ConferenceClient(configuration);
        client.addObserver(clientListener);
    }

    /**
     * Lazily builds the client under the class lock; after releaseClient a later call creates a
     * new one.
     */
    public ConferenceClient getClient() {
        if (client == null) {
            synchronized (ConferenceManager.class) {
                if (client == null) {
                    initClient();
                }
            }
        }
        return client;
    }



    /**
     * 获取presenter身份的token
     *
     * @return
     */
    private Observable<String> requestPresenterToken() {
        // Presenter token for the current room, using the self uid as the name.
        return requestRoomPresenter(getRoomId(), "presenter", String.valueOf(UserSession.getSelfUid()));
    }

    /**
     * 获取web rtc 服务地址
     *
     * @return
     */
    private String getWebConferenceAddress() {
        return NetBaseInitializer.getInstance().getServerAddrGetter().getWebConferenceAddr();
    }

    /**
     * 加入会议
     *
     * @return
     */
    protected Observable<ConferenceInfo> joinRtcRoom() {
        // Marks the join REQUESTING under requestLock when called, so an overlapping call fails at
        // once with code 202. Success marks SUCCESSFUL and emits; any failure records the error
        // and marks FAIL so syncCreateState can retry. The work runs on an io thread.
        synchronized (requestLock) {
            if (createState.getWebRtcStatus() == ConferenceConst.WebRtcStatus.REQUESTING) {
                return Observable.error(new CustomErrorException(202, " joinRoom rtc 正在请求中"));
            }
            createState.setWebRtcStatus(ConferenceConst.WebRtcStatus.REQUESTING);
        }
        Logger.e(TAG, " joinRoom rtc  REQUESTING ");
        return requestPresenterToken()
                .flatMap(new Function<String, ObservableSource<ConferenceInfo>>() {
                    @Override
                    public ObservableSource<ConferenceInfo> apply(final String token) throws Exception {
                        return Observable.create(new ObservableOnSubscribe<ConferenceInfo>() {
                            @Override
                            public void subscribe(final ObservableEmitter<ConferenceInfo> emitter) throws Exception {
                                try {
                                    getClient().join(token, new ActionCallback<ConferenceInfo>() {
                                        @Override
                                        public void onSuccess(ConferenceInfo result) {
                                            onJoined(result);
                                        }

                                        public void onJoined(ConferenceInfo result) {
                                            Logger.e(TAG, " joinRoom rtc  onSuccess ");
                                            createState.setWebRtcStatus(ConferenceConst.WebRtcStatus.SUCCESSFUL);
                                            // Runs a non-throttled check at once so publishing and
                                            // subscribing start without waiting for the next tick.
                                            checkStatusNow();
                                            emitter.onNext(result);
                                            emitter.onComplete();
                                        }


                                        @Override
                                        public void onFailure(IcsError error) {
                                            IcsErrorException exception = new IcsErrorException(error.errorCode, error.errorMessage);
                                            emitter.onError(exception);
                                        }
                                    });
                                } catch (Throwable throwable) {
                                    emitter.onError(throwable);
                                }

                            }
                        });
                    }
                }).doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        createState.setException(throwable);
                        RequestError error = createState.getError();

                        error.markSucceeded();
                        createState.setWebRtcStatus(ConferenceConst.WebRtcStatus.FAIL);
                        Logger.e(TAG, " joinRoom rtc fail errCode =" + createState.getError().getCode() + " errMsg= " + throwable.getMessage());
                    }
                }).subscribeOn(Schedulers.io());
    }


    /**
     * Subscribes the holder under uid 0.
     */
    private Observable<Subscription> subscribeMixedStream() {
        return subscribeStream(getMixedState());
    }

    /**
     * 订阅流数据
     *
     * @return
     */
    private Observable<Subscription> subscribeStream(final StreamHolder holder) {

        // Marks the holder REQUESTING under subscribeLock, so a second attempt fails at once with
        // code 203. Subscription asks for video only when the audio setting is off. Success stores
        // the Subscription so stopAllStreams can stop it; any failure marks FAIL.
        synchronized (subscribeLock) {
            if (holder.getWebRtcStatus() == ConferenceConst.WebRtcStatus.REQUESTING) {
                return Observable.error(new CustomErrorException(203, " subscribeStream 重复请求 uid" + holder.getUid() + " streamId" + holder.getStreamId()));
            }
            holder.setWebRtcStatus(ConferenceConst.WebRtcStatus.REQUESTING);
        }
        Logger.e(TAG, " subscribeStream uid=" + holder.getUid() + " streamId =" + holder.getStreamId() + " REQUESTING ");
        return Observable.create(new ObservableOnSubscribe<Subscription>() {
            @Override
            public void subscribe(final ObservableEmitter<Subscription> emitter) throws Exception {
                final RemoteStream remoteStream = holder.getRemoteStream();
                // A holder without a remote stream fails with local code 1000 and goes to FAIL, so
                // a later tick may try again.
                if (remoteStream == null) {
                    emitter.onError(new IcsErrorException(1000, " RemoteStream is null"));
                    return;
                }
                try {
                    getClient().subscribe(remoteStream, ConferenceHelper.createSubscribeOptions(!settings.isAudio()), new ActionCallback<Subscription>() {
                        @Override
                        public void onSuccess(Subscription result) {
                            onSubscribed(result);
                        }

                        public void onSubscribed(Subscription result) {
                            Logger.e(TAG, " subscribeStream onSuccess uid=" + holder.getUid() + " streamId =" + holder.getStreamId());
                            holder.setWebRtcStatus(ConferenceConst.WebRtcStatus.SUCCESSFUL);
                            holder.setSubscription(result);
                            emitter.onNext(result);
                            emitter.onComplete();
                        }

                        @Override
                        public void onFailure(IcsError error) {
                            emitter.onError(new IcsErrorException(error.errorCode, error.errorMessage));
                        }
                    });
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        }).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                holder.setWebRtcStatus(ConferenceConst.WebRtcStatus.FAIL);
                Logger.e(TAG, " subscribeStream fail uid=" + holder.getUid() + " streamId =" + holder.getStreamId() + " errMsg =" + throwable.getMessage());
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * The play mode changes at once on the calling thread; the audio route is then applied on a
     * computation thread, and any error there is dropped.
     */
    @SuppressLint("CheckResult")
    public void setSpeakerMode(final boolean isOn) {
        if (isOn) {
            mediaUtil.setPlayMode(MediaUtil.PlayMode.SpeakerOn);
        } else {
            mediaUtil.setPlayMode(MediaUtil.PlayMode.SpeakerOff);
        }

        Observable.just("")
                .subscribeOn(Schedulers.computation())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String obj) throws Exception {
                        applyAudioRoute();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * Routes the call's sound as the play mode says: to the speaker when it is on, else to the
     * earpiece.
     */
    private void applyAudioRoute() {
        AudioManager audioManager = (AudioManager) AppContext.context.getSystemService(Context.AUDIO_SERVICE);
        // Set again on every call. checkConferenceStatus calls this on each tick after the join,
        // so the route follows isSpeakerOn within about a second.
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setSpeakerphoneOn(isSpeakerOn());
    }

    public boolean isSpeakerOn() {
        return mediaUtil.getPlayMode() == MediaUtil.PlayMode.SpeakerOn;
    }

    /**
     * Checks again under the class lock so only one caller leaves. The observer is removed before
     * leave, throwables are ignored, and the finally block nulls the client so a failed leave
     * still lets getClient build a new one.
     */
    private void releaseClient() {
        if (client == null) {
            return;
        }
        synchronized (ConferenceManager.class) {
            if (client == null) {
                return;
            }
            try {
                client.removeObserver(clientListener);
                client.leave();
            } catch (Throwable t) {
            } finally {
                client = null;
            }
        }
    }

    /**
     * 准备本地采集、本地流和发布参数，并更新自己的流状态
     */
    private void prepareLocalMedia() {
        // Under streamLock it builds any missing capturer (front camera, 640x480), local stream
        // and publish options (H264 then VP8), disables video in audio mode, and attaches the
        // objects to the self holder, notifying listeners only when something changed.
        synchronized (streamLock) {
            boolean change = false;
            /**
             * 创建参数
             */
            if (videoCapturer == null) {

                MediaConstraints.VideoTrackConstraints.CameraFacing curFacing = MediaConstraints.VideoTrackConstraints.CameraFacing.FRONT;
                MediaConstraints.VideoTrackConstraints videoTrackConstraints = MediaConstraints.VideoTrackConstraints.create(true)
                        .setCameraFacing(curFacing)
                        .setResolution(640, 480);
                videoCapturer = new IcsVideoCapturer(videoTrackConstraints);
            }
            if (localStream == null) {
                localStream = new LocalStream(videoCapturer, new MediaConstraints.AudioTrackConstraints());
            }
            /**
             * 音频模式下，关闭视频
             */
            if (settings.isAudio()) {
                localStream.disableVideo();
            }

            /**
             * 创建
             */
            if (publishOptions == null) {
                VideoEncodingParameters videoEncodingParameters = new VideoEncodingParameters(MediaCodecs.VideoCodec.H264);
                VideoEncodingParameters videoEncodingParameters2 = new VideoEncodingParameters(MediaCodecs.VideoCodec.VP8);
                publishOptions = PublishOptions
                        .builder()
                        .addVideoParameter(videoEncodingParameters)
                        .addVideoParameter(videoEncodingParameters2)
                        .build();
            }

            /**
             * 自己的 holder
             */
            StreamHolder holder = getSelfState();
            /**
             * 还没有本地流时才设置
             */
            if (holder.getLocalStream() == null && holder.getLocalStream() != localStream) {
                holder.setLocalStream(localStream);
                change = true;
            }

            // Also runs when the holder still has an older capturer, for example after
            // releaseResourcesAsync disposed it and a new one was built here.
            if (holder.getVideoCapturer() == null || holder.getVideoCapturer() != videoCapturer) {
                holder.setVideoCapturer(videoCapturer);
                change = true;
            }
            if (change) {
                notifyStreamChanged(holder);
            }
        }
    }

    /**
     * 发布自己的本地流
     *
     * @return
     */
    public Observable<Publication> publishLocalStream() {
        // Uses the same REQUESTING guard and code 203 as subscribeStream. prepareLocalMedia runs
        // on the calling thread before the observable is returned, while the publish runs on an io
        // thread.
        final StreamHolder holder = getSelfState();
        synchronized (subscribeLock) {
            if (holder.getWebRtcStatus() == ConferenceConst.WebRtcStatus.REQUESTING) {
                return Observable.error(new CustomErrorException(203, " subscribeStream 重复请求 uid" + holder.getUid() + " streamId" + holder.getStreamId()));
            }
            holder.setWebRtcStatus(ConferenceConst.WebRtcStatus.REQUESTING);
        }
        Logger.e(TAG, " publish REQUESTING");
        prepareLocalMedia();
        return Observable.create(new ObservableOnSubscribe<Publication>() {
            @Override
            public void subscribe(final ObservableEmitter<Publication> emitter) throws Exception {
                getClient().publish(holder.getLocalStream(), publishOptions, new ActionCallback<Publication>() {
                    @Override
                    public void onSuccess(Publication result) {
                        onPublished(result);
                    }

                    public void onPublished(Publication result) {
                        try {

                            /**
                             * 持有publication为了释放资源
                             */
                            publication = result;
                            Logger.e(TAG, " publish onSuccess id =" + publication.id());
                            holder.setPublication(result);
                            holder.setStreamId(result.id());
                            // NONE marks the new stream id as not yet reported;
                            // reportStreamPublished then sets REQUESTING through
                            // applyStatusResult, because the update carries a stream id.
                            holder.setRequestStatus(ConferenceConst.WebSrvRequestStatus.NONE);
                            holder.setWebRtcStatus(ConferenceConst.WebRtcStatus.SUCCESSFUL);

                            /**
                             * 向后台上报自己的流ID
                             */
                            reportStreamPublished();
                            // Emits the publication without completing the observable.
                            emitter.onNext(result);

                        } catch (Exception e) {
                            emitter.onError(e);
                        }

                    }

                    @Override
                    public void onFailure(IcsError error) {
                        emitter.onError(new IcsErrorException(error.errorCode, error.errorMessage));
                    }
                });
            }
        }).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                holder.setWebRtcStatus(ConferenceConst.WebRtcStatus.FAIL);
                Logger.e(TAG, "publish  fail   err = " + throwable.getMessage());
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 发布成功后，向后台上报流ID
     */
    private void reportStreamPublished() {
        // Sends status 2 with the self stream id for the current room. It is skipped when no info
        // is held or nothing has been published.
        StreamHolder selfState = getSelfState();
        KKConferenceInfo info = getConferenceInfo();
        if (info == null) {
            return;
        }
        if (TextUtils.isEmpty(selfState.getStreamId())) {
            return;
        }

        this.updateStatus(UserStatuUpdateInfo.newInstance(selfState.getUid(), info.getRoom_id()).setStatus(2).setStreamId(selfState.getStreamId())).subscribe(new NoopSubscriber<BaseResponse>());
    }

    /**
     * Merges into the held info before publishing, so a subscriber that reads getConferenceInfo
     * already sees the change; with no info held only the relay fires.
     */
    private void dispatchUpdate(ConferenceUpdate update) {

        KKConferenceInfo info = conferenceInfoRelay.getValue();
        if (info != null) {
            info.conferenceUpdate(update);
        }
        conferenceUpdateRelay.accept(update);
    }

    /**
     * Replaces the current info after refreshing its status time.
     */
    private void pushConferenceInfo(KKConferenceInfo info) {

        info.checkStatusUpdateTime();
        conferenceInfoRelay.accept(info);
    }

    /**
     * Does nothing until prepareLocalMedia has created a local stream.
     */
    private void setVideoEnabled(final boolean isOn) {

        if (localStream == null) {
            return;
        }
        if (isOn) {
            localStream.enableVideo();
        } else {
            localStream.disableVideo();
        }
    }

    @SuppressLint("CheckResult")
    public void setVideo(final boolean isOn) {
        // Switches the camera track on an io thread; errors are logged by ErrorConsumer.
        Observable.just(isOn)
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isOn) throws Exception {
                        setVideoEnabled(isOn);
                    }
                }, new ErrorConsumer(TAG));
    }

    private void setAudioEnabled(final boolean isOn) {
        if (localStream == null) {
            return;
        }
        if (isOn) {
            localStream.enableAudio();
        } else {
            localStream.disableAudio();
        }
    }

    @SuppressLint("CheckResult")
    public void setMicEnabled(final boolean mic) {
        // Without a local stream neither the server nor the local track changes. Otherwise the mic
        // flag is sent to the server first and the local audio track is switched on an io thread.
        if (localStream == null) {
            return;
        }
        updateStatus(UserStatuUpdateInfo.newInstance(UserSession.getSelfUid(), getRoomId()).setMic(mic))
                .subscribe(new NoopSubscriber<BaseResponse>());
        Observable.just(mic)
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean mic) throws Exception {
                        setAudioEnabled(mic);
                    }
                }, new ErrorConsumer(TAG));
    }

    /**
     * Non-throttled check that still resets lastCheckTime.
     */
    private void checkStatusNow() {
        checkConferenceStatus(false);
    }


    private void leaveIfIdle() {

        // With no info held the conference stops at once.
        KKConferenceInfo info = getConferenceInfo();
        if (info == null) {
            stopConference();
            return;
        }
        // Local statuses 1 and 2 always keep the conference running; otherwise it stays only when
        // self is calling, connected or waiting and the room status is 1.
        if (info.getLocalStatus() == 2 ||
                info.getLocalStatus() == 1) {
            return;
        }
        Participant2 self = info.self();
        boolean inEvents = self != null && self.isActive();
        if (inEvents) {
            if (info.getStatus() == 1) {
                return;
            }
        }
        // Reached when the local status is neither 1 nor 2 and self is not active in a room with
        // status 1.
        stopConference();
    }

    /**
     * Each stage returns when its prerequisite is not met. Example of the throttle: a tick at 1000
     * ms sets lastCheckTime; checkStatusNow at 1500 ms runs and sets it to 1500; the tick at 2000
     * ms sees 500 < 1000 and is skipped. Exceptions are printed and swallowed, so polling
     * continues.
     */
    private void checkConferenceStatus(boolean fast) {
        Logger.d(TAG, " checkConferenceStatusForTime start");
        try {
            long now = System.currentTimeMillis();
            if (fast && now - lastCheckTime < CHECK_THROTTLE_MS) {
                return;
            }
            lastCheckTime = now;
            if (!conferenceActive) {
                return;
            }

            // In mode 1 the create must succeed first. After 60 s of retrying, the stored error is
            // dispatched and ends the conference; otherwise the create is resent when its status
            // needs action.
            if (isNormalMode() && createState.getRequestStatus() != ConferenceConst.WebSrvRequestStatus.SUCCESSFUL) {
                if (createState.isRetryTimeExceeded(60000L)) {
                    dispatchError(createState.getError());
                    return;
                }
                /**
                 * 状态为未发送
                 * 失败时候，需要重试
                 */
                if (createState.getRequestStatus().isNeedAction()) {
                    requestConferenceCreate().subscribe(new NoopSubscriber<ConferenceResponse>());
                }
                return;
            }
            // Two-person mode comes straight here. Nothing after the join runs until the RTC join
            // has succeeded.
            syncCreateState();
            if (createState.getWebRtcStatus() != ConferenceConst.WebRtcStatus.SUCCESSFUL) {
                return;
            }

            // Reapplied on each tick so the audio route follows isSpeakerOn.
            applyAudioRoute();

            /**
             * ping
             * 需要加入成功才去轮询
             */
            syncPingState();
            syncRemoteStreams();
            syncSubscriptions();
            if (pendingUpdate != null) {
                pendingUpdate.run();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.d(TAG, " checkConferenceStatusForTime end");
    }

    /**
     * 加入会议状态同步
     */
    private synchronized void syncCreateState() {
        // After 60 s of failed joining an error is dispatched, made up when none is stored.
        // Without a network the retry timer is reset, so offline time does not count toward the 60
        // s; otherwise a join is started when its status needs action.
        if (createState == null) {
            return;
        }

        if (createState.isRetryTimeExceeded(60000L)) {
            RequestError error = createState.getError();
            if (error == null) {
                error = new RequestError(null);
                error.markEventDone();
                error.markSucceeded();
            }
            dispatchError(error);
            return;
        }
        /**
         * 无网络时，重置重试计时
         */
        if (!ConnectUtil.isNetworkAvailableNotRoaming(AppContext.context)) {
            createState.getRetryTimeStatusInfo().reset();
            return;
        }

        if (createState.getWebRtcStatus().isNeedAction()) {
            joinRtcRoom().subscribe(new NoopSubscriber<ConferenceInfo>());
        }
    }


    /**
     * 流状态
     */
    private synchronized void syncRemoteStreams() {
        // For each ready participant with a server-side stream id, the holder takes the id and the
        // client's RemoteStream with that id, and listeners are notified only on change. A new id
        // does not reset the holder's subscription status.
        if (client == null) {
            return;
        }
        KKConferenceInfo info = getConferenceInfo();
        if (info == null) {
            return;
        }
        List<Participant2> participants = getConferenceInfo().getUsers();
        if (participants == null || participants.isEmpty()) {
            return;
        }
        ConferenceInfo conferenceInfo = client.info();
        List<RemoteStream> streams = null;
        if (conferenceInfo != null) {
            streams = conferenceInfo.getRemoteStreams();
        }
        boolean mixed = settings.isMixed();
        RemoteStream stream;
        for (Participant2 participant : participants) {
            if (!participant.isStatusReady()) {
                continue;
            }
            StreamHolder state = getStreamState(participant.getUid());
            // Mixing starts from the current setting and is turned off when any ready participant
            // has the camera on, even one whose stream id is still empty.
            if (participant.isCameraOn()) {
                mixed = false;
            }

            if (TextUtils.isEmpty(participant.getStream_id())) {
                continue;
            }

            boolean stateChanged = false;
            /**
             * 新的Stream ID
             * 这里没有设置requestStatus为None，因为可以继续订阅
             */
            if (!TextUtils.equals(participant.getStream_id(), state.getStreamId())) {
                state.setStreamId(participant.getStream_id());
                stateChanged = true;
            }

            /**
             * 查找对应的远端流
             */
            stream = null;
            // The loop does not stop at a match, so if two streams shared an id the last one would
            // win.
            if (streams != null) {
                for (RemoteStream item : streams) {
                    if (TextUtils.equals(item.id(), state.getStreamId())) {
                        stream = item;
                    }
                }
            }

            /**
             * 不一样就更换 stream
             */
            if (stream != state.getRemoteStream()) {
                /**
                 * 可以为空
                 */
                state.setRemoteStream(stream);
                stateChanged = true;
            }
            if (stateChanged) {
                /**
                 * 状态变化
                 */
                state.check();
                notifyStreamChanged(state);
            }

        }
        /**
         * 有人开启视频时，不使用混流
         */
        settings.setMixed(mixed);

        // The mixed holder follows the common-view mixed stream, which may be null; listeners hear
        // only when the object changes.
        StreamHolder mixedHolder = getMixedState();
        stream = findMixedStream();
        /**
         * 状态变化
         */
        if (mixedHolder.getRemoteStream() != stream) {
            /**
             * 可以为空
             */
            mixedHolder.setRemoteStream(stream);
            notifyStreamChanged(mixedHolder);
        }
    }

    /**
     * 推流与订阅检查
     */
    private void syncSubscriptions() {
        // Without a network nothing is published or subscribed on this tick. Self is published
        // when its status needs action, and its stream id is reported again when published but not
        // yet reported.
        if (!ConnectUtil.isNetworkAvailableNotRoaming(AppContext.context)) {
            return;
        }
        /**
         * 我自己是否需要推流
         */
        StreamHolder selfStream = getSelfState();
        if (selfStream.getWebRtcStatus().isNeedAction()) {
            publishLocalStream().subscribe(new NoopSubscriber<Publication>());
        }
        /**
         * 我自己是否已向后台报告我的流ID
         */
        if (selfStream.getWebRtcStatus() == ConferenceConst.WebRtcStatus.SUCCESSFUL) {
            if (selfStream.getRequestStatus().isNeedAction()) {
                reportStreamPublished();
            }
        }

        /**
         * 是否需要订阅 mix
         */

        if (settings.isMixed()) {
            StreamHolder mixedStream = getMixedState();
            /**
             * 未订阅，订阅失败，就重试
             */
            if (mixedStream.getRemoteStream() != null &&
                    mixedStream.getWebRtcStatus() == ConferenceConst.WebRtcStatus.NONE ||
                    mixedStream.getWebRtcStatus() == ConferenceConst.WebRtcStatus.FAIL) {
                subscribeMixedStream().subscribe(new NoopSubscriber<Subscription>());
            }
        } else if (!settings.isMixed()) {
            StreamHolder mixedStream = getMixedState();
            // When mixing is off, a subscribed mixed stream is released.
            if (mixedStream.getWebRtcStatus() == ConferenceConst.WebRtcStatus.SUCCESSFUL) {
                /**
                 * 不用混流时，释放混流订阅
                 */
                mixedStream.release();
            }
        }

        /**
         * 非混流模式下，逐路订阅远端流
         */
        if (!settings.isMixed() && settings.isVideoEnabled()) {
            // Each remote holder is subscribed individually when it is not the local one, has a
            // stream id and a RemoteStream, is not stopped, and is NONE or FAIL. This happens only
            // when mixing is off and video is enabled.
            for (StreamHolder remoteStream : streamsByUid.values()) {

                /**
                 * 未订阅，订阅失败，就重试
                 */
                if ((remoteStream.getWebRtcStatus() == ConferenceConst.WebRtcStatus.NONE || remoteStream.getWebRtcStatus() == ConferenceConst.WebRtcStatus.FAIL) &&
                        !remoteStream.hasLocalStream() && !TextUtils.isEmpty(remoteStream.getStreamId())
                        && remoteStream.getRemoteStream() != null && !remoteStream.isStopped()) {
                    subscribeStream(remoteStream).subscribe(new NoopSubscriber<Subscription>());
                }
            }
        }
    }

    /**
     * 保持与会方在线
     * 在已加入会议
     * 并且自己在参会人员中
     */
    private void syncPingState() {
        // Pings only while self is in the meeting; otherwise the retry timer is reset. After 120 s
        // of failure an error is dispatched, which ends the conference.
        if (!getConferenceInfo().isSelfInMeeting()) {
            pingState.getRetryTimeStatusInfo().reset();
            return;
        }
        /**
         * 重试超时，则报错
         */
        if (pingState.isRetryTimeExceeded(120000L)) {
            RequestError error = pingState.getError();
            if (error == null) {
                error = new RequestError(null);
                error.markEventSyncing();
                error.markSucceeded();
            }
            dispatchError(error);
        }
        // After a successful ping the next waits 30 s from the last send: sent at 0, then ticks up
        // to 29 s return here, and the tick at 30 s sends. While the last ping is not marked
        // successful, every tick that gets here sends one.
        if (pingState.getRequestStatus().isSuccessful()) {
            if (System.currentTimeMillis() - lastPingTime < PING_INTERVAL_MS) {
                return;
            }
        }
        lastPingTime = System.currentTimeMillis();
        pingRoom(getRoomId()).subscribe(new NoopSubscriber<PingResponse>());
    }

    /**
     * The relay emits on the caller's thread, while DataBinder is notified on the main thread for
     * view updates.
     */
    private void notifyStreamChanged(final StreamHolder holder) {
        streamRelay.accept(holder);
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                DataBinder.notifyDataChanged(holder);
            }
        });
    }

    public Observable<StreamHolder> streamObservable() {
        return streamRelay;
    }

    /**
     * mix
     *
     * @return
     */
    private RemoteStream findMixedStream() {
        // Returns the first RemoteMixedStream whose view is the common view, or null when there is
        // no client, no info or no stream list.
        if (client == null) {
            return null;
        }
        if (client.info() == null) {
            return null;
        }
        List<RemoteStream> streams = client.info().getRemoteStreams();
        if (streams == null) {
            return null;
        }
        for (RemoteStream item : streams) {
            if (item instanceof RemoteMixedStream) {
                if (((RemoteMixedStream) item).view.equals(COMMON_VIEW_NAME)) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Never null: an empty string when no info or no room id is held, which callers compare with
     * TextUtils.
     */
    private String getRoomId() {
        KKConferenceInfo info = getConferenceInfo();
        if (info != null) {
            if (info.getRoom_id() == null) {
                return "";
            }
            return info.getRoom_id();
        } else {
            return "";
        }
    }

    /**
     * Finds the client's remote stream by id, or null when there is no client, info, stream list
     * or match.
     */
    private RemoteStream findRemoteStream(String streamId) {
        if (client == null) {
            return null;
        }
        ConferenceInfo info = client.info();
        if (info == null) {
            return null;
        }
        List<RemoteStream> streams = info.getRemoteStreams();
        if (streams == null) {
            return null;
        }
        for (RemoteStream item : streams) {
            if (TextUtils.equals(item.id(), streamId)) {
                return item;
            }
        }
        return null;
    }


    /**
     * The error is dispatched for the current room first. Self is then marked with local status
     * 106 and the notice updated, and endConference runs last; it does nothing once the conference
     * is already inactive, so repeated errors send no further status.
     */
    private void dispatchError(RequestError payload) {
        dispatchUpdate(ConferenceUpdate.create(getRoomId()).setPayload(payload));
        final KKConferenceInfo info = getConferenceInfo();
        if (info != null && info.isSelfInMeeting()) {
            info.setLocalStatus(106);
            ConferenceNotice.updateNotice(info, false);
        }
        endConference(false);
    }

    /**
     * Wraps any throwable in a RequestError marked succeeded and handles it like every other
     * error, which ends the conference.
     */
    private void handleThrowable(Throwable throwable) {
        RequestError error = new RequestError(throwable);
        error.markSucceeded();
        dispatchError(error);
    }

    /**
     * Speaker off is the starting route. The create and join states are not reset here;
     * releaseResourcesAsync resets them when the previous conference stops.
     */
    private void startConference() {

        conferenceActive = true;
        setSpeakerMode(false);
        startPolling();
    }

    /**
     * 结束会议，停止轮询并释放资源
     */
    private void stopConference() {
        // The flag is cleared first so callbacks still in flight, such as a create reply or the
        // next poll tick, see the conference as stopped. The room is filtered, polling stops, a
        // marked update goes out, the info is stopped, and media are released in the background.
        conferenceActive = false;
        addHangUpFilter(getRoomId());
        stopPolling();
        dispatchUpdate(ConferenceUpdate.create(getRoomId()).markExtra());
        KKConferenceInfo info = getConferenceInfo();
        if (info != null) {
            info.stop();
        }
        Logger.d(TAG, "leaveRoom start ");

        releaseResourcesAsync();
    }

    @SuppressLint("CheckResult")
    private void releaseResourcesAsync() {
        /**
         * 重置会议状态，释放资源
         */
        createState.setRequestStatus(ConferenceConst.WebSrvRequestStatus.NONE);
        createState.setWebRtcStatus(ConferenceConst.WebRtcStatus.NONE);
        Observable.just("")
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String obj) throws Exception {

                        /**
                         * 释放资源
                         */
                        if (publication != null) {
                            // The publication stops first. The capturer and local stream are
                            // disposed under streamLock so prepareLocalMedia cannot reuse them
                            // halfway, then subscriptions are stopped and holders cleared, and the
                            // client leaves last.
                            publication.stop();
                        }
                        synchronized (streamLock) {
                            if (videoCapturer != null) {
                                videoCapturer.stopCapture();
                                videoCapturer.dispose();
                                videoCapturer = null;
                            }
                            if (localStream != null) {
                                localStream.detach();
                                localStream.dispose();
                                localStream = null;
                            }
                        }
                        stopAllStreams();
                        releaseClient();

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    /**
     * Sets the conference active and pushes the info marked as creating, but does not start
     * polling; createConference or startSecondaryMode does that.
     */
    public void startFromCreateRequest(ConferenceCreateRequest request) {
        KKConferenceInfo info = request.getConferenceInfo();
        info.setCreating(true);
        conferenceActive = true;
        pushConferenceInfo(info);
    }

    public StreamHolder getSelfState() {
        // Keyed by the session uid, so it changes when another user signs in.
        return getStreamState(UserSession.getSelfUid());
    }

    public StreamHolder getMixedState() {
        // Uid 0 is reserved for the mixed stream.
        return getStreamState(0L);
    }

    /**
     * The first lookup needs no lock because the map is concurrent; creation is checked again
     * under streamLock so each uid gets exactly one holder. The result is never null.
     */
    public StreamHolder getStreamState(long uid) {
        StreamHolder holder = streamsByUid.get(uid);
        if (holder == null) {
            synchronized (streamLock) {
                holder = streamsByUid.get(uid);
                if (holder == null) {
                    holder = new StreamHolder(uid);
                    streamsByUid.put(uid, holder);
                }
            }
        }
        return holder;
    }

    @SuppressLint("CheckResult")
    private void onIdle() {

    }


    /**
     * Only a server disconnect changes state; the other callbacks only log.
     */
    public class ConferenceClientListener implements ConferenceClient.ConferenceClientObserver {


        @Override
        public void onStreamAdded(RemoteStream remoteStream) {
            Logger.e(TAG, "onStreamAdded streamId =" + remoteStream.id());
        }

        @Override
        public void onParticipantJoined(Participant participant) {
            Logger.e(TAG, "onParticipantJoined userId =" + participant.userId + " id=" + participant.id);
        }

        @Override
        public void onMessageReceived(String message, String from) {
            Logger.e(TAG, "onMessageReceived" + message + "  \n " + from);
        }

        /**
         * 服务端断开，重置状态后由轮询重新加入
         */
        @Override
        public void onServerDisconnected() {
            // Resets clients and holders, then the poll rejoins, publishes and subscribes again on
            // later ticks.
            Logger.e(TAG, "onServerDisconnected");
            resetAllStates();
        }
    }


    /**
     * Creating the task also registers it as retryTask. Each run resends through updateStatus; a
     * failure goes back through applyStatusResult, which may post a new task until the 120 s
     * window has passed.
     */
    public class StatusRetryTask implements Runnable {
        UserStatuUpdateInfo pendingInfo;

        StatusRetryTask(UserStatuUpdateInfo info) {
            this.pendingInfo = info;
            retryTask = this;
        }

        /**
         * Empty when no update is held.
         */
        public String getRoomIdOrEmpty() {
            if (pendingInfo == null) {
                return "";
            }
            return pendingInfo.getRoom_id();
        }

        @SuppressLint("CheckResult")
        @Override
        public void run() {
            // Success clears retryTask, and failures are ignored here because applyStatusResult
            // has already handled them.
            updateStatus(pendingInfo).subscribe(
                    new Consumer<BaseResponse>() {
                        @Override
                        public void accept(BaseResponse entity) throws Exception {
                            retryTask = null;
                        }
                    },
                    new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                        }
                    });
        }
    }


    /**
     * Holds one status update to resend; queueUpdate fills it and run resends it on each poll tick
     * after the join.
     */
    public class PendingUpdateTask implements Runnable {

        UserStatuUpdateInfo pendingInfo;

        PendingUpdateTask() {
        }

        void queueUpdate(UserStatuUpdateInfo info) {
            synchronized (pendingLock) {

                /**
                 * 确保有效，有效会话才能重试
                 */
                if (info == null || TextUtils.isEmpty(info.getRoom_id())) {
                    return;
                }
                String roomId = getRoomId();
                if (!TextUtils.equals(roomId, info.getRoom_id())) {
                    return;
                }

                /**
                 * 若已有同一会话的待重试更新，且新的更新未成功，则合并重试
                 */
                if (pendingInfo == null || pendingInfo == info) {
                    // The first update, or the same object again, is stored. Otherwise an
                    // unsuccessful update for the same room is merged into the held one with
                    // updateRetry, and anything else replaces it.
                    pendingInfo = info;
                    return;
                }

                if (TextUtils.equals(roomId, pendingInfo.getRoom_id()) && !info.isUpdateSuccessful()) {
                    pendingInfo.updateRetry(info);
                } else {
                    pendingInfo = info;
                }
            }
        }

        @Override
        public void run() {
            synchronized (pendingLock) {
                // Resends only when the held update's status needs action. Java monitors are
                // reentrant, so a queueUpdate call made from applyStatusResult on this thread does
                // not block.
                if (pendingInfo != null && pendingInfo.getRequestStatus() != null && pendingInfo.getRequestStatus().isNeedAction()) {
                    updateStatus(pendingInfo).subscribe(new NoopSubscriber<BaseResponse>());
                }
            }
        }
    }

    /**
     * Shape of the push content parsed in onTransMsg: an event code and the conference info.
     */
    public static class ConferenceEventWrapper {
        @SerializedName("event")
        int event;
        @SerializedName("datas")
        KKConferenceInfo datas;
    }


    /**
     * Observer for the poll interval; it keeps the Disposable so startPolling and stopPolling can
     * check and end the interval.
     */
    class ConferencePollObserver implements Observer<Long> {

        Disposable disposable;

        @Override
        public void onSubscribe(Disposable d) {
            disposable = d;
        }

        public void dispose() {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }

        public boolean isDisposed() {
            return disposable != null && disposable.isDisposed();
        }

        @Override
        public void onNext(Long integer) {
            // The first tick after the conference becomes inactive disposes the interval, so
            // polling also ends when stopPolling was not reached.
            if (!conferenceActive) {
                dispose();
                return;
            }

            checkConferenceStatus(true);
        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onComplete() {

        }
    }

}
