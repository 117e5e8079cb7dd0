/*
 * Displays an image message and caches its thumbnail size so the view can be laid out before the
 * image loads. bindContent picks the image URI and sets the clipped or GIF rendering and the
 * bubble background. It wires preview and the long-press menu, and shows upload progress for
 * images the current user sent. computeImageSize derives the thumbnail dimensions once per item
 * from the element's width and height.
 */
package com.zallavo.im.model.chatmessage;

import android.net.Uri;
import android.view.View;

import com.zallavo.R;
import com.zallavo.im.adapters.chatAdapter.ChatAdapterItem;
import com.zallavo.im.adapters.chatAdapter.ImageMessageHolder;
import com.zallavo.im.ui.chat.ChatImagePreviewActivity;
import com.zallavo.libs.utils.image.SampleSizeCalc;
import com.zallavo.libs.utils.sys.DensityUtils;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;
import com.zallavo.sdk.wrapper.msg.model.IMMessageFactory;
import com.zallavo.sdk.wrapper.msg.model.element.KKImageElement;

import java.io.File;

public class ImageMessage extends BaseMessageItem {


    /**
     * Fixed sizes in pixels, converted from dp once when the class loads.
     */
    public static final int IMG_SIZE_50 = DensityUtils.dp2px(50.0f);
    public static final int IMG_SIZE_70 = DensityUtils.dp2px(70.0f);
    public static final int IMG_SIZE_100 = DensityUtils.dp2px(100.0f);
    public static final int IMG_SIZE_150 = DensityUtils.dp2px(150.0f);

    /**
     * Bounds of an image shown from a message outside the chat (collections): the same thumbnail
     * bounds that computeImageSize uses in the chat.
     */
    public static final int MAX_WIDTH = SampleSizeCalc.THUMB_WIDTH;
    /**
     * Bounds for an image shown outside the chat, taken from SampleSizeCalc so both places share
     * them.
     */
    public static final int MAX_HEIGHT = SampleSizeCalc.THUMB_HEIGHT;
    public static final int MIN_WIDTH = SampleSizeCalc.MIN_WIDTH;
    public static final int MIN_HEIGHT = SampleSizeCalc.MIN_HEIGHT;

    /**
     * Thumbnail size cached on this item. A value of 0 means not yet computed, which
     * computeImageSize checks.
     */
    private int thumbWidth;
    private int thumbHeight;

    @Override
    public int getBackgroundRes(boolean isSelf) {
        if(isSelf){
            return R.drawable.chat_cut_img_right;
        }else{
            return R.drawable.chat_cut_img_left;
        }
    }

    @Override
    public void bindContent(final ChatItemHolder holder, ChatAdapterItem holder_) {
        final ImageMessageHolder messageHolder = (ImageMessageHolder) holder_;
        final KKImageElement imageElement = (KKImageElement) getMessage().getFirstElement();
        bindView(holder_, holder);

        String localPath = imageElement.getLocalPath();

        messageHolder.imageView.setChatImageBgResId(getBackgroundRes(isSelfSent()));

        messageHolder.localPath = localPath;

        computeImageSize();
        Uri uri = null;
        // On the device that sent the image, the local file is used while it still exists.
        // Otherwise, and on every other device, the image URI from the element is parsed.
        if (getMessage().getMsg().isThisDevSend()) {
            File localImageFile = new File(localPath);
            if (localImageFile.exists()) {
                uri = Uri.fromFile(localImageFile);
            } else {
                uri = Uri.parse(imageElement.getImageUri());
            }
        } else {
            uri = Uri.parse(imageElement.getImageUri());
        }


        messageHolder.imageView.setChat_bg(holder.getContext().getResources().getColor(R.color.chat_bg));
        // GIFs are not clipped to the bubble shape; still images are.
        messageHolder.imageView.setClipImage(!imageElement.isGif());
        messageHolder.imageView.setChatImageUri(uri, imageElement.getThumbImageUrl(), thumbWidth, thumbHeight);
        messageHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatImagePreviewActivity.start(
                        v.getContext(),
                        getMessage().getChatTargetId(),
                        getMessage().getConvType(),
                        getMessage().getClientMsgId());
            }
        });
        messageHolder.imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showActionMenu(holder);
                return true;
            }
        });

        // The progress layout is hidden first so a recycled row cannot keep an old bar. It
        // reappears at "0%" only while an outgoing image is sending.
        messageHolder.progressLayout.setVisibility(View.GONE);
        if (isSelfSent()) {
            if (getMessage().isSending()) {
                messageHolder.progressLayout.setVisibility(View.VISIBLE);
                messageHolder.progressTextView.setText("0%");
            }
            // The listener is registered for every outgoing image, including one that is no longer
            // sending.
            messageHolder.registerProgressListener();
        }
    }


    @Override
    protected boolean isSendingShown() {
        return false;
    }

    @Override
    public boolean isCollectable() {
        return getMessage().isSuccess();
    }

    public ImageMessage(IMMessage message) {
        this.message = message;
    }


    public ImageMessage(
            EConvType convType,
            long chatTargetId,
            String localPath,
            String thumbUrl,
            String url, String fileMd5,
            boolean isGif) {
        message = IMMessageFactory.createImageMessage(
                convType, chatTargetId, localPath, thumbUrl, url, fileMd5, isGif);
    }

    public void computeImageSize() {
        KKImageElement imageElement = (KKImageElement) getMessage().getFirstElement();
        // The size is computed only while either dimension is 0. If getThumbSize returns a 0
        // dimension, the calculation runs again on each bind.
        if (thumbHeight == 0 || thumbWidth == 0) {
            int[] size = SampleSizeCalc.getThumbSize(imageElement.getWidth(), imageElement.getHeight());
            thumbWidth = size[0];
            thumbHeight = size[1];
        }
    }
}
