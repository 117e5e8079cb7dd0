/*
 * Group hit that holds the group id, a type code, the member count shown in the adapter's group
 * row, and the avatar and highlight JSON set during construction.
 */
package com.zallavo.im.ui.search.node;

import com.google.gson.JsonObject;

public class SearchGroupNode extends SearchResultEntity {
    private long groupId;
    /**
     * Type code stored for callers; it is separate from the conversation type, which the adapter
     * fixes as group for these nodes.
     */
    private int type;
    private int memberCount;

    /**
     * The parameter order differs from the superclass: count and total are swapped back into the
     * order (name, keyword, count, total) when passed up.
     */
    public SearchGroupNode(long groupId, String name, String avatar, int memeberCount, JsonObject highlight, int type, int total, int count, String keyword) {
        super(name, keyword, count, total);
        this.groupId = groupId;
        this.type = type;
        this.memberCount = memeberCount;
        setAvatar(avatar);
        setHighlight(highlight);
    }

    public int getMemberCount() {
        return memberCount;
    }

    public SearchGroupNode setMemberCount(int memberCount) {
        this.memberCount = memberCount;
        return this;
    }

    public long getGroupId() {
        return groupId;
    }

    public int getType() {
        return type;
    }


    @Override
    public String toString() {
        return "SearchGroupNode{" +
                "groupId=" + groupId +
                ", type='" + type + '\'' +
                ", total=" + total +
                ", memberCount=" + memberCount +
                "} " + super.toString();
    }


    @Override
    public long getId() {
        return groupId;
    }

    @Override
    public int getDataType() {
        return SearchResultEntity.TYPE_RECORD;
    }

    @Override
    public int getItemType() {
        return TYPE_GROUP;
    }
}
