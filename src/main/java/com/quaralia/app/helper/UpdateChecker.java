/*
 * Checks the server for a newer app version, shows an update dialog, and downloads and opens the
 * APK through OkDownload. The busy flag is shared state across the whole flow. It is set for the
 * request, for the visible dialog and for the download, and cleared on a response, a dismiss, a
 * neutral click or the end of the task, so calls made meanwhile are ignored. Pressing the neutral
 * button stores today's date under CANCEL_UPDATE_KEY. Later checks that same day return early
 * unless ignoreDailyLimit is set.
 */
package com.quaralia.app.helper;

import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.quaralia.app.R;
import com.quaralia.app.api.AppRequests;
import com.quaralia.app.bean.UpdateBean;
import com.quaralia.core.application.AppContext;
import com.quaralia.core.net.ResponseCallback;
import com.quaralia.core.rxjava.subscriber.ApiSubscriber;
import com.quaralia.core.rxjava.support.RxTransformers;
import com.quaralia.core.storage.FrameDataStore;
import com.quaralia.core.util.common.AppUtils;
import com.quaralia.core.util.common.CacheUtil;
import com.quaralia.core.util.common.DateUtil;
import com.quaralia.core.util.io.FileUtil2;
import com.quaralia.ui.baseactivity.control.PageControl;
import com.quaralia.ui.widget.dialog.DialogUtil;
import com.quaralia.ui.widget.progress.ProgressDialog;
import com.quaralia.ui.widget.toast.ToastUtils2;
import com.google.gson.JsonObject;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.OkDownload;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.core.breakpoint.BlockInfo;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed;
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 软件更新管理
 */

public class UpdateChecker implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener {

    /**
     * When false, a cancel stored for today stops requestUpdate before it makes any request.
     */
    private boolean ignoreDailyLimit;
    /**
     * Guards against overlapping requests, dialogs and downloads. It is checked in requestUpdate
     * and showUpdateDialog.
     */
    private boolean busy = false;
    private boolean showNoUpdateToast = true;
    private boolean showProgress = false;

    /**
     * Storage key whose value is the yyyyMMdd date on which the user last declined an update.
     */
    private final String CANCEL_UPDATE_KEY = "UpdateCancel";
    private PageControl pageControl;
    private UpdateBean updateInfo;
    private String currentVersionName;
    /**
     * Created lazily on the first download while showProgress is true, then reused.
     */
    private ProgressDialog progressDialog;

    public UpdateChecker(PageControl pageControl) {
        this.pageControl = pageControl;
        currentVersionName = AppUtils.getVersionName(pageControl.getContext());
    }

    /**
     * 检查更新
     */
    public void checkUpdate() {
        requestUpdate(null);
    }

    /**
     * 是否忽略当日已取消更新的限制，默认值false
     */
    public void setIgnoreDailyLimit(boolean ignoreDailyLimit) {
        this.ignoreDailyLimit = ignoreDailyLimit;
    }

    public boolean isBusy() {
        return busy;
    }

    /**
     * 设置是否显示下载进度条，默认false
     */
    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    /**
     * 检查应用更新
     */
    public void requestUpdate(final ResponseCallback<UpdateBean> callBack) {
        // Skipped silently after onDestroy or while another step of the flow is running.
        if (pageControl == null || busy) {
            return;
        }

        if (!ignoreDailyLimit) {
            String saveTime = FrameDataStore.getEncryptedValue(CANCEL_UPDATE_KEY);
            String todayTime = DateUtil.format(new Date(), "yyyyMMdd");
            // Example: a decline stored as "20240105" matches today's "20240105", so no request is
            // sent. The next day the strings differ and the check runs again.
            if (saveTime.equals(todayTime)) {
                return;
            }
        }
        // Set before subscribing. It is cleared in onError or onUpdateInfo, so the flag stays true
        // until the request finishes.
        busy = true;
        AppRequests.checkSoftwareUpdate()
                .compose(RxTransformers.defaultTransformer())
                .subscribe(new ApiSubscriber<UpdateBean>() {
                    @Override
                    protected void onSuccess(UpdateBean data) {
                        onUpdateInfo(data);
                    }

                    @Override
                    protected void onError(int resultCode, String message, JsonObject errData) {
                        // With a callback, the error is passed on to it. Otherwise the message is
                        // shown as a toast.
                        busy = false;
                        if (callBack != null) {
                            callBack.onFailure(resultCode, message, errData);
                        } else {
                            if (pageControl != null) {
                                pageControl.toast(message);
                            }
                        }
                    }

                    // With a callback, only the result is stored and onResponse receives null, so
                    // the caller reads the outcome through hasNewVersion. Without one, the dialog
                    // is shown only while the activity is still alive.
                    protected void onUpdateInfo(UpdateBean data) {
                        setUpdateInfo(data);
                        busy = false;
                        if (callBack != null) {
                            callBack.onResponse(null);
                        } else {
                            if (pageControl != null && pageControl.getActivity() != null && !pageControl.getActivity().isFinishing()) {
                                showUpdateDialog();
                            }
                        }
                    }
                });
    }

    public void setShowNoUpdateToast(boolean showNoUpdateToast) {
        this.showNoUpdateToast = showNoUpdateToast;
    }

    /**
     * 设置升级后台返回值
     */
    public void setUpdateInfo(UpdateBean bean) {
        updateInfo = bean;
    }

    /**
     * 有新版本时显示更新对话框，否则提示已是最新版本
     */
    public void showUpdateDialog() {
        if (hasNewVersion()) {
            // The dialog opens only when this page's activity is on top and no other step is busy.
            // busy then stays true until onDismiss or the neutral button.
            if (pageControl != null && AppContext.getAppInstance().getTopActivity() == pageControl.getActivity() && !busy) {
                busy = true;
                // When must equals 1, the values passed to DialogUtil become 0 and false instead
                // of 1 and true. This object handles the clicks and the dismiss.
                DialogUtil.showImageDialog(pageControl.getContext(),
                        R.mipmap.img_update_pic,
                        0,
                        updateInfo.must == 1 ? 0 : 1,
                        pageControl.getContext().getString(R.string.about_hasnew) + ":V" + updateInfo.versionname, updateInfo.message,
                        updateInfo.must != 1,
                        pageControl.getContext().getString(R.string.update_now),
                        this, this, this);
            }
        } else {
            busy = false;
            if (pageControl != null && showNoUpdateToast) {
                pageControl.toast(pageControl.getContext().getString(R.string.about_noupdate));
            }
        }
    }

    /**
     * 检查是否有新版本
     *
     * @return true当且仅当updateInfo不为空且具有版本号，且不等于当前版本
     */
    public boolean hasNewVersion() {
        // This is a string comparison, not a version ordering. Server "2.0.1" against installed
        // "2.0.1" gives false, but any different string gives true, even a lower version.
        return updateInfo != null && !TextUtils.isEmpty(updateInfo.versionname) && !TextUtils.equals(currentVersionName, updateInfo.versionname);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Releases the guard however the dialog closed, so the next check can run.
        busy = false;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == android.content.DialogInterface.BUTTON_NEUTRAL) {
            // Stores today's date, so checks without ignoreDailyLimit skip the rest of the day.
            FrameDataStore.putEncryptedValue(CANCEL_UPDATE_KEY, DateUtil.format(new Date(), "yyyyMMdd"));
            busy = false;
        } else {
            // Without a download URL the flow stops with an error toast. busy is then left to the
            // dialog's dismiss.
            if (pageControl != null && TextUtils.isEmpty(updateInfo.url)) {
                ToastUtils2.showShortToast(pageControl.getContext(), pageControl.getContext().getString(R.string.download_error));
                return;
            }

            if (pageControl != null && progressDialog == null && showProgress) {
                progressDialog = new ProgressDialog(pageControl.getContext());
                progressDialog.setIcon(R.mipmap.img_refresh_pic);
                progressDialog.setMessage(pageControl.getContext().getString(R.string.update_downloading));
                // 点击外部不可取消
                progressDialog.setCanceledOnTouchOutside(false);
                // 不可取消
                progressDialog.setCancelable(false);
            }

            String cachePath = CacheUtil.getTempPath();
            // The APK is named after the server's version name inside the temp cache folder.
            String name = cachePath + updateInfo.versionname + ".apk";
            final File file = new File(name);
            // The download is refused unless the resolved path stays inside the cache folder. For
            // example, a version name such as "../x" would resolve outside it.
            if (!isInsideFolder(file, cachePath)) {
                if (pageControl != null) {
                    ToastUtils2.showShortToast(pageControl.getContext(), pageControl.getContext().getString(R.string.download_error));
                }
                return;
            }
            // Removes an old file with the same name, so the download always writes a new copy.
            if (file.exists()) {
                file.delete();
            }

            //使用okdownload框架
            final DownloadTask task = new DownloadTask.Builder(updateInfo.url, file)
                    .setMinIntervalMillisCallbackProcess(150)
                    .setPassIfAlreadyCompleted(false)
                    .build();
            // Cancels any running task with the same id and removes its breakpoint record.
            // Together with setPassIfAlreadyCompleted(false), this makes every click start a full
            // download instead of resuming or skipping one.
            OkDownload.with().downloadDispatcher().cancel(task.getId());
            OkDownload.with().breakpointStore().remove(task.getId());
            task.enqueue(new DownloadListener4WithSpeed() {

                // Set in infoReady before any progress callback. A value of -1 means the server
                // gave no size.
                private long totalLength;

                @Override
                public void taskStart(@NonNull DownloadTask task) {
                    // Keeps the guard set while the download runs, after the dialog's dismiss has
                    // cleared it.
                    busy = true;
                    if (showProgress && progressDialog != null) {
                        progressDialog.show();
                        progressDialog.startAnimation();
                        progressDialog.setProgress(0, 0.0);
                    }
                }

                @Override
                public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {

                }

                @Override
                public void progressBlock(@NonNull DownloadTask task, int blockIndex, long contentLength, @NonNull SpeedCalculator info) {
                }

                @Override
                public void progress(@NonNull DownloadTask task, long currentOffset, @NonNull SpeedCalculator info) {
                    if (showProgress && progressDialog != null) {
                        // When the size is unknown, the bar switches to indeterminate instead of
                        // dividing by -1.
                        if (totalLength == -1L) {
                            //无法获取文件大小
                            progressDialog.setIndeterminate(true);
                        } else {
                            // Example: 5242880 of 20971520 bytes gives 0.25. With a dialog max of
                            // 100 the bar shows 25, and the total is shown as 20.0 MB.
                            float process = (float) currentOffset / totalLength;
                            // 总大小以M为单位（进度框显示 当前M/总M）
                            progressDialog.setProgress((int) (process * progressDialog.getMax()),
                                    totalLength / (1024.0 * 1024));
                        }
                    }
                }

                @Override
                public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause, @NonNull SpeedCalculator info) {
                    task.setTag(null);
                    // Every end cause releases the guard, whether the task completed, failed or
                    // was cancelled.
                    busy = false;
                    if (pageControl != null && cause == EndCause.COMPLETED) {
                        //下载成功
                        // 隐藏ProgressDialog
                        if (progressDialog != null && progressDialog.isShowing() && pageControl.getActivity() != null && !pageControl.getActivity().isFinishing()) {
                            progressDialog.dismiss();
                        }
                        if (pageControl.getContext() == null) {
                            return;
                        }
                        // Passes the downloaded file to FileUtil2.openFile with the page's
                        // activity.
                        FileUtil2.openFile(pageControl.getActivity(), task.getFile());
                    } else {
                        //下载失败
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        if (pageControl != null) {
                            // The failure toast puts the task's file name in front of the error
                            // text.
                            ToastUtils2.showShortToast(pageControl.getContext(), task.getFilename() + pageControl.getContext().getString(R.string.download_error));
                        }
                    }
                }

                @Override
                public void infoReady(@NonNull DownloadTask task, @NonNull BreakpointInfo info, boolean fromBreakpoint, @NonNull Listener4SpeedAssistExtend.Listener4SpeedModel model) {
                    totalLength = info.getTotalLength();
                }

                @Override
                public void blockEnd(@NonNull DownloadTask task, int blockIndex, BlockInfo info, @NonNull SpeedCalculator blockSpeed) {

                }

                @Override
                public void connectStart(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> requestHeaderFields) {

                }
            });
        }
    }

    private static boolean isInsideFolder(File file, String folder) {
        try {
            String base = new File(folder).getCanonicalPath();
            String target = file.getCanonicalPath();
            // Adds a trailing separator to the base before the prefix test. Base "/cache/tmp"
            // therefore does not accept "/cache/tmpx/a.apk". An IOException while resolving the
            // paths counts as outside.
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * After this call, requests, dialogs and download callbacks skip their UI work.
     */
    public void onDestroy() {
        if (pageControl != null) {
            pageControl = null;
        }
    }
}
