/*
 * Tip view that shows an icon beside a text, inflated from a layout into itself and given the tip
 * background color. It can be set up from XML attributes or filled in by code.
 */
package com.zallavo.view.tipsmessageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zallavo.view.R;
import com.zallavo.view.TextViewFit;

/**
 * <p>用于显示提示消息</p>
 *
 */
public class TipsView  extends RelativeLayout {
	private ImageView iconView;
	private TextViewFit textView;

	public TipsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The children must exist before the attributes are applied, because the setters below use
		// them.
		initView(context);
		TypedArray array = context.obtainStyledAttributes(attrs,R.styleable.TipsView,0,0);
		try{
			// -1 marks that there is no icon attribute; the layout's own image then stays.
			int resId = array.getResourceId(R.styleable.TipsView_tipsIcon,-1);
			String msg = array.getString(R.styleable.TipsView_tipsMessage);
			// The icon stays visible unless the attribute sets it to false.
			setIconVisible(array.getBoolean(R.styleable.TipsView_tipsIconShown,true));
			if (resId!=-1) {
				setImageResource(resId);
			}
			// An empty or missing message keeps the layout's text.
			if (!TextUtils.isEmpty(msg)) {
				setText(msg);
			}
		} finally {
			// Recycled in finally so the typed array is released even if a setter throws.
			array.recycle();
		}
	}

	public TipsView(Context context) {
		super(context);
		initView(context);
	}

	public void setText(String text) {
		textView.setText(text);
	}

	private void initView(Context context) {
		inflate(context, R.layout.view_tips, this);
		iconView = (ImageView) findViewById(R.id.img_tips);
		textView = (TextViewFit) findViewById(R.id.tv_tips);
		setBackgroundColor(getContext().getResources().getColor(R.color.tip_background_color));
	}

	public void setImageResource(int resId) {
		iconView.setImageResource(resId);
	}

	public void setImageBitmap(Bitmap bitmap) {
		iconView.setImageBitmap(bitmap);
	}

	public void setIconVisible(boolean visible) {
		iconView.setVisibility(visible ? VISIBLE : GONE);
	}

}
