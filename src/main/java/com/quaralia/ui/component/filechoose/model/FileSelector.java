/*
 * Keeps a running selection of files, together with their total size in bytes and the absolute
 * paths of any chosen images. Images are recognized by a fixed set of lowercase extensions. select
 * and deselect update all three values together, and clear resets them.
 */
package com.quaralia.ui.component.filechoose.model;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FileSelector {
    private List<File> files = new ArrayList<>();
    private ArrayList<String> imagePaths = new ArrayList<>();
    private long totalSize;

    private List<String> imageSuffixes;

    public FileSelector() {
        files.clear();
        totalSize = 0;
        // Suffixes include the dot and are compared against lowercased names.
        imageSuffixes = Arrays.asList(".jpg", ".jpeg", ".png", ".bmp", ".gif");
    }

    public long getTotalSize() {
        return totalSize;
    }

    public List<File> getFiles() {
        return files;
    }

    public ArrayList<String> getImagePaths() {
        return imagePaths;
    }

    public boolean isSelected(File file) {
        return files.contains(file);
    }

    public void deselect(File file) {
        files.remove(file);
        imagePaths.remove(file.getAbsolutePath());
        // Subtraction happens only while the total is positive, so deselecting at a total of 0
        // leaves it at 0.
        if (totalSize > 0) {
            totalSize -= file.length();
        }
    }

    public void select(File file) {
        files.add(file);
        totalSize += file.length();

        String fileName = file.getName().toLowerCase();
        // Only regular files not ending in ".temp" are checked for an image suffix; "IMG.JPG"
        // lowercases to ".jpg" and is recorded.
        if (file.isFile() && !fileName.endsWith(".temp")) {
            String suffix = "";
            int lastIndexOf = fileName.lastIndexOf(".");
            if (lastIndexOf > -1) {
                suffix = fileName.substring(lastIndexOf, fileName.length());
            }
            if (imageSuffixes.contains(suffix)) {
                imagePaths.add(file.getAbsolutePath());
            }
        }
    }

    public void clear() {
        files.clear();
        imagePaths.clear();
        totalSize = 0;
    }
}
