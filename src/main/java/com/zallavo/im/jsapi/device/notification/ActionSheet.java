/*
 * Shows a list dialog built from the otherButtons strings in the JSON data, with an optional title
 * and cancel label, and reports the user's choice to the JavaScript callback. handler parses the
 * data and turns each label into an ActionItem through getItems. Before showing the dialog it
 * registers two listeners, one for an item pick and one for cancellation. Each outcome sends one
 * ActionSheetResult with code 0.
 */
package com.zallavo.im.jsapi.device.notification;

import android.content.DialogInterface;

import com.zallavo.im.jsapi.AbsBridgeHandler;
import com.zallavo.im.jsapi.JsBridgeWrapper;
import com.zallavo.im.jsapi.jsbridge.WJCallbacks;
import com.zallavo.im.presenter.jsapi.contract.JsWebContract;
import com.zallavo.libs.utils.CollectionUtils;
import com.zallavo.view.dialog.aciondialog.ActionDialog;
import com.zallavo.view.dialog.aciondialog.ActionDialogListener;
import com.zallavo.view.dialog.aciondialog.ActionItem;

import java.util.ArrayList;
import java.util.List;

public class ActionSheet extends AbsBridgeHandler {
    public ActionSheet(JsBridgeWrapper jsBridgeWrapper) {
        super(jsBridgeWrapper);
    }

    @Override
    public void handler(String data, final WJCallbacks function) {
        super.handler(data, function);
        ActionSheetDao actionSheetDao = jsBridgeWrapper.parseJsonString(data, ActionSheetDao.class);
        final JsWebContract.JsWebView jsWebView = jsBridgeWrapper.getActivity();
        final ActionDialog actionDialog = new ActionDialog(jsWebView.getContext(),
                getItems(actionSheetDao.otherButtons));
        actionDialog.setActionItemListener(new ActionDialogListener() {
            @Override
            public void onAcionItem(ActionItem actionItem) {
                ActionSheetResult result = new ActionSheetResult();
                // The index comes from the ActionItem as the dialog assigns it; getItems sets only
                // the label and an empty second argument.
                result.buttonIndex = actionItem.getIndex();
                doCallBack(function, result, 0);
            }
        });
        actionDialog.setTitle(actionSheetDao.title);
        actionDialog.setCancel(actionSheetDao.cancelButton);
        actionDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                ActionSheetResult result = new ActionSheetResult();
                // -1 marks a cancel rather than an item pick.
                result.buttonIndex = -1;
                doCallBack(function, result, 0);
            }
        });
        actionDialog.show();
    }

    private List<ActionItem> getItems(List<String> items) {
        List<ActionItem> actionItems = new ArrayList<>();
        // An empty otherButtons gives the dialog no items.
        if (CollectionUtils.isEmpty(items)) {
            return actionItems;
        }
        for (String item : items) {
            actionItems.add(new ActionItem(item, ""));
        }
        return actionItems;
    }

    class ActionSheetDao {
        String title;

        String cancelButton;
        List<String> otherButtons;
    }

    class ActionSheetResult {
        int buttonIndex;
    }
}
