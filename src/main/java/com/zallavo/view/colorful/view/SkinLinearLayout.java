/*
 * LinearLayout that keeps itself tinted with the stored theme colors through a ThemeSkinner.
 * Layout attributes decide whether skinning is on and whether it follows later changes; when on,
 * colors are reapplied on attach, after any layout pass that changed bounds, and on each change
 * event while attached.
 */
package com.zallavo.view.colorful.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zallavo.view.R;

/**
 * Skin
 */
public class SkinLinearLayout extends LinearLayout {
    private ThemeSkinner skinner;

    public SkinLinearLayout(Context context) {
        super(context);
        init(context, null);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SkinLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    public SkinLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public SkinLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    protected void init(Context context, @Nullable AttributeSet attrs) {

        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.KKSkin);


        // Both flags default to true, so a layout without these attributes is skinned and follows
        // changes; turning skinning off also turns off dynamic updates and leaves skinner null.
        boolean useSkin = t.getBoolean(R.styleable.KKSkin_useSkin, true);
        boolean skinDynamic = t.getBoolean(R.styleable.KKSkin_skinDynamic, true);
        skinDynamic = useSkin && skinDynamic;
        if (useSkin) {
            skinner = new ThemeSkinner(this, skinDynamic);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed&&skinner!=null) {
            skinner.applyTheme();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (skinner != null) {
            skinner.dispose();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The skinner subscribes in its constructor; after a detach disposed that subscription
        // this resubscribes, and the skinner's guard makes the call a no-op while still
        // subscribed.
        if (skinner != null) {
            skinner.subscribeChanges();
            skinner.applyTheme();
        }

    }
}
