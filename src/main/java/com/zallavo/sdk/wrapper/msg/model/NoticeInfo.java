/*
 * Holds the fields of one message notification, such as title, texts, ticker, extras, intent,
 * channel and time, and hands out notification ids. Ids come from a static counter shared by every
 * instance unless auto ids are switched off, in which case the configured notice type id is
 * returned.
 */
package com.zallavo.sdk.wrapper.msg.model;

import android.content.Intent;

import com.zallavo.sdk.wrapper.msg.MsgNoticeConfig;

public class NoticeInfo {
    //通知Id 使用递增的Id
    private static int noticeIdCounter = 50;

    /**
     * resolveNoticeTypeId returns this only when userAutoIdFlag is false.
     */
    private int noticeTypeId = MsgNoticeConfig.DEFAULT_NOTICE_TYPE_ID;
    //消息通知的类型
    private int noticeType;
    //私有的通知的id
    private int id;
    //消息图跳转的intent
    private Intent intent;
    //消息的guid 值
    private String msgGuid;
    //消息标题
    private String title;
    //消息内容主体
    private String contentText;
    //消息简介
    private String contentInfo;
    //通知的ticker
    private String ticker;
    //通知扩展字段
    private String extras;
    //是否自己使用本地的id
    private boolean userAutoIdFlag = true;
    //通知时间
    private long noticeTime = System.currentTimeMillis();

    /**
     * The instance initializer below gives this a fixed default, and setChannelId overrides it for
     * one notice. Unlike the other fields, it is left out of toString.
     */
    private String channelId;

    {
        channelId = "ccwork";
    }

    /**
     * With auto ids on, which is the default, each call uses up a new counter value, so two calls
     * for one notice give two different ids, for example 51 then 52.
     */
    public int resolveNoticeTypeId() {
        if (userAutoIdFlag) {
            return nextNoticeId();
        }
        return noticeTypeId;
    }

    /**
     * 生成下一个消息通知的id
     */
    public int nextNoticeId() {

        // The static counter is pre-incremented, so starting from 50 the first call returns 51.
        // Nothing in this class resets it.
        return ++noticeIdCounter;
    }

    public void setNoticeTypeId(int noticeTypeId) {
        this.noticeTypeId = noticeTypeId;
    }

    public int getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }




    /**
     * id has no getter and is read only by toString.
     */
    public void setId(int id) {
        this.id = id;
    }

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public String getMsgGuid() {
        return msgGuid;
    }

    public void setMsgGuid(String msgGuid) {
        this.msgGuid = msgGuid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContentText() {
        return contentText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public String getContentInfo() {
        return contentInfo;
    }

    public void setContentInfo(String contentInfo) {
        this.contentInfo = contentInfo;
    }

    public String getTicker() {
        return ticker;
    }

    public void setTicker(String ticker) {
        this.ticker = ticker;
    }

    public long getNoticeTime() {
        return noticeTime;
    }

    /**
     * noticeTime defaults to the time of construction in milliseconds, and this setter replaces
     * it.
     */
    public void setNoticeTime(long noticeTime) {
        this.noticeTime = noticeTime;
    }

    public String getExtras() {
        return extras;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    /**
     * Passing false makes resolveNoticeTypeId return noticeTypeId instead of a counter value.
     */
    public void setUserAutoIdFlag(boolean userAutoIdFlag) {
        this.userAutoIdFlag = userAutoIdFlag;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    @Override
    public String toString() {
        return "NoticeInfo{" +
                "noticeTypeId=" + noticeTypeId +
                ", noticeType=" + noticeType +
                ", id=" + id +
                ", intent=" + intent +
                ", msgGuid='" + msgGuid + '\'' +
                ", title='" + title + '\'' +
                ", contentText='" + contentText + '\'' +
                ", contentInfo='" + contentInfo + '\'' +
                ", ticker='" + ticker + '\'' +
                ", extras='" + extras + '\'' +
                ", userAutoIdFlag=" + userAutoIdFlag +
                ", noticeTime=" + noticeTime +
                '}';
    }

    public void reset() {

    }


}
