/*
 * Turns one hint text into the forwarding chooser's options; each call builds a new ChooseOptions
 * through its Builder and keeps nothing between calls.
 */
package com.zallavo.im.util.choose.datasource;

import com.zallavo.im.util.choose.preset.ChooseOptions;

/**
 * Chooser set-ups for sending something on (forwarding): any recent chat, group or colleague, several
 * at once.
 */
public class ChooseDataSources {
    /**
     * At most 9 receivers; hintText is shown when the user picks more.
     */
    public static ChooseOptions create(String hintText) {
        return new ChooseOptions.Builder()
                .setMultiSelect(true)
                .setShowGroupList(true)
                .setShowOrganization(true)
                .setMaxCountWithHint(9, hintText)
                .build();
    }
}
