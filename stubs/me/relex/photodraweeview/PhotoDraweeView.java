// Replacement for PhotoDraweeView (me.relex.photodraweeview): Fresco's SimpleDraweeView with pinch and
// double-tap zoom, dragging of the zoomed photo, and photo/view tap listeners.
package me.relex.photodraweeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The setters of PhotoDraweeView, such as setScale, setMaximumScale and setPhotoUri, are missing
 * here, so the scale limits are fixed.
 */
public class PhotoDraweeView extends SimpleDraweeView {

    private static final float MIN_SCALE = 1.0f;
    private static final float MID_SCALE = 1.75f;
    private static final float MAX_SCALE = 3.0f;

    private final Matrix matrix = new Matrix();
    private final float[] values = new float[9];
    private int imageWidth = -1;
    private int imageHeight = -1;
    private OnPhotoTapListener photoTapListener;
    private OnViewTapListener viewTapListener;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PhotoDraweeView(Context context) {
        super(context);
        init(context);
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // The zoom works on the whole photo fitted into the view.
        getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                zoom(target / scale, detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                RectF photo = getDisplayRect();
                if (photoTapListener != null && photo.contains(e.getX(), e.getY())) {
                    photoTapListener.onPhotoTap(PhotoDraweeView.this, (e.getX() - photo.left) / photo.width(),
                            (e.getY() - photo.top) / photo.height());
                    return true;
                }
                if (viewTapListener != null) {
                    viewTapListener.onViewTap(PhotoDraweeView.this, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                float target = scale < MID_SCALE ? MID_SCALE : scale < MAX_SCALE ? MAX_SCALE : MIN_SCALE;
                // The view jumps to the target scale at once. PhotoDraweeView animates the
                // double-tap zoom.
                zoom(target / scale, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // There is no fling, so the photo stops when the finger lifts. PhotoDraweeView
                // keeps the photo moving after a fling.
                if (getScale() <= MIN_SCALE || scaleDetector.isInProgress()) {
                    return false;
                }
                matrix.postTranslate(-distanceX, -distanceY);
                keepInView();
                invalidate();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        viewTapListener = listener;
    }

    /** Gives the size of the loaded image and shows it whole again. */
    public void update(int imageInfoWidth, int imageInfoHeight) {
        imageWidth = imageInfoWidth;
        imageHeight = imageInfoHeight;
        matrix.reset();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // A zoomed photo keeps the drag, so a pager around it does not turn the page.
        if (getParent() != null) {
            // The parent is kept out of every zoomed drag, even at the photo's edge. By default,
            // PhotoDraweeView lets the parent take such a drag, so a pager turns the page.
            getParent().requestDisallowInterceptTouchEvent(getScale() > MIN_SCALE || event.getPointerCount() > 1);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int saveCount = canvas.save();
        canvas.concat(matrix);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }

    private float getScale() {
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void zoom(float factor, float focusX, float focusY) {
        matrix.postScale(factor, factor, focusX, focusY);
        keepInView();
        invalidate();
    }

    /** Where the photo is drawn: fitted into the view at its aspect ratio, then zoomed and moved. */
    private RectF getDisplayRect() {
        float width = getWidth();
        float height = getHeight();
        RectF rect = new RectF(0, 0, width, height);
        if (imageWidth > 0 && imageHeight > 0 && width > 0 && height > 0) {
            float fit = Math.min(width / imageWidth, height / imageHeight);
            float w = imageWidth * fit;
            float h = imageHeight * fit;
            rect.set((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2);
        }
        matrix.mapRect(rect);
        return rect;
    }

    /** Moves the photo back so that it fills the view where it can, and is centred where it is smaller. */
    private void keepInView() {
        RectF rect = getDisplayRect();
        float dx = 0;
        float dy = 0;
        if (rect.width() <= getWidth()) {
            dx = (getWidth() - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < getWidth()) {
            dx = getWidth() - rect.right;
        }
        if (rect.height() <= getHeight()) {
            dy = (getHeight() - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < getHeight()) {
            dy = getHeight() - rect.bottom;
        }
        matrix.postTranslate(dx, dy);
    }
}
