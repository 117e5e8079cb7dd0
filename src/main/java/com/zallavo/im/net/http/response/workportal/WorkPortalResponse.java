/*
 * Holds a work portal response whose datas object is filled in two stages. Gson first fills the
 * shortcut, card and hide arrays as raw JsonObject lists. parseJsonLists then converts each raw
 * element into ItemSpec, PortalCard or PortalHide with the shared GsonHolder instance. Callers
 * must run parseJsonLists before the typed getters hold the converted entries.
 */
package com.zallavo.im.net.http.response.workportal;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.zallavo.im.model.card2.ItemSpec;
import com.zallavo.im.model.card2.PortalCard;
import com.zallavo.im.model.card2.PortalHide;
import com.zallavo.libs.utils.GsonHolder;
import com.zallavo.netbase.http.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class WorkPortalResponse extends BaseResponse {
    @SerializedName("datas")
    private WorkPortalData datas;

    public WorkPortalData getDatas() {
        return datas;
    }

    public void setDatas(WorkPortalData datas) {
        this.datas = datas;
    }

    public class WorkPortalData {
        @SerializedName("shortcut")
        List<JsonObject> shortcutJson;
        /**
         * The typed lists carry no SerializedName; parseJsonLists fills each one from the matching
         * raw list.
         */
        List<ItemSpec> shortcutList;
        @SerializedName("card")
        List<JsonObject> cardJson;
        List<PortalCard> cardList;
        @SerializedName("hide")
        List<JsonObject> hideJson;
        List<PortalHide> hideList;

        public List<ItemSpec> getShortcutList() {
            return shortcutList;
        }

        public void setShortcutList(List<ItemSpec> shortcutList) {
            this.shortcutList = shortcutList;
        }

        public List<PortalCard> getCardList() {
            return cardList;
        }

        public void setCardList(List<PortalCard> cardList) {
            this.cardList = cardList;
        }

        public List<PortalHide> getHideList() {
            return hideList;
        }

        // Rebuilds the typed lists from the raw JSON lists
        public void parseJsonLists() {
            // Each typed list is reused and cleared if present, so calling this twice gives the
            // same contents rather than duplicates; a list handed in through a setter is emptied
            // in place.
            if (null == shortcutList) {
                shortcutList = new ArrayList<>();
            } else {
                shortcutList.clear();
            }
            if (null == cardList) {
                cardList = new ArrayList<>();
            } else {
                cardList.clear();
            }
            if (null == hideList) {
                hideList = new ArrayList<>();
            } else {
                hideList.clear();
            }
            // A missing raw array leaves its typed list empty, not null. Elements are converted
            // one by one in order, so index i of each typed list matches index i of its raw list.
            if (null != shortcutJson) {
                for (JsonObject obj : shortcutJson) {
                    ItemSpec spec = GsonHolder.gson.fromJson(obj, ItemSpec.class);
                    shortcutList.add(spec);
                }
            }
            if (null != cardJson) {
                for (JsonObject obj : cardJson) {
                    // If fromJson throws, the method stops, and lists not yet reached stay empty
                    // because all three were cleared first.
                    PortalCard card = GsonHolder.gson.fromJson(obj, PortalCard.class);
                    cardList.add(card);
                }
            }
            if (null != hideJson) {
                for (JsonObject obj : hideJson) {
                    PortalHide hide = GsonHolder.gson.fromJson(obj, PortalHide.class);
                    hideList.add(hide);
                }
            }
        }

        public List<JsonObject> getShortcutJson() {
            return shortcutJson;
        }

        public void setShortcutJson(List<JsonObject> shortcutJson) {
            this.shortcutJson = shortcutJson;
        }

        public List<JsonObject> getCardJson() {
            return cardJson;
        }

        public void setCardJson(List<JsonObject> cardJson) {
            this.cardJson = cardJson;
        }

        public List<JsonObject> getHideJson() {
            return hideJson;
        }
    }
}
