/*
 * Bridges one pen's radio link to the app's bound clients. Packets from the link enter onFrame and
 * pass through a chain of frame checks and reply handlers that call back into this class. The
 * class keeps the per-connection state (device, point format, paper size, page, offline sync and
 * calibration buffers) and turns each event into calls on every registered RobotServiceCallback
 * through dispatch. Clients connect, disconnect and rename through the binder, while start
 * commands and broadcasts go through a second chain of intent handlers. A connect must come before
 * any command, since sendCommand and most reply setters need a device.
 */
package cn.renrador.pen.service.core;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import cn.renrador.pen.RobotServiceBinder;
import cn.renrador.pen.RobotServiceCallback;
import cn.renrador.pen.frame.DataFrameDecoder;
import cn.renrador.pen.frame.MinLengthHandler;
import cn.renrador.pen.frame.NonHeaderHandler;
import cn.renrador.pen.frame.PayloadHandler;
import cn.renrador.pen.handler.HandlerChain;
import cn.renrador.pen.handler.receiver.IntentHandler;
import cn.renrador.pen.handler.receiver.UsbHandler;
import cn.renrador.pen.model.RobotDevice;
import cn.renrador.pen.model.RobotDeviceType;
import cn.renrador.pen.reply.BatteryErrorHandler;
import cn.renrador.pen.reply.CalibrationHandler;
import cn.renrador.pen.reply.ClearNotesHandler;
import cn.renrador.pen.reply.ClockHandler;
import cn.renrador.pen.reply.ConnectionHandler;
import cn.renrador.pen.reply.CountHandler;
import cn.renrador.pen.reply.DataHandler;
import cn.renrador.pen.reply.DensityHandler;
import cn.renrador.pen.reply.DeviceIdHandler;
import cn.renrador.pen.reply.FirmwareInfoHandler;
import cn.renrador.pen.reply.FirmwareStateHandler;
import cn.renrador.pen.reply.GeometryHandler;
import cn.renrador.pen.reply.IndicatorHandler;
import cn.renrador.pen.reply.KeepAliveHandler;
import cn.renrador.pen.reply.KeyHandler;
import cn.renrador.pen.reply.LevelReplyHandler;
import cn.renrador.pen.reply.ModeSwitchHandler;
import cn.renrador.pen.reply.OfflineNoteHandler;
import cn.renrador.pen.reply.PairingHandler;
import cn.renrador.pen.reply.PaperSizeHandler;
import cn.renrador.pen.reply.PassThroughHandler;
import cn.renrador.pen.reply.PenModeHandler;
import cn.renrador.pen.reply.PenStateHandler;
import cn.renrador.pen.reply.RelayHandler;
import cn.renrador.pen.reply.ResetHandler;
import cn.renrador.pen.reply.ResetReplyHandler;
import cn.renrador.pen.reply.SelectionHandler;
import cn.renrador.pen.reply.SettingHandler;
import cn.renrador.pen.reply.SettingReplyHandler;
import cn.renrador.pen.reply.ShutdownHandler;
import cn.renrador.pen.reply.SleepHandler;
import cn.renrador.pen.reply.TimeReplyHandler;
import cn.renrador.pen.reply.UpdateReplyHandler;
import cn.renrador.pen.reply.VersionHandler;
import cn.renrador.pen.service.PenServiceContract;
import cn.renrador.pen.utils.ByteUtils;
import cn.renrador.pen.utils.PairedRecoder;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The pen service. It keeps the connection to one pen, runs every packet the pen sends through
 * the frame and reply handlers, sends the pen its commands and tells the bound clients
 * (cn.renrador.pen.RobotServiceCallback) what happened. Broadcasts (exit, disconnect, USB) go through the intent
 * handlers. The radio link is a PenLink, by default the stand-in StandInPenLink.
 */
public class PenService extends Service implements PenServiceContract.PenService {
    private static final String TAG = "PenService";
    /**
     * Exit and disconnect reach the intent chain unchanged; every other action this receiver gets
     * is handled as a USB event.
     */
    private static final String ACTION_EXIT = "cn.renrador.app.remoteservice.exit.action";
    private static final String ACTION_DISCONNECT = "cn.renrador.app.remoteservice.disconnect.action";
    private static final String ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION";
    /**
     * Command that sets the pen's Bluetooth name (payload: the name in UTF-8).
     */
    private static final byte COMMAND_RENAME = (byte) 0x89;

    /**
     * One client call, so that dispatch can run it on every client and catch RemoteException in
     * one place.
     */
    private interface Call {
        void on(RobotServiceCallback callback) throws RemoteException;
    }

    /**
     * Copy-on-write, so dispatch can iterate while clients register or unregister; addIfAbsent
     * keeps one entry per client.
     */
    private final CopyOnWriteArrayList<RobotServiceCallback> callbacks = new CopyOnWriteArrayList<>();
    private final ByteUtils byteUtils = new ByteUtils();
    private HandlerChain<byte[]> frameChain;
    private HandlerChain<Intent> intentChain;
    private BroadcastReceiver receiver;
    /**
     * Whatever link is current when connect runs is the one opened; setLink swaps it without
     * closing the old one.
     */
    private PenLink link = new StandInPenLink();

    /**
     * Non-null from connect until drop. The version, note-count and sync setters use it without a
     * check, so those replies are only expected while a pen is connected.
     */
    private RobotDevice device;
    /**
     * Set by every connect and cleared by disconnect, exit and pen shutdown; onLinkLost reconnects
     * only while it is set.
     */
    private boolean autoReconnect;
    private byte systemState;
    /**
     * Selects 7-byte point reports with pressure over 5-byte ones; reset on every connect.
     */
    private boolean extendedFormat;
    /**
     * Sent with every pen position. It starts at the default page size and changes only through
     * setPaperSize, not on reconnect.
     */
    private int paperWidth = RobotDeviceType.PAPER_WIDTH;
    private int paperHeight = RobotDeviceType.PAPER_HEIGHT;
    /**
     * Stays at -1 until a page is reported, so the first page always counts as a change; reset on
     * every connect.
     */
    private int currentPage = -1;
    private boolean syncingOffline;
    /**
     * The total is copied from the note count when a sync starts; the done count tracks notes
     * finished since then.
     */
    private int syncTotal;
    private int syncDone;
    /**
     * True from a note's first 0xA2 block until its end, while its header has been sent and its
     * bytes are being collected.
     */
    private boolean noteStarted;
    /**
     * Bytes of the note in transfer, from 0xA2 blocks and headerless frames; emptied when a note
     * ends and when a sync starts.
     */
    private final ByteArrayOutputStream noteData = new ByteArrayOutputStream();
    /**
     * Collects 0x85 payloads until the calibration reply, which hands them over and empties the
     * buffer.
     */
    private final ByteArrayOutputStream pressureSamples = new ByteArrayOutputStream();

    private final RobotServiceBinder.Stub binder = new RobotServiceBinder.Stub() {
        @Override
        public void registerCallback(RobotServiceCallback callback) {
            // A null callback is ignored rather than stored.
            if (callback != null) {
                callbacks.addIfAbsent(callback);
            }
        }

        @Override
        public void unregisterCallback(RobotServiceCallback callback) {
            callbacks.remove(callback);
        }

        @Override
        public RobotDevice getConnectedDevice() {
            return device;
        }

        @Override
        public void disconnectDevice() {
            disconnect();
        }

        @Override
        public void connectDevice(String address) {
            // The name is looked up so the model can be guessed from it; it may be null.
            connect(address, bluetoothName(address));
        }

        @Override
        public void renameDevice(String name) {
            rename(name);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        PairedRecoder.init(this);
        // Handlers are added in the order packets meet them: the length, header, data and payload
        // checks come first, then the reply handlers.
        frameChain = new HandlerChain.Builder<byte[]>()
                .addHandler(new MinLengthHandler(this))
                .addHandler(new NonHeaderHandler(this))
                .addHandler(new DataFrameDecoder(this))
                .addHandler(new PayloadHandler(this))
                .addHandler(new ConnectionHandler(this))
                .addHandler(new PassThroughHandler(this))
                .addHandler(new BatteryErrorHandler(this))
                .addHandler(new PairingHandler(this))
                .addHandler(new ModeSwitchHandler(this))
                .addHandler(new PaperSizeHandler(this))
                .addHandler(new FirmwareInfoHandler(this))
                .addHandler(new FirmwareStateHandler(this))
                .addHandler(new DeviceIdHandler(this))
                .addHandler(new GeometryHandler(this))
                .addHandler(new DensityHandler(this))
                .addHandler(new CountHandler(this))
                .addHandler(new DataHandler(this))
                .addHandler(new RelayHandler(this))
                .addHandler(new OfflineNoteHandler(this))
                .addHandler(new ClearNotesHandler(this))
                .addHandler(new SelectionHandler(this))
                .addHandler(new PenStateHandler(this))
                .addHandler(new CalibrationHandler(this))
                .addHandler(new KeyHandler(this))
                .addHandler(new UpdateReplyHandler(this))
                .addHandler(new SettingReplyHandler(this))
                .addHandler(new ResetReplyHandler(this))
                .addHandler(new TimeReplyHandler(this))
                .addHandler(new LevelReplyHandler(this))
                .addHandler(new KeepAliveHandler(this))
                .addHandler(new SettingHandler(this))
                .addHandler(new ShutdownHandler(this))
                .addHandler(new ResetHandler(this))
                .addHandler(new SleepHandler(this))
                .addHandler(new VersionHandler(this))
                .addHandler(new IndicatorHandler(this))
                .addHandler(new ClockHandler(this))
                // Forwards nothing, so it ends the chain.
                .addHandler(new PenModeHandler(this))
                .build();
        // Start commands and broadcasts both pass through this chain: IntentHandler first, then
        // UsbHandler.
        intentChain = new HandlerChain.Builder<Intent>()
                .addHandler(new IntentHandler(this))
                .addHandler(new UsbHandler(this))
                .build();

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onBroadcast(intent);
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_EXIT);
        filter.addAction(ACTION_DISCONNECT);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        filter.addAction(ACTION_USB_PERMISSION);
        // From Android 13 a receiver must say whether it is exported; NOT_EXPORTED keeps other
        // apps from sending to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        intentChain.handle(intent);
        // The system does not recreate the service after killing it; it runs again only when
        // started or bound.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // Unregisters before closing so no broadcast arrives during teardown; clients are not sent
        // a disconnected state here.
        unregisterReceiver(receiver);
        link.close();
        super.onDestroy();
    }

    /**
     * USB events reach UsbHandler with the event in the extra usb_action and the device in data.
     */
    private void onBroadcast(Intent intent) {
        String action = intent.getAction();
        if (ACTION_EXIT.equals(action) || ACTION_DISCONNECT.equals(action)) {
            intentChain.handle(intent);
        } else {
            // This covers attach, detach and the permission reply. The copy keeps the original
            // action and extras and adds the two extras UsbHandler reads.
            Intent usbIntent = new Intent(intent);
            usbIntent.putExtra("usb_action", action);
            usbIntent.putExtra("data", intent.<UsbDevice>getParcelableExtra(UsbManager.EXTRA_DEVICE));
            intentChain.handle(usbIntent);
        }
    }

    public void setLink(PenLink link) {
        this.link = link;
    }

    /**
     * A packet from the pen, as the link received it.
     */
    public void onFrame(byte[] frame) {
        frameChain.handle(frame);
    }

    /**
     * The link dropped: tells the clients, and connects again unless the user disconnected.
     */
    public void onLinkLost() {
        // After drop or disconnect the device is already null, so a late loss is ignored and not
        // reported twice.
        if (device == null) {
            return;
        }
        // Kept because drop clears the device, and reconnecting needs its address and name.
        RobotDevice lost = device;
        drop();
        if (autoReconnect) {
            // connect sets autoReconnect again, so a link that keeps dropping keeps being reopened
            // until a disconnect.
            connect(lost.getAddress(), lost.getName());
        }
    }

    private String bluetoothName(String address) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Returns null when there is no adapter, when the address is not a valid Bluetooth
        // address, or when the name may not be read without permission.
        if (adapter == null) {
            return null;
        }
        try {
            return adapter.getRemoteDevice(address).getName();
        } catch (IllegalArgumentException | SecurityException e) {
            return null;
        }
    }

    private void connect(String address, String name) {
        // Connecting while connected first disconnects, so clients hear 0 for the old pen before 1
        // for the new one.
        if (device != null) {
            disconnect();
        }
        device = new RobotDevice(address, name);
        // A name that matches no model leaves the model at 0 until the hardware version reply sets
        // it.
        RobotDeviceType type = RobotDeviceType.fromName(name);
        if (type != null) {
            device.setDeviceVersion(type.getValue());
        }
        // Per-connection state is reset here, not in drop; the paper size carries over.
        extendedFormat = false;
        syncingOffline = false;
        currentPage = -1;
        // Set after the disconnect above, which cleared it.
        autoReconnect = true;
        notifyStatus(1, address);
        // When the link cannot be opened, the device is forgotten again and clients hear 1, then 0
        // and an error.
        if (!link.open(address)) {
            device = null;
            notifyStatus(0, address);
            reportError("无法连接设备：" + address);
        }
    }

    private void disconnect() {
        // Clearing the flag before drop is what keeps onLinkLost from reconnecting.
        autoReconnect = false;
        drop();
    }

    private void drop() {
        // Leaves autoReconnect as it is, so onLinkLost can still decide to reconnect; does nothing
        // without a device.
        if (device == null) {
            return;
        }
        String address = device.getAddress();
        link.close();
        device = null;
        // A partial note stays in noteData until the next sync start empties it.
        syncingOffline = false;
        notifyStatus(0, address);
    }

    private void rename(String name) {
        byte[] bytes = name.getBytes(Charset.forName("UTF-8"));
        // The payload length is one byte, so UTF-8 names over 255 bytes are refused; e.g. 100
        // three-byte characters make 300 bytes.
        if (bytes.length > 255) {
            reportError("名称过长");
        } else if (sendCommand(COMMAND_RENAME, bytes)) {
            device.setName(name);
        }
    }

    private void dispatch(Call call) {
        // A failing client is logged and skipped; it stays registered and the rest still get the
        // call.
        for (RobotServiceCallback callback : callbacks) {
            try {
                call.on(callback);
            } catch (RemoteException e) {
                Log.e(TAG, "callback failed", e);
            }
        }
    }

    private void message(String name, Object detail) {
        // Replies without their own callback reach clients as a name and a text; e.g.
        // message("count", 3) sends "count" and "3".
        dispatch(callback -> callback.onRemoteMessage(name, String.valueOf(detail)));
    }

    private String address() {
        // Empty rather than null when nothing is connected.
        return device != null ? device.getAddress() : "";
    }

    @Override
    public Service getService() {
        return this;
    }

    @Override
    public String getString(String name) {
        // getIdentifier gives 0 when no string resource has that name.
        int id = getResources().getIdentifier(name, "string", getPackageName());
        return id != 0 ? getString(id) : name;
    }

    @Override
    public void exit() {
        // Disconnects first, so clients hear 0 and nothing reconnects, then stops the service.
        disconnect();
        stopSelf();
    }

    @Override
    public void setAutoReconnect(boolean autoReconnect) {
        this.autoReconnect = autoReconnect;
    }

    @Override
    public void connectDevice(UsbDevice usbDevice) {
        if (usbDevice == null) {
            reportError("无法连接USB设备");
            return;
        }
        // The USB device name serves as both address and name; it names a model only if it starts
        // with one.
        connect(usbDevice.getDeviceName(), usbDevice.getDeviceName());
    }

    @Override
    public void notifyStatus(int state, String address) {
        dispatch(callback -> callback.onRemoteStateChanged(state, address));
    }

    @Override
    public void notifyResult(int result) {
        // Results share the state callback, with the current address or an empty one.
        notifyStatus(result, address());
    }

    @Override
    public void reportError(String message) {
        dispatch(callback -> callback.onRemotePenServiceError(message));
    }

    @Override
    public RobotDevice getRobotDevice() {
        return device;
    }

    @Override
    public boolean sendCommand(byte command, byte[] payload) {
        if (device == null) {
            // Without a device nothing is written, so commands sent before connect or after drop
            // return false.
            return false;
        }
        byte[] frame = new byte[3 + payload.length];
        frame[0] = (byte) 0xAA;
        frame[1] = command;
        // The length takes one byte, so payloads must stay at 255 bytes or fewer.
        frame[2] = (byte) payload.length;
        System.arraycopy(payload, 0, frame, 3, payload.length);
        return link.write(frame);
    }

    /**
     * The four bytes are the address of the page under the pen, most significant first.
     */
    @Override
    public void onPointData(byte[] data) {
        // The first byte is widened to long before the shift, so addresses from 0x80000000 up stay
        // positive; e.g. bytes 00 01 02 03 give 66051. The data needs at least four bytes.
        long page = ((long) byteUtils.toUnsigned(data[0]) << 24) | (byteUtils.toUnsigned(data[1]) << 16)
                | (byteUtils.toUnsigned(data[2]) << 8) | byteUtils.toUnsigned(data[3]);
        dispatch(callback -> callback.onPageNumberOnly(page));
    }

    @Override
    public void onHeaderlessFrame(byte[] frame) {
        // Raw bytes count as note data only during a sync, after the note's first 0xA2 block;
        // otherwise they are logged and dropped.
        if (syncingOffline && noteStarted) {
            noteData.write(frame, 0, frame.length);
        } else {
            Log.w(TAG, "dropped a frame without header: " + byteUtils.toHex(frame));
        }
    }

    /**
     * Point reports, one after another: status (0x11 down, 0x10 up, 0x00 away), x and y (16 bits,
     * low byte first) and, in the extended format, the pressure (16 bits).
     */
    @Override
    public void onPayload(byte[] data) {
        // Only whole reports are read: 12 bytes in the 5-byte format give two points, and the last
        // 2 bytes are ignored.
        int size = extendedFormat ? 7 : 5;
        for (int i = 0; i + size <= data.length; i += size) {
            byte status = data[i];
            // toInt16 takes the high byte first, hence i + 2 before i + 1; e.g. bytes 34 12 give
            // 0x1234, which is 4660.
            int x = byteUtils.toInt16(data[i + 2], data[i + 1]);
            int y = byteUtils.toInt16(data[i + 4], data[i + 3]);
            int pressure = extendedFormat ? byteUtils.toInt16(data[i + 6], data[i + 5]) : 0;
            dispatch(callback -> {
                // Each point goes out twice: with pressure as a point (type and extra 0), and as a
                // position against the current paper size.
                callback.onRemotePenPointPositionChanged(0, x, y, pressure, status, 0);
                callback.onRemotePenPositionChanged(x, y, paperWidth, paperHeight, status);
            });
        }
    }

    @Override
    public void onExtendedPayload(byte[] data) {
        // Samples add up across frames until onCalibrated; clients only hear that a check is
        // running.
        pressureSamples.write(data, 0, data.length);
        dispatch(callback -> callback.checkPenPressuring());
    }

    @Override
    public void onCalibrated() {
        // toByteArray copies, so resetting the buffer does not change the array the clients get.
        byte[] samples = pressureSamples.toByteArray();
        pressureSamples.reset();
        dispatch(callback -> callback.checkPenPressureFinish(samples));
    }

    @Override
    public void setSystemState(byte state) {
        systemState = state;
    }

    @Override
    public void setDeviceState(byte state) {
        // Read unsigned, so 0xFF is 255, not -1. Only a change is stored and sent, and nothing
        // happens without a device.
        int battery = byteUtils.toUnsigned(state);
        if (device != null && device.getBattery() != battery) {
            device.setBattery(battery);
            dispatch(callback -> callback.onRemoteBatteryChanged(battery));
        }
    }

    @Override
    public void setExtendedFormat(boolean extended) {
        extendedFormat = extended;
    }

    @Override
    public void setFirmwareCode(int code) {
        device.setFirmwareCode(code);
    }

    /**
     * The version bytes are major then minor.
     */
    @Override
    public void setFirmwareVersion(byte[] version) {
        device.setFirmwareVer(version);
        // Both bytes are read unsigned; e.g. {2, 0x8A} gives "2.138".
        device.setBleFirmwareVerStr(byteUtils.toUnsigned(version[0]) + "." + byteUtils.toUnsigned(version[1]));
    }

    @Override
    public void setBcd(byte[] bcd) {
        device.setBcd(bcd);
    }

    @Override
    public void updateVersion(int major, int minor) {
        // Replaces the text from the pairing reply and sends it to clients as firmware.
        device.setBleFirmwareVerStr(major + "." + minor);
        message("firmware", device.getBleFirmwareVerStr());
    }

    @Override
    public void updateVersionBase(int major, int base) {
        message("firmwareBase", major + "." + base);
    }

    @Override
    public void onJediVersion(byte[] frame) {
        dispatch(callback -> callback.onRequestModuleVersion(frame));
    }

    /**
     * The hardware version carries the product id, which names the model.
     */
    @Override
    public void onDeviceId(int hardwareVer) {
        device.setHardwareVer(hardwareVer);
        // Replaces the model guessed from the Bluetooth name with the one the pen reports.
        device.setDeviceVersion(byteUtils.getProductId(hardwareVer));
        message("deviceId", hardwareVer);
    }

    @Override
    public void finishUpdate() {
        dispatch(callback -> callback.onRemoteUpdateFirmwareFinished());
    }

    @Override
    public void updateOfflineNoteNum(int count) {
        device.setOfflineNoteNum(count);
    }

    @Override
    public boolean isSyncingOffline() {
        return syncingOffline;
    }

    @Override
    public void setSyncingOffline(boolean syncing) {
        // Starting a sync takes the total from the last note count and clears the note state;
        // stopping leaves both as they are.
        syncingOffline = syncing;
        if (syncing) {
            syncTotal = device.getOfflineNoteNum();
            syncDone = 0;
            noteStarted = false;
            noteData.reset();
        }
    }

    @Override
    public void onCount(int count) {
        updateOfflineNoteNum(count);
        message("count", count);
    }

    /**
     * A 0xA2 reply holds a block of the note being sent; the first block starts the note.
     */
    @Override
    public void onOfflineData(byte[] frame) {
        // The header goes out before any bytes, with the note's 1-based index and no size; e.g.
        // after two finished notes it says index 3.
        if (!noteStarted) {
            noteStarted = true;
            String header = noteJson(syncDone + 1, -1);
            dispatch(callback -> callback.onRemoteOffLineNoteHeadReceived(header));
        }
        // Byte 2 gives the block length, capped at the bytes actually present: a length of 20 in a
        // 15-byte frame adds 12.
        int length = Math.min(byteUtils.toUnsigned(frame[2]), frame.length - 3);
        noteData.write(frame, 3, length);
    }

    @Override
    public void onOfflineNoteDone() {
        // The note is copied out and the buffer reset first, so the next note's blocks start from
        // empty.
        byte[] note = noteData.toByteArray();
        noteData.reset();
        noteStarted = false;
        syncDone++;
        String header = noteJson(syncDone, note.length);
        // Copied into locals because the lambda needs effectively final values. Clients get the
        // note first, then the progress as done out of total.
        int total = syncTotal;
        int done = syncDone;
        String address = address();
        dispatch(callback -> {
            callback.onRemoteOffLineNoteSyncFinished(header, note);
            callback.onRemoteSyncProgress(address, total, done);
        });
    }

    private String noteJson(int index, int size) {
        JSONObject json = new JSONObject();
        try {
            json.put("address", address());
            json.put("index", index);
            json.put("total", syncTotal);
            // A negative size leaves the field out, as in the header sent when a note starts.
            if (size >= 0) {
                json.put("size", size);
            }
        } catch (JSONException e) {
            // Only strings and numbers are put: cannot happen.
        }
        return json.toString();
    }

    @Override
    public void setPaperSize(int width, int height) {
        paperWidth = width;
        paperHeight = height;
        // Clients hear the new size, and every later position is reported against it.
        dispatch(callback -> callback.onWidthAndHeight(width, height));
    }

    /**
     * Page -1 means no page.
     */
    @Override
    public void updatePage(int page) {
        // Only a change of page reaches clients, with 0 as the total.
        if (page != currentPage) {
            currentPage = page;
            dispatch(callback -> callback.onPageInfo(page, 0));
        }
    }

    @Override
    public void onKey(byte key) {
        // Read unsigned, so key bytes run from 0 to 255.
        dispatch(callback -> callback.onRemoteRobotKeyEvent(byteUtils.toUnsigned(key)));
    }

    @Override
    public void onPenState(byte state) {
        dispatch(callback -> callback.onRemotePenState(byteUtils.toUnsigned(state)));
    }

    /**
     * The pen switched itself off: the connection ends and is not tried again.
     */
    @Override
    public void onShutdown() {
        disconnect();
    }

    @Override
    public void onReset() {
        message("reset", "");
    }

    @Override
    public void onResetReply() {
        message("resetReply", "");
    }

    @Override
    public void onTimeReply(int minutes) {
        dispatch(callback -> callback.onSleepTimeCallback(minutes));
    }

    @Override
    public void onClockReply(byte[] frame) {
        // The whole frame goes to clients as hex text.
        message("clock", byteUtils.toHex(frame));
    }

    @Override
    public void onSettingResult(byte result) {
        message("setting", byteUtils.toUnsigned(result));
    }

    @Override
    public void onSettingReply(int value) {
        message("settingReply", value);
    }

    @Override
    public void onLevelReply(int level) {
        message("level", level);
    }

    @Override
    public void onDensity(int density) {
        message("density", density);
    }

    @Override
    public void onIndicatorReply() {
        message("indicator", "");
    }
}
