/*
 * Shows ActionItem names in a ListView for both bottom-sheet dialogs. Rows are recycled through a
 * holder that remembers the layout's own text colors, so a custom color set on one item never
 * carries over into a recycled row for a plain item. setItemLayoutId can swap the row layout
 * before the list is shown.
 */
package com.zallavo.view.dialog.aciondialog;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zallavo.view.R;

import java.util.List;

public class ActionItemAdapter extends BaseAdapter {

    private List<ActionItem> items = null;
    private Context context;
    /**
     * -1 means no custom layout was set; createItemView then falls back to the default row.
     */
    private int itemLayoutId = -1;

    public ActionItemAdapter(Context context, List<ActionItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setItemLayoutId(int layoutId) {
        this.itemLayoutId = layoutId;
    }

    @Override
    public int getCount() {
        // A null list shows as empty instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getActionItem(position);
    }

    public ActionItem getActionItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = createItemView(context);
            ItemViewHolder holder = new ItemViewHolder();
            // Whatever layout is inflated must contain a TextView with this id, or getView fails
            // on the null holder.textView.
            holder.textView = (TextView) convertView.findViewById(R.id.custom_dialog_text_view);
            // Captured once per inflated row, before any item color is applied, so it stays the
            // layout's default.
            holder.defaultTextColors = holder.textView.getTextColors();
            convertView.setTag(holder);
        }
        ItemViewHolder holder = (ItemViewHolder) convertView.getTag();
        ActionItem actionItem = items.get(position);
        holder.textView.setText(actionItem.getName());
        // Color.WHITE counts as unset: an item left at white gets the saved default colors, while
        // an item set to red is shown in red.
        if (actionItem.getTextColor() != Color.WHITE) {
            holder.textView.setTextColor(actionItem.getTextColor());
        } else {
            holder.textView.setTextColor(holder.defaultTextColors);
        }
        return convertView;
    }

    public View createItemView(Context context) {
        if (this.itemLayoutId == -1) {
            return LayoutInflater.from(context).inflate(R.layout.custom_dialog_list_item, null);
        }
        return LayoutInflater.from(context).inflate(this.itemLayoutId, null);
    }

    class ItemViewHolder {
        TextView textView;
        ColorStateList defaultTextColors;

    }
}
