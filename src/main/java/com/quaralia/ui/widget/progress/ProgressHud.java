/*
 * A centred, themed dialog with a spinner image and an optional message. The spinner's frame
 * animation is started on each window focus change.
 */
package com.quaralia.ui.widget.progress;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaralia.ui.R;

public class ProgressHud extends Dialog {

	private static int defaultStyle = R.style.ProgressHUD;

	public ProgressHud(Context context) {
		this(context, defaultStyle, null, true,null);
	}

	public ProgressHud(Context context, int theme) {
		this(context, theme, null, true,null);
	}

	public ProgressHud(Context context, boolean cancelable, DialogInterface.OnCancelListener onCancelListener) {
		this(context, defaultStyle, null, cancelable, onCancelListener);
	}

	/**
	 * The indeterminate flag is what gets passed to setCancelable. A null or empty message hides
	 * the message view.
	 */
	public ProgressHud(Context context, int theme, CharSequence message,
					   boolean indeterminate, DialogInterface.OnCancelListener onCancelListener) {
		super(context, theme);
		setContentView(R.layout.frm_progress_hud);
		TextView msg = (TextView) this.findViewById(R.id.message);
		if (TextUtils.isEmpty(message)) {
			msg.setVisibility(View.GONE);
		} else {
			msg.setVisibility(View.VISIBLE);
			msg.setText(message);
		}
		setCancelable(indeterminate);
		setOnCancelListener(onCancelListener);
		getWindow().getAttributes().gravity = Gravity.CENTER;
		
	}

	/**
	 * The spinner image's background must be an AnimationDrawable. It is started on every focus
	 * change, whether focus is gained or lost.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		ImageView imageView = (ImageView) findViewById(R.id.spinnerImageView);
		if (imageView != null) {
			// 开始播放
			AnimationDrawable spinner = (AnimationDrawable) imageView.getBackground();
			spinner.start();
		}
	}

	/**
	 * 设置文字内容
	 */
	public void setMessage(CharSequence message) {
		// A null or empty message leaves the current text and visibility unchanged.
		if (!TextUtils.isEmpty(message)) {
			TextView msg = (TextView) this.findViewById(R.id.message);
			msg.setVisibility(View.VISIBLE);
			msg.setText(message);
			msg.invalidate();
		}
	}
	
}
