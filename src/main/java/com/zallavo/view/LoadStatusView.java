/*
 * Builds a centred vertical stack of a spinner, a grey message and a button, and chooses which of
 * them show according to the current Status. Each Status keeps its own Tip (message, button label
 * and button listener) in a map. The setters store a Tip, and setStatus repaints the three
 * children from the Tip of the new status. A Tip set for the status on screen therefore takes
 * effect at once, while the others wait until their status is chosen.
 */
package com.zallavo.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.EnumMap;
import java.util.Map;

/**
 * Shows where a list stands while it has nothing to show: loading, failed (with a retry action) or empty.
 */
public class LoadStatusView extends LinearLayout {

    public enum Status {
        LOADING, ERR, EMPTY
    }

    /**
     * Either text may be null, and a null text hides the matching child.
     */
    private static class Tip {
        CharSequence text;
        CharSequence action;
        View.OnClickListener listener;
    }

    /**
     * The constructor fills this with an empty Tip for every Status, so tips.get never returns
     * null.
     */
    private final Map<Status, Tip> tips = new EnumMap<>(Status.class);
    private final ProgressBar progressBar;
    private final TextView tipView;
    private final Button actionButton;
    private Status status = Status.LOADING;

    public LoadStatusView(Context context) {
        this(context, null);
    }

    public LoadStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // This is 24 dp of padding on each side, converted to pixels by the screen density; for
        // example, density 3 gives 72 px.
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        progressBar = new ProgressBar(context);
        tipView = new TextView(context);
        tipView.setTextColor(Color.GRAY);
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tipView.setGravity(Gravity.CENTER);
        actionButton = new Button(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(tipView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(actionButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        for (Status s : Status.values()) {
            tips.put(s, new Tip());
        }
        // Applies the LOADING tip so the children start out right: the spinner shows, and the
        // message and button stay hidden while that tip is empty.
        setStatus(Status.LOADING);
    }

    /**
     * No listener is passed here; only the error state's button receives one.
     */
    public void setEmptyTip(CharSequence text, CharSequence action) {
        setTip(Status.EMPTY, text, action, null);
    }

    public void setLoadingTip(CharSequence text, CharSequence action) {
        setTip(Status.LOADING, text, action, null);
    }

    public void setErrorTip(CharSequence text, CharSequence action, View.OnClickListener listener) {
        setTip(Status.ERR, text, action, listener);
    }

    private void setTip(Status which, CharSequence text, CharSequence action, View.OnClickListener listener) {
        Tip tip = tips.get(which);
        tip.text = text;
        tip.action = action;
        tip.listener = listener;
        // The screen is repainted only when the changed tip belongs to the status currently shown.
        if (which == status) {
            setStatus(status);
        }
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
        Tip tip = tips.get(status);
        // The spinner depends only on the status being LOADING, not on anything in the tip.
        progressBar.setVisibility(status == Status.LOADING ? VISIBLE : GONE);
        tipView.setText(tip.text);
        tipView.setVisibility(tip.text == null ? GONE : VISIBLE);
        actionButton.setText(tip.action);
        // The listener is set on every call, so it replaces the listener of the previous status,
        // and a null listener clears it.
        actionButton.setOnClickListener(tip.listener);
        actionButton.setVisibility(tip.action == null ? GONE : VISIBLE);
    }
}
