/*
 * Static factory for connection-state prompts.
 */
package com.drabefen.fastmeetingcloud.model;

import android.content.Context;

import com.drabefen.fastmeetingcloud.dialog.SingleButtonDialog;
import com.drabefen.fastmeetingcloud.dialog.StandardDialog;

/**
 * Builds the prompts that the meeting's connection states show.
 */
public class DialogFactory {

    private DialogFactory() {
    }

    /**
     * A one-button prompt of middle height with the given message.
     */
    public static SingleButtonDialog createMiddleSingleButtonDialog(Context context, int stringId) {
        // Only builds the dialog; the caller must still show it.
        SingleButtonDialog dialog = new SingleButtonDialog(context, StandardDialog.DialogLayout.MIDDLE_134_HEIGHT);
        // The int is a string resource id, not literal text.
        dialog.setMsgText(stringId);
        return dialog;
    }
}
