/*
 * Static handlers serve a JavaScript bridge for file work: downloading, picking, opening,
 * deleting, renaming, copying, sizing and screenshots. Each reads its arguments from a JSON body
 * and most answer at once through the Callback with applySuccess or applyFail. Downloads either
 * run in the background through OkDownload with a bearer token header, or are handed to a plugin
 * route. File picking instead stores the callback port in the page presenter, so the reply comes
 * later. Delete and copy check paths with isInsideFolder, which compares canonical paths.
 */
package com.quaralia.ejs.api;

import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.quaralia.core.net.ResponseCallback;
import com.quaralia.core.net.TokenHolder;
import com.quaralia.core.util.common.CacheUtil;
import com.quaralia.core.util.io.FileUtil2;
import com.quaralia.ejs.R;
import com.quaralia.ejs.jsbridge.Callback;
import com.quaralia.ejs.jsbridge.IBridgeImpl;
import com.quaralia.ejs.page.EJSPageController;
import com.quaralia.ejs.screenshot.ScreenshotCapture;
import com.quaralia.ejs.view.EJSPageView;
import com.quaralia.plugin.router.PluginManager;
import com.quaralia.ui.component.filechoose.FileChoose2Activity;
import com.quaralia.ui.component.filechoose.FileChooseActivity;
import com.google.gson.JsonObject;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.OkDownload;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.core.breakpoint.BlockInfo;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed;
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class IOApi implements IBridgeImpl {
    public static String RegisterName = "io";

    // 下载文件
    public static void downloadFile(EJSPageView pageView, final WebView host, JSONObject body, final Callback callback) {
        String url = body.optString("url");
        String filename = body.optString("fileName");
        // Each flag is true only when its key holds exactly the string "1". A missing key gives ""
        // from optString, so it counts as false.
        boolean isRedownload = "1".equals(body.optString("reDownloaded"));
        boolean isBackground = "1".equals(body.optString("isBackground"));
        boolean autoStart = "1".equals(body.optString("defaultStart"));
        final boolean isOpen = "1".equals(body.optString("openAfterComplete"));
        if (TextUtils.isEmpty(url)) {
            callback.applyFail("地址不能为空");
            return;
        } else if (!url.startsWith("http://") && !url.startsWith("https://")) {
            callback.applyFail("地址有误");
            return;
        }
        if (!TextUtils.isEmpty(filename)) {
            // A base name over 40 characters is cut. For example, a 45-character base plus ".pdf"
            // becomes its first 40 characters plus ".pdf". A name with no dot is never shortened.
            if (filename.contains(".") && filename.substring(0, filename.lastIndexOf(".")).length() > 40) {
                filename = filename.substring(0, 40) + filename.substring(filename.lastIndexOf("."));
            }
            // Replacing slashes with colons keeps the name from adding directory levels under the
            // download folder.
            filename = filename.replace("/", ":");
        }
        if (isBackground) {

            Map<String, List<String>> headers = new HashMap<>();
            List<String> auths = new ArrayList<>();
            auths.add(TokenHolder.bearerToken());
            headers.put("Authorization", auths);
            final String path = CacheUtil.getDefaultAttachPath();
            // When reDownloaded is not "1", an already completed file is passed without being
            // fetched again. Progress callbacks are throttled to 150 ms.
            final DownloadTask task = new DownloadTask.Builder(url, path, filename).setMinIntervalMillisCallbackProcess(150).setPassIfAlreadyCompleted(!isRedownload).setHeaderMapFields(headers).build();
            // A one-element array lets the anonymous listener swap in a rebuilt task, because
            // captured locals must be effectively final.
            final DownloadTask[] newTasks = {task};
            task.enqueue(new DownloadListener4WithSpeed() {
                @Override
                public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause, @NonNull SpeedCalculator info) {
                    // connectTrialEnd sets the "redownload" tag and cancels the task when the
                    // server gave no usable Content-Range. The task is then dropped from the
                    // dispatcher and the breakpoint store and rebuilt with one connection.
                    // connectTrialEnd lets that single-connection task through, so it is not
                    // tagged again.
                    if (task.getTag() != null && TextUtils.equals("redownload", task.getTag().toString())) {
                        OkDownload.with().downloadDispatcher().cancel(task.getId());
                        OkDownload.with().breakpointStore().remove(task.getId());
                        newTasks[0] = task.toBuilder().setConnectionCount(1).build();
                        newTasks[0].removeTag();
                        newTasks[0].enqueue(this);
                    } else {
                        task.setTag(null);
                        if (cause == EndCause.COMPLETED) {
                            Map<String, Object> result = new HashMap<>();
                            // The page gets an empty filePath if the task has no file.
                            result.put("filePath", task.getFile() != null ? task.getFile().getAbsolutePath() : "");
                            callback.applySuccess(result);
                            if (isOpen) {
                                FileUtil2.openFile(pageView.getNavBar().getActivity(), task.getFile());
                            }
                        } else if (cause == EndCause.SAME_TASK_BUSY) {
                            File file = task.getFile();
                            if (file != null && file.exists()) {
                                file.delete();
                            }
                            newTasks[0].cancel();
                            newTasks[0].removeTag();
                            newTasks[0].enqueue(this);
                        } else if (cause == EndCause.CANCELED) {
                            File file = task.getFile();
                            if (file != null && file.exists()) {
                                file.delete();
                            }
                        } else {
                            // Every other end cause, such as an error, is reported by its enum
                            // name.
                            callback.applyFail(cause.toString());
                        }
                    }
                }

                @Override
                public void infoReady(@NonNull DownloadTask task, @NonNull BreakpointInfo info, boolean fromBreakpoint, @NonNull Listener4SpeedAssistExtend.Listener4SpeedModel model) {

                }

                @Override
                public void taskStart(@NonNull DownloadTask task) {

                }

                @Override
                public void blockEnd(@NonNull DownloadTask task, int blockIndex, BlockInfo blockInfo, @NonNull SpeedCalculator info) {

                }

                @Override
                public void progress(@NonNull DownloadTask task, long totalLength, @NonNull SpeedCalculator info) {

                }

                @Override
                public void connectTrialEnd(@NonNull DownloadTask newTasks, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {
                    super.connectTrialEnd(newTasks, responseCode, responseHeaderFields);
                    // A task built with a connection count of 1 comes from the rebuild in taskEnd,
                    // so the range check is skipped.
                    if (newTasks.getSetConnectionCount() != null && newTasks.getSetConnectionCount() == 1) {
                        // 续点
                        return;
                    }
                    boolean isContentRange = false;
                    // Searching the lowercased string of the whole map first avoids the key loop
                    // when no Content-Range header exists in any case form.
                    if (responseHeaderFields.toString().toLowerCase().contains("content-range")) {
                        Set<String> keySet = responseHeaderFields.keySet();
                        for (String key : keySet) {
                            //忽略大小写
                            if ("content-range".equalsIgnoreCase(key)) {
                                List<String> contentRangeList = responseHeaderFields.get(key);
                                for (String headerValue : contentRangeList) {
                                    // A value like "bytes 0-0/1024" carries the total length after
                                    // "/". Only the first key matching case-insensitively is
                                    // examined, because of the break below.
                                    if (headerValue.contains("/")) {
                                        isContentRange = true;
                                        break;
                                    }
                                }
                                break;
                            }
                        }
                    }
                    // With no usable range, the task is tagged and cancelled, and taskEnd then
                    // restarts it as a single-connection download.
                    if (!isContentRange) {
                        newTasks.setTag("redownload");
                        newTasks.cancel();
                    }
                }

                @Override
                public void progressBlock(@NonNull DownloadTask task, int blockIndex, long currentOffset, @NonNull SpeedCalculator info) {

                }

                @Override
                public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {

                }

                @Override
                public void connectStart(@NonNull DownloadTask task, int responseCode, @NonNull Map<String, List<String>> responseHeaderFieldb) {
                }
            });
        } else {
            // The flags are encoded again as "1"/"0" for the plugin page. Success is reported as
            // soon as the route responds, with no file path.
            Map<String, String> param = new HashMap<>();
            param.put("method", "goDownloadFile");
            param.put("url", url);
            param.put("filename", filename);
            param.put("redownload", isRedownload ? "1" : "0");
            param.put("autoopen", isOpen ? "1" : "0");
            param.put("autostart", autoStart ? "1" : "0");
            PluginManager.getInstance().route(host.getContext(), "workplatform.provider.openNewPage", param, new ResponseCallback<JsonObject>() {
                @Override
                public void onResponse(JsonObject result) {
                    callback.applySuccess();
                }

                @Override
                public void onFailure(int errorcode, @Nullable String error, @Nullable JsonObject errordata) {
                    callback.applyFail(error);
                }
            });
        }
    }

    // 选择文件
    public static void selectFile(EJSPageView pageView, WebView host, JSONObject body, final Callback callback) {
        // optInt gives 0 when "multi" is absent.
        int multi = body.optInt("multi");
        Boolean checkAnterCmp = false;
        // Probing for the class picks the newer picker when it is present. The fallback picker
        // gets no multi option.
        try {
            Class.forName("com.quaralia.ui.component.filechoose.FileChoose2Activity");
            checkAnterCmp = true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        if (checkAnterCmp) {
            FileChoose2Activity.startFromSupportFragmentWithOptions(pageView.getNavBar().getFragment(), multi, true, EJSPageController.chooseFileRequestCode);
        } else {
            FileChooseActivity.startFromActivity(pageView.getNavBar().getActivity(), EJSPageController.chooseFileRequestCode);
        }
        // The port is stored under "OnChooseFile" so the picker result for chooseFileRequestCode
        // can be answered later. This method itself sends no reply.
        pageView.getPresenter().putCallbackData("OnChooseFile", callback.getPort());
    }

    // 打开文件
    public static void openFile(EJSPageView pageView, WebView host, JSONObject body, final Callback callback) {
        String path = body.optString("path");
        File file = new File(path);
        // Only an existing non-directory is opened. A missing path or a directory gets the generic
        // request-error text.
        if (file.exists() && !file.isDirectory()) {
            if (FileUtil2.openFile(pageView.getNavBar().getActivity(), file)) {
                callback.applySuccess();
            } else {
                callback.applyFail(host.getContext().getString(R.string.file_open_fail));
            }
        } else {
            callback.applyFail(pageView.getNavBar().getContext().getString(R.string.status_request_error));
        }
    }

    // 删除文件
    public static void deleteFile(EJSPageView pageView, WebView host, JSONObject body, final Callback callback) {
        String path = body.optString("path");
        File file = new File(path);
        // 只删除应用自己文件夹（附件、临时文件等）里的文件
        if (!isInsideFolder(file, CacheUtil.getStoragePath())) {
            callback.applyFail("删除失败");
            return;
        }
        FileUtil2.deleteFile(file);
        callback.applySuccess();
    }

    // 重命名文件
    public static void renameFile(EJSPageView pageView, WebView host, JSONObject body, final Callback callback) {
        String path = body.optString("path");
        String newName = body.optString("newName");
        File oldFile = new File(path);
        if (!oldFile.exists() && !oldFile.isFile()) {
            callback.applyFail(host.getContext().getString(R.string.file_not_found));
            return;
        }
        // A given newSuffix is appended verbatim. Otherwise the old extension is kept:
        // "report.pdf" renamed to "final" becomes "final.pdf".
        if (body.has("newSuffix")) {
            newName = newName + body.optString("newSuffix");
        } else {
            String oldName = oldFile.getName();
            if (oldName.contains(".")) {
                newName = newName + oldName.substring(oldName.lastIndexOf("."), oldName.length());
            }
        }
        // Rejecting separators keeps the renamed file in the same parent directory.
        if (newName.contains(File.separator)) {
            callback.applyFail("重命名失败");
            return;
        }
        File newFile = new File(oldFile.getParent(), newName);
        if (oldFile.renameTo(newFile)) {
            Map<String, String> param = new HashMap<>();
            param.put("path", newFile.getAbsolutePath());
            // The reply carries the new absolute path.
            callback.applySuccess(param);
        } else {
            callback.applyFail("重命名失败");
        }
    }

    // 复制文件
    public static void copyFile(EJSPageView pageView, WebView host, JSONObject body, final Callback callback) {
        String path = body.optString("path");
        String newPath = body.optString("newPath");
        File file = new File(path);
        if (!file.exists()) {
            callback.applyFail(host.getContext().getString(R.string.file_not_found));
        } else {
            // 两个路径都须在共享存储里（选择文件与下载所在处），应用私有数据不可复制出入
            String storage = Environment.getExternalStorageDirectory().getPath();
            // Because of short-circuiting, the copy is attempted only when both paths pass the
            // external-storage check.
            if (isInsideFolder(file, storage) && isInsideFolder(new File(newPath), storage) && FileUtil2.copyFile(path, newPath)) {
                callback.applySuccess();
            } else {
                callback.applyFail("复制失败");
            }
        }
    }

    // 获取文件大小
    public static void getFileSize(EJSPageView pageView, WebView host, JSONObject body, final Callback callback) {
        String path = body.optString("path");
        File file = new File(path);

        if (!file.exists()) {
            callback.applyFail(host.getContext().getString(R.string.file_not_found));
        } else {
            Map<String, String> result = new HashMap<>();
            // The length in bytes is returned as a string.
            result.put("size", file.length() + "");
            callback.applySuccess(result);
        }
    }

    // 截图
    public static void screenShot(EJSPageView pageView, final WebView webView, JSONObject body, final Callback cb) {
        // A missing captureType defaults to 1, meaning full screen. Any other value is passed on
        // as "0".
        int captureType = body.optInt("captureType", 1);
        boolean isFullScreen = captureType == 1;

        String path = CacheUtil.getTempPath();

        File dir = new File(path);
        // The temp folder is created if it is missing. The millisecond timestamp gives each image
        // its own name.
        if (!dir.exists()) {
            dir.mkdirs();
        }

        String imageName = System.currentTimeMillis() + ".jpg";
        // The callback is handed to ScreenshotCapture, which sends the reply after capturing.
        ScreenshotCapture.getInstance().init(webView, path, String.valueOf(isFullScreen ? 1 : 0), imageName, pageView.getNavBar().getContext(), cb).capture();
    }

    /**
     * The trailing separator means "/a/b" does not contain "/a/bc/x", and the folder itself is not
     * counted as inside. Any IOException while resolving paths returns false.
     */
    private static boolean isInsideFolder(File file, String folder) {
        try {
            String base = new File(folder).getCanonicalPath();
            return file.getCanonicalPath().startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
