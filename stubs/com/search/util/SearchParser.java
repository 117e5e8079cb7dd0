// Replacement for the search library's SearchParser (com.search): prepares a SearchTarget for matching
// (plain text matching: the text is searched as it is written).
package com.search.util;

import com.search.model.SearchTarget;

public class SearchParser {

    public static void parse(SearchTarget target) {
        if (target != null) {
            target.setSearchText(target.getText());
        }
    }
}
