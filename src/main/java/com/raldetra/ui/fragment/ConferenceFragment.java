/*
 * Runs the in-call conference screen. It shows a participant grid with self first, the call
 * duration or a connecting status, a network-error banner, and controls for mute, speaker,
 * hang-up, invite and minimize. A ConferenceCaller created with this fragment as its callback
 * drives it. onConferenceJoined stores the conference info and fills the grid, onStateChanged
 * rebuilds or redraws the grid, and onInfoRefreshed updates the status text, banner and invite
 * button and drops participants that ConferenceConst reports as timed out. Minimizing from the
 * hide button or Back needs overlay permission from Android M onward: with it, a floating button
 * is shown and the conference UI closes; without it, the user is sent to system settings and the
 * check is retried afterwards. The floating button stays hidden while this screen is resumed and
 * is shown when the screen stops without finishing.
 */
package com.raldetra.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldetra.R;
import com.raldetra.call.ConferenceCallback;
import com.raldetra.call.ConferenceCaller;
import com.raldetra.adapter.ConferenceGridAdapter;
import com.raldetra.ConferenceCreateRequest;
import com.raldetra.common.ConferenceConst;
import com.raldetra.manger.ConferenceActionRouter;
import com.raldetra.manger.ConferenceManager;
import com.raldetra.manger.ConferenceRing;
import com.raldetra.model.ConferenceUpdate;
import com.raldetra.model.KKConferenceInfo;
import com.raldetra.model.Participant2;
import com.raldetra.ui.ConferenceUIManager;
import com.raldetra.ui.FloatingButtonManager;
import com.zallavo.config.ServerClock;
import com.zallavo.im.util.ColorUtil;
import com.zallavo.libs.utils.NetStatusMonitor;
import com.zallavo.libs.utils.sys.DensityUtils;
import com.zallavo.view.dialog.DialogFactory2;
import com.zallavo.view.kitActivity.KitBaseFragment;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ConferenceFragment extends KitBaseFragment implements View.OnClickListener, ConferenceCallback {

    /**
     * Request code for the overlay settings screen. onActivityResult does not compare it, so any
     * result delivered to this fragment schedules a retry.
     */
    private static int OVERLAY_REQUEST_CODE = 99;
    private GridLayoutManager gridLayoutManager;
    TextView netErrorView;
    RecyclerView list;
    ImageView muteButton;
    ImageView hangupButton;
    ImageView addButton;
    TextView tvTime;
    KKConferenceInfo conferenceInfo;
    ConferenceCaller presenter;
    /**
     * Owned here and shared with the grid adapter. Self is kept at index 0, and the list becomes
     * empty once every participant has timed out.
     */
    private List<Participant2> users = new ArrayList<>();
    private ConferenceGridAdapter adapter;
    private View rootView;
    ImageView handsFreeButton;
    ImageView hideButton;

    /**
     * Bound to the looper of the thread that creates the fragment; it is used only for the delayed
     * minimize retry.
     */
    private Handler handler = new Handler();

    @SuppressLint("CheckResult")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The views, listeners, presenter and permission request are set up only on the first
        // call.
        if (rootView == null) {
            initData();
            rootView = inflater.inflate(R.layout.fragment_conference, container, false);
            list = rootView.findViewById(R.id.list);
            muteButton = rootView.findViewById(R.id.iv_mute);
            hangupButton = rootView.findViewById(R.id.iv_hangup);
            handsFreeButton = rootView.findViewById(R.id.iv_hf);
            addButton = rootView.findViewById(R.id.iv_add);
            hideButton = rootView.findViewById(R.id.iv_hide);
            tvTime = rootView.findViewById(R.id.tv_time);
            netErrorView = rootView.findViewById(R.id.tv_net_err);
            // Caps the grid's minimum size at 400dp. Example: a 1080px-wide screen at density
            // 2.625 gives 400dp = 1050px, so both minimums become 1050px.
            int screenWidth = DensityUtils.screenWidth;
            if (screenWidth > DensityUtils.dp2px(400)) {
                screenWidth = DensityUtils.dp2px(400);
            }
            list.setMinimumHeight(screenWidth);
            list.setMinimumWidth(screenWidth);
            hideButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hideWindow();
                }
            });
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // users includes self, so at most 9 participants in total are allowed before
                    // inviting is refused.
                    if (users.size() >= 9) {
                        DialogFactory2.showStatusToast(getContext(), getString(R.string.kk_meeting_can_not_invite_text), false);
                        return;
                    }
                    if (conferenceInfo != null) {
                        // Passes the group id and the current participant uids; the users chosen
                        // there come back in the request and are invited through the presenter.
                        ConferenceActionRouter.dispatch(view, conferenceInfo.getGroup_id(), getUserIds(), new ConferenceActionRouter.ResultCallback() {
                            @Override
                            public void onResult(ConferenceCreateRequest request) {
                                presenter.inviteUsers(request.getInviteUsers());
                            }
                        });
                    }
                }
            });
            // Starts from the speaker state already held by ConferenceManager, so reopening the
            // screen keeps the same state.
            handsFreeButton.setSelected(ConferenceManager.getInstance().isSpeakerOn());
            handsFreeButton.setOnClickListener(this);
            hangupButton.setOnClickListener(this);
            muteButton.setOnClickListener(this);
            // The grid has 6 spans; the adapter's span size lookup, set up before the adapter is
            // attached, decides how many spans each cell uses.
            gridLayoutManager = new GridLayoutManager(getContext(), 6);
            list.setLayoutManager(gridLayoutManager);
            adapter = new ConferenceGridAdapter(users);
            adapter.initSpanSizeLookup();
            list.setAdapter(adapter);
            presenter = new ConferenceCaller(this);
            // Microphone permission is requested on open, and the result is not used here.
            new RxPermissions(getActivity())
                    .request(Manifest.permission.RECORD_AUDIO)
                    .subscribe(new Consumer<Boolean>() {

                        @Override
                        public void accept(Boolean aBoolean) throws Exception {

                        }
                    });
            FloatingButtonManager.setVisibility(View.GONE);
        }
        return rootView;
    }

    @SuppressLint("CheckResult")
    private void hideWindow() {
        final Context context = getContext();
        if (context == null) {
            return;
        }
        // Before M, overlay permission comes from the manifest, so no check is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(context)) {
                FloatingButtonManager.getInstance().show();
                close();
            } else {
                requestOverlayPermission();
            }
        } else {
            FloatingButtonManager.getInstance().show();
            close();
        }
    }

    private void requestOverlayPermission() {
        DialogFactory2.createAlertDialogBuilder(getContext())
                .setMessage(R.string.kk_system_alert_window_permissions)
                .setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the overlay settings page for this app's package.
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + getActivity().getPackageName()));
                        startActivityForResult(intent, OVERLAY_REQUEST_CODE);
                    }
                })
                .create().show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After returning from settings, the check is retried after 1000 ms; if permission is
        // still missing, the dialog appears again.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideWindow();
            }
        }, 1000);
    }

    /**
     * Uids are returned in the same order as users, so self's uid is first when self is present.
     */
    private List<Long> getUserIds() {
        List<Long> result = new ArrayList<>();
        for (Participant2 user : users) {
            result.add(user.getUid());
        }
        return result;
    }

    private void init() {

    }

    private void initData() {
        if (getActivity().getIntent() == null) {
            return;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.stop();
        }
    }

    @Override
    public void onClick(View v) {
        // A selected mute button means muted, so the mic is enabled when it is not selected.
        if (v.getId() == R.id.iv_mute) {
            muteButton.setSelected(!muteButton.isSelected());
            ConferenceManager.getInstance().setMicEnabled(!muteButton.isSelected());
        } else if (v.getId() == R.id.iv_hf) {
            handsFreeButton.setSelected(!handsFreeButton.isSelected());
            ConferenceManager.getInstance().setSpeakerMode(handsFreeButton.isSelected());
        } else if (v.getId() == R.id.iv_hangup) {
            // Cancels through the presenter, marks the end-ring tag if info is known, plays the
            // end tone and closes the conference UI.
            presenter.cancelCall();
            if (conferenceInfo != null) {
                conferenceInfo.setEndRingDoTag(true);
            }
            ConferenceRing.ringAndVibrate(true, false);
            ConferenceUIManager.closeConference();
        }
    }

    @Override
    public void onStateChanged(ConferenceUpdate change) {
        if (change.hasUsersUpdate()) {
            refreshUsers();
        } else {
            // Changes without user updates only redraw the existing cells.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Removes participants for which ConferenceConst.checkTimeout is true. empty is set when at
     * least one was removed.
     */
    private void removeLeftUsers() {
        if (users.isEmpty()) {
            return;
        }
        boolean empty = false;
        Iterator<Participant2> iterator = users.iterator();
        while (iterator.hasNext()) {
            Participant2 participant2 = iterator.next();
            if (ConferenceConst.checkTimeout(participant2)) {
                iterator.remove();
                empty = true;
            }
        }
        if (empty) {
            adapter.notifyDataSetChanged();
            // conferenceInfo is non-null here, because users is filled only by refreshUsers, which
            // reads it.
            conferenceInfo.filterAllLeaveUser();
        }
        // Once no one is left, including self, the conference UI is closed.
        if (users.isEmpty()) {
            close();
        }
    }

    @Override
    public void onConferenceJoined(KKConferenceInfo conferenceInfo) {
        this.conferenceInfo = conferenceInfo;
        refreshUsers();
    }

    /**
     * Example: getUsers() returning [A, self, B] gives [self, A, B], after which timed-out entries
     * are dropped. It needs conferenceInfo, which is set by onConferenceJoined.
     */
    private void refreshUsers() {
        users.clear();
        Participant2 self = conferenceInfo.self();
        users.addAll(conferenceInfo.getUsers());
        if (self != null) {
            users.remove(self);
            users.add(0, self);
            // Keeps the mute button in line with self's mic state reported by the conference.
            muteButton.setSelected(!self.isMicOn());
        }
        removeLeftUsers();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onInfoRefreshed(KKConferenceInfo conferenceInfo) {
        if (conferenceInfo == null) {
            return;
        }
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        Participant2 self = conferenceInfo.self();
        // The connecting text differs depending on whether self is the inviter.
        if (self != null && self.isConnecting()) {
            // Connecting states
            if (conferenceInfo.isSelfInviter()) {
                tvTime.setText(getString(R.string.kk_conference_connecting_2));
            } else {
                tvTime.setText(getString(R.string.kk_conference_connecting));
            }
        } else {
            // Duration stays 0 while the conference is being created or has no start time.
            // Example: a server time of 125000 and a start time of 5000 give 120000 for
            // formatDuration.
            long duration = 0;
            if (!conferenceInfo.isCreating()) {
                if (conferenceInfo.getStart_time() > 0 && !conferenceInfo.isEnd()) {

                    duration = ServerClock.getServerTime() - conferenceInfo.getStart_time();
                }
            }
            // After the conference ends, the last text shown is left unchanged.
            if (!conferenceInfo.isEnd()) {
                String durationStr = ConferenceConst.formatDuration(duration);
                tvTime.setText(durationStr);
            }
        }
        // Timeouts are checked on every info refresh, so stale participants drop out without a
        // separate users update.
        removeLeftUsers();
        if (!NetStatusMonitor.getInstance().isNetworkAvailable()) {
            netErrorView.setVisibility(View.VISIBLE);
        } else {
            netErrorView.setVisibility(View.GONE);
        }
        if (conferenceInfo.isGroup()) {
            addButton.setVisibility(View.VISIBLE);
        } else {
            addButton.setVisibility(View.GONE);
        }

        // Inviting is only enabled while the conference status is 1
        if (conferenceInfo.getStatus() == 1) {
            addButton.setEnabled(true);
        } else {
            addButton.setEnabled(false);
        }
        // The disabled invite icon is tinted half-transparent white and the enabled one plain
        // white.
        int alphaWhite = ColorUtil.halfAlpha(Color.WHITE);
        int white = Color.WHITE;
        ColorUtil.tint(addButton.getDrawable(), addButton.isEnabled() ? white : alphaWhite);
    }

    @Override
    public void showToast(int type, String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        DialogFactory2.showStatusToast(getContext(), text, false);
    }

    /**
     * Called by the host activity; Back minimizes the call instead of hanging up.
     */
    public void onBackPressed() {
        hideWindow();
    }

    @Override
    public void close() {
        ConferenceUIManager.closeConference();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The floating button is shown only when the screen goes to the background and the
        // activity is not finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            FloatingButtonManager.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        FloatingButtonManager.setVisibility(View.GONE);
    }
}
