/*
 * Gson-mapped work-portal card: an id, a template key, an app id, a hint, one CardHeader and a
 * list of CardForm bodies. The template string is turned into a CardType on each call to
 * getCardType, with a fixed fallback so rendering code always gets a type.
 */
package com.zallavo.im.model.card2;

import com.google.gson.annotations.SerializedName;
import com.zallavo.im.ui.workportal.util.CardType;

import java.util.List;

/**
 * @Description 工作门户 卡片Model
 */
public class PortalCard {
    @SerializedName("id")
    private String id;
    @SerializedName("tpl")
    private String tpl;
    /**
     * Primitive long, so a missing "appid" key leaves it at 0.
     */
    @SerializedName("appid")
    private long appid;
    @SerializedName("hint")
    private String hint;
    @SerializedName("head")
    private CardHeader cardHead;//小卡片头部
    @SerializedName("form")
    private List<CardForm> cardActions;//卡片内容詳情

    public String getTpl() {
        return tpl;
    }

    public void setTpl(String tpl) {
        this.tpl = tpl;
    }

    /**
     * Parses tpl on every call instead of caching; when CardType.fromString yields null,
     * standard_card is returned, so this method never returns null.
     */
    public CardType getCardType(){
        CardType cardType = CardType.fromString(tpl);
        if( null == cardType){
            return CardType.standard_card;
        }
        return cardType;
    }

    /**
     * Returns the same list as getCardActionList; both read the "form" array, and neither makes a
     * copy.
     */
    public List<CardForm> getCardActions() {
        return cardActions;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getAppid() {
        return appid;
    }

    public void setAppid(long appid) {
        this.appid = appid;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public CardHeader getCardHead() {
        return cardHead;
    }

    public void setCardHead(CardHeader cardHead) {
        this.cardHead = cardHead;
    }

    public List<CardForm> getCardActionList() {
        return cardActions;
    }

    public void setCardActions(List<CardForm> cardActions) {
        this.cardActions = cardActions;
    }
}
