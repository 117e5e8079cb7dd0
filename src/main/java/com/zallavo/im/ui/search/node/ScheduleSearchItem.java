/*
 * Search result that wraps a reminder. The reminder's title becomes the highlightable name, and
 * the reminder's id becomes the item id.
 */
package com.zallavo.im.ui.search.node;

import com.zallavo.sdk.wrapper.schedule.KKReminder;

public class ScheduleSearchItem extends SearchResultEntity {
    private KKReminder reminder;

    public ScheduleSearchItem(KKReminder reminder, String keyword, int count, int total) {
        super(reminder.getTitle(), keyword, count, total);
        this.reminder = reminder;
    }

    public KKReminder getReminder() {
        return reminder;
    }

    /**
     * The adapter calls this when a full copy of a partial reminder arrives. The name set at
     * construction is not updated.
     */
    public void setReminder(KKReminder reminder) {
        this.reminder = reminder;
    }

    @Override
    public long getId() {
        return reminder.getRid();
    }

    @Override
    public int getItemType() {
        return TYPE_REMINDER;
    }
}
