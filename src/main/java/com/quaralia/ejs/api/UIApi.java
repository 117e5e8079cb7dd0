/*
 * Bridge handlers registered under "ui" for toasts, waiting dialogs, pull-to-refresh, dialogs,
 * list choices, date and time pickers and popup menus. Simple handlers act on the nav bar and
 * report success at once. Dialog handlers report only when the user picks something: list and
 * button choices go through applyChoice as which and content, and pickers go through applyDate as
 * a formatted datetime. Params are read with opt* calls, so missing keys become empty strings,
 * empty arrays or defaults rather than errors.
 */
package com.quaralia.ejs.api;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;

import com.quaralia.core.util.common.JsonUtil;
import com.quaralia.ejs.jsbridge.Callback;
import com.quaralia.ejs.jsbridge.IBridgeImpl;
import com.quaralia.ejs.view.EJSPageView;
import com.quaralia.ui.widget.dialog.DialogUtil;
import com.quaralia.ui.widget.popup.ActionSheetDialog;
import com.quaralia.ui.widget.popup.ListPopup;
import com.quaralia.ui.widget.popup.OnPopupItemClickListener;
import com.tencent.smtt.sdk.WebView;

import android.view.View;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * 界面：提示、等待框、下拉刷新、对话框、选择、日期时间、操作菜单与弹出菜单
 */
public class UIApi implements IBridgeImpl {
    public static String RegisterName = "ui";

    public static void toast(EJSPageView pageView, WebView view, JSONObject params, Callback callback) {
        pageView.getNavBar().toast(params.optString("message"));
        callback.applySuccess();
    }

    public static void showWaiting(EJSPageView pageView, WebView view, JSONObject params, Callback callback) {
        pageView.getNavBar().showLoading(params.optString("message"));
        callback.applySuccess();
    }

    public static void closeWaiting(EJSPageView pageView, WebView view, JSONObject params, Callback callback) {
        pageView.getNavBar().hideLoading();
        callback.applySuccess();
    }

    /**
     * 开启下拉刷新，下拉时回调本次调用的端口（OnSwipeRefresh）
     */
    public static void pullToRefreshEnable(EJSPageView pageView, WebView view, JSONObject params, Callback callback) {
        // The port is kept under OnSwipeRefresh so the pull gesture can answer this call later, so
        // no result is sent now.
        pageView.getPresenter().putCallbackData("OnSwipeRefresh", callback.getPort());
        pageView.setLoading(true);
    }

    public static void pullToRefreshStop(EJSPageView pageView, WebView view, JSONObject params, Callback callback) {
        pageView.setTitleBarVisible(false);
        callback.applySuccess();
    }

    public static void pullToRefreshDisable(EJSPageView pageView, WebView view, JSONObject params, Callback callback) {
        // Drops the port stored by pullToRefreshEnable, then turns loading off and reports
        // success.
        pageView.getPresenter().removeCallbackData("OnSwipeRefresh");
        pageView.setLoading(false);
        callback.applySuccess();
    }

    /**
     * Passes an empty array as the default for JsonUtil.toStringArray, for use when the key gives
     * no array.
     */
    private static String[] items(JSONObject params, String key) {
        return JsonUtil.toStringArray(params.optJSONArray(key), new String[0]);
    }

    /**
     * Every result carries both keys. For example, picking the third select item "B" sends which 2
     * and content "B".
     */
    private static void applyChoice(Callback callback, int which, String content) {
        Map<String, Object> result = new HashMap<>();
        result.put("which", which);
        result.put("content", content);
        callback.applySuccess(result);
    }

    /**
     * 确认框：{"title":"", "message":"", "buttonLabels":["确定","取消"]}，结果 which 为按钮序号
     */
    public static void confirm(EJSPageView pageView, WebView view, JSONObject params, final Callback callback) {
        String[] labels = items(params, "buttonLabels");
        // Missing labels fall back to 确定 and 取消. A single label replaces only the positive button.
        String positive = labels.length > 0 ? labels[0] : "确定";
        String negative = labels.length > 1 ? labels[1] : "取消";
        DialogUtil.showTwoButtonDialog(pageView.getNavBar().getContext(), params.optString("title"), params.optString("message"),
                params.optBoolean("cancelable", false), positive, negative,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        applyChoice(callback, 0, "");
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        applyChoice(callback, 1, "");
                    }
                });
    }

    /**
     * 输入框：{"title":"", "hint":"", "text":""}，结果 content 为输入的文字
     */
    public static void prompt(EJSPageView pageView, WebView view, JSONObject params, final Callback callback) {
        // Both listeners read this EditText when a button is clicked, so the result holds what the
        // user typed, not the initial text.
        final EditText input = new EditText(pageView.getNavBar().getContext());
        input.setHint(params.optString("hint"));
        input.setText(params.optString("text"));
        DialogUtil.showViewDialog(pageView.getNavBar().getContext(), params.optString("title"), false, input,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        applyChoice(callback, 0, input.getText().toString());
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The cancel button also returns the typed text, marked with which 1.
                        applyChoice(callback, 1, input.getText().toString());
                    }
                });
    }

    /**
     * 单选列表：{"title":"", "items":["",""]}
     */
    public static void select(EJSPageView pageView, WebView view, JSONObject params, final Callback callback) {
        final String[] items = items(params, "items");
        DialogUtil.showListDialogWithTitle(pageView.getNavBar().getContext(), params.optString("title"), true, items,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the list position and indexes the same items array that was
                        // shown, so content matches the row that was tapped.
                        applyChoice(callback, which, items[which]);
                    }
                });
    }

    public static void actionSheet(EJSPageView pageView, WebView view, JSONObject params, final Callback callback) {
        final String[] items = items(params, "items");
        ActionSheetDialog dialog = new ActionSheetDialog(pageView.getNavBar().getActivity());
        dialog.addItems(items);
        dialog.setItemClickListener(new ActionSheetDialog.OnItemClickListener2() {
            @Override
            public void onItemClick(int position, View v) {
                // position indexes the items that were added to the sheet, in the same order.
                applyChoice(callback, position, items[position]);
            }
        });
        dialog.show();
    }

    /**
     * 标题栏右上角的弹出菜单
     */
    public static void popWindow(EJSPageView pageView, WebView view, JSONObject params, final Callback callback) {
        // Items are read from titleItems rather than items. The popup is anchored to the nav bar's
        // root view.
        final String[] items = items(params, "titleItems");
        View anchor = pageView.getNavBar().getNbBar().getRootView();
        new ListPopup(pageView.getNavBar().getContext(), anchor, items, null, -1, new OnPopupItemClickListener() {
            @Override
            public void onClick(int index) {
                applyChoice(callback, index, items[index]);
            }
        }).show();
    }

    /**
     * Starts from the current time and overwrites it with the parsed datetime when one is given. A
     * value that does not match the pattern is printed and ignored, which leaves the current time.
     * Parsing with a time-only pattern also resets the date part to the parser's default day. The
     * same pattern is used for output, so an unchanged value round-trips.
     */
    private static Calendar calendar(JSONObject params, String pattern) {
        Calendar calendar = Calendar.getInstance();
        String value = params.optString("datetime");
        if (!value.isEmpty()) {
            try {
                // Locale.CHINA is fixed so parsing and formatting do not depend on the device
                // locale.
                calendar.setTime(new java.text.SimpleDateFormat(pattern, Locale.CHINA).parse(value));
            } catch (java.text.ParseException e) {
                e.printStackTrace();
            }
        }
        return calendar;
    }

    private static void applyDate(Callback callback, Calendar calendar, String pattern) {
        Map<String, Object> result = new HashMap<>();
        result.put("datetime", new java.text.SimpleDateFormat(pattern, Locale.CHINA).format(calendar.getTime()));
        callback.applySuccess(result);
    }

    public static void pickDate(EJSPageView pageView, WebView view, JSONObject params, final Callback callback) {
        pickDate(pageView, params, callback, "yyyy-MM-dd");
    }

    public static void pickMonth(EJSPageView pageView, WebView view, JSONObject params, final Callback callback) {
        // Uses the same date picker as pickDate. The chosen day is dropped only by the yyyy-MM
        // output format.
        pickDate(pageView, params, callback, "yyyy-MM");
    }

    private static void pickDate(EJSPageView pageView, JSONObject params, final Callback callback, final String pattern) {
        final Calendar calendar = calendar(params, pattern);
        DialogUtil.showDatePickerDialog(pageView.getNavBar().getContext(), params.optString("title"), calendar,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker picker, int year, int month, int day) {
                        // The picker's month is zero-based, which matches Calendar.set, so it is
                        // passed through unchanged. The hour and minute keep their parsed values.
                        calendar.set(year, month, day);
                        applyDate(callback, calendar, pattern);
                    }
                });
    }

    public static void pickTime(EJSPageView pageView, WebView view, JSONObject params, final Callback callback) {
        final Calendar calendar = calendar(params, "HH:mm");
        DialogUtil.showTimePickerDialog(pageView.getNavBar().getContext(), params.optString("title"), calendar,
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker picker, int hour, int minute) {
                        // Only the hour and minute change, and seconds keep their earlier value.
                        // The output shows HH:mm only, for example 08:30.
                        calendar.set(Calendar.HOUR_OF_DAY, hour);
                        calendar.set(Calendar.MINUTE, minute);
                        applyDate(callback, calendar, "HH:mm");
                    }
                });
    }

    public static void pickDateTime(EJSPageView pageView, WebView view, JSONObject params, final Callback callback) {
        final Calendar calendar = calendar(params, "yyyy-MM-dd HH:mm");
        // The result is formatted from calendar after the hour and minute are set, so its date
        // part is whatever calendar holds at that moment.
        DialogUtil.showDateTimePicker(pageView.getNavBar().getContext(), params.optString("title"), params.optString("title"), calendar,
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker picker, int hour, int minute) {
                        calendar.set(Calendar.HOUR_OF_DAY, hour);
                        calendar.set(Calendar.MINUTE, minute);
                        applyDate(callback, calendar, "yyyy-MM-dd HH:mm");
                    }
                });
    }

    /**
     * 调试信息框：显示传入的参数
     */
    public static void showDebugDialog(EJSPageView pageView, WebView view, JSONObject params, Callback callback) {
        // Shows params as JSON text and reports success immediately, without waiting for the
        // dialog to be dismissed.
        DialogUtil.showMessageOk(pageView.getNavBar().getContext(), "调试信息", params.toString());
        callback.applySuccess();
    }
}
