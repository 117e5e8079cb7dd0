/*
 * A TextView that shows one compound drawable on a chosen side, fades while pressed when that
 * effect is enabled, and drops repeated clicks. The text-based constructors lay it out as an
 * equal-share LinearLayout child, centre it at 16sp and pass the drawable through the setDrawable
 * overloads. Those overloads turn a resource id into a drawable, size its bounds and pick the
 * side. The caller's click listener is stored, and the view registers itself as the real listener.
 * Each click therefore disables clicking for 500 ms before it is forwarded.
 */
package com.quaralia.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 带有图片的TextView
 */

public class DrawableText extends AppCompatTextView implements View.OnClickListener {

    /**
     * drawable位置(上)
     */
    public static final int DRAWABLE_TOP = 1;

    /**
     * drawable位置(下)
     */
    public static final int DRAWABLE_BOTTOM = 4;

    /**
     * drawable位置(左)
     */
    public static final int DRAWABLE_LEFT = 2;

    /**
     * drawable位置(右)
     */
    public static final int DRAWABLE_RIGHT = 3;

    /**
     * 点击事件透明度变化效果
     */
    private boolean clickAnimation = false;

    /**
     * The caller's listener, called from onClick; the overridden setOnClickListener gives the
     * framework this view instead.
     */
    private OnClickListener listener;

    /**
     * Set only by the text-based constructors, so it stays null for views inflated from XML or
     * built with the plain Context constructor.
     */
    private LinearLayout.LayoutParams layoutParams;


    public DrawableText(Context context) {
        super(context);
    }

    public DrawableText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DrawableText(Context context, LinearLayout.LayoutParams params, String text, int drawableId, int position, int width, int height) {
        super(context);
        layoutParams = params;
        setLayoutParams(params);
        setGravity(Gravity.CENTER);
        setTextSize(16);
        setText(text);

        setDrawable(drawableId, position, width, height);
    }

    public DrawableText(Context context, String text) {
        // A drawable id of -1 fails the > 0 check in setDrawable, so only the text is shown.
        this(context, text, -1, 0, 0, 0);
    }

    public DrawableText(Context context, String text, int drawableId, int position, int width, int height) {
        // Width 0 with weight 1 makes siblings built this way split the row's width equally, at
        // the full height of the parent.
        this(context, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1), text, drawableId, position, width, height);
    }

    public void setDrawable(int drawableId, int position) {
        // Ids of 0 or below are ignored, and the drawables already set stay in place.
        if (drawableId > 0) {
            Drawable drawable = getContext().getResources().getDrawable(drawableId);
            // Passing -1 sizes asks the final overload to use the drawable's minimum width and
            // height.
            setDrawable(drawable, position, -1, -1);
        }
    }

    public void setDrawable(int drawableId, int position, int width, int height) {
        if (drawableId > 0) {
            Drawable drawable = getContext().getResources().getDrawable(drawableId);
            setDrawable(drawable, position, width, height);
        }
    }

    public void setDrawable(Drawable drawable, int position, int width, int height) {
        // If either size is -1, both fall back to the drawable's minimum size, so width 48 with
        // height -1 ignores the 48. Bounds must be set here because setCompoundDrawables draws
        // with the bounds already on the drawable.
        if (width == -1 || height == -1) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        } else {
            drawable.setBounds(0, 0, width, height);
        }

        // Positions are the constants 1 to 4, and any other value sets nothing. Each call clears
        // the other three sides.
        if (position == DRAWABLE_TOP) {
            setCompoundDrawables(null, drawable, null, null);
        } else if (position == DRAWABLE_RIGHT) {
            setCompoundDrawables(null, null, drawable, null);
        } else if (position == DRAWABLE_LEFT) {
            setCompoundDrawables(drawable, null, null, null);
        } else if (position == DRAWABLE_BOTTOM) {
            setCompoundDrawables(null, null, null, drawable);
        }
    }

    /**
     * 获取本对象的LinearLayout.LayoutParam
     */
    public LinearLayout.LayoutParams getMyLayoutParams() {
        return layoutParams;
    }

    /**
     * 设置是否启用点击时的透明度变化效果，并设为可点击
     */
    public void setClickAnimation(boolean enabled) {
        clickAnimation = enabled;
        setClickable(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Alpha drops to 0.6 on down and returns to 1 on up or cancel. While the view is not
        // clickable, for example during the 500 ms lockout, it is kept fully opaque.
        if (clickAnimation) {
            if (!isClickable()) {
                setAlpha(1.0f);
            } else {
                int action = event.getActionMasked();

                if (action == MotionEvent.ACTION_DOWN) {
                    setAlpha(0.6f);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    setAlpha(1.0f);
                }
            }
        }


        // The super call still runs, so normal click detection reaches onClick.
        return super.onTouchEvent(event);
    }

    /**
     * 已废弃，直接调用setOnClickListener，点击后会自动屏蔽短时间内的重复点击
     */
    @Deprecated
    public void setSaveClickListener(OnClickListener listener) {
        setOnClickListener(listener);
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // Registering this view instead of l routes every click through onClick's lockout. Even a
        // null l installs this view, so the view becomes clickable either way.
        super.setOnClickListener(this);
        this.listener = l;
    }


    @Override
    public void onClick(View v) {
        // A non-clickable view does not perform clicks, so taps within the next 500 ms are dropped
        // until the posted runnable makes it clickable again.
        setClickable(false);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setClickable(true);
            }
        }, 500);

        if (listener != null) {
            listener.onClick(v);
        }
    }
}
