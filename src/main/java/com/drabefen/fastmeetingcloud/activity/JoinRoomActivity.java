/*
 * Lets the user type a room number and hands it to LoadingActivity, which enters the room. The
 * join button is enabled only while the field holds digits, the number is parsed as a long and the
 * network is checked before the hand-off, and a result code of 2001 from LoadingActivity is shown
 * as a network error. Views are looked up before listeners are attached, because the listeners use
 * those fields.
 */
package com.drabefen.fastmeetingcloud.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.base.BaseActivity;
import com.drabefen.fastmeetingcloud.util.ToastUtils;
import com.drabefen.manager.util.NetworkUtils;

/**
 * Joins a meeting by room number with the logged-in account (the room list's "join" entry): the
 * room is entered through LoadingActivity as from the room list.
 */
public class JoinRoomActivity extends BaseActivity implements View.OnClickListener {

    Button backButton;
    EditText roomNumberEditText;
    Button joinButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fsmeeting_activity_join_room);
        initViews();
        initListeners();
    }

    @Override
    protected void initViews() {
        backButton = (Button) findViewById(R.id.btn_back);
        roomNumberEditText = (EditText) findViewById(R.id.edtTxt_room_number);
        joinButton = (Button) findViewById(R.id.btn_join_room);
        // Starts disabled because the field starts empty and the text watcher only runs on a
        // change.
        joinButton.setEnabled(false);
    }

    @Override
    protected void initListeners() {
        backButton.setOnClickListener(this);
        joinButton.setOnClickListener(this);
        roomNumberEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // isDigitsOnly is true for an empty text, so the length test is what keeps an
                // empty field from enabling the button.
                joinButton.setEnabled(TextUtils.isDigitsOnly(s) && s.length() > 0);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            finish();
            // Back plays the reverse slide pair, translate8 and translate7, while joining plays
            // translate6 and translate5.
            overridePendingTransition(R.anim.fsmeeting_activity_translate8, R.anim.fsmeeting_activity_translate7);
        } else if (v.getId() == R.id.btn_join_room) {
            joinRoom();
        }
    }

    private void joinRoom() {
        long roomId;
        try {
            // Digits alone do not guarantee a long: 99999999999999999999 (twenty digits) exceeds
            // Long.MAX_VALUE, so parsing throws and the tap does nothing.
            roomId = Long.parseLong(roomNumberEditText.getText().toString());
        } catch (NumberFormatException e) {
            return;
        }
        // Checked before leaving this screen, so a tap while offline only shows a toast.
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.shortToast(R.string.netError);
            return;
        }
        Intent intent = new Intent(this, LoadingActivity.class);
        intent.setAction("INTENT_ACTION_ROOM_LIST");
        intent.putExtra("roomId", roomId);
        // Request code 1 matches the check in onActivityResult.
        startActivityForResult(intent, 1);
        overridePendingTransition(R.anim.fsmeeting_activity_translate6, R.anim.fsmeeting_activity_translate5);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 2001 on request 1 is handled; any other result returns here silently.
        if (requestCode == 1 && resultCode == 2001) {
            ToastUtils.shortToast(R.string.netError);
        }
    }
}
