/*
 * Copies a chooser's date, time, limits and switch state into the platform date, time and switch
 * widgets. When either dialog button is pressed, it writes the picked values back to the chooser.
 * The chooser is both the source of the initial values and the sink of the results, and its
 * callback runs only after the values are stored.
 */
package com.zallavo.view.dialog.datetimedailog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TimePicker;

import com.zallavo.view.dialog.datetimedailog.chooser.AbstractDateTimeChooser;

import java.util.Calendar;
import java.util.List;

/**
 * Picks a date and a time for an AbstractDateTimeChooser: the left button hands the choice to
 * onChoose, the right one to onCancel; the chooser's switch shows when it asks for it.
 */
public class DateTimePickerDialog extends AlertDialog {

    private final AbstractDateTimeChooser chooser;
    private final DatePicker datePicker;
    private final TimePicker timePicker;

    public DateTimePickerDialog(Context context, final AbstractDateTimeChooser chooser) {
        super(context);
        this.chooser = chooser;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);

        Calendar date = chooser.getDateCalendar();
        datePicker = new DatePicker(context);
        // The range comes from the chooser in epoch milliseconds and is set before the chooser's
        // date is applied.
        datePicker.setMinDate(chooser.getMinDate().getTime());
        datePicker.setMaxDate(chooser.getMaxDate().getTime());
        datePicker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        content.addView(datePicker);

        Calendar time = chooser.getTimeCalendar();
        timePicker = new TimePicker(context);
        // In the 24-hour view, hours run 0 to 23, matching HOUR_OF_DAY.
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(time.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(time.get(Calendar.MINUTE));
        content.addView(timePicker);

        if (chooser.isShowSwitch()) {
            Switch switcher = new Switch(context);
            switcher.setChecked(chooser.isSwitchStatus());
            // Toggles go to the chooser at once, not on a button press. They stay even when the
            // dialog is closed through the cancel button or the back key.
            switcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    chooser.setSwitchStatus(isChecked);
                }
            });
            content.addView(switcher);
        }
        setView(content);

        // Needs at least two labels: index 0 titles the positive button and index 1 the negative
        // one. Fewer throws IndexOutOfBoundsException.
        List<String> labels = chooser.getButtonLabels();
        setButton(BUTTON_POSITIVE, labels.get(0), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                readPickers();
                chooser.onChoose();
            }
        });
        setButton(BUTTON_NEGATIVE, labels.get(1), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel also stores the picked values before onCancel, so the chooser sees them
                // on both paths.
                readPickers();
                chooser.onCancel();
            }
        });
    }

    private void readPickers() {
        // Each Calendar starts from the current moment. date keeps now's time of day, and time
        // keeps today's date and now's seconds and milliseconds, so readers should use only the
        // fields set here.
        Calendar date = Calendar.getInstance();
        date.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
        time.set(Calendar.MINUTE, timePicker.getCurrentMinute());
        chooser.setDateCalendar(date);
        chooser.setTimeCalendar(time);
    }
}
