/*
 * Gson model of a card's aligned text: it adds the raw "align" field to TextSpec's fields and
 * turns it into an AlignmentType only when read.
 */
package com.zallavo.im.model.card2;

import com.google.gson.annotations.SerializedName;
import com.zallavo.im.ui.workportal.util.AlignmentType;

/**
 * @Description 卡片短文本: a short text of a card form ("short_text"), a TextSpec with an alignment
 * code.
 */
public class AlignedTextSpec extends TextSpec {
    @SerializedName("align")
    protected String align;

    public AlignmentType getAlignment() {
        return AlignmentType.fromString(align);
    }
}
