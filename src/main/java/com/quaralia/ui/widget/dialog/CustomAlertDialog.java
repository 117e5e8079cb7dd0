/*
 * Builds the app's standard dialog from options collected on AlertBuilder. create() inflates one
 * layout, fills in the title, message and optional caller view, and hides each part that has
 * nothing to show. Both buttons go through bindButton, which runs the caller's listener and then
 * always dismisses, so a listener never has to close the dialog itself. Builder fields are read
 * only in create(), so the setters may be called in any order, and each create() call yields a new
 * dialog.
 */
package com.quaralia.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quaralia.ui.R;

/**
 * 应用统一样式的对话框：标题、文字或自定义内容、最多两个按钮（点击按钮后关闭）
 */
public class CustomAlertDialog extends Dialog {

    /**
     * Every instance uses the frm_dialog theme, and no constructor takes another style.
     */
    public CustomAlertDialog(Context context) {
        super(context, R.style.frm_dialog);
    }

    public static class AlertBuilder {
        private final Context context;
        private String title;
        /**
         * Once hideTitle sets this to false, a later setTitle does not bring the title back,
         * because create() needs both this flag and non-empty text.
         */
        private boolean showTitle = true;
        private int titleGravity = Gravity.CENTER;
        private String message;
        private int messageGravity = Gravity.CENTER;
        private View contentView;
        private int contentGravity = Gravity.CENTER;
        private boolean listMode = false;
        /**
         * One flag drives both cancelling by the back key and cancelling by a touch outside the
         * window, as set in create().
         */
        private boolean cancelable = true;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        private DialogInterface.OnDismissListener dismissListener;

        public AlertBuilder(Context context) {
            this.context = context;
        }

        public AlertBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public AlertBuilder setTitleGravity(int gravity) {
            this.titleGravity = gravity;
            return this;
        }

        public AlertBuilder hideTitle() {
            this.showTitle = false;
            return this;
        }

        public AlertBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public AlertBuilder setMessageGravity(int gravity) {
            this.messageGravity = gravity;
            return this;
        }

        public AlertBuilder setContentView(View view) {
            this.contentView = view;
            return this;
        }

        public AlertBuilder setContentGravity(int gravity) {
            this.contentGravity = gravity;
            return this;
        }

        /**
         * 列表模式：内容贴边显示，不留边距
         */
        public AlertBuilder setListMode(boolean listMode) {
            this.listMode = listMode;
            return this;
        }

        public AlertBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * 文字为空时不显示该按钮
         */
        public AlertBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public AlertBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            // The resource is resolved to a string at once, so the builder keeps text rather than
            // an id; an empty resolved string hides the button just as an empty String does.
            return setPositiveButton(context.getString(textId), listener);
        }

        public AlertBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public AlertBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            return setNegativeButton(context.getString(textId), listener);
        }

        public AlertBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public CustomAlertDialog create() {
            final CustomAlertDialog dialog = new CustomAlertDialog(context);
            // The layout is inflated with no parent, so its root layout params are dropped and the
            // dialog window decides the size.
            View root = LayoutInflater.from(context).inflate(R.layout.frm_custom_alert_dialog, null);
            TextView titleView = (TextView) root.findViewById(R.id.tv_dialog_title);
            TextView messageView = (TextView) root.findViewById(R.id.tv_dialog_message);
            FrameLayout contentLayout = (FrameLayout) root.findViewById(R.id.fl_dialog_content);
            TextView positiveView = (TextView) root.findViewById(R.id.btn_dialog_positive);
            TextView negativeView = (TextView) root.findViewById(R.id.btn_dialog_negative);
            View buttonDivider = root.findViewById(R.id.v_dialog_btn_divider);
            View buttonBar = root.findViewById(R.id.ll_dialog_buttons);

            // Gravity is applied only to a shown title; a gravity set with nothing to show is
            // ignored.
            if (showTitle && !TextUtils.isEmpty(title)) {
                titleView.setText(title);
                titleView.setGravity(titleGravity);
            } else {
                titleView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(message)) {
                messageView.setText(message);
                messageView.setGravity(messageGravity);
            } else {
                messageView.setVisibility(View.GONE);
            }
            if (contentView != null) {
                // A view can have only one parent and addView would throw if it still had one, so
                // the view is first taken out of whatever holds it, for example a dialog created
                // earlier by the same builder.
                if (contentView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) contentView.getParent()).removeView(contentView);
                }
                // a height that the caller gave its view (the privacy notice's web view) is kept
                ViewGroup.LayoutParams own = contentView.getLayoutParams();
                // Only a positive fixed height survives: MATCH_PARENT (-1) and WRAP_CONTENT (-2)
                // are not above 0, so an own height of 480 gives 480 while -1 gives WRAP_CONTENT.
                // The width always fills the frame, and contentGravity places the view inside it.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        own != null && own.height > 0 ? own.height : ViewGroup.LayoutParams.WRAP_CONTENT, contentGravity);
                contentLayout.addView(contentView, params);
                if (listMode) {
                    // Clears only the frame's padding; the caller's view keeps whatever padding it
                    // has.
                    contentLayout.setPadding(0, 0, 0, 0);
                }
            } else {
                contentLayout.setVisibility(View.GONE);
            }

            bindButton(dialog, positiveView, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
            bindButton(dialog, negativeView, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            // Uses the same emptiness test as bindButton, so the divider and the bar always agree
            // with the buttons' visibility.
            boolean hasPositive = !TextUtils.isEmpty(positiveText);
            boolean hasNegative = !TextUtils.isEmpty(negativeText);
            // For example, positive "OK" with negative "" hides the divider but shows the bar, and
            // two empty texts hide the whole bar.
            buttonDivider.setVisibility(hasPositive && hasNegative ? View.VISIBLE : View.GONE);
            buttonBar.setVisibility(hasPositive || hasNegative ? View.VISIBLE : View.GONE);

            dialog.setContentView(root);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            if (dismissListener != null) {
                // Set only when given, so create() never installs a null listener here.
                dialog.setOnDismissListener(dismissListener);
            }
            return dialog;
        }

        private static void bindButton(final Dialog dialog, TextView button, String text,
                                       final DialogInterface.OnClickListener listener, final int which) {
            if (TextUtils.isEmpty(text)) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null listener still gives a working button that just closes the dialog.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                    // Dismissing comes after the listener, so the listener runs while the dialog
                    // is still showing.
                    dialog.dismiss();
                }
            });
        }
    }
}
