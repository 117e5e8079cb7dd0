// Stand-in for the BGA QRCode library's cn.bingoogolapple.qrcode.core.ScanBoxView (no registry serves it).
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

/**
 * The square scan frame drawn over the preview, with a tip text under it.
 */
public class ScanBoxView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int rectWidth;
    private String tipText = "";
    private boolean showRect = false;

    public ScanBoxView(Context context) {
        super(context);
        rectWidth = (int) (200 * context.getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
    }

    public int getRectWidth() {
        return rectWidth;
    }

    public void setRectWidth(int rectWidth) {
        this.rectWidth = rectWidth;
        invalidate();
    }

    public String getTipText() {
        return tipText;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText == null ? "" : tipText;
        invalidate();
    }

    public void setShowRect(boolean showRect) {
        this.showRect = showRect;
        invalidate();
    }

    private Rect getFramingRect() {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return null;
        }
        int size = Math.min(rectWidth, Math.min(getWidth(), getHeight()));
        int left = (getWidth() - size) / 2;
        int top = (getHeight() - size) / 2;
        return new Rect(left, top, left + size, top + size);
    }

    /**
     * The frame's area in the coordinates of a preview frame of the given height, or null while
     * the view has no size yet.
     */
    public Rect getScanBoxAreaRect(int previewHeight) {
        Rect framingRect = getFramingRect();
        if (framingRect == null) {
            return null;
        }
        float ratio = 1.0f * previewHeight / getMeasuredHeight();
        return new Rect((int) (framingRect.left * ratio), (int) (framingRect.top * ratio),
                (int) (framingRect.right * ratio), (int) (framingRect.bottom * ratio));
    }

    /**
     * Draws only the frame outline, and only after setShowRect(true). The library's scan box also
     * draws the mask, the corners, the scan line and the tip text.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        Rect rect = getFramingRect();
        if (showRect && rect != null) {
            canvas.drawRect(rect, paint);
        }
    }
}
