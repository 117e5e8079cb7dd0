/*
 * A full-width dialog anchored to the top of the screen, showing an avatar, name, time, content
 * text and an unread badge, with cancel and confirm buttons. The constructor sizes the window,
 * sets the layout and looks up each view once. It then wires both buttons to dismiss first and
 * then call the optional listener stored by the matching setter. Callers fill the views through
 * the getters and can attach any object with setTag.
 */
package com.zallavo.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zallavo.view.R;
import com.zallavo.view.avatar.AvatarImageView;
import com.zallavo.view.badgeTextView.MaterialBadgeTextView;

public class ForceCallDialog extends Dialog {
    AvatarImageView avatarView;
    TextView tvName;
    TextView tvTime;
    TextView tvCancel;
    TextView confirmView;
    TextView tvContent;
    MaterialBadgeTextView unreadBadge;
    /**
     * These listeners are read at click time, so setting one after construction or after show
     * still takes effect; null means the button only dismisses.
     */
    private View.OnClickListener cancelClickListener;
    private View.OnClickListener confirmClickListener;

    /**
     * Holds arbitrary caller data; the dialog itself never reads it.
     */
    private Object tag;
    public ForceCallDialog(@NonNull Context context) {
        super(context, R.style.ChatMsgDialogstyle);
        // Runs before setContentView; it needs only the window, which Dialog creates in its
        // constructor.
        configureWindow();
        setContentView(R.layout.kk_force_call_dialog);
        avatarView = (AvatarImageView) findViewById(R.id.iv_avatar);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        confirmView = (TextView) findViewById(R.id.tv_confirm);
        tvContent = (TextView) findViewById(R.id.tv_content);
        unreadBadge = (MaterialBadgeTextView) findViewById(R.id.unread_num);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then runs the listener with the tapped view, so the listener
                // never has to close the dialog itself.
                dismiss();
                if (cancelClickListener != null) {
                    cancelClickListener.onClick(v);
                }
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (confirmClickListener != null) {
                    confirmClickListener.onClick(v);
                }
            }
        });
    }

    public MaterialBadgeTextView getUnreadBadge() {
        return unreadBadge;
    }

    private void configureWindow() {
        Window window = getWindow();
        // Clearing the decor padding lets the MATCH_PARENT width reach the screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Top gravity with WRAP_CONTENT height shows the dialog as a strip across the top of the
        // screen.
        window.setGravity(Gravity.TOP);
        window.setAttributes(params);
    }



    public AvatarImageView getAvatarView() {
        return avatarView;
    }

    public TextView getTvName() {
        return tvName;
    }

    public TextView getContentTextView() {
        return tvContent;
    }

    public TextView getTimeTextView() {
        return tvTime;
    }

    public TextView getCancelTextView() {
        return tvCancel;
    }

    public void setCancelClickListener(View.OnClickListener cancelClickListener) {
        this.cancelClickListener = cancelClickListener;
    }

    public void setConfirmClickListener(View.OnClickListener confirmClickListener) {
        this.confirmClickListener = confirmClickListener;
    }

    public TextView getConfirmTextView() {
        return confirmView;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

}
