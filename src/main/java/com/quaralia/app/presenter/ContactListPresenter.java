/*
 * Loads and presents a contact list in one of three modes read from the fragment's type argument:
 * 0 starts at the top organization unit, 1 at the unit stored in ConfigManager's user info, and 2
 * shows recent contacts. The model keeps a list of parent units whose last entry is the unit
 * updateData requests, and this presenter passes itself as the callback to each model request.
 * onResponse and onFailure then choose between the full list, the parent path alone, or an
 * empty-status page.
 */
package com.quaralia.app.presenter;

import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.quaralia.app.R;
import com.quaralia.app.contract.ContactContract;
import com.quaralia.app.mine.ContactListModelImpl;
import com.quaralia.app.view.ContactDetailActivity;
import com.quaralia.core.net.ResponseCallback;
import com.quaralia.core.util.common.ConfigManager;
import com.quaralia.ui.baseactivity.control.PageControl;
import com.quaralia.ui.widget.dialog.DialogUtil;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class ContactListPresenter implements ContactContract.Presenter, ResponseCallback {

    private PageControl control;
    private ContactContract.View2 view;
    public ContactContract.Model model;
    /**
     * Any value other than 0, 1 or 2 leaves the root entry empty, and onResponse then shows
     * nothing but still stops refreshing.
     */
    private int type = 0;
    /**
     * Unit guid read at start in mode 1; loadParentOu compares the current one against it.
     */
    private String lastOuGuid;
    /**
     * Root unit entry: start clears and refills it and loadParentOu overwrites it, and initData
     * appends this same object to the parent list each time it runs.
     */
    Map<String, String> map = new HashMap<>();

    public ContactListPresenter(PageControl control, ContactContract.View2 view) {
        this.control = control;
        this.view = view;
        this.model = new ContactListModelImpl(control.getContext().getApplicationContext());
        // getArguments() must be non-null here; a missing type falls back to 0.
        type = control.getFragment().getArguments().getInt("type", 0);
    }

    @Override
    public void start() {
        map.clear();
        if (type == 0) {
            map.put("ouguid", "");
            map.put("ouname", control.getContext().getString(R.string.org_topou));
        } else if (type == 1) {
            lastOuGuid = ConfigManager.getInstance().getUserInfo().optString("ouguid");
            map.put("ouguid", ConfigManager.getInstance().getUserInfo().optString("ouguid"));
            map.put("ouname", ConfigManager.getInstance().getUserInfo().optString("ouname"));
        }
        initData();
    }

    @Override
    public void onDestroy() {
        if (view != null) {
            view = null;
        }
        if (control != null) {
            control = null;
        }
    }

    @Override
    public void initData() {
        // Appends the root entry without clearing the list first.
        model.getParentOUList().add(map);
    }

    @Override
    public void updateData() {
        if (type == 2)
            model.requestRecentContact(this);
        else {
            Map<String, String> parentOuMap = null;
            if (!model.getParentOUList().isEmpty()) {
                // The last parent entry is the unit currently shown; with an empty list null is
                // passed.
                parentOuMap = model.getParentOUList().get(model.getParentOUList().size() - 1);
            }
            model.requestContactsByOu(1, parentOuMap, this);
        }
    }

    @Override
    public void loadRecentContacts() {
        if (type == 2)
            model.requestRecentContact(this);
    }

    @Override
    public void onContactClick(final Map<String, String> data) {
        if (data == null) {
            return;
        }
        // A null entry is ignored; otherwise contacts of the tapped entry are requested.
        model.requestContactsByOu(1, data, this);
    }

    @Override
    public void onTabSelected(final int position) {
        if (control != null) {
            DialogUtil.showListDialogWithTitle(control.getContext(), "", true,
                    new String[]{control.getContext().getString(R.string.delete),
                            control.getContext().getString(R.string.contact_show_detail)},
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Index 0 (delete) calls requestOuList with position, and index 1
                            // opens details for the contact at that position in getContactList.
                            if (which == 0) {
                                model.requestOuList(position, ContactListPresenter.this);
                            } else if (which == 1) {
                                ContactDetailActivity.go(control.getContext(), model.getContactList().get(position).get("userguid"));
                            }
                        }
                    });
        }
    }

    @Override
    public void onResponse(Object o) {
        // No UI work once the activity is finishing.
        if (control != null && control.getActivity().isFinishing()) {
            return;
        }
        if (view != null) {
            // checkEmptyState returns true for a non-empty list, so the full list is shown; on
            // false, modes 0 and 1 still show the parent path above the empty page.
            if (checkEmptyState()) {
                if (type == 0 || type == 1) {
                    view.showContactList(model.getParentOUList(), model.getContactList());
                } else if (type == 2) {
                    view.showRecentContacts(model.getContactList());
                }
            } else {
                if (type == 0 || type == 1) {
                    view.showParentOuList(model.getParentOUList());
                }
            }
            view.stopRefreshing();
        }
    }

    @Override
    public void onFailure(int errorCode, @Nullable String errorMeg, @Nullable JsonObject element) {
        if (control != null && view != null) {
            view.stopRefreshing();
            //刷新异常时，同样需要检查 空状态。
            checkEmptyState();
            control.toast(TextUtils.isEmpty(errorMeg) ? control.getContext().getString(R.string.toast_data_get_error) : errorMeg);
        }
    }

    @Override
    public void loadParentOu() {
        if (type == 1 && !TextUtils.equals(lastOuGuid, ConfigManager.getInstance().getUserInfo().optString("ouguid"))) { //部门变化时才重新加载
            map.put("ouguid", ConfigManager.getInstance().getUserInfo().optString("ouguid"));
            map.put("ouname", ConfigManager.getInstance().getUserInfo().optString("ouname"));
            // The parent path is reset to just the new root before its contacts are reloaded.
            model.getParentOUList().clear();
            model.getParentOUList().add(map);
            model.requestContactsByOu(1, map, this);
        }
    }

    /**
     * Shows the empty page and returns false when the list is empty in a known mode; otherwise
     * hides the page and returns true, which it also does when control is null.
     */
    private boolean checkEmptyState() {
        if (control != null) {
            if ((type == 0 || type == 1) && model.getContactList().isEmpty()) {
                control.getStatusPage().showStatus(R.mipmap.img_person_none_bg, control.getContext().getString(R.string.org_user_empty));
                return false;
            } else if (type == 2 && model.getContactList().isEmpty()) {
                control.getStatusPage().showStatus(R.mipmap.img_person_none_bg, control.getContext().getString(R.string.org_recent_empty));
                return false;
            } else {
                control.getStatusPage().hideStatus();
            }
        }
        return true;
    }

}
