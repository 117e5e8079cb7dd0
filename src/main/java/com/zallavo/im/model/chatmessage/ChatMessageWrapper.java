/*
 * Turns a raw IMMessage into the chat item class registered for its type by delegating to
 * MessageTypeRegistry.
 */
package com.zallavo.im.model.chatmessage;

import com.zallavo.im.adapters.chatAdapter.MessageTypeRegistry;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;

public class ChatMessageWrapper {
    public static BaseMessageItem create(IMMessage message){
        return MessageTypeRegistry.createChatMessage(message);
    }
}
