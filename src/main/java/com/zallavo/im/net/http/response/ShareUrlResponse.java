/*
 * Gson-mapped response wrapping one ShareCard, whose only field is a card URL. ShareCard.fromJson2
 * separately parses a JSON array string into a list of cards.
 */
package com.zallavo.im.net.http.response;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.zallavo.netbase.http.response.BaseResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 人脉里 名片分享地址
 */

public class ShareUrlResponse extends BaseResponse {

    @SerializedName("datas")
    private ShareCard datas;

    public ShareCard getDatas() {
        return datas;
    }

    public void setDatas(ShareCard datas) {
        this.datas = datas;
    }

    public static class ShareCard {
        @SerializedName("card_url")
        private String card_url;


        /**
         * The anonymous TypeToken subclass keeps the generic ArrayList<ShareCard> type, which a
         * plain class literal loses to erasure. Malformed JSON makes Gson throw
         * JsonSyntaxException.
         */
        public static List<ShareCard> fromJson2(String json) {
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<ShareCard>>() {
            }.getType();
            return gson.fromJson(json, type);
        }


        public String getCardUrl() {
            return card_url;
        }

        public void setCardUrl(String card_url) {
            this.card_url = card_url;
        }
    }
}
