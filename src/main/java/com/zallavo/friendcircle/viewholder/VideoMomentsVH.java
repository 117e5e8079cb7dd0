/*
 * Shows a video moment as one preview image sized from the video's own dimensions, and opens the
 * video preview when the content area is tapped. onFindView caches the image view and wires the
 * click. onBindDataToView relies on that cached view, so it has to run after onFindView. The click
 * reads momentsInfo at tap time, so it uses whatever item is bound when the tap happens.
 */
package com.zallavo.friendcircle.viewholder;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.zallavo.friendcircle.R;
import com.zallavo.friendcircle.manager.CircleListeners;
import com.zallavo.friendcircle.model.MomentsInfo;
import com.zallavo.kkbizbase.model.ImageImpl;
import com.zallavo.libs.utils.image.SampleSizeCalc;

public class VideoMomentsVH extends CircleBaseViewHolder {
    private SimpleDraweeView video_thumb;

    public VideoMomentsVH(Context context, ViewGroup parent, int viewType) {
        super(context, parent, viewType);
    }

    @Override
    public void onFindView(@NonNull View parent) {
        video_thumb = parent.findViewById(R.id.video_thumb);
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (momentsInfo.getContent() == null) {
                    return;
                }
                CircleListeners.dispatchVideoPreview(v, momentsInfo.getContent().getVideo());
            }
        });
    }

    @Override
    public void onBindDataToView(@NonNull MomentsInfo item, int position, int itemType) {
        // The item must carry content with a video, because this path reads both without a null
        // check.
        ImageImpl thumbImage = item.getContent().getVideo();

        // getThumbSize gives the width at index 0 and the height at index 1. The view is resized
        // to these values before the request is built, and the same values become the decode size.
        int[] thumbSize = SampleSizeCalc.getThumbSize(thumbImage.getWidth(), thumbImage.getHeight());
        ViewGroup.LayoutParams layoutParams = video_thumb.getLayoutParams();
        layoutParams.width = thumbSize[0];
        layoutParams.height = thumbSize[1];
        video_thumb.setLayoutParams(layoutParams);

        // The preview URL may be fetched from the network if it is not cached. The old controller
        // is passed so Fresco can reuse it when the holder is rebound.
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse((thumbImage.getPreviewUrl())))
                .setLocalThumbnailPreviewsEnabled(false)
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                .setResizeOptions(new ResizeOptions(layoutParams.width, layoutParams.height))
                .build();
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setAutoPlayAnimations(true)
                .setOldController(video_thumb.getController())
                .build();
        video_thumb.setController(controller);
    }

}
