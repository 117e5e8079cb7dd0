/*
 * Gson model of a card image: src is where the picture comes from and url is where a click leads.
 * Both fields are protected, so subclasses in the package can read them directly.
 */
package com.zallavo.im.model.card2;

import com.google.gson.annotations.SerializedName;

/**
 * @Description 卡片图片: an image of a card form ("image"), its source and the link it opens.
 */
public class SourcedLink {
    @SerializedName("src")
    protected String src;
    @SerializedName("url")
    protected String url;

    public String getSrc() {
        return src;
    }

    public String getUrl() {
        return url;
    }
}
