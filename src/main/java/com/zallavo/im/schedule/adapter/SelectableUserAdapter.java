/*
 * Shows ScheduleUser rows with an avatar and name loaded by uid, a nickname line shown only when
 * the nickname is non-empty, and a checkbox shown only in edit mode. setAllChecked ticks or clears
 * the checkboxes of the rows that are found on screen. getSelectedUsers hands out the adapter's
 * own list, which setCanEdit empties.
 */
package com.zallavo.im.schedule.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import cc.com.caltetix.library.adapter.base.BaseQuickAdapter;
import cc.com.caltetix.library.adapter.base.BaseViewHolder;

import com.zallavo.R;
import com.zallavo.im.schedule.module.ScheduleUser;
import com.zallavo.im.ui.cacheView.DataType;
import com.zallavo.im.ui.cacheView.HandsomeViewHolder;
import com.zallavo.libs.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectableUserAdapter extends BaseQuickAdapter<ScheduleUser, HandsomeViewHolder> {
    private boolean canEdit;
    private List<ScheduleUser> selectedUsers;

    @Override
    protected void convert(HandsomeViewHolder helper, ScheduleUser item) {
        bindUser(helper, item);
    }

    public SelectableUserAdapter() {
        super(R.layout.layout_user_list_item, null);
        selectedUsers = new ArrayList<>();
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
        // Changing edit mode in either direction empties the selection, but visibility changes
        // only when rows are bound again.
        selectedUsers.clear();
    }

    /**
     * The returned list is the field itself, so callers see later clears made by setCanEdit.
     */
    public List<ScheduleUser> getSelectedUsers() {
        return selectedUsers;
    }

    protected void bindUser(HandsomeViewHolder holder, ScheduleUser user) {
        holder
                .setAvatarId(R.id.avatar)
                .setNameId(R.id.textName)
                .setData(DataType.user, user.uid)
                .setGone(R.id.checkbox, canEdit)
                .setText(R.id.textSubName, StringUtils.emptyToBlank(user.nickname))
                .setGone(R.id.textSubName, !TextUtils.isEmpty(user.nickname));
    }

    /**
     * Only the checkbox views are changed; no checked state is stored in the adapter. Positions
     * whose checkbox view cannot be found are skipped.
     */
    public void setAllChecked(RecyclerView recyclerView, boolean check) {
        for (int i = 0; i < getItemCount(); i++) {
            View view = getViewByPosition(recyclerView, i, R.id.checkbox);
            if (null != view && view instanceof CheckBox) {
                ((CheckBox) view).setChecked(check);
            }
        }
    }
}
