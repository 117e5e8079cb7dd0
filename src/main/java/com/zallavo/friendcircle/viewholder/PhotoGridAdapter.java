/*
 * Supplies the photo cells of one moment's grid from its own copy of the image list. onCreateView
 * inflates or reuses an ImageView per cell. onBindView loads each cell through Fresco, showing the
 * thumbnail URL first and then the web URL resized to the cell. updateData replaces the list in
 * place and then calls notifyDataChanged.
 */
package com.zallavo.friendcircle.viewholder;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.zallavo.friendcircle.R;
import com.zallavo.kkbizbase.model.Image;
import com.zallavo.kkbizbase.model.ImageImpl;
import com.zallavo.libs.utils.image.SampleSizeCalc;
import com.zallavo.libs.utils.sys.DensityUtils;
import com.zallavo.view.photo.adapter.BaseGridAdapter;

import java.util.ArrayList;
import java.util.List;

public class PhotoGridAdapter extends BaseGridAdapter {

    private Context context;
    private List<ImageImpl> datas;

    /**
     * Returns the live backing list, not a copy.
     */
    public List<ImageImpl> getDatas() {
        return datas;
    }

    public PhotoGridAdapter(Context context, List<ImageImpl> list) {
        this.context = context;
        this.datas = new ArrayList<>();
        datas.addAll(list);
    }

    /**
     * Needs at least one image, because get(0) is read unguarded. The first image's width and
     * height go through SampleSizeCalc.getThumbSize.
     */
    public int[] getFirstImageSize() {
        if (datas == null) return null;
        ImageImpl image = datas.get(0);
        int[] thumbSize = SampleSizeCalc.getThumbSize(image.getWidth(), image.getHeight());
        return thumbSize;
    }

    @Override
    public ImageView onCreateView(ImageView cachedView, ViewGroup parent, int position) {
        if (cachedView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            cachedView = (ImageView) inflater.inflate(R.layout.moment_list_grid_photo_item, null);
        }
        return cachedView;
    }

    @Override
    public void onBindView(int position, @NonNull ImageView itemView) {
        SimpleDraweeView thumb = (SimpleDraweeView) itemView;
        Image imageImpl = datas.get(position);

        // Falls back to a 90dp square when the view has no layout params yet, which is the case
        // for a view inflated without a parent.
        int width = DensityUtils.dip2px(90.0F);
        int height = width;
        ViewGroup.LayoutParams layoutParams = thumb.getLayoutParams();
        if (layoutParams != null) {
            height = layoutParams.height;
            width = layoutParams.width;
        }

        // FULL_FETCH lets the request go to the network rather than stop at a cache. ResizeOptions
        // decodes the image at the cell's size.
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse((imageImpl.getWebUrl())))
                .setLocalThumbnailPreviewsEnabled(false)
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                .setResizeOptions(new ResizeOptions(width, height))
                .build();
        // The thumbnail URL fills the cell as the low-res image until the full one arrives.
        // Passing the old controller lets Fresco reuse it when the cell is rebound.
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setLowResImageRequest(ImageRequest.fromUri(imageImpl.getThumbImageUrl()))
                .setImageRequest(imageRequest)
                .setAutoPlayAnimations(true)
                .setOldController(thumb.getController())
                .build();
        thumb.setController(controller);
    }

    @Override
    public int getCount() {
        return datas.size();
    }


    /**
     * newData must not be the list from getDatas(). clear() runs first, so that list would end up
     * empty.
     */
    public void updateData(List<ImageImpl> newData) {
        datas.clear();
        datas.addAll(newData);
        notifyDataChanged();
    }
}
