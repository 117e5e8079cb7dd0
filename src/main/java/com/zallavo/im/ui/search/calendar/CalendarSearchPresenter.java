/*
 * Runs calendar-style message searches through SearchApi and passes each result to the bound view:
 * per-day hit counts for a time span, the latest message time, the first message in a window, and
 * the send times of the first hits from two opposite-flag queries. Every request goes through
 * view.bindToLifecycle() before subscribing. Two pieces of state last across calls: dayCounts,
 * filled from date responses and read by hasMessages, and loadedMonths, which lets loadMonth
 * request each month string at most once. The conversation type is compared against EConvType
 * ordinals, and any other value sends no request.
 */
package com.zallavo.im.ui.search.calendar;

import com.zallavo.im.net.http.api.SearchApi;
import com.zallavo.im.net.http.response.search.MessageItem;
import com.zallavo.im.net.http.response.search.SearchByDateResponse;
import com.zallavo.im.net.http.response.search.SearchByDateResponse.Data.DateBucket;
import com.zallavo.im.net.http.response.search.SearchMessageResponse;
import com.zallavo.im.ui.search.SearchContract;
import com.zallavo.libs.utils.Logger;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.view.calendar.model.CalendarDay;
import com.zallavo.view.calendar.util.CalendarFormats;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CalendarSearchPresenter implements SearchContract.SearchPresenter {

    /**
     * Receives every result and supplies the lifecycle transformer, so it must be set before any
     * search method runs.
     */
    private SearchContract.SearchView2 view;

    /**
     * Parses each bucket's dateTime string in the device's default time zone; the parsed Date is
     * then re-keyed with CalendarFormats.DAY_FORMAT.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Maps a DAY_FORMAT string to that day's hit count, including zero counts; hasMessages looks
     * days up by CalendarDay.toString(), so both formats must produce the same text.
     */
    private Map<String,Integer> dayCounts = new HashMap<>();
    /**
     * Month strings already requested by loadMonth; entries are never removed, so a month is not
     * requested again even if its request failed.
     */
    private Set<String> loadedMonths = new HashSet<>();

    public CalendarSearchPresenter(SearchContract.SearchView2 view){
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void searchByDate(long start,long end,int type,long id) {
        // start and end arrive in milliseconds and are sent in seconds, e.g. 1700000000999 ms
        // becomes 1700000000 because integer division truncates.
        SearchApi.searchByDate(
                type,
                id,
                start / 1000,
                end / 1000
        )
                .compose(view.bindToLifecycle())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object value) {
                        handleDateResponse((SearchByDateResponse) value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }

                    // earliest is whichever positive-count bucket comes first in the list, so it
                    // is the earliest date only if the hits arrive in ascending order.
                    public void handleDateResponse(SearchByDateResponse data) {
                        if(data==null)
                            return;

                        List<Integer> days = new ArrayList<>();
                        Calendar earliest = null;
                        List<DateBucket> hits = data.getDatas().getHits();
                        // With no hits the view is not called at all, so any previously shown
                        // result stays and dayCounts is unchanged.
                        if(hits == null || hits.isEmpty())
                            return;
                        for(int i =0;i<hits.size();i++){
                            DateBucket item = hits.get(i);
                            String time = item.getDateTime();
                            try {
                                Date date = dateFormat.parse(time);
                                int count = item.getCount();
                                // A zero count adds no day to the list, but the put below still
                                // records 0, so hasMessages reports false for that day instead of
                                // treating it as unknown.
                                if(count>0) {
                                    Calendar day = Calendar.getInstance();
                                    day.setTime(date);
                                    days.add(day.get(Calendar.DAY_OF_MONTH));
                                    if(earliest==null)
                                        earliest = day;
                                }
                                dayCounts.put(CalendarFormats.DAY_FORMAT.format(date),count);
                            } catch (ParseException e) {
                                // A bucket with an unparsable date is skipped and the loop carries
                                // on with the remaining buckets.
                                e.printStackTrace();
                            }
                        }
                        // The view gets all buckets, including zero-count ones, alongside the
                        // filtered day numbers.
                        view.showDateResult(earliest,days,hits);
                    }
                });
    }

    @Override
    public void searchLatestMessageTime(int convType, long id) {
        Observer listener = new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                handleLatestMessage((SearchMessageResponse) value);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // On failure the view still gets a time, the current moment, so it always has a
                // value to show.
                view.showLatestMessageTime(System.currentTimeMillis());
            }

            @Override
            public void onComplete() {

            }

            public void handleLatestMessage(SearchMessageResponse data) {
                // This default is kept when the hit list is empty, but a null response returns
                // before the view is called.
                long time = System.currentTimeMillis();
                if(data == null)
                    return;
                List<MessageItem> items = data.getDatas().getHits();
                if(items!=null && !items.isEmpty()){
                    MessageItem item  = items.get(0);
                    // sendTime is in seconds and is scaled to milliseconds, e.g. 1700000000
                    // becomes 1700000000000.
                    time = item.getSendTime()*1000;
                }
                view.showLatestMessageTime(time);
            }
        };
        // Both branches pass the current time in seconds as the upper bound and true as the last
        // argument, whereas searchFirstMessage passes false.
        if (convType == EConvType.ECONV_TYPE_GROUP.ordinal()) {
            SearchApi.searchGroupMessages(
                    id, 0, 0, System.currentTimeMillis() / 1000,
                    "", 0, 1, true
            ).compose(view.bindToLifecycle())
                    .subscribe(listener);
        } else if (convType == EConvType.ECONV_TYPE_SINGLE.ordinal()) {
            SearchApi.searchSingleMessages(
                    id, 0, System.currentTimeMillis() / 1000,
                    "", 0, 1, true
            ).compose(view.bindToLifecycle())
                    .subscribe(listener);
        }
    }

    @Override
    public void searchFirstMessage(int convType, long id, long startTime, long endTime) {
        Observer listener = new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                handleFirstMessage((SearchMessageResponse) value);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }

            public void handleFirstMessage(SearchMessageResponse data) {
                if(data == null)
                    return;
                List<MessageItem> items = data.getDatas().getHits();
                // Only the first hit is used; an empty or null list produces no view call.
                if(items!=null && !items.isEmpty()) {
                    long msgID = items.get(0).getSvrMsgId();
                    view.showFirstMessage(msgID,convType,items.get(0).getName());
                }
            }
        };
        // startTime and endTime are passed through unchanged, with no division by 1000 as in
        // searchByDate, so the caller must already supply the unit the API expects.
        if (convType == EConvType.ECONV_TYPE_SINGLE.ordinal()) {
            SearchApi.searchSingleMessages(
                    id, startTime, endTime,
                    "", 0, 1, false
            )
                    .compose(view.bindToLifecycle())
                    .subscribe(listener);
        } else if (convType == EConvType.ECONV_TYPE_GROUP.ordinal()) {
            SearchApi.searchGroupMessages(
                    id, 0, startTime, endTime,
                    "", 0, 1, false
            )
                    .compose(view.bindToLifecycle())
                    .subscribe(listener);
        }
    }


    @Override
    public void searchDateRange(int convType, long id) {
        BiFunction transFormer = new BiFunction() {
            @Override
            public Object apply(Object t1, Object t2) throws Exception {
                return combineRange((SearchMessageResponse)t1,(SearchMessageResponse)t2);
            }

            // asc is the first source, queried with false, and desc is the second, queried with
            // true; an empty hit list makes get(0) throw, and the exception ends up in the
            // observer's onError.
            public long [] combineRange(SearchMessageResponse asc, SearchMessageResponse desc) throws Exception {
                // range[0] holds the first source's send time and range[1] the second's, both left
                // unconverted from the response, unlike the ×1000 scaling in
                // searchLatestMessageTime.
                long[] range = new long[2];
                long start = ((MessageItem) asc.getDatas().getHits().get(0)).getSendTime();
                long end = ((MessageItem) desc.getDatas().getHits().get(0)).getSendTime();
                range[0] = start;
                range[1] = end;
                return range;
            }
        };
        Observer _listener = new Observer<long[]>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(long[] value) {
                handleRange(value);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }

            public void handleRange(long[] data) {
                view.showDateRange(data);
            }
        };
        if (convType == EConvType.ECONV_TYPE_SINGLE.ordinal()) {
            // combineLatest emits only after both queries have emitted at least once, pairing
            // their latest responses through transFormer.
            Observable.combineLatest(
                    SearchApi.searchSingleMessages(
                            id, 0, System.currentTimeMillis() / 1000,
                            "", 0, 1, false
                    ),
                    SearchApi.searchSingleMessages(
                            id, 0, System.currentTimeMillis() / 1000,
                            "", 0, 1, true
                    ),
                    transFormer
            )
                    .compose(view.bindToLifecycle())
                    .subscribe(_listener);

        } else if (convType == EConvType.ECONV_TYPE_GROUP.ordinal()) {
            Observable.combineLatest(
                    SearchApi.searchGroupMessages(
                            id, 0, 0, System.currentTimeMillis() / 1000,
                            "", 0, 1, false
                    ),
                    SearchApi.searchGroupMessages(
                            id, 0, 0, System.currentTimeMillis() / 1000,
                            "", 0, 1, true
                    ),
                    transFormer
            )
                    .compose(view.bindToLifecycle())
                    .subscribe(_listener);
        }
    }

    @Override
    public boolean hasMessages(CalendarDay day) {
        // Days never loaded, or loaded with zero hits, both return false.
        if(dayCounts.containsKey(day.toString())){
            int hits = dayCounts.get(day.toString());
            return hits > 0;
        }
        return false;
    }

    @Override
    public void loadMonth(String month,int type,long id) {
        if(!loadedMonths.contains(month)) {
            Logger.i("CalendarSearchPresenter", "load month msg list -> " + month);
            // The month is marked before parsing, so a month string that fails to parse is also
            // never retried.
            loadedMonths.add(month);
            long start,end;
            try {
                Date date = CalendarFormats.MONTH_FORMAT.parse(month);
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                // from the first second to the last second of the month
                cal.set(cal.get(Calendar.YEAR),cal.get(Calendar.MONTH),1,0,0,0);
                start = cal.getTimeInMillis();
                cal.set(cal.get(Calendar.YEAR),cal.get(Calendar.MONTH),cal.getActualMaximum(Calendar.DAY_OF_MONTH),23,59,59);
                end = cal.getTimeInMillis();
                // Both bounds are in milliseconds here; searchByDate converts them to seconds.
                searchByDate(start,end,type,id);
            } catch (ParseException e) {
                Logger.e("CalendarSearchPresenter","parse Month String Error");
            }
        }
    }

    /**
     * Does nothing; subscriptions are tied to the view through bindToLifecycle, not disposed here.
     */
    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

}
