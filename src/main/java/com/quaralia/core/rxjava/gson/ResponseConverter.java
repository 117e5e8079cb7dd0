/*
 * Retrofit body converter that reads the whole response as text, checks the status.code field of
 * the JSON, then passes the same text to a Gson type adapter to build the result. The finally
 * block closes the body whether parsing succeeds or throws.
 */
package com.quaralia.core.rxjava.gson;

import com.quaralia.core.rxjava.exception.TokenExpireException;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Converter;

/**
 * 统一解析数据时的预处理
 *
 */

public class ResponseConverter<T> implements Converter<ResponseBody, T> {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    ResponseConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;

    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // A response body can be read only once, so it is buffered as a string to allow both the
        // status check and the Gson parse.
        String xjsonStr = value.string();//原始Json
        int xstate = 0;
        try {
            try {
                JSONObject json = new JSONObject(xjsonStr);
                // A body that is not a JSON object, or that has no status object, throws here, and
                // the catch leaves the code at 0.
                xstate = json.optJSONObject("status").optInt("code");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (xstate == 403) {
                try {
                    // The exception is caught and printed at once, so a 403 code does not stop
                    // conversion.
                    throw new TokenExpireException("token已失效");
                } catch (TokenExpireException e) {
                    e.printStackTrace();
                }
            }
            Charset charset = UTF_8;
            MediaType contentType = value.contentType();
            if (contentType != null) {
                charset = contentType.charset(UTF_8);
            }
            // The text is re-encoded with the response's declared charset, or UTF-8 if none is
            // declared, and then decoded with that same charset.
            ByteArrayInputStream in = new ByteArrayInputStream(xjsonStr.getBytes(charset));
            Reader xreader = new InputStreamReader(in, charset);
            JsonReader jsonReader = gson.newJsonReader(xreader);
            return adapter.read(jsonReader);
        } finally {
            value.close();
        }
    }
}
