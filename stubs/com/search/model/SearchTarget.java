// Replacement for the search library's SearchTarget (com.search): a text to search, prepared by SearchParser;
// after a successful SearchMatcher.match it holds the part of the text that matched.
package com.search.model;

public class SearchTarget {

    private final String text;
    private String searchText;
    private final StringBuilder matchKeyword = new StringBuilder();

    public SearchTarget(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    /** The text that keywords are matched against; null until parsed. */
    public String getSearchText() {
        return searchText;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    /** The part of the text that the last match found, as it is written in the text. */
    public StringBuilder getMatchKeyword() {
        return matchKeyword;
    }
}
