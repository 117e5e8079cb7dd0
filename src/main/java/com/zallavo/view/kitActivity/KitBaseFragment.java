/*
 * Merges two visibility signals into one pair of callbacks: the lifecycle's resume and pause, and
 * show and hide. onResume and onPause fire the callbacks only while the fragment is not hidden.
 * onHiddenChanged fires them only while the fragment is resumed. Each change in what the user sees
 * is therefore reported once. The loading dialog is created lazily for the host activity and
 * dropped in onDestroyView.
 */
package com.zallavo.view.kitActivity;

import com.trello.rxlifecycle2.components.support.RxFragment;
import com.zallavo.view.dialog.DialogFactory2;
import com.zallavo.view.dialog.LoadingDialog2;

/**
 * Base of the IM module's fragments (moments, conference, video preview): Rx lifecycle binding,
 * a loading dialog, and onFragmentResume/onFragmentPause, called when the fragment comes into view
 * or leaves it (resume/pause while shown, and show/hide).
 */
public abstract class KitBaseFragment extends RxFragment {

    private LoadingDialog2 loadingDialog;

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment is resumed along with its activity but is not on screen, so the
        // callback is skipped for it.
        if (!isHidden()) {
            onFragmentResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden()) {
            onFragmentPause();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A hide or show while the fragment is paused is not reported here; the next onResume
        // reports the new state instead.
        if (!isResumed()) {
            return;
        }
        if (hidden) {
            onFragmentPause();
        } else {
            onFragmentResume();
        }
    }

    /** The fragment is now shown to the user. */
    public void onFragmentResume() {
    }

    /** The fragment is no longer shown to the user. */
    public void onFragmentPause() {
    }

    public void showLoadingDialog(String message, boolean canCancel, boolean canBackCancel) {
        // A detached fragment has no activity to host the dialog.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = DialogFactory2.createProgressDialog(getActivity(), message, canBackCancel, canCancel);
        } else {
            loadingDialog.setMessage(message);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        hideLoadingDialog();
        // Clearing the field makes the next showLoadingDialog create a fresh dialog for the
        // activity the fragment is attached to at that time.
        loadingDialog = null;
        super.onDestroyView();
    }
}
