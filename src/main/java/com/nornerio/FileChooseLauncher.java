package com.nornerio;

import android.content.Context;
import android.content.Intent;

import com.nornerio.ui.FileChooseActivity;
import com.zallavo.libs.utils.JsonUtils;

public class FileChooseLauncher {

    /**
     * Key under which the chooser activity reads the JSON-serialised FileChooseConfig.
     */
    public static final String EXTRA_CONFIG = "config_key";

    /**
     * The config of the chooser started last, as the object itself: its callback may be any
     * implementation (an anonymous class too), which JSON cannot carry.
     */
    public static FileChooseConfig startedConfig;

    public static void startFileChooser(Context context, FileChooseConfig config) {

        Intent intent = new Intent(context, FileChooseActivity.class);
        startedConfig = config;
        // The JSON copy serves a chooser restored in a new process, where only a callback that the
        // serialiser can write and read back survives.
        intent.putExtra(EXTRA_CONFIG, JsonUtils.getInstance().toJson(config));
        context.startActivity(intent);
    }
}
