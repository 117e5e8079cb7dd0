/*
 * Image element that adds pixel size and an original-quality flag to the shared attachment fields.
 * Besides JSON and Parcel conversion, it builds display URLs by appending an image_type parameter
 * to webUrl. getImageUri picks between the full URL and the l variant by GIF status, the original
 * flag and byte size.
 */
package com.zallavo.sdk.wrapper.msg.model.element;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zallavo.sdk.api.EAttachmentType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * Description:图片元素
 */
public class KKImageElement extends KKAttachment implements Parcelable {
    private int height;//图片高度
    private int width;//图片宽度
    private boolean isOrigin;//是否是原图

    /**
     * setLocalPath also assigns a new fileGuid, so toAttachment can build a descriptor while
     * mediaId is empty.
     */
    public KKImageElement(String localPath) {
        super();
        setLocalPath(localPath);
        setType(KKElemType.img);
    }

    public KKImageElement() {
    }

    @Override
    public int getEAttachmentType() {
        return EAttachmentType.EIMG.ordinal();
    }

    public String getOriginal_name() {
        return getName();
    }

    @Override
    public KKElemType getType() {
        return KKElemType.img;
    }

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        mediaId = jsonObject.getString("mid");
        // Here s is required through getInt, unlike the other attachment types. Only mid and s
        // throw when absent, and hd maps to isOrigin.
        size = jsonObject.getInt("s");
        height = jsonObject.optInt("h");
        width = jsonObject.optInt("w");
        ext = jsonObject.optString("ext");
        isOrigin = jsonObject.optBoolean("hd");
        name = jsonObject.optString("n");
        md5 = jsonObject.optString("md5");
    }


    public String getThumbImageUrl() {
        // Each suffix begins with '&', so it forms a proper query parameter only when webUrl
        // already contains a query part. The values s, m and l distinguish these three URLs.
        return getWebUrl() + "&image_type=s";
    }

    public String get320ImageUrl() {
        return getWebUrl() + "&image_type=m";
    }

    public String getNomalThumbUrl() {
        return getWebUrl() + "&image_type=l";
    }

    @Override
    public void setExt(String ext) {
        this.ext = ext;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public boolean isOrigin() {
        return isOrigin;
    }

    public void setOrigin(boolean isOrigin) {
        this.isOrigin = isOrigin;
    }

    public boolean isGif() {
        // This is a case-sensitive substring test: ext "gif" or ".gif" matches, "GIF" does not. A
        // null or empty ext is never a GIF.
        if (TextUtils.isEmpty(ext)) {
            return false;
        }
        return ext.contains("gif");
    }

    public String getImageUri() {
        // GIFs bypass the size and original-flag rule below and always use webUrl.
        if (isGif()) {
            return getWebUrl();
        }

        /**
         * 原图或大于500M的图片显示缩略图
         */
        if (isOrigin() || size > 500 * 1024 * 1024) {
            // The limit works out to 524,288,000 bytes. For example, a non-GIF of 600,000,000
            // bytes, or any image flagged original, gets the l-variant URL.
            return getNomalThumbUrl();
        } else {
            return getWebUrl();
        }
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("mid", mediaId).
                put("s", size).
                put("h", height).
                put("w", width).
                put("hd", isOrigin).
                put("ext", ext).
                put("n", name).
                put("md5", md5);
        return jsonObject;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.height);
        dest.writeInt(this.width);
        // isOrigin is parceled as one byte after height and width; any non-zero byte reads back as
        // true.
        dest.writeByte(this.isOrigin ? (byte) 1 : (byte) 0);
    }

    protected KKImageElement(Parcel in) {
        super(in);
        this.height = in.readInt();
        this.width = in.readInt();
        this.isOrigin = in.readByte() != 0;
    }

    public static final Creator<KKImageElement> CREATOR = new Creator<KKImageElement>() {
        @Override
        public KKImageElement createFromParcel(Parcel source) {
            return new KKImageElement(source);
        }

        @Override
        public KKImageElement[] newArray(int size) {
            return new KKImageElement[size];
        }
    };

    @Override
    public String getSummary() {
        return "[图片]";
    }
}
