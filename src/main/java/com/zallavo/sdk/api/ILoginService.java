/*
 * Drives a login session held in native code: logging in by one address or by a gateway list,
 * cancelling, relogging, logging out, tuning keepalive and reconnect timing, refreshing the token,
 * reporting client info and erasing data. The nested CppProxy forwards each call with its nonzero
 * native handle and keeps no other state. Every method returns void, so outcomes have to arrive
 * separately. ILoginCallBack declares handlers such as OnLogin, OnLogout, OnRefreshToken and
 * OnErasureData whose names and fields line up with these calls.
 */
package com.zallavo.sdk.api;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ILoginService {

    /**
     * Login2 keeps connect_address but replaces device_credential and client_version with
     * gateway_lists, leaving every other parameter in the same order, so the two are easy to mix
     * up when calling positionally.
     */
    public abstract void Login(String user_id, String user_credential, String device_id, int client_type, int platform_type, int mars_version, String connect_address, String brand_type, String system_platform, String device_credential, int client_version, long timeout, long reconnect_interval, boolean enable_compress, boolean support_ack);

    /**
     * gateway_lists goes to native code as the caller's own ArrayList, with no copy or null check
     * in Java.
     */
    public abstract void Login2(String user_id, String user_credential, String device_id, int client_type, int platform_type, int mars_version, String connect_address, String brand_type, String system_platform, ArrayList<String> gateway_lists, long timeout, long reconnect_interval, boolean enable_compress, boolean support_ack);

    public abstract void CancelLogin();

    public abstract void ReLogin(boolean cancel);

    /**
     * timeout is an int here, while Login takes timeout and reconnect_interval as long; Java
     * range-checks none of these values.
     */
    public abstract void SetKeepalive(int interval, int timeout, int ack_timeout);

    public abstract void SetReconnectInterval(int interval);

    public abstract void Logout();

    public abstract void SetNetType(int net_type);

    public abstract void RefreshToken(String token);

    public abstract void ReportClientInfo(String os_version, String client_version);

    /**
     * md5_pass is forwarded as given, so whatever form the native side expects must already be
     * produced by the caller.
     */
    public abstract void ErasureData(String user_id, String md5_pass);

    /**
     * Same handle pattern as the logger proxy: construction refuses zero, and each method forwards
     * its arguments with nativeRef first.
     */
    private static final class CppProxy extends ILoginService {
        /**
         * Final handle passed first to every native call.
         */
        private final long nativeRef;
        /**
         * Only ever flips from false to true, inside destroy.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            // A zero handle fails construction with a RuntimeException instead of producing a
            // proxy.
            if (nativeRef == 0) {
                throw new RuntimeException("nativeRef is zero");
            }
            this.nativeRef = nativeRef;
        }

        public void destroy() {
            // The atomic read-and-set lets only the first of several destroy calls reach
            // nativeDestroy, whether the calls are explicit, come from finalize or run
            // concurrently.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) {
                nativeDestroy(this.nativeRef);
            }
        }

        protected void finalize() throws java.lang.Throwable {
            // Releases the handle when the owner never called destroy; otherwise the flag makes it
            // a no-op.
            destroy();
            super.finalize();
        }

        @Override
        public void Login(String user_id, String user_credential, String device_id, int client_type, int platform_type, int mars_version, String connect_address, String brand_type, String system_platform, String device_credential, int client_version, long timeout, long reconnect_interval, boolean enable_compress, boolean support_ack) {
            native_Login(this.nativeRef, user_id, user_credential, device_id, client_type, platform_type, mars_version, connect_address, brand_type, system_platform, device_credential, client_version, timeout, reconnect_interval, enable_compress, support_ack);
        }

        @Override
        public void Login2(String user_id, String user_credential, String device_id, int client_type, int platform_type, int mars_version, String connect_address, String brand_type, String system_platform, ArrayList<String> gateway_lists, long timeout, long reconnect_interval, boolean enable_compress, boolean support_ack) {
            native_Login2(this.nativeRef, user_id, user_credential, device_id, client_type, platform_type, mars_version, connect_address, brand_type, system_platform, gateway_lists, timeout, reconnect_interval, enable_compress, support_ack);
        }

        @Override
        public void CancelLogin() {
            native_CancelLogin(this.nativeRef);
        }

        @Override
        public void ReLogin(boolean cancel) {
            native_ReLogin(this.nativeRef, cancel);
        }

        @Override
        public void SetKeepalive(int interval, int timeout, int ack_timeout) {
            native_SetKeepalive(this.nativeRef, interval, timeout, ack_timeout);
        }

        @Override
        public void SetReconnectInterval(int interval) {
            native_SetReconnectInterval(this.nativeRef, interval);
        }

        @Override
        public void Logout() {
            native_Logout(this.nativeRef);
        }

        @Override
        public void SetNetType(int net_type) {
            native_SetNetType(this.nativeRef, net_type);
        }

        @Override
        public void RefreshToken(String token) {
            native_RefreshToken(this.nativeRef, token);
        }

        @Override
        public void ReportClientInfo(String os_version, String client_version) {
            native_ReportClientInfo(this.nativeRef, os_version, client_version);
        }

        @Override
        public void ErasureData(String user_id, String md5_pass) {
            native_ErasureData(this.nativeRef, user_id, md5_pass);
        }

        private native void nativeDestroy(long nativeRef);

        /**
         * Parameter order and types must stay identical to Login's, because JNI binds the native
         * side by this signature and the call passes them positionally.
         */
        private native void native_Login(long _nativeRef, String user_id, String user_credential, String device_id, int client_type, int platform_type, int mars_version, String connect_address, String brand_type, String system_platform, String device_credential, int client_version, long timeout, long reconnect_interval, boolean enable_compress, boolean support_ack);

        private native void native_Login2(long _nativeRef, String user_id, String user_credential, String device_id, int client_type, int platform_type, int mars_version, String connect_address, String brand_type, String system_platform, ArrayList<String> gateway_lists, long timeout, long reconnect_interval, boolean enable_compress, boolean support_ack);

        private native void native_CancelLogin(long _nativeRef);

        private native void native_ReLogin(long _nativeRef, boolean cancel);

        private native void native_SetKeepalive(long _nativeRef, int interval, int timeout, int ack_timeout);

        private native void native_SetReconnectInterval(long _nativeRef, int interval);

        private native void native_Logout(long _nativeRef);

        private native void native_SetNetType(long _nativeRef, int net_type);

        private native void native_RefreshToken(long _nativeRef, String token);

        private native void native_ReportClientInfo(long _nativeRef, String os_version, String client_version);

        private native void native_ErasureData(long _nativeRef, String user_id, String md5_pass);
    }
}
