/*
 * Adapts OkHttp's WebSocket to this package's callback style. connect builds the handshake headers
 * from a copy of the draft and opens the socket; the inner Listener forwards OkHttp's events to
 * the abstract callbacks; send, sendFrame and close all write through that same socket. All
 * connections share one OkHttpClient.
 */
package com.uzmap.pkg.uzsocket.client;

import com.uzmap.pkg.uzsocket.draft.ProtocolDraft;
import com.uzmap.pkg.uzsocket.frame.Frame;
import com.uzmap.pkg.uzsocket.handshake.HandshakeRequestBuilder;
import com.uzmap.pkg.uzsocket.handshake.HandshakeResponse;

import java.net.URI;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

/**
 * A WebSocket client (ws:// and wss://) over OkHttp's WebSocket. The draft adds its fields to the
 * opening handshake; events arrive on OkHttp's reader thread. OkHttp joins fragmented messages
 * and answers pings itself, so onFragment is not called by this client.
 */
public abstract class SocketClient implements SocketConnection {

    /**
     * Shared by every SocketClient and created on the first connect.
     */
    private static OkHttpClient httpClient;

    private final URI uri;
    private final ProtocolDraft draft;
    private WebSocket socket;
    /**
     * True once this side has asked to close; onClosed reads it to work out remote.
     */
    private boolean closing;

    public SocketClient(URI serverUri, ProtocolDraft draft) {
        this.uri = serverUri;
        this.draft = draft;
    }

    public URI getUri() {
        return uri;
    }

    /**
     * Opens the connection in the background; onOpen or onError tells how it went.
     */
    public void connect() {
        // Each connect works on a fresh copy of the draft, so any state that processClientRequest
        // keeps belongs to this connection only.
        HandshakeRequestBuilder handshake = draft.copyDraft().processClientRequest(new HandshakeRequestBuilder());
        Request.Builder request = new Request.Builder().url(uri.toString());
        for (Map.Entry<String, String> field : handshake.getFields().entrySet()) {
            // header() replaces an earlier value of the same name, matching
            // HandshakeRequestBuilder's one value per name.
            request.header(field.getKey(), field.getValue());
        }
        // Reset so that a client reused after close reports a later server close as remote.
        closing = false;
        // newWebSocket returns at once; the handshake runs in the background and ends in onOpen or
        // onFailure.
        socket = client().newWebSocket(request.build(), new Listener());
    }

    private static synchronized OkHttpClient client() {
        if (httpClient == null) {
            // A read timeout of 0 turns the timeout off, so a connection that sits idle between
            // messages is not dropped.
            httpClient = new OkHttpClient.Builder().readTimeout(0, TimeUnit.MILLISECONDS).build();
        }
        return httpClient;
    }

    /**
     * Throws IllegalStateException before connect.
     */
    @Override
    public void send(String text) {
        if (socket == null) {
            throw new IllegalStateException("not connected");
        }
        socket.send(text);
    }

    /**
     * Text, binary and close frames are sent as whole messages (OkHttp masks every client frame);
     * continuation, ping and pong frames are left to OkHttp and give false.
     */
    @Override
    public boolean sendFrame(Frame frame) {
        if (socket == null) {
            return false;
        }
        switch (frame.getOpcode()) {
            case Frame.TEXT:
                // The payload is decoded as UTF-8 and sent as a text message.
                return socket.send(ByteString.of(frame.getPayload()).utf8());
            case Frame.BINARY:
                return socket.send(ByteString.of(frame.getPayload()));
            case Frame.CLOSE:
                // The close frame's payload is ignored; close() sends code 1000 instead.
                close();
                return true;
            default:
                return false;
        }
    }

    @Override
    public void close() {
        if (socket != null) {
            // Set before closing so that the onClosed which follows reports remote as false.
            closing = true;
            socket.close(1000, null);
        }
    }

    public abstract void onOpen(HandshakeResponse handshake);

    public abstract void onMessage(String message);

    /**
     * remote is true when the server closed the connection.
     */
    public abstract void onClose(int code, String reason, boolean remote);

    public abstract void onError(Exception e);

    public void onFragment(SocketConnection conn, Frame frame) {
    }

    private class Listener extends WebSocketListener {

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            Map<String, String> fields = new LinkedHashMap<String, String>();
            for (String name : response.headers().names()) {
                // response.header returns only the last value of a repeated header, so each name
                // keeps one value.
                fields.put(name, response.header(name));
            }
            SocketClient.this.onOpen(new HandshakeResponse(response.code(), response.message(), fields));
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            SocketClient.this.onMessage(text);
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            // Answers the server's close frame with the same code so OkHttp can finish the close
            // handshake and then call onClosed.
            webSocket.close(code, null);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            // remote is true unless close() ran first; e.g. a server that closes with 1001
            // unprompted gives onClose(1001, reason, true).
            SocketClient.this.onClose(code, reason, !closing);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            // Throwables that are not Exceptions are wrapped. After a failure OkHttp reports no
            // onClosed, so onClose is not called.
            SocketClient.this.onError(t instanceof Exception ? (Exception) t : new Exception(t));
        }
    }
}
