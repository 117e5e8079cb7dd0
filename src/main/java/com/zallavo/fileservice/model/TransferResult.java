/*
 * Carries one status report for a transfer: its id, its local path, the server fid, its progress
 * against maxLen, an error code, an md5 and a ret code. The is* methods classify ret using the
 * same numbers as the constants.
 */
package com.zallavo.fileservice.model;

public class TransferResult {

    /**
     * The is* checks compare ret with the literals 0 to 3, so renumbering these constants would
     * not change them.
     */
    public final static int HTTP_TRANS_RET_SUCCESS = 0;
    public final static int HTTP_TRANS_RET_FAIL = 1;
    public final static int HTTP_TRANS_RET_CANCEL = 2;
    public final static int HTTP_TRANS_RET_CONTINUE = 3;
    // 重新传输需要更新跟提交表单的fid
    public final static int HTTP_TRANS_RET_FID_CHANGED = 4;
    public final static int HTTP_TRANS_RET_BEGIN = 5;

    private String sTransId;
    private String sLocalPath;
    private String fid;
    private int uProgress;
    private int maxLen;
    private int uErrCode;
    /**
     * ret starts at 0, the success code, so a result whose ret is never set reports isSuccess as
     * true.
     */
    private int ret;

    private String md5;

    public String getFid() {
        return fid;
    }

    /**
     * True only for ret 3, the CONTINUE code.
     */
    public boolean isProgress(){
        return ret==3;
    }

    public boolean isFail(){
        return ret==1;
    }

    public boolean isSuccess(){
        return ret==0;
    }

    /**
     * SUCCESS, FAIL and CANCEL count as finished, while CONTINUE, FID_CHANGED and BEGIN do not.
     */
    public boolean isFinished(){
        return ret==1 || ret==0 || ret==2;
    }

    /**
     * 404 is the HTTP "Not Found" status.
     */
    public boolean fileNotExist(){
        return uErrCode == 404;
    }

    public String getsTransId() {
        return sTransId;
    }

    public void setsTransId(String sTransId) {
        this.sTransId = sTransId;
    }

    public String getsLocalPath() {
        return sLocalPath;
    }

    public void setsLocalPath(String sLocalPath) {
        this.sLocalPath = sLocalPath;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public int getuProgress() {
        return uProgress;
    }

    public void setuProgress(int uProgress) {
        this.uProgress = uProgress;
    }

    public int getMaxLen() {
        return maxLen;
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

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
