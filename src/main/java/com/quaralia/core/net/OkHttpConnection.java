/*
 * Adapts OkHttp to the download library's connection interface. Headers and method collect in a
 * Request.Builder, execute builds the request and runs it synchronously, and the response getters
 * read the stored Response. Calls go in this order: headers and method, then execute, then the
 * getters, then release; outside that window the response getters throw or return null.
 */
package com.quaralia.core.net;

import com.liulishuo.okdownload.core.connection.DownloadConnection;

import java.io.IOException;
import java.io.InputStream;
import java.net.ProtocolException;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * OkDownload 的下载连接，经由给定的 OkHttpClient 发出请求
 */
public class OkHttpConnection implements DownloadConnection, DownloadConnection.Connected {

    private final OkHttpClient client;
    private final Request.Builder requestBuilder;
    private Request request;
    private Response response;

    public OkHttpConnection(OkHttpClient client, String url) {
        this.client = client;
        this.requestBuilder = new Request.Builder().url(url);
    }

    @Override
    public void addHeader(String name, String value) {
        requestBuilder.addHeader(name, value);
    }

    @Override
    public boolean setRequestMethod(String method) throws ProtocolException {
        // OkHttp rejects POST and PUT without a body, and GET or HEAD with one. So those two get
        // an empty body, the rest get none, and every method name is accepted.
        requestBuilder.method(method, "POST".equalsIgnoreCase(method) || "PUT".equalsIgnoreCase(method)
                ? RequestBody.create(null, new byte[0]) : null);
        return true;
    }

    @Override
    public Connected execute() throws IOException {
        request = requestBuilder.build();
        // Blocks the calling thread until the headers arrive; the body is read later through
        // getInputStream.
        response = client.newCall(request).execute();
        return this;
    }

    @Override
    public void release() {
        // Closing the body frees the connection; after release both fields are null, so
        // getResponseCode throws again.
        if (response != null && response.body() != null) {
            response.body().close();
        }
        response = null;
        request = null;
    }

    @Override
    public Map<String, List<String>> getRequestProperties() {
        // Before execute, each call builds a throwaway request from the builder, so headers added
        // later still show up.
        return (request != null ? request : requestBuilder.build()).headers().toMultimap();
    }

    @Override
    public String getRequestProperty(String key) {
        return (request != null ? request : requestBuilder.build()).header(key);
    }

    @Override
    public int getResponseCode() throws IOException {
        if (response == null) {
            throw new IOException("Please invoke execute first!");
        }
        return response.code();
    }

    @Override
    public InputStream getInputStream() throws IOException {
        if (response == null) {
            throw new IOException("Please invoke execute first!");
        }
        ResponseBody body = response.body();
        if (body == null) {
            throw new IOException("no body found on response!");
        }
        // The stream can be read only once and is closed by release.
        return body.byteStream();
    }

    @Override
    public Map<String, List<String>> getResponseHeaderFields() {
        return response == null ? null : response.headers().toMultimap();
    }

    @Override
    public String getResponseHeaderField(String name) {
        return response == null ? null : response.header(name);
    }

    /**
     * 重定向后的地址；未重定向时为null
     */
    @Override
    public String getRedirectLocation() {
        Response prior = response == null ? null : response.priorResponse();
        // priorResponse is set after a followed redirect and also after an authentication retry.
        // The final URL is returned only when the last response is 2xx.
        if (prior != null && response.isSuccessful()) {
            return response.request().url().toString();
        }
        return null;
    }
}
