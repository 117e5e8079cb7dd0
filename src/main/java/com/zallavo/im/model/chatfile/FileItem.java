/*
 * Carries a file message's attachment details so they can be passed between Android components as
 * a Parcelable. The main constructor copies name, size, paths, extension, media id and md5 from
 * the message's first element. The setters for those fields write the new value back into that
 * element, so the field and the wrapped message stay in step. writeToParcel and the Parcel
 * constructor must list fields in the same order, and CREATOR rebuilds instances through that
 * constructor.
 */
package com.zallavo.im.model.chatfile;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zallavo.sdk.wrapper.msg.model.IMMessage;
import com.zallavo.sdk.wrapper.msg.model.element.KKAttachment;

public class FileItem implements Parcelable {
    private IMMessage message;
    /**
     * transId and attachId start as empty strings and change only through their setters.
     */
    private String transId = "";
    private long fuid = 0;
    private boolean showWaterMark;  //是否展示水印
    private boolean dataNoLanding;
    private String localPath = "";
    private String webUrl = "";
    private String originFileName = "";
    private long size; // 文件大小
    private String ext = "";            //文件类型，后缀
    private String mediaId = "";
    private String md5 = "";
    private String attachId = "";

    public FileItem() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or reordering a field on
     * one side only makes every later read pick up the wrong value.
     */
    protected FileItem(Parcel in) {
        message = in.readParcelable(IMMessage.class.getClassLoader());
        transId = in.readString();
        fuid = in.readLong();
        // Booleans travel as a single byte, and any nonzero byte is read back as true.
        showWaterMark = in.readByte() != 0;
        dataNoLanding = in.readByte() != 0;
        localPath = in.readString();
        webUrl = in.readString();
        originFileName = in.readString();
        size = in.readLong();
        ext = in.readString();
        mediaId = in.readString();
        md5 = in.readString();
    }

    /**
     * Android looks up this static field to rebuild FileItem instances from a Parcel.
     */
    public static final Creator<FileItem> CREATOR = new FileItemCreator();

    /**
     * Precondition: the message's first element must be a KKAttachment, or the cast throws
     * ClassCastException.
     */
    public FileItem(@NonNull IMMessage message, long fuid, boolean showWaterMarker, boolean dataNoLanding) {
        this.message = message;
        this.fuid = fuid;
        this.showWaterMark = showWaterMarker;
        this.dataNoLanding = dataNoLanding;
        KKAttachment attachment = (KKAttachment) message.getFirstElement();
        this.localPath = attachment.getLocalPath();
        this.webUrl = attachment.getWebUrl();
        this.originFileName = attachment.getName();
        this.size = attachment.getSize();
        this.ext = attachment.getExt();
        this.mediaId = attachment.getMediaId();
        this.md5 = attachment.getMd5();
    }

    public void setFuid(long fuid) {
        this.fuid = fuid;
    }

    /**
     * Null when the item was built with the no-argument constructor or was parceled without a
     * message.
     */
    @Nullable
    public IMMessage getMessage() {
        return message;
    }

    public String getAttachId() {
        return attachId;
    }

    public void setAttachId(String attachId) {
        this.attachId = attachId;
    }

    public String getLocalPath() {
        return localPath;
    }

    /**
     * Also writes the value into the wrapped message's attachment; with no message only this field
     * changes. setWebUrl, setOriginFileName, setSize, setExt, setMediaId and setMd5 follow the
     * same pattern.
     */
    public void setLocalPath(String localPath) {
        this.localPath = localPath;
        if (message != null) {
            ((KKAttachment) message.getFirstElement()).setLocalPath(localPath);
        }
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
        if (message != null) {
            ((KKAttachment) message.getFirstElement()).setWebUrl(webUrl);
        }
    }

    public String getOriginFileName() {
        return originFileName;
    }

    public void setOriginFileName(String originFileName) {
        this.originFileName = originFileName;
        if (message != null) {
            ((KKAttachment) message.getFirstElement()).setName(originFileName);
        }
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
        if (message != null) {
            ((KKAttachment) message.getFirstElement()).setSize(size);
        }
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
        if (message != null) {
            ((KKAttachment) message.getFirstElement()).setExt(ext);
        }
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
        if (message != null) {
            ((KKAttachment) message.getFirstElement()).setMediaId(mediaId);
        }
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
        if (message != null) {
            ((KKAttachment) message.getFirstElement()).setMd5(md5);
        }
    }

    public long getFuid() {
        return fuid;
    }

    public String getTransId() {
        return transId;
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public FileItem setTransId(String transId) {
        this.transId = transId;
        return this;
    }

    public boolean getWaterMark() {
        return showWaterMark;
    }

    public boolean getDNL() {
        return dataNoLanding;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are zero.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The message goes through its own Parcelable implementation and may be null.
        dest.writeParcelable(message, flags);
        dest.writeString(transId);
        dest.writeLong(fuid);
        dest.writeByte((byte) (showWaterMark ? 1 : 0));
        dest.writeByte((byte) (dataNoLanding ? 1 : 0));
        dest.writeString(localPath);
        dest.writeString(webUrl);
        dest.writeString(originFileName);
        dest.writeLong(size);
        dest.writeString(ext);
        dest.writeString(mediaId);
        dest.writeString(md5);
    }

    public void setWaterMark(boolean waterMark) {
        this.showWaterMark = waterMark;
    }

    public void setIsDataNoLanding(boolean isDataNoLanding) {
        this.dataNoLanding = isDataNoLanding;
    }

    /**
     * Raw Creator whose generic methods hand off to typed helpers; these build a FileItem with the
     * Parcel constructor or return an empty FileItem array.
     */
    static class FileItemCreator implements android.os.Parcelable.Creator {
        @Override
        public Object createFromParcel(Parcel source) {
            return createItem(source);
        }

        @Override
        public Object[] newArray(int size) {
            return createArray(size);
        }

        public FileItem createItem(Parcel parcel) {
            return new FileItem(parcel);
        }

        public FileItem[] createArray(int size) {
            return new FileItem[size];
        }
    }
}
