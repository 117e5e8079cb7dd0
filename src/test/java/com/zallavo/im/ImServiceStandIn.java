package com.zallavo.im;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import com.zallavo.sdk.KKSdk;
import com.zallavo.sdk.KKService;
import com.zallavo.sdk.interprocess.IBinderPool;
import com.zallavo.sdk.interprocess.bradge.BradgeBusImpl;
import com.zallavo.sdk.interprocess.bradge.IBusBradge;
import com.zallavo.sdk.interprocess.bradge.MPBus;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.auth.IAuthRemote;
import com.zallavo.sdk.wrapper.auth.model.KeepAliveConfg;
import com.zallavo.sdk.wrapper.auth.model.LoginInfo;
import com.zallavo.sdk.wrapper.auth.model.LoginResult;
import com.zallavo.sdk.wrapper.msg.KKMessageHolder;
import com.zallavo.sdk.wrapper.msg.MsgRemote;
import com.zallavo.sdk.wrapper.msg.MsgService;
import com.zallavo.sdk.wrapper.msg.model.ForwardInfo;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;
import com.zallavo.sdk.wrapper.msg.model.KKChatInfo;
import com.zallavo.sdk.wrapper.msg.model.KKConversation;
import com.zallavo.sdk.wrapper.msg.model.KKFileLocalStatuInfo;
import com.zallavo.sdk.wrapper.msg.model.KKMsgReadInfo;
import com.zallavo.sdk.wrapper.uinfo.IRemoteUserService;
import com.zallavo.sdk.wrapper.uinfo.model.KKContact;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserCorp;
import com.zallavo.sdk.wrapper.uinfo.model.holder.KKUserCorpHolder;
import com.zallavo.sdk.wrapper.uinfo.model.KKStringPair;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserStatus;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Test stand-in of the IM service process (its native core is not in the tree): KKClient binds
 * KKService, whose binder pool hands out a login binder, a message binder that keeps what the
 * client side sends and a user binder; the other calls answer empty.
 * Events of the service process are posted on MPBus by the tests.
 */
public final class ImServiceStandIn {

    /** Messages that reached the service process through MsgRemote.sendMessage. */
    public static final List<IMMessage> SENT = new CopyOnWriteArrayList<>();

    private static final MsgRemote.Stub MSG = new MsgRemote.Stub() {
        @Override public List<IMMessage> loadChatMsgByMsgType(int convType, long targetUid, int msgType, long msgId, int sub_appid, boolean isFore, int direct_after, int fetchNum) { return new ArrayList<>(); }
        @Override public void loadChatMessage(String sTransid, int conversationType, long targetId, long msgId, int uClientOrder, boolean before, boolean bIncludeCurrent, int num) { noMessages(sTransid); }
        @Override public void loadMessageWithAtt(String sTransid, int conversationType, long lChannelId, long lAppId, long msgId, int msgBizType, int msgBizStaus, int uClientOrder, boolean before, boolean bIncludeCurrent, int num) { noMessages(sTransid); }
        @Override public List<IMMessage> syncGetContinousMsgs(int convtype, long targetid, long startid, int uClientOrder, boolean before, int num, boolean bIncludeCurrnt) { return new ArrayList<>(); }
        @Override public void sendMessage(List<IMMessage> imMsgs) { SENT.addAll(imMsgs); }
        @Override public void saveMessage(List<IMMessage> imMsgs) { }
        @Override public List<KKConversation> getAllConversation() { return new ArrayList<>(); }
        @Override public KKChatInfo queryChatInfoFromDB(long lTargetId) { return null; }
        @Override public void getChatInfo(String transId, long targetUid) { }
        @Override public void deleteConversation(int conversationType, long uid) { }
        @Override public void deleteAllConversation() { }
        @Override public void addConversation(KKConversation conversation) { }
        @Override public IMMessage getMessageBySrvMsgId(long msgId, long uid, int convType) { return null; }
        @Override public void updateMessage(String transId, IMMessage iMMessage) { }
        @Override public boolean updateLocalMessage(IMMessage iMMessage) { return false; }
        @Override public void forwardMsg(String transId, List<ForwardInfo> infos) { }
        @Override public void asySetMsgReadStatus(int destConvType, long targetId, List<KKMsgReadInfo> msgs) { }
        @Override public void asyGetMsgReadStatus(int destConvType, long targetId, long[] srvmsgIds) { }
        @Override public void getGroupSingleMsgUserListReadStatus(String transId, int destConvType, long targetId, long msgSrvmsgId) { }
        @Override public KKConversation queryConvFromDB(int convType, long uid) { return null; }
        @Override public IMMessage getMessageByClientMsgId(long msgId, long uid, int convType) { return null; }
        @Override public void updateConversation(String transId, KKConversation kkConversation) { }
        @Override public void clearConversation(int convType, long uTargetid) { }
        @Override public void syncConversations() { }
        @Override public int deleteMsg(int convtpye, long targetId, long srvMsgId, int clientMsgId, boolean isDeleAttch) { return 0; }
        @Override public int clearConvMsgs(int convType, long targetId) { return 0; }
        @Override public KKFileLocalStatuInfo getFileLocalStatuInfo(int conversationType, long uTargetId, long clientMsgId) { return null; }
        @Override public void saveFileLocalStatuInfo(int conversationType, long uTargetId, long clientMsgId, KKFileLocalStatuInfo fileInfo) { }
        @Override public void downloadMsgAttachments(String transId, int conversationType, long uTargetId, long clientMsgId, String url, int size, int imgInfoGroup, long fileSize, boolean isDownLoad) { }
        @Override public void downloadAttachments(String transId, int convType, long uTargetId, long clientMsgId, int type, String url, String localPath, int imgInfoGroup, long fileSize, boolean isDown) { }
    };

    /**
     * Answers a message load as the service does, with the stored and then the server's batch
     * (both empty): the client waits for them on the calling thread (ResponseWaiter).
     */
    private static void noMessages(String transId) {
        for (int batch = 0; batch < 2; batch++) {
            KKMessageHolder holder = new KKMessageHolder();
            holder.setMask(2);
            holder.setTransId(transId);
            holder.setEndFlag(true);
            MPBus.get().post("chat_msg", holder);
        }
    }

    /** Login error the auth binder answers with (0: logged in as 1001), and the last login it got. */
    public static volatile int loginErr;
    public static final AtomicReference<LoginInfo> LAST_LOGIN = new AtomicReference<>();
    public static final AtomicReference<Integer> LAST_AUTH_TYPE = new AtomicReference<>();

    /** The login binder, answering like the service's auth does: the result comes back over MPBus. */
    private static final IAuthRemote.AuthRemoteStub AUTH = new IAuthRemote.AuthRemoteStub() {
        @Override
        public void login(LoginInfo info, int uAuthType, boolean bReset, boolean bSaveCache) {
            LAST_LOGIN.set(info);
            LAST_AUTH_TYPE.set(uAuthType);
            final LoginResult result = new LoginResult();
            result.setUid(loginErr == 0 ? 1001 : 0).setLoginErr(loginErr).setFataErr(false);
            answerLater("login_event", result);
        }

        @Override public void logout() { MPBus.get().post("logout_event", true); }
        @Override public long getUid() { return 0; }
        @Override public void cancel() { }
        @Override public void reset() { }
        @Override public void requestData() { }
        @Override public String getToken() { return ""; }
        @Override public void refreshToken() { }
        @Override public void loadCacheAndInit() { }
        @Override public void abort() { }
        @Override public void relogin(boolean needReset) { }
        @Override public void eraseData(String sErasureAuth, String pwdMd5) { }
        @Override public String getAddrConf() { return ""; }
        @Override public String preprocessUrl(String sUrl) { return sUrl; }
        @Override public void setKeepAliveConfig(KeepAliveConfg config) { }
    };

    /** Users the service process knows (by uid), for getLocalUserInfo; tests add theirs. */
    public static final Map<Long, KKUserInfo> USERS = new ConcurrentHashMap<>();

    /** The user binder: answers local info from USERS, contact status 0, corp 5 for everyone; other requests get no answer. */
    private static final IRemoteUserService.Stub USER = new IRemoteUserService.Stub() {
        @Override public void updateUserInfo2(String sTransId, KKUserInfo kkUserInfo, int updateType) { }
        @Override public void getUserDetailInfo(String transID, long uid, int updateType, boolean isCached) { }
        @Override public void updateUserPosList(String transId, int[] posList) { }
        @Override public void resetPwd2(String transId, String sOld, String sNew, int eResetType) { }
        @Override public void syncContact(String transId) { }
        @Override public void updateUserCustomInfo(String transId, List<KKStringPair> vCustomInfo, int eUpdateType) { }
        @Override public List<KKContact> getLocalContacts() { return new ArrayList<>(); }
        @Override public void addContact(String transId, long ulUid, String sRemark) { }
        @Override public int getContactStatus(long ulUid) { return 0; }
        @Override public void getUserInfo2(String sTransId, long[] ulUid) { }
        @Override public void getUserInfoByType2(String sTransId, long[] vUid, int eGetOrgType) { }
        @Override public KKUserInfo getLocalUserInfo(long ulUid) { return USERS.get(ulUid); }
        @Override public void getUserStatus(String sTransId, long[] vUid, boolean bRegNotify) { }
        @Override public List<KKUserStatus> getLocalUserStatuses(long[] vUid) { return new ArrayList<>(); }
        @Override public void removeContact(String sTransId, long ulUid) { }
        @Override public int getContactCloudId(long ulUid) { return 0; }
        @Override public void collectUids(long cid, long[] uids) { }
        @Override public void getLocalUserDetail(long ulCid, long ulUid) { }
        @Override public void registerUserStatusNotify(long[] uid) { }
        @Override public void setUserStatus(String transID, int status) { }
        @Override public void getUserStatusByType(String s, long[] uids, int type) { }
        @Override
        public void getUserCorp(String transId, long cid, long[] uids, int type) {
            // everyone is in corp 5; the answer comes over MPBus, later
            final KKUserCorpHolder holder = new KKUserCorpHolder();
            List<KKUserCorp> corps = new ArrayList<>();
            for (long uid : uids) {
                corps.add(new KKUserCorp().setmUlUid(uid).setmUCid(5));
            }
            holder.setUserCorpsList(corps);
            holder.setSuccess(true);
            holder.setTransId(transId);
            answerLater("on_user_corps", holder);
        }
        @Override public void setLocalContactReaded() { }
        @Override public void removeContactById(String transID, long uid) { }
        @Override public void kickUserWithTimeout(String transID, int uid, int timeOut) { }
        @Override public void getMyCustomSetting(String transId) { }
    };

    /** Further service binders that tests hand in, by the remote interface's name (see serve). */
    private static final Map<String, IBinder> SERVED = new ConcurrentHashMap<>();

    static {
        SERVED.put(IRemoteUserService.class.getName(), USER);
    }

    /**
     * What the client gets for a served interface: one binder per name that hands each call on to
     * the stub served now. The client caches binders for the whole test process, so without it the
     * first test's stub would answer every later test that serves its own.
     */
    private static final Map<String, IBinder> FORWARDS = new ConcurrentHashMap<>();

    private static final class Forward extends Binder {
        private final String name;

        Forward(String name) {
            this.name = name;
        }

        @Override
        public IInterface queryLocalInterface(String descriptor) {
            return SERVED.get(name).queryLocalInterface(descriptor);
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            return SERVED.get(name).transact(code, data, reply, flags);
        }
    }

    private static final IBinderPool.BinderPoolStub POOL = new IBinderPool.BinderPoolStub() {
        @Override
        public IBinder queryBinder(String binderName) {
            if (SERVED.containsKey(binderName)) return FORWARDS.computeIfAbsent(binderName, Forward::new);
            if (IAuthRemote.class.getName().equals(binderName)) return AUTH;
            if (MsgRemote.class.getName().equals(binderName)) return MSG;
            if (IBusBradge.class.getName().equals(binderName)) return BradgeBusImpl.getInstance();
            return null;
        }
    };

    private ImServiceStandIn() {
    }

    /**
     * Posts the service process's answer on MPBus as a server's reply comes: a little later, not
     * inside the call (the client subscribes to the answer after it made the call).
     */
    public static void answerLater(final String event, final Object answer) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        MPBus.get().post(event, answer);
                    }
                });
            }
        }).start();
    }

    /**
     * Lets the application's bind of KKService reach the stand-in; the host Application calls it
     * before the app starts (the app's start binds the IM service, once per process).
     */
    public static void register(Application app) {
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, KKService.class), POOL);
    }

    /**
     * Serves one more binder of the service process (in place of the one served before, also where
     * the client cached it). The SDK services that keep the interface they got hold on to the
     * stub, so hand in one static stub per interface and reset its state per test.
     */
    public static void serve(Class<?> remoteInterface, IBinder binder) {
        SERVED.put(remoteInterface.getName(), binder);
    }

    /** Clears what the last test sent, and waits for the binding. */
    public static void start() {
        SENT.clear();
        // the user binder goes through serve() too, so that a test may serve its own after this
        serve(IRemoteUserService.class, USER);
        loginErr = 0;
        RuntimeEnvironment.getApplication();
        awaitBound();
    }

    /** Waits until the IM client side that the app's start set going is bound to the stand-in. */
    public static void awaitBound() {
        awaitMain(() -> KKClient.getService(MsgService.class) != null && bound());
    }

    private static boolean bound() {
        Boolean state = KKSdk.getInstance().getInterprocess().getBindState().getValue();
        return state != null && state;
    }

    public interface Condition {
        boolean holds() throws Exception;
    }

    /** Runs the main looper until the condition holds (background threads deliver to it). */
    public static void awaitMain(Condition condition) {
        try {
            long end = System.currentTimeMillis() + 30000;
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.holds()) {
                    return;
                }
                Thread.sleep(10);
            }
            assertTrue("condition not reached in time", condition.holds());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
