/*
 * Builds the list entry for a KKConversation, and every conversation type yields a
 * ConversationItem. Any exception thrown while constructing it is printed, and null is returned
 * instead.
 */
package com.zallavo.im.model.conversation;

import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.wrapper.msg.model.KKConversation;

public class ConversationFactory {

    public static Conversation create(KKConversation conversation) {

        try {
            if (conversation.getConvType() != EConvType.ECONV_TYPE_SINGLE
                    && conversation.getConvType() != EConvType.ECONV_TYPE_GROUP) {
                return new ConversationItem(conversation);
            }
            return new ConversationItem(conversation);
        } catch (Exception e) {
            e.printStackTrace();

        }
        // Reached only when construction threw, so callers must handle null.
        return null;
    }

}
