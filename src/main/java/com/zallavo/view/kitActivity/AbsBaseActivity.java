/*
 * Wraps every screen in a base layout that holds a Toolbar and a FrameLayout. onCreate inflates
 * that layout through super.setContentView, and the overridden setContentView variants then put
 * the subclass's layout into the frame, so a subclass must call super.onCreate before its own
 * setContentView. The Toolbar serves as the support action bar, and both its back arrow and the
 * home menu item go through onTitleBackClick. One LoadingDialog2 is created lazily and reused by
 * showLoading, showLoadingDialog, showMessage and showErrDialog. Between onResume and onPause,
 * ToastInfo events from the RxBus appear as icon toasts.
 */
package com.zallavo.view.kitActivity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.zallavo.libs.utils.bus.RxBus;
import com.zallavo.libs.utils.bus.ToastInfo;
import com.zallavo.loading.LoadingMessageView;
import com.zallavo.view.R;
import com.zallavo.view.dialog.DialogFactory2;
import com.zallavo.view.dialog.LoadingDialog2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * Base of the IM module's screens (moments and others): a title bar above the screen's own
 * layout, a loading dialog, messages and error dialogs, and Rx lifecycle binding.
 * setContentView puts the layout below the title bar.
 */
public abstract class AbsBaseActivity extends RxAppCompatActivity implements LoadingMessageView {

    private Toolbar titleBar;
    private FrameLayout contentFrame;
    private LoadingDialog2 loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls super directly, bypassing the overrides below, because those need contentFrame,
        // and it only exists after this base layout is inflated.
        super.setContentView(R.layout.kk_activity_base);
        titleBar = (Toolbar) findViewById(R.id.kit_title_bar);
        contentFrame = (FrameLayout) findViewById(R.id.kit_content);
        setSupportActionBar(titleBar);
        // The back arrow shows by default; a screen turns it off by calling
        // setBackIconVisible(false) after super.onCreate.
        setBackIconVisible(true);
        titleBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTitleBackClick();
            }
        });
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each call replaces the frame's previous content instead of stacking layouts; with
        // attachToRoot true the inflated views go straight into the frame.
        contentFrame.removeAllViews();
        LayoutInflater.from(this).inflate(layoutResID, contentFrame, true);
    }

    @Override
    public void setContentView(View view) {
        contentFrame.removeAllViews();
        contentFrame.addView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        contentFrame.removeAllViews();
        contentFrame.addView(view, params);
    }

    /** The title bar; a screen may replace its children with its own title views. */
    public Toolbar getTitleBar() {
        return titleBar;
    }

    public void hideTitle() {
        titleBar.setVisibility(View.GONE);
    }

    public void showTitle() {
        titleBar.setVisibility(View.VISIBLE);
    }

    public void setBackIconVisible(boolean visible) {
        // This is null until setSupportActionBar has run in onCreate, so an earlier call does
        // nothing.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(visible);
        }
    }

    /** The back arrow of the title bar; it works as the back key unless a screen overrides it. */
    public void onTitleBackClick() {
        onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the item id the action bar gives the up arrow, so a click on it
        // arriving as a menu item gets the same back handling.
        if (item.getItemId() == android.R.id.home) {
            onTitleBackClick();
            return true;
        }
        // When a screen's onMenuClick returns true, the default handling is skipped.
        return onMenuClick(item) || super.onOptionsItemSelected(item);
    }

    /** A title bar menu item was clicked; true when the screen handled it. */
    protected boolean onMenuClick(MenuItem item) {
        return false;
    }

    /** Whether the app's lock screen may cover this screen when the app comes back. */
    public boolean needOpenLocker() {
        return true;
    }

    /** While the screen is in front, a ToastInfo posted on the RxBus (DialogFactory2.showMessage and others) shows as a toast. */
    @Override
    protected void onResume() {
        super.onResume();
        // bindUntilEvent(PAUSE) ends the subscription at the next onPause, and each onResume
        // subscribes again, so only one subscription is live at a time and only the screen in
        // front shows the toast. The events are observed on the main thread because showing a
        // toast touches views.
        RxBus.getInstance().observe(ToastInfo.class).observeOn(AndroidSchedulers.mainThread())
                .compose(this.<ToastInfo>bindUntilEvent(ActivityEvent.PAUSE))
                .subscribe(new Consumer<ToastInfo>() {
                    @Override
                    public void accept(ToastInfo toast) {
                        DialogFactory2.showIconToast(AbsBaseActivity.this,
                                toast.getMsg() != null ? toast.getMsg() : getString(toast.getCode()), toast.getType());
                    }
                });
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showLoading(boolean cancelable) {
        // The one flag drives both cancelling by touching outside and cancelling with the back
        // key.
        showLoadingDialog(getString(R.string.loading_text), cancelable, cancelable);
    }

    @Override
    public void showLoadingDialog(CharSequence message, boolean canCancel, boolean canBackCancel) {
        // Nothing is shown once the activity is finishing, because its window is going away.
        if (isFinishing()) {
            return;
        }
        // The first call creates the dialog; later calls update the message and the cancel flags
        // on the same instance, so repeated calls never stack dialogs.
        if (loadingDialog == null) {
            loadingDialog = DialogFactory2.createProgressDialog(this, message, canBackCancel, canCancel);
        } else {
            loadingDialog.setMessage(message);
            loadingDialog.setLoadingCancelable(canBackCancel);
            loadingDialog.setCanceledOnTouchOutside(canCancel);
        }
        // If the dialog is already up, a second call only refreshes its text and flags.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * STATE_ERROR shows a failure toast, STATE_SHOWN a success toast; other states only hide the
     * loading dialog.
     */
    @Override
    public void showMessage(int state, String message) {
        // The spinner is dismissed before any toast, and it is dismissed even when the message is
        // null, so the loading state always ends here.
        hideLoading();
        if (message == null || isFinishing()) {
            return;
        }
        // Any other state, such as a loading state, ends after the dismiss with no toast.
        if (state == STATE_ERROR) {
            DialogFactory2.showStatusToast(this, message, false);
        } else if (state == STATE_SHOWN) {
            DialogFactory2.showStatusToast(this, message, true);
        }
    }

    /** An error the user must acknowledge. */
    public void showErrDialog(String message) {
        hideLoading();
        if (isFinishing()) {
            return;
        }
        // With a null listener, the OK button only closes the dialog.
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so it does not stay attached to the
        // window being torn down.
        hideLoading();
        super.onDestroy();
    }
}
