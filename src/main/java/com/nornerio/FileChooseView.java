/*
 * Gives code that loads files a LoadingMessageView that forwards messages, loading indicators and
 * finish to the chooser activity. The activity is held only weakly, so this object does not keep a
 * closed activity alive. Once the activity is collected, every forwarding method does nothing.
 */
package com.nornerio;

import android.content.Context;

import com.zallavo.loading.LoadingMessageView;
import com.zallavo.view.kitActivity.AbsBaseActivity;

import java.lang.ref.WeakReference;

public class FileChooseView implements LoadingMessageView {



    private WeakReference<AbsBaseActivity> activityRef;



    public FileChooseView(AbsBaseActivity activity) {

        this.activityRef = new WeakReference<>(activity);
    }

    /**
     * Each method checks the reference before use, so calls made after the activity is gone are
     * silently dropped.
     */
    public void finish() {
        if (activityRef != null && activityRef.get() != null) {
            activityRef.get().finish();
        }
    }

    @Override
    public Context getContext() {
        // Returns null once the activity has been collected; callers must check.
        return activityRef.get();
    }

    @Override
    public void showMessage(int what, String message) {
        if (activityRef != null && activityRef.get() != null) {
            activityRef.get().showMessage(what, message);
        }
    }

    @Override
    public void showLoading(boolean cancelable) {
        if (activityRef != null && activityRef.get() != null) {
            activityRef.get().showLoading(cancelable);
        }
    }

    @Override
    public void showLoadingDialog(CharSequence msg, boolean canCancel, boolean bCanBack) {
        if (activityRef != null && activityRef.get() != null) {
            activityRef.get().showLoadingDialog(msg, canCancel, bCanBack);
        }
    }

    @Override
    public void hideLoading() {
        if (activityRef != null && activityRef.get() != null) {
            activityRef.get().hideLoading();
        }
    }

}
