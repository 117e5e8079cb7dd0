/*
 * Shows a media share on a SurfaceView. While showDefaultPicture is true it paints a centered
 * picture on black, the audio or the media picture depending on isAudio; when false it leaves the
 * surface to the video render. The surface callbacks repaint the picture each time the surface is
 * created or resized. renderNotify is only stored for callers, which pass it along with the view,
 * as MediaShareModel.startMediaVideo takes both.
 */
package com.drabefen.manager.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.drabefen.nativeapi.interfaces.VideoRenderNotify;

/**
 * Surface that shows the video of a media share. Without a video it shows a picture: the audio
 * picture for an audio-only share, else the media picture.
 */
public class MediaShareView extends SurfaceView implements SurfaceHolder.Callback {

    private final int audioPictureRes;
    private final int mediaPictureRes;
    private VideoRenderNotify renderNotify;
    private boolean isAudio;
    private boolean showDefaultPicture = true;

    public MediaShareView(Context context, int audioPictureRes, int mediaPictureRes) {
        this(context, audioPictureRes, mediaPictureRes, null);
    }

    public MediaShareView(Context context, int audioPictureRes, int mediaPictureRes, VideoRenderNotify renderNotify) {
        super(context);
        this.audioPictureRes = audioPictureRes;
        this.mediaPictureRes = mediaPictureRes;
        this.renderNotify = renderNotify;
        getHolder().addCallback(this);
    }

    public void setVideoRenderNotify(VideoRenderNotify renderNotify) {
        this.renderNotify = renderNotify;
    }

    public VideoRenderNotify getVideoRenderNotify() {
        return renderNotify;
    }

    public void setIsAudio(boolean isAudio) {
        // Affects only the next draw; it doesn't repaint.
        this.isAudio = isAudio;
    }

    public boolean isAudio() {
        return isAudio;
    }

    /** Shows the picture in place of video. */
    public void setDefaultPicture() {
        setDefaultPicture(true);
    }

    /** true shows the picture; false leaves the surface to the video. */
    public void setDefaultPicture(boolean show) {
        showDefaultPicture = show;
        // false doesn't clear the surface; the last picture stays until video frames replace it.
        if (show) {
            drawPicture(getHolder());
        }
    }

    public boolean isShowingDefaultPicture() {
        return showDefaultPicture;
    }

    private void drawPicture(SurfaceHolder holder) {
        // Before the surface exists there is nothing to draw on; surfaceCreated draws later if the
        // picture is still wanted.
        if (holder.getSurface() == null || !holder.getSurface().isValid()) {
            return;
        }
        Canvas canvas = holder.lockCanvas();
        if (canvas == null) {
            return;
        }
        try {
            canvas.drawColor(Color.BLACK);
            // The bitmap is decoded on each draw and recycled after it, so none is held between
            // draws.
            Bitmap picture = BitmapFactory.decodeResource(getResources(), isAudio ? audioPictureRes : mediaPictureRes);
            if (picture != null) {
                // Centering example: a 1280x720 canvas and a 200x100 picture give left 540 and top
                // 310; a picture wider than the canvas gets a negative left and is cropped equally
                // on both sides.
                int left = (canvas.getWidth() - picture.getWidth()) / 2;
                int top = (canvas.getHeight() - picture.getHeight()) / 2;
                canvas.drawBitmap(picture, null, new Rect(left, top, left + picture.getWidth(), top + picture.getHeight()), null);
                picture.recycle();
            }
        } finally {
            // In finally so the canvas is always posted and the surface isn't left locked if
            // drawing throws.
            holder.unlockCanvasAndPost(canvas);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (showDefaultPicture) {
            drawPicture(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (showDefaultPicture) {
            drawPicture(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
