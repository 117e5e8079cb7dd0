/*
 * Packs a user's per-device presence into a single int and unpacks it again. create walks a
 * UserStatus device list and keeps one mobile entry and one desktop entry, each as a device type
 * byte and a status byte, then joins the four bytes with ByteUtils.bytesToInt. The getters split
 * the int back with ByteUtils.intToBytes and index the array by StatusSlots. writeToParcel and the
 * Parcel constructor both handle uid first and then status, so a change to one must be made in the
 * other.
 */
package com.zallavo.sdk.wrapper.uinfo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zallavo.libs.utils.ByteUtils;
import com.zallavo.sdk.api.EDevType;
import com.zallavo.sdk.api.UserDevStatus;
import com.zallavo.sdk.api.UserStatus;

import java.util.ArrayList;

public class KKUserStatus implements Parcelable {
    private long uid;
    private int  status;

    /**
     * Indexes into the array from getStatusBytes. Only slots two and three have getters here;
     * slots zero and one are filled by create but never read back by this class.
     */
    public static class StatusSlots {
        public static final int SLOT_ZERO = 0;
        public static final int SLOT_ONE = 1;
        public static final int SLOT_TWO = 2;
        public static final int SLOT_THREE = 3;
    }

    public KKUserStatus(long userid) {
        this.uid = userid;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * True only when all four packed bytes are zero. That is the case for an object built from a
     * uid alone, and for one created from a UserStatus whose device list is null or has no
     * matching device types.
     */
    public boolean isUnloadStatus() {
        return this.status == 0;
    }

    public int getDesktopDev() {
        // Reads the same slot as getDeskTopDevType, so both return the same value. Java bytes are
        // signed, so a stored value above 127 comes back negative.
        return getStatusBytes()[StatusSlots.SLOT_TWO];
    }

    public boolean isDeskTopOffline() {
        return getDeskTopStatus() == 0;
    }

    public int getDeskTopStatus() {
        return getStatusBytes()[StatusSlots.SLOT_THREE];
    }

    public int getDeskTopDevType() {
        return getStatusBytes()[StatusSlots.SLOT_TWO];
    }

    /**
     * Status packed into 4 bytes: 0 mobile device type, 1 mobile status,
     * 2 desktop device type, 3 desktop status.
     */
    public byte[] getStatusBytes() {
        return ByteUtils.intToBytes(status);
    }

    public static KKUserStatus create(UserStatus st) {
        if (st == null) {
            // A null UserStatus gives null, not a status of zero, so callers must null-check the
            // result.
            return null;
        }
        KKUserStatus userStatus = new KKUserStatus(st.getUid());
        ArrayList<UserDevStatus> statuses = st.getUserDevStatusList();
        if (statuses == null) {
            // With no device list the packed status stays 0, and isUnloadStatus returns true.
            return userStatus;
        }
        byte[] dev = new byte[4];
        for (UserDevStatus userDevStatus : statuses) {
            // Android and iOS entries fill slots zero and one, and Mac, Windows PC and web entries
            // fill slots two and three. Any other device type is skipped.
            if (userDevStatus.getDev() == EDevType.EDEVTYPEANDROID.ordinal() || userDevStatus.getDev() == EDevType.EDEVTYPEIOS.ordinal()) {
                // A zero status does not block later entries. For example, Android with status 0
                // followed by iOS with status 2 leaves type iOS and status 2 in the mobile slots.
                if (dev[1] == 0) {//只保留第一个非零的移动端状态
                    dev[0] = (byte) userDevStatus.getDev();
                    dev[1] = (byte) userDevStatus.getStatus();
                }
            } else if (userDevStatus.getDev() == EDevType.EDEVTYPEMAC.ordinal() || userDevStatus.getDev() == EDevType.EDEVTYPEWINPC.ordinal() || userDevStatus.getDev() == EDevType.EDEVTYPEWEB.ordinal()) {
                // The desktop slots use the same rule: the first entry with a nonzero status wins,
                // and zero-status entries can be overwritten by later ones.
                if (dev[3] == 0) {
                    dev[2] = (byte) userDevStatus.getDev();
                    dev[3] = (byte) userDevStatus.getStatus();

                }
            }
        }
        userStatus.setStatus(ByteUtils.bytesToInt(dev));
        return userStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.uid);
        dest.writeInt(this.status);
    }

    public static final Parcelable.Creator<KKUserStatus> CREATOR = new Parcelable.Creator<KKUserStatus>() {
        @Override
        public KKUserStatus[] newArray(int size) {
            return new KKUserStatus[size];
        }

        @Override
        public KKUserStatus createFromParcel(Parcel in) {
            return new KKUserStatus(in);
        }

    };

    protected KKUserStatus(Parcel in) {
        this.uid = in.readLong();
        this.status = in.readInt();
    }
}
