/*
 * Builds a notice dialog with an icon, title, message, confirm button and optional extra button,
 * using the same frm_dialog theme. CustomDialogBuilder only stores options. create() inflates the
 * layout once, hides every part left unset and wires both buttons through clickThenDismiss, which
 * calls the listener and then always closes the dialog. A dismiss listener, when given, is
 * installed on that same dialog.
 */
package com.quaralia.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaralia.ui.R;

/**
 * 带图标的提示对话框：图标、标题、文字、确定按钮，可另有一个带图标的额外按钮
 */
public class CustomStyleDialog extends Dialog {

    public CustomStyleDialog(Context context) {
        super(context, R.style.frm_dialog);
    }

    public static class CustomDialogBuilder {
        private final Context context;
        /**
         * A drawable resource id; the default 0 means no icon and hides the image view.
         */
        private int icon;
        private String title;
        private String message;
        private boolean cancelable = true;
        private String positiveText;
        private DialogInterface.OnClickListener positiveListener;
        private int extraIcon;
        /**
         * A string resource id; 0 leaves whatever text the layout gives the extra button.
         */
        private int extraTextId;
        private DialogInterface.OnClickListener extraListener;
        /**
         * The extra button exists only after setExtraButton, so setExtraButtonText on its own has
         * no visible effect.
         */
        private boolean hasExtraButton = false;
        private DialogInterface.OnDismissListener dismissListener;

        public CustomDialogBuilder(Context context) {
            this.context = context;
        }

        public CustomDialogBuilder setIcon(int icon) {
            this.icon = icon;
            return this;
        }

        public CustomDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public CustomDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public CustomDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public CustomDialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public CustomDialogBuilder setExtraButton(int icon, DialogInterface.OnClickListener listener) {
            this.hasExtraButton = true;
            this.extraIcon = icon;
            this.extraListener = listener;
            return this;
        }

        public CustomDialogBuilder setExtraButtonText(int textId) {
            this.extraTextId = textId;
            return this;
        }

        public CustomDialogBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public CustomStyleDialog create() {
            final CustomStyleDialog dialog = new CustomStyleDialog(context);
            View root = LayoutInflater.from(context).inflate(R.layout.frm_custom_style_dialog, null);
            ImageView iconView = (ImageView) root.findViewById(R.id.iv_dialog_icon);
            TextView titleView = (TextView) root.findViewById(R.id.tv_dialog_title);
            TextView messageView = (TextView) root.findViewById(R.id.tv_dialog_message);
            TextView positiveView = (TextView) root.findViewById(R.id.btn_dialog_positive);
            TextView extraView = (TextView) root.findViewById(R.id.btn_dialog_extra);

            if (icon != 0) {
                iconView.setImageResource(icon);
            } else {
                iconView.setVisibility(View.GONE);
            }
            // The text is set even when empty and the view is then hidden, so a null title leaves
            // a blank, gone view.
            titleView.setText(title);
            titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            messageView.setText(message);
            messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);

            // Unlike the extra button, the confirm button depends on its text: with no text there
            // is no button, even if a listener was passed.
            if (TextUtils.isEmpty(positiveText)) {
                positiveView.setVisibility(View.GONE);
            } else {
                positiveView.setText(positiveText);
                positiveView.setOnClickListener(clickThenDismiss(dialog, positiveListener, DialogInterface.BUTTON_POSITIVE));
            }
            if (hasExtraButton) {
                if (extraTextId != 0) {
                    // An id is used here instead of a string, so the text is resolved from
                    // resources when create() runs.
                    extraView.setText(extraTextId);
                }
                if (extraIcon != 0) {
                    // Places the icon left of the text at its own size; the zeros mean no top,
                    // right or bottom drawable.
                    extraView.setCompoundDrawablesWithIntrinsicBounds(extraIcon, 0, 0, 0);
                }
                // Reported as BUTTON_NEUTRAL, so a shared listener can tell it from the confirm
                // button's BUTTON_POSITIVE.
                extraView.setOnClickListener(clickThenDismiss(dialog, extraListener, DialogInterface.BUTTON_NEUTRAL));
            } else {
                extraView.setVisibility(View.GONE);
            }

            dialog.setContentView(root);
            dialog.setCancelable(cancelable);
            // One flag covers both the back key and a touch outside.
            dialog.setCanceledOnTouchOutside(cancelable);
            if (dismissListener != null) {
                dialog.setOnDismissListener(dismissListener);
            }
            return dialog;
        }

        private static View.OnClickListener clickThenDismiss(final Dialog dialog,
                                                              final DialogInterface.OnClickListener listener, final int which) {
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                    dialog.dismiss();
                }
            };
        }
    }
}
