/*
 * Holds the local state of one file attachment and moves it between the Attachment API type,
 * Android Parcels and Java serialization. Each instance carries updateMask, a set of bit flags
 * recording which fields a caller means to propagate. The two value-copy constructors set
 * Update_all, while three setters add their own bit. update(src) reads src's mask to decide
 * whether to copy all of src's fields or only the flagged file id, path and status. A caller can
 * therefore build a partial record with those setters and then merge it into a target.
 */
package com.zallavo.sdk.wrapper.msg.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zallavo.sdk.api.Attachment;
import com.zallavo.util.BitUtil;

import java.io.Serializable;

public class KKFileLocalStatuInfo implements Parcelable, Serializable {

    /**
     * Marks a file type value (the attachment's type code).
     */
    @java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.SOURCE)
    @interface Type {
    }

    /**
     * Numeric id copied to and from Attachment; update() overwrites it only under Update_all,
     * never through a partial flag.
     */
    int mId;
   /**
    * 文件GUID.
    */
    String mSFileId = "";
    /**
     * 本地文件路径.
     */
    String mSLocalPath = "";

    /**
     * Sub-type code, parcelled as an int even though the full constructor takes it as a byte and
     * widens it.
     */
    int mNSubType;
    /**
     * 文件md5.
     */
    String mSMd5 = "";
    /**
     * 文件大小.
     */
    long mUlSize;
    /**
     * 文件名.
     */
    String mSName = "";
    /**
     * 文件后缀.
     */
    String mSExt = "";

    @Type
    int nType;
    /**
     * 文件状态.
     */
    byte mNStatus;
    /**
     * 最后一次修改日期.
     */
    long mNLastModifyTime;


    /**
     * Passed through from Attachment.getLOriginalUid and back out in toAttachment; update() copies
     * it only under Update_all.
     */
    long mLOriginalUid;

    /**
     * Bit set of pending-update flags, 0 for a no-arg instance; addMask ORs bits in, and apart
     * from that only the Parcel constructor assigns it.
     */
    int updateMask;

    /**
     * Each flag is a distinct bit (1, 2, 4, 8), so flags can be combined, and in update()
     * Update_all takes precedence over the other three.
     */
    public static final int Update_all = 1; //更新全部
    public static final int update_fid = 1 << 1; //更新fid
    public static final int update_status = 1 << 2; //更新状态
    public static final int update_Path = 1 << 3; //更新文件路径

    public KKFileLocalStatuInfo() {
    }

    /**
     * Builds a complete record and sets Update_all, so merging it with update() overwrites the
     * target's fields wholesale.
     */
    public KKFileLocalStatuInfo(int mId, String mSFileId, String mSLocalPath, String mSMd5, long mUlSize, String mSName, String mSExt, @Type int nType, byte mNSubType, byte mNStatus, long mNLastModifyTime, long mLOriginalUid) {
        this.mId = mId;
        this.mSFileId = mSFileId;
        this.mSLocalPath = mSLocalPath;
        this.mSMd5 = mSMd5;
        this.mUlSize = mUlSize;
        this.mSName = mSName;
        this.mSExt = mSExt;
        this.nType = nType;
        this.mNSubType = mNSubType;
        this.mNStatus = mNStatus;
        this.mNLastModifyTime = mNLastModifyTime;
        this.mLOriginalUid = mLOriginalUid;
        addMask(Update_all);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or reordering a field
     * means changing both together, or every later value is read from the wrong position.
     */
    protected KKFileLocalStatuInfo(Parcel in) {
        mId = in.readInt();
        mSFileId = in.readString();
        mSLocalPath = in.readString();
        mNSubType = in.readInt();
        mSMd5 = in.readString();
        mUlSize = in.readLong();
        mSName = in.readString();
        mSExt = in.readString();
        nType = in.readInt();
        mNStatus = in.readByte();
        mNLastModifyTime = in.readLong();
        mLOriginalUid = in.readLong();
        updateMask = in.readInt();
    }

    /**
     * Takes its values from the API Attachment and flags Update_all, as the full constructor does.
     */
    public KKFileLocalStatuInfo(Attachment attachment) {
        mId = attachment.getId();
        mSFileId = attachment.getSFileId();
        mSLocalPath = attachment.getSLocalPath();
        mSMd5 = attachment.getSMd5();
        mUlSize = attachment.getUlSize();
        mSName = attachment.getSName();
        mSExt = attachment.getSExt();
        nType = attachment.getNType();
        mNSubType = attachment.getNSubType();
        mNStatus = attachment.getNStatus();
        mNLastModifyTime = attachment.getNLastModifyTime();
        mLOriginalUid = attachment.getLOriginalUid();
        addMask(Update_all);
    }

    public long getmLOriginalUid() {
        return mLOriginalUid;
    }

    public void setmLOriginalUid(long mLOriginalUid) {
        this.mLOriginalUid = mLOriginalUid;
    }

    /**
     * Converts back to the API type; updateMask is not carried over, so the partial-update flags
     * are lost on this round trip.
     */
    public Attachment toAttachment() {
        return new Attachment(mId, mSFileId, nType, mNSubType, mSLocalPath, mSMd5, mUlSize, mSName, mSExt, mNStatus, (byte) 0, mNLastModifyTime, mLOriginalUid);
    }

    /**
     * A null src is ignored. Under Update_all this copies id, file id, path, md5, size, name,
     * extension, type, status, modify time and origin uid; otherwise it copies only the flagged
     * file id, path and status. For example, src with mask update_fid|update_status (2|4 = 6)
     * changes only mSFileId and mNStatus. This object's own mask is left as it was.
     */
    public void update(KKFileLocalStatuInfo src) {
        if (src == null) {
            return;
        }
        if (src.hasValidMask(Update_all)) {
            mId = src.getId();
            mSFileId = src.getSFileId();
            mSLocalPath = src.getSLocalPath();
            mSMd5 = src.getSMd5();
            mUlSize = src.getUlSize();
            mSName = src.getSName();
            mSExt = src.getSExt();
            nType = src.getType();
            mNStatus = src.getmNStatus();
            mNLastModifyTime = src.getNLastModifyTime();
            mLOriginalUid = src.getmLOriginalUid();
        } else {
            if (src.hasValidMask(update_fid)) {
                mSFileId = src.getSFileId();
            }
            if (src.hasValidMask(update_Path)) {
                mSLocalPath = src.getSLocalPath();
            }
            if (src.hasValidMask(update_status)) {
                mNStatus = src.getmNStatus();
            }
        }
    }

    /**
     * True when updateMask contains the given flag bits, checked through BitUtil.hasFlag.
     */
    public boolean hasValidMask(int mask) {
        return BitUtil.hasFlag(updateMask, mask);
    }

    /**
     * ORs mask into updateMask, so flags accumulate across calls.
     */
    public void addMask(int mask) {
        updateMask = BitUtil.bitOr(updateMask, mask);
    }

    public int getId() {
        return this.mId;
    }

    public String getSFileId() {
        return this.mSFileId;
    }

    public String getSLocalPath() {
        return this.mSLocalPath;
    }

    public String getSMd5() {
        return this.mSMd5;
    }

    public long getUlSize() {
        return this.mUlSize;
    }

    public String getSName() {
        return this.mSName;
    }

    public String getSExt() {
        return this.mSExt;
    }

    public long getNLastModifyTime() {
        return mNLastModifyTime;
    }

    public int getmId() {
        return mId;
    }

    public String getmSFileId() {
        return mSFileId;
    }

    public String getmSLocalPath() {
        return mSLocalPath;
    }

    public String getmSMd5() {
        return mSMd5;
    }

    public long getmUlSize() {
        return mUlSize;
    }

    public String getmSName() {
        return mSName;
    }

    public String getmSExt() {
        return mSExt;
    }

    @Type
    public int getType() {
        return nType;
    }

    public byte getmNStatus() {
        return mNStatus;
    }

    public long getmNLastModifyTime() {
        return mNLastModifyTime;
    }

    /**
     * Also flags update_fid, so a later update() that uses this object as src carries the new file
     * id.
     */
    public void setmSFileId(String mSFileId) {
        this.mSFileId = mSFileId;
        addMask(update_fid);
    }

    public void setmSLocalPath(String mSLocalPath) {
        this.mSLocalPath = mSLocalPath;
        addMask(update_Path);
    }

    /**
     * Unlike the file id, path and status setters, this setter and the later plain setters add no
     * flag, so update() propagates such changes only when Update_all is set.
     */
    public void setmSMd5(String mSMd5) {
        this.mSMd5 = mSMd5;
    }

    public void setmUlSize(long mUlSize) {
        this.mUlSize = mUlSize;
    }

    public void setmSName(String mSName) {
        this.mSName = mSName;
    }

    public void setmSExt(String mSExt) {
        this.mSExt = mSExt;
    }

    public void setType(int nType) {
        this.nType = nType;
    }

    public void setmNStatus(byte mNStatus) {
        this.mNStatus = mNStatus;
        addMask(update_status);
    }

    public void setmNLastModifyTime(long mNLastModifyTime) {
        this.mNLastModifyTime = mNLastModifyTime;
    }

    /**
     * The status predicates compare mNStatus against fixed byte codes, one code each; a status
     * that matches none of them makes all of them false.
     */
    public boolean isDone() {
        return mNStatus == 2;
    }

    public boolean isLoading() {
        return mNStatus == 1;
    }

    public boolean isDownLoad() {
        return mNStatus == 13;
    }

    public boolean isFail() {
        return mNStatus == 3;
    }

    public boolean isUnLoad() {
        return mNStatus == 0;
    }

    public boolean isFileNotExist() {
        return mNStatus == 10;
    }

    public boolean isPause() {
        return mNStatus == 12;
    }


    public boolean isNetDelete() {
        return mNStatus == 5;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must mirror the Parcel constructor; updateMask is written last so pending
     * flags survive the parcel round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeString(mSFileId);
        dest.writeString(mSLocalPath);
        dest.writeInt(mNSubType);
        dest.writeString(mSMd5);
        dest.writeLong(mUlSize);
        dest.writeString(mSName);
        dest.writeString(mSExt);
        dest.writeInt(nType);
        dest.writeByte(mNStatus);
        dest.writeLong(mNLastModifyTime);
        dest.writeLong(mLOriginalUid);
        dest.writeInt(updateMask);
    }

    /**
     * Required by Parcelable; createFromParcel delegates to the Parcel constructor.
     */
    public static final Creator<KKFileLocalStatuInfo> CREATOR = new Creator<KKFileLocalStatuInfo>() {
        @Override
        public KKFileLocalStatuInfo createFromParcel(Parcel in) {
            return new KKFileLocalStatuInfo(in);
        }

        @Override
        public KKFileLocalStatuInfo[] newArray(int size) {
            return new KKFileLocalStatuInfo[size];
        }
    };
}
