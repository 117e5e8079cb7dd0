/*
 * Shows the incoming-call screen for a conference invitation and lets the user answer or decline
 * it. The hosting activity's intent supplies everything: the target uid picks the avatar and name,
 * taken from the user cache when present and otherwise fetched once. The room id filters the
 * service's hang-up notices, so only a cancel for this room closes the screen. Answering builds a
 * meeting URL from the intent's host, port and room plus the local user's nickname and hands it to
 * ConferenceLauncher. Declining and a matching remote cancel both go through hangUp, which stops
 * the ring and reports a refusal.
 */
package com.zallavo.im.ui.conference.fragment;

import com.zallavo.im.ui.conference.WeiyiConferenceActivity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldetra.R;
import com.raldetra.manger.ConferenceRing;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.zallavo.im.ui.conference.ConferenceLauncher;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.auth.AuthService;
import com.zallavo.sdk.wrapper.conference.ConferenceService;
import com.zallavo.sdk.wrapper.conference.model.holder.KWeiyiCancelNoticeHolder;
import com.zallavo.sdk.wrapper.uinfo.UserService;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo;
import com.zallavo.view.avatar.AvatarImageView;
import com.zallavo.view.kitActivity.AbsBaseActivity;
import com.zallavo.view.kitActivity.KitBaseFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class WeiyiAcceptConferenceFragment extends KitBaseFragment {
    /**
     * Cached so that repeated onCreateView calls reuse one view, and the click listeners and
     * notice subscription are set up only once.
     */
    private View rootView;

    private TextView tvName;
    private AvatarImageView avatarView;
    private ImageView answerButton;
    private ImageView hangupButton;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_accept_conference, container, false);
            avatarView = (AvatarImageView) rootView.findViewById(R.id.avatar);
            tvName = (TextView) rootView.findViewById(R.id.tv_name);
            answerButton = (ImageView) rootView.findViewById(R.id.iv_answer);
            hangupButton = (ImageView) rootView.findViewById(R.id.iv_hangup);
            answerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    acceptCall();
                }
            });
            hangupButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hangUp();
                }
            });
            // A missing extra yields uid 0, and the cache lookup and fetch still run with that
            // value.
            long uid = getActivity().getIntent().getLongExtra(WeiyiConferenceActivity.EXTRA_TARGET, 0);
            KKUserInfo cachedUserInfo = KKClient.getService(UserService.class).getCachedUserInfo(uid);
            if (cachedUserInfo != null) {
                avatarView.setTextAvatar(cachedUserInfo.getmSName(), cachedUserInfo.getmSAvatar(), cachedUserInfo.getmUlUid());
                tvName.setText(cachedUserInfo.getmSName());
            } else {
                // Bound until DESTROY, so a late reply cannot touch the views of a destroyed
                // fragment.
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

            String roomId = getActivity().getIntent().getStringExtra(WeiyiConferenceActivity.EXTRA_ROOM);
            // bindToLifecycle ends this subscription at the lifecycle event opposite to the one it
            // was made in. observeOn moves delivery to the main thread because hangUp finishes the
            // activity.
            KKClient.getService(ConferenceService.class).observeWeiyiHangUpNotice()
                    .compose(this.<KWeiyiCancelNoticeHolder>bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<KWeiyiCancelNoticeHolder>() {
                        @Override
                        public void accept(KWeiyiCancelNoticeHolder kWeiyiCancelNoticeHolder) throws Exception {
                            // TextUtils.equals treats two nulls as equal, so with no room extra, a
                            // notice whose room id is null still matches and hangs up.
                            if (!TextUtils.equals(kWeiyiCancelNoticeHolder.getRoomId(), roomId)) {
                                return;
                            }
                            hangUp();
                        }
                    });
        }

        return rootView;
    }

    /**
     * Stops the ring, plays a cue, closes this screen, then reads the call details from the same
     * intent to start the meeting. The URL is the host followed by query-style pairs, with the
     * third id appended directly after the room id. For example, host "h", port 80, room "r",
     * third id "t" and nickname "n" give
     * "h&port=80&meetingid=rt&nickname=n&disableScreenRotation=1".
     */
    private void acceptCall() {
        ConferenceRing.stopRing();
        ConferenceRing.ringAndVibrate(false, true);
        getActivity().finish();
        String roomId = getActivity().getIntent().getStringExtra(WeiyiConferenceActivity.EXTRA_ROOM);
        long targetId = getActivity().getIntent().getLongExtra(WeiyiConferenceActivity.EXTRA_TARGET, 0);
        String hostName = getActivity().getIntent().getStringExtra(WeiyiConferenceActivity.EXTRA_HOST);
        int port = getActivity().getIntent().getIntExtra(WeiyiConferenceActivity.EXTRA_PORT, 0);
        // The nickname comes from the cached profile of the signed-in user, not the caller.
        long uid = KKClient.getService(AuthService.class).getUid();
        String url = hostName + "&port=" + port + "&meetingid=" + roomId + "" +
                KKClient.getService(ConferenceService.class).WeiyiGetThirdId() + "&nickname=" + KKClient.getService(UserService.class).getCachedUserInfo(uid).getmSName() + "&disableScreenRotation=1";

        // The conference is launched only when the host is an AbsBaseActivity. Otherwise the
        // screen simply closes.
        if(getActivity() instanceof AbsBaseActivity){
            ConferenceLauncher.startConference((AbsBaseActivity)getActivity(),roomId,targetId,url);
        }
    }

    /**
     * Shared by the hang-up button and by a matching remote cancel notice. It stops the ring,
     * plays a different cue from acceptCall, closes the screen and reports a refusal for this room
     * and target.
     */
    private void hangUp() {
        ConferenceRing.stopRing();
        ConferenceRing.ringAndVibrate(true, false);
        getActivity().finish();
        String roomId = getActivity().getIntent().getStringExtra(WeiyiConferenceActivity.EXTRA_ROOM);
        long targetId = getActivity().getIntent().getLongExtra(WeiyiConferenceActivity.EXTRA_TARGET, 0);
        if(getActivity() instanceof AbsBaseActivity){
            ConferenceLauncher.refuseConference((AbsBaseActivity)getActivity(),roomId,targetId);
        }
    }
}
