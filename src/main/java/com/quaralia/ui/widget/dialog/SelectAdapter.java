/*
 * Adapter that shows a list of maps as text rows, each with an optional check icon. The "text"
 * entry gives the label, and an "isChecked" value of "1" selects the checked icon and blue text.
 * toggleItem flips that value in the shared map and repaints the tapped row directly; getView
 * reapplies the stored state whenever a row is drawn again.
 */
package com.quaralia.ui.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaralia.ui.R;

import java.util.HashMap;
import java.util.List;

public class SelectAdapter extends BaseAdapter {
	/**
	 * This is the caller's list itself, not a copy, so toggles are visible to whoever passed it
	 * in.
	 */
	private List<HashMap<String, Object>> items;
	private LayoutInflater inflater;
	private boolean showCheck;
	private Context context;

	public class ViewHolder {
		public TextView textView;
		public ImageView checkIcon;
	}

	public SelectAdapter(Context context, List<HashMap<String, Object>> list) {
		this(context, list, false);
	}

	public SelectAdapter(Context context, List<HashMap<String, Object>> list,
			boolean isShowCheckIcon) {
		this.items = list;
		this.context = context;
		this.showCheck = isShowCheckIcon;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	public HashMap<String, Object> getItemMap(int position) {
		return items.get(position);
	}


	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder viewHolder;
		// Row views are recycled: a new row is inflated only when no old view is supplied, and the
		// holder tagged on it saves the findViewById lookups.
		if (view == null) {
			viewHolder = new ViewHolder();
			view = inflater.inflate(R.layout.frm_select_adapter, null);
			viewHolder.textView =  view.findViewById(R.id.tv);//文本显示控件
			viewHolder.checkIcon =  view.findViewById(R.id.iv_right);//图标显示控件

			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		HashMap<String, Object> map = this.items.get(position);
		// Every map needs a non-null "text" value, or toString throws.
		viewHolder.textView.setText(map.get("text").toString());

		if (showCheck) {
			viewHolder.checkIcon.setVisibility(View.VISIBLE);
			applyCheckState(map, viewHolder.checkIcon, viewHolder.textView);
		} else {
			viewHolder.checkIcon.setVisibility(View.GONE);
		}

		return view;
	}

	/**
	 * Updates the map and the given row view without notifyDataSetChanged, so the change shows at
	 * once. view must be the row for position.
	 */
	public void toggleItem(View view, int position) {
		ImageView imageView =  view.findViewById(R.id.iv_right);
		TextView textView =  view.findViewById(R.id.tv);
		HashMap<String, Object> map = this.items.get(position);

		toggleCheckState(map, imageView, textView);
	}

	private void applyCheckState(HashMap<String, Object> map,
			ImageView imageView, TextView textView) {
		Object checked = map.get("isChecked");
		// Only the String "1" counts as checked. A missing key, "0", or even an Integer 1 all
		// render as unchecked.
		if ("1".equals(checked)) {
			imageView.setImageResource(R.mipmap.img_checked_btn);
			textView.setTextColor(context.getResources().getColor(R.color.text_blue));
		} else {
			imageView.setImageResource(R.mipmap.img_unchecked_btn);
			textView.setTextColor(context.getResources().getColor(R.color.text_black));
		}
	}

	private void toggleCheckState(HashMap<String, Object> map,
			ImageView imageView, TextView textView) {
		Object checked = map.get("isChecked");
		if ("1".equals(checked)) {
			map.put("isChecked", "0");
			imageView.setImageResource(R.mipmap.img_unchecked_btn);
			textView.setTextColor(context.getResources().getColor(R.color.text_black));
		} else {
			map.put("isChecked", "1");
			imageView.setImageResource(R.mipmap.img_checked_btn);
			textView.setTextColor(context.getResources().getColor(R.color.text_blue));
		}
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the position, so ids are not stable if the list changes.
		return position;
	}

	@Override
	public Object getItem(int position) {
		return getItemMap(position);
	}
}
