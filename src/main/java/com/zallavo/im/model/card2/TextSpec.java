/*
 * Gson model of a card's text line; AlignedTextSpec extends it and reads the protected fields.
 * Colour and row limit stay raw strings. The size code is turned into a TextSizeType anew on every
 * call of getTextSize.
 */
package com.zallavo.im.model.card2;

import com.google.gson.annotations.SerializedName;
import com.zallavo.im.ui.workportal.util.TextSizeType;

/**
 * @Description 卡片长文本: one text line of a card form ("long_text"), with its colour, size code,
 * row limit and an optional link of its own.
 */
public class TextSpec {
    @SerializedName("text")
    protected String text;
    @SerializedName("tcolor")
    protected String color;
    @SerializedName("fontsize")
    protected String size;
    @SerializedName("rows")
    protected String rows;
    @SerializedName("url")
    protected String url;

    public String getText() {
        return text;
    }

    public String getColor() {
        return color;
    }

    public TextSizeType getTextSize() {
        return TextSizeType.fromString(size);
    }

    public String getRows() {
        return rows;
    }

    public String getUrl() {
        return url;
    }
}
