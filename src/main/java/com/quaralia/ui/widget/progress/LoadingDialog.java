/*
 * A cancelable dialog in the ProgressHUD style that shows one image, rotating with the loading
 * animation, which starts as soon as the dialog is constructed.
 */
package com.quaralia.ui.widget.progress;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quaralia.ui.R;

/**
 * 进度加载Bar
 */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context) {
		// Uses frm_loading as the default image.
		this(context, R.drawable.frm_loading);
	}

	public LoadingDialog(Context context, int drawableId) {
		super(context, R.style.ProgressHUD);

		View v = LayoutInflater.from(context).inflate(R.layout.frm_loading_dialog, null);

		ImageView img = (ImageView) v.findViewById(R.id.img);
		img.setImageResource(drawableId);
		Animation anim = AnimationUtils.loadAnimation(context, R.anim.frm_loading_animation);
		// The animation starts before the dialog is shown, and the image keeps running it once the
		// dialog appears.
		img.startAnimation(anim);
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
		setCancelable(true);
		setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
	}
}
