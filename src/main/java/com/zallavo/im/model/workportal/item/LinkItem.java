/*
 * A list entry of type code 4 that pairs a total and a title with colour, size, a notice text and
 * a url. As a LinkTarget it exposes the url and app id. The fields are protected, so subclasses
 * can read them directly. Most fields have setters, but url has none, so it keeps the value given
 * to the constructor.
 */
package com.zallavo.im.model.workportal.item;

import com.zallavo.im.ui.workportal.util.TextSizeType;

public class LinkItem extends BaseItem implements LinkTarget {

    /**
     * 合计数
     */
    protected String total;

    /**
     * 描述
     */
    protected String title;

    /**
     * 字体颜色
     */
    protected String color;

    /**
     * 字体大小
     */
    protected TextSizeType textSize;

    /**
     * 说明文字
     */
    protected String notice;

    /**
     * 链接
     */
    protected String url;

    /**
     * App id returned through getAppId; only this field and the url serve the LinkTarget contract.
     */
    protected long appId;

    /**
     * Every argument is stored unchanged, with no fallback or parsing. The total stays a string
     * even when it holds a number.
     */
    public LinkItem(long appId, String total, String title, String color, TextSizeType textSize, String notice, String url) {
        this.total = total;
        this.title = title;
        this.color = color;
        this.textSize = textSize;
        this.notice = notice;
        this.url = url;
        this.appId = appId;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public TextSizeType getTextSize() {
        return textSize;
    }

    public void setTextSize(TextSizeType textSize) {
        this.textSize = textSize;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public long getAppId() {
        return appId;
    }

    public void setAppId(long appId) {
        this.appId = appId;
    }

    @Override
    public int getItemType() {
        return 4;
    }
}
