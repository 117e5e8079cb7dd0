package com.drabefen.onlinecall.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.drabefen.onlinecall.OnlineLoginListener;
import com.drabefen.onlinecall.a.CallInfo;
import com.drabefen.onlinecall.a.CallInfo2;
import com.drabefen.onlinecall.a.Contact2;
import com.drabefen.onlinecall.a.EnshrineGroup;
import com.drabefen.onlinecall.a.GroupInfo;
import com.drabefen.onlinecall.a.RoomInfo2;
import com.drabefen.onlinecall.b.CallTimeComparator;
import com.drabefen.onlinecall.config.BossConfig;
import com.drabefen.onlinecall.util.Logger;
import com.drabefen.onlinecall.util.MainThreadHelper;
import com.drabefen.onlinecall.util.PreferenceUtils;
import com.drabefen.onlinecall.websocket.ConnectionListener;
import com.drabefen.onlinecall.websocket.NoOpResultCallback;
import com.drabefen.onlinecall.websocket.WebSocketManager;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Class 名称：CallModel
 * Class 功能：电话数据层
 */
public class CallModel {

    /** Model BossConfig */
    protected static BossConfig bossConfig;

    /**
     * Tests an upper-cased initial in groupUsersByInitial; a match files the user under that
     * initial, anything else goes under "#".
     */
    private static final String FORMAT = "^[a-z,A-Z].*$";

    /**
     * Local codes handed to onGroupCreatFailed and onCreatCallFailed in place of the server's
     * code; this one goes out whenever a request reports a timeout.
     */
    public static final int ERROR_TIMEOUT = 17;

    /**
     * Sent when a callout reply's CalloutList member is not a JSON array.
     */
    public static final int ERROR_INVALID_RESPONSE = 18;

    /**
     * Replaces any server failure code for createGroup and for the rename step of updateGroup.
     */
    public static final int ERROR_REQUEST_FAILED = 19;

    /**
     * Reported when the add-members step of an update fails; the chain stops there.
     */
    public static final int ERROR_ADD_MEMBER_FAILED = 20;

    /**
     * Reported when the remove-members step fails, which is always the last step of an update
     * chain.
     */
    public static final int ERROR_DELETE_FAILED = 21;

    private static final int ERROR_CODE_UNKNOWN = 20;

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private CallModel() {
    }

    /**
     * The JVM initializes the holder class on its first use, so INSTANCE is built once, on the
     * first getInstance call.
     */
    private static class SingletonHolder {
        private static final CallModel INSTANCE = new CallModel();
    }

    public static CallModel getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Starts at 2 and is overwritten by handleRoomCreated and sendRoomCommand with the last call
     * type they used; createCall and createCallWithInvite read their own callType parameter
     * instead.
     */
    public int callType = 2;

    /**
     * Must run before other calls: the history methods read bossConfig and PreferenceUtils, and
     * the socket and HTTP clients get their config here. While bossConfig is still null, the
     * isUserLogin guards below do not return early.
     */
    public static void init(Context context, BossConfig config) {
        bossConfig = config;
        PreferenceUtils.init(context);
        WebSocketManager.getInstance().setConfig(bossConfig);
        BossApiClient.getInstance().setConfig(bossConfig);
    }

    /**
     * 功能描述 连接服务器并登陆默认群组
     *
     * @param listener 登录回调
     */
    public void connectAndLogin(OnlineLoginListener listener) {
        // Connects from CLOSED. On a socket still open for the last account (the room list's back
        // keeps it online) its state is dropped as at a logout and this account logs in on it. In
        // any other state nothing is sent and the listener gets no callback.
        if (WebSocketManager.getInstance().getStatus() == WebSocketManager.WsStatus.OPEN) {
            OnlineMemberStore.getInstance().release();
            clearCache(true);
            // loginIfConnected reads the status again and sends refreshLogin rather than the full
            // login that a fresh connection gets through removeGroup.
            loginIfConnected(listener);
        } else if (WebSocketManager.getInstance().getStatus() == WebSocketManager.WsStatus.CLOSED) {
            // A successful connect leads to removeGroup, which sends the login command; a connect
            // failure calls the listener directly instead of going through MainThreadHelper.
            WebSocketManager.getInstance().connect(new ConnectionListener() {
                @Override
                public void onConnected() {
                    removeGroup(listener);
                }

                @Override
                public void onFailure() {
                    listener.onLoginOnlineFailed();
                }
            });
        }
    }

    /**
     * Online presence, sent to the server as its integer through sendOnlineState.
     */
    public enum OnlineUserState {
        /** offline state */
        USER_OFFLINE(0),
        /** online state */
        USER_ONLINE(1),
        /** isMeeting state */
        USER_MEETING(2);

        private int value;

        OnlineUserState(int value) {
            this.value = value;
        }

        int getValue() {
            return value;
        }
    }

    /**
     * 功能描述 切换在线类型（离开 在线）
     */
    public void sendOnlineState(OnlineUserState state) {
        // Sends the state's integer; for example, USER_MEETING sends 2.
        WebSocketManager.getInstance().getControlSender().sendUserState(state.getValue());
    }

    /**
     * Sends the login command on a freshly connected socket. Success and timeout go through
     * MainThreadHelper.runOnMain when a listener is set, and failure codes are mapped by
     * handleLoginError.
     */
    private void removeGroup(OnlineLoginListener listener) {
        WebSocketManager.getInstance().getControlSender().login(new NoOpResultCallback() {
            @Override
            public void onSuccess(String result) {
                if (listener != null) {
                    MainThreadHelper.runOnMain(listener::onLoginOnlineSuccess);
                }
            }

            @Override
            public void onFailure(int code) {
                handleLoginError(code, listener);
            }

            @Override
            public void onTimeout() {
                if (listener != null) {
                    MainThreadHelper.runOnMain(listener::onLoginOnlineTimeOut);
                }
            }
        });
    }

    /**
     * A null listener means the result is dropped.
     */
    private void handleLoginError(int code, OnlineLoginListener listener) {
        if (listener == null) {
            return;
        }

        // Codes -100, -99 and 1 map to onLoginOnlineFailed, and 2 maps to onOtnerDeviceLogin; any
        // other code gives the listener no callback at all.
        if (code == -100 || code == -99 || code == 1) {
            MainThreadHelper.runOnMain(listener::onLoginOnlineFailed);
        } else if (code == 2) {
            MainThreadHelper.runOnMain(listener::onOtnerDeviceLogin);
        }
    }

    /**
     * 功能描述: 若当前WebSocket连接状态为已连接的, 则发送登陆命令
     *
     * @param listener 在线状态登录监听
     */
    public void loginIfConnected(OnlineLoginListener listener) {
        // Only an OPEN socket gets the refresh-login command. Any other status reports
        // onLoginOnlineFailed at once, and no reconnect is tried here.
        if (WebSocketManager.getInstance().getStatus() == WebSocketManager.WsStatus.OPEN) {
            WebSocketManager.getInstance().getControlSender().refreshLogin(new NoOpResultCallback() {

                @Override
                public void onSuccess(String result) {
                    if (listener != null) {
                        MainThreadHelper.runOnMain(listener::onLoginOnlineSuccess);
                    }
                }

                @Override
                public void onFailure(int code) {
                    handleLoginError(code, listener);
                }

                @Override
                public void onTimeout() {
                    if (listener != null) {
                        MainThreadHelper.runOnMain(listener::onLoginOnlineTimeOut);
                    }
                }
            });
        } else if (listener != null) {
            MainThreadHelper.runOnMain(listener::onLoginOnlineFailed);
        }
    }

    /**
     * 功能描述：退出登录
     */
    public void logout() {
        // Closes the socket first, then drops member data and every cached list, including the
        // calling users and the invite code that clearCache(true) removes.
        WebSocketManager.getInstance().close();
        OnlineMemberStore.getInstance().release();
        clearCache(true);
    }

    /**
     * 功能描述：清除缓存
     */
    private void clearCache(boolean logout) {
        if (callRecords != null) {
            callRecords.clear();
            callRecords = null;
        }
        if (historySections != null) {
            historySections.clear();
            historySections = null;
        }

        if (!logout) {
            return;
        }

        if (callingUsers != null) {
            callingUsers.clear();
            callingUsers = null;
        }
        inviteCode = null;
    }

    /**
     * 功能描述：获取未读记录条数
     */
    private int unreadCount;

    /**
     * Raised by one for each record saved through buildCallRecord with status 1 and each
     * updateRecordStatus to 1. Nothing in this class lowers it except an explicit setUnreadCount.
     */
    public int getUnreadCount() {
        return unreadCount;
    }

    /**
     * Stores the count and notifies the count listener only if its referent has not been
     * collected; the callback runs on the caller's thread.
     */
    public void setUnreadCount(int count) {
        unreadCount = count;
        if (countListener != null && countListener.get() != null) {
            countListener.get().onCountChanged();
        }
    }

    /**
     * Held weakly so this singleton does not keep the history screen alive. Once the listener is
     * collected, sections are no longer delivered and writers skip regrouping.
     */
    private WeakReference<ModelCallback> callHistoryListener;

    /**
     * The pending grouping; while it is not disposed it blocks a second grouping. The observer
     * RxJava builds for subscribe(Consumer) marks itself disposed just before it calls the
     * consumer, so it already reads as disposed inside applyHistorySections.
     */
    private io.reactivex.disposables.Disposable subscription;

    public void setCallHistoryListener(ModelCallback listener) {
        callHistoryListener = new WeakReference<>(listener);
    }

    /**
     * Either hands cached sections to the listener or starts a new grouping. A call made while a
     * grouping is pending returns and relies on applyHistorySections to regroup if historyDirty
     * was set in the meantime.
     */
    public void refreshCallHistory() {
        if (bossConfig != null && !bossConfig.isUserLogin()) {
            return;
        }
        // The lazy load sets historyDirty, so the first refresh after login always groups.
        if (callRecords == null) {
            loadCallRecords();
        }
        // When nothing changed since the last grouping and none is pending, cached sections go
        // straight to the listener on the caller's thread. They can be null if no grouping has
        // run yet.
        if (!historyDirty && (subscription == null || subscription.isDisposed())) {
            if (callHistoryListener != null && callHistoryListener.get() != null) {
                callHistoryListener.get().onCallHistorySectionsPrepared(historySections);
            }
            return;
        }
        // A grouping is already in flight; when it completes it regroups if the records changed
        // meanwhile.
        if (subscription != null && !subscription.isDisposed()) {
            return;
        }
        // Cleared before the snapshot, so any save after this point sets it again and
        // applyHistorySections catches it.
        historyDirty = false;
        // The copy is taken on the caller's thread so later adds or removes on the LinkedList
        // cannot disturb the iteration on the computation thread; the grouped list comes back on
        // the Android main thread.
        subscription = Single.just(new ArrayList<>(callRecords))
            .map(target -> groupHistoryByDate(target))
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(list -> applyHistorySections(list));
    }

    /**
     * Runs on the main thread. It publishes the new sections, and regroups if records changed
     * while this grouping was pending.
     */
    private void applyHistorySections(ArrayList sections) throws Exception {
        historySections = sections;
        if (callHistoryListener != null && callHistoryListener.get() != null) {
            callHistoryListener.get().onCallHistorySectionsPrepared(historySections);
        }
        // The subscribe observer already reports disposed here, so this nested refresh passes the
        // pending check and groups the newer records.
        if (historyDirty) {
            refreshCallHistory();
        }
    }

    /**
     * Buckets the records by local day and keeps each bucket in input order. Entries for today and
     * yesterday get an "HH:mm" time and states 1 and 2; older ones get a "yyyy/MM/dd" date and
     * state 3. Only the first item of each bucket is marked active. Example: records from today
     * 09:00, yesterday 20:00 and three days ago give [today 09:00 active, yesterday 20:00 active,
     * older date active].
     */
    private ArrayList<CallInfo2> groupHistoryByDate(List<EnshrineGroup> records) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        ArrayList<CallInfo2> todayList = new ArrayList<>();
        ArrayList<CallInfo2> yesterdayList = new ArrayList<>();
        ArrayList<CallInfo2> beforeList = new ArrayList<>();
        ListIterator<EnshrineGroup> iterator = records.listIterator();
        while (iterator.hasNext()) {
            EnshrineGroup record = iterator.next();
            // callTime holds epoch milliseconds as a decimal string, and every writer in this
            // class sets it from System.currentTimeMillis. A non-numeric value would throw
            // NumberFormatException here.
            long recordTime = Long.parseLong(record.getCallTime());
            Date date = new Date(recordTime);
            CallInfo2 item = new CallInfo2();
            item.setCallDetail(record);
            if (isToday(recordTime)) {
                item.setState(1);
                item.setTime(timeFormat.format(date));
                item.setActive(todayList.isEmpty());
                todayList.add(item);
            } else if (isYesterday(recordTime)) {
                item.setState(2);
                item.setTime(timeFormat.format(date));
                item.setActive(yesterdayList.isEmpty());
                yesterdayList.add(item);
            } else {
                item.setState(3);
                item.setDate(dateFormat.format(date));
                item.setActive(beforeList.isEmpty());
                beforeList.add(item);
            }
        }

        // Today's entries come first, then yesterday's, then older ones.
        ArrayList<CallInfo2> finalList = new ArrayList<>();
        finalList.addAll(todayList);
        finalList.addAll(yesterdayList);
        finalList.addAll(beforeList);
        return finalList;
    }

    /**
     * Turns both instants into whole local days since the epoch by adding the zone's raw offset
     * and dividing by 86,400,000 ms. For example, at an offset of +8 h (28,800,000 ms) an instant
     * at 16:30 UTC falls in the next local day. The raw offset leaves out daylight-saving shifts.
     */
    public boolean isToday(long timeInMillis) {
        TimeZone timeZone = Calendar.getInstance().getTimeZone();
        int offset = timeZone.getRawOffset();
        long currentDays = (System.currentTimeMillis() + offset) / (24L * 3600L * 1000L);
        long recordDays = (timeInMillis + offset) / (24L * 3600L * 1000L);
        return recordDays - currentDays == 0;
    }

    /**
     * Uses the same day arithmetic; a difference of -1 means the day before today. A record dated
     * in the future matches neither test and lands in the older bucket.
     */
    public boolean isYesterday(long timeInMillis) {
        TimeZone timeZone = Calendar.getInstance().getTimeZone();
        int offset = timeZone.getRawOffset();
        long currentDays = (System.currentTimeMillis() + offset) / (24L * 3600L * 1000L);
        long recordDays = (timeInMillis + offset) / (24L * 3600L * 1000L);
        return recordDays - currentDays == -1;
    }

    /**
     * 功能描述：获取通话记录
     */
    private LinkedList<EnshrineGroup> callRecords;

    /**
     * The last grouped result handed to the history listener; it is null until the first grouping
     * completes and again after clearCache.
     */
    private ArrayList<CallInfo2> historySections;

    /**
     * Set whenever records are loaded, saved or removed, and cleared when a grouping takes its
     * snapshot. It is volatile so a write made on one thread is seen by the check on another.
     */
    private volatile boolean historyDirty = false;

    /**
     * Reads the JSON list stored under the current user's account id. Without a current user,
     * callRecords stays null and nothing is marked dirty; a missing value, or one that parses to
     * null, yields an empty list.
     */
    private void loadCallRecords() {
        Contact2 user = OnlineMemberStore.getInstance().getCurrentUser();
        if (user == null) {
            return;
        }
        String value = PreferenceUtils.getString(String.valueOf(user.getAccountId()), null);
        if (value != null) {
            callRecords = new Gson().fromJson(value, new TypeToken<LinkedList<EnshrineGroup>>() {
            }.getType());
        }
        if (callRecords == null) {
            callRecords = new LinkedList<>();
        }
        historyDirty = true;
    }

    /**
     * Reused between loads and handed to the callback as the same object, so a later
     * loadOnlineUsers clears and refills the list the callback already holds.
     */
    private ArrayList<Contact2> onlineUserInfos;

    /**
     * 功能描述：设置在线成员数据
     */
    public void loadOnlineUsers(Context context, ModelCallback callback, boolean isOnlineFragment,
        boolean isFavoritesNeedSearch) {
        // Copies the store's current online list; a null list leaves the result empty.
        List<Contact2> newConstactList = OnlineMemberStore.getInstance().getOnlineUserList();
        if (onlineUserInfos == null) {
            onlineUserInfos = new ArrayList<>();
        } else {
            onlineUserInfos.clear();
        }
        if (newConstactList != null) {
            onlineUserInfos.addAll(newConstactList);
        }
        // Members with status 0 are removed only when both flags are false; for example, statuses
        // [1, 0, 2] become [1, 2].
        if (!isFavoritesNeedSearch && !isOnlineFragment && !onlineUserInfos.isEmpty()) {
            Iterator<Contact2> i = onlineUserInfos.iterator();
            while (i.hasNext()) {
                if (i.next().getStatus() == 0) {
                    i.remove();
                }
            }
        }
        // The selector map, letters, contacts map and index list are passed empty; only the user
        // list carries data.
        ArrayList<String> letterss = new ArrayList<>();
        HashMap<String, List<String>> contactsMaps = new HashMap<>();
        ArrayList<Integer> arrayLists = new ArrayList<>();
        callback.setOnlineUserAdapterData(new HashMap<>(), letterss, contactsMaps, arrayLists, onlineUserInfos);
    }

    // 根据onLineUsers获得 letters, contactsMaps
    private void groupUsersByInitial(ArrayList<String> letters, HashMap<String, List<String>> contactsMaps) {
        for (int i = 0; i < onlineUserInfos.size(); i++) {
            String letter = "#";
            if (onlineUserInfos.get(i).getAvatar().length() >= 1) {
                letter = onlineUserInfos.get(i).getAvatar().substring(0, 1).toUpperCase();
            }

            // 正则表达式，判断首字母是否为英文字母
            if (letter.matches(FORMAT)) {
                if (letters.contains(letter)) {
                    contactsMaps.get(letter).add(onlineUserInfos.get(i).getNickName());
                } else {
                    letters.add(letter);
                    List<String> nameList = new ArrayList<>();
                    nameList.add(onlineUserInfos.get(i).getNickName());
                    contactsMaps.put(letter, nameList);
                }
            } else {
                if (letters.contains("#")) {
                    contactsMaps.get("#").add(onlineUserInfos.get(i).getNickName());
                } else {
                    letters.add("#");
                    List<String> nameList = new ArrayList<>();
                    nameList.add(onlineUserInfos.get(i).getNickName());
                    contactsMaps.put("#", nameList);
                }
            }
        }
    }

    /**
     * 功能描述：请求数据回调
     */
    public interface ModelCallback {

        /**
         * 功能描述：创建群组失败 回调
         */
        void onGroupCreatFailed(int code);

        /**
         * 功能描述：创建群组成功 回调
         */
        void onGroupCreatSuccess(String json);

        /**
         * 功能描述：加载通话记录完成 回调
         */
        void onCallHistorySectionsPrepared(ArrayList<CallInfo2> sections);

        /**
         * 功能描述：设置在线用户适配器数据 回调
         */
        void setOnlineUserAdapterData(Map<String, Integer> selector, List<String> letters,
            Map<String, List<String>> contactsMap, List<Integer> arrayLists, List<Contact2> onLineUsers);
    }

    /**
     * 功能描述：未读会议变化监听
     */
    private WeakReference<CountChangeListener> countListener;

    /**
     * Weak like the history listener; a collected listener simply stops receiving count changes.
     */
    public void setCountListener(CountChangeListener listener) {
        countListener = new WeakReference<>(listener);
    }

    /**
     * 功能描述：创建群组
     *
     * @param groupName 群组名称
     * @param joinFlag 登入标记 0-不允许成员随时登入 1-允许成员随时登入
     * @param members 群组成员数组
     * @param callback 创建通话回调
     */
    public void createGroup(String groupName, int joinFlag, List<Contact2> members, final ModelCallback callback) {
        // The callbacks are invoked directly, without MainThreadHelper. The server's failure code
        // is replaced by ERROR_REQUEST_FAILED, and a timeout is reported as ERROR_TIMEOUT.
        WebSocketManager.getInstance().getControlSender().createGroup(groupName, joinFlag, members, new NoOpResultCallback() {
            @Override
            public void onSuccess(String result) {
                callback.onGroupCreatSuccess(result);
            }

            @Override
            public void onFailure(int code) {
                callback.onGroupCreatFailed(ERROR_REQUEST_FAILED);
            }

            @Override
            public void onTimeout() {
                callback.onGroupCreatFailed(ERROR_TIMEOUT);
            }
        });
    }

    /**
     * 功能描述：更新群组
     *
     * @param group 当前群组
     * @param groupName 新群组名
     * @param removedMembers 需要删除的群组成员数组
     * @param addedMembers 需要添加的群组成员数组
     * @param callback 创建通话回调
     */
    public void updateGroup(final GroupInfo.Group group, final String groupName,
        final ArrayList<Contact2> removedMembers, final ArrayList<Contact2> addedMembers,
        final ModelCallback callback) {
        // Starts the first needed step of the chain rename, add, remove. Each step's success
        // starts the next non-empty one, and only the last step reports onGroupCreatSuccess; any
        // failure ends the chain with that step's code. With an unchanged name and both lists
        // empty, no request is sent and the callback is never called.
        if (!groupName.equals(group.getGroupName())) {
            updateGroupName(group.getGroupId(), groupName, group, removedMembers, addedMembers, callback);
        } else if (!addedMembers.isEmpty()) {
            addGroupMembers(group.getGroupId(), addedMembers, group, removedMembers, callback);
        } else if (!removedMembers.isEmpty()) {
            removeGroupMembers(group.getGroupId(), removedMembers, callback, group);
        }
    }

    /**
     * 功能描述：更新群组信息
     */
    private void updateGroupName(final long oldGroupId, final String newGroupName, final GroupInfo.Group group,
        final ArrayList<Contact2> removedMembers, final ArrayList<Contact2> addedMembers,
        final ModelCallback callback) {
        // The rename request. Its success moves on to the add or remove step, or, with nothing
        // left to do, reports success with the rename reply.
        WebSocketManager.getInstance().getControlSender().renameGroup(0L, oldGroupId, newGroupName,
            new NoOpResultCallback() {
                @Override
                public void onSuccess(String result) {
                    if (!addedMembers.isEmpty()) {
                        addGroupMembers(group.getGroupId(), addedMembers, group, removedMembers, callback);
                    } else if (!removedMembers.isEmpty()) {
                        removeGroupMembers(group.getGroupId(), removedMembers, callback, group);
                    } else {
                        callback.onGroupCreatSuccess(result);
                    }
                    // Runs once the next step has only been started, so the EnshrineManager copy
                    // of a group whose getIsCollection() is 1 is renamed whatever that step later
                    // reports.
                    if (group.getIsCollection() == 1) {
                        EnshrineManager.getInstance().renameEnshrineGroup(group, newGroupName);
                    }
                }

                @Override
                public void onFailure(int code) {
                    callback.onGroupCreatFailed(ERROR_REQUEST_FAILED);
                }

                @Override
                public void onTimeout() {
                    callback.onGroupCreatFailed(ERROR_TIMEOUT);
                }
            });
    }

    /**
     * 功能描述：添加群组成员
     */
    private void addGroupMembers(final long groupId, final List<Contact2> members, final GroupInfo.Group group,
        final ArrayList<Contact2> removedMembers, final ModelCallback callback) {
        // Adds the members. On success it starts the remove step if needed; otherwise it reports
        // success with this reply.
        WebSocketManager.getInstance().getControlSender().addGroupMembers(0L, groupId, members,
            new NoOpResultCallback() {
                @Override
                public void onSuccess(String result) {
                    if (!removedMembers.isEmpty()) {
                        removeGroupMembers(group.getGroupId(), removedMembers, callback, group);
                    } else {
                        callback.onGroupCreatSuccess(result);
                    }
                    if (group.getIsCollection() == 1) {
                        // As in the rename step, the EnshrineManager copy is updated as soon as
                        // this request succeeds, independent of the remove step.
                        EnshrineManager.getInstance().addMembers(group, members);
                    }
                }

                @Override
                public void onFailure(int code) {
                    callback.onGroupCreatFailed(ERROR_ADD_MEMBER_FAILED);
                }

                @Override
                public void onTimeout() {
                    callback.onGroupCreatFailed(ERROR_TIMEOUT);
                }
            });
    }

    /**
     * 功能描述：删除群组成员
     */
    private void removeGroupMembers(long groupId, final List<Contact2> members, final ModelCallback callback,
        final GroupInfo.Group group) {
        // The final step of any chain that reaches it, so its success always reports
        // onGroupCreatSuccess. Here the callback comes before the group in the parameter list.
        WebSocketManager.getInstance().getControlSender().removeGroupMembers(0L, groupId, members,
            new NoOpResultCallback() {
                @Override
                public void onSuccess(String json) {
                    callback.onGroupCreatSuccess(json);
                    if (group.getIsCollection() == 1) {
                        EnshrineManager.getInstance().removeMembers(group, members);
                    }
                }

                @Override
                public void onFailure(int code) {
                    callback.onGroupCreatFailed(ERROR_DELETE_FAILED);
                }

                @Override
                public void onTimeout() {
                    callback.onGroupCreatFailed(ERROR_TIMEOUT);
                }
            });
    }

    @Nullable
    public Contact2 toUserInfo(final CallInfo info) {
        Contact2 userInfo = null;
        List<Contact2> onLineUsers = OnlineMemberStore.getInstance().getOnlineUserList();
        if (onLineUsers != null) {
            for (int i = 0; i < onLineUsers.size(); i++) {
                Contact2 user = onLineUsers.get(i);
                if (user.getMemberId() == info.getFromUserId()) {
                    userInfo = user;
                }
            }
        }
        if (null == userInfo) {
            userInfo = new Contact2();
            userInfo.setNickName(String.valueOf(info.getFromCornet()));
            userInfo.setMemberId(info.getFromUserId());
            userInfo.setAccountId(info.getFromCornet());
            userInfo.setAlias(info.getFromPhone());
        }
        return userInfo;
    }

    /**
     * Builds and saves a history record from a CallInfo, with sessionType 1 where the outgoing
     * paths use 0; updateRecordStatus only touches sessionType 1 records. Members are the room
     * members followed by the creator, and the name joins the room members' nicknames.
     */
    public EnshrineGroup buildCallRecord(Contact2 creator, CallInfo info, int status) {
        ArrayList<Contact2> members = new ArrayList<>();
        List<CallInfo.RoomMember> roomMembers = info.getRoomMemberBeanList();
        StringBuilder nameBuilder = new StringBuilder();
        if (roomMembers != null && !roomMembers.isEmpty()) {
            for (int i = 0; i < roomMembers.size(); i++) {
                Contact2 member = new Contact2();
                member.setMemberId(roomMembers.get(i).getUserId());
                member.setNickName(roomMembers.get(i).getUserDisplayName());

                if (i == roomMembers.size() - 1) {
                    nameBuilder.append(member.getNickName());
                } else {
                    // "、" separates the names, with none after the last; nicknames A and B give
                    // "A、B".
                    nameBuilder.append(member.getNickName()).append("、");
                }
                members.add(member);
            }
        }
        // The creator is always appended last, so the member list is never empty.
        members.add(creator);
        EnshrineGroup groupInfo = new EnshrineGroup();
        groupInfo.setCallId(creator.getMemberId());
        // If the creator is the only member, callFlag is 0; any room member makes it 2.
        groupInfo.setCallFlag(members.size() == 1 ? 0 : 2);
        groupInfo.setTerminalType(0);
        if ((roomMembers != null) && (!roomMembers.isEmpty())) {
            groupInfo.setCallName(nameBuilder.toString());
        } else {
            // With no room members, the creator's nickname names the record, or the creator's
            // account id when the nickname is empty.
            String creatorName = creator.getNickName();
            if (TextUtils.isEmpty(creatorName)) {
                groupInfo.setCallName(String.valueOf(creator.getAccountId()));
            } else {
                groupInfo.setCallName(creatorName);
            }
        }
        groupInfo.setSessionType(1);
        groupInfo.setRequestType(info.getRequestType());
        groupInfo.setMembers(members);
        // The record's time is the moment it is saved, not a time taken from the CallInfo.
        groupInfo.setCallTime(String.valueOf(System.currentTimeMillis()));
        groupInfo.setRoomId(info.getRoomId());
        groupInfo.setCallStatus(status);

        // saveCallRecord does nothing when the config reports no logged-in user, but the record is
        // still returned and the unread count still rises for status 1.
        saveCallRecord(groupInfo);

        if (status == 1) {
            setUnreadCount(unreadCount + 1);
        }

        return groupInfo;
    }

    /**
     * Inserts the record at the head of the history, persists the whole list and marks it dirty.
     */
    private void saveCallRecord(EnshrineGroup groupInfo) {
        if (bossConfig != null && !bossConfig.isUserLogin()) {
            return;
        }
        if (callRecords == null) {
            loadCallRecords();
        }
        if (callRecords.isEmpty()) {
            callRecords.add(groupInfo);
        } else {
            // At 20 or more records, the last entry is dropped and the new one put first without
            // sorting, so the list keeps its size: 20 records plus one new one still give 20.
            if (callRecords.size() >= 20) {
                callRecords.removeLast();
                callRecords.addFirst(groupInfo);
            } else {
                // Under 20 records, a record newer than the head goes first; otherwise it goes
                // first and the list is re-sorted with CallTimeComparator.
                long firstRecordTime = Long.parseLong(callRecords.getFirst().getCallTime());
                long recordTime = Long.parseLong(groupInfo.getCallTime());
                if (recordTime > firstRecordTime) {
                    callRecords.addFirst(groupInfo);
                } else {
                    callRecords.addFirst(groupInfo);
                    Collections.sort(callRecords, new CallTimeComparator());
                }
            }
        }

        // The entire list is rewritten each time under the current account id; without a current
        // user, the change stays in memory only.
        String json = new Gson().toJson(callRecords);
        Contact2 user = OnlineMemberStore.getInstance().getCurrentUser();
        if (user != null) {
            PreferenceUtils.putString(String.valueOf(user.getAccountId()), json);
        }

        // Regrouping starts now only if a history listener is alive; otherwise historyDirty makes
        // the next refreshCallHistory do it.
        historyDirty = true;
        if (callHistoryListener != null && callHistoryListener.get() != null) {
            refreshCallHistory();
        }
    }

    /**
     * Removes the first record whose call name and call time strings equal the given record's, so
     * a copy built elsewhere also matches. With no match, nothing is written and no one is
     * notified.
     */
    public void removeCallRecord(EnshrineGroup groupInfo) {
        if (bossConfig != null && !bossConfig.isUserLogin()) {
            return;
        }
        if (callRecords == null) {
            loadCallRecords();
        }
        if (callRecords.isEmpty()) {
            return;
        }
        boolean modified = false;
        ListIterator<EnshrineGroup> iterator = callRecords.listIterator();
        while (iterator.hasNext()) {
            EnshrineGroup previousInfo = iterator.next();
            if (previousInfo.getCallName().equals(groupInfo.getCallName())
                && previousInfo.getCallTime().equals(groupInfo.getCallTime())) {
                iterator.remove();
                modified = true;
                break;
            }
        }
        if (!modified) {
            return;
        }

        String json = new Gson().toJson(callRecords);
        Contact2 user = OnlineMemberStore.getInstance().getCurrentUser();
        if (user != null) {
            PreferenceUtils.putString(String.valueOf(user.getAccountId()), json);
        }

        historyDirty = true;
        if (callHistoryListener != null && callHistoryListener.get() != null) {
            refreshCallHistory();
        }
    }

    /**
     * Sets the status of the first sessionType 1 record created by the given id, and also requires
     * the room id to match when conferenceId is non-null. Unlike the other writers, it leaves
     * historyDirty alone and re-sends the cached sections without regrouping. A new status of 1
     * also raises the unread count.
     */
    public void updateRecordStatus(long creator, Integer conferenceId, int callStatus) {
        if (bossConfig != null && !bossConfig.isUserLogin()) {
            return;
        }
        if (callRecords == null) {
            loadCallRecords();
        }
        if (callRecords.isEmpty()) {
            return;
        }

        boolean modified = false;
        for (EnshrineGroup group : callRecords) {
            if (group.getSessionType() != 1) {
                continue;
            }
            if (conferenceId == null) {
                if (creator == group.getCallId()) {
                    group.setCallStatus(callStatus);
                    modified = true;
                    break;
                }
            } else if (conferenceId == group.getRoomId() && creator == group.getCallId()) {
                group.setCallStatus(callStatus);
                modified = true;
                break;
            }
        }

        if (!modified) {
            return;
        }

        String json = new Gson().toJson(callRecords);
        Contact2 user = OnlineMemberStore.getInstance().getCurrentUser();
        if (user != null) {
            PreferenceUtils.putString(String.valueOf(user.getAccountId()), json);
        }

        // Sections are re-sent only if some already exist; none are built here.
        if (callHistoryListener != null && callHistoryListener.get() != null && historySections != null) {
            callHistoryListener.get().onCallHistorySectionsPrepared(historySections);
        }

        if (callStatus == 1) {
            setUnreadCount(unreadCount + 1);
        }
    }

    /**
     * 功能描述 创建临时会议回调
     */
    public interface CreateCallCallback {

        /**
         * 功能描述 创建临时会议成功回调
         */
        void onCreatCallSuccess(final String body, final long invitCode);

        /**
         * 功能描述 创建临时会议失败回调
         */
        void onCreatCallFailed(int code);

        /**
         * 功能描述 创建临时房间失败回调
         */
        void onCreatRoomFailed();
    }

    /**
     * 功能描述：未读会议变化的回调
     */
    public interface CountChangeListener {
        void onCountChanged();
    }

    /**
     * 创建临时通话
     *
     * @param callType 通话类型
     * @param roomId 房间号
     * @param members 被叫用户列表
     * @param callName 通话名称
     * @param callback 创建通话回调
     */
    public void createCall(final int callType, final int callFlag, final String roomId,
        final List<Contact2> members, final String callName, final int groupId, final CreateCallCallback callback) {
        Contact2 contact = OnlineMemberStore.getInstance().getCurrentUser();
        for (Iterator iterator = members.iterator(); iterator.hasNext(); ) {
            if (null == contact) {
                return;
            }
            Contact2 member = (Contact2) iterator.next();
            if (member.getMemberId() == contact.getMemberId() || member.getAccountId() == contact.getAccountId()) {
                iterator.remove();
            }
        }
        if (null == roomId) {
            return;
        }
        WebSocketManager.getInstance()
            .getControlSender()
            .sendCallouts(callType, Long.parseLong(roomId), 2, members, new NoOpResultCallback() {
                @Override
                public void onSuccess(String result) {
                    JsonObject inviteCodeJson = new JsonParser().parse(result).getAsJsonObject();
                    JsonElement callOutList = inviteCodeJson.get("CalloutList");
                    if (!callOutList.isJsonArray()) {
                        callback.onCreatCallFailed(ERROR_INVALID_RESPONSE);
                        return;
                    }

                    // Unlike handleRoomCreated, this path keeps the existing calling users and
                    // merges the new ones in.
                    if (callingUsers == null) {
                        callingUsers = new LinkedList<>();
                    }
                    mergeCallingUsers(members);

                    // Success is reported before the history record is built, with invite code 0
                    // because no room was created here.
                    callback.onCreatCallSuccess(result, 0);

                    // A shallow copy: the list is new, but the Contact2 objects are the same ones
                    // held in members and callingUsers, so the account id change below shows there
                    // too.
                    List<Contact2> callRecords = new ArrayList<>(members);
                    // For a single callee with callType 2, the callee's accountId is set to the
                    // ToUserId of the first CalloutList entry.
                    if (callRecords.size() == 1 && callType == 2) {
                        JsonArray array = inviteCodeJson.getAsJsonArray("CalloutList");
                        JsonObject array2Json = array.get(0).getAsJsonObject();
                        long toUserId = array2Json.get("ToUserId").getAsLong();
                        Contact2 memberInfo = callRecords.get(0);
                        memberInfo.setAccountId(toUserId);
                        callRecords.clear();
                        callRecords.add(memberInfo);
                    }

                    long creatorId = 0;
                    Contact2 contact = OnlineMemberStore.getInstance().getCurrentUser();
                    if (contact != null) {
                        creatorId = contact.getMemberId();
                    }
                    EnshrineGroup groupInfo = new EnshrineGroup();
                    groupInfo.setCallId(creatorId);
                    groupInfo.setCallFlag(callFlag);
                    groupInfo.setTerminalType(0);
                    groupInfo.setCallName(callName);
                    groupInfo.setSessionType(0);
                    groupInfo.setRequestType(callType);
                    groupInfo.setGroupId(groupId);
                    groupInfo.setMembers(callRecords);
                    groupInfo.setCallTime(String.valueOf(System.currentTimeMillis()));
                    // The room id string must also fit in an int here.
                    groupInfo.setRoomId(Integer.parseInt(roomId));

                    saveCallRecord(groupInfo);
                }

                @Override
                public void onFailure(int code) {
                    callback.onCreatCallFailed(code);
                }

                @Override
                public void onTimeout() {
                    callback.onCreatCallFailed(ERROR_TIMEOUT);
                }
            });
    }

    /**
     * 创建临时通话（创建房间，加入通话）
     *
     * @param callType 通话类型
     * @param members 被叫用户列表
     * @param callback 创建通话回调
     */
    @SuppressLint("CheckResult")
    public void createRoom(final int callType, final int callFlag, final List<Contact2> members, final String callName,
        final int groupId, final CreateCallCallback callback) {
        Contact2 contact = OnlineMemberStore.getInstance().getCurrentUser();
        for (Iterator iterator = members.iterator(); iterator.hasNext(); ) {
            if (null == contact) {
                return;
            }
            Contact2 member = (Contact2) iterator.next();
            if (member.getMemberId() == contact.getMemberId() || member.getAccountId() == contact.getAccountId()) {
                iterator.remove();
            }
        }

        BossApiClient.getInstance()
            .createTempRoom()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(roomInfo -> {
                handleRoomCreated(members, callType, callFlag, callName, groupId, callback, roomInfo);
            }, throwable -> {
                onRoomCreateError(callback, throwable);
            });
    }

    /**
     * Resets callingUsers to exactly the new callees before fetching the room's invite info, then
     * records the call type.
     */
    private void handleRoomCreated(final List members, final int callType, final int callFlag, final String callName,
        final int groupId, final CreateCallCallback callback, RoomInfo2 roomInfo) throws Exception {
        Logger.logInfoWithTag("websocket", roomInfo.toString());
        if (callingUsers == null) {
            callingUsers = new LinkedList<>();
        } else {
            callingUsers.clear();
        }
        mergeCallingUsers(members);
        fetchRoomThenCreate(roomInfo.getRoom().getRoomId(), callType, callFlag, members, callName, groupId, callback);
        this.callType = callType;
    }

    private static void onRoomCreateError(CreateCallCallback callback, Throwable throwable) throws Exception {
        Logger.logWarn(throwable.getMessage());
        callback.onCreatRoomFailed();
    }

    /**
     * The live list of users called in the current session. It is null until the first successful
     * callout or room creation and again after logout; getCallingUsers hands out this list itself.
     */
    private volatile List<Contact2> callingUsers;

    public List<Contact2> getCallingUsers() {
        return callingUsers;
    }

    /**
     * With a null callback, the reply to this command is not reported.
     */
    public void sendMeetingCommand(int cmdId, long fromUserId, long toUserId, int roomId) {
        WebSocketManager.getInstance().getControlSender().replyCallout(cmdId, fromUserId, toUserId, roomId, null);
    }

    /**
     * Also sent without a callback, so no result comes back to the caller.
     */
    public void notifyUsers(List<Contact2> members, int roomId) {
        WebSocketManager.getInstance().getControlSender().queryCallouts(roomId, members, null);
    }

    /**
     * Sent without a callback; the call type is also stored for later reads of the field.
     */
    public void sendRoomCommand(final long cmdId, final int callType, final int roomId, List<Contact2> members) {
        WebSocketManager.getInstance().getControlSender().modifyCallouts(cmdId, callType, roomId, members, null);
        this.callType = callType;
    }

    /**
     * The invite code of the last temporary room. parseInviteCode sets it, createCallWithInvite
     * reads it both as a long and as an int, and logout clears it.
     */
    private String inviteCode;

    /**
     * Both subscribeOn and observeOn use io, so parsing and the callout request start off the main
     * thread. A fetch error is only logged, and the CreateCallCallback gets no call on this path.
     */
    private void fetchRoomThenCreate(final long roomId, final int callType, final int callFlag, final List members,
        final String callName, final int groupId, final CreateCallCallback callback) {
        BossApiClient.getInstance()
            .getInviteInfo(roomId)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(body -> {
                parseInviteCode(callType, callFlag, members, callName, groupId, callback, body);
            }, throwable -> {
                logError(throwable);
            });
    }

    /**
     * Continues only when resCode is 1. Each item with userRight 2 overwrites inviteCode, so the
     * last such item wins; other items leave the previous value. The callout is then sent with
     * that code.
     */
    private void parseInviteCode(int callType, final int callFlag, List members, String callName, int groupId,
        CreateCallCallback callback, ResponseBody body) throws Exception {
        String jsonString = body.string();
        Logger.logInfoWithTag("websocket", jsonString);
        JSONObject json = new JSONObject(jsonString);
        int resCode = json.getInt("resCode");
        if (resCode == 1) {
            JSONArray jsonInfoList = json.getJSONArray("items");
            for (int i = 0; i < jsonInfoList.length(); i++) {
                JSONObject infoObject = jsonInfoList.getJSONObject(i);
                int userRight = infoObject.getInt("userRight");
                if (userRight == 2) {
                    inviteCode = infoObject.getString("inviteCode");
                }
            }
            createCallWithInvite(callType, callFlag, members, callName, groupId, callback);
        }
    }

    private static void logError(Throwable throwable) throws Exception {
        Logger.logWarn(throwable.getMessage());
    }

    /**
     * Sends callouts into the new room by its invite code. Success reports the code as a number
     * and saves a record whose room id is the same code parsed as an int.
     */
    private void createCallWithInvite(int callType, final int callFlag, final List callingUsed, final String callName,
        final int groupId, final CreateCallCallback callback) {
        WebSocketManager.getInstance()
            .getControlSender()
            .sendCallouts(0, Long.parseLong(inviteCode), callType, callingUsed, new NoOpResultCallback() {
                @Override
                public void onSuccess(String result) {
                    JsonObject inviteCodeJson = new JsonParser().parse(result).getAsJsonObject();
                    JsonElement callOutList = inviteCodeJson.get("CalloutList");
                    if (!callOutList.isJsonArray()) {
                        callback.onCreatCallFailed(ERROR_INVALID_RESPONSE);
                        return;
                    }
                    callback.onCreatCallSuccess(result, Long.parseLong(inviteCode));

                    List<Contact2> callRecords = new ArrayList<>(callingUsed);
                    // The same single-callee accountId rewrite as in createCall.
                    if (callRecords.size() == 1 && callType == 2) {
                        JsonArray array = inviteCodeJson.getAsJsonArray("CalloutList");
                        JsonObject array2Json = array.get(0).getAsJsonObject();
                        long toUserId = array2Json.get("ToUserId").getAsLong();
                        Contact2 memberInfo = callRecords.get(0);
                        memberInfo.setAccountId(toUserId);
                        callRecords.clear();
                        callRecords.add(memberInfo);
                    }

                    long creatorId = 0;
                    Contact2 contact = OnlineMemberStore.getInstance().getCurrentUser();
                    if (contact != null) {
                        creatorId = contact.getMemberId();
                    }
                    EnshrineGroup groupInfo = new EnshrineGroup();
                    groupInfo.setCallId(creatorId);
                    groupInfo.setCallFlag(callFlag);
                    groupInfo.setTerminalType(0);
                    groupInfo.setCallName(callName);
                    groupInfo.setRequestType(callType);
                    groupInfo.setSessionType(0);
                    groupInfo.setGroupId(groupId);
                    groupInfo.setMembers(callRecords);
                    groupInfo.setCallTime(String.valueOf(System.currentTimeMillis()));
                    groupInfo.setRoomId(Integer.parseInt(inviteCode));

                    saveCallRecord(groupInfo);
                }

                @Override
                public void onFailure(int code) {
                    callback.onCreatCallFailed(code);
                }

                @Override
                public void onTimeout() {
                    callback.onCreatCallFailed(ERROR_TIMEOUT);
                }
            });
    }

    /**
     * Builds a one-group request from the record and queries the group details. Only onSuccess is
     * overridden, and only a reply whose CmdId is 50115 adds the group to EnshrineManager.
     */
    public void syncCallRecord(EnshrineGroup callGroup) {
        ArrayList<GroupInfo.Group> groups = buildGroupRequest(callGroup);

        WebSocketManager.getInstance().getControlSender().queryGroupDetails(groups, new NoOpResultCallback() {
            @Override
            public void onSuccess(String json) {
                JsonObject jsonObject = new JsonParser().parse(json).getAsJsonObject();
                long cmdId = jsonObject.get("CmdId").getAsLong();
                if (cmdId == 50115L) {
                    for (int i = 0; i < groups.size(); i++) {
                        EnshrineManager.getInstance().addEnshrineGroup(groups.get(i));
                    }
                }
            }
        });
    }

    /**
     * Does the same as syncCallRecord for a group already in GroupInfo form.
     */
    public void addGroup(GroupInfo.Group group) {
        ArrayList<GroupInfo.Group> groups = new ArrayList<>();
        groups.add(group);

        WebSocketManager.getInstance().getControlSender().queryGroupDetails(groups, new NoOpResultCallback() {
            @Override
            public void onSuccess(String json) {
                JsonObject jsonObject = new JsonParser().parse(json).getAsJsonObject();
                long cmdId = jsonObject.get("CmdId").getAsLong();
                if (cmdId == 50115L) {
                    for (int i = 0; i < groups.size(); i++) {
                        EnshrineManager.getInstance().addEnshrineGroup(groups.get(i));
                    }
                }
            }
        });
    }

    /**
     * Queries the group's info; a reply with CmdId 50117 removes the group from EnshrineManager.
     */
    public void deleteGroup(GroupInfo.Group call) {
        ArrayList<GroupInfo.Group> groups = new ArrayList<>();
        groups.add(call);

        WebSocketManager.getInstance().getControlSender().queryGroupInfo(groups, new NoOpResultCallback() {
            @Override
            public void onSuccess(String json) {
                JsonObject jsonObject = new JsonParser().parse(json).getAsJsonObject();
                long cmdId = jsonObject.get("CmdId").getAsLong();
                if (cmdId == 50117L) {
                    for (int i = 0; i < groups.size(); i++) {
                        EnshrineManager.getInstance().deleteEnshrineGroup(groups.get(i));
                    }
                }
            }
        });
    }

    /**
     * Sends the same request built from a history record; on CmdId 50117 the record itself is
     * removed with removeEnshrine.
     */
    public void deleteRemoteCallRecord(EnshrineGroup call) {
        ArrayList<GroupInfo.Group> groups = buildGroupRequest(call);

        WebSocketManager.getInstance().getControlSender().queryGroupInfo(groups, new NoOpResultCallback() {
            @Override
            public void onSuccess(String result) {
                JsonObject jsonObject = new JsonParser().parse(result).getAsJsonObject();
                long cmdId = jsonObject.get("CmdId").getAsLong();
                if (cmdId == 50117L) {
                    EnshrineManager.getInstance().removeEnshrine(call);
                }
            }
        });
    }

    /**
     * Turns a history record into a server group with joinFlag 1, then stores the new GroupId on
     * the record and syncs it.
     */
    public void createGroupFromRecord(EnshrineGroup record) {
        String groupName = record.getCallName();
        // Names longer than 64 characters are cut; a 70-character call name keeps its first 64.
        if (groupName.length() > 64) {
            groupName = groupName.substring(0, 64);
        }
        List<Contact2> members = record.getMembers();
        WebSocketManager.getInstance().getControlSender().createGroup(groupName, 1, members, new NoOpResultCallback() {
            @Override
            public void onSuccess(String json) {
                // JSON errors are printed and dropped, so the record keeps its old group id and no
                // sync is sent.
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int groupId = jsonObject.getInt("GroupId");
                    record.setGroupId(groupId);
                    syncCallRecord(record);
                } catch (Exception exp) {
                    exp.printStackTrace();
                }
            }
        });
    }

    /**
     * Works in two steps: first the group-info query, then, on any success whatever its CmdId,
     * quitGroup for the record's group id.
     */
    public void disbandGroup(EnshrineGroup callGroup) {
        final ArrayList<GroupInfo.Group> groups = buildGroupRequest(callGroup);
        WebSocketManager.getInstance().getControlSender().queryGroupInfo(groups, new NoOpResultCallback() {
            @Override
            public void onSuccess(String json) {
                finishGroupDisband(callGroup.getGroupId(), groups);
            }
        });
    }

    private void finishGroupDisband(int groupId, final ArrayList<GroupInfo.Group> groups) {
        WebSocketManager.getInstance().getControlSender().quitGroup(0L, groupId, new NoOpResultCallback() {
            @Override
            public void onSuccess(String json) {
                JsonObject jsonObject = new JsonParser().parse(json).getAsJsonObject();
                long cmdId = jsonObject.get("CmdId").getAsLong();
                // Only a quit reply with CmdId 50111 removes the group from EnshrineManager.
                if (cmdId == 50111L) {
                    for (int i = 0; i < groups.size(); i++) {
                        EnshrineManager.getInstance().deleteEnshrineGroup(groups.get(i));
                    }
                }
            }
        });
    }

    /**
     * Chooses the mode flag from the first member: 0 when the store's online list contains it (by
     * Contact2 equality), and 1 otherwise or when there is no list. An empty member list throws at
     * get(0). A reply with CmdId 50121 adds the record through addEnshrine.
     */
    public void addCallMembers(final EnshrineGroup record) {
        List<Contact2> members = record.getMembers();
        Contact2 contact = members.get(0);
        boolean isMember = true;
        if (OnlineMemberStore.getInstance().getOnlineUserList() == null
            || !OnlineMemberStore.getInstance().getOnlineUserList().contains(contact)) {
            isMember = false;
        }
        WebSocketManager.getInstance()
            .getControlSender()
            .sendCollection(members, record.getRequestType(), isMember ? 0 : 1, new NoOpResultCallback() {
                @Override
                public void onSuccess(String result) {
                    JsonObject jsonObject = new JsonParser().parse(result).getAsJsonObject();
                    long cmdId = jsonObject.get("CmdId").getAsLong();
                    if (cmdId == 50121L) {
                        EnshrineManager.getInstance().addEnshrine(record);
                    }
                }
            });
    }

    /**
     * Sends the record's members and request type; a reply with CmdId 50123 removes the record
     * through removeEnshrine.
     */
    public void kickCallMembers(final EnshrineGroup record) {
        List<Contact2> members = record.getMembers();

        WebSocketManager.getInstance()
            .getControlSender()
            .sendCollectionQuery(members, record.getRequestType(), new NoOpResultCallback() {
                @Override
                public void onSuccess(String result) {
                    JsonObject jsonObject = new JsonParser().parse(result).getAsJsonObject();
                    long cmdId = jsonObject.get("CmdId").getAsLong();
                    if (cmdId == 50123L) {
                        EnshrineManager.getInstance().removeEnshrine(record);
                    }
                }
            });
    }

    /**
     * Always returns a one-element list holding a Group with the record's group id and its call
     * name as name. Each member carries its nickname and its member id, narrowed to int by the
     * cast.
     */
    @NonNull
    private ArrayList<GroupInfo.Group> buildGroupRequest(EnshrineGroup group) {
        GroupInfo.Group contactGroup = new GroupInfo.Group();
        contactGroup.setGroupId(group.getGroupId());
        contactGroup.setGroupName(group.getCallName());
        List<Contact2> members = group.getMembers();
        ArrayList<GroupInfo.Group.GroupMember> groupMembers = new ArrayList<>();
        for (int i = 0; i < members.size(); i++) {
            Contact2 member = members.get(i);
            GroupInfo.Group.GroupMember groupMember = new GroupInfo.Group.GroupMember();
            groupMember.setUserDisplayName(member.getNickName());
            groupMember.setUserId((int) member.getMemberId());
            groupMembers.add(groupMember);
        }
        contactGroup.setMembers(groupMembers);
        ArrayList<GroupInfo.Group> groups = new ArrayList<>();
        groups.add(contactGroup);
        return groups;
    }

    /**
     * Appends members whose member id is not yet in callingUsers, which callers must create first.
     * Duplicates within members are skipped too, because the first copy has already been added.
     * Example: calling [1, 2] and members [2, 3, 3] give [1, 2, 3] and a single notification
     * carrying the live list.
     */
    private void mergeCallingUsers(List<Contact2> members) {
        if (members == null || members.isEmpty()) {
            return;
        }
        boolean needNotify = false;
        for (Contact2 member : members) {
            boolean exist = false;
            for (Contact2 callingUser : callingUsers) {
                if (member.getMemberId() != callingUser.getMemberId()) {
                    continue;
                }
                exist = true;
                break;
            }
            if (!exist) {
                callingUsers.add(member);
                needNotify = true;
            }
        }
        if (needNotify && onlineUsersListener != null) {
            onlineUsersListener.onCallingUsersChanged(callingUsers);
        }
    }

    /**
     * Held strongly, unlike the weakly held history and count listeners; it stays until it is
     * replaced.
     */
    public void setOnlineUsersListener(OnlineUsersListener listener) {
        this.onlineUsersListener = listener;
    }

    private OnlineUsersListener onlineUsersListener;

    /**
     * Receives the live calling-user list, and only when mergeCallingUsers adds someone.
     */
    public interface OnlineUsersListener {
        /**
         * 功能描述：通话成员变化
         */
        void onCallingUsersChanged(List<Contact2> usersChanged);
    }
}
