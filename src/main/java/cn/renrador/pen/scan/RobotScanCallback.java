/*
 * Wraps the two Android scan APIs behind one abstract pair, onResult and onFailed, so a subclass
 * handles results the same way on every supported version.
 */
package cn.renrador.pen.scan;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.Build;

import java.util.List;

/**
 * Receives Bluetooth LE scan results. getScanCallback gives the platform callback to hand to the
 * scanner: a ScanCallback on Android 5 and later, a LeScanCallback on 4.3 and 4.4.
 */
public abstract class RobotScanCallback {
    /**
     * Made on the first request and then reused, so the object that started a scan can also stop
     * it.
     */
    private Object scanCallback;

    /**
     * @param hasScanRecord whether the advertisement carried a scan record
     */
    public abstract void onResult(BluetoothDevice device, int rssi, boolean hasScanRecord);

    public abstract void onFailed(int errorCode);

    /**
     * The same object on every call; null below Android 4.3.
     */
    public Object getScanCallback() {
        if (scanCallback == null) {
            // Callers cast the result to ScanCallback or LeScanCallback by the same version test.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                scanCallback = newScanCallback();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                scanCallback = newLeScanCallback();
            }
        }
        return scanCallback;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private Object newScanCallback() {
        return new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                onResult(result.getDevice(), result.getRssi(), result.getScanRecord() != null);
            }

            @Override
            public void onBatchScanResults(List<ScanResult> results) {
                for (ScanResult result : results) {
                    // Batched results are replayed one at a time through onScanResult, so
                    // subclasses get one onResult call for each.
                    onScanResult(0, result);
                }
            }

            @Override
            public void onScanFailed(int errorCode) {
                onFailed(errorCode);
            }
        };
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private Object newLeScanCallback() {
        return new BluetoothAdapter.LeScanCallback() {
            @Override
            public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
                // Only a non-null, non-empty record counts. The legacy API has no failure report,
                // so onFailed is never called on this path.
                onResult(device, rssi, scanRecord != null && scanRecord.length > 0);
            }
        };
    }
}
