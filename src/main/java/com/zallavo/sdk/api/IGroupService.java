/*
 * Abstract API for group management, with CppProxy as its implementation forwarding every call
 * unchanged to a private native method plus its native handle. Every method taking a request id
 * returns void and lines up with an IGroupCallBack request-id callback, such as CreateGroup with
 * OnCreateGroup. The five Query methods return their results directly. Id lists travel as
 * ArrayList<Long>, and the proxy releases its handle at most once through destroy or finalize.
 */
package com.zallavo.sdk.api;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class IGroupService {

    /**
     * Takes two separate id lists, userIds and adminIds. AddMembers takes the same pair for an
     * existing group, and the proxy passes both list objects on as given.
     */
    public abstract void CreateGroup(String requestId, ArrayList<Long> userIds, ArrayList<Long> adminIds);

    public abstract void QuitGroup(String requestId, long groupid);

    public abstract void TransformGroup(String requestId, long groupid, long userid);

    public abstract void DismissGroup(String requestId, long gid);

    public abstract void AddMembers(String requestId, long groupid, ArrayList<Long> userIds, ArrayList<Long> adminIds);

    public abstract void RemoveMembers(String requestId, long groupid, ArrayList<Long> userIds);

    public abstract void SetGroupAdmins(String requestId, long groupid, ArrayList<Long> admins);

    public abstract void CancelGroupAdmins(String requestId, long groupid, ArrayList<Long> admins);

    public abstract void GetGroupInfo(String requestId, long groupid);

    /**
     * The int updateType is forwarded unchanged, and OnUpdateGroupInfo reports an int updateType
     * back to the listener.
     */
    public abstract void UpdateGroupInfo(String requestId, GroupInfoDto groupInfo, int updateType);

    /**
     * Sends the icon as a file path; UpdateGroupIconData below sends the bytes themselves instead.
     */
    public abstract void UpdateGroupIcon(String requestId, long groupid, String imagePath);

    public abstract void UpdateGroupIconData(String requestId, long groupid, byte[] vect);

    /**
     * Takes both the group id and the user id meid explicitly rather than reading a current user
     * anywhere in Java.
     */
    public abstract void ApplyJoinGroup(String requestId, long gid, long meid);

    public abstract void GetAllGroups(String requestId);

    public abstract void GetAllGroupMembers(String requestId, long groupid);

    /**
     * From here on, methods take no request id, and their results come back as return values
     * rather than through IGroupCallBack.
     */
    public abstract ArrayList<GroupInfoDto> QueryAllGroups();

    public abstract ArrayList<GroupMemberDto> QueryAllGroupMembers(long groupid);

    /**
     * Takes the group id first, then the user id.
     */
    public abstract boolean QueryIsInGroup(long id, long userid);

    public abstract GroupInfoDto QueryGroupInfoFromDB(long id);

    /**
     * Batch form of QueryGroupInfoFromDB: one list of ids goes in and one list of GroupInfoDto
     * comes out.
     */
    public abstract ArrayList<GroupInfoDto> QueryGroupInfosFromDB(ArrayList<Long> ids);


    /**
     * Private nested implementation whose private constructor keeps other classes from creating it
     * with new. Each override passes this.nativeRef first and its own arguments after it,
     * unchanged, and returns any native result as is.
     */
    private static final class CppProxy extends IGroupService {
        /**
         * Read and set atomically by destroy, so concurrent calls agree on which one performs the
         * release.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * Native handle, fixed at construction and never zero, given to every native method below.
         */
        private final long nativeRef;

        private CppProxy(long nativeRef) {
            // A zero handle throws RuntimeException, so no proxy is left holding a zero handle.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        public void destroy() {
            // For example, if destroy is called twice, the first getAndSet returns false and calls
            // nativeDestroy, and the second returns true and does nothing.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }

        /**
         * Fallback at collection time. Because Java may finalize late or never, callers who want
         * the handle released promptly should call destroy themselves.
         */
        protected void finalize() throws java.lang.Throwable {
            destroy();
            super.finalize();
        }

        /**
         * Reached only through destroy, once per proxy.
         */
        private native void nativeDestroy(long _nativeRef);

        @Override
        public void CreateGroup(String requestId, ArrayList<Long> userIds, ArrayList<Long> adminIds) {
            native_CreateGroup(this.nativeRef, requestId, userIds, adminIds);
        }

        private native void native_CreateGroup(long _nativeRef, String requestId, ArrayList<Long> userIds,
                ArrayList<Long> adminIds);

        @Override
        public void QuitGroup(String requestId, long groupid) {
            native_QuitGroup(this.nativeRef, requestId, groupid);
        }

        private native void native_QuitGroup(long _nativeRef, String requestId, long groupid);

        @Override
        public void TransformGroup(String requestId, long groupid, long userid) {
            native_TransformGroup(this.nativeRef, requestId, groupid, userid);
        }

        private native void native_TransformGroup(long _nativeRef, String requestId, long groupid, long userid);

        @Override
        public void DismissGroup(String requestId, long gid) {
            native_DismissGroup(this.nativeRef, requestId, gid);
        }

        private native void native_DismissGroup(long _nativeRef, String requestId, long gid);

        @Override
        public void AddMembers(String requestId, long groupid, ArrayList<Long> userIds, ArrayList<Long> adminIds) {
            native_AddMembers(this.nativeRef, requestId, groupid, userIds, adminIds);
        }

        private native void native_AddMembers(long _nativeRef, String requestId, long groupid,
                ArrayList<Long> userIds, ArrayList<Long> adminIds);

        @Override
        public void RemoveMembers(String requestId, long groupid, ArrayList<Long> userIds) {
            native_RemoveMembers(this.nativeRef, requestId, groupid, userIds);
        }

        private native void native_RemoveMembers(long _nativeRef, String requestId, long groupid,
                ArrayList<Long> userIds);

        @Override
        public void SetGroupAdmins(String requestId, long groupid, ArrayList<Long> admins) {
            native_SetGroupAdmins(this.nativeRef, requestId, groupid, admins);
        }

        private native void native_SetGroupAdmins(long _nativeRef, String requestId, long groupid,
                ArrayList<Long> admins);

        @Override
        public void CancelGroupAdmins(String requestId, long groupid, ArrayList<Long> admins) {
            native_CancelGroupAdmins(this.nativeRef, requestId, groupid, admins);
        }

        private native void native_CancelGroupAdmins(long _nativeRef, String requestId, long groupid,
                ArrayList<Long> admins);

        @Override
        public void GetGroupInfo(String requestId, long groupid) {
            native_GetGroupInfo(this.nativeRef, requestId, groupid);
        }

        private native void native_GetGroupInfo(long _nativeRef, String requestId, long groupid);

        /**
         * Parameter names differ from the abstract method (group for groupInfo, mask for
         * updateType), but positions and values are unchanged.
         */
        @Override
        public void UpdateGroupInfo(String requestId, GroupInfoDto group, int mask) {
            native_UpdateGroupInfo(this.nativeRef, requestId, group, mask);
        }

        private native void native_UpdateGroupInfo(long _nativeRef, String requestId, GroupInfoDto group, int mask);

        @Override
        public void UpdateGroupIcon(String requestId, long groupid, String imagePath) {
            native_UpdateGroupIcon(this.nativeRef, requestId, groupid, imagePath);
        }

        private native void native_UpdateGroupIcon(long _nativeRef, String requestId, long groupid, String imagePath);

        @Override
        public void UpdateGroupIconData(String requestId, long groupid, byte[] vect) {
            native_UpdateGroupIconData(this.nativeRef, requestId, groupid, vect);
        }

        private native void native_UpdateGroupIconData(long _nativeRef, String requestId, long groupId, byte[] vect);

        @Override
        public void ApplyJoinGroup(String requestId, long gid, long meid) {
            native_ApplyJoinGroup(this.nativeRef, requestId, gid, meid);
        }

        private native void native_ApplyJoinGroup(long _nativeRef, String requestId, long gid, long meid);

        @Override
        public void GetAllGroups(String requestId) {
            native_GetAllGroups(this.nativeRef, requestId);
        }

        private native void native_GetAllGroups(long _nativeRef, String requestId);

        @Override
        public void GetAllGroupMembers(String requestId, long groupid) {
            native_GetAllGroupMembers(this.nativeRef, requestId, groupid);
        }

        private native void native_GetAllGroupMembers(long _nativeRef, String requestId, long groupid);

        @Override
        public ArrayList<GroupInfoDto> QueryAllGroups() {
            return native_QueryAllGroups(this.nativeRef);
        }

        private native ArrayList<GroupInfoDto> native_QueryAllGroups(long _nativeRef);

        @Override
        public ArrayList<GroupMemberDto> QueryAllGroupMembers(long groupid) {
            return native_QueryAllGroupMembers(this.nativeRef, groupid);
        }

        private native ArrayList<GroupMemberDto> native_QueryAllGroupMembers(long _nativeRef, long groupid);

        @Override
        public boolean QueryIsInGroup(long id, long userid) {
            return native_QueryIsInGroup(this.nativeRef, id, userid);
        }

        private native boolean native_QueryIsInGroup(long _nativeRef, long id, long userid);


        @Override
        public GroupInfoDto QueryGroupInfoFromDB(long id) {
            return native_QueryGroupInfoFromDB(this.nativeRef, id);
        }

        private native GroupInfoDto native_QueryGroupInfoFromDB(long _nativeRef, long id);

        @Override
        public ArrayList<GroupInfoDto> QueryGroupInfosFromDB(ArrayList<Long> ids) {
            return native_QueryGroupInfosFromDB(this.nativeRef, ids);
        }

        private native ArrayList<GroupInfoDto> native_QueryGroupInfosFromDB(long _nativeRef, ArrayList<Long> ids);

    }
}
