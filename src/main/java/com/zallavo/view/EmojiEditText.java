/*
 * Edit text, with font scaling from EditTextFit, that turns emoji in newly changed text into spans
 * sized from the current text size.
 */
package com.zallavo.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.zallavo.view.emoji.EmojiSpanBuilder;

public class EmojiEditText extends EditTextFit {

    public EmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();

    }

    public EmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    private void initView() {
        addTextChangedListener(new TextWatcher() {


            // Carry the range of the latest change from onTextChanged to afterTextChanged, where
            // it is passed to replaceEmoji; typing two characters at index 5 gives start 5 and
            // count 2.
            private int start;
            private int count;


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                this.start = start;
                this.count = count;

            }


            @Override
            public void afterTextChanged(Editable s) {
                EmojiSpanBuilder.replaceEmoji(getContext(), s, start, count, EmojiSpanBuilder.getEmojiSize(getTextSize()));
            }
        });
    }
}
