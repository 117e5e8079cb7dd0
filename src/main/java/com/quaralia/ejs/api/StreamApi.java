/*
 * Lets page script make its own HTTP calls and file uploads. fetch and uploadMultipartFile build
 * an OkHttp Request and pass it to okhttpRequest, which applies the script's headers, sends the
 * request asynchronously on a new client and returns the body text as "data". uploadFile instead
 * goes through RemoteApi and SimpleRequest against a base URL (the business REST URL by default)
 * and returns the server's attachguid. getMediaType lets a Content-Type header override the
 * default body type.
 */
package com.quaralia.ejs.api;

import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.quaralia.core.net.ProgressRequestBody;
import com.quaralia.core.net.SimpleRequest;
import com.quaralia.core.net.ResponseCallback;
import com.quaralia.core.net.TokenHolder;
import com.quaralia.core.util.common.ConfigManager;
import com.quaralia.core.util.io.FileUtil2;
import com.quaralia.ejs.R;
import com.quaralia.ejs.upload.RemoteApi;
import com.quaralia.ejs.jsbridge.Callback;
import com.quaralia.ejs.jsbridge.IBridgeImpl;
import com.quaralia.ejs.view.EJSPageView;
import com.google.gson.JsonObject;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * StreamAPI
 */
public class StreamApi implements IBridgeImpl {

    public static String RegisterName = "stream";

    /**
     * fetch方法
     */
    public static void fetch(EJSPageView page, WebView view, JSONObject params, Callback callback) {
        String url = params.optString("url");
        String method = params.optString("method");
        JSONObject headers = params.optJSONObject("headers");
        String body = params.optString("body");
        // The check is case-sensitive, so "get" or a missing method (empty string) is rejected
        // before any request is built.
        if (!(method.equals("GET") || method.equals("POST"))) {
            callback.applyFail("method必须是GET或者POST");
            return;
        }
        // OkHttp's url() throws on an empty or malformed URL, and that exception is not caught in
        // fetch.
        final Request.Builder builder = new Request.Builder()
                .url(url);
        if (method.equals("GET")) {
            builder.get();
        } else {
            // The POST body is URL-decoded before sending, so "a%3D1" goes out as "a=1". The
            // content type comes from the headers or defaults to form-urlencoded.
            builder.post(RequestBody.create(getMediaType(headers, TokenHolder.FORM_URLENCODED_TYPE), URLDecoder.decode(body)));
        }
        okhttpRequest(headers, builder, callback);
    }

    /**
     * 文件上传
     */
    public static void uploadFile(EJSPageView page, WebView view, JSONObject params, Callback callback) {
        String url = params.optString("url");
        String path = params.optString("path");
        String clientGuid = params.optString("clientGuid");
        String clientInfo = params.optString("clientInfo");
        String clientTag = params.optString("clientTag");
        String documentType = params.optString("documentType");
        String fileName = params.optString("attachFileName");
        File file = new File(path);
        if (!file.exists()) {
            callback.applyFail(page.getNavBar().getContext().getString(R.string.file_not_found));
            return;
        }
        // attachFileName is required, and without a documentType the name must contain a dot;
        // "a.pdf" passes with no documentType, while "a" fails.
        if (TextUtils.isEmpty(fileName) || (TextUtils.isEmpty(documentType) && !fileName.contains(".")) || !file.exists()) {
            callback.applyFail(view.getContext().getString(R.string.status_request_error));
            return;
        }
        if (TextUtils.isEmpty(url)) {
            // With no url given, the business REST URL is used, and a trailing "/" is appended
            // because Retrofit requires base URLs to end with one.
            url = ConfigManager.getInstance().getBusinessRestUrl();
        }
        if (url != null && !url.endsWith("/")) {
            url = url + "/";
        }
        RemoteApi remoteApi = TokenHolder.createService(url, RemoteApi.class);
        if (remoteApi == null) {
            callback.applyFail(view.getContext().getString(R.string.status_request_error));
            return;
        }

        // Each text field becomes its own part, passed by position to uploadAttach. optString
        // never returns null, so the null guards below always keep the given value.
        RequestBody body_attachGuid = TokenHolder.toRequestBody(fileName);
        RequestBody body_token = TokenHolder.toRequestBody(FileUtil2.readFile(file));
        RequestBody body_documentType = TokenHolder.toRequestBody(documentType);
        RequestBody body_clientTag = TokenHolder.toRequestBody((clientTag == null ? "" : clientTag));
        RequestBody body_clientInfo = TokenHolder.toRequestBody((clientInfo == null ? "" : clientInfo));
        RequestBody body_clientGuid = TokenHolder.toRequestBody((clientGuid == null ? "" : clientGuid));
        RequestBody body_file = ProgressRequestBody.create(TokenHolder.OCTET_STREAM_TYPE, file);
        // The file part gets a random UUID as its form field name, while attachFileName is sent as
        // its file name.
        MultipartBody.Part body = MultipartBody.Part.createFormData(UUID.randomUUID().toString(), fileName, body_file);
        Call<ResponseBody> call = remoteApi.uploadAttach(body_attachGuid, body_token, body_documentType, body_clientTag, body_clientInfo, body_clientGuid, body);
        if (call == null) {
            callback.applyFail(view.getContext().getString(R.string.status_request_error));
            return;
        }
        new SimpleRequest(call, new ResponseCallback<JsonObject>() {
            @Override
            public void onResponse(JsonObject response) {
                Map<String, Object> returnParams = new HashMap<>();
                // attachGuid is added only when the reply contains "attachguid"; otherwise success
                // is reported with an empty map.
                if (response != null && response.has("attachguid")) {
                    returnParams.put("attachGuid", response.get("attachguid").getAsString());
                }
                callback.applySuccess(returnParams);
            }

            @Override
            public void onFailure(int statusCode, @Nullable String message, @Nullable JsonObject response) {
                callback.applyFail(message);
            }
        }).call();
    }

    /**
     * 文件上传
     */
    public static void uploadMultipartFile(EJSPageView page, WebView view, JSONObject params, final Callback callback) {
        String url = params.optString("url");
        JSONObject headers = params.optJSONObject("headers");
        // "file" supplies the part's field name, path, media type and file name; "dataForm" is
        // optional and adds plain text fields.
        JSONObject fileObj = params.optJSONObject("file");
        JSONObject data = params.optJSONObject("dataForm");
        String nameStr = fileObj.optString("name");
        String pathStr = fileObj.optString("path");
        String mediaType = fileObj.optString("mediaType");
        String fileName = fileObj.optString("fileName");
        File file = new File(pathStr);
        if (!file.exists()) {
            callback.applyFail("file path is not exist");
            return;
        }
        final Request.Builder builder = new Request.Builder()
                .url(url);
        MultipartBody.Builder builderBody = new MultipartBody.Builder();
        // The multipart type comes from a parseable Content-Type header and falls back to
        // multipart/form-data.
        builderBody.setType(getMediaType(headers, MultipartBody.FORM));
        // Field and file names are percent-encoded with Uri.encode, so non-ASCII names reach the
        // part headers in escaped form. An empty mediaType parses to null, and the part is then
        // sent without a type.
        builderBody.addFormDataPart(Uri.encode(nameStr), Uri.encode(fileName), RequestBody.create(MediaType.parse(mediaType), file));
        if (data != null) {
            Iterator<String> iterator = data.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                builderBody.addFormDataPart(key, data.optString(key));
            }
        }
        builder.post(builderBody.build());
        okhttpRequest(headers, builder, callback);
    }


    /**
     * Sends the built request and maps the outcome onto the bridge callback. The header set
     * replaces any headers already on the builder, and OkHttp rejects invalid header names or
     * values by throwing. A new OkHttpClient is made for every call, and enqueue runs both
     * callbacks on OkHttp's worker threads.
     */
    private static void okhttpRequest(JSONObject headers, Request.Builder builder, final Callback callback) {
        Headers.Builder builderHeader = new Headers.Builder();
        if (headers != null) {
            Iterator<String> iterator = headers.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                builderHeader.add(key, headers.optString(key));
            }
        }
        builder.headers(builderHeader.build());
        final Request request = builder.build();
        okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();
        okhttp3.Call call = client.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                // Network-level failures such as timeouts or refused connections report the
                // exception's toString text.
                callback.applyFail(e.toString());
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    final Map<String, Object> returnParams = new HashMap<>();
                    ResponseBody body = response.body();
                    // Only 2xx replies reach here, and string() reads the whole body into memory
                    // as text.
                    returnParams.put("data", body == null ? "" : body.string());
                    callback.applySuccess(returnParams);
                } else {
                    // Non-2xx replies fail with the request's description (method and URL), not
                    // with the status code or the response body.
                    callback.applyFail(request.toString());
                }
            }
        });
    }

    /**
     * Returns the default when headers are absent or when Content-Type is missing or unparseable;
     * "application/json" parses and is used as given.
     */
    private static MediaType getMediaType(JSONObject headers, MediaType defaultMediaType) {
        if (headers == null) {
            return defaultMediaType;
        } else {
            MediaType mediaType = MediaType.parse(headers.optString("Content-Type"));
            return mediaType == null ? defaultMediaType : mediaType;
        }
    }
}
