/*
 * Adapts a soft reference to a BaseActivity into a ChatUiView, so a choose command can drive the
 * screen without keeping it reachable. Each call re-reads the reference and forwards to the
 * activity while it still exists. Once the reference is cleared, void calls do nothing and queries
 * return null or report finishing.
 */
package com.zallavo.im.util.choose.command;

import android.content.Context;

import com.zallavo.im.ui.BaseActivity;
import com.zallavo.im.ui.ChatUiView;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.lang.ref.SoftReference;

public class ActivityWrapper implements ChatUiView {

    SoftReference<BaseActivity> activityRef;

    public ActivityWrapper(SoftReference<BaseActivity> activity) {
        activityRef = activity;
    }

    /**
     * Returns null both when no reference was given and when the garbage collector has cleared it,
     * and every forwarding method checks for this.
     */
    private ChatUiView getActivity() {
        if (activityRef == null) {
            return null;
        }
        return activityRef.get();
    }

    @Override
    public void showMessage(int type, String msg) {
        if (getActivity() != null) {
            getActivity().showMessage(type, msg);
        }
    }

    @Override
    public void showLoading(boolean refresh) {
        if (getActivity() != null) {
            getActivity().showLoading(refresh);
        }
    }

    @Override
    public void showLoadingDialog(CharSequence message, boolean indeterminate, boolean cancelable) {
        if (getActivity() != null) {
            getActivity().showLoadingDialog(message, indeterminate, cancelable);
        }
    }

    @Override
    public void hideLoading() {
        if (getActivity() != null) {
            getActivity().hideLoading();
        }
    }

    /**
     * Yields null once the activity is gone, so callers must check the result before composing
     * with it.
     */
    @Override
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        if (getActivity() != null) {
            return getActivity().bindToLifecycle();
        }
        return null;
    }

    @Override
    public Context getContext() {
        if (getActivity() != null) {
            return getActivity().getContext();
        }
        return null;
    }

    /**
     * Reports true when the activity is gone, so code that skips work for a finishing screen also
     * skips it then.
     */
    @Override
    public boolean isFinishing() {
        if (getActivity() != null) {
            return getActivity().isFinishing();
        }
        return true;
    }

    @Override
    public void finish() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * moveTaskToBack(true) moves the whole task behind other tasks, even when this activity is not
     * the task's root.
     */
    public void sendToBackground() {
        if (activityRef.get() != null) {
            activityRef.get().moveTaskToBack(true);
        }
    }
}
