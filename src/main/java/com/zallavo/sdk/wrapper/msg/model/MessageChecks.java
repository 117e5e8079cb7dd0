/*
 * Argument guards that throw IllegalArgumentException on a null object, a null conversation type,
 * a target id below 1 or an empty fid, and return normally otherwise. checkMessage, checkMessages
 * and checkConversation all end in checkConvTarget.
 */
package com.zallavo.sdk.wrapper.msg.model;

import android.text.TextUtils;

import com.zallavo.sdk.api.EConvType;

import java.util.List;

public class MessageChecks {


    public static void checkConvTarget(EConvType convType, long id) {
        if (convType == null) {
            throw new IllegalArgumentException("ConvType is null");
        }
        // Zero is rejected as well, so a valid target id is at least 1.
        if (id <= 0) {
            throw new IllegalArgumentException(" 发送对像 targetId < 0");
        }
    }

    public static void checkMessage(IMMessage message) {
        if (message == null) {
            throw new IllegalArgumentException("IMMessage is null");
        }
        checkConvTarget(message.getConvType(), message.getChatTargetId());
    }

    /**
     * Messages are checked in order, and the first invalid one throws; an empty list passes.
     */
    public static void checkMessages(List<IMMessage> messages) {
        if (messages == null) {
            throw new IllegalArgumentException("IMMessage is null");
        }
        for (IMMessage message : messages){
            checkMessage(message);
        }
    }

    public static void checkConversation(KKConversation conversation) {

        if (conversation == null) {
            throw new IllegalArgumentException(" KKConversation is null");
        }
        checkConvTarget(conversation.getConvType(), conversation.getmTargetUid());
    }

    /**
     * TextUtils.isEmpty rejects both null and zero-length fids.
     */
    public static void checkFid(String fid) {
        if (TextUtils.isEmpty(fid)) {
            throw new IllegalArgumentException(" fid is null");
        }
    }


}
