package com.zallavo.im.ui.search.node;

import com.zallavo.im.net.http.response.search.DeptItem;

import java.util.List;

public class SearchUserNode extends SearchResultEntity {

    private long uid;
    private List<DeptItem> depts;
    /**
     * Public and separate from the base selected flag. The adapter's checkbox reads isSelected,
     * not this field.
     */
    public boolean checked = false;
    private boolean fill;


    public SearchUserNode(int total, int count, String keyword, String name) {
        super(name, keyword, count, total);

    }

    public boolean isChecked() {
        return checked;
    }

    public SearchUserNode setChecked(boolean checked) {
        this.checked = checked;
        return this;
    }

    public long getUid() {
        return uid;
    }

    public SearchUserNode setUid(long uid) {
        this.uid = uid;
        return this;
    }

    /**
     * May be null, in which case describeDepts yields an empty summary.
     */
    public List<DeptItem> getDepts() {
        return depts;
    }

    public SearchUserNode setDepts(List<DeptItem> depts) {
        this.depts = depts;
        return this;
    }

    @Override
    public String toString() {
        return "SearchUserNode{" +
                "uid=" + uid +
                ", depts=" + depts +
                ", total=" + total +
                "} " + super.toString();
    }

    @Override
    public long getId() {
        return uid;
    }

    @Override
    public int getDataType() {
        return SearchResultEntity.TYPE_CONVERSATION;
    }

    @Override
    public int getItemType() {
        return TYPE_USER;
    }

    public SearchUserNode setFill(boolean fill) {
        this.fill = fill;
        return this;
    }
}
