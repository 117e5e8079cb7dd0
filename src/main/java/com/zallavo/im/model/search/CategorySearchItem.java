/*
 * Search list entry of the category type that carries a category enum and shows a fixed
 * description as its name; it reports zero size and no data.
 */
package com.zallavo.im.model.search;

import com.zallavo.im.ui.search.enums.SearchCategoriesEnum;

/**
 * <pre>
 *     desc   : 整个分类title的Item
 * </pre>
 */
public class CategorySearchItem extends SearchItem {

    private String desc;
    private final SearchCategoriesEnum category;

    /**
     * The description given here is what getName returns; the category is fixed for the item's
     * life.
     */
    public CategorySearchItem(SearchCategoriesEnum category, String descs) {
        super(CATEGORY_TYPE);
        desc = descs;
        this.category = category;
    }

    public SearchCategoriesEnum getCategory() {
        return category;
    }

    @Override
    public CharSequence getName() {
        return desc;
    }

    @Override
    public long getSize() {
        return 0;
    }

    @Override
    public Object getData() {
        return null;
    }
}
