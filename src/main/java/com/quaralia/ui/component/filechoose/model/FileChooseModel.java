/*
 * Recursively scans one or more root directories and sorts every regular file into five lists:
 * all, word, media, zip and other. Files are classified by their lowercase extension against
 * string-array resources. The constructor reads the intent extras and the file_sort resource and
 * works out the root paths. load then clears the lists, rescans, and sorts each list by
 * modification time. getGroupedFiles returns the lists in the fixed order all, word, media, zip,
 * other, so callers pick a group by index.
 */
package com.quaralia.ui.component.filechoose.model;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.quaralia.core.net.ResponseCallback;
import com.quaralia.core.util.common.CacheUtil;
import com.quaralia.core.util.common.ConfigManager;
import com.quaralia.plugin.router.PluginManager;
import com.quaralia.ui.R;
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

public class FileChooseModel {

    /**
     * Holds the same five list objects as the fields below. They are refilled, not replaced, on
     * each load.
     */
    private List<List<File>> groupedFiles = new ArrayList<>();

    private List<File> allFiles = new ArrayList<>();
    private List<File> wordFiles = new ArrayList<>();
    private List<File> mediaFiles = new ArrayList<>();
    private List<File> zipFiles = new ArrayList<>();
    private List<File> otherFiles = new ArrayList<>();

    private boolean selectMode;
    private String title;
    private boolean sortAscending = true;

    private Context context;

    private String[] rootPaths;

    private List<String> wordTypes, mediaTypes, zipTypes;

    public FileChooseModel(Activity context) {
        this.context = context;
        selectMode = context.getIntent().getBooleanExtra("isSelect", false);
        title = context.getIntent().getStringExtra("title");
        String path = context.getIntent().getStringExtra("path");
        // Only the exact string "0" gives ascending order. Any other value sorts newest first.
        sortAscending = TextUtils.equals("0", context.getResources().getString(R.string.file_sort));
        initRootPaths(path);
        wordTypes = Arrays.asList(context.getResources().getStringArray(R.array.file_type_word));
        mediaTypes = Arrays.asList(context.getResources().getStringArray(R.array.file_type_media));
        zipTypes = Arrays.asList(context.getResources().getStringArray(R.array.file_type_zip));
    }

    public List<List<File>> getGroupedFiles() {
        return groupedFiles;
    }

    public String getTitle() {
        return title;
    }

    public void load() {
        groupedFiles.clear();
        allFiles.clear();
        wordFiles.clear();
        mediaFiles.clear();
        zipFiles.clear();
        otherFiles.clear();

        // Scanning fills the per-type lists before they are collected and sorted.
        scanPaths(rootPaths);

        groupedFiles.add(allFiles);
        groupedFiles.add(wordFiles);
        groupedFiles.add(mediaFiles);
        groupedFiles.add(zipFiles);
        groupedFiles.add(otherFiles);

        for (List<File> list : groupedFiles) {
            Collections.sort(list, new Comparator<File>() {
                @Override
                public int compare(File o1, File o2) {
                    long diff;
                    // Ascending puts the oldest file first, because a larger lastModified is a
                    // later time.
                    if (sortAscending) {
                        diff = o1.lastModified() - o2.lastModified();
                    } else {
                        diff = o2.lastModified() - o1.lastModified();
                    }

                    // Mapping the long difference to -1, 0 or 1 avoids casting it to int, which
                    // keeps only the low 32 bits and can flip the sign for large gaps.
                    return diff == 0 ? 0 : (diff > 0 ? 1 : -1);
                }
            });
        }
    }

    private void initRootPaths(String path) {
        // A non-empty path extra becomes the only root, and the other sources are skipped.
        if (!TextUtils.isEmpty(path)) {
            rootPaths = new String[]{path};
        } else {
            final String defaultRoot = CacheUtil.getDefaultAttachPath();
            if (ConfigManager.getInstance().isFeatureEnabled("ccim")) {
                Map<String, String> params = new HashMap<>();
                params.put("method", "getFileRootPath");
                // Roots arrive through this callback. Until it runs, rootPaths is still null, and
                // scanPaths skips a null array, so a load before the response finds nothing.
                PluginManager.getInstance().route(context, "ccim.provider.localOperation", params, new ResponseCallback<JsonObject>() {
                    @Override
                    public void onResponse(JsonObject response) {
                        // A missing response, or an infolist that is not a JSON array, falls back
                        // to the default root alone.
                        if (response == null || !(response.get("infolist") instanceof JsonArray)) {
                            rootPaths = new String[]{defaultRoot};
                        } else {
                            JsonArray infoList = response.get("infolist").getAsJsonArray();
                            // The default root always comes first, followed by each infolist
                            // entry; two entries give [default, entry0, entry1].
                            rootPaths = new String[infoList.size() + 1];
                            rootPaths[0] = defaultRoot;
                            for (int i = 0; i < infoList.size(); i++) {
                                rootPaths[i + 1] = infoList.get(i).getAsString();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, @Nullable String msg, @Nullable JsonObject trace) {
                        // Failure uses the same single-root fallback as a bad response.
                        rootPaths = new String[]{defaultRoot};
                    }
                });
            } else {
                rootPaths = new String[]{defaultRoot};
            }
        }
    }

    private void scanDirectory(String path) {
        File file = new File(path);
        // A path that does not exist is skipped silently.
        if (file.exists()) {
            File[] files = file.listFiles();
            // listFiles() returns null for unreadable directories
            if (files == null) {
                return;
            }
            for (File t : files) {
                String fileName = t.getName().toLowerCase();
                // Regular files whose lowercase name ends in ".temp" are left out of every group.
                if (t.isFile() && !fileName.endsWith(".temp")) {
                    final String suffix;
                    int lastIndexOf = fileName.lastIndexOf(".");
                    if (lastIndexOf > -1) {
                        // The suffix keeps its dot, so "Report.DOCX" gives ".docx". A name with no
                        // dot gets an empty suffix and lands in other unless a type array contains
                        // the empty string.
                        suffix = fileName.substring(lastIndexOf, fileName.length());
                    } else {
                        suffix = "";
                    }
                    // The first matching group wins, and every kept file also goes into allFiles.
                    if (wordTypes.contains(suffix)) {
                        wordFiles.add(t);
                    } else if (mediaTypes.contains(suffix)) {
                        mediaFiles.add(t);
                    } else if (zipTypes.contains(suffix)) {
                        zipFiles.add(t);
                    } else {
                        otherFiles.add(t);
                    }
                    allFiles.add(t);
                } else if (t.isDirectory() && !t.getAbsolutePath().contains(".thumnail")) {
                    scanDirectory(t.getAbsolutePath());
                }
            }
        }
    }

    private void scanPaths(String[] rootPaths) {
        // A null array, which is possible while the plugin response is pending, scans nothing.
        if (rootPaths != null) {
            for (String path : rootPaths) {
                scanDirectory(path);
            }
        }
    }
}
