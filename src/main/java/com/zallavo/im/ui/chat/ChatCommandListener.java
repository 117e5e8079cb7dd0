/*
 * Callback that receives text content together with the chat type and chat id it belongs to.
 */
package com.zallavo.im.ui.chat;

import com.zallavo.sdk.api.EConvType;

public interface ChatCommandListener {
    void handleCommand(EConvType chatType, long chatId, String content);
}
