/*
 * Message record hit. It is either a single matched message in searchResult, or a count of several
 * records in recordCount. The conversation type is stored as an EConvType ordinal, and the id is
 * set separately.
 */
package com.zallavo.im.ui.search.node;

import com.zallavo.im.net.http.response.search.MessageItem;

//聊天记录
public class SearchRecordNode extends SearchResultEntity {
    private MessageItem searchResult;
    /**
     * Compared by the adapter against EConvType ordinals. The default of 0 is the first constant.
     */
    private int convTypeOrdinal;
    private int recordCount;
    private int groupType;
    /**
     * Defaults to 0 until setId is called, and then becomes the id used for binding.
     */
    private long id;

    public SearchRecordNode(int total, int count, String keyword, String name) {
        super(name, keyword, count, total);
    }

    public int getGroupType() {
        return groupType;
    }

    public SearchRecordNode setGroupType(int groupType) {
        this.groupType = groupType;
        return this;
    }

    public MessageItem getSearchResult() {
        return searchResult;
    }

    public SearchRecordNode setSearchResult(MessageItem searchResult) {
        this.searchResult = searchResult;
        return this;
    }

    public int getRecordCount() {
        return recordCount;
    }

    public SearchRecordNode setRecordCount(int recordCount) {
        this.recordCount = recordCount;
        return this;
    }

    public int getConvTypeOrdinal() {
        return convTypeOrdinal;
    }

    @Override
    public long getId() {
        return id;
    }

    public SearchRecordNode setConvTypeOrdinal(int convTypeOrdinal) {
        this.convTypeOrdinal = convTypeOrdinal;
        return this;
    }

    public SearchRecordNode setId(long id) {
        this.id = id;
        return this;
    }

    @Override
    public int getItemType() {
        return TYPE_RECORD;
    }
}
