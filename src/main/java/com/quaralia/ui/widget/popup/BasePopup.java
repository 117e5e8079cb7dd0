/*
 * Shows titled rows, each with an optional icon and a check mark on the selected row, in a
 * focusable PopupWindow dropped down from an anchor view. The window is created lazily on the
 * first show and reused afterwards. The inner ItemAdapter reads titles, icons, tint and selected
 * index directly from this object's fields. A row click dismisses the window, which fires the
 * state listener's onDismiss, then passes the row position to the item listener. Subclasses
 * override createPopup to change sizing while keeping the adapter and click handling.
 */
package com.quaralia.ui.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quaralia.core.application.AppContext;
import com.quaralia.core.util.device.DensityUtil;
import com.quaralia.ui.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BasePopup implements AdapterView.OnItemClickListener {
	/**
	 * icons may be null for text-only rows. Otherwise each entry is an Integer drawable id or a
	 * String image URL, matched to titles by position.
	 */
	String[] titles; Object[] icons;// icon id list  
	Context context;
	View anchorView;  // anchor view of popup window  
	OnPopupItemClickListener itemClickListener;
	PopupWindow popupWindow;
	OnPopupStateListener listener;
	int tintColor;
	/**
	 * Index of the row drawn with the highlight colour and check mark; -1 selects none.
	 */
	int selectedIndex = -1;
	/**
	 * 
	 * @param titles  list title
	 * @param icons icon list, R.drawable ids or image urls, one per title
	 * @param selectedIndex 选中项
	 */
	public BasePopup(Context context, View anchorView,String[] titles,Object[] icons,int selectedIndex,OnPopupItemClickListener listener) {
		this.context =  context;
		this.anchorView =  anchorView;
		this.titles = titles;
		this.icons =  icons;
		this.itemClickListener =  listener;
		this.selectedIndex =  selectedIndex;
		// The adapter indexes icons by row position, so icons needs at least as many entries as
		// titles. A mismatch is only reported by printing a stack trace, and construction
		// continues.
		if (icons != null && icons.length != this.titles.length) {
			try {
				throw new Exception("titles number can not match images count");
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * 构造函数
	 * @param context
	 * @param anchorView  参照控件
	 * @param titles  标题
	 * @param icons  icon list, R.drawable ids or image urls, one per title
	 * @param listener 监听器
	 */
	public BasePopup(Context context, View anchorView,String[] titles,Object[] icons,OnPopupItemClickListener listener) {
		this(context, anchorView, titles, icons, -1, listener);
	}

	public void setListener(OnPopupStateListener listener) {
		this.listener = listener;
	}

	/**
	 * 设置所有item图标的着色
	 */
	public void setTintColor(int color) {
		this.tintColor = color;
	}

	public boolean isShowing() {
		return popupWindow != null && popupWindow.isShowing();
	}

	/**
	 * Builds the window on first use. A call while the window is already showing does nothing, and
	 * onShow fires only when the window is actually shown.
	 */
	public void show() {
		if (null == popupWindow) {
			createPopup();
		} 
		if (!popupWindow.isShowing()){
			//这里已显示的位置设置，可自行调整
			popupWindow.showAsDropDown(anchorView, anchorView.getWidth() - popupWindow.getWidth(), 0);
			if (listener != null) {
				listener.onShow(this);
			}
			
		}
	}

	/**
	 * The list is 150dp wide inside a 200dp wrapper, with 20px side and bottom margins, and the
	 * window wraps its content. Making the window focusable and giving it a background drawable
	 * let outside touches close it.
	 */
	public void createPopup() {
		ListView listView = new ListView(this.context);
		LinearLayout.LayoutParams llpContent = new LinearLayout.LayoutParams(
				DensityUtil.dp2px(this.context, 150),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		llpContent.setMargins(20, 0, 20, 20);
		listView.setDividerHeight(1);
		
		listView.setLayoutParams(llpContent);
		listView.setBackgroundColor(Color.WHITE);
		//判断sdk版本设置阴影
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			listView.setElevation(15);
		}
		listView.setAdapter(new ItemAdapter());
		listView.setOnItemClickListener(this);

		LinearLayout ll_content = new LinearLayout(this.context);
		ViewGroup.LayoutParams llp = new ViewGroup.LayoutParams(DensityUtil.dp2px(this.context, 200), ViewGroup.LayoutParams.WRAP_CONTENT);
		ll_content.setLayoutParams(llp);
		ll_content.addView(listView);

		popupWindow = new PopupWindow(ll_content, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		// Fires on every close, including outside touches and item clicks.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				if (listener != null) {
					listener.onDismiss(BasePopup.this);
				}
			}
		});

	}

	/**
	 * Does nothing before the first show or when the window is already hidden.
	 */
	public void dismiss() {
		if (popupWindow == null) {
			return;
		}
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}



	/**
	 * Dismissing first means the state listener's onDismiss runs before the item listener's
	 * onClick.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		this.dismiss();
		if (itemClickListener != null) {
			itemClickListener.onClick(position);
		}
	}

	class ItemAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// titles must be non-null; its length sets the row count.
			return titles.length;
		}
		
		@Override
		public Object getItem(int position) {
			return null;
		}
		
		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			BasePopup.ViewHolder holder ;
			// Rows are recycled through the ViewHolder tag, so each field below is set on every
			// call to overwrite the previous row's state.
			if (convertView == null) {
				holder = new BasePopup.ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.frm_list_pop_adapter,null);
				holder.ivIcon = (ImageView) convertView.findViewById(R.id.ivIcon);
				holder.titleView = (TextView) convertView.findViewById(R.id.tvIcon);
				holder.selectedView = (ImageView) convertView.findViewById(R.id.iv_selected);
				convertView.setTag(holder);
			}else {
				holder = (BasePopup.ViewHolder) convertView.getTag();
			}
			if (icons == null) {
				holder.ivIcon.setVisibility(View.GONE);
			}else {
				holder.ivIcon.setVisibility(View.VISIBLE);
				// Integer entries are drawable ids, and String entries are image URLs loaded
				// through the shared ImageLoader. Entries of any other type leave the view's
				// current image unchanged.
				if (icons[position] instanceof Integer) {
					holder.ivIcon.setImageResource((int)icons[position]);
				}else if (icons[position] instanceof String) {
					ImageLoader image = ImageLoader.getInstance();
					image.displayImage((String)icons[position], holder.ivIcon, AppContext.createDefaultImageOptions(0));
				}
				// Zero means no tint; any other value is applied as a colour filter.
				if (tintColor != 0) {
					holder.ivIcon.setColorFilter(tintColor);
				}
			}
			
			if (position == selectedIndex) {
				holder.titleView.setTextColor(context.getResources().getColor(R.color.text_blue));
				holder.selectedView.setVisibility(View.VISIBLE);
			}else {
				holder.titleView.setTextColor(context.getResources().getColor(R.color.text_black));
				holder.selectedView.setVisibility(View.INVISIBLE);
			}
			holder.titleView.setText(titles[position]);
			return convertView;
		}
		
	}
	
	/**
	 * Holds the cached child views of one row and is stored as that row view's tag.
	 */
	public class ViewHolder {
		 public ImageView ivIcon;
		 public TextView titleView;
		 public ImageView selectedView;
	}
}
