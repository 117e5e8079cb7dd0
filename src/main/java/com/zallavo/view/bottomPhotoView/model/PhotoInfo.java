/*
 * Describes one media item and carries the selection state that the pickers write into it.
 * Identity is based on the absolute path, falling back to the image id when there is no path.
 * Because of this, contains, indexOf and retainAll treat two objects for the same file as one
 * photo. The two URI getters pick the best available source for display and never return null.
 */
package com.zallavo.view.bottomPhotoView.model;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.Serializable;

/**
 * One photo or video of the device's media store, as the pickers list and select it. It travels
 * in Intents, so every field is serializable.
 */
public class PhotoInfo implements Serializable {

    /**
     * Values for type; any value other than TYPE_VIDEO counts as not a video.
     */
    public static final int TYPE_IMAGE = 0;
    public static final int TYPE_VIDEO = 1;

    private int imageId;
    /** The image's URI as a string, e.g. "file:///sdcard/DCIM/a.jpg". */
    private String imagePath;
    private String absolutePath;
    private String filePath;
    private String thumbPath;
    private long size;
    private int type = TYPE_IMAGE;
    /** Length of a video, in milliseconds. */
    private int duration;
    private int width;
    private int height;
    private long createTime;
    /**
     * Whether the item is ticked. The pickers set it from their own selection lists whenever they
     * show the item.
     */
    private boolean choose;
    /** 1-based position among the selected photos while chosen. */
    private int selectedIndex;

    /**
     * Every field keeps its default until a setter is called, so type starts as an image.
     */
    public PhotoInfo() {
    }

    /**
     * Leaves type as an image and leaves the file path, thumb path and media details unset.
     */
    public PhotoInfo(int imageId, String imagePath, long size, String absolutePath) {
        this.imageId = imageId;
        this.imagePath = imagePath;
        this.size = size;
        this.absolutePath = absolutePath;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getAbsolutePath() {
        return absolutePath;
    }

    public void setAbsolutePath(String absolutePath) {
        this.absolutePath = absolutePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isVideo() {
        return type == TYPE_VIDEO;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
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

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /** The image's URI: imagePath when known, else the absolute path as a file URI. */
    public Uri getImageUri() {
        // imagePath is parsed exactly as given, so it must already be a URI string.
        if (!TextUtils.isEmpty(imagePath)) {
            return Uri.parse(imagePath);
        }
        // When neither source is set, Uri.EMPTY is returned, so the result is never null.
        return absolutePath == null ? Uri.EMPTY : Uri.fromFile(new File(absolutePath));
    }

    /** The thumbnail's URI when the media store has one, else the image's own. */
    public Uri getThumbImageUri() {
        if (!TextUtils.isEmpty(thumbPath)) {
            return Uri.parse(thumbPath);
        }
        return getImageUri();
    }

    /** Two entries are the same photo when they name the same file. */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PhotoInfo)) {
            return false;
        }
        PhotoInfo other = (PhotoInfo) o;
        // With a path, only the paths are compared. Without one, the other entry must also lack a
        // path and share the image id. For example, two entries for the same file with different
        // ids are equal, while an entry with a path never equals one without.
        return absolutePath != null ? absolutePath.equals(other.absolutePath) : other.absolutePath == null && imageId == other.imageId;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: equal entries share a path, or have no path and the same id, so
        // they get the same hash.
        return absolutePath != null ? absolutePath.hashCode() : imageId;
    }
}
