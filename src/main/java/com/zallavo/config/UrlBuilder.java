/*
 * Declares a URL factory for client, open and fed web bases, avatars, files, previews and user
 * cards, plus setters for an IP and port. ServerUrlConfig and ImageUrlBuilder call getFedUrl and
 * getFileUrlByFuid on KKVersionConfig.webUrl.
 */
package com.zallavo.config;

public interface UrlBuilder {

    String getClientUrl();
    String getOpenUrl();
    String getFedUrl();
    String getWorkbenchUrl();
    String getLinkCardUrl();
    String getCardUrl(long cid, int deptId, long uid);
    String getAvatarUrl(long uid, long cid, String fid, long fuid, String accessToken, int width, int height);
    String getFileUrl(long uid, long cid, String fid, String accessToken, long fuid);
    String getFilePreviewUrl(long cid, long uid, String accessToken, String fid, String fileName, long fuid, boolean waterMark);
    String getAvatarUrlWithoutToken(long cid, String fid, long fuid, int width, int height);
    String getAvatarUrlWithToken(long cid, String fid, long fuid, String accessToken, int width, int height);
    String getFileUrlByFuid(String fid, long fuid);
    void setIp(String ip);
    void setPort(int port);
}
