/*
 * Base for message-type search entries that hold a search key and the color used to tint matches
 * of that key in names and summaries. The color is read from resources through AppContext.context
 * when each instance is built, so that context must be set first. Subclasses get zero size and an
 * empty time unless they override them.
 */
package com.zallavo.im.model.search;

import com.zallavo.R;
import com.zallavo.im.ui.search.enums.SearchCategoriesEnum;
import com.zallavo.im.util.TextViewUtils;
import com.zallavo.libs.utils.AppContext;

/**
 * <pre>
 *     desc   : 纯文章的
 *      继承这个，显示搜索到的相匹配的字段的颜色会变蓝
 * </pre>
 */
public abstract class TextSearchItem extends SearchItem {
    protected String key;

    /**
     * Resolved per instance at construction, not shared statically.
     */
    protected int color = AppContext.context.getResources().getColor(R.color.btn_blue);

    public TextSearchItem(String key) {
        super(MESSAGE_TYPE);
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public TextSearchItem setKey(String key) {
        this.key = key;
        return this;
    }

    public abstract CharSequence getSummary();

    public abstract CharSequence getName();

    /**
     * Delegates the tinting of matches of target within text to TextViewUtils.
     */
    public static CharSequence highlight(String text, String target, int color) {
        return TextViewUtils.highlightMatches(text, target, color);
    }

    @Override
    public long getSize() {
        return 0;
    }

    public String getTime() {
        return "";
    }

    public abstract SearchCategoriesEnum getCategory();
}
