/*
 * Drives PenService under Robolectric through PenHarness and checks the callback strings the
 * harness records in pen.events, always for the harness's ADDRESS. broadcast sends an intent on
 * the application and then idles the main looper, so the service's receivers have run before the
 * next assertion. A dropped link first reports state 0 and then state 1. After the disconnect
 * broadcast, a drop reports only 0 and leaves no connected device. The exit broadcast reports 0
 * and stops the service. A start with no pen attached reports state 7 with an empty address, and a
 * refused USB permission adds an error.
 */
package cn.renrador.pen.service.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;

/**
 * The service's start, its broadcasts (disconnect, exit, USB permission) and reconnecting after
 * the link drops.
 */
@RunWith(RobolectricTestRunner.class)
public class PenServiceIntentTest {
    private static final String ADDRESS = PenHarness.ADDRESS;

    /**
     * Receivers run only when the main looper is idled. Without the idle, the event list would
     * still be empty at the assertion that follows.
     */
    private static void broadcast(Intent intent) {
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void lostLinkReconnectsUntilTheDisconnectBroadcast() throws Exception {
        PenHarness pen = new PenHarness().connected();
        // The link drops while the pen is still wanted. The harness must record a 0 state and then
        // a 1 state for the same address, in that order.
        pen.service.onLinkLost();
        assertEquals(Arrays.asList("onRemoteStateChanged(0, " + ADDRESS + ")", "onRemoteStateChanged(1, " + ADDRESS + ")"), pen.events);

        // Cleared so that the next assertion sees only the events that follow the disconnect
        // broadcast.
        pen.events.clear();
        broadcast(new Intent("cn.renrador.app.remoteservice.disconnect.action"));
        // After the disconnect broadcast, the same drop reports only state 0 and no second state.
        // The binder then returns null for the connected device.
        pen.service.onLinkLost();
        assertEquals(Collections.singletonList("onRemoteStateChanged(0, " + ADDRESS + ")"), pen.events);
        assertNull(pen.binder.getConnectedDevice());
    }

    @Test
    public void exitBroadcastDisconnectsAndStopsTheService() throws Exception {
        PenHarness pen = new PenHarness().connected();
        broadcast(new Intent("cn.renrador.app.remoteservice.exit.action"));
        assertEquals(Collections.singletonList("onRemoteStateChanged(0, " + ADDRESS + ")"), pen.events);
        // isStoppedBySelf is true only after the service called stopSelf. This checks that the
        // exit path ends the service, not just the link.
        assertTrue(shadowOf(pen.service).isStoppedBySelf());
    }

    @Test
    public void startWithoutUsbPenAndRefusedUsbPermissionAreReported() throws Exception {
        PenHarness pen = new PenHarness();
        // onStartCommand is called directly with flags 0 and start id 1. With no USB device
        // listed, the harness records state 7 with an empty address.
        pen.service.onStartCommand(new Intent(RuntimeEnvironment.getApplication(), PenService.class), 0, 1);
        // The permission result arrives as a broadcast with EXTRA_PERMISSION_GRANTED false. It
        // adds the error callback after the state-7 callback, the order the list assertion fixes.
        broadcast(new Intent("com.android.example.USB_PERMISSION")
                .putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false));
        assertEquals(Arrays.asList("onRemoteStateChanged(7, )", "onRemotePenServiceError(没有获得USB设备的使用权限)"), pen.events);
    }

    @Test
    public void startWithOnlyAUsbKeyboardAttachedFindsNoPen() throws Exception {
        // The UsbDevice is made without a constructor and its name, vendor and product fields are
        // set by reflection. It is then listed in the shadow UsbManager without permission. The
        // start reports the same state 7 as with no device, so the service does not take a device
        // with these ids as a pen.
        UsbDevice keyboard = Shadow.newInstanceOf(UsbDevice.class);
        ReflectionHelpers.setField(keyboard, "mName", "/dev/bus/usb/001/002");
        ReflectionHelpers.setField(keyboard, "mVendorId", 0x046D);
        ReflectionHelpers.setField(keyboard, "mProductId", 0xC31C);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(UsbManager.class))
                .addOrUpdateUsbDevice(keyboard, false);
        PenHarness pen = new PenHarness();
        pen.service.onStartCommand(new Intent(RuntimeEnvironment.getApplication(), PenService.class), 0, 1);
        assertEquals(Collections.singletonList("onRemoteStateChanged(7, )"), pen.events);
    }
}
