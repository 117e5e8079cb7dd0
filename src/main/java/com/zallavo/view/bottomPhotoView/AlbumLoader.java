/*
 * Reads images and videos from the media store and groups them into albums for a photo picker.
 * queryAlbums first asks queryRecentAlbum for a "recent" album, reuses that album's PhotoInfo
 * objects by path, then groups the remaining cursor rows by bucket name and puts the recent album
 * at the front. Thumbnail paths come from ThumbCache, which loadThumbCache fills once per
 * singleton instance, guarded by cacheLoaded. Errors are caught and printed, so callers get a
 * partial or empty result, or null from getLatestPhoto, instead of an exception.
 */
package com.zallavo.view.bottomPhotoView;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.zallavo.libs.utils.Logger;
import com.zallavo.libs.utils.image.BitmapLoader;
import com.zallavo.view.R;
import com.zallavo.view.bottomPhotoView.dao.MediaQuery;
import com.zallavo.view.bottomPhotoView.util.ThumbCache;
import com.zallavo.view.bottomPhotoView.model.AlbumInfo;
import com.zallavo.view.bottomPhotoView.model.PhotoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 相册数据加载类
 */
public class AlbumLoader {

    /**
     * Flag values 1 and 2 can be OR-ed into one mask for MediaQuery, as getAlbums does to get 3
     * for both types.
     */
    public static final int TYPE_IMAGE = 1;  // 图片
    public static final int TYPE_VIDEO = 2;  // 视频

    /**
     * Added to raw file system paths to build the URI strings stored in PhotoInfo and AlbumInfo.
     */
    public static final String FILE_PREFIX = "file://";

    /**
     * Becomes true only after loadThumbCache finishes without an exception; after that, later
     * calls return at once.
     */
    private boolean cacheLoaded = false;
    private static AlbumLoader instance = new AlbumLoader();
    public static final long SIZE_LIMIT = 50000L; // 50k


    public static AlbumLoader getInstance() {
        return instance;
    }

    /**
     * 获取相册列表，默认读取图片和视频
     */
    public List<AlbumInfo> getAlbums(Context context) {
        // TYPE_IMAGE | TYPE_VIDEO = 1 | 2 = 3, so both media kinds are requested.
        return queryAlbums(context, TYPE_IMAGE | TYPE_VIDEO);
    }

    /**
     * 获取相册列表
     *
     * @param type    相册类型 TYPE_IMAGE - 图片  TYPE_VIDEO - 视频
     */
    public List<AlbumInfo> queryAlbums(Context context, int type) {
        List<AlbumInfo> list = new ArrayList<AlbumInfo>();
        Cursor cur = null;

        Map<String, PhotoInfo> photoInfoMap = null;
        try {
            cur = MediaQuery.getMediaPhotos(context, type);
            // Maps each bucket name to its AlbumInfo, so rows from the same bucket go into one
            // album.
            Map<String, AlbumInfo> albumCache = new HashMap<>();

            // The recent album is built first so its PhotoInfo objects, which already have width
            // and height, can be reused below instead of being created again.
            AlbumInfo recentAlbum = queryRecentAlbum(context, type);
            if (recentAlbum != null) {
                photoInfoMap = recentAlbum.getNewPhotoInfoMap();
            }
            if (photoInfoMap == null) {
                photoInfoMap = new HashMap<>();
            }

            // moveToFirst is false for an empty cursor, so the result then holds only the recent
            // album, if there is one.
            if (cur != null && cur.moveToFirst()) {
                do {
                    int mediaType = cur.getInt(cur.getColumnIndex(MediaStore.Files.FileColumns.MEDIA_TYPE));
                    if (mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                            || mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) {
                        String path = cur.getString(cur.getColumnIndex(MediaStore.Files.FileColumns.DATA));
                        int imageId = cur.getInt(cur.getColumnIndex(MediaStore.Files.FileColumns._ID));
                        String bucketName = cur.getString(cur.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                        long fileSize = cur.getLong(cur.getColumnIndex(MediaStore.Files.FileColumns.SIZE));
                        int duration = 0;
                        // getColumnIndex returns -1 when the cursor has no DURATION column, and
                        // duration then stays 0.
                        int columnIndex = cur.getColumnIndex(MediaStore.Video.Media.DURATION);
                        if (columnIndex >= 0) {
                            duration = cur.getInt(columnIndex);
                        }

                        if (isValidPath(path)) {
                            // A path already in the recent album reuses that same PhotoInfo, so
                            // the recent album and the bucket album share one object.
                            PhotoInfo photoInfo = photoInfoMap.get(path);
                            if (photoInfo == null) {
                                photoInfo = new PhotoInfo(imageId, FILE_PREFIX + path, fileSize, path);
                                photoInfo.setThumbPath(ThumbCache.getPathOrDefault(imageId, ""));
                            }
                            // 0 - 图片, 1 - 视频
                            photoInfo.setType(mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE ? 0 : 1);
                            photoInfo.setDuration(duration);
                            // For rows from buckets A, B, A: A is added at index 0 and B at index
                            // 1. The third row finds A again, looks up index 0, appends the photo,
                            // and writes the album back at 0, so albums keep the order in which
                            // they first appear.
                            if (albumCache.containsKey(bucketName)) {

                                AlbumInfo albumInfo = albumCache.remove(bucketName);
                                // Falls back to 0 when list.indexOf would not find the album.
                                int indexOf = 0;
                                if (list.contains(albumInfo)) {
                                    indexOf = list.indexOf(albumInfo);
                                }

                                albumInfo.getList().add(photoInfo);
                                list.set(indexOf, albumInfo);
                                albumCache.put(bucketName, albumInfo);
                            } else {
                                List<PhotoInfo> mList = new ArrayList<PhotoInfo>();
                                mList.add(photoInfo);
                                // The first valid row of a bucket supplies the album's id and
                                // cover path.
                                AlbumInfo albumInfo = new AlbumInfo(imageId, path, FILE_PREFIX + path, bucketName, mList);
                                list.add(albumInfo);
                                albumCache.put(bucketName, albumInfo);
                            }
                        } else {
                            // Rows with an empty, missing or zero-length file are left out of
                            // every album.
                            Log.d("PICKER", "it is not a vaild path:" + path);
                        }
                    }
                } while (cur.moveToNext());

            }

            // Inserted only after grouping, so it is always at index 0. It is skipped if an
            // exception stops the loop before this point.
            if (recentAlbum != null) {
                list.add(0, recentAlbum);
            }

        } catch (Exception e) {
            // The list is still returned with whatever albums were built before the failure.
            e.printStackTrace();
        } finally {
            // Errors while closing are ignored so the list built so far is still returned.
            try {
                if (cur != null) {
                    cur.close();
                }
            } catch (Exception e) {
            }
        }
        return list;
    }

    /**
     * Images only. An error or an empty result gives an empty list, never null.
     */
    public List<PhotoInfo> getRecentPhotos(Context context) {
        AlbumInfo album = queryRecentAlbum(context, TYPE_IMAGE);
        List<PhotoInfo> photoList = album != null ? album.getList() : null;
        if (photoList == null) {
            photoList = new ArrayList<>();
        }
        return photoList;
    }

    /**
     * Returns null when the cursor is empty or the query fails. The thumbnail cache is loaded
     * first so the thumbnail lookup below can find an entry.
     */
    public PhotoInfo getLatestPhoto(Context context) {
        PhotoInfo photoInfo = null;
        Cursor cur = null;
        try {
            loadThumbCache(context);
            cur = MediaQuery.getLatestPhoto(context);
            if (cur != null && cur.moveToFirst()) {
                int imageId = cur.getInt(cur.getColumnIndex(MediaStore.Images.Media._ID));
                String path = cur.getString(cur.getColumnIndex(MediaStore.Images.Media.DATA));
                long dateTaken = cur.getLong(cur.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN));
                long fileSize = cur.getLong(cur.getColumnIndex(MediaStore.Images.Media.SIZE));
                int width = cur.getInt(cur.getColumnIndex(MediaStore.Images.Media.WIDTH));
                int height = cur.getInt(cur.getColumnIndex(MediaStore.Images.Media.HEIGHT));

                photoInfo = new PhotoInfo(imageId, FILE_PREFIX + path, fileSize, path);
                photoInfo.setWidth(width);
                photoInfo.setHeight(height);
                photoInfo.setCreateTime(dateTaken);
                // Empty string when no thumbnail is stored for this id.
                photoInfo.setThumbPath(ThumbCache.getPathOrDefault(imageId, ""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (cur != null) {
                    cur.close();
                }
            } catch (Exception e) {
            }
        }
        return photoInfo;
    }

    /**
     * 获取最近使用的图片
     *
     * @param type    相册类型 TYPE_IMAGE - 图片  TYPE_VIDEO - 视频
     * @return 出错时返回 null
     */
    private AlbumInfo queryRecentAlbum(Context context, int type) {
        // Stays null when no row passes the checks, and callers then add no recent album.
        AlbumInfo albumInfo = null;
        Cursor cur = null;
        try {
            // Must come before the ThumbCache lookups below, or every thumbnail path would come
            // back as the default "".
            loadThumbCache(context);

            cur = MediaQuery.getRecentMedia(context, type);
            if (cur != null && cur.moveToFirst()) {
                int imageId = 0;
                String path = null;
                String bucketName = null;
                long fileSize = 0L;
                int height = 0,
                        width = 0;
                do {
                    imageId = cur.getInt(cur.getColumnIndex(MediaStore.Images.Media._ID));
                    path = cur.getString(cur.getColumnIndex(MediaStore.Images.Media.DATA));
                    bucketName = cur.getString(cur.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                    fileSize = cur.getLong(cur.getColumnIndex(MediaStore.Images.Media.SIZE));
                    width = cur.getInt(cur.getColumnIndex(MediaStore.Images.Media.WIDTH));
                    height = cur.getInt(cur.getColumnIndex(MediaStore.Images.Media.HEIGHT));
                    int mediaType = cur.getInt(cur.getColumnIndex(MediaStore.Files.FileColumns.MEDIA_TYPE));
                    // continue in a do-while jumps to the moveToNext condition, so the loop still
                    // moves to the next row.
                    if (!isValidPath(path)) {
                        Log.d("PICKER", "it is not a vaild path:" + path);
                        continue;
                    }

                    // When the media store has no size for a row, images are measured from the
                    // file (index 0 is width, index 1 is height) and videos from their metadata.
                    if (width <= 0 || height <= 0) {
                        if (mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE) {
                            int[] size = BitmapLoader.readFileSize(path);
                            width = size[0];
                            height = size[1];
                        } else if (mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) {
                            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                            try {
                                retriever.setDataSource(path);
                                String widthString = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                                String heightString = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                                // A missing metadata value makes Integer.valueOf throw. The catch
                                // below logs it and leaves the size at zero or at the already
                                // parsed width.
                                width = Integer.valueOf(widthString);
                                height = Integer.valueOf(heightString);
                            } catch (Exception e) {
                                Logger.log("get MediaMetadataRetriever fail - %s", e.getMessage());
                            } finally {
                                // Released in finally so the native retriever is freed on both
                                // success and failure.
                                retriever.release();
                            }
                        }
                    }

                    // Rows whose size is still unknown are dropped, so every photo in this album
                    // has a positive width and height.
                    if (width <= 0 || height <= 0) {
                        continue;
                    }

                    PhotoInfo photoInfo = new PhotoInfo(imageId, FILE_PREFIX + path, fileSize, path);
                    photoInfo.setWidth(width);
                    photoInfo.setHeight(height);
                    photoInfo.setThumbPath(ThumbCache.getPathOrDefault(imageId, ""));

                    // Created on the first valid row, which supplies the id and cover. The name
                    // comes from a string resource, not a bucket.
                    if (albumInfo == null) {
                        List<PhotoInfo> photoList = new ArrayList<PhotoInfo>();

                        albumInfo = new AlbumInfo(imageId, path, FILE_PREFIX + path, context.getResources().getString(R.string.picker_recent_image), photoList);
                    }
                    albumInfo.getList().add(photoInfo);
                } while (cur.moveToNext());

            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure discards the half-built album, so callers get either a full album or
            // null.
            albumInfo = null;
        } finally {
            try {
                if (cur != null) {
                    cur.close();
                }
            } catch (Exception e) {
            }
        }
        return albumInfo;
    }

    /**
     * Example: an empty path or a zero-byte file returns false, and a missing file returns false.
     */
    private boolean isValidPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.exists() && file.length() > 0;
    }

    /**
     * 构建缩略图缓存
     */
    public void loadThumbCache(Context context) {
        if (cacheLoaded) {
            return;
        }
        // Cleared before refilling so no entries remain from an earlier failed load.
        ThumbCache.clear();
        Cursor cur = null;
        try {
            cur = MediaQuery.getAllThumbnails(context);
            if (cur != null && cur.moveToFirst()) {
                int imageId = 0;
                String path = null;
                do {
                    imageId = cur.getInt(cur.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID));
                    path = cur.getString(cur.getColumnIndex(MediaStore.Images.Media.DATA));
                    ThumbCache.putPath(imageId, FILE_PREFIX + path);
                } while (cur.moveToNext());

            }
            // Not reached on an exception, so a failed load is tried again on the next call.
            cacheLoaded = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (cur != null) {
                    cur.close();
                }
            } catch (Exception e) {
            }
        }
    }

    public void reset(Context context) {

    }

}
