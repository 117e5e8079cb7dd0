/*
 * Provides an emoji panel that attaches to an EditText owned elsewhere. setInputContent wires the
 * emoji button, panel and text field through KeyboardPanelHelper, and switches the window's
 * soft-input mode whenever the panel gains or gives up focus. The box shows when the keyboard
 * appears and hides when it closes, unless the panel is visible. Picked emoji arrive through
 * insertText, which edits the bound field at the cursor. The Context must be an Activity, because
 * several calls cast it.
 */
package com.zallavo.view.chatInput;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.zallavo.libs.manager.KeyboardManager;
import com.zallavo.view.R;
import com.zallavo.view.emoji.EmoticonPickerView;
import com.zallavo.view.emoji.EmojiInput;
import com.zallavo.view.kpswitch.util.KeyboardPanelHelper;
import com.zallavo.view.kpswitch.util.KeyboardVisibility;
import com.zallavo.view.kpswitch.widget.KPSwitchFSPanelLinearLayout;

public class EmojiBox extends FrameLayout implements EmojiInput {
    private static final String TAG = "EmojiBox";
    protected KPSwitchFSPanelLinearLayout panelLayout;
    protected EditText editText;
    protected EmoticonPickerView emojiPicker;
    protected ImageButton emojiButton;

    public EmojiBox(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EmojiBox(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public EmojiBox(@NonNull Context context) {
        super(context);
        initView(context);
    }

    /**
     * Called from every constructor; the layout must be inflated first because the findViewById
     * lookups read the inflated children.
     */
    private void initView(Context context) {
        inflate(context, R.layout.kk_emoji_box, this);
        emojiPicker = (EmoticonPickerView) findViewById(R.id.emojiView);

        emojiButton = (ImageButton) findViewById(R.id.bt_emji);
        panelLayout = (KPSwitchFSPanelLinearLayout) findViewById(R.id.panel_root);

        emojiPicker.setVisibility(View.VISIBLE);
        emojiPicker.setWithSticker(true);
        KeyboardVisibility.attach((Activity)getContext(), panelLayout, new KeyboardVisibility.VisibilityListener() {
            @Override
            public void onVisibilityChanged(boolean isVisible) {

            }
        });
        // Keeps the box visible while the keyboard is up, and collapses it only when neither the
        // keyboard nor the emoji panel is showing. Swapping the keyboard for the panel therefore
        // does not hide it.
        KeyboardManager.register((Activity) getContext(), new KeyboardManager.KeyboardListener() {
            @Override
            public void onKeyboardChanged(int keyboardHeight, boolean visible) {
                if (visible)
                    setVisibility(View.VISIBLE);
                else if (panelLayout.getVisibility() != VISIBLE)
                    setVisibility(GONE);
            }
        });
    }

    /**
     * Must be called before emoji can be inserted; until then editText is null and insertText does
     * nothing.
     */
    public void setInputContent(EditText editText) {
        this.editText = editText;
        KeyboardPanelHelper.attach(this.panelLayout, this.emojiButton, this.editText, new KeyboardPanelHelper.FocusListener() {
            @Override
            public void onPanelSwitched(View v, boolean hasFocus) {
                // hasFocus true means the panel is taking over. ADJUST_NOTHING stops the layout
                // from resizing as the keyboard leaves, the field drops focus, the button shows
                // selected, and the picker is bound to this box. The else branch restores
                // ADJUST_RESIZE and focus.
                if (hasFocus) {
                    setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                    EmojiBox.this.editText.clearFocus();
                    emojiButton.setSelected(true);
                    emojiPicker.bindInput(EmojiBox.this);
                } else {
                    setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    EmojiBox.this.editText.requestFocus();
                    emojiButton.setSelected(false);
                }
            }
        });
    }

    /**
     * Does nothing for a finishing activity, and writes the window attributes only when the mode
     * actually differs.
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


    @Override
    public void insertText(String faceChar) {
        if (editText == null)
            return;
        Editable et = editText.getText();
        // The "/DEL" token acts as backspace: a down/up pair of KEYCODE_DEL is dispatched, so the
        // field deletes just as it would for a real key press.
        if (faceChar.equals("/DEL")) {
            editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        } else {
            int start = editText.getSelectionStart();
            int end = editText.getSelectionEnd();
            // With no cursor, start becomes 0; a negative end falls back to start, so the emoji is
            // inserted rather than replacing a range. A selection from 2 to 5 is replaced by the
            // emoji, removing three characters.
            if (start < 0) start = 0;
            et.replace(start, (end >= 0) ? end : start, faceChar);
        }
    }

    @Override
    public void onStickerSelected(String categoryName, String stickerName) {

    }
}
