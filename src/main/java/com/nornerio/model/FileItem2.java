/*
 * Wraps a FileInfo for the multi-type adapter, fixing its row type when constructed.
 */
package com.nornerio.model;

import cc.com.caltetix.library.adapter.base.entity.MultiItemEntity;

public class FileItem2 implements MultiItemEntity {

    public static final int TYPE_FOLDER = 1;
    public static final int TYPE_FILE = 2;
    private FileInfo fileInfo;
    private int itemType;


    public FileItem2(FileInfo fileInfo){
        this.fileInfo = fileInfo;
        // Chosen once, so a later change to the directory flag does not change the row type.
        this.itemType = fileInfo.isDirectory() ? TYPE_FOLDER : TYPE_FILE;
    }

    public FileInfo getFileInfo() {
        return fileInfo;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
