/*
 * Shows an incoming conference invitation: the inviter's avatar and name, a grid of the other
 * participants, and answer and hang-up buttons. onCreateView builds the view once and reads the
 * conference info from ConferenceManager. If there is none it finishes the activity; otherwise it
 * resolves the inviter and fills the grid. Answering first asks for microphone permission, then
 * starts secondary mode, opens the conference screen and finishes; a denied permission or a
 * hang-up both take the reject path. A ConferenceMonitor created with this fragment as its
 * callback refreshes the grid through onStateChanged and onConferenceJoined, and it is stopped in
 * onDestroy.
 */
package com.raldetra.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldetra.R;
import com.raldetra.call.ConferenceCallback;
import com.raldetra.call.ConferenceMonitor;
import com.raldetra.manger.ConferenceManager;
import com.raldetra.manger.ConferenceRing;
import com.raldetra.adapter.ConferenceAcceptAdapter;
import com.raldetra.model.ConferenceUpdate;
import com.raldetra.model.KKConferenceInfo;
import com.raldetra.model.Participant2;
import com.raldetra.ui.ConferenceUIManager;
import com.zallavo.kkbizbase.adapter.bindData.BindDataItem;
import com.zallavo.libs.utils.sys.DensityUtils;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo;
import com.zallavo.view.avatar.AvatarImageView;
import com.zallavo.view.decoration.GridSpacingItemDecoration;
import com.zallavo.view.kitActivity.KitBaseFragment;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class AcceptConferenceFragment extends KitBaseFragment implements ConferenceCallback {

    /**
     * Cached so that later onCreateView calls return the same view without inflating or wiring it
     * again.
     */
    private View rootView;
    AvatarImageView avatarView;
    TextView tvName;
    RecyclerView list;
    ImageView answerButton;
    ImageView hangupButton;
    KKConferenceInfo conferenceInfo;
    /**
     * Shared with the adapter by reference; refreshUsers changes it in place and then notifies the
     * adapter, so the list object must not be replaced.
     */
    List<Participant2> users = new ArrayList<>();
    ConferenceAcceptAdapter adapter = null;
    BindDataItem userInfoBinder;
    /**
     * Taken from self's inviter field, or from the originator's uid when that field is 0; it
     * filters user-info callbacks and is left out of the grid.
     */
    private long inviterUid;
    ConferenceMonitor presenter;
    GridLayoutManager gridLayoutManager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Everything below, including creating the presenter, runs only on the first call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_accept_conference, container, false);
            avatarView = rootView.findViewById(R.id.avatar);
            tvName = rootView.findViewById(R.id.tv_name);
            list = rootView.findViewById(R.id.list);
            answerButton = rootView.findViewById(R.id.iv_answer);
            hangupButton = rootView.findViewById(R.id.iv_hangup);
            conferenceInfo = ConferenceManager.getInstance().getConferenceInfo();
            adapter = new ConferenceAcceptAdapter(users);
            gridLayoutManager = new GridLayoutManager(getContext(), 4);
            list.setLayoutManager(gridLayoutManager);
            list.setAdapter(adapter);
            list.addItemDecoration(new GridSpacingItemDecoration(4, DensityUtils.dp2px(10.0F), true));

            answerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    acceptCall();
                }
            });
            hangupButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rejectCall();
                }
            });

            // Without conference info the activity is finished, but the presenter below is still
            // created.
            if (conferenceInfo == null) {
                getActivity().finish();
            } else {
                loadInviter();
            }

            presenter = new ConferenceMonitor(this);
        }
        return rootView;
    }

    /**
     * Marks the end-ring tag before stopping the ring and playing the end tone, then hangs up and
     * finishes. The denied-permission path also ends here.
     */
    private void rejectCall() {
        conferenceInfo.setEndRingDoTag(true);
        ConferenceRing.stopRing();
        ConferenceRing.ringAndVibrate(true, false);
        ConferenceManager.getInstance().hangUp();
        getActivity().finish();
    }

    /**
     * The permission result arrives in the Consumer below; the returned subscription is not kept.
     */
    @SuppressLint("CheckResult")
    private void acceptCall() {
        new RxPermissions(getActivity())
                .request(Manifest.permission.RECORD_AUDIO)
                .subscribe(new Consumer<Boolean>() {

                    @Override
                    public void accept(Boolean aBoolean) throws Exception {

                        Context context = getContext();
                        // A null context means the fragment was detached before the result
                        // arrived, so nothing more is done.
                        if (context == null) {
                            return;
                        }
                        // When granted, the conference screen is opened before the ring is stopped
                        // and this activity is finished.
                        if (aBoolean) {
                            ConferenceManager.getInstance().startSecondaryMode();
                            ConferenceUIManager.openConference(getContext());
                            ConferenceRing.stopRing();
                            ConferenceRing.ringAndVibrate(false, true);
                            getActivity().finish();
                        } else {
                            rejectCall();
                        }
                    }
                });
    }

    /**
     * Left empty here; the grid is refreshed only on user changes.
     */
    @Override
    public void onInfoRefreshed(KKConferenceInfo info) {

    }

    private void loadInviter() {
        Participant2 self = conferenceInfo.self();
        if (self != null) {
            inviterUid = self.getInviter();
            Participant2 inviter = conferenceInfo.getOriginator();
            // Example: if self.getInviter() returns 0 and the originator has uid 42, inviterUid
            // becomes 42.
            if (inviterUid == 0 && inviter != null) {
                inviterUid = inviter.getUid();
            }

            userInfoBinder = new BindDataItem() {
                @Override
                public void onBindData(final Object bindData) {
                    // Data can arrive after the activity has started finishing; the views are not
                    // touched then.
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    if (bindData == null) {
                        return;
                    }
                    if (bindData instanceof KKUserInfo) {
                        KKUserInfo kkUserInfo = (KKUserInfo) bindData;
                        // The binder can deliver info for other users; only the inviter's info
                        // updates the header.
                        if (kkUserInfo.getmUlUid() != inviterUid) {
                            return;
                        }
                        avatarView.setTextAvatar(kkUserInfo.getmSName(), kkUserInfo.getmSAvatar(),
                                kkUserInfo.getmUlUid());
                        tvName.setText(kkUserInfo.getmSName());
                    }
                }
            };
            // Requests user info for inviterUid; the result is handled in onBindData above.
            userInfoBinder.bindData(KKUserInfo.class, inviterUid);
        }

        // Preloads user list
        refreshUsers();
    }

    /**
     * Rebuilds users from conferenceInfo without the inviter, then fits the grid's column count to
     * the result.
     */
    private void refreshUsers() {
        if (conferenceInfo == null) {
            return;
        }
        users.clear();
        // The inviter is looked up by uid, and List.remove then drops the first element equal to
        // that instance.
        Participant2 inviter = conferenceInfo.getUserById(inviterUid);
        users.addAll(conferenceInfo.getUsers());
        if (inviter != null) {
            users.remove(inviter);
        }

        // Example: 2 users give 2 columns, 6 users give 4, and an empty list gives 1, because
        // GridLayoutManager rejects a span count below 1.
        int spanCount = 4;
        if (users.size() < 4) {
            if (users.isEmpty()) {
                spanCount = 1;
            } else {
                spanCount = users.size();
            }
        }
        if (gridLayoutManager.getSpanCount() != spanCount) {
            gridLayoutManager.setSpanCount(spanCount);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStateChanged(ConferenceUpdate change) {
        // Other kinds of change leave the grid as it is.
        if (change.hasUsersUpdate()) {
            refreshUsers();
        }
    }

    @Override
    public void onConferenceJoined(KKConferenceInfo conferenceInfo) {
        refreshUsers();
    }

    /**
     * Closing this screen means finishing its host activity.
     */
    @Override
    public void close() {
        getActivity().finish();
    }

    @Override
    public void showToast(int type, String text) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is null if onCreateView never ran.
        if (presenter != null) {
            presenter.stop();
        }
    }

}
