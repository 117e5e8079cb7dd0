/*
 * Shows JavaScript error text in an undimmed dialog pinned to the top of the screen, with a
 * scrolling red log, a close button, and slide-in and slide-out animations. showError must run
 * before show(), because it creates the ErrorView that onCreate installs as content and that show
 * and appendError use. appendError then adds more lines to that same view. The animating flag is
 * shared by the two animations and the back key: while a slide runs, back is ignored; otherwise
 * releasing back starts dismissAnimated, which only dismisses once the slide-up has ended.
 */
package com.uzmap.pkg.a.debug;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.uzmap.pkg.common.util.StringUtils;
import com.uzmap.pkg.uzcore.UiUtils;
import com.uzmap.pkg.uzcore.external.UiCompat;

public class ErrorDialog extends Dialog {

	private ErrorView errorView;
	private int normalColor = 0xFFF1F1F1;
	private int pressedColor = 0xFFE6E6E6;

	/**
	 * Clears both the dim amount (API 14 and up) and the dim-behind flag, so the screen below the
	 * dialog stays undimmed.
	 */
	public ErrorDialog(Context context, Object debugView) {
		super(context, android.R.style.Theme_Dialog);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window w = getWindow();
		w.setBackgroundDrawableResource(android.R.color.transparent);
		w.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL);
		if (UiCompat.SDK_INT >= 14) {
			w.setDimAmount(0);
		}
		w.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(errorView, UiCompat.layoutParams(UiCompat.MATCH_PARENT, UiCompat.WRAP_CONTENT));
	}

	public void showError(Context context, String errorInfo) {
		errorView = new ErrorView(context);
		errorView.appendLog(errorInfo);
		UiCompat.setLayerType(errorView, 2);
	}

	/**
	 * Ignores null or empty text as StringUtils.isEmpty judges it; showError must have run first,
	 * because errorView is only created there.
	 */
	public void appendError(final String errorInfo) {
		if (StringUtils.isEmpty(errorInfo)) {
			return;
		}
		errorView.appendLog(errorInfo);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private boolean animating;

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// A second back press during a slide is swallowed, so dismissAnimated is not started
			// twice.
			if (this.animating) {
				return true;
			}
			dismissAnimated();
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void show() {
		super.show();
		// Without a prior showError there is no view to animate, so the dialog simply appears.
		if (errorView == null)
			return;
		animating = true;
		// Y runs from -1 to 0 parent heights: the view starts one full parent height above its
		// place and slides down over 150 ms.
		TranslateAnimation a = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
				0.0f, Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
		a.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				animating = false;
			}
		});
		a.setDuration(150);
		a.setInterpolator(new DecelerateInterpolator());
		errorView.startAnimation(a);
	}

	public void dismissAnimated() {
		animating = true;
		// Reverse of the show slide, from 0 to -1 parent heights, so the view leaves upward.
		TranslateAnimation a = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
				0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -1.0f);
		a.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Calls Dialog.dismiss directly and only after the slide ends, so the view stays
				// visible while it moves; animating is cleared afterwards.
				ErrorDialog.super.dismiss();
				animating = false;
			}
		});
		a.setDuration(150);
		a.setInterpolator(new DecelerateInterpolator());
		errorView.startAnimation(a);
	}

	protected StateListDrawable createButtonBackground() {
		int[] normalColors = new int[] {
				normalColor, normalColor, normalColor, normalColor
		};
		int[] pressedColors = new int[] {
				pressedColor, pressedColor, pressedColor, pressedColor
		};
		// Four equal gradient stops give a flat fill in each state.
		GradientDrawable drawable1 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, normalColors);
		GradientDrawable drawable2 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, pressedColors);
		StateListDrawable stateListDrawable = new StateListDrawable();
		// Pressed is added first because StateListDrawable uses the first entry that matches, and
		// the empty state set added last matches every state; in the other order the pressed color
		// would never show.
		stateListDrawable.addState(new int[] {
			android.R.attr.state_pressed
		}, drawable2);
		stateListDrawable.addState(new int[] {}, drawable1);
		return stateListDrawable;
	}

	private class ErrorView extends RelativeLayout {

		public ScrollView logScroll;
		public TextView closeButton;
		public TextView titleText;
		public TextView logText;

		public ErrorView(Context context) {
			super(context);
			setLayoutParams(UiCompat.layoutParams(UiCompat.MATCH_PARENT, UiCompat.MATCH_PARENT));
			buildLayout(context);
		}

		/**
		 * Rebuilds the whole text on each call, adding s and a newline; appending "a" and then "b"
		 * gives "a\nb\n". The scroll is posted so it runs after the new text is laid out; run at
		 * once, it could stop short of the last line.
		 */
		public void appendLog(String s) {
			String log = logText.getText().toString();
			log += s;
			log += "\n";
			logText.setText(log);
			post(new Runnable() {

				@Override
				public void run() {
					logScroll.fullScroll(ScrollView.FOCUS_DOWN);
				}
			});
		}

		/**
		 * Stacks, top to bottom, a title bar, a 200 dp log area, a close button and a 2 px grey
		 * divider in one white vertical LinearLayout.
		 */
		private void buildLayout(Context context) {
			LinearLayout parent = new LinearLayout(context);
			parent.setOrientation(LinearLayout.VERTICAL);
			parent.setBackgroundColor(0xFFFFFFFF);
			LayoutParams cp = UiCompat.relativeParams(UiCompat.MATCH_PARENT, UiCompat.WRAP_CONTENT);
			cp.addRule(ALIGN_PARENT_TOP & CENTER_HORIZONTAL, RelativeLayout.TRUE);
			parent.setLayoutParams(cp);
			addView(parent);

			titleText = new TextView(context);
			titleText.setTextSize(18);
			int padding = UiUtils.dipToPx(5);
			titleText.setPadding(padding, padding, padding, padding);
			titleText.setText("Javascript Error");
			titleText.setTextColor(0xFF000000);
			titleText.setBackgroundColor(normalColor);
			titleText.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams lp = UiCompat.linearParams(UiCompat.MATCH_PARENT, UiCompat.WRAP_CONTENT);
			titleText.setLayoutParams(lp);
			parent.addView(titleText);

			logScroll = new ScrollView(context);
			lp = UiCompat.linearParams(UiCompat.MATCH_PARENT, UiUtils.dipToPx(200));
			logScroll.setLayoutParams(lp);
			logText = new TextView(context);
			logText.setTextSize(15);
			padding = UiUtils.dipToPx(10);
			logText.setPadding(padding, padding, padding, padding);
			logText.setTextColor(0xFFFF0000);
			logScroll.addView(logText);
			parent.addView(logScroll);

			closeButton = new TextView(context);
			closeButton.setTextSize(18);
			closeButton.setText("关闭");
			padding = UiUtils.dipToPx(10);
			closeButton.setPadding(padding, padding, padding, padding);
			closeButton.setGravity(Gravity.CENTER);
			closeButton.setTextColor(0xFF0000FF);
			lp = UiCompat.linearParams(UiCompat.MATCH_PARENT, UiCompat.WRAP_CONTENT);
			closeButton.setLayoutParams(lp);
			closeButton.setBackgroundDrawable(createButtonBackground());
			parent.addView(closeButton);
			// The close button takes the same slide-out path as the back key.
			closeButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dismissAnimated();
				}
			});

			ImageView line = new ImageView(context);
			line.setBackgroundColor(0xFFCCCCCC);
			line.setLayoutParams(UiCompat.linearParams(UiCompat.MATCH_PARENT, 2));
			parent.addView(line);
		}
	}
}
