/*
 * Keeps the engine's settings as Java-serialized objects, one per name. They are stored in files
 * named name.dat, or in an in-memory map when no data path is set. Every read deserializes the
 * stored bytes, so each caller gets its own object, and an empty or unreadable entry falls back to
 * a fresh default instance. The client configuration is handled apart: load parses it once from
 * XML into ClientConfig by reflection on its public field names, and readClientConfig copies it
 * out by a serialize round trip. All public methods synchronize on the single instance, so reads
 * and writes of one name never interleave.
 */
package com.drabefen.nativeapi.interfaces;

import com.drabefen.nativeapi.adaptor.AudioParam;
import com.drabefen.nativeapi.adaptor.ClientConfig;
import com.drabefen.nativeapi.adaptor.LoginParam;
import com.drabefen.nativeapi.adaptor.NetworkParam;
import com.drabefen.nativeapi.adaptor.VideoParam;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * The engine's stored settings. Each read gives a fresh copy that the caller may change; nothing is
 * kept until it is written back. Settings live as files in the "conf" folder under the data path
 * given to MeetingCore.init, or only in memory before that.
 */
public class ConfConfig {

    private static final String CONF_DIR = "conf";
    private static final String LOGIN_PARAM = "LoginParam";
    private static final String NETWORK_PARAM = "NetworkParam";
    private static final String AUDIO_PARAM = "AudioParam";
    /**
     * Followed by the channel id in decimal, so channel 1 is stored as VideoParam_1.dat.
     */
    private static final String VIDEO_PARAM = "VideoParam_";

    private static final ConfConfig instance = new ConfConfig();

    /**
     * Null until load gets a data path; while it is null, read and write use memory instead of
     * files.
     */
    private File confDir;
    /**
     * Holds serialized bytes, not objects, so it gives the same fresh-copy behaviour as the files.
     * load does not move its entries to disk, so values written before a data path is set are no
     * longer read afterwards.
     */
    private final Map<String, byte[]> memory = new HashMap<>();
    private ClientConfig clientConfig = new ClientConfig();
    private String deviceID;

    private ConfConfig() {
    }

    public static ConfConfig getInstance() {
        return instance;
    }

    /**
     * Points the store at dataPath and reads the client configuration from the config.xml text:
     * each element named like a field of ClientConfig sets that field.
     */
    synchronized void load(String dataPath, String configXml) {
        // A null data path keeps the store in memory, and load may be called again to change where
        // it reads from.
        confDir = dataPath == null ? null : new File(dataPath, CONF_DIR);
        // Replaces the previous configuration entirely; a null or blank text gives all defaults.
        clientConfig = parseClientConfig(configXml);
    }

    public synchronized LoginParam readLoginParam() {
        LoginParam param = (LoginParam) read(LOGIN_PARAM);
        // Missing, unreadable or corrupt data all give a new LoginParam with its default values;
        // the other read methods follow the same rule.
        return param != null ? param : new LoginParam();
    }

    public synchronized void writeLoginParam(LoginParam param) {
        write(LOGIN_PARAM, param);
    }

    public synchronized NetworkParam readNetworkParam() {
        NetworkParam param = (NetworkParam) read(NETWORK_PARAM);
        return param != null ? param : new NetworkParam();
    }

    public synchronized void writeNetworkParam(NetworkParam param) {
        write(NETWORK_PARAM, param);
    }

    public synchronized VideoParam readVideoParam(byte channelId) {
        VideoParam param = (VideoParam) read(VIDEO_PARAM + channelId);
        return param != null ? param : new VideoParam();
    }

    public synchronized void writeVideoParam(byte channelId, VideoParam param) {
        write(VIDEO_PARAM + channelId, param);
    }

    public synchronized AudioParam readAudioParam() {
        AudioParam param = (AudioParam) read(AUDIO_PARAM);
        return param != null ? param : new AudioParam();
    }

    public synchronized void writeAudioParam(AudioParam param) {
        write(AUDIO_PARAM, param);
    }

    /** A copy of the client configuration read from config.xml. */
    public synchronized ClientConfig readClientConfig() {
        // Serializing and reading back gives a deep copy, so callers' changes never reach the
        // stored configuration. If either step fails, a default ClientConfig is returned instead.
        ClientConfig copy = (ClientConfig) fromBytes(toBytes(clientConfig));
        return copy != null ? copy : new ClientConfig();
    }

    public synchronized void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public synchronized String getDeviceID() {
        return deviceID;
    }

    private Object read(String name) {
        byte[] bytes;
        if (confDir == null) {
            bytes = memory.get(name);
        } else {
            // A missing file gives null here, and so a default object to the caller.
            bytes = readFile(new File(confDir, name + ".dat"));
        }
        return bytes == null ? null : fromBytes(bytes);
    }

    private void write(String name, Serializable value) {
        byte[] bytes = toBytes(value);
        // An object that cannot be serialized is not stored at all, and the old value stays.
        if (bytes == null) {
            return;
        }
        if (confDir == null) {
            memory.put(name, bytes);
            return;
        }
        // The folder is made on the first write; if that fails, the write is skipped without
        // notice.
        if (!confDir.exists() && !confDir.mkdirs()) {
            return;
        }
        // Opening the stream truncates the old file, so the file holds only the new bytes.
        try (FileOutputStream out = new FileOutputStream(new File(confDir, name + ".dat"))) {
            out.write(bytes);
        } catch (Exception e) {
            // The setting stays as it was on disk.
        }
    }

    private static byte[] readFile(File file) {
        if (!file.isFile()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int off = 0;
            // read may return fewer bytes than asked, so the loop keeps reading until the array is
            // full or the stream ends.
            while (off < bytes.length) {
                int n = in.read(bytes, off, bytes.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            return bytes;
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] toBytes(Serializable value) {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        // Closing the stream at the end of the try flushes its buffered data, which is why
        // toByteArray comes after the block.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        } catch (Exception e) {
            return null;
        }
        return bytes.toByteArray();
    }

    private static Object fromBytes(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new java.io.ByteArrayInputStream(bytes))) {
            // Null on any failure, including stored data whose class no longer matches the current
            // one; callers then use a default.
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    private static ClientConfig parseClientConfig(String configXml) {
        ClientConfig config = new ClientConfig();
        // Checked first, so an empty text gives defaults without starting a parser.
        if (configXml == null || configXml.trim().isEmpty()) {
            return config;
        }
        try {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(new StringReader(configXml));
            // Moves to the root element. Its name is not checked; only its children are read.
            parser.nextTag();
            readFields(parser, config);
        } catch (Exception e) {
            // Fields read before the error keep their values.
        }
        return config;
    }

    /**
     * Reads the child elements of the element the parser stands on into target: each one named like
     * a field sets it, and a field holding an object (such as ClientConfig.config) gets a new one
     * read from that element's own children.
     */
    private static void readFields(XmlPullParser parser, Object target) throws Exception {
        // Stops at the END_TAG of the current element, which hands control back to the caller one
        // level up. Each handled child leaves the parser on its own END_TAG.
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            Field field;
            try {
                // getField finds only public fields, inherited ones included; an unknown element
                // is skipped together with its whole subtree.
                field = target.getClass().getField(parser.getName());
            } catch (NoSuchFieldException e) {
                skip(parser);
                continue;
            }
            Class<?> type = field.getType();
            // Static fields are never set from XML, even if an element carries their name.
            if (Modifier.isStatic(field.getModifiers())) {
                skip(parser);
            } else if (!type.isPrimitive() && type != String.class && type != String[].class) {
                // The field's type needs a public no-argument constructor. The new object is
                // filled from the element's children, recursively, before it is set.
                Object value = type.newInstance();
                readFields(parser, value);
                field.set(target, value);
            } else {
                // nextText returns the element's text and leaves the parser on its END_TAG, ready
                // for the next sibling.
                setField(target, field, parser.nextText());
            }
        }
    }

    private static void skip(XmlPullParser parser) throws Exception {
        // Depth starts at 1 for the element already opened. For <a><b/></a> the depth goes 2, 1,
        // 0, ending on </a>.
        for (int depth = 1; depth > 0; ) {
            int event = parser.next();
            depth += event == XmlPullParser.START_TAG ? 1 : event == XmlPullParser.END_TAG ? -1 : 0;
        }
    }

    private static void setField(Object target, Field field, String text) {
        // Trimmed so whitespace and line breaks around the XML text do not break number parsing: "
        // 8080 " gives 8080.
        String value = text.trim();
        try {
            // Types other than the six below are left at their default without error.
            Class<?> type = field.getType();
            if (type == String.class) {
                field.set(target, value);
            } else if (type == int.class) {
                field.setInt(target, Integer.parseInt(value));
            } else if (type == long.class) {
                field.setLong(target, Long.parseLong(value));
            } else if (type == byte.class) {
                field.setByte(target, Byte.parseByte(value));
            } else if (type == boolean.class) {
                // Accepts "true" in any case, or "1"; anything else, including "yes", gives false.
                field.setBoolean(target, Boolean.parseBoolean(value) || "1".equals(value));
            } else if (type == String[].class) {
                // Semicolon-separated, so "a;b" gives {"a", "b"}.
                field.set(target, value.split(";"));
            }
        } catch (Exception e) {
            // An unreadable value leaves the default.
        }
    }
}
