/*
 * Binds the bottom action bar of a choosing screen to views found under a given root view, and
 * once the bar has been laid out it pushes a page content view's bottom margin down by the bar's
 * height. The constructor stores the page control, root view and select-all callback, then calls
 * initView. Because initView runs inside this constructor, a subclass override runs before that
 * subclass's own field initializers.
 */
package com.quaralia.app.widget.chooseperson.widget;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaralia.app.R;
import com.quaralia.ui.baseactivity.control.PageControl;
import com.quaralia.ui.widget.DrawableText;

/**
 * 选择控件：底部操作栏控制抽象类
 */
public abstract class BaseChooseBottomActionBar {
    protected ISelectAll choosePerson;
    public PageControl control;
    public View rootView;

    protected boolean canSelectAll = true;

    public CheckBox cbAll;
    public LinearLayout llChooseAll;
    public TextView tvSelect;
    public DrawableText tvConfirm;
    public LinearLayout llEdit;

    public BaseChooseBottomActionBar(PageControl control, View rootView, ISelectAll choosePerson) {
        this.control = control;
        this.rootView = rootView;
        this.choosePerson = choosePerson;
        // Called last so that rootView and control are already set when the views are looked up
        // and the layout runnable is posted.
        initView();
    }

    public void initView() {
        cbAll = (CheckBox) rootView.findViewById(R.id.choose_person_all_cb);
        llChooseAll = (LinearLayout) rootView.findViewById(R.id.ll_chooseall);
        llEdit = (LinearLayout) rootView.findViewById(R.id.choose_person_edit_ll);
        tvConfirm = (DrawableText) rootView.findViewById(R.id.choose_person_confirm_dt);
        tvSelect = (TextView) rootView.findViewById(R.id.choose_person_tv_select);
        tvConfirm.setClickAnimation(true);

        // Posted so the height is read after layout. Read directly here, getHeight would still be
        // 0.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                int h = rootView.getHeight();
                RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) control.findViewById(R.id.baseWater).getLayoutParams();
                // Adds the bar height on top of the existing bottom margin rather than replacing
                // it. Each run of initView therefore adds the height again.
                contentParams.setMargins(contentParams.leftMargin, contentParams.topMargin, contentParams.rightMargin, contentParams.bottomMargin + h);
            }
        });
    }

    /**
     * 全选/全不选
     */
    public interface ISelectAll {
        /**
         * Receives the checkbox's checked state after the click, so true means select everything.
         */
        void onClickSelectAll(boolean isAll);
    }
}
