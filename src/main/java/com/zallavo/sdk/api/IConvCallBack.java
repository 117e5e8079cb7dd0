/*
 * Declares the listener for conversation events as eight abstract methods with no default bodies,
 * so a subclass must implement every one. The two chat-info callbacks carry an actionId of the
 * same kind that IConvService's chat-info and update methods take.
 */
package com.zallavo.sdk.api;

import java.util.ArrayList;

public abstract class IConvCallBack {

    public abstract void OnConversationDBOpen();

    public abstract void OnStartSync();

    public abstract void OnFinishSync();

    public abstract void OnSyncConversations(ArrayList<ConvDto> Dataset, int offset, boolean hasMore);

    public abstract void OnGetChatInfo(String actionId, boolean success, ChatInfo chatInfo, int blockflag,
            String msg);

    public abstract void OnUpdateConversation(ConvDto conv, int mask);

    public abstract void OnUpdateChatInfo(String actionId, boolean success, ChatInfo chatInfo, int blockflag, int code,
            String msg);

    public abstract void OnDeleteConversation(long id, EConvType type, boolean readUpdate, boolean isExternal);
}
