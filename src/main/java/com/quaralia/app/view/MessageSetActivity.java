/*
 * Lets the user change the settings of one message type, whose id travels in the "typeid" extra.
 * Each row's tap is forwarded to a MsgRemindPresenter. The presenter reports the stored pin and
 * do-not-disturb states back through showToggleState, and that is the only place this class sets
 * the switches. The presenter is built after initView so the switches exist before it can call
 * back, and it is released in onDestroy before the base class tears down.
 */
package com.quaralia.app.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.quaralia.app.R;
import com.quaralia.app.contract.FavoriteContract;
import com.quaralia.app.presenter.MsgRemindPresenter;
import com.quaralia.ui.baseactivity.FrmBaseActivity;
import com.quaralia.ui.widget.SwitchButton;

/**
 * Settings of one message type ("typeid"): pin it, do not disturb, mark all read, clear its
 * messages (MsgRemindPresenter). The last two finish the page with a result.
 */
public class MessageSetActivity extends FrmBaseActivity implements FavoriteContract.View2, View.OnClickListener {

    private FavoriteContract.Presenter presenter;
    private SwitchButton sbTop;
    private SwitchButton sbNoDisturb;

    /**
     * Starts from the fragment rather than its activity, so the result is delivered to that
     * fragment's onActivityResult under requestCode.
     */
    public static void go(Fragment fragment, String typeId, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), MessageSetActivity.class);
        intent.putExtra("typeid", typeId);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.wpl_message_set_activity);
        setTitle(getString(R.string.app_msg_setting));
        initView();
        presenter = new MsgRemindPresenter(pageControl, this);
        presenter.start();
    }

    @Override
    public void initView() {
        sbTop = (SwitchButton) findViewById(R.id.sb_top);
        sbNoDisturb = (SwitchButton) findViewById(R.id.sb_nodisturb);
        findViewById(R.id.rl_top).setOnClickListener(this);
        findViewById(R.id.rl_nodisturb).setOnClickListener(this);
        findViewById(R.id.rl_read_all).setOnClickListener(this);
        findViewById(R.id.rl_clear).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_top) {
            // Passes the state the switch should move to, not its current one. With the pin switch
            // off, a tap asks for true, and the switch shows it only once showToggleState is
            // called.
            presenter.onPinChanged(!sbTop.isChecked());
        } else if (id == R.id.rl_nodisturb) {
            // The same inversion for do-not-disturb: a checked switch asks for false.
            presenter.onStarChanged(!sbNoDisturb.isChecked());
        } else if (id == R.id.rl_read_all) {
            presenter.onSaveClick();
        } else if (id == R.id.rl_clear) {
            presenter.delete();
        }
    }

    @Override
    public void showToggleState(boolean isPinned, boolean isStarred) {
        sbTop.setChecked(isPinned);
        sbNoDisturb.setChecked(isStarred);
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }
}
