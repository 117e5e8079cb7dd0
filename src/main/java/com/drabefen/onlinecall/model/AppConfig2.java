/*
 * Holds app-wide settings read from the assets file network.xml (server addresses, oauth
 * credentials and the app key) together with the package version name, and derives request
 * credentials from them. init must run first: until it does, appkey is empty, the other strings
 * are null and getAuthorization fails on the null credentials. Signatures are MD5 digests of a
 * key, the version and the current time. Each signing call stores that time in timestamp so the
 * caller can send getTimestamp() alongside the signature.
 */
package com.drabefen.onlinecall.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import com.drabefen.onlinecall.util.Logger;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 应用配置信息
 */
public class AppConfig2 {

    private static AppConfig2 instance = null;

    private AppConfig2() {
    }

    public static AppConfig2 getInstance() {
        if (instance == null)
            instance = new AppConfig2();
        return instance;
    }

    /**
     * Starts empty and doubles as init's done flag: once network.xml supplies a non-empty appKey,
     * later init calls return at once.
     */
    private String appkey = "";

    private String serverOauth;

    private String serverInterface;

    private String oauthId;

    private String oauthValue;

    private String privateOauthId;

    private String privateOauthValue;

    private String onlineServerInterface;

    private String version;
    /**
     * Set to the current time in milliseconds by each signing call; read it right after signing so
     * the value matches the signed string.
     */
    private long timestamp;

    /**
     * md5，结果为大写十六进制字符串
     */
    private String md5Hex(String string) {
        // Returned unchanged when MD5 is unavailable, so callers then get an empty signature.
        String result = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(string.getBytes());
            byte[] digest = md.digest();
            StringBuilder builder = new StringBuilder();
            for (byte item : digest) {

                // Java bytes are signed; adding 256 maps -1 to 255, so each byte becomes 0-255,
                // e.g. -1 gives "ff".
                int index = item;
                if (index < 0) {
                    index += 256;
                }

                // Values below 16 give a single hex digit, so a 0 is prepended: 10 becomes "0a",
                // and the 16-byte digest always yields 32 characters.
                if (index < 16) {
                    builder.append("0");
                }
                builder.append(Integer.toHexString(index));
            }
            result = builder.toString().toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            Logger.log(e.toString());
        }
        return result;
    }


    public void init(Context context) {

        // Skips all work once an app key is loaded; if the file has no appKey element, the file is
        // parsed again on each call.
        if (! "".equals(appkey)) {
            return;
        }

        try {
            // A missing package is only logged, leaving version null, which then appears as the
            // text "null" inside signed strings.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.log(e.toString());
        }

        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            // The stream comes from the app's assets folder; a missing file lands in the
            // IOException handler and leaves every server field unset.
            InputStream inputStream = context.getAssets().open("network.xml");
            parser.setInput(inputStream, "utf-8");
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                String nodeName;
                switch (event) {
                    case XmlPullParser.START_TAG:
                        nodeName = parser.getName();

                        // nextText returns the element's text and moves the parser to its end tag,
                        // so the following next() continues after it. Unknown tags are ignored,
                        // and a repeated tag overwrites the earlier value.
                        switch (nodeName) {
                            case "serverOauth":
                                serverOauth = parser.nextText();
                                break;
                            case "serverInterface":
                                serverInterface = parser.nextText();
                                break;
                            case "oauthId":
                                oauthId = parser.nextText();
                                break;
                            case "oauthValue":
                                oauthValue = parser.nextText();
                                break;

                            case "privateOauthId":
                                privateOauthId = parser.nextText();
                                break;
                            case "privateOauthValue":
                                privateOauthValue = parser.nextText();
                                break;
                            case "appKey":
                                appkey = parser.nextText();
                                break;
                            case "onlineServerInterface":
                                onlineServerInterface = parser.nextText();
                                break;

                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
                event = parser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            // Parsing stops at the error; fields set before it keep their values.
            Logger.log(e.toString());
        }

    }


    public String getAppkey() {
        return appkey;
    }

    public String getVersion() {
        return version;
    }

    public String getServerOauth() {
        return serverOauth;
    }

    public String getServerInterface() {
        return serverInterface;
    }

    public String getOauthId() {
        return oauthId;
    }

    public String getOauthValue() {
        return oauthValue;
    }

    public String getPrivateOauthId() {
        return privateOauthId;
    }

    public String getPrivateOauthValue() {
        return privateOauthValue;
    }

    public String getOnlineServerInterface() {
        return onlineServerInterface;
    }

    public String getAuthorization() {
        // Requires init to have set both credential fields, because concatenating onto a null
        // oauthId throws NullPointerException. For id "a" and value "b", the pair "a:b" encodes to
        // "Basic YTpi".
        byte[] str = Base64.encodeBase64(oauthId.concat(":").concat(oauthValue).getBytes());

        String authorization = "Basic " + new String(str);

        return authorization;
    }

    private JSONObject buildLoginPayload() {
        JSONObject object = new JSONObject();
        try {
            object.put("code", "login");
            // Holds whatever the most recent signing call stored, or 0 if none has run.
            object.put("time", timestamp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    private String getSign() {
        timestamp = System.currentTimeMillis();
        String unSignedStr = appkey + version + timestamp;
        // The key appears twice in total: appkey "k", version "1.0" and time 1000 give "kk1.01000"
        // before hashing.
        String signedStr = appkey + unSignedStr;

        return md5Hex(signedStr);
    }

    public String generateSignature(String apikey) {
        timestamp = System.currentTimeMillis();
        // Same scheme as getSign, but keyed with the supplied apikey instead of the configured
        // one.
        String unSignedStr = apikey + version + timestamp;
        String signedStr = apikey + unSignedStr;

        return md5Hex(signedStr);
    }

    public String generateFixedVersionSignature(String apikey) {
        timestamp = System.currentTimeMillis();
        // Uses a fixed version literal instead of the installed package version, so the result
        // does not change when the app version does.
        String unSignedStr = apikey + "5.1.1.12" + timestamp;
        String signedStr = apikey + unSignedStr;

        return md5Hex(signedStr);
    }

    public long getTimestamp() {
        return timestamp;
    }
}
