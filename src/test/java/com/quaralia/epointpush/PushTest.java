/*
 * Drives the push plugin two ways and checks how it answers. The first path routes
 * "epointpush.provider.operation" through the plugin router with a parameter map and keeps only
 * the failure code and message. The second hands a RemoteMessage straight to HuaWeiService and
 * catches the MessageEvent it posts on the default EventBus. On the Robolectric device,
 * registration fails with code -1, and an unknown method fails with a different message. A
 * pass-through payload comes out as one flat extras map: send_type from the top level, plus every
 * field nested under penetrate_content.
 */
package com.quaralia.epointpush;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.huawei.hms.push.RemoteMessage;
import com.quaralia.core.net.ResponseCallback;
import com.quaralia.core.receiver.MessageEvent;
import com.quaralia.epointpush.service.HuaWeiService;
import com.quaralia.plugin.application.PluginApplication;
import com.quaralia.plugin.router.PluginManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/**
 * Vendor push: "epointpush.provider.operation" registers with the vendor of the device, and a
 * vendor's pass-through message becomes a MessageEvent for the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PushTest.App.class)
public class PushTest {

    public static class App extends PluginApplication {
    }

    /**
     * Keeps only the most recent MessageEvent, overwriting any earlier one. With the default
     * POSTING mode, onEvent runs on the thread that posts, so the test can read last as soon as
     * onMessageReceived returns.
     */
    public static class Events {
        MessageEvent last;

        @Subscribe
        public void onEvent(MessageEvent event) {
            last = event;
        }
    }

    /**
     * Arguments alternate key and value: ("method", "registerPush", "isreregister", "1") gives two
     * entries, and an odd count throws at keyValues[i + 1]. There is no waiting, so only a failure
     * delivered before route returns is seen; on success both slots stay null.
     */
    private static Object[] call(String... keyValues) {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        // An array, because the anonymous callback can only write through an effectively final
        // reference.
        final Object[] failure = new Object[2];
        PluginManager.getInstance().route(RuntimeEnvironment.application, "epointpush.provider.operation", params,
                new ResponseCallback<JsonObject>() {
                    @Override
                    public void onResponse(JsonObject data) {
                    }

                    @Override
                    public void onFailure(int code, String msg, JsonObject data) {
                        failure[0] = code;
                        failure[1] = msg;
                    }
                });
        return failure;
    }

    @Test
    public void aDeviceOfNoSupportedVendorCannotRegister() {
        Object[] failure = call("method", "registerPush", "isreregister", "1");
        // Slot 0 holds the boxed Integer code, so it compares equal to the int -1 only through
        // assertEquals(Object, Object).
        assertEquals(-1, failure[0]);
        assertEquals("型号不支持", failure[1]);

        // An unrecognised method name fails with its own message, distinct from the
        // unsupported-device one.
        assertEquals("参数错误", call("method", "pushPlease")[1]);
    }

    @Test
    public void aHuaweiPassThroughMessageIsPostedWithItsSendType() {
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            // setupService creates the service and runs onCreate before the message is delivered.
            HuaWeiService service = Robolectric.setupService(HuaWeiService.class);
            // title and url sit inside penetrate_content while send_type is top level; the asserts
            // below expect all three in the same extras map, with send_type as the number 2.
            service.onMessageReceived(new RemoteMessage(
                    "{\"send_type\":2,\"penetrate_content\":{\"title\":\"会议通知\",\"url\":\"https://oa.example/m/1\"}}"));
            assertEquals(24577, events.last.type);
            assertEquals(2, events.last.extras.get("send_type"));
            assertEquals("会议通知", events.last.extras.get("title"));
            assertEquals("https://oa.example/m/1", events.last.extras.get("url"));
        } finally {
            // The default bus is process-wide, so unregistering in finally keeps this subscriber
            // from catching events in later tests, even after a failed assert.
            EventBus.getDefault().unregister(events);
        }
    }
}
