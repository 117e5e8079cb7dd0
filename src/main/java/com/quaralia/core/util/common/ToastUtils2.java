/*
 * Shows toasts on the top activity's UI thread and keeps one Toast per activity, keyed by its
 * toString. A repeat message updates that toast's text instead of stacking a new one.
 */
package com.quaralia.core.util.common;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.quaralia.core.application.AppContext;

import java.util.HashMap;
import java.util.Map;

/**
 * 替代一些情况下的Toast
 */
public class ToastUtils2 {
	private static Map<String, Toast> toastsByActivity = new HashMap<String, Toast>();
	private static String lastActivity = "";

	private static void showToast(final String msg, final int duration) {
		Activity activity = AppContext.getAppInstance().getTopActivity();
		final String activityName = activity.toString();

		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// When the top activity changes, every cached toast is cancelled first so the
				// previous screen's message disappears; the map entries are kept.
				if (!TextUtils.equals(activityName, lastActivity)) {
					lastActivity = activityName;
					for (Map.Entry<String, Toast> s : toastsByActivity.entrySet()) {
						s.getValue().cancel();
					}
				}

				Toast toast = toastsByActivity.get(activityName);
				if (toast == null) {
					// Built with the application context rather than the activity.
					toast = Toast.makeText(AppContext.getAppInstance(), msg, duration);
					toastsByActivity.put(activityName, toast);
				} else {
					toast.setText(msg);
				}
				toast.setDuration(duration);
				toast.show();
			}
		});
	}

	public static void showShortToast(String msg) {
		showToast(msg, Toast.LENGTH_SHORT);
	}

	public static void showLongToast(String msg) {
		showToast(msg, Toast.LENGTH_LONG);
	}
}
