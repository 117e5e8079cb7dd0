/*
 * Holds an image's file-server fid, URL, optional local path and metadata; the static factories
 * build it from fids, from URLs or from an upload FileItem2. The fid decides how the URLs are
 * derived. withType appends a server image type only to the http URL of an image that has a fid,
 * and every other image returns its URL unchanged for both thumbnail and preview. Because it is
 * Serializable, all of its fields travel with it in intents and bundles.
 */
package com.zallavo.kkbizbase.model;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.zallavo.config.EImageType;
import com.zallavo.config.ImageUrlBuilder;
import com.zallavo.fileservice.FileUrls;
import com.zallavo.fileservice.model.FileItem2;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An image known by its fid on the file server, by a URL, or by a local file not uploaded yet.
 * The thumbnail and (video) preview URLs are the file URL with the image type the server scales to.
 */
public class ImageImpl implements Image, Serializable {
    /**
     * Null for images made from a bare URL; such images never ask for scaled versions.
     */
    private String fid;
    private String webUrl;
    private String localPath;
    private String ext;
    private String md5;
    private int width;
    private int height;
    private int size;

    public ImageImpl() {
    }

    public ImageImpl(String fid, String webUrl) {
        this.fid = fid;
        this.webUrl = webUrl;
    }

    public static ImageImpl createImage(String fid) {
        return new ImageImpl(fid, FileUrls.buildSimpleFileUrl(fid));
    }

    /**
     * A null list gives an empty one; each fid gets the plain file URL that FileUrls builds for
     * it.
     */
    public static List<ImageImpl> createImages(List<String> fids) {
        List<ImageImpl> images = new ArrayList<>();
        if (fids != null) {
            for (String fid : fids) {
                images.add(createImage(fid));
            }
        }
        return images;
    }

    public static List<ImageImpl> createImagesFromUrl(List<String> urls) {
        List<ImageImpl> images = new ArrayList<>();
        if (urls != null) {
            for (String url : urls) {
                // Without a fid, these images return their URL unchanged from the thumbnail and
                // preview getters.
                images.add(new ImageImpl(null, url));
            }
        }
        return images;
    }

    /** A local file picked for upload: its URL is the file's, its size and dimensions are read from it. */
    public static ImageImpl createImage(FileItem2 item) {
        String path = item.getFileLocalPath();
        ImageImpl image = new ImageImpl(item.getFid(), Uri.fromFile(new File(path)).toString());
        image.localPath = path;
        image.ext = item.getExtension();
        File file = new File(path);
        // File.length gives 0 for a missing file; the length is narrowed to int.
        image.size = (int) file.length();
        // Videos keep width and height 0, because their dimensions are not read here.
        if (!item.isVideo()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Reads only the image header, so no pixels are loaded just to learn the size.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            // outWidth and outHeight are -1 when the file can't be decoded, and the clamping turns
            // that into 0.
            image.width = Math.max(options.outWidth, 0);
            image.height = Math.max(options.outHeight, 0);
        }
        return image;
    }

    @Override
    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    @Override
    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    @Override
    public String getThumbImageUrl() {
        return withType(EImageType.SMALL);
    }

    /** The first frame of a video, or the image itself. */
    public String getPreviewUrl() {
        return withType(EImageType.PREVIEW);
    }

    private String withType(EImageType type) {
        if (TextUtils.isEmpty(fid) || webUrl == null || !webUrl.startsWith("http")) {
            return webUrl;
        }
        return ImageUrlBuilder.appendImageType(webUrl, type);
    }

    @Override
    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    @Override
    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    @Override
    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
