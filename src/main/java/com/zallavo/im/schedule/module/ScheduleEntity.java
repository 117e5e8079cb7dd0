/*
 * Section row for a schedule list: the String constructor makes a header row with that text, and
 * the KKReminder constructor makes an item row holding that reminder.
 */
package com.zallavo.im.schedule.module;

import cc.com.caltetix.library.adapter.base.entity.SectionEntity;

import com.zallavo.sdk.wrapper.schedule.KKReminder;

public class ScheduleEntity extends SectionEntity<KKReminder> {
    public ScheduleEntity(String header) {
        super(true, header);
    }
    public ScheduleEntity(KKReminder contact) {
        super(contact);
    }
}
