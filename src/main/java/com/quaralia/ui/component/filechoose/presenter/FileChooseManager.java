/*
 * Process-wide singleton that holds one file-choosing session: the selection mode, whether only
 * paths are returned, the FileSelector with the chosen files, and the listener told of selection
 * changes. init must run before any selection or result method, because it creates the store and
 * Gson that those methods use without null checks. finishWithResult turns the selection into the
 * activity's result data, drops the singleton so the next getInstance starts fresh, and finishes
 * the activity.
 */
package com.quaralia.ui.component.filechoose.presenter;

import android.app.Activity;

import com.quaralia.core.util.common.SessionUtil;
import com.quaralia.core.util.io.FileUtil2;
import com.quaralia.ui.component.filechoose.contract.ChooseCallbacks;
import com.quaralia.ui.component.filechoose.model.FileSelector;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 业务逻辑类
 * 委托 FileSelectionStore 存储选中文件和文件夹。
 */
public class FileChooseManager {

    private int                    mode     = 0;
    private boolean                pathOnly = false;
    private FileSelector           store;
    private Gson                   gson;
    private ChooseCallbacks.PathListener listener;

    /**
     * volatile so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile FileChooseManager instance;

    public static FileChooseManager getInstance() {
        if (instance == null) {
            synchronized (FileChooseManager.class) {
                if (instance == null) {
                    instance = new FileChooseManager();
                }
            }
        }
        return instance;
    }

    /**
     * Creates a new store each time, so calling it again discards the current selection.
     */
    public void init(ChooseCallbacks.PathListener l) {
        listener = l;
        store = new FileSelector();
        gson = new Gson();
    }

    public int getMode() { return mode; }

    public void setMode(int mode) { this.mode = mode; }

    public boolean isPathOnly() { return pathOnly; }

    public void setPathOnly(boolean pathOnly) { this.pathOnly = pathOnly; }

    public List<File> getFiles() { return store.getFiles(); }

    public ArrayList<String> getFolderPaths() { return store.getImagePaths(); }

    public boolean isSelected(File file) { return store.isSelected(file); }

    /**
     * Selects the file, or deselects it when it is already selected; true when it ends up selected.
     */
    public boolean toggleFile(File file) {
        if (store.isSelected(file)) {
            store.deselect(file);
            return false;
        }
        store.select(file);
        return true;
    }

    public void addFile(File file) { store.select(file); }

    public void removeFile(File file) { store.deselect(file); }

    public void clear() { store.clear(); }

    /**
     * Mode 1 returns every selected file; any other mode uses only the first one, so an empty
     * selection throws from get(0). With pathOnly each entry is an absolute path; otherwise it is
     * a map with path and a byte-size string. Only the single-path case is stored as a plain
     * string. Everything else becomes JSON; for example, one file in mode 1 becomes an array with
     * one object holding path and size.
     */
    public void finishWithResult(Activity activity) {
        Object obj;
        if (pathOnly) {
            // 模式 1 为多选
            if (mode == 1) {
                List<String> paths = new ArrayList<>();
                for (File file : store.getFiles()) {
                    paths.add(file.getAbsolutePath());
                }
                obj = paths;
            } else {
                obj = store.getFiles().get(0).getAbsolutePath();
            }
        } else {
            if (mode == 1) {
                List<Map<String, String>> fileInfos = new ArrayList<>();
                for (File file : store.getFiles()) {
                    Map<String, String> item = new HashMap<>(2);
                    item.put("path", file.getAbsolutePath());
                    item.put("size", String.valueOf(file.length()));
                    fileInfos.add(item);
                }
                obj = fileInfos;
            } else {
                File file = store.getFiles().get(0);
                Map<String, String> item = new HashMap<>(2);
                item.put("path", file.getAbsolutePath());
                item.put("size", String.valueOf(file.length()));
                obj = item;
            }
        }
        // The singleton is cleared before the result is written, so later getInstance calls get a
        // new manager, while this call keeps using its own fields.
        instance = null;
        SessionUtil.setResultData(activity, obj instanceof String ? obj.toString() : gson.toJson(obj));
        activity.finish();
    }

    /**
     * Sends the selected-file count, the formatted total size, and whether the getImagePaths list
     * has any entries. It does nothing if init was given a null listener.
     */
    public void notifyListener() {
        if (listener != null) {
            listener.onPathChosen(store.getFiles().size(),
                    FileUtil2.formatFileSize(store.getTotalSize()),
                    store.getImagePaths().size() > 0);
        }
    }
}
