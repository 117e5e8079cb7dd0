/*
 * Shows a collected image message below the shared header, loading the full image from a web URL
 * built from the media id and the sender's uid, with the element's thumbnail URL passed alongside.
 * The display size is computed from the image's stored dimensions, so the view is sized before the
 * image arrives.
 */
package com.zallavo.im.adapters.collection.media;

import android.net.Uri;

import com.zallavo.R;
import com.zallavo.config.KKVersionConfig;
import com.zallavo.im.adapters.collection.CollectionAdapter;
import com.zallavo.im.adapters.collection.content.ItemListener;
import com.zallavo.im.model.chatmessage.ImageMessage;
import com.zallavo.im.ui.cacheView.DataType;
import com.zallavo.im.ui.cacheView.HandsomeViewHolder;
import com.zallavo.libs.utils.image.SampleSizeCalc;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;
import com.zallavo.sdk.wrapper.msg.model.element.KKImageElement;
import com.zallavo.view.ChatImageView;

public class CollectionImageItem extends CollectionMessageItem {
    IMMessage message;

    public CollectionImageItem(long id, IMMessage message) {
        super(id, message.getMsg().sender_uid, DataType.user, message.getTimestamp());
        this.message = message;
    }

    @Override
    public void bindView(HandsomeViewHolder helper, CollectionAdapter.CollectionEntry entry, ItemListener listener) {
        super.bindView(helper, entry, listener);
        KKImageElement imageElement = (KKImageElement) message.getFirstElement();
        // The URL is derived from the media id and the message's sender uid, not from any local
        // path.
        String webUrl = KKVersionConfig.webUrl.getFileUrlByFuid(imageElement.getMediaId(), message.getFromUid());
        Uri imageUri = Uri.parse(webUrl);
        ChatImageView imageView = helper.getView(R.id.img_photo);
        final int[] size = computeSize(imageElement);
        imageView.setClipImage(false);
        // size holds the width and then the height, as returned by computeSize.
        imageView.setChatImageUri(imageUri, imageElement.getThumbImageUrl(), size[0], size[1]);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.item_photo;
    }

    /**
     * First scales the original dimensions to fit within ImageMessage.MAX_WIDTH and MAX_HEIGHT.
     * Then, only when either resulting side is below MIN_HEIGHT, it passes them through
     * ensureMinSize with MIN_WIDTH and MIN_HEIGHT. The result is a new two-element array of width
     * and height.
     */
    private int[] computeSize(KKImageElement fileElement) {
        int[] sizes = SampleSizeCalc.scaledSizeForSample(fileElement.getWidth(), fileElement.getHeight(), ImageMessage.MAX_WIDTH, ImageMessage
                .MAX_HEIGHT);
        int displayWidth = sizes[0];
        int displayHeight = sizes[1];
        if (displayHeight < ImageMessage.MIN_HEIGHT || displayWidth < ImageMessage.MIN_HEIGHT) {
            sizes = SampleSizeCalc.ensureMinSize(displayWidth, displayHeight, ImageMessage.MIN_WIDTH, ImageMessage.MIN_HEIGHT);
            displayWidth = sizes[0];
            displayHeight = sizes[1];
        }
        return new int[]{displayWidth, displayHeight};
    }

    @Override
    public IMMessage getMessage() {
        return message;
    }

    @Override
    public int getItemType() {
        // View type 1, distinct from the other entry types.
        return 1;
    }
}
