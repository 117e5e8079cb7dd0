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


    public static void startFileChooser(Context context, FileChooseConfig config) {

        Intent intent = new Intent(context, FileChooseActivity.class);
        // The config is sent as a JSON string, so the callback only survives if the serialiser can
        // write and read it back.
        intent.putExtra(EXTRA_CONFIG, JsonUtils.getInstance().toJson(config));
        context.startActivity(intent);
    }
}
