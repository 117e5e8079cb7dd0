/*
 * Gives Java callers control of a logger that lives in native code: opening and closing outputs,
 * setting the level, logging and reading back state. The abstract class only declares the calls.
 * The nested CppProxy holds a nonzero native handle and forwards each call unchanged to a native
 * method, passing that handle first, so all logger state sits behind the handle. Its destroy
 * releases the handle at most once, and finalize calls destroy as a fallback when the owner never
 * did.
 */
package com.zallavo.sdk.api;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * All methods are abstract and the proxy's constructor is private, so code works through this type
 * while CppProxy supplies the behaviour.
 */
public abstract class ILoggerService {

    public abstract void OpenConsoleLogger();

    public abstract void CloseConsoleLogger();

    public abstract void OpenColoredConsoleLogger(boolean utf8);

    public abstract void OpenFileLogger();

    public abstract void ClearFileLogger();

    /**
     * 打开加密的文件logger
     */
    public abstract void OpenFileLoggerEncrypt(boolean keyType);

    /**
     * The address comes in as one int rather than a string, and the proxy forwards it and the port
     * without any range check.
     */
    public abstract void OpenNetLogger(int ipV4, int port);

    public abstract void CloseFileLogger();

    public abstract void CloseNetLogger();

    /**
     * 设置日志打印等级
     */
    public abstract void SetLevel(int level);

    /**
     * 返回日志打印等级
     */
    public abstract int GetLevel();

    /**
     * 设置是否打印文件行号
     */
    public abstract void SetPrintSourceLocation(boolean format);

    public abstract void Log(int level, String log);

    /**
     * 解密日志
     */
    public abstract String DecryptLog(String sourceDirectory);

    public abstract String GetLogPath();

    public abstract boolean HasOpened();

    /**
     * Every public method here is a one-line forward, so argument checks, conversions and errors
     * all come from the native side.
     */
    private static final class CppProxy extends ILoggerService {
        /**
         * Final, so one proxy always addresses the same native object for its whole life.
         */
        private final long nativeRef;
        /**
         * Starts false and is only ever set to true, inside destroy.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            // Zero is refused with a RuntimeException, so every constructed proxy holds a nonzero
            // handle.
            if (nativeRef == 0) {
                throw new RuntimeException("nativeRef is zero");
            }
            this.nativeRef = nativeRef;
        }

        public void destroy() {
            // getAndSet reads and sets in one atomic step, so if destroy runs twice, for example
            // explicitly and again from finalize, or from two threads at once, only the first
            // caller sees false and calls nativeDestroy.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) {
                nativeDestroy(this.nativeRef);
            }
        }

        protected void finalize() throws java.lang.Throwable {
            // Fallback for owners that never call destroy; when they already did, the flag makes
            // this a no-op before super.finalize runs.
            destroy();
            super.finalize();
        }

        @Override
        public boolean HasOpened() {
            return native_HasOpened(this.nativeRef);
        }

        @Override
        public void OpenConsoleLogger() {
            native_OpenConsoleLogger(this.nativeRef);
        }

        @Override
        public void OpenColoredConsoleLogger(boolean utf8) {
            native_OpenColoredConsoleLogger(this.nativeRef, utf8);
        }

        @Override
        public void OpenFileLogger() {
            native_OpenFileLogger(this.nativeRef);
        }

        @Override
        public void ClearFileLogger() {
            native_ClearFileLogger(this.nativeRef);
        }

        @Override
        public void OpenFileLoggerEncrypt(boolean keyType) {
            native_OpenFileLoggerEncrypt(this.nativeRef, keyType);
        }

        @Override
        public void OpenNetLogger(int ipV4, int port) {
            native_OpenNetLogger(this.nativeRef, ipV4, port);
        }

        @Override
        public void CloseConsoleLogger() {
            native_CloseConsoleLogger(this.nativeRef);
        }

        @Override
        public void CloseFileLogger() {
            native_CloseFileLogger(this.nativeRef);
        }

        @Override
        public void CloseNetLogger() {
            native_CloseNetLogger(this.nativeRef);
        }

        @Override
        public void SetLevel(int level) {
            native_SetLevel(this.nativeRef, level);
        }

        @Override
        public int GetLevel() {
            return native_GetLevel(this.nativeRef);
        }

        @Override
        public void SetPrintSourceLocation(boolean format) {
            native_SetPrintSourceLocation(this.nativeRef, format);
        }

        @Override
        public void Log(int level, String log) {
            native_Log(this.nativeRef, level, log);
        }

        @Override
        public String GetLogPath() {
            return native_GetLogPath(this.nativeRef);
        }

        @Override
        public String DecryptLog(String sourceDirectory) {
            return native_DecryptLog(this.nativeRef, sourceDirectory);
        }

        private native void nativeDestroy(long nativeRef);

        private native boolean native_HasOpened(long _nativeRef);

        private native void native_OpenConsoleLogger(long _nativeRef);

        private native void native_OpenColoredConsoleLogger(long _nativeRef, boolean utf8);

        private native void native_OpenFileLogger(long _nativeRef);

        private native void native_ClearFileLogger(long _nativeRef);

        private native void native_OpenFileLoggerEncrypt(long _nativeRef, boolean keyType);

        private native void native_OpenNetLogger(long _nativeRef, int ipV4, int port);

        private native void native_CloseConsoleLogger(long _nativeRef);

        private native void native_CloseFileLogger(long _nativeRef);

        private native void native_CloseNetLogger(long _nativeRef);

        private native void native_SetLevel(long _nativeRef, int level);

        private native int native_GetLevel(long _nativeRef);

        private native void native_SetPrintSourceLocation(long _nativeRef, boolean format);

        private native void native_Log(long _nativeRef, int level, String log);

        private native String native_GetLogPath(long _nativeRef);

        private native String native_DecryptLog(long _nativeRef, String sourceDirectory);
    }
}
