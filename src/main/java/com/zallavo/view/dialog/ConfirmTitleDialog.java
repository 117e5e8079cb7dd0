/*
 * Builds a message dialog from one inflated layout, with an optional title, an optional image, and
 * confirm and cancel buttons, styled with DialogStyle. Each public constructor calls init, which
 * looks up every view once and stores it in a field that the setters write to. Setters can
 * therefore be called at any time after construction. By default the confirm button only
 * dismisses. The setters can replace that listener, hide the title when given no text, or reveal
 * the image area when an image is set.
 */
package com.zallavo.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.ProgressBarDrawable;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zallavo.view.R;

/**
 * 确定对话框
 */

public class ConfirmTitleDialog extends Dialog {


    private TextView confirmText;
    private RelativeLayout contentLayout;
    private TextView messageText;
    private TextView cancelText;
    private RelativeLayout titleLayout;
    private TextView tv_title;
    private RelativeLayout imageLayout;
    private SimpleDraweeView imageView;

    /**
     * Uses DialogStyle; the message keeps whatever text the layout gives it until setMessageText
     * is called.
     */
    public ConfirmTitleDialog(Context context) {
        super(context, R.style.DialogStyle);
        init(context);
    }

    private ConfirmTitleDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    /**
     * Does the same work as the single-argument constructor, then sets the message text.
     */
    public ConfirmTitleDialog(Context context, String message) {
        super(context, R.style.DialogStyle);
        init(context);
        setMessageText(message);
    }

    private void init(Context context) {
        // The view is inflated with no parent; setContentView at the end of init makes it the
        // dialog's content.
        View view = getLayoutInflater().inflate(R.layout.view_confirm_title_dialog, null);
        confirmText = ((TextView) view.findViewById(R.id.tv_sure));
        messageText = ((TextView) view.findViewById(R.id.tv_msg));
        contentLayout = ((RelativeLayout) view.findViewById(R.id.txtLayout));

        tv_title = ((TextView) view.findViewById(R.id.tv_dialog_title));
        titleLayout = (RelativeLayout) view.findViewById(R.id.txtTitle);

        cancelText  = (TextView) view.findViewById(R.id.tv_cancel);
        imageLayout = (RelativeLayout) view.findViewById(R.id.rl_image);
        imageView = (SimpleDraweeView) view.findViewById(R.id.iv_image);

        // The default confirm action only dismisses. setConfirmClickListener and setConfirmButton
        // replace it, and init attaches no listener to the cancel button.
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(view);
    }

    /**
     * Replaces the content layout's params with wrap-content in both width and height.
     */
    public void setContentWrapSize() {
        contentLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setCancelClickListener(View.OnClickListener aCancelClickListener) {
        cancelText.setOnClickListener(aCancelClickListener);
    }

    /**
     * This replaces the default dismiss, so the dialog stays open on confirm unless the new
     * listener closes it.
     */
    public void setConfirmClickListener(View.OnClickListener aConfirmClickListener) {
        confirmText.setOnClickListener(aConfirmClickListener);
    }

    public void setMessageText(String s) {
        messageText.setText(s);
    }

    public void setCancelText(String str){
        cancelText.setText(str);
    }

    /**
     * A null or empty title hides the whole title area; any other text shows the area and fills
     * it.
     */
    public void setTitleText(String title) {
        if (TextUtils.isEmpty(title)) {
            titleLayout.setVisibility(View.GONE);
        } else {
            titleLayout.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        }
    }

    public  void setConfirmText(String str){
        confirmText.setText(str);
    }
    /**
     * Switches to single-button mode. It hides the cancel button, and nothing in this class shows
     * it again. A null or empty strConfirm keeps the current confirm text. A null listener makes
     * confirm call cancel(), which fires any OnCancelListener before dismissing.
     */
    public void setConfirmButton(String strConfirm, View.OnClickListener aConfirmClickListener) {
        if (!TextUtils.isEmpty(strConfirm)) {
            confirmText.setText(strConfirm);
        }
        cancelText.setVisibility(View.GONE);

        if (aConfirmClickListener == null) {
            aConfirmClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancel();
                }
            };
        }

        confirmText.setOnClickListener(aConfirmClickListener);
    }
    /**
     * 设置图片地址
     */
    public void setImageUri(Uri imagePath) {
        // The image area is revealed on first use; later calls skip the visibility change.
        if (imageLayout.getVisibility() != View.VISIBLE) {
            imageLayout.setVisibility(View.VISIBLE);
        }
        imageView.setImageURI(imagePath);
        // The progress drawable is set again on every call and is drawn centred while Fresco loads
        // the URI.
        imageView.getHierarchy().setProgressBarImage(new ProgressBarDrawable(), ScalingUtils.ScaleType.CENTER);
    }

}
