/*
 * Turns chat messages into ForwardItem objects and opens the ChooseActivity picker with a
 * ForwardCommand that carries them, plus an optional comment. Once a destination is chosen,
 * buildForwardInfo and buildForwardMessage produce a cloned message addressed to it. In that clone
 * the attachment is compressed, copied or reused by message type under a new GUID-based path, and
 * the sender is reset to the current user. The many entry points differ only in whether messages
 * are first converted by ChatMessageWrapper, in single item versus list, and in the comment and
 * move-to-back flag passed on.
 */
package com.zallavo.im.model.forword;

import android.content.Context;
import android.text.TextUtils;

import com.zallavo.R;
import com.zallavo.im.model.chatmessage.BaseMessageItem;
import com.zallavo.im.model.chatmessage.ChatMessageWrapper;
import com.zallavo.im.ui.choose.ChooseActivity;
import com.zallavo.im.ui.choose.command.ForwardCommand;
import com.zallavo.im.util.choose.datasource.ChooseDataSources;
import com.zallavo.libs.utils.AppContext;
import com.zallavo.libs.utils.file.FileUtils;
import com.zallavo.libs.utils.image.ImageUtils;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.file.UserFile;
import com.zallavo.sdk.wrapper.msg.model.ForwardInfo;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;
import com.zallavo.sdk.wrapper.msg.model.IMMessageFactory;
import com.zallavo.sdk.wrapper.msg.model.element.KKAttachment;
import com.zallavo.sdk.wrapper.msg.model.element.KKImageElement;
import com.zallavo.sdk.wrapper.uinfo.UserService;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo;
import com.zallavo.view.util.AvatarFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 消息转发工具类
 */
public class ForwardHelper {


    /**
     * Uses isSendNewMsg false, so buildForwardMessage later reuses the source file path for
     * images.
     */
    public static ForwardItem toForwardItem(IMMessage msgItem) {
        return createForwardItem(msgItem, false);
    }

    /**
     * Converts each message in order, and an empty list yields an empty list.
     */
    public static List<ForwardItem> toForwardItems(List<IMMessage> messageItems) {
        List<ForwardItem> list = new ArrayList<>();
        for (IMMessage msgItem : messageItems) {
            list.add(toForwardItem(msgItem));
        }
        return list;
    }

    /**
     * The item stores a clone made in init, not the caller's IMMessage instance.
     */
    public static ForwardItem createForwardItem(IMMessage msgItem, boolean isSendNewMsg) {
        ForwardItem forwardItem = new ForwardItem();
        forwardItem.init(msgItem, isSendNewMsg);
        return forwardItem;
    }

    public static ForwardInfo buildForwardInfo(ForwardItem forwardItem, EConvType destConvType, long destTargetId) {
        // The destination is set on an ObjectCopier copy, so the caller's item stays free of it
        // and can be built again for another target.
        final ForwardItem cloneItem = forwardItem.clone();

        ForwardInfo forwardInfo = cloneItem.getForwardInfo();
        forwardInfo.setDestConvType(destConvType);
        forwardInfo.setlDestTargetId(destTargetId);
        // The message is built from the original item, not the clone, since buildForwardMessage
        // clones the message on its own.
        IMMessage forwardMsg = buildForwardMessage(forwardItem, destConvType, destTargetId);
        forwardInfo.setForwardMsg(forwardMsg);
        return forwardInfo;
    }

    public static IMMessage buildForwardMessage(ForwardItem forwardItem, EConvType convType, long targetId) {
        // Cloned again so that the per-destination path, guid and sender set below do not change
        // the item's stored message.
        final IMMessage newMessage = forwardItem.getNewMsg().clone();
        // One random GUID names both the new message, set further down, and its attachment file
        // path.
        String guid = UUID.randomUUID().toString();
        if (newMessage.getFirstElement() instanceof KKAttachment) {
            try {
                KKAttachment attachment = (KKAttachment) newMessage.getFirstElement();
                File attachmentFile = new File(attachment.getLocalPath());
                // If the source file is missing, the attachment keeps its old local path and no
                // type branch runs.
                if (attachmentFile.exists()) {
                    // Generic destination path for this type, target and GUID; the type branches
                    // below use it, replace it or keep it.
                    String filePath = UserFile.getInstance().getlocalAttachMentFilePath(convType, newMessage.getMsg().getmMsgType(), targetId, guid);
                    switch (newMessage.getMsg().getmMsgType()) {
                        // Type 4 casts the first element to KKImageElement. For a new message,
                        // compression is tried first because it defaults on, then copying; a
                        // failed compression, neither option, or a plain forward falls back to the
                        // source path.
                        case 4:
                            if (forwardItem.isSendNewMsg()) {
                                if (forwardItem.isCompressImge()) {
                                    final File compressedFile = ImageUtils.compressToCacheFile(attachmentFile, filePath, AppContext.context);
                                    if (compressedFile != null) {
                                        // filePath stays the destination path passed to
                                        // compressToCacheFile, while the image info is read from
                                        // the file it returned.
                                        IMMessageFactory.fillImageInfo((KKImageElement) newMessage.getFirstElement(), compressedFile.getAbsolutePath());
                                    } else {
                                        filePath = attachment.getLocalPath();
                                    }
                                } else if (forwardItem.isCopyFile()) {
                                    FileUtils.copyFileTo(attachmentFile, new File(filePath));
                                    IMMessageFactory.fillImageInfo((KKImageElement) newMessage.getFirstElement(), filePath);
                                } else {
                                    filePath = attachment.getLocalPath();
                                }
                            } else {
                                filePath = attachment.getLocalPath();
                            }
                            // When the attachment has a web URL that is not yet cached, the local
                            // file is cached under that URL; a failure here is printed and does
                            // not stop the forward.
                            if (!TextUtils.isEmpty(attachment.getWebUrl()) && !AvatarFileUtils.isCached(attachment.getWebUrl())) {
                                try {
                                    AvatarFileUtils.cacheFile(attachmentFile, attachment.getWebUrl());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        case 5:
                            // Type 5 always copies the file to a fresh audio path for the
                            // destination, replacing the generic path.
                            filePath = UserFile.getInstance().getLocalAudioPath(convType, targetId, guid);
                            FileUtils.copyFileTo(attachmentFile, new File(filePath));
                            break;
                        case 6:
                            // Type 6 points at the source file's absolute path without copying it.
                            filePath = attachmentFile.getAbsolutePath();
                            break;
                        case 13:
                            // Type 13 keeps the source path whether or not a new message is being
                            // sent.
                            if (forwardItem.isSendNewMsg()) {
                                filePath = attachment.getLocalPath();
                            } else {
                                filePath = attachment.getLocalPath();
                            }
                            break;
                    }
                    // Types without a case keep the generic destination path computed above.
                    attachment.setLocalPath(filePath);
                }
            } catch (Exception e) {

            }
        }

        IMMessage forwardMessage = newMessage;
        forwardMessage.getMsg().initData();
        forwardMessage.getMsg().setGuid(guid);
        forwardMessage.setConvType(convType);
        forwardMessage.setChatTargetId(targetId);
        // The sender becomes the current user via the self uid on the message; if there is no self
        // info, the name and avatar media id are set to empty strings.
        forwardMessage.setFromUid(forwardMessage.getMsg().getSelfUid());
        final KKUserInfo selfUserInfo = KKClient.getService(UserService.class).getSelfUserInfo();
        if (selfUserInfo != null) {
            forwardMessage.getMsg().setSender_name(selfUserInfo.getmSName());
            forwardMessage.getMsg().setSender_mediaId(selfUserInfo.getmSAvatar());
        } else {
            forwardMessage.getMsg().setSender_name("");
            forwardMessage.getMsg().setSender_mediaId("");
        }
        forwardMessage.toJson();
        return forwardMessage;
    }

    /**
     * Forwards a single message with no comment and with isSendNewMsg false.
     */
    public static void startForward(Context context, IMMessage messageItem) {
        final ForwardCommand forwardMessage = new ForwardCommand();
        forwardMessage.setForwardItem(toForwardItem(messageItem));
        ChooseActivity.start(context, forwardMessage, ChooseDataSources.create(context.getString(R.string.forword_choose_out_msg)));
    }

    /**
     * Passing true makes buildForwardMessage compress or copy an image instead of reusing the
     * source file.
     */
    public static void startForwardWithNewMsg(Context context, IMMessage messageItem, boolean isSendNewMsg) {
        final ForwardCommand forwardMessage = new ForwardCommand();
        forwardMessage.setForwardItem(createForwardItem(messageItem, isSendNewMsg));
        ChooseActivity.start(context, forwardMessage, ChooseDataSources.create(context.getString(R.string.forword_choose_out_msg)));
    }

    /**
     * Each message is replaced by its forward form from ChatMessageWrapper, in order.
     */
    public static List<IMMessage> toForwardMessages(List<IMMessage> messageItems) {
        List<IMMessage> list = new ArrayList<>();
        for (IMMessage msgItem : messageItems) {
            list.add(ChatMessageWrapper.create(msgItem).getForwardMsg());
        }
        return list;
    }

    /**
     * Differs from startForwardMessages only in converting the messages through ChatMessageWrapper
     * first.
     */
    public static void forwardConvertedMessages(Context context, List<IMMessage> messageItems, String comment) {
        forwardItems(context, toForwardItems(toForwardMessages(messageItems)), comment);
    }

    public static void forwardMessages(Context context, List<IMMessage> messageItems) {
        forwardItems(context, toForwardItems(messageItems));
    }

    public static void startForwardMessages(Context context, List<IMMessage> messageItems, String comment) {
        forwardItems(context, toForwardItems(messageItems), comment);
    }

    public static void forwardItems(Context context, List<ForwardItem> forwardItems) {
        forwardItems(context, forwardItems, "");
    }

    public static void forwardItems(Context context, List<ForwardItem> forwardItems, String comment) {
        forwardItems(context, forwardItems, comment, false);
    }

    /**
     * Every list overload ends here, with the comment defaulting to "" and move-to-back to false.
     */
    public static void forwardItems(Context context, List<ForwardItem> forwardItems, String comment, boolean isMoveToBack) {
        final ForwardCommand forwardCommand = new ForwardCommand();
        forwardCommand.setForwardItems(forwardItems);
        forwardCommand.setForwardText(comment);
        forwardCommand.setMoveTaskToBack(isMoveToBack);
        ChooseActivity.start(context, forwardCommand, ChooseDataSources.create(context.getString(R.string.forword_choose_out_msg)));
    }

    /**
     * Collects each item's forward message in order, then forwards them without a comment.
     */
    public static void forwardChatMessages(Context context, List<BaseMessageItem> messageItems) {
        List<IMMessage> chatItems = new ArrayList<>();
        for (BaseMessageItem messageItem : messageItems) {
            chatItems.add(messageItem.getForwardMsg());
        }
        forwardMessages(context, chatItems);
    }

}
