/*
 * Contract between the search pages and the screen that holds them: pages read and set the search
 * box through it, watch its text as it changes, and ask it to switch to a keyword overview or to a
 * page for one result type.
 */
package com.zallavo.im.ui.search;

import android.os.Bundle;

import com.zallavo.im.ui.search.node.SearchResultEntity;

import io.reactivex.Observable;

/** The screen around the search pages: its search box and the page switching. */
public interface SearchHost {

    /** The text of the search box, each time it changes. */
    Observable<CharSequence> keywordChanges();

    String getInputText();

    void setSearchText(String text);

    void setSearchHint(String hint);

    /** Shows the overview page for this keyword. */
    void showKeywordResults(String keyword);

    /** Opens the page of a result type (2 users, 3 messages, 4 groups, 5 chats, 6 schedules). */
    void onTabSelected(int type, Bundle extras);

    void onItemClick(SearchResultEntity item);
}
