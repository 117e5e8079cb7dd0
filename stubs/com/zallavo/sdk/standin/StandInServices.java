/*
 * Holds the binders handed out for the service process; most of them reply through
 * ImCoreStandIn.answerLater. A user's four settings flags are made all true on first read, and
 * every save sends the whole set again through load. A search with the reminder bit set returns
 * only reminder results. Weiyi rooms live in WEIYI_ROOMS. weiyiCreate and weiyiAnswer are
 * synchronized on the class, as is the delayed no-response check posted on the main looper, so
 * changes to a room happen one at a time. An agree or refuse is accepted only from an invitee not
 * yet in the meeting, and a hang-up only from one already in it. notice drops any event for a user
 * other than the logged-in one. clear resets both the settings and the rooms.
 */
package com.zallavo.sdk.standin;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.zallavo.config.AppSettingAidl;
import com.zallavo.config.AppSettingApi;
import com.zallavo.config.StoragePaths;
import com.zallavo.hermes.HermesServiceImpl;
import com.zallavo.hermes.internal.HermesService;
import com.zallavo.libs.utils.Logger;
import com.zallavo.sdk.interprocess.EventNames;
import com.zallavo.sdk.interprocess.bradge.MPBus;
import com.zallavo.sdk.wrapper.KKResult;
import com.zallavo.sdk.wrapper.conference.ConferenceAidl;
import com.zallavo.sdk.wrapper.conference.model.holder.KWeiyiCancelNoticeHolder;
import com.zallavo.sdk.wrapper.conference.model.holder.KWeiyiCreateResHolder;
import com.zallavo.sdk.wrapper.conference.model.holder.KWeiyiInviteNoticeHolder;
import com.zallavo.sdk.wrapper.conference.model.holder.KWeiyiNoResponseNoticeHolder;
import com.zallavo.sdk.wrapper.conference.model.holder.KWeiyiRefuseNoticeHolder;
import com.zallavo.sdk.wrapper.file.UserFileService2;
import com.zallavo.sdk.wrapper.function.FunctionInfoHolder;
import com.zallavo.sdk.wrapper.function.FunctionMsgSender;
import com.zallavo.sdk.wrapper.function.model.FunctionInfo;
import com.zallavo.sdk.wrapper.misc.MiscAidl;
import com.zallavo.sdk.wrapper.misc.model.KKReportInfo;
import com.zallavo.sdk.wrapper.outExt.ExtAidl;
import com.zallavo.sdk.wrapper.ring.RingServiceReceiver;
import com.zallavo.sdk.wrapper.schedule.RemoteReminderService;
import com.zallavo.sdk.wrapper.search.SearchServiceAidl;
import com.zallavo.sdk.wrapper.search.SearchType;
import com.zallavo.sdk.wrapper.search.holder.ReminderResHolder;
import com.zallavo.sdk.wrapper.search.holder.UserResHolder;
import com.zallavo.sdk.wrapper.uinfo.model.KKContact;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo;
import com.zallavo.sdk.wrapper.webapp.KKAppInfo;
import com.zallavo.sdk.wrapper.webapp.WebAppService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-ins of the IM service process's smaller binders (the native core's settings, misc, file
 * transfer, search, app info, reminder and conference services). Settings are kept per user;
 * search looks through the data set's users and the user's reminders; a Weiyi meeting's create
 * gets its room, whose answers go between its users; files go to and come from the IM server
 * replacement's file store; app info is the data set's force-call app's; the other
 * clouds connected are those of the user's external contacts; what needs the IM server's app part
 * fails or gets no answer, as with that part unreachable. The ring binder and the Hermes calls are the service's own (they need
 * no core).
 */
final class StandInServices {

    private StandInServices() {
    }

    /** Each user's notification settings (accept, sound, vibration, mobile notify), on by default. */
    private static final Map<Long, boolean[]> SETTINGS_BY_USER = new ConcurrentHashMap<>();

    static void clear() {
        SETTINGS_BY_USER.clear();
        WEIYI_ROOMS.clear();
    }

    private static boolean[] settings() {
        long uid = ImCoreStandIn.uid();
        boolean[] values = SETTINGS_BY_USER.get(uid);
        if (values == null) {
            values = new boolean[]{true, true, true, true};
            SETTINGS_BY_USER.put(uid, values);
        }
        return values;
    }

    static final AppSettingAidl.Stub SETTINGS = new AppSettingAidl.Stub() {
        private void save(int index, boolean value) {
            settings()[index] = value;
            load();
        }

        @Override public void saveAcceptNotify(boolean accept, boolean notify) { save(0, accept); }
        @Override public void savePlaySound(boolean allow, boolean notify) { save(1, allow); }
        @Override public void saveVibration(boolean on, boolean notify) { save(2, on); }
        @Override public void saveMobileNotify(boolean open, boolean upload) { save(3, open); }

        /** The settings go back to the client as the service's change event. */
        @Override
        public void load() {
            boolean[] values = settings();
            Bundle data = new Bundle();
            data.putBoolean("noti", values[0]);
            data.putBoolean("is_sound", values[1]);
            data.putBoolean("is_vibration", values[2]);
            data.putBoolean("is_mobile_notify", values[3]);
            ImCoreStandIn.answerLater(AppSettingApi.CHANGE_EVENT, data);
        }
    };

    static final MiscAidl.Stub MISC = new MiscAidl.Stub() {
        @Override public void httpRequest(String transId, String url, List<String> headers, String data, int method) { }
        @Override public String preprocessUrl(String url) { return url; }
        @Override public void setNoticeReaded(String transId, long appId, long srvMsgId, String noticeId) { }
        @Override public String getAddrConf() { return ""; }
        @Override public void deleteCacheFile() { }
        /** The corp's cluster, the data set's (the IM server keeps it, not the file or app parts). */
        @Override
        public void getCloudCluster(String transId) {
            KKResult result = new KKResult();
            result.setbSuccess(true);
            result.setTransId(transId);
            result.setJsonString(getLocalClusterCfg());
            ImCoreStandIn.answerLater("misc_cluster_list", result);
        }

        @Override public String getLocalClusterCfg() { return ImDataSet.clusterConfig(); }
        /** One corp, one cloud: the data set's. */
        @Override public boolean isCurrentCloud(long cid) { return cid == ImDataSet.CORP_ID; }
        /** Another corp's cloud is connected when the user has an external contact of that corp. */
        @Override
        public boolean isConnectedCloud(long cid) {
            for (KKContact contact : StandInUser.INSTANCE.getLocalContacts()) {
                KKUserInfo user = ImCoreStandIn.USERS.get(contact.getmUid());
                if (user != null && user.getmUCid() == cid && cid != ImDataSet.CORP_ID) return true;
            }
            return false;
        }

        @Override
        public boolean hasConnectedClouds() {
            for (KKContact contact : StandInUser.INSTANCE.getLocalContacts()) {
                KKUserInfo user = ImCoreStandIn.USERS.get(contact.getmUid());
                if (user != null && user.getmUCid() != ImDataSet.CORP_ID) return true;
            }
            return false;
        }
        @Override public boolean hasNewConnectedCloud() { return false; }
        @Override public boolean setConnectedCloudReaded() { return false; }
        @Override public boolean isNewToCloud() { return false; }
        @Override public boolean clearNewToCloud() { return false; }
        @Override public void setCorpReaded(long corpId) { }
        @Override public void reportSensitive(String transId, KKReportInfo info) { }
        /** The server's word list is empty: no text is sensitive. */
        @Override public List<String> acTreeCheck(String url) { return new ArrayList<>(); }
    };

    /** Uploads go to the IM server replacement's file store (ImServerFiles), and downloads come from it. */
    static final UserFileService2.UserFileServiceStub FILES = new UserFileService2.UserFileServiceStub() {
        @Override public void notifyLogFileFlaush() { Logger.flush(); }
        @Override public void download(String transId, String filePath, String fid, long fileSize, boolean sync) { ImServerFiles.download(transId, filePath, fid); }
        @Override public void upload(String transId, String fileName, String fid, String md5, String mime, String ext) { ImServerFiles.upload(transId, fileName); }
        @Override public void cancel(String transId) { }
        /** The core's own log folder, apart from the app's (StoragePaths.logDir): the stand-in writes no log of its own there. */
        @Override public String getLogPath() { return new File(StoragePaths.imRootDir, "corelog").getPath(); }
    };

    static final RingServiceReceiver RING = new RingServiceReceiver();
    /**
     * Calls into the service process's own services (its Hermes binder); a service that only the
     * process's push part registers (not started here) answers nothing, as with no such process.
     */
    static final HermesService.Stub HERMES = new HermesService.Stub() {
        private final HermesServiceImpl services = new HermesServiceImpl();

        @Override
        public Object call(String serviceName, String methodName, List args) {
            try {
                return services.call(serviceName, methodName, args);
            } catch (IllegalStateException e) {
                if (e.getCause() == null && String.valueOf(e.getMessage()).endsWith(" not registered")) return null;
                throw e;
            }
        }
    };
    static final ExtAidl.Stub EXT = new ExtAidl.Stub() { };

    /** A function message goes to the user's other devices through the server, which takes it. */
    static final FunctionMsgSender.FunctionStub FUNCTION = new FunctionMsgSender.FunctionStub() {
        @Override
        public void sendFunctionMsg(FunctionInfo info, boolean handSendCallBack) {
            FunctionInfo result = new FunctionInfo();
            result.setTransId(info.getTransId());
            result.setErrCode(ImCoreStandIn.uid() > 0 ? 0 : -11);
            FunctionInfoHolder holder = new FunctionInfoHolder();
            holder.setCallBack();
            holder.setFunctionInfo(result);
            ImCoreStandIn.answerLater("trans_msg_event", holder);
        }
    };

    /** Users whose name, pinyin, account or mobile holds the keyword; the user's reminders whose title or remark does. */
    static final SearchServiceAidl.Stub SEARCH = new SearchServiceAidl.Stub() {
        @Override
        public void search(String transId, long uid, String keyword, int type) {
            if ((type & SearchType.SEARCH_TYPE_REMINDER) != 0) {
                ImCoreStandIn.answerLater("search_reminder", new ReminderResHolder(transId, StandInReminders.search(keyword)));
                return;
            }
            String word = keyword == null ? "" : keyword.toLowerCase(Locale.ROOT);
            List<Long> found = new ArrayList<>();
            for (KKUserInfo user : ImCoreStandIn.USERS.values()) {
                if (!word.isEmpty() && (contains(user.getmSName(), word) || contains(user.getmSNameOfFullPy(), word)
                        || contains(user.getmSAccount(), word) || contains(user.getmSMobile(), word))) {
                    found.add(user.getmUlUid());
                }
            }
            ImCoreStandIn.answerLater("search_user", new UserResHolder(transId, found));
        }

        private boolean contains(String text, String word) {
            return text != null && text.toLowerCase(Locale.ROOT).contains(word);
        }

        @Override public void cancel() { }
    };

    /**
     * The apps the core knows: the data set's force-call app (its id and name); another id is
     * unknown (the core's placeholder for it). The app platform is not here: a refresh from it
     * (GetAppInfo) gets no answer.
     */
    static final WebAppService.WebAppServiceStub WEB_APP = new WebAppService.WebAppServiceStub() {
        @Override
        public KKAppInfo queryAppInfo(long appId) {
            String name = ImDataSet.appName(appId);
            return name == null ? KKAppInfo.createNull(appId) : new KKAppInfo().setmAppId(appId).setmAppName(name);
        }

        @Override public void GetAppInfo(String transId, long appId) { }
    };

    /** The reminders kept while the process runs (StandInReminders). */
    static final RemoteReminderService.Stub REMINDER = new StandInReminders();

    /** A Weiyi room: its inviter, and the invitees still in it (true: in the meeting, false: not answered yet). */
    private static final class WeiyiRoom {
        final long inviter;
        final Map<Long, Boolean> invitees = new ConcurrentHashMap<>();

        WeiyiRoom(long inviter) {
            this.inviter = inviter;
        }
    }

    /** The Weiyi rooms that have not ended, by id. */
    private static final Map<String, WeiyiRoom> WEIYI_ROOMS = new ConcurrentHashMap<>();

    /**
     * A Weiyi answer of a user, the logged-in one or another on his device ("agree", "refuse" or
     * "hangUp"): an invitee's refusal or hang-up reaches the inviter as the refuse or hang-up
     * notice (an agree lets him into the meeting); the inviter's hang-up ends the room, and those
     * not answered yet get the cancel notice, those in the meeting the hang-up notice. A room ends
     * when no invitee is left in it. False when the room has ended or the user can't answer so.
     */
    static synchronized boolean weiyiAnswer(long uid, String room, String answer) {
        WeiyiRoom weiyi = WEIYI_ROOMS.get(String.valueOf(room));
        if (weiyi == null) return false;
        if (uid == weiyi.inviter) {
            if (!"hangUp".equals(answer)) return false;
            WEIYI_ROOMS.remove(room);
            for (Map.Entry<Long, Boolean> invitee : weiyi.invitees.entrySet()) {
                notice(invitee.getKey(), invitee.getValue() ? EventNames.ON_WEIYI_HANG_UP_NOTICE : EventNames.ON_WEIYI_CANCEL_NOTICE, new KWeiyiCancelNoticeHolder(room));
            }
            return true;
        }
        // an invitation is agreed to or refused, a meeting hung up
        Boolean joined = weiyi.invitees.get(uid);
        if (joined == null || joined != "hangUp".equals(answer)) return false;
        if ("agree".equals(answer)) {
            weiyi.invitees.put(uid, true);
            return true;
        } else if ("refuse".equals(answer)) {
            notice(weiyi.inviter, "on_weiyi_refuse_notice", new KWeiyiRefuseNoticeHolder(room, uid));
        } else if ("hangUp".equals(answer)) {
            notice(weiyi.inviter, EventNames.ON_WEIYI_HANG_UP_NOTICE, new KWeiyiCancelNoticeHolder(room));
        } else {
            return false;
        }
        weiyi.invitees.remove(uid);
        if (weiyi.invitees.isEmpty()) WEIYI_ROOMS.remove(room);
        return true;
    }

    /** When the create's timeout has passed (on the host's clock), the inviter gets the no-response notice of those who did not answer. */
    private static void noResponseAfter(final String room, int seconds) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                synchronized (StandInServices.class) {
                    WeiyiRoom weiyi = WEIYI_ROOMS.get(room);
                    if (weiyi == null) return;
                    ArrayList<Long> missed = new ArrayList<>();
                    for (Map.Entry<Long, Boolean> invitee : weiyi.invitees.entrySet()) {
                        if (!invitee.getValue()) missed.add(invitee.getKey());
                    }
                    if (missed.isEmpty()) return;
                    weiyi.invitees.keySet().removeAll(missed);
                    if (weiyi.invitees.isEmpty()) WEIYI_ROOMS.remove(room);
                    notice(weiyi.inviter, EventNames.ON_WEIYI_NO_RESPONSE_NOTICE, new KWeiyiNoResponseNoticeHolder(room, missed));
                }
            }
        }, seconds * 1000L);
    }

    /** A notice reaches a user on this phone while he is the logged-in user (another's goes to his device). */
    private static void notice(long uid, String event, Object holder) {
        if (uid == ImCoreStandIn.uid()) ImCoreStandIn.answerLater(event, holder);
    }

    /**
     * A Weiyi create by a user, the logged-in one or another on his device, with invitees the core
     * knows: a new room of the inviter's (nobody else is online, so no invitee is busy in another
     * meeting; -7 no invitees, -6 an unknown invitee), and each invitee gets the invite notice; the
     * RTMP meeting server that would carry the room is not here (no address is given). Whoever has
     * not answered when the timeout has passed is reported to the inviter.
     */
    static synchronized KWeiyiCreateResHolder weiyiCreate(long inviter, List<Long> uids, int timeout) {
        int error = uids.isEmpty() ? -7 : 0;
        for (Long uid : uids) {
            if (error == 0 && !ImCoreStandIn.USERS.containsKey(uid)) error = -6;
        }
        String room = error == 0 ? "weiyi-" + inviter + "-" + ImCoreStandIn.SERVER_IDS.incrementAndGet() : null;
        Logger.debugFormat("weiyi create by %s with %s: room %s, error %s", inviter, uids, room, error);
        if (room != null) {
            WeiyiRoom weiyi = new WeiyiRoom(inviter);
            for (Long uid : uids) weiyi.invitees.put(uid, false);
            WEIYI_ROOMS.put(room, weiyi);
            noResponseAfter(room, timeout);
            for (Long uid : uids) notice(uid, EventNames.ON_WEIYI_INVITE_NOTICE, new KWeiyiInviteNoticeHolder(room, inviter, null, 0));
        }
        return new KWeiyiCreateResHolder(null, error == 0, error, room, null, 0, null, new ArrayList<Long>());
    }

    /**
     * The Weiyi signalling: a create by the logged-in user is answered as {@link #weiyiCreate}
     * makes it (-11 by anyone else). The invitees answer from their devices
     * (ImServerStandIn.weiyiFromDevice).
     */
    static final ConferenceAidl.Stub CONFERENCE = new ConferenceAidl.Stub() {
        @Override public long weiyiGetThirdId() { return 0; }

        @Override
        public void weiyiCreate(String appId, String userId, List<Long> uids, int timeout) {
            long inviter = ImCoreStandIn.uid();
            ImCoreStandIn.answerLater(EventNames.ON_WEIYI_CREATE, inviter != 0 && String.valueOf(inviter).equals(userId)
                    ? StandInServices.weiyiCreate(inviter, uids, timeout) : new KWeiyiCreateResHolder(null, false, -11, null, null, 0, null, new ArrayList<Long>()));
        }

        @Override public void weiyiAgree(String token, String newToken, long inviterUid) { weiyiAnswer(ImCoreStandIn.uid(), token, "agree"); }
        @Override public void weiyiRefuse(String token, String newToken, long inviterUid) { weiyiAnswer(ImCoreStandIn.uid(), token, "refuse"); }
        @Override public void weiyiHangUp(String token, String newToken, long inviterUid) { weiyiAnswer(ImCoreStandIn.uid(), token, "hangUp"); }
    };
}
