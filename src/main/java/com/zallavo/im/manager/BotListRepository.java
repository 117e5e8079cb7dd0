/*
 * Loads the bot list either from a string cache entry or from the network, and exposes each path
 * as an Observable that delivers on the Android main thread. Both methods share the cache key
 * "kk_bot_list": fetchBotList writes the serialized server list under it, and getCachedBotList
 * reads and parses that same JSON, so a cached read reflects the last fetch that reached its map
 * step.
 */
package com.zallavo.im.manager;

import com.google.gson.reflect.TypeToken;
import com.zallavo.im.net.http.api.BotApi.BotListService;
import com.zallavo.im.net.http.response.bot.BotInfo;
import com.zallavo.kkbizbase.KkBizCache;
import com.zallavo.libs.utils.GsonHolder;
import com.zallavo.netbase.NetBaseInitializer;
import com.zallavo.netbase.http.BaseDataFunction;
import com.zallavo.netbase.http.response.BaseDataResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class BotListRepository {


    /**
     * The cached text is parsed with Gson into a list of BotInfo, and a null parse result is
     * replaced by an empty list, so subscribers receive a non-null list.
     */
    public Observable<List<BotInfo>> getCachedBotList() {
        return KkBizCache.getStringFlagAsync("kk_bot_list")
                .map(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        return parseBotList((String) o);
                    }

                    public List<BotInfo> parseBotList(String json) throws Exception {
                        List<BotInfo> list = GsonHolder.gson.fromJson(json, new TypeToken<List<BotInfo>>() {
                        }.getType());
                        return list != null ? list : new ArrayList<BotInfo>();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Builds the Retrofit service, unwraps the response with BaseDataFunction and keeps only the
     * first emission; the request is subscribed on the io scheduler, and the map step stores the
     * data in the cache before passing it on.
     */
    public Observable<List<BotInfo>> fetchBotList() {
        return NetBaseInitializer.getInstance().getRetrofit().create(BotListService.class)
                .getBotList()
                .flatMap(new BaseDataFunction())
                .take(1)
                .subscribeOn(Schedulers.io())
                .map(new Function<BaseDataResponse<List<BotInfo>>, List<BotInfo>>() {
                    @Override
                    public List<BotInfo> apply(BaseDataResponse<List<BotInfo>> listBaseDataResponse) throws Exception {
                        return toBotList(listBaseDataResponse);
                    }

                    public List<BotInfo> toBotList(BaseDataResponse<List<BotInfo>> response) throws Exception {
                        List<BotInfo> data = response.getData();
                        // If getData returns null, Gson writes the text "null", which
                        // getCachedBotList later parses back to null and turns into an empty list.
                        KkBizCache.saveStringValue("kk_bot_list", GsonHolder.gson.toJson(data));
                        return data;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());

    }

}
