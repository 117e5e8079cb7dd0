/*
 * Text block with an operation label below it that switches between a collapsed form capped at 20
 * lines and an expanded form without a cap. The state lives in mState and applyState puts it on
 * the views. The caller picks the state through setState, typically from OnLinesChangedListener,
 * which receives the line count and the state after every layout and every toggle. A tap on the
 * label only requests a new layout, so the choice comes back to the caller through onLayout.
 */
package com.zallavo.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CollapsibleTextView extends LinearLayout implements View.OnClickListener {

    /**
     * STATE_DEFAULT is the starting value; in that state applyState and toggleState leave the
     * views as they are.
     */
    private static final int STATE_DEFAULT = 0;
    private static final int STATE_COLLAPSED = 1;
    private static final int STATE_EXPANDED = 2;
    private static final int DEFAULT_MAX_LINE = 20;
    private int maxLine = DEFAULT_MAX_LINE;

    private ToggleStateTask toggleTask = new ToggleStateTask();

    private TextView descOp;
    private TextView desc;

    private int mState;

    private String shrinkupText;
    private String spreadText;

    private boolean clicked;

    /**
     * Collapsed caps the text at DEFAULT_MAX_LINE and shows the spread text; expanded removes the
     * cap and hides the label when no shrink text is set.
     */
    private void applyState() {
        if (mState == STATE_COLLAPSED) {
            desc.setMaxLines(DEFAULT_MAX_LINE);
            descOp.setVisibility(VISIBLE);
            descOp.setText(spreadText);

        } else if (mState == STATE_EXPANDED) {
            desc.setMaxLines(Integer.MAX_VALUE);
            if (TextUtils.isEmpty(shrinkupText)) {
                descOp.setVisibility(GONE);
            } else {
                descOp.setVisibility(VISIBLE);
                descOp.setText(shrinkupText);
            }
        }
    }

    /**
     * Wraps toggleState so it can be handed over wherever a Runnable is expected.
     */
    class ToggleStateTask implements Runnable {
        public void run() {
            toggleState();
        }
    }

    public CollapsibleTextView(Context context) {
        this(context, null);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CollapsibleTextView);
        shrinkupText = typedArray.getString(R.styleable.CollapsibleTextView_shrinkupText);
        spreadText = typedArray.getString(R.styleable.CollapsibleTextView_spreadText);
        maxLine = typedArray.getInt(R.styleable.CollapsibleTextView_maxLine, DEFAULT_MAX_LINE);
        // inflate with this view as root adds the layout's views to this view and returns it, so
        // the padding below applies to this layout; the top padding of -1 shifts the content up by
        // one pixel.
        View v = inflate(context, R.layout.collapsible_textview, this);
        v.setPadding(0, -1, 0, 0);
        desc = (TextView) v.findViewById(R.id.desc_tv);
        descOp = (TextView) v.findViewById(R.id.desc_op_tv);
        descOp.setOnClickListener(this);
        ColorStateList colorText = typedArray.getColorStateList(R.styleable.CollapsibleTextView_textColor);
        if (colorText != null) {
            desc.setTextColor(colorText);
        }
        ColorStateList colorTextLink = typedArray.getColorStateList(R.styleable.CollapsibleTextView_textColorLink);
        if (colorTextLink != null) {
            desc.setLinkTextColor(colorTextLink);
        }
        ColorStateList colorOpText = typedArray.getColorStateList(R.styleable.CollapsibleTextView_textOpColor);
        if (colorOpText != null) {
            descOp.setTextColor(colorOpText);
        }
        // A size of 0, which is the default when the attribute is missing, keeps the text size
        // from the inflated layout.
        int textSize = typedArray.getDimensionPixelSize(R.styleable.CollapsibleTextView_textSize, 0);
        if (textSize != 0) {
            desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        int textOpSize = typedArray.getDimensionPixelSize(R.styleable.CollapsibleTextView_textOpSize, 0);
        if (textOpSize != 0) {
            descOp.setTextSize(TypedValue.COMPLEX_UNIT_PX, textOpSize);
        }
    }


    public void setMaxWidth(int maxWidth) {
        desc.setMaxWidth(maxWidth);
    }

    public void setCollapsibleTextListener(OnLinesChangedListener lineHandler) {
        this.collapsibleTextListener = lineHandler;
    }

    public TextView getDesc() {
        return desc;
    }

    public void setSpread(String spread) {
        spreadText = spread;
    }

    public void setText(CharSequence text) {
        desc.setText(text);
    }

    /**
     * Marks the text as expanded without applying it; the requested layout then reports the new
     * line count, so the listener can collapse long text through setState.
     */
    public final void setDesc(CharSequence text, TextView.BufferType type) {
        desc.setText(text, type);
        mState = STATE_EXPANDED;
        requestLayout();
    }

    public void setState(int state) {
        mState = state;
        applyState();
    }

    public void initState() {
        mState = STATE_EXPANDED;
        clicked = false;
        applyState();
    }

    @Override
    public void onClick(View v) {
        clicked = false;
        requestLayout();
    }


    private OnLinesChangedListener collapsibleTextListener;

    /**
     * Fires on every layout pass, so the listener may receive the same values many times.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (collapsibleTextListener != null) {
            collapsibleTextListener.onLinesChanged(desc.getLineCount(), mState);
        }
    }

    /**
     * Switches only between expanded and collapsed.
     */
    private void toggleState() {
        if (mState == STATE_EXPANDED) {
            mState = STATE_COLLAPSED;
        } else if (mState == STATE_COLLAPSED) {
            mState = STATE_EXPANDED;
        }

        applyState();

        if (collapsibleTextListener != null) {
            collapsibleTextListener.onLinesChanged(desc.getLineCount(), mState);
        }
    }

    /**
     * The first argument is the text view's current line count, not a line limit.
     */
    public interface OnLinesChangedListener {
        void onLinesChanged(int maxLines, int state);
    }
}
