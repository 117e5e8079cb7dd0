/*
 * Declares the listener for group operations as sixteen abstract methods with no default bodies.
 * Fourteen report the outcome of a request through its request id, a success flag, a numeric code
 * and a message, some adding group data, ids or lists. The last two take a group id, a payload and
 * a code, with no request id or success flag.
 */
package com.zallavo.sdk.api;

import java.util.ArrayList;

public abstract class IGroupCallBack {
    public abstract void OnCreateGroup(String requestId, boolean success, GroupInfoDto groupInfo, int code,
            String msg);

    public abstract void OnQuitGroup(String requestId, boolean success, int code, String msg);

    public abstract void OnTransformGroup(String requestId, boolean success, int code, String msg);

    public abstract void OnDismissGroup(String requestId, boolean success, int code, String msg);

    public abstract void OnAddGroupMembers(String requestId, boolean success, int code, String msg);

    public abstract void OnRemoveGroupMembers(String requestId, boolean success, int code, String msg);

    public abstract void OnSetGroupAdmins(String requestId, boolean success, int code, String msg);

    public abstract void OnCancelGroupAdmins(String requestId, boolean success, int code, String msg);

    public abstract void OnGetGroupInfo(String requestId, boolean success, GroupInfoDto groupInfo, int code,
            String msg);

    public abstract void OnUpdateGroupInfo(String requestId, boolean success, long groupId, int updateType, int code,
            String msg);

    public abstract void OnUpdateGroupIcon(String requestId, boolean success, long groupId, String bigIconUrl, int code,
            String msg);

    public abstract void OnApplyJoinGroup(String requestId, boolean success, int code, String msg);

    public abstract void OnGetAllGroups(String requestId, boolean success, ArrayList<GroupInfoDto> Dataset, int code,
            String msg);

    public abstract void OnGetAllGroupMembers(String requestId, boolean success,
            ArrayList<GroupMemberDto> Dataset, int code, String msg);

    /**
     * Having no request id, this method and OnUpdateGroupInfoNotify cannot be matched by id to an
     * IGroupService call. The payload here arrives as the string notifyJson.
     */
    public abstract void OnDeleteGroupNotify(long groupId, String notifyJson, int code);

    public abstract void OnUpdateGroupInfoNotify(long groupId, GroupInfoDto groupInfo, int code);
}
