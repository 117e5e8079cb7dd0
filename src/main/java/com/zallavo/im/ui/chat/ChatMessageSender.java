/*
 * Static helper whose saveImage returns MediaScanHelper's Observable for copying an image
 * message's original file to its save file.
 */
package com.zallavo.im.ui.chat;

import com.zallavo.im.model.chatfile.ImageMessage;
import com.zallavo.im.ui.MediaScanHelper;

import io.reactivex.Observable;

public class ChatMessageSender {
    /**
     * 把聊天图片交给 MediaScanHelper 处理（保存到相册）
     *
     * @param message 聊天图片
     */
    public static Observable<Boolean> saveImage(ImageMessage message) {
        return MediaScanHelper.copyAndScanMedia(message.getOriginalFile(), message.getSaveFile());
    }
}
