/*
 * Lists users by numeric id in a RecyclerView, with one inflated item_user row for each id.
 * RecyclerView's onCreateViewHolder and onBindViewHolder only delegate to newHolder and
 * bindHolder, so row creation and binding happen in those two methods. Binding passes the id to
 * the holder's bind with DataType.user. A tap compares the id with the signed-in user's id from
 * AuthService and opens either the own-info screen or that user's profile.
 */
package com.zallavo.im.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zallavo.R;
import com.zallavo.im.ui.cacheView.DataType;
import com.zallavo.im.ui.common.UserDetailActivity;
import com.zallavo.im.ui.setting.personal.PersionalInfoActivity;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.auth.AuthService;

import java.util.List;

public class UserIdAdapter extends RecyclerView.Adapter<UserViewHolder2> {

    private List<Long> uids;
    private Context context;

    public UserIdAdapter(List<Long> uids, Context context) {
        this.uids = uids;
        this.context = context;
    }

    public UserViewHolder2 newHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root drops the row layout's own layout_ attributes, so
        // RecyclerView gives the row default layout params.
        return new UserViewHolder2(LayoutInflater.from(context).inflate(R.layout.item_user, null));
    }

    public void bindHolder(UserViewHolder2 holder, int position) {
        // Unboxing the Long means a null entry in the list throws here.
        long uid = uids.get(position);
        holder.bind(DataType.user, uid);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The signed-in id is read when the row is tapped, not when it is bound, so it
                // matches whoever is logged in at tap time.
                long cUid = KKClient.getService(AuthService.class).getUid();
                if (uid == cUid) {
                    PersionalInfoActivity.launch(context);
                } else {
                    UserDetailActivity.openProfile(context, uid);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return uids.size();
    }

    @Override
    public UserViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return newHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(UserViewHolder2 holder, int position) {
        bindHolder(holder, position);
    }
}
