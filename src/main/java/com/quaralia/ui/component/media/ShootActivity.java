/*
 * Runs a full-screen recording screen. Holding the RecordedButton starts MovieRecorderView
 * recording, a Handler polling every 50 ms drives the progress ring and seconds label, and
 * releasing the button or reaching the maximum time stops it. Recordings over 100 ticks are kept
 * and offered for send or delete; shorter ones are deleted after a dialog. Send stores the file
 * path through SessionUtil and finishes. go starts the screen for a result only when the
 * permissions are already granted.
 */
package com.quaralia.ui.component.media;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaralia.core.util.permission.PermissionUtil;
import com.quaralia.core.util.common.SessionUtil;
import com.quaralia.ui.R;
import com.quaralia.ui.baseactivity.FrmBaseActivity;
import com.quaralia.ui.widget.dialog.DialogUtil;

public class ShootActivity extends FrmBaseActivity implements View.OnClickListener {


    private boolean autoStopped = false;
    private MovieRecorderView recordView;
    private TextView timeText;
    private TextView hintText;
    private ImageView deleteButton;
    private ImageView sendButton;
    private ImageView switchCameraButton;
    private ImageView backButton;
    private RecordedButton recordButton;
    /**
     * Once true, it ends the polling loop in timeHandler.
     */
    private boolean recordFinished;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageControl.getNbBar().hide();
        setContentView(R.layout.frm_shoot_activity);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initView();
    }

    private void initView() {
        recordView = (MovieRecorderView) findViewById(R.id.ll_shoot_content);
        recordButton = (RecordedButton) findViewById(R.id.btn_shooting);
        deleteButton = (ImageView) findViewById(R.id.tv_shoot_delete);
        sendButton = (ImageView) findViewById(R.id.tv_shoot_send);
        switchCameraButton = (ImageView) findViewById(R.id.img_shoot_switch_camera);
        backButton = (ImageView) findViewById(R.id.shoot_back);
        hintText = (TextView) findViewById(R.id.shoot_hint);
        timeText = (TextView) findViewById(R.id.tv_shoot_time);

        // Maximum length in 10 ms ticks, by default 2000 (about 20 s). The same value feeds the
        // recorder's timer and the button's progress scale, so a full ring matches the recorder
        // limit.
        int maxTime = getIntent().getIntExtra("maxtime", 20 * 100);
        recordView.setRecordMaxTime(maxTime);
        recordButton.setMax(maxTime);
        recordButton.setOnGestureListener(new RecordedButton.GestureListener() {
            @Override
            public void onRecordStart() {
                recordView.startRecorder(new MovieRecorderView.RecordTimeListener() {
                    @Override
                    public void onMaxTimeReached() {
                        // Posted to handler because this runs on the recorder's Timer thread, so
                        // stop runs on the UI thread.
                        handler.sendEmptyMessage(1);
                    }
                });
                hintText.setVisibility(View.INVISIBLE);
                timeText.setVisibility(View.VISIBLE);
                backButton.setVisibility(View.GONE);

                recordFinished = false;
                // Starts the 50 ms polling loop, which ends when recordFinished is set.
                timeHandler.sendEmptyMessageDelayed(0, 50l);
            }

            @Override
            public void onRecordCancel() {
                recordFinished = true;
            }

            @Override
            public void onRecordEnd() {

                switchCameraButton.setEnabled(true);

                // Read before stopping, so it gives the length so far. 100 ticks is about one
                // second, so 101 ticks (1.01 s) or more is kept.
                if (recordView.getTimeCount() > 100) {//时间太短不保存
                    // Stopping goes through handler, so it runs after this callback returns.
                    handler.sendEmptyMessage(1);
                    recordButton.setVisibility(View.INVISIBLE);
                    sendButton.setVisibility(View.VISIBLE);
                    deleteButton.setVisibility(View.VISIBLE);
                } else {
                    showShortTimeDialog();
                    handler.sendEmptyMessageDelayed(2, 500);
                    // The short recording is stopped and released before its file is deleted.
                    recordView.stop();
                    if (recordView.getmRecordFile() != null)
                        recordView.getmRecordFile().delete(); //删除录制时间过短的视频文件
                }
                recordFinished = true;
                // Clears the button's ready flag and shrinks the ring, so the following ACTION_UP
                // does not report another end.
                recordButton.resetProgress();
            }

            @Override
            public void onClick() {
            }
        });
        recordView.setNoPermissionClickListener(new MovieRecorderView.NoPermissionListener() {
            @Override
            public void onNoPermissionClick() {
                finish();
            }
        });
        deleteButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        switchCameraButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only message 1 does work. stop releases the recorder and camera, and startRecorder
            // reopens the camera next time.
            if (msg.what == 1) {
                recordView.stop();
                autoStopped = true;
            }
        }
    };

    private Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!recordFinished) {
                recordButton.setProgress(recordView.getTimeCount());
                timeHandler.sendEmptyMessageDelayed(0, 50l);
                // timeCount is in 10 ms ticks: 1234 gives 12 seconds and (1234 % 100) / 10 = 3
                // tenths, shown as 12.3s. Integer division already truncates before floor.
                int sec = (int) Math.floor(recordView.getTimeCount() / 100);
                int decisec = (int) Math.floor((recordView.getTimeCount() % 100) / 10);
                timeText.setText(sec + "." + decisec + "s");
            }
        }
    };

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Removes the kept file and restores the controls shown before recording.
        if (i == R.id.tv_shoot_delete) {
            if (recordView.getmRecordFile() != null)
                recordView.getmRecordFile().delete();
            recordButton.setVisibility(View.VISIBLE);
            hintText.setVisibility(View.VISIBLE);
            timeText.setVisibility(View.INVISIBLE);
            timeText.setText("0.0s");
            backButton.setVisibility(View.VISIBLE);
            sendButton.setVisibility(View.INVISIBLE);
            deleteButton.setVisibility(View.GONE);

        } else if (i == R.id.tv_shoot_send) {
            // sendButton is made visible only after a kept recording, and a failed start leaves
            // timeCount at 0, so recordFile is set here.
            SessionUtil.setResultData(ShootActivity.this, recordView.getmRecordFile().getAbsolutePath());
            finish();

        } else if (i == R.id.img_shoot_switch_camera) {
            recordView.switchCamera();

        } else if (i == R.id.shoot_back) {
            if (recordView.getmRecordFile() != null)
                recordView.getmRecordFile().delete();
            finish();

        }
    }

    /**
     * The dialog's button restores the hint and the back button and clears and hides the time
     * label.
     */
    private void showShortTimeDialog() {
        DialogUtil.showSingleButtonDialog(this, getString(R.string.shoot_time_short), "", false, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                timeText.setText("0.0s");
                timeText.setVisibility(View.INVISIBLE);
                hintText.setVisibility(View.VISIBLE);
                backButton.setVisibility(View.VISIBLE);
            }
        });

    }


    /**
     * Without the permissions it only requests them and returns, so the caller must call go again
     * once they are granted. The recording then uses the default 2000-tick maximum.
     */
    public static void go(final Activity activity, final int requestCode) {
        if (!PermissionUtil.hasPermissions(activity, 7)) {
            PermissionUtil.requestPermissions(activity, 7, PermissionUtil.AUDIO_REQUEST_CODE);
            return;
        }
        Intent intent = new Intent(activity, ShootActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Does the same permission check, then passes maxTime in 10 ms ticks as the "maxtime" extra.
     */
    public static void go(final Activity activity, final int requestCode, final int maxTime) {
        if (!PermissionUtil.hasPermissions(activity, 7)) {
            PermissionUtil.requestPermissions(activity, 7, PermissionUtil.AUDIO_REQUEST_CODE);
            return;
        }
        Intent intent = new Intent(activity, ShootActivity.class);
        intent.putExtra("maxtime", maxTime);
        activity.startActivityForResult(intent, requestCode);
    }
}
