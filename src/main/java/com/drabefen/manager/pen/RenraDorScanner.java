/*
 * Finds nearby pens over Bluetooth LE and keeps one list of them for a listener. checkPermission
 * walks the preconditions in order: SDK level, adapter, Bluetooth switched on, then runtime
 * permissions, and starts system prompts where needed. startScan then stops any running scan,
 * prunes the list and hands one shared callback object to whichever LE API the SDK level offers.
 * Each new address the callback reports is appended with status 0, and the whole list goes to the
 * listener. The currently connected pen is added back with status 6 each time a scan starts.
 */
package com.drabefen.manager.pen;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.RequiresPermission;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import cn.renrador.pen.model.RobotDevice;
import cn.renrador.pen.scan.RobotScanCallback;

import com.drabefen.log.Logger;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A simple scanner for scanning robot pen
 */
public class RenraDorScanner {
    private static final String TAG = "RenraDorScanner";

    private BluetoothAdapter bluetoothAdapter;
    private ScanCallbackHandler scanCallback;
    /**
     * Live list shared by scan callbacks, refreshDevices, stopScan and getDevices; callers and the
     * listener get this same instance, not a copy.
     */
    private ArrayList<PenDevice> devices = new ArrayList<>();
    private ScanListener listener;

    /**
     * Result codes of checkPermission: positive values mean go on or wait, negative values are
     * errors that stop the flow.
     */
    public static final int PERMISSION_GRANTED      = 1;
    public static final int PERMISSION_REQUESTED    = 2;
    public static final int ERROR_NO_ADAPTER        = -1;
    public static final int ERROR_SDK_VERSION_LOW   = -2;
    /**
     * Also used as the activity request code, so the caller's onActivityResult sees 6 for the
     * enable-Bluetooth prompt.
     */
    public static final int REQUEST_ENABLE_CODE     = 6;

    public RenraDorScanner() {
        scanCallback = new ScanCallbackHandler();
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    public boolean isBluetoothEnable() {
        if (bluetoothAdapter != null) {
            return bluetoothAdapter.isEnabled();
        }

        return false;
    }


    /**
     * Checks run in a fixed order and stop at the first failure. When Bluetooth is off, the enable
     * prompt is started and permissions are not checked, so the caller must call again after the
     * result. The permission request uses request code 0.
     */
    public int checkPermission(Activity activity) {
        // API 17 and lower is rejected here; startScan only has an LE path from API 18.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return ERROR_SDK_VERSION_LOW;
        }
        if (bluetoothAdapter == null) {
            return ERROR_NO_ADAPTER;
        }
        if (!bluetoothAdapter.isEnabled()) {
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            activity.startActivityForResult(intent, REQUEST_ENABLE_CODE);
            return REQUEST_ENABLE_CODE;
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_ADMIN) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED){
            return PERMISSION_GRANTED;
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_COARSE_LOCATION},  0);
            return PERMISSION_REQUESTED;
        }
    }

    @RequiresPermission(android.Manifest.permission.BLUETOOTH_ADMIN)
    public void startScan() {
        // Stops a scan that may still be running with the same callback before starting a new one,
        // keeping the list.
        stopScan(false);
        // reset devices.
        refreshDevices();

        Object object = scanCallback.getScanCallback();

        // The list has already been refreshed at this point, so a failed start still leaves it
        // pruned and notified.
        if (!isBluetoothEnable() || object == null) {
            Logger.error(TAG, "startScan fail, isBluetoothEnable: " + isBluetoothEnable());
            return;
        }

        // The single callback object is cast to the type each API expects: the BluetoothLeScanner
        // on API 21 and above, the older startLeScan on 18 to 20, and no scan below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            BluetoothLeScanner scanner = bluetoothAdapter.getBluetoothLeScanner();
            scanner.startScan((ScanCallback) object);
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            bluetoothAdapter.startLeScan((BluetoothAdapter.LeScanCallback) object);
        }
    }

    /**
     * Drops pens found by scanning and keeps entries such as the connected one. For example, a
     * list of A(0) and B(6) with B still connected becomes B(6). The listener is notified even
     * when nothing changed.
     */
    private void refreshDevices() {
        // drop devices found by a previous scan (status 0).
        Iterator<PenDevice> iterator = devices.iterator();
        while (iterator.hasNext()) {
            PenDevice device = iterator.next();
            if (device.getBattery() == 0) {
                iterator.remove();
            }
        }

        // update connected devices.
        RobotDevice device = RenraDorModel.getDefaultInstance().getConnectedDevice();
        if (device != null && findDevice(device.getAddress()) == null) {
            // Status 6 keeps this entry from being pruned by the next refresh.
            devices.add(new PenDevice(device.getName(), device.getAddress(), 6));
        }

        if (listener != null) {
            listener.updateRobotDevices(devices);
        }
    }

    @RequiresPermission(Manifest.permission.BLUETOOTH_ADMIN)
    public void stopScan(boolean isClearData) {
        // Clearing does not notify the listener, so its view may still show the old entries.
        if (isClearData) {
            devices.clear();
        }

        Object object = scanCallback.getScanCallback();

        if (!isBluetoothEnable() || object == null) {
            Logger.error(TAG, "stopScan fail, isBluetoothEnable: " + isBluetoothEnable());
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            BluetoothLeScanner scanner = bluetoothAdapter.getBluetoothLeScanner();
            scanner.stopScan((ScanCallback) object);
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            bluetoothAdapter.stopLeScan((BluetoothAdapter.LeScanCallback) object);
        }
    }

    /**
     * Linear search by exact address match; returns null when no entry matches.
     */
    public PenDevice findDevice(String address) {
        for (int i = 0; i < devices.size(); i++) {
            if (devices.get(i).getAddress().equals(address)) {
                return devices.get(i);
            }
        }

        return null;
    }

    private class ScanCallbackHandler extends RobotScanCallback {

        @Override
        public void onResult(BluetoothDevice device, int rssi, boolean scanRecord) {
            // A pen already in the list is ignored, so repeat advertisements neither duplicate it
            // nor notify.
            for (int i = 0; i < devices.size(); i++) {
                if (devices.get(i).getAddress().equals(device.getAddress())) {
                    return;
                }
            }

            // Status 0 marks a scanned pen, which the next startScan removes unless it is the
            // connected one.
            devices.add(new PenDevice(device.getName(), device.getAddress(), 0));
            if (listener != null) {
                listener.updateRobotDevices(devices);
            }
        }

        @Override
        public void onFailed(int errorCode) {

        }
    }

    /**
     * Returns the live list, so changes made by the caller affect the scanner.
     */
    public ArrayList<PenDevice> getDevices() {
        return devices;
    }

    public void setScanListener(ScanListener listener) {
        this.listener = listener;
    }

    public interface ScanListener {
        void updateRobotDevices(ArrayList<PenDevice> devices);
    }
}
