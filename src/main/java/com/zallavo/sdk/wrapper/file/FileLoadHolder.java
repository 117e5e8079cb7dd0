/*
 * Carries one HTTP file transfer event: transaction id, local path, file id, bytes moved, total
 * size, error code, result code, error message and md5. Predicates classify the event by its
 * result and error codes. Instances come from the object pool inherited from NoticeInfo through
 * obtain(), including those rebuilt by CREATOR, and clear() sets every field back to its reset
 * value before reuse. writeToParcel and initFromParcel must keep the same field order, because
 * Parcel reads values by position.
 */
package com.zallavo.sdk.wrapper.file;

import android.os.Parcel;
import android.os.Parcelable;

import com.zallavo.sdk.NoticeInfo;

public class FileLoadHolder extends NoticeInfo implements Parcelable {
    /**
     * Result codes kept in ret; the predicates below compare against these, not against uErrCode.
     */
    public static final int HTTP_TRANS_RET_SUCCESS = 0x00000000;
    public static final int HTTP_TRANS_RET_FAIL = 0x00000001;
    public static final int HTTP_TRANS_RET_CANCEL = 0x00000002;
    public static final int HTTP_TRANS_RET_CONTINUE = 0x00000003;
    // begin
    public static final int HTTP_TRANS_RET_BEGIN = 0x00000004;
    // 文件id变更
    public static final int HTTP_TRANS_RET_FID_CHANGED = 0x00000005;
    /**
     * Unlike the HTTP_TRANS_RET values, this one is matched against uErrCode, by isSync.
     */
    public static final int HTTP_FILE_SYNCHRONIZE = 10001021;

    /**
     * transId
     */
    private String sTransId;
    private String sLocalPath;
    /**
     * file id
     */
    private String fid;
    /**
     * Bytes transferred so far; RemoteUserFileService narrows the long transfer size to int, so
     * values above Integer.MAX_VALUE wrap.
     */
    private int uProgress;

    // 文件md5
    private String md5;

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getFid() {
        return fid;
    }

    /**
     * file size
     */
    private int maxLen;
    /**
     * Error code from the transfer layer; after clear() it is -1, which matches neither isSync nor
     * fileNotExist.
     */
    private int uErrCode;
    private int ret;

    private String errMsg;

    public static FileLoadHolder obtain() {
        return objectPool.acquire(FileLoadHolder.class);
    }

    public FileLoadHolder() {
        super();
    }

    @Override
    public void clear() {
        super.clear();
        sTransId = null;

        sLocalPath = null;
        uProgress = 0;
        maxLen = 0;
        // ret resets to 0, which equals HTTP_TRANS_RET_SUCCESS, so a cleared holder reads as
        // isSuccess() until setRet is called.
        uErrCode = -1;
        ret = 0;
        fid = null;
        errMsg = null;
        md5 = null;

    }

    public boolean isProgress() {
        return ret == HTTP_TRANS_RET_CONTINUE;
    }

    public boolean isFail() {
        // A failed result whose error code is HTTP_FILE_SYNCHRONIZE is reported by isSync instead,
        // so isFail and isSync are never both true.
        return ret == HTTP_TRANS_RET_FAIL && !isSync();
    }

    public boolean isSync() {
        return uErrCode == HTTP_FILE_SYNCHRONIZE;
    }

    public boolean isSuccess() {
        return ret == HTTP_TRANS_RET_SUCCESS;
    }

    public boolean fileNotExist() {
        // True for either of the two listed error codes, whatever the value of ret.
        return uErrCode == 404 || uErrCode == 10001013;
    }

    public boolean isCancle() {
        return ret == HTTP_TRANS_RET_CANCEL;
    }

    /**
     * Reads in exactly the order writeToParcel writes, so any change to one method needs the same
     * change in the other.
     */
    @Override
    public void initFromParcel(Parcel parcel) {
        sTransId = parcel.readString();
        sLocalPath = parcel.readString();
        fid = parcel.readString();
        uProgress = parcel.readInt();
        maxLen = parcel.readInt();
        uErrCode = parcel.readInt();
        ret = parcel.readInt();
        errMsg = parcel.readString();
    }

    public int getRet() {
        return ret;
    }

    public String getsTransId() {
        return sTransId;
    }

    public void setsTransId(String sTransId) {
        this.sTransId = sTransId;
    }

    public int getuProgress() {
        return uProgress;
    }

    public void setuProgress(int uProgress) {
        this.uProgress = uProgress;
    }

    public String getsLocalPath() {
        return sLocalPath;
    }

    public void setsLocalPath(String sLocalPath) {
        this.sLocalPath = sLocalPath;
    }

    public int getMaxLen() {
        return maxLen;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setMaxLen(int maxLen) {
        this.maxLen = maxLen;
    }

    public int getuErrCode() {
        return uErrCode;
    }

    public void setuErrCode(int uErrCode) {
        this.uErrCode = uErrCode;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    @Override
    public String toString() {
        // Used in log output; string fields that were never set print as null.
        return new StringBuffer("FileLoadHolder{")
                .append("sTransId='").append(sTransId).append('\'')
                .append(", sLocalPath='").append(sLocalPath).append('\'')
                .append(", fid='").append(fid).append('\'')
                .append(", uProgress=").append(uProgress)
                .append(", maxLen=").append(maxLen)
                .append(", uErrCode=").append(uErrCode)
                .append(", ret=").append(ret)
                .append(", errMsg=").append(errMsg)
                .append('}').toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(sTransId);
        parcel.writeString(sLocalPath);
        parcel.writeString(fid);
        parcel.writeInt(uProgress);
        parcel.writeInt(maxLen);
        parcel.writeInt(uErrCode);
        parcel.writeInt(ret);
        parcel.writeString(errMsg);
    }

    public static final Parcelable.Creator<FileLoadHolder> CREATOR = new Parcelable.Creator<FileLoadHolder>() {
        @Override
        public FileLoadHolder createFromParcel(Parcel parcel) {
            // Takes a pooled instance instead of using the Parcel constructor, then fills it from
            // the parcel.
            FileLoadHolder holder = FileLoadHolder.obtain();
            holder.initFromParcel(parcel);
            return holder;
        }

        @Override
        public FileLoadHolder[] newArray(int size) {
            return new FileLoadHolder[size];
        }
    };

    /**
     * Builds a new, unpooled instance directly from a parcel; CREATOR does not use this path.
     */
    protected FileLoadHolder(Parcel parcel) {
        initFromParcel(parcel);
    }
}
