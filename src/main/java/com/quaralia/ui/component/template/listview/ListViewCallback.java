/*
 * Hooks a list control calls to update the page's adapter, refresh state, menu and search bar.
 */
package com.quaralia.ui.component.template.listview;

/**
 * 更新异步方面的操作，回调。
 */
public interface ListViewCallback {

    void refreshAdapter();

    void stopRefreshing();

    void setRefreshEnable(boolean enable);

    void setMenuEnable(boolean enable);

    void showSearchBar();

    void hideSearchBar();


}
