/*
 * Enlarges a fixed-size image view by the current font scale when it is measured. onMeasure
 * replaces each exact measure spec whose layout size is a positive pixel value with that size
 * times the scale. Every other spec passes through unchanged.
 */
package com.zallavo.view;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zallavo.view.util.ScaleUtil;

/**
 * A SimpleDraweeView whose fixed size grows with the user's font scale, so images next to
 * TextViewFit text keep their proportion. Sizes given by the parent (match_parent, weights) are
 * left alone.
 */
public class SimpleDraweeViewFit extends SimpleDraweeView {

    public SimpleDraweeViewFit(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public SimpleDraweeViewFit(Context context) {
        super(context);
    }

    public SimpleDraweeViewFit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleDraweeViewFit(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without layout params the size is 0, which leaves the spec unchanged. match_parent and
        // wrap_content are negative constants, so they are left alone as well.
        super.onMeasure(scale(widthMeasureSpec, getLayoutParams() == null ? 0 : getLayoutParams().width),
                scale(heightMeasureSpec, getLayoutParams() == null ? 0 : getLayoutParams().height));
    }

    private static int scale(int measureSpec, int layoutSize) {
        float scale = ScaleUtil.getFontScale();
        // The result is built from the declared layout size rather than from the spec's size, so
        // repeated measures never compound. For example, 48 px at scale 1.25 becomes an exact 60
        // px, and at 1.15 it becomes 55 because the cast truncates 55.2.
        if (layoutSize > 0 && scale != 1f && MeasureSpec.getMode(measureSpec) == MeasureSpec.EXACTLY) {
            return MeasureSpec.makeMeasureSpec((int) (layoutSize * scale), MeasureSpec.EXACTLY);
        }
        return measureSpec;
    }
}
