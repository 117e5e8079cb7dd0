/*
 * Static wrappers around InputMethodManager. showKeyboard requests focus and then asks for the
 * keyboard for that view. hideKeyboard closes the keyboard through the view's window token and
 * clears the view's focus.
 */
package com.zallavo.view.kpswitch.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Opens and closes the soft keyboard for a view.
 */
public class KeyboardHelper {

    public static void showKeyboard(View view) {
        // The input method only shows for a focused view, so focus must come first.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, 0);
        }
    }

    /** Opens the keyboard with the cursor at the start of the text. */
    public static void showKeyboardAtStart(EditText editText) {
        editText.setSelection(0);
        showKeyboard(editText);
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The keyboard is closed by window token, so any attached view in the same window can
            // close it.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        view.clearFocus();
    }
}
