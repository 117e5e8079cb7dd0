/*
 * Gson model of one ad that maps the server's snake_case keys to fields, plus a localPath for the
 * downloaded resource file, which AdvertisingHolder checks on disk. The resource type tells video
 * from image, and an end time of zero marks the ad as permanent.
 */
package com.zallavo.im.model.advertising;

import com.google.gson.annotations.SerializedName;

public class AdvertisingInfo {
    /**
     * Resource type codes compared against resource_type.
     */
    private static final int TYPE_IMAGE = 1;
    private static final int TYPE_VIDEO = 2;

    @SerializedName("ad_id")
    private String ad_id;
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("resource_type")
    private Long resource_type;
    @SerializedName("resource_url")
    private String resource_url;
    @SerializedName("resource_md5")
    private String resource_md5;
    /**
     * AdvertisingHolder compares this against the current time in seconds; 0 means the ad never
     * expires.
     */
    @SerializedName("end_time")
    private long end_time;
    @SerializedName("start_time")
    private long start_time;
    @SerializedName("open_url")
    private String open_url;
    @SerializedName("play_time")
    private long play_time;
    @SerializedName("release_time")
    private long release_time;
    @SerializedName("create_time")
    private long create_time;
    @SerializedName("update_time")
    private long update_time;
    /**
     * The serialized name matches the field, so a stored copy carries the local path along with
     * the server fields.
     */
    @SerializedName("localPath")
    private String localPath;


    /**
     * A null type counts as not video; otherwise the Long is unboxed and compared with 2
     * numerically, so 2L is video and 1L is not.
     */
    public boolean isVideo() {
        if(this.resource_type==null){
            return false;
        }
        return this.resource_type == TYPE_VIDEO;
    }

    /**
     * True exactly when end_time is 0, which is also the primitive default when the key is absent
     * from the JSON.
     */
    public boolean isPermanent() {
        return this.end_time == 0;
    }

    public String getAdId() {
        return ad_id;
    }

    public void setAdId(String ad_id) {
        this.ad_id = ad_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getResourceUrl() {
        return resource_url;
    }

    public void setResourceUrl(String resource_url) {
        this.resource_url = resource_url;
    }

    public String getResourceMd5() {
        return resource_md5;
    }

    public void setResourceMd5(String resource_md5) {
        this.resource_md5 = resource_md5;
    }

    public String getOpenUrl() {
        return open_url;
    }

    public void setOpenUrl(String open_url) {
        this.open_url = open_url;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public String getLocalPath() {
        return localPath;
    }


    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public long getEndTime() {
        return end_time;
    }

    public void setEndTime(long end_time) {
        this.end_time = end_time;
    }

    public long getPlayTime() {
        return play_time;
    }

    public void setPlayTime(long play_time) {
        this.play_time = play_time;
    }

    public long getReleaseTime() {
        return release_time;
    }

    public void setReleaseTime(long release_time) {
        this.release_time = release_time;
    }

    /**
     * Omits resource_type and the create and update times, and quotes numeric fields;
     * AdvertisingHolder uses it for logging.
     */
    @Override
    public String toString() {
        return "AdvertisingInfo{" +
                "ad_id='" + ad_id + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", resource_url='" + resource_url + '\'' +
                ", resource_md5='" + resource_md5 + '\'' +
                ", open_url='" + open_url + '\'' +
                ", start_time='" + start_time + '\'' +
                ", end_time='" + end_time + '\'' +
                ", play_time='" + play_time + '\'' +
                ", release_time='" + release_time + '\'' +
                ", localPath='" + localPath + '\'' +
                '}';
    }
}
