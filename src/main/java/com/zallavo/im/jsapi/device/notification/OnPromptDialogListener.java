/*
 * Callback that receives the text entered into a prompt dialog.
 */
package com.zallavo.im.jsapi.device.notification;

public interface OnPromptDialogListener {
    void onEditContent(String editText);
}
