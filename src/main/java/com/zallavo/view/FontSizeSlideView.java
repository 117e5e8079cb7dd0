/*
 * Draws a horizontal slider with one step per label and turns touches into a step index. Each step
 * has a tick, except the selected step, which gets a ringed circle; its label is drawn above.
 * onDraw computes trackLength and stores it, and updateProgressFromX reads it back. A touch that
 * arrives before the first draw therefore works with a length of zero. Each change of step during
 * a drag calls onProgressChanged, and lifting the finger calls onProgressConfirmed with the final
 * step.
 */
package com.zallavo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

public class FontSizeSlideView extends View {
    /**
     * 当前的状态
     */
    private int progress = 0;
    /**
     * The step last passed to onProgressChanged, so a drag that stays within one step does not
     * report the same value again.
     */
    private int lastNotifiedProgress = 0;
    /**
     * Pixel distance between the centres of the first and last ticks.
     */
    private int trackLength;
    private int thumbSize;
    private int tickHeight;
    private int lineWidth;
    private int ringStrokeWidth;

    private Paint mPaint;
    private OnProgressChangeListener listener;
    private ArrayList<String> labels;
    private int lineColor;
    private int cycleColor;
    private int borderColor;
    /**
     * Text size in pixels for each label, at the same index as in labels.
     */
    private int[] textSizes;

    public FontSizeSlideView(Context context) {
        this(context, null);
    }

    public FontSizeSlideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FontSizeSlideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Installs the default labels and sizes, so onDraw always has entries to draw.
        setLabelMap(null);
        progress = 0;
        mPaint = new Paint(Paint.DITHER_FLAG);
        mPaint.setAntiAlias(true);
        //滑块的直径
        thumbSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 26f, getResources().getDisplayMetrics());
        //单位高度
        tickHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.65f, getResources().getDisplayMetrics());
        //线的宽度
        lineWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, getResources().getDisplayMetrics());
        //小圆描边宽度
        ringStrokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, getResources().getDisplayMetrics());

        // The colours are read once here, so later changes to the resources do not reach this
        // view.
        cycleColor = getContext().getResources().getColor(R.color.slide_cycle_color);
        lineColor = getContext().getResources().getColor(R.color.slide_line_color);
        borderColor = getContext().getResources().getColor(R.color.slide_border_color);
    }

    /**
     * A null map restores the defaults. Otherwise step i takes the key and value of the i-th entry
     * in the map's iteration order: the key is the label and the value is its text size in pixels.
     */
    public void setLabelMap(Map<String, Integer> map) {
        if (map == null) {
            initDefaults();
        } else {
            textSizes = new int[map.size()];
            labels = new ArrayList<>();
            int idx = 0;
            for (Map.Entry<String, Integer> entry : map.entrySet()) {
                labels.add(entry.getKey());
                textSizes[idx] = entry.getValue();
                idx++;
            }
        }
    }

    private void initDefaults() {
        textSizes = new int[]{
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16f, getResources().getDisplayMetrics()),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17f, getResources().getDisplayMetrics()),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18f, getResources().getDisplayMetrics()),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 19f, getResources().getDisplayMetrics()),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20f, getResources().getDisplayMetrics())
        };
        labels = new ArrayList<>();
        // Steps 2 and 3 get empty labels, so onDraw gives them a tick but no text.
        Collections.addAll(labels, getContext().getString(R.string.kk_font_small), getContext().getString(R.string.kk_font_normal), "", "", getContext().getString(R.string.kk_font_big));
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();

        // 绘制梯度
        int topLine = this.getMeasuredHeight() * 2 / 3;
        int lineLength = this.getMeasuredWidth() - paddingLeft - paddingRight;
        // The track is inset by half the thumb diameter on each side, so the circle at either end
        // stays inside the padding.
        int lineStart = thumbSize / 2 + paddingLeft;
        int lineEnd = lineLength - thumbSize / 2 + paddingLeft;
        mPaint.setColor(lineColor);
        //绘制下方长线
        canvas.drawRect(lineStart, topLine - lineWidth / 2, lineEnd, topLine + lineWidth / 2, mPaint);
        // Stored so that updateProgressFromX maps touches onto the same geometry that was drawn.
        trackLength = lineEnd - lineStart;
        //遍历绘制文本和刻度线
        for (int i = 0; i < labels.size(); i++) {
            //计算滑块该绘制的x位置和线的起始位置
            int x = trackLength * i / (labels.size() - 1) + thumbSize / 2 + paddingLeft;
            int lineX = x - lineWidth / 2;
            // The selected step draws a circle in place of its tick. The border-coloured disk is
            // drawn first, and a smaller disk inset by ringStrokeWidth is drawn over it, which
            // leaves a thin ring.
            if (progress == i) {
                //绘制带描边的小圆
                mPaint.setColor(borderColor);
                canvas.drawCircle(x, topLine, thumbSize / 2, mPaint);
                mPaint.setColor(cycleColor);
                canvas.drawCircle(x, topLine, thumbSize / 2 - ringStrokeWidth, mPaint);
            } else {
                //绘制刻度线
                mPaint.setColor(lineColor);
                // The tick reaches tickHeight above and below the track line.
                canvas.drawRect(lineX, topLine - tickHeight, x + lineWidth / 2, topLine + tickHeight, mPaint);
            }
            String text = labels.get(i);
            if (!TextUtils.isEmpty(text)) {
                // The first label starts at its tick and the last label ends at its tick, so
                // neither is clipped at an edge. Middle labels are shifted by half. Each shift
                // uses the first-character width from measureTextWidth.
                if (i == 0) {
                    //第一个文本左对齐，无需调整
                } else if (i == labels.size() - 1) {
                    //调整按钮位置，保证边缘能完全显示
                    lineX = lineX - measureTextWidth(mPaint, text);
                } else {
                    lineX = lineX - measureTextWidth(mPaint, text) / 2;
                }
                // mPaint is shared, so the colour and size are set for each label, and the next
                // tick resets the colour before it draws.
                mPaint.setColor(getResources().getColor(R.color.black));
                mPaint.setTextSize(textSizes[i]);
                canvas.drawText(text, lineX, this.getMeasuredHeight() / 3, mPaint);
            }
        }
    }

    /**
     * 计算文本首字符的宽
     */
    private int measureTextWidth(Paint paint, String text) {
        Rect bounds = new Rect();
        // Measures only the first character. The range 0..1 needs a non-empty string, and onDraw
        // calls this only for non-empty labels.
        paint.getTextBounds(text, 0, 1, bounds);
        return bounds.width();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Down, move and up all recompute the step. Returning true keeps the rest of the gesture
        // coming to this view. A cancel falls to default and does not fire a confirmation.
        super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                updateProgressFromX((int) event.getX(), (int) event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                updateProgressFromX((int) event.getX(), (int) event.getY());
                break;
            case MotionEvent.ACTION_UP:
                updateProgressFromX((int) event.getX(), (int) event.getY());
                if (listener != null) {
                    //外部统一确认回调
                    listener.onProgressConfirmed(progress);
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 根据X坐标计算对应的刻度
     */
    private void updateProgressFromX(int x, int y) {
        //相邻刻度间距的一半
        int firstTickHalfLength = trackLength / ((labels.size() - 1) * 2);
        //第一个刻度区域的右边界
        int firstTickLeft = thumbSize / 2 + firstTickHalfLength + getPaddingLeft();
        //最后一个刻度区域的左边界
        int lastTickRight = this.getMeasuredWidth() - getPaddingRight() - firstTickHalfLength - thumbSize / 2;

        // Example with the geometry above: the half-spacing is 274 / 8 = 34, the first zone ends
        // at 47 and the last begins at 253. Then x = 100 gives (53 / 68) + 1 = 1, and x = 120
        // gives (73 / 68) + 1 = 2.
        if (x <= firstTickLeft) {
            progress = 0;
        } else if (x >= lastTickRight) {
            progress = labels.size() - 1;
        } else {
            progress = (x - firstTickLeft) / (2 * firstTickHalfLength) + 1;
        }

        // Only a real change of step notifies the listener, so repeated move events at the same
        // step stay silent.
        if (lastNotifiedProgress != progress) {
            lastNotifiedProgress = progress;
            if (listener != null) {
                //实时返回结果
                listener.onProgressChanged(progress);
            }
        }

        //更新
        invalidate();
    }

    /**
     * 设置监听回调
     */
    public void setResponseOnTouch(OnProgressChangeListener listener) {
        // One listener is held at a time, and null turns off both callbacks.
        this.listener = listener;
    }

    /**
     * 设置当前位置
     */
    public void setProgress(int progress) {
        // Any int is accepted. A value outside 0..labels.size()-1 matches no step, so no circle is
        // drawn. Copying the value into lastNotifiedProgress stops a later touch on the same step
        // from reporting again. The listener is called even if the value did not change.
        this.progress = progress;
        lastNotifiedProgress = this.progress;
        //通知进度变化
        if (listener != null) {
            listener.onProgressChanged(this.progress);
        }
        //更新
        invalidate();
    }

    /**
     * 位置改变
     */
    public interface OnProgressChangeListener {
        /**
         * 值变化是调用
         */
        void onProgressChanged(int progress);

        /**
         * 最终确定
         */
        void onProgressConfirmed(int progress);
    }
}
