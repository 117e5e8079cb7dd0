/*
 * Fetches a page with the shared NetBase OkHttp client and pulls link-card fields out of the first
 * 256 KB of its HTML with regular expressions rather than an HTML parser. parse handles the
 * network and falls back to a failed LinkResult on any problem. fromHtml does the extraction and
 * resolves the image against the page address reached after redirects.
 */
package com.zallavo.webbase.link;

import com.zallavo.netbase.NetBase;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Reads a page's link-card data from its HTML: og:title or &lt;title&gt;, og:description or the
 * description meta tag, og:image (made absolute). Blocking; a page that cannot be read gives an
 * unsuccessful result with the address alone.
 */
public class LinkParser {
    /**
     * 256 * 1024 = 262144 bytes; longer pages are cut there, so tags after that point are not
     * seen.
     */
    private static final int MAX_HTML = 256 * 1024;
    private static final Pattern TITLE = Pattern.compile("<title[^>]*>(.*?)</title>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern META = Pattern.compile("<meta\\s[^>]*>", Pattern.CASE_INSENSITIVE);
    /**
     * Matches name="value" or name='value', with the value in group 3 or group 4 depending on the
     * quote; unquoted values are not matched.
     */
    private static final Pattern ATTR = Pattern.compile("([a-zA-Z:-]+)\\s*=\\s*(\"([^\"]*)\"|'([^']*)')");

    public static LinkResult parse(String url) {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url.startsWith("http") ? url : "http://" + url);
        if (httpUrl == null) {
            // Every failed result carries the given address twice and no title, description or
            // image.
            return new LinkResult(url, url, null, null, null, false);
        }
        Request request = new Request.Builder().url(httpUrl).get().build();
        try (Response response = NetBase.getHttpClient().newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                return new LinkResult(url, url, null, null, null, false);
            }
            okio.BufferedSource source = body.source();
            // The buffer may hold more or fewer bytes than MAX_HTML, hence the min before reading.
            source.request(MAX_HTML);
            String html = source.buffer().readUtf8(Math.min(source.buffer().size(), MAX_HTML));
            // The response's request is the one made after redirects, so relative image paths
            // resolve against the page actually served.
            return fromHtml(url, response.request().url(), html);
        } catch (Exception e) {
            return new LinkResult(url, url, null, null, null, false);
        }
    }

    /**
     * Works on the HTML string alone and needs no network.
     */
    static LinkResult fromHtml(String origUrl, HttpUrl pageUrl, String html) {
        String ogTitle = null;
        String description = null;
        String ogDescription = null;
        String image = null;
        Matcher meta = META.matcher(html);
        while (meta.find()) {
            String name = null;
            String content = null;
            Matcher attr = ATTR.matcher(meta.group());
            while (attr.find()) {
                String key = attr.group(1).toLowerCase();
                String value = attr.group(3) != null ? attr.group(3) : attr.group(4);
                // property and name are both accepted as the tag's name and lower-cased; if a tag
                // has both, the later attribute wins.
                if (key.equals("property") || key.equals("name")) {
                    name = value.toLowerCase();
                } else if (key.equals("content")) {
                    content = value;
                }
            }
            if (name == null || content == null) {
                continue;
            }
            // A later tag of the same name overwrites an earlier one, so the last og:title on the
            // page is kept.
            if (name.equals("og:title")) ogTitle = content;
            else if (name.equals("og:description")) ogDescription = content;
            else if (name.equals("description")) description = content;
            else if (name.equals("og:image")) image = content;
        }
        String title = ogTitle;
        if (title == null) {
            Matcher t = TITLE.matcher(html);
            // Falls back to the first <title>, trimmed; its text is kept as written, with entities
            // and inner whitespace unchanged.
            title = t.find() ? t.group(1).trim() : null;
        }
        String picUrl = null;
        if (image != null) {
            // A relative value such as "/img.png" becomes absolute on the page's host; when
            // resolve cannot make a URL the raw value is kept.
            HttpUrl resolved = pageUrl.resolve(image);
            picUrl = resolved == null ? image : resolved.toString();
        }
        String content = ogDescription != null ? ogDescription : description;
        // Success means only that a title was found; the description and image may still be null.
        return new LinkResult(origUrl, pageUrl.toString(), title, content, picUrl, title != null);
    }
}
