/*
 * Shows a RecyclerView of users with a busy marker, taking each row's id and busy flag from a
 * UserBusyState. The RecyclerView callbacks delegate creation and binding to newHolder and
 * bindHolder. Binding fills the avatar and name through the holder's bind with DataType.user and
 * writes the status label. It also sets a tap handler that opens the own-info screen when the row
 * is the signed-in user, and that user's profile otherwise.
 */
package com.zallavo.im.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zallavo.R;
import com.zallavo.im.model.chatmessage.UserBusyState;
import com.zallavo.im.ui.cacheView.DataType;
import com.zallavo.im.ui.common.UserDetailActivity;
import com.zallavo.im.ui.setting.personal.PersionalInfoActivity;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.auth.AuthService;

import java.util.List;

public class UserStatusAdapter extends RecyclerView.Adapter<UserStatusViewHolder> {
    private List<UserBusyState> users;
    private Context context;

    public UserStatusAdapter(List<UserBusyState> users, Context context) {
        this.users = users;
        this.context = context;
    }

    public UserStatusViewHolder newHolder(ViewGroup parent, int viewType) {
        return new UserStatusViewHolder(LayoutInflater.from(context).inflate(R.layout.item_user_status, null));
    }

    public void bindHolder(UserStatusViewHolder holder, int position) {
        long userId = users.get(position).getUid();
        holder.bind(DataType.user, userId);
        // The else branch has to clear the label because holders are recycled: a row that last
        // showed a busy user would otherwise keep the busy text for an idle one.
        if (users.get(position).isBusy()) {
            holder.statusText.setText(holder.itemView.getResources().getString(R.string.status_busy));
        } else {
            holder.statusText.setText("");
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is read at tap time and compared against the user who is signed in at
                // that moment.
                long uid = KKClient.getService(AuthService.class).getUid();
                if (userId == uid) {
                    PersionalInfoActivity.launch(context);
                } else {
                    UserDetailActivity.openProfile(context, userId);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return users.size();
    }


    @Override
    public UserStatusViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(UserStatusViewHolder holder, int position) {
        bindHolder(holder, position);
    }
}
