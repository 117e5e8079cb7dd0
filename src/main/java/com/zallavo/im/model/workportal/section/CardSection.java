/*
 * Ties a CardType to a list of MultiItemEntity entries. Because the list holds the shared
 * interface, entries of different item types, including placeholders, can be mixed in one section.
 * Both values are stored as given and can be replaced.
 */
package com.zallavo.im.model.workportal.section;

import cc.com.caltetix.library.adapter.base.entity.MultiItemEntity;

import com.zallavo.im.ui.workportal.util.CardType;

import java.util.List;

public class CardSection {
    private CardType cardType;
    private List<MultiItemEntity> entries;

    public CardSection(CardType cardType, List<MultiItemEntity> entries) {
        this.cardType = cardType;
        this.entries = entries;
    }

    public CardType getCardType() {
        return cardType;
    }

    public void setCardType(CardType cardType) {
        this.cardType = cardType;
    }

    public List<MultiItemEntity> getEntries() {
        return entries;
    }

    public void setEntries(List<MultiItemEntity> entries) {
        this.entries = entries;
    }
}
