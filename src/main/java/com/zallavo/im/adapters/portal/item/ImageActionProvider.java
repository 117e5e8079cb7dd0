/*
 * Shows a work-portal image item in a row. The item's source string becomes a Fresco image
 * request, decoded at screen width by 150dp, center-cropped and animated when possible. A tap
 * opens the item's app id and url through WorkPortalNavigator, and only when a listener was
 * supplied.
 */
package com.zallavo.im.adapters.portal.item;

import android.net.Uri;
import android.widget.ImageView;

import cc.com.caltetix.library.adapter.base.BaseViewHolder;
import cc.com.caltetix.library.adapter.base.entity.MultiItemEntity;
import cc.com.caltetix.library.adapter.base.provider.BaseItemProvider;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.zallavo.R;
import com.zallavo.im.adapters.multiitem.ActionListener;
import com.zallavo.im.model.workportal.item.BaseItem;
import com.zallavo.im.model.workportal.item.ImageItem;
import com.zallavo.im.ui.workportal.util.WorkPortalNavigator;
import com.zallavo.libs.utils.Logger;
import com.zallavo.libs.utils.sys.DensityUtils;

public class ImageActionProvider extends BaseItemProvider {

    /**
     * Only the tap handler reads this listener, for its portal. When it is null, taps are ignored.
     */
    ActionListener listener;

    public <T extends BaseItem> ImageActionProvider(ActionListener<T> listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_action_image;
    }

    @Override
    public int getViewType() {
        return 3;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object item, int position) {
        loadImage(baseViewHolder, (MultiItemEntity) item, position);
    }

    @Override
    public void onClick(BaseViewHolder helper, final Object item, final int position) {
        this.onClick(helper, (MultiItemEntity) item, position);
    }

    @Override
    public boolean onLongClick(BaseViewHolder helper, Object data, int position) {
        return this.handleLongClick(helper, (MultiItemEntity) data, position);
    }

    public void loadImage(BaseViewHolder baseViewHolder, MultiItemEntity item, int position) {
        long t1 = System.currentTimeMillis();
        SimpleDraweeView ivImage = baseViewHolder.getView(R.id.image_item);
        Uri uri;
        // If the item has no usable source string, Uri.parse throws and Uri.EMPTY is used instead.
        // A request and controller are then still built, so the view always gets a new controller
        // for the current item.
        try {
            uri = Uri.parse(((ImageItem) item).getSrc());
        } catch (Exception e) {
            e.printStackTrace();
            uri = Uri.EMPTY;
        }

        // The resize options have Fresco decode toward the screen width and 150dp of height rather
        // than the full source size. Local thumbnail previews are turned off, so only the
        // requested image is shown.
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
            .setLocalThumbnailPreviewsEnabled(false)
            .setResizeOptions(new ResizeOptions(DensityUtils.screenWidth, DensityUtils.dpToPx(150.0f)))
            .build();
        PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
        controller.setImageRequest(imageRequest);
        // Handing over the view's current controller lets Fresco reuse it when the holder is
        // recycled, instead of creating a fresh one on each bind.
        controller.setOldController(ivImage.getController());
        controller.setAutoPlayAnimations(true);
        ivImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ivImage.setController(controller.build());
        // Logs how many milliseconds the bind took, at error level.
        Logger.error("ImageActionProvider convert: " + (System.currentTimeMillis() - t1));
    }

    public void onClick(BaseViewHolder helper, MultiItemEntity data, int position) {
        ImageItem item = (ImageItem) data;
        long appId = item.getAppId();
        String url = item.getUrl();

        if (listener != null) {
            WorkPortalNavigator.open(listener.getPortal(), appId, url, "");
        }
    }

    public boolean handleLongClick(BaseViewHolder helper, MultiItemEntity data, int position) {
        return false;
    }
}
