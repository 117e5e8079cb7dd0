/*
 * Exercises request encoding and response parsing with no network. JsonParams turns a JSONObject
 * into name/value pairs, which NameValuePair.toQueryString joins. UpdateParser turns an
 * update-check reply into an UpdateInfo, and DebugMessage validates a debug command. Each test
 * feeds a literal string and checks the fields a caller reads.
 */
package com.uzmap.pkg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.uzmap.pkg.a.debug.DebugMessage;
import com.uzmap.pkg.uzkit.net.JsonParams;
import com.uzmap.pkg.uzkit.net.NameValuePair;
import com.uzmap.pkg.uzkit.update.UpdateInfo;
import com.uzmap.pkg.uzkit.update.UpdateParser;

import org.json.JSONObject;
import org.junit.Test;

/**
 * The engine's request building and response parsing, which run without a server.
 */
public class UzmapNetTest {

    @Test
    public void nestedJsonBecomesFormQuery() throws Exception {
        // Nested objects become bracketed keys under their parent, so user → addr → city gives
        // user[addr][city]=c. An array of scalars repeats key[] once per item, while an array of
        // objects is indexed, giving rows[0][id]=7. The empty prefix leaves top-level keys bare.
        JSONObject body = new JSONObject("{\"a\":1,\"user\":{\"name\":\"x\",\"addr\":{\"city\":\"c\"}},"
                + "\"tags\":[1,2],\"rows\":[{\"id\":7}]}");
        assertEquals("a=1&user[name]=x&user[addr][city]=c&tags[]=1&tags[]=2&rows[0][id]=7",
                NameValuePair.toQueryString(JsonParams.flattenObject("", body)));
    }

    @Test
    public void pairListRepeatsArrayKeys() throws Exception {
        JSONObject body = new JSONObject("{\"ids\":[1,2],\"q\":\"v\"}");
        // Unlike flattenObject, toPairList repeats the plain key for each array item with no
        // brackets. An empty object yields null rather than an empty list.
        assertEquals("ids=1&ids=2&q=v", NameValuePair.toQueryString(JsonParams.toPairList(body)));
        assertNull(JsonParams.toPairList(new JSONObject()));
    }

    @Test
    public void updateResponseIsParsed() {
        // The widgets array mixes two objects with the bare number 3, and only the two objects are
        // kept. A silent value of 1 reads as true and 2 as false. A closeTip of the literal string
        // "null" falls back to the built-in close text, and the missing updateTip becomes an empty
        // string.
        UpdateInfo info = UpdateParser.parseUpdate("{\"status\":1,\"result\":{\"update\":true,\"version\":\"2.0\","
                + "\"closeTip\":\"null\",\"widgets\":[{\"incNo\":5,\"url\":\"u\",\"silent\":1},3,{\"silent\":2}],"
                + "\"launcher\":{\"enabled\":true,\"img\":\"a/b.png\",\"interval\":3}}}", null);
        assertEquals(1, info.status);
        assertTrue(info.hasResult);
        assertTrue(info.push);
        assertTrue(info.update);
        assertEquals("2.0", info.version);
        assertEquals("本应用该版本不再使用", info.closeTipText);
        assertEquals("", info.updateTipText);
        assertEquals(2, info.widgets.size());
        assertEquals(5, info.widgets.get(0).version);
        assertTrue(info.widgets.get(0).silent);
        assertFalse(info.widgets.get(1).silent);
        assertTrue(info.launcher.enabled);
        assertEquals(3, info.launcher.interval);
    }

    @Test
    public void unreadableUpdateResponses() {
        // Input that is not JSON returns the shared UpdateInfo.ERROR instance itself, so callers
        // can compare by identity. A JSON reply with no result keeps widgets null, not empty.
        assertSame(UpdateInfo.ERROR, UpdateParser.parseUpdate("<html>", null));
        UpdateInfo info = UpdateParser.parseUpdate("{\"status\":0}", null);
        assertFalse(info.hasResult);
        assertNull(info.widgets);
    }

    @Test
    public void debugMessagesAreChecked() {
        // Command 3 carries a file list, and its empty entry is dropped, leaving 2 of the 3 names.
        // Command 6 gives a null list even though one was sent. An unknown command such as 8, or
        // text that is not JSON, marks the message invalid.
        DebugMessage sync = new DebugMessage("{\"command\":3,\"list\":[\"a.html\",\"\",\"b/c.js\"],\"timestamp\":9}");
        assertFalse(sync.isInvalid());
        assertEquals(2, sync.getFileList().size());
        assertEquals(9, sync.getTimestamp());
        assertNull(new DebugMessage("{\"command\":6,\"list\":[\"a\"]}").getFileList());
        assertTrue(new DebugMessage("{\"command\":8}").isInvalid());
        assertTrue(new DebugMessage("not json").isInvalid());
    }
}
