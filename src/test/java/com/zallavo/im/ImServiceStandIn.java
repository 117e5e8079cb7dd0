package com.zallavo.im;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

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
import com.zallavo.sdk.wrapper.msg.MsgRemote;
import com.zallavo.sdk.wrapper.msg.MsgService;
import com.zallavo.sdk.wrapper.msg.model.ForwardInfo;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;
import com.zallavo.sdk.wrapper.msg.model.KKChatInfo;
import com.zallavo.sdk.wrapper.msg.model.KKConversation;
import com.zallavo.sdk.wrapper.msg.model.KKFileLocalStatuInfo;
import com.zallavo.sdk.wrapper.msg.model.KKMsgReadInfo;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Test stand-in of the IM service process (its native core is not in the tree): KKClient binds
 * KKService, whose binder pool hands out a login binder and a message binder that keeps what the
 * client side sends; the other calls answer empty.
 * Events of the service process are posted on MPBus by the tests.
 */
public final class ImServiceStandIn {

    /** Messages that reached the service process through MsgRemote.sendMessage. */
    public static final List<IMMessage> SENT = new CopyOnWriteArrayList<>();

    private static final MsgRemote.Stub MSG = new MsgRemote.Stub() {
        @Override public List<IMMessage> loadChatMsgByMsgType(int convType, long targetUid, int msgType, long msgId, int sub_appid, boolean isFore, int direct_after, int fetchNum) { return new ArrayList<>(); }
        @Override public void loadChatMessage(String sTransid, int conversationType, long targetId, long msgId, int uClientOrder, boolean before, boolean bIncludeCurrent, int num) { }
        @Override public void loadMessageWithAtt(String sTransid, int conversationType, long lChannelId, long lAppId, long msgId, int msgBizType, int msgBizStaus, int uClientOrder, boolean before, boolean bIncludeCurrent, int num) { }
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

    /** Further service binders that tests hand in, by the remote interface's name (see serve). */
    private static final Map<String, IBinder> SERVED = new ConcurrentHashMap<>();

    private static final IBinderPool.BinderPoolStub POOL = new IBinderPool.BinderPoolStub() {
        @Override
        public IBinder queryBinder(String binderName) {
            if (SERVED.containsKey(binderName)) return SERVED.get(binderName);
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
     * Serves one more binder of the service process. The client caches a binder once it asked for
     * it (for the whole test process), so hand in one static stub per interface and reset its state
     * per test rather than a new stub.
     */
    public static void serve(Class<?> remoteInterface, IBinder binder) {
        SERVED.put(remoteInterface.getName(), binder);
    }

    /** Clears what the last test sent, and waits for the binding. */
    public static void start() {
        SENT.clear();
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
        boolean holds();
    }

    /** Runs the main looper until the condition holds (background threads deliver to it). */
    public static void awaitMain(Condition condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue("condition not reached in time", condition.holds());
    }
}
