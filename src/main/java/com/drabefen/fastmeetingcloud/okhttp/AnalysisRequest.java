/*
 * Sends the config center, update and echo requests by serializing the request object to JSON with
 * Gson and posting it with OkHttp; each public method only picks the address, by the cloud or the
 * private key, and post does the rest. A missing or unparsable address fails at once with 2333. A
 * transport error gives 2001 or 2002, and each HTTP status maps to a code that the callback
 * receives on OkHttp's worker thread. The response is closed as soon as the callback returns, so
 * the callback must read the body inside success.
 */
package com.drabefen.fastmeetingcloud.okhttp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.drabefen.fastmeetingcloud.domain.AudioEchoInfo;
import com.drabefen.fastmeetingcloud.model.configCenter.ConfigLocalRequestDto;
import com.drabefen.fastmeetingcloud.model.configCenter.ConfigNetRequestDto;
import com.drabefen.fastmeetingcloud.model.configCenter.ServerAddressConstant;
import com.drabefen.fastmeetingcloud.model.configCenter.ServerAddressRequestDto;
import com.drabefen.fastmeetingcloud.model.login.ServerManager;
import com.drabefen.fastmeetingcloud.model.updatecenter.UpdateRequestDto;
import com.drabefen.log.Logger;
import com.drabefen.manager.config.ServerConfig;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Requests to the config center and the analysis (update, echo) service: each posts its request
 * object as JSON to the address stored under the endpoint's key, the private server's endpoint
 * when a private server is in use. The answer reaches the HttpCallback as HttpRequest reports it.
 */
public class AnalysisRequest {
    private static final String TAG = "AnalysisRequest";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final Gson gson = new Gson();

    /**
     * Posts to the address given by the caller instead of one looked up by key.
     */
    public void getServerAddress(HttpCallback callback, ServerAddressRequestDto requestDto, String url) {
        post(url, requestDto, callback);
    }

    public void getNetConfigFromConfigCenter(HttpCallback callback, ConfigNetRequestDto requestDto) {
        post(address(ServerAddressConstant.CONFIG_QUERY_NETFEATURES, ServerAddressConstant.PRIVATE_CONFIG_NETFEATURES),
                requestDto, callback);
    }

    public void getLocalConfigFromConfigCenter(HttpCallback callback, ConfigLocalRequestDto requestDto) {
        post(address(ServerAddressConstant.CONFIG_QUERY_LOCALFEATURES, ServerAddressConstant.PRIVATE_CONFIG_LOCALFEATURES),
                requestDto, callback);
    }

    public void getUpdateRequest(HttpCallback callback, UpdateRequestDto requestDto) {
        post(address(ServerAddressConstant.ANALYSIS_CHECK_UPDATE, ServerAddressConstant.PRIVATE_CONFIG_CHECKUPDATE),
                requestDto, callback);
    }

    /**
     * Fire and forget: the measured echo delay is only reported.
     */
    public void uploadAudioEcho(AudioEchoInfo audioEchoInfo) {
        post(ServerConfig.getAddress(ServerAddressConstant.ANALYSIS_POST_ECHODELAY), audioEchoInfo, null);
    }

    /**
     * The first key is looked up when the cloud server is in use, the second otherwise.
     */
    private static String address(String cloudKey, String privateKey) {
        return ServerConfig.getAddress(ServerManager.getInstance().isCurFMServer() ? cloudKey : privateKey);
    }

    private void post(String url, Object body, final HttpCallback callback) {
        Request request;
        // Both an empty address and one that OkHttp cannot parse end in the same
        // IllegalArgumentException, so both report 2333 with a null call.
        try {
            if (TextUtils.isEmpty(url)) {
                throw new IllegalArgumentException("no address");
            }
            // A null body is sent as the JSON text null.
            request = new Request.Builder()
                    .url(url)
                    .post(RequestBody.create(JSON, gson.toJson(body)))
                    .build();
        } catch (IllegalArgumentException e) {
            Logger.error(TAG, "bad address: " + url);
            if (callback != null) {
                callback.fail(null, 2333);
            }
            return;
        }
        // A new client is built for each request, with a 15 second connect timeout and OkHttp's
        // defaults for reading and writing.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .build();
        // enqueue returns at once; the callback methods below run on an OkHttp worker thread, not
        // on the main thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    // A failed TLS handshake becomes 2002 and any other I/O failure 2001, the
                    // codes ProtocolError reads.
                    callback.fail(call, e instanceof SSLHandshakeException ? 2002 : 2001);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (callback == null) {
                        return;
                    }
                    int code = response.code();
                    // Only 200 counts as success; 400 and 502 keep their own status, and every
                    // other status, such as 404 or 500, becomes 2000.
                    if (code == 200) {
                        callback.success(call, response);
                    } else if (code == 400 || code == 502) {
                        callback.fail(call, code);
                    } else {
                        callback.fail(call, 2000);
                    }
                } finally {
                    // Runs after success returns, and also when there is no callback, so the body
                    // is closed and its connection released; reading it later fails.
                    response.close();
                }
            }
        });
    }
}
