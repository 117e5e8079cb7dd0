/*
 * Plain data holder for one attachment row, which ApiFileDbDao reads and writes field by field
 * through its getters and setters; its predicates interpret the integer downloadStatus.
 */
package com.zallavo.im.db.entity;

public class AttachFile {
    //attach_id string 附件ID // primary
    String attachId;
    //fid string 文件ID
    String fid;
    //md5 string 附件md5  // saveDb
    String md5;
    //file_size integer 附件大小 // saveDb
    long fileSize;

    /**
     * localPath is nullable text in the table, while downloadStatus and ouid are primitives and so
     * are always written.
     */
    String localPath;
    /**
     * The predicates below compare this value to fixed codes: 0 for isInitial, 1 for isProgress, 2
     * for isSuccess, 3 for isFail, 10 for fileNotExist, 11 for isSync and 12 for isPause. Any
     * other value makes every predicate false. The field starts at 0, so a new instance reports
     * isInitial.
     */
    int downloadStatus;
    long ouid;
    //------other
    //attach_type string 附件类型
    String attachType;
    //attach_data string 附件的属性
    String attachData;
    
    public String getAttachId() {
        return attachId;
    }

    public void setAttachId(String attachId) {
        this.attachId = attachId;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getAttachType() {
        return attachType;
    }

    public void setAttachType(String attachType) {
        this.attachType = attachType;
    }

    public String getAttachData() {
        return attachData;
    }

    public void setAttachData(String attachData) {
        this.attachData = attachData;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public boolean isProgress(){
        return downloadStatus==1;
    }

    public boolean isFail(){
        return downloadStatus==3;
    }

    public boolean isSuccess(){
        return downloadStatus==2;
    }

    public boolean fileNotExist(){
        return downloadStatus==10;
    }

    public boolean isInitial(){
        return downloadStatus==0;
    }

    public long getOuid() {
        return ouid;
    }

    public void setOuid(long ouid) {
        this.ouid = ouid;
    }

    public boolean isSync(){
        return downloadStatus == 11;
    }

    public boolean isPause(){
        return downloadStatus == 12;
    }
}
