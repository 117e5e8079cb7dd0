/*
 * Reads download and preview settings from an Intent once and serves them to the media preview
 * screen. getFileName returns a hash of the url, not the file name. getMimeType returns the
 * shortened, slash-free display name. getPreviewUrl builds the preview link from the user's
 * configured previewurl and inserts the current display name, so that link carries the shortened
 * name only if getMimeType ran first.
 */
package com.quaralia.app.mine;

import android.content.Intent;
import android.text.TextUtils;

import com.quaralia.app.contract.MediaPreviewContract;
import com.quaralia.core.util.common.ConfigManager;
import com.quaralia.core.util.security.HashUtil;

public class DownloadParams implements MediaPreviewContract.Model {
    private String url;
    private String encodedUrl;
    private String filename;
    private String type;
    private boolean reDownloaded, openAfterComplete, defaultStart;
    private String previewBaseUrl;

    public DownloadParams(Intent i) {
        previewBaseUrl = ConfigManager.getInstance().getUserInfo().optString("previewurl");
        url = i.getStringExtra("url");
        filename = i.getStringExtra("filename");
        type = i.getStringExtra("type");
        // Both flags default to true, and defaultStart to false, when the Intent lacks them.
        reDownloaded = i.getBooleanExtra("reDownloaded", true);
        openAfterComplete = i.getBooleanExtra("openAfterComplete", true);
        defaultStart = i.getBooleanExtra("defaultStart", false);
        // An empty or missing url gives an empty string instead of a hash.
        encodedUrl = TextUtils.isEmpty(url) ? "" : HashUtil.hash(url);
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getFileName() {
        return encodedUrl;
    }

    @Override
    public String getMimeType() {
        if (!TextUtils.isEmpty(filename)) {
            // The base name is cut to 40 characters and the extension is kept, e.g. a 50-character
            // name plus ".pdf" becomes its first 40 characters plus ".pdf". The field itself is
            // rewritten, so later calls see the shortened name.
            if (filename.contains(".") && filename.substring(0, filename.lastIndexOf(".")).length() > 40) {
                //限制文件名长度（包括后缀名）
                filename = filename.substring(0, 40) + filename.substring(filename.lastIndexOf("."));
            }
            filename = filename.replace("/", ":");
        }
        return filename;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public boolean isCached() {
        return !TextUtils.isEmpty(previewBaseUrl);
    }

    @Override
    public String getPreviewUrl() {
        previewBaseUrl = ConfigManager.getInstance().getUserInfo().optString("previewurl");
        // http 地址预览时关闭 ssl
        if (url.startsWith("http://")) {
            previewBaseUrl = previewBaseUrl.replace("ssl=1", "ssl=0");
        }
        previewBaseUrl = previewBaseUrl.replace("furl=", "fname=" + filename + "&furl=") + url;
        String repalceurl = ConfigManager.getInstance().getUserInfo().optString("repalceurl");
        String to = ConfigManager.getInstance().getUserInfo().optString("previebnwurl");
        if (!TextUtils.isEmpty(repalceurl) && !TextUtils.isEmpty(to)) {
            previewBaseUrl = previewBaseUrl.replace(repalceurl, to);
        }

        return previewBaseUrl;
    }

    @Override
    public boolean isLocal() {
        return reDownloaded;
    }

    @Override
    public boolean isEncrypted() {
        return openAfterComplete;
    }

    @Override
    public boolean isExpired() {
        return defaultStart;
    }
}
