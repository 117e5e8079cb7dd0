/*
 * An EditText with one extra method that puts emoji text into the field.
 */
package com.drabefen.fastmeetingcloud.view.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The chat input: plain text with emoji, which the emoji panel inserts at the cursor.
 */
public class EmotionEditText extends EditText {

    public EmotionEditText(Context context) {
        super(context);
    }

    public EmotionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmotionEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Puts the emoji in place of the selection.
     */
    public void insertEmotion(String emotion) {
        // No selection gives -1, which is clamped to 0. min and max handle a selection made
        // backwards, so in "abc" a selection from 3 to 1 replaces "bc". An empty selection is a
        // plain insert at the cursor.
        int start = Math.max(getSelectionStart(), 0);
        int end = Math.max(getSelectionEnd(), 0);
        getText().replace(Math.min(start, end), Math.max(start, end), emotion);
    }
}
