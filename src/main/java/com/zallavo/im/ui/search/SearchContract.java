/*
 * Groups the interfaces between the search pages and their presenters. View2 and Presenter cover
 * keyword search: the presenter runs searches and keyword history, and answers through
 * onSearchResult, which carries the keyword and a result type, or through onSearchError.
 * SearchView2 and SearchPresenter cover the calendar of one chat: the days that have messages, the
 * date range, the latest message time and the first message. Both views provide lifecycle
 * transformers that presenters can apply to their streams. Each presenter's work runs between
 * start and stop.
 */
package com.zallavo.im.ui.search;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.zallavo.im.net.http.response.search.SearchByDateResponse.Data.DateBucket;
import com.zallavo.im.ui.search.enums.SearchCategoriesEnum;
import com.zallavo.im.ui.search.node.SearchResultEntity;
import com.zallavo.view.calendar.model.CalendarDay;

import java.util.Calendar;
import java.util.List;

/** The search pages and their presenters: keyword search, and the calendar of one chat. */
public class SearchContract {

    /** A result page. Types of results: 2 users, 3 messages of one chat, 4 groups, 5 chats, 6 schedules. */
    public interface View2 {

        /**
         * The keyword is passed with each result, so a page can tell which search the results
         * answer.
         */
        void onSearchResult(String keyword, int type, List<SearchResultEntity> results);

        /** The search for this keyword failed. */
        void onSearchError(String keyword);

        void showHistoryKeys(List<String> keys);

        /**
         * The presenter is typed as Object, so the page casts it to the type it expects.
         */
        void setPresenter(Object presenter);

        <T> LifecycleTransformer<T> bindToLifecycle();

        <T> LifecycleTransformer<T> bindUntilEvent(FragmentEvent event);
    }

    public interface Presenter {

        /** Mode bits: 1 users, 4 messages, 8 groups, 0x10 chats, 0x80 more users, 0x100 users with depts, 0x200 schedules. */
        void dispatchSearch(int mode, String key, int page, int limit);

        void searchGroupMember(long groupId, String key);

        void searchMessages(long id, long start, long end, String key, int page, int limit);

        void searchMessagesFromStart(long id, long gid, int page, int limit);

        void searchGroupMessages(long id, long start, long end, String key, int page, int limit);

        void searchInCorp(long cid, String key, int start, int limit);

        /**
         * History is kept per category, and loading or dropping it uses the same category.
         */
        void saveSearchHistory(String keyWord, SearchCategoriesEnum type);

        /**
         * Loaded keys come back through View2.showHistoryKeys.
         */
        void loadSearchHistory(SearchCategoriesEnum category);

        void dropSearchHistory(SearchCategoriesEnum category);

        void start();

        void stop();
    }

    /** The calendar of one chat: the days that have messages. */
    public interface SearchView2 {

        void setPresenter(SearchPresenter presenter);

        /**
         * earliest is the first day shown, days lists the days that have messages, and hits holds
         * the per-day buckets from the date search.
         */
        void showDateResult(Calendar earliest, List<Integer> days, List<DateBucket> hits);

        void showLatestMessageTime(long timeMillis);

        void showFirstMessage(long msgId, int convType, String name);

        /**
         * The range comes as a long array, not as two separate values.
         */
        void showDateRange(long[] range);

        <T> LifecycleTransformer<T> bindToLifecycle();
    }

    public interface SearchPresenter {

        void searchByDate(long start, long end, int type, long id);

        void searchLatestMessageTime(int convType, long id);

        void searchFirstMessage(int convType, long id, long startTime, long endTime);

        void searchDateRange(int convType, long id);

        /**
         * Answers at once with a boolean, unlike the other methods, which report through
         * SearchView2.
         */
        boolean hasMessages(CalendarDay day);

        /**
         * The month is passed as a String together with the chat type and id.
         */
        void loadMonth(String month, int type, long id);

        /**
         * start is called before the other methods, and stop when the page ends.
         */
        void start();

        void stop();
    }
}
