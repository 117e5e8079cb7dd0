package com.drabefen.nativeapi.engine;

import com.drabefen.nativeapi.adaptor.FileListItem;
import com.drabefen.nativeapi.adaptor.RoomInfo;
import com.drabefen.nativeapi.adaptor.RoomUserInfo;
import com.drabefen.nativeapi.adaptor.VideoChannel;
import com.drabefen.nativeapi.adaptor.WBGraphics;
import com.drabefen.nativeapi.adaptor.WbData;
import com.drabefen.nativeapi.interfaces.ConfDataContainer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the native meeting engine, the JNI library behind com.drabefen.nativeapi.interfaces
 * (the meeting server's session protocol, audio and video capture, coding and playback, rendering,
 * screen and whiteboard sharing). That library cannot be had. This stand-in opens its session to the
 * meeting server the settings name, on this machine the meeting server replacement
 * (stubs/com/drabefen/meetingserver), and carries the session's requests to it as JSON over HTTP
 * (/engine/*) in place of the engine's own protocol: the entrance config, the login, the room list,
 * the room's start (with what it tells of the user), its documents and a document opened on a
 * board, and the users in the room from other devices (with their cameras, each sending or closed,
 * and their media share) are answered from the server's accounts and rooms. Media and render calls are
 * taken and do nothing, and device tests that need the audio engine report failure.
 */
public final class NativeMeetingEngine {

    /** A call the engine took. */
    public static final int OK = 0;
    /** A call the engine could not carry out. */
    public static final int FAILED = -1;
    /** The room's start waits for the room password. */
    public static final int NEED_ROOM_PASSWORD = 1;

    private static final AtomicLong handles = new AtomicLong(1000);
    private static volatile boolean initialized;
    private static volatile String session;
    /** The server of the room last started: the room's requests go there while the user is in it. */
    private static volatile String roomServer;
    /** What the room's start told of the local user: user type, call rights, services bought. */
    static volatile byte userType;
    static volatile byte callRight;
    static volatile long buyServer;

    private NativeMeetingEngine() {
    }

    /** Loads the engine with its configuration text and data folder. */
    public static int init(String libPath, String configXml, String dataPath, int platform) {
        initialized = true;
        return OK;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Opens a session to a server (meeting, entrance, terminal or convert server): an address with a
     * ":port" of its own uses that port. False when the server does not answer.
     */
    public static boolean openSession(String serverAddress, long port) {
        if (serverAddress == null || serverAddress.isEmpty()) {
            return false;
        }
        String base = "http://" + (serverAddress.contains(":") ? serverAddress : serverAddress + ":" + port);
        if (request(base, "session") == null) {
            return false;
        }
        session = base;
        return true;
    }

    /** Closes the session the caller holds. */
    public static void closeSession() {
        session = null;
    }

    /** The entrance config of the open session: {platform type, config centre addresses}, or null. */
    public static String[] entranceConfig() {
        JsonObject answer = request(session, "session");
        return answer == null ? null : new String[]{answer.get("platform").getAsString(), answer.get("entrance").getAsString()};
    }

    /** Logs the account in on the open session: OK, or the server's error code (8449 wrong account or password). */
    public static int login(String userName, String password) {
        JsonObject answer = request(session, "login", "userName", userName, "password", password);
        return answer == null ? FAILED : answer.get("result").getAsInt();
    }

    /** The rooms the account may enter, or null when the session or the login fails. */
    public static RoomInfo[] roomList(String userName, String password) {
        JsonObject answer = request(session, "rooms", "userName", userName, "password", password);
        if (answer == null || answer.get("result").getAsInt() != OK) {
            return null;
        }
        JsonArray rooms = answer.getAsJsonArray("rooms");
        RoomInfo[] infos = new RoomInfo[rooms.size()];
        for (int i = 0; i < infos.length; i++) {
            JsonObject room = rooms.get(i).getAsJsonObject();
            RoomInfo info = new RoomInfo();
            info.roomID = room.get("roomId").getAsLong();
            info.roomName = room.get("roomName").getAsString();
            info.roomNodeID = room.get("roomNodeId").getAsString();
            info.maxUserCount = room.get("maxUserCount").getAsLong();
            info.curUserCount = room.get("curUserCount").getAsLong();
            info.userRight = room.get("userRight").getAsByte();
            info.verifyMode = room.get("verifyMode").getAsInt();
            infos[i] = info;
        }
        return infos;
    }

    /**
     * Starts the room on the open session, as an account (loginType 1) or a guest (2): OK,
     * NEED_ROOM_PASSWORD while the room password is missing or wrong, FAILED without a session, or
     * the server's error code (8449 wrong account, 8450 no such room, 8469 no right to the room).
     * On OK the current room's record (ConfDataContainer) holds what the server answered.
     */
    public static int startRoom(long roomId, int loginType, String userName, String password, String roomPassword) {
        JsonObject answer = request(session, "startup", "roomId", String.valueOf(roomId), "loginType", String.valueOf(loginType),
                "userName", userName, "password", password, "roomPassword", roomPassword);
        if (answer == null) {
            return FAILED;
        }
        int result = answer.get("result").getAsInt();
        if (result == OK && answer.get("needPassword").getAsBoolean()) {
            return NEED_ROOM_PASSWORD;
        }
        if (result == OK) {
            // The room's record as the server gives it: name, the user's id and right, chat switches.
            roomServer = session;
            RoomInfo room = ConfDataContainer.getInstance().getCurrentRoomInfo();
            room.roomID = roomId;
            room.roomName = answer.get("roomName").getAsString();
            room.roomUserID = answer.get("userId").getAsLong();
            room.userRight = answer.get("userRight").getAsByte();
            room.enableChat = answer.get("enableChat").getAsByte();
            room.enableP2PChat = answer.get("enableP2PChat").getAsByte();
            room.enablePubChat = answer.get("enablePubChat").getAsByte();
            userType = answer.get("userType").getAsByte();
            callRight = answer.get("callRight").getAsByte();
            buyServer = answer.get("buyServer").getAsLong();
        }
        return result;
    }

    /** The documents the room's server holds for the room (its root folder first), or null when it does not answer. */
    public static FileListItem[] documents(long roomId) {
        JsonObject answer = request(roomServer, "documents", "roomId", String.valueOf(roomId));
        if (answer == null || answer.get("result").getAsInt() != OK) {
            return null;
        }
        JsonArray documents = answer.getAsJsonArray("documents");
        FileListItem[] items = new FileListItem[documents.size()];
        for (int i = 0; i < items.length; i++) {
            JsonObject document = documents.get(i).getAsJsonObject();
            FileListItem item = new FileListItem();
            item.guidFile = document.get("guidFile").getAsString();
            item.guidParent = document.get("guidParent").getAsString();
            item.fileDisplayName = document.has("fileDisplayName") ? document.get("fileDisplayName").getAsString() : null;
            item.fileType = document.get("fileType").getAsLong();
            items[i] = item;
        }
        return items;
    }

    /** The users in the room from other devices, as the room's server reports them, or null when it does not answer. */
    public static RoomUserInfo[] roomUsers(long roomId) {
        JsonObject answer = request(roomServer, "users", "roomId", String.valueOf(roomId));
        if (answer == null || answer.get("result").getAsInt() != OK) {
            return null;
        }
        JsonArray users = answer.getAsJsonArray("users");
        RoomUserInfo[] infos = new RoomUserInfo[users.size()];
        for (int i = 0; i < infos.length; i++) {
            JsonObject user = users.get(i).getAsJsonObject();
            RoomUserInfo info = new RoomUserInfo();
            info.userID = user.get("userId").getAsLong();
            info.strUserName = user.get("userName").getAsString();
            info.strNickName = user.get("nickName").getAsString();
            info.userRight = user.get("userRight").getAsByte();
            JsonArray cameras = user.getAsJsonArray("cameras");
            for (int c = 0; c < cameras.size(); c++) {
                JsonObject camera = cameras.get(c).getAsJsonObject();
                VideoChannel channel = new VideoChannel();
                channel.id = (byte) c;
                channel.name = camera.has("name") ? camera.get("name").getAsString() : null;
                channel.hasVideo = 1;
                channel.state = (byte) (camera.get("open").getAsBoolean() ? 2 : 0);
                info.vclmgr.addChannel(channel);
            }
            if (user.get("mediaShare").getAsBoolean()) {
                // A shared media file: its audio and its video, each the share's first stream.
                info.mediaShareState = RoomUserInfo.MEDIA_SHARE_DONE;
                info.audioShareID = 1;
                info.videoShareID = 1;
            }
            infos[i] = info;
        }
        return infos;
    }

    /**
     * A document of the room opened on a board: its name and pages (blank, as their pictures are
     * not fetched), or null when the room's server does not hold it.
     */
    public static WbData.PWBData openDocument(long roomId, FileListItem item) {
        JsonObject answer = request(roomServer, "document", "roomId", String.valueOf(roomId), "guid", item.guidFile);
        if (answer == null || answer.get("result").getAsInt() != OK) {
            return null;
        }
        WbData.PWBData data = new WbData.PWBData();
        data.document = new WbData.WbDocData();
        data.document.fileName = answer.get("name").getAsString();
        data.document.fileGuid = item.guidFile;
        data.document.docType = 1;
        data.document.pageCount = answer.get("pages").getAsInt();
        data.document.pageSize = new WbData.Size();
        data.document.pageVector = new WbData.WBPageData[data.document.pageCount];
        for (int i = 0; i < data.document.pageCount; i++) {
            WbData.WBPageData page = new WbData.WBPageData();
            page.pageIndex = i + 1;
            page.pageSize = data.document.pageSize;
            page.bg = new WBGraphics.WBPictureGraphics();
            page.graphicsobjList = new WBGraphics.WBGraphicsObj[0];
            data.document.pageVector[i] = page;
        }
        return data;
    }

    /** Posts the form to base's /engine/action; null when the server does not answer. */
    private static JsonObject request(String base, String action, String... form) {
        if (base == null) {
            return null;
        }
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i + 1 < form.length; i += 2) {
                if (form[i + 1] != null) {
                    body.append(body.length() == 0 ? "" : "&").append(form[i]).append('=')
                            .append(URLEncoder.encode(form[i + 1], "UTF-8"));
                }
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(base + "/engine/" + action).openConnection();
            connection.setConnectTimeout(2000);
            connection.setReadTimeout(5000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() != 200) {
                return null;
            }
            try (InputStreamReader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                JsonElement answer = new JsonParser().parse(in);
                return answer.isJsonObject() ? answer.getAsJsonObject() : null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    /** A new handle for a render, a whiteboard or a transfer the caller starts (from 1001 up). */
    public static long newHandle() {
        return handles.incrementAndGet();
    }

    /**
     * Takes a call that needs a session or a media device (capture, samples, receiving, rendering,
     * view moves) and does nothing with it; room requests go to NativeMeetingRoom.
     */
    public static int call(String name, Object... args) {
        return OK;
    }

    /** The echo-delay test needs the audio engine, which is not here. */
    public static int startEchoDetect(String filePath) {
        return FAILED;
    }

    /** Installs the native crash handler; with no native code loaded there is nothing to catch. */
    public static int installCrashHandler(String dumpDir) {
        return OK;
    }
}
