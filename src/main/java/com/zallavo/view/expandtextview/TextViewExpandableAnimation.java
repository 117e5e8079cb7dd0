/*
 * Shows text in a view with a toggle row below it, holding long text to expandLines lines until a
 * tap animates it open or shut. setText registers a pre-draw listener that reads the line count
 * once the text is laid out and picks the starting state. Each animation runs on a new background
 * thread that posts one max-lines step every sleepTime milliseconds to the handler. It then posts
 * a final message that sets the toggle and the flags.
 */
package com.zallavo.view.expandtextview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallavo.view.R;

/**
 * 功能: 可带动画展开控件
 */
public class TextViewExpandableAnimation extends LinearLayout implements
        View.OnClickListener {

    private CharSequence textContent;
    private int textContentColor;
    private float textContentSize;
    private int expandLines;
    private int textStateColor;
    private String shrinkText;
    private String expandText;

    /**
     * True while the text is held at expandLines and the toggle offers to expand, so after a tap
     * that opens the text fully the listener receives false.
     */
    private boolean expanded = false;
    private boolean overflowing = false;
    /**
     * Set again by every setText, so the first pre-draw after each setText measures lines and picks
     * the starting state.
     */
    private boolean firstPreDraw = true;
    /**
     * Laid-out line count, which stays 0 until the first pre-draw after setText; every comparison
     * with expandLines depends on it.
     */
    private int lineCount;
    /**
     * Milliseconds slept before each one-line step; the thread reads it at every sleep, so a
     * change also affects animations already running.
     */
    private int sleepTime = 22;
    private Thread thread;

    private final int MSG_SET_MAX_LINES = 2;
    private final int MSG_SET_EXPAND_STATE = 3;
    private final int MSG_UPDATE_TOGGLE = 4;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (MSG_SET_MAX_LINES == msg.what) {
                textView.setMaxLines(msg.arg1);
                textView.invalidate();
            } else if (MSG_SET_EXPAND_STATE == msg.what) {
                setExpandState(msg.arg1);
            } else if (MSG_UPDATE_TOGGLE == msg.what) {
                updateToggleText(msg.arg1);
            }

            super.handleMessage(msg);
        }
    };

    private TextView textView;
    private RelativeLayout toggleLayout;
    private TextView hintView;

    /**
     * 展开状态改变监听器
     */
    public OnStateChangeListener stateChangeListener;

    public TextViewExpandableAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initView(context);
        bindClickListeners();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable
                .TextViewExpandableAnimation);

        expandLines = ta.getInteger(R.styleable.TextViewExpandableAnimation_tvea_expandLines, 5);
        textStateColor = ta.getColor(R.styleable.TextViewExpandableAnimation_tvea_textStateColor,
                ContextCompat.getColor(context, R.color.colorPrimary));
        shrinkText = ta.getString(R.styleable.TextViewExpandableAnimation_tvea_textShrink);
        expandText = ta.getString(R.styleable.TextViewExpandableAnimation_tvea_textExpand);

        if (TextUtils.isEmpty(shrinkText)) {
            shrinkText = getResources().getString(R.string.shrink_hint);
        }
        if (TextUtils.isEmpty(expandText)) {
            expandText = getContext().getString(R.string.kk_expand);
        }

        textContentColor = ta.getColor(R.styleable.TextViewExpandableAnimation_tvea_textContentColor,
                ContextCompat.getColor(context, R.color.color_black_333333));
        // getDimension returns pixels, and the fallback 14 is taken as pixels too, not sp.
        textContentSize = ta.getDimension(R.styleable
                .TextViewExpandableAnimation_tvea_textContentSize, 14);

        ta.recycle();
    }

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_textview_expand_animation, this);
        toggleLayout = (RelativeLayout) findViewById(R.id
                .rl_expand_text_view_animation_toggle_layout);
        textView = (TextView) findViewById(R.id.tv_expand_text_view_animation);
        textView.setTextColor(textContentColor);
        // Sets the size on the paint directly in pixels, bypassing TextView's unit handling.
        textView.getPaint().setTextSize(textContentSize);
        textView.setAutoLinkMask(Linkify.ALL);
        hintView = (TextView) findViewById(R.id.tv_expand_text_view_animation_hint);
        hintView.setTextColor(textStateColor);
    }


    public TextView getTextView() {
        return textView;
    }

    private void bindClickListeners() {
        textView.setOnClickListener(this);
        toggleLayout.setOnClickListener(this);
    }

    public void setText(CharSequence text) {
        textContent = text;
        firstPreDraw = true;
        // text must not be null because of toString; textContent keeps the original CharSequence
        // while the view gets a plain String.
        textView.setText(text.toString());
        // The listener is never removed. Every later pre-draw sees firstPreDraw false and returns
        // true at once, which lets drawing go ahead.
        textView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver
                .OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Only do work if the view is pre-drawing for the first time
                if (!firstPreDraw) {
                    return true;
                }

                // Measure the view
                lineCount = textView.getLineCount();
                overflowing = lineCount > expandLines;
                firstPreDraw = false;

                // If we're overflowing then start collapsed, otherwise just not show the toggle
                if (overflowing) {
                    // from equals to here, so no max-lines steps are posted. Only the final
                    // message runs setExpandState(expandLines), and because expandLines is below
                    // lineCount, it shows the toggle with the expand hint.
                    expanded = true;
                    animateLines(expandLines, expandLines, MSG_SET_EXPAND_STATE);
                } else {
                    expanded = false;
                    resetToCollapsed();
                }

                return true;
            }
        });

        if (firstPreDraw) {
            return;
        }

        // No longer reached: setText sets firstPreDraw again, so the pre-draw above reads the count.
        lineCount = textView.getLineCount();
    }

    /**
     * 通过逐行赋值为动画赋值
     *
     * @param from    开始行数
     * @param to      结束行数
     * @param msgWhat Handler的msg.what
     */
    private void animateLines(final int from, final int to, final int msgWhat) {
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (from < to) {
                    for (int i = from; i < to; ) {
                        Message msg = handler.obtainMessage(MSG_SET_MAX_LINES, ++i, 0);
                        try {
                            Thread.sleep(sleepTime);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        handler.sendMessage(msg);
                    }
                } else if (from > to) {
                    for (int i = from; i > to; ) {
                        Message msg = handler.obtainMessage(MSG_SET_MAX_LINES, --i, 0);
                        try {
                            Thread.sleep(sleepTime);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        handler.sendMessage(msg);
                    }
                }
                // Sent after all the steps, or alone when from equals to, carrying the target line
                // count in arg1.
                Message msg = handler.obtainMessage(msgWhat, to, 0);
                handler.sendMessage(msg);
            }
        });
        thread.start();
    }

    private void updateToggleText(int lines) {
        toggleLayout.setVisibility(VISIBLE);

        // With lineCount 8, a target of 5 shows the expand hint, while a target of 8 reaches the
        // full count and shows the shrink hint.
        if (lines < lineCount) {
            hintView.setText(expandText);
        } else {
            hintView.setText(shrinkText);
        }
    }

    /**
     * Runs at the end of an animation. A target at or above lineCount hides nothing, so the toggle
     * is removed and tapping the text no longer responds.
     */
    private void setExpandState(int lines) {
        if (lines < lineCount) {
            expanded = true;
            toggleLayout.setVisibility(VISIBLE);
            textView.setOnClickListener(this);
            hintView.setText(expandText);
        } else {
            expanded = false;
            toggleLayout.setVisibility(GONE);
            textView.setOnClickListener(null);
            hintView.setText(shrinkText);
        }
    }

    private void resetToCollapsed() {
        textView.setMaxLines(expandLines);
        toggleLayout.setVisibility(GONE);
        textView.setOnClickListener(null);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_expand_text_view_animation_toggle_layout
                || v.getId() == R.id.tv_expand_text_view_animation) {
            toggleExpand();
            // The listener receives the flag already flipped by toggleExpand, before the animation
            // has finished.
            if (stateChangeListener != null) {
                stateChangeListener.onStateChange(expanded);
            }
        }
    }

    private void toggleExpand() {
        // Expanded means held at expandLines, so this branch grows to lineCount and the other
        // shrinks back to expandLines.
        if (expanded) {
            animateLines(expandLines, lineCount, MSG_UPDATE_TOGGLE);
        } else {
            animateLines(lineCount, expandLines, MSG_UPDATE_TOGGLE);
        }
        // Flipped at once rather than when the animation ends, so a second tap during an animation
        // starts the reverse one on another thread.
        expanded = !expanded;
    }

    /**
     * Applies the state at once without animation. Until the first pre-draw, lineCount is 0, so a
     * call before then always falls through to resetToCollapsed.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        if (lineCount > expandLines) {
            if (expanded) {
                toggleLayout.setVisibility(VISIBLE);
                textView.setOnClickListener(this);
                textView.setMaxLines(expandLines);
                hintView.setText(expandText);
            } else {
                toggleLayout.setVisibility(VISIBLE);
                textView.setOnClickListener(this);
                textView.setMaxLines(lineCount);
                hintView.setText(shrinkText);
            }
        } else {
            resetToCollapsed();
        }
    }

    public int getExpandLines() {
        return expandLines;
    }

    public void setExpandLines(int newExpandLines) {
        // Starts from the line count now shown: expandLines while held short, lineCount while
        // fully open.
        int collapseLines = (expanded ? expandLines : lineCount);
        // Target is the smaller of lineCount and the new limit. With lineCount 8 and the view at
        // 5, a new limit of 3 animates 5 to 3 and keeps the toggle. A limit of 10 animates to 8,
        // and the final setExpandState hides the toggle.
        int expandLines = lineCount < newExpandLines ? lineCount : newExpandLines;
        animateLines(collapseLines, expandLines, MSG_SET_EXPAND_STATE);
        this.expandLines = newExpandLines;
    }

    public CharSequence getTextContent() {
        return textContent;
    }

    public int getSleepTime() {
        return sleepTime;
    }

    public void setSleepTime(int sleepTime) {
        this.sleepTime = sleepTime;
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.stateChangeListener = listener;
    }

    public interface OnStateChangeListener {
        void onStateChange(boolean isExpanded);
    }
}
