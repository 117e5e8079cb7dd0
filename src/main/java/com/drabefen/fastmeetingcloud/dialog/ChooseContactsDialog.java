/*
 * Full-screen contact picker that hosts ChooseContactsLayout under a toolbar with back,
 * create-group and call actions. isCallTeam decides which one of the create and call actions is
 * visible. Both actions start grey and unclickable until setCreateViewClickable or
 * setCallViewClickable changes them. Toolbar events go to the layout: create builds a group, and
 * call dials the selected contacts with the meeting's invite code. The list and flag from
 * setOnlineUserInfos reach the layout only when show() runs, so they must be set before showing.
 */
package com.drabefen.fastmeetingcloud.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.util.ToastUtils;
import com.drabefen.fastmeetingcloud.view.BackToolBar;
import com.drabefen.fastmeetingcloud.view.ChooseContactsLayout;
import com.drabefen.manager.model.MeetingModel;
import com.drabefen.manager.model.MeetingUser2;
import com.drabefen.manager.util.NetworkUtils;
import com.drabefen.onlinecall.a.Contact2;

import java.util.List;

/**
 * 通讯录界面
 */
public class ChooseContactsDialog extends FullScreenWithStatusBarDialog implements BackToolBar.BackListener, BackToolBar.CallListener, BackToolBar.CreateListener {

    BackToolBar toolBar;

    ChooseContactsLayout chooseContactsLayout;
    TextView dividerTextView;

    private boolean isCall;

    /**
     * This stays true when setOnlineUserInfos is never called.
     */
    private boolean isShowBox = true;

    private List<Contact2> onlineUserInfos;

    private Activity activity;

    /**
     * isPortrait goes to the base dialog. isCallTeam selects the call action (true) or the create
     * action (false).
     */
    public ChooseContactsDialog(Activity activity, boolean isPortrait, boolean isCallTeam) {
        super(activity, isPortrait);
        this.activity = activity;
        this.isCall = isCallTeam;
        setContentView(R.layout.fsmeeting_dialog_contacts);
        findView();
        initViews();
        initValues();
        initListener();
    }

    private void findView() {
        toolBar = (BackToolBar) findViewById(R.id.contacts_toolbar);
        chooseContactsLayout = (ChooseContactsLayout) findViewById(R.id.contacts_content);
        dividerTextView = (TextView) findViewById(R.id.tv_divider);
    }

    @Override
    protected void initViews() {
        toolBar.setCreateTextViewVisibility(isCall ? View.GONE : View.VISIBLE);
        toolBar.setCallTextViewVisibility(isCall ? View.VISIBLE : View.GONE);
        setCreateViewClickable(R.color.textcolor_cececf, false);
        setCallViewClickable(R.color.textcolor_cececf, false);
    }

    @Override
    protected void initValues() {
        setToolBarTitleText(context.getString(R.string.choose_contacts));
        // The layout keeps the dialog and the activity for its own follow-up dialogs and actions.
        chooseContactsLayout.setParentDialog(this, activity);
    }

    @Override
    protected void initListener() {
        toolBar.setBackListener(this);
        toolBar.setCreateListener(this);
        toolBar.setOnCallListener(this);
    }

    public void setUnCancelUserList(List<MeetingUser2> unCancelUser) {
        chooseContactsLayout.initSelectInfoList(unCancelUser);
    }

    /**
     * 设置标题栏标题
     */
    public void setToolBarTitleText(String title) {
        toolBar.setTitleTextView(title);
    }

    /**
     * The naming is inverted: passing true hides the action (GONE) and false shows it. The same
     * holds for hideToolBarCreateView.
     */
    public void hideToolBarCallView(boolean isVisible) {
        toolBar.setCallTextViewVisibility(isVisible ? View.GONE : View.VISIBLE);
    }

    public void hideToolBarCreateView(boolean isVisible) {
        toolBar.setCreateTextViewVisibility(isVisible ? View.GONE : View.VISIBLE);
    }

    public void hideSearchView(boolean isVisible) {
        // The flag is passed straight to the layout, while the divider becomes visible when the
        // flag is true.
        chooseContactsLayout.hideSearchView(isVisible);
        dividerTextView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setOnlineUserInfos(List<Contact2> ainQueThings, Boolean isViewBox) {
        // The values are only stored here and are applied in show(). A null isViewBox throws when
        // it is unboxed into isShowBox.
        onlineUserInfos = ainQueThings;
        this.isShowBox = isViewBox;
    }

    public void setToolBarHeight() {
        toolBar.setToolBarHeight();
    }

    /**
     * colorId is a color resource id. For example, initViews passes textcolor_cececf with false to
     * grey out and disable the action.
     */
    public void setCreateViewClickable(@NonNull int colorId, boolean isClickable) {
        toolBar.setCreateTextViewParam(colorId, isClickable);
    }

    public void setCallViewClickable(@NonNull int colorId, boolean isClickable) {
        toolBar.setCallTextViewParam(colorId, isClickable);
    }

    @Override
    public void onBack() {
        dismiss();
    }

    @Override
    public void onCreate() {
        chooseContactsLayout.createGroup();
    }


    @Override
    public void show() {
        super.show();
        // The data is loaded after super.show() on every showing. If setOnlineUserInfos was never
        // called, a null list is passed.
        chooseContactsLayout.initContactsData(onlineUserInfos, isShowBox);
    }

    /**
     * 呼叫联系人
     */
    @Override
    public void onCall() {
        // With no network only a toast appears. Otherwise the call-out dialog is prepared before
        // calls go out, with the invite code read from a copy of the meeting info.
        if (NetworkUtils.isNetworkAvailable()) {
            chooseContactsLayout.initCallOutDialog(activity);
            String roomId = MeetingModel.getInstance().getMeetingInfoCopy().inviteCode;
            chooseContactsLayout.dealCallOutBySelect(roomId);
        } else {
            ToastUtils.shortToast(R.string.netError);
        }
    }
}
