/*
 * Binds a list of ActionItem2 entries to grid cells, each showing an icon and a label. getView
 * inflates a cell only when no recycled view is passed in. It then sets the item's resource icon
 * as the placeholder and, when an icon URL is present, loads that URL over it. The label comes
 * from the item's getText, so a set name wins over the string resource.
 */
package com.zallavo.view.actionpager;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallavo.view.R;
import com.zallavo.view.actionpager.action.ActionItem2;

import java.util.List;

public class ActionItemAdapter extends BaseAdapter {

    private Context context;
    private List<ActionItem2> items;

    public ActionItemAdapter(Context context, List<ActionItem2> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, since items carry no id of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with a null parent means the layout root's layout params are not resolved
            // against the grid.
            convertView = LayoutInflater.from(context).inflate(R.layout.actions_item_layout, null);
        }
        ActionItem2 item = items.get(position);
        SimpleDraweeView imageView = (SimpleDraweeView) convertView.findViewById(R.id.imageView);
        // The resource icon is shown as the placeholder while a URL image, if any, is loading.
        imageView.getHierarchy().setPlaceholderImage(item.getIconResId());
        if (!TextUtils.isEmpty(item.getIconUrl())) {
            imageView.setImageURI(Uri.parse(item.getIconUrl()));
        }
        TextView textView = (TextView) convertView.findViewById(R.id.textView);
        textView.setText(item.getText(context));
        return convertView;
    }
}
