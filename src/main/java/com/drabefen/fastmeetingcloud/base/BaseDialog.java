/*
 * Keeps the context a dialog was made with, so subclasses can reach their activity, and gives them
 * a check on whether that activity can still take changes.
 */
package com.drabefen.fastmeetingcloud.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

/**
 * Base of the meeting module's dialogs: subclasses find their views, then fill them and set their
 * listeners through the three init steps.
 */
public abstract class BaseDialog extends Dialog {

    protected Context context;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * 子类实现 初始化UI
     */
    protected abstract void initViews();

    /**
     * 子类实现 初始化数据
     */
    protected abstract void initValues();

    /**
     * 子类实现 初始化监听器
     */
    protected abstract void initListener();

    /**
     * Whether the activity this dialog belongs to is still running, so the dialog may change.
     */
    protected boolean isAttachedActivityRunning() {
        // A context that is not an activity counts as running whenever it is not null.
        if (!(context instanceof Activity)) {
            return context != null;
        }
        Activity activity = (Activity) context;
        // An activity that is finishing or already destroyed counts as not running.
        return !activity.isFinishing() && !activity.isDestroyed();
    }
}
