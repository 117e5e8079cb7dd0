/*
 * Value object for an installed widget. The constructor makes baseUrl end in "/" so that resolve
 * can simply append a relative path.
 */
package com.uzmap.pkg.uzkit.data;

import java.util.regex.Pattern;

/**
 * An installed widget (a web app): its id and the url of its root folder.
 */
public class UZWidgetInfo {

    private static final Pattern SCHEME = Pattern.compile("^[a-zA-Z][a-zA-Z0-9+.-]*:");

    public final String id;
    public final String baseUrl;

    /**
     * baseUrl names a folder, e.g. "file:///android_asset/widget/".
     */
    public UZWidgetInfo(String id, String baseUrl) {
        this.id = id;
        this.baseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
    }

    /**
     * A url with a scheme ("http:", "file:", "data:" ...) stays as it is; a relative one is taken
     * from the widget's root folder. Empty text stays empty.
     */
    public String resolve(String url) {
        if (url == null || url.length() == 0 || SCHEME.matcher(url).find()) {
            return url;
        }
        return baseUrl + (url.startsWith("/") ? url.substring(1) : url);
    }
}
