/*
 * Keyboard helper for one page, created lazily by PageControl.getInputControl, with both calls
 * going through DeviceUtils. hideSoftInput targets the focused view, or the page's root view when
 * nothing has focus or there is no Activity.
 */
package com.quaralia.ui.baseactivity.control;

import android.app.Activity;
import android.view.View;

import com.quaralia.core.util.device.DeviceUtils;

/**
 * 页面的软键盘
 */
public class InputControl {

    private final PageControl pageControl;

    public InputControl(PageControl pageControl) {
        this.pageControl = pageControl;
    }

    /**
     * 收起软键盘（当前获得焦点的输入框，没有时为页面根视图）
     */
    public void hideSoftInput() {
        Activity activity = pageControl.getActivity();
        View focus = activity == null ? null : activity.getCurrentFocus();
        DeviceUtils.hideSoftInput(focus != null ? focus : pageControl.getRootView());
    }

    public void showSoftInput(View view) {
        DeviceUtils.showSoftInput(view);
    }
}
