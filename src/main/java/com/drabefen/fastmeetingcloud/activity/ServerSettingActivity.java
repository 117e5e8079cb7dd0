/*
 * Lets the user switch a custom server address and port on or off, acting as the view side of a
 * presenter contract. The presenter field is assigned only in setPresenter, and the presenter
 * drives the screen through the setters, the show and hide methods and the enable and disable
 * methods, reading the typed values back through getCurAddress and getCurPort. User actions go the
 * other way: the switch, the spinner arrow, history deletions and both back paths are forwarded to
 * the presenter, and in this class the screen closes only when quitServerSetting is called. The
 * server history list is a popup created on first use and tied to the address layout; picking an
 * entry fills both inputs.
 */
package com.drabefen.fastmeetingcloud.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.base.BaseActivity;
import com.drabefen.fastmeetingcloud.contract.IServerSettingContract;
import com.drabefen.manager.server.ServerParam;
import com.drabefen.fastmeetingcloud.presenter.ServerSettingPresenterImpl;
import com.drabefen.fastmeetingcloud.util.ToastUtils;
import com.drabefen.fastmeetingcloud.view.ServerListPopWindow;
import com.drabefen.manager.util.DisplayUtil;
import com.drabefen.manager.util.ViewUtil;
import com.drabefen.manager.util.KeyboardUtils;

import java.util.List;

public class ServerSettingActivity extends BaseActivity implements View.OnClickListener,
        IServerSettingContract.IServerSettingView {


    ImageView backImageView;
    TextView titleTextView;
    /**
     * Unchecked means the custom inputs are hidden and disabled; its state is also what onBack
     * reports to the presenter.
     */
    CheckBox serverSettingSwitch;
    EditText serverAddressEditText;
    LinearLayout serverAddressLayout;
    /**
     * Tip labels are visible only while their field holds text.
     */
    TextView serverTipTextView;
    EditText serverPortEditText;
    LinearLayout serverPortLayout;
    TextView portTipTextView;
    RelativeLayout serverInputContainer;
    ImageView spinnerImageView;

    private  IServerSettingContract.IServerSettingPresenter presenter;
    private ServerListPopWindow serverListPopWindow;
    /**
     * hasFocus is ignored, so the cursor moves to the end both when a field gains focus and when
     * it loses it.
     */
    private View.OnFocusChangeListener focusChangeListener = (view, hasFocus)->{
        EditText editText = (EditText)view;
        //将光标置于最后一位
        ViewUtil.setCursorToEnd(editText);
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayUtil.setContentViewWithOrientation(this, R.layout.fsmeeting_activity_server_setting);
        findView();
        // The instance is not kept here; presenter is set only through setPresenter, so this
        // constructor has to lead to that call or the next line runs on a null presenter.
        new ServerSettingPresenterImpl(this);
        presenter.start();
        // initViews reads the switch state and the text of both fields, so it runs after start(),
        // which can fill them through this view's setters.
        initViews();
        initValues();
        // Listeners are attached last, so values set during start() do not reach the switch
        // listener or the tip watchers.
        initListeners();
    }

    private void findView() {
        backImageView = (ImageView) findViewById(R.id.back_imageview);
        titleTextView = (TextView) findViewById(R.id.title_textview);
        serverSettingSwitch = (CheckBox) findViewById(R.id.server_setting_switch);
        serverAddressEditText = (EditText) findViewById(R.id.server_address_edittext);
        serverTipTextView = (TextView) findViewById(R.id.tv_server_tip);
        serverPortEditText = (EditText) findViewById(R.id.server_port_edittext);
        portTipTextView = (TextView) findViewById(R.id.tv_port_tip);
        serverInputContainer = (RelativeLayout) findViewById(R.id.server_input_container);
        spinnerImageView = (ImageView) findViewById(R.id.spinner_imageview);
        serverAddressLayout = (LinearLayout) findViewById(R.id.server_address_layout);
        serverPortLayout = (LinearLayout) findViewById(R.id.server_port_layout);
    }

    @Override
    protected void initViews() {
        titleTextView.setText(R.string.setting_server_title);
        // An unchecked switch hides the container and disables both fields and the spinner; a
        // checked one leaves them as they are.
        if (!serverSettingSwitch.isChecked()) {
            serverInputContainer.setVisibility(View.GONE);
            //开关未选中时需要将输入框置灰
            setServerPortDisable();
            setServerAddressDisable();
            spinnerImageView.setEnabled(false);           //下拉框置灰

        }
        //以下部分为输入框输入时tip显隐逻辑，仅在初始化时执行一次
        if (serverAddressEditText.getText().toString().length() > 0) {
            serverTipTextView.setVisibility(View.VISIBLE);
        }
        if (serverPortEditText.getText().toString().length() > 0) {
            portTipTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initValues() {

    }

    @Override
    protected void initListeners() {
        setSwitchCheckedChangeListener();
        spinnerImageView.setOnClickListener(this);
        backImageView.setOnClickListener(this);
        serverAddressEditText.setOnFocusChangeListener(focusChangeListener);
        serverPortEditText.setOnFocusChangeListener(focusChangeListener);
        //以下部分为输入框输入时tip显隐监听
        serverAddressEditText.addTextChangedListener(new TextWatcher() {
            // beforeTextChanged sees the old text and onTextChanged the new, so the visibility
            // left after each edit follows onTextChanged; INVISIBLE, unlike GONE, keeps the tip's
            // space.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (s.length() <= 0) {
                    //无输入时隐藏提示
                    serverTipTextView.setVisibility(View.INVISIBLE);
                } else {
                    //有输入时显示提示
                    serverTipTextView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() <= 0) {
                    //无输入时隐藏提示
                    serverTipTextView.setVisibility(View.INVISIBLE);
                } else {
                    //有输入时显示提示
                    serverTipTextView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        serverPortEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Same rule for the port tip: visible for any text, invisible when the field is
                // empty.
                if (s.length() <= 0) {
                    //无输入时隐藏提示
                    portTipTextView.setVisibility(View.INVISIBLE);
                } else {
                    //有输入时显示提示
                    portTipTextView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() <= 0) {
                    //无输入时隐藏提示
                    portTipTextView.setVisibility(View.INVISIBLE);
                } else {
                    //有输入时显示提示
                    portTipTextView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void setPresenter(IServerSettingContract.IServerSettingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setServerSwitchButtonState(boolean state) {
        //防止重复触发点击事件，每次设置时比较与之前是否一致，一致不变化
        if (serverSettingSwitch.isChecked() != state) {
            // setChecked fires the switch listener when the state changes, so this also calls
            // presenter.onSwitchClick and sets the container visibility a second time.
            serverSettingSwitch.setChecked(state);
            setServerInputContainerVisiable(state);
        }

    }

    @Override
    public void setServerAddress(String serverAddress) {
        serverAddressEditText.setText(serverAddress);
        if (serverAddressEditText.isFocused()) {
            //将光标置底部
            serverAddressEditText.setSelection(serverAddress.length());
        }
    }

    public void setServerInputContainerVisiable(Boolean isVisiable) {
        // True shows the input container; false uses GONE so it takes no space.
        if (isVisiable == true) {
            serverInputContainer.setVisibility(View.VISIBLE);
        } else {
            serverInputContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void setServerPort(String serverPort) {
        // Unlike setServerAddress, the cursor is not moved after setting the port.
        serverPortEditText.setText(serverPort);
    }

    @Override
    public void quitServerSetting() {
        //当退出时，让键盘消失
        KeyboardUtils.hideSoftInput(this, serverAddressEditText);
        // This is the only finish() call in this class, so both back paths close the screen only
        // when the presenter calls this method.
        finish();
        overridePendingTransition(R.anim.fsmeeting_activity_translate8, R.anim.fsmeeting_activity_translate7);
    }

    @Override
    public void showServerList(List<ServerParam> serverParams) {
        //展示前键盘消失
        KeyboardUtils.hideSoftInput(this, serverAddressEditText);
        // The popup is created on first use and reused afterwards.
        getServerListPopWindow().showAtTopLeftWithTargetView(serverParams);
    }

    @Override
    public void hideServerList() {
        // Does nothing when the popup was never created or is not showing.
        if (serverListPopWindow != null && serverListPopWindow.isShowing()) {
            serverListPopWindow.dismiss();
        }
    }

    @Override
    public void showServerSettingIllegal() {
        ToastUtils.shortToast(R.string.server_setting_illegal);
    }

    @Override
    public void setServerInputAndSoftInputDisable() {
        // Matches the disabled state initViews gives an unchecked switch, and additionally hides
        // the keyboard.
        setServerAddressDisable();
        setServerPortDisable();
        spinnerImageView.setEnabled(false);           //下拉框置灰

        //键盘消失
        KeyboardUtils.hideSoftInput(this, serverAddressEditText);
    }

    @Override
    public void setServerInputAndSoftInputEnable() {
        //输入框置可用
        serverAddressEditText.setEnabled(true);
        serverPortEditText.setEnabled(true);

        //下拉框置正常
        spinnerImageView.setEnabled(true);

        // The disable helpers turned touch focusability off, so it is restored before
        // requestFocus, which needs a focusable view.
        serverAddressEditText.setFocusableInTouchMode(true);
        serverPortEditText.setFocusableInTouchMode(true);
        serverAddressEditText.requestFocus();

        //调起键盘
        KeyboardUtils.showSoftInput(this, serverAddressEditText);
    }

    @Override
    public String getCurAddress() {
        // Returned exactly as typed, with no trimming or checks here.
        return serverAddressEditText.getText().toString();
    }

    @Override
    public String getCurPort() {
        return serverPortEditText.getText().toString();
    }

    @Override
    public void showServerHistoryListEmpty() {
        ToastUtils.shortToast(R.string.no_server_history_list_empty);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        switch (id) {
            //下拉
            case R.id.spinner_imageview:
                // What the arrow does is left to the presenter.
                presenter.onSpinnerClick();
                break;
            //返回键，设置服务器地址
            case R.id.back_imageview:
                onBack();
                break;
            default:
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // super is not called, so the system back key never finishes the activity directly; it
        // goes to the presenter like the back arrow.
        onBack();
    }
    @Override
    protected void onDestroy() {
        // Dismisses the history popup if it is showing before the activity is torn down.
        hideServerList();
        super.onDestroy();
    }



    /**
     * Disabling also removes touch focusability and clears focus inside the layout, so the field
     * neither keeps focus nor takes it on touch.
     */
    private void setServerAddressDisable() {
        serverAddressEditText.setEnabled(false);
        serverAddressEditText.setFocusableInTouchMode(false);
        serverAddressLayout.clearFocus();
    }

    private void setServerPortDisable() {
        serverPortEditText.setEnabled(false);
        serverPortEditText.setFocusableInTouchMode(false);
        serverPortLayout.clearFocus();
    }

    private void onBack() {
        // Only the switch state is passed; the field values stay available to the presenter
        // through getCurAddress and getCurPort.
        presenter.onBack(serverSettingSwitch.isChecked());
    }
    private void setSwitchCheckedChangeListener() {
        // Fires for user taps and for setChecked from setServerSwitchButtonState; either way the
        // container follows the new state before the presenter is told.
        serverSettingSwitch.setOnCheckedChangeListener(((buttonView, isChecked) -> {
            setServerInputContainerVisiable(isChecked);
            presenter.onSwitchClick(isChecked);
        }));
    }

    private ServerListPopWindow getServerListPopWindow() {
        // Creating the popup once ties it to serverAddressLayout and registers a single
        // ServerListListener.
        if (serverListPopWindow == null) {
            serverListPopWindow = new ServerListPopWindow(this, serverAddressLayout);
            serverListPopWindow.setServerListItemClickListener(new ServerListListener());
        }
        return serverListPopWindow;
    }

    private class ServerListListener implements ServerListPopWindow.ServerListClickListener {
        @Override
        public void onServerListItemClick(String serverAddress, String serverPort) {
            // A picked history entry overwrites both fields, and the text watchers then update
            // both tips.
            serverAddressEditText.setText(serverAddress);
            serverPortEditText.setText(serverPort);
            //EditText使用setText()之后，光标会跑到最前面，需要移动到最后一个
            ViewUtil.setCursorToEnd(serverAddressEditText);
        }

        @Override
        public void onDeleteButtonClick(ServerParam serverParam) {
            // Deletion is handed to the presenter; the popup itself is not changed here.
            presenter.onServerListDeleteClick(serverParam);
        }

    }

}
