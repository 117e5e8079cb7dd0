/*
 * Keeps server addresses in the "servers" SharedPreferences file. initSharePreference seeds it: it
 * merges the client config's default servers into the public-cloud string set and copies each
 * element of assets/network.xml except root as a string keyed by tag name. getAddress reads a key
 * from preferences and, if it is absent, scans network.xml for it. updateAddress stores only
 * values that differ from what getAddress returns. The public-cloud set only grows by union; no
 * method here removes an entry.
 */
package com.drabefen.manager.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Xml;

import com.drabefen.manager.application.BaseApplication;
import com.drabefen.nativeapi.interfaces.ConfConfig;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ServerConfig implements Serializable {
    
    private static final String DEFAULT_XML_NAME = "servers";
    
    private static final String PUBLIC_CLOUD = "public";
    
    private static final String PRIVATE_CLOUD = "private";
    
    public static void initSharePreference(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(DEFAULT_XML_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // Iterated below without a check, so a null array throws NullPointerException.
        String[] defaultServers = ConfConfig.getInstance().readClientConfig().lsDefServer;
        // Copy: the set returned by getStringSet must not be modified in place
        Set<String> publicServer = new HashSet<String>(sharedPref.getStringSet(PUBLIC_CLOUD, new HashSet<String>()));
        // Set semantics drop duplicates, so servers already stored are not added twice.
        for (String defaultServer : defaultServers) {
            publicServer.add(defaultServer);
        }
        editor.putStringSet(PUBLIC_CLOUD, publicServer);
        // Parse failures are only printed; the server set put above is still applied at the end,
        // together with any address keys read before the error.
        try {
            InputStream inputStream = context.getResources().getAssets().open("network.xml");
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(inputStream, "utf-8");
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String nodeName = parser.getName();
                        // nextText reads the element's text, so each non-root tag should hold only
                        // text. Re-running overwrites stored addresses with the asset's values,
                        // including any written by updateAddress.
                        if (!nodeName.equals("root")) {
                            editor.putString(nodeName, parser.nextText());
                        }
                        break;
                    default:
                        break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        editor.apply();
    }
    
    public static Set<String> getPublicCloudSet(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(DEFAULT_XML_NAME, Context.MODE_PRIVATE);
        // Gives an empty set when the key is absent.
        return sharedPref.getStringSet(PUBLIC_CLOUD, new HashSet<String>());
    }
    
    public static void addPublicCloudServer(Context context, String addServer) {
        SharedPreferences sharedPref = context.getSharedPreferences(DEFAULT_XML_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        Set<String> publicServer = new HashSet<String>(sharedPref.getStringSet(PUBLIC_CLOUD, new HashSet<String>()));
        publicServer.add(addServer);
        editor.putStringSet(PUBLIC_CLOUD, publicServer);
        editor.apply();
    }
    
    /**
     * Same copy-and-union as addPublicCloudServer, for many entries in one apply; an empty list
     * leaves the set unchanged.
     */
    public static void addPublicCloudServers(Context context, List<String> addServers) {
        SharedPreferences sharedPref = context.getSharedPreferences(DEFAULT_XML_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        Set<String> publicServer = new HashSet<String>(sharedPref.getStringSet(PUBLIC_CLOUD, new HashSet<String>()));
        publicServer.addAll(addServers);
        editor.putStringSet(PUBLIC_CLOUD, publicServer);
        editor.apply();
    }
    
    public static String getAddress(String key) {
        // Uses the application context from BaseApplication.
        return getAddress(BaseApplication.getContext(), key);
    }
    
    /**
     * Reads the address stored under key, falling back to the value in assets/network.xml.
     */
    public static String getAddress(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences(DEFAULT_XML_NAME, Context.MODE_PRIVATE);
        // Only a missing key is null, so a stored empty string is returned as is and the asset is
        // not consulted.
        String result = preferences.getString(key, null);
        if (null == result) {
            try {
                InputStream inputStream = context.getResources().getAssets().open("network.xml");
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(inputStream, "utf-8");
                int eventType = parser.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {
                        case XmlPullParser.START_TAG:
                            String nodeName = parser.getName();
                            // The loop does not stop at a match, so if the tag appears several
                            // times the last one wins; with no match the result stays null.
                            if (key.equals(nodeName)) {
                                result = parser.nextText();
                            }
                            break;
                        default:
                            break;
                    }
                    eventType = parser.next();
                }
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        
        return result;
    }
    
    public static void updateAddress(Context context, Map<String, String> nodeValues) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(DEFAULT_XML_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        for (String key : nodeValues.keySet()) {
            // Comparing against getAddress means a value equal to the asset default is not written
            // while no preference exists yet; each such key reparses the asset.
            String curValue = getAddress(context, key);
            String newValue = nodeValues.get(key);
            // newValue must be non-null or equals throws; for example a current "a" with new "a"
            // skips the put, while new "b" stores it.
            if (!newValue.equals(curValue)) {
                editor.putString(key, nodeValues.get(key));
            }
        }
        editor.apply();
    }
}
