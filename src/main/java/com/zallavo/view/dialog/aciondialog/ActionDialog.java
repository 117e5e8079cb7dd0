/*
 * Centered list dialog of ActionItems with an optional title, title button and cancel row. Setters
 * may be called before show(): they store their values in fields, and onCreate inflates the
 * layout, fixes the width to DensityUtils.getDialogWidth() and applies those values once the views
 * exist. Each item's index is set to its list position on construction, on addItem and again when
 * it is tapped. The adapter reads the live list, so refresh() redraws after the list changes.
 */
package com.zallavo.view.dialog.aciondialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zallavo.libs.utils.sys.DensityUtils;
import com.zallavo.view.R;

import java.util.List;

/**
 * 显示多条自定义选项(ActionItem)的列表对话框,可带标题和取消按钮
 */
public class ActionDialog extends AlertDialog {

	private int selectedIndex = 0;
	private ListView listView;
	private ActionDialogListener listener;
	ImageButton titleButton;
	/**
	 * Kept in fields because setTitle, setTitleVisible and setTitleButtonVisible may run before
	 * onCreate has found the views.
	 */
	private boolean hasTitle = false;
	private boolean showTitleButton = false;
	private List<ActionItem> actionItems = null;
	private AlertItemAdapter adapter = null;
	private Context context;
	private View titleLayout;
	private TextView titleTextView;
	private String title;

	private DialogInterface.OnCancelListener cancelListener;
	private LinearLayout cancelLayout;
	private TextView cancelTextView;
	private String cancel;

	protected ActionDialog(Context context) {
		super(context);
	}

	public ActionDialog(Context context, List<ActionItem> actionItems) {
		super(context, R.style.dialog_default_style);
		this.context = context;
		this.actionItems = actionItems;
		// Gives each item an index equal to its list position.
		reindexItems();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.easy_alert_dialog_with_listview);
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.easy_alert_dialog_layout);
		ViewGroup.LayoutParams params = linearLayout.getLayoutParams();
		params.width = DensityUtils.getDialogWidth();
		linearLayout.setLayoutParams(params);

		titleLayout = findViewById(R.id.easy_dialog_title_view);
		if (titleLayout != null) {
			setTitleVisible(hasTitle);
		}
		titleTextView = (TextView) findViewById(R.id.easy_dialog_title_text_view);
		if (titleTextView != null && !TextUtils.isEmpty(title)) {
			titleTextView.setText(title);
		}
		titleButton = (ImageButton) findViewById(R.id.easy_dialog_title_button);
		if (titleButton != null) {
			setTitleButtonVisible(showTitleButton);
		}
		listView = (ListView) findViewById(R.id.easy_dialog_list_view);
		adapter = new AlertItemAdapter();
		listView.setAdapter(adapter);
		if (selectedIndex > 0) {
			applySelectedIndex();
		}
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A tap does nothing until a listener is set. Once one is set, the dialog closes
				// and the item, with its index refreshed to the tapped position, goes to the
				// listener.
				if (listener != null) {
					dismiss();
					actionItems.get(position).setIndex(position);
					listener.onAcionItem(actionItems.get(position));
				}
			}

		});

		cancelLayout = (LinearLayout) findViewById(R.id.ll_cancel);
		cancelTextView = (TextView) findViewById(R.id.tv_cancel);
		cancelTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Dialog.cancel() notifies any OnCancelListener and then dismisses.
				cancel();
			}
		});
		// Applies cancel text stored before creation; null or empty text hides the cancel row.
		setCancel(cancel);
	}

	private void applySelectedIndex() {

	}

	private void reindexItems() {
		if (actionItems == null || actionItems.isEmpty()) {
			return;
		}
		for (int i = 0; i < actionItems.size(); i++) {
			actionItems.get(i).setIndex(i);
		}
	}

	/**
	 * Inserts at position level and renumbers the list, e.g. A, B plus addItem(1, C) gives A, C, B
	 * with indexes 0, 1, 2. Call refresh() to redraw a dialog that is already shown. A level above
	 * the list size throws IndexOutOfBoundsException.
	 */
	public void addItem(int level, ActionItem item) {
		actionItems.add(level, item);
		reindexItems();
	}

	public void refresh() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	public void setTitle(String title) {
		this.title = title;
		// A null or empty title hides the title row.
		this.hasTitle = TextUtils.isEmpty(title) ? false : true;
		setTitleVisible(hasTitle);
		if (hasTitle && titleTextView != null) {
			titleTextView.setText(title);
		}
	}

	public void setCancel(String cancel) {
		this.cancel = cancel;
		// Before onCreate the views are null, so the text is only stored.
		if (cancelLayout == null) {
			return;
		}
		if (!TextUtils.isEmpty(cancel)) {
			cancelLayout.setVisibility(View.VISIBLE);
			cancelTextView.setText(cancel);
		} else {
			cancelLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void setTitle(int titleResourceId) {
		// Same rules as setTitle(String), with the text read from resources.
		title = context.getString(titleResourceId);
		this.hasTitle = TextUtils.isEmpty(title) ? false : true;
		setTitleVisible(hasTitle);
		if (hasTitle && titleTextView != null) {
			titleTextView.setText(title);
		}
	}

	public void setTitleVisible(boolean titleVisible) {
		hasTitle = titleVisible;
		if (titleLayout != null) {
			titleLayout.setVisibility(hasTitle ? View.VISIBLE : View.GONE);
		}
	}

	public void setTitleButtonVisible(boolean titleButtonVisible) {
		showTitleButton = titleButtonVisible;
		if (titleButton != null) {
			titleButton.setVisibility(showTitleButton ? View.VISIBLE : View.GONE);
		}
	}
	
	private int getItemLayoutId(){
		return R.layout.custom_dialog_list_item;
	}

	/**
	 * Reads actionItems directly and shows only each item's name, so textColor has no effect in
	 * this dialog.
	 */
	class AlertItemAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return actionItems.size();
		}

		@Override
		public Object getItem(int position) {
			return actionItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(getItemLayoutId(), null);
				AlertItemViewHolder holder = new AlertItemViewHolder();
				holder.textView = (TextView) convertView.findViewById(R.id.custom_dialog_text_view);
				convertView.setTag(holder);
			}
			// Recycled rows keep their holder in the tag, which saves a findViewById on every
			// bind.
			AlertItemViewHolder holder = (AlertItemViewHolder) convertView.getTag();
			holder.textView.setText(actionItems.get(position).getName());
			return convertView;
		}

		class AlertItemViewHolder {
			TextView textView;
		}

	}


	public void setActionItemListener(ActionDialogListener listener) {
		this.listener = listener;
	}


    @Override
    public void setOnCancelListener(@Nullable DialogInterface.OnCancelListener listener) {
        super.setOnCancelListener(listener);
    }
}
