/*
 * Builds a two-button cluster, close and more, from a layout resource and styles it dark or light
 * once, at construction. Clicks on either button go to a NavRightListener, and the view keeps no
 * other state.
 */
package com.quaralia.ui.widget.epth5;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quaralia.ui.R;

/**
 * H5界面导航栏右侧View custom
 */

public class EPTH5NavRightView extends LinearLayout implements View.OnClickListener {

    /**
     * Read only in initView, where true picks the dark background color and white-tinted icons.
     */
    private Boolean darkTheme;
    private NavRightListener listener;
    public ImageView ivClose, ivMore;
    private LinearLayout root;

    /**
     * @param darkTheme true 以黑色样式显示
     *                  false  以白色样式显示
     **/
    public EPTH5NavRightView(Context context, Boolean darkTheme, NavRightListener listener) {
        super(context);
        this.darkTheme = darkTheme;
        this.listener = listener;
        initView();

    }

    public EPTH5NavRightView(Context context) {
        super(context);
    }

    private void initView() {

        LayoutInflater.from(getContext())
                .inflate(R.layout.frm_epth5_nav_right_view, this);
        root = (LinearLayout) findViewById(R.id.epth5_root);
        ivClose = (ImageView) findViewById(R.id.epth5_close);
        ivMore = (ImageView) findViewById(R.id.epth5_more);
        // mutate() gives this view its own copy of the shared background drawable, so recoloring
        // it here leaves other users of the same resource unchanged.
        GradientDrawable gradientDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.frm_epth5_nav_right_bg).mutate();
        if (darkTheme) {
            gradientDrawable.setColor(getContext().getResources().getColor(R.color.black_44));
            ivMore.setBackgroundResource(R.drawable.frm_epth5_nav_more1_bg);
            ivClose.setBackgroundResource(R.drawable.frm_epth5_nav_close1_bg);
            ivClose.setColorFilter(Color.WHITE);
            ivMore.setColorFilter(Color.WHITE);
        } else {
            ivMore.setBackgroundResource(R.drawable.frm_epth5_nav_more_bg);
            ivClose.setBackgroundResource(R.drawable.frm_epth5_nav_close_bg);
        }
        // In the light theme the drawable keeps its own color, since only the dark branch sets
        // one.
        root.setBackgroundDrawable(gradientDrawable);

        ivClose.setOnClickListener(this);
        ivMore.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // With no listener, clicks are ignored. Any click source other than ivMore, including
        // ivClose, counts as close.
        if (listener == null) {
            return;
        }
        if (v == ivMore) {
            listener.onMoreClick();
        } else {
            listener.onCloseClick();
        }
    }
}
