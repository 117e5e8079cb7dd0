/*
 * Serializable holder for one message to forward, with flags that steer attachment handling in
 * ForwardHelper. Its ForwardInfo records the source conversation type, server message id, client
 * order and target, plus a clone of the message. getNewMsg returns the message only after init has
 * stored it. clone makes a copy through ObjectCopier, so destination data can be set on the copy
 * without touching this item.
 */
package com.zallavo.im.model.forword;

import com.zallavo.libs.utils.ObjectCopier;
import com.zallavo.sdk.wrapper.msg.model.ForwardInfo;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;

import java.io.Serializable;

public class ForwardItem implements Serializable {

    private boolean isSendNewMsg = false;
    /**
     * Defaults to true and is checked before isCopyFile, so a file is copied only when compression
     * is turned off and isSendNewMsg is set.
     */
    private boolean isCompressImge = true;
    private boolean isCopyFile = false;
    private ForwardInfo forwardInfo;

    {
        // Created for every instance, so getForwardInfo is non-null even before init runs.
        forwardInfo = new ForwardInfo();
    }

    public void init(IMMessage srcMessage, boolean isSendNewMsg) {
        IMMessage msg = srcMessage.clone();
        forwardInfo.setType(msg.getConvType());
        forwardInfo.setUlSrvMsgId(msg.getSrvMsgId());
        forwardInfo.setuClientOrder(msg.getMsg().getmClientOrder());
        forwardInfo.setlTargetId(msg.getChatTargetId());
        forwardInfo.setForwardMsg(msg);
        this.isSendNewMsg = isSendNewMsg;
    }

    public IMMessage getNewMsg() {
        return forwardInfo.getForwardMsg();
    }

    public ForwardInfo getForwardInfo() {
        return forwardInfo;
    }

    @Override
    protected ForwardItem clone() {
        return ObjectCopier.copy(this);
    }

    public boolean hasAttachment() {
        return forwardInfo.hasAttachment();
    }

    public boolean isSendNewMsg() {
        return isSendNewMsg;
    }

    public void setCopyFile(boolean copyFile) {
        isCopyFile = copyFile;
    }

    public void setCompressImge(boolean compressImge) {
        isCompressImge = compressImge;
    }

    public boolean isCompressImge() {
        return isCompressImge;
    }

    public boolean isCopyFile() {
        return isCopyFile;
    }
}
