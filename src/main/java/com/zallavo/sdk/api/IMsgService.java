/*
 * Defines the message service as an abstract class with a nested CppProxy subclass that forwards
 * every call to a private native method, passing a stored native handle first and then the
 * caller's arguments in the same order. Many void methods take an sTransId and return nothing to
 * the caller. The value-returning methods, such as the Sync* and Get* ones, DeleteMsg and
 * SetMsgExtData, hand back whatever the native call returns. GetNewTransId and CreateMsgDto return
 * the String and KookMsgDbDto types that the sTransId and sDto parameters of other methods take.
 */
package com.zallavo.sdk.api;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Abstract so callers can hold this type while the concrete object is a CppProxy; the outer class
 * keeps no state of its own.
 */
public abstract class IMsgService
{

    /**
     * Takes no arguments, so whatever String comes back is decided entirely on the native side.
     */
    public abstract String GetNewTransId();

    /**
     * Takes an EConvType and a long id and returns a KookMsgDbDto, the same type that SendMsg,
     * SendMsg2 and SaveLocalMsg accept as sDto.
     */
    public abstract KookMsgDbDto CreateMsgDto(EConvType nFromType, long lMyId);

    /**
     * Returns nothing; sDto, sAtts and nOption reach native code as passed, with no Java-side
     * check for null or empty lists.
     */
    public abstract void SendMsg(KookMsgDbDto sDto, EConvType nDestType, ArrayList<AttachmentToSend> sAtts, int nOption, boolean bForeceSend);

    /**
     * Same parameters as SendMsg plus an sExts list of StringPair, placed before bForeceSend;
     * callers moving between the two must keep that argument order.
     */
    public abstract void SendMsg2(KookMsgDbDto sDto, EConvType nDestType, ArrayList<AttachmentToSend> sAtts, int nOption, ArrayList<StringPair> sExts, boolean bForeceSend);

    public abstract void ModifyMsg(String sTransId, EConvType nFromType, long lMyId, long lSrvMsgId, String sExt, ArrayList<AttachmentToSend> sAtts, int nOption);

    public abstract void RecallMsg(String sTransId, EConvType nFromType, long lMyId, long lSrvMsgId, String sSrvMsg);

    /**
     * Unlike SyncGetContinousMsgs, which takes a similar type, id, start id, count and direction
     * and returns the list, LoadMsgs also takes an sTransId and returns nothing.
     */
    public abstract void LoadMsgs(String sTransId, EConvType nFromType, long lFromId,
        long lSrvMsgIdFrom, int nCount,EMsgLoadDirection sDir, int nOption);

    /**
     * Adds lAttMsgId and a second cap, nMaxAttCount, beside nMaxCount to the LoadMsgs parameters;
     * both caps are ints passed through unchanged.
     */
    public abstract void LoadMsgsWithAtt(String sTransId, EConvType nFromType, long lFromId,
        long lSrvMsgIdFrom, long lAttMsgId, int nMaxCount, int nMaxAttCount,EMsgLoadDirection sDir, int nOption);

    /**
     * nMsgType is a short while the three ids are longs; all are forwarded with no range check in
     * Java.
     */
    public abstract void SyncMsgs(String sTransId, EConvType nFromType, short nMsgType, long lLatestTransid,
        long lFirstId, long lLatestId, int nCount);

    public abstract void SetMsgStatus(String sTransId, EConvType nDestType, long lMadId, ArrayList<MsgReadInfo> sReaders);

    /**
     * Returns nothing despite its name; the MsgReadNum list is an input argument here, not a
     * result.
     */
    public abstract void GetMsgStatus(String sTransId, EConvType nDestType, long lMadId, EGetStatusType sStatus, ArrayList<MsgReadNum> sNums);

    /**
     * Takes a source given by nFromType, lFromId and lSrvMsgId and a destination given by nToType
     * and lToId; nChoice, sMsgs, bMulti and sType go through as passed.
     */
    public abstract void ForwordMsg(String sTransId, EConvType nFromType, long lFromId,
        long lSrvMsgId, int nChoice, EConvType nToType, long lToId, String sMsgs,boolean bMulti, EMsgContentType sType);

    /**
     * Returns the list straight from native code; nLimit, nOption and nMask are ints that Java
     * does not interpret.
     */
    public abstract ArrayList<KookMsgDbDto> GetConvMsgListByType(EConvType nFromType,
        long lFromId, EMsgContentType sType, long lSrvMsgId, int nLimit, EMsgLoadDirection sDir, int nOption, int nMask);

    /**
     * Returns an int from native code; its values are not interpreted anywhere in Java, so check
     * the native side before branching on them.
     */
    public abstract int DeleteMsg(EConvType nFromType, long lMyId, long lSrvMsgId, int nOption, boolean bForce);

    public abstract int ClearConvMsgs(EConvType nFromType, long lMyId);

    /**
     * Keyed by the same EConvType, id and lSrvMsgId triple as SaveMsgAttachments, so the two read
     * and write attachments of one message.
     */
    public abstract ArrayList<Attachment> GetMsgAttachments(EConvType nFromType, long lMyId, long lSrvMsgId);

    public abstract int SaveMsgAttachments(EConvType nFromType, long lMyId, long lSrvMsgId, ArrayList<Attachment> sAtts);

    /**
     * Returns the list from the same native call, so the caller waits for it, unlike LoadMsgs.
     */
    public abstract ArrayList<KookMsgDbDto> SyncGetContinousMsgs(EConvType nFromType, long lFromId,
        long lSrvMsgId, int nCount,EMsgLoadDirection sDir, int nOption, boolean bIncludeSrvMsgId);

    /**
     * Returns a boolean from native code; sDto comes last, after the triple that picks the
     * message.
     */
    public abstract boolean SyncUpdateMsg(EConvType nFromType, long lFromId, long lSrvMsgId, int nOption, KookMsgDbDto sDto);

    public abstract void DownloadMsgAttachments(String sTransId, EConvType nFromType, long lFromId,
        long lSrvMsgIdFrom, String sDir, int nOffset, int nSize, long lOption, boolean bPicHqDown);

    /**
     * Unlike DownloadMsgAttachments, which takes nSize as an int and an lOption, this takes lSize
     * as a long plus sType and sJsonDetail; nOffset stays an int in both.
     */
    public abstract void DownloadAttachments(String sTransId, EConvType nFromType, long lFromId,
        long lSrvMsgIdFrom, EMsgContentType sType, String sJsonDetail, String sDir, int nOffset, long lSize, boolean bPicHqDown);

    /**
     * Keyed by sKeyId rather than by a transaction id or message ids.
     */
    public abstract void CancelDownloadAttachments(String sKeyId, boolean bDelTemp);

    public abstract KookMsgDbDto SyncGetMsgBySrvId(EConvType nFromType, long lFromId, long lSrvMsgId, int nOption);

    /**
     * Returns a long, unlike GetNewTransId, which returns a String.
     */
    public abstract long GetNextTransparentMsgId();

    /**
     * Takes no EConvType, only a sender id, a JSON String and a list of Long receivers.
     */
    public abstract void SendTransparentMsg(long lFromId, String sJson, ArrayList<Long> sReceivers);

    /**
     * Pairs with GetMsgExtData: both address a message by type, id and lSrvMsgId plus an sKey
     * string; this one returns an int from native code.
     */
    public abstract int SetMsgExtData(EConvType nFromType, long lFromId, long lSrvMsgId, String sKey, String sContent);

    public abstract String GetMsgExtData(EConvType nFromType, long lFromId, long lSrvMsgId, String sKey);

    public abstract void PreloadMsg(EConvType nFromType, long lMyId, int nCount, long lSrvMsgIdFrom, EMsgLoadDirection sDir);

    /**
     * bClearAll and the sReceivers list are both forwarded; Java decides nothing about which one
     * applies.
     */
    public abstract void ClearPreloadTargetIds(boolean bClearAll, ArrayList<Long> sReceivers);

    /**
     * Takes the first three parameters of SendMsg but no nOption or bForeceSend.
     */
    public abstract void SaveLocalMsg(KookMsgDbDto sDto, EConvType nDestType, ArrayList<AttachmentToSend> sAtts);

    /**
     * Holds a native handle in nativeRef and a destroyed flag; each override is a one-line call to
     * a private native method. Its constructor is private, so no other Java class can create one
     * directly.
     */
    private static final class CppProxy extends IMsgService
    {
        /**
         * Rejects a zero handle before storing it, so every constructed proxy carries a non-zero
         * nativeRef; for example, a value of 0 throws RuntimeException, while any other value,
         * negative included, is accepted.
         */
        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        /**
         * Receives the handle as a parameter; destroy is its only caller in this class.
         */
        private native void nativeDestroy(long nativeRef);
        /**
         * Can be called any number of times, from any thread; nativeDestroy still runs at most
         * once.
         */
        public void destroy()
        {
            // getAndSet(true) atomically returns the previous value, so of two threads calling at
            // once, or an explicit call followed by finalize, exactly one sees false.
            boolean destroyed = this.destroyed.getAndSet(true);
            // Only that first caller releases the handle; later calls return with no effect, and
            // nativeRef itself is never cleared.
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        /**
         * Runs destroy when the garbage collector finalizes the proxy, covering proxies never
         * destroyed by hand; destroy comes first so the release does not depend on the superclass
         * finalizer.
         */
        protected void finalize() throws java.lang.Throwable
        {
            destroy();
            super.finalize();
        }

        @Override
        public String GetNewTransId()
        {
            // Returns the native String reference as is; nothing in Java replaces a null or empty
            // result.
            return native_GetNewTransId(this.nativeRef);
        }
        /**
         * Takes the handle as an explicit first argument instead of reading the field, so native
         * code gets the pointer value directly; every native_ method below follows this pattern.
         */
        private native String native_GetNewTransId(long _nativeRef);

        @Override
        public KookMsgDbDto CreateMsgDto(EConvType nFromType, long lMyId)
        {
            // The KookMsgDbDto comes back exactly as native code built it; no Java-side defaults
            // are filled in.
            return native_CreateMsgDto(this.nativeRef, nFromType, lMyId);
        }
        private native KookMsgDbDto native_CreateMsgDto(long _nativeRef, EConvType nFromType, long lMyId);

        @Override
        public void SendMsg(KookMsgDbDto sDto, EConvType nDestType, ArrayList<AttachmentToSend> sAtts, int nOption, boolean bForeceSend)
        {
            // Void call: once native_SendMsg returns, the Java caller gets no status from this
            // method.
            native_SendMsg(this.nativeRef, sDto, nDestType, sAtts, nOption, bForeceSend);
        }
        private native void native_SendMsg(long _nativeRef, KookMsgDbDto sDto, EConvType nDestType, ArrayList<AttachmentToSend> sAtts, int nOption, boolean bForeceSend);

        @Override
        public void SendMsg2(KookMsgDbDto sDto, EConvType nDestType, ArrayList<AttachmentToSend> sAtts, int nOption, ArrayList<StringPair> sExts, boolean bForeceSend)
        {
            native_SendMsg2(this.nativeRef, sDto, nDestType, sAtts, nOption, sExts, bForeceSend);
        }
        private native void native_SendMsg2(long _nativeRef, KookMsgDbDto sDto, EConvType nDestType, ArrayList<AttachmentToSend> sAtts, int nOption, ArrayList<StringPair> sExts, boolean bForeceSend);

        @Override
        public void ModifyMsg(String sTransId, EConvType nFromType, long lMyId, long lSrvMsgId, String sExt, ArrayList<AttachmentToSend> sAtts, int nOption)
        {
            native_ModifyMsg(this.nativeRef, sTransId, nFromType, lMyId, lSrvMsgId, sExt, sAtts, nOption);
        }
        private native void native_ModifyMsg(long _nativeRef, String sTransId, EConvType nFromType, long lMyId, long lSrvMsgId, String sExt, ArrayList<AttachmentToSend> sAtts, int nOption);

        @Override
        public void RecallMsg(String sTransId, EConvType nFromType, long lMyId, long lSrvMsgId, String sSrvMsg)
        {
            native_RecallMsg(this.nativeRef, sTransId, nFromType, lMyId, lSrvMsgId, sSrvMsg);
        }
        private native void native_RecallMsg(long _nativeRef, String sTransId, EConvType nFromType, long lMyId, long lSrvMsgId, String sSrvMsg);

        @Override
        public void LoadMsgs(String sTransId, EConvType nFromType, long lFromId, long lSrvMsgIdFrom, int nCount, EMsgLoadDirection sDir, int nOption)
        {
            native_LoadMsgs(this.nativeRef, sTransId, nFromType, lFromId, lSrvMsgIdFrom, nCount, sDir, nOption);
        }
        private native void native_LoadMsgs(long _nativeRef, String sTransId, EConvType nFromType, long lFromId, long lSrvMsgIdFrom, int nCount, EMsgLoadDirection sDir, int nOption);

        @Override
        public void LoadMsgsWithAtt(String sTransId, EConvType nFromType, long lFromId, long lSrvMsgIdFrom, long lAttMsgId, int nMaxCount, int nMaxAttCount, EMsgLoadDirection sDir, int nOption)
        {
            native_LoadMsgsWithAtt(this.nativeRef, sTransId, nFromType, lFromId, lSrvMsgIdFrom, lAttMsgId, nMaxCount, nMaxAttCount, sDir, nOption);
        }
        private native void native_LoadMsgsWithAtt(long _nativeRef, String sTransId, EConvType nFromType, long lFromId, long lSrvMsgIdFrom, long lAttMsgId, int nMaxCount, int nMaxAttCount, EMsgLoadDirection sDir, int nOption);

        @Override
        public void SyncMsgs(String sTransId, EConvType nFromType, short nMsgType, long lLatestTransid, long lFirstId, long lLatestId, int nCount)
        {
            native_SyncMsgs(this.nativeRef, sTransId, nFromType, nMsgType, lLatestTransid, lFirstId, lLatestId, nCount);
        }
        private native void native_SyncMsgs(long _nativeRef, String sTransId, EConvType nFromType, short nMsgType, long lLatestTransid, long lFirstId, long lLatestId, int nCount);

        @Override
        public void SetMsgStatus(String sTransId, EConvType nDestType, long lMadId, ArrayList<MsgReadInfo> sReaders)
        {
            native_SetMsgStatus(this.nativeRef, sTransId, nDestType, lMadId, sReaders);
        }
        private native void native_SetMsgStatus(long _nativeRef, String sTransId, EConvType nDestType, long lMadId, ArrayList<MsgReadInfo> sReaders);

        @Override
        public void GetMsgStatus(String sTransId, EConvType nDestType, long lMadId, EGetStatusType sStatus, ArrayList<MsgReadNum> sNums)
        {
            native_GetMsgStatus(this.nativeRef, sTransId, nDestType, lMadId, sStatus, sNums);
        }
        private native void native_GetMsgStatus(long _nativeRef, String sTransId, EConvType nDestType, long lMadId, EGetStatusType sStatus, ArrayList<MsgReadNum> sNums);

        @Override
        public void ForwordMsg(String sTransId, EConvType nFromType, long lFromId, long lSrvMsgId, int nChoice, EConvType nToType, long lToId, String sMsgs,boolean bMulti, EMsgContentType sType)
        {
            native_ForwordMsg(this.nativeRef, sTransId, nFromType, lFromId, lSrvMsgId, nChoice, nToType, lToId, sMsgs, bMulti, sType);
        }
        private native void native_ForwordMsg(long _nativeRef, String sTransId, EConvType nFromType, long lFromId, long lSrvMsgId, int nChoice, EConvType nToType, long lToId, String sMsgs,boolean bMulti, EMsgContentType sType);

        @Override
        public ArrayList<KookMsgDbDto> GetConvMsgListByType(EConvType nFromType, long lFromId, EMsgContentType sType, long lSrvMsgId, int nLimit, EMsgLoadDirection sDir, int nOption, int nMask)
        {
            // Passes all eight caller arguments after the handle in declaration order; reordering
            // either signature would silently mismatch the int parameters nLimit, nOption and
            // nMask.
            return native_GetConvMsgListByType(this.nativeRef, nFromType, lFromId, sType, lSrvMsgId, nLimit, sDir, nOption, nMask);
        }
        private native ArrayList<KookMsgDbDto> native_GetConvMsgListByType(long _nativeRef, EConvType nFromType, long lFromId, EMsgContentType sType, long lSrvMsgId, int nLimit, EMsgLoadDirection sDir, int nOption, int nMask);

        @Override
        public int DeleteMsg(EConvType nFromType, long lMyId, long lSrvMsgId, int nOption, boolean bForce)
        {
            // The int result is returned unchanged, with no mapping to exceptions.
            return native_DeleteMsg(this.nativeRef, nFromType, lMyId, lSrvMsgId, nOption, bForce);
        }
        private native int native_DeleteMsg(long _nativeRef, EConvType nFromType, long lMyId, long lSrvMsgId, int nOption, boolean bForce);

        @Override
        public int ClearConvMsgs(EConvType nFromType, long lMyId)
        {
            return native_ClearConvMsgs(this.nativeRef, nFromType, lMyId);
        }
        private native int native_ClearConvMsgs(long _nativeRef, EConvType nFromType, long lMyId);

        @Override
        public ArrayList<Attachment> GetMsgAttachments(EConvType nFromType, long lMyId, long lSrvMsgId)
        {
            return native_GetMsgAttachments(this.nativeRef, nFromType, lMyId, lSrvMsgId);
        }
        private native ArrayList<Attachment> native_GetMsgAttachments(long _nativeRef, EConvType nFromType, long lMyId, long lSrvMsgId);

        @Override
        public int SaveMsgAttachments(EConvType nFromType, long lMyId, long lSrvMsgId, ArrayList<Attachment> sAtts)
        {
            return native_SaveMsgAttachments(this.nativeRef, nFromType, lMyId, lSrvMsgId, sAtts);
        }
        private native int native_SaveMsgAttachments(long _nativeRef, EConvType nFromType, long lMyId, long lSrvMsgId, ArrayList<Attachment> sAtts);

        @Override
        public ArrayList<KookMsgDbDto> SyncGetContinousMsgs(EConvType nFromType, long lFromId, long lSrvMsgId, int nCount, EMsgLoadDirection sDir, int nOption, boolean bIncludeSrvMsgId)
        {
            // bIncludeSrvMsgId is the last native argument, after nOption, matching the public
            // signature.
            return native_SyncGetContinousMsgs(this.nativeRef, nFromType, lFromId, lSrvMsgId, nCount, sDir, nOption, bIncludeSrvMsgId);
        }
        private native ArrayList<KookMsgDbDto> native_SyncGetContinousMsgs(long _nativeRef, EConvType nFromType, long lFromId, long lSrvMsgId, int nCount, EMsgLoadDirection sDir, int nOption, boolean bIncludeSrvMsgId);

        @Override
        public boolean SyncUpdateMsg(EConvType nFromType, long lFromId, long lSrvMsgId, int nOption, KookMsgDbDto sDto)
        {
            return native_SyncUpdateMsg(this.nativeRef, nFromType, lFromId, lSrvMsgId, nOption, sDto);
        }
        private native boolean native_SyncUpdateMsg(long _nativeRef, EConvType nFromType, long lFromId, long lSrvMsgId, int nOption, KookMsgDbDto sDto);

        @Override
        public void DownloadMsgAttachments(String sTransId, EConvType nFromType, long lFromId, long lSrvMsgIdFrom, String sDir, int nOffset, int nSize, long lOption, boolean bPicHqDown)
        {
            native_DownloadMsgAttachments(this.nativeRef, sTransId, nFromType, lFromId, lSrvMsgIdFrom, sDir, nOffset, nSize, lOption, bPicHqDown);
        }
        private native void native_DownloadMsgAttachments(long _nativeRef, String sTransId, EConvType nFromType, long lFromId, long lSrvMsgIdFrom, String sDir, int nOffset, int nSize, long lOption, boolean bPicHqDown);

        @Override
        public void DownloadAttachments(String sTransId, EConvType nFromType, long lFromId, long lSrvMsgIdFrom, EMsgContentType sType, String sJsonDetail, String sDir, int nOffset, long lSize, boolean bPicHqDown)
        {
            native_DownloadAttachments(this.nativeRef, sTransId, nFromType, lFromId, lSrvMsgIdFrom, sType, sJsonDetail, sDir, nOffset, lSize, bPicHqDown);
        }
        private native void native_DownloadAttachments(long _nativeRef, String sTransId, EConvType nFromType, long lFromId, long lSrvMsgIdFrom, EMsgContentType sType, String sJsonDetail, String sDir, int nOffset, long lSize, boolean bPicHqDown);

        @Override
        public void CancelDownloadAttachments(String sKeyId, boolean bDelTemp)
        {
            native_CancelDownloadAttachments(this.nativeRef, sKeyId, bDelTemp);
        }
        private native void native_CancelDownloadAttachments(long _nativeRef, String sKeyId, boolean bDelTemp);

        @Override
        public KookMsgDbDto SyncGetMsgBySrvId(EConvType nFromType, long lFromId, long lSrvMsgId, int nOption)
        {
            // Returns a single KookMsgDbDto from native code without a Java-side null check.
            return native_SyncGetMsgBySrvId(this.nativeRef, nFromType, lFromId, lSrvMsgId, nOption);
        }
        private native KookMsgDbDto native_SyncGetMsgBySrvId(long _nativeRef, EConvType nFromType, long lFromId, long lSrvMsgId, int nOption);

        @Override
        public long GetNextTransparentMsgId()
        {
            // The long comes directly from native code; Java keeps no counter of its own.
            return native_GetNextTransparentMsgId(this.nativeRef);
        }
        private native long native_GetNextTransparentMsgId(long _nativeRef);

        @Override
        public void SendTransparentMsg(long lFromId, String sJson, ArrayList<Long> sReceivers)
        {
            // The receivers list is handed over as the same ArrayList object the caller passed.
            native_SendTransparentMsg(this.nativeRef, lFromId, sJson, sReceivers);
        }
        private native void native_SendTransparentMsg(long _nativeRef, long lFromId, String sJson, ArrayList<Long> sReceivers);

        @Override
        public int SetMsgExtData(EConvType nFromType, long lFromId, long lSrvMsgId, String sKey, String sContent)
        {
            return native_SetMsgExtData(this.nativeRef, nFromType, lFromId, lSrvMsgId, sKey, sContent);
        }
        private native int native_SetMsgExtData(long _nativeRef, EConvType nFromType, long lFromId, long lSrvMsgId, String sKey, String sContent);

        @Override
        public String GetMsgExtData(EConvType nFromType, long lFromId, long lSrvMsgId, String sKey)
        {
            return native_GetMsgExtData(this.nativeRef, nFromType, lFromId, lSrvMsgId, sKey);
        }
        private native String native_GetMsgExtData(long _nativeRef, EConvType nFromType, long lFromId, long lSrvMsgId, String sKey);

        @Override
        public void PreloadMsg(EConvType nFromType, long lMyId, int nCount, long lSrvMsgIdFrom, EMsgLoadDirection sDir)
        {
            native_PreloadMsg(this.nativeRef, nFromType, lMyId, nCount, lSrvMsgIdFrom, sDir);
        }
        private native void native_PreloadMsg(long _nativeRef, EConvType nFromType, long lMyId, int nCount, long lSrvMsgIdFrom, EMsgLoadDirection sDir);

        @Override
        public void ClearPreloadTargetIds(boolean bClearAll, ArrayList<Long> sReceivers)
        {
            native_ClearPreloadTargetIds(this.nativeRef, bClearAll, sReceivers);
        }
        private native void native_ClearPreloadTargetIds(long _nativeRef, boolean bClearAll, ArrayList<Long> sReceivers);

        @Override
        public void SaveLocalMsg(KookMsgDbDto sDto, EConvType nDestType, ArrayList<AttachmentToSend> sAtts)
        {
            // SaveLocalMsg forwards only three arguments, fewer than SendMsg's five.
            native_SaveLocalMsg(this.nativeRef, sDto, nDestType, sAtts);
        }
        private native void native_SaveLocalMsg(long _nativeRef, KookMsgDbDto sDto, EConvType nDestType, ArrayList<AttachmentToSend> sAtts);

        /**
         * Starts false and is set to true once, in destroy; it guards nativeDestroy from running
         * twice.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);
        /**
         * Final and non-zero after construction; the same value is passed to every native call,
         * including nativeDestroy.
         */
        private final long nativeRef;
    }
}
