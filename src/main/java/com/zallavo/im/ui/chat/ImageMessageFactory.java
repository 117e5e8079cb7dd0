/*
 * For each picked photo whose file exists, makes one image message, compressing the file into the
 * app cache first unless the original is wanted. Messages keep the order of the photos. Missing
 * files are dropped, so the result can be shorter than the input, and a null list gives an empty
 * result.
 */
package com.zallavo.im.ui.chat;

import android.content.Context;

import com.zallavo.libs.utils.image.ImageUtils;
import com.zallavo.libs.utils.text.StringUtils;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;
import com.zallavo.sdk.wrapper.msg.model.IMMessageFactory;
import com.zallavo.view.bottomPhotoView.model.PhotoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Turns the photos picked in the chat into image messages. Unless the original is asked for, each
 * photo is first compressed into the cache; a photo that cannot be compressed goes as it is.
 */
public class ImageMessageFactory {

    public static List<IMMessage> createImageMessages(EConvType type, long targetId, Context context,
                                                      List<PhotoInfo> photos, boolean sendOrigin) {
        List<IMMessage> messages = new ArrayList<>();
        if (photos == null) {
            return messages;
        }
        for (PhotoInfo photo : photos) {
            // The absolute path wins; the image path is the fallback.
            String path = photo.getAbsolutePath() != null ? photo.getAbsolutePath() : photo.getImagePath();
            if (path == null || !new File(path).exists()) {
                continue;
            }
            // One id both names the cache file and goes into the message, which ties the two
            // together.
            String guid = StringUtils.randomUuidNoDashes();
            if (!sendOrigin) {
                String cachePath = new File(context.getCacheDir(), "chat_image_" + guid + ".jpg").getPath();
                File compressed = ImageUtils.compressToCacheFile(new File(path), cachePath, context);
                if (compressed != null) {
                    // On success the message points at the compressed copy, so its name becomes
                    // "chat_image_" plus the id plus ".jpg".
                    path = compressed.getPath();
                }
            }
            String name = new File(path).getName();
            messages.add(IMMessageFactory.createImageMessage(type, targetId, path, guid, null, name, sendOrigin));
        }
        return messages;
    }
}
