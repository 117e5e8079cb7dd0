/*
 * Declares the two view callbacks for the app list, empty state or populated list, plus an empty
 * presenter interface.
 */
package com.zallavo.im.presenter.applist.contract;

public class AppListContract {
    public interface AppListView {
        void showEmptyState();

        void showAppList();
    }

    public interface AppInformPresenterContract {
    }
}
