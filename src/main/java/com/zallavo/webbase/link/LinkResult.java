/*
 * Immutable value object: the constructor fixes all six fields once and the getters hand them back
 * unchanged, so a result can be passed between threads and callers without being altered.
 */
package com.zallavo.webbase.link;

/**
 * What a web page tells about itself for a link card: the address asked for (origUrl), the address the
 * page was finally served from (openUrl), its title, a line of description and a picture.
 */
public class LinkResult {
    private final String origUrl;
    private final String openUrl;
    private final String title;
    private final String content;
    private final String picUrl;
    private final boolean success;

    /**
     * The success flag is stored as given; nothing here checks it against the strings, which may
     * be null or empty whatever its value.
     */
    public LinkResult(String origUrl, String openUrl, String title, String content, String picUrl, boolean success) {
        this.origUrl = origUrl;
        this.openUrl = openUrl;
        this.title = title;
        this.content = content;
        this.picUrl = picUrl;
        this.success = success;
    }

    public String getOrigUrl() {
        return origUrl;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public boolean isSuccess() {
        return success;
    }
}
