/*
 * Edit text with one action icon at its right edge, chosen by the iconAction attribute. With value
 * 1 it is a password visibility toggle shown whatever the text; with any other value it is a
 * delete icon shown only while there is text, and tapping it clears the text. A text watcher and
 * focus changes call refreshIcon, which rebuilds the right compound drawable and keeps the other
 * three, and taps on the right padding run the action. When autoSize is on, onMeasure sizes the
 * paint from a stored base size times ScaleUtil's font scale.
 */
package com.zallavo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.zallavo.view.util.ScaleUtil;

public class ClearEditText extends AppCompatEditText {

    private static final int deleteIconRes = R.drawable.icon_delete_normal;
    private static final int visibilityIconRes = R.drawable.ic_visibility_black_24dp;
    private static final int visibilityOffIconRes = R.drawable.ic_visibility_off_black_24dp;

    public ClearEditText(Context context) {
        super(context);
        init(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);

    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * 1 selects password-toggle mode; every other value selects clear mode.
     */
    private int iconAction;
    private boolean autoSize = true;
    /**
     * Unscaled text size captured in init, so repeated measures multiply from this base instead of
     * compounding the scale.
     */
    private float baseTextSize;
    private boolean passwordVisible;

    /**
     * Both styled arrays are recycled in finally, even if a read throws. In password mode no icon
     * is loaded here, because refreshIcon picks the eye icon through updateIconDrawable.
     */
    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArrayFont = context.obtainStyledAttributes(attrs, R.styleable.FontSizeAdjust);
        TypedArray typedArrayClear = context.obtainStyledAttributes(attrs, R.styleable.ClearEditText);
        try {
            autoSize = typedArrayFont.getBoolean(R.styleable.FontSizeAdjust_autoSize, true);
            iconAction = typedArrayClear.getInt(R.styleable.ClearEditText_iconAction, 0);
        } finally {
            typedArrayFont.recycle();
            typedArrayClear.recycle();

        }

        baseTextSize = this.getTextSize();

        if (iconAction != 1) {
            iconDrawable = getResources().getDrawable(this.deleteIconRes);
        }

        refreshIcon();
        this.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshIcon();
            }
        });

        // Lets the text wrap onto further lines instead of scrolling sideways.
        this.setHorizontallyScrolling(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            // The hit area is the right compound padding, which includes the icon width; e.g. with
            // width 300 and right compound padding 48, x from 252 to 299 counts. Password mode
            // consumes the event so the tap does not also move the cursor, while clear mode
            // empties the text and still passes the event to the superclass.
            if (x >= (getWidth() - getCompoundPaddingRight()) && x < getWidth()) {
                if (iconAction == 1) {
                    if (passwordVisible) {
                        setTransformationMethod(PasswordTransformationMethod.getInstance());
                    } else {
                        setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    }
                    passwordVisible = !passwordVisible;
                    refreshIcon();
                    postInvalidate();
                    return true;
                } else {
                    setText("");
                }
            }
        }

        return super.onTouchEvent(event);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        Drawable[] compoundDrawables = getCompoundDrawables();

        // On losing focus only the right drawable is dropped, so the icon appears only in the
        // focused field; gaining focus brings it back through refreshIcon.
        if (!gainFocus) {
            setCompoundDrawablesWithIntrinsicBounds(compoundDrawables[0], compoundDrawables[1], null, compoundDrawables[3]);
        } else {
            refreshIcon();
        }
    }

    private void updateIconDrawable() {
        if (iconAction != 1) {
            return;//密码模式才有
        }
        if (passwordVisible) {
            iconDrawable = getResources().getDrawable(this.visibilityOffIconRes);
        } else {
            iconDrawable = getResources().getDrawable(this.visibilityIconRes);
        }
    }

    private Drawable iconDrawable;

    public void refreshIcon() {
        updateIconDrawable();
        Drawable[] compoundDrawables = getCompoundDrawables();
        if (length() > 0 || iconAction == 1) {
            setCompoundDrawablesWithIntrinsicBounds(compoundDrawables[0], compoundDrawables[1], iconDrawable, compoundDrawables[3]);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(compoundDrawables[0], compoundDrawables[1], null, compoundDrawables[3]);
        }
    }

    /**
     * In password mode the next refreshIcon replaces this icon through updateIconDrawable, so a
     * custom icon lasts only in clear mode.
     */
    public void setIconClear(@DrawableRes int resId) {
        iconDrawable = getResources().getDrawable(resId);
        refreshIcon();
    }

    private int lastHeight;
    private int lastWidth;


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (lastHeight != -1) {
            lastHeight = getMeasuredHeight();
            lastWidth = getMeasuredWidth();
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sets the paint size directly before measuring and leaves the base untouched, e.g. a base
        // of 42px with a scale of 1.2 draws at 50.4px.
        if (autoSize) {
            getPaint().setTextSize(ScaleUtil.getFontScale() * baseTextSize);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }
}
