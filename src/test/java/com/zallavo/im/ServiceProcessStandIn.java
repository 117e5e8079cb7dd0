package com.zallavo.im;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import com.zallavo.im.push.PushManager2;
import com.zallavo.sdk.KKService;
import com.zallavo.sdk.standin.ImCoreStandIn;
import com.zallavo.sdk.wrapper.msg.KKConversationHolder;
import com.zallavo.sdk.wrapper.msg.KKMessageHolder;
import com.zallavo.sdk.wrapper.msg.MsgRemote;
import com.zallavo.sdk.wrapper.msg.RemoteMsgService;
import com.zallavo.sdk.wrapper.msg.model.KKConversation;
import com.zallavo.sdk.wrapper.ring.RingServiceAidl;
import com.zallavo.sdk.wrapper.ring.RingServiceReceiver;
import com.zallavo.sdk.wrapper.uinfo.IRemoteUserService;
import com.zallavo.sdk.wrapper.uinfo.RemoteUserService;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserStatus;
import com.zallavo.sdk.wrapper.webapp.KKAppInfo;
import com.zallavo.sdk.wrapper.webapp.WebAppService;
import com.zallavo.sdk.wrapper.webapp.WebAppServiceImpl;
import com.zallavo.webSdk.group.GroupAidl;
import com.zallavo.webSdk.group.GroupService2;
import com.zallavo.webSdk.group.model.KKGroupInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

/**
 * The IM service (":core") process's own Java side, in the host, which runs one process: there
 * the app's start (UIManager.init) sets PushManager2's new-message notices going, on KKService's
 * services. Those services are the native core's Java faces (it is not in the tree); the shadows
 * below (robolectric.properties) give PushManager2 the ones it reads, answering from the IM core
 * stand-in ({@link ImCoreStandIn}): its new messages, its binders' group info, user statuses, app
 * info and conversations, and the ring info the client sets. PushManager2's rules run as they are.
 */
public final class ServiceProcessStandIn {

    private ServiceProcessStandIn() {
    }

    /**
     * The service process's start of the notices: PushManager2.init, which acts only in the
     * process named "package:core" (the system names this one so while it runs; the notices are
     * set going once per process, as the IM module starts).
     */
    public static void start(Application app) {
        // Keeps a copy of the current process list and puts in its place a single entry named
        // "<package>:core" with this process's pid, so PushManager2.init takes this process for
        // the core one.
        ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>(manager.getRunningAppProcesses());
        ActivityManager.RunningAppProcessInfo core = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName() + ":core", android.os.Process.myPid(), null);
        shadowOf(manager).setProcesses(Collections.singletonList(core));
        try {
            PushManager2.init(app);
        } finally {
            // The real process list comes back even when init throws, so later code is not left
            // seeing only the core entry.
            shadowOf(manager).setProcesses(processes);
        }
    }

    /** The stand-in's binder for an interface, as its own object (the service process's side). */
    private static IBinder binder(Class<?> remoteInterface) {
        try {
            return ImCoreStandIn.POOL.queryBinder(remoteInterface.getName());
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    /** KKService, up in the service process (its init done), with the services PushManager2 reads. */
    @Implements(KKService.class)
    public static class ShadowKKService {
        /**
         * One KKService for the whole run, created on first request; getInstance is synchronized
         * so two threads cannot create two instances.
         */
        private static KKService instance;
        /**
         * Filled once, on the first getService call, and then only read; every access holds its
         * lock.
         */
        private static final Map<Class<?>, Object> SERVICES = new HashMap<>();

        @Implementation
        protected static synchronized KKService getInstance() {
            if (instance == null) instance = new KKService();
            return instance;
        }

        @Implementation
        protected static Observable<Boolean> getInitSubject() {
            // Reports init as already done, so callers waiting on it go on at once.
            return Observable.just(true);
        }

        @Implementation
        @SuppressWarnings("unchecked")
        protected <T> T getService(Class<T> type) {
            synchronized (SERVICES) {
                if (SERVICES.isEmpty()) {
                    SERVICES.put(RemoteMsgService.class, new RemoteMsgService());
                    SERVICES.put(GroupService2.class, new GroupService2());
                    SERVICES.put(RemoteUserService.class, new RemoteUserService());
                    SERVICES.put(RingServiceReceiver.class, RingServiceAidl.Stub.asInterface(binder(RingServiceAidl.class)));
                    SERVICES.put(WebAppServiceImpl.class, new WebAppServiceImpl());
                }
                Object service = SERVICES.get(type);
                // as RemoteServicePresenter answers for a class it has not registered
                if (service == null) throw new IllegalArgumentException("RemoteServicePresenter getBinder's name can't be null");
                return (T) service;
            }
        }
    }

    /** The message service: the core's new messages, and the unread of the user's conversations. */
    @Implements(RemoteMsgService.class)
    public static class ShadowRemoteMsgService {
        /**
         * An empty constructor, so the real one's setup never runs; this holds for every service
         * shadow here.
         */
        @Implementation
        protected void __constructor__() {
        }

        @Implementation
        protected Observable<KKMessageHolder> observerNewMsg() {
            return ImCoreStandIn.newMessages();
        }

        /** Its one observer there refreshes a badge that shows nothing: no stream is kept. */
        @Implementation
        protected Observable<KKConversationHolder> obseverConv() {
            // never() neither emits nor completes, so the one observer of this stream never runs.
            return Observable.never();
        }

        @Implementation
        protected int getTotalUnreadNum() throws RemoteException {
            int unread = 0;
            for (KKConversation conversation : MsgRemote.Stub.asInterface(binder(MsgRemote.class)).getAllConversation()) {
                unread += conversation.getUnReadCount();
            }
            return unread;
        }
    }

    /** The group service: a group's info as the stand-in's group binder keeps it. */
    @Implements(GroupService2.class)
    public static class ShadowGroupService2 {
        @Implementation
        protected void __constructor__() {
        }

        @Implementation
        protected KKGroupInfo getCacheGroupInfo(long groupId) throws RemoteException {
            return GroupAidl.Stub.asInterface(binder(GroupAidl.class)).getCacheGroupInfo(groupId);
        }
    }

    /** The app info service: an app's info (a system chat's name) as the stand-in's app binder answers it. */
    @Implements(WebAppServiceImpl.class)
    public static class ShadowWebAppServiceImpl {
        @Implementation
        protected void __constructor__() {
        }

        @Implementation
        protected KKAppInfo queryAppInfo(long appId) throws RemoteException {
            return WebAppService.WebAppServiceStub.asInterface(binder(WebAppService.class)).queryAppInfo(appId);
        }
    }

    /** The user service: statuses as the stand-in's user binder keeps and fetches them. */
    @Implements(RemoteUserService.class)
    public static class ShadowRemoteUserService {
        @Implementation
        protected void __constructor__() {
        }

        @Implementation
        protected List<KKUserStatus> getLocalUserStatuses(long[] uids) throws RemoteException {
            return IRemoteUserService.Stub.asInterface(binder(IRemoteUserService.class)).getLocalUserStatuses(uids);
        }

        @Implementation
        protected void getUserStatus(String transId, long[] uids, boolean regNotify) throws RemoteException {
            IRemoteUserService.Stub.asInterface(binder(IRemoteUserService.class)).getUserStatus(transId, uids, regNotify);
        }
    }
}
