package com.zallavo.sdk.wrapper.msg;

import android.support.annotation.Keep;

import com.zallavo.sdk.api.EConvRemindType;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.api.EMsgContentType;
import com.zallavo.sdk.wrapper.msg.model.ForwardInfo;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;
import com.zallavo.sdk.wrapper.msg.model.KKConversation;
import com.zallavo.sdk.wrapper.msg.model.KKFileLocalStatuInfo;
import com.zallavo.sdk.wrapper.msg.model.KKMsgReadInfo;

import io.reactivex.Observable;

import java.util.List;

/**
 * 消息层接口
 */
@Keep
public interface MsgService {

    /**
     * 开始聊天
     */
    void startChat(EConvType convType, long targetId);

    /**
     * 停止聊天使用
     */
    void stopChat();

    /**
     * 发送消息
     *
     * @param imMessage
     */
    void sendMessage(IMMessage imMessage);

    /**
     * 获取聊天信息
     *
     * @param targetId 目标Id
     */
    Observable<KKChatInfoHolder>  getChatInfo(EConvType convType,long targetId);

    /**
     * 获取一段消息(一般是指聊天界面使用)
     * targetId 目标Id
     * updateCount 跟新几段记录
     */
    Observable<List<IMMessage>>  getChatMessage(long targetId, int updateCount, EConvType convType);

    /**
     * 删除消息
     */
    void deleteMsg(EConvType convType, long dTargetId, long dCMsgid, int nRev, long dSMsgid, boolean bIsHistory);

    /**
     * 修改消息
     * 这是修改内存中的消息记录
     *
     * @param imMessage
     */
    void modifyMsg(IMMessage imMessage);

    /**
     * 更新会话
     *
     * @param kkConversation
     */
    void updateConversation(KKConversation kkConversation);

    /**
     * 删除会话
     */
    void deleteConversation(EConvType convType, long dTargetID);

    /**
     * 消息的回调
     *
     * @return KKMessageHolder
     */
    Observable<KKMessageHolder> msgCome();

    /**
     * 会话的回调
     *
     * @return KKConversationHolder
     */
    Observable<KKConversationHolder> conversationCome();

    /**
     * 发送多条消息
     */
    void sendMessage(List<IMMessage> imMessageList);

    /**
     * 修改聊天的消息
     *
     * @param msgList
     */
    void updateMessage(IMMessage msgList);

    /**
     * 更新某个会话的未读数
     *
     * @param convType
     * @param targetId
     */
    boolean clearUnReadCount(EConvType convType, long targetId);

    /**
     * 转发消息
     *
     * @param forwardFoList
     */
    void forwardMsg(List<ForwardInfo> forwardFoList);

    /**
     * 获取文件本地地址
     */
    Observable<KKFileLocalStatuInfo> getFileLocalStatuInfo(EConvType eConvType, long srcUid, long msgId);

    /**
     * 获取文件本地地址:列表
     */
    Observable<List<IMMessage>> getFileLocalStatuInfo(List<IMMessage> fileMsgList);

    /**
     * 保存文件本地地址
     *
     * @param convType
     * @param srcUid
     */
    void saveFileLocalStatuInfo(EConvType convType, long srcUid, long msgId, KKFileLocalStatuInfo statuInfo);

    /**
     * 下载消息的单个附件
     */
    void downloadAttachments(EConvType convType, long uid, long subAppId,
                             EMsgContentType msgContentType, String attUrl, String attUrlRetryData,
                             int nFileSize, boolean supportResume);

    /**
     * 下载消息的所有附件
     */
    void downloadMsgAttachments(EConvType convType, long uid, long subAppId, String msgContent, int pos, int len,
                                boolean supportResume);

    /**
     * 获得所有会话列表
     */
    Observable<List<KKConversation>> getAllConversation();

    /**
     * 获取一个会话
     * @param convType
     * @param targetId
     */
    KKConversation getConversation(EConvType convType, long targetId);

    /**
     * 获得缓存的所有会话列表
     */
    List<KKConversation> getCacheAllConversation();

    /**
     * 删除所有会话
     */
    void deleteAllConversation();

    /**
     * 按消息类型加载会话里位置ID以前的本地消息
     *
     * @param convType
     * @param targetId
     * @param msgId
     */
    Observable<List<IMMessage>> loadLocalChatMsgByMsgType(EConvType convType, long targetId, int msgType, long msgId, int nCount,
                                                 boolean isBetterMore, int nPageSize, int msgSubType);

    /**
     * 根据客户端消息ID获取构建本地消息体
     *
     * @param convType
     * @param cMsgId
     */
    Observable<IMMessage> getMessageByClientMsgId(long targetId, long cMsgId, EConvType convType);

    /**
     * 根据服务器消息ID获取构建本地消息体
     *
     * @param convType
     * @param sMsgId
     */
    Observable<IMMessage> getMessageBySrvMsgId(long targetId, long sMsgId, EConvType convType);

    /**
     * 加载消息所在位置的消息
     *
     * @param convType
     * @param userType
     * @param msgId
     * @param date
     * @param before
     * @param after
     */
    Observable<List<IMMessage>> loadMsgLocation(EConvType convType, long userType, long msgId, int date, int before, int after);

    /**
     * 向指定会话添加一个草稿
     *
     * @param dTargetID
     * @param strDraft
     */
    void addDraft(EConvType eConvType, long dTargetID, String strDraft);

    /**
     * 设置群和单聊的免打扰
     *
     * @param eConvType
     * @param dTargetid
     * @param nMuteType
     */
    void settingConvMuteNotify(EConvType eConvType, long dTargetid, int nMuteType);

    /**
     * 设置群和单聊的消息提醒方式
     *
     * @param eConvType
     * @param dTargetID
     * @param bNotRemind
     */
    void settingConvMuteNotify(EConvType eConvType, long dTargetID, boolean bNotRemind);

    /**
     * 撤回消息
     */
    Observable<Boolean> recallMsg(EConvType eConvType, long dTargetid, long dSrvMsgID, long dwVersion, String data);

    /**
     * 按属性范围加载聊天消息
     *
     * @param eConvType
     * @param dFuid
     */
    Observable<List<IMMessage>> loadChatMsgsWithAttr(EConvType eConvType, long dFuid, long cMsgId, long dCmsgid, int nlen, int nMinAttr, int nMaxAttr, boolean isBetterMore, boolean bIsHistory, int dbConvType);

    /**
     * 加载聊天消息
     *
     * @param eConvType
     * @param targetId
     * @param msgId
     * @param count
     * @param bIsHistory
     * @param isBetterMore
     * @param dbConvType
     */
    Observable<List<IMMessage>> loadChatMsgs(EConvType eConvType, long targetId, long msgId, int count, boolean bIsHistory, boolean isBetterMore, int dbConvType);

    /**
     * 获取一个会话对象
     *
     * @param chatType
     * @param dTargetID
     */
    Observable<KKConversation> queryConvFromDB(EConvType chatType, long dTargetID);

    /**
     * 添加语音备注
     *
     * @param msg
     * @param remark
     */
    Observable<Boolean> addAudioRemark(IMMessage msg, String remark);

    /**
     * 设置会话置顶
     */
    void conversationStick(EConvType convType, long targetId, boolean isStick);

    /**
     * 获取会话是否置顶
     * @param convType
     * @param targetId
     */
    Observable<Boolean> isConvStick(EConvType convType, long targetId);

    /**
     * 清除某个会话里的消息
     * @param convType
     * @param targetId
     */
    void clearConvMsgs(EConvType convType, long targetId);

    /**
     * 设置消息提醒类型
     * @param convType
     * @param targetId
     * @param type
     */
    void updateConvRemindType(EConvType convType, long targetId, EConvRemindType type);

    /**
     * 获取所有会话同步的明细
     */
    void asyGetSynConveresation();

    /**
     * Batch deletion of the given messages. The returned z emits whether the deletion succeeded.
     */
    Observable<Boolean> deleteMsg(List<IMMessage> messageList,boolean bBatch);

    /**
     * 获取当前所有会话未读数
     */
    int getAllConversationUnReadCount();

    /**
     * 设置消息已读状态
     * @param convType
     * @param dTargetID
     * @param pointInfoList
     */
    void asySetMsgReadStatus(EConvType convType,long dTargetID, List<KKMsgReadInfo> pointInfoList);

    /**
     * 获取消息已读状态
     * @param convType
     * @param dTargetID
     * @param msgList
     */
    void asyGetMsgReadStatus(EConvType convType,long dTargetID, List<Long> msgList);

    /**
     * 获取单条消息的用户已读状态列表
     * @param convType
     * @param dTargetID
     * @param dMsgID
     */
    Observable<KKMsgReadHolder> getGroupSingleMsgUserListReadStatus(EConvType convType,long dTargetID,long dMsgID);
}
