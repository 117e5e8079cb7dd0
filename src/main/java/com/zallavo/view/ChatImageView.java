/*
 * Shows a chat image through the Fresco pipeline at a size the caller gives and, when clipping is
 * on, paints a nine-patch bubble frame over it. setChatImageUri fixes the layout size and builds a
 * resized request, using the thumbnail, if given, as the low-resolution request, then swaps in a
 * new controller. onDraw lets the superclass draw the image first, then stretches a nine-patch
 * bitmap over the whole view; BitmapPicCache supplies that bitmap, keyed by chatImageBgResId and
 * chat_bg. clipImage is true by default, so both ids must be set before the first draw.
 */
package com.zallavo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.nativecode.Bitmaps;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.Postprocessor;
import com.zallavo.libs.utils.BitmapPicCache;
import com.zallavo.view.fresco.FilterLoadSimpleDraweeView;
import com.zallavo.view.util.ImageClipUtil;

public class ChatImageView extends FilterLoadSimpleDraweeView {

    private boolean clipImage = true;

    private int chat_bg;
    private Rect rect;
    private Paint paint;
    private int chatImageBgResId;

    private NinePatch ninePatch;
    private Bitmap ninePatchBitmap;
    private PaintFlagsDrawFilter drawFilter;
    private int width;
    private int height;

    public ChatImageView(Context context) {
        super(context);
    }


    public ChatImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ChatImageView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public void setClipImage(boolean clipImage) {
        this.clipImage = clipImage;
    }

    public void setChatImageBgResId(int chatImageBgResId) {
        this.chatImageBgResId = chatImageBgResId;
    }

    public void setChat_bg(int chat_bg) {
        this.chat_bg = chat_bg;
    }

    /**
     * Postprocessor named "cutimage" that clips the decoded source bitmap to the chatImageBgResId
     * shape with ImageClipUtil and copies the result into the pipeline's destination bitmap; the
     * single-bitmap overload leaves its bitmap as it is.
     */
    Postprocessor postprocessor = new BasePostprocessor() {
        @Override
        public void process(Bitmap destBitmap, Bitmap sourceBitmap) {
            Bitmap bitmap = ImageClipUtil.clipBitmap(sourceBitmap, chatImageBgResId, getContext());
            Bitmaps.copyBitmap(destBitmap, bitmap);
        }

        @Override
        public void process(Bitmap bitmap) {
        }

        @Override
        public String getName() {
            return "cutimage";
        }

    };

    /**
     * Layout params must already exist, because they are edited in place. The tag is set before
     * the URL check, so it follows the latest URL even when isDifferentUrl returns false and the
     * method returns without resizing or reloading. w and h size the view, the decode through
     * ResizeOptions, and the stored width and height fields.
     */
    public void setChatImageUri(Uri uri, String thumnail, int w, int h) {
        String firstImageUrl = uri.toString();
        setUriPathTag(firstImageUrl);
        if (!isDifferentUrl(firstImageUrl))
            return;
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = w;
        layoutParams.height = h;
        width = w;
        height = h;
        setLayoutParams(layoutParams);
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
                .setLocalThumbnailPreviewsEnabled(true)
                .setProgressiveRenderingEnabled(true)
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                .setResizeOptions(new ResizeOptions(w, h)).build();

        // Passing the old controller lets Fresco reuse it instead of building from nothing, and
        // animated images start playing on their own.
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setAutoPlayAnimations(true)
                .setOldController(getController()).setControllerListener(mControllerListener);
        if (thumnail != null) {
            builder.setLowResImageRequest(ImageRequest.fromUri(thumnail));
        }
        setController(builder.build());
        setAspectRatio(1f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (clipImage) {
            Bitmap bitmap = BitmapPicCache.getInstance().getBitmapFromRes(chatImageBgResId, chat_bg, getContext());
            // The Paint and Rect are created once and reused on every later draw, so onDraw does
            // not allocate each frame; SRC_OVER composites the frame on top of the image the
            // superclass has already drawn.
            if (paint == null) {
                paint = new Paint();
                paint.setAntiAlias(true);// 设置画笔的锯齿效果
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            }
            if (rect == null) {
                rect = new Rect();
            }
            int w = getWidth();
            int h = getHeight();
            // The frame covers the current view bounds, e.g. a 200x150 view gives Rect(0, 0, 200,
            // 150), so the nine-patch stretching follows any size change.
            rect.set(0, 0, w, h);
            bitmap.getNinePatchChunk();
            // Built from the current bitmap and kept until the bitmap changes.
            if (ninePatch == null || ninePatchBitmap != bitmap) {
                ninePatch = new NinePatch(bitmap, bitmap.getNinePatchChunk(), null);
                ninePatchBitmap = bitmap;
            }
            ninePatch.draw(canvas, rect, paint);
        }
    }
}
