/*
 * Draws a vertical wheel of strings, with the selected one centred and its neighbours spaced out
 * above and below. Size and opacity shrink with each row's distance from the centre. Dragging
 * moves scrollOffset; once it passes half a row's spacing, the list is rotated by one element and
 * the offset wraps. selectedIndex therefore stays at the middle while the items move past it
 * circularly. On release, an Rx interval steps the offset back to zero and then reports the
 * centred text. touchRelay ends that animation on a new touch or once the wheel settles.
 */
package com.zallavo.view.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.jakewharton.rxrelay2.PublishRelay;
import com.zallavo.view.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PickerView extends View {
    public static final String TAG = "PickerView";
    /**
     * Row spacing is minTextSize times this. For a 400 px tall view, minTextSize is 50, so rows
     * sit 140 px apart and a drag rotates after 70 px.
     */
    public static final float SPACING_FACTOR = 2.8f;
    /**
     * Also the step size of the settle animation, so the offset always ends up within this many
     * pixels of zero and then snaps.
     */
    public static final float SNAP_THRESHOLD = 2;
    /**
     * Placeholders until onMeasure sets them from the view height.
     */
    private float maxTextSize = 80;
    private float minTextSize = 40;

    /**
     * The centre row is drawn at 255 and rows at or beyond the scale radius at 120.
     */
    private float maxAlpha = 255;
    private float minAlpha = 120;

    private int textColor = 0x333333;
    private Paint mPaint;

    private float lastTouchY;
    private float scrollOffset = 0;
    private List<String> items;
    private OnSelectListener onSelectListener;
    /**
     * After setData this is size / 2, and setSelected leaves it there too. Drags rotate items
     * under it instead of changing it.
     */
    private int selectedIndex;
    /**
     * Drawing waits for the first measure, since the text sizes and centre point come from it.
     */
    private boolean isInit = false;

    private int viewHeight;
    private int viewWidth;

    public PickerView(Context context) {
        super(context);
        init();
    }

    /**
     * Each emission ends any running settle animation through takeUntil. It is initialised before
     * the constructor bodies call init.
     */
    private PublishRelay<Boolean> touchRelay = PublishRelay.create();

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    private void notifySelected() {
        pendingSelectCallback = true;
        if (onSelectListener != null) {
            onSelectListener.onSelect(items.get(selectedIndex));
        }
    }

    /**
     * The list is stored, not copied, and later rotations reorder it in place, so it must be
     * mutable and the caller's list changes too. Both 24 and 60 entries give a middle index of 12
     * and 30.
     */
    public void setData(List<String> data) {
        items = data;
        selectedIndex = data.size() / 2;
        invalidate();
    }

    /**
     * Rotates the list until the chosen entry sits at the middle index. With 24 hours, choosing 9
     * gives p = 3, so three backward rotations move "09" from index 9 to 12. Choosing 20 gives p =
     * -8, so eight forward rotations move it to 12.
     */
    public void setSelected(int selected) {
        selectedIndex = selected;
        int p = items.size() / 2 - selectedIndex;
        if (p < 0) {
            for (int i = 0; i < -p; i++) {
                rotateForward();
                selectedIndex--;
            }
        } else if (p > 0) {
            for (int i = 0; i < p; i++) {
                rotateBackward();
                selectedIndex++;
            }
        }
        invalidate();
    }

    /**
     * Uses the first equal entry. Text with no match leaves the selection unchanged.
     */
    public void setSelected(String selectedText) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).equals(selectedText)) {
                setSelected(i);
                break;
            }
        }
    }

    /**
     * Moves the first item to the end, so each item's index drops by one and the item below the
     * centre becomes the centre.
     */
    private void rotateForward() {
        String first = items.get(0);
        items.remove(0);
        items.add(first);
    }

    /**
     * Moves the last item to the front, so the item above the centre becomes the centre.
     */
    private void rotateBackward() {
        String last = items.get(items.size() - 1);
        items.remove(items.size() - 1);
        items.add(0, last);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
        // A 400 px tall view gives 100 px for the centre text and 50 px as the smallest size.
        maxTextSize = viewHeight / 4.0f;
        minTextSize = maxTextSize / 2;
        isInit = true;
        invalidate();
    }

    private void init() {
        items = new ArrayList<>();
        textColor = getResources().getColor(R.color.colorPrimary);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(textColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 根据index绘制view
        if (isInit)
            drawItems(canvas);
    }

    private void drawItems(Canvas canvas) {
        // The radius viewHeight / 4 equals maxTextSize. The centre row shrinks as the drag moves
        // it off centre.
        float scale = computeScale(viewHeight / 4.0f, scrollOffset);
        float size = (maxTextSize - minTextSize) * scale + minTextSize;
        mPaint.setTextSize(size);
        mPaint.setAlpha((int) ((maxAlpha - minAlpha) * scale + minAlpha));
        float x = (float) (viewWidth / 2.0);
        float y = (float) (viewHeight / 2.0 + scrollOffset);
        Paint.FontMetricsInt fmi = mPaint.getFontMetricsInt();
        // top is negative, so subtracting the midpoint of top and bottom centres the glyphs
        // vertically on y.
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
        canvas.drawText(items.get(selectedIndex), x, baseline, mPaint);
        // Every item above and below the centre is drawn. Rows past the radius keep the minimum
        // size and alpha rather than being skipped.
        for (int i = 1; (selectedIndex - i) >= 0; i++) {
            drawItem(canvas, i, -1);
        }
        for (int i = 1; (selectedIndex + i) < items.size(); i++) {
            drawItem(canvas, i, 1);
        }
    }

    private void drawItem(Canvas canvas, int rowNumber, int offsetRows) {
        // Distance from the centre for the row rowNumber steps away in direction offsetRows. Both
        // directions end up shifted by scrollOffset in y, so the whole wheel moves with the
        // finger.
        float offset = minTextSize * SPACING_FACTOR * rowNumber + scrollOffset * offsetRows;
        float scale = computeScale(viewHeight / 4.0f, offset);
        float size = (maxTextSize - minTextSize) * scale + minTextSize;
        mPaint.setTextSize(size);
        mPaint.setAlpha((int) ((maxAlpha - minAlpha) * scale + minAlpha));
        float y = (float) (viewHeight / 2.0 + offsetRows * offset);
        Paint.FontMetricsInt fmi = mPaint.getFontMetricsInt();
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
        canvas.drawText(items.get(selectedIndex + offsetRows * rowNumber), (float) (viewWidth / 2.0), baseline, mPaint);
    }

    /**
     * @param radius scroll offset range, when at +-radius, return value is 0
     * @param offset offset value in radius
     * @return scales
     */
    private float computeScale(float radius, float offset) {
        // 1 - (offset / radius)^2, clamped at zero. With a radius of 100, an offset of 0 gives 1,
        // 50 gives 0.75 (text size 87.5 for sizes 100/50), and 100 or more gives 0.
        float v = (float) (1 - Math.pow((offset) / radius, 2));
        return v < 0 ? 0 : v;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onActionDown(event);
                break;
            case MotionEvent.ACTION_UP:
                onActionUp(event);
                break;
            case MotionEvent.ACTION_MOVE:
                onActionMove(event);
                break;
        }
        // Consuming every event keeps MOVE and UP events coming to this view after the DOWN.
        return true;
    }

    private void onActionDown(MotionEvent event) {
        // A new touch stops any settle animation and cancels its pending callback.
        touchRelay.accept(true);
        pendingSelectCallback = false;
        lastTouchY = event.getY();
    }

    private void onActionMove(MotionEvent event) {
        // Only one rotation happens per move event. With 140 px spacing, an offset of 75 rotates
        // backward and becomes -65.
        scrollOffset += event.getY() - lastTouchY;
        if (scrollOffset > (minTextSize * SPACING_FACTOR) / 2) {
            rotateBackward();
            scrollOffset -= minTextSize * SPACING_FACTOR;
        } else if (scrollOffset < (-minTextSize * SPACING_FACTOR) / 2) {
            rotateForward();
            scrollOffset += minTextSize * SPACING_FACTOR;
        }
        lastTouchY = event.getY();
        invalidate();
    }

    private void onActionUp(MotionEvent event) {
        // Release without any drag ends here, with nothing to animate and no selection reported.
        if (Math.abs(scrollOffset) < 0.0001) {
            scrollOffset = 0;
            return;
        }
        // Emitted before subscribing, so it stops an older animation but not the one started
        // below, since a PublishRelay does not replay.
        touchRelay.accept(true);
        pendingSelectCallback = true;
        // animate the offset back to zero until the next touch
        Observable.interval(0, 10, TimeUnit.MILLISECONDS)
                .takeUntil(touchRelay)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        onTick(aLong);
                    }

                    public void onTick(Long tick) {
                        if (Math.abs(scrollOffset) < SNAP_THRESHOLD) {
                            scrollOffset = 0;
                            // Ends this interval now that the wheel has settled, and reports the
                            // centred text once.
                            touchRelay.accept(true);
                            if (pendingSelectCallback) {
                                notifySelected();
                            }
                            pendingSelectCallback = false;
                        } else {
                            // Moves 2 px toward zero per 10 ms tick. An offset of 7 goes 7, 5, 3,
                            // 1 and then snaps on the fourth tick.
                            scrollOffset -= scrollOffset / Math.abs(scrollOffset) * 2;
                        }
                        invalidate();
                    }
                });
    }

    /**
     * Cleared on touch down and set on a release after a drag, so each settle reports at most
     * once.
     */
    private boolean pendingSelectCallback = false;

    public interface OnSelectListener {
        void onSelect(String selected);
    }

}
