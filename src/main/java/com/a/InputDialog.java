/*
 * Dialog subclass that shows a caller-supplied view with no title bar, sizes its width by
 * fullWidthFlag, places it at the bottom or at the vertical centre, then shows it and asks the
 * input method service for the soft keyboard. The two show methods run the same sequence and
 * differ only in gravity. Only the three-argument constructor sets fullWidthFlag, so the other two
 * constructors always give a wrap-content width.
 */
package com.a;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

public class InputDialog extends Dialog {

	/**
	 * Set by setBottomGravity and showCentered to the dialog's window; it stays null until one of
	 * them runs.
	 */
	private Window window = null;

	public InputDialog(Context context, int theme) {
		super(context, theme);
	}

	public InputDialog(Context context) {
		super(context);
	}

	/**
	 * "1" selects a match-parent width; null or any other value gives a wrap-content width.
	 */
	private String fullWidthFlag;

	public InputDialog(Context context, int theme, String fullWidthFalg) {
		super(context, theme);
		this.fullWidthFlag = fullWidthFalg;
	}

	public void showInput(View layout, int height, int width, String title) {
		// requestWindowFeature has to come before setContentView, because Android rejects feature
		// requests once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(layout);
		setTitle(title);
		// "1".equals also handles a null flag: null falls to the wrap-content branch instead of
		// throwing.
		if ("1".equals(fullWidthFlag)) {
			getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.WRAP_CONTENT);
		} else {
			getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.WRAP_CONTENT);
		}

		setBottomGravity(height, width);
		setCanceledOnTouchOutside(true);
		this.show();

		// The soft-input mode and the keyboard requests come after show, so they act on a window
		// that is already displayed.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

		InputMethodManager inputMethodManager = (InputMethodManager) getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.showSoftInput(layout, 0);
		// After showSoftInput targets the layout, toggleSoftInput flips the keyboard's current
		// state, with HIDE_NOT_ALWAYS as the flag for the hide case.
		inputMethodManager.toggleSoftInput(0,
				InputMethodManager.HIDE_NOT_ALWAYS);

	}

	public void setBottomGravity(int height, int width) {
		// Sets only the window gravity, to BOTTOM, and stores the window in the field.
		window = getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.gravity = Gravity.BOTTOM;
		window.setAttributes(wl);
	}

	public void showCentered(View layout, int height, int width, String title) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(layout);
		setTitle(title);
		if ("1".equals(fullWidthFlag)) {
			getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.WRAP_CONTENT);
		} else {
			getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.WRAP_CONTENT);
		}

		window = getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		// CENTER_VERTICAL fixes only the vertical position; no horizontal gravity is set here.
		wl.gravity = Gravity.CENTER_VERTICAL;
		window.setAttributes(wl);

		setCanceledOnTouchOutside(true);
		this.show();

		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

		InputMethodManager inputMethodManager = (InputMethodManager) getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.showSoftInput(layout, 0);
		inputMethodManager.toggleSoftInput(0,
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

}
