/*
 * Holds what is known about one connected pen: a fixed address, a name, and the versions, note
 * count and battery that replies fill in. PenService makes a new one on every connect and sets its
 * model from the Bluetooth name. It then updates the object from replies and drops it on
 * disconnect, so nothing here outlasts a connection.
 */
package cn.renrador.pen.model;

/**
 * A pen the service is connected to, with what its replies have told about it.
 */
public class RobotDevice {
    /**
     * Final, because the address identifies the pen in status reports and is used to reconnect
     * after a lost link.
     */
    private final String address;
    private String name;
    /**
     * Model of the pen: a RobotDeviceType value, 0 while unknown.
     */
    private int deviceVersion;
    /**
     * Hardware version from reply 0x8C: product id in the high byte, revision in the low byte.
     */
    private int hardwareVer;
    /**
     * Firmware version as the pairing reply gives it: major byte, then minor byte.
     */
    private byte[] firmwareVer = new byte[0];
    /**
     * Text form of the version, "major.minor"; set from the pairing bytes read unsigned, or from a
     * later version reply.
     */
    private String bleFirmwareVerStr = "";
    private int firmwareCode;
    private byte[] bcd = new byte[0];
    private byte[] jediVer = new byte[0];
    /**
     * 1 once the pen has paired in this connection, else 0.
     */
    private int connect;
    /**
     * Set from the count reply; PenService takes it as the total when an offline sync starts.
     */
    private int offlineNoteNum;
    private boolean syncDateTime;
    private int update;
    /**
     * Starts at -1 so that the first report, even 0, differs from it and reaches clients.
     */
    private int battery = -1;
    private int offlineRatio;
    private int originalX;
    private int originalY;
    private int lpi;
    private int pageDigit;

    public RobotDevice(String address, String name) {
        this.address = address;
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    /**
     * Changed by a rename once the command frame is written; the address stays the same.
     */
    public void setName(String name) {
        this.name = name;
    }

    public int getDeviceVersion() {
        return deviceVersion;
    }

    /**
     * Set twice per connection: first from the Bluetooth name, then from the hardware version
     * reply.
     */
    public void setDeviceVersion(int deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public int getHardwareVer() {
        return hardwareVer;
    }

    public void setHardwareVer(int hardwareVer) {
        this.hardwareVer = hardwareVer;
    }

    public byte[] getFirmwareVer() {
        return firmwareVer;
    }

    public void setFirmwareVer(byte[] firmwareVer) {
        this.firmwareVer = firmwareVer;
    }

    public String getBleFirmwareVerStr() {
        return bleFirmwareVerStr;
    }

    public void setBleFirmwareVerStr(String bleFirmwareVerStr) {
        this.bleFirmwareVerStr = bleFirmwareVerStr;
    }

    public int getFirmwareCode() {
        return firmwareCode;
    }

    public void setFirmwareCode(int firmwareCode) {
        this.firmwareCode = firmwareCode;
    }

    public void setBcd(byte[] bcd) {
        this.bcd = bcd;
    }

    public void setJediVer(byte[] jediVer) {
        this.jediVer = jediVer;
    }

    public int isConnect() {
        return connect;
    }

    public void setConnect(int connect) {
        this.connect = connect;
    }

    public int getOfflineNoteNum() {
        return offlineNoteNum;
    }

    public void setOfflineNoteNum(int offlineNoteNum) {
        this.offlineNoteNum = offlineNoteNum;
    }

    public boolean isSyncDateTime() {
        return syncDateTime;
    }

    public void setSyncDateTime(boolean syncDateTime) {
        this.syncDateTime = syncDateTime;
    }

    public void setUpdate(int update) {
        this.update = update;
    }

    /**
     * Battery in percent as last reported, -1 while unknown.
     */
    public int getBattery() {
        return battery;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    /**
     * Maps the stored percent to a level; e.g. 73 gives HIGH, and the unknown -1 gives EMPTY.
     */
    public BatteryEm getBatteryEm() {
        return BatteryEm.fromPercent(battery);
    }

    public void setOfflineRatio(int offlineRatio) {
        this.offlineRatio = offlineRatio;
    }

    public void setOriginalX(int originalX) {
        this.originalX = originalX;
    }

    public void setOriginalY(int originalY) {
        this.originalY = originalY;
    }

    public void setLpi(int lpi) {
        this.lpi = lpi;
    }

    public void setPageDigit(int pageDigit) {
        this.pageDigit = pageDigit;
    }
}
