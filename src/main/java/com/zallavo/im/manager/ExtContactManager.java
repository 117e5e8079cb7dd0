/*
 * Decides whether the contact tab shows a new-item badge and warns the user when the cloud cluster
 * connection drops. extContactNew comes from the user service's contact-change stream, and
 * extCorpNew comes from cluster changes and from the cluster list fetched after login.
 * newTabCountConsumer combines the two flags and sets the "contact" unread tag to -1 when either
 * is set and to 0 otherwise, unless extContactShow is true. A separate disable stream, held in
 * container so logout can drop it and login can rebuild it, shows a confirmation dialog on the top
 * activity while isLogin is true.
 */
package com.zallavo.im.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.annotation.NonNull;

import com.zallavo.R;
import com.zallavo.libs.manager.ActivityStackManager;
import com.zallavo.libs.manager.AtyEventInfo;
import com.zallavo.libs.utils.Logger;
import com.zallavo.presentation.notifier.unread.ChatNotifier;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.function.model.FunctionInfo;
import com.zallavo.sdk.wrapper.misc.MiscApi;
import com.zallavo.sdk.wrapper.misc.model.CorpInfo;
import com.zallavo.sdk.wrapper.misc.model.CorpCluster;
import com.zallavo.sdk.wrapper.outExt.ExtService;
import com.zallavo.sdk.wrapper.uinfo.UserService;
import com.zallavo.util.ErrorConsumer;
import com.zallavo.view.dialog.DialogFactory2;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

@SuppressLint("CheckResult")
public class ExtContactManager extends ExtService {
    public  static String needRefreshCluster = "NEED_REFRESH_CLUSTER";
    /**
     * Public, static and writable from outside; while it is true, badge updates are skipped
     * entirely, so the unread tag keeps its last value.
     */
    public static boolean extContactShow = false;
    private boolean extContactNew = false;
    private boolean extCorpNew = false;
    private CompositeDisposable container;
    private boolean isLogin;

    private ExtContactManager() {
        container = new CompositeDisposable();
    }


    public static ExtContactManager getInstance() {
        return ExtContactManager.InstanceHolder.INSTANCE;
    }


    /**
     * Ignores its argument and reads both flags, so whichever stream fires last recomputes the
     * badge from both: contact true and corp false gives -1, and both false gives 0.
     */
    private Consumer<Boolean> newTabCountConsumer = new Consumer<Boolean>() {
        @Override
        public void accept(@NonNull Boolean newTab) {
            if (!extContactShow) {
                boolean hasNewTab = extContactNew || extCorpNew;
                Logger.d("getExtContactUnReadCountObservable: extContactNew:["
                        + extContactNew + "] extCorpNew:[" + extCorpNew + "]");
                ChatNotifier.getInstance().setUnreadByTag("contact", hasNewTab ? -1 : 0);

            }
        }
    };

    @Override
    public void bindMPEvent() {
        initNewContactObservable();
        initCloudCorpObservable();
        initDisableObservable();
    }

    private void initNewContactObservable() {
        KKClient.getService(UserService.class).getExtContactChangeObservable()
                .map(new Function<Boolean, Boolean>() {
                    @Override
                    public Boolean apply(@NonNull Boolean newFriend) throws Exception {
                        // The flag is stored as a side effect here, before newTabCountConsumer
                        // reads it.
                        extContactNew = newFriend;
                        return newFriend;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newTabCountConsumer)
        ;

    }

    /**
     * observeOn comes before map here, so checkClusterHasNewCorp writes extCorpNew on the main
     * thread; in onLoginOver the map runs first, on the source's thread.
     */
    private void initCloudCorpObservable() {
        KKClient.getService(MiscApi.class).getClusterChangeObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .map(checkClusterHasNewCorp())
                .subscribe(newTabCountConsumer, new ErrorConsumer("checkClusterHasNewCorp"));
    }

    /**
     * 合并集群断开通知与返回界面的事件流
     */
    private void initDisableObservable() {
        // Each notification that passes the filter is paired with the first activity event that
        // follows it; events from before the notification are not kept.
        Disposable subscribe = KKClient.getService(MiscApi.class)
                .getCloudChangeNotify()
                .filter(new Predicate<Boolean>() {
                    @Override
                    public boolean test(@NonNull Boolean isLost) throws Exception {
                        // Only notifications carrying false go on; true values are dropped.
                        return !isLost;
                    }
                }).switchMap(new Function<Boolean, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(@NonNull Boolean clusterIsLost) throws Exception {
                        // switchMap drops the wait started by an earlier notification when a new
                        // one arrives, so a burst of notifications produces at most one value for
                        // the next activity event.
                        return ActivityStackManager.getInstance().getAtyEventObservable().take(1).map(new Function<AtyEventInfo, Boolean>() {
                            @Override
                            public Boolean apply(@NonNull AtyEventInfo atyEventInfo) throws Exception {
                                return !atyEventInfo.isVisible();
                            }
                        });
                    }
                }).filter(new Predicate<Boolean>() {
            @Override
            public boolean test(@NonNull Boolean shouldShow) throws Exception {
                // Ignores the value and checks the login state when the event arrives, so events
                // after logout are dropped even while the stream is still subscribed.
                return isLogin;
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean isDisable) throws Exception {
                        // The activity is looked up when the value arrives, not taken from the
                        // event; if it is missing or finishing, no dialog is shown.
                        Activity curAty = ActivityStackManager.getInstance().getLastActivity();

                        if (isDisable && curAty != null && !curAty.isFinishing()) {
                            DialogFactory2.createConfirmDialog(curAty, "", curAty.getString(R.string.err_cluster_lose_connect),
                                    curAty.getString(R.string.confirm), "",
                                    null, null, false)
                                    .show();
                        }
                    }
                });

        // Only this stream goes into container, so its size tells onLoginOver whether the stream
        // is still bound.
        container.add(subscribe);
    }


    @Override
    public void onLoadData() {

    }

    @Override
    public void onLoginOver(boolean networkOk) {
        // Recomputes extCorpNew from the full cluster list after every login, so the badge
        // reflects clusters that existed before the change stream reported anything.
        KKClient.getService(MiscApi.class).getServiceClusterList()
                .map(checkClusterHasNewCorp())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newTabCountConsumer, new ErrorConsumer("checkClusterHasNewCorp"));
        // bindMPEvent runs once per process, so a login after a logout binds the disable stream
        // again here.
        if (container.size() == 0) {
            initDisableObservable();
        }
        // Set after the subscriptions are made; the disable stream's filter reads it on each
        // event.
        isLogin = true;
    }

    private Function<CorpCluster, Boolean> checkClusterHasNewCorp() {
        return new Function<CorpCluster, Boolean>() {
            @Override
            public Boolean apply(@NonNull CorpCluster clusters) throws Exception {
                boolean hasNewCorp = false;

                // Stops at the first new corp; an empty list yields false, which clears the corp
                // part of the badge.
                for (CorpInfo clusterInfo : clusters.getCorpList()) {
                    if (clusterInfo.isNewCorp()) {
                        hasNewCorp = true;
                        break;
                    }
                }
                extCorpNew = hasNewCorp;
                return extCorpNew;
            }
        };
    }

    @Override
    public void onLogout() {
        // The flags are reset, but the badge is not recomputed here; it updates the next time one
        // of the streams fires.
        extCorpNew = false;
        extContactNew = false;
        isLogin = false;
        if (!container.isDisposed()) {
            // Clearing keeps the CompositeDisposable usable, so the next login can resubscribe the
            // disable stream.
            container.clear();
        }
    }

    @Override
    public void onTransMsg(FunctionInfo functionInfo) {

    }

    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and JVM
     * class initialization makes that creation happen once.
     */
    private static class InstanceHolder {
        static ExtContactManager INSTANCE = new ExtContactManager();
    }


}
