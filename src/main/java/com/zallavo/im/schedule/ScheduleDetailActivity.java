/*
 * Hosts one of two fragments, chosen by the "type" extra, and sets a matching title. start builds
 * the intent; the fragment receives all of the activity's extras as its arguments, so "data" and
 * any "edit" flag reach it unchanged.
 */
package com.zallavo.im.schedule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zallavo.R;
import com.zallavo.im.schedule.fragment.CreateScheduleFragment;
import com.zallavo.im.schedule.fragment.ScheduleDetailFragment;
import com.zallavo.im.ui.BaseActivity;
import com.zallavo.sdk.wrapper.schedule.KKReminder;

/**
 * The schedule screen: type 0 creates a schedule (or edits the one passed), type 1 shows one.
 * Also opened by the "/act/schedule/scheduleDetail" route with the same extras.
 */
@Route(path = "/act/schedule/scheduleDetail")
public class ScheduleDetailActivity extends BaseActivity {

    public static final int TYPE_CREATE = 0;
    public static final int TYPE_DETAIL = 1;

    public static void start(Context context, int type, KKReminder reminder) {
        Intent intent = new Intent(context, ScheduleDetailActivity.class);
        intent.putExtra("type", type);
        if (reminder != null) {
            // Without a reminder no "data" extra is put, so the fragment finds no reminder in its
            // arguments.
            intent.putExtra("data", reminder);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing type falls back to TYPE_DETAIL, and every value other than TYPE_CREATE takes
        // the detail branch.
        int type = getIntent().getIntExtra("type", TYPE_DETAIL);
        setTitle(type == TYPE_CREATE ? R.string.create_reminder : R.string.kk_my_schedule);
        // On recreation savedInstanceState is non-null and no new fragment is made, so no second
        // fragment is placed over the one the system restores.
        if (savedInstanceState == null) {
            Fragment fragment = type == TYPE_CREATE ? new CreateScheduleFragment() : new ScheduleDetailFragment();
            setContentFragment(fragment, getIntent().getExtras());
        }
    }
}
