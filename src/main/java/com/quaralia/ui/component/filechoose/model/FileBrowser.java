/*
 * Walks external storage through a stack of entered directory paths and holds the sorted listing
 * of the current directory. enter pushes a path and reloads the listing. back reloads the parent,
 * or the storage root when only one level deep, and then pops. Both refill the same files list in
 * place, so a caller holding getFiles sees the new contents.
 */
package com.quaralia.ui.component.filechoose.model;

import android.os.Environment;
import android.text.TextUtils;

import com.quaralia.core.util.io.FileComparator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileBrowser {
    private String rootPath;
    private ArrayList<String> pathStack;
    private List<File> files;

    public FileBrowser() {
        files = new ArrayList<>();
        pathStack = new ArrayList<>();
        rootPath = Environment.getExternalStorageDirectory().getPath();
    }

    /**
     * Appends the root listing without clearing first.
     */
    public void start() {
        if (!TextUtils.isEmpty(rootPath)) {
            files.addAll(listFiles(rootPath));
        } else {
            files = new ArrayList<>();
        }
    }

    public List<File> getFiles() {
        return files;
    }

    public ArrayList<String> getPathStack() {
        return pathStack;
    }

    /**
     * The path is pushed before loading, so the top of the stack is always the directory being
     * shown.
     */
    public void enter(String path) {
        pathStack.add(path);
        files.clear();
        files.addAll(listFiles(path));
    }

    public void back() {
        // One level deep, going back shows the root. Deeper, the entry below the top is reloaded;
        // for example, stack [A, A/B] reloads A and then pops to [A].
        if (pathStack.size() == 1) {
            files.clear();
            files.addAll(listFiles(rootPath));
        } else {
            files.clear();
            files.addAll(listFiles(pathStack.get(pathStack.size() - 2)));
        }
        if (pathStack.size() > 0 ) {
            pathStack.remove(pathStack.size() - 1);
        }
    }

    private List<File> listFiles(String path) {
        return FileComparator.listFilesSorted(path);
    }
}
