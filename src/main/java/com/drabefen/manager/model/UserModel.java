/*
 * Keeps the meeting's participant list in memory as a lazily created singleton keyed by user id,
 * and sends adds, updates and removals on to registered listeners. Entries are built from the
 * SDK's RoomUserInfo through a factory. Most changes pass through notifyUserChange, which first
 * recounts visible users, then tracks the main speaker, and then calls listeners on the caller's
 * thread and on the UI thread. Changes in the count reach count listeners through a time-based
 * throttle. The media-request methods send state codes to the MeetingRoomConfState supplied by
 * attach.
 */
package com.drabefen.manager.model;

import android.app.Activity;

import com.drabefen.log.Logger;
import com.drabefen.manager.handler.BaseUiHandler;
import com.drabefen.nativeapi.adaptor.RoomUserInfo;
import com.drabefen.nativeapi.interfaces.MeetingCoreMessage;
import com.drabefen.nativeapi.interfaces.MeetingRoomConfState;
import com.drabefen.nativeapi.interfaces.UserManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

public class UserModel {

    private static final String TAG = "UserModel";

    // 保存用户列表
    private ConcurrentHashMap<Long, MeetingUser2> userMap = new ConcurrentHashMap<>(4096);

    // 用于创建用户实体
    private UserModelFactory userFactory = new UserModelFactory();

    // 当前主讲人
    private MeetingUser2 mainSpeaker = null;

    // 当前用户
    private MeetingUser2 localUser = null;

    // 当前成为主持人的用户
    private AtomicReference<MeetingUser2> presenterUser = new AtomicReference<>();

    // 当前成为特邀主持人的用户
    private AtomicReference<MeetingUser2> moderatorUser = new AtomicReference<>();

    // 可见用户数
    private int visibleUserCount = 0;

    /**
     * While false, a delayed count notification is already posted and scheduleNotify drops further
     * requests; delayedNotifyTask sets it back to true.
     */
    private boolean canNotifyNow = true;

    /**
     * Wall-clock time in ms of the last count notification; scheduleNotify compares the time since
     * then with getNotifyDelay.
     */
    private long lastNotifyTime = 0;

    /**
     * Set only by attach and null until then; renameUser, requestUserVideo, requestUserAudio and
     * releaseLocalState call it without a null check.
     */
    private MeetingRoomConfState meetingRoomConfState;

    /**
     * Starts with no activity; attach later passes it the activity reference.
     */
    private BaseUiHandler uiHandler = new BaseUiHandler(null);

    /**
     * Holds the count listeners and the per-type listener buckets that notifyListeners reads.
     */
    private UserHelper userHelper = new UserHelper();

    // 单例对象
    private static UserModel instance = null;

    /**
     * Seeds the map with the SDK's local user and counts it with notify false, because no listener
     * can be registered before the instance exists. A local user without a user name is only
     * logged; getLocalUser2 can resolve it later.
     */
    private UserModel() {

        // 在初始化的过程中，更新一次用户，取数据后进行处理
        RoomUserInfo localRoomUserInfo = UserManager.getInstance().getLocalUser();
        if (localRoomUserInfo != null && localRoomUserInfo.strUserName != null) {
            Logger.info(TAG, "localUser.strNickName = " + localRoomUserInfo.strNickName);

            // 新建的第一个用户是当前本地用户
            localUser = addUserToMap(localRoomUserInfo);

            if (localUser != null) {
                // 1: 用户新增
                notifyUserChange(false, localUser, 1);
            }
        } else {
            Logger.error(TAG, "localUser = null");
        }

    }

    /**
     * Created on first use; releaseObj clears the instance, so the next call builds a new model
     * and reads the local user again.
     */
    public static UserModel getInstance() {
        if (instance == null) {
            instance = new UserModel();
        }

        return instance;
    }


    /**
     * 关联会议室状态接口和界面 Activity
     *
     * @param meetingRoomConfState 用于操作用户状态
     * @param activityWeakReference 界面 Activity 的弱引用
     */
    void attach(MeetingRoomConfState meetingRoomConfState, WeakReference<Activity> activityWeakReference) {
        this.meetingRoomConfState = meetingRoomConfState;
        uiHandler.setActivityRef(activityWeakReference);
    }

    /**
     * 创建用户并通知
     *
     * @param roomUserInfo 用户数据
     * @return 使用数据生成的新用户实体
     */
    MeetingUser2 createUser(RoomUserInfo roomUserInfo) {
        // Listeners are told only for a new ordinary user (type 1 through notifyUserChange) or a
        // known one (type 1 without a count change); presenter and moderator users only set their
        // reference.
        return addUserWithNotify(roomUserInfo, true);
    }

    /**
     * Replaces localUser with the newly created object, which is also stored in the map.
     */
    void setLocalUser(RoomUserInfo roomUserInfo) {
        localUser = createUser(roomUserInfo);
    }

    /**
     * @param roomUserInfos 用户数据的数组
     */
    void updateUserList(RoomUserInfo[] roomUserInfos) {
        // A null array is ignored and nothing is sent.
        if (roomUserInfos != null) {
            // 把修改后的用户按照顺序返回，保证顺序与输入一致
            MeetingUser2[] updateUsers = new MeetingUser2[roomUserInfos.length];
            int i = 0;
            for (RoomUserInfo roomUserInfo : roomUserInfos) {
                // Per-user notification is off here, but new users still change the visible count;
                // an entry is null where the factory returned null.
                updateUsers[i++] = addUserWithNotify(roomUserInfo, false);
            }

            // 通知所有修改，通过全局播报通知
            notifyListeners(2, null, updateUsers);
        }
    }

    /**
     * 移除用户
     *
     * @param userId 用户的 userID
     */
    void removeUser(long userId) {
        // The stored object is first refreshed from the SDK's last info, so the type 4 listeners
        // see the user's final state.
        RoomUserInfo roomUserInfo = UserManager.getInstance().getUser(userId);
        MeetingUser2 user = userMap.get(userId);
        if (null != roomUserInfo && null != user) {
            // 如果收到的用户信息存在，就做一下存储
            user.updateInfo(roomUserInfo);
            Logger.info(TAG, "removeUserInfo != null");
        }

        // Removal is by id; an id not in the map sends no notification and leaves the count alone.
        user = userMap.remove(userId);
        if (user != null) {
            // Role references are cleared so getPresenter and getModerator stop returning a
            // departed user.
            if (user.isPresenter()) {
                presenterUser.set(null);
            }
            if (user.isModerator()) {
                moderatorUser.set(null);
            }

            Logger.info(TAG, "remove user, name = " + user.getNickName());
            // 4: 用户离开
            notifyUserChange(true, user, 4);
        }


    }

    /**
     * @param userID 用户id
     * @param bit    改变的状态
     * @return 更新的用户
     */
    MeetingUser2 updateUserById(long userID, int bit) {
        // Returns the shared EMPTY object instead of null when the SDK no longer knows the id.
        RoomUserInfo roomUserInfo = UserManager.getInstance().getUser(userID);
        if (roomUserInfo == null) {
            return MeetingUser2.EMPTY;
        }

        return refreshUser(roomUserInfo, bit);
    }

    MeetingUser2 updateUser(RoomUserInfo roomUserInfo, int bit) {
        return refreshUser(roomUserInfo, bit);
    }

    private MeetingUser2 refreshUser(RoomUserInfo roomUserInfo, int bit) {
        // bit is passed unchanged both as the listener type and to updateVisibleCount, where only
        // 1, 4 and 1024 change the count.
        MeetingUser2 meetingUserSrc = userMap.get(roomUserInfo.userID);

        if (meetingUserSrc != null) {// 如果用户存在，就刷新用户信息
            // The existing object is updated in place, so this same object is notified and
            // returned.
            meetingUserSrc.updateInfo(roomUserInfo);
            notifyUserChange(true, meetingUserSrc, bit);
            Logger.info(TAG, "updateUserInfo, user = " + meetingUserSrc.getNickName());
        } else {// 这是一种异常情况
            Logger.warn(TAG, "the user is not in user map, user = " +
                    roomUserInfo.strNickName + "USER.ID = " + roomUserInfo.userID + "USER.RIGHT = " + (int) roomUserInfo.userRight);
            // 当用户存在且不在列表中时，为这种情况，否则并非异常情况
            if (UserManager.getInstance().getUser(roomUserInfo.userID) != null) {
                meetingUserSrc = createUser(roomUserInfo);// 保证返回值不为空
            } else {
                // 用空用户对象填充
                meetingUserSrc = MeetingUser2.EMPTY;
            }
        }
        return meetingUserSrc;
    }

    /**
     * Chooses the outcome from the user's role and whether the id was already mapped. A presenter
     * or moderator only sets its reference, with no notification and no count change. A known id
     * sends type 1 without changing the count. A new id goes through notifyUserChange, which adds
     * to the count even when notify is false.
     */
    private MeetingUser2 addUserWithNotify(RoomUserInfo roomUserInfo, boolean notify) {
        // Checked before addUserToMap, because the put would make every id look known.
        boolean known = roomUserInfo != null && userMap.containsKey(roomUserInfo.userID);
        MeetingUser2 user = addUserToMap(roomUserInfo);
        if (user != null) {
            if (user.isPresenter()) {
                presenterUser.set(user);
            } else if (user.isModerator()) {
                moderatorUser.set(user);
            } else if (known) {
                updateMainSpeaker(user);
                if (notify) {
                    notifyListeners(1, user, null);
                }
            } else {
                Logger.info(TAG, "addUserWithNotify, user = " + user.getNickName());
                notifyUserChange(notify, user, 1);
            }

        }
        return user;
    }

    /**
     * The factory may return null, in which case nothing is stored; otherwise any entry with the
     * same id is replaced by the new object.
     */
    private MeetingUser2 addUserToMap(RoomUserInfo roomUserInfo) {
        MeetingUser2 user = userFactory.createUserModel(roomUserInfo);
        if (user != null) {
            userMap.put(roomUserInfo.userID, user);
        }
        return user;
    }

    /**
     * The count and main speaker are updated before listeners are called, so both are current when
     * a listener runs.
     */
    private void notifyUserChange(boolean notify, MeetingUser2 targetUser, int bit) {
        updateVisibleCount(targetUser, bit);
        updateMainSpeaker(targetUser);

        // 通知变化，通过单个用户通知
        if (notify) {
            notifyListeners(bit, targetUser, null);
        }
    }

    private void updateVisibleCount(MeetingUser2 targetUser, int bit) {
        // Only codes 1, 4 and 1024 change the count.
        if (isIgnoredType(bit)) {
            return;
        }

        MeetingUser2 localUser2 = getLocalUser2();
        // Presenter and moderator users are never counted, and nothing is counted until a local
        // user can be resolved.
        if (localUser2 == null || targetUser == null || targetUser.isPresenter() || targetUser.isModerator() ) {
            return;
        }

        // Working copy; visibleUserCount is written back only when the result differs, and only
        // then is scheduleNotify called.
        int totalVisibleUser = visibleUserCount;

        boolean localIsGuest = localUser2.isGuest();
        // 昵称记录旁听人数的用户
        boolean isUserCount = false;

        // Only a guest local user treats a nickname starting with the five-character prefix
        // "旁听人数:" as a head count; the length check keeps substring(0, 5) in range.
        if (localIsGuest && targetUser.getNickName().length() > "旁听人数:".length() && targetUser.getNickName().substring(0, 5).equals("旁听人数:")) {
            isUserCount = true;
        }

        switch (bit) {

            case 1:// 用户新增

                if (isUserCount) {
                    try {
                        // The number after the colon replaces the single person: with a count of
                        // 10 and nickname "旁听人数:30", 10 + 30 - 1 = 39. A non-numeric suffix falls
                        // back to counting the user as one.
                        totalVisibleUser = totalVisibleUser + Integer.parseInt(targetUser.getNickName().split(":")[1]) - 1;
                    } catch (NumberFormatException e) {
                        Logger.warn(TAG, "user count is not a number, name = " + targetUser.getNickName());
                        totalVisibleUser++;
                    }
                } else {
                    totalVisibleUser++;
                }

                break;
            case 4:// 用户离开

                // Subtracts one for any leaving user that passed the checks above, count users
                // included.
                totalVisibleUser--;

                break;

            case 1024:

                // Recomputed from the map size rather than adjusted: with 10 mapped users and
                // nickname "旁听人数:5" the count becomes 10 + (5 - 2) = 13, with "旁听人数:1" it becomes
                // 10 - 1 = 9. An unparsable number leaves the count unchanged.
                if (isUserCount) {
                    try {
                        int userCount = Integer.parseInt(targetUser.getNickName().split(":")[1]);
                        if (userCount == 1) {
                            totalVisibleUser = userMap.size() - userCount;
                        } else {
                            totalVisibleUser = userMap.size() + (userCount - 2);
                        }
                    } catch (NumberFormatException e) {
                        Logger.warn(TAG, "user count is not a number, name = " + targetUser.getNickName());
                    }
                }

            // Case 1024 falls through to here, where it only breaks.
            default:
                break;
        }


        Logger.info(TAG, "totalVisibleUser = " + totalVisibleUser);
        if (visibleUserCount != totalVisibleUser) {
            visibleUserCount = totalVisibleUser;

            // 通知人数刷新
            scheduleNotify(visibleUserCount);

        }
    }

    /**
     * Compared by object identity: a user that isn't main speaker clears mainSpeaker only if it is
     * the very object held.
     */
    private void updateMainSpeaker(MeetingUser2 meetingUserSrc) {
        if (meetingUserSrc.isMainSpeaker()) {
            mainSpeaker = meetingUserSrc;
            Logger.info(TAG, "main speaker = " + mainSpeaker.getNickName());

        } else if (mainSpeaker != null && mainSpeaker == meetingUserSrc) {
            mainSpeaker = null;
            Logger.info(TAG, "do not have main speaker");

        }
    }

    /**
     * Changes the nickname on the SDK's RoomUserInfo object and passes it to the conference state;
     * does nothing when the SDK has no user for the id.
     */
    public void renameUser(long userID, String newName) {
        UserManager userManager = UserManager.getInstance();
        if (userManager != null) {
            RoomUserInfo roomUserInfo = userManager.getUser(userID);
            if (roomUserInfo != null) {
                roomUserInfo.strNickName = newName;
                meetingRoomConfState.userUpdateInfo(roomUserInfo);
            }
        }
    }

    public int getVisibleUserCount() {
        return visibleUserCount;
    }

    /**
     * @return 获取当前主讲者
     */
    public MeetingUser2 getMainSpeaker() {
        return mainSpeaker;
    }

    /**
     * @return 有无主讲者
     */
    public boolean hasMainSpeaker() {
        return mainSpeaker != null;
    }

    /**
     * @param user 指定 user
     */
    public boolean toggleUserState(MeetingUser2 user) {
        // The local user toggles its own media; any other user gets video or audio requested
        // through dispatchMediaState.
        if(user.isLocalUser()){
            return toggleLocalState();
        }else{
            return dispatchMediaState(user);
        }
    }

    /**
     * Returns false only for a guest or when no local user can be resolved; it returns true
     * otherwise, even when video was already requested or attach hasn't run.
     */
    public boolean tryEnableLocalUser() {
        // 尝试使用本地用户，防止本地用户未更新
        if (localUser == null) {
            // getLocalUser2 may create the local user and announce it to listeners.
            localUser = getLocalUser2();
        }

        if (localUser != null) {
            if (localUser.isGuest()) {
                return false;
            }
            if (!localUser.isVideoRequested() && meetingRoomConfState != null) {
                meetingRoomConfState.userDataState(localUser.getUserId(), (byte) 1);
            }
        } else {
            return false;
        }

        return true;
    }

    /**
     * Refuses guests, and refuses every user when localUser lacks the video right; code 2 is sent
     * only when the target's video is off or already requested, but true is returned either way.
     */
    public boolean requestUserVideo(MeetingUser2 user) {
        if (user.isGuest()) {
            return false;
        }

        // 没有视频打开权限则退出
        if (!localUser.hasVideoRight()) {
            return false;
        }

        if (user.isVideoOff() || user.isVideoRequested()) {
            meetingRoomConfState.userDataState(user.getUserId(), (byte) 2);
        }

        return true;
    }

    /**
     * Guests are refused; otherwise the result follows localUser's audio right alone.
     */
    public boolean requestUserAudio(MeetingUser2 user) {
        if (user.isGuest()) {
            return false;
        }

        // 依赖于本地权限
        if (localUser.hasAudioRight()) {// 没有语音的音频打开权限则退出
            meetingRoomConfState.userDataState(user.getUserId(), (byte) 0);
            return true;
        }
        return false;
    }

    /**
     * 本地用户释放全部数据
     */
    public boolean releaseLocalState() {
        // localUser must already be set; a guest can't release.
        if (localUser.isGuest()) {
            return false;
        }
        meetingRoomConfState.userDataState(localUser.getUserId(), (byte) 0);
        return true;
    }

    /**
     * Video off means try to enable; anything else releases with code 0.
     */
    public boolean toggleLocalState() {
        if (localUser.isVideoOff()) {
            return tryEnableLocalUser();
        } else {
            return releaseLocalState();
        }
    }

    /**
     * 切换使用媒体数据
     * @param user 指定的用户
     * @return 是否使用成功
     */
    public boolean dispatchMediaState(MeetingUser2 user) {
        if (!user.isMainSpeaker()) {
            return requestUserVideo(user);
        } else {
            return requestUserAudio(user);
        }
    }

    /**
     * @return 非管理员身份的用户
     */
    public ArrayList<MeetingUser2> getOtherUsers() {
        // With no role reference held, returns a copy of every map value, the local user included;
        // otherwise users flagged as presenter or moderator are skipped. visibleUserCount + 2 is
        // only a capacity hint.
        Collection<MeetingUser2> users = userMap.values();
        // 当前没有主持人和特邀主持人
        if (getPresenter() == null && getModerator() == null) {
            return new ArrayList<MeetingUser2>(users);
        } else {
            ArrayList<MeetingUser2> list = new ArrayList<MeetingUser2>(visibleUserCount + 2);
            for (MeetingUser2 user : users) {
                if (user.isModerator() || user.isPresenter() || user.isModerator()) {
                    continue;
                }

                list.add(user);
            }
            return list;
        }
    }

    /**
     * @return 可见的用户
     */
    public ArrayList<MeetingUser2> getVisibleUsers() {
        // The local user is always left out; users flagged as presenter or moderator are left out
        // only while a presenter or moderator reference is held.
        Collection<MeetingUser2> users = userMap.values();
        ArrayList<MeetingUser2> list = new ArrayList<>(visibleUserCount + 2);
        if (getPresenter() == null && getModerator() == null) {
            // 当前没有主持人和特邀主持人
            for (MeetingUser2 user : users) {
                if (user.isLocalUser()) {
                    continue;
                }

                list.add(user);
            }
        } else {
            for (MeetingUser2 user : users) {
                if (user.isModerator() || user.isLocalUser() || user.isPresenter() || user.isModerator()) {
                    continue;
                }

                list.add(user);
            }
        }

        return list;
    }

    /**
     * @return 获取所有的用户
     */
    public ArrayList<MeetingUser2> getAllUsers() {
        return new ArrayList<>(userMap.values());
    }

    /**
     * @return 获取当前主持人
     */
    public MeetingUser2 getPresenter() {
        return presenterUser.get();
    }

    /**
     * @return 获取当前特邀主持人
     */
    public MeetingUser2 getModerator() {
        return moderatorUser.get();
    }

    public MeetingUser2 getUserById(long userID) {
        return userMap.get(userID);
    }

    /**
     * Matches by id, so a different object with the same id counts as contained.
     */
    public boolean containsUser(MeetingUser2 targetUser) {
        return (getUserById(targetUser.getUserId()) != null);
    }

    public boolean isLocalUserMissing() {
        // True when no local user can be resolved here, or when the SDK reports none even if one
        // is cached.
        return getLocalUser2() == null || (UserManager.getInstance().getLocalUser() == null);
    }

    public MeetingUser2 getLocalUser2() {
        // Prefers the mapped object so the same instance is shared, and only creates and announces
        // the user when the map lacks it.
        if (localUser == null) {
            // 尝试从 SDK 获取本地用户
            RoomUserInfo roomUserInfo = UserManager.getInstance().getLocalUser();
            if (roomUserInfo != null) {// 优先从列表中获取用户，防止用户不在用户列表中
                MeetingUser2 user2 = getUserById(roomUserInfo.userID);
                localUser = (user2 != null ? user2 : createUser(roomUserInfo));
            }
        }
        return localUser;
    }

    /**
     * Drops the singleton reference; the next getInstance starts with a new map.
     */
    static void releaseObj() {
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * Throttles count notifications: with 50 users and the last notification 120 ms ago, the delay
     * is 200 ms, so the task is posted to run in 80 ms. While it is pending, canNotifyNow is false
     * and further calls are dropped.
     */
    private void scheduleNotify(int totalVisibleUser) {
        if (canNotifyNow) {
            long delayTime = getNotifyDelay(totalVisibleUser);
            long nowTime = System.currentTimeMillis();
            long timeDiff = nowTime - lastNotifyTime;
            if (timeDiff > delayTime) {
                lastNotifyTime = nowTime;
                uiHandler.submit(userCountCallback);
            } else {
                canNotifyNow = false;
                MeetingCoreMessage.getInstance().postDelayed(delayedNotifyTask, delayTime - timeDiff);
            }
        }
    }

    private final BaseUiHandler.UiTask userCountCallback = new BaseUiHandler.UiTask() {
        @Override
        public void runOnUiThread() {
            // Reads the field when the task runs, not the value passed to scheduleNotify, so a
            // delayed run delivers the newest count.
            final int totalCount = visibleUserCount;

            for (UserHelper.UserCountListener listener : userHelper.getUserCountListeners()) {
                if (listener != null) {
                    listener.onUserCountChanged(totalCount);
                }
            }

        }
    };

    private final Runnable delayedNotifyTask = () -> {
        // Restarts the throttle window and reopens scheduleNotify before notifying.
        lastNotifyTime = System.currentTimeMillis();
        canNotifyNow = true;
        uiHandler.submit(userCountCallback);
    };

    /**
     * postingListeners run synchronously on the calling thread, mainListeners in one task on the
     * UI handler; a type without a bucket is logged and notifies nobody.
     */
    private void notifyListeners(final int type, final MeetingUser2 singleUser, final MeetingUser2[] multiUsers) {
        // 通过 UserHelper 获取该类型的监听参数
        UserHelper.ListenerBucket listenerParam = userHelper.getBucket(type);
        if (listenerParam == null) {
            Logger.warn(TAG, "type = " + type + ", do not have UserListenerParam!!!");
            return;
        }

        List<UserHelper.UserStateUpdateListener> thisThreadListeners = listenerParam.postingListeners;

        if (thisThreadListeners.size() != 0) {
            for (UserHelper.UserStateUpdateListener listener : thisThreadListeners) {
                invokeListener(type, singleUser, multiUsers, listener);
            }
        }
        List<UserHelper.UserStateUpdateListener> uiThreadListeners = listenerParam.mainListeners;
        if (uiThreadListeners.size() != 0) {
            dispatchToUiListeners(type, singleUser, multiUsers, uiThreadListeners);
        }
    }

    private void dispatchToUiListeners(
            final int type,
            final MeetingUser2 singleUser,
            final MeetingUser2[] multiUsers,
            final List<UserHelper.UserStateUpdateListener> listeners) {

        uiHandler.submit(new BaseUiHandler.UiTask() {
            @Override
            public void runOnUiThread() {
                for (UserHelper.UserStateUpdateListener listener : listeners) {
                    // Runs later on the UI thread with the captured arguments, so changes made to
                    // these user objects in the meantime are seen.
                    invokeListener(type, singleUser, multiUsers, listener);
                }
            }
        });
    }

    private void invokeListener(int type, MeetingUser2 singleUser, MeetingUser2[] multiUsers, UserHelper.UserStateUpdateListener listener) {
        listener.onUserStateUpdate(type, singleUser, multiUsers);
    }

    // 通知 增删改 可见用户数
    public void addUserCountListener(UserHelper.UserCountListener listener) {
        userHelper.addUserCountListener(listener);
    }

    public void removeUserCountListener(UserHelper.UserCountListener listener) {
        userHelper.removeUserCountListener(listener);
    }

    public void addUserStateListener(UserHelper.UserStateUpdateListener listener) {
        userHelper.register(listener);
    }

    public void removeUserStateListener(UserHelper.UserStateUpdateListener listener) {
        userHelper.unregister(listener);
    }

    /**
     * @param bit 忽略的数据类型
     * @return true 需要忽略
     */
    private boolean isIgnoredType(int bit) {
        // The same three codes that updateVisibleCount acts on.
        switch (bit) {
            case 1:
            case 1024:
            case 4:

                return false;
            default:
                break;
        }

        return true;
    }

    /**
     * Fewer users, shorter interval: under 100 gives 200 ms, 100 to 799 gives 400 ms, 800 or more
     * gives 1000 ms.
     */
    private long getNotifyDelay(int totalVisibleUser) {
        // 根据可见用户数决定通知间隔
        long delayTime = 1000;

        if (totalVisibleUser < 100) {
            delayTime = 200;
        } else if (totalVisibleUser < 800) {
            delayTime = 400;
        }
        return delayTime;
    }
}
