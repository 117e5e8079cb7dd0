/*
 * Holds one schedule entry on the Java side and converts it to and from the native Reminder type.
 * createFromJni copies each Reminder field in, turning start and end seconds into milliseconds and
 * mapping each ReminderUid through KKReminderUid.createFromJni. createReminder builds a Reminder
 * back, dividing those two times by 1000. The object also moves between Android components as a
 * Parcelable, where writeToParcel and the Parcel constructor must handle the same fields in the
 * same order. Fixed start and end times act as optional overrides, read through getters that fall
 * back to the plain times.
 */
package com.zallavo.sdk.wrapper.schedule;

import android.os.Parcel;
import android.os.Parcelable;

import com.zallavo.sdk.api.Reminder;
import com.zallavo.sdk.api.ReminderUid;

import java.util.ArrayList;
import java.util.List;

public class KKReminder implements Parcelable {
    /**
     * Stays true unless a caller clears it. It is carried through the parcel but takes no part in
     * equals or hashCode.
     */
    private boolean isFullData = true; //默认是完整数据
    /**
     * -1 until set. It is not written to the parcel, so a copy rebuilt from a Parcel starts again
     * at -1, and equals ignores it.
     */
    private int userCount = -1;

    /**
     * Zero means no override, and the getters then return startTime or endTime. createFromJni
     * never sets these two values and createReminder never sends them; they exist only on this
     * side and in the parcel.
     */
    private long fixedStartTime;
    private long fixedEndTime;

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public boolean isFullData() {
        return isFullData;
    }

    public void setFullData(boolean fullData) {
        isFullData = fullData;
    }

    public long getFixedStartTime() {
        // Example: with fixedStartTime 0 and startTime 5000 this returns 5000. After
        // setFixedStartTime(7000) it returns 7000.
        return fixedStartTime == 0 ? startTime : fixedStartTime;
    }

    public KKReminder setFixedStartTime(long fixedStartTime) {
        this.fixedStartTime = fixedStartTime;
        return this;
    }

    /**
     * Same zero fallback as getFixedStartTime, here falling back to endTime.
     */
    public long getFixedEndTime() {
        return fixedEndTime == 0 ? endTime : fixedEndTime;
    }

    public KKReminder setFixedEndTime(long fixedEndTime) {
        this.fixedEndTime = fixedEndTime;
        return this;
    }

    /**
     * createFromJni copies this from the native Reminder and it is parceled, but createReminder
     * does not pass it back.
     */
    private long errCode;

    public long getErrCode() {
        return errCode;
    }

    public KKReminder setErrCode(long errCode) {
        this.errCode = errCode;
        return this;
    }

    /**
     * Starts as an empty list, and setDepts stores whatever reference it is given. Neither equals
     * nor hashCode looks at it.
     */
    private ArrayList<Integer> depts = new ArrayList<>();

    public ArrayList<Integer> getDepts() {
        return depts;
    }

    public KKReminder setDepts(ArrayList<Integer> depts) {
        this.depts = depts;
        return this;
    }

    private long rid;
    private int reminderUc; // 该日程参与用户数
    private long creatorCid;
    private long creatorUid; // 日程creator id
    private String creatorName = ""; //日程creator昵称
    private String title = ""; // 标题
    /**
     * Held in milliseconds: createFromJni multiplies the native seconds by 1000 and createReminder
     * divides by 1000.
     */
    private long startTime; // 开始时间
    private long endTime; // 结束时间
    private boolean fullDay; // 是否是全天日程
    private int level; // 重要性等级
    /**
     * Copied unchanged in both directions, with no seconds-to-milliseconds scaling.
     */
    private long reminderTime; // 日程提前多长时间提醒用户。
    private int reminderWho; // 提醒用户设置
    private int repeat; // 是否重复
    /**
     * Null until set. createFromJni always fills it with a list, which is empty when the native
     * side gives no uids.
     */
    private List<KKReminderUid> reminderUids;
    private String remark = ""; // 备注
    private String clientId = "";
    private boolean confirm; // 是否是确认日程
    private boolean team; // 是否为团队日程
    private boolean privacy; // 是否是隐私日程
    private long createTime;
    private long updateTime;


    public KKReminder() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so moving or adding a field on
     * one side only shifts every later read. userCount is not read and keeps its initial -1.
     */
    protected KKReminder(Parcel in) {
        rid = in.readLong();
        reminderUc = in.readInt();
        creatorCid = in.readLong();
        creatorUid = in.readLong();
        creatorName = in.readString();
        title = in.readString();
        startTime = in.readLong();
        endTime = in.readLong();
        fullDay = in.readByte() != 0;
        level = in.readInt();
        reminderTime = in.readLong();
        reminderWho = in.readInt();
        repeat = in.readInt();
        // createTypedArrayList uses KKReminderUid.CREATOR to rebuild each element that
        // writeTypedList wrote.
        reminderUids = in.createTypedArrayList(KKReminderUid.CREATOR);
        // readList appends into an existing list, so a fresh one is made first.
        depts = new ArrayList<>();
        in.readList(depts, Integer.class.getClassLoader());
        remark = in.readString();
        clientId = in.readString();
        confirm = in.readByte() != 0;
        team = in.readByte() != 0;
        privacy = in.readByte() != 0;
        fixedStartTime = in.readLong();
        fixedEndTime = in.readLong();
        createTime = in.readLong();
        updateTime = in.readLong();
        errCode = in.readLong();
        isFullData = in.readByte() != 0;
    }

    /**
     * Converts the uid list element by element before building the wrapper. A null list from
     * getUids becomes an empty list.
     */
    public static KKReminder createFromJni(Reminder reminder) {
        ArrayList<KKReminderUid> arrayList = new ArrayList<>();
        ArrayList<ReminderUid> reminderUids = reminder.getUids();
        if (reminderUids != null) {
            for (ReminderUid reminderUid : reminderUids) {
                arrayList.add(KKReminderUid.createFromJni(reminderUid));
            }

        }
        // Start and end are multiplied by 1000L so the product is a long: 90 seconds becomes 90000
        // milliseconds. The fixed times stay 0, userCount stays -1 and isFullData stays true.
        KKReminder kkReminder = new KKReminder()
                .setEndTime(reminder.getEndTime() * 1000L)
                .setStartTime(reminder.getStartTime() * 1000L)
                .setClientId(reminder.getClientId())
                .setConfirm(reminder.getConfirm())
                .setCreatorCid(reminder.getCreatorCid())
                .setCreatorName(reminder.getCreatorName())
                .setCreatorUid(reminder.getCreatorUid())
                .setFullDay(reminder.getFullDay())
                .setLevel(reminder.getLevel())
                .setPrivacy(reminder.getPrivacy())
                .setRemark(reminder.getRemark())
                .setReminderTime(reminder.getReminderTime())
                .setReminderUc(reminder.getReminderUc())
                .setReminderUids(arrayList)
                .setReminderWho(reminder.getReminderWho())
                .setRepeat(reminder.getRepeat())
                .setRid(reminder.getRid())
                .setTeam(reminder.getTeam())
                .setTitle(reminder.getTitle())
                .setDepts(reminder.getDepts())
                .setCreateTime(reminder.getCreateTime())
                .setErrCode(reminder.getErrCode())
                .setUpdateTime(reminder.getUpdateTime());
        return kkReminder;
    }

    /**
     * Builds the native Reminder. A null reminderUids gives an empty list, and otherwise each
     * element is converted with createReminderUid.
     */
    public Reminder createReminder() {
        ArrayList<ReminderUid> arrayList = new ArrayList<>();
        if (reminderUids != null) {
            for (KKReminderUid reminderUid : reminderUids) {
                arrayList.add(reminderUid.createReminderUid());
            }
        }
        //以秒发给c接口
        long VstartTime = startTime / 1000;
        // Both divisions are integer divisions that drop the sub-second part, so 90999 ms becomes
        // 90 s. Times that came in through createFromJni are whole multiples of 1000 and
        // round-trip exactly.
        long VEndTime = endTime / 1000;

        // errCode, the fixed times and isFullData are not passed on. The other fields go through
        // unchanged apart from the two scaled times.
        return new Reminder(
                rid,
                reminderUc,
                creatorCid,
                creatorUid,
                creatorName,
                title,
                VstartTime,
                VEndTime,
                fullDay,
                level,
                reminderTime,
                reminderWho,
                repeat,
                arrayList,
                depts,
                remark,
                clientId,
                confirm,
                team,
                privacy,
                createTime,
                updateTime,
                0,
                0
        );
    }

    public long getRid() {
        return rid;
    }

    public KKReminder setRid(long rid) {
        this.rid = rid;
        return this;
    }

    public long getReminderUc() {
        return reminderUc;
    }

    public KKReminder setReminderUc(int reminderUc) {
        this.reminderUc = reminderUc;
        return this;
    }

    public long getCreatorCid() {
        return creatorCid;
    }

    public KKReminder setCreatorCid(long creatorCid) {
        this.creatorCid = creatorCid;
        return this;
    }

    public long getCreatorUid() {
        return creatorUid;
    }

    public KKReminder setCreatorUid(long creatorUid) {
        this.creatorUid = creatorUid;
        return this;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public KKReminder setCreatorName(String creatorName) {
        this.creatorName = creatorName;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public KKReminder setTitle(String title) {
        this.title = title;
        return this;
    }

    public long getStartTime() {
        return startTime;
    }

    public KKReminder setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    public long getEndTime() {
        return endTime;
    }

    public KKReminder setEndTime(long endTime) {
        this.endTime = endTime;
        return this;
    }

    public boolean isFullDay() {
        return fullDay;
    }

    public KKReminder setFullDay(boolean fullDay) {
        this.fullDay = fullDay;
        return this;
    }

    public int getLevel() {
        return level;
    }

    public KKReminder setLevel(int level) {
        this.level = level;
        return this;
    }

    public long getReminderTime() {
        return reminderTime;
    }

    public KKReminder setReminderTime(long reminderTime) {
        this.reminderTime = reminderTime;
        return this;
    }

    public int getReminderWho() {
        return reminderWho;
    }

    public KKReminder setReminderWho(int reminderWho) {
        this.reminderWho = reminderWho;
        return this;
    }

    public int getRepeat() {
        return repeat;
    }

    public KKReminder setRepeat(int repeat) {
        this.repeat = repeat;
        return this;
    }

    public List<KKReminderUid> getReminderUids() {
        return reminderUids;
    }

    public KKReminder setReminderUids(List<KKReminderUid> reminderUids) {
        this.reminderUids = reminderUids;
        return this;
    }

    public String getRemark() {
        return remark;
    }

    public KKReminder setRemark(String remark) {
        this.remark = remark;
        return this;
    }

    public String getClientId() {
        return clientId;
    }

    public KKReminder setClientId(String clientId) {
        this.clientId = clientId;
        return this;
    }

    public boolean isConfirm() {
        return confirm;
    }

    public KKReminder setConfirm(boolean confirm) {
        this.confirm = confirm;
        return this;
    }

    public boolean isTeam() {
        return team;
    }

    public KKReminder setTeam(boolean team) {
        this.team = team;
        return this;
    }

    public boolean isPrivacy() {
        return privacy;
    }

    public KKReminder setPrivacy(boolean privacy) {
        this.privacy = privacy;
        return this;
    }

    public long getCreateTime() {
        return createTime;
    }

    public KKReminder setCreateTime(long createTime) {
        this.createTime = createTime;
        return this;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public KKReminder setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order is the wire format that the Parcel constructor reads back. Booleans go out as one
     * byte each, 1 or 0. reminderUids go through writeTypedList, which writes no class names, and
     * depts go through writeList.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.rid);
        dest.writeInt(this.reminderUc);
        dest.writeLong(this.creatorCid);
        dest.writeLong(this.creatorUid);
        dest.writeString(this.creatorName);
        dest.writeString(this.title);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        dest.writeByte(this.fullDay ? (byte) 1 : (byte) 0);
        dest.writeInt(this.level);
        dest.writeLong(this.reminderTime);
        dest.writeInt(this.reminderWho);
        dest.writeInt(this.repeat);
        dest.writeTypedList(this.reminderUids);
        dest.writeList(this.depts);
        dest.writeString(this.remark);
        dest.writeString(this.clientId);
        dest.writeByte(this.confirm ? (byte) 1 : (byte) 0);
        dest.writeByte(this.team ? (byte) 1 : (byte) 0);
        dest.writeByte(this.privacy ? (byte) 1 : (byte) 0);
        dest.writeLong(this.fixedStartTime);
        dest.writeLong(this.fixedEndTime);
        dest.writeLong(this.createTime);
        dest.writeLong(this.updateTime);
        dest.writeLong(this.errCode);
        dest.writeByte(this.isFullData ? (byte) 1 : (byte) 0);
    }

    /**
     * Compares ids, times, flags, strings and the uid list. Strings and the list count as equal
     * when both sides are null. depts, userCount and isFullData play no part.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        KKReminder reminder = (KKReminder) o;

        if (rid != reminder.rid) return false;
        if (reminderUc != reminder.reminderUc) return false;
        if (creatorCid != reminder.creatorCid) return false;
        if (creatorUid != reminder.creatorUid) return false;
        if (startTime != reminder.startTime) return false;
        if (endTime != reminder.endTime) return false;
        if (fullDay != reminder.fullDay) return false;
        if (level != reminder.level) return false;
        if (reminderTime != reminder.reminderTime) return false;
        if (reminderWho != reminder.reminderWho) return false;
        if (repeat != reminder.repeat) return false;
        if (confirm != reminder.confirm) return false;
        if (team != reminder.team) return false;
        if (privacy != reminder.privacy) return false;
        if (fixedStartTime != reminder.fixedStartTime) return false;
        if (fixedEndTime != reminder.fixedEndTime) return false;
        if (createTime != reminder.createTime) return false;
        if (updateTime != reminder.updateTime) return false;
        if (errCode != reminder.errCode) return false;
        if (creatorName != null ? !creatorName.equals(reminder.creatorName) : reminder.creatorName != null)
            return false;
        if (title != null ? !title.equals(reminder.title) : reminder.title != null) return false;
        if (reminderUids != null ? !reminderUids.equals(reminder.reminderUids) : reminder.reminderUids != null)
            return false;
        if (remark != null ? !remark.equals(reminder.remark) : reminder.remark != null)
            return false;
        return clientId != null ? clientId.equals(reminder.clientId) : reminder.clientId == null;

    }

    /**
     * Built from the same fields that equals compares, so equal objects hash alike. Each long is
     * folded to an int by XOR of its high and low halves: rid 0x100000001 gives 0x100000000, which
     * casts to 0. The running value is multiplied by 31 before each field is added.
     */
    @Override
    public int hashCode() {
        int result = (int) (rid ^ (rid >>> 32));
        result = 31 * result + reminderUc;
        result = 31 * result + (int) (creatorCid ^ (creatorCid >>> 32));
        result = 31 * result + (int) (creatorUid ^ (creatorUid >>> 32));
        result = 31 * result + (creatorName != null ? creatorName.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (int) (startTime ^ (startTime >>> 32));
        result = 31 * result + (int) (endTime ^ (endTime >>> 32));
        result = 31 * result + (fullDay ? 1 : 0);
        result = 31 * result + level;
        result = 31 * result + (int) (reminderTime ^ (reminderTime >>> 32));
        result = 31 * result + reminderWho;
        result = 31 * result + repeat;
        result = 31 * result + (reminderUids != null ? reminderUids.hashCode() : 0);
        result = 31 * result + (remark != null ? remark.hashCode() : 0);
        result = 31 * result + (clientId != null ? clientId.hashCode() : 0);
        result = 31 * result + (confirm ? 1 : 0);
        result = 31 * result + (team ? 1 : 0);
        result = 31 * result + (privacy ? 1 : 0);
        result = 31 * result + (int) (fixedStartTime ^ (fixedStartTime >>> 32));
        result = 31 * result + (int) (fixedEndTime ^ (fixedEndTime >>> 32));
        result = 31 * result + (int) (createTime ^ (createTime >>> 32));
        result = 31 * result + (int) (updateTime ^ (updateTime >>> 32));
        result = 31 * result + (int) (errCode ^ (errCode >>> 32));
        return result;
    }

    /**
     * Required by Parcelable. createFromParcel delegates to the Parcel constructor, and newArray
     * returns an array of nulls of the requested size.
     */
    public static final Creator<KKReminder> CREATOR = new Creator<KKReminder>() {
        @Override
        public KKReminder createFromParcel(Parcel source) {
            return new KKReminder(source);
        }

        @Override
        public KKReminder[] newArray(int size) {
            return new KKReminder[size];
        }
    };
}
