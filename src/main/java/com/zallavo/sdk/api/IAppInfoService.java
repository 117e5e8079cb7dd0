package com.zallavo.sdk.api;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * i app info service
 */
public abstract class IAppInfoService {
    /**
     * Query app info app info
     *
     * @param app_id the app id  应用id
     * @return The app info
     */
    public abstract AppInfo QueryAppInfo(long app_id);
    /**
     * Get app info
     *
     * @param request_id the request id  请求id
     * @param app_id     the app id       应用id
     */
    public abstract void GetAppInfo(String request_id, long app_id);


    /**
     * Same handle pattern as IApiFacade.CppProxy: a non-zero nativeRef, a single nativeDestroy
     * guarded by the atomic flag, and the finalizer as fallback.
     */
    private static final class CppProxy extends IAppInfoService
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        public void destroy()
        {
            if (!destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws java.lang.Throwable
        {
            destroy();
            super.finalize();
        }

        @Override
        public AppInfo QueryAppInfo(long app_id)
        {
            return native_QueryAppInfo(this.nativeRef, app_id);
        }
        private native AppInfo native_QueryAppInfo(long _nativeRef, long app_id);

        /**
         * Returns nothing, unlike QueryAppInfo. IAppInfoCallBack.OnGetAppInfo carries a request_id
         * for matching results to calls.
         */
        @Override
        public void GetAppInfo(String request_id, long app_id)
        {
            native_GetAppInfo(this.nativeRef, request_id, app_id);
        }
        private native void native_GetAppInfo(long _nativeRef, String request_id, long app_id);

        private native void nativeDestroy(long nativeRef);
    }

}
