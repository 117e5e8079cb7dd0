/*
 * Wraps an Android Dialog whose content is a layout inflated through ViewHolder and styled with
 * commondialog, and lets subclasses fill in the views in bindView. The constructor creates the
 * holder, then the dialog, then caches the dialog's Window, so every chainable method afterwards
 * works on that same Dialog and Window. The placement, animation, dimming and size methods change
 * the window and return this, so they can be chained before show. The show and dismiss methods
 * check isShowing, so a repeated call does nothing.
 */
package com.a;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import info.emm.weiyicloud.meeting.R;

public abstract class BaseDialog2 {
	public Dialog mDialog;
	private ViewHolder holder;
	private View convertView;
	private Window window;

	public BaseDialog2(Context context, int layoutRes) {
		holder = ViewHolder.create(context, layoutRes);
		convertView = holder.getConvertView();
		mDialog = new Dialog(context, R.style.commondialog);
		mDialog.setContentView(convertView);
		window = mDialog.getWindow();
		// bindView runs inside this constructor, before a subclass's own field initializers and
		// constructor body have run, so a subclass's bindView cannot rely on its own fields being
		// set yet.
		bindView(holder);

	}

	/**
	 * Static helper that builds a separate AlertDialog.Builder; it does not touch this instance's
	 * dialog.
	 */
	public static AlertDialog.Builder createAlertBuilder(Context context,
			String title, String content) {
		return new AlertDialog.Builder(context).setTitle(title).setMessage(
				content);
	}

	public abstract void bindView(ViewHolder holder);

	public BaseDialog2 show() {
		// Checking isShowing makes a second show call a no-op. The null check only matters if the
		// public mDialog field has been cleared, since the constructor always sets it.
		if (mDialog != null && !mDialog.isShowing()) {
			mDialog.show();
		}
		return this;
	}

	/**
	 * 背景昏暗度 [0-1]
	 */
	public BaseDialog2 setBackgroundDim(double amount) {
		// Values outside [0,1] return without changing anything: 0.6 sets dimAmount to 0.6f, while
		// 1.2 or -0.1 leaves the window as it was.
		if (amount < 0 || amount > 1) {
			return this;
		}
		WindowManager.LayoutParams params = window.getAttributes();
		params.dimAmount = (float) amount;
		window.setAttributes(params);
		return this;
	}

	@SuppressLint("NewApi")
	public BaseDialog2 animBottom() {
		window.setWindowAnimations(R.style.window_bottom_in_bottom_out);
		return this;
	}

	public BaseDialog2 bottom() {
		// Reuses animBottom for the slide animation but, unlike left, right, topLeft, leftCenter
		// and top, does not add FLAG_DIM_BEHIND.
		animBottom();
		window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		return this;
	}

	public BaseDialog2 left() {
		window.setWindowAnimations(R.style.window_left_in_left_out);
		// Each side placement sets its slide animation, asks for the background behind the window
		// to be dimmed, and then sets the gravity.
		window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		window.setGravity(Gravity.LEFT);
		return this;
	}

	public BaseDialog2 topLeft() {
		window.setWindowAnimations(R.style.window_left_in_left_out);
		window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		window.setGravity(Gravity.TOP | Gravity.LEFT);
		return this;
	}

	public BaseDialog2 leftCenter() {
		window.setWindowAnimations(R.style.window_left_in_left_out);
		window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		window.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		return this;
	}

	public BaseDialog2 right() {
		window.setWindowAnimations(R.style.window_right_in_right_out);
		window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		window.setGravity(Gravity.RIGHT);
		return this;
	}

	public BaseDialog2 top() {
		// animTop also adds FLAG_DIM_BEHIND, so top dims the background as well as setting the
		// slide-in animation.
		animTop();
		window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		return this;
	}

	public BaseDialog2 animTop() {
		window.setWindowAnimations(R.style.window_top_in_top_out);
		window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		return this;
	}

	public BaseDialog2 showWithAnim(@StyleRes int animRes) {
		// The animation is set before the dialog is shown. Unlike show, mDialog.show is called
		// here without an isShowing check.
		window.setWindowAnimations(animRes);
		mDialog.show();
		return this;
	}

	public BaseDialog2 showWithScaleAnim(boolean arg) {
		window.setWindowAnimations(R.style.dialog_scale_animstyle);
		mDialog.show();
		return this;
	}

	public BaseDialog2 setWidth(int width) {
		WindowManager.LayoutParams wlps = window.getAttributes();
		wlps.width = width;
		// The new params are handed to the dialog's onWindowAttributesChanged callback rather than
		// to window.setAttributes. The width is in pixels or is a LayoutParams constant.
		mDialog.onWindowAttributesChanged(wlps);
		return this;
	}

	public BaseDialog2 fullScreen() {
		WindowManager.LayoutParams wlps = window.getAttributes();
		// -1 is WindowManager.LayoutParams.MATCH_PARENT, so both dimensions fill the parent.
		// fullWidth and fullHeight use the same value for one dimension each.
		wlps.height = -1;
		wlps.width = -1;
		mDialog.onWindowAttributesChanged(wlps);
		return this;
	}

	public BaseDialog2 setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
		mDialog.setOnKeyListener(onKeyListener);
		return this;
	}

	public BaseDialog2 fullWidth() {
		WindowManager.LayoutParams wlps = window.getAttributes();
		wlps.width = -1;
		mDialog.onWindowAttributesChanged(wlps);
		return this;
	}

	public BaseDialog2 fullHeight() {
		WindowManager.LayoutParams wlps = window.getAttributes();
		wlps.height = -1;
		mDialog.onWindowAttributesChanged(wlps);
		return this;
	}

	public BaseDialog2 setSize(int width, int height) {
		WindowManager.LayoutParams wlps = window.getAttributes();
		wlps.width = width;
		wlps.height = height;
		mDialog.onWindowAttributesChanged(wlps);
		return this;
	}

	public void dismissIfShowing() {
		if (mDialog != null && mDialog.isShowing()) {
			// dismiss repeats the same null and isShowing check, so this behaves the same as
			// calling dismiss directly.
			dismiss();
		}
	}

	public void dismiss() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

	public BaseDialog2 setOnDismissListener(DialogInterface.OnDismissListener onDismiss) {
		mDialog.setOnDismissListener(onDismiss);
		return this;
	}

	public BaseDialog2 setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
		mDialog.setOnCancelListener(onCancelListener);
		return this;
	}

	public BaseDialog2 setCancelable(boolean isCancelable) {
		mDialog.setCancelable(isCancelable);
		return this;
	}

	public BaseDialog2 setCanceledOnTouchOutside(boolean isCancel) {
		mDialog.setCanceledOnTouchOutside(isCancel);
		return this;
	}

	public boolean isShow() {
		return mDialog.isShowing();
	}

	/**
	 * Returns the holder that was passed to bindView, so callers can keep updating the same cached
	 * views after construction.
	 */
	public ViewHolder getHolder() {
		return holder;
	}
}
