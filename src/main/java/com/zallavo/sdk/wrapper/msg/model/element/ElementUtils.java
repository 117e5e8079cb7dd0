/*
 * Converts element text to and from the URL-encoded form used in element JSON, and flattens text
 * into one line. encodeContent and decodeContent are meant as a pair: a string passed through both
 * comes back unchanged, including literal plus signs and spaces. Both map null to "" rather than
 * failing.
 */
package com.zallavo.sdk.wrapper.msg.model.element;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * The text of message elements travels URL-encoded (UTF-8, a space as %20) in the element JSON ("v").
 */
public class ElementUtils {
    private static final String CHARSET = "UTF-8";

    /**
     * Text as it goes into the element JSON; null gives "".
     */
    public static String encodeContent(String content) {
        if (content == null) {
            return "";
        }
        try {
            // URLEncoder uses form encoding, so a space comes out as "+". A literal "+" in the
            // text is already "%2B", so the replace only touches spaces: "a b+c" becomes
            // "a%20b%2Bc".
            return URLEncoder.encode(content, CHARSET).replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported by the JVM, so this branch is not reached in practice.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Text as read from the element JSON. A value that is not valid URL encoding (text from a client
     * that sent it plain) is kept as it is.
     */
    public static String decodeContent(String content) {
        if (content == null) {
            return "";
        }
        try {
            // URLDecoder would turn a bare "+" into a space, so it is first protected as "%2B".
            // Plain text "1+1" then stays "1+1", while "a%20b" still decodes to "a b".
            return URLDecoder.decode(content.replace("+", "%2B"), CHARSET);
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            // A stray "%", as in "50% off", makes URLDecoder throw IllegalArgumentException; the
            // raw text is returned instead.
            return content;
        }
    }

    /**
     * Message text as a one-line preview (conversation list, notification): line breaks and tabs
     * become spaces, runs of spaces one space; null gives "".
     */
    public static String formatText(String text) {
        if (text == null) {
            return "";
        }
        // Example: "a\r\n\tb   c " becomes "a b   c " after the first pass, "a b c " after the
        // second, and "a b c" after trim.
        return text.replaceAll("[\\r\\n\\t]+", " ").replaceAll(" {2,}", " ").trim();
    }
}
