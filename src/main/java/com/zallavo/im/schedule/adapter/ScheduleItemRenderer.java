/*
 * Fills one row of the shared schedule item layout from a reminder: the start and end labels or a
 * full-day label, the title with a width cap, the creator's avatar and name, and the private, team
 * and pending labels. Text takes the accent colour for highlighted reminders. The uid given at
 * construction is the viewing user, and it decides whether a reminder still waits for that user's
 * confirmation. The accent colour defaults to the kkColorError resource and can be replaced
 * through setAccentColor before binding.
 */
package com.zallavo.im.schedule.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import cc.com.caltetix.library.adapter.base.BaseViewHolder;

import com.zallavo.R;
import com.zallavo.im.ui.cacheView.DataType;
import com.zallavo.im.ui.cacheView.HandsomeViewHolder;
import com.zallavo.im.ui.cacheView.ItemViewTagRHolder;
import com.zallavo.libs.utils.sys.DensityUtils;
import com.zallavo.sdk.wrapper.schedule.KKReminder;
import com.zallavo.sdk.wrapper.schedule.KKReminderUid;
import com.zallavo.libs.utils.DateUtils2;

import org.joda.time.DateTime;

/**
 * 日程项渲染器 - 供多个日程列表复用
 */
public class ScheduleItemRenderer {
    private Context mContext;
    private long mUid;
    private int accentColor;

    public ScheduleItemRenderer(Context context, long uid) {
        this.mContext = context;
        this.mUid = uid;
        setAccentColor(ContextCompat.getColor(context, R.color.kkColorError));
    }

    public void setAccentColor(int color) {
        accentColor = color;
    }

    /**
     * 获取日程项布局 ID
     */
    public static int getItemLayoutId() {
        return R.layout.layout_schedule_list_item;
    }

    /**
     * 绑定日程数据到 ViewHolder
     * @param holder ViewHolder
     * @param reminder 日程
     * @param indicatorDate 指示器日期，用于判断全天/跨天，传 null 则仅靠 fullday 标志判断
     */
    public void bindReminder(BaseViewHolder holder, KKReminder reminder, DateTime indicatorDate) {
        // Times come from the fixed occurrence values, which the presenter sets on each copied
        // reminder, rather than the stored start.
        boolean fullDay = reminder.isFullDay();
        long reminderStartTime = reminder.getFixedStartTime();
        // A fixed end of 0 falls back to the stored end time, but the start has no such fallback.
        long reminderEndTime = reminder.getFixedEndTime() == 0 ? reminder.getEndTime() : reminder.getFixedEndTime();
        DateTime startTime = new DateTime(reminderStartTime);
        DateTime endTime = new DateTime(reminderEndTime);
        // Only level 1 is highlighted; every other level uses the primary text colour.
        boolean needHighlight = reminder.getLevel() == 1;
        int textColor = needHighlight ? accentColor : ContextCompat.getColor(mContext, R.color.textColorPrimary);
        // The title starts with 240dp and loses 28dp for each label shown; a team reminder that
        // also awaits confirmation leaves 240 - 28 - 28 = 184dp.
        int availableWidth = DensityUtils.dp2px(240.0F);

        if (null != indicatorDate) {
            // Subtracting the millis of day gives midnight of the indicator day, so a timed
            // reminder counts as full-day only if it starts before that midnight and ends after
            // the next one. For example, with the indicator at 10:00 on day D, a reminder from
            // 22:00 on D-1 to 01:00 on D+1 becomes full-day.
            if (fullDay || (startTime.isBefore(indicatorDate.plusMillis(-indicatorDate.getMillisOfDay())) && endTime.isAfter(indicatorDate.plusMillis(-indicatorDate.getMillisOfDay()).plusDays(1)))) {
                fullDay = true;
            } else {
                fullDay = false;
            }
        }

        if (fullDay) {
            // setGone with false hides the view and with true shows it, so a full-day row hides
            // the end label and the timed branch shows it again on a reused row.
            holder.setText(R.id.text_schedule_start, R.string.kk_full_day)
                    .setGone(R.id.text_schedule_end, false);
        } else {
            String startH = startTime.toString("HH:mm");
            String endH = endTime.toString("HH:mm");
            // A start on an earlier day, or an end on a later day, than the indicator shows a date
            // in the kk_simple_mm_dd pattern instead of a time; without an indicator, times show.
            String startText = indicatorDate != null && !DateUtils2.isSameDay(indicatorDate, startTime) && startTime.isBefore(indicatorDate) ?
                    startTime.toString(mContext.getString(R.string.kk_simple_mm_dd)) : startH;
            String endText = indicatorDate != null && !DateUtils2.isSameDay(indicatorDate, endTime) && endTime.isAfter(indicatorDate) ?
                    endTime.toString(mContext.getString(R.string.kk_simple_mm_dd)) : endH;

            holder.setText(R.id.text_schedule_start, startText)
                    .setText(R.id.text_schedule_end, endText)
                    .setGone(R.id.text_schedule_end, true);
        }

        String nameStr = reminder.getCreatorName();
        // Pending is judged against the uid passed to the constructor, not against the holder or
        // the reminder's creator.
        boolean needConfirm = isPendingForUser(reminder);

        if (reminder.isTeam()) {
            availableWidth -= DensityUtils.dp2px(28.0F);
        }
        if (reminder.isPrivacy()) {
            availableWidth -= DensityUtils.dp2px(28.0F);
        }
        if (needConfirm) {
            availableWidth -= DensityUtils.dp2px(28.0F);
        }
        ((TextView) holder.getView(R.id.text_schedule_title)).setMaxWidth(availableWidth);

        // Only these two holder types get the creator avatar and name bound; any other holder
        // leaves those views as they were.
        if (holder instanceof HandsomeViewHolder) {
            ((HandsomeViewHolder) holder).setAvatarId(R.id.avatar_schedule_creator)
                    .setNameId(R.id.text_schedule_creator)
                    .setDefultData(nameStr, "")
                    .setData(DataType.user, reminder.getCreatorUid());
        }
        if (holder instanceof ItemViewTagRHolder) {
            ((ItemViewTagRHolder) holder).setAvatarId(R.id.avatar_schedule_creator)
                    .setNameId(R.id.text_schedule_creator)
                    .setDefultData(nameStr, "")
                    .setData(DataType.user, reminder.getCreatorUid());
        }
        // Each label is visible exactly when its flag is true, so a reused row never keeps a label
        // from an earlier reminder.
        holder.setText(R.id.text_schedule_title, reminder.getTitle())
                .setGone(R.id.text_schedule_label_private, reminder.isPrivacy())
                .setGone(R.id.text_schedule_label_wait, needConfirm)
                .setGone(R.id.text_schedule_label_team, reminder.isTeam())
                .setTextColor(R.id.text_schedule_start, textColor)
                .setTextColor(R.id.text_schedule_end, textColor)
                .setTextColor(R.id.text_schedule_title, textColor);
    }

    /**
     * Returns false when the viewer created the reminder or the uid list is null or empty.
     * Otherwise it scans the whole list, and the confirm value of the last entry for the viewer
     * decides; 0 means pending, and a viewer missing from the list is not pending.
     */
    private boolean isPendingForUser(KKReminder reminder) {
        boolean pending = false;
        if (reminder.getCreatorUid() != mUid && null != reminder.getReminderUids() && !reminder.getReminderUids().isEmpty()) {
            for (KKReminderUid reminderUid : reminder.getReminderUids()) {
                // 以当前用户的最后一条记录为准
                if (reminderUid.getUid() == mUid) {
                    pending = reminderUid.getConfirm() == 0;
                }
            }
        }
        return pending;
    }
}
