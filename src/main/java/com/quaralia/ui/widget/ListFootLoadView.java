/*
 * Builds a list footer entirely in code: a centred horizontal row 45dp tall. The row holds a
 * spinning 20dp loading image and a grey 15sp label. The label starts with the loading string
 * resource and can be replaced through setMessage.
 */
package com.quaralia.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaralia.core.util.device.DensityUtil;
import com.quaralia.ui.R;

/**
 * ListView的加载更多的状态显示footerview
 */

public class ListFootLoadView extends LinearLayout {

    /**
     * Sizes are in dp and are converted with DensityUtil only in the constructor, so they fix the
     * layout at creation.
     */
    private int height = 45;
    private int dialogWidth = 20;
    /**
     * Opaque grey with alpha FF, used both as the image's colour filter and as the text colour.
     */
    private int grayColor = 0xFF888888;

    private String message;

    private TextView mTvLoadText;


    public ListFootLoadView(Context context) {
        this(context, null);

    }

    public ListFootLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        message = context.getString(R.string.loading);
        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);
        // AbsListView.LayoutParams are the type a list expects for its rows and footers; the
        // height is 45dp converted to pixels.
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(context, height)));
        ImageView iv = new ImageView(context);

        iv.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dp2px(context, dialogWidth), DensityUtil.dp2px(context, dialogWidth)));
        // The rotation comes from the frm_loading_animation resource and starts as soon as the
        // view is built.
        iv.startAnimation(AnimationUtils.loadAnimation(context, R.anim.frm_loading_animation));
        iv.setImageResource(R.mipmap.img_loading_footer);

        iv.setColorFilter(grayColor);


        mTvLoadText = new TextView(context);

        mTvLoadText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mTvLoadText.setTextColor(grayColor);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A 10dp left margin separates the label from the image.
        lp.setMargins(DensityUtil.dp2px(context, 10.0f), 0, 0, 0);
        mTvLoadText.setLayoutParams(lp);
        mTvLoadText.setText(message);

        addView(iv);
        addView(mTvLoadText);
    }


    public void setMessage(String message) {
        // The message is kept in the field as well as shown, so both hold the latest text.
        this.message = message;
        if (mTvLoadText != null) {
            mTvLoadText.setText(message);
        }
    }

}
