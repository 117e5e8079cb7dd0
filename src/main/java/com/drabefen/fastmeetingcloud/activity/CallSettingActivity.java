/*
 * Settings screen with one checkbox that controls whether call reminders are accepted. The
 * checkbox starts from the boolean preference "callSetting", which defaults to true. Every toggle
 * writes the new state back under that key, and the back icon closes the screen.
 */
package com.drabefen.fastmeetingcloud.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.base.BaseActivity;
import com.drabefen.manager.util.DisplayUtil;
import com.drabefen.manager.util.PreferenceUtil;

public class CallSettingActivity extends BaseActivity implements OnClickListener, OnCheckedChangeListener {
    ImageView backImageView;    	// 返回
	TextView titleTextView;			// 标题
	CheckBox callSettingSwitch;		// 接受通话提醒开关
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayUtil.setContentViewWithOrientation(this, R.layout.fsmeeting_activity_call_setting);
		// Views are found first because initViews and initListeners dereference them.
		findView();
		initViews();
		initValues();
		// Listeners attach after initViews sets the checked state, so that initial setChecked
		// triggers no preference write.
		initListeners();
	}
	
	/**
	 * 获取xml中的控件
	 */
	private void findView(){		
		backImageView = (ImageView) findViewById(R.id.back_imageview);
		titleTextView = (TextView) findViewById(R.id.title_textview);
		callSettingSwitch = (CheckBox) findViewById(R.id.call_setting_switch);
	}
	
	/**
	 * 控件初始化
	 */
	@Override
	protected void initViews() {
		titleTextView.setText(R.string.call_setting);
		boolean callSettingSw = PreferenceUtil.getBoolean(this, "callSetting", true);
		if (callSettingSw) {
			callSettingSwitch.setChecked(true);
		} else {
			callSettingSwitch.setChecked(false);
		}
	}

	@Override
	protected void initValues() {
		
	}
	
	/**
	 * 代码事件初始化
	 */
	@Override
	protected void initListeners() {
		backImageView.setOnClickListener(this);
		callSettingSwitch.setOnCheckedChangeListener(this);
	}

	@Override
	public void onClick(View view) {
		// Only backImageView is registered with this listener, so every click here means going
		// back.
		finish();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The value is saved under the same key that initViews reads, so reopening the screen
		// shows the last choice.
		if (isChecked) {
			// 打开开关
			PreferenceUtil.putBoolean(this, "callSetting", true);
		} else {
			// 关闭开关
			PreferenceUtil.putBoolean(this, "callSetting", false);
		}
		
	}
}
