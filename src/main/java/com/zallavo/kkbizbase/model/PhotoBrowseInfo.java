/*
 * Carries what a photo browser needs through an Intent or Bundle: the image list, the index to
 * open at, optional rectangles of the source views and the animation switch. Instances come only
 * from create, which copies the caller's lists, or from a Parcel through CREATOR. writeToParcel
 * and the Parcel constructor must keep the same field order.
 */
package com.zallavo.kkbizbase.model;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * What the photo browser opens with: the images, the one shown first, and where each image sat on
 * the calling screen (for the zoom-in animation, when userAnim is on).
 */
public class PhotoBrowseInfo implements Parcelable {
    private ArrayList<ImageImpl> images;
    private ArrayList<Rect> viewRects;
    private int currentPosition;
    private boolean userAnim;

    /**
     * Copies both lists, so later edits to the caller's lists do not reach this object. A null
     * images list becomes empty, but null viewRects stays null. currentPosition is stored
     * unchecked, and userAnim starts false.
     */
    public static PhotoBrowseInfo create(List<ImageImpl> images, List<Rect> viewRects, int currentPosition) {
        PhotoBrowseInfo info = new PhotoBrowseInfo();
        info.images = images == null ? new ArrayList<ImageImpl>() : new ArrayList<>(images);
        info.viewRects = viewRects == null ? null : new ArrayList<>(viewRects);
        info.currentPosition = currentPosition;
        return info;
    }

    private PhotoBrowseInfo() {
    }

    public List<ImageImpl> getImages() {
        return images;
    }

    public List<Rect> getViewRects() {
        return viewRects;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public boolean isUserAnim() {
        return userAnim;
    }

    public void setUserAnim(boolean userAnim) {
        this.userAnim = userAnim;
    }

    @SuppressWarnings("unchecked")
    protected PhotoBrowseInfo(Parcel in) {
        // Every ImageImpl in the list must be Serializable for the list to be written and read
        // this way.
        images = (ArrayList<ImageImpl>) in.readSerializable();
        viewRects = in.createTypedArrayList(Rect.CREATOR);
        currentPosition = in.readInt();
        userAnim = in.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(images);
        // A null list is written as -1 and read back as null, so null viewRects survives the trip.
        dest.writeTypedList(viewRects);
        dest.writeInt(currentPosition);
        dest.writeInt(userAnim ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PhotoBrowseInfo> CREATOR = new Creator<PhotoBrowseInfo>() {
        @Override
        public PhotoBrowseInfo createFromParcel(Parcel in) {
            return new PhotoBrowseInfo(in);
        }

        @Override
        public PhotoBrowseInfo[] newArray(int size) {
            return new PhotoBrowseInfo[size];
        }
    };
}
