/*
 * Describes a coloured label as its text, text colour, background colour and text size, plus a
 * list of ButtonItem events, as a list entry of type code 5. It has no url or app id of its own.
 * Any links come from its ButtonItems, which are LinkTargets.
 */
package com.zallavo.im.model.workportal.item;

import com.zallavo.im.ui.workportal.util.TextSizeType;

import java.util.List;

public class LabelItem extends BaseItem {

    //label的内容
    String text;

    //文字颜色
    String tColor;

    //标签颜色
    String bColor;

    TextSizeType textSize;

    //按钮事件
    List<ButtonItem> events;

    public LabelItem(String text, String tColor, String bColor, TextSizeType textSize, List<ButtonItem> events) {
        this.text = text;
        this.tColor = tColor;
        this.bColor = bColor;
        this.textSize = textSize;
        this.events = events;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * getTextColor and setTextColor read and write the field tColor. The background colour is kept
     * in bColor the same way.
     */
    public String getTextColor() {
        return tColor;
    }

    public void setTextColor(String tColor) {
        this.tColor = tColor;
    }

    public String getBackgroundColor() {
        return bColor;
    }

    public void setBackgroundColor(String bColor) {
        this.bColor = bColor;
    }

    public List<ButtonItem> getEvents() {
        return events;
    }

    public void setEvents(List<ButtonItem> events) {
        this.events = events;
    }

    public TextSizeType getTextSize() {
        return textSize;
    }

    public void setTextSize(TextSizeType textSize) {
        this.textSize = textSize;
    }

    @Override
    public int getItemType() {
        return 5;
    }
}
