package com.zallavo.libs.utils.text;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Trims the text once its weighted length reaches the given length, as counted by
 * StringUtils.measureWeightedLength.
 */
public class LengthLimitWatcher implements TextWatcher {

    private int length;

    private EditText editText;

    public LengthLimitWatcher(int length, EditText editText) {
        this.length = length;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        int startSelection = editText.getSelectionEnd();

        // Detached while editing the Editable, so that clear and append do not re-enter this
        // callback.
        editText.removeTextChangedListener(this);
        String content = editable.toString();
        StringUtils.MeasureResult result = StringUtils.measureWeightedLength(content, length);

        // charCount is the number of characters at which the weight reached the length. A
        // double-weight character at the boundary can push the weight one past it and is still kept.
        if (result.weight >= length && result.charCount > 1) {
            String subString = content.substring(0, result.charCount);
            editable.clear();
            editable.append(subString);
            startSelection = result.charCount;
        }

        // The cursor keeps its old end position unless the text was trimmed, in which case it
        // moves to the new end.
        editText.setSelection(startSelection);
        editText.addTextChangedListener(this);
    }
}
