/*
 * Builds ListView rows for GroupInfo.Group entries, each showing the group name and member count
 * inside a SwipeMenuLayout. Taps on the delete button, the call icon and the row body go to one
 * OnGroupClickLister along with the row's position. Rows are recycled through a ViewHolder kept in
 * the view tag. The click listeners are set again on every getView call so that each one captures
 * the current position.
 */
package com.drabefen.fastmeetingcloud.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.view.SwipeMenuLayout;
import com.drabefen.onlinecall.a.GroupInfo;

import java.util.List;

public class GroupAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * The list given to the constructor, not a copy; updateData changes it in place.
     */
    private List<GroupInfo.Group> groupsBeans;
    private OnGroupClickLister myClickListener;

    public GroupAdapter(Context context, List<GroupInfo.Group> data) {
        this.inflater = LayoutInflater.from(context);
        this.groupsBeans = data;
    }

    /**
     * Replaces the contents of the held list rather than the reference, so the caller's list
     * changes too, then redraws. If data is the very list held, clear empties it before addAll
     * runs, leaving no groups.
     */
    public void updateData(List<GroupInfo.Group> data) {
        groupsBeans.clear();
        groupsBeans.addAll(data);
        notifyDataSetChanged();
    }

    public void setOnGroupClickListener(OnGroupClickLister onGroupClickLister) {

        this.myClickListener = onGroupClickLister;
    }

    @Override
    public int getCount() {
        return groupsBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return groupsBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift when groups are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (null == convertView) {
            convertView = inflater.inflate(R.layout.fsmeeting_item_group, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A recycled row may still have its swipe menu open from the group it showed before;
        // closing it first keeps that menu off a different group.
        viewHolder.swipeMenuLayout.quickClose();
        viewHolder.groupNameTextView.setText(groupsBeans.get(position).getGroupName());
        // For example, a group with three members shows "(3)".
        String groupCount = "(" + groupsBeans.get(position).getMembers().size() + ")";
        viewHolder.groupCountTextView.setText(groupCount);

        // Listeners are replaced on each call because the lambdas capture position; the ones left
        // from the row's previous position are dropped.
        viewHolder.deleteButton.setOnClickListener(v -> {
            if (myClickListener != null) {
                myClickListener.onDeleteClick(v, position);
            }

        });

        viewHolder.groupCallImageView.setOnClickListener(v -> {
            if (myClickListener != null) {
                myClickListener.onCall(v, position);
            }

        });

        viewHolder.groupRelativeLayout.setOnClickListener(v -> {
            if (myClickListener != null) {
                myClickListener.onGroupViewClick(v, position);
            }
        });
        return convertView;
    }

    /**
     * Receives row taps with the row position; the delete button, the call icon and the row body
     * each call their own method.
     */
    public interface OnGroupClickLister {
        void onDeleteClick(View v, int position);

        void onCall(View v, int position);

        void onGroupViewClick(View v, int position);
    }

    class ViewHolder {

        TextView groupNameTextView;
        TextView groupCountTextView;
        RelativeLayout groupRelativeLayout;
        ImageView groupCallImageView;
        Button deleteButton;
        SwipeMenuLayout swipeMenuLayout;

        private void findView(View view) {
            groupNameTextView = (TextView) view.findViewById(R.id.tv_group_name);
            groupCountTextView = (TextView) view.findViewById(R.id.tv_group_count);
            groupRelativeLayout = (RelativeLayout) view.findViewById(R.id.rl_group);
            groupCallImageView = (ImageView) view.findViewById(R.id.iv_group_call);
            deleteButton = (Button) view.findViewById(R.id.tv_delete);
            swipeMenuLayout = (SwipeMenuLayout) view.findViewById(R.id.item_group_swipel);
        }

        ViewHolder(View view) {
            findView(view);
        }
    }

}
