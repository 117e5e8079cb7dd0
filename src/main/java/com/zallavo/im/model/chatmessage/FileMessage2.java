/*
 * Displays a file attachment message and controls its upload progress, read receipts and
 * forwarding. bindContent reads the first element as a KKAttachment and shows its name, formatted
 * size, an icon chosen by extension and a "file" label. It opens a preview with the security flags
 * when tapped. For files the current user is still sending, it resets the progress view and
 * registers the holder's progress listener. Whether the file is a no-landing file decides, through
 * isNoLandingFile, both forwarding and collecting.
 */
package com.zallavo.im.model.chatmessage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zallavo.R;
import com.zallavo.im.adapters.chatAdapter.CardUtils;
import com.zallavo.im.adapters.chatAdapter.ChatAdapterItem;
import com.zallavo.im.adapters.chatAdapter.FileMessageHolder;
import com.zallavo.im.manager.SafetyDataManager;
import com.zallavo.im.model.chatfile.FileItem;
import com.zallavo.im.ui.chatfile.FilePreviewActivity;
import com.zallavo.libs.utils.file.FileUtils;
import com.zallavo.libs.utils.sys.DensityUtils;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;
import com.zallavo.sdk.wrapper.msg.model.element.KKAttachment;
import com.zallavo.sdk.wrapper.msg.model.element.KKElement;
import com.zallavo.sdk.wrapper.msg.model.element.KKFileElement;
import com.zallavo.view.filetype.FileTypeIcons;

public class FileMessage2 extends BaseMessageItem {
    public static int paddingRight = DensityUtils.dp2px(16.0f);

    public FileMessage2(IMMessage message) {
        this.message = message;
    }


    @Override
    public void bindContent(final ChatItemHolder holder, ChatAdapterItem holder_) {
        bindView(holder_, holder);
        final FileMessageHolder fileMessageHolder = (FileMessageHolder) holder_;
        // This assumes a file message's first element is a KKAttachment; other element types throw
        // ClassCastException.
        final KKAttachment attachment = (KKAttachment) message.getFirstElement();
        fileMessageHolder.titleText.setText(attachment.getName());

        String fileSize = FileUtils.formatFileSize(attachment.getSize(), holder.getContext());

        fileMessageHolder.descText.setVisibility(View.VISIBLE);

        fileMessageHolder.descText.setText(fileSize);

        fileMessageHolder.iconView.setImageURI("res://" + holder.getContext().getPackageName()
                + "/" + FileTypeIcons.getFileIconRes(attachment.getExt()));
        fileMessageHolder.labelIcon.setImageResource(CardUtils.getIconRes(CardUtils.IocnType.file));
        fileMessageHolder.labelText.setText(CardUtils.getLabelText(CardUtils.IocnType.file));
        // Unlike the card types, this reassigns the layout params, which requests a new layout at
        // the new width.
        ViewGroup.LayoutParams layoutParams = fileMessageHolder.messageRoot.getLayoutParams();
        layoutParams.width = getContentMaxWidth(isSelfSent());
        fileMessageHolder.messageRoot.setLayoutParams(layoutParams);

        fileMessageHolder.messageRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preview receives a FileItem made from the message, the original sender uid
                // and two per-element flags from SafetyDataManager, one for the watermark and one
                // for isDNL.
                FilePreviewActivity.startPreview(v.getContext(), new FileItem(message, message.getMsg().getOriginalUid(), SafetyDataManager.getInstance().isShowWaterMark(message.getFirstElement()), SafetyDataManager.getInstance().isDNL(message.getFirstElement())));
            }
        });

        fileMessageHolder.messageRoot.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showActionMenu(holder);
                return true;
            }
        });


        // The path is stored on the holder, where the holder's own logic can read it.
        fileMessageHolder.localPath = attachment.getLocalPath();
        // Progress is handled only for outgoing files. While sending, the bar is reset to 0 and
        // the listener is registered. Otherwise the bar is hidden. Received files leave the
        // progress view as it is.
        if (isSelfSent()) {
            if (message.isSending()) {
                fileMessageHolder.progressView.setPercent(0);
                fileMessageHolder.progressView.setVisibility(View.VISIBLE);

                fileMessageHolder.registerProgressListener();
            } else {
                fileMessageHolder.progressView.setVisibility(View.GONE);
            }
        }
    }


    @Override
    protected boolean isSendingShown() {
        return false;
    }

    @Override
    public String getReadStatusText(Context context) {
        // Single chats report checked or unchecked. Group chats report all unchecked, all checked
        // or the count of users who have not read the file. For example, 3 unread users give the
        // "unchecked_num" text with 3.
        if (message.getConvType() == EConvType.ECONV_TYPE_SINGLE) {
            if (isAllRead()) {
                return context.getString(R.string.chat_msg_checked);
            } else {
                return context.getString(R.string.chat_msg_unchecked);
            }
        }
        if (isAllUnread()) {
            return context.getString(R.string.chat_msg_all_unchecked);
        } else if (isAllRead()) {
            return context.getString(R.string.chat_msg_all_checked);
        } else {
            return String.format(context.getString(R.string.chat_msg_unchecked_num), message.getMsg().getUnReadUserNum());
        }
    }

    @Override
    public boolean needSendReadStatus() {
        // File messages never trigger a read receipt on display.
        return false;
    }

    @Override
    public boolean isForwardable() {
        return !isNoLandingFile();
    }

    @Override
    public String getSummary(Context context) {
        return "[" + context.getResources().getString(R.string.file) + "]" + getContentText(context);
    }

    @Override
    public boolean isCollectable() {
        return !isNoLandingFile();
    }

    /**
     * Only a KKFileElement can be a no-landing file. Any other first element returns false, so
     * forwarding and collecting stay allowed.
     */
    public boolean isNoLandingFile() {
        KKElement element = message.getFirstElement();
        if (element instanceof KKFileElement) {
            return ((KKFileElement) element).isDataNoLanding();
        }
        return false;
    }
}
