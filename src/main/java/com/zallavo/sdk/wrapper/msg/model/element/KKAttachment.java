/*
 * Holds the fields shared by file-like message elements and moves them between three forms: a JSON
 * object, an Android Parcel and an AttachmentToSend descriptor. Subclasses override getType and
 * getEAttachmentType and append their own parcel fields after the ones written here. So the Parcel
 * constructor must read in exactly the order that writeToParcel writes.
 */
package com.zallavo.sdk.wrapper.msg.model.element;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zallavo.sdk.api.AttachmentToSend;
import com.zallavo.sdk.api.EAttachmentType;
import com.zallavo.sdk.wrapper.msg.model.KKFileLocalStatuInfo;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * Description:附件元素，用于标记附件（图片、文件及语音）相关内容
 */
public abstract class KKAttachment extends KKElement implements Parcelable {
    protected String localPath;// 文件本地path
    protected String webUrl;// 文件下载的web地址
    protected String mediaId;// 文件的mediaId
    protected String md5;// md5
    protected String ext;// 文件扩展名
    protected String name;//文件名
    /**
     * Replaced with a fresh random UUID on every setLocalPath call, even when the path is
     * unchanged, and passed as the first argument of AttachmentToSend.
     */
    protected String fileGuid;
    protected long size;// 文件大小
    protected String fullWebUrl;

    public KKAttachment() {
    }

    {
        // Strings start empty rather than null, so a new element's getters and toJson give
        // non-null text.
        localPath = "";
        webUrl = "";
        fullWebUrl = "";
        mediaId = "";
        md5 = "";
        ext = "";
        name = "";
        fileGuid = "";
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.fileGuid = UUID.randomUUID().toString();
        this.localPath = localPath;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getFullWebUrl() {
        return fullWebUrl;
    }

    public void setFullWebUrl(String fullWebUrl) {
        this.fullWebUrl = fullWebUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    /**
     * Copies the server file id into mediaId when hasValidMask reports 1 or 2. A null record, or
     * neither mask, leaves the element unchanged.
     */
    public void update(KKFileLocalStatuInfo kkFileLocalStatuInfo) {
        if (kkFileLocalStatuInfo == null) {
            return;
        }
        if (kkFileLocalStatuInfo.hasValidMask(1)) {
            this.mediaId = kkFileLocalStatuInfo.getSFileId();
        } else if (kkFileLocalStatuInfo.hasValidMask(2)) {
            this.mediaId = kkFileLocalStatuInfo.getSFileId();
        }
    }

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        // mid and md5 are required and throw JSONException when missing; an absent s, ext or n
        // gives 0 or an empty string. Local paths and URLs are not part of the JSON and keep their
        // current values.
        mediaId = jsonObject.getString("mid");
        size = jsonObject.optInt("s");
        md5 = jsonObject.getString("md5");
        ext = jsonObject.optString("ext");
        name = jsonObject.optString("n");
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("mid", mediaId).put("ext", ext).put("s", size).put("md5", md5).
                put("n", name);
        return jsonObject;
    }

    @Override
    public  AttachmentToSend toAttachment() {
        // Only elements whose mediaId is still null or empty produce a descriptor. Once update or
        // fromJson sets a mediaId, this returns null.
        if (!TextUtils.isEmpty(mediaId)) {
            return null;
        }
        return new AttachmentToSend(fileGuid, localPath, getEAttachmentType(), md5, ext);
    }

    public int getEAttachmentType() {
        return EAttachmentType.EFILE.ordinal();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here is the parcel layout that every subclass extends.
        dest.writeString(this.localPath);
        dest.writeString(this.webUrl);
        dest.writeString(this.fullWebUrl);
        dest.writeString(this.mediaId);
        dest.writeString(this.md5);
        dest.writeString(this.ext);
        dest.writeString(this.name);
        dest.writeString(this.fileGuid);
        dest.writeLong(this.size);
    }

    /**
     * The implicit KKElement constructor and the empty-string initializer run first; every field
     * is then overwritten from the parcel.
     */
    protected KKAttachment(Parcel in) {
        this.localPath = in.readString();
        this.webUrl = in.readString();
        this.fullWebUrl = in.readString();
        this.mediaId = in.readString();
        this.md5 = in.readString();
        this.ext = in.readString();
        this.name = in.readString();
        this.fileGuid = in.readString();
        this.size = in.readLong();
    }
}
