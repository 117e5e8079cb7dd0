/*
 * Declares every event the pen service reports to its clients: connection state, pen points,
 * offline notes and sync progress, firmware and module updates, battery, pages and other pen
 * replies. A client extends Stub and registers it through the service binder. PenService keeps the
 * registered callbacks and calls each one in turn for every event, logging and skipping any that
 * throws.
 */
package cn.renrador.pen;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Callbacks from the pen service to a client, in the form of an AIDL interface. The service runs
 * in the app's process, so the stub is a local Binder: calls are direct and nothing is parcelled.
 */
public interface RobotServiceCallback extends IInterface {

    /** Connection state of the pen at address (see PenServiceContract.PenService.notifyStatus). */
    void onRemoteStateChanged(int state, String address) throws RemoteException;

    /** A pen position: x and y on a page of width by height, and the pen status (0x11 down, 0x10 up, 0x00 away). */
    void onRemotePenPositionChanged(int x, int y, int width, int height, byte status) throws RemoteException;

    /** A point with its pressure. */
    void onRemotePenPointPositionChanged(int type, float x, float y, int pressure, byte status, int extra) throws RemoteException;

    /** Header (JSON) of an offline note whose transfer has begun. */
    void onRemoteOffLineNoteHeadReceived(String json) throws RemoteException;

    /** Offline sync progress: notes done out of total. */
    void onRemoteSyncProgress(String key, int total, int progress) throws RemoteException;

    /** An offline note received whole: its header (JSON) and its bytes. */
    void onRemoteOffLineNoteSyncFinished(String json, byte[] data) throws RemoteException;

    /**
     * Carries the service's error text, such as when a connection could not be opened or a new
     * name is over 255 bytes.
     */
    void onRemotePenServiceError(String errorMessage) throws RemoteException;

    /**
     * The key code is the pen's key byte read unsigned, so it runs from 0 to 255.
     */
    void onRemoteRobotKeyEvent(int keyCode) throws RemoteException;

    /**
     * PenService sends this only when the page changes, and passes 0 as totalPage.
     */
    void onPageInfo(int currentPage, int totalPage) throws RemoteException;

    /** Firmware update progress. */
    void onRemoteUpdateFirmwareProgress(int progress, int total, String info) throws RemoteException;

    /** Firmware update finished. */
    void onRemoteUpdateFirmwareFinished() throws RemoteException;

    /** Pen pressure check finished, with the samples taken. */
    void checkPenPressureFinish(byte[] data) throws RemoteException;

    /** Pen pressure check running. */
    void checkPenPressuring() throws RemoteException;

    /** Module version reply. */
    void onRequestModuleVersion(byte[] data) throws RemoteException;

    /** Module update progress. */
    void onRemoteUpdateModuleProgress(int progress, int total, String info) throws RemoteException;

    /** Module update finished. */
    void onRemoteUpdateModuleFinished() throws RemoteException;

    /** Battery in percent. */
    void onRemoteBatteryChanged(int battery) throws RemoteException;

    void onPageNumberAndCategory(int currentPage, int category) throws RemoteException;

    /** Address of the page under the pen. */
    void onPageNumberOnly(long currentPage) throws RemoteException;

    void onSetSyncPassWordWithOldPassWord(int status) throws RemoteException;

    void onOpenReportedData(int status) throws RemoteException;

    void onCloseReportedData(int status) throws RemoteException;

    void onCleanDeviceDataWithType(int status) throws RemoteException;

    void onStartSyncNoteWithPassWord(int status) throws RemoteException;

    /** Sleep time of the pen in minutes. */
    void onSleepTimeCallback(int sleepTime) throws RemoteException;

    void onSupportPenPressureCheck(boolean supported) throws RemoteException;

    /** Pen (panel) state byte. */
    void onRemotePenState(int panelStatus) throws RemoteException;

    /** Any other reply: its name and value. */
    void onRemoteMessage(String message, String detail) throws RemoteException;

    /**
     * The paper size set by a reply; later positions are reported against it.
     */
    void onWidthAndHeight(int width, int height) throws RemoteException;

    /**
     * Stub a client extends.
     */
    abstract class Stub extends Binder implements RobotServiceCallback {
        /**
         * Identifies this interface to attachInterface, so a queryLocalInterface call with it
         * finds the stub.
         */
        static final String DESCRIPTOR = "cn.renrador.pen.b";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The stub is itself the Binder, so it is returned as is.
         */
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
