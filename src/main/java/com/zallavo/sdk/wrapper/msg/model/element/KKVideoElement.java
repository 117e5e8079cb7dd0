/*
 * A video attachment element that adds height, width, display name, duration and a local thumbnail
 * path to the fields KKAttachment handles. create builds one from a local file by storing its MD5
 * hex digest and a fixed ".mp4" extension. fromJson and toJson extend the parent's JSON with "h",
 * "w", "n" and "d". thumbPath travels only through the parcel form and setThumbPath, never through
 * JSON.
 */
package com.zallavo.sdk.wrapper.msg.model.element;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import com.zallavo.libs.utils.text.Md5Utils;

public class KKVideoElement extends KKAttachment {

    private int height;
    private int width;
    private String name;
    private long duration;//视频时长
    private String thumbPath;//本地预览图路径


    public KKVideoElement(){

    }

    /**
     * 直接根据本地视频路径创建视频消息元素。
     * @param filePath 文件路径。
     * @param duration 时长。
     * @param width 宽度。
     * @param height 高度。
     * @param name 名称。
     */
    public static KKVideoElement create(String filePath,long duration,int width,int height,String name){
        KKVideoElement videoElement = new KKVideoElement();
        videoElement.height = height;
        videoElement.width = width;
        videoElement.duration = duration;
        videoElement.name = name;
        // The extension is fixed to ".mp4" whatever the file's actual name.
        videoElement.setExt(".mp4");
        // Only the hash of the file is kept. filePath itself is not stored on the element, and
        // thumbPath is not set.
        videoElement.setMd5(Md5Utils.md5HexOfFile(new File(filePath)));
        return videoElement;
    }

    /**
     * @Description:获取网络预览图地址
     */
    public String getThumbUrl(){
        // Derived by appending "&preview=1" to the web URL. For example, a URL ending in "?id=5"
        // becomes one ending in "?id=5&preview=1".
        return getWebUrl() + "&preview=1";
    }

    /**
     * @Description:获取本地预览图
     */
    public String getLocalThumb(){
        // Non-null only after setThumbPath or unparcelling, because JSON never fills it.
        return thumbPath;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    @Override
    public String getName() {
        return name;
    }

    public long getDuration() {
        return duration;
    }

    @Override
    public void fromJson(JSONObject json) throws JSONException {
        // The parent's fields are read first. Missing "h", "w" and "d" default to 0, and a missing
        // "n" defaults to "".
        super.fromJson(json);
        this.height = json.optInt("h");
        this.width = json.optInt("w");
        this.name = json.optString("n");
        this.duration = json.optLong("d");
    }

    @Override
    public JSONObject toJson() throws JSONException {
        // The parent's JSON object is extended in place. The fixed "tip" marker added here is not
        // read back by this fromJson.
        return super.toJson()
                .put("h", this.height)
                .put("w", this.width)
                .put("n", this.name)
                .put("d", this.duration)
                .put("tip", "<LOW_VER>");

    }
    @Override
    public KKElemType getType() {
        return KKElemType.video;
    }

    @Override
    public String getSummary() {
        return null;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's fields go first, and the Parcel constructor calls super(in) first. Any new
        // field must sit at the same position in both.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.height);
        dest.writeInt(this.width);
        dest.writeString(this.name);
        dest.writeLong(this.duration);
        dest.writeString(this.thumbPath);
    }

    protected KKVideoElement(Parcel in) {
        super(in);
        this.height = in.readInt();
        this.width = in.readInt();
        this.name = in.readString();
        this.duration = in.readLong();
        this.thumbPath = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<KKVideoElement> CREATOR = new Parcelable.Creator<KKVideoElement>() {
        @Override
        public KKVideoElement createFromParcel(Parcel source) {
            return new KKVideoElement(source);
        }

        @Override
        public KKVideoElement[] newArray(int size) {
            return new KKVideoElement[size];
        }
    };
}
