/*
 * A BaseDto whose string value is the picture path and that adds the width and height.
 * MeetingActivity posts it with type 103 and the bounds read from the file, which are -1 when the
 * file could not be decoded.
 */
package com.drabefen.fastmeetingcloud.EventDto;

/**
 * A local picture chosen to be opened on a whiteboard (type 103), with the size to show it at.
 */
public class LocalFileDto extends BaseDto {
    private final String path;
    private final int width;
    private final int height;

    public LocalFileDto(int type, String path, int width, int height) {
        super(type, path);
        this.path = path;
        this.width = width;
        this.height = height;
    }

    public String getPath() {
        return path;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
