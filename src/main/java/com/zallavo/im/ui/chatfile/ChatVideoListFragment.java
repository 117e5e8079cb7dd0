/*
 * Shows a chat's video messages in a four-column grid split by date headers, and opens a tapped
 * video in VideoPlayerActivity. The conversation type, chat id and target message id come from the
 * hosting activity's intent. A LocalMsgPresenter, started on the first view creation, loads the
 * chat's local messages through its by-type query and passes them to showMessages. showMessages
 * replaces the items list. The span lookup, the click handler and findPosition all index items by
 * adapter position, so items must stay in the same order as the adapter's data.
 */
package com.zallavo.im.ui.chatfile;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cc.com.caltetix.library.adapter.base.BaseQuickAdapter;
import cc.com.caltetix.library.adapter.base.entity.MultiItemEntity;
import cc.com.caltetix.library.adapter.base.listener.OnItemClickListener;

import com.zallavo.R;
import com.zallavo.im.adapters.chatfile.ChatVideoAdapter;
import com.zallavo.im.model.chatfile.ChatFileGrouper;
import com.zallavo.im.model.chatfile.FileMessageItem;
import com.zallavo.im.model.chatmessage.VideoMessageBuilder;
import com.zallavo.im.ui.BaseFragment;
import com.zallavo.im.view.video.VideoPlayerActivity;
import com.zallavo.presentation.auth.LocalMsgPresenter;
import com.zallavo.presentation.view.MessageListView;
import com.zallavo.presentation.view.RefreshView;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;
import com.zallavo.sdk.wrapper.msg.model.element.KKVideoElement;
import com.zallavo.view.LoadStatusView;

import java.util.ArrayList;
import java.util.List;

public class ChatVideoListFragment extends BaseFragment implements MessageListView, RefreshView {
    private View rootView;

    @BindView(R.id.loadstatus)
    LoadStatusView loadstatus;
    @BindView(R.id.list)
    RecyclerView list;
    Unbinder unbinder;

    /**
     * Mixed list of date headers (item type 1) and video entries (item type 0, cast to
     * FileMessageItem).
     */
    private List<MultiItemEntity> items = new ArrayList<>();
    private ChatVideoAdapter adapter;

    private LocalMsgPresenter presenter;
    private GridLayoutManager layoutManager;

    private EConvType chatType;
    private long chatId;
    /**
     * Client message id to scroll to, read from the currMsgId extra; 0 disables scrolling.
     */
    private long targetMsgId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            // Reuses the image list's layout, which supplies the loadstatus and list ids bound
            // here.
            rootView = inflater.inflate(R.layout.fragment_chat_image_list, container, false);
            ButterKnife.bind(this, rootView);

            adapter = new ChatVideoAdapter();
            layoutManager = new GridLayoutManager(getContext(), 4);
            list.setLayoutManager(layoutManager);
            list.setAdapter(adapter);
            // Headers take all four spans, so each header sits on a row of its own. For example, a
            // header followed by five videos gives a header row, a row of four and a row of one.
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // header rows span the whole grid
                    return items.get(position).getItemType() == 1
                            ? 4
                            : 1;
                }
            });

            Intent intent = getActivity().getIntent();
            chatType = (EConvType) intent.getSerializableExtra("chatType");
            chatId = intent.getLongExtra("chatId", 0L);
            targetMsgId = intent.getLongExtra("currMsgId", 0L);

            presenter = new LocalMsgPresenter(this);
            presenter.start();
            // Unlike the image list, this loads through the by-type query with a fixed type code.
            presenter.loadLocalMessagesByType(chatType, chatId, 6);

            loadstatus.setEmptyTip(getString(R.string.data_video_empty), null);

            // Touched positions are looked up in items. Only type 0 entries react, so taps on date
            // headers do nothing.
            list.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    MultiItemEntity item = items.get(position);
                    if (item.getItemType() == 0) {
                        FileMessageItem messageItem = (FileMessageItem) item;
                        IMMessage message = messageItem.getMessage();
                        // Takes the message's first element to be a video element. The player
                        // receives its media id, local path, md5, thumbnail URI and the message
                        // itself.
                        KKVideoElement videoElement = (KKVideoElement) message.getFirstElement();

                        Intent intent = new Intent(getContext(), VideoPlayerActivity.class);
                        intent.putExtra("VIDEO_MEDIA_ID", videoElement.getMediaId());
                        intent.putExtra("VIDEO_PATH", videoElement.getLocalPath());
                        intent.putExtra("VIDEO_MD5", videoElement.getMd5());
                        intent.putExtra("VIDEO_THUMB_URI", VideoMessageBuilder.getThumbUri(videoElement));
                        intent.putExtra("VIDEO_MESSAGE", (Parcelable) message);
                        intent.putExtra("VIDEO_HAS_ACTION", false);
                        startActivity(intent);
                    }
                }
            });
        }

        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void showMessages(List<IMMessage> data) {
        // Null or empty data shows the empty status and leaves the current items untouched.
        if (data == null || data.isEmpty()) {
            showRefreshing();
            return;
        }
        List<MultiItemEntity> newGroups = ChatFileGrouper.groupFilesByDate(data);
        // Unlike the image list, a new result replaces the old items. items receives a copy of the
        // group references while the adapter takes newGroups, so both hold the same entries in the
        // same order.
        items.clear();
        items.addAll(newGroups);
        adapter.setNewData(newGroups);

        if (targetMsgId > 0) {
            int position = findPosition(targetMsgId);
            list.scrollToPosition(position);
        }
    }

    /**
     * Returns the index of the first video entry whose client message id equals the target,
     * skipping headers. No match returns 0, which scrolls to the top.
     */
    public int findPosition(long targetMsgId) {
        for (int i = 0; i < items.size(); i++) {
            MultiItemEntity entity = items.get(i);
            if (entity.getItemType() == 0) {
                IMMessage msg = ((FileMessageItem) entity).getMessage();
                if (msg.getClientMsgId() == targetMsgId) {
                    return i;
                }
            }
        }
        return 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopped only when the fragment is destroyed, since it is created once along with the
        // cached rootView.
        presenter.stop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void showRefreshing() {
        loadstatus.setVisibility(View.VISIBLE);
        loadstatus.setStatus(LoadStatusView.Status.EMPTY);
    }

    @Override
    public void hideRefreshing() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void showLoading() {
    }
}
