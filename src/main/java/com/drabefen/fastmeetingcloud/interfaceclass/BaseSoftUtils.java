/*
 * Filters a list by a lower-cased keyword and sorts it on a background handler, then hands the
 * result to a SoftListListener on the UI thread; subclasses supply the matching and sorting. Two
 * runnables do the work, one for manual searches and one for state-change refreshes. Each new
 * request removes the pending copy before posting again, so a burst of calls within the delay
 * yields one refresh. setSortList and setListListener must be called before the first task runs,
 * because the task reads both.
 */
package com.drabefen.fastmeetingcloud.interfaceclass;

import android.app.Activity;

import com.drabefen.manager.handler.BackgroundHandler;
import com.drabefen.manager.handler.BaseUiHandler;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class BaseSoftUtils <T> {

    private SoftListListener<T> listListener;
    private Activity activity;
    private volatile BaseUiHandler uiHandler;
    private volatile BackgroundHandler backgroundHandler;

    /**
     * 搜索控制标记
     */
    private boolean isSearch = false;
    private volatile String keyword;

    /**
     * Kept by reference; the task reads it on the background thread when it runs.
     */
    private List<T> sortList;
    //状态改变刷新
    private SearchAndSortKeywordUsersRunnable keywordUsersStateChangeRunnable =
            new SearchAndSortKeywordUsersRunnable(false);
    //手动搜索刷新
    private SearchAndSortKeywordUsersRunnable keywordUsersSearchClickRunnable =
            new SearchAndSortKeywordUsersRunnable(true);

    BaseSoftUtils(Activity activity){
        this.activity = activity;
        createHandler();
    }

    private void createHandler() {
        // The handlers are created only once, and the UI handler holds the activity only through a
        // weak reference.
        if (backgroundHandler == null){
            backgroundHandler = BackgroundHandler.create();
            uiHandler = new BaseUiHandler(new WeakReference<Activity>(activity));
        }
    }

    /**
     * 用户列表数据刷新任务
     */
    private class SearchAndSortKeywordUsersRunnable implements Runnable {

        private boolean isClickSearch = false;

        SearchAndSortKeywordUsersRunnable(boolean isClickSearch) {
            this.isClickSearch = isClickSearch;
        }

        @Override
        public void run() {
            // The volatile fields are copied to locals so the null check and the use see the same
            // values. Before any search the keyword is null, so nothing is refreshed.
            BaseUiHandler uiHandler = BaseSoftUtils.this.uiHandler;
            String keyword = BaseSoftUtils.this.keyword;
            if (uiHandler == null || keyword == null){
                return;
            }
            //判断是否按用户名排序
            boolean isSortNickName = isSortUserName();
            final List<T> tempUsersList =
                    getSortKeywordUsers(BaseSoftUtils.this.sortList,keyword, isSortNickName);
            uiHandler.submit(new BaseUiHandler.UiTask() {
                @Override
                public void runOnUiThread() {
                    // isSearch is read when the UI task runs, so a soft() call in between makes it
                    // report false.
                    listListener.rerefreshUserList(tempUsersList, isSearch);
                }
            });
        }
    }

    /**
     *   是否按照用户名称排序
     */
    private boolean isSortUserName() {
        // Lists under 200 entries get the name-based order: 150 users gives true, 200 gives false.
        return sortList.size() < 200;
    }

    /**
     * 获取和关键字匹配并排序后的列表
     */
    private List<T> getSortKeywordUsers(List<T> inputList, String keyword, boolean isSortNickName) {
        List<T> temp = findKeyWordUsers(inputList, keyword);
        return sortUserList(temp, isSortNickName);
    }

    public abstract List<T> findKeyWordUsers(List<T> list, String keyword);

    public abstract List<T> sortUserList(List<T> list, boolean isSortNickName);

    /**
     * 用户排序结果接口回调
     */
    public interface SoftListListener<T> {

        void rerefreshUserList(List<T> users, boolean isSearch);
    }

    public void setListListener(SoftListListener<T> listListener) {
        this.listListener = listListener;
    }

    public void setSortList(List<T> sortList) {
        this.sortList = sortList;
    }

    /**
     * 用户列表刷新接口
     * @param keyword 关键字
     * @param delayTime 延迟刷新时间
     * @param isClearSearch 是否控制清除Search状态
     */
    public void searchAndSortKeywordUsers(String keyword, long delayTime, boolean isClearSearch) {
        // keyword must not be null; lower-casing it lets subclasses match it against lower-cased
        // names.
        this.keyword = keyword.toLowerCase();
        isSearch = true;
        if (backgroundHandler == null){
            return;
        }
        // A manual search cancels both pending refreshes and posts its own. A state change
        // replaces only a pending state refresh, so a queued manual search still runs. With a
        // delay of 300, calls at 0 and 100 ms give one refresh near 400 ms.
        if (isClearSearch){
            backgroundHandler.removeCallbacks(keywordUsersSearchClickRunnable);
            backgroundHandler.removeCallbacks(keywordUsersStateChangeRunnable);
            backgroundHandler.postDelayed(
                    keywordUsersSearchClickRunnable, delayTime);
        }else {
            backgroundHandler.removeCallbacks(keywordUsersStateChangeRunnable);
            backgroundHandler.postDelayed(
                    keywordUsersStateChangeRunnable, delayTime);
        }

    }

    /**
     * 重置控制状态
     */
    public void soft() {
        // An empty keyword makes the shown subclasses return every entry, refreshed after 100 ms
        // with isSearch false.
        keyword = "";
        isSearch = false;
        if (backgroundHandler == null){
            return;
        }
        backgroundHandler.removeCallbacks(keywordUsersSearchClickRunnable);
        backgroundHandler.removeCallbacks(keywordUsersStateChangeRunnable);
        backgroundHandler.postDelayed(keywordUsersSearchClickRunnable, 100);
    }

}
