/*
 * Sends a message button action to v1/message/action. sendMessageAction serializes the action with
 * the shared Gson, nests it under a message key in a JSON body and returns the raw
 * BaseDataResponse. No scheduler and no BaseDataFunction are applied, so threading is left to the
 * subscriber.
 */
package com.zallavo.im.net.http.api;

import com.google.gson.JsonObject;
import com.zallavo.im.model.chatmessage.attachment.MsgButtonAction;
import com.zallavo.netbase.NetBaseInitializer;
import com.zallavo.netbase.http.response.BaseDataResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public class MessageActionApi {


    public static Observable<BaseDataResponse<JsonObject>> sendMessageAction(MsgButtonAction action) {
        try {
            JSONObject json = new JSONObject();
            // The Gson string is parsed again into a JSONObject. A null action serializes to
            // "null", which fails that parse and lands in the catch as an error emission.
            json.put("message", new JSONObject(NetBaseInitializer.getInstance().getGson().toJson(action)));

            RequestBody body = RequestBody.create(NetBaseInitializer.JSON, json.toString());
            return NetBaseInitializer.getInstance().getApiRetrofit().create(MessageActionService.class).postMessageAction(body);
        } catch (Throwable throwable) {
            return Observable.error(throwable);
        }
    }

    interface MessageActionService {
        @Headers({
                "Content-Type: application/json",
                "DO_NOT_ENCRYPT:true"
        })
        @POST("v1/message/action")
        Observable<BaseDataResponse<JsonObject>> postMessageAction(@Body RequestBody requestBody);
    }
}
