/*
 * RxJava Observer that shows a progress dialog while a request runs and hides it on the first
 * item, on error or on completion. On subscribe it checks the network; when offline it shows a
 * toast, disposes the subscription and calls onComplete, so no dialog is shown. The context is
 * held weakly, and dialogs are shown or hidden only on the main thread while that context is still
 * reachable.
 */
package com.zallavo.im.net.http;

import android.content.Context;
import android.os.Looper;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.widget.Toast;

import com.zallavo.R;
import com.zallavo.im.util.DialogUtils;
import com.zallavo.libs.utils.NetStatusMonitor;
import com.zallavo.view.dialog.DialogFactory2;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

/**
 * Subclasses that override onNext, onError or onComplete must call super, or the dialog stays on
 * screen.
 */
public abstract class LoadingObserver<T> implements Observer<T> {

    /**
     * WeakReference so a pending request does not keep an Activity alive; with the no-arg
     * constructor it holds null, so no dialog or toast appears.
     */
    private final WeakReference<Context> contextRef;
    private String loadingMessage;
    private boolean cancelable;
    private AppCompatDialog loadingDialog;

    public LoadingObserver() {
        this(null);
    }

    public LoadingObserver(Context context) {
        this(context, null, true);
    }

    public LoadingObserver(Context context, String loadingMessage, boolean cancelable) {
        contextRef = new WeakReference<>(context);
        this.loadingMessage = loadingMessage;
        this.cancelable = cancelable;
    }

    @Override
    public void onComplete() {
        hideLoading();
    }

    /**
     * Builds a new dialog on each call, with the default loading text when loadingMessage is
     * empty; the cancelable flag is passed for both boolean arguments.
     */
    private void showLoading() {
        Context context = contextRef.get();
        if (Looper.myLooper() == Looper.getMainLooper() && context != null) {
            loadingDialog = DialogFactory2.createProgressDialog(
                    context,
                    TextUtils.isEmpty(loadingMessage) ? context.getString(R.string.loading_text) : loadingMessage,
                    cancelable, cancelable);
            loadingDialog.show();
        }
    }


    /**
     * Does nothing off the main thread or once the context is gone, so a result delivered on a
     * background scheduler leaves the dialog visible.
     */
    private void hideLoading() {
        Context context = contextRef.get();
        if (Looper.myLooper() == Looper.getMainLooper() && context != null) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                DialogUtils.dismissDialog(loadingDialog);
            }
        }
    }


    @Override
    public void onSubscribe(Disposable d) {
        Context context = contextRef.get();
        // Network check comes first; offline, the toast is shown only if the context is still
        // alive, but disposal happens either way.
        if (!((NetStatusMonitor.getInstance()).isNetworkAvailable())) {
            if (context != null) {
                Toast.makeText(context, R.string.kk_net_unuseful_hint, Toast.LENGTH_SHORT).show();
            }
            d.dispose();
            // Runs onComplete so subclasses see the request as finished; hideLoading finds no
            // dialog here because showLoading was never called.
            onComplete();
            return;
        }
        showLoading();
    }

    @Override
    public void onNext(T t) {
        // Hides after the first item, so on a stream with several items the dialog is gone before
        // later ones arrive.
        hideLoading();
    }

    @Override
    public void onError(Throwable e) {
        hideLoading();
    }
}
