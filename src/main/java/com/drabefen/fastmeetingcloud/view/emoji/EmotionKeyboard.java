/*
 * A builder-style helper that ties an emoji panel to a text field and a toggle button. with
 * creates it, the set and bind calls record views and install listeners, and build fills the panel
 * with a grid of emoji and hides it, so build must follow setEmotionView. Panel state is just the
 * panel's visibility. The button toggles it, and touching the field closes it and brings back the
 * keyboard. Back and rotation close it without the keyboard. Emoji taps go to insert, which
 * prefers EmotionEditText's selection-replacing method.
 */
package com.drabefen.fastmeetingcloud.view.emoji;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Switches the chat input between the soft keyboard and the emoji panel: the emoji button opens
 * the panel in the keyboard's place (or goes back to the keyboard), a chosen emoji goes into the
 * input field, and back (interceptBackPress) closes an open panel.
 */
public class EmotionKeyboard {
    /**
     * The panel's emoji, as Unicode text.
     */
    private static final String[] EMOTIONS = {
            "\uD83D\uDE00", "\uD83D\uDE01", "\uD83D\uDE02", "\uD83D\uDE03", "\uD83D\uDE04", "\uD83D\uDE05",
            "\uD83D\uDE09", "\uD83D\uDE0A", "\uD83D\uDE0D", "\uD83D\uDE0E", "\uD83D\uDE10", "\uD83D\uDE14",
            "\uD83D\uDE22", "\uD83D\uDE2D", "\uD83D\uDE31", "\uD83D\uDE20", "\uD83D\uDC4D", "\uD83D\uDC4E",
            "\uD83D\uDC4F", "\uD83D\uDE4F", "\u2764\uFE0F", "\uD83C\uDF39", "\uD83C\uDF89", "\u2615"
    };

    private final Activity activity;
    /**
     * Every use checks this for null before calling it.
     */
    private final InputMethodManager inputManager;
    private ViewGroup emotionView;
    private View contentView;
    private EditText editText;

    private EmotionKeyboard(Activity activity) {
        this.activity = activity;
        this.inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static EmotionKeyboard with(Activity activity) {
        return new EmotionKeyboard(activity);
    }

    public EmotionKeyboard setEmotionView(ViewGroup emotionView) {
        this.emotionView = emotionView;
        return this;
    }

    public EmotionKeyboard bindToContent(View contentView) {
        // Only stored and handed back by getContentView; nothing else here reads it.
        this.contentView = contentView;
        return this;
    }

    public EmotionKeyboard bindToEditText(EditText editText) {
        this.editText = editText;
        // Returns false so the field still handles the touch itself, placing the cursor and taking
        // focus.
        editText.setOnTouchListener((v, event) -> {
            if (isEmotionShown()) {
                hideEmotionLayout(true);
            }
            return false;
        });
        return this;
    }

    public EmotionKeyboard bindToEmotionButton(View emotionButton) {
        emotionButton.setOnClickListener(v -> {
            if (isEmotionShown()) {
                hideEmotionLayout(true);
            } else {
                showEmotionLayout();
            }
        });
        return this;
    }

    public EmotionKeyboard build() {
        if (emotionView != null) {
            GridView grid = new GridView(activity);
            // Six columns over the 24 emoji give four rows.
            grid.setNumColumns(6);
            grid.setGravity(Gravity.CENTER);
            grid.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, EMOTIONS) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // simple_list_item_1 inflates a TextView, so the cast holds; each cell's text
                    // is centred.
                    TextView view = (TextView) super.getView(position, convertView, parent);
                    view.setGravity(Gravity.CENTER);
                    return view;
                }
            });
            grid.setOnItemClickListener((parent, view, position, id) -> insert(EMOTIONS[position]));
            // Clears the panel first, so calling build again still leaves a single grid.
            emotionView.removeAllViews();
            emotionView.addView(grid, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            emotionView.setVisibility(View.GONE);
        }
        return this;
    }

    private void insert(String emotion) {
        // Taps are dropped when no field is bound or the field is disabled.
        if (editText == null || !editText.isEnabled()) {
            return;
        }
        if (editText instanceof EmotionEditText) {
            ((EmotionEditText) editText).insertEmotion(emotion);
        } else {
            // A plain EditText gets the emoji at the selection start, or at 0 with no selection,
            // without replacing selected text.
            editText.getText().insert(Math.max(editText.getSelectionStart(), 0), emotion);
        }
    }

    private boolean isEmotionShown() {
        return emotionView != null && emotionView.getVisibility() == View.VISIBLE;
    }

    private void showEmotionLayout() {
        if (emotionView == null) {
            return;
        }
        if (editText != null && inputManager != null) {
            // The keyboard is hidden before the panel shows, so the two never take the space at
            // once.
            inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        emotionView.setVisibility(View.VISIBLE);
    }

    private void hideEmotionLayout(boolean showSoftInput) {
        if (emotionView == null) {
            return;
        }
        emotionView.setVisibility(View.GONE);
        if (showSoftInput && editText != null && inputManager != null) {
            // Focus is requested first, since the soft keyboard opens only for a focused view.
            editText.requestFocus();
            inputManager.showSoftInput(editText, 0);
        }
    }

    /**
     * Closes an open emoji panel.
     *
     * @return true when a panel was open
     */
    public boolean interceptBackPress() {
        if (isEmotionShown()) {
            hideEmotionLayout(false);
            return true;
        }
        return false;
    }

    /**
     * The panel is closed on a rotation, since its height suits one orientation only.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        // Reuses the back-press path, so the keyboard is not reopened; its result is ignored.
        interceptBackPress();
    }

    public View getContentView() {
        return contentView;
    }
}
