/*
 * Singleton bridge between the app and the RenraDor pen service. bindService binds it, and the
 * ServiceConnection stores the remote binder and registers a RenraDorNotify callback that feeds
 * state, position and battery events back into the notify methods here. Those methods update the
 * cached connected device and fan events out to registered listeners: state changes are posted to
 * the main looper, and positions are sent through PenMessageHandler messages. connectDevice
 * switches pens by disconnecting first and remembering pendingAddress, which the disconnect event
 * then connects to. releaseObj disconnects, unregisters, unlinks the death recipient, unbinds and
 * clears the listeners.
 */
package com.drabefen.manager.pen;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.support.v4.app.ActivityCompat;

import cn.renrador.pen.RenraDorServiceImpl;
import cn.renrador.pen.model.RobotDevice;

import com.drabefen.log.Logger;
import com.drabefen.manager.application.BaseApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class RenraDorModel {

    public interface PenStateListener {
        void onPenStateChanged(int state, String address);
    }

    public interface PenPositionListener {
        void onPenPositionChanged(int x, int y, int p, int s, byte status);
    }

    public interface BatteryListener {
        void onBatteryChange(int battery);
    }

    private static final String TAG = "RenraDorModel";
    /**
     * Created by whichever getter runs first; the context passed to any later call is ignored.
     */
    private static RenraDorModel instance;
    private cn.renrador.pen.RenraDorService renraDorService;
    /**
     * Cached copy of the service's connected device; several methods skip their remote calls while
     * it is null.
     */
    private RobotDevice connectedDevice;
    /**
     * Weak, so the singleton does not keep the binding Activity alive; unbindService does nothing
     * once the Activity has been cleared.
     */
    private WeakReference<Activity> weakReference;
    private RenraDorNotify renraDorNotify;
    private BatteryListener batteryListener;

    private ArrayList<PenStateListener> penStateListeners = new ArrayList<>();
    private ArrayList<PenPositionListener> penPositionListeners = new ArrayList<>();
    /**
     * Address to connect once the current pen reports disconnection; the empty string means no
     * switch is pending. It is cleared when state 6 arrives.
     */
    private String pendingAddress = "";

    /**
     * Null until onServiceConnected, and null again after onServiceDisconnected or releaseObj;
     * connectDevice treats null as a signal to start the service.
     */
    private cn.renrador.pen.RobotServiceBinder robotServiceBinder;

    /**
     * Registers the notify callback, reads any device already connected, and links to the binder's
     * death so RenraDorNotify can rebind.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            Logger.info(TAG, ">>>>>>>>>>>>>>>>>>>>>>> onServiceConnected");
            robotServiceBinder = cn.renrador.pen.RobotServiceBinder.Stub.asInterface(binder);
            try {
                robotServiceBinder.registerCallback(renraDorNotify);
                connectedDevice = robotServiceBinder.getConnectedDevice();
                // Linking to death comes last, so if registerCallback or getConnectedDevice
                // throws, no death link is made and binderDied will not rebind.
                binder.linkToDeath(renraDorNotify, 0);
            } catch (RemoteException e) {
                if (e.getMessage() != null) {
                    Logger.error(TAG, e.getMessage());
                } else {
                    Logger.error(TAG, "Romote connected fail,cannot catch exception message!");
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            robotServiceBinder = null;
            Logger.info(TAG, ">>>>>>>>>>>>>>>>>>>>>>> onServiceDisconnected");
        }
    };

    /**
     * A null context falls back to the application context, which getDefaultInstance relies on.
     */
    private RenraDorModel(Context context) {
        if (context == null) {
            context = BaseApplication.getContext();
        }
        renraDorService = new RenraDorServiceImpl(context);
    }

    public static RenraDorModel getInstance(Context context) {
        if (instance == null) {
            instance = new RenraDorModel(context);
        }
        return instance;
    }

    public static RenraDorModel getDefaultInstance() {
        if (instance == null) {
            instance = new RenraDorModel(null);
        }
        return instance;
    }

    /**
     * The callback and Activity are stored before the permission check, so they are kept even when
     * binding is skipped. If either storage permission is missing, it returns without binding and
     * without asking for the permission.
     */
    public void bindService(Activity activity, RenraDorNotify notify) {
        renraDorNotify = notify;
        weakReference = new WeakReference<>(activity);
        if ((ActivityCompat.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE")
                != PackageManager.PERMISSION_GRANTED)
                ||
                (ActivityCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE")
                        != PackageManager.PERMISSION_GRANTED)) {
            return;
        }
        renraDorService.bindRenraDorService(activity, serviceConnection);
    }

    /**
     * Returns true only when a remote call was issued. It returns false when the service is not
     * bound, after starting the service, so the caller must retry once binding completes; it also
     * returns false when the call throws. With a pen already connected, it disconnects and queues
     * the address, and notifyPenState connects to it later.
     */
    public boolean connectDevice(String address) {
        try {
            if (robotServiceBinder == null) {
                startPenService();
                return false;
            }
            if (connectedDevice != null) {
                robotServiceBinder.disconnectDevice();
                pendingAddress = address;
            } else {
                robotServiceBinder.connectDevice(address);
            }
        } catch (RemoteException e) {
            Logger.error(TAG, e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Replaces renraDorService with a new instance on the application context. It starts the
     * service only when both storage permissions are granted, and any exception is printed and
     * swallowed.
     */
    private void startPenService() {
        renraDorService = new RenraDorServiceImpl(BaseApplication.getContext());
        try {
            if (ActivityCompat.checkSelfPermission(BaseApplication.getContext(),
                    "android.permission.READ_EXTERNAL_STORAGE")
                    != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(BaseApplication.getContext(),
                    "android.permission.WRITE_EXTERNAL_STORAGE")
                    != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            renraDorService.startRenraDorService(BaseApplication.getContext(), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public RobotDevice getConnectedDevice() {
        return connectedDevice;
    }

    /**
     * connectedDevice is not cleared here; notifyPenState clears it when the disconnect event
     * arrives.
     */
    public void disconnectDevice() {
        if (connectedDevice == null || robotServiceBinder == null) {
            return;
        }
        try {
            robotServiceBinder.disconnectDevice();
        } catch (RemoteException e) {
            Logger.error(TAG, e.getMessage());
        }
    }

    /**
     * Forwards the string through renameDevice, and only while a pen is connected and the service
     * is bound.
     */
    public void sendCommand(String command) {
        try {
            if (connectedDevice != null && robotServiceBinder != null)
                robotServiceBinder.renameDevice(command);
        } catch (RemoteException e) {
            Logger.error(TAG, e.getMessage());
        }
    }

    public void notifyBatteryChange(int battery) {
        if (batteryListener != null) {
            batteryListener.onBatteryChange(battery);
        }
    }

    /**
     * Local state is updated first. Then one Runnable per listener is posted to the main looper,
     * so listeners run on the main thread after this returns and see the updated connectedDevice.
     */
    public void notifyPenState(int state, String address) {
        switch (state) {
            case 6:
                // 设备已连接
                try {
                    pendingAddress = "";
                    // The cache is read back from the service rather than built from the address
                    // argument.
                    connectedDevice = robotServiceBinder.getConnectedDevice();
                } catch (RemoteException e) {
                    Logger.error(TAG, e.getMessage());
                }
                break;
            case 0:
                // 设备已断开
                try {
                    // The cache is cleared only when the disconnected address matches, so a
                    // disconnect for a different pen leaves it set.
                    if (connectedDevice != null && connectedDevice.getAddress().equals(address)) {
                        connectedDevice = null;
                    }
                    // While Bluetooth is off the queued address is not connected, and
                    // pendingAddress stays set.
                    if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                        if (robotServiceBinder != null) {
                            robotServiceBinder.disconnectDevice();
                        }
                    } else if (!pendingAddress.isEmpty() &&
                            !address.equals(pendingAddress)) {
                        connectDevice(pendingAddress);
                    }
                } catch (RemoteException e) {
                    Logger.error(TAG, e.getMessage());
                }
                break;
        }
        // The list is walked now but each call is deferred, so a listener removed before its
        // Runnable runs is still called.
        Handler handler = new Handler(Looper.getMainLooper());
        for (PenStateListener penStateListener : penStateListeners) {
            handler.post(() -> {
                dispatchPenState(penStateListener, state, address);
            });
        }
    }

    /**
     * Static, so the posted lambdas capture only the listener and the values, not this model.
     */
    private static void dispatchPenState(PenStateListener listener, int state, String address) {
        listener.onPenStateChanged(state, address);
    }

    /**
     * Builds one message per listener and hands it to that message's target handler, so delivery
     * does not happen within this call.
     */
    public void notifyPenPosition(int x, int y, int p, int s, byte status) {
        for (PenPositionListener penPositionListener : penPositionListeners) {
            PenMessageHandler.obtainPositionMessage(x, y, p, s, status, penPositionListener).sendToTarget();
        }
    }

    /**
     * Single slot: a new listener replaces the old one, and null turns battery notifications off.
     */
    public void setBatteryListener(BatteryListener batteryListener) {
        this.batteryListener = batteryListener;
    }

    /**
     * The contains check drops duplicates, so each listener gets one callback per event.
     */
    public void addPenStateListener(RenraDorModel.PenStateListener penStateListener) {
        if (!penStateListeners.contains(penStateListener)) {
            penStateListeners.add(penStateListener);
        }
    }

    public void removePenStateListener(RenraDorModel.PenStateListener penStateListener) {
        penStateListeners.remove(penStateListener);
    }

    public void addPenPositionListener(RenraDorModel.PenPositionListener penPositionListener) {
        if (!penPositionListeners.contains(penPositionListener)) {
            penPositionListeners.add(penPositionListener);
        }
    }

    public void removePenPositionListener(RenraDorModel.PenPositionListener penPositionListener) {
        penPositionListeners.remove(penPositionListener);
    }

    /**
     * connectedDevice is cleared before disconnecting, so the cache is empty even if the remote
     * call throws. Unregistering and unlinking sit in separate try blocks, so a failure in one
     * still lets the other run. The instance itself is kept, so later getters return it with its
     * listeners cleared.
     */
    static void releaseObj() {
        if (instance == null) {
            return;
        }
        if (instance.robotServiceBinder != null) {
            try {
                if (instance.connectedDevice != null) {
                    instance.connectedDevice = null;
                    (instance.robotServiceBinder).disconnectDevice();
                }
                instance.robotServiceBinder.unregisterCallback(instance.renraDorNotify);
            } catch (RemoteException e) {
                Logger.error(TAG, e.getMessage());
            }
            try {
                instance.robotServiceBinder.asBinder().unlinkToDeath(instance.renraDorNotify, 0);
            } catch (Exception e) {
                Logger.error(TAG, e.getMessage());
            }
            instance.robotServiceBinder = null;

        }
        instance.unbindService();
        instance.penStateListeners.clear();
        instance.penPositionListeners.clear();
    }

    /**
     * Unbinds only while the Activity from bindService can still be reached; an
     * IllegalArgumentException from the unbind is printed and ignored.
     */
    private void unbindService() {
        try {
            if (weakReference != null && weakReference.get() != null) {
                renraDorService.unBindRenraDorService(weakReference.get(), serviceConnection);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
