/*
 * Feeds a RecyclerView with Contact2 entries of two kinds: entries whose terminal type is -1
 * become head rows built by HeadInfoViewHolder, and all others become user rows built by
 * UserInfoViewHolder. onBindViewHolder stores the adapter position as the row's tag. Both holders'
 * click handlers read that tag back to find the entry in dataList, and the user row's checkbox
 * listener uses it to add the entry to or remove it from the inherited selectedInfoList. Users in
 * the list given to setUnCancelSelectUserList get a locked, disabled checkbox. When the
 * constructor flag allows it, the first entry of terminal type 53 and the first of type 23 carry
 * section labels, and their indexes are cached until resetTermPosition changes them.
 */
package com.drabefen.fastmeetingcloud.adapter;

import android.text.TextUtils;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.base.BaseRecyclerAdapter;
import com.drabefen.fastmeetingcloud.receiver.HstApplication;
import com.drabefen.manager.model.MeetingUser2;
import com.drabefen.manager.util.EmojiFilter;
import com.drabefen.onlinecall.a.Contact2;

import java.util.List;

/**
 * 通讯录
 */
public class ContactsAdapter extends BaseRecyclerAdapter<Contact2> {

    /**
     * Users whose checkbox is drawn locked, matched by isUnCancelSelectedUser on user id or phone;
     * null until setUnCancelSelectUserList is called.
     */
    private List<MeetingUser2> unCancelSelectUserList;

    /**
     * When true, the first-letter header of user rows stays hidden.
     */
    private Boolean isSearch = false;

    /**
     * Becomes true once setUnCancelSelectUserList is called and is never set back to false here;
     * the locked checkbox style requires it.
     */
    private Boolean isChoose = false;

    /**
     * Set by the constructor; when false, getPositionToShowTerminal returns -1 on every call, so
     * no terminal label is shown.
     */
    private Boolean isShowTerminal = false;

    /**
     * Cached index of the first entry with terminal type 23; -1 means not found yet, so the next
     * lookup scans dataList again.
     */
    private int softPosition = -1;

    /**
     * The same cache for terminal type 53, the entry that gets the tem_device label.
     */
    private int temPosition = -1;

    public ContactsAdapter(Context context, List<Contact2> dataList, Boolean isShowTerminal) {
        super(context, dataList);
        this.isShowTerminal = isShowTerminal;
    }

    /**
     * Stores the given list reference and turns on isChoose; rows already on screen keep their old
     * checkbox state until they are bound again.
     */
    public void setUnCancelSelectUserList(List<MeetingUser2> unCancelSelectUserList) {
        this.unCancelSelectUserList = unCancelSelectUserList;
        isChoose = true;
    }

    public void setSearch(Boolean search) {
        isSearch = search;
    }

    /**
     * Overwrites both cached label positions; passing -1 for either makes the next lookup rescan
     * dataList. updateData does not touch these caches.
     */
    public void resetTermPosition(int softPosition, int temPosition) {
        this.softPosition = softPosition;
        this.temPosition = temPosition;
    }

    /**
     * The 0 or 1 returned here is the viewType that onCreateViewHolder switches on, so the two
     * methods must keep the same mapping.
     */
    @Override
    public int getItemViewType(int position) {
        // -1 marks a head (group) entry
        if (dataList.get(position).getTerminalType() == -1) {
            return 0;
        } else {
            return 1;
        }
    }


    /**
     * 用户信息Item
     */
    class UserInfoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        TextView terminalTypeTip;

        TextView firstHead;

        CheckBox addUser;

        TextView userName;

        TextView userPhone;

        View view;

        RelativeLayout infoContactsView;

        /**
         * Looks up the child views once per holder, so later binds of a recycled row reuse them.
         */
        private void findView(View view) {
            terminalTypeTip = (TextView) view.findViewById(R.id.tv_terminal_title);
            firstHead = (TextView) view.findViewById(R.id.tv_first_heard);
            addUser = (CheckBox) view.findViewById(R.id.cb_add_user);
            userName = (TextView) view.findViewById(R.id.tv_user_name);
            userPhone = (TextView) view.findViewById(R.id.tv_user_phone);
            infoContactsView = (RelativeLayout) view.findViewById(R.id.rl_contacts_info_item);
        }

        public UserInfoViewHolder(View itemView) {
            super(itemView);
            findView(itemView);
            this.view = itemView;
            this.view.setOnClickListener(this);

            // Keeps selectedInfoList in step with the checkbox: the contains and indexOf checks
            // stop a duplicate add or a needless remove, and the new size is then reported when a
            // count listener is set. setChecked during binding can also fire this listener, so the
            // tag must already hold the new position.
            addUser.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {

                    if (!selectedInfoList.contains(dataList.get((Integer) view.getTag()))) {
                        selectedInfoList.add(dataList.get((Integer) view.getTag()));
                    }
                } else {
                    if (selectedInfoList.indexOf(dataList.get((Integer) view.getTag())) >= 0) {
                        selectedInfoList.remove(dataList.get((Integer) view.getTag()));
                    }
                }
                if (onSelectUserCountChangeListener != null) {
                    onSelectUserCountChangeListener.onCountChange(selectedInfoList.size());
                }

            });
        }

        /**
         * With the checkbox hidden, a tap also highlights the row. The highlight lasts until the
         * row is bound again, because onBindUserInfoHolder resets the colors. The position passed
         * on comes from the tag set at bind time.
         */
        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                if (addUser.getVisibility() == View.GONE) {
                    infoContactsView.setBackgroundColor(HstApplication.getContext().getResources().getColor(R.color.call_contrac_title));
                    userName.setTextColor(context.getResources().getColor(R.color.white));
                    userPhone.setTextColor(context.getResources().getColor(R.color.white));
                }

                onItemClickListener.onClick(v, (Integer) v.getTag());
            }
        }

        /**
         * True locks the checkbox with the disabled drawable so the user cannot toggle it; false
         * restores the normal drawable and makes it clickable again.
         */
        public void setAddUserBackground(boolean isUnCancelSelectedUser) {
            if (isUnCancelSelectedUser) {
                addUser.setBackground(context.getResources().getDrawable(R.drawable.checkbox_sel_disable));
                addUser.setClickable(false);
                addUser.setEnabled(false);
            } else {
                addUser.setBackground(context.getResources().getDrawable(R.drawable.fsmeeting_online_checkbox));
                addUser.setClickable(true);
                addUser.setEnabled(true);
            }
        }

    }

    /**
     * 分组信息Item视图
     */
    class HeadInfoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView titleImage;

        LinearLayout bodyLinear;

        TextView titleText;

        TextView numberText;

        ImageView arrawImage;

        View view;

        private void findView(View view) {
            titleImage = (ImageView) view.findViewById(R.id.iv_title_image);
            titleText = (TextView) view.findViewById(R.id.tv_body_title);
            numberText = (TextView) view.findViewById(R.id.tv_body_number);
            arrawImage = (ImageView) view.findViewById(R.id.iv_arrow);
            bodyLinear = (LinearLayout) view.findViewById(R.id.ll_head_body);
        }

        public HeadInfoViewHolder(View itemView) {
            super(itemView);
            findView(itemView);
            this.view = itemView;
            this.view.setOnClickListener(this);
        }

        /**
         * Taps are forwarded only while the arrow is visible, which onBindHeadInfoHolder allows
         * only for entries with user id 0; head entries that carry a user id ignore taps.
         */
        @Override
        public void onClick(View v) {

            if (onItemClickListener != null) {
                if (arrawImage.getVisibility() == View.VISIBLE) {
                    onItemClickListener.onClick(v, (Integer) v.getTag());
                }

            }
        }
    }

    /**
     * viewType comes from getItemViewType: 0 inflates the head layout and anything else the
     * contact layout. Inflating with attachToRoot false lets RecyclerView attach the view itself
     * while the parent still supplies the layout params.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new HeadInfoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fsmeeting_item_online_head, parent, false));
        }
        return new UserInfoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fsmeeting_item_contacts, parent, false));
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The tag must be set before binding, because the holders' listeners read the position
        // from it, including the checkbox listener that setChecked can fire during the bind.
        holder.itemView.setTag(position);
        if (getItemViewType(position) == 0) {
            onBindHeadInfoHolder(holder, position);
        } else {
            onBindUserInfoHolder(holder, position);
        }
    }

    /**
     * An entry with a nonzero user id shows that id as its number, with the user icon and no
     * arrow. User id 0 hides the number and shows the group icon and the arrow, which is what
     * makes the row tappable.
     */
    public void onBindHeadInfoHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HeadInfoViewHolder headHolder = (HeadInfoViewHolder) holder;
        headHolder.titleText.setText(dataList.get(position).getDisplayName());
        if (dataList.get(position).getUserId() != 0) {
            headHolder.numberText.setVisibility(View.VISIBLE);
            headHolder.numberText.setText(dataList.get(position).getUserId() + "");
            headHolder.arrawImage.setVisibility(View.GONE);
            headHolder.titleImage.setImageDrawable(context.getResources().getDrawable(R.drawable.contact_listicon_user));
        } else {
            headHolder.numberText.setVisibility(View.GONE);
            headHolder.arrawImage.setVisibility(View.VISIBLE);
            headHolder.titleImage.setImageDrawable(context.getResources().getDrawable(R.drawable.contact_listicon_group));
        }
    }

    public void onBindUserInfoHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        UserInfoViewHolder userHolder = (UserInfoViewHolder) holder;
        userHolder.userName.setText(dataList.get(position).getDisplayName());
        userHolder.userPhone.setText(dataList.get(position).getTel() + "");
        // Colors and background are reset on every bind because onClick may have highlighted this
        // recycled row for an earlier entry.
        userHolder.userName.setTextColor(context.getResources().getColor(R.color.solid_black));
        userHolder.userPhone.setTextColor(context.getResources().getColor(R.color.callCancelColor));
        userHolder.infoContactsView.setBackgroundColor(HstApplication.getContext().getResources().getColor(R.color.white));
        if (needSelectState) {
            userHolder.addUser.setVisibility(View.VISIBLE);

            // The checked state is set in both branches so a recycled row never keeps the previous
            // entry's state.
            if (isSelectedUser(dataList.get(position))) {
                userHolder.addUser.setChecked(true);
            } else {
                userHolder.addUser.setChecked(false);
            }

            // A row is locked only when its entry matches unCancelSelectUserList and
            // setUnCancelSelectUserList has set isChoose.
            if (isUnCancelSelectedUser(dataList.get(position)) && isChoose) {
                userHolder.setAddUserBackground(true);
            } else {
                userHolder.setAddUserBackground(false);
            }
        } else {
            userHolder.addUser.setVisibility(View.GONE);
        }

        char key = getFirstChar(dataList.get(position).getDisplayName());
        // With labels on, the first type-53 entry gets the tem_device label and the first type-23
        // entry gets the soft_device label. A lookup that finds nothing returns -1, which never
        // equals a position, so every other row hides the label.
        if (position == getPositionToShowTerminal(false)) {
            userHolder.terminalTypeTip.setVisibility(View.VISIBLE);
            userHolder.terminalTypeTip.setText(context.getString(R.string.tem_device));
        } else if (position == getPositionToShowTerminal(true)) {
            userHolder.terminalTypeTip.setVisibility(View.VISIBLE);
            userHolder.terminalTypeTip.setText(context.getString(R.string.soft_device));
        } else {
            userHolder.terminalTypeTip.setVisibility(View.GONE);
        }

        // The letter header shows only when getPositionForSelection returns this position for the
        // row's key and no search is active.
        if (position == getPositionForSelection(key) && !isSearch) {
            userHolder.firstHead.setVisibility(View.VISIBLE);
            userHolder.firstHead.setText(getFirstChar(dataList.get(position).getDisplayName()) + "");
        } else {
            userHolder.firstHead.setVisibility(View.GONE);
        }
    }


    /**
     * Returns the upper-cased first character of the name's pinyin, or '#' when it falls outside A
     * to Z. For example, pinyin "zhang" gives 'Z', and a pinyin string beginning with a digit
     * gives '#'.
     */
    private char getFirstChar(String name) {
        if (EmojiFilter.getPinyin(name).toUpperCase().charAt(0) < 'A'
                || EmojiFilter.getPinyin(name).toUpperCase().charAt(0) > 'Z') {
            return '#';
        }
        return EmojiFilter.getPinyin(name).toUpperCase().charAt(0);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public int getPositionForSelection(int sectionIndex) {
        return -1;
    }

    /**
     * Finds the first index whose terminal type is 53 (isSoft false) or 23 (isSoft true) and
     * caches it, so later calls return it without scanning. A miss is not cached, so each later
     * call scans the whole list again. Example: types [-1, 53, 53, 23] give 1 for false and 3 for
     * true.
     */
    public int getPositionToShowTerminal(boolean isSoft) {
        if (isShowTerminal) {
            if (!isSoft) {
                if (temPosition != -1) {
                    return temPosition;
                }
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).getTerminalType() == 53) {
                        temPosition = i;
                        return i;
                    }
                }
            } else {
                if (softPosition != -1) {
                    return softPosition;
                }
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).getTerminalType() == 23) {
                        softPosition = i;
                        return i;
                    }
                }
            }
        }

        return -1;
    }

    /**
     * Matches on equal user id or on equal phone and tel strings. TextUtils.equals counts two
     * nulls as equal, so a null phone matches a null tel. A null or empty list means no user is
     * locked.
     */
    public boolean isUnCancelSelectedUser(Contact2 user) {
        if (unCancelSelectUserList != null && unCancelSelectUserList.size() > 0) {
            for (MeetingUser2 selectedUser : unCancelSelectUserList) {
                if (selectedUser.getUserId() == user.getUserId() || TextUtils.equals(selectedUser.getPhone(), user.getTel())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only swaps the list reference: no notify call is made here, and the cached label positions
     * keep their values.
     */
    @Override
    public void updateData(List<Contact2> data) {
        this.dataList = data;

    }
}
