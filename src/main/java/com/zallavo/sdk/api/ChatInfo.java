/*
 * Holds per-chat settings: an id, a sticky time and flag, a message setting and a draft, as final
 * fields with getters and a toString.
 */
package com.zallavo.sdk.api;

public final class ChatInfo {
    final long mChatId;
    final long mStickyTime;
    /**
     * mIsSticky is an int, not a boolean, and nothing here limits its range, so any int a caller
     * passes is kept and returned as is.
     */
    final int mIsSticky;
    final int mMsgSetting;
    final String mDraft;

    public ChatInfo(long chatId, long stickyTime, int isSticky, int msgSetting, String draft) {
        mChatId = chatId;
        mStickyTime = stickyTime;
        mIsSticky = isSticky;
        mMsgSetting = msgSetting;
        mDraft = draft;
    }

    public long getChatId() {
        return mChatId;
    }

    public long getStickyTime() {
        return mStickyTime;
    }

    public int getIsSticky() {
        return mIsSticky;
    }

    public int getMsgSetting() {
        return mMsgSetting;
    }

    public String getDraft() {
        return mDraft;
    }

    @Override
    public String toString() {
        return "ChatInfo{" +
                "mChatId=" + mChatId +
                ",mStickyTime=" + mStickyTime +
                ",mIsSticky=" + mIsSticky +
                ",mMsgSetting=" + mMsgSetting +
                ",mDraft=" + mDraft +
                "}";
    }
}
