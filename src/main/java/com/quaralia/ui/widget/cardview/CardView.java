/*
 * Home-page card built from one inflated layout: a title bar with icon, title, tip and buttons, a
 * content frame, and a bottom action bar. The CardHost methods let the embedded page drive those
 * parts. addContent fills the frame either with a view or with a fragment placed by the frame's
 * generated id. Each part's visibility is set by the call that fills it, e.g. setting a title
 * shows the title bar.
 */
package com.quaralia.ui.widget.cardview;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quaralia.core.application.AppContext;
import com.quaralia.ui.R;

/**
 * 首页卡片：标题栏（图标、标题、提示、标题按钮）、内容区 flContent、底部操作栏。
 * 子类把内容放进 flContent（addContent），卡片内网页经 CardHost 控制卡片
 */
public class CardView extends LinearLayout implements CardHost {

    public interface OnActionButtonClickListener {
        void onActionClick(View v, int index);
    }

    protected View titleBar;
    protected ImageView ivTitleIcon;
    protected TextView tvTitle;
    protected TextView tvTip;
    protected LinearLayout llTitleButtons;
    public FrameLayout flContent;
    protected LinearLayout llActionBar;

    public CardView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // Attaching on inflate makes the layout's views direct children of this vertical
        // LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.frm_card_view, this, true);
        titleBar = findViewById(R.id.ll_card_title);
        ivTitleIcon = (ImageView) findViewById(R.id.iv_card_icon);
        tvTitle = (TextView) findViewById(R.id.tv_card_title);
        tvTip = (TextView) findViewById(R.id.tv_card_tip);
        llTitleButtons = (LinearLayout) findViewById(R.id.ll_card_title_btns);
        flContent = (FrameLayout) findViewById(R.id.fl_card_content);
        // Each card needs its own container id, since fragments are added to it by id.
        flContent.setId(View.generateViewId());
        llActionBar = (LinearLayout) findViewById(R.id.ll_card_actions);
    }

    public void setTitle(String title, int iconRes) {
        tvTitle.setText(title);
        if (iconRes != 0) {
            ivTitleIcon.setImageResource(iconRes);
            ivTitleIcon.setVisibility(VISIBLE);
        } else {
            ivTitleIcon.setVisibility(GONE);
        }
        titleBar.setVisibility(VISIBLE);
    }

    @Override
    public void setTitle(String title, String imageUrl) {
        tvTitle.setText(title);
        if (!TextUtils.isEmpty(imageUrl)) {
            ivTitleIcon.setVisibility(VISIBLE);
            // The image loads asynchronously, so the icon view is shown before the picture
            // arrives.
            ImageLoader.getInstance().displayImage(imageUrl, ivTitleIcon, AppContext.createDefaultImageOptions(0));
        } else {
            ivTitleIcon.setVisibility(GONE);
        }
        titleBar.setVisibility(VISIBLE);
    }

    @Override
    public void hihe() {
        // Hides the whole card; nothing in this class shows it again.
        setVisibility(GONE);
    }

    @Override
    public void hideTitleBar() {
        titleBar.setVisibility(GONE);
    }

    @Override
    public void addTitleBtn(String text, View.OnClickListener listener) {
        TextView button = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.frm_card_button, llTitleButtons, false);
        button.setText(text);
        button.setOnClickListener(listener);
        // Title buttons accumulate: each call appends another and none are removed.
        llTitleButtons.addView(button);
    }

    @Override
    public void addActionBtns(String[] texts, final OnActionButtonClickListener listener) {
        // The action bar is rebuilt on each call, so the new texts replace any earlier buttons.
        llActionBar.removeAllViews();
        for (int i = 0; i < texts.length; i++) {
            // Each click handler reports its own position, e.g. the second of three texts reports
            // 1.
            final int index = i;
            TextView button = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.frm_card_button, llActionBar, false);
            // Zero width with weight 1 splits the bar evenly among the buttons.
            button.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            button.setText(texts[i]);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onActionClick(v, index);
                    }
                }
            });
            llActionBar.addView(button);
        }
        llActionBar.setVisibility(texts.length > 0 ? VISIBLE : GONE);
    }

    @Override
    public void hideActionBar() {
        llActionBar.setVisibility(GONE);
    }

    @Override
    public void showTip(String tip) {
        tvTip.setText(tip);
        // Null or empty text hides the tip instead of leaving an empty row.
        tvTip.setVisibility(TextUtils.isEmpty(tip) ? GONE : VISIBLE);
    }

    @Override
    public void hideTip() {
        tvTip.setVisibility(GONE);
    }

    @Override
    public void setContentHeightByUnit(float unit) {
        ViewGroup.LayoutParams params = flContent.getLayoutParams();
        // Height is unit times the card row height, truncated to whole pixels; e.g. 2.5 units with
        // a 40-pixel row give 100 pixels.
        params.height = (int) (unit * getResources().getDimensionPixelSize(R.dimen.frm_card_unit_height));
        flContent.setLayoutParams(params);
    }

    /**
     * 内容视图，height 为内容区高度（像素，或 LayoutParams 的 MATCH_PARENT / WRAP_CONTENT）
     */
    public void addContent(View view, int height) {
        flContent.removeAllViews();
        flContent.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    /**
     * 以 Fragment 作内容，内容区高度为 minHeight
     */
    public void addContent(AppCompatActivity activity, Fragment fragment, int minHeight, String tag) {
        addContent(activity, fragment, minHeight, 0, tag);
    }

    /**
     * 以 Fragment 作内容；内容区最小高度 minHeight，maxHeight 大于0时为其上限
     */
    public void addContent(AppCompatActivity activity, Fragment fragment, int minHeight, int maxHeight, String tag) {
        flContent.setMinimumHeight(minHeight);
        ViewGroup.LayoutParams params = flContent.getLayoutParams();
        // A positive maxHeight fixes the frame at exactly that height; otherwise the frame wraps
        // its content with minHeight as a floor, so min 200 and max 0 lets a 150-pixel fragment
        // occupy 200 pixels.
        params.height = maxHeight > 0 ? maxHeight : ViewGroup.LayoutParams.WRAP_CONTENT;
        flContent.setLayoutParams(params);
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // commitAllowingStateLoss lets this run even after the activity has saved its state,
        // though the change may then not be restored.
        fragmentManager.beginTransaction().replace(flContent.getId(), fragment, tag).commitAllowingStateLoss();
    }
}
