/*
 * Plain holder of one cached picture row: file id, web URL, extension, md5, width, height and
 * size. MomentDetailsInfoEntity.getImages and RecentImageEntity.getImages both select rows by
 * momentId and sort them by id ascending, so the id order is the picture order.
 */
package com.zallavo.friendcircle.db.entity;

/**
 * A cached picture of a moment (or of a user's recent pictures, under the key "uid" + "guid"). Rows keep their insert order through the generated id.
 */
public class ImageEntity {
    /**
     * Long so it can be null before the row is inserted; ids 7, 8 and 9 come back in that order
     * from both image lookups.
     */
    private Long id;
    /**
     * Holds either a moment id or the id of a RecentImageEntity head row, because both lookups
     * filter on this one column.
     */
    private String momentId;
    private String fid;
    private String webUrl;
    private String ext;
    private String md5;
    /**
     * Width, height and size are ints and stay at 0 when they are never set.
     */
    private int width;
    private int height;
    private int size;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMomentId() {
        return momentId;
    }

    public void setMomentId(String momentId) {
        this.momentId = momentId;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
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

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
