/*
 * "More results" row with a caller-set type code. It has no keyword or counts, and its id is
 * always 0.
 */
package com.zallavo.im.ui.search.node;

public class SearchMoreNode extends SearchResultEntity {
    private int type;

    public SearchMoreNode(String name) {
        super(name, "", 0, 0);
    }

    public int getType() {
        return type;
    }

    public SearchMoreNode setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public int getDataType() {
        return SearchResultEntity.LABEL;
    }


    @Override
    public long getId() {
        return 0;
    }

    @Override
    public int getItemType() {
        return TYPE_MORE;
    }
}
