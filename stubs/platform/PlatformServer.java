/*
 * Serves the app's calls from one in-memory state: handle turns each exchange into a Reply, and
 * answer, synchronized so calls run one at a time over the shared maps and lists, parses the
 * multipart or URL-encoded body into a Call, reads its "params" JSON and maps the bearer token to
 * a user. Login-free paths are routed first; any other path without a user gets 401, then goes by
 * exact path or by prefix (address_/org_, frame_my, other …_v7 to the messages). Call.param looks
 * a name up in "params", then the form, then the parts, giving "" when absent.
 */
package platform;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quaralia.core.util.security.HashUtil;
import com.quaralia.gmcrypto.Sm2Util;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * A small working replacement for the office platform's server (a server that can't be had): its
 * REST interfaces that the app's jobs call, on the JDK's HTTP server. Every answer is computed from
 * the request and the data file (platform-data.json beside this file: the app's settings, org
 * units, users, personal groups, message types and messages, modules, shortcuts); what the app changes
 * (tokens, trusted devices, passwords, personal info and photos, groups, message states, push
 * device numbers, uploads, feedback, crash logs) is kept in memory while it runs. Answers take
 * the platform's form {"status":{"code","text"},"custom":{...}}: code 1 is success, 0 a refusal
 * with its text; a call without a valid bearer token gets HTTP 401.
 * <p>
 * Paths: {base}rest/… (platform_url, business-rest-url, oauth-rest-url), {base}rest/custom/…
 * (custom_interface_url) and {base}frame/… (checkuser, addreliabledevice, getmodulelist).
 * Run alone: {@code java platform.PlatformServer [port] [data file]}; the start command starts it
 * in-process through {@link #start(int, File)}.
 */
public final class PlatformServer {

    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String[] PRIVATE_FIELDS = {"password", "passwordmd5", "isshoutxl", "isshouqj", "istengxhy"};
    /**
     * The personal fields that personalinfo_edit_v7 may change.
     */
    private static final String[] EDITABLE_FIELDS = {"displayname", "mobile", "title", "email", "sex",
            "telephoneoffice", "telephonehome", "shortmobile", "fax", "postaladdress", "postalcode"};

    private final HttpServer server;
    private final JsonObject app;
    private final List<JsonObject> ous = new ArrayList<>();
    private final List<JsonObject> users = new ArrayList<>();
    private final List<JsonObject> groups = new ArrayList<>();
    private final List<JsonObject> messageTypes = new ArrayList<>();
    private final List<JsonObject> messages = new ArrayList<>();
    private final JsonArray modules;
    private final JsonArray shortcuts;
    private final String sm2PrivateKey;
    private final String sm2PublicKey;
    /** access token / refresh token -> userguid */
    private final Map<String, String> accessTokens = new HashMap<>();
    private final Map<String, String> refreshTokens = new HashMap<>();
    /** userguid -> device ids that brought the trusted-device code */
    private final Map<String, Set<String>> trustedDevices = new HashMap<>();
    /** userguid + "/" + typeid -> {"istop","isenable"} */
    private final Map<String, JsonObject> typeSettings = new HashMap<>();
    /** userguid -> photo bytes and type */
    private final Map<String, byte[]> photos = new HashMap<>();
    private final Map<String, String> photoTypes = new HashMap<>();
    private final Map<String, JsonObject> attachments = new HashMap<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final List<JsonObject> errorLogs = new ArrayList<>();
    /** userguid -> the push device number the app registered for it */
    private final Map<String, String> deviceNumbers = new HashMap<>();
    /** userguid -> when the user last changed (epoch ms), for the contact delta sync */
    private final Map<String, Long> userChanged = new HashMap<>();
    private final long startTime = System.currentTimeMillis();

    private PlatformServer(int port, JsonObject data) throws IOException {
        app = data.getAsJsonObject("app");
        addAll(ous, data.getAsJsonArray("ous"));
        addAll(users, data.getAsJsonArray("users"));
        addAll(groups, data.getAsJsonArray("groups"));
        addAll(messageTypes, data.getAsJsonArray("messagetypes"));
        addAll(messages, data.getAsJsonArray("messages"));
        modules = data.getAsJsonArray("modules");
        shortcuts = data.getAsJsonArray("shortcuts");
        sm2PrivateKey = text(app, "sm2-private-key");
        sm2PublicKey = Sm2Util.generateKeyPair(sm2PrivateKey).split("_")[1];
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    /**
     * Starts the replacement on 127.0.0.1 at the port (0: any free one), with the data file's
     * contents as its state.
     */
    public static PlatformServer start(int port, File dataFile) throws IOException {
        JsonObject data;
        try (Reader reader = new InputStreamReader(Files.newInputStream(dataFile.toPath()), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
        PlatformServer platform = new PlatformServer(port, data);
        platform.server.start();
        return platform;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File data = new File(args.length > 1 ? args[1] : "stubs/platform/platform-data.json");
        PlatformServer platform = start(port, data);
        System.out.println("office platform replacement on http://127.0.0.1:" + platform.port() + "/rest/");
    }

    // ---------------------------------------------------------------- the exchange

    /**
     * One call: its path under the server, its form fields or multipart parts, its "params" JSON,
     * the user of its bearer token, and the server's base address as the caller reached it.
     */
    private static final class Call {
        String path;
        String base;
        Map<String, String> form = new HashMap<>();
        Map<String, byte[]> parts = new HashMap<>();
        Map<String, String> fileNames = new HashMap<>();
        JsonObject params = new JsonObject();
        JsonObject user;

        String param(String name) {
            JsonElement value = params.get(name);
            if (value != null && !value.isJsonNull()) {
                return value.getAsString();
            }
            if (form.containsKey(name)) {
                return form.get(name);
            }
            byte[] part = parts.get(name);
            return part == null ? "" : new String(part, StandardCharsets.UTF_8);
        }

        /** The content of a part that carries a file, or null. */
        byte[] file() {
            return fileNames.isEmpty() ? null : parts.get(fileNames.keySet().iterator().next());
        }

        int intParam(String name, int otherwise) {
            try {
                return Integer.parseInt(param(name).trim());
            } catch (NumberFormatException e) {
                return otherwise;
            }
        }
    }

    /**
     * An answer: HTTP status and body.
     */
    private static final class Reply {
        final int code;
        final String type;
        final byte[] body;

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            reply = answer(exchange);
        } catch (RuntimeException e) {
            reply = json(500, status(0, "服务器内部错误：" + e.getMessage(), new JsonObject()));
        }
        log(exchange.getRequestURI().getPath(), reply);
        exchange.getResponseHeaders().add("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
        if (reply.body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.body);
            }
        }
        exchange.close();
    }

    private synchronized Reply answer(HttpExchange exchange) throws IOException {
        Call call = new Call();
        call.path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        String host = exchange.getRequestHeaders().getFirst("Host");
        call.base = "http://" + (host == null ? "127.0.0.1:" + port() : host) + "/";
        byte[] body = readAll(exchange.getRequestBody());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("multipart/form-data")) {
            readParts(call, body, contentType.substring(contentType.indexOf("boundary=") + 9));
        } else {
            readForm(call, new String(body, StandardCharsets.UTF_8));
        }
        String params = call.param("params");
        if (!params.isEmpty()) {
            try {
                call.params = new JsonParser().parse(params).getAsJsonObject();
            } catch (RuntimeException e) {
                return fail("参数格式错误");
            }
        }
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization != null && authorization.startsWith("Bearer ")) {
            call.user = userBy("userguid", accessTokens.get(authorization.substring(7).trim()));
        }

        if ("GET".equals(exchange.getRequestMethod()) && call.path.startsWith("rest/photo/")) {
            String userguid = call.path.substring("rest/photo/".length());
            byte[] photo = photos.get(userguid);
            return photo == null ? new Reply(404, "text/plain", new byte[0])
                    : new Reply(200, "image/" + photoTypes.get(userguid).replace(".", ""), photo);
        }
        switch (call.path) {
            case "rest/getappparams":
                return appParams(call);
            case "rest/oauth2/token":
                return token(call);
            case "rest/checksoftwareupdate":
                return softwareUpdate(call);
            case "rest/checkmobileversion":
                return mobileVersion(call);
            case "":
                // the platform's root is no REST call (an image with no address asks for it)
                return new Reply(404, "text/plain", new byte[0]);
            case "rest/uploaderrorlog":
                return errorLog(call);
            default:
                break;
        }
        if (call.user == null) {
            return json(401, status(0, "登录已失效，请重新登录", new JsonObject()));
        }
        switch (call.path) {
            case "rest/oauth2/cancelauthorize":
                return cancelAuthorize(call);
            case "frame/checkuser":
                return checkUser(call);
            case "frame/addreliabledevice":
                return addReliableDevice(call);
            case "rest/custom/getqxkz":
                return qxkz(call);
            case "frame/getmodulelist":
                return moduleList(call);
            case "rest/getcornercountlist_v7":
                return cornerCounts(call);
            case "rest/uploadattach_v7":
                return uploadAttachment(call);
            case "rest/feedback":
                return feedback(call);
            case "rest/getuserinfo_guid_v7":
            case "rest/personal_getdetail_v7":
                return ok(userView(call.user));
            case "rest/personalinfo_edit_v7":
                return editPersonalInfo(call);
            case "rest/personalphoto_edit_v7":
                return editPhoto(call, decodeBase64(call.param("piccontent")));
            case "rest/personalphoto_edit2_v7":
                return editPhoto(call, call.parts.get("file"));
            case "rest/personalpasswod_edit_v7":
                return editPassword(call);
            default:
                break;
        }
        if (call.path.startsWith("rest/address_") || call.path.startsWith("rest/org_")) {
            return address(call, call.path.substring(5));
        }
        if (call.path.startsWith("rest/frame_my")) {
            return myAddressBook(call, call.path.substring(5));
        }
        if (call.path.startsWith("rest/") && call.path.endsWith("_v7")) {
            return message(call, call.path.substring(5));
        }
        return json(404, status(0, "接口不存在：" + call.path, new JsonObject()));
    }

    // ---------------------------------------------------------------- start and login

    private Reply appParams(Call call) {
        if (!text(app, "appguid").equals(call.param("appguid"))) {
            return fail("应用不存在：" + call.param("appguid"));
        }
        JsonObject common = new JsonObject();
        common.addProperty("business-rest-url", call.base + "rest/");
        common.addProperty("oauth-rest-url", call.base + "rest/");
        common.addProperty("custom_interface_url", call.base + "rest/custom/");
        common.addProperty("message-rest-url", call.base + "rest/");
        common.addProperty("message-channel-id", text(app, "message-channel-id"));
        common.addProperty("oauth-client-id", text(app, "oauth-client-id"));
        common.addProperty("oauth-client-secret", text(app, "oauth-client-secret"));
        common.addProperty("oauth-client-scope", text(app, "oauth-client-scope"));
        common.addProperty("sm2-public-key", sm2PublicKey);
        // the data file's settings (a setting that is an object goes as its JSON text)
        for (Map.Entry<String, JsonElement> setting : app.getAsJsonObject("commonparams").entrySet()) {
            JsonElement value = setting.getValue();
            common.addProperty(setting.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
        JsonObject custom = new JsonObject();
        custom.add("commonparams", common);
        return ok(custom);
    }

    private Reply token(Call call) {
        if (!text(app, "oauth-client-id").equals(call.param("client_id"))
                || !text(app, "oauth-client-secret").equals(call.param("client_secret"))) {
            return fail("客户端认证失败");
        }
        JsonObject user;
        if ("password".equals(call.param("grant_type"))) {
            user = userBy("loginid", call.param("username"));
            if (user == null) {
                return fail("用户不存在");
            }
            if (!passwordMatches(user, call.param("password"))) {
                return fail("用户名或密码错误");
            }
        } else if ("refresh_token".equals(call.param("grant_type"))) {
            user = userBy("userguid", refreshTokens.remove(call.param("refresh_token")));
            if (user == null) {
                return fail("refresh_token 无效");
            }
        } else {
            return fail("不支持的授权类型：" + call.param("grant_type"));
        }
        String userguid = text(user, "userguid");
        accessTokens.values().remove(userguid);
        refreshTokens.values().remove(userguid);
        String access = UUID.randomUUID().toString().replace("-", "");
        String refresh = UUID.randomUUID().toString().replace("-", "");
        accessTokens.put(access, userguid);
        refreshTokens.put(refresh, userguid);
        JsonObject custom = new JsonObject();
        custom.addProperty("access_token", access);
        custom.addProperty("refresh_token", refresh);
        custom.addProperty("token_type", "bearer");
        custom.addProperty("expires_in", app.get("token-seconds").getAsInt());
        return ok(custom);
    }

    private Reply cancelAuthorize(Call call) {
        String token = call.param("access_token");
        String userguid = accessTokens.remove(token);
        if (userguid == null) {
            return fail("令牌不存在");
        }
        refreshTokens.values().remove(userguid);
        return ok(new JsonObject());
    }

    /**
     * The app's mobile framework version is supported when it is of the platform's version
     * (7.4.x on platform 7.4); otherwise the platform says which it is.
     */
    private Reply mobileVersion(Call call) {
        String mobile = call.param("mobileversion");
        String platform = text(app, "platform-version");
        if (mobile.equals(platform) || mobile.startsWith(platform + ".")) {
            return ok(new JsonObject());
        }
        return fail("移动端框架版本" + mobile + "与平台版本" + platform + "不匹配，请升级");
    }

    private Reply softwareUpdate(Call call) {
        if (!text(app, "appguid").equals(call.param("appguid")) || !text(app, "platform").equals(call.param("platform"))) {
            return fail("应用不存在：" + call.param("appguid"));
        }
        return ok(app.getAsJsonObject("software").deepCopy());
    }

    /**
     * The device is trusted once it brought the trusted-device code (addreliabledevice): until
     * then code 1010.
     */
    private Reply checkUser(Call call) {
        JsonObject custom = new JsonObject();
        Set<String> devices = trustedDevices.get(text(call.user, "userguid"));
        boolean trusted = devices != null && devices.contains(call.param("deviceid"));
        custom.addProperty("code", trusted ? 1 : 1010);
        custom.addProperty("desc", trusted ? "" : "当前设备未认证，请输入设备验证码");
        custom.addProperty("version", text(app, "platform-version"));
        return ok(custom);
    }

    private Reply addReliableDevice(Call call) {
        String userguid = text(call.user, "userguid");
        if (!userguid.equals(call.param("userguid"))) {
            return fail("用户不匹配");
        }
        if (!text(app, "device-code").equals(call.param("code"))) {
            return fail("验证码错误");
        }
        String device = call.param("deviceId");
        if (device.isEmpty()) {
            return fail("缺少设备标识");
        }
        if (!trustedDevices.containsKey(userguid)) {
            trustedDevices.put(userguid, new HashSet<String>());
        }
        trustedDevices.get(userguid).add(device);
        return ok(new JsonObject());
    }

    private Reply qxkz(Call call) {
        if (!text(call.user, "userguid").equals(call.param("userguid"))) {
            return fail("用户不匹配");
        }
        JsonObject custom = new JsonObject();
        for (String flag : new String[]{"isshoutxl", "isshouqj", "istengxhy"}) {
            custom.addProperty(flag, text(call.user, flag));
        }
        return ok(custom);
    }

    // ---------------------------------------------------------------- work platform

    private Reply moduleList(Call call) {
        if (!text(app, "appguid").equals(call.param("appguid"))) {
            return fail("应用不存在：" + call.param("appguid"));
        }
        JsonObject custom = new JsonObject();
        custom.add("module", modules.deepCopy());
        custom.add("entermodule", shortcuts.deepCopy());
        return ok(custom);
    }

    /**
     * The badge of each asked type ("a;b;"): the user's unread messages of the message type of
     * that id.
     */
    private Reply cornerCounts(Call call) {
        JsonArray list = new JsonArray();
        for (String type : call.param("typestr").split(";")) {
            if (type.isEmpty()) {
                continue;
            }
            JsonObject corner = new JsonObject();
            corner.addProperty("type", type);
            corner.addProperty("count", unread(userMessages(call.user, type)));
            list.add(corner);
        }
        JsonObject custom = new JsonObject();
        custom.add("cornerlist", list);
        return ok(custom);
    }

    private Reply uploadAttachment(Call call) {
        byte[] content = call.file();
        String fileName = call.param("attachfilename");
        if (content == null || fileName.isEmpty()) {
            return fail("缺少附件");
        }
        JsonObject attachment = new JsonObject();
        String guid = UUID.randomUUID().toString();
        attachment.addProperty("attachguid", guid);
        attachment.addProperty("attachfilename", fileName);
        attachment.addProperty("documenttype", call.param("documenttype"));
        attachment.addProperty("clientguid", call.param("clientguid"));
        attachment.addProperty("size", content.length);
        attachments.put(guid, attachment);
        return ok(attachment.deepCopy());
    }

    /**
     * A crash log of the app (sent at its next start, logged in or not): its "params" and the
     * file.
     */
    private Reply errorLog(Call call) {
        if (call.file() == null || call.param("appguid").isEmpty()) {
            return fail("缺少错误日志");
        }
        JsonObject entry = call.params.deepCopy();
        entry.addProperty("size", call.file().length);
        errorLogs.add(entry);
        return ok(new JsonObject());
    }

    private Reply feedback(Call call) {
        if (call.param("content").trim().isEmpty()) {
            return fail("反馈内容不能为空");
        }
        JsonObject entry = call.params.deepCopy();
        entry.addProperty("userguid", text(call.user, "userguid"));
        entry.addProperty("time", now());
        feedback.add(entry);
        return ok(new JsonObject());
    }

    // ---------------------------------------------------------------- personal

    private Reply editPersonalInfo(Call call) {
        if (call.params.entrySet().isEmpty()) {
            return fail("没有要修改的字段");
        }
        for (Map.Entry<String, JsonElement> field : call.params.entrySet()) {
            if (!contains(EDITABLE_FIELDS, field.getKey())) {
                return fail("字段不可修改：" + field.getKey());
            }
        }
        for (Map.Entry<String, JsonElement> field : call.params.entrySet()) {
            call.user.addProperty(field.getKey(), field.getValue().isJsonNull() ? "" : field.getValue().getAsString());
        }
        userChanged.put(text(call.user, "userguid"), System.currentTimeMillis());
        return ok(new JsonObject());
    }

    private Reply editPhoto(Call call, byte[] photo) {
        String type = call.param("piccontenttype");
        if (photo == null || photo.length == 0 || type.isEmpty()) {
            return fail("头像内容为空");
        }
        String userguid = text(call.user, "userguid");
        photos.put(userguid, photo);
        photoTypes.put(userguid, type);
        userChanged.put(userguid, System.currentTimeMillis());
        JsonObject custom = new JsonObject();
        custom.addProperty("photourl", photoUrl(call.user));
        return ok(custom);
    }

    /**
     * The passwords come SM2-encrypted with the platform's key (encrypttype 2), as typed (0) or
     * as their MD5 (others); the new one is kept in the form the old one came in, and a forced
     * change (forcemodifypwd) is done.
     */
    private Reply editPassword(Call call) {
        if (!text(call.user, "loginid").equals(call.param("loginid"))) {
            return fail("用户不匹配");
        }
        String old = sm2Plain(call.param("oldpwd"));
        String fresh = sm2Plain(call.param("newpwd"));
        if (!passwordMatches(call.user, old)) {
            return fail("原密码错误");
        }
        if (fresh.isEmpty()) {
            return fail("新密码不能为空");
        }
        boolean hashed = !old.equals(text(call.user, "password")) && old.equalsIgnoreCase(passwordMd5(call.user));
        call.user.remove(hashed ? "password" : "passwordmd5");
        call.user.addProperty(hashed ? "passwordmd5" : "password", hashed ? fresh.toLowerCase() : fresh);
        call.user.remove("forcemodifypwd");
        return ok(new JsonObject());
    }

    // ---------------------------------------------------------------- address book

    private Reply address(Call call, String name) {
        JsonObject custom = new JsonObject();
        switch (name) {
            case "address_getalloulist_v7": {
                JsonArray list = new JsonArray();
                for (JsonObject ou : ous) {
                    list.add(ouView(ou));
                }
                custom.add("oulist", list);
                return ok(custom);
            }
            case "address_getalluserlist_v7":
            case "address_searchuserbycondition_v7": {
                String parent = call.param("parentouguid");
                String keyword = call.param("keyword").trim();
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject user : users) {
                    if ((parent.isEmpty() || parent.equals(text(user, "ouguid"))) && (keyword.isEmpty()
                            || text(user, "displayname").contains(keyword) || text(user, "loginid").contains(keyword)
                            || text(user, "mobile").contains(keyword))) {
                        found.add(user);
                    }
                }
                custom.add("userlist", page(usersView(found), call.intParam("currentpageindex", 1), call.intParam("pagesize", -1)));
                custom.addProperty("usercount", found.size());
                return ok(custom);
            }
            case "address_getoulistwithuser_v7": {
                String ouguid = call.param("ouguid");
                if (!ouguid.isEmpty() && ou(ouguid) == null) {
                    return fail("部门不存在");
                }
                JsonArray children = new JsonArray();
                for (JsonObject ou : ous) {
                    if (text(ou, "parentouguid").equals(ouguid)) {
                        children.add(ouView(ou));
                    }
                }
                custom.add("oulist", children);
                custom.add("userlist", usersView(usersIn(ouguid)));
                return ok(custom);
            }
            case "address_getoudetail_v7": {
                JsonObject ou = ou(call.param("ouguid"));
                if (ou == null) {
                    return fail("部门不存在");
                }
                custom.add("ouinfo", ouView(ou));
                return ok(custom);
            }
            case "address_getallparentou_v7": {
                JsonObject ou = ou(call.param("ouguid"));
                if (ou == null) {
                    return fail("部门不存在");
                }
                JsonArray parents = new JsonArray();
                for (JsonObject parent : parents(ou)) {
                    parents.add(ouView(parent));
                }
                custom.add("parentoulist", parents);
                return ok(custom);
            }
            case "address_getuserdetail_v7":
            case "address_getuserdetail_seqid_v7": {
                JsonObject user = name.contains("seqid") ? userBy("sequenceid", call.param("sequenceid"))
                        : userBy("userguid", call.param("userguid"));
                return user == null ? fail("人员不存在") : ok(userView(user));
            }
            case "address_getuserinfolist_v7": {
                List<JsonObject> found = new ArrayList<>();
                for (String guid : call.param("userguid").split("[;,]")) {
                    addIfFound(found, userBy("userguid", guid));
                }
                for (String seq : call.param("sequenceid").split("[;,]")) {
                    addIfFound(found, userBy("sequenceid", seq));
                }
                custom.add("infolist", usersView(found));
                return ok(custom);
            }
            case "org_makesame_ou_v7":
            case "org_makesame_user_v7":
                return delta(call, name.endsWith("ou_v7"));
            default:
                return json(404, status(0, "接口不存在：" + name, new JsonObject()));
        }
    }

    /**
     * The changes since the caller's last sync ("lasttime"): org units never change here; users
     * whose personal info or photo changed after it are in "update".
     */
    private Reply delta(Call call, boolean ou) {
        long since;
        try {
            since = new SimpleDateFormat(DATE_TIME).parse(call.param("lasttime")).getTime();
        } catch (ParseException e) {
            return fail("lasttime 格式错误，应为 " + DATE_TIME);
        }
        JsonArray add = new JsonArray();
        JsonArray update = new JsonArray();
        if (since < startTime - 1000) {
            for (JsonObject entry : ou ? ous : users) {
                add.add(ou ? ouView(entry) : userView(entry));
            }
        } else if (!ou) {
            for (JsonObject user : users) {
                Long changed = userChanged.get(text(user, "userguid"));
                if (changed != null && changed >= since) {
                    update.add(userView(user));
                }
            }
        }
        JsonObject custom = new JsonObject();
        custom.add("add", add);
        custom.add("update", update);
        custom.add("delete", new JsonArray());
        return ok(custom);
    }

    /**
     * The personal groups (type "") of the caller, and the public ones (type "public").
     */
    private Reply myAddressBook(Call call, String name) {
        String userguid = text(call.user, "userguid");
        JsonObject custom = new JsonObject();
        switch (name) {
            case "frame_myaddressgrouplist_v7": {
                JsonArray list = new JsonArray();
                for (JsonObject group : visibleGroups(userguid, call.param("type"))) {
                    list.add(groupView(group));
                }
                custom.add("grouplist", list);
                return ok(custom);
            }
            case "frame_myaddressbooklist_v7": {
                String groupguid = call.param("groupguid");
                String keyword = call.param("keyword").trim();
                JsonArray members = new JsonArray();
                for (JsonObject group : visibleGroups(userguid, call.param("type"))) {
                    if (!groupguid.isEmpty() && !groupguid.equals(text(group, "groupguid"))) {
                        continue;
                    }
                    for (JsonElement member : group.getAsJsonArray("members")) {
                        JsonObject user = userBy("userguid", member.getAsString());
                        if (user != null && (keyword.isEmpty() || text(user, "displayname").contains(keyword))) {
                            JsonObject view = userView(user);
                            view.addProperty("groupguid", text(group, "groupguid"));
                            view.addProperty("objectguid", text(user, "userguid"));
                            view.addProperty("objectname", text(user, "displayname"));
                            members.add(view);
                        }
                    }
                }
                custom.add("userlist", page(members, call.intParam("currentpageindex", 1), call.intParam("pagesize", -1)));
                return ok(custom);
            }
            case "frame_myaddressgroup_add_v7": {
                String groupName = call.param("groupname").trim();
                if (groupName.isEmpty()) {
                    return fail("分组名称不能为空");
                }
                for (JsonObject group : visibleGroups(userguid, "")) {
                    if (text(group, "groupname").equals(groupName)) {
                        return fail("分组名称已存在");
                    }
                }
                JsonObject group = new JsonObject();
                group.addProperty("groupguid", UUID.randomUUID().toString());
                group.addProperty("groupname", groupName);
                group.addProperty("type", "");
                group.addProperty("owner", userguid);
                group.addProperty("ordernumber", call.param("ordernumber"));
                group.add("members", new JsonArray());
                groups.add(group);
                return ok(groupView(group));
            }
            default:
                break;
        }
        JsonObject group = null;
        for (JsonObject candidate : visibleGroups(userguid, "")) {
            if (text(candidate, "groupguid").equals(call.param("groupguid"))) {
                group = candidate;
            }
        }
        if (group == null) {
            return fail("分组不存在");
        }
        switch (name) {
            case "frame_myaddressgroup_edit_v7":
                if (call.param("groupname").trim().isEmpty()) {
                    return fail("分组名称不能为空");
                }
                group.addProperty("groupname", call.param("groupname").trim());
                group.addProperty("ordernumber", call.param("ordernumber"));
                return ok(groupView(group));
            case "frame_myaddressgroup_delete_v7":
                groups.remove(group);
                return ok(custom);
            case "frame_myaddressbook_add_v7":
            case "frame_myaddressbook_delete_v7": {
                // one guid, or several joined by ";" ("a;b;")
                List<JsonElement> guids = new ArrayList<>();
                for (String member : call.param("objectguid").split(";")) {
                    if (!member.trim().isEmpty()) {
                        guids.add(new Gson().toJsonTree(member.trim()));
                    }
                }
                if (guids.isEmpty()) {
                    return fail("缺少人员");
                }
                JsonArray members = group.getAsJsonArray("members");
                for (JsonElement member : guids) {
                    boolean present = members.contains(member);
                    if (name.endsWith("add_v7")) {
                        if (userBy("userguid", member.getAsString()) == null) {
                            return fail("人员不存在");
                        }
                        if (present) {
                            return fail("该人员已在分组中");
                        }
                    } else if (!present) {
                        return fail("该人员不在分组中");
                    }
                }
                for (JsonElement member : guids) {
                    if (name.endsWith("add_v7")) {
                        members.add(member);
                    } else {
                        members.remove(member);
                    }
                }
                return ok(custom);
            }
            default:
                return json(404, status(0, "接口不存在：" + name, new JsonObject()));
        }
    }

    private List<JsonObject> visibleGroups(String userguid, String type) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject group : groups) {
            boolean isPublic = "public".equals(text(group, "type"));
            if ("public".equals(type) ? isPublic : !isPublic && userguid.equals(text(group, "owner"))) {
                list.add(group);
            }
        }
        return list;
    }

    private JsonObject groupView(JsonObject group) {
        JsonObject view = new JsonObject();
        for (String field : new String[]{"groupguid", "groupname", "type", "ordernumber"}) {
            view.addProperty(field, text(group, field));
        }
        view.addProperty("usercount", String.valueOf(group.getAsJsonArray("members").size()));
        return view;
    }

    // ---------------------------------------------------------------- messages

    private Reply message(Call call, String name) {
        JsonObject custom = new JsonObject();
        String typeid = call.param("typeid");
        switch (name) {
            case "listallmessagetype_v7": {
                JsonArray list = new JsonArray();
                for (JsonObject type : messageTypes) {
                    JsonObject view = type.deepCopy();
                    JsonObject settings = typeSettings(call.user, text(type, "typeid"));
                    view.add("istop", settings.get("istop"));
                    view.add("isenable", settings.get("isenable"));
                    list.add(view);
                }
                custom.add("infolist", list);
                return ok(custom);
            }
            case "listfirstmessageeachtype_v7": {
                List<JsonObject> firsts = new ArrayList<>();
                for (JsonObject type : messageTypes) {
                    List<JsonObject> list = userMessages(call.user, text(type, "typeid"));
                    if (list.isEmpty()) {
                        continue;
                    }
                    JsonObject first = messageView(list.get(0));
                    JsonObject settings = typeSettings(call.user, text(type, "typeid"));
                    first.add("istop", settings.get("istop"));
                    first.add("isenable", settings.get("isenable"));
                    first.addProperty("tips", unread(list));
                    firsts.add(first);
                }
                firsts.sort(Comparator.comparing((JsonObject m) -> -m.get("istop").getAsInt())
                        .thenComparing(m -> text(m, "sendtime"), Comparator.reverseOrder()));
                JsonArray list = new JsonArray();
                for (JsonObject first : firsts) {
                    list.add(first);
                }
                custom.add("infolist", list);
                return ok(custom);
            }
            case "listmessagebytype_v7":
            case "listallmessagebytype_v7": {
                if (messageType(typeid) == null) {
                    return fail("消息类型不存在");
                }
                int status = name.startsWith("listall") ? call.intParam("status", -1) : -1;
                JsonArray list = new JsonArray();
                for (JsonObject message : userMessages(call.user, typeid)) {
                    if (status < 0 || message.get("status").getAsInt() == status) {
                        list.add(messageView(message));
                    }
                }
                custom.add("infolist", page(list, call.intParam("currentpageindex", 1), call.intParam("pagesize", -1)));
                custom.addProperty("totalcount", list.size());
                return ok(custom);
            }
            case "getstatus_v7":
            case "setstatus_v7": {
                JsonObject message = userMessage(call.user, call.param("messageguid"));
                if (message == null) {
                    return fail("消息不存在");
                }
                if (name.startsWith("set")) {
                    int status = call.intParam("status", -1);
                    if (status != 0 && status != 1) {
                        return fail("状态只能是 0（未读）或 1（已读）");
                    }
                    message.addProperty("status", status);
                }
                custom.addProperty("status", message.get("status").getAsInt());
                return ok(custom);
            }
            case "updateallmessagebytype_v7": {
                int status = call.intParam("status", -1);
                if (messageType(typeid) == null || (status != 0 && status != 1)) {
                    return fail("参数错误");
                }
                for (JsonObject message : userMessages(call.user, typeid)) {
                    message.addProperty("status", status);
                }
                return ok(custom);
            }
            case "delmessage_v7": {
                JsonArray guids = call.params.getAsJsonArray("messageguids");
                if (guids == null || guids.size() == 0) {
                    return fail("缺少消息标识");
                }
                for (JsonElement guid : guids) {
                    if (userMessage(call.user, guid.getAsString()) == null) {
                        return fail("消息不存在：" + guid.getAsString());
                    }
                }
                for (JsonElement guid : guids) {
                    messages.remove(userMessage(call.user, guid.getAsString()));
                }
                return ok(custom);
            }
            case "delmessagebytype_v7":
                if (messageType(typeid) == null) {
                    return fail("消息类型不存在");
                }
                messages.removeAll(userMessages(call.user, typeid));
                return ok(custom);
            case "setistop_v7":
            case "setisenable_v7": {
                String field = name.equals("setistop_v7") ? "istop" : "isenable";
                int value = call.intParam(field, -1);
                if (messageType(typeid) == null || (value != 0 && value != 1)) {
                    return fail("参数错误");
                }
                typeSettings(call.user, typeid).addProperty(field, value);
                return ok(custom);
            }
            case "updateiosdevicenum_v7": {
                String number = call.param("devicenumber");
                if (number.isEmpty()) {
                    return fail("缺少设备号");
                }
                if ("clean".equals(number)) {
                    deviceNumbers.remove(text(call.user, "userguid"));
                } else {
                    deviceNumbers.put(text(call.user, "userguid"), number);
                }
                return ok(custom);
            }
            case "getisenable_v7":
                if (messageType(typeid) == null) {
                    return fail("消息类型不存在");
                }
                custom.add("info", typeSettings(call.user, typeid).deepCopy());
                return ok(custom);
            default:
                return json(404, status(0, "接口不存在：" + name, new JsonObject()));
        }
    }

    private JsonObject messageType(String typeid) {
        for (JsonObject type : messageTypes) {
            if (text(type, "typeid").equals(typeid)) {
                return type;
            }
        }
        return null;
    }

    private JsonObject typeSettings(JsonObject user, String typeid) {
        String key = text(user, "userguid") + "/" + typeid;
        if (!typeSettings.containsKey(key)) {
            JsonObject settings = new JsonObject();
            settings.addProperty("istop", 0);
            settings.addProperty("isenable", 1);
            typeSettings.put(key, settings);
        }
        return typeSettings.get(key);
    }

    /**
     * The user's messages of the type (all types when typeid is null), newest first.
     */
    private List<JsonObject> userMessages(JsonObject user, String typeid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject message : messages) {
            if (text(message, "userguid").equals(text(user, "userguid"))
                    && (typeid == null || text(message, "typeid").equals(typeid))) {
                list.add(message);
            }
        }
        list.sort(Comparator.comparing((JsonObject m) -> text(m, "sendtime")).reversed());
        return list;
    }

    private static int unread(List<JsonObject> messages) {
        int count = 0;
        for (JsonObject message : messages) {
            count += message.get("status").getAsInt() == 0 ? 1 : 0;
        }
        return count;
    }

    private JsonObject userMessage(JsonObject user, String messageguid) {
        for (JsonObject message : userMessages(user, null)) {
            if (text(message, "messageguid").equals(messageguid)) {
                return message;
            }
        }
        return null;
    }

    private JsonObject messageView(JsonObject message) {
        JsonObject view = message.deepCopy();
        view.remove("userguid");
        JsonObject type = messageType(text(message, "typeid"));
        view.addProperty("typename", type == null ? "" : text(type, "typename"));
        JsonObject push = new JsonObject();
        push.addProperty("title", text(message, "title"));
        // the message's link: a page (url) or a screen of the app (androidenter)
        push.addProperty("url", text(message, "url"));
        push.addProperty("androidenter", text(message, "androidenter"));
        view.add("pushinfo", push);
        return view;
    }

    // ---------------------------------------------------------------- org units and users

    private JsonObject ou(String ouguid) {
        for (JsonObject ou : ous) {
            if (text(ou, "ouguid").equals(ouguid)) {
                return ou;
            }
        }
        return null;
    }

    /**
     * The units above the unit, the top one first.
     */
    private List<JsonObject> parents(JsonObject ou) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject parent = ou(text(ou, "parentouguid")); parent != null; parent = ou(text(parent, "parentouguid"))) {
            list.add(0, parent);
        }
        return list;
    }

    private List<JsonObject> usersIn(String ouguid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject user : users) {
            if (text(user, "ouguid").equals(ouguid)) {
                list.add(user);
            }
        }
        return list;
    }

    /**
     * The users of the unit and of all units under it.
     */
    private int usersUnder(String ouguid) {
        int count = usersIn(ouguid).size();
        for (JsonObject child : ous) {
            if (text(child, "parentouguid").equals(ouguid)) {
                count += usersUnder(text(child, "ouguid"));
            }
        }
        return count;
    }

    private JsonObject ouView(JsonObject ou) {
        JsonObject view = ou.deepCopy();
        String ouguid = text(ou, "ouguid");
        boolean childOu = false;
        for (JsonObject other : ous) {
            childOu |= text(other, "parentouguid").equals(ouguid);
        }
        view.addProperty("haschildou", childOu ? "1" : "0");
        view.addProperty("haschilduser", usersIn(ouguid).isEmpty() ? "0" : "1");
        view.addProperty("usercount", String.valueOf(usersUnder(ouguid)));
        StringBuilder full = new StringBuilder();
        for (JsonObject parent : parents(ou)) {
            full.append(text(parent, "ouname")).append('/');
        }
        view.addProperty("fullouname", full + text(ou, "ouname"));
        return view;
    }

    /**
     * A user as the platform shows it: without the password and the permission flags, with the
     * names of the unit and of the top unit and the photo's address.
     */
    private JsonObject userView(JsonObject user) {
        JsonObject view = user.deepCopy();
        for (String field : PRIVATE_FIELDS) {
            view.remove(field);
        }
        JsonObject ou = ou(text(user, "ouguid"));
        JsonObject top = ou == null ? null : parents(ou).stream().findFirst().orElse(ou);
        view.addProperty("ouname", ou == null ? "" : text(ou, "ouname"));
        view.addProperty("baseouname", top == null ? "" : text(top, "ouname"));
        view.addProperty("photourl", photoUrl(user));
        return view;
    }

    private JsonArray usersView(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        for (JsonObject user : list) {
            array.add(userView(user));
        }
        return array;
    }

    private String photoUrl(JsonObject user) {
        String userguid = text(user, "userguid");
        return photos.containsKey(userguid) ? "rest/photo/" + userguid + "?v=" + photos.get(userguid).length : "";
    }

    private JsonObject userBy(String field, String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        for (JsonObject user : users) {
            if (text(user, field).equals(value)) {
                return user;
            }
        }
        return null;
    }

    private static void addIfFound(List<JsonObject> list, JsonObject user) {
        if (user != null && !list.contains(user)) {
            list.add(user);
        }
    }

    /**
     * The password as typed, or its MD5 (hex), matches; a password changed in its MD5 form is
     * kept only so ("passwordmd5").
     */
    private static boolean passwordMatches(JsonObject user, String given) {
        return given.equals(text(user, "password")) || given.equalsIgnoreCase(passwordMd5(user))
                || HashUtil.hash(given).equals(passwordMd5(user));
    }

    private static String passwordMd5(JsonObject user) {
        return user.has("password") ? HashUtil.hash(text(user, "password")) : text(user, "passwordmd5");
    }

    /**
     * An SM2 ciphertext made with the platform's public key, decrypted; anything else as it came.
     */
    private String sm2Plain(String value) {
        try {
            String plain = Sm2Util.decrypt(sm2PrivateKey, value);
            return plain == null ? value : plain;
        } catch (Exception notSm2) {
            return value;
        }
    }

    // ---------------------------------------------------------------- helpers

    /**
     * One line a call: its path, and the HTTP code with the status's code and text.
     */
    private static void log(String path, Reply reply) {
        String status = "";
        if (reply.type.startsWith("application/json")) {
            JsonObject body = new JsonParser().parse(new String(reply.body, StandardCharsets.UTF_8)).getAsJsonObject();
            status = " " + body.getAsJsonObject("status").get("code") + " " + text(body.getAsJsonObject("status"), "text");
        }
        System.out.println("    [platform] " + path + " -> " + reply.code + status);
    }

    private static JsonArray page(JsonArray all, int index, int size) {
        if (size <= 0) {
            return all;
        }
        JsonArray page = new JsonArray();
        for (int i = (Math.max(index, 1) - 1) * size; i < all.size() && page.size() < size; i++) {
            page.add(all.get(i));
        }
        return page;
    }

    private static Reply ok(JsonObject custom) {
        return json(200, status(1, "", custom));
    }

    private static Reply fail(String text) {
        return json(200, status(0, text, new JsonObject()));
    }

    private static JsonObject status(int code, String text, JsonObject custom) {
        JsonObject status = new JsonObject();
        status.addProperty("code", code);
        status.addProperty("text", text);
        JsonObject reply = new JsonObject();
        reply.add("status", status);
        reply.add("custom", custom);
        return reply;
    }

    private static Reply json(int code, JsonObject body) {
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        return new Reply(code, "application/json;charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static String text(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static boolean contains(String[] list, String value) {
        for (String item : list) {
            if (item.equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static void addAll(List<JsonObject> list, JsonArray array) {
        if (array != null) {
            for (JsonElement element : array) {
                list.add(element.getAsJsonObject());
            }
        }
    }

    private static String now() {
        return new SimpleDateFormat(DATE_TIME).format(new java.util.Date());
    }

    private static byte[] decodeBase64(String text) {
        try {
            return Base64.getMimeDecoder().decode(text.replaceFirst("^data:[^,]*,", ""));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private static void readForm(Call call, String body) throws IOException {
        for (String pair : body.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                call.form.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"),
                        URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
    }

    /**
     * A multipart/form-data body: each part by its name, and the file name of the parts that
     * carry a file.
     */
    private static void readParts(Call call, byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary.replace("\"", "").trim();
        for (String part : text.split(java.util.regex.Pattern.quote(delimiter))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            call.parts.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (file.find()) {
                call.fileNames.put(name.group(1), new String(file.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }
}
