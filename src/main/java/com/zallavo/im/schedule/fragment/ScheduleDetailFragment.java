/*
 * Displays one reminder, passed as the "data" argument, and lets a participant who is still
 * waiting accept or refuse it. onCreate reads the reminder. onCreateView inflates and binds once,
 * then bindReminder fills every row using the reminder and helpers inherited from
 * BaseScheduleFragment. confirm sends the chosen state to ReminderService and rebinds with the
 * reminder it returns. The creator also gets an edit item that reopens ScheduleDetailActivity in
 * create type.
 */
package com.zallavo.im.schedule.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.zallavo.R;
import com.zallavo.im.schedule.ScheduleDetailActivity;
import com.zallavo.im.schedule.ui.WithSubTextView;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.schedule.KKReminder;
import com.zallavo.sdk.wrapper.schedule.KKReminderUid;
import com.zallavo.sdk.wrapper.schedule.ReminderService;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * One schedule as its participants see it: title and labels, time, description, participants
 * (and those still to confirm), reminder, repeat; a participant of a schedule that asks for
 * confirmation accepts or refuses it here.
 */
public class ScheduleDetailFragment extends BaseScheduleFragment {

    /** confirmReminder states. */
    private static final int CONFIRM_ACCEPT = 1;
    /**
     * These values are passed as the state argument of confirmReminder.
     */
    private static final int CONFIRM_REFUSE = 2;

    @BindView(R.id.textScheduleTitle)
    TextView textScheduleTitle;
    @BindView(R.id.textLabelImportant)
    TextView textLabelImportant;
    @BindView(R.id.textLabelPrivate)
    TextView textLabelPrivate;
    @BindView(R.id.text_start_time_day)
    TextView textStartTimeDay;
    @BindView(R.id.text_start_time)
    TextView textStartTime;
    @BindView(R.id.ll_schedule_start_time)
    LinearLayout llScheduleStartTime;
    @BindView(R.id.text_end_time_day)
    TextView textEndTimeDay;
    @BindView(R.id.text_end_time)
    TextView textEndTime;
    @BindView(R.id.ll_schedule_end_time)
    LinearLayout llScheduleEndTime;
    @BindView(R.id.wst_desc)
    WithSubTextView wstDesc;
    @BindView(R.id.wst_invite)
    WithSubTextView wstInvite;
    @BindView(R.id.wst_wait_confirm)
    WithSubTextView wstWaitConfirm;
    @BindView(R.id.wst_remind)
    WithSubTextView wstRemind;
    @BindView(R.id.wst_repeat)
    WithSubTextView wstRepeat;
    @BindView(R.id.wst_full_day)
    WithSubTextView wstFullDay;
    @BindView(R.id.llConfirm)
    LinearLayout llConfirm;
    @BindView(R.id.llTitleLabelContainer)
    LinearLayout llTitleLabelContainer;
    @BindView(R.id.llTitleContainer)
    LinearLayout llTitleContainer;

    /**
     * Kept after the first inflate, so a recreated view reuses the same tree and bindings instead
     * of filling them again.
     */
    private View root;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments or a "data" entry the reminder stays null, isDataReady is false
            // and nothing is bound.
            reminder = getArguments().getParcelable("data");
        }
        // Needed so that onCreateOptionsMenu is called for this fragment at all.
        setHasOptionsMenu(true);
    }

    /** The creator edits the schedule in the create form's edit mode. */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Only the reminder's creator, whose uid equals mUid, gets the item; with no reminder the
        // menu is left empty.
        if (reminder == null || reminder.getCreatorUid() != mUid) {
            return;
        }
        MenuItem edit = menu.add(R.string.edit);
        edit.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        edit.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Intent intent = new Intent(getContext(), ScheduleDetailActivity.class);
                intent.putExtra("type", ScheduleDetailActivity.TYPE_CREATE);
                intent.putExtra("data", reminder);
                // ScheduleDetailActivity hands all its extras to CreateScheduleFragment, which
                // therefore receives the reminder together with this flag.
                intent.putExtra("edit", true);
                startActivity(intent);
                return true;
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (root == null) {
            root = inflater.inflate(R.layout.fragment_schedule_detail, container, false);
            ButterKnife.bind(this, root);
            // Binding happens only at first inflate; later changes are rebound from confirm.
            if (reminder != null) {
                bindReminder();
            }
        }
        return root;
    }

    @Override
    protected boolean isDataReady() {
        return reminder != null;
    }

    private void bindReminder() {
        // Runs before any row is filled; the isCreator and selfInReminder flags read at the end
        // are inherited, not set in this class.
        refreshReminderState();
        textScheduleTitle.setText(reminder.getTitle());
        // Any level above 0 shows the important label.
        textLabelImportant.setVisibility(reminder.getLevel() > 0 ? View.VISIBLE : View.GONE);
        textLabelPrivate.setVisibility(reminder.isPrivacy() ? View.VISIBLE : View.GONE);
        setTimeRange(reminder, textStartTimeDay, textEndTimeDay, textStartTime, textEndTime);
        wstDesc.setSubText(reminder.getRemark());
        // A null or empty remark hides the description row.
        wstDesc.setVisibility(reminder.getRemark() == null || reminder.getRemark().isEmpty() ? View.GONE : View.VISIBLE);
        List<KKReminderUid> all = reminder.getReminderUids();
        List<KKReminderUid> waiting = new ArrayList<>();
        if (all != null) {
            for (KKReminderUid uid : all) {
                // Only a confirm value of 0 counts as waiting. Example: participants with values
                // 0, 1 and 2 leave one entry waiting.
                if (uid.getConfirm() == 0) {
                    waiting.add(uid);
                }
            }
        }
        setAttendees(all, 0, 0, wstInvite, false, reminder.getCreatorUid());
        setAttendees(waiting, 0, 0, wstWaitConfirm, false, 0);
        // The waiting row is shown only when the reminder asks for confirmation and at least one
        // participant still waits.
        wstWaitConfirm.setVisibility(reminder.isConfirm() && !waiting.isEmpty() ? View.VISIBLE : View.GONE);
        bindReminderWho(reminder, wstRemind);
        setRepeatText(reminder, wstRepeat);
        wstFullDay.setVisibility(reminder.isFullDay() ? View.VISIBLE : View.GONE);
        // The accept/refuse bar needs all four conditions: confirmation is asked, the user is not
        // the creator, is a participant, and is still waiting. A creator who is also waiting never
        // sees it.
        llConfirm.setVisibility(reminder.isConfirm() && !isCreator && selfInReminder && isWaitingForMe(waiting) ? View.VISIBLE : View.GONE);
    }

    /**
     * Linear scan comparing each waiting uid with mUid.
     */
    private boolean isWaitingForMe(List<KKReminderUid> waiting) {
        for (KKReminderUid uid : waiting) {
            if (uid.getUid() == mUid) {
                return true;
            }
        }
        return false;
    }

    /** The participants row already shows them; a tap has nothing more to open. */
    @OnClick(R.id.wst_invite)
    public void onInviteUserClick() {
    }

    @OnClick(R.id.wst_wait_confirm)
    public void onWaitConfirmClick() {
    }

    @OnClick(R.id.wst_remind)
    public void onReminderClick() {
        // A tap rebuilds the reminder row from the current reminder.
        bindReminderWho(reminder, wstRemind);
    }

    @OnLongClick(R.id.wst_remind)
    public boolean onReminderLongClick() {
        // Returning true consumes the long press, so the click handler does not also run.
        Toast.makeText(getContext(), buildReminderWhoText(reminder), Toast.LENGTH_SHORT).show();
        return true;
    }

    @OnClick(R.id.textAccept)
    public void onTextAcceptClicked() {
        confirm(CONFIRM_ACCEPT);
    }

    @OnClick(R.id.textRefuse)
    public void onTextRefuseClicked() {
        confirm(CONFIRM_REFUSE);
    }

    private void confirm(int state) {
        // take(1) keeps only the first answer; bindToLifecycle ends the request with the
        // fragment's lifecycle; results are observed on the main thread because bindReminder
        // updates views.
        KKClient.getService(ReminderService.class).confirmReminder(reminder.getRid(), state)
                .take(1)
                .compose(this.<KKReminder>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<KKReminder>() {
                    @Override
                    public void accept(KKReminder confirmed) {
                        // The returned reminder replaces the old one, so the rebind reflects the
                        // new state and hides the bar once the user's entry is no longer 0.
                        reminder = confirmed;
                        bindReminder();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // On failure the previous reminder and its rows stay as they were.
                        showErrDialog(getString(R.string.kk_save_fail));
                    }
                });
    }
}
