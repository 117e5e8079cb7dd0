package com.zallavo.sdk.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Replacement of the IM server's HTTP interfaces (the IM server can't be had): the JDK's HTTP
 * server on 127.0.0.1, on a port free at its start. The login of the IM core stand-in hands its
 * address to the client as the server's web, API and federation addresses (StandInAuth). It shares
 * the stand-in's data set and what the stand-in holds (users, groups, messages). Each interface is
 * a handler registered under its path in {@link #ROUTES} (the longest registered prefix of a
 * request's path takes it); a handler computes its answer from the request and that data. Requests
 * carry the login's credentials as the client's HTTP layer adds them (uid, access_token): one
 * without the logged-in user's token, or the token of a user's login on another device
 * ({@link #logInDevice}), is refused.
 */
public final class ImServerStandIn {

    /** One interface: the answer to a request (see {@link #ok()} and {@link #fail}). */
    interface Handler {
        JsonObject answer(Call call) throws Exception;
    }

    /** Handlers by path (no leading slash), one line each; each job's handlers live in a file of their own. */
    private static final Map<String, Handler> ROUTES = new ConcurrentHashMap<>();

    static {
        ROUTES.put("search/group", ImServerSearch::groups);
        ROUTES.put("search/message/aggs", ImServerSearch::messageAggs);
        ROUTES.put("search/message/aggsByDate", ImServerSearch::messagesByDate);
        ROUTES.put("search/message/single", ImServerSearch::singleMessages);
        ROUTES.put("search/message/group", ImServerSearch::groupMessages);
        ROUTES.put("search/user", ImServerSearch::users);
        ROUTES.put("cloud/search/contactor", ImServerSearch::contactors);
        ROUTES.put("collection/add", ImServerCollections::add);
        ROUTES.put("collection/list", ImServerCollections::list);
        ROUTES.put("collection/msglist", ImServerCollections::messages);
        ROUTES.put("collection/remove", ImServerCollections::remove);
        ROUTES.put("call/create", ImServerForceCall::create);
        ROUTES.put("call/list", ImServerForceCall::list);
        ROUTES.put("call/list/offline", ImServerForceCall::offline);
        ROUTES.put("call/list/missed", ImServerForceCall::missed);
        ROUTES.put("call/response", ImServerForceCall::response);
        ROUTES.put("im/conference/create", ImServerConference::create);
        ROUTES.put("im/conference/invite", ImServerConference::invite);
        ROUTES.put("im/conference/token", ImServerConference::token);
        ROUTES.put("im/conference/action", ImServerConference::action);
        ROUTES.put("im/conference/ping", ImServerConference::ping);
        ROUTES.put("v2/moments/list", ImServerMoments::list);
        ROUTES.put("moments/publish", ImServerMoments::publish);
        ROUTES.put("moments/detail", ImServerMoments::detail);
        ROUTES.put("v2/moments/like", ImServerMoments::like);
        ROUTES.put("v2/moments/unlike", ImServerMoments::like);
        ROUTES.put("v2/moments/comment/add", ImServerMoments::comment);
        ROUTES.put("moments/msg/list", ImServerMoments::related);
        ROUTES.put("moments/notice", ImServerMoments::notice);
        ROUTES.put("moments/notice/remove", ImServerMoments::noticeRead);
        ROUTES.put("im/bot/list", ImServerBots::list);
        ROUTES.put("qrcode/loginConfirm", ImServerQrLogin::confirm);
    }

    private static HttpServer server;
    /** Logins on other devices: the user of each token. */
    private static final Map<String, Long> DEVICES = new ConcurrentHashMap<>();

    private ImServerStandIn() {
    }

    /** Starts the server once (later calls hand back the running one's address): "http://127.0.0.1:port". */
    public static synchronized String start() throws IOException {
        if (server == null) {
            HttpServer started = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
            started.createContext("/", ImServerStandIn::serve);
            started.createContext("/file/get", ImServerFiles::get);
            started.setExecutor(Executors.newCachedThreadPool(runnable -> {
                Thread thread = new Thread(runnable, "im-server-stand-in");
                thread.setDaemon(true);
                return thread;
            }));
            started.start();
            server = started;
        }
        return address();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The running server's address, null when it is not running. */
    static synchronized String address() {
        return server == null ? null : "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** What the app changed is forgotten with the IM service process (ImCoreStandIn.reset). */
    static void clear() {
        DEVICES.clear();
        ImServerForceCall.clear();
        ImServerMoments.clear();
        ImServerFiles.clear();
        ImServerQrLogin.clear();
        ImServerConference.clear();
        ImServerCollections.clear();
    }

    /**
     * A user of the data set logs in on another device (by his account and password): the token
     * that device's requests carry with his uid, null when refused. The logged-in user's own
     * account logs in his PC: a Windows desktop client, online in his status as a QR code's login.
     */
    public static String logInDevice(String account, String password) {
        String[] person = ImDataSet.byAccount(account);
        if (person == null || !person[1].equals(password)) return null;
        String token = UUID.randomUUID().toString();
        DEVICES.put(token, Long.parseLong(person[4]));
        if (Long.parseLong(person[4]) == ImCoreStandIn.uid()) ImServerQrLogin.logIn(ImCoreStandIn.uid(), com.zallavo.sdk.api.EDevType.EDEVTYPEWINPC.ordinal());
        return token;
    }

    /**
     * The user of a device's token sends a text to a user or to a group he is in, as his client
     * does: the IM core stand-in keeps it and delivers it (the logged-in user gets it as the core
     * delivers a new message). False when the token is unknown or he may not send there.
     */
    public static boolean sendFromDevice(String token, boolean group, long target, String text) {
        Long uid = DEVICES.get(String.valueOf(token));
        if (uid == null) return false;
        com.zallavo.sdk.wrapper.msg.model.IMMessage message = com.zallavo.sdk.wrapper.msg.model.IMMessageFactory.createTextMessage(group
                ? com.zallavo.sdk.api.EConvType.ECONV_TYPE_GROUP : com.zallavo.sdk.api.EConvType.ECONV_TYPE_SINGLE, text, target);
        // the device's client names the sender, as the app's client does when it sends
        com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo sender = ImCoreStandIn.USERS.get(uid);
        if (sender != null) message.getMsg().setSender_name(sender.getmSName());
        return StandInMsg.INSTANCE.sendFrom(uid, message);
    }

    /**
     * The user of a device's token answers the Weiyi invitation to a room as his IM core does
     * ("agree", "refuse") or hangs up its meeting ("hangUp"): the IM core stand-in carries it to the
     * inviter. False when the token is unknown or the room's state allows no such answer.
     */
    public static boolean weiyiFromDevice(String token, String room, String answer) {
        Long uid = DEVICES.get(String.valueOf(token));
        return uid != null && StandInServices.weiyiAnswer(uid, room, answer);
    }

    /**
     * The user of a device's token invites users into a new Weiyi room, as the app's create does
     * (they have timeout seconds to answer); the logged-in user among them gets the invitation
     * on this phone. The room, or null when the token is unknown or the create is refused; he
     * cancels it with weiyiFromDevice(token, room, "hangUp").
     */
    public static String weiyiCreateFromDevice(String token, List<Long> uids, int timeout) {
        Long uid = DEVICES.get(String.valueOf(token));
        return uid == null ? null : StandInServices.weiyiCreate(uid, uids, timeout).getRoomId();
    }

    /**
     * For the media server's stand-in (the WebRTC conference client): the room of the conference
     * that a token the replacement gave joins, or null (no such conference).
     */
    public static String conferenceOfToken(String token) {
        return ImServerConference.joinByToken(token);
    }

    /** A request: its path, query and body (JSON or form fields), and the caller. */
    static final class Call {
        final String path;
        final Map<String, String> query;
        final JsonObject body;
        /** The logged-in user who called (the credentials are checked before a handler runs). */
        final long uid;

        Call(String path, Map<String, String> query, JsonObject body, long uid) {
            this.path = path;
            this.query = query;
            this.body = body;
            this.uid = uid;
        }

        /** A field of the body, or else of the query; null when neither has it. */
        String param(String name) {
            JsonElement value = body.get(name);
            if (value != null && !value.isJsonNull()) return value.isJsonPrimitive() ? value.getAsString() : value.toString();
            return query.get(name);
        }

        long longParam(String name) {
            String value = param(name);
            return value == null || value.isEmpty() ? 0 : Long.parseLong(value);
        }
    }

    static JsonObject ok() {
        JsonObject answer = new JsonObject();
        answer.addProperty("error_code", 0);
        answer.addProperty("error_message", "");
        return answer;
    }

    static JsonObject ok(String field, JsonElement value) {
        JsonObject answer = ok();
        answer.add(field, value);
        return answer;
    }

    static JsonObject fail(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("error_code", code);
        answer.addProperty("error_message", message);
        return answer;
    }

    private static void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
            String text = new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8);
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            JsonObject body = new JsonObject();
            if (type.contains("json") && !text.trim().isEmpty()) {
                body = new JsonParser().parse(text).getAsJsonObject();
            } else if (type.contains("form")) {
                for (Map.Entry<String, String> field : form(text).entrySet()) body.addProperty(field.getKey(), field.getValue());
            }
            Handler handler = handler(path);
            JsonObject answer;
            long uid = ImCoreStandIn.uid();
            String token = String.valueOf(query.get("access_token"));
            // a login on another device: its user
            boolean device = DEVICES.containsKey(token);
            if (device) uid = DEVICES.get(token);
            if (handler == null) {
                answer = null;
            } else if (uid == 0 || !String.valueOf(uid).equals(query.get("uid"))
                    || !(device || StandInAuth.INSTANCE.getToken().equals(token))) {
                answer = fail(10000014, "invalid token");
            } else {
                answer = handler.answer(new Call(path, query, body, uid));
            }
            write(exchange, answer == null ? 404 : 200, answer == null ? fail(404, "no such interface: " + path) : answer);
        } catch (Exception e) {
            write(exchange, 400, fail(400, String.valueOf(e)));
        }
    }

    /** The handler of the longest registered prefix of the path. */
    private static Handler handler(String path) {
        String best = null;
        for (String prefix : ROUTES.keySet()) {
            if (path.startsWith(prefix) && (best == null || prefix.length() > best.length())) best = prefix;
        }
        return best == null ? null : ROUTES.get(best);
    }

    private static Map<String, String> form(String text) throws IOException {
        Map<String, String> fields = new HashMap<>();
        if (text == null || text.isEmpty()) return fields;
        for (String pair : text.split("&")) {
            String[] parts = Arrays.copyOf(pair.split("=", 2), 2);
            fields.put(URLDecoder.decode(parts[0], "UTF-8"), parts[1] == null ? "" : URLDecoder.decode(parts[1], "UTF-8"));
        }
        return fields;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
        return bytes.toByteArray();
    }

    private static void write(HttpExchange exchange, int status, JsonObject answer) throws IOException {
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
