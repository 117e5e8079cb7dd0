/*
 * Uploads a user or group avatar as a multipart POST through the file Retrofit instance. Each
 * method first recompresses the source image into a new temp image file and reads it into memory.
 * It then sends the image as a JPEG part named "file" beside a fresh trans_id; the group variant
 * adds group_id and cid parts. Compression and part building run on the calling thread before any
 * Observable exists, and no schedulers are applied, so the caller picks the threads for the
 * request.
 */
package com.zallavo.im.net.http.api;

import com.zallavo.im.net.http.response.AvatarUploadResponse;
import com.zallavo.libs.utils.file.FileUtils;
import com.zallavo.libs.utils.image.ImageCompressor;
import com.zallavo.libs.utils.text.StringUtils;
import com.zallavo.netbase.NetBaseInitializer;

import io.reactivex.Observable;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public class AvatarUploadApi {

    public static Observable<AvatarUploadResponse> uploadAvatar(File file) {
        try {
            byte[] bytes = null;
            try {
                // 压缩图片
                File photoTemp = FileUtils.createFile(FileUtils.FileType.IMG);
                // Compression takes the EXIF rotation of the source into account. bytes is read
                // only when compressToFile returns non-null, and any exception is only printed, so
                // bytes can still be null after this block.
                if (ImageCompressor.compressToFile(file.getPath(), photoTemp,
                        2048f, 2048f, ImageCompressor.readExifDegrees(file.getPath()), 30, 1024 * 1024) != null)
                    bytes = FileUtils.readBytes(photoTemp);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A new dash-free UUID is made per call, so each upload carries its own trans_id.
            MultipartBody.Part requestId = MultipartBody.Part.createFormData("trans_id", "" + StringUtils.randomUuidNoDashes());
            // Building the body from null bytes throws, and the outer catch hands that back as
            // Observable.error instead of sending a request.
            MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", "avatar", RequestBody.create(MediaType.parse("image/jpeg"), bytes));

            return NetBaseInitializer.getInstance().getFileRetrofit().create(AvatarService.class).uploadAvatar(requestId, filePart);
        } catch (Throwable e) {
            return Observable.error(e);
        }
    }

    public static Observable<AvatarUploadResponse> uploadGroupAvatar(long groupId,long cid, File file) {
        try {
            byte[] bytes = null;
            try {
                // 压缩图片
                File photoTemp = FileUtils.createFile(FileUtils.FileType.IMG);
                if (ImageCompressor.compressToFile(file.getPath(), photoTemp,
                        2048f, 2048f, ImageCompressor.readExifDegrees(file.getPath()), 30, 1024 * 1024) != null)
                    bytes = FileUtils.readBytes(photoTemp);
            } catch (Exception e) {
                e.printStackTrace();
            }
            MultipartBody.Part requestId = MultipartBody.Part.createFormData("trans_id", "" + StringUtils.randomUuidNoDashes());
            // Ids are sent as decimal text form fields. Retrofit writes parts in parameter order,
            // so this order follows the parameters of uploadGroupAvatar in GroupAvatarService.
            MultipartBody.Part groupIdPart = MultipartBody.Part.createFormData("group_id", String.valueOf(groupId));
            MultipartBody.Part cidPart = MultipartBody.Part.createFormData("cid", String.valueOf(cid));
            MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", "avatar", RequestBody.create(MediaType.parse("image/jpeg"), bytes));

            return NetBaseInitializer.getInstance().getFileRetrofit().create(GroupAvatarService.class).uploadGroupAvatar(requestId, groupIdPart , cidPart, filePart);
        } catch (Throwable e) {
            return Observable.error(e);
        }
    }

    interface GroupAvatarService{
        @Multipart
        @POST("im/group/uploadGroupAvatar")
        Observable<AvatarUploadResponse> uploadGroupAvatar(@Part MultipartBody.Part transId, @Part MultipartBody.Part groupId, @Part MultipartBody.Part cid, @Part MultipartBody.Part file);
    }

    interface AvatarService {
        @Multipart
        @POST("file/upload_avatar")
        Observable<AvatarUploadResponse> uploadAvatar(@Part MultipartBody.Part requestId, @Part MultipartBody.Part file);
    }

}
