package cn.renrador.pen;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Callbacks from the pen service to a client, in the form of an AIDL interface. The service runs
 * in the app's process, so the stub is a local Binder: calls are direct and nothing is parcelled.
 */
public interface b extends IInterface {

    /** Connection state of the pen at address (see PenServiceContract.PenService.notifyStatus). */
    void c(int state, String address) throws RemoteException;

    /** A pen position: x and y on a page of width by height, and the pen status (0x11 down, 0x10 up, 0x00 away). */
    void b(int x, int y, int width, int height, byte status) throws RemoteException;

    /** A point with its pressure. */
    void a(int type, float x, float y, int pressure, byte status, int extra) throws RemoteException;

    /** Header (JSON) of an offline note whose transfer has begun. */
    void aa(String json) throws RemoteException;

    /** Offline sync progress: notes done out of total. */
    void h(String key, int total, int progress) throws RemoteException;

    /** An offline note received whole: its header (JSON) and its bytes. */
    void e(String json, byte[] data) throws RemoteException;

    void ac(String errorMessage) throws RemoteException;

    void F(int keyCode) throws RemoteException;

    void onPageInfo(int currentPage, int totalPage) throws RemoteException;

    /** Firmware update progress. */
    void c(int progress, int total, String info) throws RemoteException;

    /** Firmware update finished. */
    void cf() throws RemoteException;

    /** Pen pressure check finished, with the samples taken. */
    void e(byte[] data) throws RemoteException;

    /** Pen pressure check running. */
    void cg() throws RemoteException;

    /** Module version reply. */
    void f(byte[] data) throws RemoteException;

    /** Module update progress. */
    void d(int progress, int total, String info) throws RemoteException;

    /** Module update finished. */
    void ch() throws RemoteException;

    /** Battery in percent. */
    void G(int battery) throws RemoteException;

    void onPageNumberAndCategory(int currentPage, int category) throws RemoteException;

    /** Address of the page under the pen. */
    void h(long currentPage) throws RemoteException;

    void H(int status) throws RemoteException;

    void I(int status) throws RemoteException;

    void J(int status) throws RemoteException;

    void K(int status) throws RemoteException;

    void L(int status) throws RemoteException;

    /** Sleep time of the pen in minutes. */
    void M(int sleepTime) throws RemoteException;

    void onSupportPenPressureCheck(boolean supported) throws RemoteException;

    /** Pen (panel) state byte. */
    void N(int panelStatus) throws RemoteException;

    /** Any other reply: its name and value. */
    void k(String message, String detail) throws RemoteException;

    void onWidthAndHeight(int width, int height) throws RemoteException;

    /**
     * Stub a client extends.
     */
    abstract class a_2 extends Binder implements b {
        static final String DESCRIPTOR = "cn.renrador.pen.b";

        public a_2() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
