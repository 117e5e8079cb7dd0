/*
 * When the provider registers its actions, the action name "recognize" is bound to a
 * SpeechRecognize instance.
 */
package com.quaralia.speech.plugin;

import com.quaralia.plugin.PluginProvider;

public class SpeechProvider extends PluginProvider {

    @Override
    protected void registerActions() {
        addAction("recognize", new SpeechRecognize());
    }
}
