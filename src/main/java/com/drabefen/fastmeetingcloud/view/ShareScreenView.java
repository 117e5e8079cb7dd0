/*
 * Hosts the shared-screen picture on a SurfaceView by handing itself to the VncViewMP singleton
 * while receiving video is enabled, and otherwise paints a fitted default image. The surface
 * callbacks register and unregister the view, using a static weak reference to track which
 * instance the singleton was last given. Touch handling turns one-finger drags into pan requests
 * once the picture is zoomed, two-finger spreads into zoom requests around the fingers' midpoint,
 * and a near-still tap into the EventCallBack click.
 */
package com.drabefen.fastmeetingcloud.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.model.ReceiveDataRules;
import com.drabefen.log.Logger;
import com.drabefen.nativeapi.interfaces.VncViewMP;

import java.lang.ref.WeakReference;

public class ShareScreenView extends SurfaceView implements SurfaceHolder.Callback, View.OnTouchListener {
    private static final String TAG = "ShareScreenView";

    private static final int NONE = 0;

    private static final int DRAG = 1;

    private static final int ZOOM = 2;

    /**
     * Gesture state: DRAG from the first finger down, ZOOM once a second finger lands far enough
     * away, NONE after the last finger lifts.
     */
    private int status = NONE;

    int mode = 0;

    private VncViewMP vncViewMP;

    /**
     * Static and shared by all instances: it records which view VncViewMP was last given, so one
     * view's surface teardown does not clear another view's registration.
     */
    private static WeakReference weakReference;

    /*************************** 缩放 *******************************/
    private float oldOffsetX = 0;

    private float oldOffsetY = 0;

    private int downX;

    private int downY;

    private boolean isZoomed;

    private EventCallBack eventCallBack;

    public ShareScreenView(Context context) {
        super(context);
        initData();
    }

    private void initData() {
        vncViewMP = VncViewMP.getInstance();
        // 设置显示的矩形区域为0
        vncViewMP.setViewRect(new Rect(0, 0, 0, 0));

        getHolder().addCallback(this);
        setZOrderMediaOverlay(true);
        setOnTouchListener(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Logger.info(TAG, "surfaceCreated()");
        setDefaultBackgroundIfVideoDisable();
        // Registration happens only when receiving video is enabled; otherwise the surface keeps
        // the default image drawn just above.
        if (ReceiveDataRules.isReceiveVideoEnable()) {
            vncViewMP.setView(this);
            weakReference = new WeakReference(this);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Logger.info(TAG, "surfaceChanged()");
        if (ReceiveDataRules.isReceiveVideoEnable()) {
            vncViewMP.setView(this);
            weakReference = new WeakReference(this);
        } else {
            setDefaultBackgroundIfVideoDisable();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Logger.info(TAG, "surfaceDestroyed()");
        // 如果当前的VncViewMP持有的是View需要让其释放掉，如果持有的是别的View不要管
        if (weakReference != null && weakReference.get() == this) {
            // 当surface销毁时，将view设置为null
            vncViewMP.setView(null);
            weakReference = null;
        }
    }

    public void release() {
        eventCallBack = null;
        if (getParent() != null && getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // ACTION_MASK strips the pointer index so a second finger arrives as ACTION_POINTER_DOWN
        // whatever its index.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            // 按下
            case MotionEvent.ACTION_DOWN:
                startX = (int) event.getX();
                startY = (int) event.getY();
                downX = startX;
                downY = startY;
                status =  DRAG;
                break;
            // 放下
            case MotionEvent.ACTION_UP:
                // A tap is an up within 6 px of the down point on both axes; moving, say, 4 px
                // right and 3 px down still counts as a click.
                if (Math.abs(downX - event.getX()) < 6 && Math.abs(downY - event.getY()) < 6) {
                    if (eventCallBack != null) {
                        eventCallBack.onClick();
                    }
                }
                status = NONE;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger closer than 10 px to the first leaves the status as DRAG, so the
                // gesture is still treated as a pan.
                if (spacing(event) > 10f) {
                    status = ZOOM;
                    oldOffsetX = Math.abs(event.getX(1) - event.getX(0));
                    oldOffsetY = Math.abs(event.getY(1) - event.getY(0));
                }
                break;
            // 移动
            case MotionEvent.ACTION_MOVE:
                if (status == DRAG) {
                    moveView(event);
                } else if (status == ZOOM) {
                    // ACTION_POINTER_UP is not handled, so after one finger lifts the status stays
                    // ZOOM and single-finger moves are ignored until the next ACTION_DOWN.
                    if (event.getPointerCount() == 1) {
                        break;
                    }
                    zoomView(event);
                }
                break;
        }
        // Returning true consumes every event, which keeps the following move and up events coming
        // to this listener.
        return true;
    }

    /*************************** 移动 *******************************/
    private int startX = 0;

    private int startY = 0;

    private int stopX = 0;

    private int stopY = 0;

    /**
     * 移动手指位置
     * @param event
     */
    private void moveView(MotionEvent event) {
        // Panning is sent only after a zoom has happened; startX and startY advance to each stop
        // point, so each call passes only the step since the previous move.
        synchronized (this) {
            int count = event.getPointerCount();
            if (count == 1) {
                stopX = (int) event.getX();
                stopY = (int) event.getY();
                // 放大之后才能移动
                if (isZoomed) {
                    vncViewMP.moveViewPos(startX, startY, stopX, stopY);
                    startX = stopX;
                    startY = stopY;
                }
            }
        }
    }

    /**
     * 缩放
     * @param event
     */
    private void zoomView(MotionEvent event) {
        float newOffsetX = Math.abs(event.getX(1) - event.getX(0));
        float newOffsetY = Math.abs(event.getY(1) - event.getY(0));
        // The cast applies to the sum before integer division: fingers at x 100.5 and 301.2 give
        // 401 and then 200.
        int focusX = (int) (event.getX(1) + event.getX(0)) / 2;
        int focusY = (int) (event.getY(1) + event.getY(0)) / 2;
        int offsetX = (int) (newOffsetX - oldOffsetX);
        int offsetY = (int) (newOffsetY - oldOffsetY);

        // 缩放操作
        if ((offsetX > 6 || offsetX < -6) || (offsetY > 6 || offsetY < -6)) {
            vncViewMP.zoomViewSize(offsetX, offsetY, focusX, focusY);
            oldOffsetX = newOffsetX;
            oldOffsetY = newOffsetY;
            isZoomed = true;
        }
    }

    /**
     * Straight-line distance between the first two pointers, e.g. 30 px and 40 px apart on the two
     * axes gives 50.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);

        return (float) Math.sqrt(x * x + y * y);
    }

    public void setEventCallBack(EventCallBack eventCallBack) {
        this.eventCallBack = eventCallBack;
    }

    public interface EventCallBack {
        void onClick();
    }

    public void setDefaultBackgroundIfVideoDisable() {
        setDefaultBackground(!ReceiveDataRules.isReceiveVideoEnable());
    }

    public void setDefaultBackground() {
        setDefaultBackground(true);
    }

    /**
     * Fits the image inside the canvas by taking the smaller of the two scale ratios and centring
     * it on black. For a 1080x1920 canvas and a 540x480 image the ratios are 2 and 4, so the scale
     * is 2, giving 1080x960 offset by 0 and 480.
     */
    private void setDefaultBackground(boolean isNeedSet) {
        Canvas canvas = null;
        if (isNeedSet) {
            try {
                canvas = getHolder().lockCanvas();
                Logger.info(TAG, "canvas lock!!! " + canvas);
                if (canvas != null) {
                    Bitmap bgBitmap = BitmapFactory.decodeResource(getResources(),
                            R.drawable.default_screen);
                    Matrix matrix = new Matrix();
                    // Starts from the view's own transform, with the fit scale and centring
                    // applied after it.
                    matrix.set(getMatrix());
                    float scale =  (float) canvas.getWidth() / bgBitmap.getWidth();
                    float scaleH =  (float) canvas.getHeight() / bgBitmap.getHeight();
                    if (scale > scaleH) {
                        scale = scaleH;
                    }

                    matrix.postScale(scale, scale);
                    float nW = (canvas.getWidth() - (scale * bgBitmap.getWidth())) / 2;
                    float nH = (canvas.getHeight() - scale * bgBitmap.getHeight()) / 2;
                    matrix.postTranslate((int) nW, (int) nH);
                    canvas.drawColor(Color.BLACK);
                    canvas.drawBitmap(bgBitmap, matrix, new Paint());

                }

            } catch (Exception e) {
                Logger.error(TAG, "exception!!! " + e.getMessage());
            } finally {
                // The canvas is unlocked and posted only when lockCanvas returned one, including
                // after a drawing exception, so the surface is not left locked.
                if (canvas != null) {
                    try {
                        getHolder().unlockCanvasAndPost(canvas);
                    } catch (Exception e) {
                        Logger.error(TAG, "exception!!! " + e.getMessage());
                    }
                }
            }
        }
    }
}
