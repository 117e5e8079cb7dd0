/*
 * Builds its two children in code: a centred vertical LinearLayout with a white background holds
 * an image above a grey, centred message. The setters only fill those children. The action
 * listener is the whole view's click listener, so a tap anywhere on the page, not only on the
 * image or message, runs it.
 */
package com.zallavo.view.webview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The page shown in place of a web page (or list) that failed or has nothing: an image and a
 * message; a tap anywhere runs the action (e.g. reload).
 */
public class WebErrView extends LinearLayout {

    private final ImageView errImage;
    private final TextView errMessage;

    public WebErrView(Context context) {
        this(context, null);
    }

    public WebErrView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        errImage = new ImageView(context);
        errMessage = new TextView(context);
        errMessage.setTextColor(Color.GRAY);
        errMessage.setGravity(Gravity.CENTER);
        // Both children wrap their content, and the layout's CENTER gravity keeps them in the
        // middle of the view.
        addView(errImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(errMessage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setErrMessage(CharSequence message) {
        errMessage.setText(message);
    }

    public void setErrImageResource(int resId) {
        errImage.setImageResource(resId);
    }

    public void setOnActionListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }
}
