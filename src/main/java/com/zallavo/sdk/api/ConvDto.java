/*
 * Carries one conversation's state as an immutable value: the constructor copies twenty positional
 * arguments into package-private final fields, each getter returns its field unchanged, and
 * toString prints all of them in declaration order. Nothing is validated or derived, so null
 * strings, null enums and any numeric value pass straight through to readers. The two enum fields
 * use EConvType and EConvRemindType from this package, and every other field is a primitive or a
 * String, so no state can change after construction.
 */
package com.zallavo.sdk.api;

public final class ConvDto {
    /**
     * Arguments bind strictly by position and eight of them are long, so swapping for example
     * lastSvrMsgId and remindSvrMsgId, or stickTime and msgTime, compiles and is stored silently;
     * callers must follow this exact order.
     */
    public ConvDto(
        long targetUid,                // 目标uid，群id
        int unreadCount,               // 未读数
        int msgStatus,                 // @EConvMsgStatus
        long lastClientMsgId,          // 最后一条本地msgId
        long lastSvrMsgId,             // 最后一条服务端msgId
        long remindSvrMsgId,           // @消息svr id
        long unreadSvrMsgId,           // 未读svr id
        long unreadClientOrder,        // 未读client order
        long stickTime,                // 置顶时间，0为非置顶数据
        long msgTime,                  // 记录的最后一条msg 时间(秒)
        EConvType conversationType,    // 会话类型
        EConvRemindType remindType,    // @EConvRemindType 是否有人@或
        boolean hadPlayed,             // 视频/语音是否已播放
        String draft,                  // 草稿
        String msgText,                // 消息描述，客户端拼装对应类型描述
        String targetHeadFid,          // 对话目标显示的头像
        String targetName,             // 对话目标显示的名字
        boolean enableNotify,          // 是否接收通知
        int groupType,                 // 群商业类型
        int lastClientOrder            // 最后一条客户端order
    ) {
        mTargetUid = targetUid;
        mUnreadCount = unreadCount;
        // msgStatus is kept as a raw int rather than an EConvMsgStatus constant, so it is never
        // checked against that enum and any int is accepted.
        mMsgStatus = msgStatus;
        mLastClientMsgId = lastClientMsgId;
        mLastSvrMsgId = lastSvrMsgId;
        mRemindSvrMsgId = remindSvrMsgId;
        mUnreadSvrMsgId = unreadSvrMsgId;
        mUnreadClientOrder = unreadClientOrder;
        mStickTime = stickTime;
        mMsgTime = msgTime;
        // Both enum arguments may be null here; the getters then return null and toString prints
        // the word null.
        mConversationType = conversationType;
        mRemindType = remindType;
        mHadPlayed = hadPlayed;
        mDraft = draft;
        mMsgText = msgText;
        mTargetHeadFid = targetHeadFid;
        mTargetName = targetName;
        mEnableNotify = enableNotify;
        mGroupType = groupType;
        // lastClientOrder is an int while unreadClientOrder is a long, so code comparing the two
        // widens this one to long first.
        mLastClientOrder = lastClientOrder;
    }

    public long getTargetUid() {
        return mTargetUid;
    }

    public int getUnreadCount() {
        return mUnreadCount;
    }

    public int getMsgStatus() {
        return mMsgStatus;
    }

    public long getLastClientMsgId() {
        return mLastClientMsgId;
    }

    public long getLastSvrMsgId() {
        return mLastSvrMsgId;
    }

    public long getRemindSvrMsgId() {
        return mRemindSvrMsgId;
    }

    public long getUnreadSvrMsgId() {
        return mUnreadSvrMsgId;
    }

    public long getUnreadClientOrder() {
        return mUnreadClientOrder;
    }

    public long getStickTime() {
        return mStickTime;
    }

    public long getMsgTime() {
        return mMsgTime;
    }

    public EConvType getConversationType() {
        return mConversationType;
    }

    public EConvRemindType getRemindType() {
        return mRemindType;
    }

    public boolean getHadPlayed() {
        return mHadPlayed;
    }

    public String getDraft() {
        return mDraft;
    }

    public String getMsgText() {
        return mMsgText;
    }

    public String getTargetHeadFid() {
        return mTargetHeadFid;
    }

    public String getTargetName() {
        return mTargetName;
    }

    public boolean getEnableNotify() {
        return mEnableNotify;
    }

    public int getGroupType() {
        return mGroupType;
    }

    public int getLastClientOrder() {
        return mLastClientOrder;
    }

    @Override
    public String toString() {
        // Builds the text by plain concatenation: enums print their constant name such as
        // ECONV_TYPE_GROUP, null references print null, and strings like draft and msgText appear
        // unquoted, so a comma inside them cannot be told apart from the field separator.
        return "ConvDto{mTargetUid=" + mTargetUid +
            ",mUnreadCount=" + mUnreadCount +
            ",mMsgStatus=" + mMsgStatus +
            ",mLastClientMsgId=" + mLastClientMsgId +
            ",mLastSvrMsgId=" + mLastSvrMsgId +
            ",mRemindSvrMsgId=" + mRemindSvrMsgId +
            ",mUnreadSvrMsgId=" + mUnreadSvrMsgId +
            ",mUnreadClientOrder=" + mUnreadClientOrder +
            ",mStickTime=" + mStickTime +
            ",mMsgTime=" + mMsgTime +
            ",mConversationType=" + mConversationType +
            ",mRemindType=" + mRemindType +
            ",mHadPlayed=" + mHadPlayed +
            ",mDraft=" + mDraft +
            ",mMsgText=" + mMsgText +
            ",mTargetHeadFid=" + mTargetHeadFid +
            ",mTargetName=" + mTargetName +
            ",mEnableNotify=" + mEnableNotify +
            ",mGroupType=" + mGroupType +
            ",mLastClientOrder=" + mLastClientOrder +
            "}";
    }

    /**
     * Package-private final fields: other classes in com.zallavo.sdk.api may read them directly,
     * bypassing the getters, but nothing can reassign them after the constructor runs.
     */
    final long mTargetUid;                // 目标uid，群id
    final int mUnreadCount;               // 未读数
    final int mMsgStatus;                 // @EConvMsgStatus
    final long mLastClientMsgId;          // 最后一条本地msgId
    final long mLastSvrMsgId;             // 最后一条服务端msgId
    final long mRemindSvrMsgId;           // @消息svr id
    final long mUnreadSvrMsgId;           // 未读svr id
    final long mUnreadClientOrder;        // 未读client order
    final long mStickTime;                // 置顶时间，0为非置顶数据
    final long mMsgTime;                  // 记录的最后一条msg 时间(秒)
    final EConvType mConversationType;    // 会话类型
    final EConvRemindType mRemindType;    // @EConvRemindType 是否有人@或
    final boolean mHadPlayed;             // 视频/语音是否已播放
    final String mDraft;                  // 草稿
    final String mMsgText;                // 消息描述，客户端拼装对应类型描述
    final String mTargetHeadFid;          // 对话目标显示的头像
    final String mTargetName;             // 对话目标显示的名字
    final boolean mEnableNotify;          // 是否接收通知
    final int mGroupType;                 // 群商业类型
    final int mLastClientOrder;           // 最后一条客户端order
}
