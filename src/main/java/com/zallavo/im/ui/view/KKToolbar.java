/*
 * A Toolbar subclass that reads two KKSkin attributes and, when skinning is on, creates a
 * ThemeSkinner bound to itself. It re-applies that theme after menu inflation and on layout
 * changes when dynamic, and disposes it on detach. It also tints the overflow icon, drops the
 * title inset after the navigation button, and reports background colour changes to an optional
 * listener.
 */
package com.zallavo.im.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;

import com.zallavo.im.util.ColorUtil;
import com.zallavo.view.R;
import com.zallavo.view.colorful.ColorfulStatusBar;
import com.zallavo.view.colorful.ColorfulTheme;
import com.zallavo.view.colorful.view.ThemeSkinner;

/** 自定义Toolbar，去掉导航按钮后标题的起始内边距.
 * <p>
 * 可根据配置支持动态换肤，skinDynamic 默认为 true.
 */
public class KKToolbar extends Toolbar {
    /**
     * Pixel height of the system status bar, read once in init; 0 when the platform dimension is
     * not found.
     */
    private int statusBarHeight;

    /**
     * Forced to false in init whenever skinEnabled is false.
     */
    protected boolean skinDynamic;

    protected boolean skinEnabled;
    /**
     * Non-null only if skinning was enabled in init, and only until the view is detached.
     */
    protected ThemeSkinner colorHelper;
    private BgColorListener bgColorListener;

    public KKToolbar(Context context) {
        super(context);
        init(context, null);
    }
    public void setBgColorListener(BgColorListener listener) {
        this.bgColorListener = listener;
    }

    public boolean isSkinEnabled() {
        return skinEnabled;
    }

    public boolean isSkinDynamic() {
        return skinDynamic;
    }

    /**
     * Clears skinDynamic before building the ThemeSkinner, so a disabled skin never produces a
     * dynamic helper. With skinning off, the context must be an Activity or the cast throws
     * ClassCastException.
     */
    protected void init(Context context, @Nullable AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.KKSkin);
        skinDynamic = a.getBoolean(R.styleable.KKSkin_skinDynamic, true);
        skinEnabled = a.getBoolean(R.styleable.KKSkin_useSkin, true);
        // 溢出菜单图标按主题色着色.
        Drawable customBackImg = getResources().getDrawable(R.drawable.bt_add);
        ColorUtil.tintDrawable(customBackImg, ColorfulTheme.getTitleTextColor(getContext()));
        setOverflowIcon(customBackImg);
        if(!skinEnabled){
            skinDynamic = false;
        }
        statusBarHeight = getStatusBarHeight();
        // A zero inset puts the title right after the navigation button.
        setContentInsetStartWithNavigation(0);
        if (isSkinEnabled()) {
            colorHelper = new ThemeSkinner(this, skinDynamic);
        }
        if(!isSkinEnabled()){
            ColorfulStatusBar.applyDefaultTheme((Activity) getContext());
        }
    }

    public KKToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public KKToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @Override
    public int getPaddingTop() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return super.getPaddingTop();
        }
        return super.getPaddingTop();
    }

    @Override
    public void addView(View child) {
        super.addView(child);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Re-themes only when the bounds changed, not on every layout pass.
        if(changed) {
            if(colorHelper != null && isSkinDynamic()){
                colorHelper.applyTheme();
            }
        }
    }

    /**
     * Only gates onLayout; the helper keeps the flag it was constructed with.
     */
    public void setSkinDynamic(boolean skinDynamic) {
        this.skinDynamic = skinDynamic;
    }

    public int getStatusBarHeight(){
        int result = 0;
        // A returned id of 0 means the platform has no such dimension, so the method returns 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public void inflateMenu(int resId) {
        super.inflateMenu(resId);
        // Runs whenever a helper exists, even if skinDynamic is false.
        if(colorHelper != null) {
            colorHelper.applyTheme();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(colorHelper != null){
            // Nulling the helper makes later onLayout and inflateMenu calls skip theming; a
            // re-attached toolbar does not get a new helper.
            colorHelper.dispose();
            colorHelper = null;
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        if(bgColorListener != null) {
            // The listener fires after the colour is set, so it sees the applied value.
            bgColorListener.onBgColorChanged(color);
        }
    }

    public interface BgColorListener {
        void onBgColorChanged(int color);
    }
}
