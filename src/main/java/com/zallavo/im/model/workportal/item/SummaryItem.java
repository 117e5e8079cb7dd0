/*
 * Describes one summary cell as a total and title with colour, size and notice text, plus an icon
 * source and url taken from a SourcedLink. It is a LinkTarget but not a list entry itself;
 * GroupItem carries a list of these. All fields are protected, and each has a setter.
 */
package com.zallavo.im.model.workportal.item;

import com.zallavo.im.model.card2.SourcedLink;
import com.zallavo.im.ui.workportal.util.TextSizeType;

public class SummaryItem implements LinkTarget {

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
     * 图标
     */
    protected String src;

    /**
     * 链接
     */
    protected String url;

    /**
     * The field is spelled appid but is read and written through getAppId and setAppId.
     */
    protected long appid;

    /**
     * Both src and url are read from the SourcedLink, so one link object supplies the icon and the
     * target together. The other values are stored as given.
     */
    public SummaryItem(long appId, String total, String title, String color, TextSizeType textSize, String notice, @io.reactivex.annotations.Nullable SourcedLink sl) {
        this.total = total;
        this.title = title;
        this.color = color;
        this.textSize = textSize;
        this.notice = notice;
        this.src = sl.getSrc();
        this.url = sl.getUrl();
        this.appid = appId;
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

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public long getAppId() {
        return appid;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setAppId(long appId) {
        this.appid = appId;
    }
}
