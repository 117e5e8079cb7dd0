/*
 * Gson-mapped header strip of a card: its text, text and background colors, font size and a list
 * of ActionSpec click events. Each field maps one JSON key, and the accessors pass values through
 * unchanged.
 */
package com.zallavo.im.model.card2;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * @Description 卡片表头
 */

public class CardHeader {

    @SerializedName("text")
    String text;//{ text：文本内容}
    @SerializedName("tcolor")
    String tColor;//{ tcolor: 文本颜色，bgcolor ： 背景色 }
    @SerializedName("bgcolor")
    String bColor;//{ tcolor: 文本颜色，bgcolor ： 背景色 }
    /**
     * Null when "events" is absent from the JSON; each element is parsed as an ActionSpec.
     */
    @SerializedName("events")
    List<ActionSpec> events;
    @SerializedName("fontsize")
    String fontSize;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * The accessor is named TColor, so the bean property name differs from the field tColor.
     */
    public String getTColor() {
        return tColor;
    }

    public void setTColor(String tColor) {
        this.tColor = tColor;
    }

    public String getBColor() {
        return bColor;
    }

    public void setBColor(String bColor) {
        this.bColor = bColor;
    }

    public List<ActionSpec> getEvents() {
        return events;
    }

    public void setEvents(List<ActionSpec> events) {
        this.events = events;
    }

    public String getFontSize() {
        return fontSize;
    }

    public void setFontSize(String fontSize) {
        this.fontSize = fontSize;
    }
}
