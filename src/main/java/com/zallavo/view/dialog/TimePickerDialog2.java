/*
 * A time-picking AlertDialog that hosts a TimePicker from its own layout, with OK and Cancel
 * buttons. The constructor sets the initial hour, minute and 12- or 24-hour mode. show then
 * replaces the positive button's handler so that an optional OnPositiveClickListener can keep the
 * dialog open. An accepted click reports the picker's time to OnTimeSetListener and dismisses,
 * while Cancel cancels. Hour, minute and mode are saved to and restored from the instance-state
 * bundle.
 */
package com.zallavo.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TimePicker;

import com.zallavo.view.R;

public class TimePickerDialog2 extends AlertDialog implements DialogInterface.OnClickListener,
        TimePicker.OnTimeChangedListener {

    private static final String IS_24_HOUR_KEY = "is24hour";
    private static final String HOUR = "hour";
    private static final String MINUTE = "minute";

    private final TimePicker timePicker;
    private final OnTimeSetListener timeSetListener;
    private final int initialHour;
    private final int initialMinute;
    private final boolean is24Hour;
    private OnPositiveClickListener positiveClickListener;

    public TimePickerDialog2(Context context, OnTimeSetListener callBack,
                             int hourOfDay, int minute, boolean is24HourView) {
        // Applies the TimeDateDialog theme by default.
        this(context, R.style.TimeDateDialog, callBack, hourOfDay, minute,
                is24HourView);
    }

    public TimePickerDialog2(Context context, int theme,
                             OnTimeSetListener callBack, int hourOfDay, int minuteOfHour,
                             boolean is24HourView) {
        super(context, theme);
        this.timeSetListener = callBack;
        this.initialHour = hourOfDay;
        this.initialMinute = minuteOfHour;
        this.is24Hour = is24HourView;
        Context mcontext = getContext();


        View view = LayoutInflater.from(mcontext).inflate(R.layout.kk_time_picker_dialog, null);
        // The view and buttons must be set before the first show, which builds the AlertDialog
        // layout. This dialog is each button's listener, so clicks arrive in onClick.
        setView(view);

        setButton(BUTTON_POSITIVE, mcontext.getString(R.string.ok), this);
        setButton(BUTTON_NEGATIVE, mcontext.getString(R.string.cancel), this);
        timePicker = (TimePicker) view.findViewById(R.id.timePicker);
        timePicker.setIs24HourView(is24Hour);
        // The hour is 0 to 23 even in 12-hour mode; for example, 15 displays as 3 PM.
        timePicker.setCurrentHour(initialHour);
        timePicker.setCurrentMinute(initialMinute);
        timePicker.setOnTimeChangedListener(this);
    }

    public void setOnPositiveClickListener(OnPositiveClickListener positiveClickListener) {
        this.positiveClickListener = positiveClickListener;
    }

    public TimePicker getTimePicker(){
        return timePicker;
    }

    @Override
    public void show() {
        super.show();
        // The handler must be set after super.show, because AlertDialog creates its buttons only
        // then. Replacing the handler also skips AlertDialog's automatic dismiss, so both branches
        // below dismiss explicitly.
        getButton(BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (positiveClickListener != null) {
                    // Returning false leaves the dialog open with the picker unchanged; true runs
                    // the normal positive path.
                    if (positiveClickListener.onPositiveClick(TimePickerDialog2.this
                            , timePicker.getCurrentHour()
                            , timePicker.getCurrentMinute())) {
                        // Calls onClick directly to reuse its OnTimeSetListener path, then
                        // dismisses.
                        TimePickerDialog2.this.onClick(TimePickerDialog2.this, BUTTON_POSITIVE);
                        dismiss();
                    }
                } else {
                    TimePickerDialog2.this.onClick(TimePickerDialog2.this, BUTTON_POSITIVE);
                    dismiss();
                }
            }
        });
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Positive clicks reach this method only through the handler installed in show, since that
        // handler replaces the one passed to setButton.
        switch (which) {
            case BUTTON_NEGATIVE:
                // cancel() fires any OnCancelListener before dismissing.
                cancel();
                break;
            case BUTTON_POSITIVE:
                if (timeSetListener != null) {
                    timeSetListener.onTimeSet(timePicker, timePicker
                            .getCurrentHour(), timePicker.getCurrentMinute());
                }
                break;
        }
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {

    }

    /**
     * Moves the picker without notifying any caller listener, because onTimeChanged does nothing.
     * The hour is again 0 to 23.
     */
    public void updateTime(int hourOfDay, int minutOfHour) {
        timePicker.setCurrentHour(hourOfDay);
        timePicker.setCurrentMinute(minutOfHour);
    }

    @Override
    public Bundle onSaveInstanceState() {
        // Adds the picker's hour, minute and mode under this class's own keys to the dialog's
        // saved bundle.
        Bundle state = super.onSaveInstanceState();
        state.putInt(HOUR, timePicker.getCurrentHour());
        state.putInt(MINUTE, timePicker.getCurrentMinute());
        state.putBoolean(IS_24_HOUR_KEY, timePicker.is24HourView());
        return state;
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Missing keys read as 0 and false, which gives midnight in 12-hour mode. The mode is
        // applied before the hour and minute so they display in the restored mode.
        final int hour = savedInstanceState.getInt(HOUR);
        final int minute = savedInstanceState.getInt(MINUTE);
        timePicker.setIs24HourView(savedInstanceState.getBoolean(IS_24_HOUR_KEY));
        timePicker.setCurrentHour(hour);
        timePicker.setCurrentMinute(minute);
    }

    public interface OnPositiveClickListener {
        /**
         * Return true to accept the time and close the dialog, or false to keep it open.
         */
        boolean onPositiveClick(TimePickerDialog2 timePickerDialog2, int hour, int minute);
    }

    public interface OnTimeSetListener {

        /**
         * hourOfDay is 0 to 23, and minute is the picker's current minute.
         */
        void onTimeSet(TimePicker view, int hourOfDay, int minute);
    }
}
