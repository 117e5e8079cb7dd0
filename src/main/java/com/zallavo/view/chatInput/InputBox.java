/*
 * Provides a self-contained comment bar: an EditText, a send button enabled only while there is
 * text, and an emoji panel that trades places with the keyboard through KeyboardPanelHelper.
 * Switching to or from the panel changes the host window's soft-input mode and the field's focus,
 * and picked emoji come back through insertText. Callers attach the send action with
 * setSendOnClickListener, close the panel with hidePanel and check it with isPanelShown. The
 * Context must be an Activity, because it is cast for the window calls.
 */
package com.zallavo.view.chatInput;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.zallavo.view.R;
import com.zallavo.view.emoji.EmoticonPickerView;
import com.zallavo.view.emoji.EmojiInput;
import com.zallavo.view.kpswitch.util.KeyboardPanelHelper;
import com.zallavo.view.kpswitch.util.KeyboardVisibility;
import com.zallavo.view.kpswitch.widget.KPSwitchFSPanelLinearLayout;

public class InputBox extends FrameLayout implements EmojiInput {
    private static final String TAG = "InputBox";

    protected EditText editText;
    protected Button sendButton;
    protected EmoticonPickerView emojiPicker;
    protected KPSwitchFSPanelLinearLayout panelLayout;
    protected ImageButton emojiButton;

    public InputBox(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public InputBox(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public InputBox(@NonNull Context context) {
        super(context);
        initView(context);
    }

    /**
     * Protected and called from every constructor, so an override in a subclass runs before that
     * subclass's field initializers.
     */
    protected void initView(Context context) {
        inflate(context, R.layout.kk_widget_input_box, this);

        editText = (EditText) findViewById(R.id.ed_comment_content);
        sendButton = (Button) findViewById(R.id.btn_send);
        emojiPicker = (EmoticonPickerView) findViewById(R.id.emojiView);
        emojiButton = (ImageButton) findViewById(R.id.bt_emji);
        panelLayout = (KPSwitchFSPanelLinearLayout) findViewById(R.id.panel_root);

        // Starts disabled; afterTextChanged then enables it for any non-empty text and disables it
        // again when the text becomes empty.
        sendButton.setEnabled(false);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                sendButton.setEnabled(s.length() == 0 ? false : true);
            }
        });

        emojiPicker.setVisibility(View.VISIBLE);
        emojiPicker.setWithSticker(true);

        KeyboardVisibility.attach((Activity)getContext(), panelLayout, new KeyboardVisibility.VisibilityListener() {
            @Override
            public void onVisibilityChanged(boolean isVisible) {

            }
        });

        // On panel focus, the window stops resizing for the keyboard, the field gives up focus and
        // the picker is bound to this box as its EmojiInput. When the panel gives up focus,
        // resizing and text focus come back and the button highlight is cleared.
        KeyboardPanelHelper.attach(this.panelLayout, this.emojiButton, this.editText, new KeyboardPanelHelper.FocusListener() {
            @Override
            public void onPanelSwitched(View v, boolean hasFocus) {
                if (hasFocus) {
                    setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                    editText.clearFocus();
                    emojiButton.setSelected(true);
                    emojiPicker.bindInput(InputBox.this);
                }else{
                    setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    editText.requestFocus();
                    emojiButton.setSelected(false);
                }
            }
        });

    }

    /**
     * Does nothing for a finishing activity, and writes the window attributes only when the
     * requested mode differs from the current one.
     */
    public void setSoftInputMode(int mode) {
        Activity activity = (Activity) getContext();
        if (!activity.isFinishing()) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            if (!(lp.softInputMode == mode)) {
                lp.softInputMode = mode;
                activity.getWindow().setAttributes(lp);
            }
        }
    }

    public boolean isPanelShown(){
        return panelLayout.getVisibility() == VISIBLE;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    public void setSendOnClickListener(OnClickListener listener){
        sendButton.setOnClickListener(listener);
    }

    /**
     * Clears the emoji button highlight along with hiding the panel, so the two stay in step.
     */
    public void hidePanel() {
        emojiButton.setSelected(false);
        KeyboardPanelHelper.hidePanel(panelLayout);
    }

    /**
     * Relies on initView having set editText; "/DEL" is turned into a down/up backspace key pair
     * instead of being inserted as text.
     */
    @Override
    public void insertText(String faceChar) {
        Editable et = editText.getText();
        if (faceChar.equals("/DEL")) {
            editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        } else {
            int start = editText.getSelectionStart();
            int end = editText.getSelectionEnd();
            // With no cursor, start becomes 0, and a negative end becomes 0 as well, so the range
            // collapses to the start of the text. With a selection from 4 to 7, three characters
            // are replaced by the emoji.
            if (start < 0) start = 0;
            et.replace(start, (end >= 0) ? end : 0, faceChar);
        }
    }

    @Override
    public void onStickerSelected(String categoryName, String stickerName) {

    }
}
