/*
 * Builds outgoing IMMessage objects for text, reference, force, image, video, audio, red-packet,
 * name-card, link-card and file content, and rebuilds messages loaded from the database. Every
 * builder of an outgoing message creates a new IMMessage, sets a numeric message type and passes
 * through initMessage or initMessageWithGuid. That step sets the conversation type and target,
 * assigns a guid (a random UUID when none is given) and runs MessageChecks, so a null conversation
 * type or a target id below 1 makes creation throw IllegalArgumentException. fillLocalAndWebUrls
 * works on messages that already exist: from the sender, the two ids and an auth token it derives
 * web URLs and on-device paths for the message's first element.
 */
package com.zallavo.sdk.wrapper.msg.model;

import android.text.TextUtils;

import com.zallavo.config.KKVersionConfig;
import com.zallavo.libs.utils.file.FileUtils;
import com.zallavo.libs.utils.image.BitmapLoader;
import com.zallavo.libs.utils.Logger;
import com.zallavo.libs.utils.text.Md5Utils;
import com.zallavo.sdk.KKService;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.api.KookMsgDbDto;
import com.zallavo.sdk.wrapper.auth.RemoteAuthService;
import com.zallavo.sdk.wrapper.file.UserFile;
import com.zallavo.sdk.wrapper.msg.model.element.KKActionAttachmentElement;
import com.zallavo.sdk.wrapper.msg.model.element.KKAttachment;
import com.zallavo.sdk.wrapper.msg.model.element.KKAudioElement;
import com.zallavo.sdk.wrapper.msg.model.element.KKElement;
import com.zallavo.sdk.wrapper.msg.model.element.KKFileElement;
import com.zallavo.sdk.wrapper.msg.model.element.KKForceElement;
import com.zallavo.sdk.wrapper.msg.model.element.KKImageElement;
import com.zallavo.sdk.wrapper.msg.model.element.KKLinkCardElement;
import com.zallavo.sdk.wrapper.msg.model.element.KKNameCardElement;
import com.zallavo.sdk.wrapper.msg.model.element.KKRedPacketElement;
import com.zallavo.sdk.wrapper.msg.model.element.KKReferenceElement;
import com.zallavo.sdk.wrapper.msg.model.element.KKTextElement;
import com.zallavo.sdk.wrapper.msg.model.element.KKVideoElement;

import java.io.File;
import java.util.List;
import java.util.UUID;

public class IMMessageFactory {
    public static final String TAG = "KKIMMessageFactory";

    /**
     * Plain text with no mentions; it delegates with a null user list, so the mention step is
     * skipped.
     */
    public static IMMessage createTextMessage(EConvType convType, String text, long toUid) {
        return createTextMessageWithUsers(convType, text, toUid, null);
    }

    /**
     * The KKForceElement takes calledIds as content and callExts as call id, and the plain text
     * mirrors calledIds.
     */
    public static IMMessage createForceMessage(EConvType convType, long toUid, String calledIds, String callExts) {
        IMMessage kkimMessage = new IMMessage();
        kkimMessage.setSendingStatus(true);
        KKForceElement element = new KKForceElement();
        element.setContent(calledIds);
        element.setCallId(callExts);
        kkimMessage.addElement(element);
        kkimMessage.getMsg().setGuid(generateGuid());
        kkimMessage.setConvType(convType);
        kkimMessage.getMsg().setmMsgType((short) 15);
        // initMessage is given no guid, so it generates a fresh one that replaces the guid set a
        // few lines above.
        initMessage(kkimMessage, convType, toUid);
        kkimMessage.getMsg().setmPlainTxt(calledIds);
        MessageChecks.checkMessage(kkimMessage);
        return kkimMessage;
    }

    /**
     * The conversation type is set before initMessage, but the target id is only set inside it, so
     * the check inside initMessage is the first one that can pass. The check at the end repeats
     * the same test, and the guid set here is replaced by the one initMessage generates.
     */
    public static IMMessage createTextMessageWithUsers(EConvType convType, String text, long toUid, List<KKIdUser> atUsers) {
        IMMessage kkimMessage = new IMMessage();
        kkimMessage.setSendingStatus(true);
        KKTextElement textElement = new KKTextElement(text);
        kkimMessage.addElement(textElement);
        kkimMessage.getMsg().setGuid(generateGuid());
        kkimMessage.setConvType(convType);
        kkimMessage.getMsg().setmMsgType((short) 1);
        if (atUsers != null) {
            kkimMessage.getMsg().putAll(atUsers);
        }
        initMessage(kkimMessage, convType, toUid);
        kkimMessage.getMsg().setmPlainTxt(text);
        MessageChecks.checkMessage(kkimMessage);
        return kkimMessage;
    }


    /**
     * The KKReferenceElement stores referGuid, the text and fromUid together, and mentions are
     * added the same way as in createTextMessageWithUsers.
     */
    public static IMMessage createReferenceMessage(EConvType convType, long toUid, String text, List<KKIdUser> atUserList, String referGuid, long fromUid) {
        IMMessage referMessage = new IMMessage();
        referMessage.setSendingStatus(true);
        KKReferenceElement referElement = new KKReferenceElement(referGuid, text, fromUid);
        referMessage.addElement(referElement);
        referMessage.getMsg().setGuid(generateGuid());
        referMessage.setConvType(convType);
        referMessage.getMsg().setmMsgType((short) 14);
        if (atUserList != null) {
            referMessage.getMsg().putAll(atUserList);
        }
        initMessage(referMessage, convType, toUid);
        referMessage.getMsg().setmPlainTxt(text);
        MessageChecks.checkMessage(referMessage);
        return referMessage;
    }


    /**
     * The conversation type is set before initFromKookMsgDbDto fills the message from the row for
     * ownerUid, and only then are URLs and paths derived. The token is fetched from
     * RemoteAuthService on every call, and ownerUid and chatTargetId become fillLocalAndWebUrls'
     * toUid and mine arguments, in that order.
     */
    public static IMMessage createFromDbDto(KookMsgDbDto msg, EConvType convType, long ownerUid, long chatTargetId) {
        IMMessage message = new IMMessage();
        message.setConvType(convType);
        message.initFromKookMsgDbDto(msg, ownerUid);
        IMMessageFactory.fillLocalAndWebUrls(message, ownerUid, chatTargetId, KKService.getInstance().getService(RemoteAuthService.class).getToken());
        return message;
    }


    /**
     * 填充本地和服务器url信息
     *
     * @param toUid 自己的id
     */
    public static void fillLocalAndWebUrls(IMMessage message, long toUid,
                                           long mine, String token) {
        // Only the first element is inspected, and any later elements stay as they were. The
        // KKAttachment test stands apart from the if/else chain below, so an element that matches
        // it and one of the later types gets both web URLs and a local path.
        KKElement element = message.getMsg().getFirstKKElement();
        //doto 这里的chatId 需要注意
        EConvType convType = message.getConvType();
        if (element instanceof KKAttachment) {
            //mediaid是kk http--url
            KKAttachment attachment = (KKAttachment) element;
            // getFileUrlByFuid needs only the media id and sender, while getFileUrl also takes
            // toUid, mine and the token, in that order.
            attachment.setWebUrl(KKVersionConfig.webUrl.getFileUrlByFuid(attachment.getMediaId(), message.getFromUid()));
            attachment.setFullWebUrl(KKVersionConfig.webUrl.getFileUrl(toUid,
                    mine, attachment.getMediaId(), token, message.getFromUid()));
        }

        if (element instanceof KKImageElement) {
            KKImageElement imageEle = (KKImageElement) element;
            // An image gets a local path only when isThisDevSend reports that this device sent it;
            // the path is keyed by conversation type, chat target and guid.
            if (message.getMsg().isThisDevSend()) {
                imageEle.setLocalPath(UserFile.getInstance().getLocalImagePath(convType, message.getChatTargetId(), message.getMsg().getGuid()));
            }
        } else if (element instanceof KKAudioElement) {
            KKAudioElement audioEle = (KKAudioElement) element;
            String md5 = audioEle.getMd5();
            // Audio is located by its md5, which matches the md5-based name that
            // createAudioMessage gives recordings.
            audioEle.setLocalPath(UserFile.getInstance().getLocalAudioPath(convType, message.getChatTargetId(), md5));
        } else if (element instanceof KKFileElement) {
            KKFileElement fileEle = (KKFileElement) element;
            String fileName = fileEle.getName();
            // Only the last segment of the name is used, so a name such as "a/b/report.pdf" is
            // looked up as "report.pdf" under the local file directory.
            fileEle.setLocalPath(UserFile.getInstance().getLocalFilePath() + lastPathSegment(fileName));
        } else if (element instanceof KKVideoElement) {
            KKVideoElement vedioEle = (KKVideoElement) element;
            String cacheDir = UserFile.getInstance().getLocalVideoPath();
            String ext = !vedioEle.getExt().startsWith(".") ? "." + vedioEle.getExt() : "";
            // The video and its thumbnail share the md5 as base name in the video cache directory:
            // md5 "abc" with ext "mp4" gives "abc.mp4" and "abc_thumb.cnt".
            vedioEle.setLocalPath(new File(cacheDir, lastPathSegment(vedioEle.getMd5()+ext)).getAbsolutePath());
            vedioEle.setThumbPath(new File(cacheDir, lastPathSegment(vedioEle.getMd5()  + "_thumb.cnt")).getAbsolutePath());
        } else if (element instanceof KKActionAttachmentElement) {
            KKActionAttachmentElement attachElement = (KKActionAttachmentElement) element;
            KKActionAttachmentElement.Body cardElementBody = attachElement.getBody();
            // An action attachment without a body is left untouched.
            if (cardElementBody != null) {
                // Web URL and full web URL are filled the same way as in the attachment branch above.
                cardElementBody.setImageWebUrl(KKVersionConfig.webUrl.getFileUrlByFuid(cardElementBody.getImage(), message.getFromUid()));
                cardElementBody.setImageFullWebUrl(KKVersionConfig.webUrl.getFileUrl(toUid, mine, cardElementBody.getImage(), token, message.getFromUid()));
            }
        }
    }


    /**
     * File.getName strips any directory part, so "x/y/z.mp4" becomes "z.mp4", and a null name
     * passes through as null.
     */
    private static String lastPathSegment(String name) {
        return name == null ? null : new File(name).getName();
    }

    /**
     * The caller's guid is kept unless it is empty, and the attach status records filePath with
     * status 1. fillImageInfo then takes width, height, size, extension and md5 from the file at
     * filePath itself.
     */
    public static IMMessage createImageMessage(EConvType convType, long chatTargetId,
                                               String filePath, String guid, String md5, String ext, boolean isOrigin) {
        IMMessage message = new IMMessage();
        initMessageWithGuid(message, convType, chatTargetId, guid);
        message.setSendingStatus(true);
        KKImageElement imageElement = new KKImageElement(filePath);
        message.addElement(imageElement);
        imageElement.setName(ext);
        message.getMsg().setmMsgType((short) 4);
        KKFileLocalStatuInfo fileLocalInfo = new KKFileLocalStatuInfo();
        fileLocalInfo.setmNStatus((byte) 1);
        fileLocalInfo.setmSLocalPath(filePath);
        message.getMsg().setAttachFileStatus(fileLocalInfo);
        fillImageInfo(imageElement, filePath);
        imageElement.setOrigin(isOrigin);
        return message;
    }


    /**
     * Width and height come from index 0 and 1 of readSizeOriented's result. The size is
     * File.length, which is 0 when the file is absent, and the md5 is computed from the file at
     * localPath. The extension is set to "jpg" whatever the file is.
     */
    public static void fillImageInfo(KKImageElement imageElement, String localPath) {
        File file = new File(localPath);
        int[] size = BitmapLoader.readSizeOriented(file);
        imageElement.setWidth(size[0]);
        imageElement.setHeight(size[1]);
        imageElement.setSize(file.length());
        imageElement.setExt("jpg");
        imageElement.setMd5(Md5Utils.md5HexOfPath(localPath));
    }

    /**
     * The message keeps the caller's guid, or gets a generated one when it is empty. Duration and
     * dimensions go into a KKVideoElement, and the attach status points at thumbPath.
     */
    public static IMMessage createVideoMessage(EConvType convType, long chatTargetId,
                                               String thumbPath, String videoPath, String md5, String guid,
                                               String ext,
                                               String name,
                                               long videoDuration,
                                               int videoWidth,
                                               int videoHeight) {
        IMMessage message = new IMMessage();
        initMessageWithGuid(message, convType, chatTargetId, guid);
        message.setSendingStatus(true);
        KKVideoElement videoElement = KKVideoElement.create(thumbPath,
                videoDuration,
                videoWidth,
                videoHeight,
                name);
        message.addElement(videoElement);
        message.getMsg().setmMsgType((short) 6);
        KKFileLocalStatuInfo fileLocalInfo = new KKFileLocalStatuInfo();
        fileLocalInfo.setmNStatus((byte) 1);
        fileLocalInfo.setmSLocalPath(thumbPath);
        message.getMsg().setAttachFileStatus(fileLocalInfo);
        // Callers (VideoMessageBuilder) pass the video file as thumbPath and its thumbnail as
        // videoPath, so size and local path are read from thumbPath and videoPath is the thumb path.
        File videoFile = new File(thumbPath);

        videoElement.setLocalPath(thumbPath);
        videoElement.setThumbPath(videoPath);

        // The size is File.length of thumbPath, and it is 0 if no file exists there.
        videoElement.setSize(videoFile.length());
        videoElement.setExt(ext);
        videoElement.setMd5(md5);
        return message;
    }


    /**
     * 图片 Element 创建
     */
    public static IMMessage createImageMessageWithSize(EConvType convType,
                                                       long chatTargetId,
                                                       String urlUrl,
                                                       String guid,
                                                       String ext,
                                                       String name,
                                                       String md5,
                                                       boolean isOrigin,
                                                       int width,
                                                       int height,
                                                       int size) {
        // Built only from the supplied metadata: unlike createImageMessage, no file is read and no
        // attach status or local path is set.
        IMMessage message = new IMMessage();
        initMessageWithGuid(message, convType, chatTargetId, guid);
        message.setSendingStatus(true);
        KKImageElement imageElement = new KKImageElement();
        message.addElement(imageElement);
        message.getMsg().setmMsgType((short) 4);
        imageElement.setName(name);
        imageElement.setWidth(width);
        imageElement.setHeight(height);
        imageElement.setSize(size);
        imageElement.setExt(ext);
        imageElement.setOrigin(isOrigin);
        imageElement.setMd5(md5);
        return message;
    }

    /**
     * Size and md5 are read from the recording before it is renamed, and the element's name is the
     * guid.
     */
    public static IMMessage createAudioMessage(EConvType convType, long chatTargetId, String filePath, String guid, int duration) {
        IMMessage message = new IMMessage();
        initMessageWithGuid(message, convType, chatTargetId, guid);
        message.setSendingStatus(true);
        File file = new File(filePath);
        //音频类型的数据类型
        message.getMsg().setmMsgType((short) 5);
        KKFileLocalStatuInfo fileLocalInfo = new KKFileLocalStatuInfo();
        fileLocalInfo.setmNStatus((byte) 1);
        fileLocalInfo.setmSLocalPath(filePath);
        message.getMsg().setAttachFileStatus(fileLocalInfo);
        KKAudioElement voiceElement = new KKAudioElement();
        message.addElement(voiceElement);
        voiceElement.setDuration(duration);
        //录音文件的大小
        voiceElement.setSize(file.length());
        //录音文件的名称
        voiceElement.setName(guid);
        // The md5 has to exist before destFile is built, because it names the renamed file.
        voiceElement.setMd5(Md5Utils.md5HexOfPath(filePath));
        //录音文件的路径,录音文件这里的路径需要注意
        File destFile = new File(file.getParentFile(), voiceElement.getMd5() + "." + FileUtils.getExtension(filePath));
        // A rename is attempted only when the target differs. The local path is destFile after
        // that branch and the original path otherwise.
        if (!TextUtils.equals(filePath, destFile.getAbsolutePath())) {
            file.renameTo(destFile);
            voiceElement.setLocalPath(destFile.getAbsolutePath());
        } else {
            voiceElement.setLocalPath(filePath);
        }
        Logger.d(TAG, " 原语音路径 =" + filePath + " 重命名之后 =" + file.getAbsolutePath());
        //数据类型对应的guid 标识
        message.getMsg().setGuid(guid);
        return message;
    }

    /**
     * The guid argument becomes the red packet id, while the message itself gets a newly generated
     * guid from initMessage.
     */
    public static IMMessage createRedPacketMessage(EConvType convType, long chatTargetId, String title, String guid) {
        IMMessage message = new IMMessage();
        initMessage(message, convType, chatTargetId);
        message.setSendingStatus(true);
        message.getMsg().setmMsgType((short) 9);
        KKRedPacketElement redPacketElement = new KKRedPacketElement();
        redPacketElement.setRedPacketId(guid);
        redPacketElement.setTitle(title);
        message.addElement(redPacketElement);
        return message;
    }


    /**
     * cardImg is stored as the card's media id, and cardName is also used as the plain text.
     */
    public static IMMessage createNameCardMessage(EConvType convType, long chatTargetId,
                                                  long uid, String cardName, String cName,
                                                  String cardImg) {
        IMMessage message = new IMMessage();
        initMessage(message, convType, chatTargetId);
        message.setSendingStatus(true);
        message.getMsg().setmMsgType((short) 10);
        KKNameCardElement nameCardElement = new KKNameCardElement();
        nameCardElement.setMediaid(cardImg);
        nameCardElement.setName(cardName);
        nameCardElement.setUid(uid);
        nameCardElement.setCName(cName);
        message.addElement(nameCardElement);
        message.getMsg().setmPlainTxt(cardName);
        return message;
    }


    /**
     * thumb becomes the card's icon URL, title is also used as the plain text, and needParsed is
     * stored on the element as given.
     */
    public static IMMessage createLinkCardMessage(EConvType convType, long chatTargetId,
                                                  String url, String title, String content, String thumb,
                                                  boolean needParsed) {
        IMMessage message = new IMMessage();
        initMessage(message, convType, chatTargetId);
        message.setSendingStatus(true);
        message.getMsg().setmMsgType((short) 8);
        KKLinkCardElement linkCardElement = new KKLinkCardElement();
        linkCardElement.setUrl(url);
        linkCardElement.setTitle(title);
        linkCardElement.setContent(content);
        linkCardElement.setNeedParsed(needParsed);
        linkCardElement.setIconUrl(thumb);
        message.addElement(linkCardElement);
        message.getMsg().setmPlainTxt(title);
        return message;
    }

    public static void initMessage(IMMessage message, EConvType convType, long targetId) {
        initMessageWithGuid(message, convType, targetId, null);
    }

    /**
     * 全局消息Message对象转换类，提供基础数据设置
     */
    public static void initMessageWithGuid(IMMessage message, EConvType convType, long targetId, String guid) {
        message.setConvType(convType);
        message.setChatTargetId(targetId);
        // A null or empty guid is replaced by a random UUID, so a message leaving this method has
        // a non-empty guid. checkMessage then throws if convType is null or targetId is below 1.
        if (TextUtils.isEmpty(guid)) {
            guid = generateGuid();
        }
        message.getMsg().setGuid(guid);
        MessageChecks.checkMessage(message);
    }

    public static String generateGuid() {
        // A random (version 4) UUID in its 36-character hyphenated form.
        return UUID.randomUUID().toString();
    }

    public static String normalizeUuid(String fileGuid) {
        // The string round-trips through UUID, so valid input comes back in canonical form with
        // upper-case hex turned to lower case. Malformed input makes UUID.fromString throw
        // IllegalArgumentException.
        return UUID.fromString(fileGuid).toString();
    }

    /**
     * For an already uploaded file only the media id is known, so the local path is empty and both
     * flags are false.
     */
    public static IMMessage createFileMessage(EConvType chatFrom, long toId,
                                              String mediaId, String fileExt, String fileName,
                                              long fileSize) {
        return createFileMessageFull(chatFrom, "", toId, mediaId, fileExt, fileName, fileSize, false, false);
    }


    /**
     * Extension, name and size come from path, and the media id stays empty. The size is 0 when no
     * file exists at path.
     */
    public static IMMessage createFileMessageFromPath(EConvType chatFrom, String path, long toId, boolean dataNoLanding, boolean triggerWatermark) {
        String ext = FileUtils.getExtension(path);
        String name = FileUtils.getFileName(path);
        return createFileMessageFull(chatFrom, path, toId, "", ext, name, new File(path).length(), dataNoLanding, triggerWatermark);
    }

    public static IMMessage createFileMessageFull(EConvType chatFrom, String localPath, long toId,
                                                  String mediaId, String fileExt, String fileName,
                                                  long fileSize, boolean dataNoLanding, boolean triggerWatermark) {
        // Both file variants end up here. The type set before initMessage survives, because
        // initMessageWithGuid and checkMessage leave it alone.
        IMMessage message = new IMMessage();
        message.getMsg().setmMsgType((short) 13);
        initMessage(message, chatFrom, toId);
        KKFileElement element = new KKFileElement();
        element.setMediaId(mediaId);
        element.setExt(fileExt);
        element.setName(fileName);
        element.setSize(fileSize);
        element.setLocalPath(localPath);
        element.setDataNoLanding(dataNoLanding);
        element.setWaterMark(triggerWatermark);
        message.addElement(element);
        return message;
    }

    /**
     * Extension, name, size and local path all come from one file path, and the size is 0 for a
     * missing file.
     */
    public static void fillAttachmentInfo(KKAttachment kkAttachment, String filePath) {
        File file = new File(filePath);
        kkAttachment.setExt(FileUtils.getExtension(filePath));
        kkAttachment.setName(FileUtils.getFileName(filePath));
        kkAttachment.setSize(file.length());
        kkAttachment.setLocalPath(filePath);

    }
}
