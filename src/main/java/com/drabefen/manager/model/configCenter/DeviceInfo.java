/*
 * Snapshot of the device's identity and build properties, filled in by the constructor from
 * DeviceUtils and android.os.Build. It travels in ConfigCenterRequest, and DevicePropertyProvider
 * reads its fields by name through reflection to answer property lookups.
 */
package com.drabefen.manager.model.configCenter;

import android.os.Build;

import com.drabefen.log.Logger;
import com.drabefen.manager.application.BaseApplication;
import com.drabefen.manager.util.DeviceUtils;

import java.io.Serializable;

public class DeviceInfo implements Serializable {
    /**
     * A fixed UID keeps the serialized form's UID unchanged when fields are added or altered.
     */
    public static final long serialVersionUID = 0L;

    /**
     * These field names are the keys that DevicePropertyProvider resolves with getDeclaredField,
     * and its field.get call needs them public. Renaming or hiding a field makes that key resolve
     * to null.
     */
    public String deviceId;
    public String deviceName;
    public String osVersion;
    public String manufacturer;
    public String brand;
    public String deviceModel;
    public String os;
    public String cpuModel;
    public String soundCardModel;
    public String videoCardModel;
    public String memoryModel;
    public String camaraModel;
    public String gpuModel;

    /**
     * deviceName and deviceModel both take Build.MODEL. The five properties with no source are set
     * to "unknown", which DevicePropertyProvider reports as null. If a DeviceUtils call throws,
     * the error is logged and every field assigned after it stays null.
     */
    public DeviceInfo() {
        try {
            deviceId = DeviceUtils.getDeviceId(BaseApplication.getContext());
            brand = Build.BRAND;
            manufacturer = Build.MANUFACTURER;
            deviceModel = Build.MODEL;
            deviceName = Build.MODEL;
            os = DeviceUtils.getAndroidVersion();
            osVersion = Build.VERSION.RELEASE;
            cpuModel = Build.BOARD;
            gpuModel = "unknown";
            memoryModel = "unknown";
            soundCardModel = "unknown";
            videoCardModel = "unknown";
            camaraModel = "unknown";
        } catch (Exception e) {
            Logger.error2("DeviceInfo", e);
        }
    }

    /**
     * Compares all thirteen fields with equals; hashCode sums the same fields' hash codes, so
     * equal objects get equal hashes.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (this == obj) return true;
        if (!(obj instanceof DeviceInfo)) return false;

        DeviceInfo other = (DeviceInfo)obj;
        return this.deviceId.equals(other.deviceId)
                && this.brand.equals(other.brand)
                && this.manufacturer.equals(other.manufacturer)
                && this.deviceModel.equals(other.deviceModel)
                && this.deviceName.equals(other.deviceName)
                && this.os.equals(other.os)
                && this.osVersion.equals(other.osVersion)
                && this.cpuModel.equals(other.cpuModel)
                && this.gpuModel.equals(other.gpuModel)
                && this.memoryModel.equals(other.memoryModel)
                && this.soundCardModel.equals(other.soundCardModel)
                && this.videoCardModel.equals(other.videoCardModel)
                && this.camaraModel.equals(other.camaraModel);

    }

    @Override
    public int hashCode() {
        return deviceId.hashCode() + brand.hashCode() + manufacturer.hashCode() + deviceModel.hashCode() + deviceName.hashCode() + os.hashCode() + osVersion.hashCode() + cpuModel.hashCode() + gpuModel.hashCode() + memoryModel.hashCode() + soundCardModel.hashCode() + videoCardModel.hashCode() + camaraModel.hashCode();
    }

    @Override
    public String toString() {
        return "DeviceInfo{" +
                "deviceId='" + deviceId + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", osVersion='" + osVersion + '\'' +
                ", manufacturer='" + manufacturer + '\'' +
                ", brand='" + brand + '\'' +
                ", deviceModel='" + deviceModel + '\'' +
                ", os='" + os + '\'' +
                ", cpuModel='" + cpuModel + '\'' +
                ", soundCardModel='" + soundCardModel + '\'' +
                ", videoCardModel='" + videoCardModel + '\'' +
                ", memoryModel='" + memoryModel + '\'' +
                ", camaraModel='" + camaraModel + '\'' +
                ", gpuModel='" + gpuModel + '\'' +
                '}';
    }
}
