/*
 * Calls a server-side plugin by id, nesting a string map of parameters under plugin_params. It
 * emits at most one response and fails with a timeout message if nothing arrives within 30
 * seconds.
 */
package com.zallavo.im.net.http.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zallavo.libs.utils.GsonHolder;
import com.zallavo.netbase.NetBaseInitializer;
import com.zallavo.netbase.http.BaseDataFunction;
import com.zallavo.netbase.http.ThrowableMapper;
import com.zallavo.netbase.http.response.BaseDataResponse;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public class PluginApi {
    interface PluginService {
        String PLUGIN_URL = "im/plugin/call";

        @POST(PLUGIN_URL)
        Observable<BaseDataResponse<JsonObject>> postCallPlugin(@Body RequestBody body);
    }

    /**
     * Body building runs outside any try block, so a serialisation failure throws straight to the
     * caller. A null map becomes JSON null for plugin_params.
     */
    public static Observable<BaseDataResponse<JsonObject>> callPlugin(String pluginId, Map<String, String> input) {
        final JsonElement jsonElement = GsonHolder.GSON.toJsonTree(input);

        JsonObject jsonObject = new JsonObject();
        jsonObject.add("plugin_params", jsonElement);
        jsonObject.addProperty("plugin_id", pluginId);

        RequestBody body = RequestBody.create(NetBaseInitializer.JSON, jsonObject.toString());

        // Order matters here. The 30-second timeout switches to the fallback observable, which
        // emits only an error. onErrorResumeNext then passes that error, or any earlier one, to
        // ThrowableMapper. Finally, take(1) ends the stream after the first item.
        return NetBaseInitializer.getInstance().getRetrofit()
                .create(PluginService.class)
                .postCallPlugin(body)
                .flatMap(new BaseDataFunction<BaseDataResponse<JsonObject>>())
                .timeout(30, TimeUnit.SECONDS, new Observable<BaseDataResponse<JsonObject>>() {
                    @Override
                    protected void subscribeActual(Observer<? super BaseDataResponse<JsonObject>> observer) {
                        observer.onError(new Throwable("请求超时，请检查网络"));
                    }
                })
                .onErrorResumeNext(new ThrowableMapper<BaseDataResponse<JsonObject>>())
                .take(1)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
