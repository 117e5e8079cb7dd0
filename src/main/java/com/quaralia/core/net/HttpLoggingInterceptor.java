/*
 * Logs each request before passing it down the chain and the response after it returns. How much
 * is logged depends on a Level, which can be changed while calls are running.
 */
package com.quaralia.core.net;

import com.quaralia.core.util.common.LogUtil;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * 把请求和响应写入日志：BASIC 为请求行与响应行，HEADERS 加上头，BODY 再加上正文
 */
public class HttpLoggingInterceptor implements Interceptor {

    public enum Level {
        NONE, BASIC, HEADERS, BODY
    }

    /**
     * volatile, so a setLevel from any thread applies to the next intercepted call.
     */
    private volatile Level level = Level.NONE;

    public HttpLoggingInterceptor setLevel(Level level) {
        this.level = level == null ? Level.NONE : level;
        return this;
    }

    public Level getLevel() {
        return level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // NONE skips all string building and forwards the request unchanged.
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        boolean headers = level == Level.HEADERS || level == Level.BODY;
        boolean body = level == Level.BODY;

        StringBuilder out = new StringBuilder("--> ").append(request.method()).append(' ').append(request.url());
        if (headers) {
            out.append('\n').append(request.headers());
        }
        if (body && request.body() != null) {
            Buffer buffer = new Buffer();
            // The body is copied into a separate buffer only so it can be read as UTF-8 text for
            // the log.
            request.body().writeTo(buffer);
            out.append('\n').append(buffer.readUtf8());
        }
        LogUtil.info(out.toString());

        long start = System.nanoTime();
        Response response = chain.proceed(request);
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);

        StringBuilder in = new StringBuilder("<-- ").append(response.code()).append(' ')
                .append(response.request().url()).append(" (").append(tookMs).append("ms)");
        if (headers) {
            in.append('\n').append(response.headers());
        }
        if (body && response.body() != null) {
            // peekBody reads at most 1 MiB without consuming the body, so the caller still gets
            // all of it; longer bodies appear cut off in the log.
            in.append('\n').append(response.peekBody(1024 * 1024).string());
        }
        LogUtil.info(in.toString());
        return response;
    }
}
