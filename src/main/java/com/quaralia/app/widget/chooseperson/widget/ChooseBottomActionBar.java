/*
 * Concrete bottom bar for choosing. It forwards select-all clicks to the ISelectAll callback,
 * renders the selected count on the confirm button, and shows or hides the edit area and the
 * select-all row. A tap on the select-all row is turned into a click on the checkbox, which
 * toggles it and then reports its new state. The remembered visibility of the select-all row is
 * overwritten by every two-argument updateCheckboxAll call and reused by the no-argument one.
 */
package com.quaralia.app.widget.chooseperson.widget;

import android.view.View;

import com.quaralia.ui.baseactivity.control.PageControl;

import java.util.Locale;

/**
 * 选择控件：选择时底部确定按钮
 */
public class ChooseBottomActionBar extends BaseChooseBottomActionBar {

    /**
     * This initializer runs after the base constructor has already called initView; initView does
     * not read it.
     */
    private boolean showCheckAllBtn = true;

    public ChooseBottomActionBar(PageControl pageControl, View rootView, ISelectAll clickListener) {
        super(pageControl, rootView, clickListener);
    }

    /**
     * 是否显示全选按钮；true:显示；false:隐藏 默认true
     */
    public void setShowCheckAllBtn(boolean show) {
        this.showCheckAllBtn = show;
    }

    /**
     * A null listener is ignored, so any listener set earlier stays attached.
     */
    public void setOnEditClickListener(View.OnClickListener onEditClickListener) {
        if (onEditClickListener != null) {
            llEdit.setOnClickListener(onEditClickListener);
        }
    }

    @Override
    public void initView() {
        super.initView();
        llChooseAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // performClick toggles the checkbox and fires its listener, so tapping the row and
                // tapping the box behave the same.
                cbAll.performClick();
            }
        });
        cbAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (choosePerson != null) {
                    choosePerson.onClickSelectAll(cbAll.isChecked());
                }
            }
        });
    }

    /**
     * Total of -1 means the confirm text shows only the selected count.
     */
    public void setSelectCount(int count) {
        setSelectCount(count, -1);
    }

    /**
     * 设置已选人数
     *
     * @param count      - 已选数量
     * @param totalCount - 可选中总数; -1表示不显示总数
     */
    public void setSelectCount(int count, int totalCount) {
        // The edit area is shown only while something is selected.
        setSelectCount(count, totalCount, count > 0);
    }

    /**
     * 设置已选人数
     *
     * @param count      - 已选数量
     * @param totalCount - 可选中总数; -1表示不显示总数
     */
    public void setSelectCount(int count, int totalCount, boolean alwaysShow) {
        // For example, count 3 with total 10 gives "确定(3/10)", and with total -1 or 0 gives
        // "确定(3)". A count of 0 or less gives plain "确定" whatever the total.
        if (count > 0) {
            if (totalCount >= 1) {
                tvConfirm.setText(String.format(Locale.CHINA, "确定(%d/%d)", count, totalCount));
            } else {
                tvConfirm.setText(String.format(Locale.CHINA, "确定(%d)", count));
            }
        } else {
            tvConfirm.setText("确定");
        }
        // In this overload the edit area's visibility is decided by the caller, independent of
        // count.
        if (alwaysShow) {
            llEdit.setVisibility(View.VISIBLE);
        } else {
            llEdit.setVisibility(View.GONE);
        }
    }

    public void setCheckboxAllVisible(boolean show) {
        // Keeps the current checked state and stores the new visibility.
        updateCheckboxAll(show, cbAll.isChecked());
    }

    /**
     * 更新底部栏左下角全选、全不选Checkbox：选中状态
     */
    public void updateCheckboxAll() {
        updateCheckboxAll(showCheckAllBtn, cbAll.isChecked());
    }

    /**
     * Acts only for false: it unchecks the box and keeps the stored visibility. Passing true does
     * nothing.
     */
    public void updateCheckboxAll(boolean isShow) {
        if (!isShow) {
            updateCheckboxAll(showCheckAllBtn, isShow);
        }
    }

    /**
     * 更新底部栏左下角全选、全不选Checkbox：显示/隐藏
     */
    public void updateCheckboxAll(boolean show, boolean isAll) {
        // Stored so that later calls to updateCheckboxAll() reuse this visibility.
        this.showCheckAllBtn = show;
        if (showCheckAllBtn) {
            llChooseAll.setVisibility(View.VISIBLE);
        } else {
            llChooseAll.setVisibility(View.GONE);
        }
        // setChecked does not fire the checkbox's OnClickListener, so the select-all callback is
        // not invoked here.
        cbAll.setChecked(isAll);
    }
}
