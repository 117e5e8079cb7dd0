/*
 * Describes the current device for Gson serialization, with each JSON key set by @SerializedName.
 * The five-argument constructor sets only the identity fields, while the nine-argument one also
 * sets the notice, audio, vibrate and mute_notice settings. Only model, name, facturer and imei
 * have accessors.
 */
package com.zallavo.sdk.wrapper.auth.model;

import com.google.gson.annotations.SerializedName;

public class DeviceDescInfo {
    @SerializedName("model")
    private String model;
    @SerializedName("name")
    private String name;
    @SerializedName("facturer")
    private String facturer;
    @SerializedName("imei")
    private String imei;
    @SerializedName("deviceid")
    private String deviceid;
    /**
     * notice and audio are boxed Integer, so when the short constructor leaves them null Gson
     * omits them from the JSON by default. The int fields vibrate and mute_notice are always
     * written, as 0 if unset.
     */
    @SerializedName("notice")
    private Integer notice;
    @SerializedName("audio")
    private Integer audio;
    @SerializedName("vibrate")
    private int vibrate;
    @SerializedName("mute_notice")
    private int mute_notice;

    /**
     * Leaves notice and audio null and vibrate and mute_notice at 0.
     */
    public DeviceDescInfo(String model, String name, String facturer, String imei, String deviceid) {
        this.deviceid = deviceid;
        this.model = model;
        this.name = name;
        this.facturer = facturer;
        this.imei = imei;
    }

    /**
     * Boxes notice and audio, so both keys appear in the serialized JSON even when the passed
     * value is 0.
     */
    public DeviceDescInfo(String model, String name, String facturer, String imei, String deviceid, int notice, int audio, int vibrate, int muteNotice) {
        this.model = model;
        this.name = name;
        this.facturer = facturer;
        this.imei = imei;
        this.deviceid = deviceid;
        this.notice = notice;
        this.audio = audio;
        this.vibrate = vibrate;
        this.mute_notice = muteNotice;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFacturer() {
        return facturer;
    }

    public void setFacturer(String facturer) {
        this.facturer = facturer;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    @Override
    public String toString() {
        return "DeviceDescInfo{"
                + "model='" + model + '\''
                + ", name='" + name + '\''
                + ", facturer='" + facturer + '\''
                + ", imei='" + imei + '\''
                + ", deviceid='" + deviceid + '\''
                + ", notice=" + notice
                + ", audio=" + audio
                + ", vibrate=" + vibrate
                + '}';
    }
}
