/*
 * Declares sixteen abstract message notifications and nothing else, so a subclass must implement
 * them all. Most identify a conversation by an EConvType and a long id and report an int errno;
 * batch results come as an ArrayList of KookMsgDbDto or of the read-status types.
 */
package com.zallavo.sdk.api;

import java.util.ArrayList;

public abstract class IMsgCallBack {
    /**
     * Carries both clientMsgId and serverMsgId plus sendStatus and retryCount, but no sessionId,
     * unlike most handlers here.
     */
    public abstract void OnSendMsg(EConvType convType, long convId, long sendId, long clientMsgId, long serverMsgId, int errno, int sendStatus, int retryCount);

    public abstract void OnSetMsgStatus(String sessionId, EConvType convType, long convId, ArrayList<MsgReadInfo> readInfos, int errno);

    public abstract void OnGetMsgStatus(String sessionId, EConvType convType, long convId, EGetStatusType getType, ArrayList<MsgReadStatus> readStatuses, ArrayList<MsgReadNum> readNums, int errno);

    public abstract void OnMsgStatusChange(EConvType convType, long convId, ArrayList<MsgReadNum> readNums);

    public abstract void OnGetRecentMsg(String sessionId, EConvType convType, long convId, ArrayList<KookMsgDbDto> msgs, int errno);

    /**
     * Echoes the query inputs msgId, findFlag, direction, includeSelf and cnt beside the messages
     * and hasMore, so a handler can tell which page a batch answers.
     */
    public abstract void OnLoadMsgs(String sessionId, EConvType convType, long convId, long msgId, int findFlag, EMsgLoadDirection direction, boolean includeSelf, int cnt, ArrayList<KookMsgDbDto> msgs, boolean hasMore, int errno);

    /**
     * findFlag is a short here but an int in OnLoadMsgs.
     */
    public abstract void OnSyncMsgs(String sessionId, EConvType convType, long convId, short findFlag, ArrayList<KookMsgDbDto> msgs, int errno);

    public abstract void OnForwordMsg(String sessionId, EConvType convType, long targetId, long msgId, int reserveFlag, EConvType forwardType, KookMsgDbDto unforwardedMsg, int errno);

    public abstract void OnRecallMsg(String sessionId, EConvType convType, long convId, long msgId, int errno);

    public abstract void OnModifyMsg(String sessionId, EConvType convType, long convId, long msgId, int errno, KookMsgDbDto msgDbDto, boolean isSvrBak);

    public abstract void OnLoadMsgsWithAtt(String sessionId, EConvType convType, long convId, long msgId, long clientMsgId, int rangeType, int referType, EMsgLoadDirection direction, boolean isPushPush, int cnt, ArrayList<KookMsgDbDto> msgs, boolean hasMore, int errno);

    public abstract void OnTransparentMsg(int moduleId, String msgBody, boolean hasMore);

    public abstract void OnTransparentNotice(int moduleId, String msgBody);

    /**
     * List form of OnTransparentMsg; both carry hasMore, while OnTransparentNotice has none.
     */
    public abstract void OnTransparentMsgs(ArrayList<TransparentMsg> msgs, boolean hasMore);

    public abstract void OnMsgAttachmentDownload(String sessionId, EConvType convType, long convId, long msgId, String attId, int errno, int attType, String localPath, int downldStatus);

    /**
     * Takes isSvrBak like OnModifyMsg, but takes a list of messages and has no errno or sessionId.
     */
    public abstract void OnMsgsModified(ArrayList<KookMsgDbDto> msgs, boolean isSvrBak);
}
