/*
 * Base fragment that holds one reminder and fills schedule-detail widgets from it: the attendee
 * list, repeat label, start and end dates or times, and the "who is reminded" text. onCreate
 * captures the current time used for the same-day checks in setTimeRange. refreshReminderState
 * derives the id, creator and membership flags from the reminder and mUid, but only once
 * isDataReady returns true. Subclasses assign reminder and then call the bind helpers, each of
 * which takes the widget to fill.
 */
package com.zallavo.im.schedule.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zallavo.R;
import com.zallavo.im.schedule.ui.WithSubTextView;
import com.zallavo.im.ui.BaseFragment;
import com.zallavo.libs.utils.DateUtils2;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.schedule.KKReminder;
import com.zallavo.sdk.wrapper.schedule.KKReminderUid;
import com.zallavo.sdk.wrapper.schedule.ReminderService;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Days;

public class BaseScheduleFragment extends BaseFragment {
    protected long reminderId = 0;
    protected boolean isCreator;
    protected boolean selfInReminder;
    protected DateTime now;
    protected KKReminder reminder;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Fixed at creation, so setTimeRange compares against this moment, while describeDayOffset
        // uses a fresh DateTime.now().
        now = new DateTime();
    }

    protected void refreshReminderState() {
        // The base isDataReady always returns true, so reminder must already be set here or the
        // next line dereferences null.
        if (!isDataReady()) return;
        reminderId = reminder.getRid();
        isCreator = reminder.getCreatorUid() == mUid;
        selfInReminder = KKClient.getService(ReminderService.class).isSelfInReminder(mUid, reminder);
    }

    protected void setAttendees(List<KKReminderUid> uidList, int num, int numBefore, WithSubTextView subTextView, boolean addUnknown, long creatorUid) {
        List<Long> l = new ArrayList<>();
        if (null != uidList && !uidList.isEmpty()) {
            for (KKReminderUid kkReminderUid : uidList) {
                l.add(kkReminderUid.getUid());
            }
        }
        // An empty list with addUnknown becomes a single 0 placeholder. Otherwise the creator is
        // prepended only when it is nonzero and the list is nonempty, e.g. uids [5,7] with creator
        // 3 give [3,5,7].
        if (l.isEmpty() && addUnknown) {
            l.add(0L);
        } else {
            if (creatorUid != 0 && !l.isEmpty()) {
                l.add(0, creatorUid);
            }
        }
        // A positive num overrides the count; otherwise the list size is used, 3 in the example
        // above.
        subTextView.setCounts(l, num > 0 ? num : l.size(), numBefore);
    }

    protected void setRepeatText(KKReminder reminder, WithSubTextView subTextView) {
        int repeatIndex = reminder.getRepeat();
        String[] repeats = getResources().getStringArray(R.array.schedule_repeat);
        // An out-of-range index leaves the title unchanged; index 0 is shown without the repeat
        // suffix.
        if (repeatIndex >= repeats.length) return;
        String item = repeats[repeatIndex];
        if (repeatIndex != 0) item += getString(R.string.repeat);
        subTextView.setTitleText(item);
    }

    protected void setTimeRange(KKReminder reminder, TextView date1, TextView date2,
                                TextView day1, TextView day2) {
        long start = reminder.getFixedStartTime();
        DateTime startDateTime = new DateTime(start);

        long end = reminder.getFixedEndTime();
        DateTime endDateTime = new DateTime(end);

        String startDay = DateUtils2.formatMonthDay(start);
        String endDay = DateUtils2.formatMonthDay(end);
        String startTime;
        String endTime;
        if (DateUtils2.isToday(startDateTime.getMillis())) {
            startDay = getString(R.string.today) + "," + startDay;
        }
        // The start day gets the today prefix first and then loses it if it falls on another day
        // than now. The end day below runs these steps in the reverse order, so it can show the
        // prefix together with the full date.
        if (!DateUtils2.isSameDay(now, startDateTime)) {
            startDay = DateUtils2.formatDate(start);
        }

        if (!DateUtils2.isSameDay(now, endDateTime)) {
            endDay = DateUtils2.formatDate(end);
        }
        if (DateUtils2.isToday(endDateTime.getMillis())) {
            endDay = getString(R.string.today) + "," + endDay;
        }

        date1.setText(startDay);
        date2.setText(endDay);
        if (reminder.isFullDay()) {
            String dayOffset = describeDayOffset(startDateTime);
            day1.setText(dayOffset);
            int days = 0;
            try {
                // The span is counted inclusively in the label: a start on the 1st and an end on
                // the 3rd give 2, shown as 3 days. A failed calculation leaves 0, shown as 1 day.
                days = Days.daysBetween(startDateTime.withTimeAtStartOfDay(), endDateTime.withTimeAtStartOfDay()).getDays();
            } catch (Exception ignore) {
            }
            day2.setText(getString(R.string.continue_time_day, days + 1));
        } else {
            startTime = DateUtils2.formatTime(start);
            endTime = DateUtils2.formatTime(end);
            day1.setText(startTime);
            day2.setText(endTime);
        }

    }

    private String describeDayOffset(DateTime day) {
        int offset = 0;
        try {
            offset = Days.daysBetween(DateTime.now().withTimeAtStartOfDay(), day.withTimeAtStartOfDay()).getDays();
        } catch (Exception ignore) {
        }
        // An offset of -2 gives days_before with 2, 1 gives tomorrow, 5 gives days_after with 5,
        // and 0 gives today.
        if (offset < 0) return getString(R.string.days_before, Math.abs(offset));
        if (offset > 0) {
            if (offset == 1) return getString(R.string.tomorrow);
            return getString(R.string.days_after, Math.abs(offset));
        }
        return getString(R.string.today);
    }

    protected void bindReminderWho(KKReminder reminder, WithSubTextView textView) {
        String textStr = buildReminderWhoText(reminder);
        textView.setTitleText(textStr);
        // The view is hidden whenever buildReminderWhoText returns an empty string.
        textView.setVisibility(TextUtils.isEmpty(textStr) ? View.GONE : View.VISIBLE);
    }

    @NonNull
    protected String buildReminderWhoText(KKReminder kkReminder) {
        int index = kkReminder.getReminderWho();
        String[] whos = getResources().getStringArray(R.array.reminder_who);
        // Index 3 or an index past the array yields the empty string, which hides the view in
        // bindReminderWho.
        if (index == 3 || index >= whos.length) return "";
        long time = kkReminder.getReminderTime();
        String who = whos[index];
        String textStr;
        if (kkReminder.getCreatorUid() != mUid) {
            // For non-creators, index 1 drops the who suffix and any other index uses the
            // reminde_me string.
            who = index == 1 ? "" : getString(R.string.reminde_me);
        }
        // A zero time uses the current-day label for full-day reminders, or else the first
        // reminder_time entry; any other time becomes the ahead label plus the formatted duration.
        if (time == 0) {
            if (kkReminder.isFullDay()) {
                textStr = getString(R.string.kk_current_day);
            } else {
                textStr = getResources().getStringArray(R.array.reminder_time)[0];
            }
        } else {
            textStr = getString(R.string.kk_ahead) + " " + DateUtils2.formatDuration(getContext(), time);
        }
        if (kkReminder.isFullDay()) textStr += "(9:00)";
        textStr += " " + who;
        return textStr;
    }


    /**
     * Hook for subclasses; refreshReminderState does nothing while this returns false.
     */
    protected boolean isDataReady() {
        return true;
    }
}
