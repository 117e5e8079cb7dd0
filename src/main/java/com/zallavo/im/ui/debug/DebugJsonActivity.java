/*
 * Shows a JSON string from the intent as indented, read-only text for debugging, and copies the
 * unformatted string to the clipboard on long press. start() puts the string under the same extra
 * key that onCreate reads back.
 */
package com.zallavo.im.ui.debug;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zallavo.R;
import com.zallavo.im.model.chatmessage.BaseMessageItem;
import com.zallavo.im.ui.BaseActivity;
import com.zallavo.libs.utils.ClickableTextUtil;

public class DebugJsonActivity extends BaseActivity {
    private static final String KEY_EXTRA_JSON = "json";
    @BindView(R.id.tv_json)
    TextView tvJson;
    String json;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_json);
        ButterKnife.bind(this);
        tvJson.setMovementMethod(ClickableTextUtil.getMovementMethod());

        // The extra must hold a JSON object: Gson's getAsJsonObject throws for an array or a bare
        // value, so the screen fails to open for them.
        json = getIntent().getStringExtra(KEY_EXTRA_JSON);
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        JsonParser jp = new JsonParser();
        JsonObject je = jp.parse(json).getAsJsonObject();
        tvJson.setText(gson.toJson(je));

        tvJson.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The raw extra is copied, not the pretty-printed text. Returning false leaves the
                // long click unconsumed.
                BaseMessageItem.copyText(json, getApplication());
                return false;
            }
        });
        setTitle("Message JSON");
    }

    public static void start(Context context, String json) {
        Intent intent = new Intent(context, DebugJsonActivity.class);
        intent.putExtra(KEY_EXTRA_JSON, json);
        context.startActivity(intent);
    }
}
