/*
 * A progress dialog that shows a bar, a coloured "current/total M" label, a percentage, and an
 * optional message and icon. Values set before onCreate are kept in fields and applied by onCreate
 * once the views exist. Calling setProgress before onStart only records a pending value. Every
 * label refresh goes through the handler, which recomputes both labels from the bar's progress and
 * max and from the stored total.
 */
package com.quaralia.ui.widget.progress;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.DrawableRes;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quaralia.ui.R;

import java.text.NumberFormat;

public class ProgressDialog extends AlertDialog {

	private ProgressBar progressBar;
	private TextView progressNumber;
	private String progressFormat;
	private NumberFormat percentFormat;
	private TextView progressPercent;

	private int max;
	/**
	 * Progress set before the dialog started; onCreate applies it only when it is positive.
	 */
	private int pendingProgress;
	/**
	 * The amount the full bar represents, shown in the label's M units. Only setProgress with a
	 * nonzero total changes it.
	 */
	private double total;
	private CharSequence mMessage;
	private int icon = 0;
	private boolean started;

	/**
	 * Created in onCreate. refreshProgress posts to it, so refreshes happen only after onCreate.
	 */
	private Handler handler;

	private TextView messageView;
	private ImageView imageView;
	public CancelListener cancelListener;

	public ProgressDialog(Context context) {
		super(context);
		initFormats();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.frm_progress_dialog);
		progressBar = (ProgressBar) findViewById(R.id.progress);

		progressNumber = (TextView) findViewById(R.id.progress_number);

		progressPercent = (TextView) findViewById(R.id.progress_percent);

		messageView = (TextView) findViewById(R.id.progress_message);
		imageView = (ImageView) findViewById(R.id.progress_image);

		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				// Example: progress 50 of max 100 with a total of 20.0 gives current 10.0,
				// formatted as 10.00M/20.00M. Replacing the first M with a closing tag ends the
				// font colour after the first number.
				double current=progressBar.getProgress() / (double) progressBar.getMax();
				current=total*current;
				double currTotal=total;
				//M单位增加颜色
				if (progressFormat != null) {
					String valueFormat="<font color='#3c80e6'>" + String.format(progressFormat, current, currTotal).replaceFirst("M", "</>M");
					progressNumber.setText(Html.fromHtml(valueFormat));
				} else {
					progressNumber.setText("");
				}

				if (percentFormat != null) {
					// The percent formatter has no fractional digits, so 0.5 becomes 50% in an
					// English locale. The text is coloured up to the first percent sign.
					double percent = progressBar.getProgress() / (double) progressBar.getMax();
					SpannableString s = new SpannableString(percentFormat.format(percent));
					s.setSpan(new StyleSpan(Typeface.BOLD), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					// 增加蓝色
					String valueFormat = "<font color='#3c80e6'>" + s.toString().replaceFirst("%", "</>%");
					progressPercent.setText(Html.fromHtml(valueFormat));
				} else {
					progressPercent.setText("");
				}
			}
		};

		refreshProgress();
		if (mMessage != null) {
			setMessage(mMessage);
		}
		if (icon != 0) {
			setIcon(icon);
		}

		if (max > 0) {
			setMax(max);
		}
		// The bar exists now, so the stored progress is applied to it directly.
		if (pendingProgress > 0) {
			progressBar.setProgress(pendingProgress);
			refreshProgress();
		}
	}

	private void initFormats() {
		progressFormat = "%1.2fM/%2.2fM";
		percentFormat = NumberFormat.getPercentInstance();
		percentFormat.setMaximumFractionDigits(0);
	}

	private void refreshProgress() {
		handler.sendEmptyMessage(0);
	}

	public int getMax() {
		if (progressBar != null) {
			return progressBar.getMax();
		}
		return max;
	}

	/**
	 * The id is also stored so onCreate can apply an icon that was set before the image view
	 * existed.
	 */
	@Override
	public void setIcon(@DrawableRes int resid) {
		if (imageView != null) {
			imageView.setImageResource(resid);
		}
		this.icon = resid;
	}

	public void setMax(int max) {
		// Once the bar exists, only a different max is applied and refreshed. Otherwise the value
		// is kept in the field, and onCreate applies it if positive.
		if (progressBar != null && max != progressBar.getMax()) {
			progressBar.setMax(max);
			refreshProgress();
		} else {
			this.max = max;
		}
	}

	@Override
	public void show() {
		super.show();
	}

	/**
	 * Runs only while the dialog is showing and after onCreate has found the image view.
	 */
	public void startAnimation() {
		if (isShowing() && imageView != null) {
			Animation operatingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.frm_loading_animation);
			imageView.startAnimation(operatingAnim);
		}

	}

	public void setIndeterminate(boolean indeterminate) {
		if (progressBar != null) {
			progressBar.setIndeterminate(indeterminate);
		}
	}

	/**
	 * A zero total keeps the previous total. Between onStart and onStop the bar is updated
	 * directly, with animation on API 24 and above. At other times the value waits in
	 * pendingProgress.
	 */
	public void setProgress(int value, double total) {
        // 设置进度条进度时，同时设置总长度
        if (total != 0) {
			this.total=total;
        }
        if (started) {
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
				progressBar.setProgress(value,true);
			}else {
				progressBar.setProgress(value);
			}
			refreshProgress();
		} else {
			pendingProgress = value;
		}
	}

	@Override
	public void setMessage(CharSequence message) {
		if (messageView != null) {
			messageView.setText(message);
		} else {
			mMessage = message;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		started = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		started = false;
	}

	/**
	 * 注册取消监听
	 */
	public void setOnOkAndCancelListener(CancelListener listener) {
		cancelListener = listener;
	}

	/**
	 * 取消监听
	 */
	public interface CancelListener {
		void onCancel(View v);
	}

}
