package com.zallavo.im.ui.chat;

import com.zallavo.im.model.chatfile.ChatFile;
import com.zallavo.im.ui.MediaScanHelper;

import io.reactivex.Observable;

public class ChatMessageSender {
    /**
     * 把聊天文件交给 MediaScanHelper 处理
     *
     * @param message 聊天文件
     */
    public static Observable<Boolean> validateChatFile(ChatFile message) {
        // Returns whatever copyAndScanMedia gives for the original file and the save file.
        return MediaScanHelper.copyAndScanMedia(message.getOriginalFile(), message.getSaveFile());
    }
}
