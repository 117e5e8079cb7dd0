/*
 * Builds and runs the form that creates a new schedule reminder or edits an existing one. The edit
 * flag and the reminder come from the fragment arguments. That reminder is held in the base class,
 * and it is filled from the title field, the toggle rows, the date pickers, the invitee chooser
 * and the reminder dialogs. Each handler writes into the reminder first, then calls
 * refreshReminderState or a narrower bind method to redraw the affected rows. The Done menu item
 * checks the title and the time order, then sends a create or modify request to ReminderService
 * and closes the activity on success.
 */
package com.zallavo.im.schedule.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.zallavo.R;
import com.zallavo.im.schedule.ScheduleDescActivity;
import com.zallavo.im.schedule.ui.MultiSelectDialog;
import com.zallavo.im.schedule.ui.WithSubTextView;
import com.zallavo.im.ui.BaseActivity;
import com.zallavo.im.ui.FragmentObserver;
import com.zallavo.im.ui.choose.ChooseActivity;
import com.zallavo.im.ui.choose.command.BaseScheduleCreateCommand;
import com.zallavo.im.util.choose.preset.ChooseOptions;
import com.zallavo.im.util.choose.model.ChooseDeptItem;
import com.zallavo.im.util.choose.model.ChooseItem2;
import com.zallavo.libs.utils.StringUtils;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.schedule.KKReminder;
import com.zallavo.sdk.wrapper.schedule.KKReminderUid;
import com.zallavo.sdk.wrapper.schedule.ReminderService;
import com.zallavo.sdk.wrapper.uinfo.UserService;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo;
import com.zallavo.util.ArrayUtils;
import com.zallavo.view.dialog.DateTimePicker;
import com.zallavo.view.kpswitch.util.KeyboardHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

public class CreateScheduleFragment extends BaseScheduleFragment {
    /**
     * Request code for the description screen; onActivityResult matches it to read back the
     * remark.
     */
    public static final int REQUEST_DESC = 1;
    @BindView(R.id.et_schedule_title)
    EditText etScheduleTitle;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.ll_item_container)
    LinearLayout llItemContainer;
    @BindView(R.id.ll_schedule_title)
    LinearLayout llScheduleTitle;
    @BindView(R.id.tv_start_time_day)
    TextView textStartTimeDay;
    @BindView(R.id.tv_end_time_day)
    TextView textEndTimeDay;
    @BindView(R.id.tv_start_time)
    TextView textStartTime;
    @BindView(R.id.tv_end_time)
    TextView textEndTime;
    @BindView(R.id.ll_schedule_start_time)
    LinearLayout llScheduleStartTime;
    @BindView(R.id.ll_schedule_end_time)
    LinearLayout llScheduleEndTime;
    @BindView(R.id.wst_important)
    WithSubTextView wstImportant;
    @BindView(R.id.wst_confirm)
    WithSubTextView wstConfirm;
    @BindView(R.id.wst_full_day)
    WithSubTextView wstFullDay;
    @BindView(R.id.wst_invite)
    WithSubTextView wstInvite;
    @BindView(R.id.wst_remind)
    WithSubTextView wstRemind;
    @BindView(R.id.wst_repeat)
    WithSubTextView wstRepeat;
    @BindView(R.id.wst_desc)
    WithSubTextView wstDesc;
    @BindView(R.id.scroll_items)
    ScrollView scrollItems;
    @BindView(R.id.wst_private)
    WithSubTextView wstPrivate;
    /**
     * Created in onCreateOptionsMenu and null until then, so the title watcher checks for null
     * before enabling it.
     */
    private MenuItem doneItem;
    /**
     * Taken from the "edit" argument. It picks the passed-in reminder over new defaults, hides the
     * confirm switch, makes the invitee chooser single-select and selects modify over create when
     * saving.
     */
    private boolean isEdit;
    /**
     * Inflated view kept across onCreateView calls, so binding, argument reading and setupForm run
     * only once per fragment instance.
     */
    private View root;
    /**
     * Time captured when the view is first built; prepareDefaults rounds from it to choose the
     * default start.
     */
    private DateTime now2;
    private KKUserInfo selfInfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // When root already exists, the same view tree is returned and the arguments are not read
        // again.
        if (root == null) {
            root = inflater.inflate(R.layout.fragment_create_schedule, container, false);
            ButterKnife.bind(this, root);

            now2 = new DateTime();
            Bundle arguments = getArguments();
            if (arguments != null) {
                isEdit = arguments.getBoolean("edit", false);
                // In edit mode the reminder must arrive here, because setupForm reads its title
                // directly. In new mode, prepareDefaults creates one if it is absent.
                reminder = arguments.getParcelable("data");
            }
            if (isEdit) {

            }
            // Loaded before setupForm because prepareDefaults reads the creator name from it.
            selfInfo = KKClient.getService(UserService.class).getSelfUserInfo();
            setupForm();
        }
        return root;
    }

    private void setupForm() {
        // A new form starts with only the title row; the close icon and the item list stay hidden
        // until text is typed or Done is pressed.
        if (!isEdit) {
            getActivity().setTitle(R.string.new_create);
            prepareDefaults();
            ivClose.setVisibility(View.GONE);
            scrollItems.setVisibility(View.GONE);
            etScheduleTitle.setText("");
        } else {
            getActivity().setTitle(R.string.edit);
            etScheduleTitle.setText(reminder.getTitle());
            etScheduleTitle.setSelection(StringUtils.emptyToBlank(reminder.getTitle()).length());
            wstConfirm.setVisibility(View.GONE);
        }
        // After a 300 ms timer, on the main thread, this raises the keyboard on the title field.
        // In edit mode the cursor has already been placed at the end of the loaded title.
        Observable.timer(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                if (isEdit) {
                    KeyboardHelper.showKeyboard(etScheduleTitle);
                } else {
                    KeyboardHelper.showKeyboardAtStart(etScheduleTitle);
                }
            }
        });

        // Each switch writes straight into the reminder; important maps checked to level 1 and
        // unchecked to level 0.
        wstImportant.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                reminder.setLevel(isChecked ? 1 : 0);
            }
        });
        wstConfirm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                reminder.setConfirm(isChecked);
            }
        });
        wstPrivate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                reminder.setPrivacy(isChecked);
            }
        });
        // Turning full day on sets the reminder time to 0, and turning it off restores 900 (15 *
        // 60), the same default prepareDefaults uses. The remind and time rows are redrawn because
        // their text depends on the full-day flag.
        wstFullDay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                reminder.setFullDay(isChecked);
                if (isChecked) {
                    reminder.setReminderTime(0);
                } else {
                    reminder.setReminderTime(15 * 60);
                }
                bindReminderWho(reminder, wstRemind);
                setTimeRange(reminder, textStartTimeDay, textEndTimeDay, textStartTime, textEndTime);
            }
        });

        bindTitleInput();
        // Draws every row from the reminder once all listeners are attached.
        refreshReminderState();
    }

    private void prepareDefaults() {
        if (reminder == null) {
            reminder = new KKReminder();
        }
        // Rounds now up to the next half or whole hour without clearing the seconds. For example,
        // 10:17:42 has minute 17, which is under 30, so it becomes 10:30:42. A time of 10:45 goes
        // back 45 minutes and forward one hour, which gives 11:00.
        DateTime nextTime = now2;
        int minuteOfHour = now2.getMinuteOfHour();
        if (minuteOfHour < 30) {
            nextTime = now2.plusMinutes(30 - minuteOfHour);
        } else {
            nextTime = now2.plusMinutes(-minuteOfHour).plusHours(1);
        }

        // Only times still at 0 are filled, so a start or end already present on a passed reminder
        // is kept; the default end is one hour after the rounded start.
        if (reminder.getStartTime() == 0) {
            reminder.setStartTime(nextTime.getMillis());
        }
        if (reminder.getEndTime() == 0) {
            reminder.setEndTime(nextTime.plusHours(1).getMillis());
        }
        // mUid comes from the base class. The reminder time is always reset to 900 here, whatever
        // the reminder held before.
        reminder.setCreatorUid(mUid);
        reminder.setCreatorCid(KKClient.getService(com.zallavo.sdk.wrapper.auth.AuthService.class).getCid());
        reminder.setCreatorName(selfInfo.getmSName());
        reminder.setReminderTime(15 * 60);
    }

    private void bindTitleInput() {
        // textChanges emits the current text as soon as it is subscribed, then once per edit. The
        // item list is revealed once and not hidden again when the text is cleared, while Done
        // follows whether the text is empty.
        RxTextView.textChanges(etScheduleTitle).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                onTitleChanged(charSequence);
            }

            public void onTitleChanged(CharSequence text) {
                if (!TextUtils.isEmpty(text)) {
                    ivClose.setVisibility(View.VISIBLE);
                    if (scrollItems.getVisibility() == View.GONE) {
                        scrollItems.setVisibility(View.VISIBLE);
                    }

                }
                if (doneItem != null) {
                    doneItem.setEnabled(!TextUtils.isEmpty(text));
                }
            }
        });

        RxTextView.editorActions(etScheduleTitle).compose(this.<Integer>bindToLifecycle()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                onEditorAction(integer);
            }

            public void onEditorAction(Integer actionId) {
                // The keyboard's done action only reveals the item list and keeps the keyboard up;
                // it does not save.
                if (EditorInfo.IME_ACTION_DONE == actionId) {
                    if (scrollItems.getVisibility() == View.GONE) {
                        scrollItems.setVisibility(View.VISIBLE);
                    }
                    KeyboardHelper.showKeyboard(etScheduleTitle);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // ScheduleDescActivity returns the remark under "data"; the full refresh redraws the
        // description row with it.
        if (requestCode == REQUEST_DESC && resultCode == Activity.RESULT_OK) {
            String remark = data.getStringExtra("data");
            reminder.setRemark(remark);
            refreshReminderState();
        }
    }

    @Override
    protected void refreshReminderState() {
        super.refreshReminderState();
        setTimeRange(reminder, textStartTimeDay, textEndTimeDay, textStartTime, textEndTime);
        bindInvitees(reminder);
        bindReminderWho(reminder, wstRemind);
        wstPrivate.toggle(reminder.isPrivacy());
        wstConfirm.toggle(reminder.isConfirm());
        setRepeatText(reminder, wstRepeat);
        wstDesc.setSubText(reminder.getRemark());
    }

    @Override
    protected void bindReminderWho(KKReminder reminder, WithSubTextView wstRemind) {
        ImageView ivRight = wstRemind.getIvRight();
        // A who value of 3 is treated here as having no reminder: the row shows the add text with
        // a plus icon, while other values use the base text and a close icon. The check reads the
        // field, and every caller in this class passes that same field.
        if (this.reminder.getReminderWho() == 3) {
            wstRemind.setTitleText(getString(R.string.kk_add_reminder));
            ivRight.setImageResource(R.drawable.cc_icon_plus);
        } else {
            super.bindReminderWho(reminder, wstRemind);
            ivRight.setImageResource(R.drawable.cc_icon_close);
        }
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the plus icon opens the reminder dialog. Tapping the close icon resets
                // the time to 900 and who to 3, then rebinds, which flips the icon back to plus.
                if (CreateScheduleFragment.this.reminder.getReminderWho() == 3) {
                    onReminderClick();
                } else {
                    CreateScheduleFragment.this.reminder.setReminderTime(15 * 60);
                    CreateScheduleFragment.this.reminder.setReminderWho(3);
                    bindReminderWho(CreateScheduleFragment.this.reminder, CreateScheduleFragment.this.wstRemind);
                }
            }
        });
    }

    private void bindInvitees(KKReminder reminder) {
        // The user count stored on the reminder (which includes the creator, as onChooseResult
        // counts it) and the department count go to setAttendees. getDepts must not return null
        // here, because size is called on it.
        List<KKReminderUid> reminderUids = reminder.getReminderUids();
        ArrayList<Integer> depts = reminder.getDepts();
        int userCount = reminder.getUserCount();
        int deptCount = depts.size();
        setAttendees(reminderUids, userCount, deptCount, wstInvite, false, mUid);
        wstInvite.getIvRight().setImageResource(R.drawable.cc_icon_plus);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Done starts enabled only in edit mode; in new mode the title watcher enables it once
        // text exists.
        doneItem = menu.add(R.string.kk_done);
        doneItem.setEnabled(isEdit);
        doneItem.setCheckable(isEdit);
        doneItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // When the item list is still hidden, the first tap only reveals it and raises the
                // keyboard.
                if (scrollItems.getVisibility() == View.GONE) {
                    KeyboardHelper.showKeyboard(etScheduleTitle);
                    scrollItems.setVisibility(View.VISIBLE);
                    return true;
                }

                // Checks run in order: empty title, title longer than 50 characters, then end
                // before start. Each failure shows a dialog and keeps the screen open. Equal start
                // and end pass, and the title is copied into the reminder only after all checks
                // pass.
                String title = etScheduleTitle.getText().toString();
                if (TextUtils.isEmpty(title)) {
                    showErrDialog(getString(R.string.kk_empty_reminder_hint));
                    return true;
                }
                if (title.length() > 50) {
                    showErrDialog(getString(R.string.kk_reminder_length_hint));
                    return true;
                }
                if (reminder.getEndTime() < reminder.getStartTime()) {
                    showErrDialog(getString(R.string.kk_endtime_hint));
                    return true;
                }
                reminder.setTitle(title);
                if (isEdit) {
                    updateSchedule();
                } else {
                    createSchedule();
                }
                return true;
            }
        });
        doneItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    private void createSchedule() {
        // Full-day times are normalized before sending. A fresh client id is generated on every
        // call, so each save attempt carries a new id.
        normalizeFullDayTimes();
        reminder.setClientId(com.zallavo.libs.utils.text.StringUtils.randomUuidNoDashes());
        // A timeout after 30 seconds reaches onError and shows the failure dialog. take(1) means
        // only the first emitted reminder shows the toast and finishes the activity.
        KKClient.getService(ReminderService.class).createReminder(reminder)
                .compose(this.<KKReminder>bindToLifecycle()).timeout(30, TimeUnit.SECONDS)
                .take(1).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FragmentObserver<KKReminder>(CreateScheduleFragment.this) {
                    @Override
                    public void onNext(KKReminder reminder) {
                        handleReminder(reminder);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showErrDialog(getString(R.string.kk_create_reminder_fail));
                    }

                    public void handleReminder(KKReminder reminder) {
                        Toast.makeText(getContext(), R.string.kk_create_reminder_succed, Toast.LENGTH_SHORT).show();
                        getActivity().finish();
                    }
                });
    }

    private void normalizeFullDayTimes() {
        if (reminder.isFullDay()) {
            // 全天日程，设置开始时间09:00:00
            // 结束时间23:59:59
            DateTime newStartTime, newEndTime;
            // Only the calendar day of each value is kept and the picked hours are dropped. For
            // example, a start of 14:30 becomes 09:00:00 on that same day, and an end on a later
            // day stays on that later day.
            DateTime start = new DateTime(reminder.getStartTime());
            DateTime end = new DateTime(reminder.getEndTime());
            newStartTime = new DateTime(start.getYear(), start.getMonthOfYear(), start.getDayOfMonth(), 9, 0, 0, 0);
            newEndTime = new DateTime(end.getYear(), end.getMonthOfYear(), end.getDayOfMonth(), 23, 59, 59, 0);
            reminder.setStartTime(newStartTime.getMillis()).setEndTime(newEndTime.getMillis());
        }
    }

    private void updateSchedule() {
        normalizeFullDayTimes();
        // Same flow as createSchedule but through modifyReminder; no new client id is set, so the
        // reminder keeps the one it arrived with.
        KKClient.getService(ReminderService.class)
                .modifyReminder(reminder)
                .timeout(30, TimeUnit.SECONDS)
                .take(1)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<KKReminder>bindToLifecycle())
                .subscribe(new FragmentObserver<KKReminder>(CreateScheduleFragment.this) {
                    @Override
                    public void onNext(KKReminder reminder) {
                        handleReminder(reminder);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showErrDialog(getString(R.string.kk_edit_remider_fail));
                    }

                    public void handleReminder(KKReminder reminder) {
                        Toast.makeText(getContext(), R.string.kk_edit_reminder_succeed, Toast.LENGTH_SHORT).show();
                        getActivity().finish();
                    }
                });
    }

    @OnClick(R.id.iv_close)
    public void onCloseTitleClick() {
        // Clearing the text fires the title watcher, which disables Done; the item list stays
        // visible.
        etScheduleTitle.setText("");
    }

    @OnClick(R.id.ll_schedule_end_time)
    public void onEndTimeClick() {
        Calendar calendar = Calendar.getInstance();
        // The picker starts from the fixed end time and shows time fields only when the reminder
        // is not full day. The result is written to both the end and the fixed end, with no
        // comparison to the start here; Done's check catches an end before the start.
        calendar.setTimeInMillis(reminder.getFixedEndTime());
        new DateTimePicker()
                .setCalendar(calendar)
                .setShowTime(!reminder.isFullDay())
                .setOnDateSelectedListener(new DateTimePicker.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(Calendar calendar) {

                        DateTime endTime = new DateTime(calendar);
                        reminder.setEndTime(endTime.getMillis()).setFixedEndTime(endTime.getMillis());
                        refreshReminderState();
                    }
                })
                .show(getFragmentManager(), "");
    }

    @OnClick(R.id.ll_schedule_start_time)
    public void onStartTimeClick() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(reminder.getFixedStartTime());
        new DateTimePicker()
                .setCalendar(calendar)
                .setShowTime(!reminder.isFullDay())
                .setOnDateSelectedListener(new DateTimePicker.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(Calendar calendar) {
                        // The new start goes into both start fields. If the current fixed end is
                        // before it, the end moves to one hour after the start; for example, a
                        // start of 15:00 with an end of 14:00 gives an end of 16:00.
                        DateTime startTime = new DateTime(calendar);
                        reminder.setStartTime(startTime.getMillis()).setFixedStartTime(startTime.getMillis());
                        DateTime endTime = new DateTime(reminder.getFixedEndTime());
                        if (endTime.isBefore(startTime)) {
                            endTime = startTime.plusHours(1);
                            reminder.setEndTime(endTime.getMillis()).setFixedEndTime(endTime.getMillis());
                        }
                        refreshReminderState();
                    }
                })
                .show(getFragmentManager(), "");
    }

    @OnClick(R.id.wst_invite)
    public void onInviteUserClick() {
        // The chooser is preselected with the existing invitees plus the current user.
        List<KKReminderUid> reminderUids = reminder.getReminderUids();
        ArrayList<Integer> depts = reminder.getDepts();
        final List<Long> uids = new ArrayList<>();

        if (reminderUids != null) {
            for (KKReminderUid reminderUid : reminderUids) {
                uids.add(Long.valueOf(reminderUid.getUid()));
            }
        }
        uids.add(mUid);


        BaseScheduleCreateCommand command = new BaseScheduleCreateCommand() {

            @Override
            public void onChooseResult(SoftReference<BaseActivity> ref, ArrayList<ChooseItem2> result) {
                // Finishes the chooser activity before applying the result, which needs the
                // reference to still hold an activity.
                BaseActivity baseActivity = ref.get();
                baseActivity.finish();

                ArrayList<Integer> reminderDepts = reminder.getDepts();
                // Departments are cleared before the result is checked. A null result therefore
                // leaves them empty, leaves users and count unchanged, and skips the redraw.
                reminderDepts.clear();
                if (result != null) {
                    List<KKReminderUid> reminderUids = new ArrayList<>();
                    // The count starts at 1 for the creator, and the current user is skipped. Type
                    // 3 items add one user each, and type 4 items add their member count and their
                    // id to the departments. For example, two users and a department of 5 give 1 +
                    // 2 + 5 = 8.
                    int invited = 1;
                    for (ChooseItem2 item : result) {
                        if (item.getId() == mUid) {
                            continue;
                        }
                        if (item.getDataType() == 3) {
                            KKReminderUid uid = new KKReminderUid();
                            uid.setUid(item.getId());
                            reminderUids.add(uid);
                            invited++;
                        }
                        if (item.getDataType() == 4) {

                            if (item instanceof ChooseDeptItem) {
                                int count = 0;
                                try {
                                    count = (int) ((ChooseDeptItem) item).getMemberCount();
                                } catch (NumberFormatException e) {
                                }
                                invited += count;
                            }
                            reminderDepts.add((int) item.getId());
                        }
                    }
                    reminder.setReminderUids(reminderUids);
                    reminder.setDepts(reminderDepts);
                    // Team is set only when both the user list and the department list are
                    // non-empty.
                    reminder.setTeam(reminderUids.isEmpty() || reminderDepts.isEmpty() ? false : true);
                    reminder.setUserCount(invited);
                    bindInvitees(reminder);
                }
            }
        };
        // Multi-select only when creating, up to 100 picks, with the current departments
        // preselected and the current user given as a uid source.
        ChooseOptions options = new ChooseOptions.Builder()
                .setSelectDept(false)
                .setAllowCreateGroup(false)
                .setMultiSelect(!isEdit)
                .setShowGroupList(false)
                .setSelectedDepartments(depts)
                .addUidDataSource(ArrayUtils.toList(new Long[]{mUid}))
                .setInitialUids(uids)
                .setMaxCount(100)
                .build();
        ChooseActivity.start(getContext(), command, options);
    }

    @OnClick(R.id.wst_repeat)
    public void onRepeatClick() {
        Context context = getContext();
        Resources resources = context.getResources();
        String[] array = resources.getStringArray(R.array.schedule_repeat);
        ArrayList<String> strings = new ArrayList<>(Arrays.asList(array));
        // The entry at index 3 is removed. toArray returns a new array of full size when the given
        // one is too small, so all remaining entries appear.
        strings.remove(3);
        String[] items = strings.toArray(new String[strings.size() - 1]);
        new AlertDialog.Builder(context)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Maps the visible row back to the full list by skipping the removed
                        // entry: tapping the fourth row (which 3) stores repeat 4, and rows 0 to 2
                        // store their own index.
                        if (which > 2) {
                            ++which;
                        }
                        reminder.setRepeat(which);
                        setRepeatText(reminder, wstRepeat);
                    }
                })
                .setTitle(R.string.kk_choose_repeat)
                .show();
    }

    @OnClick(R.id.wst_desc)
    public void onDescClick() {
        Intent descIntent = new Intent(getContext(), ScheduleDescActivity.class);
        descIntent.putExtra("data", reminder.getRemark());
        startActivityForResult(descIntent, REQUEST_DESC);
    }

    @OnClick(R.id.wst_remind)
    public void onReminderClick() {
        MultiSelectDialog dialog = new MultiSelectDialog(getContext());
        final List<MultiSelectDialog.Option> options = new ArrayList<>();
        // Full-day and timed reminders use different label and value arrays. binarySearch needs
        // the int array sorted ascending, and a time not found gives a negative index, which falls
        // back to the first option.
        int reminderTime = (int) reminder.getReminderTime();
        int which1;
        String[] items1;
        int[] ints;
        if (reminder.isFullDay()) {
            which1 = Arrays.binarySearch(getResources().getIntArray(R.array.reminder_time_integer_2), reminderTime);
            items1 = getResources().getStringArray(R.array.reminder_time_fullday);
            ints = getResources().getIntArray(R.array.reminder_time_integer_2);
        } else {
            which1 = Arrays.binarySearch(getResources().getIntArray(R.array.reminder_time2), reminderTime);
            items1 = getResources().getStringArray(R.array.reminder_time);
            ints = getResources().getIntArray(R.array.reminder_time2);
        }
        MultiSelectDialog.Option<int[]> whenOption = new MultiSelectDialog.Option<>();
        whenOption.options = items1;
        whenOption.title = getString(R.string.select_reminder_time);
        whenOption.obj = ints;
        whenOption.selectedIndex = which1 < 0 ? 0 : which1;
        MultiSelectDialog.Option<String[]> reminderWhoOption = new MultiSelectDialog.Option<>();
        String[] items = getResources().getStringArray(R.array.reminder_who);
        reminderWhoOption.options = items;
        reminderWhoOption.title = getString(R.string.selecte_reminder_who);
        // The stored who value is kept in the range 0 to the option count minus one, and anything
        // outside falls back to 0.
        reminderWhoOption.selectedIndex = reminder.getReminderWho() >= items.length ? 0 : reminder.getReminderWho();
        reminderWhoOption.selectedIndex = reminderWhoOption.selectedIndex >= 0 ? reminderWhoOption.selectedIndex : 0;
        options.add(whenOption);
        options.add(reminderWhoOption);
        dialog.setOptions(options);
        dialog.setOnSelectedListener(new MultiSelectDialog.OnSelectedListener() {
            @Override
            public void onSelected(List<MultiSelectDialog.Option> options) {
                // Options are read by position: 0 holds the time values and 1 holds who. The
                // stored time is the int at the chosen index of whichever array was shown.
                MultiSelectDialog.Option<int[]> w = options.get(0);
                MultiSelectDialog.Option<String[]> w2 = options.get(1);
                int t = w.obj[w.selectedIndex];
                int who = w2.selectedIndex;
                reminder.setReminderWho(who);
                reminder.setReminderTime(t);
                bindReminderWho(reminder, wstRemind);
            }
        });
        dialog.show();
    }
}
