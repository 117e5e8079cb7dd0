/*
 * Reads the card catalogue from encrypted storage once, then derives two lists from two stored
 * strings whose entries look like "id|order,". The favourite list holds the cards whose id appears
 * under the hidden-cards key. The display list holds the non-hidden cards in stored display order,
 * followed by the rest. loadCards writes both lists back with fresh order numbers, so
 * getRecentCards and getFavoriteCards must have run first or the lists are null.
 */
package com.quaralia.app.mine;

import android.text.TextUtils;

import com.quaralia.app.bean.CardBean;
import com.quaralia.app.contract.CardListContract;
import com.quaralia.app.helper.UrlConfig;
import com.quaralia.core.storage.FrameDataStore;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡片
 */
public class CardModel implements CardListContract.Model {

    private List<CardBean> allCards;
    private List<CardBean> orderedCards;
    private List<CardBean> selectedCards;

    /**
     * Cards tagged "module" and untitled cards are dropped, and only the listed fields are copied;
     * any parse error leaves allCards empty.
     */
    public CardModel() {
        new ArrayList<>();
        allCards = new ArrayList<>();
        String cardStr = FrameDataStore.getEncryptedValue("card");
        if (!TextUtils.isEmpty(cardStr)) {
            try {
                List<CardBean> cards = new Gson().fromJson(cardStr, (new TypeToken<List<CardBean>>() {
                }).getType());
                if (cards != null) {
                    for (CardBean bean : cards) {
                        if (!TextUtils.equals("module", bean.nativetag) && !TextUtils.isEmpty(bean.title)) {
                            CardBean card = new CardBean();
                            card.id = bean.id;
                            card.iconurl = bean.iconurl;
                            card.title = bean.title;
                            card.order = bean.order;
                            card.pageurl = bean.pageurl;
                            card.heightunit = bean.heightunit;
                            card.maxheight = bean.maxheight;
                            card.mark = bean.mark;

                            allCards.add(card);
                        }
                    }
                }
            } catch (Exception e) {
                // 配置解析失败时忽略
            }
        }
    }

    @Override
    public List<CardBean> getFavoriteCards() {
        selectedCards = new ArrayList<>();
        String hidden = FrameDataStore.getEncryptedValue(UrlConfig.getHiddenCardsKey());

        for (CardBean bean : allCards) {
            // The leading comma and trailing "|" make the match whole-id. With stored "12|2,5|1",
            // id "2" tests ",2|" against ",12|2,5|1" and fails, while id "5" finds ",5|".
            if (bean.id != null && ("," + hidden).contains("," + bean.id + "|")) {
                if (!TextUtils.isEmpty(bean.title)) {
                    CardBean card = new CardBean();
                    card.id = bean.id;
                    card.order = bean.order;
                    card.title = bean.title;
                    card.iconurl = bean.iconurl;

                    selectedCards.add(card);
                }
            }
        }
        return selectedCards;
    }

    @Override
    public List<CardBean> getRecentCards() {
        orderedCards = new ArrayList<>();
        List<CardBean> cards = new ArrayList<>();
        List<CardBean> cardsTmp1 = new ArrayList<>();
        cardsTmp1.clear();
        cards.clear();

        List<CardBean> all = allCards;

        orderedCards.clear();

        String orders = FrameDataStore.getEncryptedValue(UrlConfig.getDisplayCardsKey());
        String orderstmp[] = orders.split(",");

        String hiddenids = FrameDataStore.getEncryptedValue(UrlConfig.getHiddenCardsKey());
        String hiddenidstr[] = hiddenids.split(",");
        // Splitting an empty string yields a single empty element, so this branch means nothing is
        // stored under either key. The display list is then allCards itself, not a copy, and
        // loadCards will renumber those same beans.
        if ("".equals(hiddenidstr[0]) && "".equals(orderstmp[0])) {
            orderedCards = all;
        } else {
            for (CardBean bean : all) {
                if (!("," + FrameDataStore.getEncryptedValue(UrlConfig.getHiddenCardsKey())).contains("," + bean.id + "|")) {
                    cardsTmp1.add(bean); //剔除隐藏卡片
                }
            }
            // The outer loop over stored entries fixes the position. Each entry is cut at "|" to
            // get its id, so the stored order numbers are ignored and only the sequence counts.
            for (String id : orderstmp) {
                for (CardBean bean : cardsTmp1) {
                    if (TextUtils.equals(id.split("\\|")[0], bean.id)) {
                        CardBean cardBean = new CardBean();
                        cardBean.id = bean.id;
                        cardBean.heightunit = bean.heightunit;
                        cardBean.pageurl = bean.pageurl;
                        cardBean.iconurl = bean.iconurl;
                        cardBean.title = bean.title;
                        cardBean.maxheight = bean.maxheight;
                        orderedCards.add(cardBean);
                    }
                }
            }
            // Visible cards missing from the display string are appended in catalogue order, such
            // as cards that were never saved before.
            for (CardBean bean : cardsTmp1) {
                if (!("," + FrameDataStore.getEncryptedValue(UrlConfig.getDisplayCardsKey())).contains("," + bean.id + "|")) {
                    CardBean cardBean = new CardBean();
                    cardBean.id = bean.id;
                    cardBean.heightunit = bean.heightunit;
                    cardBean.pageurl = bean.pageurl;
                    cardBean.iconurl = bean.iconurl;
                    cardBean.title = bean.title;
                    cardBean.maxheight = bean.maxheight;
                    orderedCards.add(cardBean);
                }
            }
        }
        return orderedCards;
    }


    @Override
    public void loadCards() {
        String idstmp1 = "";
        int order1 = orderedCards.size();
        for (CardBean bean : orderedCards) {
            bean.order = order1;
            idstmp1 = idstmp1 + bean.id + "|" + bean.order + ",";
            order1--;
        }
        FrameDataStore.putEncryptedValue(UrlConfig.getDisplayCardsKey(), idstmp1);

        String idstmp2 = "";
        int order2 = selectedCards.size();
        for (CardBean bean : selectedCards) {
            bean.order = order2;
            idstmp2 = idstmp2 + bean.id + "|" + bean.order + ",";
            order2--;
        }
        FrameDataStore.putEncryptedValue(UrlConfig.getHiddenCardsKey(), idstmp2);
    }
}
