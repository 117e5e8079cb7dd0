/*
 * Shows a single moment by reusing CircleFragment's list, adapter and comment handling, while
 * switching off pull-to-refresh, load-more, the options menu and unread info. Before the view is
 * built, the id and the optional MomentsInfo are read from the host activity's intent. loadMoments
 * shows the passed object, or else one read from the local database, and in every case calls
 * autoRefresh to fetch the current copy over the network. Each successful result replaces the
 * list's only item. A deletion event, or a fetch error with code 10009101, raises a dialog whose
 * buttons both close the activity.
 */
package com.zallavo.friendcircle.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialog;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import com.zallavo.friendcircle.R;
import com.zallavo.friendcircle.model.MomentUnReadInfo;
import com.zallavo.friendcircle.model.MomentUpdateInfo;
import com.zallavo.friendcircle.model.MomentsInfo;
import com.zallavo.friendcircle.manager.FriendCircleManager;
import com.zallavo.friendcircle.net.response.MomentDetailsResponse;
import com.zallavo.libs.utils.Logger;
import com.zallavo.netbase.http.ExceptionHandle;
import com.zallavo.view.dialog.DialogFactory2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class MomentDetailsFragment extends CircleFragment {
    public static final String MOMENT_ID_EXTRA = "moment_id";
    public static final String MOMENT_INFO_EXTRA = "moment_info";
    private String moment_id;
    private MomentsInfo momentsInfo;
    private AppCompatDialog notFoundDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        // The extras are read before calling the superclass, so both fields are already set when
        // any inherited setup runs.
        readIntentExtras();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void readIntentExtras() {
        Intent intent = getActivity().getIntent();
        moment_id = intent.getStringExtra(MOMENT_ID_EXTRA);
        // This stays null when the activity was started by id alone, which sends loadMoments down
        // the database path.
        momentsInfo = (MomentsInfo) intent.getSerializableExtra(MOMENT_INFO_EXTRA);
    }

    @Override
    public void refreshUnreadInfo() {

    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        //Don't show menu
    }

    @Override
    public void onMomentLoaded(MomentUnReadInfo unReadInfo) {
        //Don't need show unread info
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paging and manual refresh are turned off because showMoment keeps the list at one item,
        // and autoRefresh already fetches it.
        swipeRefresh.setEnabled(false);
        adapter.setEnableLoadMore(false);
    }

    private void showNotFoundDialog() {
        // The dialog is built once and reused, and the isShowing check keeps it from stacking when
        // both a deletion event and a failed fetch trigger it.
        if (notFoundDialog == null) {
            notFoundDialog = DialogFactory2.createConfirmDialog(getActivity(), "", getString(R.string
                            .fd_moment_not_exist),
                    getContext().getString(R.string.confirm),
                    getContext().getString(R.string.cancel), new DialogFactory2.DialogClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog) {
                            getActivity().finish();
                        }
                    }, new DialogFactory2.DialogClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog) {
                            getActivity().finish();
                        }
                    }, false);
        }
        if (!notFoundDialog.isShowing()) {
            notFoundDialog.show();
        }
    }

    @Override
    protected void loadMoments() {
        // A passed object appears immediately but is still refreshed from the network, so the
        // screen ends up with the server's copy.
        if (momentsInfo != null) {
            showMoment(momentsInfo);
            autoRefresh();
        } else {
            FriendCircleManager.getInstance().loadMomentDetailFromDb(moment_id).observeOn(AndroidSchedulers
                    .mainThread()).subscribe(new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    onMomentDetail((MomentsInfo) o);
                }

                public void onMomentDetail(MomentsInfo moments) throws Exception {
                    showMoment(moments);
                    autoRefresh();
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    autoRefresh();
                }
            });
        }
    }

    @Override
    protected void autoRefresh() {
        // bindToLifecycle ties the request to the fragment's lifecycle, so results are not
        // delivered to it after that lifecycle ends.
        FriendCircleManager.getInstance().fetchMomentDetail(moment_id).compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                onDetailResponse((MomentDetailsResponse) o);
            }

            public void onDetailResponse(MomentDetailsResponse response) {
                showMoment(response.getMomentsInfo());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Logger.errorWithStack("autoPullRefresh fail", throwable);
                // Only a response error carrying code 10009101 counts as a missing moment. Every
                // other failure is just logged and leaves the current item on screen.
                if (throwable instanceof ExceptionHandle.ResponseThrowable && ((ExceptionHandle
                        .ResponseThrowable) throwable).code == 10009101) {
                    showNotFoundDialog();
                }
            }
        });
    }

    private void showMoment(MomentsInfo momentsInfo) {
        // A null result leaves whatever is already shown in place instead of emptying the list.
        if (momentsInfo == null) {
            return;
        }
        // Clearing before adding keeps exactly one entry across the database load and the network
        // refresh.
        moments.clear();
        moments.add(momentsInfo);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCommentUpdated(MomentUpdateInfo momentUpdateInfo) {
        // New moments are ignored because this screen shows only one. A deletion event raises the
        // not-found dialog, and any other update goes to the superclass.
        if (momentUpdateInfo.isMomentAdded()) {
            return;
        }

        if (momentUpdateInfo.isMomentDeleted()) {
            showNotFoundDialog();
        } else {
            super.onCommentUpdated(momentUpdateInfo);
        }
    }
}
