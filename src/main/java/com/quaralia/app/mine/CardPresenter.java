/*
 * Reads a card list stored as JSON under the encrypted key "card" and derives two lists from it:
 * the full list, and copies without any card whose nativetag is "module". saveCardOrder merges
 * those copies with the stored display and hidden lists into one ordered list. It writes the
 * resulting "id|order," string back under the display key and keeps the list for getAllCards to
 * return. Each public getter reloads from storage first, so each call reflects the latest cached
 * JSON.
 */
package com.quaralia.app.mine;

import android.text.TextUtils;
import android.view.View;

import com.quaralia.app.bean.CardBean;
import com.quaralia.app.contract.CardGridContract;
import com.quaralia.app.helper.UrlConfig;
import com.quaralia.core.storage.FrameDataStore;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardPresenter implements CardGridContract.Model {

    private CardGridContract.Presenter cardView;
    private List<CardBean> cards;
    private List<CardBean> cardBeen;
    private Map<String, View> cardViews = new HashMap<>();

    public CardPresenter(CardGridContract.Presenter cardView) {
        this.cardView = cardView;
        //缓存中加载
        loadCards();
    }

    @Override
    public List<CardBean> getPersonalCards() {
        getSharedCards();
        return this.cards;
    }

    /**
     * An empty stored value or a parse failure leaves cards at its previous value, which is null
     * if nothing was ever parsed.
     */
    private void loadCards() {
        String cardJson = FrameDataStore.getEncryptedValue("card");
        if (!TextUtils.isEmpty(cardJson)) {
            try {
                this.cards = new Gson().fromJson(cardJson, new TypeToken<List<CardBean>>() {
                }.getType());
            } catch (Exception e) {
                // Gson解析异常
            }
        }
    }

    @Override
    public List<CardBean> getSharedCards() {
        loadCards();
        // The copies carry only the id, icon, title, order, page URL and height fields, so
        // changing them does not touch the entries in cards.
        cardBeen = new ArrayList<>();
        cardBeen.clear();
        if (this.cards != null) {
            for (CardBean card : this.cards) {
                //去除掉“我的板块”
                if (!TextUtils.equals("module", card.nativetag)) {
                    CardBean cardBean = new CardBean();
                    cardBean.id = card.id;
                    cardBean.iconurl = card.iconurl;
                    cardBean.title = card.title;
                    cardBean.order = card.order;
                    cardBean.pageurl = card.pageurl;
                    cardBean.heightunit = card.heightunit;
                    cardBean.maxheight = card.maxheight;
                    cardBeen.add(cardBean);
                }
            }
        }
        return cardBeen;
    }

    @Override
    public void saveCardOrder() {
        getSharedCards();
        cardViews = cardView.getCardViews();
        List<CardBean> beansAfterSort = new ArrayList<>();
        String smaysAfterSort;
        String exitDisplayCards = FrameDataStore.getEncryptedValue(UrlConfig.getDisplayCardsKey());
        String[] exitDisplay = exitDisplayCards.split(",");
        String exitHiddenCards = FrameDataStore.getEncryptedValue(UrlConfig.getHiddenCardsKey());
        String[] exitHidden = exitHiddenCards.split(",");
        //如果之前没有卡片的缓存,则不需要sort存储
        if (TextUtils.isEmpty(exitHidden[0]) && TextUtils.isEmpty(exitDisplay[0])) {
            return;
        } else {
            //处理顺序
            smaysAfterSort = "";
            String hiddenCards = FrameDataStore.getEncryptedValue(UrlConfig.getHiddenCardsKey());
            String displayCards = FrameDataStore.getEncryptedValue(UrlConfig.getDisplayCardsKey());
            //先按照配置的顺序
            for (String anExitDisplay : exitDisplay) {
                for (CardBean cardBean : cardBeen) {
                    String cardId = cardBean.id;
                    if (anExitDisplay.split("\\|")[0].equals(cardId)) {
                        beansAfterSort.add(cardBean);
                    }
                }
            }
            //无标题的卡片放到第一，其余未配置的追加到末尾
            for (CardBean cardBean : cardBeen) {
                if (TextUtils.isEmpty(cardBean.title)) {
                    // Untitled cards go to the front. A configured untitled card is moved there
                    // from the place where the first loop added it.
                    beansAfterSort.remove(cardBean);
                    // Each untitled card is inserted at index 0, so two untitled cards end up in
                    // the reverse of their order in cardBeen.
                    beansAfterSort.add(0, cardBean);
                } else if (!("," + hiddenCards).contains("," + cardBean.id + "|") && !("," + displayCards).contains("," + cardBean.id + "|")) {
                    beansAfterSort.add(cardBean);
                }
            }
            //存储sort
            int sort = beansAfterSort.size();
            for (CardBean cardBean : beansAfterSort) {
                cardBean.order = sort;
                smaysAfterSort = smaysAfterSort + cardBean.id + "|" + cardBean.order + ",";
                sort--;
            }
            FrameDataStore.putEncryptedValue(UrlConfig.getDisplayCardsKey(), smaysAfterSort);
        }
        cardBeen.clear();
        cardBeen = beansAfterSort;
    }

    @Override
    public List<CardBean> getAllCards() {
        saveCardOrder();
        return cardBeen;
    }
}
