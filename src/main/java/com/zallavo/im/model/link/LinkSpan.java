/*
 * Clickable text span that acts on a stored url when tapped. onClick saves the view's context in a
 * field; the dialog listener and callPhone read it after onClick has returned. Calls run onClick,
 * then showActionDialog, then the listener, then callPhone, then a runtime permission request, and
 * last an ACTION_CALL intent. callPhone casts the saved context to Activity, so the span must live
 * in a view hosted by an Activity.
 */
package com.zallavo.im.model.link;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zallavo.R;
import com.zallavo.im.jsapi.browser.JsWebActivity;
import com.zallavo.libs.utils.Logger;
import com.zallavo.view.dialog.aciondialog.ActionDialog;
import com.zallavo.view.dialog.aciondialog.ActionDialogListener;
import com.zallavo.view.dialog.aciondialog.ActionItem;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class LinkSpan extends ClickableSpan {
    /**
     * The whole url, scheme included; it is used by every branch and by the copy and call actions.
     */
    private String url;

    public LinkSpan(String url) {
        this.url = url;
    }

    /**
     * Routes on the prefix. "tel" opens a call-or-copy dialog, "http" opens the url in the web
     * screen (JsWebActivity), and anything else goes to ACTION_VIEW.
     */
    @Override
    public void onClick(View widget) {
        Logger.logError("CustomUrlSpan", url);
        // Must be set before the dialog opens, since the listener and callPhone read this field
        // rather than the widget.
        context = widget.getContext();
        // Exceptions are caught and printed, among them ActivityNotFoundException when no app
        // handles the intent, so a tap cannot crash the screen.
        try {
            if (url.startsWith("tel")) {
                // The dialog title is the text after the first colon: "tel:12345" becomes "12345".
                // A url without a colon throws here and lands in the catch.
                showActionDialog(widget.getContext(), url.split(":")[1]);
            } else {
                // The prefix test also matches https urls.
                if (url.startsWith("http")) {
                    Intent intent = new Intent(widget.getContext(), JsWebActivity.class);
                    intent.putExtra(JsWebActivity.URL, url);
                    widget.getContext().startActivity(intent);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    widget.getContext().startActivity(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null until the first click; it holds the context of the last widget clicked.
     */
    private Context context;

    /**
     * Two actions whose tags, "phone" and "copy", are the values the dialog listener switches on;
     * their labels come from string resources, and list order sets dialog order.
     */
    public List<ActionItem> buildActions(Context context) {
        List<ActionItem> list = new ArrayList<>();
        Resources resources = context.getResources();
        list.add(new ActionItem(resources.getString(R.string.dialog_item_phone_call), "phone"));
        list.add(new ActionItem(resources.getString(R.string.dialog_item_copy), "copy"));
        return list;
    }

    /**
     * The title is only shown; both actions act on the span's url, not on the title.
     */
    public void showActionDialog(Context context, String title) {
        ActionDialog dialog = new ActionDialog(context, buildActions(context));
        dialog.setActionItemListener(new ActionDialogListener() {
            @Override
            public void onAcionItem(ActionItem actionItem) {
                // Tags other than the two built in buildActions are ignored.
                switch (actionItem.getTag()) {
                    case "copy":
                        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        // The full url is copied after trimming, so the copied text keeps its tel:
                        // prefix.
                        String text = url.trim();
                        clipboard.setText(text);
                        break;
                    case "phone":
                        callPhone();
                        break;
                }
            }
        });
        dialog.setTitle(title);
        dialog.show();
    }

    /**
     * Asks for CALL_PHONE through RxPermissions; an error in the request maps to false, so no call
     * is placed.
     */
    private void callPhone() {
        new RxPermissions((Activity) context)
                .request(Manifest.permission.CALL_PHONE)
                .onErrorReturn(new Function<Throwable, Boolean>() {
                    @Override
                    public Boolean apply(Throwable throwable) throws Exception {
                        return false;
                    }
                }).subscribe(new Consumer<Boolean>() {
            @SuppressLint("MissingPermission")
            @Override
            public void accept(Boolean isSuccess) throws Exception {
                // Only a granted permission starts ACTION_CALL, which dials the full tel url
                // directly rather than opening the dialer.
                if (isSuccess) {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse(url));
                    context.startActivity(intent);
                }
            }
        });
    }
}
