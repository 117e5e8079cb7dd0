/*
 * Process-wide singleton that connects SDK caches and change streams to views. register stores an
 * InfoView in ViewConrollerSupplier under its key if it is not already there. dispatch then reads
 * the cached user, group, app or status for the view's type and target id and hands it to
 * dataChange, or to showDefult when nothing is cached. Constructor subscriptions forward user,
 * group and app updates to the InfoCallback listeners and to viewController.dataChanges, and send
 * user and corp updates to DataBinder. pause and resume switch user and group lookups between the
 * memory-cache and cached-info service methods.
 */
package com.zallavo.im.ui.cacheView;

import android.annotation.SuppressLint;

import com.zallavo.kkbizbase.adapter.bindData.DataBinder;
import com.zallavo.libs.utils.Logger;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.auth.AuthService;
import com.zallavo.sdk.wrapper.corp.CorpService;
import com.zallavo.sdk.wrapper.corp.model.KKCorpInfo;
import com.zallavo.sdk.wrapper.uinfo.UserService;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserCorp;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserStatus;
import com.zallavo.sdk.wrapper.webapp.AppInfoService;
import com.zallavo.sdk.wrapper.webapp.KKAppInfo;
import com.zallavo.util.ErrorConsumer;
import com.zallavo.webSdk.group.GroupService;
import com.zallavo.webSdk.group.model.KKGroupInfo;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

@SuppressLint("CheckResult")
public class DataController {

    /**
     * Created eagerly when the class loads, so the constructor's service lookups and subscriptions
     * run then, and KKClient services must already be available.
     */
    public static DataController instance = new DataController();

    /**
     * The consumers iterate this list with for-each, so listeners must not be added or removed
     * from inside a callback.
     */
    private List<InfoCallback> listeners = new ArrayList<>();
    private ViewConrollerSupplier viewController;

    private final UserService userService;
    private final AppInfoService appInfoService;
    private final GroupService groupService;

    /**
     * true, the default, makes getUserCache and getGroupCache call the getCached methods. false,
     * set by pause, makes them call the getMemoryCache methods.
     */
    private boolean mQueueing = true;

    public static DataController getInstance() {
        return instance;
    }

    private DataController() {
        Logger.debug("DataControllerSupplier init<>");
        viewController = ViewConrollerSupplier.getInstance();
        userService = KKClient.getService(UserService.class);
        appInfoService = KKClient.getService(AppInfoService.class);
        // Field initializers such as appInfoListener and errorConsumer run before the constructor
        // body, so they are non-null when subscribed here.
        appInfoService.onGetAppInfo().subscribe(appInfoListener,errorConsumer);
        // An EmptyDataListener is the first entry in listeners.
        addListener(new EmptyDataListener());
        userService.observerUserInfoUpdated().subscribe(userInfoListener, errorConsumer );
        userService.observerUserStatus()
                .subscribe(userStatusListener,errorConsumer );
        KKClient.getService(AuthService.class).observeStatus().subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                switch (integer) {
                    default:
                        break;
                }
            }
        });
        groupService = KKClient.getService(GroupService.class);
        groupService.getGroupChangeObservable().subscribe(groupListener, errorConsumer);
        KKClient.getService(CorpService.class).onUserCorpInfoChanger().subscribe(corpInfoListener,errorConsumer);
        KKClient.getService(UserService.class).observerUserCorp().subscribe(userCorpListener,errorConsumer);
    }

    public void dispatch(InfoView holder) {
        dispatch(holder.getType(), holder.getTargetId(), holder);
    }

    /**
     * A null cache result leads to showDefult, and so does an unrecognized type, which leaves data
     * null. Example: group 10 with nothing cached calls showDefult(group), which calls
     * showGroup(null) and draws from the preset fid and name. For userStatus with nothing cached,
     * DataHolder.showDefult falls through to showUnKnow.
     */
    public void dispatch(DataType type, long targetId, InfoView holder) {
        Object data = null;

        if (type == DataType.group) {
            KKGroupInfo cache = getGroupCache(targetId);
            if (cache != null) {
                data = cache;
            }

        } else if (type == DataType.user) {
            KKUserInfo cacheUser = getUserCache(targetId);
            if (cacheUser != null) {
                data = cacheUser;
            }

        } else if (type == DataType.app) {
            KKAppInfo cacheInfo = getAppCache(targetId);
            data = cacheInfo;
        } else if (type == DataType.userStatus) {
            KKUserStatus status = getUserStatusCache(targetId);
            data = status;
        }
        if (data != null) {
            holder.dataChange(data, type);
        } else {
            holder.showDefult(type);
        }
    }

    //获取用户信息缓存
    protected KKUserInfo getUserCache(long uid) {
        // After pause, only the memory cache is read.
        return !mQueueing ? userService.getMemoryCachedUserInfo(uid) : userService.getCachedUserInfo(uid);
    }

    //获取群信息缓存
    protected KKGroupInfo getGroupCache(long targetId) {
        return !mQueueing ? groupService.getMemoryCacheGroupInfo(targetId) : groupService.getCacheGroupInfo(targetId);
    }

    //获取应用信息缓存
    protected KKAppInfo getAppCache(long targetId) {
        // App and status lookups ignore mQueueing.
        return appInfoService.getCachedInfo(targetId);
    }

    public KKUserStatus getUserStatusCache(long uid) {
        return userService.getCachedUserStatus(uid);
    }

    /**
     * A holder whose key is already known is not stored again, but dispatch runs every time, so
     * each bind redraws from the cache at once.
     */
    public void register(InfoView holder) {
        if (!viewController.containsKey(holder.getKey())) {
            viewController.put(holder);
        }
        dispatch(holder);
    }

    public void addListener(InfoCallback listener) {
        listeners.add(listener);
    }

    public void removeListener(InfoCallback listener) {
        listeners.remove(listener);
    }

    private Consumer<KKGroupInfo> groupListener = new Consumer<KKGroupInfo>() {
        @Override
        public void accept(KKGroupInfo groupInfo) throws Exception {
            for (InfoCallback listener : listeners) {
                listener.showGroup(groupInfo);
            }
            // Listeners receive the update first, in insertion order, and then viewController
            // passes it to registered views.
            viewController.dataChanges(groupInfo,DataType.group);
        }
    };

    private Consumer<KKUserInfo> userInfoListener = new Consumer<KKUserInfo>() {
        @Override
        public void accept(KKUserInfo userInfo) throws Exception {
            for (InfoCallback listener : listeners) {
                listener.showUser(userInfo);
            }
            viewController.dataChanges(userInfo,DataType.user);
            // User updates also go to DataBinder, so views bound through its KKUserInfo converter
            // can refresh.
            DataBinder.notifyDataChanged(userInfo);
        }
    };
    private Consumer<KKAppInfo> appInfoListener = new Consumer<KKAppInfo>() {
        @Override
        public void accept(KKAppInfo appInfo) throws Exception {
            for (InfoCallback listener : listeners) {
                listener.showAppInfo(appInfo);
            }
            viewController.dataChanges(appInfo,DataType.app);
        }
    };

    private Consumer<KKUserStatus> userStatusListener = new Consumer<KKUserStatus>() {
        @Override
        public void accept(KKUserStatus status) throws Exception {
            // Status updates skip the listeners and DataBinder and go only to registered views.
            viewController.dataChanges(status,DataType.userStatus);
        }
    };

    private Consumer<KKCorpInfo> corpInfoListener = new Consumer<KKCorpInfo>() {
        @Override
        public void accept(KKCorpInfo corpInfo) throws Exception {
            DataBinder.notifyDataChanged(corpInfo);
        }
    };

    private Consumer<KKUserCorp> userCorpListener = new Consumer<KKUserCorp>() {
        @Override
        public void accept(KKUserCorp kkUserCorp) throws Exception {
            DataBinder.notifyDataChanged(kkUserCorp);
        }
    };

    /**
     * Switches user and group lookups to memory-only until resume is called.
     */
    public void pause() {
        mQueueing = false;
    }

    public void resume() {
        mQueueing = true;
    }

    /**
     * Error handler passed to those constructor subscriptions that take one.
     */
    private Consumer<Throwable> errorConsumer = new ErrorConsumer("DataControllerSupplier");
}
