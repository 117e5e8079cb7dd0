/*
 * Declares a search service with two void operations, Search and Cancel. A private proxy
 * implements them by passing a stored native handle, plus the arguments unchanged, to native
 * methods. Because both methods return nothing, a caller gets no search result from the call
 * itself.
 */
package com.zallavo.sdk.api;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ISearchService
{
            public abstract void Search(String reqid, long userid, String kwd, int limit) ;
            public abstract void Cancel() ;

    private static final class CppProxy extends ISearchService
    {
        private final long nativeRef;
        /**
         * Guards release. destroy uses getAndSet, so nativeDestroy runs only for the first call,
         * whether that call comes from user code or from finalize.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        native private void nativeDestroy(long nativeRef);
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
        public void Search(String reqid, long userid, String kwd, int limit)
        {
            native_Search(this.nativeRef, reqid, userid, kwd, limit);
        }
        private native void native_Search(long _nativeRef, String reqid, long userid, String kwd, int limit);

        @Override
        public void Cancel()
        {
            native_Cancel(this.nativeRef);
        }
        private native void native_Cancel(long _nativeRef);

    }
}
