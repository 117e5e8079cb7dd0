/*
 * Conversation hit that carries the chat id, the target id, the conversation type and the matched
 * message. getId returns the chat id, while the adapter binds the avatar and cached data by target
 * id.
 */
package com.zallavo.im.ui.search.node;

import com.zallavo.im.net.http.response.search.MessageItem;
import com.zallavo.sdk.api.EConvType;

public class SearchConversationNode extends SearchResultEntity {
    private long targetId;
    private long chatId;
    /**
     * Null until setConvType is called. The adapter reads its ordinal and compares it while
     * binding, so it must be set first, just as the search result must be set before its content
     * is read.
     */
    private EConvType convType;
    private MessageItem searchResult;

    public SearchConversationNode(int total, int count, String keyword, String name) {
        super(name, keyword, count, total);
    }

    public SearchConversationNode setChatId(long chatId) {
        this.chatId = chatId;
        return this;
    }

    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    public MessageItem getSearchResult() {
        return searchResult;
    }

    public long getTargetId() {
        return targetId;
    }

    public SearchConversationNode setSearchResult(MessageItem searchResult) {
        this.searchResult = searchResult;
        return this;
    }

    public EConvType getConvType() {
        return convType;
    }

    public SearchConversationNode setConvType(EConvType convType) {
        this.convType = convType;
        return this;
    }

    public long getChatId() {
        return chatId;
    }

    @Override
    public long getId() {
        return chatId;
    }

    @Override
    public int getItemType() {
        return TYPE_CONVERSATION;
    }
}
