/*
 * Presents a two-section list of groups and rooms that a model loads and holds. The presenter
 * passes itself as the callback for every load, so onResponse and onFailure handle both refresh
 * and load-more. Incoming maps keep the model's lists in step: type "2" entries go to the group
 * list and type "3" entries go to the room list. Each change redraws the view and updates the
 * empty-status page. onDestroy clears view and control, and most later callbacks check them for
 * null before touching the UI. Choosing an item routes a goChatting request through PluginManager.
 */
package com.quaralia.app.presenter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.quaralia.app.R;
import com.quaralia.app.contract.GroupListContract;
import com.quaralia.app.mine.GroupRoomPresenter;
import com.quaralia.core.net.ResponseCallback;
import com.quaralia.plugin.router.PluginManager;
import com.quaralia.ui.baseactivity.control.PageControl;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * ResponseCallback is implemented raw so this object can be handed straight to
 * model.loadGroupList.
 */
public class GroupListPresenter implements GroupListContract.Presenter, ResponseCallback {
    private PageControl control;
    private GroupListContract.View2 view;
    private GroupListContract.Model model;

    public GroupListPresenter(PageControl control, GroupListContract.View2 view) {
        this.control = control;
        this.view = view;
        // The model is built from the application context.
        model = new GroupRoomPresenter(control.getContext().getApplicationContext());
    }

    @Override
    public void start() {
        updateData();
    }

    @Override
    public void onDestroy() {
        if (view != null) {
            // Async responses that arrive after this find null references and skip the view calls.
            view = null;
        }
        if (control != null) {
            control = null;
        }
    }

    @Override
    public void updateData() {
        // Refresh and load-more differ only in the flag and share the same callbacks.
        model.loadGroupList(true, this);
    }

    @Override
    public void loadMoreData() {
        model.loadGroupList(false, this);
    }

    @Override
    public void addMember(Map<String, String> itemMap) {
        if (itemMap != null) {
            if (control != null) {
                // The status page is hidden first because the list is about to gain an entry.
                control.getStatusPage().hideStatus();
            }
            // Types other than "2" and "3" change nothing apart from hiding the status page.
            if (TextUtils.equals("2", itemMap.get("type"))) {
                model.getGroupList().add(itemMap);
                if (view != null) {
                    view.showGroupAndRoom(model.getMemberList(), model.getRoomGroupList());
                }
            } else if (TextUtils.equals("3", itemMap.get("type"))) {
                model.getRoomList().add(itemMap);
                if (view != null) {
                    view.showGroupAndRoom(model.getMemberList(), model.getRoomGroupList());
                }
            }
        }
    }

    @Override
    public void removeMember(Map<String, String> itemMap) {
        // Updates the matching entry in place, so its position in the list does not change. A null
        // name or introduction in itemMap keeps the old value.
        if (itemMap != null) {
            String type = itemMap.get("type");
            if ("2".equals(type)) {
                String groupid = itemMap.get("groupid");
                String groupname = itemMap.get("groupname");
                String introduction = itemMap.get("introduction");
                for (Map<String, String> stringStringMap : model.getGroupList()) {
                    // Only the first entry with the same groupid is updated, then the loop stops.
                    if (TextUtils.equals(stringStringMap.get("groupid"), groupid)) {
                        if (groupname != null) {
                            stringStringMap.put("groupname", groupname);
                        }
                        if (introduction != null) {
                            stringStringMap.put("introduction", introduction);
                        }
                        refreshView();
                        break;
                    }
                }
            } else if ("3".equals(type)) {
                // Rooms use the keys "roomid" and "roomname" where groups use "groupid" and
                // "groupname".
                String groupid = itemMap.get("roomid");
                String groupname = itemMap.get("roomname");
                String introduction = itemMap.get("introduction");
                for (Map<String, String> stringStringMap : model.getRoomList()) {
                    if (TextUtils.equals(stringStringMap.get("roomid"), groupid)) {
                        if (groupname != null) {
                            stringStringMap.put("roomname", groupname);
                        }
                        if (introduction != null) {
                            stringStringMap.put("introduction", introduction);
                        }
                        refreshView();
                        break;
                    }
                }
            }

        }
    }

    @Override
    public void onSearch(String itemid, String keyword) {
        // Deletes the entry whose id is itemid. Keyword "1" searches only groups, "2" only rooms,
        // and empty searches groups first and then rooms.
        if ("1".equals(keyword) || TextUtils.isEmpty(keyword)) {
            for (Map<String, String> stringStringMap : model.getGroupList()) {
                if (TextUtils.equals(stringStringMap.get("groupid"), itemid)) {
                    // The method returns right after the removal, because moving a for-each
                    // iterator after removing from its list would throw
                    // ConcurrentModificationException.
                    model.getGroupList().remove(stringStringMap);
                    refreshView();
                    return;
                }
            }
        }
        // With an empty keyword and no group match, the search goes on to rooms.
        if ("2".equals(keyword) || TextUtils.isEmpty(keyword)) {
            for (Map<String, String> stringStringMap : model.getRoomList()) {
                if (TextUtils.equals(stringStringMap.get("roomid"), itemid)) {
                    model.getRoomList().remove(stringStringMap);
                    refreshView();
                    return;
                }
            }
        }
    }

    @Override
    public void onGroupSelected(int section, int position) {
        // Section 0 holds groups and section 1 holds rooms. Any other section routes an empty map.
        Map<String, String> map = new HashMap<>();
        if (section == 0) {
            Map<String, String> item = model.getRoomGroupList().get(section).get(position);
            map.put("method", "goChatting");
            map.put("sequenceid", item.get("groupid"));
            map.put("name", item.get("groupname"));
            map.put("usertype", "2");
        } else if (section == 1) {
            Map<String, String> item = model.getRoomGroupList().get(section).get(position);
            map.put("method", "goChatting");
            map.put("sequenceid", item.get("roomid"));
            map.put("name", item.get("roomname"));
            // Room chats use usertype "3", except when the search keyword is "ccim", where they
            // use "2".
            map.put("usertype", TextUtils.equals(model.getSearchKeyword(), "ccim") ? "2" : "3");
        }
        // The model's search keyword is also the routing target of the open-page request.
        PluginManager.getInstance().route(control.getContext(), model.getSearchKeyword(), "provider", "openNewPage", map, new ResponseCallback<JsonObject>() {
            @Override
            public void onResponse(JsonObject response) {

            }

            @Override
            public void onFailure(int errorCode, @Nullable String msg, @Nullable JsonObject errorBody) {
                if (control != null) {
                    control.toast(msg);
                }
            }
        });
    }

    @Override
    public void onResponse(Object response) {
        // Loading is hidden and refreshing is stopped on every response. The lists are redrawn
        // only when at least one of them is non-empty.
        if (control != null) {
            control.hideLoading();
        }
        if (updateEmptyState()) {
            if (view != null) {
                view.showGroupAndRoom(model.getMemberList(), model.getRoomGroupList());
            }
        }
        if (view != null) {
            view.stopRefreshing();
        }
    }

    @Override
    public void onFailure(int errorCode, @Nullable String msg, @Nullable JsonObject errorBody) {
        // The UI is touched only if both control and view remain. An empty msg falls back to the
        // "get groups failed" string.
        if (control != null && view != null) {
            control.hideLoading();
            view.stopRefreshing();
            control.toast(TextUtils.isEmpty(msg) ? control.getContext().getString(R.string.org_im_getgroupsfail) : msg);
        }
        // This runs even after a failed load, so an empty list still shows its status page.
        updateEmptyState();
    }

    private void refreshView() {
        updateEmptyState();
        if (view != null) {
            view.showGroupAndRoom(model.getMemberList(), model.getRoomGroupList());
        }
    }

    /**
     * With no groups and no rooms, this shows the empty page and returns false. With 0 groups and
     * 1 room, it hides the page and returns true. A null control always gives true.
     */
    private boolean updateEmptyState() {
        if (model.getGroupList().isEmpty() && model.getRoomList().isEmpty() && control != null) {
            control.getStatusPage().showStatus(R.mipmap.img_person_none_bg, control.getContext().getString(R.string.org_im_nogroups));
            return false;
        }
        if (control != null) {
            control.getStatusPage().hideStatus();
        }
        return true;
    }
}
