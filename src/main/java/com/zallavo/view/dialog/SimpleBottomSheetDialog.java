/*
 * A BottomSheetDialog subclass that adds no behaviour. Each of its three constructors passes its
 * arguments straight to the matching BottomSheetDialog constructor, and the third is protected.
 */
package com.zallavo.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;

public class SimpleBottomSheetDialog extends BottomSheetDialog {
    public SimpleBottomSheetDialog(@NonNull Context context) {
        super(context);
    }

    public SimpleBottomSheetDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }

    protected SimpleBottomSheetDialog(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
}
