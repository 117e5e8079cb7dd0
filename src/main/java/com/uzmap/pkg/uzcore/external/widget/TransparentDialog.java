/*
 * Shows a UserModel view full screen in a dialog with no dim and a transparent background, which
 * the user cannot close. Touches outside, cancel and every key press are ignored, so only
 * dismissDialog ends it. The context passed in must be an Activity, otherwise the cast throws.
 */
package com.uzmap.pkg.uzcore.external.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.uzmap.pkg.uzcore.external.UserModel;

public class TransparentDialog extends Dialog {

    private Activity activity;
    private UserModel content;

    public TransparentDialog(Context context, Object obj) {
        super(context, android.R.style.Theme_DeviceDefault_NoActionBar);
        this.activity = (Activity) context;

        setCanceledOnTouchOutside(false);
        setCancelable(false);
        configureWindow();

        content = new UserModel(activity, this);
        content.setTransparent(true);
        content.setFullScreen(true);
        content.load();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(content, layoutParams);
    }

    public void showDialog() {
        super.show();
    }

    public void dismissDialog() {
        super.dismiss();
    }

    public void setMessage(String message) {
        // Passes an empty title along with the message.
        this.content.showMessage("", message);
    }

    private void configureWindow() {
        Window window = getWindow();
        window.setDimAmount(0f);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams attrs = window.getAttributes();
        int flags = attrs.flags;
        // Adds the flags on top of the window's current ones. With the transparent background and
        // zero dim, the Activity stays visible behind the content.
        flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        flags |= WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN;
        window.addFlags(flags);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for every key, back included, stops the default handling that would
        // cancel the dialog.
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return true;
    }

}
