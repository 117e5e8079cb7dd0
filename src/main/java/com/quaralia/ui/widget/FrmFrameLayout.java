/*
 * A FrameLayout that, on Lollipop and later, records the left, top and right system window insets
 * into a shared array. It then hands the default handling only the bottom inset. The older
 * fitSystemWindows path and the WindowInsets path both write to the same array, which callers read
 * through getInsets.
 */
package com.quaralia.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.FrameLayout;

public class FrmFrameLayout extends FrameLayout {
    /**
     * 保存系统提供的insets信息[左-上-右-下]，下方不记录
     */
    private int insets[] = new int[4];


    public FrmFrameLayout(Context context) {
        super(context);
    }

    public FrmFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrmFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 获取insets数组
     */
    public final int[] getInsets() {
        // Returns the live array rather than a copy, so later inset dispatches change what callers
        // already hold. Index 3 is never written and stays 0.
        return insets;
    }

    @Override
    protected final boolean fitSystemWindows(Rect insets) {
        // Below Lollipop the rect passes through unchanged and the array keeps whatever it held
        // before.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //左
            this.insets[0] = insets.left;
            //上
            this.insets[1] = insets.top;
            // 右
            this.insets[2] = insets.right;

            //将insets的左、上、右都设置为0
            insets.left = 0;
            insets.top = 0;
            insets.right = 0;
        }

        // The rect passed on has left, top and right set to 0, so only the bottom edge can be
        // applied.
        return super.fitSystemWindows(insets);
    }

    @Override
    public final WindowInsets onApplyWindowInsets(WindowInsets insets) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //左
            this.insets[0] = insets.getSystemWindowInsetLeft();
            //上
            this.insets[1] = insets.getSystemWindowInsetTop();
            // 右
            this.insets[2] = insets.getSystemWindowInsetRight();

            // Replacing the insets with (0, 0, 0, bottom) means default fitting pads only the
            // bottom edge, while the stored values are still available to callers.
            return super.onApplyWindowInsets(insets.replaceSystemWindowInsets(0, 0, 0, insets.getSystemWindowInsetBottom()));
        }

        return super.onApplyWindowInsets(insets);
    }
}
