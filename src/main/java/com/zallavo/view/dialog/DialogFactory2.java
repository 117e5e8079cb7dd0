/*
 * Static helpers that show user feedback and build ready-made dialogs. showMessage posts a
 * ToastInfo with code -1 on the default RxBus. showSnackbar posts -1 on success and -2 on failure,
 * then also draws a TSnackbar over the activity. The toast helpers inflate simple_toast with an
 * icon and text and centre it on screen. The dialog builders return unshown AppCompat dialogs. In
 * the two button dialogs, each button calls the caller's DialogClickListener or, when none is
 * given, cancels the dialog.
 */
package com.zallavo.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zallavo.libs.utils.bus.RxBus;
import com.zallavo.libs.utils.bus.ToastInfo;
import com.zallavo.libs.utils.sys.DensityUtils;
import com.zallavo.view.R;
import com.trycatch.mysnackbar.Prompt;
import com.trycatch.mysnackbar.TSnackbar;

import java.util.Collection;

/**
 * DialogFactory
 */
public class DialogFactory2 {

    public static void showMessage(Activity activity, String message) {
        // Nothing is drawn here; the text and code -1 go onto the default RxBus for its ToastInfo
        // subscribers to display.
        RxBus.getInstance().postDefault(new ToastInfo(message, -1));
    }

    public static void showSnackbar(Activity activity, String message, boolean isSuccess) {
        // Uses -1 on success and -2 on failure, the same codes that showIconToast maps to the
        // application icon.
        RxBus.getInstance().postDefault(new ToastInfo(message, isSuccess?-1:-2));
        // Anchors the snackbar on the root view of the hierarchy that holds the activity's content
        // view, cast to ViewGroup.
        TSnackbar snackbar = TSnackbar.make((ViewGroup) activity.findViewById(android.R.id.content).getRootView(), message, -1, 0);
        snackbar.setPromptThemBackground(isSuccess ? Prompt.SUCCESS : Prompt.ERROR);
        snackbar.show();
    }


    public static void showStatusToast(Context context, CharSequence text, boolean isSuccess) {
        // Both drawables are positive resource IDs, so the image branch of showIconToast always
        // runs for status toasts.
        showIconToast(context, text, isSuccess ? R.drawable.ic_done_white_24dp : R.drawable.ic_error_white_24dp);
    }

    /**
     * An iconRes of -1 or -2, the same codes posted in ToastInfo above, is replaced by
     * the application's icon.
     */
    public static void showIconToast(Context context, CharSequence text, int iconRes) {
        View v = View.inflate(context, R.layout.simple_toast, null);
        int resId = context.getApplicationInfo().icon;
        int fIconRes = iconRes;
        if (fIconRes == -1) {
            fIconRes = resId;
        }
        if (fIconRes == -2) {
            fIconRes = resId;
        }
        // A value that is still zero or negative leaves the image view as inflated. For example,
        // iconRes 0 sets no image. -1 becomes the application icon and passes this check whenever
        // the app declares one, since ApplicationInfo.icon is 0 otherwise.
        if (fIconRes > 0) {
            ImageView imageView = ((ImageView) v.findViewById(R.id.toast_image));
            imageView.setImageResource(fIconRes);
        }
        TextView textView = ((TextView) v.findViewById(R.id.toast_text));
        textView.setText(text);
        // Creates a Toast with a custom view, centred on screen with no offset, and shown for
        // LENGTH_SHORT.
        Toast toast = new Toast(context);
        toast.setView(v);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Unlike showIconToast, any iconRes of zero or less hides the image view instead of mapping -1
     * or -2 to the app icon. The duration is passed unchanged to Toast.setDuration.
     */
    public static void showIconToastWithDuration(Context context, CharSequence text, int iconRes, int duration) {
        View v = View.inflate(context, R.layout.simple_toast, null);
        int fIconRes = iconRes;
        if (fIconRes > 0){
            ImageView imageView = ((ImageView) v.findViewById(R.id.toast_image));
            imageView.setImageResource(fIconRes);
        }else{
            ImageView imageView = ((ImageView) v.findViewById(R.id.toast_image));
            imageView.setVisibility(View.GONE);
        }
        TextView textView = ((TextView) v.findViewById(R.id.toast_text));
        textView.setText(text);
        Toast toast = new Toast(context);
        toast.setView(v);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(duration);
        toast.show();
    }


    public static AppCompatDialog createBottomSheet(Context context, RecyclerView contentView, RecyclerView.Adapter adapter) {
        // The RecyclerView becomes the entire sheet content, and the sheet is returned unshown.
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
        bottomSheetDialog.setContentView(contentView);
        return bottomSheetDialog;
    }

    public static LoadingDialog2 createProgressDialog(Context context, CharSequence msg, boolean isCancelable, boolean isOKCancelable) {
        // isCancelable goes to setLoadingCancelable and isOKCancelable to
        // setCanceledOnTouchOutside; the dialog is returned unshown.
        LoadingDialog2 dialog = new LoadingDialog2(context);
        dialog.setMessage(msg);
        dialog.setLoadingCancelable(isCancelable);
        dialog.setCanceledOnTouchOutside(isOKCancelable);
        return dialog;
    }


    /**
     * Called instead of the default cancel. AlertDialog still dismisses after a button click, but
     * without cancel() the dialog's OnCancelListener is not fired.
     */
    public interface DialogClickListener {
        void onClick(DialogInterface dialog);
    }

    public static AppCompatDialog createConfirmDialog(Context context, String title, String message, String negaStr, String positiveStr, final DialogClickListener negaListener, final DialogClickListener posiListener, boolean isCancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog_Alert_Self);
        // AlertDialog omits a button whose text is null or empty, so passing no negaStr gives a
        // dialog with only a positive button.
        builder.setTitle(title).setMessage(message).setCancelable(isCancelable)
                .setNegativeButton(negaStr, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (negaListener != null) {
                            negaListener.onClick(dialog);
                        } else {
                            // With no listener, the button cancels the dialog, which runs any
                            // OnCancelListener before dismissing.
                            dialog.cancel();
                        }
                    }
                })
                .setPositiveButton(positiveStr, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (posiListener != null) {
                            posiListener.onClick(dialog);
                        } else {
                            dialog.cancel();
                        }
                    }
                });
        return builder.create();
    }

    public static AppCompatDialog createCustomViewDialog(Context context, String title, View customView, String negaStr, String positiveStr,
                                                         final DialogClickListener negaListener, final DialogClickListener posiListener, boolean isCancelable) {
        // Stays null when no custom view is given, so the dialog shows only the title and buttons.
        View contentView = null;
        if (customView != null) {
            // The view is wrapped so it can carry 21dp left and right margins, converted to pixels
            // for the screen density. addView throws if customView already has a parent.
            LinearLayout layout = new LinearLayout(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.leftMargin = DensityUtils.dp2px(21f);
            params.rightMargin = DensityUtils.dp2px(21f);
            layout.addView(customView, params);
            contentView = layout;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog_Alert_Self);
        builder.setTitle(title).setView(contentView).setCancelable(isCancelable)
                .setNegativeButton(negaStr, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (negaListener != null) {
                            negaListener.onClick(dialog);
                        } else {
                            dialog.cancel();
                        }
                    }
                })
                .setPositiveButton(positiveStr, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (posiListener != null) {
                            posiListener.onClick(dialog);
                        } else {
                            dialog.cancel();
                        }
                    }
                });
        return builder.create();
    }

    /**
     * Returns a builder with the same theme as the confirm and custom-view dialogs, for callers
     * that need options the factory methods do not expose.
     */
    public static AlertDialog.Builder createAlertDialogBuilder(Context context) {
        return new AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog_Alert_Self);
    }

    public static AppCompatDialog createListDialog(Context context, Collection<String> items, String title, DialogInterface.OnClickListener listener) {
        // A null collection leaves this empty array, so the dialog shows only the title.
        String[] array = new String[0];

        if (items != null) {
            array = new String[items.size()];
            items.toArray(array);
        }

        // Uses the default AlertDialog theme. The listener receives the tapped position as which,
        // in the collection's iteration order; for example, tapping the second item of [A, B]
        // gives 1.
        return new AlertDialog.Builder(context).setTitle(title).setItems(array, listener).create();
    }

}
