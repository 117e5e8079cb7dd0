/*
 * Client-side implementation of SearchService that reaches the search binder in another process
 * and turns its asynchronous results into Observables. Each search makes a fresh transaction id,
 * sends it with the request, and waits on a relay that bindMPEvent fills from the cross-process
 * bus. The relay is filtered to that id, so concurrent searches do not see each other's results.
 * Two relays are shared by all calls, one for user results and one for reminder results.
 */
package com.zallavo.sdk.wrapper.search;

import android.annotation.SuppressLint;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.zallavo.libs.utils.text.StringUtils;
import com.zallavo.sdk.KKSdk;
import com.zallavo.sdk.interprocess.bradge.MPBus;
import com.zallavo.sdk.wrapper.BaseService;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.auth.AuthService;
import com.zallavo.sdk.wrapper.schedule.KKReminder;
import com.zallavo.sdk.wrapper.search.holder.ReminderResHolder;
import com.zallavo.sdk.wrapper.search.holder.UserResHolder;
import com.zallavo.util.ErrorConsumer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.List;

@SuppressLint("CheckResult")
public class SearchServiceImpl extends BaseService implements SearchService {
    /**
     * BehaviorRelay keeps the latest holder and replays it to each new subscriber; the filter on
     * transaction id discards a replayed result from an earlier search.
     */
    private com.jakewharton.rxrelay2.BehaviorRelay<UserResHolder> searchUserRelay = com.jakewharton.rxrelay2.BehaviorRelay.create();


    private com.jakewharton.rxrelay2.BehaviorRelay<ReminderResHolder> searchReminderRelay = com.jakewharton.rxrelay2.BehaviorRelay.create();

    @Override
    public Observable<List<Long>> searchUser(final String sKeyword) {
        // Unique per call, so this request's results can be told apart from those of any other
        // search.
        final String transID = StringUtils.randomUuidNoDashes();
        Observable<Boolean> searchObs = service().map(new Function<SearchServiceAidl, Boolean>() {
            @Override
            public Boolean apply(SearchServiceAidl searchServiceAidl) throws Exception {
                try {
                    // The uid is read when the binder is emitted, not when searchUser is called.
                    long uid = KKClient.getService(AuthService.class).getUid();
                    searchServiceAidl.search(transID, uid, sKeyword, SearchType.SEARCH_TYPE_USER);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                // Emits true even after a RemoteException, so combineLatest still waits on the
                // relay for a result with this id.
                return true;
            }
        });
        // only results belonging to this request's transaction id
        Observable<UserResHolder> userResObs = searchUserRelay.filter(new Predicate<UserResHolder>() {
            @Override
            public boolean test(UserResHolder userResHolder) throws Exception {
                return TextUtils.equals(transID, userResHolder.getTransID());
            }
        });

        // combineLatest emits only once the request has been sent and a matching result has
        // arrived; each further matching result emits again.
        return Observable.combineLatest(searchObs, userResObs, new BiFunction<Boolean, UserResHolder, List<Long>>() {
            @Override
            public List<Long> apply(Boolean aBoolean, UserResHolder userResHolder) throws Exception {
                return userResHolder.getUsers();
            }
        });
    }

    @Override
    public Observable<List<KKReminder>> searchSchedule(final String sKeywords) {

        final String transID = StringUtils.randomUuidNoDashes();
        Observable<Boolean> searchObs = service().map(new Function<SearchServiceAidl, Boolean>() {
            @Override
            public Boolean apply(SearchServiceAidl searchServiceAidl) throws Exception {

                try {
                    long uid = KKClient.getService(AuthService.class).getUid();
                    searchServiceAidl.search(transID, uid, sKeywords, SearchType.SEARCH_TYPE_REMINDER);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return true;
            }
        });

        Observable<ReminderResHolder> reminderResObs = searchReminderRelay.filter(new Predicate<ReminderResHolder>() {
            @Override
            public boolean test(ReminderResHolder reminderResHolder) throws Exception {
                return transID.equals(reminderResHolder.getTransId());
            }
        });
        // Unlike searchUser, results here are delivered on the Android main thread.
        return Observable.combineLatest(searchObs, reminderResObs, new BiFunction<Boolean, ReminderResHolder, List<KKReminder>>() {
            @Override
            public List<KKReminder> apply(Boolean aBoolean, ReminderResHolder reminderResHolder) throws Exception {
                return reminderResHolder.getReminders();
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void cancel() {
        // The subscription is not kept, and a RemoteException is only printed.
        service().subscribe(new Consumer<SearchServiceAidl>() {
            @Override
            public void accept(SearchServiceAidl searchServiceAidl) throws Exception {
                try {
                    searchServiceAidl.cancel();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    protected void bindMPEvent() {
        // Keys must match those posted by RemoteSearchService; each matching bus event is pushed
        // into its relay, and errors go to ErrorConsumer instead of the relay.
        MPBus.get().toObservable("search_user", UserResHolder.class).subscribe(searchUserRelay,
                new ErrorConsumer("SearchServiceImpl"));

        MPBus.get().toObservable("search_reminder", ReminderResHolder.class).subscribe(searchReminderRelay,
                new ErrorConsumer("SearchServiceImpl"));
    }


    private Observable<SearchServiceAidl> service() {
        // Each binder emitted for SearchServiceAidl is turned into the interface, local or
        // proxied, by Stub.asInterface.
        return KKSdk.getInstance().getInterprocess().getBinderRx(SearchServiceAidl.class).map(new Function<IBinder, SearchServiceAidl>() {
            @Override
            public SearchServiceAidl apply(IBinder iBinder) throws Exception {
                return SearchServiceAidl.Stub.asInterface(iBinder);
            }
        });
    }
}
