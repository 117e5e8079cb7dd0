/*
 * Holds one chat conversation's state and converts it to and from ConvDto, Parcel and chat-info
 * updates. The target uid, type, last-message ids, unread data, stick time, draft and notify
 * setting all live here. A partial change travels as a KKConversation whose updateMask bits mark
 * which fields carry values. The builder sets a field and adds its bit, and update() copies only
 * the flagged fields onto an existing instance, or a fixed set of fields when an all-mask bit is
 * present. The mask value has meaning of its own: -1 reads as a deletion and 0 as an add.
 * compareTo puts stuck conversations first, then newer ones, then higher target uids.
 */
package com.zallavo.sdk.wrapper.msg.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.zallavo.libs.utils.ObjectCopier;
import com.zallavo.sdk.NoticeInfo;
import com.zallavo.sdk.api.ConvDto;
import com.zallavo.sdk.api.EConvRemindType;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.wrapper.msg.MsgStatusConst;
import com.zallavo.sdk.wrapper.msg.MsgUtils;
import com.zallavo.util.BitUtil;

import java.io.Serializable;

/**
 * <p> data model for KK conversation.
 */
public class KKConversation extends NoticeInfo implements Parcelable, Serializable, Comparable {

    /**
     * Bit set naming the fields this instance carries when used as a partial update; bit i selects
     * case i in update(). The whole value also encodes state: -1 means deleted (isDelete) and 0
     * means added (isAdd).
     */
    private int updateMask;

    private EConvType convType;

    private String name = "";

    private String summary = "";

    private int unReadCount;

    /**
     * When both this id and a compared message's client id are positive, isLastMsg decides on
     * these alone and ignores the server ids.
     */
    private long mLastMsgClientId;
    private long mLastMsgSvrId;
    /**
     * Filled only by update() under mask bit 5 and by parcel reads; initFromConvDto and toConvDto
     * use mRemindMsgId instead.
     */
    private long mRemindMsgSvrId;
    private long mUnreadSvrMsgId;
    private long mUnreadClientOrder;
    /**
     * 置顶时间,大于0表示置顶
     */
    private long mStickTime;
    private long mRemindMsgId;

    private int mMsgStatus;

    private EConvRemindType mRemindType = EConvRemindType.ECONV_REMIND_TYPE_UNKNOWN;

    private String mDraft = "";
    private long mMsgTime;
    private String mMsgText = "";
    private boolean mHadPlayed;
    private long mTargetUid;
    private String headFid = "";
    /**
     * 0 means notifications are on: isMsgNotice tests for 0, and initFromConvDto maps an enabled
     * ConvDto to 0 and a disabled one to 1.
     */
    private int mMsgNotifySetting;
    private int mGroupType;
    private int mLastClientOrder = 0;

    public KKConversation() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side corrupts
     * every later field. Enums travel as ordinals with -1 for null, so both ends must share the
     * same enum declaration order.
     */
    protected KKConversation(Parcel in) {
        updateMask = in.readInt();
        int tmpConvType = in.readInt();
        this.convType = tmpConvType == -1 ? null : EConvType.values()[tmpConvType];
        this.name = in.readString();
        this.summary = in.readString();
        this.unReadCount = in.readInt();
        this.mLastMsgClientId = in.readLong();
        this.mLastMsgSvrId = in.readLong();
        this.mRemindMsgSvrId = in.readLong();
        this.mUnreadSvrMsgId = in.readLong();
        this.mUnreadClientOrder = in.readLong();
        this.mStickTime = in.readLong();
        this.mRemindMsgId = in.readLong();
        int tmpMRemindType = in.readInt();
        this.mRemindType = tmpMRemindType == -1 ? null : EConvRemindType.values()[tmpMRemindType];
        this.mDraft = in.readString();
        this.mMsgTime = in.readLong();
        this.mMsgText = in.readString();
        this.mMsgStatus = in.readInt();
        this.mHadPlayed = in.readByte() != 0;
        this.mTargetUid = in.readLong();
        this.headFid = in.readString();
        this.mMsgNotifySetting = in.readInt();
        this.mGroupType = in.readInt();
        this.mLastClientOrder = in.readInt();
    }

    public EConvType getConvType() {
        return convType;
    }

    public void setConvType(EConvType convType) {
        this.convType = convType;
    }

    /**
     * Prefers the last message text and falls back to the stored summary only when that text is
     * null or empty, e.g. mMsgText "" returns summary.
     */
    public String getSummary() {
        if (!TextUtils.isEmpty(mMsgText))
            return mMsgText;
        return summary;
    }

    public int getmGroupType() {
        return mGroupType;
    }

    public String getmMsgText() {
        return mMsgText;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public long getTime() {
        return mMsgTime;
    }

    public void setTime(long time) {
        mMsgTime = time;
    }

    public long getmTargetUid() {
        return mTargetUid;
    }

    public void setmTargetUid(long mTargetUid) {
        this.mTargetUid = mTargetUid;
    }

    public void setUpdateMask(int updateMask) {
        this.updateMask = updateMask;
    }

    public void setmDraft(String mDraft) {
        this.mDraft = mDraft;
    }

    public String getmDraft() {
        return mDraft;
    }

    public String getHeadFid() {
        return headFid;
    }

    public void setHeadFid(String headFid) {
        this.headFid = headFid;
    }


    public void addMask(int mask) {
        this.updateMask |= mask;
    }

    public int getUpdateMask() {
        return updateMask;
    }

    public int getmMsgStatus() {
        return mMsgStatus;
    }


    public long getmStickTime() {
        return mStickTime;
    }


    public long getmLastMsgClientId() {
        return mLastMsgClientId;
    }

    public long getmUnreadClientOrder() {
        return mUnreadClientOrder;
    }

    public long getmUnreadSvrMsgId() {
        return mUnreadSvrMsgId;
    }

    public int getmLastClientOrder() { return mLastClientOrder; }

    /**
     * Delegates using the message's client and server ids; message must not be null.
     */
    public boolean isLastMsg(IMMessage message) {
        return isLastMsg(message.getClientMsgId(), message.getSrvMsgId());
    }

    /**
     * Client ids win when both are positive: stored client 5, message client 7, both server ids 9
     * gives false without reaching the server check. Server ids are compared only when one of the
     * client ids is 0 or negative, and false is returned when neither pair is fully positive.
     */
    public boolean isLastMsg(long mClientId, long mSvrMsgId) {
        if (getmLastMsgClientId() > 0 && mClientId > 0) return getmLastMsgClientId() == mClientId;
        if (getmLastMsgSvrId() > 0 && mSvrMsgId > 0) return getmLastMsgSvrId() == mSvrMsgId;
        return false;
    }

    public long getmLastMsgSvrId() {
        return mLastMsgSvrId;
    }

    public void setmLastMsgSvrId(long mLastMsgSvrId) {
        this.mLastMsgSvrId = mLastMsgSvrId;
    }

    public boolean isStick() {
        return mStickTime > 0;
    }

    public void setmStickTime(long mStickTime) {
        this.mStickTime = mStickTime;
    }

    public int getmMsgNotifySetting() {
        return mMsgNotifySetting;
    }

    public boolean ismHadPlayed() {
        return mHadPlayed;
    }

    public void setmMsgNotifySetting(int mMsgNotifySetting) {
        this.mMsgNotifySetting = mMsgNotifySetting;
    }

    public boolean hasRemindAtMe() {
        return mRemindType == EConvRemindType.ECONV_REMIND_TYPE_ATMSG;
    }

    public boolean isMsgNotice() {
        return mMsgNotifySetting == 0;
    }

    /**
     * True only for an update that flags the unread count and sets it to zero, so a merely zero
     * count without the bit does not count as a clear.
     */
    public boolean isClearUnRead() {
        return BitUtil.hasFlag(updateMask, MsgStatusConst.ConvUpdateMask.unreadCountMask()) && unReadCount == 0;
    }

    /**
     * Negative means this sorts first. Stuck beats unstuck; two stuck ones compare by max(time,
     * stickTime), larger first. Example: A stuck at 100 with time 150 has key 150, B stuck at 200
     * with time 120 has key 200, so B comes first. Unstuck ones compare by time, newest first.
     * Ties go to the larger target uid, and the result is never 0.
     */
    @Override
    public int compareTo(@NonNull Object another) {
        // The cast throws ClassCastException if another type is passed in.
        KKConversation otherConversation = ((KKConversation) another);
        if (otherConversation.getmStickTime() > 0 && getmStickTime() <= 0)
            return 1;
        if (otherConversation.getmStickTime() <= 0 && getmStickTime() > 0)
            return -1;
        if (otherConversation.getmStickTime() > 0 && getmStickTime() > 0) {
            long mine = getmStickTime() > 0 ? (getTime() > getmStickTime() ? getTime() : getmStickTime()) : 0;
            long other = otherConversation.getmStickTime() > 0 ? (otherConversation.getTime() > otherConversation.getmStickTime() ? otherConversation.getTime() : otherConversation.getmStickTime()) : 0;
            if (other == mine) {
                return otherConversation.getmTargetUid() <= getmTargetUid() ? -1 : 1;
            } else {
                return other > mine ? 1 : -1;
            }
        }
        if (otherConversation.getTime() == getTime()) {
            return otherConversation.getmTargetUid() <= getmTargetUid() ? -1 : 1;
        }
        return otherConversation.getTime() > getTime() ? 1 : -1;
    }

    public static KKConversationBuilder builder() {
        return new KKConversationBuilder();
    }

    /**
     * Builds a partial conversation whose update mask marks the fields that were set.
     */
    public static class KKConversationBuilder {
        /**
         * Taken from the pool at builder creation; build() hands back this same instance, so calls
         * made after build() still change the returned object.
         */
        KKConversation conversation = obtain();

        public KKConversationBuilder withUnReadCount(int unReadCount) {
            conversation.setUnReadCount(unReadCount);
            conversation.addMask(MsgStatusConst.ConvUpdateMask.unreadCountMask());
            return this;
        }

        public KKConversation build() {
            return this.conversation;
        }

        public KKConversationBuilder withDraft(String draft) {
            this.conversation.mDraft = draft;
            this.conversation.addMask(MsgStatusConst.ConvUpdateMask.draftMask());
            return this;
        }

        public KKConversationBuilder withHadPlayed(boolean hadPlayed) {
            this.conversation.mHadPlayed = hadPlayed;
            this.conversation.addMask(MsgStatusConst.ConvUpdateMask.hadPlayedMask());
            return this;
        }

        /**
         * Adds no mask bit; update() only copies the type into a target whose convType is null.
         */
        public KKConversationBuilder withConvType(EConvType convType) {
            this.conversation.setConvType(convType);
            return this;
        }

        /**
         * Adds no mask bit; update() only copies the uid into a target whose uid is 0.
         */
        public KKConversationBuilder withTargetUid(long targetUid) {
            this.conversation.setmTargetUid(targetUid);
            return this;
        }

        public KKConversationBuilder withStickTime(long stickTime) {
            this.conversation.setmStickTime(stickTime);
            this.conversation.addMask(MsgStatusConst.ConvUpdateMask.stickTimeMask());
            return this;
        }

        /**
         * Overwrites any bits added earlier with -1, and since all bits are then set, later
         * with-calls leave the mask at -1, so isDelete() stays true.
         */
        public KKConversationBuilder markDeleted() {
            this.conversation.setUpdateMask(-1);
            return this;
        }

        public KKConversationBuilder withMsgNotifySetting(int msgNotifySetting) {
            this.conversation.mMsgNotifySetting = msgNotifySetting;
            this.conversation.addMask(MsgStatusConst.ConvUpdateMask.notifySettingMask());
            return this;
        }

        public KKConversationBuilder withMsgText(String msgText) {
            this.conversation.mMsgText = msgText;
            this.conversation.addMask(MsgStatusConst.ConvUpdateMask.msgTextMask());
            return this;
        }

        public KKConversationBuilder withLastMsgSvrId(long lastMsgSvrId) {
            this.conversation.mLastMsgSvrId = lastMsgSvrId;
            this.conversation.addMask(MsgStatusConst.ConvUpdateMask.lastMsgSvrIdMask());
            return this;
        }

        public KKConversationBuilder withLastMsgClientId(long lastMsgClientId) {
            this.conversation.mLastMsgClientId = lastMsgClientId;
            this.conversation.addMask(MsgStatusConst.ConvUpdateMask.lastMsgClientIdMask());
            return this;
        }


        public KKConversationBuilder withRemindType(EConvRemindType remindType) {
            this.conversation.mRemindType = remindType;
            this.conversation.addMask(MsgStatusConst.ConvUpdateMask.remindTypeMask());
            return this;
        }

        public KKConversationBuilder withUnreadClientOrder(long clientOrder) {
            this.conversation.mUnreadClientOrder = clientOrder;
            this.conversation.addMask(MsgStatusConst.ConvUpdateMask.unreadClientOrderMask());
            return this;
        }

        public KKConversationBuilder withUnreadSvrMsgId(long unreadSvrMsgId) {
            this.conversation.mUnreadSvrMsgId = unreadSvrMsgId;
            this.conversation.addMask(MsgStatusConst.ConvUpdateMask.unreadSvrMsgIdMask());
            return this;
        }


    }

    /**
     * Passes isMsgNotice() as the enable flag, the inverse of the 0/1 mapping in initFromConvDto,
     * and mRemindMsgId as the remind id; updateMask is not carried over.
     */
    public ConvDto toConvDto() {
        return new ConvDto(this.getmTargetUid(), getUnReadCount(), mMsgStatus, mLastMsgClientId, mLastMsgSvrId, mRemindMsgId,
                mUnreadSvrMsgId, mUnreadClientOrder, mStickTime,
                mMsgTime, convType, mRemindType, mHadPlayed, mDraft, mMsgText, headFid,
                name, isMsgNotice(), mGroupType, mLastClientOrder);
    }

    /**
     * After the parent reset, restores defaults; updateMask 0 makes a cleared instance read as an
     * add. convType becomes SINGLE and mHadPlayed true, unlike a newly constructed instance where
     * they are null and false.
     */
    @Override
    public void clear() {
        super.clear();
        updateMask = 0;
        convType = EConvType.ECONV_TYPE_SINGLE;
        name = "";
        summary = "";
        unReadCount = 0;
        mLastMsgClientId = 0L;
        mLastMsgSvrId = 0L;
        mStickTime = 0L;
        mRemindMsgId = 0L;
        mRemindType = EConvRemindType.ECONV_REMIND_TYPE_UNKNOWN;
        mDraft = "";
        mMsgTime = 0L;
        mMsgText = "";
        mMsgStatus = 0;
        mHadPlayed = true;
        mTargetUid = 0L;
        headFid = "";
        mGroupType = 0;
        mLastClientOrder = 0;
        mUnreadSvrMsgId = 0L;
        mUnreadClientOrder = 0L;
    }

    /**
     * Replaces state from the DTO instead of merging. The mask is reset to 0 so the result reads
     * as an add, and summary is left unchanged.
     */
    public void initFromConvDto(ConvDto conversation) {
        updateMask = 0;
        convType = conversation.getConversationType();
        unReadCount = conversation.getUnreadCount();
        mLastMsgClientId = conversation.getLastClientMsgId();
        mLastMsgSvrId = conversation.getLastSvrMsgId();
        mStickTime = conversation.getStickTime();
        mDraft = conversation.getDraft();
        mMsgTime = conversation.getMsgTime();
        mMsgText = conversation.getMsgText();
        mMsgStatus = conversation.getMsgStatus();
        mHadPlayed = conversation.getHadPlayed();
        mTargetUid = conversation.getTargetUid();
        mRemindMsgId = conversation.getRemindSvrMsgId();
        name = conversation.getTargetName();
        headFid = conversation.getTargetHeadFid();
        mGroupType = conversation.getGroupType();
        mRemindType = conversation.getRemindType();
        mLastClientOrder = conversation.getLastClientOrder();
        mUnreadSvrMsgId = conversation.getUnreadSvrMsgId();
        mUnreadClientOrder = conversation.getUnreadClientOrder();
        // Stores 0 for enabled and 1 for disabled, matching the test in isMsgNotice.
        if (conversation.getEnableNotify()) {
            this.mMsgNotifySetting = 0;
        } else {
            this.mMsgNotifySetting = 1;
        }
    }

    public void initFromChatInfo(KKChatInfo chatInfo) {
        // Turns the chat-info flags into builder mask bits, then merges the resulting partial
        // conversation into this one through update(), so only the selected fields change.
        int mUpdateMask = chatInfo.getUpdateMask();
        KKConversationBuilder builder = KKConversation.builder();
        // When the chat info carries the "all" flag, stick time, notify setting and draft are
        // passed on. An unstuck chat passes a stick time of 0.
        if (BitUtil.hasFlag(mUpdateMask, KKChatInfo.ECHAT_INFO_UPDATE_MASK_ALL)) {
            builder.withStickTime(chatInfo.isSticky() ? chatInfo.getmStickyTime() : 0L)
                    .withMsgNotifySetting(chatInfo.getmMsgSetting())
                    .withDraft(chatInfo.getmDraft());
        } else {

            if (BitUtil.hasFlag(mUpdateMask, KKChatInfo.ECHAT_INFO_UPDATE_MASK_MUTE_NOTIFY)) {
                builder.withMsgNotifySetting(chatInfo.getmMsgSetting());
            }
            // Unlike the all-flag branch, the sticky time is passed as-is here, without checking
            // isSticky().
            if (BitUtil.hasFlag(mUpdateMask, KKChatInfo.ECHAT_INFO_UPDATE_MASK_STICKY_TIME)) {
                builder.withStickTime(chatInfo.getmStickyTime());
            }
            if (BitUtil.hasFlag(mUpdateMask, KKChatInfo.ECHAT_INFO_UPDATE_MASK_ISSTICKY)) {

            }
            if (BitUtil.hasFlag(mUpdateMask, KKChatInfo.ECHAT_INFO_UPDATE_MASK_DRAFT)) {
                builder.withDraft(chatInfo.getmDraft());
            }
        }
        // The built instance is only a carrier for update(); none of its fields are kept apart
        // from those copied.
        KKConversation newOne = builder.build();
        update(newOne);
    }

    /**
     * Only an exact -1 counts; markDeleted is the only place in this class that sets it.
     */
    public boolean isDelete() {
        return this.updateMask == -1;
    }

    /**
     * True for a mask of 0, which clear(), initFromConvDto and a builder with only type or uid set
     * all produce.
     */
    public boolean isAdd() {
        return this.updateMask == 0;
    }


    /**
     * Merges a partial conversation into this one. With an all-mask bit, the fixed field list
     * below is copied and the method returns. Otherwise only the fields whose bits are set are
     * copied.
     */
    public void update(KKConversation conversation) {

        if (conversation.isUpdateAll()) {
            this.unReadCount = conversation.getUnReadCount();
            this.mMsgStatus = conversation.mMsgStatus;
            this.mDraft = conversation.mDraft;
            this.mHadPlayed = conversation.mHadPlayed;
            this.mLastMsgClientId = conversation.mLastMsgClientId;
            this.mLastMsgSvrId = conversation.mLastMsgSvrId;
            this.mMsgText = conversation.mMsgText;
            this.mRemindType = conversation.mRemindType;
            this.mMsgTime = conversation.mMsgTime;
            this.mStickTime = conversation.mStickTime;
            this.mGroupType = conversation.mGroupType;
            this.mLastClientOrder = conversation.mLastClientOrder;
            this.mMsgNotifySetting = conversation.getmMsgNotifySetting();
            this.convType = conversation.convType;
            this.name = conversation.name;
            this.mTargetUid = conversation.getmTargetUid();
            this.mUnreadClientOrder = conversation.getmUnreadClientOrder();
            this.mUnreadSvrMsgId = conversation.getmUnreadSvrMsgId();
            return;
        }

        // Identity fields have no mask bits, so they are taken from the update only when this
        // instance has none yet, and are never overwritten once set.
        if (this.mTargetUid == 0) {
            this.mTargetUid = conversation.getmTargetUid();
        }
        if (convType == null) {
            convType = conversation.convType;
        }
        // each set bit of the update mask selects the field to copy
        int index = 0;
        int step = 0x1;
        while (index < 32) {
            // For bit 31 the AND is negative, so the > 0 test never acts on it; no case uses index
            // 31.
            if ((conversation.updateMask & step) > 0) {
                switch (index) {
                    // Bit 0 and bits 13 to 19, 22, 23 and 25 to 30 have no case and are ignored.
                    case 1:
                        unReadCount = conversation.getUnReadCount();
                        break;
                    case 2:
                        mLastMsgClientId = conversation.mLastMsgClientId;
                        break;
                    case 3:
                        mLastMsgSvrId = conversation.mLastMsgSvrId;
                        break;
                    case 4:
                        mRemindType = conversation.mRemindType;
                        break;
                    case 5:
                        mRemindMsgSvrId = conversation.mRemindMsgSvrId;
                        break;
                    case 6:
                        mUnreadSvrMsgId = conversation.mUnreadSvrMsgId;
                        break;
                    case 7:
                        mUnreadClientOrder = conversation.mUnreadClientOrder;
                        break;
                    case 8:
                        mMsgTime = conversation.mMsgTime;
                        break;
                    case 9:
                        mMsgText = conversation.mMsgText;
                        break;
                    case 10:
                        mMsgStatus = conversation.mMsgStatus;
                        break;
                    case 11:
                        mHadPlayed = conversation.mHadPlayed;
                        break;
                    case 12:
                        mLastClientOrder = conversation.mLastClientOrder;
                        break;
                    default:
                        // Cases 20, 21 and 24 handle stick time, draft and notify setting, which
                        // the builder flags through stickTimeMask, draftMask and
                        // notifySettingMask.
                        switch (index) {
                            case 20:
                                mStickTime = conversation.mStickTime;
                                break;
                            case 21:
                                mDraft = conversation.mDraft;
                                break;
                            default:
                                switch (index) {
                                    case 24:
                                        mMsgNotifySetting = conversation.mMsgNotifySetting;
                                        break;
                                    default:
                                        break;
                                }
                                break;
                        }
                        break;
                }
            }
            index++;
            step <<= 1;
        }
    }

    /**
     * True when the mask shares any bit with the all mask, with a positive result; a -1 mask only
     * qualifies if that AND is positive.
     */
    public boolean isUpdateAll() {
        return (this.updateMask & MsgStatusConst.ConvUpdateMask.allMask()) > 0;
    }

    /**
     * An all-field update also counts as carrying new message text.
     */
    public boolean isUpdateMsgText() {
        if (isUpdateAll())
            return true;
        return (this.updateMask & MsgStatusConst.ConvUpdateMask.msgTextMask()) > 0;
    }

    /**
     * Two conversations are equal when type and target uid match, so updates for the same chat
     * compare equal whatever else differs.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof KKConversation)) return false;
        return this.convType == ((KKConversation) obj).getConvType() && this.mTargetUid == ((KKConversation) obj).getmTargetUid();
    }


    /**
     * Takes an instance from the shared objectPool instead of constructing one; CREATOR and the
     * builder both come through here.
     */
    public static KKConversation obtain() {
        return objectPool.acquire(KKConversation.class);
    }

    @Override
    public KKConversation clone() {
        return ObjectCopier.copy(this);
    }

    /**
     * The id depends only on convType and target uid, the same pair equals() uses.
     */
    public String getId() {
        return MsgUtils.getConversationId(convType, getmTargetUid());
    }

    /**
     * Fills a pooled instance from a parcel in the same order as the Parcel constructor and
     * writeToParcel, so all three must change together.
     */
    @Override
    public void initFromParcel(Parcel in) {
        updateMask = in.readInt();
        int tmpConvType = in.readInt();
        this.convType = tmpConvType == -1 ? null : EConvType.values()[tmpConvType];
        this.name = in.readString();
        this.summary = in.readString();
        this.unReadCount = in.readInt();
        this.mLastMsgClientId = in.readLong();
        this.mLastMsgSvrId = in.readLong();
        this.mRemindMsgSvrId = in.readLong();
        this.mUnreadSvrMsgId = in.readLong();
        this.mUnreadClientOrder = in.readLong();
        this.mStickTime = in.readLong();
        this.mRemindMsgId = in.readLong();
        int tmpMRemindType = in.readInt();
        this.mRemindType = tmpMRemindType == -1 ? null : EConvRemindType.values()[tmpMRemindType];
        this.mDraft = in.readString();
        this.mMsgTime = in.readLong();
        this.mMsgText = in.readString();
        this.mMsgStatus = in.readInt();
        this.mHadPlayed = in.readByte() != 0;
        this.mTargetUid = in.readLong();
        this.headFid = in.readString();
        this.mMsgNotifySetting = in.readInt();
        this.mGroupType = in.readInt();
        this.mLastClientOrder = in.readInt();
    }

    /**
     * This write order is the parcel format; initFromParcel and the Parcel constructor read it
     * back field by field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.updateMask);
        // Writes the ordinal, or -1 for null, which the readers turn back into null.
        dest.writeInt(this.convType == null ? -1 : this.convType.ordinal());
        dest.writeString(this.name);
        dest.writeString(this.summary);
        dest.writeInt(this.unReadCount);
        dest.writeLong(this.mLastMsgClientId);
        dest.writeLong(this.mLastMsgSvrId);
        dest.writeLong(this.mRemindMsgSvrId);
        dest.writeLong(this.mUnreadSvrMsgId);
        dest.writeLong(this.mUnreadClientOrder);
        dest.writeLong(this.mStickTime);
        dest.writeLong(this.mRemindMsgId);
        dest.writeInt(this.mRemindType == null ? -1 : this.mRemindType.ordinal());
        dest.writeString(this.mDraft);
        dest.writeLong(this.mMsgTime);
        dest.writeString(this.mMsgText);
        dest.writeInt(this.mMsgStatus);
        dest.writeByte(this.mHadPlayed ? (byte) 1 : (byte) 0);
        dest.writeLong(this.mTargetUid);
        dest.writeString(this.headFid);
        dest.writeInt(this.mMsgNotifySetting);
        dest.writeInt(this.mGroupType);
        dest.writeInt(this.mLastClientOrder);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Builds through obtain() and initFromParcel rather than the Parcel constructor, so
     * unparcelled instances come from the pool.
     */
    public static final Creator<KKConversation> CREATOR = new Creator<KKConversation>() {
        @Override
        public KKConversation createFromParcel(Parcel in) {
            KKConversation object = KKConversation.obtain();
            object.initFromParcel(in);
            return object;
        }

        @Override
        public KKConversation[] newArray(int size) {
            return new KKConversation[size];
        }
    };

    /**
     * Lists every field including updateMask, so the output also contains the draft and message
     * text.
     */
    @Override
    public String toString() {
        return "KKConversation{" +
                "updateMask=" + updateMask +
                ", convType=" + convType +
                ", name='" + name + '\'' +
                ", summary='" + summary + '\'' +
                ", unReadCount=" + unReadCount +
                ", mLastMsgClientId=" + mLastMsgClientId +
                ", mLastMsgSvrId=" + mLastMsgSvrId +
                ", mRemindMsgSvrId=" + mRemindMsgSvrId +
                ", mUnreadSvrMsgId=" + mUnreadSvrMsgId +
                ", mUnreadClientOrder=" + mUnreadClientOrder +
                ", mStickTime=" + mStickTime +
                ", mRemindMsgId=" + mRemindMsgId +
                ", mRemindType=" + mRemindType +
                ", mDraft='" + mDraft + '\'' +
                ", mMsgTime=" + mMsgTime +
                ", mMsgText='" + mMsgText + '\'' +
                ", mMsgStatus=" + mMsgStatus +
                ", mHadPlayed=" + mHadPlayed +
                ", mTargetUid=" + mTargetUid +
                ", headFid='" + headFid + '\'' +
                ", mMsgNotifySetting=" + mMsgNotifySetting +
                ", mGroupType=" + mGroupType +
                ", mLastClientOrder=" + mLastClientOrder +
                '}';
    }
}
