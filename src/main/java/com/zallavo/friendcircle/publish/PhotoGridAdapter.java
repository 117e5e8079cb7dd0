/*
 * Binds Photo items into grid cells that each show a Fresco image view. An item flagged as the add
 * label shows the add drawable, and any other item shows the local file at its path. A video item
 * asks the grid for 4 spans and is sized from its own width and height, with the play icon
 * visible. Any other item gets a square cell of itemSize pixels with the play icon hidden.
 */
package com.zallavo.friendcircle.publish;

import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import cc.com.caltetix.library.adapter.base.BaseQuickAdapter;
import cc.com.caltetix.library.adapter.base.BaseViewHolder;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.zallavo.friendcircle.R;
import com.zallavo.libs.utils.image.SampleSizeCalc;
import com.zallavo.libs.utils.sys.DensityUtils;
import com.facebook.common.util.UriUtil;

import java.io.File;
import java.util.List;

/**
 * Description: 网格布局图片适配器
 */
public class PhotoGridAdapter extends BaseQuickAdapter<Photo, BaseViewHolder> {
    /**
     * Default cell edge is 70dp converted to pixels; setItemSize changes it, and the new size only
     * shows in cells bound after the call.
     */
    int itemSize = DensityUtils.dp2px(70.0F);

    public PhotoGridAdapter(List<Photo> data) {
        super(R.layout.grid_photo_item, data);
        // A video item asks for 4 spans and every other item for 1; the lookup reads getItem(i),
        // so position i must be a data position.
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                Photo p = getItem(i);
                if (p.isVideo()) {
                    return 4;
                } else {
                    return 1;
                }
            }
        });
    }

    public void setItemSize(int size) {
        itemSize = size;
    }

    @Override
    protected void convert(BaseViewHolder helper, Photo item) {
        bindPhoto(helper, item);
    }

    protected void bindPhoto(BaseViewHolder holder, Photo photo) {
        SimpleDraweeView imageView = (SimpleDraweeView) holder.getView(R.id.photo_grid_item_img);
        Uri uri;
        if (photo.isAddLabel()) {
            uri = UriUtil.getUriForResourceId(R.drawable.kk_bt_moment_add_normal);
        } else {
            uri = Uri.fromFile(new File(photo.getPath()));
        }
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        if (photo.isVideo()) {
            //set video resize info
            int[] widthAndHeight = SampleSizeCalc.getThumbSize(photo.getWidth(), photo.getHeight());
            lp.height = widthAndHeight[1];
            lp.width = widthAndHeight[0];
            holder.getView(R.id.iv_play_btn).setVisibility(View.VISIBLE);
        } else {
            lp.height = itemSize;
            lp.width = itemSize;
            holder.getView(R.id.iv_play_btn).setVisibility(View.GONE);
        }
        imageView.setLayoutParams(lp);
        // Decoding is resized to the cell's layout size, so the bitmap held in memory is no larger
        // than needed for the cell.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setLocalThumbnailPreviewsEnabled(false)  //是否较小的方式加载，适用于列表
                .setResizeOptions(new ResizeOptions(lp.height, lp.width))
                .build();
        // Passing the old controller lets Fresco reuse it when a recycled cell is bound to a new
        // item.
        imageView.setController(
                Fresco.newDraweeControllerBuilder()
                        .setImageRequest(request)
                        .setOldController(imageView.getController())
                        .build());
        imageView.setAspectRatio(1.0f);
    }
}
