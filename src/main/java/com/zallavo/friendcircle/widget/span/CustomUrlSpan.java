/*
 * Makes a link in text clickable and routes a tap by the URL's prefix. tel links open a
 * call-or-copy dialog, http and https links go to CircleListeners.dispatchUserClick, and anything
 * else goes to an ACTION_VIEW intent. The dialog's actions act on the full stored URL.
 */
package com.zallavo.friendcircle.widget.span;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zallavo.friendcircle.R;
import com.zallavo.friendcircle.manager.CircleListeners;
import com.zallavo.libs.utils.Logger;
import com.zallavo.view.dialog.aciondialog.ActionDialog;
import com.zallavo.view.dialog.aciondialog.ActionDialogListener;
import com.zallavo.view.dialog.aciondialog.ActionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义超连接
 */
public class CustomUrlSpan extends ClickableSpan {

    private String url;

    public CustomUrlSpan(String url) {
        this.url = url;
    }

    @Override
    public void onClick(View widget) {
        Logger.logError("CustomUrlSpan", url);
        try {
            // The prefix checks are case-sensitive. A failure in any branch is caught below and
            // only printed, for example a tel URL without a colon or no activity for the intent.
            if (url.startsWith("tel")) {
                // For example, tel:12345 splits into tel and 12345, so the dialog title is 12345.
                String s = url.split(":")[1];
                showActionDialog(widget.getContext(), s);
            } else if (url.startsWith("http")) {
                // startsWith("http") also matches https, and an empty title is passed.
                CircleListeners.dispatchUserClick(widget, url, "");
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                widget.getContext().startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public List<ActionItem> buildActions(Context context) {
        List<ActionItem> actionList = new ArrayList<>();
        Resources resources = context.getResources();
        // The tags phone and copy must match the cases in showActionDialog's switch.
        ActionItem phone = new ActionItem(resources.getString(R.string.dialog_item_phone_call), "phone");
        actionList.add(phone);
        ActionItem copy = new ActionItem(resources.getString(R.string.dialog_item_copy), "copy");
        actionList.add(copy);
        return actionList;
    }


    public void showActionDialog(Context context, String title) {

        ActionDialog mDialog = new ActionDialog(context, buildActions(context));
        mDialog.setActionItemListener(new ActionDialogListener() {
            @Override
            public void onAcionItem(ActionItem actionItem) {

                // Runs after onClick has returned, so onClick's try/catch does not cover these
                // calls.
                switch (actionItem.getTag()) {
                    case "phone":
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        // The full URL, tel scheme included, is the call data. If ACTION_CALL
                        // throws SecurityException, for instance without the call permission, the
                        // same data is opened with ACTION_DIAL instead.
                        intent.setData(Uri.parse(url));
                        try {
                            context.startActivity(intent);
                        } catch (SecurityException e) {
                            intent.setAction(Intent.ACTION_DIAL);
                            context.startActivity(intent);
                        }
                        break;
                    case "copy":
                        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        // Copies the whole trimmed URL, scheme included, not the number shown as
                        // the title.
                        cm.setText(url.trim());
                        break;
                }
            }
        });
        mDialog.setTitle(title);
        mDialog.show();
    }

}
