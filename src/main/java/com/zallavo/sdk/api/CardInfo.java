/*
 * Holds the five strings a card carries: title, content, picUrl, openUrl and status, fixed at
 * construction and exposed through getters.
 */
package com.zallavo.sdk.api;

public final class CardInfo {
    final String mTitle;
    final String mContent;
    final String mPicUrl;
    final String mOpenUrl;
    final String mStatus;

    /**
     * Every parameter is a String, so only position ties each argument to its field. mStatus is
     * kept as text, not a number.
     */
    public CardInfo(String title, String content, String picUrl, String openUrl, String status) {
        mTitle = title;
        mContent = content;
        mPicUrl = picUrl;
        mOpenUrl = openUrl;
        mStatus = status;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getContent() {
        return mContent;
    }

    public String getPicUrl() {
        return mPicUrl;
    }

    public String getOpenUrl() {
        return mOpenUrl;
    }

    public String getStatus() {
        return mStatus;
    }

    @Override
    public String toString() {
        return "CardInfo{" +
                "mTitle=" + mTitle +
                ",mContent=" + mContent +
                ",mPicUrl=" + mPicUrl +
                ",mOpenUrl=" + mOpenUrl +
                ",mStatus=" + mStatus +
                "}";
    }
}
