/*
 * String constants for FileItem2's type field; createImage uses image and createVideo uses
 * TYPE_VIDEO.
 */
package com.zallavo.fileservice.model;

public interface FileType {

    String TYPE_FILE = "file";
    String TYPE_AUDIO = "audio";
    String TYPE_VIDEO = "video";
    String image = "image";

}
