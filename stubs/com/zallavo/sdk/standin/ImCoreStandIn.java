/*
 * Serves the client's binder requests from a table of in-process binders and replays service
 * callbacks on MPBus. POOL hands out one Forward per interface name, created on the first query
 * and kept for the process. Each call on a Forward looks in SERVED first and falls back to OWN, so
 * a binder passed to serve takes effect even where the client already holds the Forward. reset
 * clears every part's state, refills USERS from ImDataSet and bumps STARTS. answerLater records
 * STARTS when it is called and drops the answer if a reset came before the answer is posted.
 * Answers wait about 50 ms on one daemon thread, then run on the main looper in call order. A
 * chat_msg batch with mask 0 is also copied through a Parcel onto newMessages before MPBus gets
 * it.
 */
package com.zallavo.sdk.standin;

import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.jakewharton.rxrelay2.PublishRelay;
import com.zallavo.config.AppSettingAidl;
import com.zallavo.hermes.internal.HermesService;
import com.zallavo.sdk.interprocess.IBinderPool;
import com.zallavo.sdk.interprocess.bradge.BradgeBusImpl;
import com.zallavo.sdk.interprocess.bradge.IBusBradge;
import com.zallavo.sdk.interprocess.bradge.MPBus;
import com.zallavo.sdk.wrapper.auth.IAuthRemote;
import com.zallavo.sdk.wrapper.conference.ConferenceAidl;
import com.zallavo.sdk.wrapper.corp.CorpRemote;
import com.zallavo.sdk.wrapper.file.UserFileService2;
import com.zallavo.sdk.wrapper.function.FunctionMsgSender;
import com.zallavo.sdk.wrapper.misc.MiscAidl;
import com.zallavo.sdk.wrapper.msg.KKMessageHolder;
import com.zallavo.sdk.wrapper.msg.MsgRemote;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;
import com.zallavo.sdk.wrapper.org.OrgAidl;
import com.zallavo.sdk.wrapper.outExt.ExtAidl;
import com.zallavo.sdk.wrapper.ring.RingServiceAidl;
import com.zallavo.sdk.wrapper.schedule.RemoteReminderService;
import com.zallavo.sdk.wrapper.search.SearchServiceAidl;
import com.zallavo.sdk.wrapper.uinfo.IRemoteUserService;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo;
import com.zallavo.sdk.wrapper.webapp.WebAppService;
import com.zallavo.webSdk.group.GroupAidl;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Stand-in of the IM core (the native libkook-sdk / libsdkjni that KKService loads through
 * KKSdkCore) and of the IM server behind it: the binder pool that KKService hands to the client,
 * serving every binder the client asks for. Each answer is computed from the request and from a
 * small data set of users, departments and one corp ({@link ImDataSet}); what the client changes
 * (messages, conversations, groups, settings) is kept while the process runs, each user's side
 * apart. What comes from others is what another user sent while logged in here, or what another
 * user's device asks of the IM server's replacement ({@link ImServerStandIn}): a message, a
 * conference invitation. Answers come over MPBus a little after the call, as the service's
 * callbacks do.
 */
public final class ImCoreStandIn {

    /** Users the core knows (by uid): the data set's, and any that a caller adds. */
    public static final Map<Long, KKUserInfo> USERS = new ConcurrentHashMap<>();
    /** Messages that reached the core through sendMessage, in the order they came. */
    public static final List<IMMessage> SENT = new CopyOnWriteArrayList<>();
    /** The last login request and its auth type. */
    public static final AtomicReference<com.zallavo.sdk.wrapper.auth.model.LoginInfo> LAST_LOGIN = new AtomicReference<>();
    public static final AtomicReference<Integer> LAST_AUTH_TYPE = new AtomicReference<>();
    /** An error the server answers every login with while it is not 0 (a server-side failure). */
    public static volatile int serverLoginError;

    /** How often the process was started: answers belong to one start. */
    private static final AtomicInteger STARTS = new AtomicInteger();
    /** Server ids (messages, groups): counted on from the time the core started. */
    static final AtomicLong SERVER_IDS = new AtomicLong();

    /** Binders served in place of the stand-in's own, by interface name. */
    private static final Map<String, IBinder> SERVED = new ConcurrentHashMap<>();
    private static final Map<String, IBinder> OWN = new ConcurrentHashMap<>();
    private static final Map<String, IBinder> FORWARDS = new ConcurrentHashMap<>();

    private ImCoreStandIn() {
    }

    static {
        OWN.put(IAuthRemote.class.getName(), StandInAuth.INSTANCE);
        OWN.put(MsgRemote.class.getName(), StandInMsg.INSTANCE);
        OWN.put(IRemoteUserService.class.getName(), StandInUser.INSTANCE);
        OWN.put(GroupAidl.class.getName(), StandInGroup.INSTANCE);
        OWN.put(OrgAidl.class.getName(), StandInOrg.ORG);
        OWN.put(CorpRemote.class.getName(), StandInOrg.CORP);
        OWN.put(AppSettingAidl.class.getName(), StandInServices.SETTINGS);
        OWN.put(MiscAidl.class.getName(), StandInServices.MISC);
        OWN.put(UserFileService2.class.getName(), StandInServices.FILES);
        OWN.put(RingServiceAidl.class.getName(), StandInServices.RING);
        OWN.put(FunctionMsgSender.class.getName(), StandInServices.FUNCTION);
        OWN.put(HermesService.class.getName(), StandInServices.HERMES);
        OWN.put(ExtAidl.class.getName(), StandInServices.EXT);
        OWN.put(SearchServiceAidl.class.getName(), StandInServices.SEARCH);
        OWN.put(WebAppService.class.getName(), StandInServices.WEB_APP);
        OWN.put(RemoteReminderService.class.getName(), StandInServices.REMINDER);
        OWN.put(ConferenceAidl.class.getName(), StandInServices.CONFERENCE);
        OWN.put(IBusBradge.class.getName(), BradgeBusImpl.getInstance());
        reset();
    }

    /** The binder pool that binding KKService gives. */
    public static final IBinderPool.BinderPoolStub POOL = new IBinderPool.BinderPoolStub() {
        @Override
        public IBinder queryBinder(String binderName) {
            if (IBusBradge.class.getName().equals(binderName)) return BradgeBusImpl.getInstance();
            // an unknown name: the service's presenter throws, and the client gets no binder
            if (!OWN.containsKey(binderName)) throw new IllegalStateException("Service #" + binderName + " not registered");
            return FORWARDS.computeIfAbsent(binderName, Forward::new);
        }
    };

    /**
     * A new start of the service process: the data set only, logged out, no messages, groups or
     * settings, the stand-in's own binders.
     */
    public static void reset() {
        STARTS.incrementAndGet();
        SERVED.clear();
        SENT.clear();
        USERS.clear();
        ImDataSet.putUsers(USERS);
        LAST_LOGIN.set(null);
        LAST_AUTH_TYPE.set(null);
        serverLoginError = 0;
        SERVER_IDS.set(System.currentTimeMillis() / 1000 * 1000);
        StandInAuth.INSTANCE.clear();
        StandInMsg.INSTANCE.clear();
        StandInUser.INSTANCE.clear();
        StandInGroup.INSTANCE.clear();
        StandInServices.clear();
        StandInReminders.clear();
        ImServerStandIn.clear();
    }

    /** Serves another binder for the interface (also where the client cached the old one). */
    public static void serve(Class<?> remoteInterface, IBinder binder) {
        SERVED.put(remoteInterface.getName(), binder);
    }

    /** The logged-in user's uid, 0 when logged out. */
    static long uid() {
        return StandInAuth.INSTANCE.getUid();
    }

    /**
     * What the client gets for an interface: one binder per name (the client caches it for the
     * process) that hands each call on to the binder served now.
     */
    private static final class Forward extends Binder {
        private final String name;

        Forward(String name) {
            this.name = name;
        }

        private IBinder target() {
            IBinder served = SERVED.get(name);
            return served != null ? served : OWN.get(name);
        }

        @Override
        public IInterface queryLocalInterface(String descriptor) {
            return target().queryLocalInterface(descriptor);
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            return target().transact(code, data, reply, flags);
        }
    }

    /**
     * Posts an answer of the service process on MPBus as a callback of the core comes: a little
     * later, on the main thread, not inside the call (the client subscribes after it called).
     */
    public static void answerLater(final String event, final Object answer) {
        final long due = System.currentTimeMillis() + 50;
        final int start = STARTS.get();
        ANSWERS.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(Math.max(0, due - System.currentTimeMillis()));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // an answer of the process that was stopped since is lost with it
                        if (start != STARTS.get()) return;
                        // a final batch of new messages goes to the service process's own observers too
                        if ("chat_msg".equals(event) && ((KKMessageHolder) answer).getMask() == 0) {
                            NEW_MESSAGES.accept(copy((KKMessageHolder) answer, KKMessageHolder.CREATOR));
                        }
                        MPBus.get().post(event, answer);
                    }
                });
            }
        });
    }

    /**
     * The service process's own stream of new messages (what RemoteMsgService.observerNewMsg gives
     * there, where PushManager2 decides the notices): each final batch (mask 0) that the core hands
     * the client, as the service process holds it.
     */
    private static final PublishRelay<KKMessageHolder> NEW_MESSAGES = PublishRelay.create();

    public static Observable<KKMessageHolder> newMessages() {
        return NEW_MESSAGES;
    }

    /** One thread, so that answers come in the order the core gave them. */
    private static final ExecutorService ANSWERS = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "im-core-stand-in");
            thread.setDaemon(true);
            return thread;
        }
    });

    /** A copy of what came across, as the other process holds it. */
    static <T extends Parcelable> T copy(T value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }
}
