package com.zallavo.im.schedule.adapter;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.com.caltetix.library.adapter.base.BaseQuickAdapter;
import cc.com.caltetix.library.adapter.base.BaseViewHolder;

import com.zallavo.R;
import com.zallavo.im.ui.cacheView.HandsomeViewHolder;
import com.zallavo.libs.utils.sys.DensityUtils;
import com.zallavo.sdk.wrapper.schedule.KKReminder;

/**
 * 精简日程列表适配器 - 隐藏时间栏
 */
public class ScheduleCompactAdapter extends BaseQuickAdapter<KKReminder, HandsomeViewHolder> {
    private ScheduleItemRenderer itemRenderer;
    private int baseTitleMinWidth = -1;

    @Override
    protected void convert(HandsomeViewHolder helper, KKReminder item) {
        renderReminder(helper, item);
    }

    public ScheduleCompactAdapter(Context context, long myUid) {
        super(ScheduleItemRenderer.getItemLayoutId(), null);
        itemRenderer = new ScheduleItemRenderer(context, myUid);
    }

    /**
     * No indicator date is passed, so full-day comes from the flag alone. The shared layout is
     * then adjusted: the time column is hidden, 15dp left padding is set, and the title minimum
     * width is raised by 45dp over the layout's original value.
     */
    protected void renderReminder(HandsomeViewHolder holder, KKReminder reminder) {
        itemRenderer.bindReminder(holder, reminder, null);
        holder.setGone(R.id.ll_schedule_time, false);
        ((RelativeLayout) holder.getView(R.id.schedule_root)).setPadding(DensityUtils.dp2px(15.0F), 0, 0, 0);
        TextView titleTv = holder.getView(R.id.text_schedule_title);
        if (baseTitleMinWidth < 0) {
            baseTitleMinWidth = titleTv.getMinWidth();
        }
        titleTv.setMinWidth(baseTitleMinWidth + DensityUtils.dp2px(45.0F));
    }
}
