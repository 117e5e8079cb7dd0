/*
 * Holds one conference room's state as parsed from JSON by Gson, plus local fields: a local status
 * code and a concurrent tag map. ConferenceUpdate objects are merged in through conferenceUpdate,
 * which copies room fields, merges participants by uid through updateUsers and applies one user's
 * status change. updateUsers also writes the newly joined users back into that same update. Most
 * queries find the current user by comparing uids with UserSession.getSelfUid(). isEnd combines
 * localStatus with the server status to decide whether the call has ended.
 */
package com.raldetra.model;

import android.text.TextUtils;

import com.raldetra.common.ConferenceConst;
import com.google.gson.annotations.SerializedName;
import com.zallavo.libs.utils.GsonHolder;
import com.zallavo.libs.utils.ObjectCopier;
import com.zallavo.netbase.UserSession;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class KKConferenceInfo implements Serializable, Cloneable {


    /**
     * 会议室ID
     */
    @SerializedName("room_id")
    private String room_id;
    /**
     * 群ID  //多人会议 群id  二人会议 不需要
     */
    @SerializedName("group_id")
    private long group_id;
    /**
     * 会议开始时间  //如果是0  未接通
     */
    @SerializedName("start_time")
    private long start_time;
    /**
     * 会议室内会议状态
     */
    @SerializedName("status")
    private int status;

    /**
     * 参与会议的人
     */
    @SerializedName("users")
    private List<Participant2> users;

    /**
     * Arbitrary per-conference tags shared across threads. As a ConcurrentHashMap it throws
     * NullPointerException on a null key or value, so the tag setters below must not be given
     * null.
     */
    private Map<String, Object> tagMap = new ConcurrentHashMap<>();

    private static final String START_RING_DO_TAG = "start_ring_do_tag";
    private static final String END_RING_DO_TAG = "end_ring_do_tag";
    @SerializedName("creator")
    private long creator;


    public static KKConferenceInfo objectFromData(String str) {
        return GsonHolder.GSON.fromJson(str, KKConferenceInfo.class);
    }

    /**
     * Reads the value under key as a string and parses that with Gson. A malformed outer document
     * or a missing key raises JSONException, which is logged and turned into a null return.
     */
    public static KKConferenceInfo objectFromData(String str, String key) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            return GsonHolder.GSON.fromJson(jsonObject.getString(key), KKConferenceInfo.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Client-side state: setCreating writes 2 or 1, setNormal writes 0 and stop writes 1001. isEnd
     * treats 0, 1 to 9 and values above 10 differently.
     */
    private int localStatus;

    public boolean isCreating() {
        return localStatus == 2;
    }

    public void setCreating(boolean creating) {
        this.localStatus = creating ? 2 : 1;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public void setGroup_id(long group_id) {
        this.group_id = group_id;
    }

    public long getGroup_id() {
        return group_id;
    }

    public long getStart_time() {
        return start_time;
    }

    public boolean isStart() {
        return this.start_time > 0;
    }


    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public void setUsers(List<Participant2> users) {
        this.users = users;
    }


    public void setCreator(long creator) {
        this.creator = creator;
    }

    public List<Participant2> getUsers() {
        return users;
    }


    public boolean isGroup() {
        return group_id != 0;
    }

    public Participant2 self() {
        return getUserById(UserSession.getSelfUid());
    }

    public boolean isNotdialing() {
        return status == 5;
    }

    public boolean isSelfCreate() {
        return creator == UserSession.getSelfUid();
    }


    /**
     * Looks at the participant flagged by isTypeOne rather than at the current user, and is false
     * when no such participant exists.
     */
    public boolean isSelfCreateThisDev() {
        Participant2 p = getOriginator();

        if (p == null) {
            return false;
        }

        return p.isSelfAndroidDevice();
    }

    public boolean isSelfInviter() {
        Participant2 self = self();

        if (self == null) {
            return false;
        }


        return self.getInviter() == UserSession.getSelfUid();
    }

    public boolean isSelfThisDev() {
        Participant2 self = self();

        if (self == null) {
            return false;
        }

        return self.isSelfAndroidDevice();
    }

    public Participant2 getOriginator() {
        if (this.users == null) {
            return null;
        }

        for (Participant2 user : this.users) {
            if (user.isTypeOne()) {
                return user;
            }
        }

        return null;
    }

    /**
     * Returns the first participant whose uid is not the current user's. It is null when the list
     * is empty or holds only the current user.
     */
    public Participant2 getSingleChatUser() {
        if (users == null) {
            return null;
        }

        for (Participant2 user : this.users) {
            if (user.getUid() != UserSession.getSelfUid()) {
                return user;
            }
        }

        return null;
    }


    /**
     * Counts both ready and waiting as being in the meeting, while isSelfOffline below counts only
     * waiting.
     */
    public boolean isSelfInMeeting() {
        Participant2 self = self();
        if (self == null) {
            return false;
        }

        return self.isStatusReady() || self.isStatusWaiting();
    }

    public boolean isSelfInMeetingThisDev() {
        Participant2 self = self();
        if (self == null) {
            return false;
        }

        if (!self.isSelfAndroidDevice()) {
            return false;
        }

        return self.isStatusReady() || self.isStatusWaiting();
    }

    public boolean isSelfOffline() {
        Participant2 self = self();
        if (self == null) {
            return false;
        }

        return self.isStatusWaiting();
    }


    public Participant2 getUserById(long uid) {
        if (this.users == null) {
            return null;
        }

        for (Participant2 user : this.users) {
            if (user.getUid() == uid) {
                return user;
            }
        }

        return null;
    }

    public int getStatus() {
        return status;
    }

    public int getLocalStatus() {
        return localStatus;
    }

    public void setLocalStatus(int localStatus) {
        this.localStatus = localStatus;
    }

    public void setStatus(int status) {
        this.status = status;
    }


    public Object getStartRingDoTag() {
        return tagMap.get(START_RING_DO_TAG);
    }

    public void setStartRingDoTag(Object doTag) {
        tagMap.put(START_RING_DO_TAG, doTag);
    }

    public Object getEndRingDoTag() {
        return tagMap.get(END_RING_DO_TAG);
    }

    public void setEndRingDoTag(Object doTag) {
        tagMap.put(END_RING_DO_TAG, doTag);
    }

    public void setKeyTag(String key, Object object) {
        tagMap.put(key, object);
    }

    public Object getKeyTag(String key) {
        return tagMap.get(key);
    }


    /**
     * Removes through the iterator so the list is never changed behind the loop, which would raise
     * ConcurrentModificationException. It holds the same instance lock as conferenceUpdate and
     * updateUsers.
     */
    public synchronized void filterAllLeaveUser() {
        Iterator<Participant2> iterator = users.iterator();

        while (iterator.hasNext()) {


            if (ConferenceConst.checkTimeout(iterator.next())) {
                iterator.remove();
            }
        }
    }


    /**
     * Order matters: the info block runs first and, through updateUsers, may call update.setUsers
     * with the users it added. That sets the users flag, so the next block merges the same list
     * again; by then each of those uids exists, so the second pass copies their fields in place.
     * Fields not taken from the info, such as creator and localStatus, are kept.
     */
    public synchronized void conferenceUpdate(ConferenceUpdate update) {

        if (update.hasInfoUpdate()) {
            KKConferenceInfo info = update.getConferenceInfo();

            this.group_id = info.group_id;
            this.room_id = info.room_id;
            start_time = info.start_time;
            status = info.status;

            List<Participant2> infoUsers = info.getUsers();

            updateUsers(infoUsers, update);

            //检测不存在的user 会被设置状态
            if (this.users != null) {
                // Any current participant whose object is not in the incoming list, compared with
                // equals, gets status 6. Users just appended from that list are in it and keep
                // their status.
                for (Participant2 user : this.users) {
                    if (!infoUsers.contains(user)) {
                        user.setStatus(6);
                    }
                }
            }
        }

        if (update.hasUsersUpdate()) {
            updateUsers(update.getUsers(), update);
        }


        if (update.hasStatusUpdate()) {
            UserStatuUpdateInfo statusInfo = update.getStatusInfo();
            Participant2 user = null;
            if (statusInfo != null) {
                user = getUserById(statusInfo.getUid());
            }
            // A status change is dropped without notice when its uid matches no current
            // participant.
            if (user != null) {
                user.applyUpdate(statusInfo);
            }
        }

    }

    /**
     * Merges incoming participants by uid. With no list yet, the incoming list itself is adopted
     * and update is left alone. Otherwise each known uid is refreshed in place with copyFrom, and
     * each unknown uid's incoming object is appended. From the first user judged new onward, each
     * incoming user is collected and stored in update through setUsers. Example: current [A
     * connecting], incoming [A ready, B]. A is not new, while B is appended and collected, so
     * update's users become [B].
     */
    private synchronized void updateUsers(List<Participant2> infoUsers, ConferenceUpdate update) {
        if (infoUsers == null) {
            return;
        }

        if (this.users != null) {
            List<Participant2> addUsers = null;
            for (Participant2 infoUser : infoUsers) {
                //检测user是否存在 有就更新 不存在就添加
                Participant2 user = getUserById(infoUser.getUid());
                boolean isAddNewUser = false;
                if (user != null) {
                    isAddNewUser = isAddNewUser(user, infoUser);
                    // A user moving into a joining state gets setDirty(false) before its fields
                    // are overwritten.
                    if (isAddNewUser) {
                        user.setDirty(false);
                    }
                    user.copyFrom(infoUser);
                } else {
                    isAddNewUser = true;
                    this.users.add(infoUser);
                }

                if (update != null && isAddNewUser && addUsers == null) {
                    addUsers = new ArrayList<>();
                }

                if (addUsers != null) {
                    addUsers.add(infoUser);
                }
            }

            if (addUsers != null && update != null) {
                update.setUsers(addUsers);
            }

        } else {
            this.users = infoUsers;
        }
    }

    /**
     * 添加新用户的规则
     *
     * @param currentUser   此次会议已经存在的用户
     * @param infoUser      更新信息中的用户
     */
    private boolean isAddNewUser(Participant2 currentUser, Participant2 infoUser) {
        if (currentUser.isConnecting()) { //已经是正在连接了 忽略添加
            return false;
        }

        if (currentUser.isStatusReady()) { //已经是正在通话
            return false;
        }

        if (currentUser.isStatusWaiting()) { //已经是等待
            return false;
        }

        // Reached only when the current user is in none of the three states above. For example, a
        // current user in another state whose update says ready counts as new, while an update in
        // another state does not.
        if (infoUser.isStatusWaiting() //要更新为等待了
                || infoUser.isStatusReady() // 要更新为接通了
                || infoUser.isConnecting()) { // 要更新为连接了
            return true;
        }

        return false;
    }

    /**
     * Sets every participant to 1001 when the room status is 10004304. Otherwise only participants
     * whose room_id differs from this room's get 1001, with TextUtils.equals treating two nulls as
     * equal.
     */
    public void checkUserStatus() {
        if (this.users == null) {
            return;
        }

        for (Participant2 user : this.users) {
            if (status == 10004304) {
                //该会议结束
                user.setStatus(1001);
                continue;
            }


            if (!TextUtils.equals(getRoom_id(), user.getRoom_id())) {
                //roomid 不相同，应该表示该会议已结束
                user.setStatus(1001);
            }
        }
    }

    public void checkStatusUpdateTime() {
        if (this.users == null) {
            return;
        }

        for (Participant2 user : this.users) {
            long lastUpdateTime = user.getLastUpdateTime();
            if (lastUpdateTime == 0) {
                lastUpdateTime = user.getLastUpdateTime();
            }

        }
    }


    /**
     * Only a local status below 10, including 0 and negatives, becomes 1001, after which isEnd
     * returns true. Values of 10 and higher are left as they are.
     */
    public void stop() {
        if (localStatus < 10) {
            this.localStatus = 1001;
        }
    }

    public void setNormal() {
        this.localStatus = 0;
    }

    public boolean isLocalNormal() {
        return this.localStatus == 0;
    }


    /**
     * Local values 1 to 9 and negatives mean still running, and values above 10 mean ended. 0 and
     * exactly 10 defer to the server, where any status other than 1 counts as ended. Example:
     * setCreating(true) gives 2 and false; stop() then gives 1001 and true.
     */
    public boolean isEnd() {
        if (localStatus != 0 && localStatus < 10) {
            return false;
        }

        if (localStatus > 10) {
            return true;
        }

        //看服务器是否 已结束
        return status != 1;

    }

    @Override
    protected KKConferenceInfo clone() throws CloneNotSupportedException {
        return ObjectCopier.copy(this);
    }


    public long getCreator() {
        return creator;
    }


    /**
     * Skips the current user, so an empty list or one holding only the current user gives true.
     */
    public boolean isAllUserConnecting() {
        long self = UserSession.getSelfUid();
        boolean isAllUserConnecting = true;
        for (Participant2 user : users) {
            if (user.getUid() == self) {
                continue;
            }
            if (!user.isConnecting()) {
                isAllUserConnecting = false;
            }
        }

        return isAllUserConnecting;
    }

    /**
     * The invite shows only while the current user is connecting, and even then not when they
     * created the room and their inviter uid is their own uid. For example, a connecting joiner of
     * someone else's room gets true.
     */
    public boolean needShowInvite() {
        Participant2 participant2 = self();
        if (participant2 == null) {
            return false;
        }
        if (!participant2.isConnecting()) {
            return false;
        }

        if (!isSelfCreate()) {
            return true;
        }

        if (participant2.getInviter() == participant2.getUid()) {
            return false;
        }

        return true;
    }


    @Override
    public String toString() {
        return "KKConferenceInfo{" +
                "room_id='" + room_id + '\'' +
                ", group_id=" + group_id +
                ", start_time=" + start_time +
                ", status=" + status +
                ", users=" + users +
                '}';
    }
}
