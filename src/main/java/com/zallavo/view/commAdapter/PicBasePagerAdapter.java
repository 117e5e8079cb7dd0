/*
 * Abstract base for image pagers. Subclasses call loadImage or loadImageWithSubscriber with a Uri
 * and the known image size. Sizes that SampleSizeCalc.isPanoramic accepts get a
 * SubsamplingScaleImageView page filled by AvatarFileUtils.loadLargeImage; all other sizes get a
 * Fresco PhotoDraweeView page. Both page kinds read the shared tap and long-click listener fields
 * when they are built, so those listeners should be set before pages are created. Each page's play
 * button is driven by the overridable isVideo and onPlayButtonClick hooks.
 */
package com.zallavo.view.commAdapter;

import android.graphics.PointF;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.zallavo.libs.utils.image.SampleSizeCalc;
import com.zallavo.libs.utils.sys.DensityUtils;
import com.zallavo.view.R;
import com.zallavo.view.util.AvatarFileUtils;

import me.relex.photodraweeview.OnViewTapListener;
import me.relex.photodraweeview.PhotoDraweeView;

public abstract class PicBasePagerAdapter extends PagerAdapter {
    /**
     * Zoomable pages hand this to PhotoDraweeView, while big-image pages call it from a plain
     * click with coordinates 0, 0.
     */
    protected OnViewTapListener viewTapListener;

    public void setOnViewTapListener(OnViewTapListener viewTapListener) {
        this.viewTapListener = viewTapListener;
    }

    /**
     * Same as loadImageWithSubscriber with no subscriber, so no separate encoded-byte fetch is
     * started.
     */
    protected View loadImage(ViewGroup container, final int position, @NonNull Uri uri, @Nullable Uri lowresUri, int imageWidth, int imageHeight) {
        return loadImageWithSubscriber(container, position, uri, lowresUri, imageWidth, imageHeight, null);
    }

    /**
     * The subscriber may be null; on normal pages it is subscribed only when non-null, and on big
     * pages it is passed on to AvatarFileUtils.
     */
    protected View loadImageWithSubscriber(ViewGroup container, final int position, @NonNull Uri uri, @Nullable Uri lowresUri, int imageWidth, int imageHeight, DataSubscriber<CloseableReference<PooledByteBuffer>> subscriber) {
        // Images with extreme dimensions go to the tiled subsampling viewer
        if (SampleSizeCalc.isPanoramic(imageWidth, imageHeight)) {
            // The big-image path takes the Uri as a string and ignores lowresUri.
            return loadBigImage(container, position, imageWidth, imageHeight, uri.toString(), subscriber);
        } else {
            return loadImageItem(container, position, uri, lowresUri, subscriber);
        }
    }

    /**
     * Shared by both page kinds and read when each page is built.
     */
    private View.OnLongClickListener longClickListener;

    public void setLongClickListener(View.OnLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    protected View loadImageItem(ViewGroup container, final int position, @NonNull Uri uri, @Nullable Uri lowResUri, DataSubscriber<CloseableReference<PooledByteBuffer>> subscriber) {
        RelativeLayout layoutView = (RelativeLayout) LayoutInflater.from(container.getContext())
                .inflate(R.layout.kk_kit_normal_img_layout, container, false);
        final PhotoDraweeView image = (PhotoDraweeView) layoutView.findViewById(R.id.image_item);
        View playBtn = layoutView.findViewById(R.id.ivPlayBtn);
        final ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .setLocalThumbnailPreviewsEnabled(false)
                .setResizeOptions(new ResizeOptions(DensityUtils.screenWidth, DensityUtils.screenHeight))
                .build();

        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        // Starts a second, encoded-byte fetch of the same request alongside the controller's
        // decoded fetch, with results delivered on the UI thread. The data source is not stored,
        // so this adapter never cancels it.
        if (subscriber != null) {
            DataSource<CloseableReference<PooledByteBuffer>> dataSource =
                    imagePipeline.fetchEncodedImage(imageRequest, container.getContext());
            dataSource.subscribe(
                    subscriber,
                    UiThreadImmediateExecutorService.getInstance());
        }
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
        builder.setImageRequest(imageRequest);
        // When given, the low-resolution image is shown until the full request finishes.
        if (lowResUri != null) {
            builder.setLowResImageRequest(ImageRequest.fromUri(lowResUri));
        }
        builder.setOldController(image.getController());
        builder.setAutoPlayAnimations(true);
        builder.setControllerListener(new BaseControllerListener() {
            @Override
            public void onFinalImageSet(String id, Object imageInfo, Animatable anim) {
                updateSize(id, (ImageInfo) imageInfo, anim);
            }

            // With null image info there are no dimensions to apply; otherwise the real size sets
            // PhotoDraweeView's zoom bounds.
            public void updateSize(String id, ImageInfo imageInfo, Animatable anim) {
                super.onFinalImageSet(id, imageInfo, anim);
                if (imageInfo == null) {
                    return;
                }
                image.update(imageInfo.getWidth(), (imageInfo.getHeight()));
            }
        });
        // Center-crop is applied after the controller setup and before the controller is attached.
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        DraweeController controller = builder.build();
        image.setController(controller);

        image.setOnViewTapListener(viewTapListener);
        image.setOnLongClickListener(longClickListener);

        container.addView(layoutView);
        // Visibility is decided per position, so a subclass can mark individual pages as videos.
        playBtn.setVisibility(isVideo(position) ? View.VISIBLE : View.GONE);
        playBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPlayButtonClick(position);
            }
        });

        return layoutView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the layout returned by loadImageItem or loadBigImage.
        container.removeView((View) object);
    }

    protected View loadBigImage(ViewGroup container, final int position, int imageWidth, int imageHeight, String path, DataSubscriber<CloseableReference<PooledByteBuffer>> subscriber) {
        RelativeLayout layoutView = (RelativeLayout) LayoutInflater.from(container.getContext())
                .inflate(R.layout.kk_kit_big_img_layout, container, false);
        final SubsamplingScaleImageView image = (SubsamplingScaleImageView) layoutView.findViewById(R.id.image_item);
        View playBtn = layoutView.findViewById(R.id.ivPlayBtn);

        // The point sits at the horizontal middle of the screen, at y = 0, and is passed to
        // loadLargeImage with the image view.
        PointF pointF = new PointF(DensityUtils.screenWidth / 2, 0);

        AvatarFileUtils.loadLargeImage(container.getContext(), image, path, R.drawable.img_placeholder, pointF, subscriber);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This click listener has no touch coordinates, so the tap callback receives 0, 0.
                // Nothing happens when no tap listener is set.
                if (viewTapListener != null) {
                    viewTapListener.onViewTap(view, 0, 0);
                }
            }
        });
        image.setOnLongClickListener(longClickListener);

        container.addView(layoutView);
        playBtn.setVisibility(isVideo(position) ? View.VISIBLE : View.GONE);
        playBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPlayButtonClick(position);
            }
        });
        return layoutView;
    }

    /**
     * By default every page is an image, so the play button stays hidden until a subclass
     * overrides this.
     */
    protected boolean isVideo(int position) {
        return false;
    }

    /**
     * Does nothing by default; subclasses override it to react to the play button of a video page.
     */
    protected void onPlayButtonClick(int position) {
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Both load paths return the page view itself, so identity is the match.
        return view == object;
    }
}
