package com.drabefen.meetingserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoWSD;

/**
 * Replacement of the meeting server, which can't be had: a small program on this machine,
 * 127.0.0.1:8090, that holds the accounts, rooms and contact groups of its data file
 * (meeting-server-data.json beside this file) and keeps what the app changes while it runs.
 * Over HTTP it answers the interfaces the meeting screens call: the config centre (service
 * addresses, features, the update check against the data file's newest version, and that version's package), the registration agreement page, the OAuth token, the user's info, the room list and search,
 * security/roomservice/* (create, edit, info, delete), a room's invite numbers, the open room info,
 * /open/smsservice/* (verify codes, which an SMS would carry: they are printed),
 * /open/users/{mobile} (register) and /api/bind, and /engine/* for the meeting engine's stand-in
 * (its session, login, room list, room start, a room's documents, a document's pages and the users
 * in a room from other devices, each with his cameras and media share). A user of the data set enters
 * a room from another device through enterRoomFromDevice; there he closes or opens a camera
 * (cameraFromDevice) and starts or stops sharing a media file (shareMediaFromDevice). On the websocket /onlineservice/api it keeps the online-call users: login,
 * online users, groups, calls, answers, type changes and hang-ups. Every answer is computed from the request and the data; a wrong
 * password, an unknown room or a wrong verify code is refused. HTTP and the websocket are
 * NanoHTTPD's.
 */
public class MeetingServer extends NanoWSD {

    public static final int PORT = 8090;
    static final String DATA_FILE = "stubs/com/drabefen/meetingserver/meeting-server-data.json";

    private static MeetingServer running;

    private final Gson gson = new Gson();
    private final Data data;
    private final Map<String, Account> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> verifyCodes = new ConcurrentHashMap<>();
    private final Map<Long, CallSocket> online = new ConcurrentHashMap<>();
    private final Random random = new Random();

    static class Data {
        String platform;
        String clientId;
        String clientSecret;
        /** The trial product a self-registered account is given. */
        Trial trial;
        /** The newest version of the app that the update check offers. */
        Update update;
        List<Account> accounts = new ArrayList<>();
        List<Room> rooms = new ArrayList<>();
        List<Group> contacts = new ArrayList<>();
    }

    static class Trial {
        String productName;
        int tryDays;
        int tryPoint;
    }

    static class Update {
        String newVersion;
        String title;
        String desc;
        /** Its download address, on this server. */
        String updateUrl;
        /** The file of its package, which the download address serves. */
        String packageFile;
        boolean optionalUpdate;
    }

    static class Account {
        long userId;
        String userName;
        String password;
        String nickName;
        String mobile;
        String email;
        String userLevel;
        /** What the engine tells of the user in a room: user type, call rights and the services bought (bit 0 phone meeting, bit 1 quick call). */
        int userType;
        int callRight;
        int buyServer;
        /** His cameras' names, when he has more than one (none given: one camera). */
        List<String> cameras = new ArrayList<>();
        Map<String, String> bindings = new HashMap<>();
    }

    static class Room {
        long roomId;
        String roomName;
        String owner;
        String password;
        String chairPassword;
        int maxUserCount;
        int verifyMode = 1;
        List<String> users = new ArrayList<>();
        /** The room's chat switches (1 on): chat, private chat, public chat. */
        int enableChat = 1;
        int enableP2PChat = 1;
        int enablePubChat = 1;
        /** The documents the server holds for the room, in its root folder. */
        List<Document> documents = new ArrayList<>();
        /** A call's room (the app's temporary flag): not listed among the rooms. */
        boolean temporary;
        /** The users of the data set in the room from other devices (enterRoomFromDevice). */
        transient List<Account> present = new ArrayList<>();
        /** Of those, the cameras each has closed there (by position) and who shares a media file. */
        transient Map<String, List<Integer>> closedCameras = new HashMap<>();
        transient List<String> sharingMedia = new ArrayList<>();
    }

    static class Document {
        String name;
        int pages;
    }

    static class Group {
        long groupId;
        String groupName;
        String owner;
        int groupType;
        List<String> members = new ArrayList<>();
    }

    MeetingServer(Data data) {
        super("127.0.0.1", PORT);
        this.data = data;
    }

    /** Starts the server with the data file (read from the project folder), once; later calls hand back the running one. */
    public static synchronized MeetingServer startServer() throws IOException {
        return startServer(DATA_FILE);
    }

    /** Starts the server with the given data file, once; later calls hand back the running one. */
    public static synchronized MeetingServer startServer(String dataFile) throws IOException {
        if (running == null) {
            Data data;
            try (Reader reader = new InputStreamReader(Files.newInputStream(new File(dataFile).toPath()), StandardCharsets.UTF_8)) {
                data = new Gson().fromJson(reader, Data.class);
            }
            MeetingServer server = new MeetingServer(data);
            // No read time-out: an online-call websocket stays open while its user is idle.
            server.start(0, true);
            running = server;
        }
        return running;
    }

    /** Stops the running server; the next start reads the data file again. */
    public static synchronized void stopServer() {
        if (running != null) {
            running.stop();
            running = null;
        }
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        startServer(args.length > 0 ? args[0] : DATA_FILE);
        System.out.println("meeting server on 127.0.0.1:" + PORT);
        Thread.currentThread().join();
    }

    // ---- HTTP

    @Override
    protected Response serveHttp(IHTTPSession session) {
        Map<String, String> form;
        String body = null;
        try {
            Map<String, String> files = new HashMap<>();
            if (session.getMethod() == Method.POST || session.getMethod() == Method.PUT) {
                session.parseBody(files);
            }
            body = files.get("postData");
            form = session.getParms();
        } catch (IOException | ResponseException e) {
            return text(Response.Status.BAD_REQUEST, "");
        }
        String uri = session.getUri();
        String base = "http://" + session.getHeaders().get("host");
        synchronized (data) {
            return route(uri, base, session, form, body);
        }
    }

    private Response route(String uri, String base, IHTTPSession session, Map<String, String> form, String body) {
        if (uri.equals("/conf/v2/servers/addresses") || uri.equals("/fmapi/servers/addresses")) {
            return json(addresses(base));
        }
        if (uri.equals("/checkUpdate")) {
            return json(checkUpdate(body, base));
        }
        if (uri.startsWith("/conf/v1/features/") || uri.startsWith("/analysis/")) {
            JsonObject answer = result(0);
            answer.add("result", new JsonArray());
            return json(answer);
        }
        if (uri.equals("/agreement.html")) {
            // The registration agreement the register screen opens in the browser: a plain page
            // that names the trial a registered account gets.
            return newFixedLengthResponse(Response.Status.OK, "text/html; charset=utf-8",
                    "<html><head><meta charset=\"utf-8\"><title>Registration agreement</title></head><body>"
                            + "<h1>Registration agreement</h1><p>A registered account gets the trial product "
                            + data.trial.productName + " for " + data.trial.tryDays + " days, for up to "
                            + data.trial.tryPoint + " users in a room.</p></body></html>");
        }
        if (uri.equals(data.update.updateUrl)) {
            return updatePackage();
        }
        if (uri.equals("/security/productservice/remind")) {
            return text(Response.Status.OK, "");
        }
        if (uri.startsWith("/engine/")) {
            return json(engine(uri.substring("/engine/".length()), base, form));
        }
        if (uri.startsWith("/open/") || uri.equals("/oauth2/token")) {
            if (!clientAuthorized(session)) {
                return text(Response.Status.UNAUTHORIZED, "");
            }
            return open(uri, form);
        }
        Account user = tokens.get(bearer(session));
        if (user == null) {
            return text(Response.Status.UNAUTHORIZED, "");
        }
        switch (uri) {
            case "/api/users/myself": {
                JsonObject answer = new JsonObject();
                answer.add("userInfo", userInfo(user));
                return json(answer);
            }
            case "/security/roomlookupservice/having":
                return json(roomList(user, form.get("roomName"), number(form.get("pageSize"), 20), false, base));
            case "/security/roomlookupservice/mycreate":
                return json(roomList(user, null, number(form.get("pageSize"), 20), true, base));
            case "/security/roomservice/create":
            case "/security/roomservice/update":
                return json(saveRoom(user, uri.endsWith("create"), form, base));
            case "/security/roomservice/getroominfo": {
                Room room = room(number(form.get("roomId"), -1));
                JsonObject answer = result(room == null ? -1 : 1);
                if (room != null) {
                    answer.add("roomInfo", roomJson(room, user, base));
                }
                return json(answer);
            }
            case "/security/roomservice/delete":
                return json(deleteRoom(user, number(form.get("roomId"), -1)));
            default:
                break;
        }
        if (uri.startsWith("/security/room/invite/")) {
            // The numbers that invite to the room: the creator's (userRight 1) and a guest's (2),
            // both the room number here.
            Room room = room(number(uri.substring("/security/room/invite/".length()), -1));
            if (room == null) {
                return json(refused("no such room"));
            }
            JsonArray items = new JsonArray();
            for (int right = 1; right <= 2; right++) {
                JsonObject item = new JsonObject();
                item.addProperty("userRight", right);
                item.addProperty("inviteCode", String.valueOf(room.roomId));
                items.add(item);
            }
            JsonObject answer = result(1);
            answer.add("items", items);
            return json(answer);
        }
        if (uri.startsWith("/api/bind/")) {
            String[] parts = uri.substring("/api/bind/".length()).split("/");
            String type = form.containsKey("bindingType") ? form.get("bindingType") : parts[0];
            String value = form.containsKey("bindingValue") ? form.get("bindingValue") : (parts.length > 1 ? parts[1] : "");
            if (session.getMethod() == Method.DELETE) {
                user.bindings.remove(type);
            } else if (session.getMethod() == Method.POST) {
                user.bindings.put(type, value);
            } else if (!user.bindings.containsKey(type)) {
                return json(result(-1));
            }
            JsonObject answer = result(1);
            answer.addProperty("bindingValue", user.bindings.get(type));
            return json(answer);
        }
        return text(Response.Status.NOT_FOUND, "");
    }

    /** Interfaces that the app's client credentials open: token, open room info, verify codes, register. */
    private Response open(String uri, Map<String, String> form) {
        if (uri.equals("/oauth2/token")) {
            Account account = null;
            if ("password".equals(form.get("grant_type"))) {
                account = account(form.get("username"));
                if (account != null && !account.password.equals(form.get("password"))) {
                    account = null;
                }
            } else if ("refresh_token".equals(form.get("grant_type"))) {
                account = tokens.remove("refresh:" + form.get("refresh_token"));
            }
            if (account == null) {
                JsonObject error = new JsonObject();
                error.addProperty("error", "invalid_grant");
                return newFixedLengthResponse(Response.Status.BAD_REQUEST, "application/json", error.toString());
            }
            String accessToken = UUID.randomUUID().toString();
            String refreshToken = UUID.randomUUID().toString();
            tokens.put(accessToken, account);
            tokens.put("refresh:" + refreshToken, account);
            JsonObject token = new JsonObject();
            token.addProperty("access_token", accessToken);
            token.addProperty("refresh_token", refreshToken);
            token.addProperty("token_type", "bearer");
            // Tokens in this stub stay valid until the server stops, whatever this expires_in
            // says; OAuth 2.0 defines expires_in as the access token's lifetime in seconds.
            token.addProperty("expires_in", 7200);
            return json(token);
        }
        if (uri.equals("/open/rooms/getroominfo")) {
            Room room = room(number(form.get("roomId"), -1));
            if (room == null) {
                return json(result(20401));
            }
            JsonObject info = new JsonObject();
            info.addProperty("roomId", room.roomId);
            info.addProperty("roomName", room.roomName);
            info.addProperty("verifyMode", room.verifyMode);
            info.addProperty("ifRoomPwd", hasPassword(room) ? 1 : 0);
            info.addProperty("maxUserCount", room.maxUserCount);
            JsonObject answer = result(0);
            answer.add("roomInfo", info);
            return json(answer);
        }
        if (uri.equals("/open/smsservice/getverifycode")) {
            String mobile = form.containsKey("mobile") ? form.get("mobile") : form.get("phoneNumber");
            if (mobile == null || !mobile.matches("1\\d{10}")) {
                return json(refused("not a mobile number"));
            }
            String code = String.format("%06d", random.nextInt(1000000));
            verifyCodes.put(mobile, code);
            System.out.println("meeting server: SMS to " + mobile + ": verify code " + code);
            JsonObject answer = result(1);
            answer.addProperty("resMessage", "success");
            return json(answer);
        }
        if (uri.startsWith("/open/users/")) {
            String mobile = uri.substring("/open/users/".length());
            if (mobile.equals("v2") || mobile.equals("A2")) {
                mobile = form.containsKey("mobile") ? form.get("mobile") : form.get("userName");
            }
            String code = form.containsKey("code") ? form.get("code") : form.get("verifyCode");
            if (mobile == null || code == null || !code.equals(verifyCodes.get(mobile))) {
                // A wrong code: -999, the reason in errorInfo (resMessage "success" tells it from a
                // number already registered).
                JsonObject answer = result(-999);
                answer.addProperty("resMessage", "success");
                JsonObject errorInfo = new JsonObject();
                errorInfo.addProperty("verifyCodeMsg", "Wrong verify code");
                answer.add("errorInfo", errorInfo);
                return json(answer);
            }
            verifyCodes.remove(mobile);
            Account account = account(mobile);
            if (account != null) {
                // A number already registered: -999 with another message, the reason in errorInfo.
                JsonObject answer = result(-999);
                answer.addProperty("resMessage", "mobile registered");
                JsonObject errorInfo = new JsonObject();
                errorInfo.addProperty("verifyCodeMsg", "The number is already registered: log in");
                answer.add("errorInfo", errorInfo);
                return json(answer);
            }
            // The SMS code is the new account's password (its template is "password").
            account = new Account();
            account.userName = mobile;
            account.mobile = mobile;
            account.nickName = mobile;
            account.userLevel = "0";
            account.userId = 10001 + data.accounts.size();
            account.password = code;
            data.accounts.add(account);
            JsonObject answer = result(1);
            answer.add("userInfo", userInfo(account));
            answer.addProperty("productName", data.trial.productName);
            answer.addProperty("tryDays", data.trial.tryDays);
            answer.addProperty("tryPoint", data.trial.tryPoint);
            return json(answer);
        }
        return text(Response.Status.NOT_FOUND, "");
    }

    private JsonObject addresses(String base) {
        String[][] services = {
                {"OAUTH_GET_TOKEN", "/oauth2/token"},
                {"INTERFACE_QUERY_USERINFO", "/api/users/myself"},
                {"INTERFACE_QUERY_ALLMEETINGROOM", "/security/roomlookupservice/having"},
                {"INTERFACE_QUERY_ALLMANAGERMEEINGROOM", "/security/roomlookupservice/mycreate"},
                {"INTERFACE_CREATE_MEETINGROOM", "/security/roomservice/create"},
                {"INTERFACE_EDIT_MEETINGROOM", "/security/roomservice/update"},
                {"INTERFACE_REMOVE_MEETINGROOM", "/security/roomservice/delete"},
                {"INTERFACE_QUERY_MEETINGROOMINFO", "/security/roomservice/getroominfo"},
                {"INTERFACE_QUERY_MEETINGROOMINFO_NEW", "/open/rooms/getroominfo"},
                {"INTERFACE_QUERY_MOBILECODE", "/open/smsservice/getverifycode"},
                {"INTERFACE_CREATE_USER_V2", "/open/users/v2"},
                {"INTERFACE_CREATE_BINDINFO", "/api/bind/"},
                {"INTERFACE_QUERY_REMINDMESSAGE", "/security/productservice/remind"},
                {"ANALYSIS_CHECK_UPDATE", "/checkUpdate"},
                {"CONFIG_QUERY_NETFEATURES", "/conf/v1/features/net"},
                {"CONFIG_QUERY_LOCALFEATURES", "/conf/v1/features/local"},
                {"ANALYSIS_POST_EVENT", "/analysis/postEvent"},
                {"ANALYSIS_POST_CRASHINFO", "/analysis/postCrashInfo"},
        };
        JsonArray list = new JsonArray();
        for (String[] service : services) {
            JsonObject address = new JsonObject();
            address.addProperty("url", base + service[1]);
            JsonArray addresses = new JsonArray();
            addresses.add(address);
            JsonObject entry = new JsonObject();
            entry.addProperty("type", service[0]);
            entry.add("addresses", addresses);
            list.add(entry);
        }
        JsonObject answer = result(0);
        answer.add("result", list);
        return answer;
    }

    private JsonObject roomList(Account user, String name, long pageSize, boolean ownOnly, String base) {
        JsonArray rooms = new JsonArray();
        for (Room room : data.rooms) {
            boolean own = room.owner.equals(user.userName);
            if (!room.temporary && (ownOnly ? own : own || room.users.contains(user.userName))
                    && (name == null || name.isEmpty() || room.roomName.toLowerCase().contains(name.toLowerCase()))
                    && rooms.size() < pageSize) {
                rooms.add(roomJson(room, user, base));
            }
        }
        JsonObject answer = result(0);
        answer.add("roomList", rooms);
        return answer;
    }

    private JsonObject saveRoom(Account user, boolean create, Map<String, String> form, String base) {
        Room room;
        if (create) {
            room = new Room();
            room.owner = user.userName;
            long max = 880000;
            for (Room other : data.rooms) {
                max = Math.max(max, other.roomId);
            }
            room.roomId = max + 1;
            room.temporary = "1".equals(form.get("isTemporary"));
        } else {
            room = room(number(form.get("roomId"), -1));
            if (room == null || !room.owner.equals(user.userName)) {
                return refused("no such room of yours");
            }
        }
        String name = form.get("roomName");
        if (name == null || name.trim().isEmpty()) {
            return refused("room name missing");
        }
        room.roomName = name.trim();
        room.maxUserCount = (int) number(form.get("maxUserCount"), 10);
        room.verifyMode = (int) number(form.get("verifyMode"), 1);
        // An edit that sends no flag keeps that password (the client's placeholder, left as it was).
        if (create || form.containsKey("ifRoomPwd")) {
            room.password = "1".equals(form.get("ifRoomPwd")) ? form.get("password") : "";
        }
        if (create || form.containsKey("ifChairPwd")) {
            room.chairPassword = "1".equals(form.get("ifChairPwd")) ? form.get("chairPassword") : "";
        }
        if (create) {
            data.rooms.add(room);
        }
        JsonObject answer = result(1);
        answer.addProperty("resMessage", "success");
        answer.add("roomInfo", roomJson(room, user, base));
        answer.add("room", roomJson(room, user, base));
        return answer;
    }

    /**
     * The update check: the newest version of the data file, offered when the version the app
     * sends (curversion) is older; its download address is on this server.
     */
    private JsonObject checkUpdate(String body, String base) {
        JsonObject answer = result(0);
        String current = body == null ? "" : string(new JsonParser().parse(body).getAsJsonObject(), "curversion");
        boolean newer = !current.isEmpty() && compareVersions(data.update.newVersion, current) > 0;
        answer.addProperty("hasNewVersion", newer);
        if (newer) {
            answer.addProperty("newVersion", data.update.newVersion);
            answer.addProperty("title", data.update.title);
            answer.addProperty("desc", data.update.desc);
            answer.addProperty("updateUrl", base + data.update.updateUrl);
            answer.addProperty("optionalUpdate", data.update.optionalUpdate);
        }
        return answer;
    }

    /** The new version's package, read from the file that the data file names; 404 while there is none. */
    private Response updatePackage() {
        File file = new File(data.update.packageFile);
        try {
            return newFixedLengthResponse(Response.Status.OK, "application/vnd.android.package-archive",
                    new FileInputStream(file), file.length());
        } catch (FileNotFoundException e) {
            return text(Response.Status.NOT_FOUND, "");
        }
    }

    /** Compares dotted versions part by part, as numbers (3.20 is newer than 3.19.3.24). */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int order = Long.compare(i < x.length ? number(x[i], 0) : 0, i < y.length ? number(y[i], 0) : 0);
            if (order != 0) {
                return order;
            }
        }
        return 0;
    }

    private JsonObject deleteRoom(Account user, long roomId) {
        Room room = room(roomId);
        if (room == null) {
            return refused("room " + roomId + " does not exist");
        }
        if (!room.owner.equals(user.userName)) {
            return refused("only the creator may delete the room");
        }
        data.rooms.remove(room);
        JsonObject answer = result(1);
        answer.addProperty("resMessage", "success");
        return answer;
    }

    // ---- the meeting engine's session (what the engine's own protocol carries)

    private JsonObject engine(String action, String base, Map<String, String> form) {
        JsonObject answer = new JsonObject();
        Account account = account(form.get("userName"));
        boolean loggedIn = account != null && account.password.equals(form.get("password"));
        switch (action) {
            case "session":
                answer.addProperty("platform", data.platform);
                answer.addProperty("entrance", base + "/conf/v2/servers/addresses");
                return answer;
            case "login":
                answer.addProperty("result", loggedIn ? 0 : 8449);
                return answer;
            case "rooms": {
                answer.addProperty("result", loggedIn ? 0 : 8449);
                if (loggedIn) {
                    answer.add("rooms", roomList(account, null, Integer.MAX_VALUE, false, base).get("roomList"));
                }
                return answer;
            }
            case "startup": {
                Room room = room(number(form.get("roomId"), -1));
                boolean guest = "2".equals(form.get("loginType"));
                int result = 0;
                if (!guest && !loggedIn) {
                    result = 8449;
                } else if (room == null) {
                    result = 8450;
                } else if (!guest && !room.owner.equals(account.userName) && !room.users.contains(account.userName)
                        && !hasPassword(room)) {
                    result = 8469;
                }
                answer.addProperty("result", result);
                boolean member = !guest && room != null && (room.owner.equals(account.userName) || room.users.contains(account.userName));
                answer.addProperty("needPassword", result == 0 && !member && hasPassword(room)
                        && !room.password.equals(form.get("roomPassword")));
                if (room != null) {
                    answer.addProperty("roomName", room.roomName);
                    answer.addProperty("userId", guest || account == null ? 0 : account.userId);
                    // The room's owner chairs it (3); everyone else attends (2).
                    answer.addProperty("userRight", !guest && account != null && room.owner.equals(account.userName) ? 3 : 2);
                    answer.addProperty("enableChat", room.enableChat);
                    answer.addProperty("enableP2PChat", room.enableP2PChat);
                    answer.addProperty("enablePubChat", room.enablePubChat);
                    answer.addProperty("userType", guest || account == null ? 0 : account.userType);
                    answer.addProperty("callRight", guest || account == null ? 0 : account.callRight);
                    answer.addProperty("buyServer", guest || account == null ? 0 : account.buyServer);
                }
                return answer;
            }
            case "users": {
                // The users in the room from other devices, as the engine reports a room's users.
                Room room = room(number(form.get("roomId"), -1));
                answer.addProperty("result", room == null ? 8450 : 0);
                if (room != null) {
                    JsonArray users = new JsonArray();
                    for (Account user : room.present) {
                        JsonObject entry = new JsonObject();
                        entry.addProperty("userId", user.userId);
                        entry.addProperty("userName", user.userName);
                        entry.addProperty("nickName", user.nickName);
                        entry.addProperty("userRight", room.owner.equals(user.userName) ? 3 : 2);
                        JsonArray cameras = new JsonArray();
                        List<Integer> closed = room.closedCameras.getOrDefault(user.userName, new ArrayList<>());
                        for (int i = 0; i < Math.max(1, user.cameras.size()); i++) {
                            JsonObject camera = new JsonObject();
                            camera.addProperty("name", i < user.cameras.size() ? user.cameras.get(i) : null);
                            camera.addProperty("open", !closed.contains(i));
                            cameras.add(camera);
                        }
                        entry.add("cameras", cameras);
                        entry.addProperty("mediaShare", room.sharingMedia.contains(user.userName));
                        users.add(entry);
                    }
                    answer.add("users", users);
                }
                return answer;
            }
            case "document": {
                // One of the room's documents, by its guid: its name and page count.
                Room room = room(number(form.get("roomId"), -1));
                Document found = null;
                if (room != null) {
                    for (Document document : room.documents) {
                        if (documentGuid(room, document).equals(form.get("guid"))) {
                            found = document;
                        }
                    }
                }
                answer.addProperty("result", found == null ? 8450 : 0);
                if (found != null) {
                    answer.addProperty("name", found.name);
                    answer.addProperty("pages", found.pages);
                }
                return answer;
            }
            case "documents": {
                // The room's root folder, then its documents, each with a guid of its own.
                Room room = room(number(form.get("roomId"), -1));
                answer.addProperty("result", room == null ? 8450 : 0);
                if (room != null) {
                    JsonArray documents = new JsonArray();
                    String root = rootGuid(room);
                    documents.add(document(root, "00000000,0000,0000,00,00,00,00,00,00,00,00", null, 4));
                    for (Document document : room.documents) {
                        documents.add(document(documentGuid(room, document), root, document.name, 2));
                    }
                    answer.add("documents", documents);
                }
                return answer;
            }
            default:
                answer.addProperty("result", -1);
                return answer;
        }
    }

    private static String rootGuid(Room room) {
        return UUID.nameUUIDFromBytes(String.valueOf(room.roomId).getBytes(StandardCharsets.UTF_8)).toString();
    }

    private static String documentGuid(Room room, Document document) {
        return UUID.nameUUIDFromBytes((rootGuid(room) + "/" + document.name).getBytes(StandardCharsets.UTF_8)).toString();
    }

    /**
     * A user of the data set enters a room from another device (his account and password, a room
     * he may enter: his own, one he is a user of, or one with a password he gives): the engine
     * reports him in that room from then on. False when refused.
     */
    public static boolean enterRoomFromDevice(String userName, String password, long roomId, String roomPassword) {
        MeetingServer server = running;
        if (server == null) {
            return false;
        }
        synchronized (server.data) {
            Account account = server.account(userName);
            Room room = server.room(roomId);
            if (account == null || !account.password.equals(password) || room == null
                    || !(room.owner.equals(account.userName) || room.users.contains(account.userName)
                    || hasPassword(room) && room.password.equals(roomPassword))) {
                return false;
            }
            if (!room.present.contains(account)) {
                room.present.add(account);
            }
            return true;
        }
    }

    /**
     * A user in a room from another device (enterRoomFromDevice) closes or opens one of his cameras
     * there (its position, 0 the first): the engine reports his video so. False when he is not in
     * the room from a device or has no such camera.
     */
    public static boolean cameraFromDevice(String userName, long roomId, int camera, boolean open) {
        MeetingServer server = running;
        if (server == null) {
            return false;
        }
        synchronized (server.data) {
            Account account = server.account(userName);
            Room room = server.room(roomId);
            if (room == null || !room.present.contains(account) || camera < 0 || camera >= Math.max(1, account.cameras.size())) {
                return false;
            }
            List<Integer> closed = room.closedCameras.computeIfAbsent(userName, name -> new ArrayList<>());
            closed.remove(Integer.valueOf(camera));
            if (!open) {
                closed.add(camera);
            }
            return true;
        }
    }

    /**
     * A user in a room from another device (enterRoomFromDevice) starts or stops sharing a media
     * file there: the engine reports his media share so. False when he is not in the room from a
     * device.
     */
    public static boolean shareMediaFromDevice(String userName, long roomId, boolean share) {
        MeetingServer server = running;
        if (server == null) {
            return false;
        }
        synchronized (server.data) {
            Account account = server.account(userName);
            Room room = server.room(roomId);
            if (room == null || !room.present.contains(account)) {
                return false;
            }
            room.sharingMedia.remove(userName);
            if (share) {
                room.sharingMedia.add(userName);
            }
            return true;
        }
    }

    /** A document list entry as the engine reports it: file type 4 the root folder, 2 a file. */
    private static JsonObject document(String guid, String parent, String name, int fileType) {
        JsonObject document = new JsonObject();
        document.addProperty("guidFile", guid);
        document.addProperty("guidParent", parent);
        document.addProperty("fileDisplayName", name);
        document.addProperty("fileType", fileType);
        return document;
    }

    // ---- the online-call websocket

    @Override
    protected WebSocket openWebSocket(IHTTPSession handshake) {
        return new CallSocket(handshake);
    }

    @Override
    public Response serve(IHTTPSession session) {
        if (isWebsocketRequested(session) && !session.getUri().equals("/onlineservice/api")) {
            return text(Response.Status.NOT_FOUND, "");
        }
        return super.serve(session);
    }

    class CallSocket extends WebSocket {
        Account user;
        int state;

        CallSocket(IHTTPSession handshake) {
            super(handshake);
        }

        @Override
        protected void onOpen() {
        }

        @Override
        protected void onClose(WebSocketFrame.CloseCode code, String reason, boolean initiatedByRemote) {
            if (user != null && online.get(user.userId) == this) {
                online.remove(user.userId);
                broadcastState(user, 0);
            }
        }

        @Override
        protected void onMessage(WebSocketFrame frame) {
            JsonObject request;
            try {
                request = new JsonParser().parse(frame.getTextPayload()).getAsJsonObject();
            } catch (RuntimeException e) {
                return;
            }
            synchronized (data) {
                handle(this, request);
            }
        }

        @Override
        protected void onPong(WebSocketFrame frame) {
        }

        @Override
        protected void onException(IOException exception) {
        }

        void sendJson(JsonObject message) {
            try {
                send(message.toString());
            } catch (IOException e) {
                // The peer is gone; its close drops it from the online users.
            }
        }
    }

    private void handle(CallSocket socket, JsonObject request) {
        int cmdId = request.get("CmdId").getAsInt();
        JsonObject answer = new JsonObject();
        answer.addProperty("CmdId", cmdId + 1);
        if (cmdId == 50000 || cmdId == 50002) {
            Account account = tokens.get(string(request, "TokenId"));
            answer.addProperty("CmdId", 50001);
            answer.addProperty("Result", account == null ? 1 : 0);
            if (account != null) {
                // A socket holds one login: the account it held before leaves.
                if (socket.user != null && socket.user != account && online.remove(socket.user.userId, socket)) {
                    broadcastState(socket.user, 0);
                }
                CallSocket before = online.put(account.userId, socket);
                if (before != null && before != socket) {
                    JsonObject forced = new JsonObject();
                    forced.addProperty("CmdId", 50003);
                    before.sendJson(forced);
                }
                socket.user = account;
                answer.addProperty("UserId", account.userId);
                answer.addProperty("UserCornet", account.userId);
            }
            socket.sendJson(answer);
            return;
        }
        if (socket.user == null) {
            answer.addProperty("Result", 1);
            socket.sendJson(answer);
            return;
        }
        switch (cmdId) {
            case 50200:
            case 50211:
                socket.state = request.get("UserState").getAsInt();
                if (cmdId == 50200) {
                    answer.add("OnlineMemberList", members());
                    answer.addProperty("Result", 0);
                    socket.sendJson(answer);
                }
                broadcastState(socket.user, socket.state);
                return;
            case 50102:
            case 50112:
                answer.addProperty("Result", 0);
                answer.addProperty("GroupVsersion", 1);
                answer.add("Groups", groups(socket.user));
                break;
            case 50100:
            case 50104:
            case 50106:
            case 50108:
            case 50110:
                changeGroup(socket.user, cmdId, request, answer);
                break;
            case 50203:
                call(socket, request, answer);
                return;
            case 50205: {
                // The callee's answer (0 accepted, 2 refused, 3 busy) goes to the caller.
                CallSocket caller = online.get(request.get("ToUserId").getAsLong());
                JsonObject result = request.deepCopy();
                result.addProperty("FromUserId", socket.user.userId);
                if (caller != null) {
                    caller.sendJson(result);
                }
                answer.addProperty("Result", caller == null ? 1 : 0);
                break;
            }
            case 50208:
            case 50212: {
                // A change of the call's type (50208: 0 voice, 1 video) or the caller's hang-up
                // (50212), which cancels the call at the callees.
                String list = cmdId == 50208 ? "CalloutModifyList" : "CalloutList";
                for (JsonElement element : request.getAsJsonArray(list)) {
                    CallSocket callee = online.get(element.getAsJsonObject().get("ToUserId").getAsLong());
                    if (callee != null) {
                        JsonObject notice = new JsonObject();
                        notice.addProperty("CmdId", cmdId == 50208 ? 50210 : 50214);
                        if (cmdId == 50208) {
                            notice.addProperty("CalloutType", request.get("CalloutType").getAsInt());
                        }
                        notice.addProperty("FromUserId", socket.user.userId);
                        callee.sendJson(notice);
                    }
                }
                answer.addProperty("Result", 0);
                break;
            }
            default:
                answer.addProperty("Result", 0);
                break;
        }
        socket.sendJson(answer);
    }

    /** Places the calls; the caller hears of them before the callees do. */
    private void call(CallSocket socket, JsonObject request, JsonObject answer) {
        JsonArray callouts = new JsonArray();
        List<JsonObject> invites = new ArrayList<>();
        List<CallSocket> targets = new ArrayList<>();
        for (JsonElement element : request.getAsJsonArray("CalloutList")) {
            JsonObject callout = element.getAsJsonObject();
            long toUserId = callout.get("ToUserId").getAsLong();
            Account callee = null;
            for (Account account : data.accounts) {
                if (account.userId == toUserId || account.mobile.equals(string(callout, "Tel"))) {
                    callee = account;
                }
            }
            CallSocket target = callee == null ? null : online.get(callee.userId);
            JsonObject entry = new JsonObject();
            entry.addProperty("ToUserId", callee == null ? toUserId : callee.userId);
            entry.addProperty("Result", target == null ? 1 : 0);
            callouts.add(entry);
            if (target == null) {
                continue;
            }
            JsonObject invite = new JsonObject();
            invite.addProperty("CmdId", 50207);
            invite.addProperty("CalloutType", callout.has("CalloutType") ? callout.get("CalloutType").getAsInt() : 0);
            invite.addProperty("FromUserId", socket.user.userId);
            invite.addProperty("FromCornet", socket.user.userId);
            invite.addProperty("FromPhone", socket.user.mobile);
            invite.addProperty("RequestType", request.get("RequestType").getAsInt());
            invite.addProperty("RoomId", request.get("RoomId").getAsLong());
            invite.addProperty("GlobalSeq", random.nextInt(Integer.MAX_VALUE));
            JsonArray roomList = new JsonArray();
            JsonObject from = new JsonObject();
            from.addProperty("userId", socket.user.userId);
            from.addProperty("userDisplayName", socket.user.nickName);
            roomList.add(from);
            invite.add("RoomList", roomList);
            invites.add(invite);
            targets.add(target);
        }
        answer.addProperty("Result", 0);
        answer.add("CalloutList", callouts);
        socket.sendJson(answer);
        if (targets.isEmpty()) {
            JsonObject nobody = new JsonObject();
            nobody.addProperty("CmdId", 50218);
            nobody.addProperty("Result", 1);
            socket.sendJson(nobody);
        }
        for (int i = 0; i < targets.size(); i++) {
            targets.get(i).sendJson(invites.get(i));
        }
    }

    /**
     * The account's own groups: create (50100), add members (50104), rename (50106), remove members
     * (50108), leave (50110, which ends a group of one's own). Another account's group or an unknown
     * one is refused.
     */
    private void changeGroup(Account user, int cmdId, JsonObject request, JsonObject answer) {
        Group group = null;
        if (cmdId == 50100) {
            group = new Group();
            for (Group other : data.contacts) {
                group.groupId = Math.max(group.groupId, other.groupId);
            }
            group.groupId++;
            group.owner = user.userName;
            group.groupType = request.has("GroupType") ? request.get("GroupType").getAsInt() : 0;
            data.contacts.add(group);
        } else {
            long groupId = request.has("GroupId") ? request.get("GroupId").getAsLong() : -1;
            for (Group other : data.contacts) {
                if (other.groupId == groupId && other.owner.equals(user.userName)) {
                    group = other;
                }
            }
        }
        answer.addProperty("Result", group == null ? 1 : 0);
        if (group == null) {
            return;
        }
        answer.addProperty("GroupId", group.groupId);
        if (cmdId == 50100 || cmdId == 50106) {
            group.groupName = string(request, "GroupName");
        }
        if (cmdId == 50110) {
            data.contacts.remove(group);
        }
        if (request.has("MemberList")) {
            for (JsonElement element : request.getAsJsonArray("MemberList")) {
                for (Account account : data.accounts) {
                    if (account.userId == element.getAsJsonObject().get("UserId").getAsLong()) {
                        group.members.remove(account.userName);
                        if (cmdId != 50108) {
                            group.members.add(account.userName);
                        }
                    }
                }
            }
        }
    }

    private JsonArray members() {
        JsonArray list = new JsonArray();
        for (Account account : data.accounts) {
            list.add(member(account));
        }
        return list;
    }

    private JsonObject member(Account account) {
        CallSocket socket = online.get(account.userId);
        JsonObject member = new JsonObject();
        member.addProperty("UserId", account.userId);
        member.addProperty("Cornet", account.userId);
        member.addProperty("Tel", account.mobile);
        member.addProperty("UserDisplayName", account.nickName);
        member.addProperty("UserState", socket == null ? 0 : socket.state);
        member.addProperty("TerminalType", 1);
        member.addProperty("AllowCheck", 1);
        return member;
    }

    private void broadcastState(Account changed, int state) {
        JsonObject notice = new JsonObject();
        notice.addProperty("CmdId", 50202);
        JsonArray list = new JsonArray();
        JsonObject member = member(changed);
        member.addProperty("UserState", state);
        list.add(member);
        notice.add("BeChangeMemberList", list);
        for (CallSocket socket : online.values()) {
            if (socket.user != changed) {
                socket.sendJson(notice);
            }
        }
    }

    private JsonArray groups(Account user) {
        JsonArray list = new JsonArray();
        for (Group group : data.contacts) {
            if (!group.owner.equals(user.userName)) {
                continue;
            }
            JsonArray members = new JsonArray();
            for (String name : group.members) {
                Account account = account(name);
                if (account != null) {
                    JsonObject member = new JsonObject();
                    member.addProperty("UserId", account.userId);
                    member.addProperty("UserDisplayName", account.nickName);
                    members.add(member);
                }
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("GroupId", group.groupId);
            entry.addProperty("GroupName", group.groupName);
            entry.addProperty("GroupType", group.groupType);
            entry.add("Members", members);
            list.add(entry);
        }
        return list;
    }

    // ---- helpers

    private Account account(String nameOrMobile) {
        for (Account account : data.accounts) {
            if (account.userName.equals(nameOrMobile) || account.mobile.equals(nameOrMobile)) {
                return account;
            }
        }
        return null;
    }

    private Room room(long roomId) {
        for (Room room : data.rooms) {
            if (room.roomId == roomId) {
                return room;
            }
        }
        return null;
    }

    private static boolean hasPassword(Room room) {
        return room.password != null && !room.password.isEmpty();
    }

    private JsonObject roomJson(Room room, Account user, String base) {
        JsonObject json = new JsonObject();
        json.addProperty("roomId", room.roomId);
        json.addProperty("roomName", room.roomName);
        json.addProperty("roomNodeId", String.valueOf(room.roomId));
        json.addProperty("curUserCount", 0);
        json.addProperty("maxUserCount", room.maxUserCount);
        json.addProperty("userRight", room.owner.equals(user.userName) ? 1 : 3);
        json.addProperty("verifyMode", room.verifyMode);
        json.addProperty("ifRoomPwd", hasPassword(room) ? "1" : "0");
        json.addProperty("ifChairPwd", room.chairPassword == null || room.chairPassword.isEmpty() ? "0" : "1");
        // The links that invite to the room: an account's, and a guest's (verify mode 3).
        json.addProperty("regUserAttendURL", base + "/room/" + room.roomId);
        json.addProperty("nonRegUserAttendURL", base + "/room/" + room.roomId + "?guest=1");
        return json;
    }

    private JsonObject userInfo(Account account) {
        JsonObject info = new JsonObject();
        info.addProperty("userId", String.valueOf(account.userId));
        info.addProperty("userName", account.userName);
        info.addProperty("nickName", account.nickName);
        info.addProperty("userLevel", account.userLevel);
        info.addProperty("mobile", account.mobile);
        info.addProperty("email", account.email);
        return info;
    }

    private boolean clientAuthorized(IHTTPSession session) {
        String authorization = session.getHeaders().get("authorization");
        if (authorization == null || !authorization.regionMatches(true, 0, "Basic ", 0, 6)) {
            return false;
        }
        String pair = new String(Base64.getDecoder().decode(authorization.substring(6).trim()), StandardCharsets.UTF_8);
        return pair.equals(data.clientId + ":" + data.clientSecret);
    }

    private static String bearer(IHTTPSession session) {
        String authorization = session.getHeaders().get("authorization");
        // The scheme's name is case-insensitive ("bearer" from the online-call client).
        return authorization != null && authorization.regionMatches(true, 0, "Bearer ", 0, 7) ? authorization.substring(7).trim() : "";
    }

    private static JsonObject result(int resCode) {
        JsonObject answer = new JsonObject();
        answer.addProperty("resCode", resCode);
        return answer;
    }

    private static JsonObject refused(String message) {
        JsonObject answer = result(-1);
        answer.addProperty("resMessage", message);
        return answer;
    }

    private static String string(JsonObject object, String key) {
        JsonElement element = object.get(key);
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }

    private static long number(String text, long otherwise) {
        try {
            return Long.parseLong(text.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private Response json(JsonObject answer) {
        return newFixedLengthResponse(Response.Status.OK, "application/json; charset=utf-8", gson.toJson(answer));
    }

    private static Response text(Response.Status status, String text) {
        return newFixedLengthResponse(status, "text/plain", text);
    }
}
