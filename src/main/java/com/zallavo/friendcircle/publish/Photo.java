/*
 * Describes one picked picture or video by its local path, plus a flag for the grid's add tile and
 * a width and height set after construction. It is Parcelable. The Parcel constructor must read
 * fields in exactly the order writeToParcel writes them: path, video, addLabel, width, height.
 * Adding a field means adding it at the same position in both, or every later read shifts.
 */
package com.zallavo.friendcircle.publish;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picture or video picked for a new moment, by its local path. The grid's "add" tile is a Photo
 * with addLabel set and no path.
 */
public class Photo implements Parcelable {
    private final String path;
    private final boolean video;
    private boolean addLabel;
    private int width;
    private int height;

    /**
     * A Photo made from a path alone is always a picture, never a video.
     */
    public Photo(String path) {
        this(path, false);
    }

    public Photo(String path, boolean video) {
        this.path = path;
        this.video = video;
    }

    public String getPath() {
        return path;
    }

    public boolean isVideo() {
        return video;
    }

    public boolean isAddLabel() {
        return addLabel;
    }

    public void setAddLabel(boolean addLabel) {
        this.addLabel = addLabel;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Reads back in write order; booleans were written as 1 or 0, so only 1 reads as true.
     */
    protected Photo(Parcel in) {
        path = in.readString();
        video = in.readInt() == 1;
        addLabel = in.readInt() == 1;
        width = in.readInt();
        height = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeInt(video ? 1 : 0);
        dest.writeInt(addLabel ? 1 : 0);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The creator the Parcelable contract requires; it rebuilds a Photo through the Parcel
     * constructor.
     */
    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel in) {
            return new Photo(in);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };
}
