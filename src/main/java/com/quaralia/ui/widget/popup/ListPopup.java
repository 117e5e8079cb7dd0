/*
 * A BasePopup variant whose list fills the window width, with 20px horizontal padding and a 20px
 * bottom margin. Its window matches the parent width instead of wrapping its content. Showing, the
 * adapter and click handling are inherited unchanged from BasePopup.
 */
package com.quaralia.ui.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * 列表pop
 */
public class ListPopup extends BasePopup{
	
	public ListPopup(Context context, View anchorView, String[] titles, Object[] icons, int selectedIndex, OnPopupItemClickListener listener) {
		super(context, anchorView, titles, icons, selectedIndex, listener);
	}

	@Override
	public void createPopup() {
		ListView listView = new ListView(this.context);
		LinearLayout.LayoutParams llpContent = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		llpContent.setMargins(0, 0, 0,20);
		listView.setLayoutParams(llpContent);
		listView.setBackgroundColor(Color.WHITE);
		//判断sdk版本设置阴影
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			listView.setElevation(15);
		}
		//listView Padding
		listView.setPadding(20, 0, 20, 0);
		listView.setAdapter(new ItemAdapter());
		listView.setOnItemClickListener(this);

		LinearLayout ll_content = new LinearLayout(this.context);
		ViewGroup.LayoutParams llp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		ll_content.setLayoutParams(llp);
		ll_content.addView(listView);

		popupWindow = new PopupWindow(ll_content, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		// Reports this popup to the state listener on every close.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				if (listener != null) {
					listener.onDismiss(ListPopup.this);
				}
			}
		});

	}

	/**
	 * Accepts any value below the title count, including -1 to clear the selection; larger values
	 * are ignored. No adapter refresh is triggered here, so only rows drawn after the change use
	 * the new index.
	 */
	public void setSelectedIndex(int selectedIndex) {
		if (selectedIndex < titles.length) {
			this.selectedIndex =selectedIndex;
		}
	}
}
