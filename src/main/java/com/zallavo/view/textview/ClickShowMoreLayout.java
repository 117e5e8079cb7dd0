/*
 * Shows text capped at a set number of lines, with a toggle button beneath it that expands the
 * text to all its lines and collapses it back. Two static maps keyed by the text's hashCode,
 * shared by every instance, remember whether a text exceeds the cap and whether it was left open.
 * A reused layout given the same text again therefore restores its button and state without
 * measuring again. setText must come before setState, because setState files the state under the
 * hash of the last text set.
 */
package com.zallavo.view.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallavo.libs.utils.sys.DensityUtils;
import com.zallavo.view.LinkClickTextViewFit;
import com.zallavo.view.R;
import com.zallavo.view.TextViewFit;

public class ClickShowMoreLayout extends LinearLayout implements View.OnClickListener {
    private static final String TAG = "ClickShowMoreLayout";
    public static final int NORMAL = 0;
    public static final int EXPANDED = 1;
    public static final int OPEN = 1;
    public static final int CLOSE = 0;
    /**
     * Nothing in this class removes entries, and texts with equal hashCode share one entry.
     */
    private static final SparseIntArray stateCache = new SparseIntArray();  //lastTextHash-->state
    private static final SparseIntArray lineCountCache = new SparseIntArray(); //lastTextHash-->1 if the text exceeds maxLines, else 0
    private int unusedState;
    private TextView mTextView;
    private TextView expandButton;
    private int maxLines;
    private String clickText;
    private int lastTextHash;
    private int textSize;
    private int textColor;
    private int clickTextColor;

    public ClickShowMoreLayout(Context context) {
        this(context, null);
    }

    public ClickShowMoreLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClickShowMoreLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Defaults apply when an attribute is absent: dark gray text, 15sp size and a 5-line cap;
        // an empty click_text falls back to the expand_hint string.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ClickShowMoreLayout);
        textColor = a.getColor(R.styleable.ClickShowMoreLayout_text_color, 0xff1a1a1a);
        clickTextColor = a.getColor(R.styleable.ClickShowMoreLayout_click_text_color, getResources().getColor(R.color.bule_normal_color));
        textSize = a.getDimensionPixelSize(R.styleable.ClickShowMoreLayout_text_size, DensityUtils.spToPx(15.0f));
        maxLines = a.getInt(R.styleable.ClickShowMoreLayout_show_line, 5);
        clickText = a.getString(R.styleable.ClickShowMoreLayout_click_text);
        if (TextUtils.isEmpty(clickText)) {
            clickText = getResources().getString(R.string.expand_hint);
        }
        a.recycle();
        initView(context);
    }

    private void initView(Context contxet) {
        mTextView = new LinkClickTextViewFit(contxet);
        expandButton = new TextViewFit(contxet);
        mTextView.setAutoLinkMask(Linkify.ALL);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mTextView.setTextColor(textColor);
        mTextView.setMaxLines(maxLines);

        expandButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_tx_show_more));
        expandButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        expandButton.setTextColor(clickTextColor);
        expandButton.setText(clickText);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A 10dp top margin keeps the button apart from the text above it.
        params.topMargin = DensityUtils.dpToPx(10.0f);
        expandButton.setLayoutParams(params);
        expandButton.setOnClickListener(this);
        setOrientation(VERTICAL);
        addView(mTextView);
        addView(expandButton);
    }

    @Override
    public void onClick(View view) {
        // While collapsed the button shows clickText, so a click on it opens; once it shows the
        // shrink hint, a click closes.
        setState(
                TextUtils.equals(((TextView) view).getText().toString(), clickText)
                        ? OPEN
                        : CLOSE
        );
    }

    /**
     * Values other than OPEN and CLOSE change no view, yet they are still stored in the cache.
     */
    public void setState(int state) {
        switch (state) {
            case ClickShowMoreLayout.CLOSE:
                mTextView.setMaxLines(maxLines);
                expandButton.setText(clickText);
                break;
            case ClickShowMoreLayout.OPEN:
                mTextView.setMaxLines(Integer.MAX_VALUE);
                expandButton.setText(R.string.shrink_hint);
                break;
        }
        // Stored under lastTextHash, which stays 0 until the first setText.
        stateCache.put(lastTextHash, state);
    }

    public void setLinkMovementMethod(LinkMovementMethod movementMethod) {
        mTextView.setMovementMethod(movementMethod);
    }

    public void setText(CharSequence text) {
        if (text == null) {
            text = "";
        }
        // Null becomes an empty string so that hashing and display both have a value.
        lastTextHash = text.hashCode();
        // -1 marks a text that has not been measured yet.
        int lineCount = lineCountCache.get(lastTextHash, -1);
        if (lineCount != -1) {
            if (lineCount == 0) {
                //don't need to show expand button
                expandButton.setVisibility(View.GONE);
            } else {
                expandButton.setVisibility(View.VISIBLE);
            }
            // With a cached line count there is no need to wait for layout, so the saved open or
            // closed state is applied straight away.
            applyCachedState();
            mTextView.setText(text);
        } else {
            mTextView.setText(text);
            // The line count is only known after layout, so it is read in the next pre-draw pass,
            // which runs after the CLOSE below has restored the cap.
            mTextView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Do not forget to remove listener for onPreDraw may be call many times.
                    boolean exceedLine = mTextView.getLineCount() > maxLines;

                    if (exceedLine) {
                        lineCountCache.put(lastTextHash, 1);
                    } else {
                        lineCountCache.put(lastTextHash, 0);
                    }
                    expandButton.setVisibility(exceedLine ? View.VISIBLE : View.GONE);
                    // Removed after its first run, so each new text is measured exactly once.
                    mTextView.getViewTreeObserver().removeOnPreDrawListener(this);
                    return true;
                }
            });

            // A text seen for the first time always starts collapsed.
            setState(
                    ClickShowMoreLayout.CLOSE
            );
        }

    }

    public int getTextSize() {
        return textSize;
    }

    private void applyCachedState() {
        // An unknown text defaults to CLOSE, and that default is stored so later lookups find it.
        int state = stateCache.get(lastTextHash, -1);
        if (state == -1) {
            state = CLOSE;
            stateCache.put(lastTextHash, state);
        }
        setState(
                state
        );
    }

    @Override
    public void setOnLongClickListener(@Nullable OnLongClickListener l) {
        // Also set on the inner text view, so long presses on the text reach the same listener.
        super.setOnLongClickListener(l);
        mTextView.setOnLongClickListener(l);
    }

    public CharSequence getText() {
        return mTextView.getText();
    }

    public TextView getTextView() {
        return mTextView;
    }
}
