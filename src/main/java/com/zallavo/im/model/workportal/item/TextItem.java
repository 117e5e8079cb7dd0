/*
 * Holds a text with colour, size, a rows value and a link, plus the app id, and lets its url and
 * app id be read as a LinkTarget. The spec constructor copies values from a TextSpec and delegates
 * to the field constructor, using the caller's url only when the spec lacks one. It is used alone
 * in SingleTextItem and paired with a DoubleTextItem in CombinedItem.
 */
package com.zallavo.im.model.workportal.item;

import android.text.TextUtils;

import com.zallavo.im.model.card2.TextSpec;
import com.zallavo.im.ui.workportal.util.TextSizeType;

public class TextItem implements LinkTarget {
    /**
     * 描述
     */
    private String text;

    /**
     * 字体颜色
     */
    private String color;

    /**
     * 字体大小
     */
    private TextSizeType textSize;


    /**
     * The rows value is kept as a string exactly as it comes from the spec; it is not parsed here.
     */
    private String rows;

    /**
     * 链接
     */
    private String url;

    private long appId;

    /**
     * TextUtils.isEmpty treats null and "" alike, so either one selects the caller's url.
     */
    public TextItem(long appId, TextSpec textSpec, String url) {
        this(appId, textSpec.getText(), textSpec.getColor(), textSpec.getTextSize(), textSpec.getRows(), !TextUtils.isEmpty(textSpec.getUrl()) ? textSpec.getUrl() : url);
    }

    public TextItem(long appId, String text, String color, TextSizeType textSize, String rows, String url) {
        this.appId = appId;
        this.text = text;
        this.color = color;
        this.textSize = textSize;
        this.rows = rows;
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public long getAppId() {
        return appId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }


    public String getRows() {
        return rows;
    }

    public void setRows(String rows) {
        this.rows = rows;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setAppId(long appId) {
        this.appId = appId;
    }

    public TextSizeType getTextSize() {
        return textSize;
    }

    public void setTextSize(TextSizeType textSize) {
        this.textSize = textSize;
    }
}
