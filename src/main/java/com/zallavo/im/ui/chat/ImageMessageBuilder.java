/*
 * Turns picked image files into outgoing image IMMessage objects. Each message is backed by a
 * local file stored under a freshly generated id in the chat's image directory from UserFile. GIFs
 * are always copied unchanged; other images are either copied unchanged or compressed, depending
 * on the boolean flag, and each result is wrapped in an ImageMessage. buildImageMessage adapts one
 * File into a PhotoInfo and then reuses the list method.
 */
package com.zallavo.im.ui.chat;

import android.content.Context;

import com.zallavo.im.model.chatmessage.ImageMessage;
import com.zallavo.libs.utils.file.FileUtils;
import com.zallavo.libs.utils.file.FileUtils;
import com.zallavo.libs.utils.image.BitmapLoader;
import com.zallavo.libs.utils.image.ImageUtils;
import com.zallavo.libs.utils.text.StringUtils;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.wrapper.file.UserFile;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;
import com.zallavo.view.bottomPhotoView.model.PhotoInfo;
import com.zallavo.view.filetype.FileTypeIcons;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 负责把图片压缩，或者复制到相应的文件目录，并且生成消息体
 */

public class ImageMessageBuilder {

    /**
     * 生成单个图片的时候用
     *
     * @param mFile          文件
     * @param convType       聊天类型
     * @param chatId         聊天id
     * @param mContext       上下文
     * @param isKeepOriginal 是否使用原图发送
     * @return 如果生成成功，就返回对应的消息体，否则返回null
     */
    public static IMMessage buildImageMessage(File mFile, EConvType convType, long chatId, Context mContext, boolean isKeepOriginal) {
        // Index 0 of the returned array is taken as the width and index 1 as the height.
        int[] demision = BitmapLoader.readSizeOriented(mFile);
        List<PhotoInfo> data = new ArrayList<PhotoInfo>();
        PhotoInfo info = new PhotoInfo();
        info.setWidth(demision[0]);
        info.setHeight(demision[1]);
        info.setAbsolutePath(mFile.getAbsolutePath());
        info.setSize(mFile.length());
        info.setFilePath(FileUtils.removeExtension(mFile.getAbsolutePath()));
        data.add(info);
        List<IMMessage> messages = buildImageMessages(convType, chatId, mContext, data, isKeepOriginal);
        // Returns null when the list method produced no message, for example when compressing a
        // non-original image fails.
        if (messages != null && messages.size() > 0) {
            return messages.get(0);
        } else {
            return null;
        }
    }

    /**
     * 生成多个图片消息体的时候用
     *
     * @param convType         聊天类型
     * @param chatId           聊天id
     * @param context          上下文
     * @param selectedDatas    原始的图片列表
     * @param isAutoResolution 是否使用原图发送
     * @return 如果生成失败，某个的话这里面就会缺少相应的消息体
     */
    public static List<IMMessage> buildImageMessages(EConvType convType, long chatId, Context context, List<PhotoInfo> selectedDatas, boolean isAutoResolution) {
        List<IMMessage> messageList = new ArrayList<>();
        String uuid;
        // Output keeps the input order, and each photo gets its own uuid, so picking the same file
        // twice still gives two separate local files.
        for (PhotoInfo obj : selectedDatas) {
            String filename = FileUtils.getFileName(obj.getAbsolutePath());
            // GIFs are never compressed, whatever the flag is, and their ImageMessage gets false
            // as its last argument.
            if (FileTypeIcons.isGifFile(filename)) {
                uuid = StringUtils.randomUuidNoDashes();
                String extension = FileUtils.getFileExtension(obj.getAbsolutePath());
                String filePath = UserFile.getInstance().getLocalImagePath(convType, chatId, uuid);
                FileUtils.copyFile(obj.getAbsolutePath(), filePath);
                ImageMessage ret = new ImageMessage(convType, chatId, filePath, uuid, extension, filename, false);
                messageList.add(ret.getMessage());
            } else {
                // With the flag set, the file is copied without compression and its ImageMessage
                // gets true as the last argument.
                if (isAutoResolution) {
                    uuid = StringUtils.randomUuidNoDashes();
                    String extension = FileUtils.getFileExtension(obj.getAbsolutePath());
                    String filePath = UserFile.getInstance().getLocalImagePath(convType, chatId, uuid);
                    FileUtils.copyFile(obj.getAbsolutePath(), filePath);
                    File comp = new File(filePath);
                    ImageMessage ret = new ImageMessage(convType, chatId, filePath, uuid, extension, filename, true);
                    messageList.add(ret.getMessage());
                } else {
                    File comp = new File(obj.getAbsolutePath());
                    String extension = FileUtils.getFileExtension(obj.getAbsolutePath());
                    uuid = StringUtils.randomUuidNoDashes();
                    String filePath = UserFile.getInstance().getLocalImagePath(convType, chatId, uuid);
                    // Compresses into the target path. A null or missing result skips this photo
                    // rather than failing the whole batch.
                    File newFile = ImageUtils.compressToCacheFile(comp, filePath, context);
                    if (newFile != null && newFile.exists()) {
                        int[] size = BitmapLoader.readSizeOriented(newFile);
                        ImageMessage ret = new ImageMessage(convType, chatId, newFile.getAbsolutePath(), uuid, extension, filename, false);
                        messageList.add(ret.getMessage());
                    }
                }
            }

        }
        return messageList;
    }

    /**
     * Callback for a batch of files together with a success flag.
     */
    public interface FileListCallback {
        public void onFilesReady(List<File> mSelectedPhotos, boolean success);
    }

    /**
     * Callback for a single file together with a success flag.
     */
    public interface SingleFileCallback {
        public void onFileReady(File file, boolean success);
    }
}
