/*
 * Shows one attachment's download: its name, type and icon, a progress bar and two buttons. go()
 * packs the options into the Intent. onCreate reads the URL and registers for events before the
 * DownloadPresenter starts. onDownloadEvent turns the presenter's events for this URL into
 * showProgress, showCompleted or showError. The downloading and completed flags, set by those
 * methods and by hideLoading, decide what the main button does next.
 */
package com.quaralia.app.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quaralia.app.R;
import com.quaralia.app.contract.MediaPreviewContract;
import com.quaralia.app.presenter.DownloadPresenter;
import com.quaralia.core.receiver.MessageEvent;
import com.quaralia.core.util.io.FileUtil2;
import com.quaralia.ui.baseactivity.FrmBaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Map;

/**
 * Downloads one attachment (DownloadPresenter) and then opens it or sends it to a chat. The
 * presenter reports progress and the end of the download as event 4101 for its URL.
 */
public class DownloadActivity extends FrmBaseActivity implements MediaPreviewContract.View2, View.OnClickListener {

    private MediaPreviewContract.Presenter presenter;
    private TextView tvName;
    private TextView tvInfo;
    private TextView tvProgress;
    private ProgressBar progressBar;
    private Button btnAction;
    private Button btnSend;
    private String url;
    /**
     * Read together with completed: neither set means not started or stopped, downloading means
     * running, and completed means the file is there.
     */
    private boolean downloading;
    private boolean completed;

    public static void go(Context context, String url, String fileName, String type, boolean reDownload,
                          boolean openAfterComplete, boolean defaultStart) {
        // Same as the full form, with isPreview true.
        go(context, url, fileName, type, reDownload, openAfterComplete, defaultStart, true);
    }

    /**
     * @param isPreview false where the page itself came from a preview, so it offers none
     */
    public static void go(Context context, String url, String fileName, String type, boolean reDownload,
                          boolean openAfterComplete, boolean defaultStart, boolean isPreview) {
        Intent intent = new Intent(context, DownloadActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("filename", fileName);
        intent.putExtra("type", type);
        intent.putExtra("reDownloaded", reDownload);
        intent.putExtra("openAfterComplete", openAfterComplete);
        intent.putExtra("defaultStart", defaultStart);
        intent.putExtra("isPreview", isPreview);
        // Starting an activity from a context that isn't an Activity, such as the application
        // context, needs a new task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.wpl_download_activity);
        // Read before registering with EventBus, since events are matched against this URL and
        // would all be dropped while it is null.
        url = getIntent().getStringExtra("url");
        setTitle(getIntent().getStringExtra("filename"));
        initView();
        EventBus.getDefault().register(this);
        presenter = new DownloadPresenter(pageControl, this);
        presenter.start();
    }

    @Override
    public void initView() {
        ImageView ivIcon = (ImageView) findViewById(R.id.iv_icon);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvInfo = (TextView) findViewById(R.id.tv_info);
        tvProgress = (TextView) findViewById(R.id.tv_progress);
        progressBar = (ProgressBar) findViewById(R.id.pb);
        btnAction = (Button) findViewById(R.id.btn_action);
        btnSend = (Button) findViewById(R.id.btn_send);
        String fileName = getIntent().getStringExtra("filename");
        tvName.setText(fileName);
        // An empty name instead of null still picks an icon when no file name was passed.
        ivIcon.setImageResource(FileUtil2.getFileIconRes(this, fileName == null ? "" : fileName));
        btnAction.setText(R.string.app_download_start);
        btnAction.setOnClickListener(this);
        btnSend.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The send button always goes to onPauseClick. The main button opens the file when
        // completed, pauses while downloading, and otherwise starts or continues.
        if (v == btnSend) {
            presenter.onPauseClick();
        } else if (completed) {
            presenter.onPlayClick();
        } else if (downloading) {
            presenter.pause();
        } else {
            presenter.loadMedia();
        }
    }

    @Override
    public void showFileInfo(String fileName, String fileType) {
        tvInfo.setText(fileType == null ? "" : fileType);
    }

    @Override
    public void showProgress(long current, long total, String speed) {
        progressBar.setVisibility(View.VISIBLE);
        // A whole percent in long arithmetic, so large sizes don't overflow: 512 of 2048 bytes
        // gives 25. An unknown or zero total shows 0% and "?" for the size.
        int percent = total > 0 ? (int) (current * 100 / total) : 0;
        progressBar.setProgress(percent);
        String text = FileUtil2.formatFileSize(current) + " / " + (total > 0 ? FileUtil2.formatFileSize(total) : "?");
        tvProgress.setText(speed == null ? text : text + "  " + speed);
    }

    /**
     * Downloading: the button pauses.
     */
    @Override
    public void hideLoading() {
        super.hideLoading();
        downloading = true;
        completed = false;
        progressBar.setVisibility(View.VISIBLE);
        btnAction.setText(R.string.app_download_pause);
    }

    /**
     * Stopped or failed: the button goes on from where it stopped.
     */
    @Override
    public void showError() {
        downloading = false;
        completed = false;
        btnAction.setText(R.string.app_download_continue);
    }

    @Override
    public void showCompleted() {
        downloading = false;
        completed = true;
        progressBar.setVisibility(View.GONE);
        tvProgress.setText("");
        btnAction.setText(R.string.myfile_open);
        btnSend.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadEvent(MessageEvent event) {
        // Other event types, events without extras and events for another URL are ignored, so each
        // page reacts only to its own download.
        if (event.type != 4101 || event.extras == null || url == null || !url.equals(event.extras.get("url"))) {
            return;
        }
        Map<String, Object> data = event.extras;
        int state = (Integer) data.get("state");
        if (state == DownloadPresenter.STATE_PROGRESS) {
            // A progress event also counts as running, so a click on the main button then pauses.
            downloading = true;
            showProgress((Long) data.get("sofar"), (Long) data.get("total"), (String) data.get("speed"));
        } else if (state == DownloadPresenter.STATE_COMPLETED) {
            showCompleted();
        } else {
            showError();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        presenter.onDestroy();
        super.onDestroy();
    }
}
