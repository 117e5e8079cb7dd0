/*
 * Defines the organisation-structure service as an abstract class with a nested CppProxy that
 * forwards each call to a native method along with a stored non-zero handle. The three remote
 * queries take an sTransId plus page and page-size ints and return nothing, and IOrgCallBack
 * declares callbacks whose names pair with them, each taking a transaction id. The three GetLocal*
 * methods drop the transaction id and paging and return DeptInfo or DeptDetail directly.
 */
package com.zallavo.sdk.api;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class IOrgStructService
{

    /**
     * nRange, nPage and nPageSize are forwarded as given; no Java-side check rejects zero or
     * negative values.
     */
    public abstract void GetDeptInfo(String sTransId, long lDeptId, int nRange, int nPage, int nPageSize);

    public abstract void GetDeptDetail(String sTransId, long lDeptId, int nType, int nPage, int nPageSize);

    public abstract void GetVisibleDeptDetail(String sTransId, int nPage, int nPageSize);

    /**
     * Takes the same lDeptId and nRange as GetDeptInfo but no sTransId or paging, and returns the
     * object from the native call.
     */
    public abstract DeptInfo GetLocalDeptInfo(long lDeptId, int nRange);

    public abstract DeptDetail GetLocalDeptDetail(long lDeptId, int nType);
    
    public abstract DeptDetail GetLocalVisibleDeptDetail();

    private static final class CppProxy extends IOrgStructService
    {
        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        /**
         * Sets the destroyed flag atomically, so nativeDestroy runs at most once, whether destroy
         * is called repeatedly, concurrently or again from finalize.
         */
        public void destroy()
        {
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws java.lang.Throwable
        {
            destroy();
            super.finalize();
        }

        @Override
        public void GetDeptInfo(String sTransId, long lDeptId, int nRange, int nPage, int nPageSize)
        {
            native_GetDeptInfo(this.nativeRef, sTransId, lDeptId, nRange, nPage, nPageSize);
        }
        private native void native_GetDeptInfo(long _nativeRef, String sTransId, long lDeptId, int nRange, int nPage, int nPageSize);

        @Override
        public void GetDeptDetail(String sTransId, long lDeptId, int nType, int nPage, int nPageSize)
        {
            native_GetDeptDetail(this.nativeRef, sTransId, lDeptId, nType, nPage, nPageSize);
        }
        private native void native_GetDeptDetail(long _nativeRef, String sTransId, long lDeptId, int nType, int nPage, int nPageSize);

        @Override
        public void GetVisibleDeptDetail(String sTransId, int nPage, int nPageSize)
        {
            native_GetVisibleDeptDetail(this.nativeRef, sTransId, nPage, nPageSize);
        }
        private native void native_GetVisibleDeptDetail(long _nativeRef, String sTransId, int nPage, int nPageSize);

        @Override
        public DeptInfo GetLocalDeptInfo(long lDeptId, int nRange)
        {
            return native_GetLocalDeptInfo(this.nativeRef, lDeptId, nRange);
        }
        private native DeptInfo native_GetLocalDeptInfo(long _nativeRef, long lDeptId, int nRange);

        @Override
        public DeptDetail GetLocalDeptDetail(long lDeptId, int nType)
        {
            return native_GetLocalDeptDetail(this.nativeRef, lDeptId, nType);
        }
        private native DeptDetail native_GetLocalDeptDetail(long _nativeRef, long lDeptId, int nType);

        @Override
        public DeptDetail GetLocalVisibleDeptDetail()
        {
            return native_GetLocalVisibleDeptDetail(this.nativeRef);
        }
        private native DeptDetail native_GetLocalVisibleDeptDetail(long _nativeRef);

        private final AtomicBoolean destroyed = new AtomicBoolean(false);
        private final long nativeRef;
    }
}
