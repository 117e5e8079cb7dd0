/*
 * Exercises SharedMqttService and ThreadedMqttService with a broker URI on a loopback port nothing
 * listens on, so every connect fails. The listener records each callback as a short string and
 * counts down an optional latch, which lets tests wait for callbacks that arrive on Paho threads.
 * The first test feeds the shared service Paho tokens carrying an ActionContext and checks that
 * each maps to the matching listener call. The others start the services and wait for the failed
 * connect; for the threaded service they also wait for the failed subscribe that follows it.
 */
package com.quaralia.mqttshell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.MqttToken;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The MQTT services against no broker: a port of this machine that nothing listens on. */
@RunWith(RobolectricTestRunner.class)
public class MqttServiceTest {
    /**
     * Callbacks arrive on Paho threads while the test thread reads toString(), hence a
     * copy-on-write list.
     */
    private final List<String> events = new CopyOnWriteArrayList<String>();
    /**
     * Null in the first test, where add() skips the countdown. It is set before start() so that no
     * callback is missed.
     */
    private CountDownLatch latch;
    private MqttConfig config;
    private SharedMqttService shared;

    private final MqttListener listener = new MqttListener() {
        public void onConnectSuccess() { add("connected"); }
        public void onConnectFailure(Throwable throwable) { add("connectFailed"); }
        public void onMessageArrived(String topic, MqttMessage message) { add("message " + topic + " " + message); }
        public void onPublishSuccess(TopicMessage topicMessage) { add("published " + topicMessage.getTopic()); }
        public void onPublishFailure(TopicMessage topicMessage) { add("publishFailed " + topicMessage.getTopic()); }
        public void onConnectionLost(Throwable throwable) { add("lost"); }
        public void onSubscribeSuccess() { add("subscribed"); }
        public void onSubscribeFailure() { add("subscribeFailed"); }
        public void onDisconnectFailure() { add("disconnectFailed"); }
        public void onDisconnectSuccess() { add("disconnected"); }
    };

    private void add(String event) {
        events.add(event);
        if (latch != null) {
            latch.countDown();
        }
    }

    @Before
    public void setUp() throws Exception {
        ServerSocket socket = new ServerSocket(0);
        int freePort = socket.getLocalPort();
        socket.close();
        // Subscription2 pairs its arrays by index: one topic at QoS 1.
        config = new MqttConfig("tcp://127.0.0.1:" + freePort, "client-user1", "user", "secret", true, false,
                new Subscription2(new String[]{"topic-common-message-user1"}, new int[]{1}));
    }

    @After
    public void tearDown() throws Exception {
        // Not shared.close(): Paho's disconnectForcibly waits 30 s on a client that never connected.
        if (shared != null) {
            // clearInstance is called because a service created later reuses the existing client,
            // as the client id check in the second test shows.
            shared.client.close();
            shared.client.clearInstance();
        }
    }

    /**
     * The token's user context carries the ActionContext whose type the service dispatches on.
     */
    private static MqttToken token(ActionContext context) {
        MqttToken token = new MqttToken("test");
        token.setUserContext(context);
        return token;
    }

    @Test
    public void sharedServiceReportsEachActionByItsContext() throws Exception {
        shared = new SharedMqttService(config, listener);
        TopicMessage sent = new TopicMessage("topic-a", "hello", 1, false);
        shared.onSuccess(token(new ActionContext(ActionContext.TYPE_PUBLISH, sent)));
        shared.onFailure(token(new ActionContext(ActionContext.TYPE_PUBLISH, sent)), new Exception("x"));
        shared.onSuccess(token(new ActionContext(ActionContext.TYPE_SUBSCRIBE, null)));
        shared.onFailure(token(new ActionContext(ActionContext.TYPE_SUBSCRIBE, null)), new Exception("x"));
        shared.onFailure(token(new ActionContext(ActionContext.TYPE_DISCONNECT, null)), new Exception("x"));
        // A token with no context produces no listener call; the expected list has nothing for it.
        shared.onSuccess(new MqttToken("no context"));
        // The message is forwarded to onMessageArrived, where MqttMessage.toString() yields the
        // payload text.
        shared.messageArrived("topic-common-message-user1", new MqttMessage("{\"title\":\"t\"}".getBytes()));

        // The callbacks run synchronously, so the list order is the call order; the connect and
        // disconnect success callbacks never fire.
        assertEquals("[published topic-a, publishFailed topic-a, subscribed, subscribeFailed, disconnectFailed,"
                + " message topic-common-message-user1 {\"title\":\"t\"}]", events.toString());
    }

    @Test
    public void sharedServiceReportsAFailedConnectAndSharesItsClient() throws Exception {
        shared = new SharedMqttService(config, listener);
        MqttConfig other = new MqttConfig("tcp://127.0.0.1:1", "client-user2", "user", "secret");
        // other has a different id and URI, yet the new service reports client-user1, the id of
        // the client already created.
        assertEquals("client-user1", new SharedMqttService(other, listener).getClientId());

        latch = new CountDownLatch(1);
        shared.start();
        // A refused connection makes the connect fail; 20 s bounds the wait for that callback.
        assertTrue(latch.await(20, TimeUnit.SECONDS));
        assertEquals("[connectFailed]", events.toString());
        assertTrue(!shared.isConnected());
    }

    @Test
    public void threadedServiceSubscribesEvenAfterAFailedConnect() throws Exception {
        ThreadedMqttService threaded = new ThreadedMqttService(config, listener);
        // Two counts: the failed connect, then a subscribe that the threaded service still
        // attempts and that also fails.
        latch = new CountDownLatch(2);
        threaded.start();
        assertTrue(latch.await(20, TimeUnit.SECONDS));
        assertEquals("[connectFailed, subscribeFailed]", events.toString());
        assertEquals(config.getServerUri(), threaded.getServerUri());
        // Only close() here; the threaded service's client is not cleared the way the shared one
        // is in tearDown.
        threaded.client.close();
    }
}
