/*
 * Static helpers that turn SDK transfer objects into wrapper models. Valid ConvDto entries become
 * KKConversation objects, database message rows become IMMessage objects in reverse order, and a
 * ChatInfo becomes a new conversation. Other helpers build tips elements and conversation id
 * strings, and split long text into chunks of at most MAX_COUNT characters. getIMMessages reads
 * the current uid and cid from the RemoteAuthService that KKService provides.
 */
package com.zallavo.sdk.wrapper.msg;

import android.support.annotation.Keep;

import com.zallavo.sdk.KKService;
import com.zallavo.sdk.api.ChatInfo;
import com.zallavo.sdk.api.ConvDto;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.api.KookMsgDbDto;
import com.zallavo.sdk.wrapper.auth.RemoteAuthService;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;
import com.zallavo.sdk.wrapper.msg.model.IMMessageFactory;
import com.zallavo.sdk.wrapper.msg.model.KKChatInfo;
import com.zallavo.sdk.wrapper.msg.model.KKConversation;
import com.zallavo.sdk.wrapper.msg.model.element.KKTipsContent;
import com.zallavo.sdk.wrapper.msg.model.element.KKTipsElement;
import com.zallavo.sdk.wrapper.msg.model.element.TipsUser;

import java.util.ArrayList;
import java.util.List;

@Keep
public class MsgUtils {

    /**
     * Largest chunk length, in chars, that splitMsg produces.
     */
    public static final int MAX_COUNT = 5000;


    /**
     * Rejects a null DTO, a null or unknown conversation type, and target uid 0 or 1; a known type
     * with uid 2 passes.
     */
    public static boolean checkConvDto(ConvDto convDto) {
        if (convDto == null) {
            return false;
        }
        if (convDto.getConversationType() == null) {
            return false;
        }
        if (convDto.getConversationType() == EConvType.ECONV_TYPE_UNKNOWN) {
            return false;
        }
        if (convDto.getTargetUid() == 0) {
            return false;
        }
        return convDto.getTargetUid() != 1;
    }

    public static List<KKConversation> getKKConversations(ArrayList<ConvDto> convDto) {
        List<KKConversation> kkConversations = new ArrayList<>();
        // A null input gives an empty list, never null.
        if (convDto != null) {
            for (ConvDto conv : convDto) {
                if (checkConvDto(conv)) {
                    KKConversation kkConversation = KKConversation.obtain();
                    kkConversation.initFromConvDto(conv);
                    // Duplicates are caught with List.contains, which relies on KKConversation's
                    // equals and scans the list once per item.
                    if (!kkConversations.contains(kkConversation)) {
                        kkConversations.add(kkConversation);
                    }
                }
            }
        }
        return kkConversations;
    }

    /**
     * A null list is ignored. Every message receives the same chatInfo object, and null entries
     * are skipped by the single-message overload.
     */
    public static void fillChatInfo(List<IMMessage> imMessages, KKChatInfo chatInfo) {
        if (imMessages == null) {
            return;
        }
        for (IMMessage imMessage : imMessages) {
            fillChatInfo(imMessage, chatInfo);
        }
    }

    public static void fillChatInfo(IMMessage imMessage, KKChatInfo chatInfo) {
        if (imMessage == null) {
            return;
        }
        imMessage.setChatInfo(chatInfo);
    }

    public static List<IMMessage> getIMMessages(ArrayList<KookMsgDbDto> messageList, EConvType convType) {
        // messageList must not be null, since its size is read before the loop.
        List<IMMessage> messageBeans = new ArrayList<>(messageList.size());
        //按列表逆序取出
        IMMessage messageBean;
        KookMsgDbDto messageEntity;
        long selfUid = KKService.getInstance().getService(RemoteAuthService.class).getUid();
        long cid = KKService.getInstance().getService(RemoteAuthService.class).getCid();
        // Walks from last to first, so rows [a, b, c] come out as [c, b, a].
        for (int i = messageList.size() - 1; i >= 0; i--) {
            messageEntity = messageList.get(i);
            messageBean = IMMessageFactory.createFromDbDto(
                    messageEntity, convType, selfUid, cid);
            // Rows the factory cannot convert come back as null and are dropped, so the result can
            // be shorter than the input.
            if (messageBean != null) {
                messageBean.getMsg().setSelfUid(selfUid);
                messageBeans.add(messageBean);
            }
        }
        return messageBeans;
    }

    public static KKConversation getConversation(ChatInfo chatInfo, EConvType eConvType) {
        // Only type, draft, target uid, stick time and notify setting are copied from chatInfo;
        // other fields keep whatever obtain() gives.
        KKConversation conversation = KKConversation.obtain();
        conversation.setConvType(eConvType);
        conversation.setmDraft(chatInfo.getDraft());
        conversation.setmTargetUid(chatInfo.getChatId());
        conversation.setmStickTime(chatInfo.getStickyTime());
        conversation.setmMsgNotifySetting(chatInfo.getMsgSetting());
        return conversation;
    }

    public static String getConversationId(EConvType eConvType, long targetUid) {
        // Concatenation uses the enum's toString, so the result is that string, then "#", then the
        // uid, such as "ECONV_TYPE_UNKNOWN#42" if toString is not overridden.
        return eConvType + "#" + targetUid;
    }

    public static KKTipsElement buildTipsElement(int eventType, String event, TipsUser sender, ArrayList<TipsUser> receivers, String notify) {
        KKTipsElement kkTipsElement = new KKTipsElement();
        kkTipsElement.setEventType(eventType);
        KKTipsContent kkTipsContent = new KKTipsContent();
        kkTipsContent.setEvent(event);
        kkTipsContent.setReceiver(receivers);
        kkTipsContent.setNotify(notify);
        kkTipsContent.setSender(sender);
        // The receivers list is stored as passed in.
        kkTipsElement.setTipsContent(kkTipsContent);
        return kkTipsElement;
    }

    //拆分消息
    public static List<String> splitMsg(String string) {
        List<String> contents = new ArrayList<>();
        // For example, 12000 chars give chunks of 5000, 5000 and 2000. A string of exactly 5000
        // chars stays in one chunk, and an empty string yields one empty chunk.
        while (string.length() > MAX_COUNT) {
            if (string.length() > MAX_COUNT) {
                contents.add(string.substring(0, MAX_COUNT));
                string = string.substring(MAX_COUNT, string.length());
            }
        }
        contents.add(string);
        return contents;
    }

}
