/*
 * Runs the in-call screen for a conference call, both for calls placed and for calls answered, as
 * set by the EXTRA_OUTGOING flag. On first view creation it shows the peer's avatar and name and
 * subscribes to refusal and no-response notices for the intent's room. It then joins the meeting
 * through MeetingFacade, whose callbacks are moved to the UI thread. A participant joining starts
 * the call timer, which stops the ring, applies the speaker and mute state, and ticks every second
 * from server time. A refusal, a no-response or a participant leaving goes to showStatus, which
 * freezes the timer, shows the reason and calls hangUp two seconds later. hangUp cancels the
 * invitation only for outgoing calls and always closes the activity.
 */
package com.zallavo.im.ui.conference.fragment;

import com.zallavo.im.ui.conference.WeiyiConferenceActivity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.raldetra.common.ConferenceConst;
import com.raldetra.manger.ConferenceRing;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.quaralia.core.storage.FrameDataStore;
import com.zallavo.R;
import com.zallavo.config.ServerClock;
import com.zallavo.im.ui.conference.ConferenceLauncher;
import com.zallavo.im.ui.conference.service.FloatWindowService;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.conference.ConferenceService;
import com.zallavo.sdk.wrapper.conference.model.holder.KWeiyiNoResponseNoticeHolder;
import com.zallavo.sdk.wrapper.conference.model.holder.KWeiyiRefuseNoticeHolder;
import com.zallavo.sdk.wrapper.uinfo.UserService;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo;
import com.zallavo.view.avatar.AvatarImageView;
import com.zallavo.view.kitActivity.AbsBaseActivity;
import com.zallavo.view.kitActivity.KitBaseFragment;
import com.utils.MeetingCallback;
import com.utils.MeetingFacade;
import com.utils.MeetingManager;

import info.emm.meeting.MeetingUser;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class WeiyiConferenceFragment extends KitBaseFragment {
    private String TAG = WeiyiConferenceFragment.class.getSimpleName();
    private View rootView;

    private TextView tvName;
    private TextView tvTime;
    private AvatarImageView avatarView;
    private ImageView speakerButton;
    private ImageView muteButton;
    private ImageView hangupButton;
    private ImageView shrinkButton;
    /**
     * Server time at which a participant joined. It stays 0 until startCallTimer runs.
     */
    private long startTime = 0;
    /**
     * Set by showStatus and never cleared, so once a call has ended the timer ticks no longer
     * overwrite the status text.
     */
    private Boolean callEnded = false;
    /**
     * mRunnable is the delayed hang-up posted by showStatus. onDestroyView removes it from this
     * handler.
     */
    private Handler mHandler = new Handler();
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            hangUp();
        }
    };
    /**
     * Read by the refusal and no-response filters. setupMeetingListener reads its own local copy
     * from the intent.
     */
    private String roomId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_conference, container, false);
            avatarView = (AvatarImageView) rootView.findViewById(R.id.avatar);
            tvName = (TextView) rootView.findViewById(R.id.tv_name);
            tvTime = (TextView) rootView.findViewById(R.id.tv_time);
            speakerButton = (ImageView) rootView.findViewById(R.id.iv_hf);
            muteButton = (ImageView) rootView.findViewById(R.id.iv_mute);
            hangupButton = (ImageView) rootView.findViewById(R.id.iv_hangup);
            shrinkButton = (ImageView) rootView.findViewById(R.id.iv_shrink);

            shrinkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showFloatWindow();
                }
            });
            speakerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleSpeaker();
                }
            });
            muteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleMute();
                }
            });
            hangupButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hangUp();
                }
            });

            long uid = getActivity().getIntent().getLongExtra(WeiyiConferenceActivity.EXTRA_TARGET, 0);
            // Defaults to true, so a missing extra counts as outgoing. This changes the connecting
            // text and makes hangUp cancel the invitation.
            boolean isOutgoing = getActivity().getIntent().getBooleanExtra(WeiyiConferenceActivity.EXTRA_OUTGOING, true);

            // This connecting message stays until the first timer tick replaces it, and its
            // wording depends on the call direction.
            tvTime.setText(getString(isOutgoing ? R.string.kk_conference_connecting_2 : R.string.kk_conference_connecting));

            KKUserInfo cachedUserInfo = KKClient.getService(UserService.class).getCachedUserInfo(uid);
            if (cachedUserInfo != null) {
                avatarView.setTextAvatar(cachedUserInfo.getmSName(), cachedUserInfo.getmSAvatar(), cachedUserInfo.getmUlUid());
                tvName.setText(cachedUserInfo.getmSName());
            } else {
                KKClient.getService(UserService.class).getUserInfo(uid)
                        .compose(this.<KKUserInfo>bindUntilEvent(FragmentEvent.DESTROY))
                        .subscribe(new Consumer() {
                            @Override
                            public void accept(Object o) throws Exception {
                                showUser((KKUserInfo) o);
                            }

                            public void showUser(KKUserInfo userInfo) {
                                avatarView.setTextAvatar(userInfo.getmSName(), userInfo.getmSAvatar(), userInfo.getmUlUid());
                                tvName.setText(userInfo.getmSName());
                            }
                        });
            }

            roomId = getActivity().getIntent().getStringExtra(WeiyiConferenceActivity.EXTRA_ROOM);
            ConferenceService service = KKClient.getService(ConferenceService.class);
            // Notices for other rooms are ignored. A refusal for this room ends the call through
            // showStatus, and bindToLifecycle stops the subscription with the view's lifecycle.
            service.observeWeiyiRefuseNotice()
                    .compose(this.<KWeiyiRefuseNoticeHolder>bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<KWeiyiRefuseNoticeHolder>() {
                        @Override
                        public void accept(KWeiyiRefuseNoticeHolder kWeiyiRefuseNoticeHolder) throws Exception {
                            onRefuse(kWeiyiRefuseNoticeHolder);
                        }

                        public void onRefuse(KWeiyiRefuseNoticeHolder kWeiyiRefuseNoticeHolder) {
                            if (!TextUtils.equals(kWeiyiRefuseNoticeHolder.getRoomId(), roomId)) {
                                return;
                            }
                            showStatus(R.string.kk_status_refuse_text);
                        }
                    });

            // Mirrors the refusal handling: a no-response notice for this room shows the
            // missed-call text and ends the call.
            service.observeWeiyiNoResponseNotice()
                    .compose(this.<KWeiyiNoResponseNoticeHolder>bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<KWeiyiNoResponseNoticeHolder>() {
                        @Override
                        public void accept(KWeiyiNoResponseNoticeHolder kWeiyiNoResponseNoticeHolder) throws Exception {
                            onNoResponse(kWeiyiNoResponseNoticeHolder);
                        }

                        public void onNoResponse(KWeiyiNoResponseNoticeHolder kWeiyiNoResponseNoticeHolder) {
                            if (!TextUtils.equals(kWeiyiNoResponseNoticeHolder.getRoomId(), roomId)) {
                                return;
                            }
                            showStatus(R.string.kk_status_missed_call_text);
                        }
                    });

            // Joining happens only after both notice subscriptions are in place.
            setupMeetingListener();
        }

        return rootView;
    }

    private void setupMeetingListener() {
        // MeetingManager is disabled before joinMeeting is called.
        MeetingManager.getInstance().setEnabled(false);
        String roomId = getActivity().getIntent().getStringExtra(WeiyiConferenceActivity.EXTRA_ROOM);
        MeetingFacade.getInstance().joinMeeting(getActivity(), roomId, null);

        // Captured because inside the anonymous callback `this` refers to the callback, not the
        // fragment.
        final WeiyiConferenceFragment fragment = this;
        MeetingFacade.getInstance().setListener(new MeetingCallback() {
            @Override
            public void onUserJoined(MeetingUser meetingUser) {
                // Once the fragment is detached, getActivity returns null and the event is
                // dropped. runOnUiThread is used because the timer and status methods change
                // views.
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        fragment.startCallTimer();
                    }
                });
            }

            @Override
            public void onReconnecting() {

            }

            @Override
            public void onMeetingEnd() {
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }

            @Override
            public void onUserLeft(MeetingUser meetingUser) {
                // A participant leaving ends the call the same way a refusal does: status text,
                // then a delayed hang-up.
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        fragment.showStatus(R.string.kk_status_hangup_text);
                    }
                });
            }

            @Override
            public void onMeetingStart() {

            }

            @Override
            public void joinRoom(Context context, String s) {

            }

            @Override
            public void disConnect() {

            }

            @Override
            public void onStatusChanged(int i) {
            }
        });
    }

    /**
     * Runs on each participant join. If mute is not selected, it calls refreshState, the same call
     * toggleMute uses to unmute; if speaker is not selected, it turns the loudspeaker off. This
     * way the audio matches the button states. The shrink button appears only from API 23 on,
     * matching showFloatWindow, which does nothing on older versions.
     */
    public void startCallTimer() {
        ConferenceRing.stopRing();

        if (!muteButton.isSelected()) {
            MeetingFacade.getInstance().refreshState();
        }
        if (!speakerButton.isSelected()) {
            MeetingFacade.getInstance().setLoudSpeaker(false);
        }
        startTime = ServerClock.getServerTime();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            shrinkButton.setVisibility(View.VISIBLE);
        }
        // interval emits at once and then every second, delivered on the main thread until
        // DESTROY. Errors are swallowed by the empty error consumer. For example, with startTime
        // 1000 and a current server time of 66000, formatDuration receives 65000.
        Observable.interval(0, 1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).compose(this.<Long>bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                onTick((Long) o);
            }

            public void onTick(Long aLong) throws Exception {
                // After showStatus, ticks return early so the status message stays on screen.
                if (callEnded) return;

                long duration = ServerClock.getServerTime() - startTime;
                tvTime.setText(ConferenceConst.formatDuration(duration));
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops any hang-up still pending from showStatus, so it cannot run after the view is
        // gone.
        mHandler.removeCallbacks(mRunnable);
    }

    /**
     * Marks the call ended, shows the reason, stops the ring and schedules hangUp 2000 ms later.
     */
    public void showStatus(int id) {
        this.callEnded = true;
        tvTime.setText(getString(id));
        ConferenceRing.stopRing();
        mHandler.postDelayed(mRunnable, 2000);
    }

    /**
     * Selected means the loudspeaker is on. A selected button turns it off, an unselected one
     * turns it on, and then the selection flips.
     */
    private void toggleSpeaker() {
        if (speakerButton.isSelected()) {
            MeetingFacade.getInstance().setLoudSpeaker(false);
        } else {
            MeetingFacade.getInstance().setLoudSpeaker(true);
        }
        speakerButton.setSelected(!speakerButton.isSelected());
    }

    /**
     * Selected means muted. A selected button resumes through refreshState, otherwise stopSpeaking
     * mutes, and then the selection flips.
     */
    private void toggleMute() {
        if (muteButton.isSelected()) {
            MeetingFacade.getInstance().refreshState();
        } else {
            MeetingFacade.getInstance().stopSpeaking();
        }
        muteButton.setSelected(!muteButton.isSelected());
    }

    /**
     * Only the caller side sends a cancel for this room and target. Answered calls just close the
     * activity.
     */
    private void hangUp() {
        boolean isOutgoing = getActivity().getIntent().getBooleanExtra(WeiyiConferenceActivity.EXTRA_OUTGOING, true);
        if (isOutgoing) {
            String roomId = getActivity().getIntent().getStringExtra(WeiyiConferenceActivity.EXTRA_ROOM);
            long targetId = getActivity().getIntent().getLongExtra(WeiyiConferenceActivity.EXTRA_TARGET, 0);
            if(getActivity() instanceof AbsBaseActivity){
                ConferenceLauncher.cancelConference((AbsBaseActivity)getActivity(),roomId,targetId);

            }
        }
        getActivity().finish();
    }

    /**
     * Below API 23 nothing happens. Without overlay permission it shows a toast and opens the
     * system overlay settings for this package with request code 0. With permission it moves the
     * task to the background, stores "1" under "conference_float_window" and starts
     * FloatWindowService.
     */
    private void showFloatWindow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0才用动态权限
            if (!Settings.canDrawOverlays(getActivity())) {
                Toast.makeText(getActivity(), R.string.epoint_no_float_permission, Toast.LENGTH_SHORT).show();
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getActivity().getPackageName())), 0);
            } else {
                getActivity().moveTaskToBack(true);
                FrameDataStore.putEncryptedValue("conference_float_window","1");
                Intent intent = new Intent(getActivity(), FloatWindowService.class);
                getActivity().startService(intent);
            }
        }

    }
}
