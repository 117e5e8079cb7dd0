/*
 * Plain mutable holder for a group's id, name and optional index key. The two-argument constructor
 * leaves the index key null until setIndexKey is called.
 */
package com.zallavo.im.util.choose.model;

public class ChooseGroup {

    private long groupId;
    private String groupName;
    private String indexKey;

    public ChooseGroup(long groupId, String groupName) {
        this.groupId = groupId;
        this.groupName = groupName;
    }

    /**
     * Use this form when the index key is known at creation.
     */
    public ChooseGroup(long groupId, String groupName, String indexKey) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.indexKey = indexKey;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getIndexKey() {
        return indexKey;
    }

    public void setIndexKey(String indexKey) {
        this.indexKey = indexKey;
    }
}
