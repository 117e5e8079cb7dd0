/*
 * Bridges the SDK's native HTTP transfer service into the binder interface. Download, upload and
 * cancel are forwarded unchanged to the IHttpTransService taken from the SDK core, and progress
 * comes back through a single callback registered at construction. Each callback copies the
 * HttpTransInfo into a pooled FileLoadHolder and posts it on MPBus under the "file_event" key,
 * which UserFileServiceImpl subscribes to.
 */
package com.zallavo.sdk.wrapper.file;

import android.os.RemoteException;

import com.zallavo.libs.utils.Logger;
import com.zallavo.sdk.KKSdkCore;
import com.zallavo.sdk.api.HttpTransInfo;
import com.zallavo.sdk.api.IHttpTransCallBack;
import com.zallavo.sdk.api.IHttpTransService;
import com.zallavo.sdk.interprocess.bradge.MPBus;

public class RemoteUserFileService extends UserFileService2.UserFileServiceStub {
    public static final String TAG = "RemoteUserFileService";
    private IHttpTransService transService;

    public RemoteUserFileService() {
        // Must run in the constructor so that transService is set before any binder call reaches
        // download, upload or cancel.
        init();
    }

    @Override
    public void notifyLogFileFlaush() throws RemoteException {
        Logger.flush();
    }

    @Override
    public void download(String transId, String filePath, String fid, long fileSize, boolean sync) {
        transService.Download(transId, filePath, fid, fileSize, sync);
    }

    @Override
    public void upload(String sTransId, String sFilename, String sFid, String sMD5, String sMime, String sExt) {
        transService.Upload(sTransId, sFilename, sFid, sMD5, sMime, sExt);
    }

    @Override
    public void cancel(String transId) {
        transService.Cancel(transId);
    }

    private void init() {
        transService = KKSdkCore.getApiFacade().GetHttpTransService();
        // One callback serves every transfer; receivers tell events apart only by the transId
        // carried in the holder.
        KKSdkCore.getApiFacade().SetHttpTransCallBack(new IHttpTransCallBack() {
            @Override
            public void OnHttpTrans(String transId, HttpTransInfo httpTransInfo) {
                Logger.d(TAG, httpTransInfo.toString());
                FileLoadHolder holder = FileLoadHolder.obtain();
                // Sizes are longs in HttpTransInfo and are narrowed to int here.
                holder.setMaxLen((int) httpTransInfo.getUlTotalSize());
                holder.setuErrCode(httpTransInfo.getNErrCode());
                holder.setuProgress((int) httpTransInfo.getUlTransSize());
                holder.setsTransId(transId);
                holder.setRet(httpTransInfo.getURet());
                holder.setFid(httpTransInfo.getSFid());
                holder.setsLocalPath(httpTransInfo.getSFilename());
                holder.setMd5(httpTransInfo.getSMd5());
                holder.setErrMsg(httpTransInfo.getSErrMsg());
                postFileEvent(holder);

            }
        });
    }

    @Override
    public String getLogPath() {
        return KKSdkCore.getApiFacade().GetLoggerService().GetLogPath();
    }

    public void postFileEvent(Object event) {
        MPBus.get().post("file_event", event);
    }

}
