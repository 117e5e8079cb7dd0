/*
 * Defines the read-only picture data that readers of images use; ImageImpl is the implementation
 * that works out the two URL getters.
 */
package com.zallavo.kkbizbase.model;

/**
 * An image (or a video's first frame) stored on the file server under a fid.
 */
public interface Image {
    String getFid();

    String getExt();

    String getMd5();

    int getWidth();

    int getHeight();

    int getSize();

    /** The full-size image. */
    String getWebUrl();

    /** A small version for lists. */
    String getThumbImageUrl();
}
