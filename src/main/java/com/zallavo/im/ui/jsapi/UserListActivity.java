/*
 * Turns the users text from the intent into a flat list of header and user items, which
 * JsApiAdapter shows in a vertical RecyclerView. parseUsers reads JSON when the trimmed text
 * starts with "[", and comma-separated ids otherwise. Every id goes through addUid, which keeps
 * only all-digit values. Only user rows react to taps.
 */
package com.zallavo.im.ui.jsapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zallavo.R;
import com.zallavo.im.adapters.jsapi.JsApiAdapter;
import com.zallavo.im.ui.BaseActivity;
import com.zallavo.im.ui.common.UserDetailActivity;

import java.util.ArrayList;
import java.util.List;

import cc.com.caltetix.library.adapter.base.BaseQuickAdapter;
import cc.com.caltetix.library.adapter.base.entity.MultiItemEntity;

/**
 * A list of people handed over by a web page ("customUserList"). The users text is a JSON array:
 * a number is one user id; an object {"name": ..., "users": [ids]} is a titled group of users.
 * Plain comma-separated ids are accepted too. A tap on a user opens the profile.
 */
public class UserListActivity extends BaseActivity {

    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_USERS = "users";

    /**
     * NEW_TASK is added only for a non-activity context, which Android needs to start an activity
     * from one.
     */
    public static void launch(Context context, String title, String users) {
        Intent intent = new Intent(context, UserListActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_USERS, users);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_user_list);
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        final List<MultiItemEntity> items = parseUsers(getIntent().getStringExtra(EXTRA_USERS));
        RecyclerView list = (RecyclerView) findViewById(R.id.rv_user_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        JsApiAdapter adapter = new JsApiAdapter(items);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // Header rows fail this check, so tapping them does nothing.
                Object item = a.getItem(position);
                if (item instanceof JsApiAdapter.UserItem) {
                    UserDetailActivity.start(UserListActivity.this, ((JsApiAdapter.UserItem) item).getUid());
                }
            }
        });
        list.setAdapter(adapter);
    }

    /**
     * Example: "12, 34,abc" gives users 12 and 34 and drops abc. [5,
     * {"name":"Team","users":[7,8]}] gives user 5, a "Team" header, then users 7 and 8. Text that
     * starts with "[" but is not valid JSON makes Gson throw, and nothing here catches it.
     */
    static List<MultiItemEntity> parseUsers(String users) {
        List<MultiItemEntity> items = new ArrayList<>();
        if (TextUtils.isEmpty(users)) {
            return items;
        }
        String text = users.trim();
        if (!text.startsWith("[")) {
            for (String part : text.split(",")) {
                addUid(items, part.trim());
            }
            return items;
        }
        JsonArray array = new JsonParser().parse(text).getAsJsonArray();
        for (JsonElement element : array) {
            if (element.isJsonObject()) {
                JsonObject group = element.getAsJsonObject();
                // A group without a name still gets a header, with empty text.
                String name = group.has("name") ? group.get("name").getAsString() : "";
                items.add(new JsApiAdapter.HeadItem(name));
                // A missing or non-array users field leaves the header with no users under it.
                if (group.has("users") && group.get("users").isJsonArray()) {
                    for (JsonElement uid : group.getAsJsonArray("users")) {
                        addUid(items, uid.getAsString());
                    }
                }
            } else if (element.isJsonPrimitive()) {
                // Numbers and strings are both read as text, so "7" and 7 count alike; JSON null
                // and nested arrays are skipped.
                addUid(items, element.getAsString());
            }
        }
        return items;
    }

    private static void addUid(List<MultiItemEntity> items, String uid) {
        // Only plain digit strings pass: "-3", "1.5", "7.0" and empty parts are dropped. Digits
        // beyond long's range make parseLong throw NumberFormatException.
        if (uid.matches("\\d+")) {
            items.add(new JsApiAdapter.UserItem(Long.parseLong(uid)));
        }
    }
}
