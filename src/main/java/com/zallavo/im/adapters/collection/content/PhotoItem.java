/*
 * Shows a collected image message in a ChatImageView. The view size is derived from the image's
 * recorded width and height. SampleSizeCalc first fits them inside a maximum box, then enlarges
 * them when the result is too small.
 */
package com.zallavo.im.adapters.collection.content;

import android.net.Uri;
import android.text.TextUtils;

import com.zallavo.R;
import com.zallavo.im.adapters.collection.CollectionAdapter.CollectionEntry;
import com.zallavo.im.model.chatmessage.ChatImageSizes;
import com.zallavo.im.ui.cacheView.DataType;
import com.zallavo.im.ui.cacheView.HandsomeViewHolder;
import com.zallavo.libs.utils.image.SampleSizeCalc;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;
import com.zallavo.sdk.wrapper.msg.model.element.KKImageElement;
import com.zallavo.view.ChatImageView;

import java.io.File;
import java.util.List;

public class PhotoItem extends CollectionItem {

    public PhotoItem(long conversationId, long senderUid, DataType dataType, long time, List<IMMessage> messages) {
        super(conversationId, senderUid, dataType, time, messages);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.item_photo;
    }

    @Override
    public void bindView(HandsomeViewHolder holder, CollectionEntry entry, ItemListener listener) {
        super.bindView(holder, entry, listener);
        // Only the first message is used, and its first element must be a KKImageElement or the
        // cast throws.
        IMMessage message = getMessages().get(0);
        KKImageElement imageBean = (KKImageElement) message.getFirstElement();
        Uri displayUri = message.getImageNormalUri();
        ChatImageView view = (ChatImageView) holder.getView(R.id.img_photo);
        int[] size = getImageSize(imageBean);
        view.setClipImage(false);
        // The display URI is passed along with the thumbnail URL and the computed width and
        // height.
        view.setChatImageUri(displayUri, imageBean.getThumbImageUrl(), size[0], size[1]);
    }


    /**
     * Fits the image into ChatImageSizes.MAX_WIDTH by MAX_HEIGHT. When the scaled size fails the
     * minimum check, ensureMinSize with MIN_WIDTH and MIN_HEIGHT supplies the final size. The
     * result is a two-element array of width then height.
     */
    private int[] getImageSize(KKImageElement imageBean) {
        int[] size = SampleSizeCalc.scaledSizeForSample(imageBean.getWidth(), imageBean.getHeight(), ChatImageSizes.MAX_WIDTH, ChatImageSizes.MAX_HEIGHT);
        int imageSizeWidth = size[0];
        int imageSizeHeight = size[1];
        if (imageSizeHeight < ChatImageSizes.MIN_HEIGHT || imageSizeWidth < ChatImageSizes.MIN_HEIGHT) {
            int[] minSize = SampleSizeCalc.ensureMinSize(imageSizeWidth, imageSizeHeight, ChatImageSizes.MIN_WIDTH, ChatImageSizes.MIN_HEIGHT);
            imageSizeWidth = minSize[0];
            imageSizeHeight = minSize[1];
        }
        return new int[]{imageSizeWidth, imageSizeHeight};
    }

    /**
     * Prefers the local file when a local path is set and the file still exists; otherwise parses
     * the element's image URI.
     */
    public Uri getDisplayUri(KKImageElement imageItem) {
        Uri displayUri = null;
        if (TextUtils.isEmpty(imageItem.getLocalPath())) {
            displayUri = Uri.parse(imageItem.getImageUri());
        } else {
            File file = new File(imageItem.getLocalPath());
            if (file.exists()) {
                displayUri = Uri.fromFile(file);
            } else {
                displayUri = Uri.parse(imageItem.getImageUri());
            }
        }
        return displayUri;
    }


    @Override
    public int getItemType() {
        return ITEM_PHOTO;
    }
}
