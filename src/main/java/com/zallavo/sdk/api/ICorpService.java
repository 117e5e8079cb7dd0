/*
 * Abstract API for company information, with CppProxy as the implementation that forwards each
 * call to a private native method along with its native handle. The four Get methods return void
 * and take a request id plus clientEx and bitMask; ICorpCallBack's four methods each take a
 * request id and a success flag. The four GetLocal methods instead return their value to the
 * caller directly. The proxy releases its handle at most once, via destroy or finalize.
 */
package com.zallavo.sdk.api;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ICorpService {
    public abstract void GetCorpInfo(String requestId, long corpId,int clientEx, int bitMask);

    public abstract void GetCorpRole(String requestId, long corpId,int clientEx, int bitMask);

    public abstract void GetCorpCfg(String requestId, long corpId,int clientEx, int bitMask);

    /**
     * The id is called posId in this declaration, corpId in the proxy override and id in the
     * native method, but the same long passes straight through.
     */
    public abstract void GetCorpPos(String requestId, long posId,int clientEx, int bitMask);

    public abstract CorpInfo GetLocalCorpInfo(long id);

    public abstract CorpRole GetLocalCorpRole(long corpId, long roleId);

    public abstract CorpCfg GetLocalCorpCfg(long corpId);

    /**
     * Returns a list even though it takes a single posId, matching the list that OnGetCorpPos
     * receives.
     */
    public abstract ArrayList<CorpPos> GetLocalCorpPos(long posId);

    /**
     * Its private constructor means other Java classes cannot create it with new. Every override
     * sends this.nativeRef followed by its own arguments to a matching native method.
     */
    private static final class CppProxy extends ICorpService {
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private final long nativeRef;

        private CppProxy(long nativeRef) {
            // Rejects a zero handle, so every proxy that exists holds a nonzero one.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        public void destroy() {
            // Only the call that flips the flag from false to true reaches nativeDestroy; a later
            // call, for example from finalize, finds true and returns.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }

        protected void finalize() throws java.lang.Throwable {
            destroy();
            super.finalize();
        }

        private native void nativeDestroy(long _nativeRef);

        @Override
        public void GetCorpInfo(String requestId, long corpId,int clientEx, int bitMask) {
            native_GetCorpInfo(this.nativeRef, requestId, corpId,clientEx, bitMask);
        }

        private native void native_GetCorpInfo(long _nativeRef, String requestId, long corpId,int clientEx, int bitMask);

        @Override
        public void GetCorpRole(String requestId, long corpId,int clientEx, int bitMask) {
            native_GetCorpRole(this.nativeRef, requestId, corpId,clientEx, bitMask);
        }

        private native void native_GetCorpRole(long _nativeRef, String requestId, long corpId,int clientEx, int bitMask);

        @Override
        public void GetCorpCfg(String requestId, long corpId,int clientEx, int bitMask) {
            native_GetCorpCfg(this.nativeRef, requestId, corpId,clientEx, bitMask);
        }

        private native void native_GetCorpCfg(long _nativeRef, String requestId, long corpId,int clientEx, int bitMask);

        @Override
        public void GetCorpPos(String requestId, long corpId,int clientEx, int bitMask) {
            native_GetCorpPos(this.nativeRef, requestId, corpId,clientEx, bitMask);
        }

        private native void native_GetCorpPos(long _nativeRef, String requestId, long id,int clientEx, int bitMask);

        @Override
        public CorpInfo GetLocalCorpInfo(long id) {
            return native_GetLocalCorpInfo(this.nativeRef, id);
        }

        private native CorpInfo native_GetLocalCorpInfo(long _nativeRef, long id);

        @Override
        public CorpRole GetLocalCorpRole(long corpId, long roleId) {
            return native_GetLocalCorpRole(this.nativeRef, corpId, roleId);
        }

        private native CorpRole native_GetLocalCorpRole(long _nativeRef, long corpId, long roleId);

        @Override
        public CorpCfg GetLocalCorpCfg(long corpId) {
            return native_GetLocalCorpCfg(this.nativeRef, corpId);
        }

        private native CorpCfg native_GetLocalCorpCfg(long _nativeRef, long corpId);

        @Override
        public ArrayList<CorpPos> GetLocalCorpPos(long posId) {
            return native_GetLocalCorpPos(this.nativeRef, posId);
        }

        private native ArrayList<CorpPos> native_GetLocalCorpPos(long _nativeRef, long posId);
    }
}
