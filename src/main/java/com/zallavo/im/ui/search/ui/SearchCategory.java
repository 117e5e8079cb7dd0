/*
 * Immutable value pairing a search category with the string and drawable resource ids that
 * SearchIndexView's grid shows for it.
 */
package com.zallavo.im.ui.search.ui;

import com.zallavo.im.ui.search.enums.SearchCategoriesEnum;

/** An entry of the search index: a category with its title and icon. */
public class SearchCategory {

    public final SearchCategoriesEnum category;
    public final int titleRes;
    public final int iconRes;

    public SearchCategory(SearchCategoriesEnum category, int titleRes, int iconRes) {
        this.category = category;
        this.titleRes = titleRes;
        this.iconRes = iconRes;
    }
}
