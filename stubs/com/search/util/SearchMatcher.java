// Replacement for the search library's SearchMatcher (com.search): whether a keyword occurs in a parsed
// SearchTarget's text, regardless of case; on a match the target keeps the matched part of its text.
package com.search.util;

import com.search.model.SearchTarget;

public class SearchMatcher {

    public static boolean match(SearchTarget target, String keyword) {
        if (target == null) {
            return false;
        }
        StringBuilder matched = target.getMatchKeyword();
        matched.setLength(0);
        String text = target.getSearchText();
        if (text == null || keyword == null || keyword.isEmpty()) {
            return false;
        }
        int length = keyword.length();
        for (int start = 0; start + length <= text.length(); start++) {
            if (text.regionMatches(true, start, keyword, 0, length)) {
                matched.append(text, start, start + length);
                return true;
            }
        }
        return false;
    }
}
