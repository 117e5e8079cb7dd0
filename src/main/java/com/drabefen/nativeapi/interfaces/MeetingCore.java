/*
 * Singleton that starts the native meeting engine once the app supplies the library, configuration
 * and data locations. init first records the three settings and loads ConfConfig from the data
 * folder and config text. It then creates the MeetingCoreMessage thread, and only then starts the
 * engine, whose return value it passes back. The getters return what the last init stored, or null
 * before any init.
 */
package com.drabefen.nativeapi.interfaces;

import com.drabefen.nativeapi.engine.NativeMeetingEngine;

/**
 * Starts the meeting engine: loads the configuration it is given and points the stored settings
 * (ConfConfig) at the data folder.
 */
public class MeetingCore {

    public enum MeetingCorePlatform {
        App
    }

    private static final MeetingCore instance = new MeetingCore();

    private String libPath;
    private String dataPath;
    private MeetingCorePlatform platform;

    private MeetingCore() {
    }

    public static MeetingCore getInstance() {
        return instance;
    }

    /**
     * @param libPath   folder of the native libraries
     * @param configXml text of the client configuration (config.xml)
     * @param dataPath  folder, ending in '/', where settings are stored
     */
    public int init(String libPath, String configXml, String dataPath, MeetingCorePlatform platform) {
        this.libPath = libPath;
        this.dataPath = dataPath;
        this.platform = platform;
        ConfConfig.getInstance().load(dataPath, configXml);
        // getInstance is called only for its side effect: the message thread is started here,
        // before the engine.
        MeetingCoreMessage.getInstance();
        // The platform is passed as its enum ordinal, so App is 0; reordering the enum changes
        // what the engine receives.
        return NativeMeetingEngine.init(libPath, configXml, dataPath, platform.ordinal());
    }

    public String getLibPath() {
        return libPath;
    }

    public String getDataPath() {
        return dataPath;
    }

    public MeetingCorePlatform getPlatform() {
        return platform;
    }
}
