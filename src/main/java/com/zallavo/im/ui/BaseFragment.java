/*
 * Base fragment that carries the logged-in uid, read once in onCreate, and turns the loading and
 * message calls into the kit's loading dialog and status toasts. isFinishing and finish act on the
 * host activity. Every message call first hides the loading dialog, so a result always ends the
 * spinner, even when nothing is shown.
 */
package com.zallavo.im.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;

import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.auth.AuthService;
import com.zallavo.view.dialog.DialogFactory2;
import com.zallavo.view.kitActivity.KitBaseFragment;

/**
 * Base of the IM fragments: the kit base (Rx lifecycle, loading dialog, shown/hidden callbacks)
 * with the loading-and-message view of its screen, the logged-in user's id, and the back key of
 * the title bar.
 */
public class BaseFragment extends KitBaseFragment implements ChatUiView {

    /** The logged-in user. */
    protected long mUid;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once per fragment creation; a later change of account is not seen by this fragment.
        mUid = KKClient.getService(AuthService.class).getUid();
    }

    /** A name for logs and fragment tags. */
    public String getName() {
        return getClass().getSimpleName();
    }

    /** The back arrow of the host's title bar, when this fragment is its content. */
    public void onTitleBackClick() {
        finish();
    }

    @Override
    public void showLoadingDialog(CharSequence message, boolean canCancel, boolean canBackCancel) {
        // Turns the CharSequence into a String (null stays null) for the String overload of the
        // kit base.
        showLoadingDialog(message == null ? null : message.toString(), canCancel, canBackCancel);
    }

    @Override
    public void showLoading(boolean cancelable) {
        Context context = getContext();
        if (context != null) {
            // The same flag allows cancelling by touch and by the back key. Without a context, for
            // example when detached, nothing is shown.
            showLoadingDialog(context.getString(com.zallavo.view.R.string.loading_text), cancelable, cancelable);
        }
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void showMessage(int state, String message) {
        hideLoading();
        Context context = getContext();
        if (message == null || context == null || isFinishing()) {
            return;
        }
        // Only STATE_ERROR and STATE_SHOWN show a toast: the error toast and the success toast.
        // Any other state just hides the loading dialog.
        if (state == STATE_ERROR) {
            DialogFactory2.showStatusToast(context, message, false);
        } else if (state == STATE_SHOWN) {
            DialogFactory2.showStatusToast(context, message, true);
        }
    }

    /** An error the user must acknowledge. */
    public void showErrDialog(String message) {
        hideLoading();
        if (getContext() == null || isFinishing()) {
            return;
        }
        new AlertDialog.Builder(getContext()).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }

    /** True when the fragment has no living host. */
    @Override
    public boolean isFinishing() {
        FragmentActivity activity = getActivity();
        // Any one of these is enough: no activity, activity closing, the fragment being removed,
        // or the fragment detached.
        return activity == null || activity.isFinishing() || isRemoving() || isDetached();
    }

    /** Closes the host screen. */
    @Override
    public void finish() {
        // Ends the whole host activity, not just this fragment.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
