/*
 * Keeps one shared loading dialog behind a static weak reference, so the helper itself never keeps
 * a dialog, or the context it was built with, from being collected. A show call reuses the
 * referenced dialog if it still exists, otherwise builds one that back can cancel but an outside
 * touch cannot, and shows it only if hidden. dismissLoadingDialog closes it through DialogUtils
 * and forgets it.
 */
package com.zallavo.view.dialog;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;

import com.zallavo.im.util.DialogUtils;
import com.zallavo.view.R;

import java.lang.ref.WeakReference;

public class LoadingDialogHelper {

  private static WeakReference<AppCompatDialog> loadingDialogRef;

  public static void showLoadingDialog(Context context) {
    showLoadingMessage(context, context.getResources().getString(R.string.picker_processing));
  }

  public static void showLoadingMessage(Context context, String message) {
    AppCompatDialog dialog = null;
    if (loadingDialogRef != null) {
      dialog = loadingDialogRef.get();
    }

    if (dialog == null) {
      dialog = DialogFactory2.createProgressDialog(context, message, true, false);
    }

    if (!dialog.isShowing()) {
      dialog.show();
    }

    loadingDialogRef = new WeakReference<>(dialog);
  }

  public static void dismissLoadingDialog() {
    if (loadingDialogRef == null) return;
    AppCompatDialog dialog = loadingDialogRef.get();
    if (dialog != null) {
      DialogUtils.dismissDialog(dialog);
      loadingDialogRef = null;
    }
  }
}
