/*
 * Holds one attribute attached to a message: a server message id, a channel id and an app id, plus
 * a tag name and value string. All fields are final and set once in the constructor.
 */
package com.zallavo.sdk.api;

public final class MsgBizAtt
{
    /**
     * 消息ID
     */
    final long mSrvMsgId;
    /**
     * 渠道ID
     */
    final long mChannelId;
    /**
     * 业务类型id
     */
    final long mAppId;
    /**
     * 属性名
     */
    final String mTagName;
    /**
     * 属性值
     */
    final String mValue;



    /**
     * srvMsgId, channelId and appId are three longs in a row, so mixing up their order still
     * compiles and stores the wrong ids.
     */
    public MsgBizAtt(
        long srvMsgId,
        long channelId,
        long appId,
        String tagName,
        String value)
    {
        this.mSrvMsgId = srvMsgId;
        this.mChannelId = channelId;
        this.mAppId = appId;
        this.mTagName = tagName;
        this.mValue = value;
    }

    public long getSrvMsgId()
    {
        return mSrvMsgId;
    }

    public long getChannelId()
    {
        return mChannelId;
    }

    public long getAppId()
    {
        return mAppId;
    }

    public String getTagName()
    {
        return mTagName;
    }

    public String getValue()
    {
        return mValue;
    }

    @Override
    public String toString()
    {
        return "MsgBizAtt" + "{" +
                "mSrvMsgId=" + mSrvMsgId +
                ",mChannelId=" + mChannelId +
                ",mAppId=" + mAppId +
                ",mTagName=" + mTagName +
                ",mValue=" + mValue +
        "}";
    }
};
