/*
 * Shows a meeting room's number at once from the roomId extra, then asks the server for the room's
 * details and fills in the name and size when the reply comes. The HTTP callback hands the parsed
 * room to showRoomInfo through a main-looper handler, so the views are changed on the main thread
 * whatever thread the callback runs on. The parsed room is kept in roomInfo, which the invite
 * button reads; until a reply has parsed, invite does nothing. Enter opens the loading screen with
 * the same room id, and any other click closes the page.
 */
package com.drabefen.fastmeetingcloud.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.base.BaseActivity;
import com.drabefen.fastmeetingcloud.domain.GsonCommon;
import com.drabefen.fastmeetingcloud.domain.MeetingRoomInfo;
import com.drabefen.fastmeetingcloud.okhttp.HttpCallback;
import com.drabefen.fastmeetingcloud.okhttp.HttpRequest;
import com.drabefen.log.Logger;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The meeting room just created: its number, name and size, from the meeting server; the user
 * enters it or sends its invitation link.
 */
public class MeetingInfoActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "MeetingInfoActivity";

    Button backButton;
    TextView roomIdTextView;
    TextView roomNameTextView;
    TextView maxUserTextView;
    Button enterButton;
    Button inviteButton;

    /**
     * Read from the "roomId" extra; it is -1 when the extra is missing, and then no request is
     * made.
     */
    private long roomId;
    /**
     * Null until a room info reply parses; invite depends on it.
     */
    private MeetingRoomInfo roomInfo;
    /**
     * Bound to the main looper so the HTTP callback can pass the parsed room to showRoomInfo on
     * the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fsmeeting_activity_meeting_info);
        roomId = getIntent().getLongExtra("roomId", -1);
        // Views must be found before the listeners and values below use them.
        initViews();
        initListeners();
        initValues();
    }

    @Override
    protected void initViews() {
        backButton = (Button) findViewById(R.id.btn_back);
        roomIdTextView = (TextView) findViewById(R.id.tv_room_id);
        roomNameTextView = (TextView) findViewById(R.id.tv_room_name);
        maxUserTextView = (TextView) findViewById(R.id.tv_max_user_count);
        enterButton = (Button) findViewById(R.id.btn_enter_room);
        inviteButton = (Button) findViewById(R.id.btn_invite);
    }

    @Override
    protected void initListeners() {
        backButton.setOnClickListener(this);
        enterButton.setOnClickListener(this);
        inviteButton.setOnClickListener(this);
    }

    @Override
    protected void initValues() {
        // The number is shown even when it is -1 or 0; only the request below is skipped for
        // those.
        roomIdTextView.setText(String.format(getString(R.string.list_meeting_number), String.valueOf(roomId)));
        if (roomId <= 0) {
            return;
        }
        new HttpRequest(this).roomInfoRequest(roomId, new HttpCallback() {
            @Override
            public void success(Call call, Response response) {
                try {
                    // A failure to read the body or parse it is caught below and only logged,
                    // which leaves the name and size blank.
                    GsonCommon common = new Gson().fromJson(response.body().string(), GsonCommon.class);
                    // A reply without room info changes nothing.
                    final MeetingRoomInfo info = common == null ? null : common.getRoomInfo();
                    if (info != null) {
                        handler.post(() -> showRoomInfo(info));
                    }
                } catch (Exception e) {
                    Logger.error(TAG, "bad room info: " + e.getMessage());
                }
            }

            @Override
            public void fail(Call call, int code) {
                // A failure is only logged, and the page keeps just the room number.
                Logger.info(TAG, "room info request failed: " + code);
            }
        });
    }

    private void showRoomInfo(MeetingRoomInfo info) {
        // The reply may arrive after the page has begun closing; the views are then left alone and
        // roomInfo is not set.
        if (isFinishing()) {
            return;
        }
        roomInfo = info;
        roomNameTextView.setText(info.getRoomName());
        maxUserTextView.setText(String.valueOf(info.getMaxUserCount()));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_enter_room) {
            Intent intent = new Intent(this, LoadingActivity.class);
            // The loading screen gets the same room id, with request code 1.
            intent.setAction("INTENT_ACTION_ROOM_LIST");
            intent.putExtra("roomId", roomId);
            startActivityForResult(intent, 1);
            overridePendingTransition(R.anim.fsmeeting_activity_translate6, R.anim.fsmeeting_activity_translate5);
        } else if (id == R.id.btn_invite) {
            invite();
        } else {
            finish();
            overridePendingTransition(R.anim.fsmeeting_activity_translate8, R.anim.fsmeeting_activity_translate7);
        }
    }

    /**
     * Rooms open to unregistered users (verify mode 3) share their guest link.
     */
    private void invite() {
        // Until the room info has arrived, or when its registered-user link is empty, the button
        // does nothing.
        if (roomInfo == null || TextUtils.isEmpty(roomInfo.getRegUserAttendURL())) {
            return;
        }
        // For example, verify mode 3 sends the unregistered-user link, and any other mode sends
        // the registered one.
        String url = roomInfo.getVerifyMode() == 3 ? roomInfo.getNonRegUserAttendURL() : roomInfo.getRegUserAttendURL();
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        // The shared text is the invite message with the link added straight after it.
        sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.invite_msg) + url);
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, getString(R.string.share_to)));
    }
}
