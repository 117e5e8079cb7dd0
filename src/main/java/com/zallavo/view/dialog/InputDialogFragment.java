/*
 * A text-input dialog whose starting text and input type travel in the fragment arguments.
 * onCreateView fills the EditText with that text, puts the cursor after it and forces the soft
 * keyboard up. The OK button, the keyboard's Done action and a tap on the background each close
 * the dialog. onDismiss then hands the final text to the listener. It hides the keyboard only when
 * the dialog's window had already built its decor view.
 */
package com.zallavo.view.dialog;

import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zallavo.im.util.DialogUtils;
import com.zallavo.libs.utils.InputMethodUtils;
import com.zallavo.view.R;

public class InputDialogFragment extends DialogFragment implements View.OnClickListener, TextView.OnEditorActionListener {

    private EditText inputEditText;
    /**
     * Held only in this field, not in the arguments, so a fragment the system recreates has no
     * listener until one is set again.
     */
    private OnInputListener dismissListener;


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Done closes the dialog like the OK button. Other actions return false so their default
        // handling still runs.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            dismiss();
            return true;
        }
        return false;
    }

    public interface OnInputListener {
        void onInput(String input);
    }

    public static InputDialogFragment newInstanceWithInputType(String origin, String title, int inputType) {
        // Read back in onCreateView under the same keys.
        Bundle args = new Bundle();
        args.putString("origin", origin);
        args.putString("title", title);
        args.putInt("inputType", inputType);
        InputDialogFragment fragment = new InputDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static InputDialogFragment newInstance(String origin, String title) {
        // This passes an inputType of 0, which keeps the input type from the layout.
        return newInstanceWithInputType(origin, title, 0);
    }

    public InputDialogFragment() {
        // Set in the constructor so the style is in place before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.inputDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_input, container, false);
        inputEditText = (EditText) view.findViewById(R.id.et_input);
        view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Taps on the root that no child handles also close the dialog, through onClick.
        view.setOnClickListener(this);
        if (getArguments() != null) {
            String defaultInput = getArguments().getString("origin", "");
            inputEditText.setText(defaultInput);
            // Puts the cursor after the prefilled text.
            inputEditText.setSelection(defaultInput.length());
            int inputType = getArguments().getInt("inputType", 0);
            if (inputType != 0) {
                inputEditText.setInputType(inputType);
            }
        }
        inputEditText.setOnEditorActionListener(this);
        inputEditText.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED brings the keyboard up as soon as the view is built; onDismiss hides it
        // again.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);

        return view;
    }

    public void setOnDismissListener(OnInputListener listener) {
        dismissListener = listener;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.dismissFragment(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            // OK, Done and a background tap all end here, so the listener gets the final text
            // however the dialog closed. Reading the EditText requires that the view was created.
            dismissListener.onInput(inputEditText.getText().toString());
        }
        // With no dialog there is no window to check, so the keyboard is left as it is.
        if (getDialog() == null) {
            return;
        }
        boolean show = false;
        Window window = getDialog().getWindow();
        if (window != null) {
            // peekDecorView returns the decor only if it already exists, without creating it, so
            // the keyboard is hidden only for a window that was actually built.
            View decorView = window.peekDecorView();
            Log.d("InputDialogFragment", "view:" + decorView);
            if (decorView != null) {
                show = true;
            }
        }
        if (show) {
            InputMethodUtils.hideSoftInput(getActivity());
        }
    }
}
