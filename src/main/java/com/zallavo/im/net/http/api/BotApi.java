/*
 * Declares the Retrofit GET for the bot list, whose payload is a BaseDataResponse wrapping a list
 * of BotInfo; callers create the service and choose threads themselves.
 */
package com.zallavo.im.net.http.api;

import com.zallavo.im.net.http.response.bot.BotInfo;
import com.zallavo.netbase.http.response.BaseDataResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;

public class BotApi {

    public interface BotListService {
        @GET("im/bot/list")
        Observable<BaseDataResponse<List<BotInfo>>> getBotList();
    }
}
