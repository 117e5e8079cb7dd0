/*
 * Shows a chat's image messages in a ViewPager, one per page, opened at the image whose client
 * message id came in the intent. start packs the chat id, type and that id as extras. onCreate
 * builds the pager over an empty list and asks LocalMsgPresenter for the chat's local image
 * messages. showMessages, the MessageListView callback, refills that shared list and jumps to the
 * tapped image.
 */
package com.zallavo.im.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.zallavo.im.adapters.chatAdapter.ImagePagerAdapter;
import com.zallavo.im.model.chatfile.ChatFileGrouper;
import com.zallavo.im.model.chatfile.ImageMessage;
import com.zallavo.im.ui.BaseActivity;
import com.zallavo.presentation.auth.LocalMsgPresenter;
import com.zallavo.presentation.view.MessageListView;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/** The images of one chat, full screen, paged, opened at the tapped one. */
public class ChatImagePreviewActivity extends BaseActivity implements MessageListView {

    private final List<ImageMessage> images = new ArrayList<>();
    private ImagePagerAdapter adapter;
    private ViewPager pager;
    private LocalMsgPresenter presenter;
    private long clientMsgId;

    public static void start(Context context, long chatId, EConvType chatType, long clientMsgId) {
        Intent intent = new Intent(context, ChatImagePreviewActivity.class);
        // NEW_TASK lets a context that is not an activity, such as the application, start this
        // screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("currClientMsgId", clientMsgId);
        intent.putExtra("chatId", chatId);
        intent.putExtra("chatType", chatType);
        context.startActivity(intent);
    }

    @Override
    public android.support.v7.widget.Toolbar createTitleBar() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        clientMsgId = getIntent().getLongExtra("currClientMsgId", 0);
        long chatId = getIntent().getLongExtra("chatId", 0);
        // The enum travels as a Serializable extra; a missing extra reads as null.
        EConvType chatType = (EConvType) getIntent().getSerializableExtra("chatType");
        pager = new ViewPager(this);
        // The adapter holds the same images list that showMessages refills, so a change
        // notification is all it needs afterwards.
        adapter = new ImagePagerAdapter(this, images);
        pager.setAdapter(adapter);
        setContentView(pager);
        presenter = new LocalMsgPresenter(this);
        presenter.start();
        presenter.loadLocalMessagesByType(chatType, chatId, ChatFileGrouper.IMAGE_MSG_TYPE);
    }

    @Override
    public void showMessages(List<IMMessage> msgs) {
        images.clear();
        // Stays 0 when the tapped id is not found, which opens the first image.
        int current = 0;
        for (IMMessage message : msgs) {
            if (message.getMsg().getmMsgType() != ChatFileGrouper.IMAGE_MSG_TYPE) {
                continue;
            }
            // The page index is the number of images kept so far. With messages [text, image A,
            // image B tapped], the text is skipped, A lands at index 0 and current becomes 1.
            if (message.getClientMsgId() == clientMsgId) {
                current = images.size();
            }
            images.add(new ImageMessage(message));
        }
        adapter.notifyDataSetChanged();
        pager.setCurrentItem(current, false);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.stop();
        }
        super.onDestroy();
    }
}
