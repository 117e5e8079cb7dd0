/*
 * Inflates one layout without a parent and serves its child views by id. Each lookup is cached in
 * a SparseArray, so a repeated id skips findViewById. The setters resolve views through getView
 * and return this for chaining.
 */
package com.a;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

public class ViewHolder {
	private final SparseArray<View> views = new SparseArray<>();
	private View convertView;

	private ViewHolder(Context context, int layoutRes) {
		// Inflating with a null root means the root element's layout params are not applied until
		// the view is added to a parent.
		convertView = View.inflate(context, layoutRes, null);

	}

	public static ViewHolder create(Context context, int layoutRes) {
		return new ViewHolder(context, layoutRes);
	}

	public View getConvertView() {
		return convertView;
	}

	public ViewHolder setText2(int viewId, CharSequence text) {
		// The id must belong to a TextView or a subclass of it; otherwise the assignment of
		// getView's result throws ClassCastException.
		TextView tv = getView(viewId);
		tv.setText(text);
		return this;
	}

	public ViewHolder setInvisible(int viewId) {
		// The view is used as a plain View, so any view type with this id can be
		// hidden.
		View tv = getView(viewId);
		tv.setVisibility(View.INVISIBLE);
		return this;
	}

	public ViewHolder setVisible(int viewId) {
		View tv = getView(viewId);
		tv.setVisibility(View.VISIBLE);
		return this;
	}

	public ViewHolder setGone(int viewId) {
		View tv = getView(viewId);
		tv.setVisibility(View.GONE);
		return this;
	}

	public ViewHolder setOnClickListener2(int viewId,
			View.OnClickListener onClickListener) {
		getView(viewId).setOnClickListener(onClickListener);
		return this;
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		View view = views.get(viewId);
		// A missing id stores null, which is read as a miss again next time, so absent ids are
		// searched on every call. The unchecked cast is only checked where the caller assigns the
		// result.
		if (view == null) {
			view = convertView.findViewById(viewId);
			views.put(viewId, view);
		}
		return (T) view;
	}
}
