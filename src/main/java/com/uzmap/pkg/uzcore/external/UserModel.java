/*
 * A FrameLayout that load fills with a rounded, dark box holding a title and a message, over a
 * half-dimmed or clear background. The transparent and full-screen flags must be set before load,
 * and showMessage works only after load has created the text views.
 */
package com.uzmap.pkg.uzcore.external;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uzmap.pkg.uzcore.UiUtils;

/**
 * The content of a TransparentDialog: a centred box showing a title and a message over a clear
 * or dimmed backdrop.
 */
public class UserModel extends FrameLayout {

    private boolean transparent;
    private boolean fullScreen;
    private TextView titleView;
    private TextView messageView;

    public UserModel(Activity activity, Dialog owner) {
        super(activity);
    }

    public void setTransparent(boolean transparent) {
        this.transparent = transparent;
    }

    /**
     * Full screen content also lies under the status bar.
     */
    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    /**
     * Builds the views; call it once, after the setters.
     */
    public void load() {
        // 0x80000000 is black at half alpha, which dims whatever lies behind.
        setBackgroundColor(transparent ? Color.TRANSPARENT : 0x80000000);
        // When not full screen, the content is padded by the system windows such as the status
        // bar.
        setFitsSystemWindows(!fullScreen);

        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int padding = UiUtils.dipToPx(12);
        box.setPadding(padding, padding, padding, padding);
        GradientDrawable bg = new GradientDrawable();
        // Mostly opaque black, so the white text stays readable over any backdrop.
        bg.setColor(0xCC000000);
        bg.setCornerRadius(UiUtils.dipToPx(8));
        UiCompat.setBackground(box, bg);
        // WRAP_CONTENT with centre gravity keeps the box as small as its text, in the middle of
        // the layout.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(UiCompat.WRAP_CONTENT, UiCompat.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        addView(box, lp);

        titleView = new TextView(getContext());
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(16);
        titleView.setGravity(Gravity.CENTER);
        // Hidden until showMessage gets a non-empty title, so an untitled box has no gap above the
        // message.
        titleView.setVisibility(View.GONE);
        box.addView(titleView);

        messageView = new TextView(getContext());
        messageView.setTextColor(Color.WHITE);
        messageView.setTextSize(14);
        messageView.setGravity(Gravity.CENTER);
        box.addView(messageView);
    }

    /**
     * An empty title is hidden.
     */
    public void showMessage(String title, String message) {
        // load must have run first, because the text views are null until then.
        titleView.setText(title);
        titleView.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
        messageView.setText(message);
    }
}
