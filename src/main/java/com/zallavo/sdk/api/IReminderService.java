/*
 * Defines the reminder service as an abstract class with a nested CppProxy that forwards each
 * call, with its stored native handle, to a matching native method. Every method taking an
 * sTransId returns nothing, and each pairs by name with an On* method in IReminderCallBack that
 * takes a transaction id. The GetLocal* methods instead return lists or a ReminderAuth straight
 * from the native call. Many calls also carry an int nIndex, forwarded unchanged.
 */
package com.zallavo.sdk.api;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class IReminderService
{
    /**
     * CreateReminder and ModifyReminder share one signature; only the native method they reach
     * differs.
     */
    public abstract void CreateReminder(String sTransId, Reminder sDto, int nIndex);

    public abstract void ModifyReminder(String sTransId, Reminder sDto, int nIndex);

    public abstract void DeleteReminder(String sTransId, long lId, int nIndex);

    public abstract void GetReminder(String sTransId, long lConvId, ArrayList<Long> sIds, int nIndex);

    /**
     * Takes only a conversation id and no sTransId; IReminderCallBack has OnReminderSummaryChanged
     * with that same single long parameter.
     */
    public abstract void SyncReminderSummary(long lConvId);

    /**
     * nModifyTime and nReadTime are plain ints passed through; the Java side does not fix their
     * units.
     */
    public abstract void ConfirmReminder(String sTransId, long lId, int nModifyTime, int nReadTime);

    public abstract void GetReminderAuth(String sTransId, long lConvId, int nIndex);

    public abstract void SetReminderAuth(String sTransId, ReminderAuth sAuth, int nIndex);

    /**
     * lFrontId, lLastId and nCount go to native code unchanged, and the returned list is handed
     * back as is.
     */
    public abstract ArrayList<ReminderPreview> GetLocalReminderPreview(long lConvId, long lFrontId, long lLastId, int nCount);

    public abstract ArrayList<Long> GetLocalUnconfirmReminder(long lConvId);

    public abstract void SetReminderSetting(String sTransId, long lConvId, int nIndex, int nSetting);

    /**
     * Takes a list of ids and returns a list of Reminder objects; no Java code checks that the two
     * match in length.
     */
    public abstract ArrayList<Reminder> GetLocalReminder(ArrayList<Long> sIds);

    public abstract ReminderAuth GetLocalReminderAuth(long lConvId);

    /**
     * Stores the handle in nativeRef and keeps a destroyed flag; each override forwards its
     * arguments in order after the handle.
     */
    private static final class CppProxy extends IReminderService
    {
        private CppProxy(long nativeRef)
        {
            // A zero handle throws RuntimeException, so a constructed proxy always holds a
            // non-zero nativeRef.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void destroy()
        {
            // getAndSet returns the old value atomically, so only the first of any number of
            // destroy calls, including the one from finalize, sees false and releases the handle.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws java.lang.Throwable
        {
            // Releases the native handle during finalization if destroy was never called;
            // otherwise the flag makes this a no-op.
            destroy();
            super.finalize();
        }

        @Override
        public void CreateReminder(String sTransId, Reminder sDto, int nIndex)
        {
            native_CreateReminder(this.nativeRef, sTransId, sDto, nIndex);
        }
        private native void native_CreateReminder(long _nativeRef, String sTransId, Reminder sDto, int nIndex);

        @Override
        public void ModifyReminder(String sTransId, Reminder sDto, int nIndex)
        {
            native_ModifyReminder(this.nativeRef, sTransId, sDto, nIndex);
        }
        private native void native_ModifyReminder(long _nativeRef, String sTransId, Reminder sDto, int nIndex);

        @Override
        public void DeleteReminder(String sTransId, long lId, int nIndex)
        {
            native_DeleteReminder(this.nativeRef, sTransId, lId, nIndex);
        }
        private native void native_DeleteReminder(long _nativeRef, String sTransId, long lId, int nIndex);

        @Override
        public void GetReminder(String sTransId, long lConvId, ArrayList<Long> sIds, int nIndex)
        {
            native_GetReminder(this.nativeRef, sTransId, lConvId, sIds, nIndex);
        }
        private native void native_GetReminder(long _nativeRef, String sTransId, long lConvId, ArrayList<Long> sIds, int nIndex);

        @Override
        public void SyncReminderSummary(long lConvId)
        {
            native_SyncReminderSummary(this.nativeRef, lConvId);
        }
        private native void native_SyncReminderSummary(long _nativeRef, long lConvId);

        @Override
        public void ConfirmReminder(String sTransId, long lId, int nModifyTime, int nReadTime)
        {
            native_ConfirmReminder(this.nativeRef, sTransId, lId, nModifyTime, nReadTime);
        }
        private native void native_ConfirmReminder(long _nativeRef, String sTransId, long lId, int nModifyTime, int nReadTime);

        @Override
        public void GetReminderAuth(String sTransId, long lConvId, int nIndex)
        {
            native_GetReminderAuth(this.nativeRef, sTransId, lConvId, nIndex);
        }
        private native void native_GetReminderAuth(long _nativeRef, String sTransId, long lConvId, int nIndex);

        @Override
        public void SetReminderAuth(String sTransId, ReminderAuth sAuth, int nIndex)
        {
            native_SetReminderAuth(this.nativeRef, sTransId, sAuth, nIndex);
        }
        private native void native_SetReminderAuth(long _nativeRef, String sTransId, ReminderAuth sAuth, int nIndex);

        @Override
        public ArrayList<ReminderPreview> GetLocalReminderPreview(long lConvId, long lFrontId, long lLastId, int nCount)
        {
            return native_GetLocalReminderPreview(this.nativeRef, lConvId, lFrontId, lLastId, nCount);
        }
        private native ArrayList<ReminderPreview> native_GetLocalReminderPreview(long _nativeRef, long lConvId, long lFrontId, long lLastId, int nCount);

        @Override
        public ArrayList<Long> GetLocalUnconfirmReminder(long lConvId)
        {
            return native_GetLocalUnconfirmReminder(this.nativeRef, lConvId);
        }
        private native ArrayList<Long> native_GetLocalUnconfirmReminder(long _nativeRef, long lConvId);

        @Override
        public void SetReminderSetting(String sTransId, long lConvId, int nIndex, int nSetting)
        {
            native_SetReminderSetting(this.nativeRef, sTransId, lConvId, nIndex, nSetting);
        }
        private native void native_SetReminderSetting(long _nativeRef, String sTransId, long lConvId, int nIndex, int nSetting);

        @Override
        public ArrayList<Reminder> GetLocalReminder(ArrayList<Long> sIds)
        {
            return native_GetLocalReminder(this.nativeRef, sIds);
        }
        private native ArrayList<Reminder> native_GetLocalReminder(long _nativeRef, ArrayList<Long> sIds);

        @Override
        public ReminderAuth GetLocalReminderAuth(long lConvId)
        {
            return native_GetLocalReminderAuth(this.nativeRef, lConvId);
        }
        private native ReminderAuth native_GetLocalReminderAuth(long _nativeRef, long lConvId);

        /**
         * Starts false and flips to true once, in destroy.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);
        private final long nativeRef;
    }
}
