/*
 * Carries a batch of KKConversation updates together with a mask telling the receiver how to apply
 * them, an error code and a sync token. The mask takes the class constants: 0 replaces the whole
 * list, 1 updates, 2 updates or adds, and 3 and 4 mark the sync and change callbacks, while -1
 * marks a holder with no mask set. Holders are pooled: obtain() and the CREATOR take them from
 * objectPool, clone() builds a pooled copy with fresh pooled conversations, and writeToParcel
 * calls putPool() once the fields are written.
 */
package com.zallavo.sdk.wrapper.msg;

import android.os.Parcel;
import android.os.Parcelable;

import com.zallavo.sdk.NoticeInfo;
import com.zallavo.sdk.wrapper.msg.model.KKConversation;

import java.util.ArrayList;
import java.util.List;

public class KKConversationHolder extends NoticeInfo implements Parcelable {

    /**
     * 全量更新会话列表
     */
    public static final int MSG_CONVERSATION_UPDATE_ALL = 0;

    /**
     * 更新会话列表
     */
    public static final int MSG_CONVERSATION_UPDATE = 1;

    /**
     * 更新or添加会话列表
     */
    public static final int MSG_CONVERSATION_UPDATE_OR_ADD = 2;

    /**
     * 会话同步了多少
     */
    public static final int MSG_CONVERSATION_SYNC_CALL_BACK = 3;

    /**
     * 会话有更新
     */
    public static final int MSG_CONVERSATION_UPDATE_CALL_BACK = 4;

    /**
     * 错误码， 可以作为一些更新成功失败的判断
     */
    private int errCode;
    /**
     * 标记位，主要是记录更新的一些东西
     */
    private int mask = -1;

    /**
     * 会话列表
     */
    private List<KKConversation> conversationList = new ArrayList<>();

    /**
     * 用来同步的标记位
     */
    private String sTransId;

    public int getMask() {
        return mask;
    }

    /**
     * True only for MSG_CONVERSATION_UPDATE (1); an update-or-add mask of 2 gives false.
     */
    public boolean isUpdate() {
        return mask == MSG_CONVERSATION_UPDATE;
    }

    /**
     * True only when mask is 0, the full-list replacement; the unset value -1 gives false here and
     * in isUpdate.
     */
    public boolean isClearAndAddAll(){
        return mask == MSG_CONVERSATION_UPDATE_ALL;
    }

    /**
     * Appends with no null check, so a null argument throws NullPointerException from addAll.
     */
    public void addConversations(List<KKConversation> conversations) {
        conversationList.addAll(conversations);
    }

    public void addConversation(KKConversation conversation) {
        // conversationList can be null after initFromParcel reads a list the sender wrote as null,
        // so it is recreated here before adding.
        if (conversationList == null) {
            conversationList = new ArrayList<>();
        }
        conversationList.add(conversation);
    }

    @Override
    public void clear() {
        // Restores the unset mask of -1 and empties the existing list in place, keeping the same
        // list object.
        mask = -1;
        conversationList.clear();
        errCode = 0;
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public boolean isSucess() {
        return errCode == 0;
    }

    public void setMask(int mask) {
        this.mask = mask;
    }

    public List<KKConversation> getConversationList() {
        return conversationList;
    }

    public static KKConversationHolder obtain() {
        return objectPool.acquire(KKConversationHolder.class);
    }

    @Override
    public KKConversationHolder clone() {
        // The copy is itself taken from the pool, and each conversation is copied into a new
        // pooled KKConversation, so the two holders share no conversation objects.
        KKConversationHolder kkConversationHolder = KKConversationHolder.obtain();
        kkConversationHolder.setMask(getMask());
        kkConversationHolder.setErrCode(getErrCode());
        kkConversationHolder.setTransId(getsTransId());
        for (KKConversation conversation : conversationList) {
            KKConversation obtain = KKConversation.obtain();
            obtain.setmTargetUid(conversation.getmTargetUid());
            obtain.setConvType(conversation.getConvType());
            if (conversation.getUpdateMask() == 0)
                conversation.setUpdateMask(MsgStatusConst.ConvUpdateMask.allMask());
            else
                obtain.setUpdateMask(conversation.getUpdateMask());
            obtain.update(conversation);
            kkConversationHolder.addConversation(obtain);
        }
        return kkConversationHolder;
    }

    /**
     * 用来查询，更新对应的FLAG
     */
    public String getsTransId() {
        return sTransId;
    }

    public KKConversationHolder() {
    }

    /**
     * Delegates to initFromParcel, so both read paths share one field order.
     */
    protected KKConversationHolder(Parcel in) {
        initFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is mask, errCode, list, sTransId; initFromParcel reads in exactly this order.
        dest.writeInt(this.mask);
        dest.writeInt(this.errCode);
        dest.writeTypedList(this.conversationList);
        dest.writeString(this.sTransId);
        // putPool() hands this holder back to the pool right after writing, so parcelling it ends
        // the sender's use of it.
        putPool();
    }

    @Override
    public void initFromParcel(Parcel parcel) {
        this.mask = parcel.readInt();
        this.errCode = parcel.readInt();
        // Replaces the list object; a list the sender wrote as null reads back as null.
        this.conversationList = parcel.createTypedArrayList(KKConversation.CREATOR);
        this.sTransId = parcel.readString();
    }


    public static final Creator<KKConversationHolder> CREATOR = new Creator<KKConversationHolder>() {
        @Override
        public KKConversationHolder createFromParcel(Parcel in) {
            return readHolder(in);
        }

        @Override
        public KKConversationHolder[] newArray(int size) {
            return newHolderArray(size);
        }

        public KKConversationHolder readHolder(Parcel in) {
            // Built through the pool and initFromParcel, not through the Parcel constructor.
            KKConversationHolder holder = obtain();
            holder.initFromParcel(in);
            return holder;
        }

        public KKConversationHolder[] newHolderArray(int size) {
            return new KKConversationHolder[size];
        }

    };

    public void setTransId(String sTransId) {
        this.sTransId = sTransId;
    }
}
