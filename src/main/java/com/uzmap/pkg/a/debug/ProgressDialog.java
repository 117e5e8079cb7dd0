/*
 * Shows a modal, centered sync progress card with a completed-count line and a status line; the
 * back key cannot close it. showProgressView must run before show() and before any updateProgress
 * call. It creates the ProgressView that onCreate installs as content and that updateProgress
 * writes to.
 */
package com.uzmap.pkg.a.debug;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.uzmap.pkg.uzcore.UiUtils;
import com.uzmap.pkg.uzcore.external.UiCompat;

public class ProgressDialog extends Dialog {

	class ProgressView extends RelativeLayout {

		private LinearLayout container;
		private TextView progressText;
		private TextView statusText;

		public ProgressView(Context context, Object param) {
			super(context);
			container = new LinearLayout(context);
			container.setOrientation(LinearLayout.VERTICAL);
			int margin = UiUtils.dipToPx(10);
			// A card of fixed 130 dp height with 10 dp margins on every side, filled white, with a
			// corner radius of 15 px.
			LayoutParams cp = UiCompat.relativeParams(UiCompat.MATCH_PARENT, UiUtils.dipToPx(130));
			cp.setMargins(margin, margin, margin, margin);
			addView(container, cp);
			GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
					0xFFFFFFFF, 0xFFFFFFFF
			});
			gd.setCornerRadius(15);
			UiCompat.setBackground(container, gd);
			int pad = UiUtils.dipToPx(5);
			container.setPadding(pad, pad, pad, pad);

			progressText = new TextView(context);
			LinearLayout.LayoutParams lp = UiCompat.linearParams(UiCompat.MATCH_PARENT, UiCompat.WRAP_CONTENT);
			lp.topMargin = UiUtils.dipToPx(15);
			progressText.setLayoutParams(lp);
			progressText.setTextColor(0xFF1684FF);
			progressText.setTextSize(18);
			progressText.setGravity(Gravity.CENTER);
			container.addView(progressText);

			statusText = new TextView(context);
			lp = UiCompat.linearParams(UiCompat.MATCH_PARENT, UiCompat.WRAP_CONTENT);
			lp.topMargin = UiUtils.dipToPx(15);
			statusText.setLayoutParams(lp);
			statusText.setTextColor(0xFF000000);
			statusText.setTextSize(16);
			statusText.setGravity(Gravity.LEFT);
			statusText.setSingleLine(false);
			container.addView(statusText);
		}

		/**
		 * Shows "completed c/t"; the status names the path being synced, or reads "no updates"
		 * when t is 0. For example, (x, 2, 5) gives 2/5 and "syncing: x".
		 */
		public void updateProgress(String path, int c, int t) {
			progressText.setText("已完成 " + c + "/" + t);
			if (t == 0) {
				statusText.setText("没有更新..");
			} else {
				statusText.setText("正在同步: " + path);
			}
		}
	}

	private ProgressView progressView;

	/**
	 * Transparent window centered on screen; touches outside it do not cancel it.
	 */
	public ProgressDialog(Context context, Object debugView) {
		super(context, android.R.style.Theme_Dialog);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window w = getWindow();
		w.setBackgroundDrawableResource(android.R.color.transparent);
		w.setGravity(Gravity.CENTER);
		setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(progressView, UiCompat.layoutParams(UiCompat.MATCH_PARENT, UiCompat.WRAP_CONTENT));
	}

	public void showProgressView() {
		progressView = new ProgressView(getContext(), null);
		UiCompat.setLayerType(progressView, 2);
	}

	/**
	 * Back is consumed on both press and release, so the dialog can only be closed from code.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void show() {
		super.show();
	}

	public void updateProgress(final String path, final int c, final int t) {
		progressView.updateProgress(path, c, t);
	}
}
