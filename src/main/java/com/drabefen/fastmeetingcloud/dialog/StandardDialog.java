/*
 * Message dialog with a left and a right button, extended by other dialogs. Construction inflates
 * the chosen layout, looks up the message view and both buttons, then calls the initViews,
 * initValues and initListener hooks. The base initListener routes both buttons to onClick, which
 * forwards to the IButtonClickListener set by the caller or subclass. Back presses go to an
 * optional OnBackClickListener instead of the default handling.
 */
package com.drabefen.fastmeetingcloud.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.base.BaseDialog;

public class StandardDialog extends BaseDialog implements View.OnClickListener {
    TextView msgTextView;
    protected Button leftButton;
    protected Button rightButton;

    protected IButtonClickListener listener;
    protected OnBackClickListener backClickListener;

    /**
     * The hooks run from this constructor, before any subclass constructor body or field
     * initializer, so overrides must not rely on subclass fields.
     */
    public StandardDialog(Context context, int layoutResId) {
        super(context);
        setContentView(layoutResId);

        findView();
        initViews();
        initValues();
        initListener();
    }

    /**
     * The layout must contain msg_textview, left_button and right_button; the hooks and setters
     * use them without null checks.
     */
    private void findView() {
        msgTextView = (TextView) findViewById(R.id.msg_textview);
        leftButton = (Button) findViewById(R.id.left_button);
        rightButton = (Button) findViewById(R.id.right_button);
    }

    public StandardDialog(Context context, DialogLayout dialogLayout) {
        this(context, dialogLayout.getLayoutResId());
    }

    public StandardDialog(Context context, DialogLayout dialogLayout, boolean isSingleButton) {
        this(context, dialogLayout);
        // Runs after all init hooks, so it overrides whatever they did to the buttons' visibility
        // and background.
        if (isSingleButton) {
            leftButton.setVisibility(View.GONE);
            rightButton.setBackground(context.getResources().getDrawable(R.drawable.fsmeeting_rect_end_button));
        }
    }

    @Override
    protected void initValues() {
        // Replaces the context field inherited from BaseDialog with the dialog's own context.
        context = getContext();
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListener() {
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.left_button) {
            // With no listener set, the buttons do nothing, not even dismiss.
            if (listener != null) {
                listener.onLeftButtonClick(v);
            }
        } else if (viewId == R.id.right_button) {
            if (listener != null) {
                listener.onRightButtonClick(v);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A set back listener replaces the default handling entirely, so the dialog stays open
        // unless the listener closes it.
        if (backClickListener != null) {
            backClickListener.onBackClick(this);
        } else {
            super.onBackPressed();
        }
    }

    public void setButtonClickListener(IButtonClickListener listener) {
        this.listener = listener;
    }

    public void setOnBackClickListener(OnBackClickListener listener) {
        this.backClickListener = listener;
    }

    /**
     * Takes a color resource ID, not a color value; the same holds for the right-button setter.
     */
    public void setCancelButtonTextColor(int colorId) {
        leftButton.setTextColor(getContext().getResources().getColor(colorId));
    }

    public void setOkButtonTextColor(int colorId) {
        rightButton.setTextColor(getContext().getResources().getColor(colorId));
    }

    public void setCancelButtonText(int stringId) {
        setViewText(leftButton, stringId);
    }

    public void setOkButtonText(int stringId) {
        setViewText(rightButton, stringId);
    }

    /**
     * Returns this so setting the message can be chained.
     */
    public StandardDialog setMsgText(int stringId) {
        setViewText(msgTextView, stringId);
        return this;
    }

    private void setViewText(TextView view, int stringId) {
        view.setText(getContext().getResources().getString(stringId));
    }

    /**
     * Maps each size variant to its layout; every layout must satisfy the view-ID contract of
     * findView.
     */
    public enum DialogLayout {
        WRAP_HEIGHT() {
            @Override
            int getLayoutResId() {
                return R.layout.fsmeeting_dialog_standard_wrap_height;
            }
        },
        MIDDLE_134_HEIGHT() {
            @Override
            int getLayoutResId() {
                return R.layout.fsmeeting_dialog_standard_middle_134_height;
            }
        },
        LARGE_158_HEIGHT() {
            @Override
            int getLayoutResId() {
                return R.layout.fsmeeting_dialog_standard_large_158_height;
            }
        },
        LARGE_151_HEIGHT_MATCH_PARENT_WIDTH() {
            @Override
            int getLayoutResId() {
                return R.layout.fsmeeting_dialog_standard_middle_134_height_match_parent_width;
            }
        };

        abstract int getLayoutResId();
    }

    public interface OnBackClickListener {
        void onBackClick(DialogInterface dialog);
    }
    
    public interface IButtonClickListener {

        void onLeftButtonClick(View view);

        void onRightButtonClick(View view);
    }

    /**
     * No-op implementation, so callers override only the callback they need.
     */
    public static class SimpleButtonClickListener implements IButtonClickListener {

        @Override
        public void onLeftButtonClick(View view) {

        }

        @Override
        public void onRightButtonClick(View view) {

        }
    }
}
