/*
 * Runs a two-tab contact page. Tab 0 shows the model's selected groups with their members, and tab
 * 1 shows its selected rooms with their members. pageIndex records the current tab. It decides
 * which load runs, which lists are drawn and which member list a tap reads. The presenter is
 * itself the callback for loading and for adding members, so onResponse hides loading, shows or
 * hides the empty page through checkEmpty, redraws the current tab and stops the refresh. Naming,
 * renaming and removal dialogs call the model with their own callbacks, which toast the result and
 * redraw the groups list.
 */
package com.quaralia.app.presenter;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;

import com.quaralia.app.R;
import com.quaralia.app.contract.GroupCreateContract;
import com.quaralia.app.mine.GroupRepository;
import com.quaralia.app.view.ContactDetailActivity;
import com.quaralia.app.widget.chooseperson.view.activity.ChoosePersonActivity;
import com.quaralia.core.net.ResponseCallback;
import com.quaralia.ui.baseactivity.control.PageControl;
import com.quaralia.ui.widget.dialog.DialogUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

public class ContactGroupPresenter implements GroupCreateContract.Presenter, ResponseCallback {
    private PageControl control;
    private GroupCreateContract.View2 view;
    private GroupCreateContract.Model model;

    /**
     * Holds 0 or 1 for the current tab. It starts at 0, so start() loads contacts.
     */
    private int pageIndex = 0;

    public ContactGroupPresenter(PageControl control, GroupCreateContract.View2 view) {
        this.control = control;
        this.view = view;
        this.model = new GroupRepository(control.getContext());
    }


    @Override
    public void start() {
        updateData();
    }

    @Override
    public void onCheckChanged(int selectIndex, boolean updateList) {
        // Selecting the tab that is already shown does nothing.
        if (pageIndex == selectIndex) return;
        // updateCount receives the old index and the new one, so it has to run before pageIndex
        // changes.
        view.updateCount(pageIndex, selectIndex);
        pageIndex = selectIndex;
        // With updateList the data is reloaded, and the result reaches onResponse later. Without
        // it, only the empty page is updated from cached data. In both cases the switch below
        // draws the cached lists at once, so a reload draws the tab twice, first cached and then
        // fresh.
        if (updateList) {
            control.getStatusPage().hideStatus();
            updateData();
        } else {
            checkEmpty();
        }
        switch (pageIndex) {
            case 0:
                // 分组
                view.showSearchResult(model.getSelectedGroups(), model.getGroupMembers());
                break;
            case 1:
                view.showMemberList(model.getSelectedRooms(), model.getRoomMembers());
                break;
            default:
                break;
        }
    }

    @Override
    public void updateData() {
        // Any pageIndex other than 0 or 1 loads nothing.
        if (pageIndex == 0) {
            model.loadContacts(this);
        } else if (pageIndex == 1) {
            model.loadRecentGroups(this);
        }
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void createGroup() {
        final EditText input = new EditText(control.getContext());
        input.setHint("请输入分组名称");
        // The name is limited to 50 characters and trimmed before use. A blank name only shows a
        // toast and sends no request.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        DialogUtil.showViewDialog(control.getContext(), "新建分组", true, input, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String value = input.getText().toString().trim();
                if (TextUtils.isEmpty(value)) {
                    control.toast("名称不能为空");
                } else {
                    control.showLoading();
                    model.createGroupRequest(value, new ResponseCallback() {
                        @Override
                        public void onResponse(Object object) {
                            control.toast("新建成功");
                            // The callback only redraws the groups list from the model, not the
                            // room list. This holds even if the user has switched to tab 1. A first
                            // group takes the empty page's place.
                            checkEmpty();
                            view.showSearchResult(model.getSelectedGroups(), model.getGroupMembers());
                            control.hideLoading();
                        }

                        @Override
                        public void onFailure(int errorCode, @Nullable String errorMessage, @Nullable JsonObject data) {
                            if (TextUtils.isEmpty(errorMessage)) {
                                errorMessage = "新建失败";
                            }
                            control.toast(errorMessage);
                            control.hideLoading();
                        }
                    });
                }
            }
        }, null);
    }

    @Override
    public void onGroupSelected(int groupIndex, int memberIndex) {
        // The tapped row comes from the current tab's member list, but the add branch below always
        // reads the group lists.
        List<List<Map<String, String>>> memberList = pageIndex == 0 ? model.getGroupMembers() : model.getRoomMembers();
        List<Map<String, String>> childList = memberList.get(groupIndex);
        Map<String, String> memberMap = childList.get(memberIndex);
        String objectGuid = memberMap.get("objectguid");
        if (TextUtils.equals(objectGuid, "add")) {
            // 点击新增成员条目，进入人员选择
            List<Map<String, String>> members = model.getGroupMembers().get(groupIndex);
            JsonArray array = new JsonArray();
            // Existing members are passed to the picker as users it cannot select, with the add
            // entry left out. For example, members [A, B, add] give ["A","B"].
            for (Map<String, String> member : members) {
                if (!"add".equals(member.get("objectguid"))) {
                    array.add(member.get("objectguid"));
                }
            }
            // Before the picker opens, model.deleteGroup is called with the tapped group's guid.
            // The picker then starts from the fragment if the page has one, otherwise from the
            // activity, with multi-select and request code 0.
            model.deleteGroup(model.getSelectedGroups().get(groupIndex).get("groupguid"));
            (control.getFragment() != null ? ChoosePersonActivity.Builder.newInstance(control.getFragment())
                    : ChoosePersonActivity.Builder.newInstance(control.getActivity())).setSingle(false)
                    .setSelectedUserguidsJson("")
                    .setUnableUsersJson(array.toString())
                    .go(0);
        } else {
            ContactDetailActivity.go(control.getContext(), objectGuid);
        }
    }

    @Override
    public void onRoomSelected(int groupIndex, int memberIndex) {
        // A negative memberIndex means the group card itself was tapped. That opens a rename or
        // delete menu for the group instead of a member action.
        if (memberIndex < 0) {
            // 卡片分组
            final Map<String, String> map = model.getSelectedGroups().get(groupIndex);
            final String groupName = map.get("groupname");
            final String groupGuid = map.get("groupguid");
            DialogUtil.showListDialogWithTitle(control.getContext(), groupName, true, new String[]{"修改名称", "删除分组"}, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == 0) {
                        renameGroup(groupGuid, groupName);
                    } else if (which == 1) {
                        deleteGroup(groupGuid, groupName);
                    }
                }
            });
        } else {
            // 删除成员弹窗
            Map<String, String> map = model.getGroupMembers().get(groupIndex).get(memberIndex);
            // The group guid is read from the member's own map. Tapping the add entry does nothing
            // here.
            String objectGuid = map.get("objectguid");
            String groupGuid = map.get("groupguid");
            String objectName = map.get("objectname");
            if (!"add".equals(objectGuid)) {
                DialogUtil.showConfirmDialog(control.getContext(), "删除成员", "确认是否删除" + objectName + "?", true, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        control.showLoading();
                        // Sends the group and object guids to model.requestRoomDetail. On success
                        // the groups list is redrawn from the model and a deletion toast is shown.
                        model.requestRoomDetail(groupGuid, objectGuid, new ResponseCallback() {
                            @Override
                            public void onResponse(Object object) {
                                control.toast("删除成功");
                                view.showSearchResult(model.getSelectedGroups(), model.getGroupMembers());
                                control.hideLoading();
                            }

                            @Override
                            public void onFailure(int errorCode, @Nullable String errorMessage, @Nullable JsonObject data) {
                                if (TextUtils.isEmpty(errorMessage)) {
                                    errorMessage = "删除失败";
                                }
                                control.toast(errorMessage);
                                control.hideLoading();
                            }
                        });
                    }
                }, null);
            }
        }
    }

    @Override
    public void onActivityResult(int resultCode, Intent data) {
        // Only result code 0 is handled. It carries the picker's choice as a JSON list of maps in
        // resultData.
        switch (resultCode) {
            case 0:
                if (data != null) {
                    // 分组卡片中的成员选择成功
                    String value = data.getStringExtra("resultData");
                    if (!TextUtils.isEmpty(value)) {
                        control.showLoading();
                        List<Map<String, String>> memberList = new Gson().fromJson(value,
                                new TypeToken<List<Map<String, String>>>() {
                                }.getType());
                        if (memberList != null) {
                            // The guids are joined with a trailing semicolon each. For example,
                            // two entries u1 and u2 give "u1;u2;".
                            String userGuids = "";
                            for (Map<String, String> map : memberList) {
                                userGuids = userGuids + map.get("userguid") + ";";
                            }
                            // The presenter is the callback here, so onResponse ends the loading
                            // that was started above.
                            model.requestRoomMembers(userGuids, this);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onResponse(Object object) {
        control.hideLoading();
        // checkEmpty returns true when the current tab has data, and only then is the list
        // redrawn.
        if (checkEmpty()) {
            if (pageIndex == 0) {
                view.showSearchResult(model.getSelectedGroups(), model.getGroupMembers());
            } else if (pageIndex == 1) {
                view.showMemberList(model.getSelectedRooms(), model.getRoomMembers());
            }
        }
        // The refresh stops in every case, including an empty result.
        view.stopRefreshing();
    }

    @Override
    public void onFailure(int errorCode, @Nullable String errorMessage, @Nullable JsonObject data) {
        // After the toast, onResponse is reused, so loading, the empty page and the refresh end
        // the same way as on success. Lists are redrawn from whatever the model currently holds.
        control.toast(errorMessage);
        onResponse(null);
    }

    // 重命名分组
    private void renameGroup(final String groupGuid, final String groupName) {
        final EditText editText = new EditText(control.getContext());
        editText.setText(groupName);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        // Puts the cursor at the end of the current name.
        editText.setSelection(groupName.length());
        DialogUtil.showViewDialog(control.getContext(), "修改名称", true, editText,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String value = editText.getText().toString().trim();
                        if (TextUtils.isEmpty(value)) {
                            control.toast("名称不能为空");
                        } else {
                            control.showLoading();
                            // Sends the group guid and the new name to model.requestGroupDetail.
                            // On success the groups list is redrawn.
                            model.requestGroupDetail(groupGuid, value, new ResponseCallback() {
                                        @Override
                                        public void onResponse(Object object) {
                                            control.toast("修改成功");
                                            view.showSearchResult(model.getSelectedGroups(), model.getGroupMembers());
                                            control.hideLoading();
                                        }

                                        @Override
                                        public void onFailure(int errorCode, @Nullable String errorMessage, @Nullable JsonObject data) {
                                            if (TextUtils.isEmpty(errorMessage)) {
                                                errorMessage = "修改失败";
                                            }
                                            control.toast(errorMessage);
                                            control.hideLoading();
                                        }
                                    }
                            );
                        }
                    }
                }, null);
    }

    // 删除分组
    private void deleteGroup(final String groupGuid, String groupName) {
        DialogUtil.showConfirmDialog(control.getContext(), "删除分组", "确认是否删除" + groupName + "?", true, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                control.showLoading();
                // Sends the group guid to model.requestGroupMembers. On success checkEmpty runs
                // first, so removing the last group shows the empty page.
                model.requestGroupMembers(groupGuid, new ResponseCallback() {
                    @Override
                    public void onResponse(Object object) {
                        control.toast("删除成功");
                        checkEmpty();
                        view.showSearchResult(model.getSelectedGroups(), model.getGroupMembers());
                        control.hideLoading();
                    }

                    @Override
                    public void onFailure(int errorCode, @Nullable String errorMessage, @Nullable JsonObject data) {
                        if (TextUtils.isEmpty(errorMessage)) {
                            errorMessage = "删除失败";
                        }
                        control.toast(errorMessage);
                        control.hideLoading();
                    }
                });
            }
        }, null);

    }

    /**
     * Returns true when the current tab has data, the opposite of what its name suggests. An empty
     * tab shows the status page and returns false. Any pageIndex other than 0 or 1 counts as
     * having data.
     */
    private boolean checkEmpty() {
        boolean isEmpty = false;
        if (pageIndex == 0 && model.getSelectedGroups().isEmpty()) {
            // 确认是否是数据为空
            isEmpty = true;
        } else if (pageIndex == 1 && model.getSelectedRooms().isEmpty()) {
            isEmpty = true;
        }
        if (isEmpty) {
            control.getStatusPage().showStatus(R.mipmap.img_person_none_bg, "无分组人员");
            return false;
        }
        control.getStatusPage().hideStatus();
        return true;
    }


}
