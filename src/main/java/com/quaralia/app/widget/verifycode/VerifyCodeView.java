/*
 * Builds a centred row of six fixed-size boxes and lays a transparent, cursorless edit text of the
 * same height over them. Taps and typing go to the edit text, and the boxes only mirror its
 * characters. Every text change, whether typed or from setText, reaches showContent through
 * afterTextChanged. showContent redraws all the boxes and picks the listener call by comparing the
 * new length with the previous one. The length filter caps input at the box count.
 */
package com.quaralia.app.widget.verifycode;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaralia.app.R;

/**
 * Verify-code input: a row of boxes, one character each, over a hidden VerifyInputText that takes
 * the typing. The listener hears inputComplete() when every box is filled and invalidContent()
 * when a character is taken away again.
 */
public class VerifyCodeView extends RelativeLayout {

    public interface InputCompleteListener {
        void inputComplete();

        void invalidContent();
    }

    /**
     * The number of boxes, the input length limit and the length that counts as complete.
     */
    private static final int COUNT = 6;

    private final VerifyInputText editText;
    private final TextView[] boxes = new TextView[COUNT];
    private InputCompleteListener listener;
    /**
     * The text length after the previous change, starting at 0. It is needed because
     * afterTextChanged gives only the new text.
     */
    private int lastLength;

    public VerifyCodeView(Context context) {
        this(context, null);
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // 44dp in pixels, e.g. 132 px at density 3.0. gap is a sixth of that, 22 px, on each side
        // of every box.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getResources().getDisplayMetrics());
        int gap = size / 6;
        for (int i = 0; i < COUNT; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(22);
            box.setTextColor(getResources().getColor(R.color.app_text_dark));
            box.setBackgroundResource(R.drawable.app_verify_box_bg);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(gap, 0, gap, 0);
            row.addView(box, lp);
            boxes[i] = box;
        }
        LayoutParams rowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rowParams.addRule(CENTER_IN_PARENT);
        addView(row, rowParams);

        editText = new VerifyInputText(context);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(COUNT)});
        editText.setCursorVisible(false);
        editText.setBackground(null);
        // Colour 0 is fully transparent, so the real characters never show over the boxes.
        editText.setTextColor(0);
        // Full width at box height, so a tap anywhere on the row reaches the edit text.
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, size));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // lastLength is updated before showContent runs, so the next change compares
                // against this one.
                int oldLength = lastLength;
                lastLength = s.length();
                showContent(s.toString(), oldLength);
            }
        });
    }

    private void showContent(String content, int oldLength) {
        for (int i = 0; i < COUNT; i++) {
            // Every box is rewritten on each change, so deleting a middle character shifts the
            // later ones left.
            boxes[i].setText(i < content.length() ? String.valueOf(content.charAt(i)) : "");
        }
        if (listener == null) {
            return;
        }
        // A full text wins and fires on every change that leaves six characters. Otherwise only a
        // shrink fires: 6 → 5 gives invalidContent, 3 → 4 gives nothing, and pasting 2 → 6 gives
        // inputComplete. With no listener set, nothing fires.
        if (content.length() == COUNT) {
            listener.inputComplete();
        } else if (content.length() < oldLength) {
            listener.invalidContent();
        }
    }

    public void setInputCompleteListener(InputCompleteListener listener) {
        this.listener = listener;
    }

    public String getEditContent() {
        return editText.getText().toString();
    }

    /**
     * Fills the boxes with text (cut to the box count); a full code hides the keyboard.
     */
    public void setText(Context context, String text) {
        editText.setText(text);
        // Moves the cursor to the end, so the next typed character is appended after the code.
        editText.setSelection(editText.getText().length());
        // Only a full code hides the keyboard; shorter text leaves it open.
        if (editText.getText().length() == COUNT) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        }
    }
}
