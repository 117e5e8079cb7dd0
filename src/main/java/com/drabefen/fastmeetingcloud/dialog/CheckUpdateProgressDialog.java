/*
 * Progress dialog whose back key either goes to a caller-supplied callback or is ignored while a
 * cancel is in progress. Touching outside never closes it. Each show() clears the canceling flag,
 * so every new showing responds to back again.
 */
package com.drabefen.fastmeetingcloud.dialog;

import android.app.ProgressDialog;
import android.content.Context;

public class CheckUpdateProgressDialog extends ProgressDialog {

    public interface OnBackPressedCallback {

        void onBackPressed();
    }

    private OnBackPressedCallback mCallback;

    private boolean mCanceling = false;

    public CheckUpdateProgressDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
    }

    public void setOnBackPressedCallback(OnBackPressedCallback callback) {
        mCallback = callback;
    }

    public void setCanceling(boolean isCanceling) {
        mCanceling = isCanceling;
    }

    @Override
    public void show() {
        setCanceling(false);
        super.show();
    }

    @Override
    public void onBackPressed() {
        // While canceling, back does nothing. Otherwise a set callback replaces the default cancel
        // behaviour.
        if (mCanceling) {
            return;
        }

        if (mCallback != null) {
            mCallback.onBackPressed();

        } else {
            super.onBackPressed();
        }
    }
}
