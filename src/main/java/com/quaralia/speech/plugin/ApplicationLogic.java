/*
 * When the application is created, this registers a SpeechProvider with the plugin router
 * singleton under the name "speech" and the key "provider". It does nothing else.
 */
package com.quaralia.speech.plugin;

import com.quaralia.plugin.application.ApplicationPlugin;
import com.quaralia.plugin.router.PluginManager;

/**
 * 注册语音插件：speech.provider.recognize
 */
public class ApplicationLogic extends ApplicationPlugin {

    private String pluginName = "speech";

    @Override
    public void onCreate() {
        super.onCreate();
        PluginManager.getInstance().registerPlugin(pluginName, "provider", new SpeechProvider());
    }
}
