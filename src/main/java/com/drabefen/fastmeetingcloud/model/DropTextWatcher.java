/*
 * Rejects edits to an EditText whenever a TextDropCallback flags the new text, by putting back the
 * text captured just before the change. By default, any text that EmojiFilter finds to contain
 * emoji is dropped. The watcher must be added to the same EditText given to the constructor.
 */
package com.drabefen.fastmeetingcloud.model;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.drabefen.manager.util.EmojiFilter;

/**
 * 根据给出的规则，丢弃不符合的文本。排除掉Emoji表情字符。
 */
public class DropTextWatcher implements TextWatcher {
    private EditText ownEditText;
    private TextDropCallback textDropCallback;

    /**
     * Snapshot taken in beforeTextChanged and used to undo a rejected edit.
     */
    private String strBefore;

    public DropTextWatcher(EditText editText) {
        setEditTextAndDropCallback(editText, new DropEmoji());
    }

    public DropTextWatcher(EditText editText, TextDropCallback dropCallback) {
        setEditTextAndDropCallback(editText, dropCallback);
    }

    private void setEditTextAndDropCallback(EditText editText, TextDropCallback dropCallback) {
        this.ownEditText = editText;
        this.textDropCallback = dropCallback;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        strBefore = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (ownEditText != null && textDropCallback != null) {
            if (textDropCallback.isTextDrop(s)) {
                // setText fires this watcher again, and the restored text normally passes, so it
                // stops. The cursor returns to where the edit began: pasting an emoji at 2 into
                // "ab" restores "ab" with the cursor at 2.
                ownEditText.setText(strBefore);
                ownEditText.setSelection(start);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public interface TextDropCallback {
        // 判断是否要进行丢弃文本的操作
        boolean isTextDrop(CharSequence text);
    }

    public static final class DropEmoji implements TextDropCallback {
        @Override
        public boolean isTextDrop(CharSequence text) {
            return EmojiFilter.containsEmoji(text.toString());
        }
    }
}
