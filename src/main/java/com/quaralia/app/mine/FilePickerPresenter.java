/*
 * Collects files under one or more root directories for a file selection page and groups them by
 * extension into documents, media, archives and others. The constructor reads the intent extras
 * and the extension lists from resources. It sets the roots from the "path" extra, or from the
 * default attachment path plus any paths the IM plugin returns when that plugin is enabled.
 * clearCache rescans every root into the four lists and sorts each by modification time;
 * resetSelection flips that order in place; uploadFiles deletes the given files through an
 * AsyncCallableTask and then rescans. The four lists are cleared and refilled rather than
 * replaced, so the list from getFileGroups reflects each refresh.
 */
package com.quaralia.app.mine;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.quaralia.app.R;
import com.quaralia.app.changchun.helper.ImPluginManager;
import com.quaralia.app.contract.FileSelectContract;
import com.quaralia.core.net.ResponseCallback;
import com.quaralia.core.util.async.AsyncCallableTask;
import com.quaralia.core.util.async.DataLoader;
import com.quaralia.core.util.thread.TaskCallback;
import com.quaralia.core.util.common.CacheUtil;
import com.quaralia.plugin.router.PluginManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * 文件选择关联处理器（对应界面文件选择页面）
 */
public class FilePickerPresenter implements FileSelectContract.Model {

    private Context context;
    //文件加载工具类

    private AsyncCallableTask task;
    //所有文件信息，按文档、媒体、压缩包、其他分组
    private List<List<File>> fileGroups = new ArrayList<>();
    /**
     * Cleared and refilled by clearCache, never replaced; fileGroups holds them in the order word,
     * media, zip, other.
     */
    private List<File> wordFiles = new ArrayList<>();
    private List<File> mediaFiles = new ArrayList<>();
    private List<File> zipFiles = new ArrayList<>();
    private List<File> otherFiles = new ArrayList<>();

    //扫描的根目录
    private String[] rootPaths;
    //文档、媒体、压缩包的文件后缀
    private List<String> wordTypes;
    private List<String> mediaTypes;
    private List<String> zipTypes;

    private String title;
    private boolean selectMode;
    /**
     * Sort direction for clearCache, starting ascending (oldest first) and toggled by
     * resetSelection.
     */
    private boolean ascending = true;

    public FilePickerPresenter(Activity activity) {
        // Assigned before initRootPaths, which passes it to the plugin route.
        this.context = activity;
        selectMode = activity.getIntent().getBooleanExtra("isSelect", false);
        title = activity.getIntent().getStringExtra("title");
        initRootPaths(activity.getIntent().getStringExtra("path"));
        // Entries are compared with a lowercase extension that includes the dot, such as ".pdf".
        wordTypes = Arrays.asList(activity.getResources().getStringArray(R.array.file_type_word));
        mediaTypes = Arrays.asList(activity.getResources().getStringArray(R.array.file_type_media));
        zipTypes = Arrays.asList(activity.getResources().getStringArray(R.array.file_type_zip));
        task = new AsyncCallableTask();
    }

    @Override
    public List<List<File>> getFileGroups() {
        return fileGroups;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void clearCache() {
        // Everything is cleared first because scanDirectory only appends; without this a rescan
        // would duplicate files.
        fileGroups.clear();
        wordFiles.clear();
        mediaFiles.clear();
        zipFiles.clear();
        otherFiles.clear();
        //扫描根目录
        scanRoots(rootPaths);
        //按类型分组
        fileGroups.add(wordFiles);
        // Since fileGroups was cleared above, it ends with exactly four lists in this fixed order.
        fileGroups.add(mediaFiles);
        fileGroups.add(zipFiles);
        fileGroups.add(otherFiles);
        //对每个列表按修改时间排序
        for (List<File> group : fileGroups) {
            // Compares lastModified values: with ascending true, files modified at 100 and 300
            // keep that order, otherwise 300 comes first.
            Collections.sort(group, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareTime((File) o1, (File) o2);
                }

                public int compareTime(File file1, File file2) {
                    if (ascending) {
                        return Long.compare(file1.lastModified(), file2.lastModified());
                    } else {
                        return Long.compare(file2.lastModified(), file1.lastModified());
                    }
                }
            });
        }
    }

    @Override
    public void resetSelection() {
        // Reversing each sorted list puts it in the new direction without touching the disk, e.g.
        // times 1, 2, 3 become 3, 2, 1.
        ascending = !ascending;
        for (int j = 0; j < fileGroups.size(); j++) {
            Collections.reverse(fileGroups.get(j));
        }
    }

    @Override
    public boolean hasSelection() {
        // Value of the "isSelect" extra, false when it is absent.
        return selectMode;
    }

    @Override
    public boolean canUpload() {
        // Reports the current sort direction.
        return ascending;
    }

    @Override
    public String[] getAllowedTypes() {
        // Returns the scan roots.
        return rootPaths;
    }

    @Override
    public void uploadFiles(final List<File> files, final ResponseCallback callBack) {
        // Deletes each given file, without checking the result of delete, then rescans so
        // fileGroups no longer lists the deleted files; the callback gets null on success.
        task.execute(new Callable() {
            //异步删除选中的文件
            @Override
            public Object call() throws Exception {
                for (File file : files) {
                    file.delete();
                }
                clearCache();
                return null;
            }
        }, new TaskCallback() {
            @Override
            public void onSuccess(Object result) {
                callBack.onResponse(null);
            }

            @Override
            public void onFailed(Throwable tr) {
            }
        });
        // Also gives the task a DataLoader that performs the same deletion and rescan.
        task.loader = new DataLoader() {
            @Override
            public Object load() {
                for (File file : files) {
                    file.delete();
                }
                clearCache();
                return null;
            }
        };
    }

    //初始化根目录地址
    private void initRootPaths(String path) {
        if (!TextUtils.isEmpty(path)) {
            // A non-empty "path" extra makes that directory the only root.
            rootPaths = new String[]{path};
        } else {
            final String defaultRoot = CacheUtil.getDefaultAttachPath();
            // rootPaths is set only inside the route callback, so it stays null until the plugin
            // answers; scanRoots skips a null array.
            if (ImPluginManager.getInstance().isCcimEnabled()) {
                Map<String, String> param = new HashMap<>();
                param.put("method", "getFileRootPath");
                PluginManager.getInstance().route(context, "ccim.provider.localOperation", param, new ResponseCallback<JsonObject>() {
                    @Override
                    public void onResponse(JsonObject jsonObject) {
                        if (jsonObject == null || !(jsonObject.get("infolist") instanceof JsonArray)) {
                            rootPaths = new String[]{defaultRoot};
                        } else {
                            JsonArray jsonArray = jsonObject.get("infolist").getAsJsonArray();
                            // The default root always comes first: an infolist of "/a" and "/b"
                            // gives the roots defaultRoot, "/a", "/b".
                            rootPaths = new String[jsonArray.size() + 1];
                            rootPaths[0] = defaultRoot;
                            for (int j = 0; j < jsonArray.size(); j++) {
                                rootPaths[j + 1] = jsonArray.get(j).getAsString();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, @Nullable String errorMsg, @Nullable JsonObject errorData) {
                        // Any plugin failure falls back to the default root alone.
                        rootPaths = new String[]{defaultRoot};
                    }
                });
            } else {
                rootPaths = new String[]{defaultRoot};
            }
        }
    }

    private void scanDirectory(String absolutePath) {
        File file = new File(absolutePath);
        if (file.exists()) {
            File files[] = file.listFiles();
            // listFiles returns null for a path that is not a directory or cannot be read, so such
            // a root adds nothing.
            if (files == null) {
                return;
            }
            for (File item : files) {
                // Lowercasing makes type matching case-insensitive: "Report.DOCX" yields ".docx",
                // and a name with no dot yields "", which goes to the other list unless a resource
                // array contains "".
                String fileName = item.getName().toLowerCase();
                // Files ending in ".temp" are left out of every group.
                if (item.isFile() && !fileName.endsWith(".temp")) {
                    String fileType = "";
                    int index = fileName.lastIndexOf(".");
                    if (index > -1) {
                        fileType = fileName.substring(index, fileName.length());
                    }
                    if (wordTypes.contains(fileType)) {
                        wordFiles.add(item);
                    } else if (mediaTypes.contains(fileType)) {
                        mediaFiles.add(item);
                    } else if (zipTypes.contains(fileType)) {
                        zipFiles.add(item);
                    } else {
                        otherFiles.add(item);
                    }
                } else if (item.isDirectory() && !item.getAbsolutePath().contains(".thumnail")) {
                    // Recurses into each subdirectory except those whose absolute path contains
                    // ".thumnail", which also leaves out everything beneath them.
                    scanDirectory(item.getAbsolutePath());
                }
            }
        }
    }

    //对所有目录进行扫描，分别将找到的文件集合到W/M/Z/O中
    private void scanRoots(String[] rootPaths) {
        if (rootPaths != null) {
            for (String rootPath : rootPaths) {
                scanDirectory(rootPath);
            }
        }
    }
}
