/*
 * Handles USB pen intents in the handler chain: it finds a pen among the attached devices, obtains
 * USB permission, connects, and reports state changes through the service. handle scans every
 * attached device when the intent is null, has no action or carries a usb_auto extra; otherwise it
 * switches on the usb_action extra for attach, detach and permission results. requestPermission
 * connects at once when permission is already held, and otherwise asks the system and reports
 * state 1. Unmatched actions go to next.
 */
package cn.renrador.pen.handler.receiver;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.text.TextUtils;
import android.util.SparseIntArray;

import cn.renrador.pen.handler.BaseHandler;
import cn.renrador.pen.service.PenServiceContract.PenService;

public class UsbHandler extends BaseHandler<Intent> {

    /**
     * This is a constant variable, which lets it serve as a case label in handle; it is also the
     * action of the broadcast requested in requestPermission.
     */
    private final String permissionAction = "com.android.example.USB_PERMISSION";
    private UsbManager usbManager;

    /**
     * Read in pairs by index with productIds: a device is a pen only if both of its ids match at
     * the same position.
     */
    private final int[] vendorIds = new int[]{0x0ED1, 0x0ED1, 0x0ED1, 0x0ED1, 0x0ED1};
    private final int[] productIds = new int[]{0x7805, 0x7806, 0x7807, 0x7808, 0x781E};

    /**
     * Makes requestPermission do nothing until the constructor has finished.
     */
    private boolean initializing = true;

    private SparseIntArray deviceIdMap = new SparseIntArray();

    public UsbHandler(PenService service) {
        super(service);

        for (int i = 0; i < vendorIds.length; i++) {
            deviceIdMap.put(vendorIds[i], productIds[i]);
        }
        usbManager = (UsbManager) service.getService().getSystemService(Context.USB_SERVICE);

        initializing = false;
    }

    /**
     * A true result sends handle to scan the attached devices; for example, an intent with an
     * action and no usb_auto extra returns false and is dispatched on usb_action.
     */
    private boolean startCheckDevicePermission(Intent intent) {
        return intent == null || TextUtils.isEmpty(intent.getAction()) || !TextUtils.isEmpty(intent.getStringExtra("usb_auto"));
    }

    /**
     * Reads the usb_action extra, not the intent's own action; a missing extra yields "" and goes
     * to the default branch.
     */
    private String extractAction(Intent intent) {
        String action = intent.getStringExtra("usb_action");
        return TextUtils.isEmpty(action) ? "" : action;
    }

    private boolean isPenDevice(UsbDevice device) {
        for (int i = 0; i < vendorIds.length; i++) {
            if (device.getVendorId() == vendorIds[i] && device.getProductId() == productIds[i]) {
                return true;
            }
        }
        return false;
    }

    private void checkConnectedDevice() {
        if (usbManager.getDeviceList().size() < 1) {
            // 7: disconnected state
            service.notifyState(7, "");
        } else {
            UsbDevice device = null;
            // Takes the first non-null device in the map's iteration order whose vendor and
            // product ids match a pen pair.
            for (UsbDevice _device : usbManager.getDeviceList().values()) {
                if (_device != null && isPenDevice(_device)) {
                    device = _device;
                    break;
                }
            }
            if (device != null) {
                requestPermission(device);
            } else {
                // 7: no USB pen attached
                service.notifyState(7, "");
            }
        }
    }

    @Override
    public void handle(Intent intent) {
        if (startCheckDevicePermission(intent)) {
            checkConnectedDevice();
        } else {
            // May be null; the attach branch then reaches requestPermission, which reports an
            // error.
            UsbDevice device = intent.getParcelableExtra("data");
            switch (extractAction(intent)) {
                case UsbManager.ACTION_USB_DEVICE_ATTACHED:
                    // Another USB device than a pen is left alone.
                    if (device != null && !isPenDevice(device)) {
                        break;
                    }
                    service.setAutoReconnect(false);
                    requestPermission(device);
                    break;
                case UsbManager.ACTION_USB_DEVICE_DETACHED:
                    service.notifyState(7, "");
                    service.setAutoReconnect(false);
                    break;
                case permissionAction:
                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                        service.connectDevice(device);
                    } else {
                        service.reportError(service.getString("usb_permission_diny"));
                    }
                    break;
                default:
                    if (next != null) {
                        next.handle(intent);
                    }
            }
        }
    }

    /**
     * With permission already granted it connects immediately; otherwise the system later
     * broadcasts permissionAction with EXTRA_PERMISSION_GRANTED set to the user's choice.
     */
    private void requestPermission(UsbDevice device) {
        if (initializing) {
            return;
        }
        if (device != null) {
            if (!usbManager.hasPermission(device)) {
                PendingIntent pendingIntent = PendingIntent.getBroadcast(service.getService(), 0, new Intent(permissionAction), 0);
                usbManager.requestPermission(device, pendingIntent);
                // 1: connecting state
                service.notifyState(1, "");
            } else {
                service.connectDevice(device);
            }
        } else {
            service.reportError("无法连接USB设备");
        }
    }
}
