/*
 * Turns a directory's visible entries into FileInfo trees, either fully and recursively
 * (buildTree) or one level at a time (loadChildren). Every child list is sorted with
 * FileComparator and links to its parent FileInfo, so callers can walk back up the tree. The two
 * paths fill childCount differently: the full tree counts every file beneath a folder, while the
 * one-level load counts the folder's direct visible entries.
 */
package com.nornerio;

import android.os.Environment;

import com.nornerio.model.FileInfo;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FileTreeHelper {


    public static FileInfo buildTree(File file) {

        FileInfo root = buildTreeRecursive(file);

        //递归计算文件数量
        root.computeChildCount();

        return root;
    }
    /**
     * Copies a snapshot of the file's attributes; nothing stays linked to the File.
     */
    public static FileInfo createFileInfo(File file) {
        FileInfo fileInfo = new FileInfo();
        fileInfo.setFileName(file.getName());
        fileInfo.setFilePath(file.getPath());
        fileInfo.setFileSize(file.length());
        fileInfo.setDirectory(file.isDirectory());
        fileInfo.setLastModified(file.lastModified());
        // The index must be above 0, so "notes.txt" gets "txt", "a.tar.gz" gets "gz", and
        // ".nomedia" gets no extension.
        if (file.getName().lastIndexOf(".") > 0) {
            fileInfo.setFileExtension(file.getName().substring(file.getName().lastIndexOf(".") + 1));
        }
        return fileInfo;
    }
    /**
     * Walks every visible descendant, so the cost grows with the whole subtree.
     */
    private static FileInfo buildTreeRecursive(File file) {

        List<FileInfo> children = new ArrayList<>();
        FileInfo fileInfo = createFileInfo(file);

        File[] files = listVisibleFiles(file);
        // listFiles gives null for a plain file or an unreadable folder, which then ends with an
        // empty child list.
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    FileInfo childInfo = buildTreeRecursive(f);
                    childInfo.setParent(fileInfo);
                    children.add(childInfo);
                } else {
                    FileInfo childInfo = createFileInfo(f);
                    childInfo.setParent(fileInfo);
                    children.add(childInfo);
                }
            }
        }

        Collections.sort(children, new FileComparator());
        fileInfo.setChildren(children);
        return fileInfo;
    }


    /**
     * Reads one level only: each child folder gets its own entry count, but its children stay
     * unloaded.
     */
    public static FileInfo loadChildren(FileInfo fileInfo) {

        List<FileInfo> children = new ArrayList<>();


        File[] files = listVisibleFiles(new File(fileInfo.getFilePath()));

        // When the listing fails, neither children nor childrenLoaded is set, so the node can be
        // retried.
        if (files != null) {

            for (File f : files) {
                FileInfo childInfo = FileTreeHelper.createFileInfo(f);

                childInfo.setParent(fileInfo);
                children.add(childInfo);

                if (f.isDirectory()) {
                    //计算子元素数量

                    File[] subFiles = listVisibleFiles(f);
                    if (subFiles != null) {
                        // Counts direct visible entries of any kind, e.g. two files and one folder
                        // give 3.
                        childInfo.setChildCount(subFiles.length);
                    }
                }

            }

            Collections.sort(children, new FileComparator());
            fileInfo.setChildren(children);
            fileInfo.setChildCount(children.size());
            fileInfo.setChildrenLoaded(true);

        }
        return fileInfo;

    }

    public static FileInfo getExternalRootTree() {
        return buildTree(Environment.getExternalStorageDirectory());
    }

    public static FileInfo getExternalRootInfo() {
        return loadChildren(createFileInfo(Environment.getExternalStorageDirectory()));
    }

    public static File[] listVisibleFiles(File dir) {
        return dir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return !pathname.isHidden();
            }
        });
    }

    /**
     * Gives a flat sorted list with no parent links; the array must not be null.
     */
    public static List<FileInfo> toSortedFileInfos(File[] files) {

        List<FileInfo> fileInfos = new ArrayList<>();

        for (File f : files) {
            fileInfos.add(createFileInfo(f));
        }
        Collections.sort(fileInfos, new FileComparator());
        return fileInfos;
    }

    public static class FileComparator implements Comparator {

        protected static final int FIRST = -1;
        protected static final int SECOND = 1;


        @Override
        public int compare(Object lhs, Object rhs) {
            return compareFileInfos((FileInfo) lhs, (FileInfo) rhs);
        }

        /**
         * Folders sort before files, and names sort case-insensitively within each kind:
         * "B"(folder), "a.txt", "C.txt" orders as "B", "a.txt", "C.txt".
         */
        public int compareFileInfos(FileInfo lhs, FileInfo rhs) {

            if (!lhs.isDirectory() && !rhs.isDirectory()) {
                return lhs.getFileName().compareToIgnoreCase(rhs.getFileName());
            }

            if (lhs.isDirectory() != rhs.isDirectory()) {

                if (lhs.isDirectory()) {
                    return FIRST;
                } else {
                    return SECOND;
                }

            } else {
                return lhs.getFileName().compareToIgnoreCase(rhs.getFileName());
            }
        }
    }
}
