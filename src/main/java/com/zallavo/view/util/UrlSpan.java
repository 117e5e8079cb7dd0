/*
 * Makes a link inside text clickable and acts on the url's scheme prefix. tel links open a dialog
 * offering to call or copy, http links go to a plugin router as a new page, and anything else is
 * sent as an ACTION_VIEW intent. The clicked view's context is kept in a field because the
 * permission request and the call happen later, after a dialog item is chosen.
 */
package com.zallavo.view.util;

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

import com.quaralia.plugin.router.PluginManager;
import com.zallavo.libs.utils.Logger;
import com.zallavo.view.R;
import com.zallavo.view.dialog.aciondialog.ActionDialog;
import com.zallavo.view.dialog.aciondialog.ActionDialogListener;
import com.zallavo.view.dialog.aciondialog.ActionItem;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自定义的超链接类, 用于在点击超链接后跳转到相应的内容
 */
public class UrlSpan extends ClickableSpan {
    private String	url;
    private Context	context;

    public UrlSpan(String url) {
        this.url = url;
    }

    /**
     * Prefix tests are case-sensitive, and https also matches "http". For "tel:123" the split
     * gives "123" as the dialog title. A url without a colon throws, and that or any other failure
     * here is only printed.
     */
    @Override
    public void onClick(View widget) {
        Logger.e("CustomUrlSpan", url);
        context = widget.getContext();

        try {
            if (url.startsWith("tel")) {
                String phoneNumber = url.split(":")[1];
                showActionDialog(widget.getContext(), phoneNumber);
            } else if (url.startsWith("http")) {
                Map<String, String> params = new HashMap<>();
                params.put("pageurl", url);
                PluginManager.getInstance()
                        .route(context, "ejs.provider.openNewPage", params, null);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                widget.getContext().startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The tags "phone" and "copy" are the keys the dialog listener switches on, so the two must
     * stay in step.
     */
    public List<ActionItem> getActionItems(Context context) {
        List<ActionItem> actionItems = new ArrayList<>();
        Resources resources = context.getResources();
        String phoneCall = resources.getString(R.string.dialog_item_phone_call);
        String copy = resources.getString(R.string.dialog_item_copy);

        ActionItem phoneCallActionItem = new ActionItem(phoneCall, "phone");
        ActionItem recallActionItem = new ActionItem(copy, "copy");
        actionItems.add(phoneCallActionItem);
        actionItems.add(recallActionItem);

        return actionItems;
    }

    public void showActionDialog(final Context context, String phoneNumber) {
        List<ActionItem> actionItems = getActionItems(context);

        ActionDialog actionDialog = new ActionDialog(context, actionItems);
        actionDialog.setActionItemListener(new ActionDialogListener() {
            @Override
            public void onAcionItem(ActionItem actionItem) {
                String tag = actionItem.getTag();
                switch (tag) {
                default:
                    break;
                case "phone":
                    // 拨打电话
                    callPhone();
                    break;
                case "copy":// 复制文本
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(
                            Context.CLIPBOARD_SERVICE);
                    // Copies the whole trimmed url with its prefix, such as "tel:123", rather than
                    // only the number shown as the title.
                    clipboard.setText(url.trim());
                    break;
                }
            }
        });
        actionDialog.setTitle(phoneNumber);
        actionDialog.show();
    }

    /**
     * The stored context is cast to Activity for RxPermissions, so the clicked view must sit in an
     * Activity. The request emits once with whether CALL_PHONE was granted. The subscription is
     * disposed on that result or on error, and the call intent dials the full tel url only when
     * permission is granted.
     */
    private void callPhone() {
        RxPermissions rxPermissions = new RxPermissions(
                (Activity) context);
        rxPermissions.request(Manifest.permission.CALL_PHONE)
                .subscribe(new Observer<Boolean>() {
                    private Disposable disposable;

                    @Override
                    public void onComplete() {
                        if (!disposable.isDisposed()) {
                            disposable.dispose();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        onComplete();
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        this.disposable = disposable;
                    }

                    @SuppressLint("MissingPermission")
                    @Override
                    public void onNext(Boolean permission) {
                        onComplete();
                        if (permission) {
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            intent.setData(Uri.parse(url));
                            context.startActivity(intent);
                        }
                    }
                });
    }
}
