/*
 * Shows a collected video message as a thumbnail row with a clock-style duration. bindView reads
 * the first message, sizes the thumbnail through computeSize, and then passes the thumbnail URI
 * and that size to the image view. The size is cached on the item, so later binds reuse it.
 */
package com.zallavo.im.adapters.collection.content;

import android.support.v4.content.ContextCompat;

import com.zallavo.R;
import com.zallavo.im.adapters.collection.CollectionAdapter;
import com.zallavo.im.model.chatmessage.VideoMessageBuilder;
import com.zallavo.im.ui.cacheView.DataType;
import com.zallavo.im.ui.cacheView.HandsomeViewHolder;
import com.zallavo.libs.utils.AppContext;
import com.zallavo.libs.utils.DateUtils2;
import com.zallavo.libs.utils.image.SampleSizeCalc;
import com.zallavo.libs.utils.sys.DensityUtils;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;
import com.zallavo.sdk.wrapper.msg.model.element.KKVideoElement;
import com.zallavo.view.ChatImageView;

import java.util.List;

public class VideoMessageItem extends CollectionItem {

    /**
     * Pixel bounds set once at class load. The thumbnail is first scaled to fit MAX_WIDTH by
     * MAX_HEIGHT, and it is enlarged toward MIN_WIDTH by MIN_HEIGHT only if it comes out smaller.
     */
    public static final int MAX_WIDTH = DensityUtils.dp2px(100.0F);
    public static final int MAX_HEIGHT = DensityUtils.dp2px(150.0F);
    public static final int MIN_WIDTH = DensityUtils.dp2px(50.0F);
    public static final int MIN_HEIGHT = DensityUtils.dp2px(70.0F);
    /**
     * Both stay zero until computeSize first runs. After that they keep their values for the life
     * of the item.
     */
    private int width, height;

    public VideoMessageItem(long id, long fromId, DataType type, long cTime, List<IMMessage> messages) {
        super(id, fromId, type, cTime, messages);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.item_message_content_video;
    }

    @Override
    public void bindView(HandsomeViewHolder holder, CollectionAdapter.CollectionEntry entry, ItemListener itemListener) {
        super.bindView(holder, entry, itemListener);
        // The message list must be non-empty, and the first element of its first message must be a
        // video element; otherwise get or the cast throws.
        IMMessage msg = getMessages().get(0);
        KKVideoElement element = (KKVideoElement) msg.getFirstElement();

        // This must run before setChatImageUri, which takes width and height.
        computeSize(msg);

        ChatImageView imageView = holder.getView(R.id.imageView);
        imageView.setClipImage(false);
        imageView.setChat_bg(ContextCompat.getColor(AppContext.context, R.color.chat_bg));
        imageView.setChatImageUri(VideoMessageBuilder.getThumbUri(element), null, width, height);

        // The duration is divided by 1000 with integer division before formatting, so 65400
        // becomes 65 and the remainder is dropped.
        holder.setText(R.id.tv_video_time,
                        DateUtils2.formatSecondsAsClock((int) (element.getDuration() / 1000L)))
                .setGone(R.id.ll_progress, false)
                .setGone(R.id.iv_play_icon, true)
                .setGone(R.id.tv_video_time, true);

    }


    @Override
    public int getItemType() {
        return 7;
    }


    public void computeSize(IMMessage message) {
        KKVideoElement imageElement = (KKVideoElement) message.getFirstElement();
        // The size is only recomputed while one of the dimensions is still zero.
        if (height == 0 || width == 0) {
            int[] sizes = SampleSizeCalc
                    .scaledSizeForSample(imageElement.getWidth(),
                            imageElement.getHeight(), MAX_WIDTH,
                            MAX_HEIGHT);
            width = sizes[0];
            height = sizes[1];
            if (height < MIN_HEIGHT || width < MIN_WIDTH) {
                sizes = SampleSizeCalc.ensureMinSize(width, height,
                        MIN_WIDTH, MIN_HEIGHT);
                width = sizes[0];
                height = sizes[1];

                // After the minimum is applied, width is capped at the screen width minus 30 dp.
                // Height keeps its enlarged value.
                int maxWidth = DensityUtils.screenWidth - DensityUtils.dp2px(30.0F);
                if (width > maxWidth) {
                    width = maxWidth;
                }

            }
        }
    }

}
