/*
 * Declares user, contact and setting operations, and provides a private proxy that implements all
 * of them by forwarding to native methods through a stored handle. Every method that takes a
 * request id also takes a waitMode int and returns void. IUserCallBack declares handlers whose
 * names and request id parameters line up with these requests. The remaining methods take no
 * request id and either return a value straight from the native call or pass data in with no
 * result. The proxy keeps no Java-side state beyond the handle and a destroyed flag.
 */
package com.zallavo.sdk.api;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class IUserService
{

            /**
             * type and waitMode are plain ints that neither the abstract methods nor the proxy
             * check or name, so any value reaches the native side. The uids list is handed over as
             * the same ArrayList object.
             */
            public abstract void GetUserInfo(String reqid, ArrayList<Long> uids, int type, int waitMode) ;
            /**
             * GetUserCorp, GetUserDetail, GetUserDetailWithCustomData and GetUserCfg add a long
             * cId ahead of the user id or ids. GetUserDetail and its WithCustomData variant share
             * an identical signature, so only the method name tells them apart.
             */
            public abstract void GetUserCorp(String reqid,long cId, ArrayList<Long> uids, int type, int waitMode) ;
            public abstract void GetUserDetail(String reqid,long cId,long uid, int type, int waitMode) ;
            public abstract void GetUserDetailWithCustomData(String reqid,long cId,long uid, int type, int waitMode) ;
            public abstract void GetUserCfg(String reqid,long cId,long uid, int type, int waitMode) ;
            public abstract void GetUserStatus(String reqid,ArrayList<Long> uids, int type, int waitMode) ;
            public abstract void GetMyCustomSetting(String reqid, int waitMode) ;
            public abstract void UpdateUserInfo(String reqid,UserInfo UserInfo, int type, int waitMode) ;
            /**
             * set and del go in the same call as two separate StringPair lists and keep that order
             * through the proxy; nothing here stops one pair from appearing in both lists.
             */
            public abstract void UpdateUserCustomInfo(String reqid,ArrayList<StringPair> set,ArrayList<StringPair>del, int type, int waitMode) ;
            public abstract void UpdateUserPosList(String reqid,ArrayList<Integer> poslist, int waitMode) ;
            /**
             * oldPwd and newPwd are passed as plain Strings, and this class does no check or
             * comparison on them.
             */
            public abstract void ResetPwd(String reqid,String oldPwd, String newPwd, int type, int waitMode) ;
            /**
             * Takes neither a request id nor a waitMode, so nothing ties a later result to this
             * call. IUserCallBack's OnUserStatusNotify likewise carries only a list of statuses
             * and no request id.
             */
            public abstract void RegisterUserStatusNotify(ArrayList<Long> uids) ;
            public abstract void SetUserStatus(String reqid,int status, int waitMode) ;
            public abstract void KickUser(String reqid, int type, int waitMode) ;
            /**
             * The GetLocal methods give their result as the return value rather than through a
             * void request, so the data is in hand when the call returns. Whether they return null
             * or an empty list when nothing is held is not decided in this class.
             */
            public abstract UserInfo GetLocalUserInfo(long uid) ;
            public abstract ArrayList<UserCorp> GetLocalUserCorp(long cId, ArrayList<Long> uids) ;
            public abstract UserDetail GetLocalUserDetail(long cId, long uid) ;
            public abstract UserCfg GetLocalUserCfg(long cId, long uid) ;
            public abstract ArrayList<UserStatus> GetLocalUserStatus(ArrayList<Long> uids) ;
            public abstract String GetLocalMyCustomSetting() ;
            public abstract void SetLocalMyCustomSetting(String customSetting) ;
            /**
             * Both contact lookups return a raw int from the native side, and this class gives
             * those values no names or range.
             */
            public abstract int GetContactCloudId(long uid) ;
            public abstract int GetContactStatus(long uid) ;
            public abstract void SyncContact(String reqid, int waitMode) ;
            /**
             * The id parameter is spelled reqId here, but it sits first like reqid in the other
             * requests and is forwarded the same way.
             */
            public abstract void AddContact(String reqId, long uid, String greeting, int waitMode) ;
            public abstract void RemoveContact(String reqid, long uid, int waitMode) ;
            public abstract ArrayList<Contact> GetLocalContact() ;
            public abstract void SetLocalContactReaded() ;

    /**
     * Private, with only a private constructor, so ordinary Java code outside this class cannot
     * create one. Each instance wraps exactly one native handle, fixed at construction.
     */
    private static final class CppProxy extends IUserService
    {
        /**
         * Passed as the first argument to every native method; because it is final, it never
         * changes for the life of the proxy.
         */
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Rejecting zero up front means every forwarding method can use nativeRef without a
            // check of its own.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        native private void nativeDestroy(long nativeRef);
        public void destroy()
        {
            // getAndSet reads and sets the flag in one atomic step. If destroy is called twice,
            // from two threads at once, or again by finalize, only the first caller sees false and
            // calls nativeDestroy.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws java.lang.Throwable
        {
            // Lets a proxy that was never destroyed explicitly still release its handle before
            // collection; after an explicit destroy, the flag makes this call a no-op.
            destroy();
            super.finalize();
        }

        @Override
        public void GetUserInfo(String reqid, ArrayList<Long> uids, int type, int waitMode)
        {
            // Every override below follows this pattern: put nativeRef first, then pass the
            // arguments unchanged and in the same order to the private native method whose name
            // adds a native_ prefix, returning its value when there is one.
            native_GetUserInfo(this.nativeRef,reqid,uids,type,waitMode);
        }
        private native void native_GetUserInfo(long _nativeRef, String reqid, ArrayList<Long> uids, int type, int waitMode);

        @Override
        public void GetUserCorp(String reqid,long cId, ArrayList<Long> uids, int type, int waitMode)
        {
            native_GetUserCorp(this.nativeRef,reqid,cId,uids,type,waitMode);
        }
        private native void native_GetUserCorp(long _nativeRef, String reqid,long cId, ArrayList<Long> uids, int type, int waitMode);

        @Override
        public void GetUserDetail(String reqid,long cId,long uid, int type, int waitMode)
        {
            native_GetUserDetail(this.nativeRef,reqid,cId,uid,type,waitMode);
        }
        private native void native_GetUserDetail(long _nativeRef, String reqid,long cId,long uid, int type, int waitMode);

        @Override
        public void GetUserDetailWithCustomData(String reqid, long cId,long uid, int type, int waitMode)
        {
            native_GetUserDetailWithCustomData(this.nativeRef,reqid,cId,uid,type,waitMode);
        }
        private native void native_GetUserDetailWithCustomData(long _nativeRef, String reqid,long cId,long uid, int type, int waitMode);

        @Override
        public void GetUserCfg(String reqid,long cId,long uid, int type, int waitMode)
        {
            native_GetUserCfg(this.nativeRef,reqid,cId,uid,type,waitMode);
        }
        private native void native_GetUserCfg(long _nativeRef, String reqid,long cId,long uid, int type, int waitMode);

        @Override
        public void GetUserStatus(String reqid, ArrayList<Long> uids, int type, int waitMode)
        {
            native_GetUserStatus(this.nativeRef,reqid,uids,type,waitMode);
        }
        private native void native_GetUserStatus(long _nativeRef, String reqid, ArrayList<Long> uids, int type, int waitMode);

        @Override
        public void GetMyCustomSetting(String reqid, int waitMode)
        {
            native_GetMyCustomSetting(this.nativeRef,reqid,waitMode);
        }
        private native void native_GetMyCustomSetting(long _nativeRef, String reqid, int waitMode);

        @Override
        public void UpdateUserInfo(String reqid,UserInfo UserInfo, int type, int waitMode)
        {
            // The UserInfo object itself is passed, not a copy, so the native side reads the
            // caller's instance as it is at the time of the call.
            native_UpdateUserInfo(this.nativeRef,reqid,UserInfo,type,waitMode);
        }
        private native void native_UpdateUserInfo(long _nativeRef, String reqid,UserInfo UserInfo, int type, int waitMode);

        @Override
        public void UpdateUserCustomInfo(String reqid,ArrayList<StringPair> set,ArrayList<StringPair>del, int type, int waitMode)
        {
            native_UpdateUserCustomInfo(this.nativeRef,reqid,set,del,type,waitMode);
        }
        private native void native_UpdateUserCustomInfo(long _nativeRef, String reqid,ArrayList<StringPair> set,ArrayList<StringPair>del, int type, int waitMode);

        @Override
        public void UpdateUserPosList(String reqid, ArrayList<Integer> poslist, int waitMode)
        {
            native_UpdateUserPosList(this.nativeRef,reqid,poslist,waitMode);
        }
        private native void native_UpdateUserPosList(long _nativeRef, String reqid, ArrayList<Integer> poslist, int waitMode);

        @Override
        public void ResetPwd(String reqid,String oldPwd, String newPwd, int type, int waitMode)
        {
            native_ResetPwd(this.nativeRef,reqid,oldPwd,newPwd,type,waitMode);
        }
        private native void native_ResetPwd(long _nativeRef, String reqid,String oldPwd, String newPwd, int type, int waitMode);

        @Override
        public void RegisterUserStatusNotify(ArrayList<Long> uids)
        {
            native_RegisterUserStatusNotify(this.nativeRef,uids);
        }
        private native void native_RegisterUserStatusNotify(long _nativeRef, ArrayList<Long> uids);

        @Override
        public void SetUserStatus(String reqid, int status, int waitMode)
        {
            native_SetUserStatus(this.nativeRef,reqid,status,waitMode);
        }
        private native void native_SetUserStatus(long _nativeRef, String reqid, int status, int waitMode);

        @Override
        public void KickUser( String reqid,int type, int waitMode)
        {
            native_KickUser(this.nativeRef,reqid,type,waitMode);
        }
        private native void native_KickUser(long _nativeRef, String reqid, int type, int waitMode);

        @Override
        public UserInfo GetLocalUserInfo(long uid)
        {
            // No caching happens here, so every GetLocal call crosses into native code again.
            return native_GetLocalUserInfo(this.nativeRef,uid);
        }
        private native UserInfo native_GetLocalUserInfo(long _nativeRef, long uid);

        @Override
        public ArrayList<UserCorp> GetLocalUserCorp(long cId, ArrayList<Long> uids)
        {
            return native_GetLocalUserCorp(this.nativeRef,cId,uids);
        }
        private native ArrayList<UserCorp> native_GetLocalUserCorp(long _nativeRef, long cId, ArrayList<Long> uids);

        @Override
        public UserDetail GetLocalUserDetail(long cId, long uid)
        {
            return native_GetLocalUserDetail(this.nativeRef,cId,uid);
        }
        private native UserDetail native_GetLocalUserDetail(long _nativeRef, long cId, long uid);

        @Override
        public UserCfg GetLocalUserCfg(long cId, long uid)
        {
            return native_GetLocalUserCfg(this.nativeRef,cId,uid);
        }
        private native UserCfg native_GetLocalUserCfg(long _nativeRef, long cId, long uid);

        @Override
        public ArrayList<UserStatus> GetLocalUserStatus(ArrayList<Long> uids)
        {
            return native_GetLocalUserStatus(this.nativeRef,uids);
        }
        private native ArrayList<UserStatus> native_GetLocalUserStatus(long _nativeRef, ArrayList<Long> uids);

        @Override
        public String GetLocalMyCustomSetting()
        {
            // This class keeps no copy of the custom setting string between
            // SetLocalMyCustomSetting and this getter; both go straight to native code.
            return native_GetLocalMyCustomSetting(this.nativeRef);
        }
        private native String native_GetLocalMyCustomSetting(long _nativeRef);

        @Override
        public void SetLocalMyCustomSetting(String customSetting)
        {
            native_SetLocalMyCustomSetting(this.nativeRef,customSetting);
        }
        private native void native_SetLocalMyCustomSetting(long _nativeRef, String customSetting);

        @Override
        public int GetContactCloudId(long uid)
        {
            return native_GetContactCloudId(this.nativeRef,uid);
        }
        private native int native_GetContactCloudId(long _nativeRef, long uid);

        @Override
        public int GetContactStatus(long uid)
        {
            return native_GetContactStatus(this.nativeRef,uid);
        }
        private native int native_GetContactStatus(long _nativeRef, long uid);

        @Override
        public void SyncContact( String reqid,int waitMode )
        {
            native_SyncContact(this.nativeRef,reqid,waitMode);
        }
        private native void native_SyncContact(long _nativeRef, String reqid, int waitMode);

        @Override
        public void AddContact( String reqId,long uid, String greeting, int waitMode)
        {
            // reqId, uid, greeting and waitMode keep their order into the native call; greeting is
            // a free String that this class does not check.
            native_AddContact(this.nativeRef,reqId,uid,greeting,waitMode);
        }
        private native void native_AddContact(long _nativeRef, String reqId,long uid, String greeting, int waitMode);

        @Override
        public void RemoveContact( String reqid,long uid, int waitMode)
        {
            native_RemoveContact(this.nativeRef,reqid,uid,waitMode);
        }
        private native void native_RemoveContact(long _nativeRef, String reqid,long uid, int waitMode);

        @Override
        public ArrayList<Contact> GetLocalContact()
        {
            return native_GetLocalContact(this.nativeRef);
        }
        private native ArrayList<Contact> native_GetLocalContact(long _nativeRef);

        @Override
        public void SetLocalContactReaded()
        {
            native_SetLocalContactReaded(this.nativeRef);
        }
        private native void native_SetLocalContactReaded(long _nativeRef);

    }
}
