/*
 * Defines the conversation service as an abstract API and nests CppProxy, its implementation.
 * CppProxy forwards each call to a private native method together with the native handle it holds.
 * Query methods return values directly and every other method returns void. Four of the void
 * methods take an actionId, the kind of id that IConvCallBack's two chat-info callbacks carry.
 * CppProxy releases its handle at most once, either through destroy or, as a fallback, through
 * finalize.
 */
package com.zallavo.sdk.api;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class IConvService {

    public abstract ArrayList<ConvDto> QueryAllConversations();

    public abstract ConvDto QueryConversation(long id, EConvType eConvType);

    public abstract void InsertConversation(ConvDto conv);

    /**
     * Like UpdateConversation but with an extra int. That int is named type here and i in
     * CppProxy, and it is forwarded unchanged to its own native method.
     */
    public abstract void UpdateConversationWithMask(ConvDto conv,int type);

    public abstract void UpdateConversation(ConvDto conv);

    /**
     * ClearConversation and DeleteConversation take the same id and EConvType pair but call
     * different native methods.
     */
    public abstract void ClearConversation(long id, EConvType eConvType);

    public abstract void DeleteConversation(long id, EConvType eConvType);

    public abstract void DeleteAllConversations();

    /**
     * 同步服务器会话列表
     */
    public abstract void SyncConversations();

    public abstract void GetChatInfo(String actionId, long id);

    /**
     * The int named unused is still forwarded unchanged to the native side by CppProxy.
     */
    public abstract void PreloadMsgs(long targetId, EConvType convType, int unused);

    public abstract void UpdateIsSticky(String actionId, long convId, boolean isSticky);

    public abstract void UpdateEnableNotify(String actionId, long convId, boolean enableNotify);

    /**
     * 更新文本草稿。
     *
     * @param msg      文本草稿
     */
    public abstract void UpdateDraft(String actionId, long convId, String msg);

    /**
     * Register and unregister calls each pass only the conversation id, and CppProxy keeps no
     * record of which ids are registered.
     */
    public abstract void UnregisterUnreadFilter(long convId);

    public abstract void RegisterUnreadFilter(long convId);

    /**
     * The five QueryXFromDB methods read per-conversation state and hand it back as a return value
     * rather than through a callback.
     */
    public abstract ChatInfo QueryChatInfoFromDB(long convId);

    public abstract String QueryDraftFromDB(long convId);

    public abstract long QueryStickyTimeFromDB(long convId);

    public abstract boolean QueryIsStickyFromDB(long convId);

    public abstract boolean QueryEnableNotifyFromDB(long convId);

    /**
     * Final and private with a private constructor, so other classes cannot subclass it or create
     * it with new. Each override is a one-line forwarder that passes this.nativeRef first, then
     * its own arguments in order, and returns any native result as is.
     */
    private static final class CppProxy extends IConvService {
        /**
         * Shared by destroy calls on any thread. AtomicBoolean makes the check and the set one
         * step, so two racing calls, such as an explicit destroy and the finalizer, cannot both
         * see false.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * Handle to the native object, set once in the constructor and passed as the first
         * argument of every native method here.
         */
        private final long nativeRef;

        private CppProxy(long nativeRef) {
            // A zero handle is refused with a RuntimeException before assignment, so an existing
            // proxy always holds a nonzero handle.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        public void destroy() {
            // getAndSet returns the previous value. The first call reads false and releases the
            // handle; any later call, for instance from finalize after an explicit destroy, reads
            // true and skips nativeDestroy.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }

        /**
         * The garbage collector may run this late or never, so an explicit destroy releases the
         * handle sooner. Because of the destroyed flag, this call does nothing after an explicit
         * destroy.
         */
        protected void finalize() throws java.lang.Throwable {
            destroy();
            super.finalize();
        }

        /**
         * Called only from destroy, and at most once per proxy because of the destroyed flag.
         */
        private native void nativeDestroy(long _nativeRef);

        @Override
        public ArrayList<ConvDto> QueryAllConversations() {
            return native_QueryAllConversations(this.nativeRef);
        }

        private native ArrayList<ConvDto> native_QueryAllConversations(long _nativeRef);

        @Override
        public ConvDto QueryConversation(long id, EConvType eConvType) {
            return native_QueryConversation(this.nativeRef, id, eConvType);
        }

        private native ConvDto native_QueryConversation(long _nativeRef, long id, EConvType eConvType);

        @Override
        public void InsertConversation(ConvDto conv) {
            native_InsertConversation(this.nativeRef, conv);
        }

        private native void native_InsertConversation(long _nativeRef, ConvDto conv);

        @Override
        public void UpdateConversation(ConvDto conv) {
            native_UpdateConversation(this.nativeRef, conv);
        }

        private native void native_UpdateConversation(long _nativeRef, ConvDto conv);

        @Override
        public void UpdateConversationWithMask(ConvDto conv, int i) {
            native_UpdateConversationWithMask(this.nativeRef, conv, i);
        }

        private native void native_UpdateConversationWithMask(long _nativeRef, ConvDto conv, int i);

        @Override
        public void ClearConversation(long id, EConvType eConvType) {
            native_ClearConversation(this.nativeRef, id, eConvType);
        }

        private native void native_ClearConversation(long _nativeRef, long id, EConvType eConvType);

        @Override
        public void SyncConversations() {
            native_SyncConversations(this.nativeRef);
        }

        private native void native_SyncConversations(long _nativeRef);

        @Override
        public void DeleteConversation(long id, EConvType eConvType) {
            native_DeleteConversation(this.nativeRef, id, eConvType);
        }

        private native void native_DeleteConversation(long _nativeRef, long id, EConvType eConvType);

        @Override
        public void DeleteAllConversations() {
            native_DeleteAllConversations(this.nativeRef);
        }

        private native void native_DeleteAllConversations(long _nativeRef);

        @Override
        public void PreloadMsgs(long _id, EConvType eConvType, int unused) {
            native_PreloadMsgs(this.nativeRef, _id, eConvType, unused);
        }

        private native void native_PreloadMsgs(long _nativeRef, long _id, EConvType eConvType, int unused);

        @Override
        public void RegisterUnreadFilter(long convId) {
            native_RegisterUnreadFilter(this.nativeRef, convId);
        }

        private native void native_RegisterUnreadFilter(long _nativeRef, long convId);

        @Override
        public void UnregisterUnreadFilter(long convId) {
            native_UnregisterUnreadFilter(this.nativeRef, convId);
        }

        private native void native_UnregisterUnreadFilter(long _nativeRef, long convId);

        @Override
        public ChatInfo QueryChatInfoFromDB(long convId) {
            return native_QueryChatInfoFromDB(this.nativeRef, convId);
        }

        private native ChatInfo native_QueryChatInfoFromDB(long _nativeRef, long convId);

        @Override
        public String QueryDraftFromDB(long convId) {
            return native_QueryDraftFromDB(this.nativeRef, convId);
        }

        private native String native_QueryDraftFromDB(long _nativeRef, long convId);

        @Override
        public long QueryStickyTimeFromDB(long convId) {
            return native_QueryStickyTimeFromDB(this.nativeRef, convId);
        }

        private native long native_QueryStickyTimeFromDB(long _nativeRef, long convId);

        @Override
        public boolean QueryIsStickyFromDB(long convId) {
            return native_QueryIsStickyFromDB(this.nativeRef, convId);
        }

        private native boolean native_QueryIsStickyFromDB(long _nativeRef, long convId);

        @Override
        public boolean QueryEnableNotifyFromDB(long convId) {
            return native_QueryEnableNotifyFromDB(this.nativeRef, convId);
        }

        private native boolean native_QueryEnableNotifyFromDB(long _nativeRef, long convId);

        @Override
        public void GetChatInfo(String actionId, long id) {
            native_GetChatInfo(this.nativeRef, actionId, id);
        }

        private native void native_GetChatInfo(long _nativeRef, String actionId, long id);

        @Override
        public void UpdateDraft(String actionId, long id, String msg) {
            native_UpdateDraft(this.nativeRef, actionId, id, msg);
        }

        private native void native_UpdateDraft(long _nativeRef, String actionId, long id, String msg);

        @Override
        public void UpdateEnableNotify(String actionId, long convId, boolean enableNotify) {
            native_UpdateEnableNotify(this.nativeRef, actionId, convId, enableNotify);
        }

        private native void native_UpdateEnableNotify(long _nativeRef, String actionId, long convId, boolean enableNotify);

        @Override
        public void UpdateIsSticky(String actionId, long id, boolean isSticky) {
            native_UpdateIsSticky(this.nativeRef, actionId, id, isSticky);
        }

        private native void native_UpdateIsSticky(long _nativeRef, String actionId, long id, boolean isSticky);
    }
}
