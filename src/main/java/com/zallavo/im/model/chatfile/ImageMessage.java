/*
 * Reads image details from a message whose first element is a KKImageElement and decides where the
 * image is loaded or saved from. Plain accessors cast that element on every call. getDisplayUri,
 * getThumbFile and getOriginalFile choose among the local path, files that AvatarFileUtils has
 * cached for the web URL or image URI, and the remote addresses. getDate produces the same day
 * label that ChatFileGrouper compares when it forms DateGroup rows.
 */
package com.zallavo.im.model.chatfile;

import android.net.Uri;
import android.text.TextUtils;

import com.zallavo.libs.utils.DateUtils2;
import com.zallavo.sdk.wrapper.file.UserFile;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;
import com.zallavo.sdk.wrapper.msg.model.element.KKAttachment;
import com.zallavo.sdk.wrapper.msg.model.element.KKImageElement;
import com.zallavo.view.util.AvatarFileUtils;

import java.io.File;
import java.util.UUID;

public class ImageMessage {

    private IMMessage message;

    public ImageMessage(IMMessage message) {
        this.message = message;
    }

    public IMMessage getMessage() {
        return message;
    }

    public String getLocalPath() {
        return ((KKImageElement) message.getFirstElement()).getLocalPath();
    }

    public String getImageUri() {
        return ((KKImageElement) message.getFirstElement()).getImageUri();
    }

    public String getWebUrl() {
        return ((KKImageElement) message.getFirstElement()).getWebUrl();
    }

    public String getFullWebUrl() {
        return ((KKImageElement) message.getFirstElement()).getFullWebUrl();
    }

    public String getThumbImageUrl() {
        return ((KKImageElement) message.getFirstElement()).getThumbImageUrl();
    }

    public Uri getDisplayUri() {
        File localFile = new File(getLocalPath());
        Uri displayUri;
        // An image sent from this device whose local file still exists is shown from disk.
        // Otherwise the web URL is used when isOriginalAvailable holds, which includes a message
        // from elsewhere whose local file exists, and the image URI is used in every remaining
        // case.
        if ((getMessage().getMsg().isThisDevSend()) && (localFile.exists())) {
            displayUri = Uri.fromFile(localFile);
        } else {
            displayUri = isOriginalAvailable() ? Uri.parse(getWebUrl()) : null;
            if (displayUri == null) {
                displayUri = Uri.parse(getImageUri());
            }
        }
        return displayUri;
    }

    public String getDate() {
        return DateUtils2.formatDayLabel((int) message.getTimestamp());
    }

    public String getOriginalName() {
        return ((KKImageElement) message.getFirstElement()).getOriginal_name();
    }

    public int getWidth() {
        return ((KKImageElement) message.getFirstElement()).getWidth();
    }

    public int getHeight() {
        return ((KKImageElement) message.getFirstElement()).getHeight();
    }

    public String getExt() {
        return ((KKAttachment) message.getFirstElement()).getExt();
    }

    public boolean isOrigin() {
        return ((KKImageElement) message.getFirstElement()).isOrigin();
    }

    public boolean isGif() {
        return ((KKImageElement) message.getFirstElement()).isGif();
    }

    public boolean isWebUrlCached() {
        return AvatarFileUtils.isCached(getWebUrl());
    }

    public long getSize() {
        return ((KKImageElement) message.getFirstElement()).getSize();
    }

    /**
     * True only for origin images whose local file exists or whose web URL is already cached;
     * non-origin images return false before any file check.
     */
    public boolean isOriginalAvailable() {
        if (!isOrigin()) return false;
        File localFile = new File(getLocalPath());
        if (localFile.exists())
            return true;
        return AvatarFileUtils.isCached(getWebUrl());
    }

    /**
     * Prefers the cached image-URI file, then, for origin images, the cached web-URL file, and
     * finally a File for the local path, which is returned even if it does not exist.
     */
    public File getThumbFile() {
        File imageFile = AvatarFileUtils.getCachedFile(getImageUri());
        if (imageFile != null && imageFile.exists())
            return imageFile;
        if (isOrigin())
            imageFile = AvatarFileUtils.getCachedFile(getWebUrl());
        if (imageFile == null || !imageFile.exists())
            imageFile = new File(getLocalPath());
        return imageFile;
    }

    /**
     * Uses the same sources as getThumbFile in the opposite order: the cached web URL first, only
     * for origin images, then the cached image URI, then the local path.
     */
    public File getOriginalFile() {
        File imageFile = null;
        if (isOrigin()) {
            imageFile = AvatarFileUtils.getCachedFile(getWebUrl());
        }
        if (imageFile == null || (!imageFile.exists())) {
            imageFile = AvatarFileUtils.getCachedFile(getImageUri());
        }
        if (imageFile == null || (!imageFile.exists())) {
            imageFile = new File(getLocalPath());
        }
        return imageFile;
    }

    /**
     * Keeps only the last path segment and replaces an empty, "." or ".." result with a random
     * UUID. It then appends ".jpg" unless the name already ends with it, so "dir/pic.png" becomes
     * "pic.png.jpg". The check is case-sensitive, so "A.JPG" becomes "A.JPG.jpg".
     */
    public String getSaveFileName() {
        String name = getOriginalName();
        if (!TextUtils.isEmpty(name))
            name = new File(name).getName();
        if (TextUtils.isEmpty(name) || name.equals(".") || name.equals(".."))
            name = UUID.randomUUID().toString();
        if (!name.endsWith(".jpg"))
            name += ".jpg";
        return name;
    }

    public File getSaveFile() {
        // The name is computed once and reused, because a UUID-based name would come out different
        // on a second call.
        String fileName = getSaveFileName();
        File saveFile = new File(UserFile.SAVE_IMAGE_PATH + fileName);
        // When the name is already taken, the current time in milliseconds is put in front of it.
        if (saveFile.exists()) {
            saveFile = new File(UserFile.SAVE_IMAGE_PATH + System.currentTimeMillis() + fileName);
        }
        return saveFile;
    }
}
