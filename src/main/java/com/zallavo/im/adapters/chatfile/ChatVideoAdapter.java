/*
 * Lists chat videos mixed with date headers in one multi-type adapter from the quick-adapter
 * library. The constructor maps item type 0 to the video layout and type 1 to the header layout.
 * The library calls convert for each row, and convert hands off to convertEntity. Header rows show
 * their name as the date text, while video rows load a square thumbnail through Fresco and show
 * the duration as a clock. The thumbnail side matches the image grid: a quarter of the screen
 * width minus 5 dp.
 */
package com.zallavo.im.adapters.chatfile;

import android.net.Uri;
import android.view.ViewGroup;

import cc.com.caltetix.library.adapter.base.BaseMultiItemQuickAdapter;
import cc.com.caltetix.library.adapter.base.BaseViewHolder;
import cc.com.caltetix.library.adapter.base.entity.MultiItemEntity;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.zallavo.R;
import com.zallavo.im.model.chatfile.ChatDateHeader;
import com.zallavo.im.model.chatfile.FileMessageItem;
import com.zallavo.im.model.chatmessage.VideoMessageBuilder;
import com.zallavo.libs.utils.DateUtils2;
import com.zallavo.libs.utils.sys.DensityUtils;
import com.zallavo.sdk.wrapper.msg.model.element.KKVideoElement;

public class ChatVideoAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private int itemSize;


    public ChatVideoAdapter() {
        // The adapter holds no list of its own; it passes null data to the base adapter.
        super(null);
        // item type 0: video, 1: date header
        addItemType(0, R.layout.layout_chat_video);
        addItemType(1, R.layout.layout_chat_header);
        // For example, a 1080 px width with 5 dp equal to 15 px gives 266 px per side.
        itemSize = (DensityUtils.screenWidth - DensityUtils.dpToPx(5)) / 4;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        convertEntity(helper, item);
    }

    protected void convertEntity(BaseViewHolder helper, MultiItemEntity entity) {
        // An item of any type other than 0 or 1 leaves the row untouched.
        if (entity.getItemType() == 1) {
            ChatDateHeader header = (ChatDateHeader) entity;
            helper.setText(R.id.tv_date, header.getName());
        } else if (entity.getItemType() == 0) {
            FileMessageItem videoItem = (FileMessageItem) entity;
            // A type 0 item must be a FileMessageItem whose message has a KKVideoElement as its
            // first element, or these casts throw.
            KKVideoElement videoElement = (KKVideoElement) videoItem.getMessage().getFirstElement();
            Uri uri = VideoMessageBuilder.getThumbUri(videoElement);
            bindPreview((SimpleDraweeView) helper.getView(R.id.sdv_video_preview), uri);
            long videoTimeMills = videoElement.getDuration();
            // The duration is in milliseconds and is cut to whole seconds; for example, 75500 ms
            // becomes 75.
            helper.setText(R.id.tv_video_time, DateUtils2.formatSecondsAsClock((int) (videoTimeMills / 1000)));
        }
    }

    private void bindPreview(SimpleDraweeView iv, Uri uri) {
        // This cast needs the preview's parent layout to give it margin layout params.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) iv.getLayoutParams();
        layoutParams.height = itemSize;
        layoutParams.width = itemSize;
        //Fresco 缓存本地缩略图大小
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setLocalThumbnailPreviewsEnabled(false)
                .setResizeOptions(new ResizeOptions(itemSize, itemSize))//调整缓存大小
                .build();
        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder().setImageRequest(request);

        // Reusing the old controller lets Fresco recycle it when the row view is bound again.
        controllerBuilder.setOldController(iv.getController());

        iv.setController(controllerBuilder.build());
        iv.setAspectRatio(1.0f);
    }
}
