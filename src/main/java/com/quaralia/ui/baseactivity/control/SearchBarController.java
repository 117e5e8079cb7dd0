/*
 * Turns the bar into a search field: typed text is debounced by 500 ms through a Handler before
 * onNbSearch, Enter searches at once, and clearing the text reports onNbSearchClear. One image
 * button switches between voice input and clearing the text, with its tag recording the mode.
 * Voice input routes through the plugin manager to a speech provider and writes the recognized
 * text back into the field, which then follows the normal debounce path. The right text reports
 * onNbBack, and other clicks pass to the base controller.
 */
package com.quaralia.ui.baseactivity.control;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.quaralia.core.net.ResponseCallback;
import com.quaralia.core.util.device.DeviceUtils;
import com.quaralia.core.util.permission.PermissionUtil;
import com.quaralia.core.util.common.ConfigManager;
import com.quaralia.plugin.router.PluginManager;
import com.quaralia.ui.R;
import com.quaralia.ui.widget.DrawableText;
import com.quaralia.ui.widget.NbImageView;
import com.quaralia.ui.widget.NbTextView;
import com.quaralia.ui.widget.toast.ToastUtils2;
import com.google.gson.JsonObject;

import java.util.HashMap;

/**
 * 搜索框控制器
 */
public class SearchBarController extends NavigationBarController implements View.OnKeyListener, ResponseCallback<JsonObject>
{
	public ImageView voiceButton;
	public EditText keywordInput;
	public DrawableText conditionText;
	public View conditionLayout;
	private boolean speechEnabled;
	public static final int TAG_VOICE = 0;
	public static final int TAG_CLEAR = 1;
	public static final int TAG_NONE = 2;
	/**
	 * Delivers the delayed search; msg.obj holds the trimmed keyword. Created by a field
	 * initializer, so it exists only after the superclass constructor returns.
	 */
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			if( listener != null )
			{
				listener.onNbSearch(msg.obj.toString());
			}
		}
	};
	
	public SearchBarController(Context context, NavigationListener listener)
	{
		super(context, listener);
		// Set only after super() returns, which is why the constructor refreshes the voice button
		// here rather than in initView.
		speechEnabled = ConfigManager.getInstance().isFeatureEnabled("speech");
		updateVoiceVisibility();
	}
	
	@Override
	public void initView()
	{
		// Runs from the superclass constructor, so it must not touch handler or speechEnabled,
		// which are not yet set.
		rootView = LayoutInflater.from(context).inflate(R.layout.frm_nb_style2, null);
		navViews = new NavigationViews();
		navViews.navRoot = rootView.findViewById(R.id.nbRoot);
		navViews.line = rootView.findViewById(R.id.line);
		voiceButton = (ImageView)rootView.findViewById(R.id.iv_voice);
		// The tag records the button's mode: TAG_VOICE starts speech input, TAG_CLEAR empties the
		// field.
		voiceButton.setTag(TAG_VOICE);
		voiceButton.setOnClickListener(this);
		keywordInput = (EditText)rootView.findViewById(R.id.etKeyWord);
		conditionText = (DrawableText)rootView.findViewById(R.id.tv_condition);
		conditionLayout = rootView.findViewById(R.id.ll_condition);
		
		navViews.leftIcon = (NbImageView)rootView.findViewById(R.id.nbLeftIv1);
		navViews.leftIcon.setOnClickListener(this);
		navViews.leftTitleText = (DrawableText)rootView.findViewById(R.id.nbLeftTv1);
		navViews.leftTitleText.setOnClickListener(this);
		
		navViews.rightIcons = new NbImageView[1];
		( navViews.rightIcons[0] = (NbImageView)rootView.findViewById(R.id.nbRightIv1) ).setOnClickListener(this);
		
		navViews.rightTexts = new NbTextView[1];
		( navViews.rightTexts[0] = (NbTextView)rootView.findViewById(R.id.nbRightTv1) ).setOnClickListener(this);
		
		keywordInput.setOnKeyListener(this);
		keywordInput.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				onSearchTextChanged(s.toString());
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
				
			}
			
			@Override
			public void afterTextChanged(Editable s)
			{
				
			}
		});
	}
	
	/**
	 * 监听KEY事件
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event)
	{
		// Enter on key down hides the keyboard and searches immediately with the trimmed text,
		// skipping the debounce; blank input consumes the key without searching.
		if( event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER )
		{
			DeviceUtils.hideSoftInput(keywordInput);
			String key = keywordInput.getText().toString().trim();
			if( !TextUtils.isEmpty(key) && listener != null )
			{
				listener.onNbSearch(key);
			}
			return true;
		}
		return false;
	}
	
	@Override
	public void onClick(View v)
	{
		if( v == voiceButton )
		{
			// Clearing the text fires the watcher, which restores the voice icon and reports
			// onNbSearchClear.
			if( (Integer)v.getTag() == TAG_CLEAR )
			{
				keywordInput.setText("");
				showKeyboard();
			}
			else if( (Integer)v.getTag() == TAG_VOICE )
			{
				if( !PermissionUtil.hasPermissions(context, PermissionUtil.AUDIO_PERMISSIONS) )
				{
					PermissionUtil.requestPermissions(context, PermissionUtil.AUDIO_PERMISSIONS,
							PermissionUtil.CONTACTS_REQUEST_CODE);
				}
				else
				{
					HashMap<String, String> param = new HashMap<>();
					// This controller is the callback: onResponse or onFailure receives the
					// result.
					PluginManager.getInstance().route(context, "speech.provider.recognize", param, this);
				}
			}
		}
		else if( v == navViews.rightTexts[0] )
		{
			// The right text hides the keyboard and reports onNbBack 200 ms later.
			DeviceUtils.hideSoftInput(keywordInput);

			new Handler().postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					if( listener != null )
					{
						listener.onNbBack();
					}
				}
			},200);
		}
		else
		{
			// Left views and the single right icon fall through to the base dispatch, the icon as
			// index 0.
			super.onClick(v);
		}
	}
	
	private boolean skipNextSearchFlag = false;
	
	/**
	 * Makes the next non-blank text change search immediately instead of after the delay; the flag
	 * is cleared only after that search.
	 */
	public void skipNextSearch()
	{
		this.skipNextSearchFlag = true;
	}
	
	public void onSearchTextChanged(String text)
	{
		// The button shows clear whenever there is any text, even whitespace or with speech
		// disabled; it returns to voice, and to the configured visibility, only on empty text.
		if( text.length() == 0 )
		{
			voiceButton.setImageResource(R.mipmap.img_voice_search_btn);
			voiceButton.setTag(TAG_VOICE);
			updateVoiceVisibility();
		}
		else
		{
			voiceButton.setImageResource(R.mipmap.img_empty_search_btn);
			voiceButton.setTag(TAG_CLEAR);
			voiceButton.setVisibility(View.VISIBLE);
		}
		String key = text.trim();
		if( TextUtils.isEmpty(key) )
		{
			handler.removeCallbacksAndMessages(null);
			if( listener != null )
			{
				listener.onNbSearchClear();
			}
		}
		else
		{
			// Pending searches are dropped on every change, so only the last edit within 500 ms
			// searches: typing a then b quickly queues a, replaces it with ab, and ab fires 500 ms
			// after the b.
			handler.removeCallbacksAndMessages(null);
			if( skipNextSearchFlag )
			{
				if( listener != null )
				{
					listener.onNbSearch(key);
				}
				skipNextSearchFlag = false;
			}
			else
			{
				//延迟500毫秒再触发搜索
				Message message = new Message();
				message.obj = key;
				handler.sendMessageDelayed(message, 500);
			}
		}
	}
	
	/**
	 * 显示查询条件布局
	 */
	public void showCondition(String condition)
	{
		conditionLayout.setVisibility(View.VISIBLE);
		// Removes the input's compound drawables while a condition is shown.
		keywordInput.setCompoundDrawables(null,null,null,null);
		conditionText.setText(condition);
	}
	
	/**
	 * 根据语音搜索配置，更新语音搜索按钮显示
	 */
	private void updateVoiceVisibility()
	{
		if( speechEnabled )
		{
			voiceButton.setVisibility(View.VISIBLE);
		}
		else
		{
			voiceButton.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 弹出键盘
	 */
	private void showKeyboard()
	{
		if( keywordInput != null )
		{
			keywordInput.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					DeviceUtils.showSoftInput(keywordInput);
				}
			}, 200);
		}
	}
	
	@Override
	public String getConditionText()
	{
		return conditionText != null ? conditionText.getText().toString() : "";
	}

	@Override
	public void onResponse(JsonObject jsonObject) {
		if(jsonObject != null){
			// Setting the text runs onSearchTextChanged, so the recognized phrase is searched
			// after the usual delay; the cursor then moves to its end.
			String text = jsonObject.get("voiceString").getAsString();
			keywordInput.setText(text);
			keywordInput.setSelection(text.length());
		}
	}

	@Override
	public void onFailure(int errorCode, @Nullable String desc, @Nullable JsonObject data) {
		// Shows the provider's description as a short toast.
		ToastUtils2.showShortToast(context, desc);
	}
}
