/*
 * Binds each reminder of one day's list through a shared ScheduleItemRenderer, passing the date
 * last given to setCurrentDate. The renderer then treats reminders that cover that whole day as
 * full-day and shows dates instead of times for ends outside it. Until a date is set, the renderer
 * judges full-day from the reminder's flag alone.
 */
package com.zallavo.im.schedule.adapter;

import android.content.Context;

import cc.com.caltetix.library.adapter.base.BaseQuickAdapter;
import cc.com.caltetix.library.adapter.base.BaseViewHolder;

import com.zallavo.im.ui.cacheView.HandsomeViewHolder;
import com.zallavo.sdk.wrapper.schedule.KKReminder;

import org.joda.time.DateTime;

/**
 * 日程列表适配器
 */
public class ScheduleDayAdapter extends BaseQuickAdapter<KKReminder, BaseViewHolder> {
    /**
     * Null until setCurrentDate is called; setting it only stores the value and does not rebind
     * rows already shown.
     */
    private DateTime currentDate;
    private ScheduleItemRenderer itemRenderer;


    /** The rows are bound through HandsomeViewHolder, so the library makes its holders of that class. */
    @Override
    protected BaseViewHolder createBaseViewHolder(android.view.View view) {
        return new HandsomeViewHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder helper, KKReminder item) {
        // The cast holds because createBaseViewHolder above builds every row holder as a
        // HandsomeViewHolder.
        HandsomeViewHolder viewHolder = (HandsomeViewHolder) helper;
        renderReminder(viewHolder, item);
    }

    public ScheduleDayAdapter(Context context, long myUid) {
        super(ScheduleItemRenderer.getItemLayoutId(), null);
        itemRenderer = new ScheduleItemRenderer(context, myUid);
    }

    protected void renderReminder(HandsomeViewHolder holder, KKReminder reminder) {
        itemRenderer.bindReminder(holder, reminder, currentDate);
    }

    public void setCurrentDate(DateTime time) {
        this.currentDate = time;
    }

}
