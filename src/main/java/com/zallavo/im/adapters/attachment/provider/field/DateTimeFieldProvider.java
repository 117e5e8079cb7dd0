/*
 * Binds a date, time or date-and-time field whose value is stored on the Input as seconds since
 * the epoch, and edits it through picker dialogs. bindItem formats the stored seconds according to
 * childtype. onClick opens the matching dialog, starting from the stored value or the current
 * time. Every dialog path ends in saveDateTime, which writes seconds back to the Input and asks
 * the adapter to rebind the row. Optional mindate and maxdate bounds, also stored in seconds,
 * limit the date pickers; in the combined mode they also limit the chosen time.
 */
package com.zallavo.im.adapters.attachment.provider.field;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.DatePicker;
import android.widget.TimePicker;
import android.widget.Toast;

import cc.com.caltetix.library.adapter.base.BaseViewHolder;

import com.zallavo.R;
import com.zallavo.im.adapters.attachment.AttachmentAdapter;
import com.zallavo.im.adapters.attachment.AttachmentItem;
import com.zallavo.im.adapters.attachment.FieldAttachmentItem;
import com.zallavo.im.ui.cacheView.HandsomeViewHolder;
import com.zallavo.libs.utils.DateUtils2;
import com.zallavo.view.dialog.TimePickerDialog2;

import org.joda.time.DateTime;

public class DateTimeFieldProvider extends AttachmentFieldProvider {
    @Override
    public void convert(HandsomeViewHolder baseViewHolder, AttachmentItem item, int position) {
        bindItem(baseViewHolder, item, position);
    }

    public DateTimeFieldProvider(AttachmentAdapter adapter, boolean editable) {
        super(adapter, editable);
    }


    /**
     * Chooses the display text. An unset value on an editable field shows a prompt; otherwise the
     * value is formatted. The seconds are multiplied by 1000 for the millisecond formatters, so
     * 1700000000 becomes 1700000000000 ms.
     */
    public void bindItem(HandsomeViewHolder holder, AttachmentItem data, int i) {
        super.convert(holder, data, i);
        FieldAttachmentItem fieldItem = (FieldAttachmentItem) data;
        long timestamp = fieldItem.getInput().getDatePicker();
        CharSequence showText ;
        if (timestamp <= 0 && editable) {
            showText = mContext.getString(R.string.open_datepicker);
        } else {
            String dateStr = "";
            showText = dateStr;
            // childtype 1 is date only, 2 is time only; any other type shows date and time. An unset
            // value leaves the text empty here.
            if (timestamp > 0 && fieldItem.getInput().getChildtype() == 1) {
                dateStr = DateUtils2.formatDate(timestamp * 1000L);
                showText = dateStr;
            } else if (timestamp > 0 && fieldItem.getInput().getChildtype() == 2) {
                dateStr = DateUtils2.formatTime(timestamp * 1000L);
                showText = dateStr;
            } else if (timestamp > 0) {
                dateStr = DateUtils2.formatDate(timestamp * 1000L) + " " + DateUtils2.formatTime(timestamp * 1000L);
                showText = dateStr;
            }
            // This branch runs with editable only when a value is set. The formatted value is
            // colored with textColorPrimary.
            if (editable) {
                SpannableString spanText = new SpannableString(showText);
                spanText.setSpan(new ForegroundColorSpan(getColor(R.color.colorAccent)),
                        dateStr.length(),
                        showText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanText.setSpan(new ForegroundColorSpan(getColor(R.color.textColorPrimary)),
                        0,
                        dateStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                showText = spanText;
            }
        }
        // The title marks required fields, and iconView's visibility follows editable.
        holder.setText(R.id.tvAreaName, buildTitle(fieldItem.getField().getName(),fieldItem.getInput().isMust()))
                .setText(R.id.tvAreaValue, showText)
                .setGone(R.id.iconView, editable);
        fitTextWidth(holder, R.id.tvAreaName);
    }

    /**
     * Clicks are ignored when the provider is not editable. The stored seconds become
     * milliseconds, and an unset value (0 or less) falls back to the current time, so the dialogs
     * open on the current date and time.
     */
    @Override
    public void onClick(HandsomeViewHolder holder, AttachmentItem data, final int position) {
        final FieldAttachmentItem fieldAttachmentItem = (FieldAttachmentItem) data;
        if (!editable) return;
        long datePicker = fieldAttachmentItem.getInput().getDatePicker()*1000L;
        if (datePicker <= 0) datePicker = System.currentTimeMillis();
        final DateTime dateTime = new DateTime(datePicker);
        Dialog dateDlg;
        int childType = fieldAttachmentItem.getInput().getChildtype();
        // DatePickerDialog months are 0-based while Joda months are 1-based, hence m + 1 in the
        // callback and getMonthOfYear() - 1 when seeding. For example, picker month 0 is stored as
        // month 1, January. withMillisOfDay(0) saves the chosen day at midnight.
        if (childType == 1) {
            DatePickerDialog dlg = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int y, int m, int d) {
                    DateTime time = dateTime.withYear(y).withMonthOfYear(m + 1)
                            .withDayOfMonth(d).withMillisOfDay(0);
                    saveDateTime(time, fieldAttachmentItem, position);
                }
            }, dateTime.getYear(), dateTime.getMonthOfYear() - 1, dateTime.getDayOfMonth());
            long maxDate = fieldAttachmentItem.getInput().getMaxdate()*1000L;
            long minDate = fieldAttachmentItem.getInput().getMindate()*1000L;
            DatePicker datePicker1 = dlg.getDatePicker();
            // A bound of 0 or less means no limit, so that side of the picker is left open.
            if (maxDate > 0)
                datePicker1.setMaxDate(maxDate);
            if (minDate > 0)
                datePicker1.setMinDate(minDate);
            dateDlg = dlg;
        } else if (childType == 2) {
            dateDlg = new TimePickerDialog2(mContext, new TimePickerDialog2.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hour, int m) {
                    DateTime time = dateTime.withHourOfDay(hour).withMinuteOfHour(m);
                    saveDateTime(time, fieldAttachmentItem, position);
                }
            }, dateTime.getHourOfDay(), dateTime.getMinuteOfHour(), true);
        } else {
            dateDlg = createDatePickerDialog(holder, fieldAttachmentItem, position, dateTime);
        }
        dateDlg.show();
    }

    /**
     * Builds the combined flow. The date dialog's callback opens a time dialog for the chosen day,
     * starting at the hour and minute of the starting value. The bounds are converted to
     * milliseconds once and are used both for the date picker and for checking the final time.
     */
    private Dialog createDatePickerDialog(final HandsomeViewHolder holder, final FieldAttachmentItem fieldAttachmentItem, final int position, final DateTime dateTime) {
        long maxDate = fieldAttachmentItem.getInput().getMaxdate()*1000L;
        long minDate = fieldAttachmentItem.getInput().getMindate()*1000L;
        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            private TimePickerDialog2 timeDialog;

            @Override
            public void onDateSet(DatePicker view, int y, int m, int d) {
                final DateTime chosenDate = dateTime.withYear(y).withMonthOfYear(m + 1).withDayOfMonth(d);
                timeDialog = new TimePickerDialog2(mContext,
                        new TimePickerDialog2.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view, int hour, int m) {
                                // Seconds and milliseconds are zeroed, so the saved value falls on
                                // a whole minute.
                                DateTime time = chosenDate.withHourOfDay(hour).withMinuteOfHour(m)
                                        .withSecondOfMinute(0).withMillisOfSecond(0);
                                saveDateTime(time, fieldAttachmentItem, position);
                            }
                        },
                        chosenDate.getHourOfDay(), chosenDate.getMinuteOfHour(), true);
                // Checks the chosen time against the maximum first, then the minimum. When the
                // time is out of range, it moves the picker to the bound it broke, shows that
                // bound as yyyy-MM-dd HH:mm in a toast and returns false. It returns true
                // otherwise.
                timeDialog.setOnPositiveClickListener(new TimePickerDialog2.OnPositiveClickListener() {
                    @Override
                    public boolean onPositiveClick(TimePickerDialog2 widget, int hour, int m) {
                        DateTime dateTime = chosenDate.withHourOfDay(hour).withMinuteOfHour(m)
                                .withSecondOfMinute(0).withMillisOfSecond(0);
                        if (!isWithinLimit(maxDate, dateTime, true)) {
                            DateTime maxDateTime = new DateTime(maxDate);
                            widget.updateTime(maxDateTime.getHourOfDay(), maxDateTime.getMinuteOfHour());
                            Toast.makeText(widget.getContext(), mContext.getString(R.string.kk_timepicker_max_over, maxDateTime.toString("yyyy-MM-dd HH:mm")), Toast.LENGTH_SHORT).show();
                            return false;
                        }
                        if (!isWithinLimit(minDate, dateTime, false)) {
                            DateTime minDateTime = new DateTime(minDate);
                            widget.updateTime(minDateTime.getHourOfDay(), minDateTime.getMinuteOfHour());
                            Toast.makeText(widget.getContext(), mContext.getString(R.string.kk_timepicker_min_over, minDateTime.toString("yyyy-MM-dd HH:mm")), Toast.LENGTH_SHORT).show();
                            return false;
                        }
                        return true;
                    }
                });
                timeDialog.show();
            }
        }, dateTime.getYear(), dateTime.getMonthOfYear() - 1, dateTime.getDayOfMonth());
        DatePicker datePicker1 = datePickerDialog.getDatePicker();
        if (maxDate > 0)
            datePicker1.setMaxDate(maxDate);
        if (minDate > 0)
            datePicker1.setMinDate(minDate);
        return datePickerDialog;
    }

    /**
     * A bound of 0 or less always passes. Otherwise, for max the value must be strictly before the
     * bound, and for min strictly after it; both compare instants in milliseconds.
     */
    private boolean isWithinLimit(long limit, DateTime dateTime, boolean max) {
        if (limit <= 0) return true;
        return max ? dateTime.isBefore(limit) : dateTime.isAfter(limit);
    }

    /**
     * Stores whole seconds, since integer division drops the milliseconds; for example,
     * 1700000000999 ms becomes 1700000000. It then rebinds the row so the new text shows.
     */
    private void saveDateTime(DateTime time, FieldAttachmentItem fieldAttachmentItem, int position) {
        fieldAttachmentItem.getInput().setDatePicker(time.getMillis()/1000L);
        context.notifyItemChanged(position);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_msg_combox;
    }

    /**
     * View type 105 keeps this provider apart from the data-picker (108) and text (101) providers.
     */
    @Override
    public int getViewType() {
        return 105;
    }
}
