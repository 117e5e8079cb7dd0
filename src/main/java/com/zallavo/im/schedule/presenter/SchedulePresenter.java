/*
 * Loads a user's reminders through ReminderService in two stages. loadPreviews fetches day
 * previews for either the selected day or a six-week month grid. It marks the days that have
 * reminders and collects the reminder sections of the selected day, or of all days when
 * showAllReminders is set. loadReminders then reads those reminders from local storage and from
 * the service, makes one copy per occurrence start time, sorts them and hands them to the view.
 * start polls a summary sync every 30 seconds until stop, and a summary change for the current uid
 * reloads the previews. setCurrentUid and a first date selection are expected before these run.
 */
package com.zallavo.im.schedule.presenter;

import com.jakewharton.rxrelay2.PublishRelay;
import com.zallavo.libs.utils.Logger;
import com.zallavo.presentation.auth.Presenter;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.schedule.KKReminder;
import com.zallavo.sdk.wrapper.schedule.KKReminderPreview;
import com.zallavo.sdk.wrapper.schedule.KKReminderSection;
import com.zallavo.sdk.wrapper.schedule.ReminderService;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;
import org.joda.time.DateTime;
import org.joda.time.YearMonth;

public class SchedulePresenter implements Presenter {
    private static final String TAG = "ScheduleListPresenter";
    private ScheduleListView view;
    /**
     * Replaced by loadPreviews before any query runs. It is read by the day-mode range, the
     * selected-day filter and the sort, so the sort assumes a date was selected.
     */
    private DateTime selectedDate;
    private boolean dayMode;
    private boolean showAllReminders;

    private ReminderService reminderService;
    private long currentUid;
    /**
     * Each emission ends the reminder pipeline built by an earlier loadReminders call. A
     * PublishRelay does not replay, so a pipeline subscribed after the emission is unaffected.
     */
    private PublishRelay<Boolean> sectionsResetRelay = PublishRelay.<Boolean>create();
    /**
     * One emission ends the polling timer and any reminder load in progress. A later start or load
     * is not ended by it, because the relay does not replay.
     */
    private PublishRelay<Boolean> stopRelay = PublishRelay.<Boolean>create();
    /**
     * Fields are formatted without zero padding, so month 3 and day 7 end in "-3-7".
     */
    public static final String DATE_KEY_FORMAT = "%s-%s-%s";
    /**
     * Holds only the previews with at least one section from the last completed load. It is null
     * while a fresh fetch is in flight.
     */
    private List<KKReminderPreview> reminderPreviews;
    /**
     * Records the mode the cached previews were loaded in, so a switch between day and month mode
     * forces a new fetch.
     */
    private boolean previewsDayMode;
    /**
     * Holds the subscription of the latest preview load, so starting a new load can dispose the
     * previous one.
     */
    private Disposable previewDisposable;

    public SchedulePresenter(ScheduleListView scheduleView) {
        this.view = scheduleView;
        reminderService = KKClient.getService(ReminderService.class);
        // The summary subscription lasts as long as the view's lifecycle binding allows.
        reminderService.observeSummaryChange()
                .compose(scheduleView.bindToLifecycle())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long uid) throws Exception {
                        onSummaryChange(uid);
                    }
                });
    }

    private void onSummaryChange(Long expectedUid) {
        // The boxed uid is unboxed and compared by value. Passing true forces a new fetch even
        // when the month is unchanged.
        if (expectedUid == currentUid) {
            loadPreviews(selectedDate, true);
        }
    }

    public void syncSummary(long uid) {
        reminderService.syncSummary(uid);
    }

    public void setCurrentUid(long currentUid) {
        this.currentUid = currentUid;
    }

    @Override
    public void start() {
        // The first tick comes after 30 seconds. Each tick syncs the uid current at that moment.
        // Calling start twice makes two timers, and a single stop ends both.
        Observable.interval(30, TimeUnit.SECONDS)
                .takeUntil(stopRelay)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        onTick(aLong);
                    }

                    public void onTick(Long aLong) {
                        syncSummary(currentUid);
                    }
                });
    }

    @Override
    public void stop() {
        stopRelay.accept(true);
    }

    public void selectDate(DateTime date) {
        loadPreviews(date, false);
    }

    private void loadReminders(@NotNull List<KKReminderSection> sections) {
        // The reset is sent before the new pipeline subscribes, so it ends only older loads and
        // never this one.
        sectionsResetRelay.accept(true);
        // Start times of all sections with the same rid are merged without duplicates; sections
        // for rid 5 with starts {a, b} and {b, c} give {a, b, c}. Order within the set is not
        // kept.
        final HashMap<Long, List<Long>> reminderIdToTimes = new HashMap<>();
        for (KKReminderSection section : sections) {
            List<Long> oldTimes = reminderIdToTimes.get(section.getRid());
            HashSet<Long> times = new HashSet<>();
            if (oldTimes != null) {
                times.addAll(oldTimes);
            }
            times.addAll(section.getStartTimes());
            reminderIdToTimes.put(section.getRid(), new ArrayList<>(times));
        }
        ArrayList<Long> rids = new ArrayList<>(reminderIdToTimes.keySet());

        final List<ObservableSource<List<KKReminder>>> fetchRemindersList = new ArrayList<>();
        // Ids are requested in batches of at most 10, so 23 ids make three requests of 10, 10 and
        // 3.
        for (int i = 0; i < rids.size(); ) {
            int len = rids.size() - i > 10 ? 10 : rids.size() - i;
            List<Long> removeIds = rids.subList(i, i + len);
            fetchRemindersList.add(reminderService.getReminder(currentUid, removeIds));
            i += len;
        }

        // The local read emits first. combineLatest emits the joined remote lists once every batch
        // has emitted, and again whenever a batch emits anew, so the view can be updated more than
        // once. With no ids, combineLatest completes without emitting and only the local list is
        // shown. Both results are ended by the reset relay or the stop relay.
        Observable.just(rids)
                .map(new Function<ArrayList<Long>, List<KKReminder>>() {
                    @Override
                    public List<KKReminder> apply(ArrayList<Long> longs) throws Exception {
                        return reminderService.getLocalReminder(longs);
                    }
                })
                .mergeWith(Observable.combineLatest(fetchRemindersList, new Function<Object[], List<KKReminder>>() {
                    @Override
                    public List<KKReminder> apply(Object[] objects) throws Exception {
                        List<KKReminder> allReminders = new ArrayList<>();
                        for (Object object : objects) {
                            //noinspection unchecked
                            allReminders.addAll((Collection<? extends KKReminder>) object);
                        }
                        return allReminders;
                    }
                }))
                .map(new Function<List<KKReminder>, List<KKReminder>>() {
                    @Override
                    public List<KKReminder> apply(List<KKReminder> reminders) {
                        // Each reminder is copied once per merged start time, and its fixed end is
                        // that start plus the stored duration. A stored 9:00 to 10:30 reminder
                        // with an occurrence at 14:00 gets a fixed end of 15:30. Reminders whose
                        // rid has no times are dropped.
                        List<KKReminder> reminderWithStartTimes = new ArrayList<>();
                        if (reminders != null) {
                            for (KKReminder reminder : reminders) {
                                List<Long> startTimes = reminderIdToTimes.get(reminder.getRid());
                                final long duration = reminder.getEndTime() - reminder.getStartTime();
                                if (startTimes != null) {
                                    for (Long startTime : startTimes) {
                                        reminderWithStartTimes.add(KKReminder.createFromJni(reminder.createReminder())
                                                .setFixedStartTime(startTime)
                                                .setFixedEndTime(startTime + duration)
                                        );
                                    }
                                }
                            }
                        }
                        return reminderWithStartTimes;
                    }
                })

                .takeUntil(sectionsResetRelay)
                .takeUntil(stopRelay)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<KKReminder>>() {
                    @Override
                    public void accept(List<KKReminder> reminders) throws Exception {
                        // The list is sorted in place before the view receives it.
                        sortReminders(reminders);

                        view.showReminders(reminders);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.errorWithStack("reminder 加载失败", throwable);
                    }
                });

    }

    /**
     * Timed reminders come first, and all-day or day-spanning ones follow them. Within each group,
     * the earlier fixed start goes first, and the earlier creation time breaks ties. Long.signum
     * turns the long difference into -1, 0 or 1 without the overflow an int cast could cause.
     */
    private void sortReminders(List<KKReminder> reminders) {
        Collections.sort(reminders, new Comparator<KKReminder>() {
            @Override
            public int compare(KKReminder o1, KKReminder o2) {
                return compareReminders(o1, o2);
            }

            public int compareReminders(KKReminder r1, KKReminder r2) {
                if (isAllDayOrSpanning(r1) && isAllDayOrSpanning(r2)) {
                    return compareStartThenCreate(r1, r2);
                }
                if (isAllDayOrSpanning(r1)) {
                    return 1;
                }
                if (isAllDayOrSpanning(r2)) {
                    return -1;
                }
                return compareStartThenCreate(r1, r2);
            }

            int compareStartThenCreate(KKReminder r1, KKReminder r2) {
                long timeDiff = r1.getFixedStartTime() - r2.getFixedStartTime();
                if (timeDiff == 0) {
                    timeDiff = r1.getCreateTime() - r2.getCreateTime();
                }
                return Long.signum(timeDiff);
            }
        });
    }

    public void setDayMode(boolean dayMode) {
        this.dayMode = dayMode;
    }

    /**
     * The check uses the reminder's stored start and end, not the fixed occurrence times. It is
     * true when the full-day flag is set, or when the reminder starts before midnight of the
     * selected date and ends after the following midnight.
     */
    private boolean isAllDayOrSpanning(KKReminder reminder) {
        return reminder.isFullDay() || selectedDate.plusMillis(-selectedDate.getMillisOfDay()).isAfter(reminder.getStartTime())
                && selectedDate.plusMillis(-selectedDate.getMillisOfDay()).plusDays(1).isBefore(reminder.getEndTime());
    }

    /**
     * The cache is reused only when both this load and the last one are in month mode, previews
     * and a previous date exist, the load is not forced, and the year and month match. Then the
     * cached previews are replayed synchronously, so picking another day of the same month only
     * filters again. Otherwise the cache is cleared and the range is queried on the io scheduler.
     */
    private void loadPreviews(DateTime date, boolean emptyLastDate) {
        Logger.debugFormat("loadLocalSummary, time:%s, lastDate:%s", date.toString("MMM"), selectedDate);
        final DateTime lastDate = selectedDate;
        selectedDate = date;
        final boolean lastDayMode = previewsDayMode;
        previewsDayMode = dayMode;
        // 既不是强制刷新， 加载的月份也在同一个范围内
        if (!dayMode && !lastDayMode && reminderPreviews != null && lastDate != null && !emptyLastDate && new YearMonth(date).equals(new YearMonth(lastDate))) {
            Observable.just(reminderPreviews).subscribe(previewObserver);
        } else {
            reminderPreviews = null;
            Observable.just(date)
                    .subscribeOn(Schedulers.io())
                    .map(new Function<DateTime, List<KKReminderPreview>>() {

                        @Override
                        public List<KKReminderPreview> apply(DateTime dateTime) throws Exception {
                            DateTime start;
                            DateTime end;
                            // dayMode is read when the map runs on the io thread, not when the
                            // load was started. The day range runs from 00:00 to 23:59:59.999 of
                            // the selected date.
                            if (dayMode) {
                                start = selectedDate.withMillisOfDay(0);
                                end = selectedDate.withMillisOfDay(0).plusDays(1).minusMillis(1);
                            } else {
                                // Joda numbers Monday as 1 and Sunday as 7. Mapping Sunday to 0
                                // makes the grid begin on the Sunday on or before the 1st; if the
                                // 1st is a Wednesday (3), the grid starts 3 days earlier. It then
                                // spans 42 days, or six weeks.
                                int dayOfWeek = dateTime.withDayOfMonth(1).getDayOfWeek();
                                if (dayOfWeek == 7) {
                                    dayOfWeek = 0;
                                }
                                start = dateTime.withMillisOfDay(0).withDayOfMonth(1).minusDays(dayOfWeek);
                                end = start.plusDays(42);
                            }
                            // 手机时区
                            final int timeZone = (TimeZone.getDefault().getOffset(dateTime.getMillis()) / 1000 / 60 / 60);

                            Logger.debugFormat("loadSummary, start:%s, end:%s, timeZone:%s", start.toString("MMM-dd"), end.toString("MMM-dd"), timeZone);
                            // The range bounds are passed in seconds.
                            return reminderService.getLocalReminderPreview(currentUid, start.getMillis() / 1000, end.getMillis() / 1000, timeZone);
                        }


                    })

                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(previewObserver);
        }
    }

    /**
     * Both branches of loadPreviews deliver through this observer. Disposing the previous
     * subscription in onSubscribe stops an older fetch from delivering after a newer one has
     * started.
     */
    private Observer<List<KKReminderPreview>> previewObserver = new Observer<List<KKReminderPreview>>() {
        @Override
        public void onSubscribe(Disposable d) {
            if (previewDisposable != null) {
                previewDisposable.dispose();
            }
            previewDisposable = d;
        }

        @Override
        public void onNext(List<KKReminderPreview> previews) {
            // The cache is rebuilt from this delivery. If the list is null, the cache stays empty
            // and the view is not updated.
            reminderPreviews = new ArrayList<>();
            if (previews != null) {
                List<String> dates = new ArrayList<>();
                List<KKReminderSection> sections = new ArrayList<>();

                for (KKReminderPreview preview : previews) {
                    List<KKReminderSection> sectionsInDay = preview.getReminderSections();
                    if (sectionsInDay != null && !sectionsInDay.isEmpty()) {
                        reminderPreviews.add(preview);
                        dates.add(String.format(DATE_KEY_FORMAT, preview.getYear(), preview.getMonth(), preview.getDay()));

                        // Sections from other days still mark dates, but they load reminders only
                        // when showAllReminders is set.
                        if (showAllReminders || isSameDay(preview, selectedDate)) {
                            sections.addAll(preview.getReminderSections());
                        }
                    }
                }

                if (!sections.isEmpty()) {
                    loadReminders(sections);
                } else {
                    // A day with no reminders ends the load still in flight for the day shown before.
                    sectionsResetRelay.accept(true);
                    view.showReminders(null);
                }

                view.showDateMarks(dates);
            }
        }

        @Override
        public void onError(Throwable e) {
            Logger.errorWithStack(TAG, e);
        }

        @Override
        public void onComplete() {
        }
    };

    /**
     * The preview's year, month and day are compared field by field with the date, in the date's
     * own time zone.
     */
    private boolean isSameDay(KKReminderPreview preview, DateTime dateTime) {
        return dateTime.getYear() == preview.getYear() && dateTime.getMonthOfYear() == preview.getMonth() && dateTime.getDayOfMonth() == preview.getDay();
    }

    public void setShowAllReminders(boolean showAllReminders) {
        // Takes effect at the next preview delivery and does not reload by itself.
        this.showAllReminders = showAllReminders;
    }
}
