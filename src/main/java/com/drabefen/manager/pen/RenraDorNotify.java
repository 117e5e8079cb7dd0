/*
 * Built with an Activity, it fetches the RenraDorModel singleton and at once asks it to bind the
 * pen service with this object as both callback and death recipient. A null Activity skips that
 * binding, so nothing reaches the Remote methods until a bind happens some other way. The model's
 * ServiceConnection then registers this object, and the service calls the methods below.
 * releaseObj tears down the model and WhiteBoardManager2 and drops this object's reference to the
 * model.
 */
package com.drabefen.manager.pen;

import android.app.Activity;
import android.os.IBinder;
import android.os.RemoteException;

import com.drabefen.log.Logger;

import java.util.Arrays;

/**
 * Receives pen service callbacks and forwards state, position and battery to RenraDorModel; most
 * others are only logged. It also rebinds when the service binder dies.
 */
public class RenraDorNotify extends cn.renrador.pen.RobotServiceCallback.Stub implements IBinder.DeathRecipient {

    private static final String TAG = "RenraDorNotify";
    /**
     * Set in the constructor and cleared by releaseObj; the forwarding callbacks dereference it
     * directly.
     */
    private RenraDorModel penModel;
    /**
     * Kept so binderDied can bind again with the same Activity; this is a strong reference for as
     * long as this object lives.
     */
    private Activity activity;

    public RenraDorNotify(Activity activity) {
        this.activity = activity;
        penModel = RenraDorModel.getInstance(activity);
        if (activity != null) {
            penModel.bindService(activity, this);
        }
    }

    /**
     * Both releases act on static shared state, so they affect every user of the model singleton,
     * not only this callback.
     */
    public void releaseObj() {
        RenraDorModel.releaseObj();
        WhiteBoardManager2.releaseObj();
        penModel = null;
    }


    /**
     * Binds again with the same Activity and this callback; any exception is logged and not
     * propagated.
     */
    @Override
    public void binderDied() {
        try {
            penModel.bindService(activity, this);
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }
    }

    @Override
    public void onRemoteStateChanged(int state, String address) {
        Logger.info(TAG, "onRemoteStateChanged, state: " + state + ", address: " + address);
        // The state is passed on unchanged; the model acts on 6 and 0 and notifies its listeners
        // on the main looper.
        penModel.notifyPenState(state, address);
    }

    @Override
    public void onRemotePenPositionChanged(int x, int y, int z, int s, byte status) {
        // Forwarded without logging; the value named z here arrives as p in the model and its
        // listeners.
        penModel.notifyPenPosition(x, y, z, s, status);
    }

    @Override
    public void onRemoteOffLineNoteHeadReceived(String packet) {
        // Except onRemoteBatteryChanged, this and the callbacks through onSupportPenPressureCheck
        // only log their arguments; offline notes, sync progress and firmware or module updates
        // are not acted on.
        Logger.info(TAG, "onRemoteOffLineNoteHeadReceived, json: " + packet);
    }

    @Override
    public void onRemoteSyncProgress(String key, int total, int progress) {
        Logger.info(TAG, "onRemoteSyncProgress, key: " + key + ", total: " + total + ", progress: " + progress);
    }

    @Override
    public void onRemoteOffLineNoteSyncFinished(String packet, byte[] data) {
        // Arrays.toString writes every byte of the payload into the log, so large sync data
        // produces very long log lines.
        Logger.info(TAG, "onRemoteOffLineNoteSyncFinished, json: " + packet + ", data: " + Arrays.toString(data));
    }

    @Override
    public void onRemotePenServiceError(String errorMessage) {
        Logger.info(TAG, "onRemotePenServiceError, msg: " + errorMessage);
    }

    @Override
    public void onRemoteRobotKeyEvent(int keyCode) {
        Logger.info(TAG, "onRemoteRobotKeyEvent, event: " + keyCode);
    }

    @Override
    public void onPageInfo(int currentPage, int totalPage) {
        Logger.info(TAG, "onPageInfo, currentPage: " + currentPage + ", totalPage: " + totalPage);
    }

    @Override
    public void onRemoteUpdateFirmwareProgress(int progress, int total, String info) {
        Logger.info(TAG, "UpdateFirmwareProgress, progress: " + progress + ", total: " + total + ", info: " + info);
    }

    @Override
    public void onRemoteUpdateFirmwareFinished() {
        Logger.info(TAG, "onRemoteUpdateFirmwareFinished");
    }

    @Override
    public void checkPenPressureFinish(byte[] data) {
        Logger.info(TAG, "checkPenPressureFinish, data: " + Arrays.toString(data));
    }

    @Override
    public void checkPenPressuring() {
        Logger.info(TAG, "checkPenPressusering");
    }

    @Override
    public void onRequestModuleVersion(byte[] data) {
        Logger.info(TAG, "onRequestModuleVersion, data: " + Arrays.toString(data));
    }

    @Override
    public void onRemoteUpdateModuleProgress(int progress, int total, String info) {
        Logger.info(TAG, "UpdateModuleProgress, progress: " + progress + ", total: " + total + ", info: " + info);
    }

    @Override
    public void onRemoteUpdateModuleFinished() {
        Logger.info(TAG, "onRemoteUpdateModuleFinished");
    }

    @Override
    public void onRemoteBatteryChanged(int battery) throws RemoteException {
        // Goes to the model's single BatteryListener slot, and is dropped if none is set.
        penModel.notifyBatteryChange(battery);
    }

    @Override
    public void onPageNumberAndCategory(int currentPage, int category) {
        Logger.info(TAG, "onPageNumberAndCategory, currentPage: " + currentPage + ", category: " + category);
    }

    @Override
    public void onPageNumberOnly(long currentPage) {
        Logger.info(TAG, "onPageNumberOnly, currentPage: " + currentPage);
    }

    @Override
    public void onSetSyncPassWordWithOldPassWord(int status) {
        Logger.info(TAG, "onSetSyncPassWordWithOldPassWord, type: " + status);
    }

    @Override
    public void onOpenReportedData(int status) {
        Logger.info(TAG, "onOpneReportedData, type: " + status);
    }

    @Override
    public void onCloseReportedData(int status) {
        Logger.info(TAG, "onCloseReportedData, type: " + status);
    }

    @Override
    public void onCleanDeviceDataWithType(int status) {
        Logger.info(TAG, "onCleanDeviceDataWithType, type: " + status);
    }

    @Override
    public void onStartSyncNoteWithPassWord(int status) {
        Logger.info(TAG, "onStartSyncNoteWithPassWord, type: " + status);
    }

    @Override
    public void onSleepTimeCallback(int sleepTime) {
        Logger.info(TAG, "onSleeptimeCallBack, minute: " + sleepTime);
    }

    @Override
    public void onSupportPenPressureCheck(boolean status) {
        Logger.info(TAG, "onSupportPenPressureCheck, flag: " + status);
    }

    /**
     * These last four overrides are empty: panel state, float point positions, messages and
     * width/height from the service are ignored.
     */
    @Override
    public void onRemotePenState(int panelStatus) throws RemoteException {
    }

    @Override
    public void onRemotePenPointPositionChanged(int type, float x, float y, int pressure, byte status, int extra) throws RemoteException {
    }

    @Override
    public void onRemoteMessage(String message, String detail) throws RemoteException {
    }

    @Override
    public void onWidthAndHeight(int width, int height) throws RemoteException {

    }
}
