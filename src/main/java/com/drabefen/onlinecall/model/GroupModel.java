/*
 * Relays group requests over the WebSocket control sender to one registered GroupListCallback.
 * requestGroupList delivers the group list without type-1 groups, and cancelEnshrineGroup quits a
 * group and reports success, with the caller's list position, or failure. The callback is read
 * when each reply arrives, so whichever callback is set at that moment receives it, and a null
 * callback drops the reply. Both methods return silently, with no callback, when the control
 * sender is null.
 */
package com.drabefen.onlinecall.model;

import com.google.gson.Gson;
import com.drabefen.onlinecall.a.GroupInfo;
import com.drabefen.onlinecall.util.Logger;
import com.drabefen.onlinecall.websocket.NoOpResultCallback;
import com.drabefen.onlinecall.websocket.WebSocketManager;

import java.util.List;

public class GroupModel {

    private static GroupModel instance = null;
    private GroupListCallback callback = null;

    private GroupModel() {

    }

    public static GroupModel getInstance() {
        if (instance == null) {
            instance = new GroupModel();
        }
        return instance;
    }

    public void requestGroupList() {
        if (WebSocketManager.getInstance().getControlSender() == null) {
            return;
        }
        // On failure or timeout the callback receives null; a reply without groups can also yield
        // a null list.
        WebSocketManager.getInstance().getControlSender().queryGroupVersion(1, new NoOpResultCallback() {

            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                Logger.log(result);
                List<GroupInfo.Group> list = gson.fromJson(result, GroupInfo.class).getGroups();
                if (list != null) {
                    // Walks backwards so that removing index i does not shift the elements still
                    // to be checked.
                    for (int i = list.size() - 1; i >= 0; i--) {
                        if (list.get(i).getGroupType() == 1) {
                            list.remove(i);
                        }
                    }
                }
                if (callback != null) {
                    callback.onGroupListCallBack(list);
                }
            }

            @Override
            public void onFailure(int code) {
                if (callback != null)
                    callback.onGroupListCallBack(null);
            }

            @Override
            public void onTimeout() {
                if (callback != null) {
                    callback.onGroupListCallBack(null);
                }
            }
        });
    }


    public void cancelEnshrineGroup(long groupId, int position) {
        if (WebSocketManager.getInstance().getControlSender() == null) {
            return;
        }
        // Leaves the group (command 50110). The user id is sent as 0, as in the other group
        // commands.
        WebSocketManager.getInstance().getControlSender().quitGroup(0L, groupId, new NoOpResultCallback() {

            @Override
            public void onSuccess(String result) {
                if (callback != null) {
                    // position is not sent to the server; it is only passed back on success.
                    callback.onSuccess(position);
                }
            }

            @Override
            public void onFailure(int code) {
                if (callback != null) {
                    callback.onFailure();
                }
            }

            @Override
            public void onTimeout() {
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    /**
     * Replaces any earlier callback; pending replies go to the one set when they arrive.
     */
    public void setCallback(GroupListCallback callback) {
        this.callback = callback;
    }

    public interface GroupListCallback {
        void onGroupListCallBack(List<GroupInfo.Group> groups);

        void onSuccess(int position);

        void onFailure();
    }
}
