/*
 * Shows the reminders of one day at a time. onCreate wires the list, its adapter and the day
 * buttons. It then creates the presenter, sets the uid and day mode, starts it and syncs the
 * summary, and finally shows today. The date field holds the day on screen and is what the buttons
 * step from. The presenter answers through showReminders, and onDestroy stops it.
 */
package com.zallavo.im.schedule;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cc.com.caltetix.library.adapter.base.BaseQuickAdapter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zallavo.R;
import com.zallavo.im.schedule.adapter.ScheduleDayAdapter;
import com.zallavo.im.schedule.presenter.ScheduleListView;
import com.zallavo.im.schedule.presenter.SchedulePresenter;
import com.zallavo.im.ui.BaseActivity;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.auth.AuthService;
import com.zallavo.sdk.wrapper.schedule.KKReminder;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.List;

/**
 * The schedule list (route "/act/schedule/scheduleList"): the reminders of one day, today first,
 * loaded by SchedulePresenter in day mode; the buttons step to the day before or after, and a
 * reminder opens its detail.
 */
@Route(path = "/act/schedule/scheduleList")
public class ScheduleListActivity extends BaseActivity implements ScheduleListView {

    private SchedulePresenter presenter;
    private ScheduleDayAdapter adapter;
    private TextView dateText;
    /**
     * Set only by showDay; the first call runs at the end of onCreate, before any button can be
     * tapped.
     */
    private DateTime date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_schedule_list);
        setTitle(R.string.kk_my_schedule);
        // The same uid is given to the adapter and to the presenter.
        long uid = KKClient.getService(AuthService.class).getUid();
        dateText = (TextView) findViewById(R.id.text_schedule_date);
        adapter = new ScheduleDayAdapter(this, uid);
        // Shown while the adapter has no rows, including after an empty or null answer.
        adapter.setEmptyView(R.layout.im_schedule_list_empty);
        RecyclerView list = (RecyclerView) findViewById(R.id.schedule_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // The tapped reminder opens in ScheduleDetailActivity's detail type, passed as its
                // "data" extra.
                ScheduleDetailActivity.start(ScheduleListActivity.this, ScheduleDetailActivity.TYPE_DETAIL, adapter.getItem(position));
            }
        });
        findViewById(R.id.btn_schedule_prev_day).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // minusDays keeps the time of day: a DateTime at 14:00 steps to 14:00 on the day
                // before, and plusDays works the same way forward.
                showDay(date.minusDays(1));
            }
        });
        findViewById(R.id.btn_schedule_next_day).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDay(date.plusDays(1));
            }
        });
        // setPresenter is what fills the field, so it must run before any presenter call below.
        setPresenter(new SchedulePresenter(this));
        presenter.setCurrentUid(uid);
        presenter.setDayMode(true);
        // The presenter is started and the summary synced before the first date is selected by
        // showDay.
        presenter.start();
        presenter.syncSummary(uid);
        showDay(DateTime.now());
    }

    private void showDay(DateTime day) {
        date = day;
        // The shown text is a four-digit year, two-digit month and two-digit day joined by dashes.
        dateText.setText(day.toString("yyyy-MM-dd"));
        adapter.setCurrentDate(day);
        // The adapter's date is set before the presenter is asked, so the rows that arrive belong
        // to the day the adapter holds.
        presenter.selectDate(day);
    }

    @Override
    public void setPresenter(SchedulePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showReminders(List<KKReminder> reminders) {
        // A null answer becomes an empty list, so the empty view shows instead of stale rows.
        adapter.setNewData(reminders == null ? new ArrayList<KKReminder>() : reminders);
    }

    @Override
    public void showDateMarks(List<String> dateMarks) {
        // one day is shown at a time: there is no calendar to mark
    }

    @Override
    protected void onDestroy() {
        // The presenter is stopped before the activity's own teardown.
        presenter.stop();
        super.onDestroy();
    }
}
