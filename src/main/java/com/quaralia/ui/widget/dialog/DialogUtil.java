/*
 * Static helpers that build, fill and show Android dialogs. The plain message dialogs are thin
 * wrappers that fill in default labels and flags, then reach showFullDialog on an AlertBuilder.
 * Icon dialogs go through CustomDialogBuilder instead. The list, picker and custom-view dialogs
 * build their own vertical LinearLayout, usually topped by a 1px divider, and hand it to
 * AlertBuilder as the content view. The date-time flows chain the confirm button of the date
 * picker into a time picker. The static pickerTheme field is shared by every picker built here.
 */
package com.quaralia.ui.widget.dialog;

import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.app.TimePickerDialog.OnTimeSetListener;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.TimePicker;

import com.quaralia.core.util.permission.PermissionUtil;
import com.quaralia.core.util.common.AppUtils;
import com.quaralia.core.util.common.DateUtil;
import com.quaralia.ui.R;
import com.quaralia.ui.component.record.RecordDialog;
import com.quaralia.ui.component.record.RecordFinishListener;
import com.quaralia.ui.widget.dialog.CustomAlertDialog.AlertBuilder;
import com.quaralia.ui.widget.dialog.CustomStyleDialog.CustomDialogBuilder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class DialogUtil {
    /**
     * Passed as the theme argument of every TimePickerDialog, TimePicker and DatePicker created in
     * this class. It is static and not final, so changing it affects all pickers built afterwards.
     */
    static int pickerTheme = 3;

    /**
     * Builds the dialog and shows it at once. Each empty or null string skips its setter: an empty
     * title adds no title, and an empty positive or negative label adds no button. For example,
     * showMessage passes a null negative label, so only the positive button appears.
     */
    public static void showFullDialog(Context context, String title, int titleGravity, String message, int messageGravity, boolean cancelable, String positive, String negative, OnClickListener yesClick, OnClickListener noClick, OnDismissListener dismissListener) {
        AlertBuilder ab = new AlertBuilder(context);
        ab.setCancelable(cancelable);

        if (!TextUtils.isEmpty(title)) {
            ab.setTitle(title);

            // Callers pass 0 to mean unset and keep the builder default; real Gravity constants
            // such as CENTER or START are positive.
            if (titleGravity > 0) {
                ab.setTitleGravity(titleGravity);
            }
        }
        if (!TextUtils.isEmpty(message)) {
            ab.setMessage(message);
            if (messageGravity > 0) {
                ab.setMessageGravity(messageGravity);
            }
        }

        if (!TextUtils.isEmpty(positive)) {
            ab.setPositiveButton(positive, yesClick);
        }

        if (!TextUtils.isEmpty(negative)) {
            ab.setNegativeButton(negative, noClick);
        }

        // The dismiss listener is attached only on API 17 and above; on older devices it is
        // dropped without notice.
        if (dismissListener != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            ab.setOnDismissListener(dismissListener);
        }

        final Dialog ad = ab.create();
        if (ad != null) {
            ad.show();
        }
    }

    /**
     * 显示有两个按钮的对话框，确定和取消
     *
     * @param context
     * @param title
     * @param message
     * @param yesClick
     * @param noClick
     */
    public static void showTwoButtonDialog(Context context, String title, String message, boolean cancelable,
                                       String positive, String negative, OnClickListener yesClick, OnClickListener noClick) {
        // Same as the dismiss variant with a null dismiss listener, so nothing runs on dismiss.
        showTwoButtonDialogWithDismiss(context, title, message, cancelable, positive, negative, yesClick, noClick, null);
    }

    public static void showTwoButtonDialogWithDismiss(Context context, String title, String message, boolean cancelable, String positive, String negative, OnClickListener yesClick, OnClickListener noClick, OnDismissListener dismissListener) {
        // Both gravities are 0, so the builder keeps its default alignment for title and message.
        showFullDialog(context, title, 0, message, 0, cancelable, positive, negative, yesClick, noClick, dismissListener);
    }

    /**
     * 显示确定取消的对话框，跟showTwoButtonDialog一样
     *
     * @param context       上下文
     * @param title         标题
     * @param message       消息
     * @param canceledontouchoutside 是否可取消
     * @param yesClick      yesClick 点击确定的回调
     * @param noClick       点击取消的回调
     */
    public static void showConfirmDialog(Context context, String title, String message, boolean canceledontouchoutside, OnClickListener yesClick, OnClickListener noClick) {
        // The flag named canceledontouchoutside ends up in setCancelable inside showFullDialog.
        // The labels come from R.string.confirm and R.string.cancel.
        showTwoButtonDialog(context, title, message, canceledontouchoutside, context.getString(R.string.confirm), context.getString(R.string.cancel), yesClick, noClick);
    }

    /**
     * 信息对话框，yesClick为确定按钮的回调,noClick为取消按钮的回调
     */
    public static void showDefaultDialog(Context context, String title, String message, OnClickListener yesClick, OnClickListener noClick) {
        // Always cancelable, with the default confirm and cancel labels.
        showConfirmDialog(context, title, message, true, yesClick, noClick);
    }

    /**
     * 信息对话框
     *
     * @param context
     * @param title
     * @param yesClick      点击确定的回调
     * @param noClick       点击取消的回调
     */
    public static void showMessageDialog(Context context, String title, OnClickListener yesClick, OnClickListener noClick) {
        // The message is empty, so showFullDialog adds no message text; only the title and the two
        // buttons appear.
        showConfirmDialog(context, title, "", true, yesClick, noClick);
    }

    /**
     * 显示仅有一个按钮的对话框
     *
     * @param context
     * @param title
     * @param message
     * @param canceledontouchoutside
     * @param ok
     */
    public static void showSingleButtonDialog(Context context, String title, String message, boolean canceledontouchoutside, OnClickListener ok) {
        // The negative label is null, so only the confirm button is added.
        showTwoButtonDialog(context, title, message, canceledontouchoutside, context.getString(R.string.confirm), null, ok, null);
    }

    public static void showConfirmDialogWithDismiss(Context context, String title, String message, boolean canceledontouchoutside, OnClickListener yesClick, OnClickListener noClick, OnDismissListener dismissListener) {
        // The negative label is null, so no negative button is added and noClick is never
        // attached. Only yesClick and the dismiss listener take effect.
        showTwoButtonDialogWithDismiss(context, title, message, canceledontouchoutside, context.getString(R.string.confirm), null, yesClick, noClick, dismissListener);
    }

    public static void showSimpleDialog(Context context, String title, String message, OnClickListener ok) {
        showSingleButtonDialog(context, title, message, true, ok);
    }

    public static void showMessage(Context context, String title, String message, String confirm) {
        // Both listeners are null, so tapping the button runs no callback from this class.
        showTwoButtonDialog(context, title, message, true, confirm, null, null, null);
    }

    public static void showMessageOk(Context context, String title, String message) {
        showMessage(context, title, message, context.getString(R.string.confirm));
    }

    public static void showPermissionDialog(final Context context, String permission,
                                           OnClickListener yesClick, OnClickListener noClick) {

        // The reminder text is formatted with three arguments in this order: the app name, the
        // permission text, then the app name again. Cancelable is false here.
        showTwoButtonDialog(context, context.getString(R.string.permission_request),
                String.format(context.getString(R.string.permission_remind_content),
                        context.getString(R.string.app_name), permission, context.getString(R.string.app_name)),
                false, context.getString(R.string.permission_goset), context.getString(R.string.cancel),
                yesClick, noClick);
    }

    public static void showGotoSettingsDialog(final Context context, String permission) {
        // The positive button opens the app's system settings page; the negative listener is empty
        // and adds nothing to what the builder does on a tap.
        showPermissionDialog(context, permission, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PermissionUtil.openAppSettings(context);
            }
        }, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
    }

    /**
     * 显示自定义样式, 只有一个按钮的对话框
     *
     * @param context
     * @param iconText   图标
     * @param title
     * @param message
     * @param canceledontouchoutside
     * @param ok
     */
    public static void showIconDialog(Context context, int iconText, String title, String message, boolean canceledontouchoutside, String ok, OnClickListener okClick, OnDismissListener dismissListener) {
        // Unlike showFullDialog, this offers no negative button, and the result of create() is
        // shown without a null check.
        CustomDialogBuilder cdb = new CustomDialogBuilder(context);
        cdb.setCancelable(canceledontouchoutside);
        // iconText is handed to the builder as given; this method does not interpret it.
        cdb.setIcon(iconText);

        if (!TextUtils.isEmpty(title)) {
            cdb.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            cdb.setMessage(message);
        }
        if (!TextUtils.isEmpty(ok)) {
            cdb.setPositiveButton(ok, okClick);
        }

        if (dismissListener != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            cdb.setOnDismissListener(dismissListener);
        }

        Dialog dg = cdb.create();
        dg.show();
    }

    /**
     * 自定义样式，带有额外按钮
     *
     * @param context
     * @param iconText 图标
     * @param btnIconText 额外按钮图标
     * @param btnTextResId 额外按钮文字
     * @param title 标题
     * @param message 信息
     * @param canceledontouchoutside 是否可取消
     * @param ok 确定按钮
     * @param okClick 确定按钮回调
     * @param extraClick 额外按钮回调
     * @param dismissListener 关闭回调
     */
    public static void showStyledDialog(Context context, int iconText, int btnIconText, int btnTextResId, String title, String message, boolean canceledontouchoutside, String ok, OnClickListener okClick, OnClickListener extraClick, OnDismissListener dismissListener) {
        CustomDialogBuilder cdb = new CustomDialogBuilder(context);
        cdb.setCancelable(canceledontouchoutside);
        cdb.setIcon(iconText);
        // The extra button is always set, whatever btnIconText and extraClick hold.
        cdb.setExtraButton(btnIconText, extraClick);
        // btnTextResId is a string resource id, not literal text.
        cdb.setExtraButtonText(btnTextResId);

        if (!TextUtils.isEmpty(title)) {
            cdb.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            cdb.setMessage(message);
        }
        if (!TextUtils.isEmpty(ok)) {
            cdb.setPositiveButton(ok, okClick);
        }

        if (dismissListener != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            cdb.setOnDismissListener(dismissListener);
        }

        Dialog dg = cdb.create();
        dg.show();
    }

    /**
     * 带图标、只有一个按钮的对话框，同showIconDialog
     */
    public static void showImageDialog(Context context, int icon, String title, String message, boolean cancelable, String ok, OnClickListener okClick, OnDismissListener dismissListener) {
        // Plain alias that forwards every argument unchanged to showIconDialog.
        showIconDialog(context, icon, title, message, cancelable, ok, okClick, dismissListener);
    }

    /**
     * 带图标的对话框，可另有一个“今日不再提醒”按钮（点击时回调BUTTON_NEUTRAL）
     *
     * @param extraIcon   额外按钮图标，0为无图标
     * @param extraButton 1显示额外按钮，0不显示
     * @param extraClick  额外按钮回调
     */
    public static void showImageDialog(Context context, int icon, int extraIcon, int extraButton, String title, String message, boolean cancelable, String ok, OnClickListener okClick, OnClickListener extraClick, OnDismissListener dismissListener) {
        // Only the value 1 adds the extra button, whose label is fixed to
        // R.string.not_remind_today. Any other value falls back to showIconDialog, and extraIcon
        // and extraClick are then ignored.
        if (extraButton == 1) {
            showStyledDialog(context, icon, extraIcon, R.string.not_remind_today, title, message, cancelable, ok, okClick, extraClick, dismissListener);
        } else {
            showIconDialog(context, icon, title, message, cancelable, ok, okClick, dismissListener);
        }
    }

    public static void showShareDialog(final Context context, final String title, final String message) {
        // The positive button copies and the negative button sends. Both use message, falling back
        // to title when message is empty: title "Code" with message "" shares "Code". The title is
        // centered and the message start-aligned.
        showFullDialog(context, title, Gravity.CENTER, message, Gravity.START, true, context.getString(R.string.copy), context.getString(R.string.send), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppUtils.copyToClipboard(context, TextUtils.isEmpty(message) ? title : message);
            }
        }, new OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(message) ? title : message);
                sendIntent.setType("text/plain");
                // Wraps the ACTION_SEND intent in a chooser titled with R.string.send, so the user
                // picks the receiving app.
                context.startActivity(Intent.createChooser(sendIntent, context.getString(R.string.send)));
            }
        }, null);
    }

    /**
     * Shows names as rows and reports a tap to clickListener, with the tapped row's zero-based
     * index as which, then dismisses the dialog. For example, names {"A","B","C"} with numColumns
     * 3 gives one grid row, and a tap on "C" calls onClick(dialog, 2).
     */
    public static void showListDialog(Context context, String title, boolean cancelable, String[] names, int numColumns, final OnClickListener clickListener) {
        LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        LinearLayout mainLayout = new LinearLayout(context);
        mainLayout.setLayoutParams(rlp);
        mainLayout.setOrientation(LinearLayout.VERTICAL);

        //分割线
        if (!TextUtils.isEmpty(title)) {
            // The divider is added only when a title is present; untitled lists start directly
            // with the rows.
            LinearLayout topLayout = new LinearLayout(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    1);//1px的高度
            topLayout.setBackgroundColor(context.getResources().getColor(R.color.line));
            topLayout.setLayoutParams(layoutParams);
            mainLayout.addView(topLayout);
        }

        //创建数据
        ArrayList<HashMap<String, Object>> list = new ArrayList<>();
        HashMap<String, Object> map;
        // Each name becomes a map under the key "text", the key read by both SelectAdapter and the
        // SimpleAdapter mapping below. A null names array throws here.
        for (String name : names) {
            map = new HashMap<>();
            map.put("text", name);
            list.add(map);
        }

        final AbsListView absListView;
        // A numColumns of 0, 1 or any negative value takes the single-column ListView path.
        if (numColumns <= 1) {//单列的使用ListView
            absListView = new ListView(context);
            absListView.setLayoutParams(rlp);
            absListView.setAdapter(new SelectAdapter(context, list));
        } else {//多列时使用GridView
            absListView = new GridView(context);
            ((GridView) absListView).setNumColumns(numColumns);
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // The margin is in raw pixels, because setMargins takes pixel values.
            int padding = 15;//版心留白
            lp2.setMargins(0, padding, 0, padding);
            absListView.setLayoutParams(lp2);
            absListView.setAdapter(new SimpleAdapter(context, list, R.layout.frm_simple_adapter, new String[]{"text"}, new int[]{R.id.tv}));
        }

        mainLayout.addView(absListView);

        AlertBuilder ab = new AlertBuilder(context);
        ab.setContentView(mainLayout);
        ab.setTitle(title);

        ab.setListMode(true);
        ab.setCancelable(cancelable);
        // Single-column lists are left-aligned; multi-column grids are centered.
        ab.setContentGravity(numColumns <= 1 ? Gravity.LEFT : Gravity.CENTER);//设置单列左显示，多列才居中显示
        ab.setPositiveButton("", null);

        // The item listener below captures ad, so the dialog is created before that listener is
        // attached, and show() runs last.
        final CustomAlertDialog ad = ab.create();

        absListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // clickListener must be non-null. It runs before dismiss, so it still sees the
                // dialog open.
                clickListener.onClick(ad, position);
                if (ad != null) {
                    ad.dismiss();
                }
            }
        });

        ad.show();
    }

    public static void showSimpleListDialog(Context context, String[] names, OnClickListener clickListener) {
        // An empty title means no divider and no title; the list is single-column.
        showListDialog(context, "", true, names, 1, clickListener);
    }

    public static void showListDialogNoTitle(Context context, boolean cancelable, String[] names, OnClickListener clickListener) {
        showListDialog(context, "", cancelable, names, 1, clickListener);
    }

    public static void showListDialogWithTitle(Context context, String title, boolean cancelable, String[] names, OnClickListener clickListener) {
        showListDialog(context, title, cancelable, names, 1, clickListener);
    }

    /**
     * 显示带有Adapter的列表对话框,支持多选
     *
     * @param context    上下文
     * @param title      标题
     * @param names      列表项对应的文本值
     * @param yesClick   点击确定的回调
     */
    public static void showAdapterListDialog(Context context, String title, boolean cancelable, final List<HashMap<String, Object>> names,
                                              final OnClickListener yesClick) {
        // Shows a checkable list built from the caller's maps. Each map needs a "text" entry; an
        // "isChecked" value of "1" marks the row checked.
        LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        LinearLayout mainLayout = new LinearLayout(context);
        mainLayout.setLayoutParams(rlp);
        mainLayout.setOrientation(LinearLayout.VERTICAL);

        //分割线
        LinearLayout topLayout = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                1);//1px的高度
        topLayout.setBackgroundColor(context.getResources().getColor(R.color.line));
        topLayout.setLayoutParams(layoutParams);
        mainLayout.addView(topLayout);

        //创建adapter
        final SelectAdapter adapter = new SelectAdapter(context, names, true);

        final ListView absListView;
        absListView = new ListView(context);
        absListView.setLayoutParams(rlp);
        // The adapter keeps the caller's list, so toggling a row changes those maps in place.
        // yesClick can then read the selection back from names.
        absListView.setAdapter(adapter);

        absListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Flips only the tapped row's map and view; the dialog stays open for further
                // taps.
                adapter.toggleItem(view, position);
            }
        });

        mainLayout.addView(absListView);

        AlertBuilder ab = new AlertBuilder(context);
        ab.setContentView(mainLayout);
        ab.setTitle(title);
        ab.setContentGravity(Gravity.LEFT);//设置左显示

        ab.setCancelable(cancelable);
        // The labels are literal strings rather than resources, and the negative button has no
        // listener.
        ab.setPositiveButton("确定", yesClick);
        ab.setNegativeButton("取消", null);

        final Dialog ad = ab.create();
        ad.show();
    }

    /**
     * 日期和时间选择器
     */
    public static void showDateTimePicker(final Context context, final String dateTitle, final String timeTitle, final Calendar calendar, final OnTimeSetListener onTimeSetListener) {
        // The one-element array lets the anonymous listener change a flag held by this call. Only
        // the first onDateSet opens the time picker; any later one returns early.
        final boolean[] finished = {false};

        //1.先选择日期
        showDatePickerDialog(context, dateTitle, calendar, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int y, int m, int d) {
                //赋值
                calendar.set(y, m, d);

                if (!finished[0]) {
                    finished[0] = true;
                } else {
                    return;
                }

                //2.再选择时分
                showTimePickerDialog(context, timeTitle, calendar, onTimeSetListener);
            }
        });
    }

    /**
     * Unlike showDateTimePicker, this leaves the caller's calendar unchanged: it only supplies the
     * starting date and time. After the time is set, the formatted date-time is written into each
     * TextView in views.
     */
    public static void showDateTimePickerForViews(final Context context, final String dateTitle, final String timeTitle, final View[] views, final Calendar calendar) {
        final boolean[] finished = {false};

        //1.先选择日期
        showDatePickerDialog(context, dateTitle, calendar, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int y, int m, int d) {
                //赋值, 创建新的
                final Calendar pickedCalendar = Calendar.getInstance();
                pickedCalendar.set(y, m, d);

                if (!finished[0]) {
                    finished[0] = true;
                } else {
                    return;
                }
                //2.再选择时分
                TimePickerDialog tpd = new TimePickerDialog(context, pickerTheme, new OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hour, int minute) {
                        //赋值
                        pickedCalendar.set(Calendar.HOUR_OF_DAY, hour);
                        pickedCalendar.set(Calendar.MINUTE, minute);

                        //赋值到控件上
                        String date = DateUtil.format(pickedCalendar.getTime(), context.getString(R.string.date_format));
                        for (View v : views) {
                            // Only TextView instances, including subclasses such as EditText or
                            // Button, receive the text; null entries and other views are skipped.
                            if (v != null && v instanceof TextView) {
                                TextView tv = (TextView) v;
                                tv.setText(date);
                            }
                        }
                    }
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
                tpd.setTitle(timeTitle);
                tpd.show();
            }
        });
    }

    public static void showDateTimePickerForViewsDefault(Context context, View[] views, Calendar c) {
        showDateTimePickerForViews(context, context.getString(R.string.pick_date), context.getString(R.string.pick_time), views, c);
    }

    public static void showTimePickerWithCalendar(Context context, Calendar c, OnTimeSetListener listener) {
        showDateTimePicker(context, context.getString(R.string.pick_date), context.getString(R.string.pick_time), c, listener);
    }

    public static void showDateTimePickerForView(Context context, View textView) {
        // Starts from the current date and time.
        showDateTimePickerForViewWithCalendar(context, textView, Calendar.getInstance());
    }

    public static void showDateTimePickerForViewWithCalendar(Context context, View textView, Calendar c) {
        showDateTimePickerForViewsDefault(context, new View[]{textView}, c);
    }

    /**
     * 显示时间选择器,带有确定按钮
     */
    public static void showTimePickerDialog(Context context, String title, Calendar c, OnTimeSetListener onTimeSetListener) {
        // Builds a 24-hour TimePicker under a 1px divider, starting at c's HOUR_OF_DAY and MINUTE.
        // c is only read, never changed, and the only button added is confirm.
        LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        LinearLayout mainLayout = new LinearLayout(context);
        mainLayout.setLayoutParams(rlp);
        mainLayout.setOrientation(LinearLayout.VERTICAL);

        //分割线
        LinearLayout topLayout = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                1);//1px的高度
        topLayout.setBackgroundColor(context.getResources().getColor(R.color.line));
        topLayout.setLayoutParams(layoutParams);
        mainLayout.addView(topLayout);

        //创建数据
        final TimePicker tp;
        tp = new TimePicker(context, null, pickerTheme);
        tp.setLayoutParams(rlp);
        tp.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
        tp.setCurrentMinute(c.get(Calendar.MINUTE));

        tp.setIs24HourView(true);

        mainLayout.addView(tp);

        AlertBuilder ab = new AlertBuilder(context);
        ab.setContentView(mainLayout);
        ab.setTitle(title);

        ab.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dismisses first, then reports the picker with its current hour and minute;
                // onTimeSetListener must be non-null.
                dialog.dismiss();
                onTimeSetListener.onTimeSet(tp, tp.getCurrentHour(), tp.getCurrentMinute());
            }
        });

        Dialog ad = ab.create();
        ad.show();
    }

    public static void showTimePickerDialogWithTitle(Context context, String title, OnTimeSetListener onTimeSetListener) {
        showTimePickerDialog(context, title, Calendar.getInstance(), onTimeSetListener);
    }

    public static void showTimePickerDefault(Context context, OnTimeSetListener onTimeSetListener) {
        Calendar c = Calendar.getInstance();
        showTimePickerDialog(context, context.getString(R.string.pick_time), c, onTimeSetListener);
    }

    /**
     * 显示日期选择器, 带有确定按钮
     */
    public static void showDatePickerDialog(Context context, String title, Calendar c, DatePickerDialog.OnDateSetListener onDateSetListener) {
        showDatePickerCore(context, title, c, onDateSetListener);
    }

    public static void showDatePickerDialogWithTitle(Context context, String title, DatePickerDialog.OnDateSetListener onDateSetListener) {
        showDatePickerDialog(context, title, Calendar.getInstance(), onDateSetListener);
    }

    public static void showDatePickerDefault(Context context, DatePickerDialog.OnDateSetListener onDateSetListener) {
        showDatePickerDialogWithTitle(context, context.getString(R.string.pick_date), onDateSetListener);
    }

    public static void showDatePickerWithCalendar(Context context, Calendar c, OnDateSetListener listener) {
        showDatePickerDialog(context, context.getString(R.string.pick_date), c, listener);
    }

    public static void showDatePickerCore(Context context, String title, Calendar c, DatePickerDialog.OnDateSetListener onDateSetListener) {
        // The month follows Calendar and is zero-based. For example, March 5 is set up as init(y,
        // 2, 5) and comes back to the listener as month 2.
        LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        LinearLayout mainLayout = new LinearLayout(context);
        mainLayout.setLayoutParams(rlp);
        mainLayout.setOrientation(LinearLayout.VERTICAL);

        //分割线
        LinearLayout topLayout = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                1);//1px的高度
        topLayout.setBackgroundColor(context.getResources().getColor(R.color.line));
        topLayout.setLayoutParams(layoutParams);
        mainLayout.addView(topLayout);

        //创建数据
        final DatePicker dp = new DatePicker(context, null, pickerTheme);
        dp.setLayoutParams(rlp);
        // No change listener is given, so the date is reported only when confirm is tapped.
        dp.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), null);
        dp.setCalendarViewShown(false);

        mainLayout.addView(dp);

        AlertBuilder ab = new AlertBuilder(context);
        ab.setContentView(mainLayout);
        ab.setTitle(title);

        ab.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Dismisses, then reports the picked date. The date-time flows above rely on this
                // single call to open their time step.
                onDateSetListener.onDateSet(dp, dp.getYear(), dp.getMonth(), dp.getDayOfMonth());
            }
        });

        Dialog ad = ab.create();
        ad.show();
    }

    public static void showDatePickerWithCalendarNoTitle(Context context, Calendar c, OnDateSetListener listener) {
        // Passes an empty title; what the builder shows for that is up to AlertBuilder.
        showDatePickerCore(context, "", c, listener);
    }

    public static void showDatePickerToday(Context context, OnDateSetListener listener) {
        showDatePickerWithCalendarNoTitle(context, Calendar.getInstance(), listener);
    }

    /**
     * 显示自定义view的对话框,带有标题(可没有)
     *
     * @param context    上下文
     * @param title      标题
     * @param contentView 自定义view
     * @param yesClick   点击确定的回调
     */
    public static void showViewDialog(Context context, String title, boolean cancelable, View contentView, OnClickListener yesClick, OnClickListener noClick) {
        showViewDialogWithIcon(context, title, cancelable, contentView, 0, yesClick, noClick);
    }

    public static void showViewDialogWithIcon(Context context, String title, boolean cancelable, View contentView, int gravity, OnClickListener yesClick, OnClickListener noClick) {
        showViewDialogFull(context, title, cancelable, contentView, gravity, context.getString(R.string.confirm), context.getString(R.string.cancel), yesClick, noClick);
    }

    /**
     * Unlike showFullDialog, title, confirm and cancel go to the builder without emptiness checks.
     * A gravity of 0, as passed by showViewDialog, keeps the builder default.
     */
    public static void showViewDialogFull(Context context, String title, boolean cancelable, View contentView, int gravity, String confirm, String cancel, OnClickListener yesClick, OnClickListener noClick) {
        AlertBuilder ab = new AlertBuilder(context);
        ab.setContentView(contentView);
        ab.setTitle(title);

        ab.setCancelable(cancelable);
        if (gravity > 0) {
            ab.setContentGravity(gravity);
        }
        ab.setPositiveButton(confirm, yesClick);
        ab.setNegativeButton(cancel, noClick);
        Dialog ad = ab.create();
        ad.show();
    }

    /**
     * 显示单独的录音窗口
     *
     * @param context     上下文
     * @param finishListener 录音完成之后的监听
     */
    public static void showTaskDialog(Context context, RecordFinishListener finishListener) {
        showTaskDialogWithFlags(context, finishListener, true, true);
    }

    public static void showTaskDialogWithFlags(Context context, RecordFinishListener finishListener, Boolean cancelable, Boolean canceledontouchoutside) {
        showTaskDialogWithCancel(context, finishListener, null, cancelable, canceledontouchoutside);
    }

    /**
     * When audio permissions are missing, this only requests them with
     * PermissionUtil.CONTACTS_REQUEST_CODE and returns without a dialog, so the caller has to call
     * again once they are granted. The Boolean flags are unboxed, so a null one throws
     * NullPointerException.
     */
    public static void showTaskDialogWithCancel(Context context, RecordFinishListener finishListener, DialogInterface.OnCancelListener cancelListener, Boolean cancelable, Boolean canceledontouchoutside) {
        //1.先检查权限
        if (!PermissionUtil.hasPermissions(context, PermissionUtil.AUDIO_PERMISSIONS)) {
            PermissionUtil.requestPermissions(context, PermissionUtil.AUDIO_PERMISSIONS, PermissionUtil.CONTACTS_REQUEST_CODE);
            return;
        }

        //2.显示对话框
        RecordDialog recordDialog = new RecordDialog(context);
        recordDialog.setOnFinishListener(finishListener);
        recordDialog.setOnCancelListener(cancelListener);

        recordDialog.setCancelable(cancelable);
        recordDialog.setCanceledOnTouchOutside(canceledontouchoutside);

        recordDialog.show();
    }

    /**
     * Fills the inflated layout with the title, image, HTML-parsed message and button, and hides
     * the builder title. It returns the dialog without showing it. The listener is set on the
     * button alone, so tapping it does not close the dialog unless the listener does so.
     */
    public static Dialog createImageTextDialog(Context context, String title, int img, String message,
                                                 String btnText, View.OnClickListener listener) {
        AlertBuilder ab = new AlertBuilder(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.frm_imagetext_dialog, null);
        TextView t = view.findViewById(R.id.tv_title);
        t.setText(title);
        ImageView i = view.findViewById(R.id.iv_image);
        i.setImageResource(img);
        TextView tv = view.findViewById(R.id.tv_message);
        tv.setText(Html.fromHtml(message));
        Button button = view.findViewById(R.id.btn);
        button.setText(btnText);
        button.setOnClickListener(listener);

        ab.hideTitle();
        ab.setContentView(view);
        ab.setCancelable(true);
        return ab.create();
    }
    /**
     * Returns true and sets the error and focus on et when its text is empty. Otherwise it returns
     * false and leaves et untouched; setText("") runs only on the empty case.
     */
    public static boolean showErrorIfEmpty(EditText et, String error) {
        boolean erroTng = false;
        if (TextUtils.isEmpty(et.getText())) {
            et.setError(error);
            et.requestFocus();
            et.setText("");
            erroTng = true;
        }
        return erroTng;
    }

    /**
     * 将dialog的mShowing设为false
     * @param dialog
     */
    public static void hideDialogWindow(DialogInterface dialog) {
        try {
            // Looks up mShowing on the direct superclass of the dialog's runtime class, so this
            // works only when that class declares the field. Otherwise the exception is caught,
            // printed, and the dialog is left as it was.
            Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
            field.setAccessible(true);
            field.set(dialog, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将dialog的mShowing设为true
     * @param dialog
     */
    public static void showDialogWindow(DialogInterface dialog) {
        try {
            // Same lookup as hideDialogWindow, but it writes true; a failed lookup is likewise
            // caught and printed.
            Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
            field.setAccessible(true);
            field.set(dialog, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
