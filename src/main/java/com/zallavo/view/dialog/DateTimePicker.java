/*
 * Lets the user pick a date with a DatePicker and, optionally, a time with two PickerView wheels
 * in a nested AlertDialog. The fields year, month, day, hourText and minuteText carry the choice.
 * They are seeded from calendar in onCreateView and updated by the date listener and the wheel
 * listeners. On confirm they are read to build the Calendar passed to the listener. The root view
 * is cached and detached in onDestroyView, so a recreated view keeps the earlier choice. The
 * setters must be called before the view is first built to have an effect.
 */
package com.zallavo.view.dialog;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zallavo.im.util.DialogUtils;
import com.zallavo.view.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DateTimePicker extends DialogFragment {
    /**
     * Filled by findViewById in showTimePicker each time the time dialog opens, not by
     * ButterKnife.
     */
    PickerView hourPicker;
    PickerView minutePicker;
    TextView pickerCancelButton;
    TextView pickerOkButton;
    @BindView(R.id.date_picker)
    DatePicker datePicker;
    @BindView(R.id.tv_choose_time)
    TextView tvChooseTime;
    @BindView(R.id.rl_choose_time)
    RelativeLayout rlChooseTime;
    @BindView(R.id.btn_cancle)
    TextView btnCancle;
    @BindView(R.id.btn_confirm)
    TextView btnConfirm;
    /**
     * The date chosen so far. month is zero-based, like Calendar.MONTH and the DatePicker.
     */
    private int year;
    private int month;
    private int day;
    private Calendar calendar;
    private View pickerView;
    private AlertDialog timeDialog;
    /**
     * Two-digit strings such as "09", which must match picker entries and are parsed back with
     * Integer.valueOf on confirm.
     */
    private String hourText = "";
    private String minuteText = "";
    private OnDateSelectedListener onDateSelectedListener;
    private View rootView;
    /**
     * When false, the time row is hidden and the confirmed time is the one seeded from the
     * calendar.
     */
    private boolean showTime = true;

    public DateTimePicker setOnDateSelectedListener(OnDateSelectedListener onDateSelectedListener) {
        this.onDateSelectedListener = onDateSelectedListener;
        return this;
    }

    public DateTimePicker setShowTime(boolean showTime) {
        this.showTime = showTime;
        return this;
    }

    /**
     * Only read, with get, when the view is first built.
     */
    public DateTimePicker setCalendar(Calendar calendar) {
        this.calendar = calendar;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // With no calendar set, the pickers start at the current date and time.
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        // The view and the chosen values are built once and then reused. A later onCreateView
        // after onDestroyView shows the earlier choice instead of reseeding.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_date_time, container, false);
            ButterKnife.bind(this, rootView);
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
            // A time of 9:05 gives "09" and "05", the same strings the wheels hold.
            hourText = String.format("%02d", calendar.get(Calendar.HOUR_OF_DAY));
            minuteText = String.format("%02d", calendar.get(Calendar.MINUTE));

            // Keeps the fields in step with the widget, since the DatePicker itself is not read on
            // confirm.
            datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {
                @Override
                public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    DateTimePicker.this.year = year;
                    DateTimePicker.this.month = monthOfYear;
                    DateTimePicker.this.day = dayOfMonth;
                }
            });
        }
        // Runs on every view creation, so the current showTime and time text are applied to the
        // reused view.
        rlChooseTime.setVisibility(showTime ? View.VISIBLE : View.GONE);
        tvChooseTime.setText(hourText + ":" + minuteText);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached view is still attached to the old container. Detaching it lets the next
        // onCreateView return it without an already-has-a-parent error.
        if (rootView != null && rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    @OnClick(R.id.rl_choose_time)
    public void onRlChooseTimeClicked() {
        // Must run first, because it builds pickerView, which setView then uses. Each click builds
        // a new picker view and a new dialog.
        showTimePicker();
        timeDialog = new AlertDialog.Builder(getContext())
                .setView(pickerView)
                .create();
        timeDialog.show();
    }

    private void showTimePicker() {
        pickerView = LayoutInflater.from(getContext()).inflate(R.layout.picker_view, null);
        hourPicker = (PickerView) pickerView.findViewById(R.id.picker_hour);
        minutePicker = (PickerView) pickerView.findViewById(R.id.picker_minute);
        pickerCancelButton = (TextView) pickerView.findViewById(R.id.cancel);
        pickerOkButton = (TextView) pickerView.findViewById(R.id.ok);

        List<String> hours = new ArrayList<>();
        List<String> minutes = new ArrayList<>();
        // Entries "00" to "23" and "00" to "59", in the same format as hourText and minuteText.
        for (int i = 0; i < 24; i++) {
            hours.add(String.format("%02d", i));
        }
        for (int i = 0; i < 60; i++) {
            minutes.add(String.format("%02d", i));
        }
        hourPicker.setData(hours);
        minutePicker.setData(minutes);
        // setData just centred the selection. These calls rotate each list so the current values
        // sit in the middle.
        hourPicker.setSelected(hourText);
        minutePicker.setSelected(minuteText);
        hourPicker.setOnSelectListener(new PickerView.OnSelectListener() {
            @Override
            public void onSelect(String text) {
                // Only the text field changes here; the label updates when OK is pressed.
                hourText = text;
            }
        });
        minutePicker.setOnSelectListener(new PickerView.OnSelectListener() {
            @Override
            public void onSelect(String text) {
                minuteText = text;
            }
        });
        pickerCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timeDialog != null) {
                    DialogUtils.dismissDialog(timeDialog);
                }
                // Cancel does not restore the earlier time: it sets both parts to "00" and shows
                // 00:00.
                hourText = "00";
                minuteText = "00";
                tvChooseTime.setText(hourText + ":" + minuteText);
            }
        });
        pickerOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timeDialog != null) {
                    DialogUtils.dismissDialog(timeDialog);
                }
                tvChooseTime.setText(hourText + ":" + minuteText);
            }
        });
    }

    @OnClick(R.id.btn_cancle)
    public void onBtnCancleClicked() {
        dismiss();
    }

    @OnClick(R.id.btn_confirm)
    public void onBtnConfirmClicked() {
        // Dismissed first; the fields stay readable for building the result.
        dismiss();
        if (onDateSelectedListener != null) {
            // Starts from the current time, so fields not set here, such as seconds and
            // milliseconds, keep the clock's values.
            Calendar instance = Calendar.getInstance();
            instance.set(Calendar.YEAR, year);
            instance.set(Calendar.MONTH, month);
            instance.set(Calendar.DAY_OF_MONTH, day);
            instance.set(Calendar.HOUR_OF_DAY, Integer.valueOf(hourText));
            instance.set(Calendar.MINUTE, Integer.valueOf(minuteText));
            onDateSelectedListener.onDateSelected(instance);
        }
    }

    public interface OnDateSelectedListener {
        void onDateSelected(Calendar calendar);
    }
}
