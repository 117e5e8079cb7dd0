/*
 * Builds web and file URLs by taking the first configured client, open or fed base from
 * KKVersionConfig, or an empty string when none is set, and appending a path and query. The file,
 * card, preview and full avatar URLs also carry dev_type as the ordinal of
 * EDevType.EDEVTYPEANDROID and a fixed client_ver literal. The URL methods here read their hosts
 * only from KKVersionConfig.
 */
package com.zallavo.config;

import com.zallavo.libs.utils.sys.DeviceInfoUtils;
import com.zallavo.sdk.api.EDevType;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class UrlBuilderImpl implements UrlBuilder {

    private String ip;
    private int port;

    private static String baseUrl = "http://%s:%d/";
    private static String AVATAR_URL_FORMAT = "%s/file/get_avatar?fid=%s&access_token=%s&uid=%d&client_ver=%s&dev_type=%d&w=%d&h=%d";
    private static String UPLOAD_AVATAR_URL_FORMAT = "%s:%d/file/upload_avatar";
    private static String FILE_GET_URL_FORMAT = "%s/file/get?access_token=%s&fid=%s&uid=%d&cid=%d&client_ver=%s&dev_type=%d&fuid=%s";
    private static String FILE_GET_BY_FUID_FORMAT = "%s/file/get?fid=%s&fuid=%s";
    private static String WORKBENCH_URL_FORMAT = "%s/fed/app-web-workbench/1.0.0/?navShareHide=true";
    private static String USER_CARD_URL_FORMAT = "%s/im/user/card/%d/%d/%d?client_ver=%s&dev_type=%d";
    private static String LINK_CARD_URL_FORMAT = "%s/linkcard/getcard";

    private static String FILE_PREVIEW_URL_FORMAT = "%s/fed/extra-page/filePreview.html?cid=%d&uid=%d&access_token=%s&fid=%s&fileName=%s&dev_type=%d&fuid=%s&client_ver=%s&client_umid=%s&host=%s&water_mark=%s";


    public UrlBuilderImpl(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }

    public String getIp() {
        return ip;
    }

    @Override
    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getPort() {
        return port;
    }

    @Override
    public void setPort(int port) {
        this.port = port;
    }

    @Override
    public String getClientUrl() {
        List<String> webClientUrl = KKVersionConfig.getWebClientUrl();
        // Returns "" rather than null, as getOpenUrl and getFedUrl also do, so the builders below
        // produce path-only URLs such as "/file/get?..." when no base is configured.
        if (webClientUrl == null || webClientUrl.size() == 0) {
            return "";
        }
        return webClientUrl.get(0);
    }

    @Override
    public String getOpenUrl() {
        List<String> webOpenUrl = KKVersionConfig.getWebOpenUrl();
        if (webOpenUrl == null || webOpenUrl.size() == 0) {
            return "";
        }
        return webOpenUrl.get(0);
    }

    @Override
    public String getFedUrl() {
        List<String> webFedUrl = KKVersionConfig.getWebFedUrl();
        if (webFedUrl == null || webFedUrl.size() == 0) {
            return "";
        }
        return webFedUrl.get(0);
    }

    @Override
    public String getAvatarUrl(long uid, long cid, String fid, long fuid, String accessToken, int width, int height) {

        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append(getClientUrl());
        stringBuilder.append("/file/get_avatar");
        stringBuilder.append("?fid=");
        stringBuilder.append(fid);
        stringBuilder.append("&fuid=");
        stringBuilder.append(String.valueOf(fuid));
        stringBuilder.append("&cid=");
        stringBuilder.append(String.valueOf(cid));
        stringBuilder.append("&uid=");
        stringBuilder.append(String.valueOf(uid));
        stringBuilder.append("&dev_type=");
        // dev_type is the enum ordinal, so reordering the EDevType constants changes the value
        // sent.
        stringBuilder.append("" + EDevType.EDEVTYPEANDROID.ordinal());
        stringBuilder.append("&client_ver=");
        stringBuilder.append("4.2.0.1209");
        stringBuilder.append("&access_token=");
        // fid and accessToken are appended verbatim, so callers must pass values that are already
        // URL-safe.
        stringBuilder.append(accessToken);
        // Size is sent only when both sides are positive; width 100 with height 0 adds neither w
        // nor h.
        if (width > 0 && height > 0) {
            stringBuilder.append("&w=");
            stringBuilder.append(width);
            stringBuilder.append("&h=");
            stringBuilder.append(height);
        }
        return stringBuilder.toString();
    }

    @Override
    public String getAvatarUrlWithoutToken(long cid, String fid, long fuid, int width, int height) {
        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append(getClientUrl());
        stringBuilder.append("/file/get_avatar");
        stringBuilder.append("?fid=");
        stringBuilder.append(fid);
        stringBuilder.append("&fuid=");
        stringBuilder.append(String.valueOf(fuid));
        if (width > 0 && height > 0) {
            stringBuilder.append("&w=");
            stringBuilder.append(width);
            stringBuilder.append("&h=");
            stringBuilder.append(height);
        }
        return stringBuilder.toString();
    }

    @Override
    public String getAvatarUrlWithToken(long cid, String fid, long fuid, String accessToken, int width, int height) {
        // The token goes last, after any size: fid "a", fuid 2 and 64×64 give
        // "<client>/file/get_avatar?fid=a&fuid=2&w=64&h=64&access_token=T".
        return getAvatarUrlWithoutToken(cid, fid, fuid, width, height) + "&access_token=" + accessToken;
    }

    @Override
    public String getFileUrl(long uid, long cid, String fid, String accessToken, long fuid) {
        // Arguments follow the placeholder order in FILE_GET_URL_FORMAT (token before fid), not
        // the parameter order; fuid fills a %s and prints as its decimal value.
        return String.format(FILE_GET_URL_FORMAT, getClientUrl(), accessToken, fid, uid, cid, "4.2.0.1209", EDevType.EDEVTYPEANDROID.ordinal(), fuid);
    }

    @Override
    public String getFileUrlByFuid(String fid, long fuid) {
        // For fuid 7 this gives "<client>/file/get?fid=F&fuid=7". The query is already open, so
        // ImageUrlBuilder can append "&image_type=..." directly.
        return String.format(FILE_GET_BY_FUID_FORMAT, getClientUrl(), fid, fuid);
    }

    @Override
    public String getWorkbenchUrl() {
        return String.format(WORKBENCH_URL_FORMAT, getFedUrl());
    }

    @Override
    public String getFilePreviewUrl(long cid, long uid, String accessToken, String fid, String fileName, long fuid, boolean waterMark) {
        String clientUMid = DeviceInfoUtils.clientUmid;
        String host = "";
        String fileNameEncode = "";
        try {
            host = ServerUrlConfig.getWebGoUrl().toLowerCase().replace("http://", "").replace("https://", "");
            // URLEncoder applies form encoding, so a space in the name becomes '+' and non-ASCII
            // characters become UTF-8 percent escapes.
            fileNameEncode = URLEncoder.encode(fileName, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // waterMark is rendered as 1 or 0 through a %s placeholder, and clientUMid is read from
        // DeviceInfoUtils at call time.
        return String.format(FILE_PREVIEW_URL_FORMAT, getFedUrl(), cid, uid, accessToken, fid, fileNameEncode,
                EDevType.EDEVTYPEANDROID.ordinal(), fuid, "4.2.0.1209", clientUMid, host, waterMark ? 1 : 0);
    }

    @Override
    public String getCardUrl(long cid, int deptId, long uid) {
        // For example, cid 1, deptId 2 and uid 3 give
        // "<client>/im/user/card/1/2/3?client_ver=...&dev_type=...".
        return String.format(USER_CARD_URL_FORMAT, getClientUrl(), cid, deptId, uid, "4.2.0.1209", EDevType.EDEVTYPEANDROID.ordinal());
    }

    @Override
    public String getLinkCardUrl() {
        return String.format(LINK_CARD_URL_FORMAT, getClientUrl());
    }
}
