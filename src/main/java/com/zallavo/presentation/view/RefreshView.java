/*
 * Controls for a view's refresh indicator, its loading state and hiding it.
 */
package com.zallavo.presentation.view;

public interface RefreshView {
    void showRefreshing();
    void hideRefreshing();
    void hide();
    void showLoading();
}
