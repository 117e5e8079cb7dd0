/*
 * Builds and reads URL query strings and finds hosts or IPv4 addresses in text, all on plain
 * strings. appendParam feeds appendEncodedParams, which shares its steps with appendParams: cut at
 * '?' and '#', keep the old query, join new pairs with '&', put the fragment back on the end. The
 * readers and host helpers match regular expressions instead.
 */
package com.zallavo.libs.utils.url;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Patterns;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlUtils {


    public static String hostRegex = "\\w*\\.\\w*:";
    public static String ipRegex = "(\\d*\\.){3}\\d*";

    public static Pattern pattern = Pattern.compile(hostRegex);

    public static Pattern ipPattern = Pattern.compile(ipRegex);


    /**
     * Append params string.
     *
     * @param url    the url
     * @param params the params
     * @return the string
     */
    public static String appendParams(String url, Map<String, String> params) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (params == null || params.size() == 0) {
            return url;
        }
        String fragment = "";
        String[] str = url.split("\\?");
        StringBuilder builder = new StringBuilder();
        builder.append(str[0]).append("?");
        //处理后缀中带？的特例 以及 非？的时因为有#才调用此方法
        if (str.length > 1) {
            String[] strings = str[1].split("#");
            if (strings.length > 1) {
                fragment = strings[1];
                builder.append(strings[0]).append("&");
            } else {
                builder.append(str[1]).append("&");
            }

        } else {
            String[] strings = str[0].split("#");
            if (strings.length > 1) {
                fragment = strings[1];
                builder.setLength(0);
                builder.append(strings[0]).append("?");
            }
        }
        Set<String> keys = params.keySet();
        // Pairs come out in the given map's iteration order.
        for (String key : keys) {
            String value = params.get(key);
            builder.append(encode(key))
                    .append("=").append(value).append("&");
        }
        // params is non-empty here, so there is always a trailing '&' to drop.
        builder.delete(builder.length() - 1, builder.length());
        if (!TextUtils.isEmpty(fragment)) {
            builder.append("#").append(fragment);
        }
        return builder.toString();
    }


    /**
     * Append encoded params string.
     *
     * @param url    the url
     * @param params the params
     * @return the string
     */
    public static String appendEncodedParams(String url, Map<String, String> params) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (params == null || params.size() == 0) {
            return url;
        }
        String fragment = "";
        String[] str = url.split("\\?");
        StringBuilder builder = new StringBuilder();
        builder.append(str[0]).append("?");
        // Any exception, such as a null key or value reaching URLEncoder, returns the original
        // url.
        try {
            //处理后缀中带？的特例 以及 非？的时因为有#才调用此方法
            if (str.length > 1) {
                String[] strings = str[1].split("#");
                if (strings.length > 1) {
                    fragment = strings[1];
                    builder.append(strings[0]).append("&");
                } else {
                    builder.append(str[1]).append("&");
                }

            } else {
                String[] strings = str[0].split("#");
                if (strings.length > 1) {
                    fragment = strings[1];
                    builder.setLength(0);
                    builder.append(strings[0]).append("?");
                }
            }
            Set<String> keys = params.keySet();
            for (String key : keys) {
                String value = params.get(key);
                // URLEncoder writes a space as '+', so {b: "x y"} gives "b=x+y".
                builder.append(encode(key))
                        .append("=").append(encode(value)).append("&");
            }
            builder.delete(builder.length() - 1, builder.length());
            if (!TextUtils.isEmpty(fragment)) {
                builder.append("#").append(fragment);
            }
        } catch (Exception e) {
            return url;
        }
        return builder.toString();
    }

    /**
     * Append param string.
     *
     * @param url   the url
     * @param parma the parma
     * @param value the value
     * @return the string
     */
    public static String appendParam(String url, String parma, String value) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (parma != null && value != null) {
            Map<String, String> map = new HashMap<>();
            map.put(parma, value);
            return appendEncodedParams(url, map);
        }
        return url;
    }


    /**
     * On an encoding error the input comes back unencoded; UTF-8 is always available in Java.
     */
    private static String encode(String value) {
        try {
            value = URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Returns the text between the first and second '?' of the trimmed url, e.g. "a?b=1" gives
     * "b=1", or null without '?'.
     */
    private static String TruncateUrlPage(String url) {
        url = url.trim();
        String[] result = url.split("[?]");
        if (url.length() > 1 && result.length > 1 && result[1] != null) {
            return result[1];
        }
        return null;
    }

    /**
     * Strip query string.
     *
     * @param url the url
     * @return the string  url
     */
    public static String stripQuery(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String trimmed = url.trim();
        String[] result = trimmed.split("[?]");
        if (trimmed.length() > 0 && result.length > 0) {
            return result[0];
        }
        return url;
    }

    /**
     * Get query param string.
     *
     * @param url        the url
     * @param queryParam the query param
     * @return the string
     */
    public static String getQueryParam(String url, String queryParam) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(queryParam)) {
            return "";
        }
        // The '[?&]' prefix keeps "ab=" from matching "b"; queryParam is read as regex syntax. The
        // first match wins, undecoded: "h?a=1&b=2#x" with "b" gives "2".
        String regEx = "[?&]" + queryParam + "=([^&#]*)";
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(url);
        if (matcher.find()) {
            return matcher.group(1);
        }
        return "";
    }

    /**
     * Parse query params map.
     *
     * @param url the url
     * @return the map
     */
    public static Map<String, String> parseQueryParams(String url) {
        Map<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(url)) {
            return map;
        }
        // Pairs without '=' are skipped, only values are decoded, and a repeated key keeps its
        // last value: "h?a=1&a=2&c" gives {a: "2"}.
        String regEx = "[?&]([^&#=]+)=([^&#]*)";
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(url);

        while (matcher.find()) {
            map.put(matcher.group(1), Uri.decode(matcher.group(2)));
        }
        return map;
    }

    public static boolean isWebUrl(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // matches needs the whole string to be a web URL, not just contain one.
        Matcher matcher = Patterns.WEB_URL.matcher(str);
        if (!matcher.matches()) {
            return false;
        }
        return true;
    }

    public static String replaceQueryParam(String raw, String param, String value) {
        // Replaces every "param=..." up to the next '&'; '$' or '\' in value act as replacement
        // syntax. "a=1&b=2" with ("a", "9") gives "a=9&b=2"; an absent param changes nothing.
        return raw.replaceAll("(" + param + "=[^&]*)", param + "=" + value);
    }

    public static String removeQueryParam(String raw, String param) {
        // Removing "b" from "x?a=1&b=2&c=3" leaves "x?a=1&&c=3", which the second replace turns
        // into "x?a=1&c=3".
        return raw.replaceAll("(" + param + "=[^&]*)", "").replaceAll("&&", "&");
    }


    /**
     * Is ip address boolean.
     *
     * @param ipAddress the ip address
     * @return the boolean
     */
    public static boolean isIpAddress(String ipAddress) {
        if (TextUtils.isEmpty(ipAddress)) {
            return false;
        }
        if (ipAddress.startsWith("http://")) {
            ipAddress = ipAddress.replace("http://", "");
        } else if (ipAddress.startsWith("https://")) {
            ipAddress = ipAddress.replace("https://", "");
        }
        String regex = "^((\\d|[1-9]\\d|1\\d\\d|2[0-4]\\d|25[0-5]|[*])\\.){3}(\\d|[1-9]\\d|1\\d\\d|2[0-4]\\d|25[0-5]|[*])$";
        return Pattern.compile(regex).matcher(ipAddress).matches();
    }

    public static boolean containsIp(String text) {
        // find searches anywhere, so an address inside a longer URL counts.
        Matcher ipMatcher = ipPattern.matcher(text);
        if (ipMatcher.find()) {
            return true;
        }
        return false;
    }

    public static String extractHost(String text) {
        Matcher ipMatcher = ipPattern.matcher(text);
        if (ipMatcher.find()) {
            return ipMatcher.group();
        }
        Matcher matcher = pattern.matcher(text);
        if (matcher.find()) {
            String result = matcher.group();
            return result.substring(0, result.length() - 1);
        }
        return null;
    }


    public static String stripParam(String url, String paramsName) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(paramsName)) {
            return url;
        }

        // Group 1 is the '?' or '&', 2 is name=value with a non-empty value, 3 the next character
        // or nothing; "a=" with an empty value is never found.
        String regEx = "([?&])(" + paramsName + "=[^&#]+)(.?)";

        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(url);
        if (matcher.find()) {
            String s = matcher.group(3);
            // Before '#', the separator and pair go so the fragment stays: "h?a=1#f" gives "h#f".
            if (s.equals("#")) {
                StringBuilder builder = new StringBuilder(url);
                builder.delete(matcher.start(), matcher.start(3));
                return builder.toString();
            } else {
                StringBuilder builder = new StringBuilder(url);
                // Otherwise the pair and the character after it go: "h?a=1&b=2" gives "h?b=2".
                builder.delete(matcher.start(2), matcher.end());
                return builder.toString();
            }
        }
        return url;
    }
}
