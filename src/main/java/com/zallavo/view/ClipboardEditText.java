/*
 * Edit text that cleans the clipboard text before a paste from the context menu, then leaves the
 * paste itself to the superclass, which inserts the cleaned text.
 */
package com.zallavo.view;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

public class ClipboardEditText extends EditText {
    public ClipboardEditText(Context context) {
        super(context);
    }

    public ClipboardEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClipboardEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private static final int pasteId = android.R.id.paste;

    @Override
    public boolean onTextContextMenuItem(int menuItemId) {
        //需要重写粘贴
        if (menuItemId == pasteId) {
            ClipboardManager clipboard = (ClipboardManager) getContext()
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            // Spaces go first, then hyphens, then "+86", so "+86 123-456" becomes "123456". The
            // cleaned text is written back to the system clipboard, so it stays there after the
            // paste.
            if (!TextUtils.isEmpty(clipboard.getText())) {
                String hint = clipboard.getText().toString();
                //再去除空格与手机号使用"-"的问题与+86的问题
                if (hint != null && hint.contains(" ")) {
                    hint = hint.replace(" ", "");
                }
                if (hint != null && hint.contains("-")) {
                    hint = hint.replace("-", "");
                }
                if (hint != null && hint.contains("+86")) {
                    hint = hint.replace("+86", "");
                }
                clipboard.setText(hint);
            }
        }
        return super.onTextContextMenuItem(menuItemId);
    }
}
