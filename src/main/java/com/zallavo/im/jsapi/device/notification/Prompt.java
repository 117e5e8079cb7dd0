/*
 * Shows a dialog with a message and an editable text field, prefilled from the JSON data, and
 * returns the pressed button index together with the field's current text to the JavaScript
 * callback. handler inflates the prompt layout and applies an optional length limit. It then hands
 * the view to DialogFactory2.createCustomViewDialog with one or two buttons. Button 0, the
 * optional button 1 and cancellation each read the same EditText when they fire, so the result
 * holds whatever text is present at that moment.
 */
package com.zallavo.im.jsapi.device.notification;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AppCompatDialog;
import android.text.InputFilter;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zallavo.im.jsapi.AbsBridgeHandler;
import com.zallavo.im.jsapi.JsBridgeWrapper;
import com.zallavo.im.jsapi.jsbridge.WJCallbacks;
import com.zallavo.libs.utils.CollectionUtils;
import com.zallavo.view.dialog.DialogFactory2;

import java.util.List;

public class Prompt extends AbsBridgeHandler {
    public Prompt(JsBridgeWrapper jsBridgeWrapper) {
        super(jsBridgeWrapper);
    }

    @Override
    public void handler(String data, final WJCallbacks function) {
        super.handler(data, function);
        PromptDao promptDao = jsBridgeWrapper.parseJsonString(data, PromptDao.class);
        Context activity = jsBridgeWrapper.getActivity().getContext();
        if (CollectionUtils.isEmpty(promptDao.buttonLabels)) {
            // With no labels, the defaults ok and cancel give a two-button dialog.
            promptDao.buttonLabels = NotificationDataUtils.getDefaultButtonLabels();
        }
        View promptView = View.inflate(activity, com.zallavo.R.layout.view_jsapi_prompt, null);
        TextView tvTitle = (TextView) promptView.findViewById(com.zallavo.R.id.tv_title);
        final EditText editText = (EditText) promptView.findViewById(com.zallavo.R.id.et_content);
        // Only a positive maxLength limits input; e.g. 10 stops the field at 10 characters, while
        // 0 or a negative value leaves it unlimited.
        if (promptDao.maxLength > 0) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(promptDao.maxLength)});
        }
        tvTitle.setText(promptDao.message);
        editText.setText(promptDao.value);
        String second_str = null;
        DialogFactory2.DialogClickListener secondButtonListener = null;
        // The second button exists only with two or more labels; otherwise a null label and
        // listener are passed, and labels past the second are ignored.
        if (promptDao.buttonLabels.size() > 1) {
            second_str = promptDao.buttonLabels.get(1);
            secondButtonListener = new DialogFactory2.DialogClickListener() {
                @Override
                public void onClick(DialogInterface dialog) {
                    PromptResult promptResult = new PromptResult();
                    promptResult.buttonIndex = "1";
                    promptResult.value = editText.getText().toString();
                    doCallBack(function, promptResult, 0);
                }
            };
        }
        AppCompatDialog dialog = DialogFactory2.createCustomViewDialog(activity,
                promptDao.title,
                promptView,
                promptDao.buttonLabels.get(0),
                second_str,
                new DialogFactory2.DialogClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog) {
                        PromptResult promptResult = new PromptResult();
                        promptResult.buttonIndex = "0";
                        promptResult.value = editText.getText().toString();
                        doCallBack(function, promptResult, 0);
                    }
                }, secondButtonListener, true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                PromptResult promptResult = new PromptResult();
                // Cancelling still returns the typed text, marked with buttonIndex "-1".
                promptResult.buttonIndex = "-1";
                promptResult.value = editText.getText().toString();
                doCallBack(function, promptResult, 0);
            }
        });
        dialog.show();
        // Asks for the soft keyboard to stay visible while the dialog is up, so the user can type
        // straight away.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    class PromptDao {
        String title;
        String message;
        String value;
        int maxLength;
        List<String> buttonLabels;

    }

    class PromptResult {
        public String buttonIndex;
        String value;
    }
}
