/*
 * Builds attachment-upload and badge-count calls against the business REST URL, or a URL the
 * caller gives, by creating an AttachmentService through TokenHolder. Unlike AppRequests, methods
 * return unstarted Retrofit Calls that the caller must execute or enqueue. They return null when
 * inputs or the service are unusable.
 */
package com.quaralia.app.api;

import android.text.TextUtils;

import com.google.gson.JsonObject;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

import com.quaralia.core.net.ProgressRequestBody;
import com.quaralia.core.net.TokenHolder;
import com.quaralia.core.util.common.ConfigManager;
import com.quaralia.core.util.io.StreamUtils;
import com.quaralia.core.util.security.HashUtil;

/**
 * @说明 附件及角标相关请求
 */

public class AttachmentRequests {

    /**
     * An empty or null url falls back to the configured business REST URL, and a trailing slash is
     * appended for Retrofit; a null config value stays null.
     */
    private static String normalizeUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            url = ConfigManager.getInstance().getBusinessRestUrl();
        }

        if (url != null && !url.endsWith("/")) {
            url += "/";
        }

        return url;
    }

    public static Call<ResponseBody> uploadAttachment(String url, String attachfilename, String contenttype,
                                                      String clienttag, String clientinfo, String clientguid, File file) {

        // Rejects a blank file name, a file not on disk, or a missing content type unless the name
        // contains a dot.
        if (TextUtils.isEmpty(attachfilename) || (TextUtils.isEmpty(contenttype) && !attachfilename.contains("."))
                || !file.exists()) {
            return null;
        }

        AttachmentService service = TokenHolder.createService(normalizeUrl(url), AttachmentService.class);
        if (null == service) {
            return null;
        }

        RequestBody attachfilenameBody = TokenHolder.toRequestBody(attachfilename);
        // The MD5 reads the whole file into memory; an unreadable file sends an empty hash rather
        // than failing.
        String md5 = fileMd5(file);
        RequestBody attachfilemd5 = TokenHolder.toRequestBody(md5);
        RequestBody contenttypeBody = TokenHolder.toRequestBody(contenttype);
        // Null client fields become empty strings so every part is still sent.
        if (clienttag == null) {
            clienttag = "";
        }
        RequestBody clienttagBody = TokenHolder.toRequestBody(clienttag);
        if (clientinfo == null) {
            clientinfo = "";
        }
        RequestBody clientinfoBody = TokenHolder.toRequestBody(clientinfo);
        if (clientguid == null) {
            clientguid = "";
        }
        RequestBody clientguidBody = TokenHolder.toRequestBody(clientguid);
        RequestBody requestFile = ProgressRequestBody.create(TokenHolder.TEXT_PLAIN_TYPE, file);
        // A random UUID names the file part on each call, while attachfilename is the file name
        // the server receives.
        MultipartBody.Part body = MultipartBody.Part.createFormData(UUID.randomUUID().toString(), attachfilename, requestFile);
        return service.uploadAttachment(attachfilenameBody, attachfilemd5, contenttypeBody, clienttagBody, clientinfoBody, clientguidBody, body);
    }

    @Deprecated
    public static Call<ResponseBody> getCornerCountListByUrl(String url) {
        // The service is built on the business URL, but Retrofit's @Url lets the given url replace
        // it when absolute or resolve against it when relative.
        AttachmentService service = TokenHolder.createService(normalizeUrl(""), AttachmentService.class);
        if (null == service) {
            return null;
        }

        return service.getCornerCountListByUrl(url);
    }

    public static Call<ResponseBody> getCornerCountList(String url, String typestr) {
        AttachmentService service = TokenHolder.createService(normalizeUrl(url), AttachmentService.class);
        if (null == service) {
            return null;
        }

        JsonObject params = new JsonObject();
        params.addProperty("typestr", typestr);

        return service.getCornerCountList(params.toString());
    }

    /**
     * The file's MD5 (lower-case hex), or "" when it cannot be read.
     */
    private static String fileMd5(File file) {
        InputStream in = null;
        try {
            in = new BufferedInputStream(new FileInputStream(file));
            byte[] bytes = StreamUtils.readStreamBytes(in);
            return bytes == null ? "" : HashUtil.hashHex(bytes);
        } catch (IOException e) {
            return "";
        } finally {
            // Closing in finally releases the stream on both success and read failure; a close
            // error is ignored because the hash is already decided.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
