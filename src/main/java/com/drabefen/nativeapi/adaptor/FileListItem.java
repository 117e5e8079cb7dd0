/*
 * Plain serializable holder with public fields that the native layer fills and the file-list code
 * reads directly; it has no behaviour of its own.
 */
package com.drabefen.nativeapi.adaptor;

import java.io.Serializable;

/**
 * One entry of the meeting's shared file list, as the native layer reports it. fileType uses
 * DocManager's codes: 0 folder, 2 file, 4 root folder. guidParent is the GUID of the containing
 * folder.
 */
public class FileListItem implements Serializable {
    public String guidFile;
    public String guidParent;
    public String fileDisplayName;
    /**
     * Extension without the dot, such as "doc" or "pdf"; null when the native layer gives none.
     */
    public String fileExName;
    public long fileType;
}
