/*
 * Shows CallUserInfo entries in a RecyclerView as contact rows with nickname and phone number,
 * using a single view type. onBindViewHolder stores the position in the row's tag. The holder's
 * click handler and checkbox listener read that tag back to find the entry in dataList and to keep
 * the inherited selectedInfoList in step with the checkbox. The checkbox is shown only when the
 * inherited needSelectState flag is set.
 */
package com.drabefen.fastmeetingcloud.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.base.BaseRecyclerAdapter;
import com.drabefen.fastmeetingcloud.receiver.HstApplication;
import com.drabefen.nativeapi.adaptor.CallUserInfo;

import java.util.List;

public class LocalMemberAdapter extends BaseRecyclerAdapter<CallUserInfo> {


    public LocalMemberAdapter(Context context, List<CallUserInfo> dataList) {
        super(context, dataList);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Reuses the contact item layout; only its name, phone, checkbox and container views are
        // bound here.
        return new MemberInfoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fsmeeting_item_contacts, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MemberInfoHolder memberHolder = (MemberInfoHolder) holder;
        // Set before setChecked below, because that call can fire the checkbox listener, which
        // reads the position from this tag.
        memberHolder.itemView.setTag(position);
        memberHolder.tvUserName.setText(dataList.get(position).userNickname);
        memberHolder.tvUserPhone.setText(dataList.get(position).userPhoneNumber);
        // Colors and background are reset on every bind because onClick may have highlighted this
        // recycled row.
        memberHolder.tvUserName.setTextColor(context.getResources().getColor(R.color.solid_black));
        memberHolder.tvUserPhone.setTextColor(context.getResources().getColor(R.color.callCancelColor));
        memberHolder.rlContactsInfoItem.setBackgroundColor(HstApplication.getContext().getResources().getColor(R.color.white));
        if (needSelectState) {
            memberHolder.cbAddUser.setVisibility(View.VISIBLE);
            // Both branches set the checked state so a recycled row never keeps the previous
            // entry's state.
            if (isSelectedUser(dataList.get(position))) {
                memberHolder.cbAddUser.setChecked(true);
            } else {
                memberHolder.cbAddUser.setChecked(false);
            }
        } else {
            memberHolder.cbAddUser.setVisibility(View.GONE);
        }

    }


    /**
     * 用户信息Item
     */
    class MemberInfoHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        CheckBox cbAddUser;


        TextView tvUserName;

        TextView tvUserPhone;


        RelativeLayout rlContactsInfoItem;

        private void findView(View view) {
            cbAddUser = (CheckBox) view.findViewById(R.id.cb_add_user);
            tvUserName = (TextView) view.findViewById(R.id.tv_user_name);
            tvUserPhone = (TextView) view.findViewById(R.id.tv_user_phone);
            rlContactsInfoItem = (RelativeLayout) view.findViewById(R.id.rl_contacts_info_item);
        }

        public MemberInfoHolder(View itemView) {
            super(itemView);
            findView(itemView);
            itemView.setOnClickListener(this);

            // Adds the entry on check only if it is absent and removes it on uncheck only if it is
            // present, so the list holds no duplicates, then reports the new size when a count
            // listener is set. The tag is read at call time, so the listener follows the row to
            // whatever position it is bound to next.
            cbAddUser.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    if (!selectedInfoList.contains(dataList.get((Integer) itemView.getTag()))) {
                        selectedInfoList.add(dataList.get((Integer) itemView.getTag()));
                    }
                } else {
                    if (selectedInfoList.indexOf(dataList.get((Integer) itemView.getTag())) >= 0) {
                        selectedInfoList.remove(dataList.get((Integer) itemView.getTag()));
                    }
                }
                if (onSelectUserCountChangeListener != null) {
                    onSelectUserCountChangeListener.onCountChange(selectedInfoList.size());
                }

            });
        }

        /**
         * When the checkbox is hidden, a tap also highlights the row until it is bound again; the
         * listener receives the position from the tag.
         */
        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                if (cbAddUser.getVisibility() == View.GONE) {
                    rlContactsInfoItem.setBackgroundColor(HstApplication.getContext().getResources().getColor(R.color.call_contrac_title));
                    tvUserName.setTextColor(context.getResources().getColor(R.color.white));
                    tvUserPhone.setTextColor(context.getResources().getColor(R.color.white));
                }

                onItemClickListener.onClick(v, (Integer) v.getTag());
            }
        }

    }

}
