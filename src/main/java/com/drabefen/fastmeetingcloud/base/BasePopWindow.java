/*
 * Every popup starts with a wrapped size, focus, and closing on an outside touch; initWindow can
 * replace the size with fixed values.
 */
package com.drabefen.fastmeetingcloud.base;

import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Base of the meeting module's popup windows: wraps its content, takes focus and closes on an
 * outside touch; subclasses set themselves up through the three init steps with their own
 * arguments.
 */
public abstract class BasePopWindow extends PopupWindow {

    /**
     * Where the window is placed when shown over its parent.
     */
    protected int gravity;

    public BasePopWindow() {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
    }

    /**
     * Sizes the window and keeps the gravity it is shown with.
     */
    protected void initWindow(int width, int height, int gravity) {
        setWidth(width);
        setHeight(height);
        this.gravity = gravity;
    }

    /**
     * Each subclass reads its own arguments from params; nothing here checks their count or types.
     */
    protected abstract void initViews(Object... params);

    protected abstract void initValues(Object... params);

    protected abstract void initListeners(Object... params);
}
