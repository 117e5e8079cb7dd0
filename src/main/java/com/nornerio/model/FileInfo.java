/*
 * Describes one file or folder as a snapshot of name, path, size, timestamp and extension. It also
 * carries tree links (parent and children), a selection flag and childCount. computeChildCount
 * fills childCount from the loaded children, whereas FileTreeHelper.loadChildren sets it directly
 * with a different meaning.
 */
package com.nornerio.model;

import java.util.List;

public class FileInfo {

    private String fileName;
    private long fileSize;
    private String filePath;
    private long lastModified;
    private boolean directory;
    private String fileExtension;
    private boolean checked = false;
    /**
     * Stays 0 until a caller sets or computes it.
     */
    private int childCount;
    /**
     * Null until loaded; a folder may also hold an empty list.
     */
    private List<FileInfo> children;
    /**
     * Set only after a one-level load succeeds.
     */
    private boolean childrenLoaded;

    private FileInfo parent;

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public long getLastModified() {
        return lastModified;
    }

    public boolean isDirectory() {
        return directory;
    }

    public void setDirectory(boolean directory) {
        this.directory = directory;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileExtension(String fileExtension) {
        this.fileExtension = fileExtension;
    }

    public String getFileExtension() {
        return fileExtension;
    }

    public boolean isCheck() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public List<FileInfo> getChildren() {
        return children;
    }

    public void setChildren(List<FileInfo> children) {
        this.children = children;
    }

    public void setParent(FileInfo parent) {
        this.parent = parent;
    }

    public FileInfo getParent() {
        return parent;
    }

    public int getChildCount() {
        return childCount;
    }

    public boolean isChildrenLoaded() {
        return childrenLoaded;
    }

    public void setChildrenLoaded(boolean childrenLoaded) {
        this.childrenLoaded = childrenLoaded;
    }

    public void setChildCount(int childCount) {
        this.childCount = childCount;
    }

    /**
     * Counts files at any depth, with folders adding only their own file totals. For example, two
     * files plus a subfolder holding one file and an empty folder give 3. A plain file returns
     * early and keeps its existing childCount.
     */
    public void computeChildCount() {

        if (!directory) {
            return;
        }
        if (children == null || children.isEmpty()) {
            childCount = 0;
            return;
        }

        int count = 0;

        for (FileInfo c : children) {

            if (c.directory) {
                c.computeChildCount();
                count += c.childCount;
            } else {
                count++;
            }
        }
        childCount = count;
    }
}
