/*
 * Shows a bottom-anchored recording panel that drives the shared VoiceRecorder singleton. The
 * record button toggles between starting and stopping, and also starts and stops the chronometer
 * and the two frame animations. The end button stops any recording still running, reports its file
 * path and duration to the registered RecordFinishListener and dismisses the dialog. Cancelling,
 * either through the cancel button or any other cancel() call, throws away a recording that is
 * still in progress.
 */
package com.quaralia.ui.component.record;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaralia.core.util.device.DensityUtil;
import com.quaralia.core.util.audio.VoiceRecorder;
import com.quaralia.ui.R;

public class RecordDialog extends Dialog implements View.OnClickListener
{
	private ImageView leftIcon;
	private ImageView rightIcon;
	private TextView cancelButton;
	private ImageView recordButton;
	private TextView endButton;
	private Chronometer timer;

	private AnimationDrawable rightAnimation;
	private AnimationDrawable leftAnimation;

	private RecordFinishListener finishListener;

	public void setOnFinishListener(RecordFinishListener listener){
		// Optional. When it is null, ending still stops recording and dismisses, but reports
		// nothing.
		finishListener = listener;
	}

	@Override
	public void cancel() {
		super.cancel();
		// Dialog routes back-key dismissal through cancel(), so leaving that way also discards a
		// recording in progress.
		if(VoiceRecorder.getInstance().isRecording()){
			VoiceRecorder.getInstance().cancelRecording();
		}
	}

	public RecordDialog(@NonNull Context context)
	{
		super(context,R.style.TypeMenuActivtiyTheme);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frm_record_activity);

		Window window = getWindow();
		// Full screen width and 240dp tall, with the gravity set next so the panel sits at the
		// bottom.
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(getContext(), 240.0F));
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.gravity = Gravity.BOTTOM;
		window.setAttributes(wl);

		leftIcon = (ImageView) findViewById(R.id.iv_record_left);
		rightIcon = (ImageView) findViewById(R.id.iv_record_right);
		timer = (Chronometer) findViewById(R.id.tv_time);
		recordButton = (ImageView) findViewById(R.id.btn_record);
		cancelButton = (TextView) findViewById(R.id.btn_cancel);
		endButton = (TextView) findViewById(R.id.btn_end);

		leftAnimation = (AnimationDrawable) getContext().getResources().getDrawable(R.drawable.frm_record_icon);
		rightAnimation = (AnimationDrawable) getContext().getResources().getDrawable(R.drawable.frm_record_icon);

		rightIcon.setImageDrawable(leftAnimation);
		leftIcon.setImageDrawable(rightAnimation);
		timer.setText(getContext().getString(R.string.record_click));

		recordButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		endButton.setOnClickListener(this);


	}



	@Override
	public void onClick(View v)
	{
		if(v == recordButton){
			if(VoiceRecorder.getInstance().isRecording()){
				VoiceRecorder.getInstance().stopRecording();
				// The end button is made visible once a recording has stopped.
				endButton.setVisibility(View.VISIBLE);
				setRecordingAnimation(false);
				timer.stop();
				recordButton.setImageResource(R.mipmap.img_record_start);
			}else{
				VoiceRecorder.getInstance().startRecording();
				setRecordingAnimation(true);
				// Resets the chronometer base to now so the display counts from zero for each new
				// take.
				timer.setBase(SystemClock.elapsedRealtime());
				timer.start();
				recordButton.setImageResource(R.mipmap.img_record_ing);
			}
		}else if(v == endButton) {
			if(VoiceRecorder.getInstance().isRecording()){
				VoiceRecorder.getInstance().stopRecording();
			}
			if(finishListener!=null){
				// The path and duration come from the recorder after it has stopped.
				finishListener.onFinish(VoiceRecorder.getInstance().getFilePath(), VoiceRecorder.getInstance().getDuration());
			}
			dismiss();
		}else if( v == cancelButton){
			cancel();
		}

	}

	private void setRecordingAnimation(boolean isRecording){
		// Skips the animations if either drawable was not created.
		if(leftAnimation==null || rightAnimation ==null)
			return;

		if(isRecording){
			leftAnimation.start();
			rightAnimation.start();
		}else{
			leftAnimation.stop();
			rightAnimation.stop();
		}
	}
}
