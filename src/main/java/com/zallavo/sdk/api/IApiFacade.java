package com.zallavo.sdk.api;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * i api facade
 */
public abstract class IApiFacade {
    /**
     * 初始化接口
     * @return 返回一个接口facade
     */
    public static native IApiFacade create(String corp_id,String corp_secret,String device_id,String dir_path);

    /**
     * Sets cmd msg call back
     *
     * @param back the back
     */
    public abstract void SetCmdMsgCallBack(ICmdMsgCallBack back);

    /**
     * Uninit
     */
    public abstract void UnInit();

    /**
     * Reset
     */
    public abstract void Reset();

    /**
     * Gets auth service
     *
     * @return The auth service
     */
    public abstract ILoginService GetAuthService();

    /**
     * Gets msg service
     *
     * @return The msg service
     */
    public abstract IMsgService GetMsgService();

    /**
     * Gets org service
     *
     * @return The org service
     */
    public abstract IOrgStructService GetOrgService();

    /**
     * Gets conv service
     *
     * @return The conv service
     */
    public abstract IConvService GetConvService();

    /**
     * Gets corp service
     *
     * @return The corp service
     */
    public abstract ICorpService GetCorpService();

    /**
     * Gets user service
     *
     * @return The user service
     */
    public abstract IUserService GetUserService();

    /**
     * Gets logger service
     *
     * @return The logger service
     */
    public abstract ILoggerService GetLoggerService();

    /**
     * Gets group service
     *
     * @return The group service
     */
    public abstract IGroupService GetGroupService();

    /**
     * Gets http trans service
     *
     * @return The http trans service
     */
    public abstract IHttpTransService GetHttpTransService();

    /**
     * Gets search service
     *
     * @return The search service
     */
    public abstract ISearchService GetSearchService();

    /**
     * Gets app info service
     *
     * @return The app info service
     */
    public abstract IAppInfoService GetAppInfoService();

    /**
     * Gets misc service
     *
     * @return The misc service
     */
    public abstract IMiscService GetMiscService();

    /**
     * Gets reminder service
     *
     * @return The reminder service
     */
    public abstract IReminderService GetReminderService();
    
    /**
	 * Function: 获取电话会议相关Service
	 */
    public abstract IConferenceService GetConferenceService();

    /**
     * Sets msg call back call back
     *
     * @param back the call back
     */
    public abstract void SetMsgCallBack(IMsgCallBack back);

    /**
     * Sets auth call back call back
     *
     * @param back the call back
     */
    public abstract void SetAuthCallBack(ILoginCallBack back);

    /**
     * Sets org call back call back
     *
     * @param back the call back
     */
    public abstract void SetOrgCallBack(IOrgCallBack back);

    /**
     * Sets conv call back call back
     *
     * @param back the call back
     */
    public abstract void SetConvCallBack(IConvCallBack back);

    /**
     * Sets corp call back call back
     *
     * @param back the call back
     */
    public abstract void SetCorpCallBack(ICorpCallBack back);

    /**
     * Sets user call back call back
     *
     * @param back the call back
     */
    public abstract void SetUserCallBack(IUserCallBack back);

    /**
     * Sets group call back call back
     *
     * @param back the call back
     */
    public abstract void SetGroupCallBack(IGroupCallBack back);

    /**
     * Sets http trans call back call back
     *
     * @param back the call back
     */
    public abstract void SetHttpTransCallBack(IHttpTransCallBack back);

    /**
     * Sets search call back call back
     *
     * @param back the call back
     */
    public abstract void SetSearchCallBack(ISearchCallBack back);


    /**
     * Sets app info call back call back
     *
     * @param back the call back
     */
    public abstract void SetAppInfoCallBack(IAppInfoCallBack back);

    /**
     * Sets misc call back call back
     *
     * @param back the call back
     */
    public abstract void SetMiscCallBack(IMiscCallBack back);

    /**
     * Sets reminder call back call back
     *
     * @param back the call back
     */
    public abstract void SetReminderCallBack(IReminderCallBack back);

    /**
	 * Function: 设置电话会议回掉函数
	 */
    public abstract void SetConferenceCallBack(IConferenceCallBack back);


    /**
     * Java face of a native object. Each public method forwards to a private native_ method,
     * passing nativeRef first. Beyond the handle and the destroyed flag, no Java state is held.
     */
    private static final class CppProxy extends IApiFacade
    {
        /**
         * Final and never reset, even after destroy(); it is only handed back to native methods.
         */
        private final long nativeRef;
        /**
         * Atomic because destroy() may run from user code and from the finalizer thread at the
         * same time.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle would reach every native call; rejecting it here means a proxy always
            // holds a non-zero nativeRef.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        public void destroy()
        {
            // getAndSet returns the old value in one step, so only the first caller sees false and
            // calls nativeDestroy. For example, an explicit destroy() followed by finalization
            // frees the native object once, not twice.
            if (!destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }
        /**
         * Fallback release when the proxy becomes unreachable without destroy(). It runs on the
         * finalizer thread at an unspecified time, so call destroy() where release timing matters.
         */
        protected void finalize() throws java.lang.Throwable
        {
            destroy();
            // Chained after the native release, following the usual finalize contract.
            super.finalize();
        }

        /**
         * UnInit and Reset leave the destroyed flag alone, so the handle is still released later
         * by destroy() or the finalizer.
         */
        @Override
        public void UnInit()
        {
            native_UnInit(this.nativeRef);
        }
        private native void native_UnInit(long _nativeRef);

        @Override
        public void Reset()
        {
            native_Reset(this.nativeRef);
        }
        private native void native_Reset(long _nativeRef);

        /**
         * Each Get*Service call crosses into native code. The returned service comes from there,
         * and this proxy keeps no field holding it.
         */
        @Override
        public ILoginService GetAuthService()
        {
            return native_GetAuthService(this.nativeRef);
        }
        private native ILoginService native_GetAuthService(long _nativeRef);

        @Override
        public IMsgService GetMsgService()
        {
            return native_GetMsgService(this.nativeRef);
        }
        private native IMsgService native_GetMsgService(long _nativeRef);

        @Override
        public IOrgStructService GetOrgService()
        {
            return native_GetOrgService(this.nativeRef);
        }
        private native IOrgStructService native_GetOrgService(long _nativeRef);

        @Override
        public IConvService GetConvService()
        {
            return native_GetConvService(this.nativeRef);
        }
        private native IConvService native_GetConvService(long _nativeRef);

        @Override
        public ICorpService GetCorpService()
        {
            return native_GetCorpService(this.nativeRef);
        }
        private native ICorpService native_GetCorpService(long _nativeRef);

        @Override
        public IUserService GetUserService()
        {
            return native_GetUserService(this.nativeRef);
        }
        private native IUserService native_GetUserService(long _nativeRef);

        @Override
        public ILoggerService GetLoggerService()
        {
            return native_GetLoggerService(this.nativeRef);
        }
        private native ILoggerService native_GetLoggerService(long _nativeRef);

        @Override
        public IGroupService GetGroupService()
        {
            return native_GetGroupService(this.nativeRef);
        }
        private native IGroupService native_GetGroupService(long _nativeRef);

        @Override
        public IHttpTransService GetHttpTransService()
        {
            return native_GetHttpTransService(this.nativeRef);
        }
        private native IHttpTransService native_GetHttpTransService(long _nativeRef);

        @Override
        public ISearchService GetSearchService()
        {
            return native_GetSearchService(this.nativeRef);
        }
        private native ISearchService native_GetSearchService(long _nativeRef);

        @Override
        public IAppInfoService GetAppInfoService()
        {
            return native_GetAppInfoService(this.nativeRef);
        }
        private native IAppInfoService native_GetAppInfoService(long _nativeRef);

        @Override
        public IMiscService GetMiscService()
        {
            return native_GetMiscService(this.nativeRef);
        }
        private native IMiscService native_GetMiscService(long _nativeRef);

        @Override
        public IReminderService GetReminderService()
        {
            return native_GetReminderService(this.nativeRef);
        }
        private native IReminderService native_GetReminderService(long _nativeRef);
        
        @Override
        public IConferenceService GetConferenceService()
        {
            return native_GetConferenceService(this.nativeRef);
        }
        private native IConferenceService native_GetConferenceService(long _nativeRef);

        /**
         * Each Set*CallBack passes the callback object to native code unchanged, with no null
         * check. This class keeps no field referring to it.
         */
        @Override
        public void SetMsgCallBack(IMsgCallBack back)
        {
            native_SetMsgCallBack(this.nativeRef, back);
        }
        private native void native_SetMsgCallBack(long _nativeRef, IMsgCallBack back);

        @Override
        public void SetAuthCallBack(ILoginCallBack back)
        {
            native_SetAuthCallBack(this.nativeRef, back);
        }
        private native void native_SetAuthCallBack(long _nativeRef, ILoginCallBack back);

        @Override
        public void SetOrgCallBack(IOrgCallBack back)
        {
            native_SetOrgCallBack(this.nativeRef, back);
        }
        private native void native_SetOrgCallBack(long _nativeRef, IOrgCallBack back);

        @Override
        public void SetConvCallBack(IConvCallBack back)
        {
            native_SetConvCallBack(this.nativeRef, back);
        }
        private native void native_SetConvCallBack(long _nativeRef, IConvCallBack back);

        @Override
        public void SetCorpCallBack(ICorpCallBack back)
        {
            native_SetCorpCallBack(this.nativeRef, back);
        }
        private native void native_SetCorpCallBack(long _nativeRef, ICorpCallBack back);

        @Override
        public void SetUserCallBack(IUserCallBack back)
        {
            native_SetUserCallBack(this.nativeRef, back);
        }
        private native void native_SetUserCallBack(long _nativeRef, IUserCallBack back);

        @Override
        public void SetGroupCallBack(IGroupCallBack back)
        {
            native_SetGroupCallBack(this.nativeRef, back);
        }
        private native void native_SetGroupCallBack(long _nativeRef, IGroupCallBack back);

        @Override
        public void SetHttpTransCallBack(IHttpTransCallBack back)
        {
            native_SetHttpTransCallBack(this.nativeRef, back);
        }
        private native void native_SetHttpTransCallBack(long _nativeRef, IHttpTransCallBack back);

        @Override
        public void SetSearchCallBack(ISearchCallBack back)
        {
            native_SetSearchCallBack(this.nativeRef, back);
        }
        private native void native_SetSearchCallBack(long _nativeRef, ISearchCallBack back);

        @Override
        public void SetAppInfoCallBack(IAppInfoCallBack back)
        {
            native_SetAppInfoCallBack(this.nativeRef, back);
        }
        private native void native_SetAppInfoCallBack(long _nativeRef, IAppInfoCallBack back);

        /**
         * Defined here among the setters though declared first in IApiFacade; method order has no
         * effect.
         */
        @Override
        public void SetCmdMsgCallBack(ICmdMsgCallBack back)
        {
            native_SetCmdMsgCallBack(this.nativeRef, back);
        }
        private native void native_SetCmdMsgCallBack(long _nativeRef, ICmdMsgCallBack back);

        @Override
        public void SetMiscCallBack(IMiscCallBack back)
        {
            native_SetMiscCallBack(this.nativeRef, back);
        }
        private native void native_SetMiscCallBack(long _nativeRef, IMiscCallBack back);

        @Override
        public void SetReminderCallBack(IReminderCallBack back)
        {
            native_SetReminderCallBack(this.nativeRef, back);
        }
        private native void native_SetReminderCallBack(long _nativeRef, IReminderCallBack back);
        
        @Override
        public void SetConferenceCallBack(IConferenceCallBack back)
        {
            native_SetConferenceCallBack(this.nativeRef, back);
        }
        private native void native_SetConferenceCallBack(long _nativeRef, IConferenceCallBack back);


        /**
         * Reached only through destroy(), behind the destroyed flag.
         */
        private native void nativeDestroy(long nativeRef);
    }
}
