/*
 * Opens a date-time picker configured from the JSON data. It returns the picked date, its
 * formatted text, its epoch-millisecond timestamp and the state of an optional switch to the
 * JavaScript callback. handler converts the start, minimum and maximum timestamps into Date
 * bounds, fills in default button labels, and builds an anonymous AbstractDateTimeChooser whose
 * onChoose and onCancel both format the date with the pattern in type. The chooser is wrapped in a
 * DateTimePickerDialog whose own cancel listener reports buttonIndex "-1" with no other fields.
 */
package com.zallavo.im.jsapi.device.notification;

import android.content.DialogInterface;

import com.zallavo.im.jsapi.AbsBridgeHandler;
import com.zallavo.im.jsapi.JsBridgeWrapper;
import com.zallavo.im.jsapi.jsbridge.WJCallbacks;
import com.zallavo.im.presenter.jsapi.contract.JsWebContract;
import com.zallavo.libs.utils.CollectionUtils;
import com.zallavo.view.dialog.datetimedailog.DateTimePickerDialog;
import com.zallavo.view.dialog.datetimedailog.chooser.AbstractDateTimeChooser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DatePicker extends AbsBridgeHandler {
    public DatePicker(JsBridgeWrapper jsBridgeWrapper) {
        super(jsBridgeWrapper);
    }

    @Override
    public void handler(String data, final WJCallbacks function) {
        super.handler(data, function);
        final DatePickerDao alertDao = jsBridgeWrapper.parseJsonString(data, DatePickerDao.class);
        JsWebContract.JsWebView jsWebView = jsBridgeWrapper.getActivity();
        // Without a web view the call returns with no dialog and no callback.
        if (jsWebView == null)
            return;
        Date activeDate;
        Date minDate = null;
        Date maxDate = null;
        // Timestamps are epoch milliseconds; zero or any negative value means not given, and the picker
        // then starts at the current time.
        if (alertDao.activeDate > 0) {
            activeDate = new Date(alertDao.activeDate);
        } else {
            activeDate = new Date();
        }
        // A minDate of 0 is treated as not given, like values below zero.
        if (alertDao.minDate > 0) {
            minDate = new Date(alertDao.minDate);
        }
        // maxDate is compared with the raw minDate field, even when that field was not turned into
        // a bound. For example, minDate 1000 with maxDate 500 gives no upper bound, and minDate 0
        // with maxDate 0 also gives none because 0 is not greater than 0.
        if (alertDao.maxDate > -1 && alertDao.maxDate > alertDao.minDate) {
            maxDate = new Date(alertDao.maxDate);
        }
        if (CollectionUtils.isEmpty(alertDao.buttonLabels)) {
            // Defaults are the localized ok and kk_remove strings.
            alertDao.buttonLabels = NotificationDataUtils.getDatePickerDefaultButtonLabels();
        }
        AbstractDateTimeChooser dateTimeChooser = new AbstractDateTimeChooser(
                activeDate
                , minDate
                , maxDate
                , alertDao.buttonLabels
        ) {
            @Override
            public void onChoose(Date date) {
                DateResultDao dateResultDao = new DateResultDao();
                try {
                    // A null or invalid type pattern makes SimpleDateFormat throw before any field
                    // is set, so the callback then gets an empty result with code 1.
                    SimpleDateFormat dateFormat = new SimpleDateFormat(alertDao.type);
                    dateResultDao.buttonIndex = String.valueOf(0);
                    dateResultDao.switchValue = String.valueOf(isSwitchStatus());
                    dateResultDao.fmt = dateFormat.format(date);
                    dateResultDao.timeStamp = String.valueOf(date.getTime());
                    doCallBack(function, dateResultDao, 0);
                } catch (Exception e) {
                    doCallBack(function, dateResultDao, 1);
                }
            }

            @Override
            public void onCancel(Date date) {
                DateResultDao dateResultDao = new DateResultDao();
                try {
                    SimpleDateFormat dateFormat = new SimpleDateFormat(alertDao.type);
                    // The chooser's cancel still reports the shown date, with buttonIndex "1" to
                    // set it apart from a choice.
                    dateResultDao.buttonIndex = String.valueOf(1);
                    dateResultDao.switchValue = String.valueOf(isSwitchStatus());
                    dateResultDao.fmt = dateFormat.format(date);
                    dateResultDao.timeStamp = String.valueOf(date.getTime());
                    doCallBack(function, dateResultDao, 0);
                } catch (Exception e) {
                    doCallBack(function, dateResultDao, 1);
                }
            }
        };
        dateTimeChooser.setShowSwitch(alertDao.showSwitch);
        DateTimePickerDialog dateTimePickerDialog = new DateTimePickerDialog(jsWebView.getContext(), dateTimeChooser);
        dateTimePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                DateResultDao dateResultDao = new DateResultDao();
                dateResultDao.buttonIndex = String.valueOf(-1);
                doCallBack(function, dateResultDao, 0);
            }
        });
        dateTimePickerDialog.show();
    }


    class DatePickerDao {
        String title;
        String type;
        long activeDate;
        long minDate;
        long maxDate;
        boolean showSwitch = false;
        List<String> buttonLabels;
    }

    class DateResultDao {
        String buttonIndex;
        String switchValue;
        String fmt;
        String timeStamp;
    }
}
