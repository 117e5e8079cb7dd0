/*
 * Holds one album's name, cover identifiers and photo list, and can index those photos by file
 * path. The constructor sets every field once, and getNewPhotoInfoMap builds a new map on each
 * call.
 */
package com.zallavo.view.bottomPhotoView.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One album (media store bucket) with its photos; its cover is the first photo found in it.
 */
public class AlbumInfo implements Serializable {

    private int imageId;
    private String absolutePath;
    private String imagePath;
    private String albumName;
    /**
     * May be null; getNewPhotoInfoMap treats a null list as empty.
     */
    private List<PhotoInfo> list;

    public AlbumInfo(int imageId, String absolutePath, String imagePath, String albumName, List<PhotoInfo> list) {
        this.imageId = imageId;
        this.absolutePath = absolutePath;
        this.imagePath = imagePath;
        this.albumName = albumName;
        this.list = list;
    }

    public int getImageId() {
        return imageId;
    }

    /** The cover photo's file path. */
    public String getAbsolutePath() {
        return absolutePath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getAlbumName() {
        return albumName;
    }

    public List<PhotoInfo> getList() {
        return list;
    }

    /**
     * The album's photos by file path, so a photo listed in another album can reuse the same
     * entry (and its selection state).
     */
    public Map<String, PhotoInfo> getNewPhotoInfoMap() {
        // Each call builds a new map, so a caller can change it freely. Photos without a path are
        // left out, and when two photos share a path the later one wins.
        Map<String, PhotoInfo> map = new HashMap<>();
        if (list != null) {
            for (PhotoInfo photo : list) {
                if (photo.getAbsolutePath() != null) {
                    map.put(photo.getAbsolutePath(), photo);
                }
            }
        }
        return map;
    }
}
