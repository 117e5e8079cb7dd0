/*
 * Singleton holding the per-user on-disk layout. init(uid) derives the voice, image, avatar,
 * video, others, cache and ad directories under StoragePaths.imRootDir plus the uid, and the
 * getters build per-session and per-message paths from them. init runs only once until clear()
 * resets the flag, so a new uid takes effect only after clear. init also fixes the versioned image
 * cache directory that getSubdirectoryPath shards URLs into, notifies the optional listener and
 * places a .nomedia file in the video directory.
 */
package com.zallavo.sdk.wrapper.file;

import android.support.annotation.Keep;

import com.zallavo.config.StoragePaths;
import com.zallavo.config.CacheUtils;
import com.zallavo.libs.utils.IoUtils;
import com.zallavo.libs.utils.Logger;
import com.zallavo.sdk.api.EConvType;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Locale;
import java.util.regex.Pattern;

@Keep
public class UserFile {
    public static final String CONTENT_FILE_EXTENSION = ".cnt";
    public static final String VOICE_FILE_EXTENSION = ".amr";
    public static final String TEMP_FILE_EXTENSION = ".tmp";
    public static final String VIDEO_FILE_EXTENSION = ".mp4";
    /**
     * Shared directories that are not per user; they sit directly under the storage root.
     */
    public static String SAVE_IMAGE_PATH = StoragePaths.imRootDir + "images/";
    public static String FILE_DOWNLOAD_PATH = StoragePaths.imRootDir + "download/";
    public static String RESOURCEDIR = StoragePaths.imRootDir + "resourceDir" + File.separator;
    public static UserFile instance = new UserFile();
    private String rootFilePath;
    private String voicePath;
    private String imagePath;
    private String avatarPath;
    private String videoPath;
    private String othersFilePath;
    private String cacheFilePath;
    private String adPath;
    private RootFileInitListener rootFileInitListener;
    public static final int SHARDING_BUCKET_COUNT = 100;
    private static final String PHOTO_FRESCO = "frescocache";//photo
    private static final String DEFAULT_DISK_STORAGE_VERSION_PREFIX = "v2";
    private int frescoVersion = 1;

    public static UserFile getInstance() {
        return instance;
    }

    public UserFile() {
        // Placeholder root used before init; the typed directories stay null until init(uid) runs.
        rootFilePath = StoragePaths.imRootDir + "cache/" + "image";
        voicePath = null;
        imagePath = null;
        avatarPath = null;
    }

    private boolean isInit = false;

    public void init(long aUid) {
        Logger.d("UserFile", " uid = " + aUid + " rootFilePath =" + rootFilePath + " isInit = " + isInit);
        // Later calls are ignored while initialised, even when they pass a different uid.
        if (isInit) {
            return;
        }
        // Example: uid 42 gives rootFilePath imRootDir + "42/" and voicePath imRootDir +
        // "42/Voice/".
        rootFilePath = StoragePaths.imRootDir + aUid + "/";
        voicePath = rootFilePath + "Voice/";
        imagePath = rootFilePath + "Image/";
        avatarPath = rootFilePath + "Avator/";
        videoPath = rootFilePath + "Video/";
        othersFilePath = rootFilePath + "others/";
        cacheFilePath = rootFilePath + "caches/";
        adPath = rootFilePath + "ad_path/";

        File baseDirectory = new File(rootFilePath, PHOTO_FRESCO);
        // With frescoVersion 1 the directory is rootFilePath/frescocache/v2.ols100.1.
        frescoVersionDirectory = new File(baseDirectory, getVersionSubdirectoryName(frescoVersion));

        isInit = true;
        // The listener is notified only here, so it must be set before init to receive the call.
        if (rootFileInitListener != null) {
            rootFileInitListener.onRootDirReady(new File(rootFilePath));
        }
        // An empty .nomedia file keeps the Android media scanner from indexing the videos; it is
        // created only when absent, and an IOException is only printed.
        File file = new File(videoPath, ".nomedia");
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            FileWriter out = null;
            try {
                file.createNewFile();
                out = new FileWriter(file);
                out.flush();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                IoUtils.closeQuietly(out);
            }
        }
    }

    /**
     * Only the root, voice, image and avatar paths are nulled; the other directories keep the
     * previous user's values until the next init.
     */
    public void clear() {
        isInit = false;
        rootFilePath = null;
        voicePath = null;
        imagePath = null;
        avatarPath = null;
    }

    public boolean isInit() {
        return isInit;
    }

    public String getUserRootPath() {
        return rootFilePath;
    }

    public String getVoicePath() {
        return voicePath;
    }

    public String getAvatarPath() {
        return avatarPath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getOthersFilePath() {
        return othersFilePath;
    }

    public String getLocalAudioPath(EConvType aChatType, long aSessionId) {
        String tAudioPath = voicePath;
        return tAudioPath + getPrefix(aChatType) + aSessionId + "/";
    }

    public String getPrefix(EConvType aChatType) {
        String tPrefix = "";
        // Single chats get the prefix "s", group chats get "g", and any other type gets an empty
        // prefix.
        if (aChatType == EConvType.ECONV_TYPE_SINGLE) {
            tPrefix = 's' + "";
        } else if (aChatType == EConvType.ECONV_TYPE_GROUP) {
            tPrefix = 'g' + "";
        }
        return tPrefix;
    }

    public String getCacheFilePath() {
        return cacheFilePath;
    }

    public String getlocalAttachMentFilePath(EConvType aChatType, int aMsgType, long aSessionId, String sMsgId) {
        String tPath = null;
        // Type 4 maps to the image path and type 5 to the audio path; 13 and every other type
        // return null.
        if (aMsgType == 4) {
            tPath = getLocalImagePath(aChatType, aSessionId, sMsgId);
        } else if (aMsgType == 13) {

        } else if (aMsgType == 5) {
            tPath = getLocalAudioPath(aChatType, aSessionId, sMsgId);
        }
        return tPath;
    }

    public String getLocalVideoPath() {
        return videoPath;
    }

    // file path: imagePath/prefix + session_id/
    public String getLocalImagePath(EConvType aChatType, long aSessionId) {
        String tImagePath = imagePath;
        return tImagePath + getPrefix(aChatType) + aSessionId + "/";
    }


    public String getLocalImagePath(EConvType aChatType, long aSessionId, String sMsgId) {
        // Example: a single chat with session 7 and message "m1" gives imagePath + "s7/m1.cnt".
        return getLocalImagePath(aChatType, aSessionId) + sMsgId + CONTENT_FILE_EXTENSION;
    }

    public String getLocalAudioPath(EConvType aChatType, long aSessionId, String sMsgId) {
        return voicePath + getPrefix(aChatType) + aSessionId + "/" + sMsgId + VOICE_FILE_EXTENSION;
    }

    public String getLocalFilePath() {
        CacheUtils.ensureDirWithProtectFile(FILE_DOWNLOAD_PATH);
        return FILE_DOWNLOAD_PATH;
    }

    public String getAdPath() {
        return adPath;
    }

    public String getAdPath(String fileNa) {
        return getAdPath() + fileNa + CONTENT_FILE_EXTENSION;
    }

    public int getFrescoVersion() {
        return this.frescoVersion;
    }

    public void setRootFileInitListener(RootFileInitListener listener) {
        this.rootFileInitListener = listener;
    }

    public String getAvatarPath(String aLocalName) {
        return avatarPath + aLocalName;
    }

    public String getImagePath(String aLocalName) {
        return imagePath + aLocalName;
    }

    private File frescoVersionDirectory;

    String getVersionSubdirectoryName(int version) {
        // A null Locale gives digits that do not depend on the locale; the result is
        // "v2.ols100.<version>".
        return String.format((Locale) null, "%s.ols%d.%d", DEFAULT_DISK_STORAGE_VERSION_PREFIX, SHARDING_BUCKET_COUNT, version);
    }

    /**
     * Requires init to have run first, because frescoVersionDirectory is null before it.
     */
    public String getSubdirectoryPath(String url) {
        // Strips the token first, so the same resource requested with different tokens shares a
        // bucket.
        String fileNa = filterUrl(url);
        // Taking the remainder before abs keeps the bucket in 0..99 even for negative hash codes,
        // so one URL always maps to the same bucket.
        int hashVal = Math.abs(fileNa.hashCode() % 100);
        return frescoVersionDirectory + File.separator + String.valueOf(hashVal);
    }

    private File getSubdirectory(String url) {
        return new File(getSubdirectoryPath(url));
    }

    public static Pattern pattern = Pattern.compile("access_token=.*(&/?)");
    public static final String token = "access_token=.*(&/?)";

    public static String filterUrl(String url) {
        String result = url;
        // Only URLs that start with "http" are rewritten; all others pass through unchanged.
        if (url.startsWith("http")) {
            if (url.contains("access_token")) {
                // Only the first two pieces of the split are used. Example: a URL ending
                // "p?access_token=abc&x=1" splits into "…p?" and "=abc&x=1", and the part from the
                // first "&" is kept, giving one ending "p?&x=1". Without a later "&" the result
                // ends at "p?".
                String[] arr = url.split("access_token");
                String res_sub;
                if (arr[1].contains("&")) {
                    res_sub = arr[1].substring(arr[1].indexOf("&"), arr[1].length());
                } else {
                    res_sub = "";
                }
                result = arr[0] + res_sub;
            }
        }
        return result;
    }

    public String getShareVideoPath() {
        return StoragePaths.imRootDir + "/Video";
    }

    public String getFrescoImageDirectoryName() {
        return PHOTO_FRESCO;
    }
}
