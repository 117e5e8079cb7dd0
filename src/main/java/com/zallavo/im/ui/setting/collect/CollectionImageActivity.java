/*
 * Shows collected image messages in a swipeable pager. start stores a copy of the list in
 * IntentDataStore and sends its key along with the tapped message's client id. onCreate takes the
 * list back out, wraps each message as an ImageMessage and opens the pager at the tapped one.
 */
package com.zallavo.im.ui.setting.collect;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.zallavo.im.adapters.chatAdapter.ImagePagerAdapter;
import com.zallavo.im.model.chatfile.ImageMessage;
import com.zallavo.im.ui.BaseActivity;
import com.zallavo.libs.utils.IntentDataStore;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pager over the images of the collection, opened at the tapped one (like the chat
 * image preview, but over a given list instead of a conversation).
 */
public class CollectionImageActivity extends BaseActivity {

    private static final String EXTRA_IMAGES = "images";
    private static final String EXTRA_CURRENT = "current_client_msg_id";

    public static void start(Context context, IMMessage current, List<IMMessage> images) {
        Intent intent = new Intent(context, CollectionImageActivity.class);
        intent.putExtra(EXTRA_IMAGES, IntentDataStore.getInstance().put(new ArrayList<>(images)));
        intent.putExtra(EXTRA_CURRENT, current.getClientMsgId());
        context.startActivity(intent);
    }

    @Override
    public android.support.v7.widget.Toolbar createTitleBar() {
        // No title bar for the full-screen view.
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object stored = IntentDataStore.getInstance().remove(getIntent().getStringExtra(EXTRA_IMAGES));
        // Anything that is not a List, including null, gives an empty pager.
        List<IMMessage> messages = stored instanceof List ? (List<IMMessage>) stored : new ArrayList<IMMessage>();
        long currentId = getIntent().getLongExtra(EXTRA_CURRENT, 0);
        List<ImageMessage> images = new ArrayList<>();
        int current = 0;
        for (IMMessage message : messages) {
            // The start page is the index of the matching message: for ids 7, 9, 12 with current 9
            // it is 1. With no match it stays 0, and with duplicates the last match wins.
            if (message.getClientMsgId() == currentId) {
                current = images.size();
            }
            images.add(new ImageMessage(message));
        }
        ViewPager pager = new ViewPager(this);
        pager.setAdapter(new ImagePagerAdapter(this, images));
        setContentView(pager);
        // Jumps without the scroll animation.
        pager.setCurrentItem(current, false);
    }
}
