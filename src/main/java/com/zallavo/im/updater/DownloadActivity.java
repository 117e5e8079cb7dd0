/*
 * Shows an update prompt, downloads one APK into the public Downloads folder through the system
 * DownloadManager, then launches the installer. The status field moves between ready, downloading,
 * failed and complete. setStatus applies each state to the buttons and, with autoStart set, may
 * start the download or install. Each resume registers a completion receiver and a content
 * observer, re-reads the state of the saved download id, and treats an existing file with a
 * matching MD5 as complete. Progress is polled on a scheduler thread and posted to a main-thread
 * Handler that updates the bar and percent text.
 */
package com.zallavo.im.updater;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zallavo.R;
import com.zallavo.libs.utils.Logger;
import com.zallavo.libs.utils.text.Md5Utils;
import com.zallavo.util.PreferenceManager;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class DownloadActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "UpdaterActivity";
    private static final String KEY_STATE_DOWNLOAD_ID = "state_download_id";
    private static final String KEY_STATE_DOWNLOAD_STATUS = "state_download_status";

    public static final String EXTRA_URL = "extra_url";
    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_MESSAGE = "extra_message";
    public static final String EXTRA_FORCE = "extra_force";
    public static final String EXTRA_DOWNLOAD_APP_NAME = "extra_download_app_name";
    public static final String EXTRA_DOWNLOAD_DESCRIPTION = "extra_download_description";
    public static final String EXTRA_DOWNLOAD_MD5 = "extra_download_md5";
    public static final String EXTRA_AUTO_START = "extra_auto_start";

    private static final int DEFAULT_CODE = 12;
    /**
     * Internal states held in status and saved across recreation; they are separate from
     * DownloadManager's own status codes.
     */
    private static final int STATUS_READY = 0;
    private static final int STATUS_DOWNLOADING = 1;
    private static final int STATUS_COMPLETE = 2;
    private static final int STATUS_FAILED = 3;

    private Button cancelButton;
    private Button actionButton;
    /**
     * 下载状态
     */
    private int status;
    /**
     * 保存downloadId
     */
    private long downloadId;
    /*
     * 下载的文件地址
     */
    private Uri downloadUri;
    private String appName;
    /**
     * 更新描述
     */
    private String description;
    /*
     * 下载地址
     */
    private String downloadUrl;
    /**
     * 下载进度
     */
    private TextView progressText;
    /**
     * 下载进度条
     */
    private ProgressBar progressBar;
    private int initialStatus = 11;

    /**
     * Owned by the current DownloadProgressObserver; progress queries run on its thread, not the
     * main thread.
     */
    private ScheduledExecutorService scheduler;
    private boolean forceUpdate;
    private String expectedMd5;
    private boolean autoStart;
    /**
     * Set by isDownloadedFileValid to Downloads plus the last URL segment, whether or not that
     * file exists.
     */
    private File downloadedFile;
    private DownloadProgressObserver progressObserver;
    private DownloadManager downloadManager;

    /**
     * Reads all settings from the launching intent, with both flags false by default. It records
     * the prompt time and update status in global preferences each time the screen is created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updater);

        Intent intent = getIntent();
        appName = intent.getStringExtra(EXTRA_DOWNLOAD_APP_NAME);
        description = intent.getStringExtra(EXTRA_DOWNLOAD_DESCRIPTION);
        downloadUrl = intent.getStringExtra(EXTRA_URL);
        forceUpdate = intent.getBooleanExtra(EXTRA_FORCE, false);
        expectedMd5 = intent.getStringExtra(EXTRA_DOWNLOAD_MD5);
        autoStart = intent.getBooleanExtra(EXTRA_AUTO_START, false);

        setTitle(intent.getStringExtra(EXTRA_TITLE));
        ((TextView) findViewById(R.id.content)).setText(intent.getStringExtra(EXTRA_MESSAGE));

        cancelButton = (Button) findViewById(R.id.cancel);
        // A forced update hides cancel from the start, and setStatus never shows it again while
        // forceUpdate is set.
        cancelButton.setVisibility(forceUpdate ? View.GONE : View.VISIBLE);
        cancelButton.setOnClickListener(this);
        actionButton = (Button) findViewById(R.id.ok);
        actionButton.setOnClickListener(this);

        progressBar = (ProgressBar) findViewById(R.id.download_progress);
        progressText = (TextView) findViewById(R.id.text_progress);

        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        PreferenceManager.saveGlobal(AppUpdater.PREF_UPDATER_LAST, System.currentTimeMillis());
        PreferenceManager.saveGlobal(AppUpdater.PREF_UPDATER_LAST_VERSION, UpdaterManager.getInstance().getUpdateStatus());
    }

    /**
     * An empty URL returns false before storage is touched; otherwise the file counts only if it
     * exists and its MD5 equals expectedMd5.
     */
    private boolean isDownloadedFileValid() {
        if (TextUtils.isEmpty(downloadUrl)) {
            return false;
        }
        String fileName = getFileNameFromUrl();
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        downloadedFile = new File(downloads, fileName);
        return downloadedFile.exists() && TextUtils.equals(Md5Utils.md5HexOfPath(downloadedFile.getAbsolutePath()), expectedMd5);
    }

    @NonNull
    private String getFileNameFromUrl() {
        int index = downloadUrl.lastIndexOf("/");
        return downloadUrl.substring(index + 1, downloadUrl.length());
    }

    /**
     * Keeps id and status so a recreated screen can reconnect to a download the system is still
     * running.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(KEY_STATE_DOWNLOAD_ID, downloadId);
        outState.putInt(KEY_STATE_DOWNLOAD_STATUS, status);
    }

    /**
     * Runs after onCreate and before onResume, so the restored id is in place when onResume
     * queries it.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        downloadId = savedInstanceState.getLong(KEY_STATE_DOWNLOAD_ID);
        status = savedInstanceState.getInt(KEY_STATE_DOWNLOAD_STATUS);
    }

    /**
     * The receiver and observer are registered before the state check, and a download id of 0
     * means none was started. A valid file on disk overrides whatever status the query left.
     * autoStart is cleared only after setStatus, so it acts on the first resume only.
     */
    @Override
    protected void onResume() {
        super.onResume();
        registerProgressObserver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        registerReceiver(downloadReceiver, filter);
        if (downloadId != 0) {
            // queryCompletedUri sets the complete state itself on success; otherwise
            // checkDownloadStatus maps pending, running, paused or failed.
            downloadUri = queryCompletedUri(downloadId);
            if (downloadUri != null) {
                status = STATUS_COMPLETE;
            } else {
                checkDownloadStatus(downloadId);
            }
        }
        // A file left from an earlier run with the right MD5 counts as complete even with no
        // download id.
        if (isDownloadedFileValid()) {
            status = STATUS_COMPLETE;
            downloadUri = Uri.fromFile(downloadedFile);
        }
        setStatus(status);
        autoStart = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both listeners are dropped while paused, so a completion broadcast in that time is
        // missed; the status query on the next resume picks it up.
        unregisterReceiver(downloadReceiver);
        unregisterProgressObserver();
    }

    /**
     * close shuts down the poller and clears queued handler messages, so no progress update
     * reaches the views after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        close();
        finish();
    }

    private void registerProgressObserver() {
        // Registers once per resume, and the observer's constructor replaces the scheduler;
        // descendant URIs are not watched.
        if (progressObserver == null) {
            progressObserver = new DownloadProgressObserver();
            getContentResolver().registerContentObserver(Uri.parse("content://downloads" + "/my_downloads"), false, progressObserver);
        }
    }

    private void unregisterProgressObserver() {
        // Clearing the field lets the next resume register a fresh observer, and with it a fresh
        // scheduler.
        if (progressObserver != null) {
            getContentResolver().unregisterContentObserver(progressObserver);
            progressObserver = null;
        }
    }

    /**
     * The action button installs in the complete state and starts the download again when ready or
     * failed; while downloading it is disabled, and the switch ignores that state anyway.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ok) {
            switch (status) {
                case STATUS_COMPLETE:
                    // 下载完成，安装
                    installApk(downloadUri);
                    break;
                case STATUS_READY:
                case STATUS_FAILED:
                    // 停止状态，启动下载
                    startDownload();
                    break;
            }
        } else if (id == R.id.cancel) {
            // Cancel only closes the screen; an enqueued download keeps running in
            // DownloadManager.
            finish();
        }
    }

    /**
     * A forced update swallows the back key, and with cancel hidden the prompt cannot be dismissed
     * from inside the screen.
     */
    @Override
    public void onBackPressed() {
        if (forceUpdate) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Stores the state and then updates the UI for it; the complete branch also ends progress
     * polling by removing the observer and shutting the scheduler down.
     */
    private void setStatus(int status) {
        this.status = status;
        switch (status) {
            case STATUS_READY:
                actionButton.setText(R.string.download_and_install);
                actionButton.setEnabled(true);
                // startDownload calls back into setStatus with the downloading state, which starts
                // nothing further, so this recursion is one level deep.
                if (autoStart) {
                    startDownload();
                }
                break;
            case STATUS_DOWNLOADING:
                findViewById(R.id.ll_progress).setVisibility(View.VISIBLE);
                actionButton.setText(R.string.downloading);
                actionButton.setEnabled(false);
                if (!forceUpdate) {
                    cancelButton.setVisibility(View.GONE);
                }
                break;
            case STATUS_FAILED:
                actionButton.setText(R.string.retry);
                actionButton.setEnabled(true);
                if (!forceUpdate) {
                    cancelButton.setVisibility(View.VISIBLE);
                }
                break;
            case STATUS_COMPLETE:
                actionButton.setText(R.string.install);
                actionButton.setEnabled(true);
                if (!forceUpdate) {
                    cancelButton.setVisibility(View.VISIBLE);
                }
                if (autoStart) {
                    installApk(downloadUri);
                }
                unregisterProgressObserver();
                if (scheduler != null) {
                    scheduler.shutdown();
                }
                break;
        }
    }

    /**
     * Hands off to the installer and then finishes the screen, even when launchInstaller stops on
     * an MD5 mismatch; a null URI does nothing and keeps the screen open.
     */
    private void installApk(Uri uri) {
        if (uri == null) {
            return;
        }
        launchInstaller(uri);
        finish();
    }

    private void launchInstaller(Uri uri) {
        if (uri == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File file = new File(uri.getPath());
        // The file is hashed again just before install; a mismatch is logged and the installer is
        // not opened.
        if (!TextUtils.equals(Md5Utils.md5HexOfPath(file.getAbsolutePath()), expectedMd5)) {
            Logger.logError(TAG, "download file md5 not same!!");
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getPackageName() + ".sdk.provider", file);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        // Below Android 7 the plain file URI is used as it is.
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(intent);
    }

    /**
     * Stops quietly on an empty URL, shows the guard's dialog when the system download manager is
     * disabled, and shows a toast when the Downloads folder can't be created.
     */
    private void startDownload() {
        if (TextUtils.isEmpty(downloadUrl)) {
            return;
        }
        if (!DownloadManagerGuard.isDownloadManagerEnabled(this)) {
            return;
        }
        // 创建存放路径
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        if (!downloads.exists() && !downloads.mkdirs()) {
            Toast.makeText(this, String.format("%s路径不存在", downloads.getPath()), Toast.LENGTH_SHORT).show();
            return;
        }
        String fileName = getFileNameFromUrl();
        // The request writes to Downloads under the same name isDownloadedFileValid checks, so the
        // next resume finds the finished file there.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
        // 设置允许使用的网络类型，这里是移动网络和wifi都可以
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        // 在漫游状态下是否可以下载
        request.setAllowedOverRoaming(false);
        // 公共目录：通过DownloadManager设定放到外部存储公共目录，设置好以后无法    直接获取项目包内部存储空间的，需要FileProvider共享
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        // 设置下载标题，会在通知栏显示，appName可为null
        if (!TextUtils.isEmpty(appName)) {
            request.setTitle(appName);
        }
        // 设置描述，会在通知栏显示，description可为null
        if (!TextUtils.isEmpty(description)) {
            request.setDescription(description);
        } else {
            request.setDescription(downloadUrl);
        }
        // The enqueue id is the handle for every later query and is saved with the instance state.
        downloadId = downloadManager.enqueue(request);
        setStatus(STATUS_DOWNLOADING);
    }

    private void checkDownloadStatus(long downloadId) {
        // Adopts the given id as the current download before querying it.
        this.downloadId = downloadId;
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId); // 设置过滤ID
        Cursor c = downloadManager.query(query);
        // An id with no row leaves status unchanged; paused, pending and running all show as
        // downloading.
        if (c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {
                case DownloadManager.STATUS_PAUSED:
                case DownloadManager.STATUS_PENDING:
                case DownloadManager.STATUS_RUNNING:
                    setStatus(STATUS_DOWNLOADING);
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    setStatus(STATUS_COMPLETE);
                    downloadUri = Uri.parse(c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)));
                    break;
                case DownloadManager.STATUS_FAILED:
                    setStatus(STATUS_FAILED);
                    break;
            }
        }
    }

    /**
     * Returns the local URI only when the download succeeded, setting the complete state as a side
     * effect; any other state or a missing row gives null.
     */
    @Nullable
    private Uri queryCompletedUri(long downloadId) {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId); // 设置过滤ID
        Cursor c = downloadManager.query(query);
        Uri uri = null;
        if (c != null) {
            if (c.moveToFirst() && c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                setStatus(STATUS_COMPLETE);
                uri = Uri.parse(c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)));
            }
        }
        return uri;
    }

    /**
     * Change callbacks are delivered through the activity's handler, and each one starts a poll on
     * the scheduler.
     */
    private class DownloadProgressObserver extends ContentObserver {
        public DownloadProgressObserver() {
            super(handler);
            // A fresh single-thread scheduler is created with each observer. close() and
            // STATUS_COMPLETE shut it down, as does the next observer.
            if (scheduler != null) {
                scheduler.shutdown();
            }
            scheduler = Executors.newSingleThreadScheduledExecutor();
        }

        /**
         * Each notification adds another repeating 100 ms poll on the same scheduler, and all of
         * them stop when it is shut down.
         */
        @Override
        public void onChange(boolean selfChange) {
            scheduler.scheduleAtFixedRate(progressPoller, 0, 100, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * 定时查询进度
     */
    private Runnable progressPoller = new Runnable() {
        // Runs on the scheduler thread, so it only queries and posts; views are changed in the
        // handler.
        @Override
        public void run() {
            queryProgress();
        }
    };

    /**
     * Shuts the scheduler only if it is still running, and removes every queued handler message.
     */
    private void close() {
        if (scheduler != null && !scheduler.isShutdown()) {
            scheduler.shutdown();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Queries the current progress and sends it to the Handler.
     */
    private void queryProgress() {
        final int[] progress = queryProgressValues(downloadId);
        Log.d(TAG, "进度更新 " + Arrays.toString(progress));
        // Downloaded bytes and total bytes go in arg1 and arg2, and the status is boxed into obj.
        handler.sendMessage(handler.obtainMessage(0,
                progress[0], progress[1], progress[2]));
    }

    /**
     * 更新进度条
     */
    private Handler handler = new Handler() {
        // The Handler is created while the activity is built on the main thread, so this method
        // may touch views.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Skips -1 values and a zero total; e.g. 3,145,728 of 12,582,912 bytes gives
            // (int)(0.25 * 100) = 25 and the text 25%.
            if (msg.arg1 >= 0 && msg.arg2 > 0) {
                int progress = (int) ((float) msg.arg1 / msg.arg2 * 100);
                progressBar.setProgress(progress);
                progressText.setText(String.format(Locale.getDefault(), "%1$d%%", progress));
            }
        }
    };

    /**
     * @param id
     * @return downloaded bytes, total bytes and status; -1, -1, 0 if the download is not found.
     */
    private int[] queryProgressValues(long id) {
        final DownloadManager.Query query = new DownloadManager.Query().setFilterById(id);
        int[] progress = {-1, -1, 0};
        Cursor cursor = null;
        try {
            cursor = downloadManager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                progress[0] = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                progress[1] = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                progress[2] = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return progress;
    }

    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        // Registered only between onResume and onPause; hands the finished id to
        // checkDownloadStatus, which sets complete or failed.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case DownloadManager.ACTION_DOWNLOAD_COMPLETE:
                    // 下载完毕
                    long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
                    checkDownloadStatus(downloadId);
                    break;
            }
        }
    };
}
