/*
 * Bundles loosely related client utilities behind one abstract API backed by native code: address
 * config and URL preprocessing, notice read marks, cache deletion, HTTP requests, cloud cluster
 * and cloud id bookkeeping, AcTreeBuild and AcTreeCheck, and sensitive updates and reports. The
 * nested CppProxy forwards every call with its nonzero native handle, so all state sits behind
 * that handle. Calls taking a session_id return void, and IMiscCallBack has handlers that carry
 * the same session_id with a result, which lets a caller pair each request with its outcome.
 */
package com.zallavo.sdk.api;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class IMiscService {

    public abstract String GetAddrConf();

    public abstract String PreprocessUrl(String url);

    /**
     * corp_id is a String here, while SetCloudClusterCorpReaded and GetTargetCloudId take corp_id
     * as a long, so a caller holding one form has to convert it.
     */
    public abstract void SetNoticeReaded(String session_id, long uid, long last_read_time, String corp_id);

    public abstract void DeleteCacheFile();

    /**
     * Returns nothing; IMiscCallBack.OnHttpRequest takes a session_id, a result flag and a
     * response string. params is a flat string list and is handed over without a copy.
     */
    public abstract void HttpRequest(String session_id, String url, ArrayList<String> params, String body, int timeout_ms);

    /**
     * Unlike GetLocalCloudCluster, this returns void; IMiscCallBack.OnGetCloudCluster takes a
     * session_id, a result flag and a CloudCluster.
     */
    public abstract void GetCloudCluster(String session_id, int cloud_id);

    public abstract CloudCluster GetLocalCloudCluster();

    public abstract void SetCloudClusterCorpReaded(long corp_id);

    public abstract int GetCloudId();

    public abstract int GetTargetCloudId(long corp_id);

    /**
     * Returns a list of boxed Integer values produced by the native call; nothing is cached on the
     * Java side.
     */
    public abstract ArrayList<Integer> GetConnectedCloudId();

    /**
     * Paired with SetConnectedCloudIdReaded, as IsNewToCloud is with ClearNewToCloud; all four
     * return a boolean computed natively, the setters included.
     */
    public abstract boolean HasNewConnectedCloudId();

    public abstract boolean SetConnectedCloudIdReaded();

    public abstract boolean IsNewToCloud();

    public abstract boolean ClearNewToCloud();

    /**
     * Neither AcTreeBuild nor AcTreeCheck keeps Java state: words reaches native code as the
     * caller's ArrayList, and AcTreeCheck's result list comes back from native code.
     */
    public abstract void AcTreeBuild(ArrayList<String> words);

    public abstract ArrayList<String> AcTreeCheck(String src);

    public abstract void UpdateSensitive(String session_id);

    public abstract void ReportSensitive(String session_id, String uri);

    /**
     * Wraps one native handle; every public method below is a single forward, so validation and
     * errors all originate in native code.
     */
    private static final class CppProxy extends IMiscService {
        /**
         * Final handle given first to every native call.
         */
        private final long nativeRef;
        /**
         * Starts false; destroy sets it once and it is never cleared.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            // Zero is refused with a RuntimeException, so no proxy exists without a nonzero
            // handle.
            if (nativeRef == 0) {
                throw new RuntimeException("nativeRef is zero");
            }
            this.nativeRef = nativeRef;
        }

        public void destroy() {
            // The atomic getAndSet means only the first destroy calls nativeDestroy, whether that
            // call is explicit, comes from finalize or runs on another thread.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) {
                nativeDestroy(this.nativeRef);
            }
        }

        protected void finalize() throws java.lang.Throwable {
            // Fallback release for owners that skip destroy; after an explicit destroy, the flag
            // makes this a no-op.
            destroy();
            super.finalize();
        }

        @Override
        public String GetAddrConf() {
            return native_GetAddrConf(this.nativeRef);
        }

        @Override
        public String PreprocessUrl(String url) {
            return native_PreprocessUrl(this.nativeRef, url);
        }

        @Override
        public void SetNoticeReaded(String session_id, long uid, long last_read_time, String corp_id) {
            native_SetNoticeReaded(this.nativeRef, session_id, uid, last_read_time, corp_id);
        }

        @Override
        public void DeleteCacheFile() {
            native_DeleteCacheFile(this.nativeRef);
        }

        @Override
        public void HttpRequest(String session_id, String url, ArrayList<String> params, String body, int timeout_ms) {
            native_HttpRequest(this.nativeRef, session_id, url, params, body, timeout_ms);
        }

        @Override
        public void GetCloudCluster(String session_id, int cloud_id) {
            native_GetCloudCluster(this.nativeRef, session_id, cloud_id);
        }

        @Override
        public CloudCluster GetLocalCloudCluster() {
            return native_GetLocalCloudCluster(this.nativeRef);
        }

        @Override
        public void SetCloudClusterCorpReaded(long corp_id) {
            native_SetCloudClusterCorpReaded(this.nativeRef, corp_id);
        }

        @Override
        public int GetCloudId() {
            return native_GetCloudId(this.nativeRef);
        }

        @Override
        public int GetTargetCloudId(long corp_id) {
            return native_GetTargetCloudId(this.nativeRef, corp_id);
        }

        @Override
        public ArrayList<Integer> GetConnectedCloudId() {
            return native_GetConnectedCloudId(this.nativeRef);
        }

        @Override
        public boolean HasNewConnectedCloudId() {
            return native_HasNewConnectedCloudId(this.nativeRef);
        }

        @Override
        public boolean SetConnectedCloudIdReaded() {
            return native_SetConnectedCloudIdReaded(this.nativeRef);
        }

        @Override
        public boolean IsNewToCloud() {
            return native_IsNewToCloud(this.nativeRef);
        }

        @Override
        public boolean ClearNewToCloud() {
            return native_ClearNewToCloud(this.nativeRef);
        }

        @Override
        public void AcTreeBuild(ArrayList<String> words) {
            native_AcTreeBuild(this.nativeRef, words);
        }

        @Override
        public ArrayList<String> AcTreeCheck(String src) {
            return native_AcTreeCheck(this.nativeRef, src);
        }

        @Override
        public void UpdateSensitive(String session_id) {
            native_UpdateSensitive(this.nativeRef, session_id);
        }

        @Override
        public void ReportSensitive(String session_id, String uri) {
            native_ReportSensitive(this.nativeRef, session_id, uri);
        }

        private native void nativeDestroy(long nativeRef);

        private native String native_GetAddrConf(long _nativeRef);

        private native String native_PreprocessUrl(long _nativeRef, String url);

        private native void native_SetNoticeReaded(long _nativeRef, String session_id, long uid, long last_read_time, String corp_id);

        private native void native_DeleteCacheFile(long _nativeRef);

        private native void native_HttpRequest(long _nativeRef, String session_id, String url, ArrayList<String> params, String body, int timeout_ms);

        private native void native_GetCloudCluster(long _nativeRef, String session_id, int cloud_id);

        private native CloudCluster native_GetLocalCloudCluster(long _nativeRef);

        private native void native_SetCloudClusterCorpReaded(long _nativeRef, long corp_id);

        private native int native_GetCloudId(long _nativeRef);

        private native int native_GetTargetCloudId(long _nativeRef, long corp_id);

        private native ArrayList<Integer> native_GetConnectedCloudId(long _nativeRef);

        private native boolean native_HasNewConnectedCloudId(long _nativeRef);

        private native boolean native_SetConnectedCloudIdReaded(long _nativeRef);

        private native boolean native_IsNewToCloud(long _nativeRef);

        private native boolean native_ClearNewToCloud(long _nativeRef);

        private native void native_AcTreeBuild(long _nativeRef, ArrayList<String> words);

        private native ArrayList<String> native_AcTreeCheck(long _nativeRef, String src);

        private native void native_UpdateSensitive(long _nativeRef, String session_id);

        private native void native_ReportSensitive(long _nativeRef, String session_id, String uri);
    }
}
