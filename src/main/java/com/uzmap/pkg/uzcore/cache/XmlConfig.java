/*
 * Decodes an encoded XML config and collects name/value pairs from item elements into a map read
 * by getItem. Any exception during decoding or parsing ends parsing silently and keeps the items
 * already stored.
 */
package com.uzmap.pkg.uzcore.cache;

import android.util.Xml;

import com.uzmap.pkg.common.util.StringUtils;

import java.io.StringReader;
import java.util.Hashtable;

import org.xmlpull.v1.XmlPullParser;

public class XmlConfig {

    /**
     * Hashtable rejects null keys and values; the check before put keeps nulls out.
     */
    private Hashtable<String, String> items = new Hashtable<String, String>();

    public XmlConfig() {

    }

    public String getItem(String name) {
        return items.get(name);
    }

    /**
     * Repeated calls add to the same map, and a later item with the same name overwrites the
     * earlier value.
     */
    public void loadConfig(byte[] encoded) {
        if (encoded == null || encoded.length == 0) {
            return;
        }

        parseXml(encoded);
    }

    private void parseXml(byte[] encoded) {
        try {
            byte[] bytes = ContentDecoder.decode(encoded);
            XmlPullParser parser = Xml.newPullParser();
            String content = new String(bytes);
            parser.setInput(new StringReader(content));
            boolean MoreContent = true;

            while (MoreContent) {
                // next visits tags at every depth, so item elements nested under any parent are
                // collected.
                switch (parser.next()) {
                    case XmlPullParser.END_DOCUMENT:
                        MoreContent = false;
                        break;
                    case XmlPullParser.START_TAG:
                        // Lowercasing makes tag matching case-insensitive, so ITEM counts as item;
                        // attribute names are still matched exactly.
                        String tagName = parser.getName().toLowerCase();
                        if ("security".equals(tagName)) {
                        } else if ("item".equals(tagName)) {
                            String key = parser.getAttributeValue(null, "name");
                            String val = parser.getAttributeValue(null, "value");
                            // An item without a value attribute is skipped, and parsing goes on.
                            if (!StringUtils.isEmpty(key) && val != null) {
                                items.put(key, val);
                            }
                        }
                        break;
                }
            }
        } catch (Exception ignored) {
        }
    }

}
