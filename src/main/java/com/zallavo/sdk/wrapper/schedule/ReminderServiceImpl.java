/*
 * Implements the reminder API over a remote service reached through Android binder IPC. Most
 * operations tag a request with a fresh dash-free UUID and send it through the proxy from
 * service(). They then wait on one of three relays that bindMPEvent fills from MPBus topics,
 * keeping only the reply whose transaction id matches. combineLatest joins that reply with the
 * send step, drops the send's Boolean and delivers the result on the Android main thread. The
 * getLocal methods instead call the binder synchronously and fall back to an empty list or null on
 * RemoteException.
 */
package com.zallavo.sdk.wrapper.schedule;

import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.jakewharton.rxrelay2.PublishRelay;
import com.zallavo.libs.utils.text.StringUtils;
import com.zallavo.sdk.KKSdk;
import com.zallavo.sdk.interprocess.bradge.MPBus;
import com.zallavo.sdk.wrapper.BaseService;
import com.zallavo.sdk.wrapper.KKListResult;
import com.zallavo.sdk.wrapper.KKResult;
import com.zallavo.util.ArrayUtils;
import com.zallavo.util.ErrorConsumer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;

/**
 * Every in-flight request of the same kind shares one relay, so only the transaction id keeps
 * concurrent calls apart.
 */
public class ReminderServiceImpl extends BaseService implements ReminderService {
    /**
     * Log tag handed to the ErrorConsumer of each MPBus subscription.
     */
    private static String TAG = "ReminderServiceImpl";

    /**
     * Carries every "scheduleOperation" reply; create, modify, delete, confirm, getAuth, setAuth
     * and setSetting all filter this one stream by transaction id. A PublishRelay keeps nothing,
     * so a reply published before a request subscribes is not seen.
     */
    private PublishRelay<KKResult> kkResultPublishRelay = PublishRelay.create();
    /**
     * Carries "onGetSchedule" list replies, read only by getReminder.
     */
    private PublishRelay<KKListResult> kkResultListPublishRelay = PublishRelay.create();
    /**
     * Carries the "OnReminderSummaryChanged" value that observeSummaryChange exposes.
     */
    private PublishRelay<Long> summaryChangeRelay = PublishRelay.create();

    @Override
    public boolean isSelfInReminder(final long userId, final KKReminder reminder) {
        // The creator always counts. Otherwise a participant entry counts only if its reminder
        // setting is not 2, the value of SETTING_DELETE. For example, with creator 7 and userId 9,
        // an entry (uid 9, setting 2) gives false, while (uid 9, setting 1) gives true.
        boolean isInReminder = false;
        // A null reminder involves nobody.
        if (reminder == null) {
            return false;
        }
        if (reminder.getCreatorUid() == userId) {
            isInReminder = true;
        }
        List<KKReminderUid> reminderUids = reminder.getReminderUids();
        // Skipped when the creator already matched or the participant list is null. The loop does
        // not stop early, but the flag only ever turns true, so the result is the same.
        if (!isInReminder && reminderUids != null) {
            for (KKReminderUid reminderUid : reminderUids) {
                if (reminderUid.getUid() == userId && reminderUid.getReminderSetting() != 2) {
                    isInReminder = true;
                }
            }
        }
        return isInReminder;
    }

    @Override
    protected void bindMPEvent() {
        // Each bus event is passed straight into its relay; bus errors go to ErrorConsumer, since
        // a relay cannot carry an error.
        MPBus.get().toObservable("scheduleOperation", KKResult.class).subscribe(kkResultPublishRelay, new ErrorConsumer(TAG));
        MPBus.get().toObservable("onGetSchedule", KKListResult.class).subscribe(kkResultListPublishRelay, new ErrorConsumer(TAG));
        MPBus.get().toObservable("OnReminderSummaryChanged", Long.class).subscribe(summaryChangeRelay, new ErrorConsumer(TAG));
    }

    // Requests are sent through the remote service; the answer arrives on a relay and is matched by its transaction id.
    private Observable<RemoteReminderService> service() {
        // Each IBinder from getBinderRx is wrapped by Stub.asInterface into a callable proxy;
        // nothing is sent until a request method's map step runs on it.
        return KKSdk.getInstance().getInterprocess().getBinderRx(RemoteReminderService.class).map(new Function<IBinder, RemoteReminderService>() {
            @Override
            public RemoteReminderService apply(IBinder binder) throws Exception {
                return RemoteReminderService.Stub.asInterface(binder);
            }
        });
    }

    @Override
    public Observable<Long> observeSummaryChange() {
        // Moves delivery to the main thread; the Long from the bus is passed on unchanged.
        return summaryChangeRelay.observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<List<KKReminder>> getReminder(final long userId, final List<Long> rids) {
        // A fresh id per call ties the later list reply to this request and no other.
        final String transID = StringUtils.randomUuidNoDashes();
        // combineLatest subscribes to its sources in order, so the filtered relay is already
        // listening when the service step sends the request; reversing them could miss a fast
        // reply. It emits only once both sources have produced a value.
        return Observable.combineLatest(
                kkResultListPublishRelay.filter(new Predicate<KKListResult>() {
                    @Override
                    public boolean test(KKListResult kkResult) throws Exception {
                        return TextUtils.equals(kkResult.getTransId(), transID);
                    }
                }).flatMap(new Function<KKListResult, Observable<List<KKReminder>>>() {
                    @Override
                    public Observable<List<KKReminder>> apply(KKListResult kkResult) throws Exception {
                        // A failed reply becomes an error that ends the stream; a success emits
                        // the list as received.
                        return kkResult.isbSuccess() ? Observable.just(kkResult.getDatas()) : Observable.<List<KKReminder>>error(new Throwable("get reminder failed"));
                    }
                }),

                service().map(new Function<RemoteReminderService, Boolean>() {
                    @Override
                    public Boolean apply(RemoteReminderService service) throws Exception {
                        try {
                            // rids is converted to a long[] for the binder call. A RemoteException
                            // is only printed and true is still returned, so the request counts as
                            // sent.
                            service.getReminder(transID, userId, ArrayUtils.toLongArray(rids));
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                }), new BiFunction<List<KKReminder>, Boolean, List<KKReminder>>() {
                    @Override
                    public List<KKReminder> apply(List<KKReminder> kkReminders, Boolean aBoolean) throws Exception {
                        // The send step's Boolean is always true and is dropped; only the reply
                        // reaches the caller.
                        return kkReminders;
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<KKReminder> createReminder(final KKReminder reminder) {
        // Same request and reply pattern as getReminder, but on the shared single-result relay.
        final String transID = StringUtils.randomUuidNoDashes();
        return Observable.combineLatest(
                kkResultPublishRelay.filter(new Predicate<KKResult>() {
                    @Override
                    public boolean test(KKResult kkResult) throws Exception {
                        return TextUtils.equals(kkResult.getTransId(), transID);
                    }
                }).flatMap(new Function<KKResult, Observable<KKReminder>>() {
                    @Override
                    public Observable<KKReminder> apply(KKResult kkResult) throws Exception {
                        // The payload is cast to KKReminder; a payload of another type throws
                        // ClassCastException inside flatMap, which reaches the subscriber as a
                        // stream error.
                        return kkResult.isbSuccess() ? Observable.just((KKReminder) kkResult.getData()) : Observable.<KKReminder>error(new Throwable("create reminder failed"));
                    }
                }),
                service().map(new Function<RemoteReminderService, Boolean>() {
                    @Override
                    public Boolean apply(RemoteReminderService service) throws Exception {
                        try {
                            service.createReminder(transID, reminder);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                }), new BiFunction<KKReminder, Boolean, KKReminder>() {
                    @Override
                    public KKReminder apply(KKReminder kkReminder, Boolean aBoolean) throws Exception {
                        return kkReminder;
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<KKReminder> modifyReminder(final KKReminder reminder) {
        // Follows createReminder step for step; only the remote call and the error message differ.
        final String transID = StringUtils.randomUuidNoDashes();
        return Observable.combineLatest(
                kkResultPublishRelay.filter(new Predicate<KKResult>() {
                    @Override
                    public boolean test(KKResult kkResult) throws Exception {
                        return TextUtils.equals(kkResult.getTransId(), transID);
                    }
                }).flatMap(new Function<KKResult, Observable<KKReminder>>() {
                    @Override
                    public Observable<KKReminder> apply(KKResult kkResult) throws Exception {
                        return kkResult.isbSuccess() ? Observable.just((KKReminder) kkResult.getData()) : Observable.<KKReminder>error(new Throwable("modify reminder failed"));
                    }
                }),
                service().map(new Function<RemoteReminderService, Boolean>() {
                    @Override
                    public Boolean apply(RemoteReminderService service) throws Exception {
                        try {
                            service.modifyReminder(transID, reminder);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                }), new BiFunction<KKReminder, Boolean, KKReminder>() {
                    @Override
                    public KKReminder apply(KKReminder kkReminder, Boolean aBoolean) throws Exception {
                        return kkReminder;
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Long> deleteReminder(final long rid) {
        // Same pattern; the reply payload must be a KKReminder so its rid can be read.
        final String transID = StringUtils.randomUuidNoDashes();
        return Observable.combineLatest(
                kkResultPublishRelay.filter(new Predicate<KKResult>() {
                    @Override
                    public boolean test(KKResult kkResult) throws Exception {
                        return TextUtils.equals(kkResult.getTransId(), transID);
                    }
                }).flatMap(new Function<KKResult, Observable<Long>>() {
                    @Override
                    public Observable<Long> apply(KKResult kkResult) throws Exception {
                        // Emits the rid read from the returned reminder, not the rid argument. A
                        // null payload fails here as a stream error.
                        return kkResult.isbSuccess() ? Observable.just(((KKReminder) kkResult.getData()).getRid()) : Observable.<Long>error(new Throwable("deleteReminder failed"));
                    }
                }),
                service().map(new Function<RemoteReminderService, Boolean>() {
                    @Override
                    public Boolean apply(RemoteReminderService service) throws Exception {
                        try {
                            service.deleteReminder(transID, rid);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                }), new BiFunction<Long, Boolean, Long>() {
                    @Override
                    public Long apply(Long aLong, Boolean aBoolean) throws Exception {
                        return aLong;
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<KKReminder> confirmReminder(final long rid, final int confirmState) {
        // Named uuid here, but used exactly as transID is in the other methods.
        final String uuid = StringUtils.randomUuidNoDashes();
        return Observable.combineLatest(
                kkResultPublishRelay.filter(new Predicate<KKResult>() {
                    @Override
                    public boolean test(KKResult kkResult) throws Exception {
                        return TextUtils.equals(kkResult.getTransId(), uuid);
                    }
                }).flatMap(new Function<KKResult, Observable<KKReminder>>() {
                    @Override
                    public Observable<KKReminder> apply(KKResult kkResult) throws Exception {
                        return kkResult.isbSuccess() ? Observable.just((KKReminder) kkResult.getData()) : Observable.<KKReminder>error(new Throwable("confirmReminder failed"));
                    }
                }),
                service().map(new Function<RemoteReminderService, Boolean>() {
                    @Override
                    public Boolean apply(RemoteReminderService service) throws Exception {
                        try {
                            // confirmState is forwarded as given, with no range check on this
                            // side.
                            service.confirmReminder(uuid, rid, confirmState);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                }), new BiFunction<KKReminder, Boolean, KKReminder>() {
                    @Override
                    public KKReminder apply(KKReminder reminder, Boolean aBoolean) throws Exception {
                        return reminder;
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void syncSummary(final long userId) {
        // Fire and forget: no transaction id, no reply relay and no kept Disposable, so the call
        // cannot be cancelled and a RemoteException is only printed.
        service().subscribe(new Consumer<RemoteReminderService>() {
            @Override
            public void accept(RemoteReminderService service) throws Exception {
                try {
                    service.syncSummary(userId);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public Observable<KKReminderAuth> getAuth(final long userId) {
        // Same pattern, with the payload cast to KKReminderAuth.
        final String transID = StringUtils.randomUuidNoDashes();
        return Observable.combineLatest(kkResultPublishRelay.filter(new Predicate<KKResult>() {
                    @Override
                    public boolean test(KKResult kkResult) throws Exception {
                        return TextUtils.equals(kkResult.getTransId(), transID);
                    }
                }).flatMap(new Function<KKResult, Observable<KKReminderAuth>>() {
                    @Override
                    public Observable<KKReminderAuth> apply(KKResult kkResult) throws Exception {
                        return kkResult.isbSuccess() ? Observable.just((KKReminderAuth) kkResult.getData()) : Observable.<KKReminderAuth>error(new Throwable("getAuth failed"));
                    }
                }),
                service().map(new Function<RemoteReminderService, Boolean>() {
                    @Override
                    public Boolean apply(RemoteReminderService service) throws Exception {
                        try {
                            service.getAuth(transID, userId);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                }), new BiFunction<KKReminderAuth, Boolean, KKReminderAuth>() {
                    @Override
                    public KKReminderAuth apply(KKReminderAuth auth, Boolean aBoolean) throws Exception {
                        return auth;
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<KKReminderAuth> setAuth(final KKReminderAuth kkAuth) {
        // The auth emitted to the caller is the one in the reply, not kkAuth itself.
        final String transID = StringUtils.randomUuidNoDashes();
        return Observable.combineLatest(kkResultPublishRelay.filter(new Predicate<KKResult>() {
                    @Override
                    public boolean test(KKResult kkResult) throws Exception {
                        return TextUtils.equals(kkResult.getTransId(), transID);
                    }
                }).flatMap(new Function<KKResult, Observable<KKReminderAuth>>() {
                    @Override
                    public Observable<KKReminderAuth> apply(KKResult kkResult) throws Exception {
                        return kkResult.isbSuccess() ? Observable.just((KKReminderAuth) kkResult.getData()) : Observable.<KKReminderAuth>error(new Throwable("setAuth failed"));
                    }
                }),
                service().map(new Function<RemoteReminderService, Boolean>() {
                    @Override
                    public Boolean apply(RemoteReminderService service) throws Exception {
                        try {
                            service.setAuth(transID, kkAuth);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                }), new BiFunction<KKReminderAuth, Boolean, KKReminderAuth>() {
                    @Override
                    public KKReminderAuth apply(KKReminderAuth auth, Boolean aBoolean) throws Exception {
                        return auth;
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public List<KKReminderPreview> getLocalReminderPreview(final long uid, final long beginTime, final long endTime, final int count) {
        try {
            // Blocking binder call on whatever thread invokes this method, with no Rx wrapper. On
            // RemoteException an empty list is returned, so a failure looks the same as having no
            // previews.
            return RemoteReminderService.Stub.asInterface(KKSdk.getInstance().getInterprocess().getBinder(RemoteReminderService.class)).getLocalReminderPreview(uid, beginTime, endTime, count);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    @Override
    public List<Long> getLocalUnconfirm(final long uid) {
        try {
            // The remote answer is turned into a List by ArrayUtils.toLongList; a RemoteException
            // gives an empty list instead.
            return ArrayUtils.toLongList(RemoteReminderService.Stub.asInterface(KKSdk.getInstance().getInterprocess().getBinder(RemoteReminderService.class)).getLocalUnconfirm(uid));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    @Override
    public Observable<Boolean> setSetting(final long rid, final int setting) {
        final String transID = StringUtils.randomUuidNoDashes();
        // Unlike the other relay-based calls, the reply's data is ignored: success emits true and
        // failure a RuntimeException.
        return Observable.combineLatest(kkResultPublishRelay.filter(new Predicate<KKResult>() {
                    @Override
                    public boolean test(KKResult kkResult) throws Exception {
                        return TextUtils.equals(kkResult.getTransId(), transID);
                    }
                }).flatMap(new Function<KKResult, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> apply(KKResult kkResult) throws Exception {
                        return kkResult.isbSuccess() ? Observable.just(true) : Observable.<Boolean>error(new RuntimeException("setSetting fail"));
                    }
                }),
                service().map(new Function<RemoteReminderService, Boolean>() {
                    @Override
                    public Boolean apply(RemoteReminderService service) throws Exception {
                        try {
                            service.setSetting(transID, rid, setting);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                }), new BiFunction<Boolean, Boolean, Boolean>() {
                    @Override
                    public Boolean apply(Boolean aBoolean2, Boolean aBoolean) throws Exception {
                        // Keeps the relay side's value, which is always true when this is reached.
                        return aBoolean2;
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public List<KKReminder> getLocalReminder(final List<Long> rids) {
        try {
            // rids is converted to a long[] as in getReminder; a RemoteException falls back to an
            // empty list.
            return RemoteReminderService.Stub.asInterface(KKSdk.getInstance().getInterprocess().getBinder(RemoteReminderService.class)).getLocalReminder(ArrayUtils.toLongArray(rids));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    @Override
    public KKReminderAuth getLocalReminderAuth(final long uid) {
        try {
            // Returns null rather than an empty object when the remote call throws, so callers
            // must check for null.
            return RemoteReminderService.Stub.asInterface(KKSdk.getInstance().getInterprocess().getBinder(RemoteReminderService.class)).getLocalReminderAuth(uid);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

}
