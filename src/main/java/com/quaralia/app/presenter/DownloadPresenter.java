/*
 * Downloads one attachment described by the launching intent, reports its state to other screens
 * through EventBus, and lets the user open, send or preview the file. The constructor reads the
 * parameters and may add a preview button, and start builds an okdownload task carrying the bearer
 * token and restores any completed or partial state. Downloading begins in start only when the
 * parameters report expiry; otherwise loadMedia starts it. One listener handles every outcome: if
 * the trial connection shows no Content-Range total, the task is tagged and cancelled, then
 * rebuilt with a single connection and restarted. That restart replaces the task field, so pause,
 * onDestroy and the click handlers act on whichever task is current.
 */
package com.quaralia.app.presenter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.quaralia.app.R;
import com.quaralia.app.contract.MediaPreviewContract;
import com.quaralia.app.mine.DownloadParams;
import com.quaralia.app.widget.previewfile.PreviewFileActivity;
import com.quaralia.app.widget.sendto.SendToActivity;
import com.quaralia.app.widget.sendto.SendToUtil;
import com.quaralia.core.net.TokenHolder;
import com.quaralia.core.receiver.MessageEvent;
import com.quaralia.core.util.common.CacheUtil;
import com.quaralia.core.util.io.FileUtil2;
import com.quaralia.ui.baseactivity.control.PageControl;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.OkDownload;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.StatusUtil;
import com.liulishuo.okdownload.core.breakpoint.BlockInfo;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed;
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 文件下载预览
 */
public class DownloadPresenter implements MediaPreviewContract.Presenter {
    /**
     * Values posted under the "state" key by postState; only STATE_PROGRESS also carries offsets
     * and speed.
     */
    public static final int STATE_FAILED = 0; ///<下载失败
    public static final int STATE_PROGRESS = 1; ///<下载中
    public static final int STATE_CANCELED = 2; ///<下载停止
    public static final int STATE_COMPLETED = 3; ///<下载完成

    private MediaPreviewContract.View2 view;
    private PageControl control;

    /**
     * Built once from the launching intent; supplies the URL, file name, type and the flags that
     * decide caching, expiry, encryption and preview.
     */
    private MediaPreviewContract.Model params;
    /**
     * Created in start by createTask and replaced in taskEnd when a single-connection retry is
     * needed, so start must run before any handler that reads it.
     */
    private DownloadTask task;

    /**
     * 构造函数
     */
    public DownloadPresenter(PageControl control, MediaPreviewContract.View2 view) {
        this.view = view;
        this.control = control;

        // The "isPreview" extra defaults to true, so the preview button is hidden only when the
        // caller explicitly passes false.
        params = new DownloadParams(control.getActivity().getIntent());

        if(params.isCached() && control.getActivity().getIntent().getBooleanExtra("isPreview", true)){
            control.getNbBar().getNavViews().rightTexts[0].setText(control.getContext().getString(R.string.download_preview));
            control.getNbBar().getNavViews().rightTexts[0].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPreview();
                }
            });
            control.getNbBar().getNavViews().rightTexts[0].setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void start() {
        if (view != null) {
            // The size is passed as null at first; syncState fills it in once a completed file is
            // found on disk.
            view.showFileInfo(params.getMimeType(), null);
        }

        createTask();
        // syncState runs after createTask because it looks up the task's stored status and
        // breakpoint.
        syncState();

        // When the parameters do not report expiry, nothing is downloaded here and the screen
        // waits for loadMedia.
        if (params.isExpired()) {
            if (view != null) {
                view.hideLoading();
            }

            startDownload();
        }
    }

    @Override
    public void onDestroy() {
        // The tag is removed before cancelling so that taskEnd does not see "redownload" and start
        // a fresh task after the screen is gone.
        if (task.getId() != 0) {
            task.removeTag();
            task.cancel();
        }

        if (view != null) {
            view = null;
        }

        if (control != null) {
            control = null;
        }
    }

    @Override
    public void loadMedia() {
        if (view != null) {
            view.hideLoading();
        }
        startDownload();
    }

    @Override
    public void pause() {
        if (view != null) {
            view.showError();
        }
        if(task != null){
            task.cancel();
            // A single-connection task is the rebuilt one used when the server gave no
            // Content-Range total, so its partial data cannot be resumed; the dispatcher entry,
            // breakpoint record and partial file are removed so the next start begins from zero.
            if (task.getSetConnectionCount() != null && task.getSetConnectionCount() == 1) {
                OkDownload.with().downloadDispatcher().cancel(task.getId());
                OkDownload.with().breakpointStore().remove(task.getId());
                File f = task.getFile();
                if(f != null && f.exists()){
                    f.delete();
                }
            }
        }
    }

    @Override
    public void onPlayClick() {
        if(control != null) {
            if (task.getFile() == null || !task.getFile().exists()) {
                control.toast(control.getContext().getString(R.string.file_not_found));
            } else {
                if (!FileUtil2.openFile(control.getActivity(), task.getFile())) {
                    control.toast(control.getContext().getString(R.string.file_open_fail));
                }
            }
        }
    }

    @Override
    public void onPauseClick() {
        if(control != null) {
            if (task.getFile() == null || !task.getFile().exists()) {
                control.toast(control.getContext().getString(R.string.file_not_found));
            } else {
                // The shared SendToUtil instance is cleared first so values left by an earlier
                // send are not carried into this one.
                SendToUtil.getInstance().clear();
                SendToUtil.getInstance().sendFileUrl = task.getFile().getAbsolutePath();
                SendToActivity.goWithOpen(control.getActivity());
            }
        }
    }

    private void createTask() {
        Map<String, List<String>> headMap = new HashMap<>();
        List<String> headValue = new ArrayList<>();
        // Every request carries the current bearer token in an Authorization header, read when the
        // task is built.
        headValue.add(TokenHolder.bearerToken());
        headMap.put("Authorization", headValue);

        String parentPath = CacheUtil.getAttachPath(params.getType());

        // The target file is the file name inside the cache directory for the type.
        task = new DownloadTask.Builder(params.getUrl(), parentPath, params.getFileName())
                .setMinIntervalMillisCallbackProcess(150)
                .setPassIfAlreadyCompleted(!params.isLocal())
                .setHeaderMapFields(headMap)
                .build();
    }

    private void syncState() {
        // A completed task shows the finished state and the real file size; otherwise a stored
        // breakpoint, if any, shows the partial progress in the stopped state.
        if (StatusUtil.getStatus(task) == StatusUtil.Status.COMPLETED && view != null) {
            view.showCompleted();
            if (task.getFile() != null) {
                view.showFileInfo(params.getMimeType(), FileUtil2.formatFileSize(task.getFile().length()));
            }
        } else {
            BreakpointInfo breakpointInfo = StatusUtil.getCurrentInfo(task);

            if (breakpointInfo != null && view != null) {
                view.showProgress(breakpointInfo.getTotalOffset(), breakpointInfo.getTotalLength(), null);
                view.showError();
            }
        }
    }

    private void startDownload() {
        task.enqueue(new DownloadListener4WithSpeed() {

            // Holds the total length taken from infoReady, which progress reuses as the total in
            // each post.
            private long currentOffset;
            @Override
            public void progressBlock(@NonNull DownloadTask task, int blockIndex, long currentOffset, @NonNull SpeedCalculator speed) {

            }

            @Override
            public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause, @NonNull SpeedCalculator model) {
                // This tag is set in connectTrialEnd when the server cannot resume; the cancel it
                // caused ends here and leads to a rebuild instead of a cancelled state.
                if(task.getTag() != null && TextUtils.equals("redownload", task.getTag().toString())){
                    OkDownload.with().downloadDispatcher().cancel(task.getId());
                    OkDownload.with().breakpointStore().remove(task.getId());

                    // The rebuilt task keeps the URL, path and headers but uses one connection,
                    // which connectTrialEnd recognises and skips, so the retry happens at most
                    // once per chain.
                    DownloadPresenter.this.task = task.toBuilder().setConnectionCount(1).build();
                    DownloadPresenter.this.task.removeTag();
                    startDownload();
                    return;
                }

                task.setTag(null);
                //下载完成
                if (cause == EndCause.COMPLETED) {
                    // A COMPLETED cause alone is not trusted; the file must also exist on disk
                    // before success is posted.
                    if (task.getFile() == null || !task.getFile().exists()) {
                        postState(STATE_FAILED, 0, 0, null);

                        if(control != null) {
                            control.toast(control.getContext().getString(R.string.download_error));
                        }
                    } else {
                        postState(STATE_COMPLETED, 0, 0, null);

                        // Encrypted files are opened as soon as they finish, without waiting for a
                        // click.
                        if (params != null && params.isEncrypted()) {
                            if(FileUtil2.openFile(control.getActivity(), task.getFile())){
                                //打开文件成功
                            }else {
                                if(control != null) {
                                    //打开文件失败
                                    control.toast(control.getContext().getString(R.string.file_open_fail));
                                }
                            }
                        }
                    }
                } else if (cause == EndCause.CANCELED) {
                    postState(STATE_CANCELED, 0, 0, null);
                } else {//下载失败
                    postState(STATE_FAILED, 0, 0, null);

                    if(control != null) {
                        control.toast(control.getContext().getString(R.string.download_error));
                    }
                }
            }

            @Override
            public void connectTrialEnd(@NonNull DownloadTask task, int responseCode, @NonNull Map<String, List<String>> requestHeaderFields) {
                super.connectTrialEnd(task, responseCode, requestHeaderFields);

                // Single-connection tasks are already the fallback, so they skip the header check.
                if (task.getSetConnectionCount() != null && task.getSetConnectionCount() == 1) {
                    return;
                }

                boolean hasContentLength = false;
                // The cheap toString check filters out header maps without any Content-Range; the
                // loop then finds the key case-insensitively and accepts it only if some value has
                // a "/" total part.
                if (requestHeaderFields.toString().toLowerCase().contains("content-range")) {
                    for (String key : requestHeaderFields.keySet()) {
                        if ("content-range".equalsIgnoreCase(key)) {
                            for (String item : requestHeaderFields.get(key)) {
                                if (item.contains("/")) {//Content-Range:bytes 144849183-155256959/155256960
                                    hasContentLength = true;
                                    break;
                                }
                            }

                            break;
                        }
                    }
                }

                // Tagging before cancel lets taskEnd tell this cancel apart from a user pause.
                if (!hasContentLength) {//服务端不支持断点续传时
                    task.setTag("redownload");
                    task.cancel();
                }
            }

            @Override
            public void connectStart(@NonNull DownloadTask task, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {

            }

            @Override
            public void blockEnd(@NonNull DownloadTask task, int blockIndex, BlockInfo info, @NonNull SpeedCalculator speed) {

            }

            @Override
            public void connectEnd(@NonNull DownloadTask task, int responseCode, int requestCode, @NonNull Map<String, List<String>> responseHeaderFields) {

            }

            @Override
            public void infoReady(@NonNull DownloadTask task, @NonNull BreakpointInfo info, boolean fromBreakpoint, @NonNull Listener4SpeedAssistExtend.Listener4SpeedModel model) {
                currentOffset = info.getTotalLength();

                // Posts the starting offset against the total once the breakpoint info is known,
                // so a resumed download shows its saved progress at once.
                postState(STATE_PROGRESS, info.getTotalOffset(), currentOffset, null);
            }

            @Override
            public void progress(@NonNull DownloadTask task, long offset, @NonNull SpeedCalculator taskSpeed) {
                String speed = taskSpeed.speed();
                postState(STATE_PROGRESS, offset, currentOffset, speed);
            }

            @Override
            public void taskStart(@NonNull DownloadTask task) {

            }
        });
    }

    private void openPreview() {
        // The value from getMimeType is handled as a file name. For "Report.PDF" the type becomes
        // ".pdf"; a name with no dot or ending in a dot gives an empty type, which goes to the
        // toast branch.
        String fileName = params.getMimeType();
        String type = "";

        if (fileName.contains(".") && !fileName.endsWith(".")) {
            type = fileName.substring(fileName.lastIndexOf("."), fileName.length()).toLowerCase();
        }

        // With a null control the first branch is taken and does nothing, so the toast branch only
        // runs when a control exists.
        if (!TextUtils.isEmpty(type) && ".doc.docx.rtf.xls.xlsx.ppt.pptx.pdf.zip.rar.7z.wps.txt.png.jpg.jpeg.gif".contains(type)  || control == null ) {
            if (control != null) {
                PreviewFileActivity.go(control.getContext(), params.getPreviewUrl(), fileName, params.getUrl(), "2", false);
            }
        } else {
            //不支持预览文件
            control.toast(control.getContext().getString(R.string.download_preview_unable));
        }
    }

    private void postState(int state, long currentOffset, long total, String speed) {
        // The event always carries the state and URL; for example a progress post of 512 of 1024
        // bytes adds sofar=512, total=1024 and the speed text.
        MessageEvent event = new MessageEvent(4101);
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("state", state);
        dataMap.put("url", params.getUrl());

        if (state == STATE_PROGRESS) {
            dataMap.put("sofar", currentOffset);
            dataMap.put("total", total);
            dataMap.put("speed", speed);
        }
        event.extras = dataMap;

        EventBus.getDefault().post(event);
    }
}
