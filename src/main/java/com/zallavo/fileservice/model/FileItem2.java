/*
 * Describes one file taking part in a transfer: its local path, its remote name and id, its type
 * and extension, and a timestamp that orders items when they are sorted. Factory methods build
 * image and video items with a fixed type and extension.
 */
package com.zallavo.fileservice.model;

import android.text.TextUtils;

public class FileItem2 implements Comparable{

    /**
     * Every string field except fileLocalPath starts out empty rather than null, so its getter
     * returns "" until a setter changes it.
     */
    private String extension = "";
    private String type = "";
    private String fileLocalPath;
    private String fid = "";

    private String remoteName="";

    /**
     * Used only for ordering; it stays 0 unless setTimestamp is called, so factory-made items all
     * compare as equal.
     */
    private long timestamp;



    public String getExtension() {
        return extension;
    }

    public String getFid() {
        return fid;
    }

    public String getRemoteName() {
        return remoteName;
    }

    public String getFileLocalPath(){
        return fileLocalPath;
    }

    public String getType() {
        return type;
    }

    public void setFileLocalPath(String fileLocalPath) {
        this.fileLocalPath = fileLocalPath;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setRemoteName(String remoteName) {
        this.remoteName = remoteName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * The match is case-sensitive and checks the end of the string, so "mp4" returns true while
     * "MP4" returns false.
     */
    public boolean isVideo(){
        if(TextUtils.isEmpty(extension)){
            return false;
        }

        return extension.endsWith("mp4");
    }

    public static FileItem2 createImage(String path){
        FileItem2 item = new FileItem2();
        item.setFileLocalPath(path);
        item.setType(FileType.image);
        item.setExtension("jpg");
        return item;
    }

    public static FileItem2 createVideo(String path){
        FileItem2 item = new FileItem2();
        item.setFileLocalPath(path);
        item.setType(FileType.TYPE_VIDEO);
        item.setExtension("mp4");
        return item;
    }


    /**
     * The cast throws ClassCastException for any argument that is not a FileItem2;
     * Collections.sort in TransferGroup relies on this ordering.
     */
    @Override
    public int compareTo(Object o) {
        FileItem2 ano = (FileItem2) o;
        return compareTimestamp(ano);
    }


    /**
     * Orders by timestamp; equal timestamps compare as 0.
     */
    public int compareTimestamp(FileItem2 ano){
            // Gives ascending order, oldest first, and Long.compare avoids the overflow that
            // subtracting two longs could cause.
            return Long.compare(this.timestamp, ano.timestamp);
    }
}
