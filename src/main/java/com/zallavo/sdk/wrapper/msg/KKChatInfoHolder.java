/*
 * Carries one chat-info result (a type code, a KKChatInfo, an error code and a sync token) as a
 * pooled NoticeInfo that can cross a Parcel. Instances come from the shared object pool through
 * obtain(), and the CREATOR fills a pooled instance instead of building a new one, so clear()
 * resets each field before reuse. writeToParcel writes type, chatInfo, sTransId and errCode in
 * that order, and the Parcel constructor reads them back in the same order.
 */
package com.zallavo.sdk.wrapper.msg;

import android.os.Parcel;
import android.os.Parcelable;

import com.zallavo.sdk.NoticeInfo;
import com.zallavo.sdk.wrapper.msg.model.KKChatInfo;

/**
 * 聊天信息接口
 * <p>
 * 群信息
 * 单聊信息
 */

public class KKChatInfoHolder extends NoticeInfo implements Parcelable {

    /**
     * 回调给业务层，结果双通道回调
     */
    public static final int UPDATE_CALL_BACK = 1;

    /**
     * 自动更新发给回调层
     */
    public static final int UPDATE_STATUS = 2;

    /**
     * HOLDER里对应的类型
     * 参考{@link com.zallavo.sdk.wrapper.msg.model.KKChatInfo}
     */
    public int type;

    /**
     * 聊天信息类
     */
    private KKChatInfo chatInfo;

    /**
     * 错误码
     * 返回0即成功
     */
    private int errCode;

    /**
     * 用来同步的标记位
     */
    private String sTransId;

    public int getType() {
        return type;
    }

    public void setChatInfo(KKChatInfo chatInfo) {
        this.chatInfo = chatInfo;
    }

    public void setType(int type) {
        this.type = type;
    }

    public KKChatInfo getChatInfo() {
        return chatInfo;
    }

    public void setsTransId(String sTransId) {
        this.sTransId = sTransId;
    }

    public String getsTransId() {
        return sTransId;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    /**
     * Zero means success; any other value, negative ones included, counts as failure.
     */
    public boolean isSuccess() {
        return errCode == 0;
    }

    public int getErrCode() {
        return errCode;
    }

    /**
     * Takes an instance from the shared objectPool by class instead of calling new, so holders are
     * reused across callbacks.
     */
    public static KKChatInfoHolder obtain() {
        return objectPool.acquire(KKChatInfoHolder.class);
    }

    public KKChatInfoHolder() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them; reordering one side without the
     * other misaligns every later read.
     */
    protected KKChatInfoHolder(Parcel in) {
        this.type = in.readInt();
        this.chatInfo = in.readParcelable(KKChatInfo.class.getClassLoader());
        this.sTransId = in.readString();
        this.errCode = in.readInt();
    }

    @Override
    public void initFromParcel(Parcel parcel) {
        // The NoticeInfo part is read first, then this class's own fields in writeToParcel order.
        super.initFromParcel(parcel);
        type = parcel.readInt();
        chatInfo = parcel.readParcelable(KKChatInfo.class.getClassLoader());
        sTransId = parcel.readString();
        errCode = parcel.readInt();
    }

    /**
     * Resets type, chatInfo, errCode and sTransId before the holder goes back to the pool.
     */
    @Override
    public void clear() {
        super.clear();
        type = 0;
        chatInfo = null;
        errCode = 0;
        sTransId = null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeParcelable(this.chatInfo, flags);
        dest.writeString(this.sTransId);
        dest.writeInt(this.errCode);
    }

    public static final Creator<KKChatInfoHolder> CREATOR = new Creator<KKChatInfoHolder>() {
        @Override
        public KKChatInfoHolder createFromParcel(Parcel source) {
            return readHolder(source);
        }

        @Override
        public KKChatInfoHolder[] newArray(int size) {
            return newHolderArray(size);
        }

        public KKChatInfoHolder readHolder(Parcel source) {
            // Unparcelling goes through obtain() and initFromParcel rather than the Parcel
            // constructor, so each unparcelled holder comes from objectPool.
            KKChatInfoHolder holder = KKChatInfoHolder.obtain();
            holder.initFromParcel(source);
            return holder;
        }

        public KKChatInfoHolder[] newHolderArray(int size) {
            return new KKChatInfoHolder[size];
        }
    };
}
