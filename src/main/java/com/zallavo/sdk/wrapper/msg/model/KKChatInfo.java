/*
 * Holds one conversation's settings (chat id, sticky flag and time, notification setting, draft)
 * copied from a ChatInfo, plus a bitmask naming which of those fields an incoming change carries.
 * update() merges another instance into this one under that mask, and the Parcelable methods write
 * and read every field in one fixed order so instances can pass between Android components. The
 * chat type is never set from ChatInfo and is never merged by update(); only its setter and the
 * Parcel constructor assign it.
 */
package com.zallavo.sdk.wrapper.msg.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zallavo.sdk.api.ChatInfo;
import com.zallavo.sdk.api.EChatInfoUpdateMask;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.util.BitUtil;

import java.io.Serializable;

public class KKChatInfo implements Parcelable,Serializable {


    /**
     * Each mask is 1 shifted by the enum constant's ordinal, so ordinal 3 gives 8; reordering
     * EChatInfoUpdateMask changes every value here.
     */
    public static final int ECHAT_INFO_UPDATE_MASK_ALL = 1 << EChatInfoUpdateMask.ECHATINFOUPDATEMASKALL.ordinal();
    public static final int ECHAT_INFO_UPDATE_MASK_DRAFT = 1 << EChatInfoUpdateMask.ECHATINFOUPDATEMASKDRAFT.ordinal();
    public static final int ECHAT_INFO_UPDATE_MASK_ISSTICKY = 1 << EChatInfoUpdateMask.ECHATINFOUPDATEMASKISSTICKY.ordinal();
    public static final int ECHAT_INFO_UPDATE_MASK_MUTE_NOTIFY = 1 << EChatInfoUpdateMask.ECHATINFOUPDATEMASKMUTENOTIFY.ordinal();
    public static final int ECHAT_INFO_UPDATE_MASK_STICKY_TIME = 1 << EChatInfoUpdateMask.ECHATINFOUPDATEMASKSTICKYTIME.ordinal();
    public static final int ECHAT_INFO_UPDATE_MASK_COUNT = 1 << EChatInfoUpdateMask.ECHATINFOUPDATEMASKCOUNT.ordinal();

    /**
     * Set only by the two-argument init, its constructor or the Parcel constructor; the other
     * constructors leave it 0.
     */
    private int updateMask;
    private long mChatId;                 //会话id
    private EConvType chatType;
    private long mStickyTime;            //会话置顶时间戳(更新时改此时间戳)
    private int mIsSticky;               //置顶 0,非置顶 1,置顶
    private int mMsgSetting;             //消息提醒 0,提醒 1,不提醒
    private String mDraft;                //草稿

    public KKChatInfo() {

    }

    /**
     * Leaves updateMask at 0 and chatType null.
     */
    public KKChatInfo(ChatInfo chatInfo) {
        initFromChatInfo(chatInfo);
    }

    public KKChatInfo(ChatInfo chatInfo,int updateMask) {
        initFromChatInfo(chatInfo,updateMask);
    }

    public void initFromChatInfo(ChatInfo chatInfo){
        mChatId = chatInfo.getChatId();
        mStickyTime = chatInfo.getStickyTime();
        mIsSticky = chatInfo.getIsSticky();
        mMsgSetting = chatInfo.getMsgSetting();
        mDraft = chatInfo.getDraft();
    }

    public void initFromChatInfo(ChatInfo chatInfo,int updateMask) {
        this.updateMask = updateMask;
        initFromChatInfo(chatInfo);
    }

    public int getUpdateMask() {
        return updateMask;
    }

    /**
     * 按对方的更新掩码更新会话信息
     * @param chatInfo 携带更新掩码的会话信息
     */
    public void update(KKChatInfo  chatInfo){
        // Widened to long for BitUtil.hasFlag; the source's mask decides the merge, not this
        // instance's.
        long updateMask = chatInfo.getUpdateMask();
        // The ALL flag takes precedence and is the only path that also copies the chat id;
        // otherwise each flag is checked on its own, so DRAFT|ISSTICKY copies just the draft and
        // the sticky flag.
        if(BitUtil.hasFlag(updateMask, ECHAT_INFO_UPDATE_MASK_ALL)){
            mChatId = chatInfo.getmChatId();
            mStickyTime = chatInfo.getmStickyTime();
            mIsSticky = chatInfo.getmIsSticky();
            mMsgSetting = chatInfo.getmMsgSetting();
            mDraft = chatInfo.getmDraft();
        }else {
            if(BitUtil.hasFlag(updateMask, ECHAT_INFO_UPDATE_MASK_MUTE_NOTIFY)){
                mMsgSetting = chatInfo.getmMsgSetting();
            }

            if(BitUtil.hasFlag(updateMask, ECHAT_INFO_UPDATE_MASK_STICKY_TIME)){
                mStickyTime = chatInfo.getmStickyTime();
            }

            if(BitUtil.hasFlag(updateMask, ECHAT_INFO_UPDATE_MASK_ISSTICKY)){
                mIsSticky = chatInfo.getmIsSticky();
            }

            if(BitUtil.hasFlag(updateMask, ECHAT_INFO_UPDATE_MASK_DRAFT)){
                mDraft = chatInfo.getmDraft();
            }
        }

    }

    public long getmChatId() {
        return mChatId;
    }

    public void setmChatId(long mChatId) {
        this.mChatId = mChatId;
    }

    public EConvType getChatType() {
        return chatType;
    }

    public void setChatType(EConvType chatType) {
        this.chatType = chatType;
    }

    public long getmStickyTime() {
        return mStickyTime;
    }

    public void setmStickyTime(long mStickyTime) {
        this.mStickyTime = mStickyTime;
    }

    public int getmIsSticky() {
        return mIsSticky;
    }

    /**
     * Only the value 1 counts as sticky.
     */
    public boolean isSticky(){
        return mIsSticky==1;
    }
    public void setmIsSticky(int mIsSticky) {
        this.mIsSticky = mIsSticky;
    }

    public int getmMsgSetting() {
        return mMsgSetting;
    }

    public void setmMsgSetting(int mMsgSetting) {
        this.mMsgSetting = mMsgSetting;
    }

    public String getmDraft() {
        return mDraft;
    }

    public void setmDraft(String mDraft) {
        this.mDraft = mDraft;
    }

    /**
     * Any value other than 1 counts as notifying, so 0, 2 or -1 all return true.
     */
    public boolean isMsgNotice(){
        return mMsgSetting!=1;
    }


    /**
     * Android uses this to rebuild instances from a Parcel through the protected constructor.
     */
    public static final Creator<KKChatInfo> CREATOR = new Creator<KKChatInfo>() {
        @Override
        public KKChatInfo createFromParcel(Parcel source) {
            return new KKChatInfo(source);
        }

        @Override
        public KKChatInfo[] newArray(int size) {
            return new KKChatInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor field by field,
        // or values shift into the wrong fields.
        dest.writeInt(this.updateMask);
        dest.writeLong(this.mChatId);
        // A null chat type is written as -1 so the reader can restore null.
        dest.writeInt(this.chatType == null ? -1 : this.chatType.ordinal());
        dest.writeLong(this.mStickyTime);
        dest.writeInt(this.mIsSticky);
        dest.writeInt(this.mMsgSetting);
        dest.writeString(this.mDraft);
    }

    protected KKChatInfo(Parcel in) {
        this.updateMask = in.readInt();
        this.mChatId = in.readLong();
        int tmpChatType = in.readInt();
        // The ordinal is used as an index into values(), so both sides need the same EConvType
        // constant order.
        this.chatType = tmpChatType == -1 ? null : EConvType.values()[tmpChatType];
        this.mStickyTime = in.readLong();
        this.mIsSticky = in.readInt();
        this.mMsgSetting = in.readInt();
        this.mDraft = in.readString();
    }


}
