/*
 * Exercises MessageMqttService under Robolectric by calling its onMessageArrived callback
 * directly, with no broker reachable. setUp signs in user u1, points the MQTT server URI at a
 * closed local port, clears the stored client, registers an EventBus subscriber and starts the
 * service. Each test then feeds messages and checks two things: the MessageEvent the subscriber
 * caught and the notifications on the shadow NotificationManager. tearDown unregisters the
 * subscriber so the default bus does not keep the previous test's instance.
 */
package com.quaralia.message.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.quaralia.core.receiver.MessageEvent;
import com.quaralia.core.util.common.ConfigManager;
import com.quaralia.message.config.MessageConfigManager;
import com.quaralia.plugin.application.PluginApplication;

import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.ServerSocket;

/**
 * The message centre's MQTT service: started for the logged-in user, it turns a message on the
 * user's topic into a MessageEvent (4099) and a notification.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MessageMqttServiceTest.App.class)
public class MessageMqttServiceTest {

    /**
     * Robolectric uses this empty PluginApplication subclass as the application named in the
     * class-level Config.
     */
    public static class App extends PluginApplication {
    }

    public static class Events {
        /**
         * Holds the most recent MessageEvent from the default EventBus, and stays null while none
         * arrives, which the ignore test relies on.
         */
        MessageEvent last;

        @Subscribe
        public void onEvent(MessageEvent event) {
            last = event;
        }
    }

    private final Events events = new Events();
    private MessageMqttService service;

    @Before
    public void setUp() throws Exception {
        // Signs in user u1, whose guid is the suffix of the topic the tests expect to be accepted.
        ConfigManager.getInstance().setUserInfo("{\"userguid\":\"u1\",\"loginid\":\"zhangsan\"}");
        // no broker: a port of this machine that nothing listens on
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        // Closing the socket frees the port again, so a connection attempt to it finds nothing
        // listening.
        socket.close();
        MessageConfigManager.getInstance().getConfig().mqttserveruri = "tcp://127.0.0.1:" + port;
        // Runs before startCommand so the service starts without a client left over from an
        // earlier test.
        MessageConfigManager.getInstance().setMqttClient(null);
        EventBus.getDefault().register(events);
        // create then startCommand drive the service lifecycle, and get returns the instance whose
        // callback the tests call directly.
        service = Robolectric.buildService(MessageMqttService.class).create().startCommand(0, 1).get();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(events);
    }

    @Test
    public void aMessageOnTheUsersTopicBecomesAnEventAndANotification() {
        String payload = "{\"title\":\"请审批：出差申请\",\"typename\":\"待办\"}";
        MqttMessage message = new MqttMessage(payload.getBytes());
        // Id 7 gives this message a nonzero packet id, unlike the id-0 messages of the next test.
        message.setId(7);
        service.onMessageArrived("topic-common-message-u1", message);

        assertEquals(4099, events.last.type);
        assertEquals("topic-common-message-u1", events.last.extras.get("topic"));
        assertEquals(payload, events.last.extras.get("message"));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.application
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // One message posts exactly one notification.
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // The notification title comes from the payload's typename and its text from the payload's
        // title.
        assertEquals("待办", shadowOf(notification).getContentTitle().toString());
        assertEquals("请审批：出差申请", shadowOf(notification).getContentText().toString());
    }

    @Test
    public void twoMessagesAtQosZeroShowTwoNotifications() {
        // a QoS 0 message has no packet id: both arrive with id 0
        service.onMessageArrived("topic-common-message-u1", new MqttMessage("{\"title\":\"会议通知\",\"typename\":\"通知\"}".getBytes()));
        service.onMessageArrived("topic-common-message-u1", new MqttMessage("{\"title\":\"请假申请\",\"typename\":\"待办\"}".getBytes()));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.application
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Both are shown, so two messages sharing id 0 do not replace each other's notification.
        assertEquals(2, shadowOf(manager).size());
    }

    @Test
    public void messagesForAnotherAccountOrTopicAreIgnored() {
        service.onMessageArrived("topic-other-u1", new MqttMessage("{}".getBytes()));
        // A topic that is not the user's message topic posts no event.
        assertNull(events.last);

        // the client still belongs to u1 after u2 logged in
        ConfigManager.getInstance().setUserInfo("{\"userguid\":\"u2\"}");
        // A topic built from the new guid is still rejected, so only the guid the service started
        // with counts.
        service.onMessageArrived("topic-common-message-u2", new MqttMessage("{}".getBytes()));
        assertNull(events.last);
    }
}
