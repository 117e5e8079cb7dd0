/*
 * Portal list item for a card image, with view type 3. It keeps the app id alongside the link, so
 * code reading it through LinkTarget gets both the link and the app it belongs to. All three
 * values are set once in the constructor.
 */
package com.zallavo.im.model.workportal.item;

/**
 * The image of a card form, shown full width; a click opens its link. View type 3.
 */
public class ImageItem extends BaseItem implements LinkTarget {
    private long appId;
    private String src;
    private String url;

    public ImageItem(long appId, String src, String url) {
        this.appId = appId;
        this.src = src;
        this.url = url;
    }

    public String getSrc() {
        return src;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public long getAppId() {
        return appId;
    }

    @Override
    public int getItemType() {
        return 3;
    }
}
