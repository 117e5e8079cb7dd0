package com.quaralia.core.rxjava.support;

import com.quaralia.core.util.log.JsLogger;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 把每个网络请求及其响应（地址、方法、状态码、耗时）记入 JsLogger 的网络日志
 */
public class LoggingInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Map<String, Object> requestLog = new HashMap<>();
        requestLog.put("url", request.url().toString());
        requestLog.put("method", request.method());
        JsLogger.getInstance().logNetRequest(requestLog);

        long start = System.currentTimeMillis();
        Response response = chain.proceed(request);

        Map<String, Object> responseLog = new HashMap<>();
        responseLog.put("url", request.url().toString());
        responseLog.put("code", response.code());
        responseLog.put("time", System.currentTimeMillis() - start);
        JsLogger.getInstance().logNetResponse(responseLog);
        return response;
    }
}
