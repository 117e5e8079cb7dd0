/*
 * Lists meeting users by handing each row to UserItemViewHolder, which builds the row from a user
 * and can later rebind it to another user. The adapter registers itself as the base adapter's
 * LayoutView. isHidePic is false unless the three-argument constructor says otherwise, and it is
 * passed to each holder when the holder is created.
 */
package com.drabefen.fastmeetingcloud.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.drabefen.fastmeetingcloud.view.UserItemViewHolder;
import com.drabefen.manager.adapter.ListBaseAdapter;
import com.drabefen.manager.model.MeetingUser2;

import java.util.List;

public class UserListAdapter extends ListBaseAdapter<MeetingUser2> implements ListBaseAdapter.LayoutView {

    private Context context;

    private boolean isHidePic;

    public UserListAdapter(Context context, List<MeetingUser2> users) {
        super(users);
        this.context = context;
        isHidePic = false;
        setLayoutView(this);
    }

    public UserListAdapter(Context context, List<MeetingUser2> users, boolean isHidePic) {
        super(users);
        this.context = context;
        this.isHidePic = isHidePic;
        setLayoutView(this);
    }

    @Override
    public View setView(int position, View convertView, ViewGroup parent) {
        UserItemViewHolder holder;
        // A new holder receives the user when it is created, while a recycled one is rebound
        // through setUserAndView, and isHidePic is not passed again at that point.
        if (convertView == null) {
            holder = new UserItemViewHolder(context, getAdapterData().get(position), parent, isHidePic);
            convertView = holder.getRootView();
            convertView.setTag(holder);

        } else {
            holder = (UserItemViewHolder) convertView.getTag();
            holder.setUserAndView(getAdapterData().get(position));
        }
        return convertView;
    }
}
