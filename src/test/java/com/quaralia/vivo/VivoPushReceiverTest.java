/*
 * Checks that the push receiver's callbacks are re-sent as application broadcasts carrying the
 * callback name and its payload. It also checks that an unvarnished message keeps its fields
 * through toJsonString and the JSON constructor. Robolectric's shadow of the application records
 * every sent broadcast in order, and the first test reads them back.
 */
package com.quaralia.vivo;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.vivo.push.message.NotifyMessage;
import com.vivo.push.message.UnvarnishedMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class VivoPushReceiverTest {

    @Test
    public void pushCallbacksAreRelayedAsBroadcasts() {
        Application app = RuntimeEnvironment.getApplication();
        VivoPushReceiver receiver = new VivoPushReceiver();
        receiver.onReceiveRegId(app, "reg-1");
        NotifyMessage message = new NotifyMessage();
        message.setSkipContent("open://page");
        receiver.onNotificationMessageClicked(app, message);

        // Order matters here: index 0 must be the registration and index 1 the click. Exactly two
        // broadcasts are expected, with nothing else sent in between.
        List<Intent> sent = Shadows.shadowOf(app).getBroadcastIntents();
        assertEquals(2, sent.size());
        assertEquals("com.quaralia.vivopush.action", sent.get(0).getAction());
        // The method extra names the callback and msg carries the ID; joining them checks both
        // extras in one assertion.
        assertEquals("onReceiveRegId reg-1", sent.get(0).getStringExtra("method") + " " + sent.get(0).getStringExtra("msg"));
        assertEquals("onNotificationMessageClicked open://page",
                sent.get(1).getStringExtra("method") + " " + sent.get(1).getStringExtra("msg"));
    }

    @Test
    public void unvarnishedMessageSurvivesItsJsonForm() {
        UnvarnishedMessage message = new UnvarnishedMessage();
        message.setTargetType(2);
        message.setTargetContent("user-9");
        message.setMessage("hi");
        Map<String, String> params = new HashMap<String, String>();
        params.put("k", "v");
        message.setParams(params);

        // The copy is built only from the JSON string, so any field that toJsonString leaves out
        // would come back empty here.
        UnvarnishedMessage read = new UnvarnishedMessage(message.toJsonString());
        // The params map prints as {k=v} through the map's toString, which has only one possible
        // order for a single entry.
        assertEquals("2 user-9 hi {k=v}", read.getTargetType() + " " + read.getTargetContent() + " "
                + read.getMessage() + " " + read.getParams());
    }
}
