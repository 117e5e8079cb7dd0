/*
 * Abstract API for HTTP transfers: Download and Upload start work under a request id, and Cancel
 * takes a request id too. IHttpTransCallBack.OnHttpTrans receives a request id together with an
 * HttpTransInfo. Two further methods open and stop a local HTTP server at a given host and port.
 * CppProxy forwards each call to a private native method with its handle and releases that handle
 * at most once.
 */
package com.zallavo.sdk.api;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class IHttpTransService {

    public abstract void Download(
            String requestId,
            String url,
            String reqField,
            long code,
            boolean eConvStatus);

    /**
     * All six arguments are strings, including requestJson, and CppProxy forwards them in the same
     * order.
     */
    public abstract void Upload(
            String requestId,
            String url,
            String exten0,
            String exten1,
            String filename,
            String requestJson);

    public abstract void Cancel(String requestId);

    /**
     * Takes no request id, unlike the transfer methods above, and the proxy forwards host and port
     * unchanged.
     */
    public abstract void OpenLocalHTTPServer(String host, int port);

    public abstract void StopLocalHTTPServer();

    /**
     * Forwarding implementation with a private constructor. Each override passes this.nativeRef
     * and its own arguments, in order, to a native method.
     */
    private static final class CppProxy extends IHttpTransService {
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private final long nativeRef;

        private CppProxy(long nativeRef) {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        public void destroy() {
            // The first destroy call gets false from getAndSet and releases the handle; every
            // later call gets true and skips the release.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }

        protected void finalize() throws java.lang.Throwable {
            destroy();
            super.finalize();
        }

        private native void nativeDestroy(long _nativeRef);

        @Override
        public void Download(String requestId, String url, String reqField, long code, boolean eConvStatus) {
            native_Download(this.nativeRef, requestId, url, reqField, code, eConvStatus);
        }

        private native void native_Download(long _nativeRef, String requestId, String url, String reqField,
                long code, boolean eConvStatus);

        @Override
        public void Upload(String requestId, String url, String exten0, String exten1, String filename,
                String requestJson) {
            native_Upload(this.nativeRef, requestId, url, exten0, exten1, filename, requestJson);
        }

        private native void native_Upload(long _nativeRef, String requestId, String url, String exten0, String exten1,
                String filename, String requestJson);

        @Override
        public void Cancel(String requestId) {
            native_Cancel(this.nativeRef, requestId);
        }

        private native void native_Cancel(long _nativeRef, String requestId);

        @Override
        public void OpenLocalHTTPServer(String host, int port) {
            native_OpenLocalHTTPServer(this.nativeRef, host, port);
        }

        private native void native_OpenLocalHTTPServer(long _nativeRef, String host, int port);

        @Override
        public void StopLocalHTTPServer() {
            native_StopLocalHTTPServer(this.nativeRef);
        }

        private native void native_StopLocalHTTPServer(long _nativeRef);
    }
}
