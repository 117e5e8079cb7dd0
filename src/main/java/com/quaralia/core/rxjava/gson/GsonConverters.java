/*
 * Lets Retrofit decode every response body through ResponseConverter and encode request bodies
 * with the stock Gson converter, both using one Gson instance.
 */
package com.quaralia.core.rxjava.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 的 Gson 转换器：响应经 ResponseConverter 预处理后解析，请求体按 JSON 写出
 */
public class GsonConverters extends Converter.Factory {

    private final Gson gson;
    /**
     * Built from the same gson, so requests are written with the same adapters that read replies.
     */
    private final GsonConverterFactory requestFactory;

    private GsonConverters(Gson gson) {
        this.gson = gson;
        this.requestFactory = GsonConverterFactory.create(gson);
    }

    public static GsonConverters create() {
        return create(GsonProvider.getGson());
    }

    public static GsonConverters create(Gson gson) {
        if (gson == null) {
            // Fails here, at creation, rather than on the first request.
            throw new NullPointerException("gson == null");
        }
        return new GsonConverters(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new ResponseConverter<>(gson, adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return requestFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
