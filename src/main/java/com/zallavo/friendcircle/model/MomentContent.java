/*
 * Holds the content a user sees in a moment and works out the moment's type from which fields are
 * filled, checking them in a fixed order. The fields are otherwise plain getters and setters.
 */
package com.zallavo.friendcircle.model;

import android.text.TextUtils;

import com.zallavo.kkbizbase.model.ImageImpl;

import java.io.Serializable;
import java.util.List;

/**
 * What a moment shows: its text and one of pictures, a video or a web link. The moment type
 * follows from which of these is set: 3 video, 1 pictures, 2 link, 0 text only.
 */
public class MomentContent implements Serializable {
    private String text;
    private List<ImageImpl> pics;
    private ImageImpl video;
    private String webTitle;
    private String webUrl;
    private String webImage;

    /**
     * The order decides mixed content: with both a video and pictures the type is 3, and with
     * pictures and a web URL it is 1. An empty pics list does not count as pictures, and an empty
     * webUrl counts as no link.
     */
    public int getMomentType() {
        if (video != null) {
            return 3;
        }
        if (pics != null && !pics.isEmpty()) {
            return 1;
        }
        if (!TextUtils.isEmpty(webUrl)) {
            return 2;
        }
        return 0;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<ImageImpl> getPics() {
        return pics;
    }

    public void setPics(List<ImageImpl> pics) {
        this.pics = pics;
    }

    /** The first picture, or null when there is none. */
    public ImageImpl getFirstPic() {
        // Saves callers a null and empty check; for example, pics [a, b] gives a, while pics [] or
        // a null list gives null.
        return pics == null || pics.isEmpty() ? null : pics.get(0);
    }

    public ImageImpl getVideo() {
        return video;
    }

    public void setVideo(ImageImpl video) {
        this.video = video;
    }

    public String getWebTitle() {
        return webTitle;
    }

    public void setWebTitle(String webTitle) {
        this.webTitle = webTitle;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getWebImage() {
        return webImage;
    }

    public void setWebImage(String webImage) {
        this.webImage = webImage;
    }
}
