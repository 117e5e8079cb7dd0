/*
 * Shows one collected video message. The view is a thumbnail sized from the video's recorded
 * dimensions, plus the duration as a clock string. Width and height are computed once and cached
 * on the item, so later binds reuse them. The size is scaled to fit a dp-based maximum box, then,
 * if too small, enlarged to a minimum and capped at the screen width less 30dp.
 */
package com.zallavo.im.adapters.collection.media;

import com.zallavo.R;
import com.zallavo.im.adapters.collection.CollectionAdapter.CollectionEntry;
import com.zallavo.im.adapters.collection.content.ItemListener;
import com.zallavo.im.model.chatmessage.VideoMessageBuilder;
import com.zallavo.im.ui.cacheView.DataType;
import com.zallavo.im.ui.cacheView.HandsomeViewHolder;
import com.zallavo.libs.utils.DateUtils2;
import com.zallavo.libs.utils.AppContext;
import com.zallavo.libs.utils.image.SampleSizeCalc;
import com.zallavo.libs.utils.sys.DensityUtils;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;
import com.zallavo.sdk.wrapper.msg.model.element.KKVideoElement;
import com.zallavo.view.ChatImageView;

public class VideoItem extends CollectionMessageItem {
    /**
     * Pixel bounds converted from dp when the class loads.
     */
    public final static int MAX_WIDTH = DensityUtils.dp2px(100);
    public final static int MAX_HEIGHT = DensityUtils.dp2px(150);
    public final static int MIN_WIDTH = DensityUtils.dp2px(50);
    public final static int MIN_HEIGHT = DensityUtils.dp2px(70);
    /**
     * The single message this item displays; its sender uid and timestamp are passed to the
     * superclass constructor.
     */
    IMMessage message;

    public VideoItem(long conversationId, IMMessage imMessage) {
        super(conversationId, imMessage.getMsg().sender_uid, DataType.user, imMessage.getTimestamp());
        message = imMessage;
    }

    /**
     * Zero until computeSize runs; a nonzero pair marks the size as already computed.
     */
    private int width;
    private int height;

    @Override
    public IMMessage getMessage() {
        return message;
    }

    @Override
    public void bindView(HandsomeViewHolder holder, CollectionEntry entry, ItemListener listener) {
        super.bindView(holder, entry, listener);

        final KKVideoElement videoElement = (KKVideoElement) message.getFirstElement();
        computeSize(message);
        final ChatImageView imageView = (ChatImageView) holder.getView(R.id.imageView);
        imageView.setClipImage(false);
        imageView.setChat_bg(AppContext.context.getResources().getColor(R.color.chat_bg));
        imageView.setChatImageUri(VideoMessageBuilder.getThumbUri(videoElement), null, width, height);
        // The duration is treated as milliseconds, divided by 1000 and truncated to whole seconds,
        // so 65400 is shown as the clock for 65 seconds.
        holder.setText(R.id.tv_video_time, DateUtils2.formatSecondsAsClock((int) (videoElement.getDuration() / 1000))).setGone(R.id.ll_progress, false).setGone(R.id.iv_play_icon, true)
                .setGone(R.id.tv_video_time, true);

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.item_message_content_video;
    }

    @Override
    public int getItemType() {
        // Matches CollectionItem.ITEM_VIDEO.
        return 7;
    }

    public void computeSize(IMMessage message) {

        final KKVideoElement videoElement = (KKVideoElement) message.getFirstElement();
        // Recomputes only while either dimension is still zero. A source size that scales to zero
        // is computed again on each bind.
        if (height == 0 || width == 0) {

            int[] sizes = SampleSizeCalc.scaledSizeForSample(videoElement.getWidth(), videoElement.getHeight(), MAX_WIDTH, MAX_HEIGHT);
            width = sizes[0];
            height = sizes[1];

            if (height < MIN_HEIGHT || width < MIN_WIDTH) {
                int[] minSize = SampleSizeCalc.ensureMinSize(width, height, MIN_WIDTH, MIN_HEIGHT);
                width = minSize[0];
                height = minSize[1];

                // keep the enlarged width within the screen minus 30dp
                int maxVirtualWidth = DensityUtils.screenWidth - DensityUtils.dp2px(30);
                // Example: at a density where 30dp is 90px, a 1080px-wide screen caps the width at
                // 990px. The height is not scaled down with it.
                if (width > maxVirtualWidth) {
                    width = maxVirtualWidth;
                }
            }
        }
    }

}
