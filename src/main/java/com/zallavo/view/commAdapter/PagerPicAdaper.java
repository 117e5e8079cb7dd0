/*
 * ViewPager adapter that shows a list of local image file paths as zoomable pages. For each
 * position, instantiateItem inflates a layout, builds a Fresco request from the file path, and
 * attaches a controller whose listener passes the decoded width and height to the PhotoDraweeView
 * so its zoom fits the image. The page is then added to the container. That same page view is the
 * pager's key object, which destroyItem removes and isViewFromObject matches by identity. Because
 * getItemPosition returns POSITION_NONE, every page is rebuilt after notifyDataSetChanged.
 */
package com.zallavo.view.commAdapter;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.zallavo.libs.utils.sys.DensityUtils;
import com.zallavo.view.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.relex.photodraweeview.OnPhotoTapListener;
import me.relex.photodraweeview.PhotoDraweeView;

public class PagerPicAdaper extends PagerAdapter {
    private Context context;
    private List<String> pics;
    private OnPhotoTapListener photoTapListener;

    /**
     * A null list becomes an empty list, so getCount returns 0 instead of throwing. A non-null
     * list is kept by reference, so later changes to it appear after notifyDataSetChanged.
     */
    public PagerPicAdaper(Context context, List<String> pics) {
        this.context = context;
        this.pics = pics;
        if (pics == null) {
            this.pics = new ArrayList<>();
        }
    }

    /**
     * The listener is read only when a page is built, so pages that already exist keep the earlier
     * value.
     */
    public void setOnPhotoTapListener(OnPhotoTapListener photoTapListener) {
        this.photoTapListener = photoTapListener;
    }

    @Override
    public int getCount() {
        return pics.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so identity is the whole match.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Forces the pager to recreate pages whenever the data set changes
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the layout returned by instantiateView, so it can be cast and removed
        // directly.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return instantiateView(container, position);
    }

    private View instantiateView(ViewGroup container, int position) {
        RelativeLayout layoutView = (RelativeLayout) LayoutInflater.from(context)
                .inflate(R.layout.normal_img_layout, container, false);
        final PhotoDraweeView image = (PhotoDraweeView) layoutView.findViewById(R.id.image_item);
        // Each entry is treated as a local file path and turned into a file Uri below.
        final String path = pics.get(position);
        // The resize options ask the pipeline to decode at roughly screen size, which keeps memory
        // use down for large photos.
        final ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.fromFile(new File(path)))
                .setLocalThumbnailPreviewsEnabled(false)
                .setResizeOptions(new ResizeOptions(DensityUtils.screenWidth, DensityUtils.screenHeight))
                .build();

        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
        builder.setImageRequest(imageRequest);
        builder.setAutoPlayAnimations(true);
        // Passing the view's current controller lets Fresco reuse it rather than create a new one.
        builder.setOldController(image.getController());
        builder.setControllerListener(new BaseControllerListener() {
            @Override
            public void onFinalImageSet(String id, Object imageInfo, Animatable anim) {
                updateSize(id, (ImageInfo) imageInfo, anim);
            }

            public void updateSize(String id, ImageInfo imageInfo, Animatable anim) {
                super.onFinalImageSet(id, imageInfo, anim);
                // With no image info there are no dimensions to apply, so the view keeps its
                // current sizing.
                if (imageInfo == null) {
                    return;
                }
                // Gives PhotoDraweeView the real bitmap size, which it needs to compute scale and
                // zoom limits.
                image.update(imageInfo.getWidth(), (imageInfo.getHeight()));
            }
        });
        DraweeController controller = builder.build();
        image.setController(controller);

        image.setOnPhotoTapListener(photoTapListener);
        // PagerAdapter requires the page to be in the container before instantiateItem returns.
        container.addView(layoutView);
        return layoutView;
    }
}
