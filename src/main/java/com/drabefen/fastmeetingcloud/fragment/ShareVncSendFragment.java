/*
 * Thin view for sending a VNC screen share; all behaviour lives in a presenter supplied through
 * setPresenter before the view is created, since initValues starts it. Clicks on the stop button
 * and the container, together with activity results, are passed unchanged to the presenter. The
 * presenter's onStop can run from quitRoom and again from onDestroyView.
 */
package com.drabefen.fastmeetingcloud.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.base.BaseFragment;
import com.drabefen.fastmeetingcloud.contract.IShareVncSendContract;

/**
 * VNC共享发送界面
 */

public class ShareVncSendFragment extends BaseFragment implements View.OnClickListener,
        IShareVncSendContract.IShareVncSendView {

    Button vncStopButton;

    LinearLayout containerLl;

    private IShareVncSendContract.IShareVncSendPresenter shareVncSendPresenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        findView(view);
        initViews(view);
        initValues();
        initListeners();
        return view;
    }

    private void findView(View view) {
        vncStopButton = (Button) view.findViewById(R.id.vnc_stop_button);
        containerLl = (LinearLayout) view.findViewById(R.id.container_ll);
    }

    @Override
    protected void initViews(View view) {

    }

    @Override
    protected void initValues() {
        shareVncSendPresenter.start();
    }

    @Override
    protected void initListeners() {
        vncStopButton.setOnClickListener(this);
        // Both views share this fragment as their listener, and onClick passes the clicked view
        // straight to the presenter.
        containerLl.setClickable(true);
        containerLl.setOnClickListener(this);
    }

    @Override
    protected View loadLayout(LayoutInflater inflater, @Nullable ViewGroup container) {
        // Inflates through the activity's inflater with no parent, ignoring the inflater and
        // container it is given.
        return LayoutInflater.from(getActivity()).inflate(R.layout.fsmeeting_fragment_share_vnc_send, null);
    }

    /**
     * 将结果转交给presenter处理
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        shareVncSendPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        shareVncSendPresenter.onClick(v);
    }

    public void quitRoom() {
        shareVncSendPresenter.onStop();
    }

    @Override
    public void onDestroyView() {
        // The presenter is stopped before super.onDestroyView, while the views still exist.
        shareVncSendPresenter.onStop();
        super.onDestroyView();
    }

    @Override
    public void setPresenter(IShareVncSendContract.IShareVncSendPresenter presenter) {
        shareVncSendPresenter = presenter;
    }
}
