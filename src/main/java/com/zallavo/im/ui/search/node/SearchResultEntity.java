/*
 * Base for every search result row. It holds the display name, the keyword, counts, avatar,
 * highlight JSON, and the list-state flags that the adapter reads. The constructor parses the name
 * once into a search target, and getHighlightedName matches it against the stored keyword each
 * time it is called. The item type constants below are the codes the adapter maps to layouts and
 * switches on.
 */
package com.zallavo.im.ui.search.node;

import cc.com.caltetix.library.adapter.base.entity.MultiItemEntity;

import com.google.gson.JsonObject;
import com.zallavo.im.ui.search.util.SearchHighlighter;
import com.zallavo.im.util.choose.model.ChooseItem2;

public abstract class SearchResultEntity implements MultiItemEntity, ChooseItem2 {
    /**
     * Item type codes. LABEL must equal the item type of SearchDisplayItem, and each code needs a
     * layout registered in the adapter.
     */
    public static final int LABEL = 0;
    public static final int TYPE_MORE = 1;
    public static final int TYPE_USER = 2;
    public static final int TYPE_CONVERSATION = 3;
    public static final int TYPE_GROUP = 4;
    public static final int TYPE_RECORD = 5;
    public static final int TYPE_REMINDER = 6;

    private String keyword;
    protected String avatar;
    private com.search.model.SearchTarget highlighter;
    protected final String name;
    protected JsonObject highlight;
    protected int total;
    private int count;
    /**
     * When true, the adapter hides the row's bottom divider.
     */
    private boolean lastOne;
    private boolean selected;
    /**
     * Rows start enabled and unselected. In select mode the adapter uses both flags for the
     * checkbox and for the root view's enabled state.
     */
    private boolean enabled = true;

    public String getKeyword() {
        return keyword;
    }

    public SearchResultEntity(String name, String keyword, int count, int total) {
        this.name = name;
        this.total = total;
        this.count = count;
        this.keyword = keyword;

        // The name is parsed once here, so later highlight calls only run the matcher.
        highlighter = new com.search.model.SearchTarget(name);
        com.search.util.SearchParser.parse(highlighter);
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public String getName() {
        return name;
    }

    public CharSequence getHighlightedName() {
        // Returns the name highlighted around the matched text, or the plain name when the keyword
        // does not match.
        if (com.search.util.SearchMatcher.match(highlighter, keyword)) {
            String result = highlighter.getMatchKeyword().toString();
            return SearchHighlighter.highlightRegex(name, result);
        }
        return name;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public JsonObject getHighlight() {
        return highlight;
    }

    public void setHighlight(JsonObject highlight) {
        this.highlight = highlight;
    }

    public boolean isLastOne() {
        return lastOne;
    }

    public void setLastOne(boolean lastOne) {
        this.lastOne = lastOne;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public int getDataType() {
        // Default data type. Subclasses override it with one of the type codes.
        return -1;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public String toString() {
        return "BaseSearchNode{" +
                "highlight=" + highlight +
                ", avatar='" + avatar + '\'' +
                ", name='" + name + '\'' +
                ", total=" + total +
                ", count=" + count +
                ", isLastOne=" + lastOne +
                '}';
    }
}
