/*
 * Shows a modal dialog with an image, title, content and up to two buttons described by the bridge
 * call's JSON, and reports the pressed button index to the JavaScript callback. handler copies the
 * values into the instance fields and builds a ModalDialog on the web view's Activity. It then
 * wires the button listeners according to how many labels were given. Any exception while reading
 * the data or building the dialog is logged and reported as a failure with code 1.
 */
package com.zallavo.im.jsapi.device.notification;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;

import com.zallavo.im.jsapi.AbsBridgeHandler;
import com.zallavo.im.jsapi.JsBridgeWrapper;
import com.zallavo.im.jsapi.jsbridge.WJCallbacks;
import com.zallavo.im.util.DialogUtils;
import com.zallavo.libs.utils.Logger;
import com.zallavo.view.dialog.ModalDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 显示摸态弹窗
 */

public class Modal extends AbsBridgeHandler {
    private String image;
    private String title;
    private String content;
    /**
     * The fields are reused across calls on the same instance; buttonLabels is replaced only when
     * the data has a buttonLabels array or the field is still null.
     */
    private String[] buttonLabels;

    public Modal(JsBridgeWrapper jsBridgeWrapper) {
        super(jsBridgeWrapper);
    }

    @Override
    public void handler(String data, WJCallbacks function) {
        super.handler(data, function);
        try {
            // The first entry of images wins over a single image value; optString gives an empty
            // string when image is absent.
            JSONArray images = jsonObject.optJSONArray("images");
            if (images != null && images.length() > 0) {
                image = images.getString(0);
            } else {
                image = jsonObject.optString("image");
            }
            title = jsonObject.optString("title");
            content = jsonObject.optString("content");
            JSONArray buttonLabelsJsonArray = jsonObject.optJSONArray("buttonLabels");
            if (buttonLabelsJsonArray != null) {
                buttonLabels = new String[buttonLabelsJsonArray.length()];
                for (int i = 0; i < buttonLabelsJsonArray.length(); i++) {
                    try {
                        // A label that cannot be read as a string leaves null in its slot instead
                        // of failing the whole call.
                        buttonLabels[i] = buttonLabelsJsonArray.getString(i);
                    } catch (Exception e) {
                    }
                }
            }
            if (null == buttonLabels) {
                buttonLabels = new String[0];
            }
            // A context that is not an Activity makes this cast throw, which the outer catch turns
            // into the data-error failure.
            final Activity activity = (Activity) jsBridgeWrapper.getActivity().getContext();
            if (activity != null) {
                final ModalDialog dialog = new ModalDialog(activity);

                // The modal cannot be dismissed except by a button when it has buttons; with no
                // buttons it can be cancelled, and the cancel is reported as a failure.
                dialog.setCancelable(buttonLabels.length == 0);
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        doCallBackFailed(cb, -1, " user cancel ");
                    }
                });
                dialog.setTitleText(title);
                dialog.setContentText(content);
                dialog.setImageUri(Uri.parse(image));
                // One label gives a single button reporting index 0. Two or more give a
                // cancel-side button for label 0 reporting 0 and a confirm-side button for label 1
                // reporting 1, and further labels are ignored. With no labels, no button listeners
                // are set.
                if (1 == buttonLabels.length) {
                    dialog.setSingleButton(buttonLabels[0], new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("buttonIndex", 0);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            jsBridgeWrapper.doCallBackFunctionSuccess(cb, jsonObject);
                            // Each button sends its result before dismissing, so the callback
                            // precedes the dialog closing.
                            DialogUtils.dismissDialog(dialog);
                        }
                    });
                } else if (buttonLabels.length > 1) {
                    dialog.setCancelText(buttonLabels[0]);
                    dialog.setCancelClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("buttonIndex", 0);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            jsBridgeWrapper.doCallBackFunctionSuccess(cb, jsonObject);
                            DialogUtils.dismissDialog(dialog);
                        }
                    });
                    dialog.setConfirmText(buttonLabels[1]);
                    dialog.setConfirmClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("buttonIndex", 1);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            jsBridgeWrapper.doCallBackFunctionSuccess(cb, jsonObject);
                            DialogUtils.dismissDialog(dialog);
                        }
                    });
                }
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d(Modal.class.getSimpleName(), e.getMessage());
            // Failures carry code 1 with the exception message appended, whereas a user cancel
            // uses -1.
            doCallBackFailed(function, 1, " data err "+e.getMessage());
        }
    }


}
