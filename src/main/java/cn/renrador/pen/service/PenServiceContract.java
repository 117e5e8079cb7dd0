/*
 * Gives the frame, reply and intent handlers one view of the pen service: its state setters, the
 * outgoing command path and the reports to clients. Each handler is built with PenService as this
 * interface. The default methods are aliases that forward to another method, so either name
 * reaches the same code.
 */
package cn.renrador.pen.service;

import android.app.Service;
import android.hardware.usb.UsbDevice;

import cn.renrador.pen.model.RobotDevice;

/**
 * What the frame, reply and intent handlers need from the pen service.
 */
public interface PenServiceContract {

    interface PenService {

        /**
         * The Android service, as a Context for system services and broadcasts.
         */
        Service getService();

        /**
         * A string resource by name; the name itself when there is none.
         */
        String getString(String name);

        /**
         * Disconnects and stops the service.
         */
        void exit();

        /**
         * False keeps a lost link from being reopened; each connect turns it on again.
         */
        void setAutoReconnect(boolean autoReconnect);

        /**
         * Connects to a pen attached over USB once permission is granted.
         */
        void connectDevice(UsbDevice device);

        /**
         * Tells the clients a connection state: 0 disconnected, 1 connecting, 2 connected and
         * waiting for pairing, 4 syncing offline notes (with their count), 6 paired, 7 no USB
         * pen attached.
         */
        void notifyStatus(int state, String address);

        default void notifyState(int state, String address) {
            notifyStatus(state, address);
        }

        /**
         * Tells the clients the outcome of a command (98/99 mode switch, 100/101 indicator,
         * 110-112 pen mode, paper-size result).
         */
        void notifyResult(int result);

        void reportError(String message);

        /**
         * The connected pen, null when none.
         */
        RobotDevice getRobotDevice();

        default RobotDevice getConnectedDevice() {
            return getRobotDevice();
        }

        /**
         * Sends the frame 0xAA, command, payload length, payload. False when it could not be
         * written.
         */
        boolean sendCommand(byte command, byte[] payload);

        /**
         * Takes one byte of payload, so the frame is 0xAA, command, 1, value.
         */
        default boolean sendByteCommand(byte command, byte value) {
            return sendCommand(command, new byte[]{value});
        }

        // Frames

        /**
         * The four bytes of a page address (from a 12-byte 0x80 frame).
         */
        void onPointData(byte[] data);

        /**
         * A frame without the 0xAA header: raw bytes of the offline note being transferred.
         */
        void onHeaderlessFrame(byte[] frame);

        /**
         * The payload of a 0x81 frame: point reports.
         */
        void onPayload(byte[] data);

        /**
         * The payload of a 0x85 frame: pressure samples of a calibration.
         */
        void onExtendedPayload(byte[] data);

        // Connection and pairing

        void setSystemState(byte state);

        default void setDeviceStatus(byte state) {
            setSystemState(state);
        }

        /**
         * The power byte of a status reply: battery in percent.
         */
        void setDeviceState(byte state);

        /**
         * True makes point reports 7 bytes long, with pressure, instead of 5.
         */
        void setExtendedFormat(boolean extended);

        /**
         * Like the other version setters, this needs a connected device.
         */
        void setFirmwareCode(int code);

        /**
         * Needs at least two bytes: major, then minor.
         */
        void setFirmwareVersion(byte[] version);

        void setBcd(byte[] bcd);

        void updateVersion(int major, int minor);

        /**
         * Only reported to clients; nothing is stored.
         */
        void updateVersionBase(int major, int base);

        default void updateVersionCode(int code) {
            setFirmwareCode(code);
        }

        void onJediVersion(byte[] frame);

        /**
         * Its product id replaces the model guessed from the Bluetooth name.
         */
        void onDeviceId(int hardwareVer);

        void finishUpdate();

        // Offline notes

        void updateOfflineNoteNum(int count);

        boolean isSyncingOffline();

        /**
         * Turning it on takes the total from the last note count, so the count reply must come
         * first.
         */
        void setSyncingOffline(boolean syncing);

        void onCount(int count);

        /**
         * Byte 2 is the block length, and the data starts at byte 3.
         */
        void onOfflineData(byte[] frame);

        /**
         * Sends the note collected so far and the progress, then clears the note for the next one.
         */
        void onOfflineNoteDone();

        // Paper and pages

        void setPaperSize(int width, int height);

        /**
         * Only a change reaches the clients.
         */
        void updatePage(int page);

        // Other replies

        void onCalibrated();

        void onKey(byte key);

        void onPenState(byte state);

        /**
         * Ends the connection with no retry.
         */
        void onShutdown();

        void onReset();

        void onResetReply();

        /**
         * The pen's sleep time in minutes.
         */
        void onTimeReply(int minutes);

        void onClockReply(byte[] frame);

        void onSettingResult(byte result);

        void onSettingReply(int value);

        void onLevelReply(int level);

        void onDensity(int density);

        void onIndicatorReply();
    }
}
